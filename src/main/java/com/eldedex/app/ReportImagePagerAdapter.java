/*
 * Pager adapter for a full-screen image viewer. Each page inflates a zoomable, rotatable PhotoView
 * and loads its image with Glide. The image comes from the byte array at the same index when one
 * exists and is non-empty. Otherwise it loads from the URL, with a ring progress bar fed by
 * ProgressInterceptor. Tapping an image sets RESULT_OK and finishes the hosting activity.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.eldedex.R;
import com.eldedex.androidcomm.glidehelper.ProgressInterceptor;
import com.eldedex.androidcomm.glidehelper.ProgressListener;
import com.eldedex.ui.RingProgressBar;
import com.eldedex.ui.photoView.PhotoView;

import java.util.ArrayList;
import java.util.Vector;

class ReportImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> url;
    private RequestManager requestManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Indexed in parallel with url. It may be shorter than url or hold null or empty entries, and
     * each of those positions falls back to the URL.
     */
    private Vector<byte[]> img_byte;


    ReportImagePagerAdapter(Context context, Vector<byte[]> image_byte, ArrayList<String> img_url, RequestManager requestManager) {
        this.img_byte = image_byte;
        this.url = img_url;
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.requestManager = requestManager;
    }

    @Override
    public int getCount() {
        // The page count follows the URL list alone, so url must cover every page even when bytes
        // exist.
        return url.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Not attached here, because the view is added to the container at the end of this method.
        View itemView = mLayoutInflater.inflate(R.layout.view_details_image, view, false);
        final RingProgressBar progressBar = itemView.findViewById(R.id.progress);
        final PhotoView photoView = itemView.findViewById(R.id.details_image);
        photoView.enable();
        photoView.setMaxScale(2.5f);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enableRotate();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler casts the context, so this adapter must be built with an
                // Activity.
                Activity activity = (Activity) mContext;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });

        // Memory and disk caching are both off, so every page instantiation decodes or downloads
        // again. Size is capped at 1080x2048 and fade animation is off.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(1080, 2048)
                .dontAnimate();


        // A position past the end of the byte vector loads from the URL. For example, with 3 byte
        // entries and 5 URLs, positions 3 and 4 take this branch.
        if(img_byte.size() < position + 1){//無圖片byte,由url載入
            // The listener is keyed by the URL string. Progress is posted to the UI thread because
            // it updates a view.
            ProgressInterceptor.addListener(url.get(position), new ProgressListener() {
                @Override
                public void onProgress(final int progress) {
                    final Activity activity = (Activity) mContext;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                        }
                    });
                }
            });
            // A custom target shows the progress bar when loading starts and hides it once the
            // drawable is set.
            requestManager.load(url.get(position)).apply(options).into(new ImageViewTarget<Drawable>(photoView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void setResource(Drawable resource) {
                    photoView.setImageDrawable(resource);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }else {
            // Only non-null, non-empty bytes are loaded directly, and this path does not touch the
            // progress bar.
            if(img_byte.get(position) != null && img_byte.get(position).length > 0){//取圖片byte
                requestManager.load(img_byte.get(position)).apply(options).into(photoView);
            }else {
                // A null or empty byte entry falls back to the same URL load as the branch above.
                ProgressInterceptor.addListener(url.get(position), new ProgressListener() {
                    @Override
                    public void onProgress(final int progress) {
                        final Activity activity = (Activity) mContext;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                            }
                        });
                    }
                });
                requestManager.load(url.get(position)).apply(options).into(new ImageViewTarget<Drawable>(photoView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void setResource(Drawable resource) {
                        photoView.setImageDrawable(resource);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
        // The page must be added to the container here; destroyItem removes the same view.
        view.addView(itemView);
        return itemView;
    }

}
