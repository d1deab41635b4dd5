/*
 * Runs an onboarding pager. It reads a TYPE extra, gives it to OnBoardNewAdapter to supply the
 * pages, and builds a row of dot indicators that follows the selected page. onCreate must find
 * both views and set type before calling setAdapter. setAdapter wires the page listener, then
 * creates one dot per adapter page.
 */
package com.welmefen.app;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welmefen.app.adapter.OnBoardNewAdapter;

public class OnBoardNewActivity extends AppCompatActivity {
    int previous_pos = 0;
    private int dotsCount;
    private ImageView[] dots;
    private OnBoardNewAdapter mAdapter;
    private ViewPager onboard_pager;
    private LinearLayout pager_indicator;
    /**
     * Passed to the adapter; stays "intro" when no TYPE extra is supplied.
     */
    String type = "intro";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkLanguageSelected(OnBoardNewActivity.this);
        setContentView(R.layout.activity_on_board_new);

        onboard_pager = (ViewPager) findViewById(R.id.pager_introduction);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        // getExtras returns null when the intent has no extras, so the exception is caught and
        // type falls back to "intro".
        try {
            type = getIntent().getExtras().getString("TYPE", "intro");
        }catch (Exception e){
            type = "intro";
        }


        setAdapter();
    }

    public void setAdapter() {

        mAdapter = new OnBoardNewAdapter(this, type);
        onboard_pager.setAdapter(mAdapter);
        onboard_pager.setCurrentItem(0);
        onboard_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Resets every dot before highlighting the selected one, so only one dot is ever
                // marked selected.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(OnBoardNewActivity.this, R.drawable.non_selected_item_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(OnBoardNewActivity.this, R.drawable.selected_item_dot));
                // Stores the selected page plus one, so page 0 gives 1.
                previous_pos = position + 1;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        setUiPageViewController();
    }

    private void setUiPageViewController() {

        // One dot per page, so dots[position] in the listener stays within bounds for every page
        // the pager can select.
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, giving 20 px on each side of every dot.
            params.setMargins(20, 0, 20, 0);
            pager_indicator.addView(dots[i], params);
        }

        // Marks the first page as selected at startup; this needs at least one page, or dots[0]
        // throws.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));
    }
}
