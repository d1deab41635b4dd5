/*
 * Sends the app's social actions (likes, dislikes, deletes, flags, follows and bookmarks) as
 * GraphQL mutations to a Hasura backend, and supplies a few Android UI helpers around them. Each
 * mutation method first calls getHasuraKey. That method hands back a Firebase ID token cached in
 * shared preferences, or refreshes the token when it is close to expiry. Only inside that callback
 * does the method build an Apollo client and enqueue its one mutation. Results return through
 * small listener interfaces: plain variants only log, refetch variants give a list position to
 * reload, and follow and bookmark methods report success on the UI thread. The other helpers build
 * dialogs, share intents, mention autocomplete, link routing and profile navigation based on the
 * stored user tag.
 */
package com.welmefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.otaliastudios.autocomplete.CharPolicy;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Static helpers only, with no instance state and one public constant. The shared state lives in
 * two preference files: one holds the Hasura token, its user id and expiry, and the other holds
 * the current user's tag.
 */
public class SocialUtils {

    /**
     * Passes a bearer token to callback, refreshing it only when it is near expiry. A cached token
     * is delivered synchronously on the calling thread before this method returns. A refreshed
     * token arrives later from the Firebase task listener. Callers must therefore not assume
     * either timing. When a refresh is needed, context must be an Activity, because the listener
     * is bound to it.
     */
    public static void getHasuraKey(Context context, OnTokenRefreshCallback callback){

        // The same preference file is written again in the refresh branch. Reader and writer both
        // take the file and key names from string resources, so they stay in step.
        SharedPreferences prefs = context.getSharedPreferences(
            context.getString(R.string.hasura_pref_name),
            Context.MODE_PRIVATE);

        // With nothing stored yet, the token reads as the given default and the expiry reads as 0.
        String hasura_token = prefs.getString(context.getString(R.string.hasura_token_shared_key), "");
        Long hasura_token_exp = prefs.getLong(context.getString(R.string.hasura_token_exp_shared_key), 0);
        // The current time is in epoch seconds, the same unit as the stored expiry, which comes
        // from GetTokenResult.getExpirationTimestamp.
        Long current_timestamp = System.currentTimeMillis()/1000;

        try{
            // The 120-second margin refreshes the token before it can lapse mid-request. For
            // example, with a stored expiry of 1000 and a current time of 880, 1000-120=880<=880,
            // so the token is refreshed. At a time of 879 the cached token is reused. With no
            // stored expiry (0), any real current time forces a refresh.
            if((hasura_token_exp-120) <= current_timestamp){
                // token is expired or expires within two minutes
                // refresh token
                Log.d("######## Hasura Token: ", " refreshing");
                // getIdToken(true) forces Firebase to fetch a fresh token instead of returning its
                // own cached one, so the expiry written below is new. The Activity cast throws for
                // a non-Activity context, and getCurrentUser returns null when no one is signed
                // in. Both of these are thrown synchronously, so the catch below handles them.
                FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                    .addOnCompleteListener((Activity) context, task -> {

                        // When the token fetch fails, the callback is never invoked, so callers
                        // waiting on it get nothing. The result of isNetworkAvailable is discarded
                        // here.
                        if(!task.isSuccessful()){
                            Utils.isNetworkAvailable(context);
                            return;
                        }
                        GetTokenResult result = task.getResult();
                        // Only a token that carries the Hasura claims map is stored and passed on.
                        // A token without it leaves preferences unchanged, and the callback is not
                        // called.
                        if(result.getClaims().get("https://hasura.io/jwt/claims") != null) {

                            Long current_timestamp1 = System.currentTimeMillis()/1000;
                            String ts = current_timestamp1.toString();
                            // The Hasura user id is read from the claims map. This lambda runs
                            // after getHasuraKey has returned, so an exception thrown here, for
                            // example when the id key is absent, is outside the surrounding try
                            // and is not caught by it.
                            String hasura_uid = ((Map) result.getClaims().get("https://hasura.io/jwt/claims")).get("x-hasura-user-id").toString();
                            Log.d("claims", ((Map) result.getClaims().get("https://hasura.io/jwt/claims")).toString());
                            Log.d("######## Hasura Token: ", "token refreshed");
                            Log.d("######## Hasura Token: ", "gg expiration: "+result.getExpirationTimestamp());
                            String hasura_token1 = result.getToken();
                            Long hasura_token_exp1 = result.getExpirationTimestamp();

                            // The token, user id and expiry are saved as one edit. apply() writes
                            // to disk in the background but updates the in-memory preferences at
                            // once. The next getHasuraKey call therefore sees the new expiry and
                            // does not refresh again.
                            SharedPreferences.Editor prefs1 = context.getSharedPreferences(context.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE).edit();
                            prefs1.putString(context.getString(R.string.hasura_token_shared_key), hasura_token1);
                            prefs1.putString(context.getString(R.string.hasura_uid_shared_key), hasura_uid);
                            prefs1.putLong(context.getString(R.string.hasura_token_exp_shared_key), hasura_token_exp1);
                            prefs1.apply();

                            // This runs after the edit is applied, so nested calls made from
                            // inside the callback read the fresh token from preferences.
                            callback.onComplete(hasura_token1);
                        }

                    }

                );
            }else{
                Log.d("######## Hasura Token: ", "not refreshing");
                // The fast path runs the callback synchronously, so any code the caller places
                // after its getHasuraKey call runs after the mutation has already been enqueued.
                callback.onComplete(hasura_token);
            }
        }catch (Exception e){
            // Only exceptions raised synchronously in this method reach this point. The callback
            // is not invoked, so the requested action is silently dropped.
            Utils.isNetworkAvailable(context);
        }
    }

    /**
     * Likes a report without telling the caller anything. It gets a token, builds a client and
     * enqueues the mutation. Both the response and any failure are only logged. The four-argument
     * overload of the same name adds a refetch callback.
     */
    public static void likeReportHasura(Context mContext, String reportID) {
        getHasuraKey(mContext, new OnTokenRefreshCallback(){
            public void onComplete(String hasuraAuth){

                // A new client is built for every call so that it carries the token just obtained.
                // How the client is configured is left to ApolloConnector.
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                // enqueue returns at once, and the response or failure arrives later on Apollo's
                // callback.
                apolloClient.mutate(LikeReportMutation.builder().reportID(reportID).build())
                    .enqueue(new ApolloCall.Callback<LikeReportMutation.Data>(){
                    @Override
                    public void onResponse(@NotNull Response<LikeReportMutation.Data> response) {
                        Log.d("Like report", "Hasura Response like: "+response);

                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d("Like report", "Hasura Exception " +e.getMessage(), e);
                    }
                });
            }
        });
    }


    /**
     * Likes a news item, fire-and-forget. The flow matches likeReportHasura: token, client,
     * enqueue, then log only.
     */
    public static void likeNewsHasura(Context mContext, String newsID) {
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(LikeNewsMutation.builder().newsID(newsID).build())
                    .enqueue(new ApolloCall.Callback<LikeNewsMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<LikeNewsMutation.Data> response) {
                            Log.d("Like news", "Hasura Response like: " + response);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("Like news", "Hasura Exception " + e.getMessage(), e);
                        }
                    });
            }
        });
    }


    /**
     * Likes a report, then asks the list to reload the item at position. onRefetch fires on every
     * delivered response, including one that carries GraphQL errors, and it does not fire on a
     * transport failure. It is called straight from the Apollo callback with no runOnUiThread,
     * unlike the flag and follow methods. The listener must switch threads itself before touching
     * views.
     */
    public static void likeReportHasura(Context mContext, String reportID, int position, RefetchPostListener mRefetchPostListener) {
        getHasuraKey(mContext, new OnTokenRefreshCallback(){
            public void onComplete(String hasuraAuth){

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(LikeReportMutation.builder().reportID(reportID).build())
                    .enqueue(new ApolloCall.Callback<LikeReportMutation.Data>(){
                        @Override
                        public void onResponse(@NotNull Response<LikeReportMutation.Data> response) {
                            Log.d("Like report", "Hasura Response like: "+response);
                            System.out.println("######################### Hasura Response like: "+response);
                            // The same reportID and position the caller passed in are handed back
                            // unchanged, so the list can find the row even if it has shifted
                            // meanwhile.
                            mRefetchPostListener.onRefetch(reportID, position);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("Like report", "Hasura Exception " +e.getMessage(), e);
                            System.out.println("######################### Hasura Response like Exception "+e.getMessage());
                        }
                    });
            }
        });
    }


    /**
     * Dislike counterpart of the four-argument likeReportHasura. It uses the same refetch rule:
     * any delivered response triggers onRefetch, while a failure is only logged.
     */
    public static void dislikeReportHasura(Context mContext, String reportID, int position, RefetchPostListener mRefetchPostListener) {
        getHasuraKey(mContext, new OnTokenRefreshCallback(){
            public void onComplete(String hasuraAuth){

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DislikeReportMutation.builder().reportID(reportID).build())
                    .enqueue(new ApolloCall.Callback<DislikeReportMutation.Data>(){
                    @Override
                    public void onResponse(@NotNull Response<DislikeReportMutation.Data> response) {
                        Log.d("dislike report", "Hasura Response like: "+response);
                        System.out.println("######################### Hasura Response dislike: "+response);
                        // The listener runs on Apollo's callback thread here as well, not on the
                        // UI thread.
                        mRefetchPostListener.onRefetch(reportID, position);
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d("dislike report", "Hasura Exception " +e.getMessage(), e);
                        System.out.println("######################### Hasura Response dislike Exception "+e.getMessage());
                    }
                });
            }
        });
    }


    /**
     * Dislikes a report, fire-and-forget. It takes the same path as the four-argument overload,
     * but no listener is told the outcome.
     */
    public static void dislikeReportHasura(Context mContext, String reportID) {
        getHasuraKey(mContext, new OnTokenRefreshCallback(){
            public void onComplete(String hasuraAuth){

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DislikeReportMutation.builder().reportID(reportID).build())
                    .enqueue(new ApolloCall.Callback<DislikeReportMutation.Data>(){
                        @Override
                        public void onResponse(@NotNull Response<DislikeReportMutation.Data> response) {
                            Log.d("dislike report", "Hasura Response dislike: "+response);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("dislike report", "Hasura Exception " +e.getMessage(), e);
                        }
                    });
            }
        });
    }


    /**
     * Dislikes a news item, fire-and-forget. Responses and failures are only logged, under the
     * same tag the report dislike uses.
     */
    public static void dislikeNewsHasura(Context mContext, String newsID) {
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DislikeNewsMutation.builder().newsID(newsID).build())
                    .enqueue(new ApolloCall.Callback<DislikeNewsMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<DislikeNewsMutation.Data> response) {
                            Log.d("dislike report", "Hasura Response dislike: " + response);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("dislike report", "Hasura Exception " + e.getMessage(), e);
                        }
                    });
            }
        });
    }



    /**
     * Likes a comment with no feedback to the caller. The four-argument overload below adds a
     * RefetchCommentListener.
     */
    public static void likeCommentHasura(Context mContext, String commentID){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(LikeCommentMutation.builder().commentID(commentID).build())
                    .enqueue(new ApolloCall.Callback<LikeCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<LikeCommentMutation.Data> response) {
                            Log.d("Like comment", "Hasura Response like: "+response);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("Like comment", "Hasura Exception " +e.getMessage(), e);
                        }
                    });
            }
        });
    }


    /**
     * Dislikes a comment, fire-and-forget. It mirrors likeCommentHasura with the dislike mutation.
     */
    public static void dislikeCommentHasura(Context mContext, String commentID){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DislikeCommentMutation.builder().commentID(commentID).build())
                    .enqueue(new ApolloCall.Callback<DislikeCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<DislikeCommentMutation.Data> response) {
                            Log.d("dislike comment", "Hasura Response dislike comment: "+response);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("dislike comment", "Hasura Exception dislike comment: " +e.getMessage(), e);
                        }
                    });
            }
        });
    }


    /**
     * Likes a comment, then calls onRefetch with the comment id and position for any delivered
     * response. Transport failures are logged only. The listener runs on Apollo's callback thread.
     */
    public static void likeCommentHasura(Context mContext, String commentID, int position, RefetchCommentListener mRefetchCommentListener){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(LikeCommentMutation.builder().commentID(commentID).build())
                    .enqueue(new ApolloCall.Callback<LikeCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<LikeCommentMutation.Data> response) {
                            Log.d("Like comment", "Hasura Response like: "+response);
                            // The response is not checked with hasErrors, so a rejected like still
                            // triggers a refetch, which then shows the server's actual state.
                            mRefetchCommentListener.onRefetch(commentID, position);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("Like comment", "Hasura Exception " +e.getMessage(), e);

                        }
                    });
            }
        });
    }


    /**
     * Dislike counterpart of the four-argument likeCommentHasura, with the same
     * refetch-on-any-response rule.
     */
    public static void dislikeCommentHasura(Context mContext, String commentID, int position, RefetchCommentListener mRefetchCommentListener){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DislikeCommentMutation.builder().commentID(commentID).build())
                    .enqueue(new ApolloCall.Callback<DislikeCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<DislikeCommentMutation.Data> response) {
                            Log.d("dislike comment", "Hasura Response dislike comment: "+response);
                            mRefetchCommentListener.onRefetch(commentID, position);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("dislike comment", "Hasura Exception dislike comment: " +e.getMessage(), e);
                        }
                    });
            }
        });
    }



    /**
     * Likes a news comment. Like the comment variant, any delivered response leads to
     * onRefetch(newsCommentID, position).
     */
    public static void likeNewsCommentHasura(Context mContext, String newsCommentID, int position, RefetchCommentListener mRefetchCommentListener){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(LikeNewsCommentMutation.builder().newsCommentID(newsCommentID).build())
                    .enqueue(new ApolloCall.Callback<LikeNewsCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<LikeNewsCommentMutation.Data> response) {
                            Log.d("Like News comment", "Hasura Response like: "+response);
                            mRefetchCommentListener.onRefetch(newsCommentID, position);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("Like News comment", "Hasura Exception " +e.getMessage(), e);

                        }
                    });
            }
        });
    }


    /**
     * Dislikes a news comment and refetches on any delivered response. Failures are logged only.
     */
    public static void dislikeNewsCommentHasura(Context mContext, String newsCommentID, int position, RefetchCommentListener mRefetchCommentListener){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DislikeNewsCommentMutation.builder().newsCommentID(newsCommentID).build())
                    .enqueue(new ApolloCall.Callback<DislikeNewsCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<DislikeNewsCommentMutation.Data> response) {
                            Log.d("dislike News comment", "Hasura Response dislike comment: "+response);
                            mRefetchCommentListener.onRefetch(newsCommentID, position);

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("dislike News comment", "Hasura Exception dislike comment: " +e.getMessage(), e);
                        }
                    });
            }
        });
    }


    /**
     * Deletes a comment and calls onDelete(position) only when the response has no GraphQL errors.
     * A response with errors, or a transport failure, is logged and the listener hears nothing, so
     * the row stays as it was. onDelete runs on Apollo's callback thread.
     */
    public static void deleteComment(Context mContext, String commentID, int position, RefetchCommentListener mRefetchCommentListener){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DeleteCommentMutation.builder().commentID(commentID).build())
                    .enqueue(new ApolloCall.Callback<DeleteCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<DeleteCommentMutation.Data> response) {
                            Log.d("deletComment", "Hasura Response: "+response);
                            // Unlike the like and dislike methods, this checks hasErrors, because
                            // removing a row the server did not delete would put the list out of
                            // step with the server.
                            if(!response.hasErrors()){
                                mRefetchCommentListener.onDelete(position);
                            }

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("deletComment", "Hasura Exception "+e.getMessage(), e);
                        }
                    });
            }
        });
    }



    /**
     * News-comment version of deleteComment, with the same rule: onDelete only for an error-free
     * response.
     */
    public static void deleteNewsComment(Context mContext, String newsCommentID, int position, RefetchCommentListener mRefetchCommentListener){
        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(DeleteNewsCommentMutation.builder().newsCommentID(newsCommentID).build())
                    .enqueue(new ApolloCall.Callback<DeleteNewsCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<DeleteNewsCommentMutation.Data> response) {
                            Log.d("deletNewsComment", "Hasura Response: "+response);
                            if(!response.hasErrors()){
                                mRefetchCommentListener.onDelete(position);
                            }

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("deletNewsComment", "Hasura Exception "+e.getMessage(), e);
                        }
                    });
            }
        });
    }



    /**
     * Asks for confirmation before deleting a comment. The caller is expected to have already
     * hidden flag_delete and shown progressBar; this dialog puts them back when the user backs
     * out. The Cancel label sits in the positive slot and Delete in the negative slot. isForNews
     * chooses between the news and regular delete mutations. Choosing Delete leaves both views as
     * they are.
     */
    public static void deleteCommentDialog(Context mContext, String commentID, int position, ImageView flag_delete, ProgressBar progressBar, RefetchCommentListener mRefetchCommentListener, boolean isForNews){
        // DELETE COMMENT
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(mContext.getString(R.string.delete_comment));
        alertDialog.setMessage(mContext.getString(R.string.delete_comment_msg));
        alertDialog.setPositiveButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel: restore the delete icon
                progressBar.setVisibility(View.GONE);
                flag_delete.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });


        // Whether the delete succeeded reaches the caller only through
        // mRefetchCommentListener.onDelete, inside deleteComment or deleteNewsComment.
        alertDialog.setNegativeButton(mContext.getString(R.string.delete), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // delete the comment
                    if(isForNews){
                        SocialUtils.deleteNewsComment(mContext, commentID, position, mRefetchCommentListener);
                    }else{
                        SocialUtils.deleteComment(mContext, commentID, position, mRefetchCommentListener);
                    }
                }
            });

        AlertDialog alert = alertDialog.create();
        alert.show();
        // Dismissing with the back button or by touching outside the dialog triggers neither
        // button handler, so the icon is restored here as well. Setting the listener after show()
        // still works, because it is read when the cancel happens.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressBar.setVisibility(View.GONE);
                flag_delete.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Adds @-mention suggestions to editText. Typing '@' opens a popup of users supplied by
     * MentionsUserPresenter. Picking one replaces the typed query with '@' plus the user's tag,
     * coloured with the accent colour. The built Autocomplete attaches itself to editText, so the
     * local reference is not needed afterwards.
     */
    public static void setupMentionsAutocomplete(EditText editText, Context context) {

        ColorDrawable mBackgroundDrawable = new ColorDrawable(Color.WHITE);
        // '@' is the trigger character. The query CharPolicy reports is the text typed after it.
        CharPolicy mCharPolicy = new CharPolicy('@');
        MentionsUserPresenter mAutocompletePresenter = new MentionsUserPresenter(context);
        AutocompleteCallback mAutocompleteCallback = new AutocompleteCallback<SearchUserQuery.Search_user>() {

            @Override
            public boolean onPopupItemClicked(Editable editable, SearchUserQuery.Search_user user) {
                // Worked example: in "hi @jo" the '@' is at index 3 and the query range is [4,6].
                // startAtIndex becomes 3, and "@john" (length 5) replaces indices 3..6. The result
                // is "hi @john", with the span covering 3..8. A null range means no active query,
                // so nothing is replaced.
                int[] range = CharPolicy.getQueryRange(editable);
                if (range == null) return false;
                int afterRange = range[1];
                // include the '@' that precedes the query
                int startAtIndex = range[0] - 1;
                String name = "@" + user.user_tag;
                int mentionLength = name.length();
                editable.replace(startAtIndex, afterRange, name);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the mention from
                // taking on its colour.
                editable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), startAtIndex, startAtIndex+mentionLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The return value tells Autocomplete whether the click was handled. The
                // null-range case above returns false.
                return true;
            }


            // No action is needed when the popup opens or closes.
            @Override
            public void onPopupVisibilityChanged(boolean shown) {

            }
        };

        // The float is the popup elevation. The other with() calls set the background, the trigger
        // policy, the presenter that supplies results and the click callback.
        Autocomplete mAutoComplete = Autocomplete.<SearchUserQuery.Search_user>on(editText)
            .with(6f)
            .with(mBackgroundDrawable)
            .with(mCharPolicy)
            .with(mAutocompletePresenter)
            .with(mAutocompleteCallback)
            .build();

    }



    /**
     * Opens the report-a-post dialog, but only for users with a social profile. It swaps flagImage
     * for flagProgress, adds one radio button per entry in the flags array, and on Submit sends
     * the chosen value through the mutation for type. "report" and "news_comment" are matched
     * exactly; any other type goes to the comment mutation. Users without a profile get the
     * create-profile popup instead.
     */
    public static void flagPostDialog(Context mContext, String id, String type, ProgressBar flagProgress, ImageView flagImage){
        if(hasSocialProfile(mContext)){
            flagImage.setVisibility(View.GONE);
            flagProgress.setVisibility(View.VISIBLE);
            View view = View.inflate(mContext, R.layout.flag_dialog, null);
            final RadioGroup flagRadioGroup = (RadioGroup) view.findViewById(R.id.flag_radio_group);

            String[] flags = mContext.getResources().getStringArray(R.array.flags_array);
            String[] flagsEnum = mContext.getResources().getStringArray(R.array.flags_enum_array);
            // Each radio button's id is its array index, 0 to n-1, so the checked id doubles as an
            // index into the two string arrays. For example, the third option gets id 2.
            int i=0;
            for(String s: flags){
                RadioButton  radioButton = new RadioButton(mContext);
                radioButton.setText(s);
                radioButton.setId(i);
                flagRadioGroup.addView(radioButton);
                i++;
            }
            new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.report_post))
                .setView(view)

                .setPositiveButton(mContext.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getCheckedRadioButtonId returns -1 when nothing is chosen. In that case
                        // the toast appears, the dialog still closes because AlertDialog buttons
                        // dismiss on click, and nothing is sent.
                        if(flagRadioGroup.getCheckedRadioButtonId() != -1){
                            // The selected entry is upper-cased before it is sent as the
                            // mutation's flag type.
                            if(type.equals("report")) {
                                flagReport(mContext, id, flagsEnum[flagRadioGroup.getCheckedRadioButtonId()].toUpperCase(), flagProgress, flagImage);
                            } else if(type.equals("news_comment"))  {
                                flagNewsComment(mContext, id, flags[flagRadioGroup.getCheckedRadioButtonId()].toUpperCase(), flagProgress, flagImage);
                            } else {
                                flagComment(mContext, id, flags[flagRadioGroup.getCheckedRadioButtonId()].toUpperCase(), flagProgress, flagImage);
                            }
                        }else{
                            Toast.makeText(mContext, mContext.getString(R.string.no_flag_selected), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        flagProgress.setVisibility(View.GONE);
                        flagImage.setVisibility(View.VISIBLE);
                    }
            }).create().show();
        }else{
            // Nothing is flagged on this path.
            Utils.showCreateDiscoverProfilePopUp(mContext);
        }
    }


    /**
     * Flags a report with flagType and reports the outcome with a toast. Whether the response is
     * clean, carries GraphQL errors or fails in transport, the spinner is hidden and the icon
     * shown again. Only the toast text differs. mContext must be an Activity because of
     * runOnUiThread.
     */
    private static void flagReport(Context mContext, String reportID,  String flagType, ProgressBar flagProgress, ImageView flagImage) {
        Log.d("##flagReport", "sending "+flagType);

        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(FlagReportMutation.builder().reportID(reportID).flagType(flagType).build())
                    .enqueue(new ApolloCall.Callback<FlagReportMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<FlagReportMutation.Data> response) {
                            Log.d("##flagReport", "Hasura Response FlagReport: " + response);
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // hasErrors separates a response that reached the server but
                                    // was rejected from a successful flag. The transport failure
                                    // case is handled in onFailure below.
                                    if(!response.hasErrors()){
                                        Toast.makeText(mContext, mContext.getString(R.string.report_flagged), Toast.LENGTH_SHORT).show();
                                        flagProgress.setVisibility(View.GONE);
                                        flagImage.setVisibility(View.VISIBLE);
                                    }else{
                                        Toast.makeText(mContext, mContext.getString(R.string.flagging_error), Toast.LENGTH_SHORT).show();
                                        flagProgress.setVisibility(View.GONE);
                                        flagImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("##flagReport", "Hasura Exception " + e.getMessage(), e);
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
    
                                    Toast.makeText(mContext, mContext.getString(R.string.flagging_error), Toast.LENGTH_SHORT).show();
                                    flagProgress.setVisibility(View.GONE);
                                    flagImage.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    });
            }
        });
    }


    /**
     * Comment version of flagReport: same token, mutation and UI-thread result handling, with the
     * comment-specific success message.
     */
    private static void flagComment(Context mContext, String commentID,  String flagType, ProgressBar flagProgress, ImageView flagImage) {
        Log.d("##flagComment", "sending "+flagType);

        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                apolloClient.mutate(FlagCommentMutation.builder().commentID(commentID).flagType(flagType).build())
                    .enqueue(new ApolloCall.Callback<FlagCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<FlagCommentMutation.Data> response) {
                            // This log line uses the same FlagReport wording as the report method,
                            // so the tag is what tells the two apart in logs.
                            Log.d("##flagComment", "Hasura Response FlagReport: " + response);

                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!response.hasErrors()){
                                        Toast.makeText(mContext, mContext.getString(R.string.comment_flagged), Toast.LENGTH_SHORT).show();
                                        flagProgress.setVisibility(View.GONE);
                                        flagImage.setVisibility(View.VISIBLE);
                                    }else{
                                        Toast.makeText(mContext, mContext.getString(R.string.flagging_error), Toast.LENGTH_SHORT).show();
                                        flagProgress.setVisibility(View.GONE);
                                        flagImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("##flagComment", "Hasura Exception " + e.getMessage(), e);

                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, mContext.getString(R.string.flagging_error), Toast.LENGTH_SHORT).show();
                                    flagProgress.setVisibility(View.GONE);
                                    flagImage.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    });
            }
        });
    }


    /**
     * News-comment version of flagComment. It logs under the same "##flagComment" tag, and a
     * success shows the comment-flagged message.
     */
    private static void flagNewsComment(Context mContext, String commentID,  String flagType, ProgressBar flagProgress, ImageView flagImage) {
        Log.d("##flagComment", "sending "+flagType);

        getHasuraKey(mContext, new OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraAuth) {

                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                // The parameter named commentID is passed to the mutation as newsCommentID.
                apolloClient.mutate(FlagNewsCommentMutation.builder().newsCommentID(commentID).flagType(flagType).build())
                    .enqueue(new ApolloCall.Callback<FlagNewsCommentMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<FlagNewsCommentMutation.Data> response) {
                            Log.d("##flagComment", "Hasura Response FlagReport: " + response);

                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!response.hasErrors()){
                                        Toast.makeText(mContext, mContext.getString(R.string.comment_flagged), Toast.LENGTH_SHORT).show();
                                        flagProgress.setVisibility(View.GONE);
                                        flagImage.setVisibility(View.VISIBLE);
                                    }else{
                                        Toast.makeText(mContext, mContext.getString(R.string.flagging_error), Toast.LENGTH_SHORT).show();
                                        flagProgress.setVisibility(View.GONE);
                                        flagImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            Log.d("##flagComment", "Hasura Exception " + e.getMessage(), e);

                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, mContext.getString(R.string.flagging_error), Toast.LENGTH_SHORT).show();
                                    flagProgress.setVisibility(View.GONE);
                                    flagImage.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    });
            }
        });
    }



    /**
     * Shows an information-only dialog about syncing the temporary report. Its single Back button
     * just dismisses it, and nothing else happens.
     */
    public static void syncTempDialog(Context mContext) {
        // SYNC TEMPORARY REPORT
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(mContext.getString(R.string.sync_temp_heading));
        alertDialog.setMessage(mContext.getString(R.string.sync_temp_text));
        alertDialog.setPositiveButton(mContext.getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // positive button logic
                dialog.dismiss();
            }
        });


        AlertDialog alert = alertDialog.create();
        alert.show();
    }






    /**
     * Sets one of two drawable resources depending on condition. condition is a boxed Boolean, so
     * a null value throws a NullPointerException when unboxed in the if.
     */
    public static void setPointIcon(Boolean condition, int trueIcon, int falseIcon, ImageView imageView){
        if(condition){
            imageView.setImageResource(trueIcon);
        }else{
            imageView.setImageResource(falseIcon);
        }
    }






    /**
     * Builds the public link for a report from its id and hands it to shareWelmefen. The id is
     * appended without escaping.
     */
    public static void shareReportIntent(Context mContext, String reportID) {


        shareWelmefen(mContext, "https://discover.app.example/reports/"+reportID);

    }



    /**
     * Shares a user's public profile link, built by appending user_tag to the discover host.
     */
    public static void shareUserIntent(Context mContext, String user_tag) {


        shareWelmefen(mContext, "https://discover.app.example/"+user_tag);

    }







    /**
     * Shares a news item's public link, built from newsID on the news host.
     */
    public static void shareNewsIntent(Context mContext, String newsID) {


        shareWelmefen(mContext, "https://news.app.example/"+newsID);

    }


    /**
     * Sends text through ACTION_SEND as plain text, wrapped in a chooser so the user picks an app
     * each time. The subject and the chooser title use the same string resource. No
     * FLAG_ACTIVITY_NEW_TASK is set, so context needs to be an Activity for startActivity to
     * succeed.
     */
    public static void shareWelmefen(Context context, String text){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.welmefen_discover));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.welmefen_discover)));
    }




    /**
     * Makes links in a comment clickable and routes them. linkifyHtml parses the TextView's text
     * as HTML and installs the movement method. User links open a profile in the app, tag links
     * open the hashtag screen, and anything else goes to ACTION_VIEW. Every branch returns true,
     * so the default link handling never runs.
     */
    public static void customHandleURLClick(Context context, TextView commentTV, String currentUserTag){

        BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod.linkifyHtml(commentTV);
        movementMethod.setOnLinkClickListener((textview, url) -> {

            System.out.println("################# url :"+url);

            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }

            // The user check comes first, so a URL matching both patterns is treated as a user
            // link. The tag is the last path segment; for example, ".../users/sam" gives "sam". A
            // trailing slash would give an empty tag.
            if(url.contains("app.example/users")){
                String sub = url.substring(url.lastIndexOf("/") + 1);

                System.out.println("################ sub: "+sub);
                Intent intent;
                // The user's own tag opens their own page without any extra. Other tags are passed
                // as USER_TAG.
                if(sub.equals(currentUserTag)){
                    intent = new Intent(context, MyReportsActivity.class);
                }else{
                    intent = new Intent(context, ViewUserActivity.class);
                    intent.putExtra("USER_TAG", sub);
                }
                context.startActivity(intent);

                return true;
            }else if(url.contains("app.example/tag")){

                Intent intent = new Intent(context, ViewHashtagActivity.class);
                // The hashtag extra keeps its percent-encoding. "%20" is replaced only in the log
                // line, so "new%20york" reaches ViewHashtagActivity still encoded.
                String hashtag = url.substring(url.lastIndexOf("/") + 1);

                System.out.println("################# hashtag :"+hashtag.replace("%20", " "));
                intent.putExtra("HASHTAG", hashtag);
                context.startActivity(intent);
                return true;
            }

            // startActivity throws ActivityNotFoundException if no installed app handles the URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            return true;

        });

    }



    /**
     * Opens a profile by user id. Your own id goes to MyReportsActivity with no extra, and any
     * other id goes to ViewUserActivity with USER_ID. A null userID throws when equals is called
     * on it.
     */
    public static void startViewUser(Context mContext, String userID, String currentUserID){
        Intent intent;
        if(userID.equals(currentUserID)){
            intent = new Intent(mContext, MyReportsActivity.class);
        }else{
            intent = new Intent(mContext, ViewUserActivity.class);
            intent.putExtra("USER_ID", userID);
        }
        mContext.startActivity(intent);
    }




    /**
     * Returns true only for an exact match with one fixed user id, and false for every other
     * value. A null userID throws.
     */
    public static boolean isAccountVerified(String userID){
        return userID.equals("7da2a683-b914-4088-81cb-f74664854503");
    }



    /**
     * Reads the current user's tag from the social preferences and treats a tag starting with "__"
     * as having no social profile. flagPostDialog uses this check to gate reporting.
     */
    public static boolean hasSocialProfile(Context mContext){

        SharedPreferences socialPrefs = mContext.getSharedPreferences(mContext.getString(R.string.social_pref_name), Context.MODE_PRIVATE);
        String randoId = socialPrefs.getString(mContext.getString(R.string.usertag_shared_key), "");

        return !randoId.startsWith("__");

    }






    /**
     * Follows userID and reports the result through onQueryCompleteCallback. When offline, it
     * returns false immediately on the caller's thread and shows no toast. When online, true or
     * false arrives later on the UI thread, and false comes with an error toast. If getHasuraKey
     * never calls back, for example when the token fetch fails, this callback is never called
     * either.
     */
    public static void followUser(Context mContext, String userID, OnQueryCompleteCallback onQueryCompleteCallback){
        if(Utils.isNetworkAvailable(mContext)) {
            getHasuraKey(mContext, new OnTokenRefreshCallback() {
                @Override
                public void onComplete(String hasuraAuth) {

                    ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                    // Only the followed user's id is sent. The follower is not passed as a
                    // parameter.
                    apolloClient.mutate(FollowUserMutation.builder().following_userID(userID).build())
                        .enqueue(new ApolloCall.Callback<FollowUserMutation.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<FollowUserMutation.Data> response) {
                                Log.d("follow user", "Hasura Response: " + response);

                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A delivered response with GraphQL errors and a transport
                                        // failure in onFailure both report false. Only a clean
                                        // response reports true.
                                        if(!response.hasErrors()){
                                            onQueryCompleteCallback.onComplete(true);
                                        }else {
                                            Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                            onQueryCompleteCallback.onComplete(false);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d("follow user", "Hasura Exception " + e.getMessage(), e);
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                        onQueryCompleteCallback.onComplete(false);
                                    }
                                });

                            }
                        });
                }
            });
        }else{
            onQueryCompleteCallback.onComplete(false);
        }
    }



    /**
     * Reverse of followUser with the same contract: immediate false when offline, otherwise a
     * result on the UI thread and a toast on failure.
     */
    public static void unFollowUser(Context mContext, String userID, OnQueryCompleteCallback onQueryCompleteCallback){
        if(Utils.isNetworkAvailable(mContext)) {
            getHasuraKey(mContext, new OnTokenRefreshCallback() {
                @Override
                public void onComplete(String hasuraAuth) {

                    ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                    apolloClient.mutate(UnFollowUserMutation.builder().following_userID(userID).build())
                        .enqueue(new ApolloCall.Callback<UnFollowUserMutation.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<UnFollowUserMutation.Data> response) {
                                Log.d("unfollow user", "Hasura Response: " + response);

                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!response.hasErrors()){
                                            onQueryCompleteCallback.onComplete(true);
                                        }else{
                                            Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                            onQueryCompleteCallback.onComplete(false);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d("unfollow user", "Hasura Exception " + e.getMessage(), e);
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                        onQueryCompleteCallback.onComplete(false);
                                    }
                                });

                            }
                        });
                }
            });
        }else{
            onQueryCompleteCallback.onComplete(false);
        }
    }



    /**
     * Bookmarks a report for the current user. It follows the same three outcomes as followUser:
     * offline false, error or failure false with a toast, clean response true.
     */
    public static void BookmarkReport(Context mContext, String reportID, OnQueryCompleteCallback onQueryCompleteCallback){
        if(Utils.isNetworkAvailable(mContext)) {
            getHasuraKey(mContext, new OnTokenRefreshCallback() {
                @Override
                public void onComplete(String hasuraAuth) {

                    ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                    apolloClient.mutate(BookmarkReportMutation.builder().report_id(reportID).build())
                        .enqueue(new ApolloCall.Callback<BookmarkReportMutation.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<BookmarkReportMutation.Data> response) {
                                Log.d("Bookmark report", "Hasura Response: " + response);

                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // onQueryCompleteCallback runs inside runOnUiThread, so
                                        // callers can update a bookmark icon directly.
                                        if(!response.hasErrors()){
                                            onQueryCompleteCallback.onComplete(true);
                                        }else {
                                            Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                            onQueryCompleteCallback.onComplete(false);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d("Bookmark report", "Hasura Exception " + e.getMessage(), e);
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                        onQueryCompleteCallback.onComplete(false);
                                    }
                                });

                            }
                        });
                }
            });
        }else{
            onQueryCompleteCallback.onComplete(false);
        }
    }



    /**
     * Removes a bookmark with the same callback contract as BookmarkReport. It logs under the same
     * "Bookmark report" tag.
     */
    public static void unBookmarkReport(Context mContext, String reportID, OnQueryCompleteCallback onQueryCompleteCallback){
        if(Utils.isNetworkAvailable(mContext)) {
            getHasuraKey(mContext, new OnTokenRefreshCallback() {
                @Override
                public void onComplete(String hasuraAuth) {

                    ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraAuth);

                    apolloClient.mutate(UnBookmarkReportMutation.builder().report_id(reportID).build())
                        .enqueue(new ApolloCall.Callback<UnBookmarkReportMutation.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<UnBookmarkReportMutation.Data> response) {
                                Log.d("Bookmark report", "Hasura Response: " + response);

                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!response.hasErrors()){
                                            onQueryCompleteCallback.onComplete(true);
                                        }else{
                                            Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                            onQueryCompleteCallback.onComplete(false);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d("Bookmark report", "Hasura Exception " + e.getMessage(), e);
                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(mContext, mContext.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                        onQueryCompleteCallback.onComplete(false);
                                    }
                                });

                            }
                        });
                }
            });
        }else{
            onQueryCompleteCallback.onComplete(false);
        }
    }





    /**
     * Lets a comment list react to server changes. onRefetch(id, position) follows like or dislike
     * responses, and onDelete(position) follows a successful delete. Positions are the caller's
     * own indices, passed through unchanged, and calls arrive on Apollo's callback thread.
     */
    public interface RefetchCommentListener {
        void onRefetch(String id, int position);
        void onDelete(int position);
    }


    /**
     * Called by the four-argument report like and dislike methods with the report id and the
     * caller's position, on any delivered response.
     */
    public interface RefetchPostListener {
        void onRefetch(String id, int position);
    }


    public interface OnFlagListener {
        void onFlag(String flagged, int position);
    }

    /**
     * Receives the Hasura token from getHasuraKey, either synchronously from the cache or later
     * after a refresh.
     */
    public interface OnTokenRefreshCallback{
        void onComplete(String hasuraAuth);
    }

    /**
     * Called with true or false by the follow and bookmark methods. A boxed Boolean is used,
     * though every call in this class passes a non-null value.
     */
    public interface OnQueryCompleteCallback{
        void onComplete(Boolean success);
    }

    /**
     * Shrinks the button's text to 9 sp when the text is longer than 16 characters, so a
     * 17-character label is shrunk and a 16-character one is not. The size is never set back, so a
     * reused button keeps the small size after shorter text is set.
     */
    public static void setFollowText(Button btn, String text){
        if(text.length() > 16) {
            btn.setTextSize(9);
        }
        btn.setText(text);
    }


    public static final int REQUEST_FOR_POST_REFRESH_CODE = 839;


    /**
     * Opens a profile from a clicked tag. It compares against the tag stored in the social
     * preferences, the same key hasSocialProfile reads. A match opens MyReportsActivity; otherwise
     * ViewUserActivity opens with USER_TAG.
     */
    public static void OpenUserFromTag(Context mContext, String clickedUserTag){
        Intent intent;
        SharedPreferences socialPrefs = mContext.getSharedPreferences(mContext.getString(R.string.social_pref_name), Context.MODE_PRIVATE);
        String prefsUserTag = socialPrefs.getString(mContext.getString(R.string.usertag_shared_key), "");
        if(clickedUserTag.equals(prefsUserTag)){
            intent = new Intent(mContext, MyReportsActivity.class);
        }else{
            // Clicked User is another user
            intent = new Intent(mContext, ViewUserActivity.class);
            // put user_tag in intent
            intent.putExtra("USER_TAG", clickedUserTag);
        }
        mContext.startActivity(intent);
    }


}
