/*
 * Gives CustomThemeActivity's pager its three editing pages, with a new fragment for each position
 * the pager asks for. Each tab label is looked up from a string resource through the stored
 * context, so the labels follow the device language.
 */
package com.lantavel.ios.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantavel.ios.R;
import com.lantavel.ios.ui.fragment.BackgroundCustomFragment;
import com.lantavel.ios.ui.fragment.ButtonCustomFragment;
import com.lantavel.ios.ui.fragment.TextCustomFragment;

/**
 * CustomThemeActivity's pages: Background, Button and Text. Each page broadcasts its choices to
 * the activity, which applies them to the preview.
 */
public class VPCustomThemeAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * These are resource ids, not text. getPageTitle looks them up, and their count is getCount,
     * so adding a page means adding an id here and a case in getItem.
     */
    private int[] titles = {R.string.title_background, R.string.title_button, R.string.title_text};

    public VPCustomThemeAdapter(FragmentManager fm, Context context) {
        // Pages that are not on screen are started but never resumed, so only the visible editing
        // page is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BackgroundCustomFragment();
            case 1:
                return new ButtonCustomFragment();
            // Position 2, and any higher one, which getCount rules out.
            default:
                return new TextCustomFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titles[position]);
    }
}
