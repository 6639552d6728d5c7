/*
 * A vertical linear layout manager that refuses vertical scrolling. A RecyclerView that uses it
 * leaves vertical drags to an enclosing scroll container.
 */
package com.rentefen.app.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不能自己滚动的竖向列表管理器，列表放在ScrollView里时由外层滚动
 */
public class LinearLayoutManagerScroll extends LinearLayoutManager {

    public LinearLayoutManagerScroll(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
