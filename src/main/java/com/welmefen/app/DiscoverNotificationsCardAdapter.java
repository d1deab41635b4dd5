/*
 * Shows notifications in a RecyclerView, builds each row's text from a server template, and opens
 * the related post when a row is tapped. The adapter keeps a mutable list of notification rows,
 * and addLoading and removeLoading append and drop a placeholder last row that getItemViewType
 * turns into a spinner. Binding in ViewHolder picks a treatment by notification_type and sets a
 * click listener that calls getReport. getReport marks an unread notification read through
 * notificationRead, then fetches the post over GraphQL and starts ViewPostActivity. Failure paths
 * end in showToastOnMainThread, which needs the hosting context to be a
 * DiscoverNotificationsActivity.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscoverNotificationsCardAdapter extends RecyclerView.Adapter<FeedBaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;

    /**
     * True while the last list entry is the loading placeholder rather than a real notification;
     * only addLoading and removeLoading change it.
     */
    private boolean isLoaderVisible = false;

    String hasuraID;
    private List<GetNotificationsQuery.User_notification> mNotificationItems;
    private int themeCardBG;

    /**
     * The caller's list is stored by reference, not copied, so every add, remove and clear below
     * changes that same list.
     */
    public DiscoverNotificationsCardAdapter(List<GetNotificationsQuery.User_notification> NotificationsItems, String Userid) {
        mNotificationItems = NotificationsItems;
        hasuraID = Userid;
    }

    @Override
    public FeedBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType reach this switch; any other code has no holder.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_notifications_card, parent, false));
            case VIEW_TYPE_LOADING:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(FeedBaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With the loader on, the last position is the placeholder. Example: 10 real rows plus the
        // placeholder give size 11, so position 10 gets VIEW_TYPE_LOADING and positions 0 to 9 get
        // VIEW_TYPE_NORMAL.
        if (isLoaderVisible) {
            return position == mNotificationItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but the other methods dereference the list directly
        // and would throw on null.
        return mNotificationItems == null ? 0 : mNotificationItems.size();
    }

    /**
     * Changes the data without telling RecyclerView, so the caller must notify afterwards or the
     * view shows stale rows.
     */
    public void addItemsWithoutNotify(List<GetNotificationsQuery.User_notification> item) {
            mNotificationItems.addAll(item);
    }

    public void addItems(List<GetNotificationsQuery.User_notification> item) {
        mNotificationItems.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * The placeholder is a second reference to the first notification, so the list must be
     * non-empty or get(0) throws. Its content is never shown because getItemViewType maps the last
     * position to the spinner while the flag is set.
     */
    public void addLoading() {
        isLoaderVisible = true;
        mNotificationItems.add(mNotificationItems.get(0));
        notifyItemInserted(mNotificationItems.size() - 1);
    }

    /**
     * Drops whatever sits in the last position, so call it only after addLoading and before more
     * items are appended; on an empty list getItem throws.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = mNotificationItems.size() - 1;
        GetNotificationsQuery.User_notification item = getItem(position);
        if (item != null) {
            mNotificationItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mNotificationItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must be in range; the narrower notifyItemRemoved lets RecyclerView animate just
     * that row.
     */
    public void removeItem(int position){
        mNotificationItems.remove(position);
        notifyItemRemoved(position);
    }

    GetNotificationsQuery.User_notification getItem(int position) {
        return mNotificationItems.get(position);
    }

    /**
     * Glide loads the URL asynchronously into the view; any exception thrown while starting the
     * load is printed so one bad image does not break binding.
     */
    private void setDisplayImage(Context c, ImageView displayImage, String imageUrl) {
        try {
            Glide.with(c).load(imageUrl).into(displayImage);
        } catch (Exception e) {
            System.out.println("############################### dp exception: " + e.toString());
        }
    }

    /**
     * Reads the stored user id, defaulting to an empty string when none is saved, and optionally
     * marks the notification read. It then gets a token, queries the single report id, and opens
     * ViewPostActivity. A null c_id or p_id means that comment highlight or reply thread is not
     * requested.
     */
    private void getReport(final Context context,Boolean read,String n_id, String r_id, String c_id, String p_id  ) {
        final String hasura_uid = context.getSharedPreferences(context.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.hasura_uid_shared_key), "");
        final String report_ID = r_id;
        final String notificationID = n_id;
        final String commentID = c_id;
        final String parentCommentID = p_id;
        // The read mutation is fired only for unread notifications and is not awaited; the report
        // query below starts whether or not it succeeds.
        if (!read)
         notificationRead(context,notificationID);

        SocialUtils.getHasuraKey(context, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasura_token);
                // The id list holds one element, so at most the first returned report is used.
                apolloClient.query(GetReportsByIdsQuery.builder().userID(hasura_uid).feedIds(Arrays.asList(new Object[]{report_ID}))
                        .build()).enqueue(new ApolloCall.Callback<GetReportsByIdsQuery.Data>() {
                    @Override
                    public void onResponse(Response<GetReportsByIdsQuery.Data> response) {
                        Log.d("###GetReport", "Hasura Response: " + response);
                        if (!response.hasErrors()) {
                            try {
                                List<GetReportsByIdsQuery.View_report> feedItems;
                                feedItems = response.getData().view_reports();
                                // An empty result means the report no longer exists for this user,
                                // which gets its own message instead of the generic error.
                                if (feedItems.size() > 0) {
                                    GetReportsByIdsQuery.View_report feed = feedItems.get(0);
                                    Intent intent = new Intent(context, ViewPostActivity.class);
                                    // The whole report is serialised with Gson so ViewPostActivity
                                    // can rebuild it from the extra.
                                    intent.putExtra("FEED_ITEM", new Gson().toJson(feed));
                                    intent.putExtra("LIKES_COUNT", feed.reportLikes_aggregate.aggregate.count);
                                    // LIKED is true exactly when the returned reportLikes list has
                                    // at least one entry.
                                    intent.putExtra("LIKED", (feed.reportLikes.size() > 0) ? true : false);
                                    if (commentID != null) {
                                        intent.putExtra("REPLACE_TOP_COMMENT", true);
                                        intent.putExtra("TOP_COMMENT_ID", commentID);
                                    }
                                    if (parentCommentID != null) {
                                        intent.putExtra("SHOW_REPLIES", true);
                                        intent.putExtra("PARENT_COMMENT_ID", parentCommentID);
                                    }
                                    // The success path starts the activity and does not go through
                                    // showToastOnMainThread, so the activity's removeLoading is
                                    // not called here.
                                    context.startActivity(intent);
                                } else {
                                    showToastOnMainThread(context, context.getString(R.string.oops_report_not_available));
                                }
                            } catch (Exception e) {
                                showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                            }
                        } else {
                            showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                        }
                    }
                    @Override
                    public void onFailure(ApolloException e) {
                        Log.d("###GetReporte", "Hasura Exception " + e.getMessage() , e);
                        showToastOnMainThread(context, context.getString(R.string.unexpected_error));
                    }
                });
            }
        });
    }

    /**
     * Apollo callbacks may arrive off the main thread, so the toast is posted with runOnUiThread.
     * Each failure path thus ends by calling the activity's removeLoading, the counterpart to the
     * showLoading every click handler calls first. A context that is not a
     * DiscoverNotificationsActivity fails the cast.
     */
    private void showToastOnMainThread(final Context context, final String text) {
            ((DiscoverNotificationsActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    ((DiscoverNotificationsActivity) context).removeLoading();
                }
            });
    }

    /**
     * The row is redrawn through onBind, which resets the recycled view before applying the new
     * item.
     */
    public void replaceItem(GetNotificationsQuery.User_notification newNotification,int position) {
        mNotificationItems.set(position,newNotification);
        notifyItemChanged(position);
    }

    /**
     * Static because it needs only the context and id; the response is logged and the local item's
     * read flag is not changed here.
     */
    private static void notificationRead(Context context,String notificationID) {
        SocialUtils.getHasuraKey(context, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasura_token);
                apolloClient.mutate(
                        SetNotificationReadMutation.builder()
                                .notificationID(notificationID)
                                .build()
                ).enqueue(new ApolloCall.Callback<SetNotificationReadMutation.Data>() {
                    @Override
                    public void onResponse(final Response<SetNotificationReadMutation.Data> response) {
                        Log.d("##notificationRead", "Hasura Response FlagReport: " + response);
                    }
                    @Override
                    public void onFailure(ApolloException e) {
                        Log.d("##notificationRead", "Hasura Exception " + e.getMessage(), e);
                    }
                });
            }
        });
    }

    /**
     * Renders one notification row and resets every view property that a previous bind may have
     * changed, because holders are recycled across rows.
     */
    public class ViewHolder extends FeedBaseViewHolder {

        TextView notificationTextView;
        TextView timeTextView;
        ImageView notificationImageView;
        /**
         * The item view's context is used both for Glide and, in the click handlers, cast to
         * DiscoverNotificationsActivity, so rows must be inflated under that activity.
         */
        Context context;
        Drawable defaultBackground;
        float defaultCornerRadius;
        ImageView.ScaleType defaultScaleType;
        int[] defaultPadding;

        ViewHolder(View itemView) {
            super(itemView);
            notificationTextView = itemView.findViewById(R.id.notif_content_layout);
            timeTextView = itemView.findViewById(R.id.notif_date);
            notificationImageView = itemView.findViewById(R.id.notif_icon);
            // These defaults are captured once at construction so onBind can undo the icon changes
            // made for like-milestone rows; notif_icon must be a RoundedImageView or this cast
            // throws.
            defaultBackground = itemView.getBackground();
            defaultCornerRadius = ((RoundedImageView) notificationImageView).getCornerRadius();
            defaultScaleType = notificationImageView.getScaleType();
            defaultPadding = new int[]{notificationImageView.getPaddingLeft(), notificationImageView.getPaddingTop(),
                    notificationImageView.getPaddingRight(), notificationImageView.getPaddingBottom()};

            context = itemView.getContext();

        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            GetNotificationsQuery.User_notification item = mNotificationItems.get(position);
            // Both branches set the background, so a recycled unread row never carries its
            // highlight onto a read one.
            if (!item.read) {
                itemView.setBackgroundResource(R.drawable.news_card_unread_bg);
            } else {
                itemView.setBackground(defaultBackground);
            }
            // The listener is cleared first so a row whose type matches no case below is not
            // clickable with a stale handler.
            itemView.setOnClickListener(null);
            ((RoundedImageView) notificationImageView).setCornerRadius(defaultCornerRadius);
            notificationImageView.setScaleType(defaultScaleType);
            notificationImageView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
            try {
                // Any missing key makes toString() on null throw. The catch then clears the text and
                // time and returns early, so the timestamp below is not shown for that row.
                LinkedHashMap notificationData = (LinkedHashMap) item.data;
                String notify = "";
                int index = -1;
                // Maps the type string to an index; an unknown type leaves -1, no case runs, the
                // text becomes empty, and the time below is still shown.
                switch(item.notification_type.toString()){
                    case "COMMENT TO AUTHOR" : index = 0; break;
                    case "COMMENT TO MENTION" : index = 1; break;
                    case "REPORT TO MENTION" : index = 2; break;
                    case "COMMENT TO PARENT" : index = 3; break;
                    case "LIKE MILESTONE" : index = 4; break;
                    case "COMMENT LIKE MILESTONE" : index = 5; break;
                }
                switch (index) {
                    case 0: {
                        // The sender's name is prefixed to the first template, with the
                        // placeholder replaced by the comment text. Example: user_name U and
                        // localisation "replied ({comment_text})" with comment_text "ok" give "U
                        // replied ok".
                        notify = item.sourceUser.user_name + " " + item.notificationTemplate.get(0)
                                .localisation.replace("({comment_text})",notificationData.get("comment_text").toString());
                        setDisplayImage(context,notificationImageView,item.sourceUser.user_display);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DiscoverNotificationsActivity)context).showLoading();
                                // report_id and comment_id are read only when the row is clicked,
                                // so the bind-time catch does not cover a missing key there; the
                                // parent_id check decides whether the reply thread is requested.
                                if (notificationData.get("parent_id") == null) {
                                    getReport(context, item.read, item.notification_id.toString(), notificationData.get("report_id").toString(),
                                            notificationData.get("comment_id").toString(), null);
                                } else
                                    getReport(context,item.read,item.notification_id.toString(),notificationData.get("report_id").toString(),
                                            notificationData.get("comment_id").toString(),notificationData.get("parent_id").toString());
                            }
                        });
                        break;
                    }
                    case 1: {
                        notify = item.sourceUser.user_name + " " + item.notificationTemplate.get(0)
                                .localisation.replace("({comment_text})",notificationData.get("comment_text").toString());
                        setDisplayImage(context,notificationImageView,item.sourceUser.user_display);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DiscoverNotificationsActivity)context).showLoading();
                                if (notificationData.get("parent_id") == null) {
                                    getReport(context, item.read, item.notification_id.toString(), notificationData.get("report_id").toString(),
                                            notificationData.get("comment_id").toString(), null);
                                } else
                                    getReport(context,item.read,item.notification_id.toString(),notificationData.get("report_id").toString(),
                                            notificationData.get("comment_id").toString(),notificationData.get("parent_id").toString());
                            }
                        });
                        break;
                    }
                    // Report mentions pass no comment ids, so the post opens without a highlighted
                    // comment or replies.
                    case 2: {
                        notify = item.sourceUser.user_name + " " + item.notificationTemplate.get(0)
                                .localisation.replace("({report_text})",notificationData.get("report_text").toString());
                        setDisplayImage(context,notificationImageView,item.sourceUser.user_display);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DiscoverNotificationsActivity)context).showLoading();
                               getReport(context,item.read,item.notification_id.toString(),notificationData.get("report_id").toString(),null,null);
                            }
                        });
                        break;
                    }
                    case 3: {
                        notify = item.sourceUser.user_name + " " + item.notificationTemplate.get(0)
                                .localisation.replace("({comment_text})",notificationData.get("comment_text").toString());
                        setDisplayImage(context,notificationImageView,item.sourceUser.user_display);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DiscoverNotificationsActivity)context).showLoading();
                                // parent_id is passed without a null check, so this type always
                                // asks for the reply thread under that parent.
                                getReport(context,item.read,item.notification_id.toString(),notificationData.get("report_id").toString(),
                                        notificationData.get("comment_id").toString(),notificationData.get("parent_id").toString());
                            }
                        });
                        break;
                    }
                    case 4: {
                        // Like milestones have no sender prefix; both placeholders are replaced
                        // from the data. Example: report_intent "post" and likes_count 100 in
                        // "Your ({report_intent}) reached ({likes_count}) likes" give "Your post
                        // reached 100 likes".
                        notify = item.notificationTemplate.get(0).localisation.replace("({report_intent})", notificationData.get("report_intent").toString())
                                .replace("({likes_count})", notificationData.get("likes_count").toString());
                        // Shows a themed heart instead of an avatar, square-cornered, stretched,
                        // with 15 px padding on each side; onBind restores all of these on the
                        // next bind.
                        notificationImageView.setImageResource(Utils.getStyledDrawableId(context, R.attr.heart_liked));
                        ((RoundedImageView) notificationImageView).setCornerRadius(0);
                        notificationImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        notificationImageView.setPadding(15, 15, 15, 15);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DiscoverNotificationsActivity)context).showLoading();
                                getReport(context, item.read, item.notification_id.toString(), notificationData.get("report_id").toString(),
                                        null, null);
                            }
                        });
                        break;
                    }
                    case 5: {
                        // Same as case 4 but keyed on the comment. Padding is not set, so the
                        // default padding restored earlier stays in place.
                        notify = item.notificationTemplate.get(0).localisation.replace("({comment_text})", notificationData.get("comment_text").toString())
                                .replace("({likes_count})", notificationData.get("likes_count").toString());
                        notificationImageView.setImageResource(Utils.getStyledDrawableId(context, R.attr.heart_liked));
                        ((RoundedImageView) notificationImageView).setCornerRadius(0);
                        notificationImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((DiscoverNotificationsActivity)context).showLoading();
                                // The liked comment's id is passed so the post opens with it
                                // highlighted.
                                getReport(context, item.read, item.notification_id.toString(), notificationData.get("report_id").toString(),
                                        notificationData.get("comment_id").toString(), null);
                            }
                        });
                        break;
                    }
                }
                notificationTextView.setText(notify);

            } catch (Exception e) {
                System.out.println("###################:  exception" + e);
                notificationTextView.setText("");
                timeTextView.setText("");
                return;
            }
            try {
                // Parses the server timestamp including its zone. If parsing fails, the time text
                // is cleared.
                String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSz";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                // The regex keeps only the first three fractional digits, because SimpleDateFormat
                // reads the S field as milliseconds. Example: ".123456" would be taken as 123456
                // ms, about two minutes; trimmed to ".123" it gives 123 ms.
                Date dat = simpleDateFormat.parse(item.created_on.toString().replaceAll("(\\.\\d{3})\\d+", "$1"));

                // time format
                long time = dat.getTime();
                long now = Calendar.getInstance().getTimeInMillis();
                // Formats the gap from now at minute resolution in abbreviated form, so
                // differences under a minute are not shown in seconds.
                String ago = DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
                timeTextView.setText(ago);
            } catch (Exception e) {
                timeTextView.setText("");
            }
        }
    }

    /**
     * Holder for the spinner row appended by addLoading; it binds no notification data of its own.
     */
    public class ProgressHolder extends FeedBaseViewHolder {

        ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }

    }


}
