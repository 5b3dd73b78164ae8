/*
 * Builds the getting-started pages for a pager that saves each page's state. Each position gets a
 * new IntroFragment holding that position's drawable id. The images array sets the page count and
 * order.
 */
package com.lantavel.ios.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantavel.ios.R;
import com.lantavel.ios.ui.fragment.IntroFragment;

/**
 * The three pages of MainActivity's getting-started pager. MainActivity's dot tabs expect
 * exactly three.
 */
public class ListStateViewPagerAdapter extends FragmentStatePagerAdapter {
    private int[] images = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3};

    public ListStateViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to 2, since getCount is the array length. The id goes into the
        // fragment's arguments, so a recreated page keeps its picture.
        return IntroFragment.newInstance(images[position]);
    }

    @Override
    public int getCount() {
        return images.length;
    }
}
