/*
 * Hosts the full-screen image pager. It reads the URL list and start page from the intent, takes
 * the byte images from the shared SunCompData.reportImgbytes, and builds the adapter with a Glide
 * request manager tied to this activity. The back key returns RESULT_OK, just as an image tap
 * does. The adapter is detached when state is saved and reattached on the next onStart at the
 * saved page.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bumptech.glide.RequestManager;
import com.eldedex.R;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.ui.circleindicator.CircleIndicator;
import com.eldedex.ui.parallaxviewpager.ParallaxViewPager;

import java.util.ArrayList;
import java.util.Vector;

public class ReportImage_Activity extends BaseActivity{
    ParallaxViewPager viewpager;
    ReportImagePagerAdapter adapter;
    int currentPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the window may lay out beyond the screen decor, giving the images
        // the full display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.viewpager_image_details);
        Intent intent = getIntent();
        Vector<byte[]> vector = SunCompData.reportImgbytes;
        ArrayList<String> url = intent.getStringArrayListExtra("url");
        // Defaults to the first page when no position extra is sent.
        currentPosition = intent.getIntExtra("position", 0);
        RequestManager requestManager = GlideApp.with(this);

        adapter = new ReportImagePagerAdapter(this, vector, url, requestManager);
        viewpager = findViewById(R.id.viewPager);
        CircleIndicator indicator =  findViewById(R.id.circle_indicator);

        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentPosition);
        indicator.setViewPager(viewpager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reattaches only when onSaveInstanceState detached the adapter, then restores the page
        // recorded there.
        if (viewpager != null && viewpager.getAdapter() == null && adapter != null) {
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(currentPosition);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The back key ends the screen with RESULT_OK instead of the default cancelled result.
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        if (viewpager != null) {
            // The current page is recorded before detaching, because getCurrentItem is read while
            // the adapter is still set.
            currentPosition = viewpager.getCurrentItem();
            viewpager.setAdapter(null);
        }
        super.onSaveInstanceState(savedInstanceState);
    }
}
