/*
 * Builds a bottom-anchored amount picker for the book circle. It inflates the caller's layout into
 * an inner PopupWindow, shows it with a fade animation, dims the host activity to half opacity and
 * shows the wallet balance read from the USERDATA preferences. Choosing one of six radio buttons
 * copies that button's label into one reused BookCircleSuiBiBean and posts it on the default
 * EventBus. It then recolors the buttons so only the chosen one is white. Closing through
 * getPopupWindowView or any other path restores full opacity through the dismiss listener.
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
import com.rentefen.app.bookcircle.bean.BookCircleSuiBiBean;
import com.rentefen.app.customview.MyRadioGroup;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import org.greenrobot.eventbus.EventBus;

public class BookCircleSuiBiPopuWindow extends PopupWindow {

  /**
   * Position codes for the from argument; initPopupWindow acts only on BOTTOM, and LEFT, RIGHT and
   * CENTER get no branch here.
   */
  public static int LEFT = 1;
  public static int RIGHT = 2;
  public static int CENTER = 3;
  public static int BOTTOM = 4;

  private View mPopupWindowView;
  /**
   * The window that is actually shown and dismissed. Display goes through this field, not through
   * this object's own PopupWindow state, and the field is created only for BOTTOM.
   */
  private PopupWindow popupWindow;
  private Activity mActivity;
  private final int mScreenWidth;
  private final int mScreenHeigh;
  private String mBalance;
  /**
   * One instance is reused for every selection, so each post hands subscribers the same object
   * with its money overwritten.
   */
  private final BookCircleSuiBiBean mMoneyBean;

  /**
   * Constructing the object also shows it: when the constructor returns, the window is on screen
   * and the activity is dimmed. resourceId must name a layout that contains every id looked up in
   * initPopupWindow.
   */
  public BookCircleSuiBiPopuWindow(Activity activity, View.OnClickListener itemClick, int resourceId, int from) {
    super(activity);
    this.mActivity = activity;
    DisplayMetrics dm = new DisplayMetrics();
    this.mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    this.mScreenWidth = dm.widthPixels;
    this.mScreenHeigh = dm.heightPixels;
    // The balance is read once, before the layout is built, so the label shows the stored value at
    // opening time and does not follow later changes.
    mBalance = SPutils.getTotalData(mActivity, "USERDATA", "balance", "");
    initPopupWindow(itemClick, resourceId, from);
    // This is assigned after initPopupWindow registers the listener. The listener reads the field
    // only when the selection changes, so it must be set before the first change, not before
    // registration.
    mMoneyBean = new BookCircleSuiBiBean();
  }

  private void initPopupWindow(View.OnClickListener itemClick, int resourceId, int from) {
    mPopupWindowView = mActivity.getLayoutInflater().inflate(resourceId, null);
    // Only BOTTOM creates popupWindow, and the lines after this block use it unconditionally, so
    // callers must pass BOTTOM.
    if (BOTTOM == from) {
      popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
    ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
    popupWindow.setBackgroundDrawable(dw);
    if (BOTTOM == from) {
      popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
      popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      final MyRadioGroup myRadioGroup = (MyRadioGroup) mPopupWindowView.findViewById(R.id.mrg_book_circle);
      Button btSure = (Button) mPopupWindowView.findViewById(R.id.recharge_btn);
      btSure.setOnClickListener(itemClick);
      final RadioButton radioButton2 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle2);
      final RadioButton radioButton5 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle5);
      final RadioButton radioButton10 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle10);
      final RadioButton radioButton20 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle20);
      final RadioButton radioButton50 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle50);
      final RadioButton radioButton100 = (RadioButton) mPopupWindowView.findViewById(R.id.rb_book_circle100);
      TextView mBookCirclePopuwindowBalance = (TextView) mPopupWindowView.findViewById(R.id.tv_book_circle_popuwindow_balance);
      mBookCirclePopuwindowBalance.setText("钱包(余额"+mBalance+"喵币)");
      myRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MyRadioGroup group, int checkedId) {
          // The checked button is found from the group's current checked id rather than from
          // checkedId. Its label text, not its id, becomes the amount, and + "" turns the
          // CharSequence into a String.
          RadioButton radioButton = (RadioButton) mPopupWindowView.findViewById(group.getCheckedRadioButtonId());
          String money = radioButton.getText() + "";
          L.i("tag", "EventBus money = " + money);
          mMoneyBean.setMoney(money);
          // EventBus delivers by event class, so only subscribers that take BookCircleSuiBiBean
          // receive this. The post happens before the recoloring below.
          EventBus.getDefault().post(mMoneyBean);
          // Each case paints the chosen button white and the other five red. For example, checking
          // rb_book_circle20 whitens radioButton20 and turns 2, 5, 10, 50 and 100 red. An id
          // outside these six leaves all colors unchanged.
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
    // Dims the whole activity window to half opacity while the popup is open; popupDismissListener
    // sets it back to 1.0.
    backgroundAlpha(0.5F);
    popupWindow.setOnDismissListener(new popupDismissListener());
  }

  /**
   * Rewrites the host activity window's layout attributes with the given alpha, from 0
   * (transparent) to 1 (opaque); it changes the activity behind the popup, not the popup itself.
   */
  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    mActivity.getWindow().setAttributes(lp);
  }

  /**
   * Hides the popup's content, undims the activity and dismisses popupWindow.
   */
  public void getPopupWindowView() {
    if (mPopupWindowView != null) {
      View view = mPopupWindowView.findViewById(R.id.ll_popuwindow);
      view.setVisibility(View.GONE);
      backgroundAlpha(1.0f);
      // dismiss also fires popupDismissListener, which sets alpha 1.0 again, so the opacity reset
      // here is repeated.
      popupWindow.dismiss();
    }
  }

  /**
   * Restores full opacity whenever popupWindow closes, including closes that do not go through
   * getPopupWindowView.
   */
  class popupDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
      backgroundAlpha(1.0f);
    }
  }
}
