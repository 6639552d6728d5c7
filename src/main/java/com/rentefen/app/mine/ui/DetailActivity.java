/*
 * Lists the user's account detail entries from a trade-record request, with pull-to-refresh.
 * initViews sets the title, configures the refresh header, gives the RecyclerView a linear layout
 * and sends the first request under a progress dialog. Each successful reply is parsed into a
 * DetailBean. Its entry list either shows the empty layout or gets a fresh CommonAdapter that
 * draws the time, amount and type of each row, and both outcomes end the refresh and the dialog. A
 * pull clears the list and repeats the same request, while load-more only counts pages and closes
 * itself.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.DetailBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.hot_book_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty_layout)
    LinearLayout mEmpty;
    /**
     * page starts at 1 and is reset on refresh. initData does not send it with the request.
     */
    private int page = 1;
    private List<DetailBean.AccountDetailBean> detailList = new ArrayList<DetailBean.AccountDetailBean>();
    /**
     * The adapter stays null until the first non-empty reply, which is why onRefresh checks it
     * before notifying.
     */
    private CommonAdapter adapter;
    DetailBean detailBean;

    @Override
    protected int getContentId() {
        return R.layout.activity_hotbooks;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.wallet_detail);
        initRefreshTitle();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // Reset to the first page and empty the list (and the rows shown) before reloading.
                detailList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page only grows here: starting from 1, two load-mores leave it at 3 until the
                // next refresh sets it back to 1.
                page ++;
                // No further page is asked for, so the load-more ends here (else it blocks refresh).
                mSwipeRefreshLayout.finishLoadmore();
            }
        });
        // The dialog opened here is closed by stopProgressDialog in backSuccessHttp.
        startProgressDialog();
        //  加载数据;
        initData();
    }

    private void initData() {
        // The user id comes from the stored "USERDATA" data under key "id", falling back to an
        // empty string.
        String mUserId = SPutils.getTotalData(DetailActivity.this, "USERDATA", "id", "");
        httpDao.getTradeRecord(this, mUserId, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "明细=====" + data);
        // detailList is replaced by the reply's own list, so the clear in the next refresh empties
        // this reply's entries.
        detailBean = GsonUtil.GsonToBean(data, DetailBean.class);
                detailList = detailBean.getAccountDetail();
                // An empty result shows the empty layout and leaves any previous adapter in place
                // (emptied by the refresh).
                if (detailList.size() < 1){
                    mEmpty.setVisibility(View.VISIBLE);
                }else {
                    mEmpty.setVisibility(View.GONE);
                    // A new adapter is built on every non-empty reply, backed by that reply's
                    // list, instead of updating the old adapter. convert fills each row with the
                    // creation time, the amount followed by its unit label, and the type
                    // description.
                    adapter = new CommonAdapter<DetailBean.AccountDetailBean>(DetailActivity.this, R.layout.item_detail_body, detailList) {
                        @Override
                        protected void convert(ViewHolder holder, DetailBean.AccountDetailBean detailBean, int position) {
                            holder.setText(R.id.detail_time, detailBean.getCreateTimes());
                            holder.setText(R.id.detail_num, detailBean.getCurrency() + "喵币");
                            holder.setText(R.id.detail_name, detailBean.getDetailTypeDesc());
                        }
                    };
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // The dialog is dismissed, and a pull to refresh ends, for both empty and non-empty results.
                mSwipeRefreshLayout.finishRefreshing();
                stopProgressDialog();
    }

    @Override
    public void backFailureHttp(String data) {
        super.backFailureHttp(data);
        // Ending the refresh here keeps a failed pull from leaving the header spinning.
        mSwipeRefreshLayout.finishRefreshing();
    }
    /**
     * 初始化刷新标题
     */
   private void initRefreshTitle() {
    // The header floats over the content and shows a red ProgressLayout spinner. Auto load-more is
    // turned off, so onLoadMore runs only on an explicit pull-up.
    mSwipeRefreshLayout.setFloatRefresh(true);
    ProgressLayout header = new ProgressLayout(this);
    header.setColorSchemeResources(R.color.red);
    mSwipeRefreshLayout.setHeaderView(header);
    mSwipeRefreshLayout.setAutoLoadMore(false);
}
}
