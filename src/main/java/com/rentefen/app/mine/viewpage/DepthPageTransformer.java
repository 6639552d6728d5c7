package com.rentefen.app.mine.viewpage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 设置viewpager 切换时的缩放与透明度效果
 *
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * Pages one page width or more from centre rest at 70% height and 90% opacity. Only height
     * shrinks; width is never scaled.
     */
    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.9f;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    // 每次滑动改变窗口时被调用，用于动画更改，参数view为当前滚动到的View，position为该View滚动的位置
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position == 0) { // [0]
            view.setScaleY(1);
            view.setAlpha(1.0f);
        } else if (position <= 1) {
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = MIN_SCALE +(1-MIN_SCALE) * (1- Math.abs(position));
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));

            view.setScaleY( scaleFactor);
            view.setAlpha(alphaFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
