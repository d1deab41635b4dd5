/*
 * Supplies hashtag suggestions to an auto-complete text field by sending each typed constraint to
 * a backend as a GraphQL search. The filter's performFiltering raises a shared query counter,
 * fetches an access key through SocialUtils, then enqueues the search. The response is posted to
 * the UI thread, where it replaces the suggestion list and notifies the view only if no newer
 * search has started since. getCount and getItem read that list, so the suggestions shown are
 * whatever the newest accepted response held.
 */
package com.welmefen.app;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.ArrayList;
import java.util.List;

public class HashtagAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Used instead of ArrayAdapter's own item storage by getCount and getItem; it is only
     * reassigned, on the UI thread, from the newest accepted search response.
     */
    private List<SearchHashtagQuery.Search_hashtag> mData = new ArrayList<>();

    /**
     * Number of the most recent search; responses to older searches are ignored.
     */
    private volatile int mLatestQueryId = 0;

    HashtagAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position).tag_name;
    }


    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Each call claims a new id before any network work: typing 'ab' then 'abc' gives
                // the 'ab' reply id 1 while mLatestQueryId is already 2, so that reply is dropped.
                final int queryId = ++mLatestQueryId;
                // A null constraint sends no search and returns empty results, which
                // publishResults answers by invalidating the list.
                if(constraint != null) {
                    System.out.println("#######: constraint " + constraint.toString());
                    // The key arrives in a callback, so the search is sent from inside it rather
                    // than from performFiltering itself.
                    SocialUtils.getHasuraKey(getContext(), new SocialUtils.OnTokenRefreshCallback() {
                        @Override
                        public void onComplete(String str) {
                            ApolloConnector.setupApollo(str).query(
                                    SearchHashtagQuery.builder().search_query(constraint.toString()).build()

                            ).enqueue(new ApolloCall.Callback<SearchHashtagQuery.Data>() {
                                private static final String TAG = "Hashtag search";

                                @Override
                                public void onResponse(Response<SearchHashtagQuery.Data> response) {
                                    Log.d(TAG, "Hasura Response: " + response);
                                    ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs through runOnUiThread, which requires the
                                            // adapter's context to be an AppCompatActivity; a
                                            // stale id or missing data leaves the current
                                            // suggestions untouched.
                                            if (queryId != mLatestQueryId || response.getData() == null) {
                                                return;
                                            }
                                            // Replaced and announced on the UI thread, the same
                                            // thread that calls getCount and getItem.
                                            mData = response.getData().search_hashtags;
                                            notifyDataSetChanged();
                                            filterResults.values = mData;
                                            filterResults.count = mData.size();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(ApolloException e) {
                                    Log.d(TAG, "Hasura Exception " + e.getMessage(), e);
                                }
                            });
                        }
                    });
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a positive count is treated as new data; zero or null results mark the list
                // invalid instead.
                if(results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
