/*
 * Pages a list of Fragments supplied by the caller. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page reaches RESUMED.
 */
package com.eldedex.androidcomm;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment 的 ViewPager 适配器。
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment object's identity. A different fragment instance at the
        // same position therefore gets a new id, and the pager builds a fresh page instead of
        // reusing the old one.
        return System.identityHashCode(mFragments.get(position));
    }

    //列表更换后 notifyDataSetChanged 会重新取得各页
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
