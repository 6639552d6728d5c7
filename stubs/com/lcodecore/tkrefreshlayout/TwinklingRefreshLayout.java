/*
 * Small working replacement of TwinklingRefreshLayout: a FrameLayout around a list that fires a
 * refresh (pull the list down at its top, or startRefresh()) and a load-more (pull it up at its
 * bottom, scroll the list to its end with auto load-more on, or startLoadMore()), shows a
 * header / footer progress while they run, and hides them on finishRefreshing() /
 * finishLoadmore(). Only one of the two runs at a time. Members the app calls, plus
 * startRefresh() and startLoadMore().
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView mHeaderView;
    private final ProgressBar mFooterView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mAutoLoadMore = false;
    private boolean mFloatRefresh = false;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private int mDragDirection; // 1 下拉, -1 上拉, 0 无

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 80 * getResources().getDisplayMetrics().density;
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        mFooterView = new ProgressBar(context);
        mFooterView.setIndeterminate(true);
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setHeaderView(new ProgressLayout(context));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** 设置头部（替换原来的头部） */
    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) {
            return;
        }
        if (mHeaderView != null) {
            removeView(mHeaderView.getView());
        }
        mHeaderView = headerView;
        View view = headerView.getView();
        view.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** 头部浮在列表之上（此处头部总是浮在列表之上，记下即可） */
    public void setFloatRefresh(boolean floatRefresh) {
        mFloatRefresh = floatRefresh;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** 列表滑到底时自动加载更多 */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** 开始刷新：显示头部并回调 onRefresh */
    public void startRefresh() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        View header = mHeaderView.getView();
        header.setVisibility(VISIBLE);
        header.bringToFront();
        mHeaderView.startAnim();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /** 开始加载更多：显示底部并回调 onLoadMore（关闭加载更多时不做任何事） */
    public void startLoadMore() {
        if (!mEnableLoadmore || mRefreshing || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.bringToFront();
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /**
     * Hides the header at once with no closing animation, whereas the library animates its header
     * back out of sight.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        mHeaderView.reset();
        mHeaderView.getView().setVisibility(GONE);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        mFooterView.setVisibility(GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /** 列表内容滚到底时自动加载更多（任何一种可滚动的内容，如 ScrollView） */
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContentView();
            if (mAutoLoadMore && content != null
                    && !content.canScrollVertically(1) && content.canScrollVertically(-1)) {
                startLoadMore();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    /** 列表内容（第一个不是头部、底部的子控件） */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooterView && (mHeaderView == null || child != mHeaderView.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoadingMore) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                View content = getContentView();
                if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
                    mDragDirection = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadmore && (content == null || !content.canScrollVertically(1))) {
                    mDragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The list is never shifted down here; the header just appears on top of it and
                // grows with the pull, whereas the library by default moves the content down with
                // the finger unless float refresh is on.
                if (mDragDirection == 1 && dy > 0) {
                    View header = mHeaderView.getView();
                    header.setVisibility(VISIBLE);
                    header.bringToFront();
                    mHeaderView.onPullingDown(dy / mTriggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragDirection == 1) {
                    if (dy >= mTriggerDistance) {
                        startRefresh();
                    } else if (!mRefreshing) {
                        finishRefreshing();
                    }
                } else if (mDragDirection == -1 && -dy >= mTriggerDistance) {
                    // Nothing is shown while pulling up; the footer appears only after release
                    // past the trigger distance, whereas the library shows its bottom view during
                    // the pull.
                    startLoadMore();
                }
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection == 1 && !mRefreshing) {
                    finishRefreshing();
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
