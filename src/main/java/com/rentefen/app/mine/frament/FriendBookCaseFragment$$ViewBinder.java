/*
 * Connects a FriendBookCaseFragment's view fields to views in an inflated layout and lets go of
 * them again. bind looks up each of the six ids in source, casts the view to the type of its field
 * and stores it. unbind sets the same six fields back to null. The fragment can only use these
 * fields between the two calls.
 */
package com.rentefen.app.mine.frament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class FriendBookCaseFragment$$ViewBinder<T extends FriendBookCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout being bound, so every id here must exist in it.
    view = finder.findRequiredView(source, R.id.rlv_fragment_book_case_borrow, "field 'mRlvFragmentBookCaseBorrow'");
    target.mRlvFragmentBookCaseBorrow = finder.castView(view, R.id.rlv_fragment_book_case_borrow, "field 'mRlvFragmentBookCaseBorrow'");
    view = finder.findRequiredView(source, R.id.rlv_fragment_book_case_look, "field 'mRlvFragmentBookCaseLook'");
    target.mRlvFragmentBookCaseLook = finder.castView(view, R.id.rlv_fragment_book_case_look, "field 'mRlvFragmentBookCaseLook'");
    view = finder.findRequiredView(source, R.id.ll_fragment_book_case_borrow, "field 'mllFragmentBookCaseBorrow'");
    target.mllFragmentBookCaseBorrow = finder.castView(view, R.id.ll_fragment_book_case_borrow, "field 'mllFragmentBookCaseBorrow'");
    view = finder.findRequiredView(source, R.id.ll_fragment_book_case_look, "field 'mllFragmentBookCaseLook'");
    target.mllFragmentBookCaseLook = finder.castView(view, R.id.ll_fragment_book_case_look, "field 'mllFragmentBookCaseLook'");
    view = finder.findRequiredView(source, R.id.activity_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.activity_empty, "field 'mLlEmpty'");
    view = finder.findRequiredView(source, R.id.activity_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.activity_tv_empty, "field 'mTvEmpty'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the old view hierarchy be released while the fragment object
    // itself stays alive.
    target.mRlvFragmentBookCaseBorrow = null;
    target.mRlvFragmentBookCaseLook = null;
    target.mllFragmentBookCaseBorrow = null;
    target.mllFragmentBookCaseLook = null;
    target.mLlEmpty = null;
    target.mTvEmpty = null;
  }
}
