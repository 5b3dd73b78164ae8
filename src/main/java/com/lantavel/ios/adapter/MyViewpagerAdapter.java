/*
 * Gives MainActivity's ViewPager its three main pages. A new fragment is made for each position
 * the pager asks for. The one titles array sets both the page count and the tab labels, so the two
 * always agree.
 */
package com.lantavel.ios.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantavel.ios.ui.fragment.AudioFragment;
import com.lantavel.ios.ui.fragment.EmojiFragment;
import com.lantavel.ios.ui.fragment.ThemeFragment;

/**
 * MainActivity's main pager: themes (page 0), my emoji (page 1) and key sounds (page 2). The
 * titles name the tabs.
 */
public class MyViewpagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"Themes", "My Emoji", "Sounds"};

    public MyViewpagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed. That is why EmojiFragment's onResume, which rereads
        // the saved files, runs each time its page is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ThemeFragment();
            case 1:
                return new EmojiFragment();
            // Position 2, and any higher one; getCount keeps the pager to positions 0 to 2.
            default:
                return new AudioFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
