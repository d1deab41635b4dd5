/*
 * Shows a paged news feed inside a navigation drawer screen. Startup runs in a fixed chain:
 * onCreate switches Firestore online or offline, getRead loads the user's read-article ids and
 * installs the adapter, getNewsCount asks the GraphQL backend for a total, and doApiCall fetches
 * pages of ten articles. The scroll listener then requests further pages. The fields currentPage,
 * totalPage, isLoading and isLastPage are shared between the scroll listener and the network
 * callbacks and control paging. refetchNews refreshes a single card when a child screen reports a
 * change, and handleError chooses between a toast and a full error screen.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.welmefen.app.adapter.NewsCardAdpater;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Hasura user id read from preferences in onCreate; it defaults to an empty string and is sent
     * as myUserID and used as the key prefix for the last-read timestamp.
     */
    String hasuraID;
    ProgressBar news_progress;
    FirebaseFirestore db;
    Set<String> news_read_set;
    NavigationView nav_view;
    DrawerLayout drawer;
    String lang_set;
    RecyclerView news_recyclerView;
    /**
     * One-based page number; page n is requested with offset (n - 1) * 10, so page 3 starts at
     * offset 20.
     */
    private int currentPage = 1;
    private boolean isLastPage = false;
    /**
     * Page count derived from the server's article count; it stays 0 if that derivation throws, so
     * the first response then marks the feed as finished.
     */
    private long totalPage = 0;
    /**
     * True while a page request is outstanding, which stops the scroll listener from firing
     * another request.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Set to true each time the progress spinner is hidden.
     */
    Boolean isaProgressGone = false;
    NewNewsCardAdapter newsCardAdapter;
    /**
     * Sent as the is_pro query variable; it becomes "pro" only when the stored subscription flag
     * is true.
     */
    String pro_feild = "non-pro";
    int version_code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme name is stored as a style name string and resolved to a resource id through
        // getIdentifier. It must be applied before setContentView so the layout inflates with that
        // theme.
        String selected_theme = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE)
                .getString("CURRENT_THEME", "AppTheme");
        int res = getResources().getIdentifier(selected_theme, "style", getPackageName());
        setTheme(res);
        Utils.checkLanguageSelected(this);
        setContentView(R.layout.activity_news);


        // Language code, defaulting to "en", sent as the lang filter on both the count query and
        // the page queries.
        lang_set = getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).getString("LANGUAGE_SELECTED", "en");
        //Set Up progress indicator;
        news_progress = findViewById(R.id.news_progressBar);
        //Set up recyclerview
        news_recyclerView = (RecyclerView) findViewById(R.id.news_recycler_view);
        news_recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewsActivity.this);

        news_recyclerView.setLayoutManager(mLayoutManager);
        hasuraID = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).getString(getString(R.string.hasura_uid_shared_key), "");

        // A subscriber and a non-subscriber see different article sets because this flag decides
        // pro_feild.
        Boolean PRO = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.pro_sub_active_shared_key), false);

        if (PRO) {
            pro_feild = "pro";
        }
        // This empty set is the fallback for read ids when the notifications document is missing
        // or its fetch fails. The adapter adds to it when an article is tapped.
        news_read_set = new HashSet<>();
        // The listener calls loadMoreItems only while isLastPage and isLoading both return false,
        // so these two fields are the only gate on paging.
        news_recyclerView.addOnScrollListener(new PaginationListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the page number is bumped so that further scroll events during the
                // request do not each add another page.
                isLoading = true;
                currentPage++;
                // false means later pages never touch the last-read timestamp; only the first page
                // does.
                doApiCall(false);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        db = FirebaseFirestore.getInstance();
        // Offline, the network is disabled so that Firestore answers the read-ids lookup from its
        // local cache instead of waiting. Both branches continue to getRead only after the switch
        // completes.
        if (isNetworkAvailable()) {
            db.enableNetwork()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            getRead();
                        }
                    });
        } else {

            db.disableNetwork()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            getRead();
                        }
                    });
        }

        drawer = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);

        nav_view.setNavigationItemSelectedListener(this);

        findViewById(R.id.side_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });


        //init drawer
        Utils.setDraxx(this);
        // Refreshes the drawer's news alert and related header icons; onResume repeats this call
        // so they stay current.
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }

    /**
     * Second step of startup. It counts articles for the current language and pro flag, derives
     * totalPage from the count and then loads the first page. A zero count or missing data shows
     * the "no followed" text instead.
     */
    private void getNewsCount() {

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                // The token from getHasuraKey is needed to build the client, so every query here
                // is built inside this callback.
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);
                ApolloCall<GetNewsArticlesCountQuery.Data> Feedquery = apolloClient.query(
                        GetNewsArticlesCountQuery.builder()
                                .is_pro(pro_feild)
                                .lang(lang_set)
                                .build());
                Feedquery.enqueue(new ApolloCall.Callback<GetNewsArticlesCountQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<GetNewsArticlesCountQuery.Data> response) {
                        Log.d("##GetNewsCount", "Hasura Response: " + response);

                        if (response.getData() != null && response.getData().news_aggregate.aggregate.count > 0) {
                            try {
                                // The count and a page size of 10 go to Utils.roundUp; whatever it
                                // returns is compared with currentPage in doApiCall to decide
                                // whether more pages exist.
                                totalPage = Utils.roundUp(response.getData().news_aggregate.aggregate.count, 10L);
                            } catch (Exception e) {
                                totalPage = 0;
                            }

                            Log.d("##GetNewsCount", "total pages: " + totalPage);
                            // true asks the first page to record the newest article's time as last
                            // read.
                            doApiCall(true);

                        } else {
                            // The view changes are posted with runOnUiThread because they must run
                            // on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    news_progress.setVisibility(View.GONE);
                                    isaProgressGone = true;
                                    findViewById(R.id.no_followed_text).setVisibility(View.VISIBLE);
                                }
                            });


                        }

                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        // A count failure hides the spinner but calls no page load, so the list
                        // stays empty.
                        Log.d("##GetNewsCount", "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                news_progress.setVisibility(View.GONE);
                                isaProgressGone = true;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * First step of startup. It reads users/{uid}/notifications/news from Firestore to find which
     * article ids the user has read. Whatever the outcome, it creates the adapter and starts
     * getNewsCount.
     */
    private void getRead() {

        // This requires a signed-in Firebase user, because the document path is built from that
        // user's uid.
        String userUID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        db.collection("users").document(userUID)
                .collection("notifications").document("news")
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();

                            if (document.exists()) {
                                List news_read = (List) document.get("read");
                                // This local set shadows the field. The adapter gets a fresh set
                                // copied from the document's "read" list, and the empty field set
                                // is used only in the other branches.
                                Set<String> news_read_set = new HashSet<String>(news_read);
                                newsCardAdapter = new NewNewsCardAdapter(new ArrayList<GetNewsArticlesQuery.New>(), news_read_set);
                                news_recyclerView.setAdapter(newsCardAdapter);
                                // The adapter is attached before the count query starts, so the
                                // later addItems and addLoading calls in doApiCall always find a
                                // non-null adapter.
                                getNewsCount();


                            } else {
                                // A missing document still yields a usable feed. handleError only
                                // shows a toast when online, but when offline it opens the error
                                // screen and finishes this activity before the feed loads.
                                handleError();
                                System.out.println("######################" + "e.getMessage()");
                                news_progress.setVisibility(View.GONE);
                                newsCardAdapter = new NewNewsCardAdapter(new ArrayList<GetNewsArticlesQuery.New>(), news_read_set);
                                news_recyclerView.setAdapter(newsCardAdapter);
                                getNewsCount();
                            }


                        }
                    }
                })

                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        System.out.println("######################" + e.getMessage());
                        // When the fetch fails, this runs independently of the complete listener
                        // and still builds the feed with the empty read set.
                        newsCardAdapter = new NewNewsCardAdapter(new ArrayList<GetNewsArticlesQuery.New>(), news_read_set);
                        news_recyclerView.setAdapter(newsCardAdapter);
                        getNewsCount();

                    }
                });
    }

    /**
     * Loads page currentPage (ten items at offset (currentPage - 1) * 10) and appends it to the
     * adapter. It manages the loading footer and the last-page flag, and when setNotification is
     * true it records the newest article's time.
     */
    private void doApiCall(final boolean setNotification) {

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);
                ApolloCall<GetNewsArticlesQuery.Data> Feedquery = apolloClient.query(
                        GetNewsArticlesQuery.builder()
                                .offset(((currentPage - 1)) * 10)
                                .limit(10)
                                .is_pro(pro_feild)
                                .myUserID(hasuraID)
                                .lang(lang_set)
                                .build());
                Feedquery.enqueue(new ApolloCall.Callback<GetNewsArticlesQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<GetNewsArticlesQuery.Data> response) {

                        // For pages after the first, the previous response added a loading footer,
                        // and it is removed before the new items arrive. Page 1 only has to hide
                        // the full-screen spinner.
                        if (currentPage != 1) {
                            runOnUiThread(newsCardAdapter::removeLoading);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    news_progress.setVisibility(View.GONE);
                                    isaProgressGone = true;
                                }
                            });
                        }

                        if (response.getData() != null) {
                            List<GetNewsArticlesQuery.New> items = response.getData().news;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // addItems runs inside a posted Runnable, while the addLoading
                                    // call below is posted separately afterwards. Both go through
                                    // the same UI-thread queue, so the footer lands after the
                                    // items.
                                    newsCardAdapter.addItems(items);

                                    // The first item's created_on is parsed and stored in
                                    // milliseconds under hasuraID + "LAST_NEWS_READ", and the
                                    // new-news alert flag is cleared. Any failure, such as an
                                    // empty page where get(0) throws or an unparsable date, is
                                    // swallowed and leaves the stored values unchanged.
                                    if (setNotification) {
                                        try {
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                                            Date date = dateFormat.parse(items.get(0).created_on.toString());
                                            SharedPreferences.Editor editor = (getSharedPreferences(getString(R.string.news_pref_name), Context.MODE_PRIVATE)).edit();
                                            editor.putBoolean(getString(R.string.new_news_alert), false);
                                            editor.putLong(hasuraID + "LAST_NEWS_READ", date.getTime());
                                            editor.apply();

                                        } catch (Exception e) {

                                        }

                                    }


                                }
                            });
                        }
                        // Example: with totalPage 3, pages 1 and 2 add a footer and page 3 sets
                        // isLastPage, which stops further scroll requests. With totalPage 0, page
                        // 1 is the last page.
                        if (currentPage < totalPage) {
                            runOnUiThread(newsCardAdapter::addLoading);
                        } else {
                            isLastPage = true;
                        }

                        // Reset on every response or failure, so scrolling can request the next
                        // page.
                        isLoading = false;


                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d("##GetNewsHasura", "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On page 1 the user has no list yet, so the error path runs. On
                                // later pages the footer is removed and currentPage is moved back,
                                // so the next scroll asks for the same page again. For example, a
                                // failed page 4 resets currentPage to 3, and the next scroll
                                // increments it to 4 again.
                                if (currentPage == 1) {
                                    news_progress.setVisibility(View.GONE);
                                    isaProgressGone = true;
                                    handleError();
                                } else {
                                    newsCardAdapter.removeLoading();
                                    currentPage--;
                                }
                                isLoading = false;
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // A child screen that returns RESULT_OK with a non-empty NEWS_ID gets that card refreshed.
        // ITEM_POSITION defaults to 0 when absent.
        if (requestCode == SocialUtils.REQUEST_FOR_POST_REFRESH_CODE && responseCode == RESULT_OK) {
            String newsID = intent.getStringExtra("NEWS_ID");
            if (newsID != null && !newsID.isEmpty()) {
                System.out.println("######################### requesting REFECTHINGNEWS");
                refetchNews(newsID, intent.getIntExtra("ITEM_POSITION", 0));
            }

        }
    }


    /**
     * Queries one article by id and swaps it into the adapter at position. The swap happens only
     * if the activity is at least RESUMED and the card at that position still has the same
     * news_id, so a shifted or reloaded list is not overwritten with the wrong card.
     */
    public void refetchNews(String newsID, int position) {
        System.out.println("######################### REFECTHINGPOST");
        // This re-reads the Hasura id from preferences into a local that shadows the field.
        String hasuraID = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).getString(getString(R.string.hasura_uid_shared_key), "");


        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(token);
                ApolloCall<RefetchNewsArticlesQuery.Data> Feedquery = apolloClient.query(
                        RefetchNewsArticlesQuery.builder()
                                .myUserID(hasuraID)
                                .newsID(newsID)
                                .build());
                Feedquery.enqueue(new ApolloCall.Callback<RefetchNewsArticlesQuery.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<RefetchNewsArticlesQuery.Data> response) {
                        Log.d("hasura refetch post", "Hasura Response: " + response);

                        // An empty result leaves the card as it is.
                        if (response.getData().news().isEmpty()) {
                            return;
                        }
                        final RefetchNewsArticlesQuery.New item = response.getData().news().get(0);


                        Log.d("hasura refetch post", "Hasura Response posts: " + response.getData().news().get(0));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    try {
                                        if (item.news_id.equals(newsCardAdapter.getItem(position).news_id)) {
                                            System.out.println("######################### REPLACING NEWS");
                                            // The refetch query's result class differs from the
                                            // adapter's item class. Serialising to JSON and
                                            // reading it back copies the values across by matching
                                            // field names, and any field without a match is left
                                            // unset.
                                            Gson gson = new Gson();
                                            String json = gson.toJson(item); // serializes target to Json
                                            GetNewsArticlesQuery.New NewNewspost = gson.fromJson(json, GetNewsArticlesQuery.New.class);
                                            newsCardAdapter.replaceItem(NewNewspost, position);

                                        }

                                    } catch (Exception e) {
                                        Log.d(" refetch exception", e.toString());

                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d("hasura refetch post", "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Lists articles straight from the Firestore "news-v2" collection rather than the GraphQL
     * backend. It filters by language, Android, pro or non-pro visibility and public, orders by
     * "updated" newest first, and shows all matches at once through NewsCardAdpater.
     */
    private void showNews() {

        String userUID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        db.collection("users").document(userUID)
                .collection("notifications").document("news")
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();

                            if (document.exists()) {
                                List news_read = (List) document.get("read");
                                final Set<String> news_read_set = new HashSet<String>(news_read);
                                final RecyclerView rv = findViewById(R.id.news_recycler_view);


                                // Firestore equality filters are expressed as dotted field paths,
                                // and the subscription flag picks which nested boolean must be
                                // true.
                                String proField = "filter.pro.notsubscribed";
                                Boolean pro = getSharedPreferences(getString(R.string.pref_name),
                                        Context.MODE_PRIVATE)
                                        .getBoolean(getString(R.string.pro_sub_active_shared_key),
                                                false);

                                if (pro) {
                                    proField = "filter.pro.subscribed";
                                }


                                db.collection("news-v2")
                                        .whereEqualTo("lang", lang_set)
                                        .whereEqualTo("filter.os.android", true)
                                        .whereEqualTo(proField, true)
                                        .whereEqualTo("filter.public", true)
                                        .orderBy("updated", Query.Direction.DESCENDING)
                                        .get()
                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                            @Override
                                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                if (task.isSuccessful()) {
                                                    List<DocumentSnapshot> list = task.getResult().getDocuments();
                                                    NewsCardAdpater rvadapter = new NewsCardAdpater(
                                                            list, news_read_set
                                                    );

                                                    // An empty result shows the "no news in language"
                                                    // text, but the adapter is still installed.
                                                    if (list.size() < 1) {
                                                        ((TextView) findViewById(R.id.no_news_in_lang)).setVisibility(View.VISIBLE);
                                                    }
                                                    LinearLayoutManager llm = new LinearLayoutManager(NewsActivity.this, LinearLayoutManager.VERTICAL, false);
                                                    rv.setLayoutManager(llm);
                                                    rv.setAdapter(rvadapter);
                                                    //Remove blue dot
                                                    SharedPreferences.Editor editor = (getSharedPreferences(getString(R.string.news_pref_name), Context.MODE_PRIVATE)).edit();
                                                    editor.putBoolean(getString(R.string.new_news_alert), false);
                                                    try {
                                                        // This branch stores the first document's "updated"
                                                        // time in seconds under the Firebase uid +
                                                        // "LAST_NEWS_READ". doApiCall instead stores
                                                        // milliseconds under the Hasura id. If the list is
                                                        // empty or the field is not a Timestamp, the put is
                                                        // skipped.
                                                        editor.putLong(userUID + "LAST_NEWS_READ", ((Timestamp) list.get(0).getData().get("updated")).getSeconds());

                                                    } catch (Exception e) {

                                                    }
                                                    editor.apply();
                                                    // Hides the action view on the drawer's news item
                                                    // after the alert flag is cleared.
                                                    nav_view.getMenu().findItem(R.id.side_news).getActionView().setVisibility(View.GONE);
                                                    news_progress.setVisibility(View.GONE);

                                                }


                                            }

                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                System.out.println("######################" + e.getMessage());
                                                news_progress.setVisibility(View.GONE);
                                                handleError();
                                            }
                                        });


                            } else {
                                handleError();
                                System.out.println("######################" + "e.getMessage()");
                                news_progress.setVisibility(View.GONE);

                            }


                        }
                    }
                })

                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        System.out.println("######################" + e.getMessage());
                        news_progress.setVisibility(View.GONE);
                        handleError();
                    }
                });
    }


    /**
     * Returns true only when an active network exists and reports connected. getActiveNetworkInfo
     * returns null when there is no default network, and that counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isAvailable = false;

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Network is present and connected
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Opens the error screen with the connection-error type. This activity is then finished so
     * that Back does not return to an empty feed.
     */
    private void networkError() {
        Intent intent = new Intent(NewsActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Distinguishes a lost connection, which replaces the screen, from any other failure, which
     * only shows a short toast and keeps the screen.
     */
    private void handleError() {
        if (!isNetworkAvailable()) {
            networkError();

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the drawer item at index 6 as checked each time the screen returns to the
        // foreground, and refreshes the alert indicators in case they changed elsewhere.
        nav_view.getMenu().getItem(6).setChecked(true);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, findViewById(R.id.top_point_icon), findViewById(R.id.top_discover_icon));
    }


    /**
     * Delegates drawer navigation to Utils, and returning true shows the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        Utils.navigationListener(this, menuItem, drawer);
        return true;
    }
}
