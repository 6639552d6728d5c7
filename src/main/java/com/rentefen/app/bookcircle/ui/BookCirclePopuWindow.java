/*
 * Shows a bottom popup from which the user picks an amount, with the stored balance displayed. The
 * constructor reads screen size and the saved balance, then initPopupWindow inflates the given
 * layout, shows it and dims the activity window to half alpha. Each radio choice posts the shared
 * MoneyBean carrying the chosen button's text over EventBus and recolors the six buttons.
 * Dismissal, whether by the window itself or through getPopupWindowView, restores full alpha via
 * popupDismissListener.
 */
package com.rentefen.app.bookcircle.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rentefen.app.R;
import com.rentefen.app.customview.MyRadioGroup;
import com.rentefen.app.others.bean.MoneyBean;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import org.greenrobot.eventbus.EventBus;

public class BookCirclePopuWindow extends PopupWindow {
    /**
     * Values for the from argument; only BOTTOM is tested in initPopupWindow.
     */
    public static int LEFT = 1;
    public static int RIGHT = 2;
    public static int CENTER = 3;
    public static int BOTTOM = 4;
    private View mPopupWindowView;
    private Activity mActivity;
    /**
     * Screen width and height in pixels, taken from the default display at construction.
     */
    private final int mScreenWidth;
    private final int mScreenHeigh;
    /**
     * Balance read once from the USERDATA store; the label does not follow later changes in the
     * store while this popup lives.
     */
    private String mBalance;
    /**
     * One bean reused for every selection: each post carries this same instance with its money
     * field overwritten.
     */
    private final MoneyBean mMoneyBean;

    public BookCirclePopuWindow(Activity activity, View.OnClickListener itemClick, int resourceId, int from) {
        super(activity);
        this.mActivity = activity;
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeigh = dm.heightPixels;
        // Read before initPopupWindow because that method writes the balance into the label.
        mBalance = SPutils.getTotalData(mActivity, "USERDATA", "balance", "");
        initPopupWindow(itemClick, resourceId, from);
        // Assigned after initPopupWindow; the bean is read only in the check listener, on a later
        // selection change.
        mMoneyBean = new MoneyBean();
    }

    /**
     * 初始化PopupWindow
     *
     * @param itemClick 监听
     * @param resourceId 布局ID
     * @param from      加载地点
     */
    private void initPopupWindow(View.OnClickListener itemClick, int resourceId, int from) {

        // Inflated with no parent, so the layout's root layout attributes are not applied; the
        // popup's size comes from the constructor call below.
        mPopupWindowView = mActivity.getLayoutInflater().inflate(resourceId, null);
        if (BOTTOM == from) {
            // Full width, content height, and focusable so the popup takes input such as the Back
            // key.
            popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // Opaque white background for the popup window.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        if (BOTTOM == from) {
            popupWindow.setAnimationStyle(R.style.AnimationBottomFade);//从底部弹出的动画
            // Anchored at the bottom, horizontally centred, with zero offsets; the animation set
            // just above plays on show.
            popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            MyRadioGroup myRadioGroup = (MyRadioGroup) mPopupWindowView.findViewById(R.id.mrg_book_circle);
            Button btSure = (Button) mPopupWindowView.findViewById(R.id.recharge_btn);
            // The caller's listener handles the confirm button; the popup itself does not act on
            // the chosen amount beyond posting it.
            btSure.setOnClickListener(itemClick);
            final RadioButton radioButton2 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle2);
            final RadioButton radioButton5 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle5);
            final RadioButton radioButton10 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle10);
            final RadioButton radioButton20 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle20);
            final RadioButton radioButton50 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle50);
            final RadioButton radioButton100 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle100);
            TextView mBookCirclePopuwindowBalance = (TextView) mPopupWindowView.findViewById(R.id.tv_book_circle_popuwindow_balance);
            // The label shows the balance string as stored, e.g. a stored 30 gives 钱包(余额30喵币).
            mBookCirclePopuwindowBalance.setText("钱包(余额" + mBalance + "喵币)");
            myRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                    // The checked id is read back from the group and the matching button's label
                    // becomes the amount, so the amounts come from the layout's text, not from the
                    // ids.
                    RadioButton radioButton = (RadioButton) mPopupWindowView.findViewById(group.getCheckedRadioButtonId());
                    //获取选择的金额
                    String money = "" + radioButton.getText();
                    L.i("tag", "EventBus money = " + money);
                    mMoneyBean.setMoney(money);
                    // Subscribers receive the amount before the buttons are recolored.
                    EventBus.getDefault().post(mMoneyBean);
                    // The checked button turns white and the other five red; an id outside these
                    // six cases leaves colors unchanged.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_book_circle2:
                            radioButton2.setTextColor(mActivity.getResources().getColor(R.color.white));
                            radioButton5.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton10.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton20.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton50.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton100.setTextColor(mActivity.getResources().getColor(R.color.red));
                            break;
                        case R.id.rb_book_circle5:
                            radioButton2.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton5.setTextColor(mActivity.getResources().getColor(R.color.white));
                            radioButton10.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton20.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton50.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton100.setTextColor(mActivity.getResources().getColor(R.color.red));
                            break;
                        case R.id.rb_book_circle10:
                            radioButton2.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton5.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton10.setTextColor(mActivity.getResources().getColor(R.color.white));
                            radioButton20.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton50.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton100.setTextColor(mActivity.getResources().getColor(R.color.red));
                            break;
                        case R.id.rb_book_circle20:
                            radioButton2.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton5.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton10.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton20.setTextColor(mActivity.getResources().getColor(R.color.white));
                            radioButton50.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton100.setTextColor(mActivity.getResources().getColor(R.color.red));
                            break;
                        case R.id.rb_book_circle50:
                            radioButton2.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton5.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton10.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton20.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton50.setTextColor(mActivity.getResources().getColor(R.color.white));
                            radioButton100.setTextColor(mActivity.getResources().getColor(R.color.red));
                            break;
                        case R.id.rb_book_circle100:
                            radioButton2.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton5.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton10.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton20.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton50.setTextColor(mActivity.getResources().getColor(R.color.red));
                            radioButton100.setTextColor(mActivity.getResources().getColor(R.color.white));
                            break;
                    }
                }
            });
        }
        // Dims the whole activity window to half alpha while the popup is up.
        backgroundAlpha(0.5f);
        // Whatever dismisses the popup, the listener puts alpha back to 1.
        popupWindow.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Assigned only in the BOTTOM branch of initPopupWindow.
     */
    private PopupWindow popupWindow;

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha is set on the activity window's attributes, where 0 is fully transparent and 1
        // fully opaque; it takes effect only when the attributes are written back.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏弹框内容并恢复背景透明度
     */
    public void getPopupWindowView() {
        // Does nothing if no content view was inflated; otherwise hides ll_popuwindow, restores
        // alpha and dismisses, and the dismissal runs popupDismissListener, which sets alpha 1
        // again.
        if (mPopupWindowView != null) {
            mPopupWindowView.findViewById(R.id.ll_popuwindow).setVisibility(View.GONE);
            backgroundAlpha(1f);
            popupWindow.dismiss();
        }
    }

    /**
     * popupWindow弹框消失监听
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // As an inner class it reaches backgroundAlpha of the enclosing popup.
            backgroundAlpha(1f);
        }
    }
}
