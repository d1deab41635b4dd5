/*
 * Builds a fixed list of four pages from resources, feeds them to a ViewPager and keeps a row of
 * dot images in step with the page shown. onCreate applies the saved theme first, then wires up
 * the pager, the dots, the page listener and the button. The dots array is sized from the adapter
 * and read by both the listener and the button handler, so it must exist before either can run.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welmefen.app.adapter.OnBoard_Adapter;

import java.util.ArrayList;

/**
 * The introduction pager (OnBoard_Adapter): what the app does, page by page, with a dot per page.
 * Its button turns the page, and on the last page ends the introduction: started with FROM
 * "MainActivity" (the help screen) it just closes; otherwise, as a first run, it marks onboarding
 * done and opens the login screen.
 */
public class OnBoardingActivity extends AppCompatActivity {
    private ViewPager onboard_pager;
    private ImageView[] dots;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style named under CURRENT_THEME, defaulting to "AppTheme", is resolved by name and
        // applied before setContentView, so the layout inflates with that theme.
        SharedPreferences theme_pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = theme_pref.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_on_boarding);

        // Null when the extra is absent, which finishIntroduction treats as a first run.
        from = getIntent().getStringExtra("FROM");
        onboard_pager = findViewById(R.id.onboarding_pager);
        onboard_pager.setAdapter(new OnBoard_Adapter(this, loadData()));
        // Must follow setAdapter, because the number of dots comes from the adapter's count.
        setUiPageViewController((LinearLayout) findViewById(R.id.onboarding_dots));
        onboard_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });

        Button next = findViewById(R.id.onboarding_button);
        next.setOnClickListener(v -> {
            int current = onboard_pager.getCurrentItem();
            // dots.length equals the page count: with four pages, indices 0 to 2 advance and index
            // 3 ends the introduction.
            if (current < dots.length - 1) {
                onboard_pager.setCurrentItem(current + 1);
            } else {
                finishIntroduction();
            }
        });
    }

    /**
     * The pages in order. OnBoard_Adapter shows its GIF in place of the image on the fourth page.
     */
    private ArrayList<OnBoardItem> loadData() {
        int[] images = {R.drawable.new_on_boarding_1, R.drawable.logo_attractor_map, R.drawable.new_on_boarding_2, 0};
        int[] titles = {R.string.onboarding_title_0, R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3};
        int[] descriptions = {R.string.onboarding_desc_0, R.string.onboarding_desc_1, R.string.onboarding_desc_2, R.string.onboarding_desc_3};
        ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();
        // The three arrays must have equal length; the loop is bounded by titles, so a shorter
        // images or descriptions array would throw.
        for (int i = 0; i < titles.length; i++) {
            OnBoardItem item = new OnBoardItem();
            item.setImageID(images[i]);
            item.setTitle(getString(titles[i]));
            item.setDescription(getString(descriptions[i]));
            onBoardItems.add(item);
        }
        return onBoardItems;
    }

    private void setUiPageViewController(LinearLayout pager_indicator) {
        dots = new ImageView[onboard_pager.getAdapter().getCount()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, so the spacing varies with screen density.
            params.setMargins(20, 0, 20, 0);
            pager_indicator.addView(dots[i], params);
        }
        selectDot(0);
    }

    private void selectDot(int position) {
        // Every dot is reset, so exactly one shows the selected drawable.
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, i == position ? R.drawable.selected_item_dot : R.drawable.non_selected_item_dot));
        }
    }

    private void finishIntroduction() {
        // Only the first-run path stores the onboarding flag and opens login; the activity
        // finishes on both paths.
        if (!"MainActivity".equals(from)) {
            Utils.saveHasSeenBoradingPref(this, R.string.done_on_boarding_shared_key);
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
