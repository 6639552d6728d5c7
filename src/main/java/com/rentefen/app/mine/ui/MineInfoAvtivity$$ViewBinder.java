/*
 * Binds the thirteen view fields of MineInfoAvtivity from a layout source and clears them again.
 * bind looks each id up as a required view, casts it to the field's declared type and stores it in
 * the target. unbind nulls the same fields, so the activity stops holding its views. The target's
 * fields must stay non-private and keep the types this class casts to.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

public class MineInfoAvtivity$$ViewBinder<T extends MineInfoAvtivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local `view` is reused for every lookup. Each pair first finds the view by id in
     * `source`, then casts it while assigning it to the target field. The quoted field name is the
     * label the finder reports if that id is missing or has the wrong type. Binding stops at the
     * first failure, so fields bound earlier remain set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_info_headimg, "field 'mImgHead'");
        target.mImgHead = finder.castView(view, R.id.my_info_headimg, "field 'mImgHead'");
        view = finder.findRequiredView(source, R.id.my_info_nick_layout, "field 'mBtnNick'");
        target.mBtnNick = finder.castView(view, R.id.my_info_nick_layout, "field 'mBtnNick'");
        view = finder.findRequiredView(source, R.id.my_info_nick, "field 'mTvNick'");
        target.mTvNick = finder.castView(view, R.id.my_info_nick, "field 'mTvNick'");
        view = finder.findRequiredView(source, R.id.my_info_sex_layout, "field 'mBtnSex'");
        target.mBtnSex = finder.castView(view, R.id.my_info_sex_layout, "field 'mBtnSex'");
        view = finder.findRequiredView(source, R.id.my_info_sex, "field 'mTvSex'");
        target.mTvSex = finder.castView(view, R.id.my_info_sex, "field 'mTvSex'");
        view = finder.findRequiredView(source, R.id.my_info_head_layout, "field 'mBtnHead'");
        target.mBtnHead = finder.castView(view, R.id.my_info_head_layout, "field 'mBtnHead'");
        view = finder.findRequiredView(source, R.id.my_info_invite_code, "field 'mTvInvite'");
        target.mTvInvite = finder.castView(view, R.id.my_info_invite_code, "field 'mTvInvite'");
        view = finder.findRequiredView(source, R.id.my_info_bindphone, "field 'mTvBindphone'");
        target.mTvBindphone = finder.castView(view, R.id.my_info_bindphone, "field 'mTvBindphone'");
        view = finder.findRequiredView(source, R.id.my_info_isAuth, "field 'mTvIsAuth'");
        target.mTvIsAuth = finder.castView(view, R.id.my_info_isAuth, "field 'mTvIsAuth'");
        view = finder.findRequiredView(source, R.id.my_info_layout, "field 'allLayout'");
        target.allLayout = finder.castView(view, R.id.my_info_layout, "field 'allLayout'");
        view = finder.findRequiredView(source, R.id.my_info_logout, "field 'btnLogout'");
        target.btnLogout = finder.castView(view, R.id.my_info_logout, "field 'btnLogout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    }

    /**
     * Clears exactly the fields that bind sets. Adding a binding without a matching null here
     * leaves that view referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mImgHead = null;
        target.mBtnNick = null;
        target.mTvNick = null;
        target.mBtnSex = null;
        target.mTvSex = null;
        target.mBtnHead = null;
        target.mTvInvite = null;
        target.mTvBindphone = null;
        target.mTvIsAuth = null;
        target.allLayout = null;
        target.btnLogout = null;
        target.toolbar = null;
        target.tv_title = null;
    }
}
