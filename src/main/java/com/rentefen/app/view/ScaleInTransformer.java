/*
 * ViewPager page transformer that scales each page about its centre according to its distance from
 * the current position.
 */
package com.rentefen.app.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager切换效果：当前页原大小，两边的页缩小
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        // 离中间越远缩得越小，屏幕外的页按最小比例
        float offset = Math.min(Math.abs(position), 1f);
        // Position 0.5 gives 1 - 0.15 × 0.5 = 0.925; a position of 1 or beyond gives 0.85.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
