/*
 * Lays out RecyclerView items left to right in wrapped rows. onLayoutChildren binds and measures
 * every item and records its rectangle in content coordinates, then layoutAll places the attached
 * children shifted up by the scroll offset. Scrolling only clamps that offset and moves the
 * existing children, so no views are added or recycled while scrolling.
 */
package com.rentefen.app.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：条目从左到右排，一行放不下就换行，可竖向滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** 每个条目在整体内容里的位置 */
    private final List<Rect> mItemRects = new ArrayList<>();
    /**
     * Pixels the content is scrolled up, kept between 0 and maxScroll.
     */
    private int mScrollOffset = 0;
    private int mContentHeight = 0;

    public FlowLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mItemRects.clear();
        int itemCount = getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 本行放不下，换行
            if (x + w > right && x > left) {
                // A row wraps only when it already holds an item, so an item wider than the row
                // still sits alone at the left edge. With 300 px free and items 120 px wide, the
                // third item starts at 240; 240 + 120 > 300, so it moves to the next row.
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // The stored rectangle excludes the margins, which only widen the slot the item takes
            // in its row.
            mItemRects.add(new Rect(x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mContentHeight = y + lineHeight + getPaddingBottom();
        // Clamped again because the new content may be shorter than before.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScroll()));
        layoutAll();
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }

    private void layoutAll() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position < 0 || position >= mItemRects.size()) {
                continue;
            }
            Rect r = mItemRects.get(position);
            layoutDecorated(child, r.left, r.top - mScrollOffset, r.right, r.bottom - mScrollOffset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Offset 100, maxScroll 150 and dy 80 give target 150 and return 50 consumed, which tells
        // RecyclerView that the scroll reached the end.
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScroll()));
        int consumed = target - mScrollOffset;
        if (consumed != 0) {
            mScrollOffset = target;
            offsetChildrenVertical(-consumed);
        }
        return consumed;
    }
}
