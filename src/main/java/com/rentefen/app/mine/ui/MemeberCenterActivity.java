/*
 * Shows the member center: the stored level, name and avatar, a swipeable gallery with one page
 * per level from the user's level up to 6 for stored levels 0 to 6, and a set of benefit icons and
 * texts that follows the selected page. Profile values come from the USERDATA preferences in
 * initData, which also sets the page count before the adapter reads it. An upgrade price arrives
 * as a MemeberCenterMoneyBean on the event bus and opens a bottom popup. Paying from the balance
 * with success reloads the user profile from the server, writes it back to preferences and closes
 * the screen.
 */
package com.rentefen.app.mine.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.alipay.utils.WeixinAndAlipayUtils;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.MemeberCenterMoneyBean;
import com.rentefen.app.mine.viewpage.DepthPageTransformer;
import com.rentefen.app.mine.viewpage.GalleryViewPager;
import com.rentefen.app.mine.viewpage.ViewPageFragment;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemeberCenterActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Bind(R.id.viewpage_memeber_center)
    GalleryViewPager mViewPager;

    @Bind(R.id.civ_memeber_center_logo)
    CircleImageView mCivMemeberCenterLogo;

    @Bind(R.id.tv_memeber_center_name)
    TextView mTvMemeberCenterName;

    @Bind(R.id.tv_memeber_center_level)
    TextView mTvMemeberCenterLevel;

    /**
     * Both hold the raw preference strings and stay empty when nothing is stored; the page
     * listener parses mLevel as an integer, and the payment check parses mBalance as a double.
     */
    private String mLevel, mBalance;//会员等级 账户余额

    @Bind(R.id.iv_memeber_center_book_borrow)
    ImageView mIvMemeberCenterBookBorrow;

    @Bind(R.id.iv_memeber_center_cat)
    ImageView mIvMemeberCenterCat;

    @Bind(R.id.iv_memeber_center_for_book)
    ImageView mIvMemeberCenterForBook;

    @Bind(R.id.iv_memeber_center_stamp)
    ImageView mIvMemeberCenterStamp;

    @Bind(R.id.iv_memeber_center_card)
    ImageView mIvMemeberCenterCard;

    /**
     * Read by GalleryAdapter.getCount; initData changes it to 7 minus the level for stored levels
     * 0 to 6 and keeps 6 for anything else.
     */
    private int count = 6;//会员等级的layout加载默认6个

    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    @Bind(R.id.center_tv_book)
    TextView tvBook;//可借书籍类型 1-6

    @Bind(R.id.center_tv_catcoin)
    TextView tvCatCoin;//喵币（10倍）

    @Bind(R.id.center_tv_moneyBook)
    TextView tvMoneyBook;//现金书籍

    @Bind(R.id.center_tv_stamp)
    TextView tvStamp;//同城邮票

    @Bind(R.id.center_tv_card)
    TextView tvCard;//赠送卡券

    @Bind(R.id.center_tv_bottom)
    TextView tvBottom;

    private GalleryAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_memeber_center;
    }

    @Override
    protected void initViews() {
        tv_title.setText("会员中心");
        // Registered here and unregistered in onDestroy; in between, helloEventBus receives each
        // posted MemeberCenterMoneyBean.
        EventBus.getDefault().register(this);
        // initData must run before the adapter is created, so that getCount already returns the
        // level-based page count.
        initData();
        adapter = new GalleryAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The margin is in pixels; the offscreen limit of 3 keeps up to three fragments on each
        // side of the current page alive.
        mViewPager.setPageMargin(30);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        // true asks the pager to draw its pages in reverse order while the transformer animates
        // them.
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        mTime = getTime();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Like initData, an unknown stored level leaves the benefits as laid out.
                if (TextUtils.isEmpty(mLevel)) {
                    return;
                }
                // Page positions count from the user's own level. At level 2, position 0 shows
                // level 2 and position 4 shows level 6, which is the last page because count is 5
                // there. parseInt throws if the stored level is not an integer string.
                int level = Integer.parseInt(mLevel);
                levelLayout((position + level) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initData() {
        // All four values are read from the USERDATA preferences that putSp writes, with an empty
        // string passed as the fallback value.
        mLevel = SPutils.getTotalData(this, "USERDATA", "level", "");//会员等级
        mBalance = SPutils.getTotalData(this, "USERDATA", "balance", "");//账户余额
        String nickName = SPutils.getTotalData(this, "USERDATA", "nickName", "");
        String userHeadImg = SPutils.getTotalData(this, "USERDATA", "userHeadImg", "");
        if (!TextUtils.isEmpty(userHeadImg)) {
            ImageLoaderUtils.displayLogo(userHeadImg, mCivMemeberCenterLogo);
        }
        // With no stored level this still shows a bare V.
        mTvMemeberCenterLevel.setText("V" + mLevel);//会员等级
        mTvMemeberCenterName.setText(nickName);
        // Maps the level to 7 minus the level gallery pages, so the pages run from the user's
        // level up to 6: level 0 gives 7 pages and level 4 gives 3. A level outside 0 to 6 leaves
        // count at 6, but it is still passed to levelLayout, which then changes nothing.
        if (!TextUtils.isEmpty(mLevel)) {
            if (mLevel.equals("0")) {
                count = 7;
            } else if (mLevel.equals("1")) {
                count = 6;
            } else if (mLevel.equals("2")) {
                count = 5;
            } else if (mLevel.equals("3")) {
                count = 4;
            } else if (mLevel.equals("4")) {
                count = 3;
            } else if (mLevel.equals("5")) {
                count = 2;
            } else if (mLevel.equals("6")) {
                count = 1;
            }
            // Shows the benefits of the user's own level before any page is selected.
            levelLayout(mLevel);
        }
    }

    /**
     * Sets icons and texts only for the level string it matches, from "0" to "6"; any other string
     * changes nothing. The cat and for-book icons are set only for levels 0 to 2, the stamp text
     * only from level 2 and the card text only from level 4, so views a branch skips keep what the
     * previous call showed. The parameter hides the mLevel field, which lets page selection pass a
     * level other than the user's own.
     */
    private void levelLayout(String mLevel) {
        if (mLevel.equals("0")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_no);
            mIvMemeberCenterCat.setImageResource(R.drawable.memeber_center_cat_no);
            mIvMemeberCenterForBook.setImageResource(R.drawable.memeber_center_for_book_no);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_no);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_no);
        } else if (mLevel.equals("1")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_sure);
            mIvMemeberCenterCat.setImageResource(R.drawable.memeber_center_cat_sure);
            mIvMemeberCenterForBook.setImageResource(R.drawable.memeber_center_for_book_no);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_no);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_no);
            tvBook.setText("可借1等级书籍");
        } else if (mLevel.equals("2")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_sure);
            mIvMemeberCenterCat.setImageResource(R.drawable.memeber_center_cat_sure);
            mIvMemeberCenterForBook.setImageResource(R.drawable.memeber_center_for_book_sure);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_sure);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_no);
            tvBook.setText("可借2等级书籍");
            tvStamp.setText("同城邮票1张");
        } else if (mLevel.equals("3")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_sure);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_sure);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_no);
            tvBook.setText("可借3等级书籍");
            tvStamp.setText("全国、同城邮票1张");
        } else if (mLevel.equals("4")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_sure);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_sure);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_sure);
            tvBook.setText("可借4等级书籍");
            tvStamp.setText("全国、同城邮票1张");
            tvCard.setText("赠送月卡");
        } else if (mLevel.equals("5")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_sure);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_sure);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_sure);
            tvBook.setText("可借5等级书籍");
            tvStamp.setText("全国、同城邮票1张");
            tvCard.setText("赠送季卡");
        } else if (mLevel.equals("6")) {
            mIvMemeberCenterBookBorrow.setImageResource(R.drawable.memeber_center_book_borrow_sure);
            mIvMemeberCenterStamp.setImageResource(R.drawable.memeber_center_stamp_sure);
            mIvMemeberCenterCard.setImageResource(R.drawable.memeber_center_card_sure);
            tvBook.setText("可借6等级书籍");
            tvStamp.setText("全国、同城邮票1张");
            tvCard.setText("赠送年卡");
        }
    }

    @Override
    protected void onListener() {
        // The bottom text opens IntroduceActivity.
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(IntroduceActivity.class);
            }
        });
    }

    private void loadData() {
        startProgressDialog();
    }


    /**
     * mMoney is the upgrade price in coins from the last event; the popup shows it, and a tenth of
     * it as the cash price.
     */
    private int mMoney;
    private String mTime;

    /**
     * Runs on the main thread because it builds UI. Each event stores the target level and price
     * and opens a new popup, so two events in a row open two popups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(MemeberCenterMoneyBean memeberCenterMoneyBean) {
        memeberCenterMoneyBeanLevel = memeberCenterMoneyBean.getLevel();
        mMoney = memeberCenterMoneyBean.getMoney();
        L.i("tag", "memeberCenterMoneyBean = " + mMoney);
        showUpgradeDialog();
    }

    /**
     * Target level from the last event; it is sent as the level argument of the balance payment.
     */
    private int memeberCenterMoneyBeanLevel;

    private void showUpgradeDialog() {
        View view = View.inflate(this, R.layout.memeber_center_popuwindow, null);
        // Full width with wrap-content height. Being focusable and outside-touchable with a
        // background set lets a tap outside, or Back, dismiss it.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        window.setBackgroundDrawable(dw);
        // Dims the activity to half opacity; popupDismissListener restores full opacity on every
        // dismissal, including the one after a successful payment.
        backgroundAlpha(0.5f);
        window.setOnDismissListener(new popupDismissListener());
        window.setAnimationStyle(R.style.AnimationBottomFade);
        // The anchor view only supplies the window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        window.showAtLocation(mTvMemeberCenterName, Gravity.BOTTOM, 0, 0);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.memeber_center_rootview);
        final TextView tvMoney = (TextView) view.findViewById(R.id.memeber_center_popuwindow_money);//升级到 V 需支付的喵币
        final TextView tvRealMoney = (TextView) view.findViewById(R.id.memeber_center_popuwindow_real_money);//升级到 V 需支付的 人民币
        final TextView tvWallet = (TextView) view.findViewById(R.id.memeber_center_popuwindow_wallet);
        Button btPayment = (Button) view.findViewById(R.id.memeber_center_popuwindow_payment);
        // mBalance is shown as stored, so an empty preference leaves the amount blank.
        tvWallet.setText("钱包(余额" + mBalance + "喵币)");
        tvMoney.setText(String.valueOf(mMoney));
        // Uses integer division, so the cash price drops any remainder: 95 coins shows 9.
        tvRealMoney.setText("￥" + String.valueOf(mMoney / 10));
        btPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored balance the server alone decides whether the coins suffice.
                if (!TextUtils.isEmpty(mBalance) && Double.parseDouble(mBalance) < Double.parseDouble(String.valueOf(mMoney))) {
                    showToast("余额不足请充值");
                    openActivity(RechargeActivity.class);
                } else {
                    // Passes the price as a string and the event's level as the upgrade target;
                    // the callback then unwraps two layers of the response.
                    WeixinAndAlipayUtils.BalancePayment(MemeberCenterActivity.this, String.valueOf(mMoney), 10, null, String.valueOf(memeberCenterMoneyBeanLevel), new SuccessfulAndFaildCallBack<String>() {
                        @Override
                        public void successful(String json) {
                            BaseBean baseBean = GsonUtil.GsonToBean(json, BaseBean.class);
                            // The response has two nested envelopes. The outer code 200 only says
                            // the request went through, and the param string is parsed again to
                            // check the payment message. Only a SUCCESS message closes the popup
                            // and refreshes the profile; any other inner message does nothing.
                            if (baseBean.getErrorCode() == 200) {
                                BaseBean baseBean1 = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                                if (baseBean1.getMsg().equals("SUCCESS")) {
                                    showToast("升级成功");
                                    window.dismiss();
                                    // Reloads the profile from the server; putSp then stores it
                                    // and finishes the activity.
                                    initInforData();
                                }
                            } else if (baseBean.getMsg() != null) {
                                showToast(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void fail(Exception e) {
                            // Dismissing the popup here also restores the window alpha through
                            // popupDismissListener.
                            showToast("升级失败");
                            window.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha attribute of the whole activity window, from 0 for transparent to 1
        // for opaque; setAttributes is needed for the change to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the dimming set in showUpgradeDialog.
            backgroundAlpha(1f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated MemeberCenterActivity$$ViewBinder, using
        // this activity as the source searched for views.
        ButterKnife.bind(this);
    }

    private void initInforData() {
        // The request body is a JSON object holding only the user id from preferences. The
        // signature is computed over the action code, that JSON and the network time, and the same
        // JSON and time are then sent along with it.
        Map<String, Object> mapFous = new LinkedHashMap<>();
        String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        String time = CommonUtils.getNetTime();
        mapFous.put("id", mUserId);
        String jsonSearch = GsonUtil.mapToJson(mapFous);
        String sign = EncryptionUtils.getEncryption("UR", jsonSearch, "" + time);
        // Only an error code of 200 stores the result; other codes and failures are ignored, so
        // the activity stays open.
        CommonNetUtils.otherInfo("UR", "http://203.0.113.10/user/userInfo", jsonSearch, sign, time, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String json) {
                BaseBean baseBean = GsonUtil.GsonToBean(json, BaseBean.class);
                if (baseBean.getErrorCode() == 200) {
                    UserBean userBean = GsonUtil.GsonToBean(baseBean.getParam(), UserBean.class);
                    putSp(userBean);

                }
            }

            @Override
            public void fail(Exception e) {

            }
        });
    }


    /**
     * Copies the fresh profile into USERDATA, including the level and balance that initData reads,
     * then finishes the activity, so reopening the member center shows the upgraded values. The
     * balance key is written twice with the same value.
     */
    private void putSp(UserBean bean) {
        //会员等级、经验值等等
        L.i("tag", "VipFlag = " + bean.getUserInfo().getVipFlag());
        SPutils.putTotalData(this, "USERDATA", "fansNum", "" + bean.getUserInfo().getFansNum());
        SPutils.putTotalData(this, "USERDATA", "admireNum", "" + bean.getUserInfo().getAdmireNum());
        SPutils.putTotalData(this, "USERDATA", "level", bean.getUserInfo().getLevel());
        SPutils.putTotalData(this, "USERDATA", "enableBookNum", "" + bean.getUserInfo().getEnableBookNum());
        SPutils.putTotalData(this, "USERDATA", "balance", "" + bean.getUserInfo().getBalance());
        SPutils.putTotalData(this, "USERDATA", "deleteFlag", "" + bean.getUserInfo().getDeleteFlag());
        SPutils.putTotalData(this, "USERDATA", "nickName", "" + bean.getUserInfo().getNickName());
        SPutils.putTotalData(this, "USERDATA", "sex", "" + bean.getUserInfo().getSex());
        SPutils.putTotalData(this, "USERDATA", "phoneNumber", "" + bean.getUserInfo().getPhoneNumber());
        SPutils.putTotalData(this, "USERDATA", "vipFlag", "" + bean.getUserInfo().getVipFlag());
        SPutils.putTotalData(this, "USERDATA", "userHeadImg", "" + bean.getUserInfo().getUserHeadImg());
        SPutils.putTotalData(this, "USERDATA", "growthValue", "" + bean.getUserInfo().getGrowthValue());
        SPutils.putTotalData(this, "USERDATA", "balance", "" + bean.getUserInfo().getBalance());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initViews, so the bus stops delivering events to a
        // destroyed activity and stops holding a reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates one ViewPageFragment per page from its position; FragmentPagerAdapter keeps
     * fragments it has created in the FragmentManager and reuses them when their page comes back.
     */
    class GalleryAdapter extends FragmentPagerAdapter {
        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 初始化fragment并传入position
            L.i("tag", "position = " + position);
            // The fragment receives only the page position, not the level it stands for; the level
            // offset is applied in onPageSelected.
            return ViewPageFragment.create(position + "");
        }

        @Override
        public int getCount() {
            // Returns the count set by initData, which runs before the adapter exists.
            return count;
        }
    }
}
