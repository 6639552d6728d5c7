/*
 * Connects 24 view fields of MineActivity to views in its layout. bind finds each id through the
 * finder, which fails when the view is missing, casts it to the field's type and assigns it.
 * unbind nulls the same 24 fields.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentefen.app.R;

/**
 * The type bound lets the same binder fill any MineActivity subclass, since it only touches fields
 * declared in MineActivity.
 */
public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup, and each find is followed at once by the cast for
        // the same id.
        View view;
        // Head image view; MineActivity loads the avatar into it and makes a tap open the profile
        // info screen.
        view = finder.findRequiredView(source, R.id.my_top_headimg, "field 'mImgIcon'");
        target.mImgIcon = (ImageView) finder.castView(view, R.id.my_top_headimg, "field 'mImgIcon'");
        view = finder.findRequiredView(source, R.id.my_top_level, "field 'mTvlevel'");
        target.mTvlevel = (TextView) finder.castView(view, R.id.my_top_level, "field 'mTvlevel'");
        view = finder.findRequiredView(source, R.id.my_top_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.my_top_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.my_top_sex, "field 'mIVSex'");
        target.mIVSex = (ImageView) finder.castView(view, R.id.my_top_sex, "field 'mIVSex'");
        view = finder.findRequiredView(source, R.id.my_top_achieve, "field 'mTvAchieve'");
        target.mTvAchieve = (TextView) finder.castView(view, R.id.my_top_achieve, "field 'mTvAchieve'");
        view = finder.findRequiredView(source, R.id.my_top_fans, "field 'mTvFans'");
        target.mTvFans = (TextView) finder.castView(view, R.id.my_top_fans, "field 'mTvFans'");
        view = finder.findRequiredView(source, R.id.my_tv_borrow, "field 'mTvBorrow'");
        target.mTvBorrow = (TextView) finder.castView(view, R.id.my_tv_borrow, "field 'mTvBorrow'");
        view = finder.findRequiredView(source, R.id.my_tv_wallet, "field 'mTvWallet'");
        target.mTvWallet = (TextView) finder.castView(view, R.id.my_tv_wallet, "field 'mTvWallet'");
        view = finder.findRequiredView(source, R.id.my_top_follow, "field 'mTvFollow'");
        target.mTvFollow = (TextView) finder.castView(view, R.id.my_top_follow, "field 'mTvFollow'");
        // The notification row is bound as a LinearLayout, while my_notification_img below is
        // bound separately as an ImageView.
        view = finder.findRequiredView(source, R.id.my_notification_layout, "field 'mBtNoti'");
        target.mBtNoti = (LinearLayout) finder.castView(view, R.id.my_notification_layout, "field 'mBtNoti'");
        view = finder.findRequiredView(source, R.id.my_notification_img, "field 'mImgNoti'");
        target.mImgNoti = (ImageView) finder.castView(view, R.id.my_notification_img, "field 'mImgNoti'");
        view = finder.findRequiredView(source, R.id.my_bookcase_layout, "field 'mBtBookcase'");
        target.mBtBookcase = (LinearLayout) finder.castView(view, R.id.my_bookcase_layout, "field 'mBtBookcase'");
        view = finder.findRequiredView(source, R.id.my_order_layout, "field 'mBtOrder'");
        target.mBtOrder = (LinearLayout) finder.castView(view, R.id.my_order_layout, "field 'mBtOrder'");
        view = finder.findRequiredView(source, R.id.my_shears_layout, "field 'mBtShear'");
        target.mBtShear = (LinearLayout) finder.castView(view, R.id.my_shears_layout, "field 'mBtShear'");
        view = finder.findRequiredView(source, R.id.my_read_track_layout, "field 'mBtReadTrack'");
        target.mBtReadTrack = (LinearLayout) finder.castView(view, R.id.my_read_track_layout, "field 'mBtReadTrack'");
        view = finder.findRequiredView(source, R.id.my_invite_layout, "field 'mBtInvite'");
        target.mBtInvite = (LinearLayout) finder.castView(view, R.id.my_invite_layout, "field 'mBtInvite'");
        view = finder.findRequiredView(source, R.id.my_guide_layout, "field 'mBtGuide'");
        target.mBtGuide = (LinearLayout) finder.castView(view, R.id.my_guide_layout, "field 'mBtGuide'");
        // my_buy_card is bound as a TextView, so its click handler in MineActivity is attached to
        // the text itself rather than to a row.
        view = finder.findRequiredView(source, R.id.my_buy_card, "field 'mBuyCard'");
        target.mBuyCard = (TextView) finder.castView(view, R.id.my_buy_card, "field 'mBuyCard'");
        // mBtWallet, mBorrow and mAchieve are LinearLayouts, so the click handlers MineActivity
        // sets on them make the whole row tappable.
        view = finder.findRequiredView(source, R.id.my_wallet_layout, "field 'mBtWallet'");
        target.mBtWallet = (LinearLayout) finder.castView(view, R.id.my_wallet_layout, "field 'mBtWallet'");
        view = finder.findRequiredView(source, R.id.my_borrow_layout, "field 'mBorrow'");
        target.mBorrow = (LinearLayout) finder.castView(view, R.id.my_borrow_layout, "field 'mBorrow'");
        view = finder.findRequiredView(source, R.id.my_achieve_layout, "field 'mAchieve'");
        target.mAchieve = (LinearLayout) finder.castView(view, R.id.my_achieve_layout, "field 'mAchieve'");
        // The description string uses the field's own spelling, llMemeberCenter, so an error names
        // the field as declared.
        view = finder.findRequiredView(source, R.id.ll_mine_member_center, "field 'llMemeberCenter'");
        target.llMemeberCenter = (LinearLayout) finder.castView(view, R.id.ll_mine_member_center, "field 'llMemeberCenter'");
        // toolbar_title_tv is also bound by MessageActivity's binder, so both layouts have to
        // provide a view with that id.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title_tv, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.toolbar_title_tv, "field 'tv_title'");
    }

    @Override
    public void unbind(T target)
    {
        // Every field set in bind is cleared here in the same order, so a field added to bind
        // needs a matching line here.
        target.mImgIcon = null;
        target.mTvlevel = null;
        target.mTvName = null;
        target.mIVSex = null;
        target.mTvAchieve = null;
        target.mTvFans = null;
        target.mTvBorrow = null;
        target.mTvWallet = null;
        target.mTvFollow = null;
        target.mBtNoti = null;
        target.mImgNoti = null;
        target.mBtBookcase = null;
        target.mBtOrder = null;
        target.mBtShear = null;
        target.mBtReadTrack = null;
        target.mBtInvite = null;
        target.mBtGuide = null;
        target.mBuyCard = null;
        target.mBtWallet = null;
        target.mBorrow = null;
        target.mAchieve = null;
        target.llMemeberCenter = null;
        target.toolbar = null;
        target.tv_title = null;
    }
}
