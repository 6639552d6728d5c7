/*
 * Looks up the title TextView and the button of ImmeBorrowActivity by resource id, casts each to
 * its field type, and throws if either is missing. On unbind it clears both fields, so the
 * activity drops its view references.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class ImmeBorrowActivity$$ViewBinder<T extends ImmeBorrowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.imme_borrow_btn, "field 'btn'");
        target.btn = finder.castView(view, R.id.imme_borrow_btn, "field 'btn'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.btn = null;
    }
}
