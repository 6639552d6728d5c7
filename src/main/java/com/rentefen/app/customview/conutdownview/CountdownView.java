/*
 * Shows the time left until an end instant as HH:MM:SS, with a day count in front once a full day
 * or more remains. start fixes the end time on the elapsedRealtime clock. Each run of mTick
 * recomputes the remainder from that clock, shows it and reposts itself until nothing is left,
 * then shows zeros. stop and detaching both drop the pending tick, but only stop clears mRunning,
 * so reattaching resumes a countdown that is still running.
 */
package com.rentefen.app.customview.conutdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：显示剩余的 时:分:秒（超过一天时前面加天数），每秒刷新
 */
public class CountdownView extends TextView {

    private static final long INTERVAL = 1000;

    /** 倒计时结束的时刻（SystemClock.elapsedRealtime），未开始为0 */
    private long mEndTime = 0;
    private boolean mRunning = false;

    /**
     * Runs on the view's own message queue through postDelayed, so it only fires while the view
     * can post.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                allShowZero();
                return;
            }
            showTime(left);
            // 对齐到下一整秒
            long delay = left % INTERVAL;
            // With 2,300 ms left the next tick comes after 300 ms, exactly when the shown value
            // drops from 3 to 2 seconds; an exact multiple of a second waits a full INTERVAL.
            postDelayed(this, delay == 0 ? INTERVAL : delay);
        }
    };

    public CountdownView(Context context) {
        super(context);
        allShowZero();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allShowZero();
    }

    /**
     * 从millisecond毫秒开始倒数
     */
    public void start(long millisecond) {
        // Cancels any earlier loop so two never run at once.
        removeCallbacks(mTick);
        if (millisecond <= 0) {
            mRunning = false;
            allShowZero();
            return;
        }
        // An absolute end time keeps the display right even when ticks arrive late or are skipped
        // while detached.
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRunning = true;
        showTime(millisecond);
        long delay = millisecond % INTERVAL;
        postDelayed(mTick, delay == 0 ? INTERVAL : delay);
    }

    /**
     * 停止倒计时，保留当前显示
     */
    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    /**
     * 全部显示为0
     */
    public void allShowZero() {
        setText("00:00:00");
    }

    private void showTime(long millisecond) {
        // 不足一秒按一秒显示
        long totalSeconds = (millisecond + INTERVAL - 1) / INTERVAL;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (days > 0) {
            setText(String.format(Locale.CHINA, "%d天%02d:%02d:%02d", days, hours, minutes, seconds));
        } else {
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps an already queued tick from running twice.
        if (mRunning) {
            removeCallbacks(mTick);
            post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }
}
