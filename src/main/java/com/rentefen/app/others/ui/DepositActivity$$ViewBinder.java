/*
 * Connects the @Bind fields of DepositActivity to the views of its layout, and clears them again
 * afterwards. bind looks up each view by resource id, fails with the given field description if it
 * is absent, and casts the view to the type of the field. unbind sets all seven fields back to
 * null, so the activity stops referring to the views.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not present in the inflated layout. The quoted text
        // names the field in that error message.
        view = finder.findRequiredView(source, R.id.deposit_btn, "field 'btn'");
        // castView converts the view to the declared field type. For example, deposit_btn_deal
        // must be a TextView or a subclass of it, because btnDeal is declared that way.
        target.btn = finder.castView(view, R.id.deposit_btn, "field 'btn'");
        view = finder.findRequiredView(source, R.id.deposit_btn_deal, "field 'btnDeal'");
        target.btnDeal = finder.castView(view, R.id.deposit_btn_deal, "field 'btnDeal'");
        view = finder.findRequiredView(source, R.id.deposit_weixin_layout, "field 'btnWeixin'");
        target.btnWeixin = finder.castView(view, R.id.deposit_weixin_layout, "field 'btnWeixin'");
        view = finder.findRequiredView(source, R.id.deposit_alipay_layout, "field 'btnAlilay'");
        target.btnAlilay = finder.castView(view, R.id.deposit_alipay_layout, "field 'btnAlilay'");
        view = finder.findRequiredView(source, R.id.deposit_weixin_img, "field 'imgWexin'");
        target.imgWexin = finder.castView(view, R.id.deposit_weixin_img, "field 'imgWexin'");
        view = finder.findRequiredView(source, R.id.deposit_alipay_img, "field 'imgAlilay'");
        target.imgAlilay = finder.castView(view, R.id.deposit_alipay_img, "field 'imgAlilay'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any listener that still touches these fields would meet null instead of a
        // stale view.
        target.btn = null;
        target.btnDeal = null;
        target.btnWeixin = null;
        target.btnAlilay = null;
        target.imgWexin = null;
        target.imgAlilay = null;
        target.tv_title = null;
    }
}
