/*
 * Lets the user withdraw balance. On creation it fetches the withdrawable amount and shows it in
 * tvInfo; the withdraw button sends a request with the entered amount. Both replies come through
 * backSuccessHttp and are told apart by the method string. The first reply fills the shared bean
 * that the fill-all button reads, and a successful withdraw reply closes the screen.
 */
package com.rentefen.app.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.mine.bean.WithdrawBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

public class WithdrawActivity extends XBaseActivity {
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.withdraw_num)
    EditText etNum;
    @Bind(R.id.withdraw_info)
    TextView tvInfo;
    @Bind(R.id.withdraw_all_btn)
    TextView btnAll;
    @Bind(R.id.withdraw_btn)
    Button btnWithdraw;
    /**
     * Parsed withdraw info; it is null until the info reply arrives, so the fill-all button
     * ignores taps before then.
     */
    WithdrawBean bean;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_withdraw;
    }
    @Override
    protected void initViews() {
        tv_title.setText(R.string.wallet_withdraw);
        // This is fetched once in initViews, not on resume, so the figures stay as they were when
        // the screen opened.
        initData();
    }

    private void initData() {
        httpDao.getTakeBalance(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);//参数为用户id
    }
    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "tixian=====" + data);
        // method holds the request's endpoint string; a reply that matches neither case is
        // ignored.
        switch (method) {
            case "http://203.0.113.10/trade/takeBalance"://获取提现信息
                bean = GsonUtil.GsonToBean(data, WithdrawBean.class);
                tvInfo.setText("零钱余额￥" + bean.getBalance() + "，可提￥" + bean.getEnableBalance());
                break;
            case "http://203.0.113.10/trade/takeCrash"://提现
                SuccessBean successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
                // Only a msg equal to SUCCESS counts as success; any other msg is shown to the
                // user as it is.
                if ("SUCCESS".equals(successBean.getMsg())) {
                    finish();
                    showToast("提现成功");
                } else {
                    showToast(successBean.getMsg());
                }
                break;
        }
    }
    @Override
    protected void onListener() {
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // Fills the field with the whole enable balance only when it is at least 20; for
                // example, 15.0 shows a toast instead.
                if (20.0 <= bean.getEnableBalance()) {
                    etNum.setText("" + bean.getEnableBalance());
                } else {
                    showToast("可提现金额不能小于20元");
                }
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                String getNum = etNum.getText().toString().trim();
                if (!TextUtils.isEmpty(getNum)) {
                    Double money;
                    try {
                        money = Double.parseDouble(getNum);
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的金额");
                        return;
                    }
                    // The parsed Double goes out as text through string concatenation, so input
                    // "50" is sent as "50.0".
                    if (20.0 <= money) {
                        httpDao.getTakeCrash(WithdrawActivity.this, SPutils.getTotalData(WithdrawActivity.this, "USERDATA", "id", ""), "" + money, WithdrawActivity.this);
                    } else {
                        showToast("可提现金额不能小于20元");
                    }
                } else {
                    showToast("输入不能为空！");
                }
            }
        });
    }

}
