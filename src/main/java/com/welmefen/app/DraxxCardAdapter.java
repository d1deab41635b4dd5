/*
 * Shows a selectable list of purchase cards, one per position across four parallel string lists,
 * with a radio button on each card. Tapping a card or its radio records that position, rebinds
 * every row so only that card shows checked, and calls set_buy_active on the hosting
 * BuyDraxxActivity. The subscription info text on a card opens a TextBottomFragment.
 */
package com.welmefen.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DraxxCardAdapter extends RecyclerView.Adapter<DraxxCardAdapter.ViewHolder>
{

	/**
	 * Position i in all four lists describes one card, and getItemCount uses ids.size(), so each
	 * list needs at least that many entries.
	 */
	public List<String> ids;
	public List<String> names;
	public List<String> descs;
	public List<String> prices;
	/**
	 * Position of the checked card; -1 means none, so no radio starts checked.
	 */
	public int mSelectedItem = -1;

	private Context mContext;

	public DraxxCardAdapter(Context context, List<String> ids, List<String> names, List<String> descs, List<String> prices) {
		this.mContext = context;
		this.ids = ids;
		this.names = names;
		this.descs = descs;
		this.prices = prices;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {

		// Binding the checked state every time stops a recycled holder from showing an old
		// selection.
		viewHolder.mRadio.setChecked(i == mSelectedItem);

		viewHolder.name.setText(names.get(i));
		viewHolder.des.setText(descs.get(i));
		viewHolder.price.setText(prices.get(i));

		// The info text is made visible only for the "pro_subscription" id.
		if (ids.get(i).equals("pro_subscription")){
			viewHolder.subs_info.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return ids.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		LayoutInflater layoutInflater =  LayoutInflater.from(mContext);
		View view = layoutInflater.inflate(R.layout.buy_draxx_card, viewGroup, false);
		return new ViewHolder(view);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public TextView name;
		public TextView des;
		public TextView price;
		public RadioButton mRadio;
		public TextView subs_info;

		public ViewHolder(final View itemView) {

			super(itemView);

			// The cast needs the item's context to be an AppCompatActivity, which holds when
			// mContext is one, since the view is inflated from it.
			AppCompatActivity activity = (AppCompatActivity) itemView.getContext();
			mRadio = itemView.findViewById(R.id.draxx_radio);
			name = itemView.findViewById(R.id.draxx_name);
			des = itemView.findViewById(R.id.draxx_des);
			price = itemView.findViewById(R.id.draxx_price);
			subs_info = itemView.findViewById(R.id.card_subs_info_text);

			View.OnClickListener clickListener = new View.OnClickListener() {
				public void onClick(View view) {
					mSelectedItem = getAdapterPosition();
					// Rebinding all rows unchecks the previously selected card.
					notifyDataSetChanged();
					((BuyDraxxActivity)view.getContext()).set_buy_active();
				}
			};

			subs_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextBottomFragment dl_dialogFragment = new TextBottomFragment();
					Bundle args = new Bundle();

					args.putString("CONTENT", "subs_info");

					dl_dialogFragment.setArguments(args);
					dl_dialogFragment.show(activity.getSupportFragmentManager(), "Subs Info");
				}
			});

			// The card and its radio share one listener, so either selects the row.
			itemView.setOnClickListener(clickListener);
			mRadio.setOnClickListener(clickListener);
		}

	}

}
