/*
 * Small working replacement of TwinklingRefreshLayout's ProgressLayout header: a spinning
 * progress circle, tinted with the first colour given, shown while the list refreshes.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar mProgress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** 进度圈的颜色（取第一个颜色资源） */
    public void setColorSchemeResources(int... colorResIds) {
        // The library's ProgressLayout cycles through every colour given; this stub keeps only the
        // first and ignores the rest.
        if (colorResIds != null && colorResIds.length > 0) {
            int color = getResources().getColor(colorResIds[0]);
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction) {
        float f = Math.min(1f, fraction);
        setAlpha(f);
        setScaleX(f);
        setScaleY(f);
    }

    @Override
    public void startAnim() {
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void reset() {
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
    }
}
