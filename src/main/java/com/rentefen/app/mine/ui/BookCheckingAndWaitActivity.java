/*
 * Status screen whose message is chosen from the integer extra "state" in the launching intent.
 */
package com.rentefen.app.mine.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;

/**
 * 上传图书审核中、传递中或借阅中的状态页面
 */

public class BookCheckingAndWaitActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.book_check_img)
    ImageView img;
    @Bind(R.id.book_check_tv)
    TextView tv;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.bookdetail_title);
        // A missing extra reads as 0; values other than 0, 3 and 4 leave the message as the layout
        // defines it.
        int state = getIntent().getIntExtra("state",0);
        if (0 ==state){
            tv.setText(R.string.checking_wait_text);
        } else if (3 == state) {
            tv.setText("您上传的图书正在传递中");
        }else if (4== state) {
            tv.setText("您上传的图书正在借阅中");
        }

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_book_checking;
    }
}
