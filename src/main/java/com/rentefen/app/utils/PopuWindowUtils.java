/*
 * Builds a PopupWindow from a layout resource and shows it at once, sized and placed by the from
 * code. LEFT and RIGHT give a side sheet, BOTTOM gives a full-width bar with height from its
 * content, and other codes get a square window. The constructor reads the screen size first
 * because initPopupWindow derives the widths from it. RIGHT wires the confirm and cancel buttons
 * to the caller's listener, and CENTER wires a close icon that dismisses the window. The activity
 * window stays dimmed until the dismiss listener restores it.
 */
package com.rentefen.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentefen.app.R;

public class PopuWindowUtils extends PopupWindow {
    public static int LEFT = 1;
    public static int RIGHT = 2;
    public static int CENTER = 3;
    public static int BOTTOM = 4;
    private final int mScreenWidth;
    private final int mScreenHeigh;
    private Activity mActivity;
    private PopupWindow popupWindow;

    public PopuWindowUtils(Activity activity, View.OnClickListener itemClick, int resourceId, int from) {
        super(activity);
        mActivity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeigh = dm.heightPixels;
        initPopupWindow(itemClick, resourceId, from);
    }

    private void initPopupWindow(View.OnClickListener itemClick, int resourceId, int from) {
        View popupWindowView = mActivity.getLayoutInflater().inflate(resourceId, null);
        if (BOTTOM == from) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else if (LEFT == from || RIGHT == from) {
            popupWindow = new PopupWindow(popupWindowView, mScreenWidth / 4 * 3, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            // The square is three quarters of the screen width on each side, for example 720/4*3 =
            // 540 px on a 720 px screen. A from value that matches none of the four codes gets
            // this size, is not shown by any branch below, and still dims the window.
            popupWindow = new PopupWindow(popupWindowView, mScreenWidth / 4 * 3, mScreenWidth / 4 * 3, true);
        }
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);
        if (LEFT == from) {
            // LEFT is shown without setting an animation style, while RIGHT sets
            // AnimationRightFade.
            popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.LEFT, 0, mScreenWidth / 4);
        } else if (RIGHT == from) {
            popupWindow.setAnimationStyle(R.style.AnimationRightFade);
            popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.RIGHT, 0, mScreenWidth / 4);

            // The RIGHT layout must contain tv_sure and tv_cannel. Both clicks go to the caller's
            // itemClick, and nothing here dismisses the window on those clicks.
            TextView tvSure = (TextView) popupWindowView.findViewById(R.id.tv_sure);
            TextView tvCannel = (TextView) popupWindowView.findViewById(R.id.tv_cannel);
            tvSure.setOnClickListener(itemClick);
            tvCannel.setOnClickListener(itemClick);
        } else if (BOTTOM == from) {
            popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (CENTER == from) {
            popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.CENTER, 0, 0);

            // The CENTER layout must contain this icon. Tapping it dismisses the window, which
            // fires the dismiss listener and restores alpha.
            ImageView mtvPhoneVerificationDealX = (ImageView) popupWindowView.findViewById(R.id.tv_phone_verification_deal_x);
            mtvPhoneVerificationDealX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i("tag", "mtvPhoneVerificationDealX");
                    popupWindow.dismiss();
                }
            });
        }
        // The window is dimmed for every from value, and only the listener set next undoes it.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
