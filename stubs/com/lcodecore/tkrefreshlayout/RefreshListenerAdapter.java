/*
 * Small working replacement of TwinklingRefreshLayout's listener: override onRefresh and/or
 * onLoadMore; the layout calls them when a refresh or a load-more starts.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
