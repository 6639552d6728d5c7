/*
 * Shows the user's orders in two tabs, unfinished and finished, each backed by its own fragment.
 * initViews first reads the starting tab index from the intent and builds parallel title and
 * fragment lists. It hands both lists to FragmentAdapter and attaches that adapter to the pager.
 * It then links the tab strip to the pager so the tab labels come from the adapter, and finally
 * selects the starting page.
 */
package com.rentefen.app.mine.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.adapter.FragmentAdapter;
import com.rentefen.app.mine.frament.orders.OrdersCompleteFragment;
import com.rentefen.app.mine.frament.orders.OrdersTakeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrdersActivity extends XBaseActivity {


    @Bind(R.id.my_orders_tab)
    TabLayout tabLayout;
    @Bind(R.id.my_orders_veiwpager)
    ViewPager viewpager;
    //toolbar
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;


    private FragmentAdapter fragAdapter;
    private List<String> titles;
    private List<Fragment> fragments;
    private int catchNum;

    @Override
    protected void initViews() {
        // Has to run before setCurrentItem below, which reads catchNum.
        catchAction();
        tv_title.setText(R.string.my_order);
        titles = new ArrayList<>();
        // Titles and fragments are paired by index, so tab 0 is the unfinished list and tab 1 the
        // finished one.
        titles.add("未完成");
        titles.add("已完成");
        fragments = new ArrayList<>();
        fragments.add(new OrdersTakeFragment());
        fragments.add(new OrdersCompleteFragment());
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(fragAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // A num of 0 or 1 opens that tab; ViewPager clamps an index outside the two pages to the
        // nearest valid one.
        viewpager.setCurrentItem(catchNum);
        viewpager.setOffscreenPageLimit(0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_orders;
    }
    //从 intent 读取要打开的页签下标，默认 0
    private void catchAction() {
        catchNum = getIntent().getIntExtra("num", 0);
    }
}
