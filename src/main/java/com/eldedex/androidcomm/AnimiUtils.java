/*
 * Plays a short pop-in on an image view over 200 ms. The view scales from 0.1 up to a factor taken
 * from the request code while fading from transparent to opaque. The last view animated is kept in
 * a static field so that stopAnimation can clear it later. Because the state is static, only one
 * view is tracked at a time, and each new start replaces it.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimiUtils {
    //在整个动画过程中，初始化各实例
    private static ScaleAnimation mScaleAnimation = null;//缩放动画
    private static AlphaAnimation mAlphaAnimation = null;//透明度动画
    private static AnimationSet localAnimationSet = null;//动画集
    private static float currVoiceEffect = 0;//声音大小
    private static ImageView animiView = null;

    public static void startAnimation(Context context, int requestCode, ImageView animivoice) {
        animiView = animivoice;
        // The view is made visible before animating, so the pop-in shows even if it was hidden,
        // and it stays visible after the animation ends.
        animivoice.setVisibility(View.VISIBLE);

        // The target scale is requestCode % 10, so only the last decimal digit counts. For
        // example, 23 gives 3.0 and 10 gives 0.0, so the view shrinks away. Java's % keeps the
        // sign, so -3 gives -3.0, which mirrors the view.
        Integer seed = Integer.valueOf(requestCode);
        seed = seed % 10;

        currVoiceEffect = Float.valueOf(seed);
        //创建缩放动画（从0.1倍缩放到声音大小对应的倍数，x轴居中（中心），y轴居中)

        mScaleAnimation = new ScaleAnimation(0.1f, currVoiceEffect,
                0.1f, currVoiceEffect,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //创建透明动画
        mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        //设置重复次数（0表示不重复，只播放一次）
        mScaleAnimation.setRepeatCount(0);
        //创建动画集(true表示共用动画集的插入器)
        localAnimationSet = new AnimationSet(true);
        //将缩放动画添加到集
        localAnimationSet.addAnimation(mScaleAnimation);
        //将透明动画添加到集
        localAnimationSet.addAnimation(mAlphaAnimation);
        //设置播放动画的时间（毫秒）
        localAnimationSet.setDuration(200);
        //启用填充设置
        localAnimationSet.setFillEnabled(true);
        //动画开始前，保持状态
        localAnimationSet.setFillBefore(true);

        //设置插入器（加速再减速）
        localAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animiView.setAnimation(localAnimationSet);

        animiView.startAnimation(localAnimationSet);
    }

    /**
     * This clears only the view last passed to startAnimation and does nothing before the first
     * start. It does not undo the visibility set at start.
     */
    public static void stopAnimation() {
        if (animiView != null) {
            animiView.clearAnimation();
        }
    }
}
