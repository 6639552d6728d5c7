/*
 * Connects MessageActivity's view fields to views in its layout. bind looks up each of four ids
 * through the finder, casts the found view to the field's type and stores it on the target. unbind
 * sets the same four fields back to null.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // field name is what its error reports. castView does the same when the view has the wrong
        // type.
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (TwinklingRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.hot_book_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.hot_book_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmpty'");
        target.mEmpty = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'mEmpty'");
    }

    @Override
    public void unbind(T target)
    {
        // After unbind the activity no longer holds these views, so any later use of the fields
        // sees null.
        target.tv_title = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmpty = null;
    }
}
