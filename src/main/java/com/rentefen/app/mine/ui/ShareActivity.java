/*
 * Shows the current user's shares ten per page, with pull-to-refresh, automatic load-more and
 * deletion. Pages are appended to shareListAll, which backs the adapter, while shareList keeps
 * only the latest page so load-more can tell whether another page may exist. Every successful
 * reply ends both refresh animations, shows the content layout and stops the progress dialog,
 * while failure and empty replies swap in LoadSir's error or empty layout. Pull-to-refresh and a
 * RefreshZanPingSahngTotalBean event both restart from page 1, and the EventBus registration in
 * onCreate is undone in onDestroy.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.bean.RefreshZanPingSahngTotalBean;
import com.rentefen.app.bookcircle.ui.BookCircleDetaileActivity;
import com.rentefen.app.customview.MyDialog;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.mine.bean.ShareBean;
import com.rentefen.app.utils.GlideRoundTransform;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;
import com.rentefen.app.view.SpaceItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends XBaseActivity {

    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.hot_book_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.empty_layout)
    LinearLayout mEmpty;


    /**
     * 1-based page number of the current request, reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Rows of the most recent page only; it starts empty, so a load-more before the first reply
     * stops at once.
     */
    private List<ShareBean.UserSharesBean> shareList = new ArrayList<>();
    /**
     * All rows loaded so far. The adapter is built on this list object, so it is only changed in
     * place and never reassigned.
     */
    private List<ShareBean.UserSharesBean> shareListAll = new ArrayList<>();

    private CommonAdapter listAdapter;
    ShareBean shareBean;
    private LoadService loadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mSwipeRefreshLayout must already be bound when super.onCreate returns, because LoadSir
        // wraps it just below.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Lets empty and error states replace the refresh layout. Reload shows the progress
        // dialog and asks for the current page again.
        loadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startProgressDialog();
                initData(page);
            }
        });
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.my_shears);
        initRefreshTitle();
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(13, 13, 10, 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ShareActivity.this));
        mSwipeRefreshLayout.setBackgroundResource(R.color.bg);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from page 1, with load-more on again, and drops accumulated
                // rows before fetching.
                page = 1;
                mSwipeRefreshLayout.setEnableLoadmore(true);
                shareListAll.clear();
                initData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is incremented even when no request follows.
                page++;
                // A last page shorter than the page size of 10 means no more data. Load-more is
                // then ended and disabled until the list reloads from page 1.
                if (shareList.size() < 10) {
                    // Example: page 1 gave 10 rows, so load-more requested page 2; page 2 gave 4
                    // rows, so the next load-more sets page to 3 and stops here without a request.
                    mSwipeRefreshLayout.finishLoadmore();
                    mSwipeRefreshLayout.setEnableLoadmore(false);
                    ToastUtil.makeShortText(ShareActivity.this, "没有更多了");
                } else {
                    initData(page);
                }
            }
        });
        // Each row shows the cover, texts and counts of one share, and wires a delete button and a
        // tap that opens the share's detail.
        listAdapter = new CommonAdapter<ShareBean.UserSharesBean>(ShareActivity.this, R.layout.item_mine_share, shareListAll) {
            @Override
            protected void convert(final ViewHolder holder, ShareBean.UserSharesBean bean, final int position) {
                // The cover gets rounded corners and falls back to default_share_book when loading
                // fails.
                Glide.with(ShareActivity.this).load(bean.getArticleFace())
                        .transform(new BitmapTransformation[]{new GlideRoundTransform(ShareActivity.this, 6)})
                        .error(R.drawable.default_share_book)
                        .into((ImageView) holder.getView(R.id.circle_iv_logo));
                holder.setText(R.id.circle_tv_title, bean.getTitle());
                holder.setText(R.id.circle_tv_book_comment, bean.getBookName());
                holder.setText(R.id.circle_tv_content, bean.getContent());
                holder.setText(R.id.circle_tv_time, bean.getCreateTime());
                holder.setText(R.id.circle_tv_zantong, bean.getShareAdmireNum() + "");
                holder.setText(R.id.circle_tv_zanshang, bean.getRewardNum() + "");
                holder.setText(R.id.circle_tv_comment, bean.getCommentNum() + "");
                if (bean.isApproFlag()) {
                    holder.setImageResource(R.id.circle_img_zantong, R.drawable.circle_agree);
                } else {
                    holder.setImageResource(R.id.circle_img_zantong, R.drawable.circle_no_agree);
                }
                holder.setOnClickListener(R.id.circle_tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the index matches the row's
                        // current place after earlier removals.
                        deleteShared(holder.getLayoutPosition());
                    }
                });
                holder.setOnClickListener(R.id.share_top_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShareActivity.this, BookCircleDetaileActivity.class);
                        // Opens the detail screen with the share id as a string under mbookId.
                        intent.putExtra("mbookId", shareListAll.get(position).getId()+"");
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(listAdapter);
        // The first page is fetched behind the progress dialog, and later pages use the refresh
        // animations instead.
        startProgressDialog();
        initData(page);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_hotbooks;
    }

    private void initData(int page) {
        // User id is read from stored USERDATA, and the page size of 10 matches the shortfall
        // check in onLoadMore. The parameter shadows the page field.
        httpDao.getUserShare(this, SPutils.getTotalData(this, "USERDATA", "id", ""), page, 10, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "share=========" + data);
        switch (method) {
            case "http://203.0.113.10/user/userShare":
                getShareData(data);
                break;
            case "http://203.0.113.10/share/delete":
                break;
        }
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        loadService.showSuccess();
        stopProgressDialog();
    }

    /**
     * Appends the new page rather than replacing, so refresh paths clear shareListAll first. The
     * empty view appears only when no rows are loaded at all.
     */
    private void getShareData(String data) {
        shareBean = GsonUtil.GsonToBean(data, ShareBean.class);
        if (shareBean != null) {
            shareList = shareBean.getUserShares();
            shareListAll.addAll(shareList);
            if (shareListAll.size() > 0) {
                listAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(View.GONE);
            } else {
                listAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点赞功能
     */
    private void dianZan(int position) {
        // Sends the stored user id with the id of the row at position.
        httpDao.getShareAppro(this, SPutils.getTotalData(this, "USERDATA", "id", ""), shareListAll.get(position).getId(), this);
    }

    private MyDialog dialog;

    /**
     * Asks for confirmation before deleting the row at position. The OK listener deletes, and the
     * second listener only closes the dialog.
     */
    private void deleteShared(final int position) {
        dialog = new MyDialog(ShareActivity.this);
        dialog.setTitle("温馨提示!");
        dialog.setMessage("确定删除吗？");
        dialog.setButtons("确定");
        dialog.setBottonsCancel("取消", true);
        dialog.setOnAlertViewClickListener(new MyDialog.OnAlertViewClickListener() {
            @Override
            public void cancel() {
                // The id is read before remove, since removing first would shift the list and send
                // the next row's id. The row leaves the list at once, without waiting for the
                // server's reply.
                httpDao.getShareDele(ShareActivity.this, shareListAll.get(position).getId(), ShareActivity.this);
                shareListAll.remove(position);
                listAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setOnAlertViewOffClickListener(new MyDialog.OnAlertViewOffClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void backFailureHttp(String data) {
        // Stops both animations and shows the error layout, whose reload asks for the current page
        // again.
        super.backFailureHttp(data);
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        loadService.showCallback(ErrorCallback.class);
        stopProgressDialog();
    }

    @Override
    public void backEmptyHttp() {
        // Same teardown as a failure, but with the empty layout in place of the error one.
        super.backEmptyHttp();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefreshing();
            mSwipeRefreshLayout.finishLoadmore();
        }
        loadService.showCallback(EmptyCallback.class);
        stopProgressDialog();
    }

    /**
     * The header floats over the content and shows a red progress spinner, and load-more starts
     * automatically near the end of the list.
     */
    private void initRefreshTitle() {
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.setAutoLoadMore(true);
    }

    /**
     * Runs on the main thread. Like a pull to refresh, it clears all rows and fetches page 1 again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(RefreshZanPingSahngTotalBean refreshZanPingSahngTotalBean) {
        L.i("tag", "refreshZanPingSahngTotalBean activity");
        page = 1;
        // Re-enables load-more in case the last page had turned it off.
        mSwipeRefreshLayout.setEnableLoadmore(true);
        shareListAll.clear();
        initData(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
