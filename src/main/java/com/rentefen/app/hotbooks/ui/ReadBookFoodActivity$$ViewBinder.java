/*
 * Wires ReadBookFoodActivity's four view fields (list, title, empty container and empty text):
 * bind looks up each id in the source, casts the view to the field's type and assigns it to the
 * target, and unbind sets the same four fields to null.
 */
package com.rentefen.app.hotbooks.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class ReadBookFoodActivity$$ViewBinder<T extends ReadBookFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
      // A missing id makes the required lookup fail, naming the quoted field.
      View view = finder.findRequiredView(source, R.id.rcv_read_food, "field 'mRcvReadFood'");
      target.mRcvReadFood = finder.castView(view, R.id.rcv_read_food, "field 'mRcvReadFood'");
      View view1 = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'mTvTitle'");
      target.mTvTitle = finder.castView(view1, R.id.toolbar_title_tv, "field 'mTvTitle'");
      View view2 = finder.findRequiredView(source, R.id.activity_empty, "field 'mLlEmpty'");
      target.mLlEmpty = finder.castView(view2, R.id.activity_empty, "field 'mLlEmpty'");
      View view3 = finder.findRequiredView(source, R.id.activity_tv_empty, "field 'mTvEmpty'");
      target.mTvEmpty = finder.castView(view3, R.id.activity_tv_empty, "field 'mTvEmpty'");
  }

  @Override
  public void unbind(T target) {
      // Dropping the references lets the views be freed after unbinding.
      target.mRcvReadFood = null;
      target.mTvTitle = null;
      target.mLlEmpty = null;
      target.mTvEmpty = null;
  }
}
