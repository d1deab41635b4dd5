/*
 * Feeds a RecyclerView of followed users, each row showing a name, an avatar and overlays, plus
 * one extra trailing card that opens FollowingActivity. onCreateViewHolder picks between the two
 * holders by the type from getItemViewType, and each holder's onBind fills its row from
 * followingList by position. Tapping a row either opens ViewUserActivity with the user's details
 * or, when the item carries a latest report id, calls getReport, which fetches that report through
 * Apollo and opens ViewPostActivity, then calls UpdateFollowerLast for users that are not
 * suggested. Both network paths first obtain a key through SocialUtils.getHasuraKey and read the
 * user id stored in shared preferences.
 */
package com.welmefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FollowedUsersCardAdapter extends RecyclerView.Adapter<FeedBaseViewHolder>{
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Starts true; getItemViewType consults it to decide whether the extra slot past the list gets
     * the loading type.
     */
    private boolean isLoaderVisible = true;

    /**
     * Held by reference and package-visible; getItemCount treats null as an empty adapter, but the
     * holders index into it directly.
     */
    List<GetFollowingQuery.FollowingList> followingList;

    public FollowedUsersCardAdapter(List<GetFollowingQuery.FollowingList> followingList) {
        this.followingList = followingList;
    }

    @NonNull
    @Override
    public FeedBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Normal rows inflate followed_user_card and the loading type inflates
        // followed_user_all_card, both with attachToRoot false because RecyclerView attaches the
        // views itself.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.followed_user_card,
                                parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.followed_user_all_card,
                                parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBaseViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads followingList itself using the position.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // Example: with 3 users getItemCount is 4; positions 0 to 2 are normal and position 3,
            // equal to the size, gets the loading type.
            return position == followingList.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot beyond the list for the trailing card; a non-null empty list still yields
        // 1, so only that card shows.
        return followingList == null ? 0 : followingList.size() + 1;
    }

    public class ViewHolder extends FeedBaseViewHolder {
        TextView username;
        RoundedImageView userImage;
        ImageView profileOverlay, suggestedOverlay;
        Context context;

        ViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.followed_user_name);
            userImage = (RoundedImageView) view.findViewById(R.id.followed_user_image);
            profileOverlay = (ImageView) view.findViewById(R.id.item_profile_img_overlay);
            suggestedOverlay = (ImageView) view.findViewById(R.id.item_suggested_overlay);
            context = view.getContext();
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // Guards the extra slot in case it is bound with this holder type, as happens when
            // isLoaderVisible is false.
            if ( position < followingList.size() ) {
                GetFollowingQuery.FollowingList item = followingList.get(position);
                username.setText(item.username);
                boolean is_pro = false;
                // A user counts as pro only when props contains the string "pro"; null or empty
                // props mean not pro.
                if ( item.props != null && item.props.size() > 0 && item.props.contains("pro") ) {
                    is_pro = true;
                }
                // Any exception while loading the avatar or setting the overlays is swallowed, so
                // the click handlers below are still attached.
                try {
                    Glide.with(context)
                            .load(item.display)
                            .into(userImage);

                    // Suggested users show the suggested overlay and no border; otherwise a border
                    // of width 5 appears only for fresh items. Every branch sets both the
                    // visibility and the width because holders are recycled and would otherwise
                    // keep the previous row's state.
                    if ( item.suggested ) {
                        suggestedOverlay.setVisibility(View.VISIBLE);
                        userImage.setBorderWidth(0f);
                    } else {
                        suggestedOverlay.setVisibility(View.GONE);
                        if ( item.fresh ) {
                            userImage.setBorderWidth(5f);
                        } else {
                            userImage.setBorderWidth(0f);
                        }
                    }

                    if ( is_pro ) {
                        profileOverlay.setVisibility(View.VISIBLE);
                    } else {
                        profileOverlay.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                }

                // Copied into an effectively final local so the anonymous listeners can capture
                // it.
                boolean finalIs_pro = is_pro;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a social profile nothing is opened and the create-profile popup
                        // appears instead; the tap is logged in both cases. The row's context must
                        // be a FeedActivity, since it is cast to call showLoading.
                        if (SocialUtils.hasSocialProfile(context)) {
                            ((FeedActivity) context).showLoading();
                            // Objects.toString with a null default keeps a missing id as null, so
                            // the check below treats null and a single space alike as no report.
                            String latest_report_id = Objects.toString(item.lastest_report_id(), null);

                            if ( latest_report_id == null || latest_report_id.equals(" ") ) {
                                // No report: open the profile directly, passing USER_SUB_ID as
                                // "pro_subscription" for pro users and an empty string otherwise.
                                Intent viewUserIntent = new Intent(view.getContext(), ViewUserActivity.class);
                                viewUserIntent.putExtra("USER_ID", item.user_id);
                                viewUserIntent.putExtra("USER_NAME", item.username);
                                viewUserIntent.putExtra("USER_TAG", item.user_tag);
                                viewUserIntent.putExtra("USER_DISPLAY", item.display);
                                if ( finalIs_pro ) {
                                    viewUserIntent.putExtra("USER_SUB_ID", "pro_subscription");
                                } else {
                                    viewUserIntent.putExtra("USER_SUB_ID", "");
                                }

                                context.startActivity(viewUserIntent);
                            } else {
                                // A report exists: getReport loads it asynchronously, while the
                                // border is cleared at once, before the request has answered.
                                getReport(context, item.lastest_report_id, item.user_id, item.suggested);
                                userImage.setBorderWidth(0f);

                            }
                        } else {
                            Utils.showCreateDiscoverProfilePopUp(context);
                        }
                        Utils.logFirebaseEvent(view.getContext(), "bubble_tap", "item", "latest_report","user_id ", item.user_id);
                    }
                });

                // A long press opens the profile whatever the latest report, and returns true so
                // the event is consumed and no plain click follows it.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (SocialUtils.hasSocialProfile(context)) {
                            ((FeedActivity) context).showLoading();
                            Intent viewUserIntent = new Intent(view.getContext(), ViewUserActivity.class);
                            viewUserIntent.putExtra("USER_ID", item.user_id);
                            viewUserIntent.putExtra("USER_NAME", item.username);
                            viewUserIntent.putExtra("USER_TAG", item.user_tag);
                            viewUserIntent.putExtra("USER_DISPLAY", item.display);
                            if ( finalIs_pro ) {
                                viewUserIntent.putExtra("USER_SUB_ID", "pro_subscription");
                            } else {
                                viewUserIntent.putExtra("USER_SUB_ID", "");
                            }

                            context.startActivity(viewUserIntent);
                        } else {
                            Utils.showCreateDiscoverProfilePopUp(context);
                        }
                        Utils.logFirebaseEvent(view.getContext(), "bubble_tap", "item", "user_feed ", "user_id ", item.user_id);
                        return true;
                    }
                });
            }
        }

        @Override
        protected void clear() {

        }
    }

    public class ProgressHolder extends FeedBaseViewHolder {
        ProgressBar progressBar;
        ProgressHolder(View itemView) {
            super(itemView);
            // The trailing card binds no data; any tap on it opens the full FollowingActivity
            // list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), FollowingActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * Runs two asynchronous hops, first the key from SocialUtils and then the report query.
     * Results arrive in Apollo callbacks, so toasts are posted through showToastOnMainThread.
     */
    private void getReport(
            Context context,
            String report_ID,
            String followedUserID,
            Boolean suggested
    ) {
        SharedPreferences hasuraPref = context.getSharedPreferences(context.getString(R.string.hasura_pref_name),
                Context.MODE_PRIVATE);
        // Falls back to an empty user id when none is stored; the query is still sent with it.
        final String hasura_uid = hasuraPref.getString(context.getString(R.string.hasura_uid_shared_key), "");

        SocialUtils.getHasuraKey(context, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                // Queries a one-element id list built from report_ID, so only the first entry of
                // view_reports is used.
                ApolloConnector.setupApollo(hasura_key).query(
                                GetReportsByIdsQuery.builder()
                                        .userID(hasura_uid)
                                        .feedIds(Arrays.asList(new Object[]{report_ID}))
                                        .build())
                        .enqueue(new ApolloCall.Callback<GetReportsByIdsQuery.Data>() {
                            @Override
                            public void onResponse(@NonNull Response<GetReportsByIdsQuery.Data> response) {
                                Log.d("###GetReport", "Hasura Response: "+ response);
                                if ( !response.hasErrors() ) {
                                    try {
                                        List<GetReportsByIdsQuery.View_report> feedList = response.getData().view_reports();

                                        // An empty result shows the not-available toast. Null data
                                        // or a missing nested field throws inside the try and ends
                                        // in the generic error toast.
                                        if (feedList.size() > 0 ) {
                                            Intent intent = new Intent(context, ViewPostActivity.class);
                                            String json = new Gson().toJson(feedList.get(0));
                                            intent.putExtra("FEED_ITEM", json);
                                            intent.putExtra("LIKES_COUNT", feedList.get(0).reportLikes_aggregate.aggregate.count);
                                            // LIKED is true when reportLikes has any entry and
                                            // false when it is empty.
                                            if ( feedList.get(0).reportLikes.size() > 0 ) {
                                                intent.putExtra("LIKED", true);
                                            } else {
                                                intent.putExtra("LIKED", false);
                                            }
                                            context.startActivity(intent);
                                            // The last-seen update happens only for users that are
                                            // not suggested, and only after the post screen has
                                            // been started.
                                            if ( !suggested ) {
                                                UpdateFollowerLast(context, followedUserID);
                                            }
                                        } else {
                                            showToastOnMainThread(context, context.getString(R.string.oops_report_not_available));
                                        }
                                    } catch (Exception e) {
                                        showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                                    }
                                }else {
                                    showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                                }
                            }

                            @Override
                            public void onFailure(@NonNull ApolloException e) {
                                Log.d("###GetReporte", "Hasura Exception "+e.getMessage(), e);
                                showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                            }
                        });
            }
        });
    }

    /**
     * The context must be both an Activity and a FeedActivity, since it is cast. The runnable
     * hides the full-page loader shown by the click handler and shows the toast on the UI thread,
     * so every error path in getReport also ends the loading state.
     */
    private void showToastOnMainThread(Context context, String text) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((FeedActivity) context).removeLoading();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the mutation once the key arrives; the response and any failure are only logged, and
     * the UI is not changed.
     */
    private void UpdateFollowerLast(Context context, String follow_user) {
        SharedPreferences hasuraPref = context.getSharedPreferences(context.getString(R.string.hasura_pref_name),
                Context.MODE_PRIVATE);
        final String hasura_uid = hasuraPref.getString(context.getString(R.string.hasura_uid_shared_key), "");

        SocialUtils.getHasuraKey(context, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_key) {
                ApolloConnector.setupApollo(hasura_key).mutate(
                                UpdateFollowedLastSeenMutation.builder()
                                        .follow_user(follow_user)
                                        .my_user(hasura_uid)
                                        .build())
                        .enqueue(new ApolloCall.Callback<UpdateFollowedLastSeenMutation.Data>() {
                            @Override
                            public void onResponse(@NonNull Response<UpdateFollowedLastSeenMutation.Data> response) {
                                Log.d("Update_last_seen", "Update last seen: "+ response);

                            }

                            @Override
                            public void onFailure(@NonNull ApolloException e) {
                                Log.d("Update_last_seen", "Update last seen: "+e.getMessage(), e);
                            }
                        });
            }
        });
    }


}
