/*
 * Connects OrdersActivity's tab strip, pager and toolbar title fields to its layout. bind looks up
 * the three ids through the Finder and fails when one is missing or has another view type. unbind
 * sets the three fields back to null, so the activity stops referencing its views.
 */
package com.rentefen.app.mine.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class OrdersActivity$$ViewBinder<T extends OrdersActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_orders_tab, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.my_orders_tab, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.my_orders_veiwpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.my_orders_veiwpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewpager = null;
        target.tv_title = null;
    }
}
