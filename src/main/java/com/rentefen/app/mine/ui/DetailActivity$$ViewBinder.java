/*
 * Binds DetailActivity's title, refresh layout, list and empty view by id, and clears them on
 * unbind. bind finds each id under source, casts the view to the field's type and assigns it,
 * failing on a missing id or a wrong widget class. unbind nulls the same four fields.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DetailActivity$$ViewBinder<T extends DetailActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
    target.tv_title = ((TextView)finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'"));
    // The refresh layout and the list use the ids swipeRefreshLayout and hot_book_list, so the
    // layout DetailActivity inflates must contain views with these ids.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = ((TwinklingRefreshLayout)finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"));
    view = finder.findRequiredView(source, R.id.hot_book_list, "field 'mRecyclerView'");
    target.mRecyclerView = ((RecyclerView)finder.castView(view, R.id.hot_book_list, "field 'mRecyclerView'"));
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmpty'");
    target.mEmpty = ((LinearLayout)finder.castView(view, R.id.empty_layout, "field 'mEmpty'"));
  }
  @Override
  public void unbind(T target)
  {
    target.tv_title = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
  }
}
