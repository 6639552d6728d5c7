/*
 * ViewPager that turns off child clipping and padding clipping in both constructors, so
 * neighbouring pages can draw outside their bounds.
 */
package com.rentefen.app.mine.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 画廊式 ViewPager：不裁剪子页，左右相邻的页面露出在当前页两侧
 * （两侧留白由布局里的 layout_margin 给出，父布局需 clipChildren="false"）
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
        init();
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this after super, so the flags hold for views made in code and for
     * views inflated from XML.
     */
    private void init() {
        setClipChildren(false);
        setClipToPadding(false);
    }
}
