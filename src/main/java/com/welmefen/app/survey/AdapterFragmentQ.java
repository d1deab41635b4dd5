/*
 * Serves the survey pager the fragments from the list by index, with the page count taken from the
 * list's current size on each call.
 */
package com.welmefen.app.survey;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The survey's pages: the given fragments, one page each, in list order.
 */
public class AdapterFragmentQ extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept as is, not copied, so changing it changes the pages once the pager
     * is told.
     */
    private ArrayList<Fragment> fragments;

    public AdapterFragmentQ(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
