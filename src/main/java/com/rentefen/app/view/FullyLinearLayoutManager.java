/*
 * Vertical LinearLayoutManager that never scrolls itself and measures through its layout, so the
 * list sizes to its rows inside a scrolling parent.
 */
package com.rentefen.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在ScrollView里的竖向列表管理器：不自己滚动，高度由内容撑开
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
