/*
 * Builds the onboarding pager pages and picks one of three layouts based on the type passed to the
 * constructor. With "pro" there are two pages and each position is shifted by two, so the pager
 * shows the comparison table and then the final page. Any other type gets three pages: two
 * illustrated intro pages and a final get-started page. On the pro final page a Play Billing
 * connection queries subscription details and, if it gets any, fills a list with them on the UI
 * thread. If that query returns nothing or fails, the get-started button appears and leads to the
 * shop.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welmefen.app.FitYCropXImageView;
import com.welmefen.app.LoginActivity;
import com.welmefen.app.MainActivity;
import com.welmefen.app.OnBoardNewActivity;
import com.welmefen.app.R;
import com.welmefen.app.ShopActivityNew;
import com.welmefen.app.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnBoardNewAdapter extends PagerAdapter {


    private Context mContext;
    /**
     * Compared with "pro" in the constructor and again on every page build and click, so it must
     * be non-null.
     */
    String type;
    /**
     * Default three pages; the constructor lowers this to two for the pro flow, and getCount
     * returns it unchanged.
     */
    int items = 3;



    public OnBoardNewAdapter(Context mContext, String type) {
        this.mContext = mContext;
        this.type= type;

        // equals is called on the argument, so a null type throws here rather than falling back to
        // the default flow.
        if(type.equals("pro")) items = 2;
    }

    @Override
    public int getCount() {
        return items;
    }




    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // is enough.
        return view == o;
    }



    /**
     * Indexed with the raw position in the intro branch, which is only reached when posC is 0 or
     * 1; that happens only in the non-pro flow, where position and posC are equal.
     */
    int[] images = {
            R.drawable.new_on_boarding_1,
            R.drawable.new_on_boarding_2
    };

    int[] headings = {
            R.string.on_board_header_1,
            R.string.on_board_header_2
    };



    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // posC is the logical page. Non-pro positions 0, 1 and 2 keep their values. Pro positions
        // 0 and 1 become 2 and 3, so pro position 1 gives posC 3, the final button page.
        int posC = position;

        // the pro flow skips the two simple pages
        if(type.equals("pro")) posC+=2;

        View view =  null;

        // simple item
        if(posC == 0 || posC == 1){
            view = LayoutInflater.from(mContext).inflate(R.layout.new_onboard_item,container,false);

            FitYCropXImageView slideTitleImageView = (FitYCropXImageView) view.findViewById(R.id.img_bg);

            slideTitleImageView.setImageResource(images[position]);

            TextView slideTextView = (TextView) view.findViewById(R.id.ob_header);
            TextView slideTextView2 = (TextView) view.findViewById(R.id.ob_header2);
            TextView descTextView = (TextView) view.findViewById(R.id.ob_desc);

            slideTextView.setText(mContext.getString(headings[position]));


            // The two intro pages share the header and image and differ only in the second header
            // line and the description.
            switch (posC){

                case 0:
                    slideTextView2.setText(mContext.getString(R.string.powered_by));
                    // The third header line is only filled on the first page; on the second page
                    // it keeps whatever the layout defines.
                    TextView slideTextView3 = (TextView) view.findViewById(R.id.ob_header3);
                    slideTextView3.setText(mContext.getString(R.string.quantum_events));

                    descTextView.setText(mContext.getString(R.string.on_board_des_1));
                    break;
                case 1:
                    slideTextView2.setText(mContext.getString(R.string.you));
                    // A bare float passed to setTextSize is taken as scaled pixels.
                    slideTextView2.setTextSize(43f);
                    descTextView.setText(mContext.getString(R.string.on_board_des_2));
                    break;
            }

        }
        else {
            // Reached for posC 2 or 3. A posC of 2 shows the table only in the pro flow; non-pro
            // page 2 falls through to the button layout.
            if(posC == 2 && type.equals("pro")){
                view = LayoutInflater.from(mContext).inflate(R.layout.new_onboard_table_item,container,false);

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pro_info_recycler_view);
                // Twelve comparison rows. ProInfoItemAdapter uses this count as its item count and
                // styles row 11 (len - 1) differently.
                ProInfoItemAdapter proInfoAdapter = new ProInfoItemAdapter(12);

                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(proInfoAdapter);


            }
            else{
                view = LayoutInflater.from(mContext).inflate(R.layout.new_onboard_button_item,container,false);

                Button getStartedButton = (Button) view.findViewById(R.id.btn_get_started);
                Button maybeLaterButton = (Button) view.findViewById(R.id.maybe_later_btn);

                // On the pro final page, get started is hidden and only comes back through
                // handlePurchaseListenerError when the subscription query yields nothing.
                if(type.equals("pro")){
                    // last pro item
                    getStartedButton.setVisibility(View.GONE);
                    maybeLaterButton.setVisibility(View.VISIBLE);


                    // The cast below requires mContext to be the OnBoardNewActivity hosting the
                    // pager. The pro-seen key is saved before the main activity starts.
                    maybeLaterButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // go to main activity
                            Utils.saveHasSeenBoradingPref(mContext,R.string.done_on_boarding_pro_shared_key);
                            Intent i = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(i);
                            ((OnBoardNewActivity) mContext).finish();

                        }
                    });

                    // make subs detail fetch
                    LinearLayout sub_layout = (LinearLayout) view.findViewById(R.id.subscriptions_info_view);
                    String skuTypeSub = BillingClient.SkuType.SUBS;
                    // Subscription product IDs sent in a single details query; whatever the store
                    // returns for them is listed together.
                    String[] skuListSub = {"pro_subscription","sub_pro_quarterly", "sub_pro_yearly"};
                    RecyclerView subSkuDetailView = (RecyclerView) view.findViewById(R.id.subscriptions_recycler_view);
                    // With no network the query is never started, so get started stays hidden and
                    // the subscriptions layout keeps its layout-defined visibility.
                    if(Utils.isNetworkAvailable(mContext)){
                        getInAppSKUDetails(subSkuDetailView,skuTypeSub, skuListSub,getStartedButton,sub_layout);
                    }

                }
                else {
                    // last non pro item
                    getStartedButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (type.equals("pro")) {
                                // go to shop
                                Utils.saveHasSeenBoradingPref(mContext,R.string.done_on_boarding_pro_shared_key);
                                Intent i = new Intent(mContext, ShopActivityNew.class);
                                mContext.startActivity(i);
                                ((OnBoardNewActivity) mContext).finish();

                            } else {
                                // go to login
                                Utils.saveHasSeenBoradingPref(mContext,R.string.done_on_boarding_shared_key);
                                // This path saves the regular onboarding key and opens login
                                // without finishing the hosting activity, unlike the pro paths.
                                Intent i = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(i);
                            }


                        }
                    });
                }


            }

        }


        // ViewPager expects instantiateItem to attach the page itself; destroyItem removes the
        // same view object.
        container.addView(view);




        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       container.removeView((View)object);
    }






    /**
     * Flow: connect, and if setup is OK query details of the given SKU type. A non-empty result is
     * shown through displayItemsList and the info layout is revealed. An empty result or failed
     * query reveals the shop button, while a setup failure or disconnect only shows a toast.
     */
    private void getInAppSKUDetails(RecyclerView recyclerView,String skuType, String[] skuList, Button btn_get_started, LinearLayout sub_info_layout){

        // The builder needs a purchases listener. No purchase flow is launched from this class, so
        // this listener only toasts for codes other than OK and USER_CANCELED.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

                if ((result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        && (purchases != null)) {

                } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.


                } else {
                    // Handle any other error codes.
                    handleError();
                }
            }
        };

        BillingClient billingClient = BillingClient.newBuilder(mContext)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The details query is sent only after a successful setup; any other code is
                // logged and toasted.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(new ArrayList<String>(
                                    Arrays.asList(skuList)
                            )).setType(skuType).build();
                    // The response may arrive off the main thread, which is why view updates below
                    // go through runOnUiThread.
                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (skuDetailsList != null)
                            ) {


                                List<SkuDetails> subsSkuDetailsList = new ArrayList<SkuDetails>();
                                // An empty list is handled like a failed query: the list stays
                                // unshown and the shop button is offered.
                                if(skuDetailsList.size() >= 1) {



                                    for( SkuDetails skuDetails : skuDetailsList) {
                                        subsSkuDetailsList.add(skuDetails);


                                    }


                                        ((AppCompatActivity) recyclerView.getContext()).runOnUiThread(new Runnable() {
                                            // The recycler view's context is cast to
                                            // AppCompatActivity to post the update onto the UI
                                            // thread.
                                            @Override
                                            public void run() {

                                                displayItemsList(recyclerView,subsSkuDetailsList,0, "sub");

                                                // display card view
                                                sub_info_layout.setVisibility(View.VISIBLE);

                                            }
                                        });


                                }
                                else {


                                    handlePurchaseListenerError(btn_get_started,recyclerView.getContext());


                                }

                            }

                            else {
                                // Handle any other error codes.

                                Log.d("getsubsdetails","in billing response not ok 2:" + billingResult.getResponseCode());
                                // Reached for a non-OK code or a null list; both fall back to the
                                // shop button.
                                handlePurchaseListenerError(btn_get_started,recyclerView.getContext());
                            }
                        }

                    });
                }
                else {
                    Log.d("getsubsdetails","in billing response not ok 1:" + billingResult.getResponseCode());
                    // A setup failure only shows a toast, so get started stays hidden on this
                    // page.
                    handleError();

                }

            }
            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection also just toasts; no reconnect is attempted here.
                handleError();
            }
        });
    }



    /**
     * Fallback used when subscription details cannot be listed: it reveals get started and wires
     * it to save the pro-seen key, open the shop and finish the host, which must be an
     * OnBoardNewActivity.
     */
    private void handlePurchaseListenerError(Button btn_get_started,Context context) {
        ( (AppCompatActivity ) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // get started should be visible
                btn_get_started.setVisibility(View.VISIBLE);
                // on click open the shop


                btn_get_started.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utils.saveHasSeenBoradingPref(mContext,R.string.done_on_boarding_pro_shared_key);
                        Intent i = new Intent(mContext, ShopActivityNew.class);
                        mContext.startActivity(i);
                        ((OnBoardNewActivity) mContext).finish();

                    }
                });


            }
        });
    }


    // display items
    private void displayItemsList( RecyclerView recyclerView,  List<SkuDetails> skuDetailsList, int startingColour, String category) {

        // Each call installs a fresh layout manager and adapter, replacing anything the list
        // showed before.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        ShopCardAdapterNew adapter = new ShopCardAdapterNew( mContext, skuDetailsList, startingColour, category, true);
        recyclerView.setAdapter(adapter);

    }


        private void handleError() {
        // Used from billing callbacks as well as UI paths.
        Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
    }


}
