/*
 * Handles either a paid book renewal or payment of an overdue fee, chosen by the isOverTime extra.
 * Overdue mode charges 5 per overdue day; renewal mode shows 5 days for a flat 20. On pay, the fee
 * is compared with the stored balance. A shortfall opens RechargeActivity; otherwise
 * httpDao.getRichmoneyPay is called with type code 11 for overdue and 6 for renewal. A response
 * message of "SUCCESS" closes the screen; any other message is shown as a toast.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

public class BookReBorrowActivity extends XBaseActivity{

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Bind(R.id.reborrow_tv_days)
    TextView tvDays;
    @Bind(R.id.reborrow_tv_cast)
    TextView tvCast;
    @Bind(R.id.reborrow_tv_days_num)
    TextView tvDaysNum;
    @Bind(R.id.reborrow_et_charge)
    TextView tvCharge;
    @Bind(R.id.reborrow_pay_btn)
    Button btnPay;
    @Bind(R.id.reborrow_tv_tip)
    TextView tvTip;


    /**
     * These defaults hold until initViews reads the extras.
     */
    boolean isOverTime = false; //是否逾期
    int overDays = 0; //逾期天数
    String bookId;
    double needPaymoney;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_book_reborrow;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.reborrow_title);

        // Bundle getters return false, 0 or null when a key is absent.
        isOverTime = getIntent().getExtras().getBoolean("isOverTime");
        overDays = getIntent().getExtras().getInt("overDays");
        bookId = getIntent().getExtras().getString("bookId");

        if (isOverTime){
            tvDays.setText("超时天数");
            tvCast.setText("超时费用");
            tvTip.setText("每超时1天需要支付5喵币哦~");

            tvDaysNum.setText(overDays+"");
            btnPay.setText("立即支付");
            // For example, 3 overdue days shows a charge of 15.
            tvCharge.setText( (overDays*5)+"");

        }else {
            tvDays.setText("续借天数");
            tvCast.setText("续借费用");

            tvDaysNum.setText("5");
            tvTip.setText(getResources().getString(R.string.reborrow_intr));
            btnPay.setText("立即续借");
            tvCharge.setText( 20 +"" );
        }



    }

    @Override
    protected void onListener() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is stored as a string in preferences and is parsed on each click, so
                // it reflects the latest saved value.
                double leftMoney = Double.parseDouble(SPutils.getTotalData(BookReBorrowActivity.this, "USERDATA", "balance", ""));
                if (isOverTime){
                    // The fee is recomputed with the same formula as the displayed charge, rather
                    // than read back from tvCharge.
                    needPaymoney = overDays*5;
                    if (needPaymoney > leftMoney){
                        openActivity(RechargeActivity.class);
                    }else {
                        // The activity passes itself as the callback, and its overridden
                        // backSuccessHttp and backFailureHttp receive the result.
                        httpDao.getRichmoneyPay(BookReBorrowActivity.this,needPaymoney,11,bookId,SPutils.getTotalData(BookReBorrowActivity.this,"USERDATA","id",""),"","",BookReBorrowActivity.this);
                    }
                }else {
                    needPaymoney = 20;
                    if (needPaymoney > leftMoney){
                        openActivity(RechargeActivity.class);
                    }else {
                        httpDao.getRichmoneyPay(BookReBorrowActivity.this,needPaymoney,6,bookId,SPutils.getTotalData(BookReBorrowActivity.this,"USERDATA","id",""),"","",BookReBorrowActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void backSuccessHttp(String s, String method) {
        L.i("data","没超时 = "+s);
        SuccessBean successBean1 = GsonUtil.GsonToBean(s, SuccessBean.class);
        // Calling equals on the constant avoids an exception when the message is null.
        if ("SUCCESS".equals(successBean1.getMsg())){
            finish();
        }else {
            showToast(successBean1.getMsg());
        }
    }

    @Override
    public void backFailureHttp(String s) {
        super.backFailureHttp(s);
    }
}
