/*
 * Inflates the introduction layout and, in initViews, sets a fixed toolbar title. The screen does
 * nothing else.
 */
package com.rentefen.app.mine.ui;

import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;

public class IntroduceActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_introduce;
    }

    @Override
    protected void initViews() {
        tv_title.setText("快速了解平台");
    }


}
