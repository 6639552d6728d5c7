package com.rentefen.app.mine.frament.orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseFragmentV4;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.mine.adapter.OrderTakeAdapter;
import com.rentefen.app.mine.bean.MessageEvent;
import com.rentefen.app.mine.bean.OrderBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Same order listing with the second request argument set to 0. A page-zero response replaces the
 * shown list and each later page is appended to it.
 */
public class OrdersTakeFragment extends XBaseFragmentV4 {

    @Bind(R.id.order_swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.order_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.order_empty)
    LinearLayout emptylayout;

    private LoadService loadService;
    private List<OrderBean.MyOrderBean> orderList = new ArrayList<>();
    private List<OrderBean.MyOrderBean> allOrderList = new ArrayList<>();
    private OrderTakeAdapter listAdapter;
    int pageNum = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // fragment lifetime, not only while the view is visible.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivery keeps the list change on the UI thread, where the adapter reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(final MessageEvent messageEvent) {
        L.i("tag","threadMode = ThreadMode.MAIN");
        // Only event 1 reloads the list from page zero; any other event is ignored.
        switch (messageEvent.getEvent()){
            case 1://更新
                allOrderList.clear();
                pageNum = 0;
                initData(pageNum);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initRefreshTitle();
        loadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startProgressDialog();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds allOrderList itself, so its contents must change in place.
        listAdapter = new OrderTakeAdapter(getActivity(), allOrderList);
        recyclerView.setAdapter(listAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // No clear is needed here because addToList empties the list on a page-zero
                // response and enables load-more again.
                pageNum = 0;
                initData(pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNum++;
                // Twenty matches the page size sent in initData.
                if (orderList.size()<20){

                    mSwipeRefreshLayout.setEnableLoadmore(false);
                    // No page is asked for, so the load-more that fired this ends here.
                    mSwipeRefreshLayout.finishLoadmore();
                    ToastUtil.makeShortText(getActivity(), "没有更多了");
                }else {
                    initData(pageNum);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on screens opened from here show on return. This
        // is also the first load, since initViews starts none. The list starts again from page zero.
        allOrderList.clear();
        pageNum = 0;
        initData(pageNum);
    }

    private void initData(int page) {
        httpDao.getBookOrderMyOrder(getActivity(), SPutils.getTotalData(getActivity(), "USERDATA", "id", ""), 0, page, 20,this);
    }

    @Override
    public void backSuccessHttp(String result, String type) {
        // The fragment may have left its activity before the answer came.
        if (getView() == null) return;
        addToList(result, type);
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        loadService.showSuccess();
        stopProgressDialog();
    }
    private void addToList(String result, String type) {
        L.e("data", "order===dddddddddddd======" + result);
        orderList = GsonUtil.GsonToBean(result, OrderBean.class).getMyOrder();
        // Page zero starts the list again, so a refresh or reload drops the old rows and can load
        // more pages again; a later page goes below the rows shown. The empty view follows the
        // whole list.
        if (pageNum == 0) {
            allOrderList.clear();
            mSwipeRefreshLayout.setEnableLoadmore(true);
        }
        allOrderList.addAll(orderList);
        if (allOrderList.size() <=0){
            emptylayout.setVisibility(View.VISIBLE);
        }else {
            emptylayout.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void backEmptyHttp() {
        super.backEmptyHttp();
        if (getView() == null) return;
        // unbind sets this field to null, so a late response must not touch it.
        if (null != mSwipeRefreshLayout){
            mSwipeRefreshLayout.finishRefreshing();
            mSwipeRefreshLayout.finishLoadmore();
        }
        loadService.showCallback(EmptyCallback.class);
        stopProgressDialog();
    }


    private void initRefreshTitle() {
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.setAutoLoadMore(true);
    }

}
