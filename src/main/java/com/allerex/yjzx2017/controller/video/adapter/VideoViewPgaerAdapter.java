package com.allerex.yjzx2017.controller.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment pages of the media chooser (album / camera or recorder), without titles.
 */
public class VideoViewPgaerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public VideoViewPgaerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
