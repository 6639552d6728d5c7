/*
 * Lets the user pick one of three privilege cards (30, 90 or 360 days per the tip texts) from a
 * pager and pay for it in 喵币 through a bottom popup. The page-change listener keeps payNum,
 * cardType and the tip texts in step with the page shown. The buy button opens the popup, whose
 * confirm button either sends the purchase with those values or, when balance is below payNum,
 * offers to open RechargeActivity. isOwn and balance come from the launching intent; when isOwn is
 * non-zero, onResume requests the card's dates, and that reply replaces balance and the intro
 * text. backSuccessHttp tells the replies apart by the method string.
 */
package com.rentefen.app.mine.ui;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.MyDialog;
import com.rentefen.app.mine.bean.CardDateBean;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.view.ScaleInTransformer;

/**
 * 特权卡
 */
public class CardActivity extends XBaseActivity {
    /**
     * Card images in pager order; its length fixes the page count, and position p pairs with the
     * price and cardType that onPageSelected sets for p.
     */
    int[] imgRes = new int[]{R.drawable.mine_card_month, R.drawable.mine_card_season, R.drawable.mine_card_year};
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.mine_card)
    ViewPager mViewPager;
    private PagerAdapter mAdapter;
    @Bind(R.id.card_btn)
    Button mBtn;
    @Bind(R.id.card_all)
    RelativeLayout allLayout;
    @Bind(R.id.card_tv_intro)
    TextView tvIntro;
    @Bind(R.id.card_tv_tip_2)
    TextView tvTip2;

    PopupWindow window;
    private Button cardpopBtn;
    private TextView cardNumTv;
    private TextView cardTvJine;
    private TextView cardPayTv;
    /**
     * Read from the intent extra isOwn, defaulting to 0; 0 shows the purchase prompt in tvIntro,
     * and any other value triggers the card-date request in onResume.
     */
    int isOwn;
    /**
     * Price and type start at the page-0 values because ViewPager does not call onPageSelected for
     * the initial page.
     */
    double payNum = 180;
    int cardType = 1;
    CardDateBean bean;
    /**
     * Starts from the intent extra, is replaced by the card-date reply, and is compared against
     * payNum before buying.
     */
    double balance;
    private MyDialog dialog;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.card_title);
        isOwn = getIntent().getIntExtra("isOwn", 0);
        balance = getIntent().getDoubleExtra("balance", 0);
        L.i("tag", "balance = " + balance);
        if (isOwn == 0) {
            tvIntro.setText("点击“即可拥有”按钮支付18元即可获取一张特权卡，30天随心畅阅，不限次数。");
        }
        mViewPager.setPageMargin(12);
        // An offscreen limit of 3 with only three pages means no card view is destroyed while
        // paging.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setAdapter(mAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(CardActivity.this);
                imageView.setImageResource(imgRes[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return imgRes.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Maps the page to its price and cardType: 0 gives 180 and 1, 1 gives 480 and 2, 2
            // gives 1880 and 3, with the tip naming 30, 90 or 360 days. tvIntro is rewritten only
            // when isOwn is 0, which leaves a card-date range from the server in place.
            @Override
            public void onPageSelected(int position) {
                if (0 == position) {
                    tvTip2.setText("当前若无特权卡，购买后特权卡立即生效;当前若已持有特权卡，续费后有效期顺延30天。");
                    // cardPayTv stays null until the popup has been opened once, so it is only
                    // touched after showCardDialog has run.
                    if (null != cardPayTv) {
                        cardPayTv.setText("180喵币");
                    }
                    payNum = 180;
                    cardType = 1;
                    if (isOwn == 0) {
                        tvIntro.setText("点击“即可拥有”按钮支付18元即可获取一张特权卡，30天随心畅阅，不限次数。");
                    }
                } if (1 == position) {
                    tvTip2.setText("当前若无特权卡，购买后特权卡立即生效;当前若已持有特权卡，续费后有效期顺延90天。");
                    if (null != cardPayTv) {
                        cardPayTv.setText("480喵币");
                    }
                    payNum = 480;
                    cardType = 2;
                    if (isOwn == 0) {
                        tvIntro.setText("点击“即可拥有”按钮支付48元即可获取一张特权卡，90天随心畅阅，不限次数。");
                    }
                } if (2 == position) {
                    tvTip2.setText("当前若无特权卡，购买后特权卡立即生效;当前若已持有特权卡，续费后有效期顺延360天。");
                    if (null != cardPayTv) {
                        cardPayTv.setText("1880喵币");
                    }
                    payNum = 1880;
                    cardType = 3;
                    if (isOwn == 0) {
                        tvIntro.setText("点击“即可拥有”按钮支付188元即可获取一张特权卡，360天随心畅阅，不限次数。");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only owners request card dates; doing it in onResume refreshes them each time the
        // activity returns to the foreground, for example back from RechargeActivity.
        if (isOwn != 0) {
            httpDao.getSpecialCard(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_card;
    }

    @Override
    protected void onListener() {
        mBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCardDialog();
            }
        });
    }

    /**
     * 购买特权卡
     */
    private void showCardDialog() {
        // A new popup and view are created on every click; the text views are looked up after
        // showAtLocation, and cardPayTv then points at the latest popup.
        View cardview = LayoutInflater.from(this).inflate(R.layout.popwindow_card, null);
        window = new PopupWindow(cardview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获取焦点
        window.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        window.setOutsideTouchable(true);
        // 给PopupWindow设置一个背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        window.setBackgroundDrawable(dw);
        // Dims the activity to half opacity while the popup is up; popupDismissListener sets it
        // back to 1.
        backgroundAlpha(0.5f);
        //设置pop关闭监听，用于改变背景透明度
        window.setOnDismissListener(new popupDismissListener());
        // 设置PopupWindow的进出动画
        window.setAnimationStyle(R.style.AnimationBottomFade);
        window.showAtLocation(allLayout, Gravity.BOTTOM, 0, 0);
        cardpopBtn = (Button) cardview.findViewById(R.id.card_pop_btn);
        cardNumTv = (TextView) cardview.findViewById(R.id.card_pop_num);
        cardTvJine = (TextView) cardview.findViewById(R.id.card_pop_jine);
        cardPayTv = (TextView) cardview.findViewById(R.id.card_pop_way);
        // payNum is a double, so the first card shows 180.0喵币.
        cardTvJine.setText(payNum + "喵币");
        cardPayTv.setText("钱包 (余额"+balance+"喵币)");
        cardpopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first restores the background alpha through popupDismissListener
                // before the recharge dialog or the purchase request follows.
                window.dismiss();
                // With balance 100 and payNum 180 the recharge dialog opens and no request is
                // sent; with balance 200 the purchase is sent.
                if(balance<payNum){
                	ToRecharge();
                	return;
                }
            	buyClick();
            }
        });
    }
    /**
     * 喵币不足 跳充点页面
     */
	private void ToRecharge() {
		 // Builds a fresh dialog each time; the first listener's callback dismisses it and opens
		 // RechargeActivity, and the second only dismisses it.
		 dialog = new MyDialog(this);
		 dialog.setTitle("温馨提示!");
		 dialog.setMessage("喵币不足去充点？");
		 dialog.setButtons("确定");
		 dialog.setBottonsCancel("取消", true);
		 dialog.setOnAlertViewClickListener(new MyDialog.OnAlertViewClickListener() {

			@Override
			public void cancel() {
				dialog.dismiss();
				openActivity(RechargeActivity.class);
			}
		 });
		 dialog.setOnAlertViewOffClickListener(new MyDialog.OnAlertViewOffClickListener() {

			@Override
			public void cancel() {
				dialog.dismiss();
			}
		 });
		 dialog.show();
	}
    
    /**
     * 购买特权卡
     */
    private void buyClick() {
        // Sends the chosen price, the constant 8, cardType as a string and the stored user id; the
        // reply comes back to backSuccessHttp under the purchase endpoint string.
        httpDao.getRichmoneyPay(this, payNum, 8, "", SPutils.getTotalData(this, "USERDATA", "id", ""), cardType + "", "", this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        SuccessBean successBean;
        switch (method) {
            // Purchase reply: a msg of SUCCESS closes the screen; any other msg is shown as a
            // toast and the screen stays open.
            case "http://203.0.113.10/trade/richmoneyPay":
                L.e("data", "购买特权卡=====" + data);
                successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
                if ("SUCCESS".equals(successBean.getMsg())) {
                    showToast("购买成功");
                    finish();
                } else {
                    showToast(successBean.getMsg());
                }
                break;
            // Card-date reply: updates the balance used by the next purchase check and shows the
            // range from buy time to expiry in tvIntro.
            case "http://203.0.113.10//user/specialCard":
                L.e("data", "特权卡日期=====" + data);
                bean = GsonUtil.GsonToBean(data, CardDateBean.class);
                balance = bean.getBalance();
                tvIntro.setText("有效期限 " + bean.getBuyTime() + " 至 " + bean.getTimeOut());
                break;
            default:
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity whenever the popup closes, whether by its button, a touch outside or
     * the back key.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
}
