/*
 * Supplies the guide screen's layout and binds its title and list views. initViews is empty, so no
 * title text or list content is set here.
 */
package com.rentefen.app.others.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;

public class UseGuideActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.use_guide_list)
    RecyclerView mUseGuideList;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_use_guide;
    }
}
