/*
 * Shows the signed-in user's message list and keeps it in step with the server. initData sends the
 * stored user id through httpDao with this activity as the callback. Each of the three back…Http
 * methods ends any refresh gesture, hides the progress dialog and switches the LoadSir page to
 * success, error or empty. On success getMsgBean parses the reply and appends its entries to
 * messageListAll, the list the adapter draws from. Pull-to-refresh clears that list first, so a
 * reply replaces the old rows instead of doubling them.
 */
package com.rentefen.app.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.mine.bean.MessageBean;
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

/**
 * 消息界面
 */

public class MessageActivity extends XBaseActivity
{
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.hot_book_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty_layout)
    LinearLayout mEmpty;

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    /**
     * Wraps the refresh layout and decides whether the list, the error page or the empty page is
     * shown.
     */
    private LoadService loadService;
    private CommonAdapter listAdapter;//列表数据适配器
    private int page = 1;
    /**
     * Holds only the entries of the latest reply and is replaced on each success.
     */
    private List<MessageBean.InformsBean> messageList = new ArrayList<>();
    /**
     * This exact list object is handed to the adapter, so it is only cleared and appended to,
     * never reassigned; a new list would leave the adapter drawing the old one.
     */
    private List<MessageBean.InformsBean> messageListAll = new ArrayList<>();

    MessageBean msgBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // mSwipeRefreshLayout is used right after this call, so the base class must have bound the
        // views by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        //用LoadSir对加载布局进行处理
        loadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener()
        {
            @Override
            public void onReload(View v)
            {
                // The error or empty page's reload repeats the request with the progress dialog
                // shown, and its result comes back through the same callbacks.
                startProgressDialog();
                initData();
            }
        });
    }

    @Override
    protected int getContentId()
    {
        return R.layout.activity_hotbooks;
    }

    @Override
    protected void initViews()
    {
        tv_title.setText(R.string.message_title);
        initRefreshTitle();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-down refresh is used, and the load-more callback below is left empty.
        mSwipeRefreshLayout.setEnableLoadmore(false);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout)
            {
                page = 1;
                // Without this clear, the reply would be appended after the rows already shown and
                // every entry would appear twice.
                messageListAll.clear();
                initData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout)
            {
            }
        });

        listAdapter = new CommonAdapter<MessageBean.InformsBean>(this, R.layout.item_mine_common, messageListAll)
        {
            @Override
            protected void convert(ViewHolder holder, MessageBean.InformsBean bean, int position)
            {
                // Rows whose fromUser is null skip all setting, and a null nickname becomes an
                // empty name.
                if(bean.getFromUser() != null){
                    holder.setText(R.id.item_mine_name, bean.getFromUser().getNickName() != null ? bean.getFromUser().getNickName() : "");
                    holder.setText(R.id.item_mine_right, bean.getCreateTime());
                    holder.setText(R.id.item_mine_tv, bean.getContent());
                    // Types above 5, such as 6, show the fixed message icon. Type 5 or below loads
                    // the sender's head image through Glide, with img_head shown while it loads.
                    if(bean.getInformType() > 5){
                        holder.setImageResource(R.id.item_mine_headimg, R.drawable.mine_message_head);
                    }else{
                        Glide.with(MessageActivity.this).load(bean.getFromUser().getUserHeadImg() != null ? bean.getFromUser().getUserHeadImg() : "")
                                .placeholder(R.drawable.img_head).into((CircleImageView) holder.getView(R.id.item_mine_headimg));
                    }
                }
            }
        };

        mRecyclerView.setAdapter(listAdapter);
        // The first load shows the progress dialog, and each callback below stops it.
        startProgressDialog();
        initData();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshTitle()
    {
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.setAutoLoadMore(true);
    }

    private void initData()
    {
        // The user id is read from the "USERDATA" preferences and falls back to an empty string
        // when none is stored.
        httpDao.getUserMsg(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);
    }

    @Override
    public void backSuccessHttp(String data, String method)
    {
        L.e("data", "mine====msg=====" + data);
        getMsgBean(data);
        // Both gestures are ended whichever one started the request, and then the list page
        // replaces any error or empty page.
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        loadService.showSuccess();
        stopProgressDialog();
    }

    @Override
    public void backFailureHttp(String data)
    {
        super.backFailureHttp(data);
        stopProgressDialog();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        // The error page's reload leads back to onReload in onCreate.
        loadService.showCallback(ErrorCallback.class);
        stopProgressDialog();
    }

    @Override
    public void backEmptyHttp()
    {
        super.backEmptyHttp();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        loadService.showCallback(EmptyCallback.class);
        stopProgressDialog();
    }

    private void getMsgBean(String data)
    {
        // A null parse result leaves the list and the empty view as they were.
        msgBean = GsonUtil.GsonToBean(data, MessageBean.class);
        if (msgBean != null)
        {
            messageList = msgBean.getInforms();
            // Appends rather than replaces, which is why refresh clears messageListAll before
            // asking again.
            messageListAll.addAll(messageList);

            // Nothing accumulated yet, so the in-layout empty view is shown instead of the list
            // (emptied, after a refresh).
            if (messageListAll.size() < 1)
            {
                listAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(View.VISIBLE);
            } else
            {
                listAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(View.GONE);
            }
        }
    }
}
