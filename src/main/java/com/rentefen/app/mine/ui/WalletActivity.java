/*
 * Shows the user's wallet (balance, withdrawable amount, privilege card state and stamp count) and
 * routes taps to the detail, recharge, withdraw, card, stamp and intro screens. The base activity
 * supplies the layout and listener hooks, httpDao and the backSuccessHttp callback. Each onResume
 * requests the balance, and the reply fills the shared bean and the text views. The withdraw and
 * card handlers read that bean, so they do nothing until the first reply has arrived.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.BalanceBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

public class WalletActivity extends XBaseActivity {
    @Bind(R.id.wallet_detail)
    TextView mTvDetail;
    @Bind(R.id.wallet_num)
    TextView mTvNum;
    @Bind(R.id.wallet_btn)
    Button mBtn;
    @Bind(R.id.wallet_withdraw_layout)
    LinearLayout mBtWithdraw;
    @Bind(R.id.wallet_card_layout)
    LinearLayout mBtCard;
    @Bind(R.id.wallet_stamp_layout)
    LinearLayout mBtStamp;
    @Bind(R.id.wallet_withdraw_tv)
    TextView mTvWithdraw;
    @Bind(R.id.wallet_card_tv)
    TextView mTvCard;
    @Bind(R.id.wallet_stamp_tv)
    TextView mTvStamp;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.wallet_img_intro)
    ImageView imgIntro;

    private int isCard;
    /**
     * Last parsed balance reply; it is null until backSuccessHttp first runs, which the withdraw
     * and card listeners check before reading it.
     */
    BalanceBean bean;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.wallet_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initViews fetches the balance again each time the screen
        // returns to the foreground, for example after coming back from RechargeActivity.
        initData();
    }

    private void initData() {
        // The user id comes from SPutils under USERDATA and id, with an empty default. The
        // activity is passed both as context and as the callback that receives the reply.
        httpDao.getBalanceInfo(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);//接口传参传入用户id
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "余额=====" + data);
        // Every reply delivered here is treated as balance data; the method argument is not
        // consulted.
        bean = GsonUtil.GsonToBean(data, BalanceBean.class);
        // Appending "" turns the value into a String, so setText takes text rather than treating
        // an int as a resource id.
        mTvNum.setText(bean.getCurrency() + "");
        mTvWithdraw.setText("可提现" + bean.getEnableBalance() + "喵币");
        // An ownSpecialCard of 0 shows that no card was bought; any other value shows the
        // remaining rich days.
        if (0 == bean.getOwnSpecialCard()) {
            mTvCard.setText("未购买特权卡");
        } else {
            mTvCard.setText("可继续使用" + bean.getRichDays() + "天");
        }
        mTvStamp.setText(bean.getUserStamps() + "张可用");
    }

    @Override
    protected void onListener() {
        mTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(DetailActivity.class);
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RechargeActivity.class);
            }
        });
        mBtWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The withdraw screen opens only when the enable balance is at least 200; for
                // example, 199.5 shows a toast and stays here.
                if (bean.getEnableBalance() < 200.0) {
                    showToast("提现金额不能小于200喵币");
                } else {
                    openActivity(WithdrawActivity.class);
                }
            }
        });
        mBtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // Only 0 and 1 open CardActivity, passing the same value as isOwn plus the
                // currency as balance; any other value ignores the tap.
                if (0 == bean.getOwnSpecialCard()) {
                    Intent intent = new Intent(WalletActivity.this, CardActivity.class);
                    intent.putExtra("isOwn", 0);
                    intent.putExtra("balance", bean.getCurrency());
                    startActivity(intent);
                } else if (1 == bean.getOwnSpecialCard()) {
                    Intent intent = new Intent(WalletActivity.this, CardActivity.class);
                    intent.putExtra("isOwn", 1);
                    intent.putExtra("balance", bean.getCurrency());
                    startActivity(intent);
                }


            }
        });
        mBtStamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(StampActivity.class);
            }
        });
        imgIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(IntroduceActivity.class);
            }
        });
    }
}
