/*
 * Shows a paged list of orders for the user id stored in preferences, asking the server for 20
 * rows at a time. initViews sets up the refresh header, the loading view and an adapter over
 * allOrderList, wires pull-to-refresh and load-more, then asks for page zero. Each answer returns
 * through backSuccessHttp, which appends it and ends any running refresh or load-more, or through
 * backEmptyHttp. pageNum, orderList and allOrderList are shared by the listeners and these
 * callbacks.
 */
package com.rentefen.app.mine.frament.orders;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseFragmentV4;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.mine.bean.OrderBean;
import com.rentefen.app.mine.ui.OrderDetailActivity;
import com.rentefen.app.mine.ui.OrderDetailReportActivity;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrdersCompleteFragment extends XBaseFragmentV4 {

    /**
     * These three fields are package-private so that OrdersCompleteFragment$$ViewBinder can set
     * them and null them again.
     */
    @Bind(R.id.order_swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.order_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.order_empty)
    LinearLayout emptylayout;

    private LoadService loadService;
    /**
     * Holds only the most recent page. onLoadMore reads its size to decide whether another page
     * exists.
     */
    private List<OrderBean.MyOrderBean> orderList = new ArrayList<>();
    /**
     * Every row shown, in arrival order. It is the adapter's own data list, so it is cleared and
     * appended to, never replaced.
     */
    private List<OrderBean.MyOrderBean> allOrderList = new ArrayList<>();
    private CommonAdapter listAdapter;
    /**
     * Zero-based page index sent with each request. Refresh sets it back to 0 and load-more raises
     * it by one.
     */
    int pageNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initRefreshTitle();

        // backSuccessHttp and backEmptyHttp switch this wrapper around the recycler between the
        // list and the empty callback.
        loadService = LoadSir.getDefault().register(recyclerView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startProgressDialog();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given allOrderList itself, so rows added to that list appear after
        // notifyDataSetChanged.
        listAdapter = new CommonAdapter<OrderBean.MyOrderBean>(getActivity(),R.layout.item_mine_orders, allOrderList) {
            @Override
            protected void convert(ViewHolder holder, final OrderBean.MyOrderBean bean, int position) {
                holder.setText(R.id.order_item_No_number, "订单编号" + bean.getId());
                holder.setText(R.id.order_item_statue, bean.getShowStatus());
                // The row layout has a countdown view that this list never shows.
                holder.getView(R.id.countdownView).setVisibility(View.GONE);
                // convert reads getBookInfo() here and on the next lines without a null check, so
                // every order is expected to carry its book info.
                Glide.with(getActivity()).load(bean.getBookInfo().getBookFace()).into((ImageView) holder.getView(R.id.order_item_img));
                holder.setText(R.id.order_item_name, bean.getBookInfo().getName());
                holder.setText(R.id.order_item_author, "作者：" + bean.getBookInfo().getAuthor());
                holder.setText(R.id.order_item_upname, "上传者：" + bean.getBookInfo().getOwnerName());
                holder.setText(R.id.order_item_trans_num, bean.getBookInfo().getBorrowNum() + "次");

                holder.setOnClickListener(R.id.order_item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 2 or 3 opens the report detail screen and any other status opens
                        // the plain detail screen. For example, status 3 goes to
                        // OrderDetailReportActivity and status 1 to OrderDetailActivity. Both
                        // receive the order id and num 2.
                        if( 2 == bean.getStatus() || 3 == bean.getStatus()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.getId());
                            bundle.putInt("num",2);
                            openActivity(OrderDetailReportActivity.class, bundle);
                        }  else {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", bean.getId());
                            bundle.putInt("num",2);
                            openActivity(OrderDetailActivity.class, bundle);

                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(listAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Reset the page and drop old rows first, otherwise page zero would be appended
                // after them. A last page may have turned load-more off: it is on again.
                pageNum = 0;
                allOrderList.clear();
                mSwipeRefreshLayout.setEnableLoadmore(true);
                initData(pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                pageNum++;
                // A page shorter than the page size of 20 counts as the last. If page 0 brought 20
                // rows, page 1 is requested. If it brought 7, load-more is turned off without a
                // request.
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

        // The first load, made once the views and listeners exist.
        initData(pageNum);
    }

    private void initData(int page) {
        // The arguments are the stored user id ("" if none), the fixed value 1, the page, and a
        // page size of 20 that must match the 20 checked in onLoadMore. Passing this routes the
        // answer to backSuccessHttp or backEmptyHttp.
        httpDao.getBookOrderMyOrder(getActivity(), SPutils.getTotalData(getActivity(), "USERDATA", "id", ""), 1, page, 20,this);
    }

    @Override
    public void backSuccessHttp(String result, String type) {
        // The fragment may have left its activity before the answer came.
        if (getView() == null) return;
        L.e("data", "order===comp======" + result);
        // The empty view follows the whole list, so an empty later page leaves the earlier rows
        // in view.
        orderList = GsonUtil.GsonToBean(result, OrderBean.class).getMyOrder();
        allOrderList.addAll(orderList);
        if (allOrderList.size() <=0){
            emptylayout.setVisibility(View.VISIBLE);
        }else {
            emptylayout.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
        // Both finish calls run whichever gesture started the request, so a refresh and a
        // load-more each end here.
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        // Brings the list back if an earlier empty answer had shown the empty callback.
        loadService.showSuccess();
        stopProgressDialog();
    }

    @Override
    public void backEmptyHttp() {
        super.backEmptyHttp();
        // The check comes after super, so the base handling runs even when the view is gone.
        if (getView() == null) return;
        if (null != mSwipeRefreshLayout){
            mSwipeRefreshLayout.finishRefreshing();
            mSwipeRefreshLayout.finishLoadmore();
        }
        // allOrderList is left as it was. After a refresh has cleared it, this callback covers an
        // empty list.
        loadService.showCallback(EmptyCallback.class);
        stopProgressDialog();
    }


    private void initRefreshTitle() {
        // Requires mSwipeRefreshLayout to be bound already, which is why initViews calls this
        // first.
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        // Load-more fires on its own when the list is scrolled to its end, which drives onLoadMore
        // without a pull.
        mSwipeRefreshLayout.setAutoLoadMore(true);
    }

}
