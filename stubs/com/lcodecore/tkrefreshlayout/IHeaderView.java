/*
 * Small working replacement of TwinklingRefreshLayout's header contract: the view shown at the
 * top of a TwinklingRefreshLayout while it is pulled down and while it refreshes.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    /** 头部的控件 */
    View getView();

    /** 下拉中，fraction 为下拉距离与触发距离之比 */
    void onPullingDown(float fraction);

    /** 开始刷新 */
    void startAnim();

    /** 刷新结束，回到初始状态 */
    void reset();
}
