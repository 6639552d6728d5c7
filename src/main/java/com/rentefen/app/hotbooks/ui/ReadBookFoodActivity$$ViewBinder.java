package com.rentefen.app.hotbooks.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class ReadBookFoodActivity$$ViewBinder<T extends ReadBookFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view = (View) finder.findRequiredView(source, R.id.rcv_read_food, "field 'mRcvReadFood'");
      target.mRcvReadFood = (RecyclerView) finder.castView(view, R.id.rcv_read_food, "field 'mRcvReadFood'");
      View view1 = (View) finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mTvTitle'");
      target.mTvTitle = (TextView) finder.castView(view1, R.id.toolbar_title_tv, "field 'mTvTitle'");
      View view2 = (View) finder.findRequiredView(source, R.id.activity_empty, "field 'mLlEmpty'");
      target.mLlEmpty = (LinearLayout) finder.castView(view2, R.id.activity_empty, "field 'mLlEmpty'");
      View view3 = (View) finder.findRequiredView(source, R.id.activity_tv_empty, "field 'mTvEmpty'");
      target.mTvEmpty = (TextView) finder.castView(view3, R.id.activity_tv_empty, "field 'mTvEmpty'");
  }

  @Override
  public void unbind(T target) {
      // Clears every bound view reference. The fields are null after unbinding.
      target.mRcvReadFood = null;
      target.mTvTitle = null;
      target.mLlEmpty = null;
      target.mTvEmpty = null;
  }
}
