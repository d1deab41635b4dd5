/*
 * Backs a tabbed ViewPager with two parallel lists that addFragment grows together, so position n
 * yields the nth fragment from getItem and the nth title from getPageTitle.
 */
package com.welmefen.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages behind the map screen's tabs, one fragment per tab with its title, in the order added.
 */
public class ResultsTabAdapter extends FragmentPagerAdapter {

    /**
     * Only addFragment adds to either list, which keeps them the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ResultsTabAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
