/*
 * Binds the views of a BookCaseActivity to its fields and clears them again, as a ButterKnife view
 * binder. bind looks up fourteen views by resource id in the given source and assigns each one to
 * the matching field, and unbind sets the same fields to null. The fields are package-private,
 * which is why the binder sits in the activity's package.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

/**
 * The type parameter lets one binder fill any subclass of BookCaseActivity, since only the
 * inherited fields are touched.
 */
public class BookCaseActivity$$ViewBinder<T extends BookCaseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a required view and then casts it to the field's declared type. The
     * quoted field description goes into the error ButterKnife raises when the layout lacks that
     * id, so a missing view fails here and not later as a null dereference.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single local view is reused for every lookup; only the cast result is kept on the
        // target.
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.bookcase_layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.bookcase_layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.bookcase_empty_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.bookcase_empty_layout, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.bookcase_empty_btn, "field 'mEmptyBtn'");
        target.mEmptyBtn = finder.castView(view, R.id.bookcase_empty_btn, "field 'mEmptyBtn'");
        view = finder.findRequiredView(source, R.id.bookcase_upload, "field 'mBtUpload'");
        target.mBtUpload = finder.castView(view, R.id.bookcase_upload, "field 'mBtUpload'");
        view = finder.findRequiredView(source, R.id.bookcase_edit, "field 'mBtEdit'");
        target.mBtEdit = finder.castView(view, R.id.bookcase_edit, "field 'mBtEdit'");
        view = finder.findRequiredView(source, R.id.bookcase_mybook_re, "field 'reMybook'");
        target.reMybook = finder.castView(view, R.id.bookcase_mybook_re, "field 'reMybook'");
        view = finder.findRequiredView(source, R.id.bookcase_reading_re, "field 'reReading'");
        target.reReading = finder.castView(view, R.id.bookcase_reading_re, "field 'reReading'");
        view = finder.findRequiredView(source, R.id.bookcase_trans_re, "field 'reTrans'");
        target.reTrans = finder.castView(view, R.id.bookcase_trans_re, "field 'reTrans'");
        view = finder.findRequiredView(source, R.id.bookcase_wantlook_re, "field 'reWantlook'");
        target.reWantlook = finder.castView(view, R.id.bookcase_wantlook_re, "field 'reWantlook'");
        // The four section containers are bound last; the activity hides or shows each one after
        // loading, depending on whether its list has any items.
        view = finder.findRequiredView(source, R.id.my_case_layout, "field 'layoutMybook'");
        target.layoutMybook = finder.castView(view, R.id.my_case_layout, "field 'layoutMybook'");
        view = finder.findRequiredView(source, R.id.reading_case_layout, "field 'layoutReading'");
        target.layoutReading = finder.castView(view, R.id.reading_case_layout, "field 'layoutReading'");
        view = finder.findRequiredView(source, R.id.wait_case_layout, "field 'layoutWait'");
        target.layoutWait = finder.castView(view, R.id.wait_case_layout, "field 'layoutWait'");
        view = finder.findRequiredView(source, R.id.want_case_layout, "field 'layoutWant'");
        target.layoutWant = finder.castView(view, R.id.want_case_layout, "field 'layoutWant'");
    }

    /**
     * Nulls exactly the fields assigned in bind. A field added there must also be cleared here, or
     * the activity keeps holding the old view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.mLayout = null;
        target.mEmptyLayout = null;
        target.mEmptyBtn = null;
        target.mBtUpload = null;
        target.mBtEdit = null;
        target.reMybook = null;
        target.reReading = null;
        target.reTrans = null;
        target.reWantlook = null;
        target.layoutMybook = null;
        target.layoutReading = null;
        target.layoutWait = null;
        target.layoutWant = null;
    }
}
