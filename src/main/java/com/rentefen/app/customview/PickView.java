/*
 * Draws a vertical wheel of strings, with the selected item in the middle row and its neighbours
 * shrinking and fading with distance. The user drags or taps to change the selection. Dragging
 * adds up a pixel offset in mMoveLen that shifts every row. Once the offset passes half a row, the
 * index moves one step and the offset is rebased by one row, so the drawing stays continuous. On
 * release the offset snaps back to zero and the listener receives the selected string; setData and
 * setOnSelectListener also notify at once.
 */
package com.rentefen.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动或点击上下的条目来选择，中间一行是选中项
 */
public class PickView extends View {

    /**
     * The view's height is divided into this many rows, with the selected row in the middle.
     */
    private static final int VISIBLE_ROWS = 3;

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private float mLastDownY;
    private float mDownY;
    private float mMoveLen = 0;
    private onSelectListener mSelectListener;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = sp(20);
        mMinTextSize = sp(14);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置选项，默认选中中间一项，并通知监听器
     */
    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // Starts in the middle, e.g. 5 items select index 2. An empty list gives 0, and
        // performSelect then reports nothing.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
        performSelect();
    }

    /**
     * 设置监听器时先通知当前显示的那一行
     */
    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
        // Reports the current item at once, so a new listener does not wait for a user gesture.
        performSelect();
    }

    private float rowHeight() {
        int h = getHeight();
        // Before layout the height is 0, so a row falls back to 2.4 times the largest text size,
        // e.g. 60 px text gives 144 px.
        return h > 0 ? h / (float) VISIBLE_ROWS : mMaxTextSize * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height that is not EXACTLY becomes three such rows, e.g. 60 px text gives 432 px. An
        // exact height is kept as given.
        int height = (int) (mMaxTextSize * 2.4f * VISIBLE_ROWS);
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            // This is the distance in pixels from the centre, e.g. selected 2, item 3, row 100 and
            // mMoveLen -30 give 70.
            float offset = (i - mCurrentSelected) * row + mMoveLen;
            float distance = Math.abs(offset) / row;
            // Items more than two rows away are skipped.
            if (distance > VISIBLE_ROWS / 2f + 0.5f) {
                continue;
            }
            // 离中间越远字越小越淡
            float scale = Math.max(0f, 1f - distance / 2f);
            // scale is 1 at the centre, 0.5 one row away and 0 two rows away, so the size runs
            // from mMaxTextSize down to mMinTextSize.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            // The alpha runs from 255 at the centre down to 90 at two rows away.
            mPaint.setColor(Color.argb((int) (90 + 165 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the midpoint of top and bottom centres the glyphs vertically on the
            // row's centre line.
            float baseline = centerY + offset - (fm.top + fm.bottom) / 2f;
            canvas.drawText(mDataList.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The loops below stop at the first and last items, so there the offset can grow
                // past half a row; e.g. with a row of 100 at index 0, a 70 px downward drag keeps
                // mMoveLen at 70 until release.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半行就换到相邻的一项
                while (mMoveLen > row / 2 && mCurrentSelected > 0) {
                    mMoveLen -= row;
                    mCurrentSelected--;
                }
                while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mMoveLen += row;
                    mCurrentSelected++;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int before = mCurrentSelected;
                // A total movement under a quarter row counts as a tap, e.g. under 25 px with 100
                // px rows. A drag that short cannot have changed the selection, since that needs
                // half a row.
                if (Math.abs(event.getY() - mDownY) < row / 4) {
                    // 点击：选中点到的那一行
                    int rows = Math.round((event.getY() - getHeight() / 2f) / row);
                    // A tap picks the row it landed on, counted from the centre and clamped to the
                    // list: at y 250 in a 300 px view with 100 px rows, round(1.0) is 1, so the
                    // next item is selected.
                    mCurrentSelected = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected + rows));
                }
                mMoveLen = 0;
                invalidate();
                performSelect();
                // performClick runs only when an ACTION_UP left the selection unchanged, such as a
                // tap on the middle row.
                if (before == mCurrentSelected && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            // The index is always in range here: setData resets it and every change is clamped to
            // the list bounds.
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
