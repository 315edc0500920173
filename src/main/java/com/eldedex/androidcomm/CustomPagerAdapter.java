/*
 * Feeds a ViewPager with prebuilt page views from a list supplied by the caller. A page's view is
 * added to the pager when it is needed and removed when the pager discards it. The view itself is
 * the page key, which isViewFromObject compares by identity.
 */
package com.eldedex.androidcomm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager 适配器，每页为列表中的一个 View。
 */
public class CustomPagerAdapter extends PagerAdapter {
    private List<View> mListViews;

    /**
     * The list is kept, not copied, so later changes to it need notifyDataSetChanged.
     */
    public CustomPagerAdapter(List<View> listViews) {
        this.mListViews = listViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A page view can only have one parent.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in the list and is re-added by the next instantiateItem
        // for that position.
        container.removeView((View) object);
    }
}
