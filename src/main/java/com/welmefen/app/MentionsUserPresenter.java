/*
 * Feeds a mention autocomplete popup with users found by a remote search. Each query of three or
 * more characters gets a fresh access token, runs the user search on a new Apollo client and hands
 * the result to the adapter on the UI thread. Shorter queries empty the list at once. The adapter
 * always shows at least one row, a blank placeholder when there are no users, and a tap on a real
 * row passes that user on through dispatchClick.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.otaliastudios.autocomplete.RecyclerViewPresenter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MentionsUserPresenter extends RecyclerViewPresenter<SearchUserQuery.Search_user> {
    /**
     * Created by instantiateAdapter and shared with onQuery, which replaces its data on every
     * query.
     */
    protected Adapter adapter;

    public MentionsUserPresenter(Context context) {
        super(context);
    }

    @Override
    protected PopupDimensions getPopupDimensions() {
        PopupDimensions dims = new PopupDimensions();
        // Fixed popup width of 800, while the height follows the rows it holds.
        dims.width = 800;
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dims;
    }

    @Override
    protected RecyclerView.Adapter instantiateAdapter() {

        adapter = new Adapter();
        return adapter;
    }

    @Override
    protected void onQuery(@Nullable CharSequence query) {
        Log.e("UserPresenter", " users for query " + query);

        // Searching starts at three characters, for example at "ann" but not at "an"; a shorter
        // query instead clears the rows shown so far.
        if(query.length() > 2){
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(getContext().getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
            String hasura_token = sharedPreferences.getString(getContext().getString(R.string.hasura_token_shared_key), "");
            SocialUtils.getHasuraKey(getContext(), new SocialUtils.OnTokenRefreshCallback() {
                @Override
                public void onComplete(String token) {
                    ApolloClient apolloClient = ApolloConnector.setupApollo(token);
                    SearchUserQuery query1 = SearchUserQuery.builder().search_query(query.toString()).build();
                    apolloClient.query(query1).enqueue(new ApolloCall.Callback<SearchUserQuery.Data>() {
                        private static final String TAG = "UserPresenter";
                        @Override
                        public void onResponse(@NotNull Response<SearchUserQuery.Data> response) {
                            Log.d(TAG, "Hasura Response: " + response);
                            // A response without data counts as no matches, leaving only the
                            // placeholder row. The Apollo callback is not on the main thread, so
                            // the adapter update is posted back to it; the cast requires the
                            // presenter's context to be an AppCompatActivity.
                            final List<SearchUserQuery.Search_user> items = response.getData() != null ? response.getData().search_users : new ArrayList<>();
                            ((AppCompatActivity)getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(items);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                        }
                    });
                }
            });
        }else {
            adapter.setData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }

    protected class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<SearchUserQuery.Search_user> data;
        protected void setData(List<SearchUserQuery.Search_user> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {

            // An empty or unset list still reports one item so the placeholder row is drawn; three
            // users report three.
            return isEmpty()? 1 : data.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.mentions_user, parent, false));
        }

        private boolean isEmpty() {
            return data == null || data.isEmpty();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The placeholder row has no user behind it, so its contents and click listener are cleared.
            if (isEmpty()) {
                holder.fullname.setText("");
                holder.username.setText("");
                Glide.with(holder.itemView).clear(holder.profileImage);
                holder.root.setOnClickListener(null);
                return;
            }

            final SearchUserQuery.Search_user user = data.get(position);
            holder.fullname.setText(user.user_name);
            holder.username.setText("@" + user.user_tag);
            // Glide loads the user's display image, scaled to fit inside the image view.
            Glide.with(holder.itemView).load(user.user_display).fitCenter().into(holder.profileImage);

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user captured when this row was bound is passed on, not a position
                    // looked up at tap time.
                    dispatchClick(user);
                }
            });
        }

        /**
         * Looks up the row's views once, so binding only sets text, image and listener.
         */
        protected class Holder extends RecyclerView.ViewHolder {
            private View root;
            private TextView fullname, username;
            private ImageView profileImage;
            Holder(View itemView) {
                super(itemView);
                root = itemView;
                fullname = itemView.findViewById(R.id.fullname);
                username = itemView.findViewById(R.id.username);
                profileImage = itemView.findViewById(R.id.mention_profile_img);
            }
        }
    }
}
