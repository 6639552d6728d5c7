/*
 * Binds ModifyNickActivity's title label, edit field and confirm button by id, and nulls the same
 * three fields on unbind.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class ModifyNickActivity$$ViewBinder<T extends ModifyNickActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required and cast to the field's type. A missing id is reported under the
     * quoted field name.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.modify_et, "field 'et'");
        target.et = finder.castView(view, R.id.modify_et, "field 'et'");
        view = finder.findRequiredView(source, R.id.modify_confirm, "field 'btn'");
        target.btn = finder.castView(view, R.id.modify_confirm, "field 'btn'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.et = null;
        target.btn = null;
    }
}
