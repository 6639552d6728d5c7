/*
 * Shows a titled screen with one button. Pressing the button opens HotBooksActivity and closes
 * this screen, so back navigation does not return here. DepositActivity opens this screen after
 * saving the refreshed user data.
 */
package com.rentefen.app.others.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.hotbooks.ui.HotBooksActivity;

public class ImmeBorrowActivity extends XBaseActivity {
    @Bind(R.id.imme_borrow_btn)
    Button btn;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.imme_borrow_title);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_imme_borrow;
    }

    @Override
    protected void onListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HotBooksActivity.class);
                finish();
            }
        });
    }
}
