/*
 * Shows the signed-in user's fans in a pull-to-refresh list and lets each row follow or unfollow
 * that fan. initViews sets up the list and refresh header and sends the fans query for the user id
 * kept in preferences. Replies come back through backSuccessHttp, which dispatches on the request
 * method: a fans reply rebuilds the adapter, and a successful follow or unfollow re-sends the
 * whole query so the buttons show the server's state. The failure and empty callbacks stop the
 * refresh animations and switch the LoadSir page to an error or empty view, whose reload repeats
 * the query.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.mine.bean.FansBean;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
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
 * 粉丝
 */

public class FansActivity extends XBaseActivity {
    /**
     * These fields are package-private, not private, because FansActivity$$ViewBinder assigns them
     * directly. They stay null until binding and again after unbind.
     */
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.hot_book_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
   @Bind(R.id.empty_layout)
    LinearLayout mEmpty;//空数据
    /**
     * Rebuilt on each non-empty fans reply and null until the first one arrives.
     */
    private CommonAdapter listAdapter;
    /**
     * LoadSir wrapper around the refresh layout that switches it between the content, error and
     * empty views. It is assigned in onCreate.
     */
    private LoadService loadService;

  /**
   * Holds the last parsed fans reply and is overwritten on every fans result, including with null
   * when parsing yields nothing.
   */
  FansBean fansbean;
    /**
     * The list the current adapter was built on. Each reply replaces it rather than appending to
     * it.
     */
    private List<FansBean.UserFansBean> fansList=new ArrayList<>();
    private List<FansBean.UserFansBean> fansListAll=new ArrayList<>();

    private int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap on the error or empty page reopens the progress dialog and sends the fans query
        // again.
        loadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startProgressDialog();
                initData();
            }
        });
    }

    @Override
    protected int getContentId() {
        // FansActivity$$ViewBinder expects this layout to contain all four bound ids.
        return R.layout.activity_hotbooks;
    }

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText(R.string.my_fans);
        initRefreshTitle();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(FansActivity.this));
        // Pulling down sends the full query again. Its reply stops the header animation in
        // whichever callback answers.
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                fansListAll.clear();
                initData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                // No further page is asked for, so the load-more ends here (else it blocks refresh).
                mSwipeRefreshLayout.finishLoadmore();
            }
        });
        // This is the first load. The dialog opened here is closed by whichever of the three reply
        // callbacks runs.
        startProgressDialog();
        initData();
    }
    /**
     * Sends the fans query for the user id read from the USERDATA preferences under key id.
     * Passing this activity as the listener routes the reply into backSuccessHttp, backFailureHttp
     * or backEmptyHttp.
     */
    private void initData() {
        // 粉丝
        httpDao.getUserFans(FansActivity.this, SPutils.getTotalData(FansActivity.this, "USERDATA", "id", ""), FansActivity.this);
    }
    @Override
    public void backSuccessHttp(String sb, String method) {
        L.e("data", "mine====fans=====" + sb);
        // method tells which request the reply belongs to. A fans reply rebuilds the list. A
        // follow or unfollow reply with a SUCCESS code reloads the list, and any other code shows
        // a toast.
        switch (method) {
          case "http://203.0.113.10/user/queryFans":
              getMsgData(sb);
              break;
            case "http://203.0.113.10/user/addAttent":
                if("SUCCESS".equals(GsonUtil.GsonToBean(sb,SuccessBean.class).getCode())){
                    initData();
                }else{
                    showToast("关注失败");
                }
                break;
            case "http://203.0.113.10/user/cancelAttent":
                if("SUCCESS".equals(GsonUtil.GsonToBean(sb,SuccessBean.class).getCode())){
                    initData();
                }else{
                    showToast("取消关注失败");
                }
                break;
        }
        // This runs after every branch, including an unmatched method or a failed follow, so the
        // refresh animation always stops and the content view is shown.
        mSwipeRefreshLayout.finishRefreshing();
        loadService.showSuccess();
        stopProgressDialog();
    }
    /**
     * Replaces fansList with the parsed reply. A null parse leaves the screen unchanged. An empty
     * list only shows the empty layout and keeps any earlier adapter, whose rows act on their own
     * items.
     */
    private void getMsgData(String sb) {
        fansbean = GsonUtil.GsonToBean(sb, FansBean.class);
        if (fansbean != null) {
           fansList = fansbean.getUserFans();
            if (fansList.size() < 1) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
                // Each row is inflated from item_mine_fans and bound to its own UserFansBean.
                listAdapter = new CommonAdapter<FansBean.UserFansBean>(this, R.layout.item_mine_fans, fansList) {
                    @Override
                    protected void convert(final ViewHolder holder, final FansBean.UserFansBean bean, final int position) {
                        // A missing nickname is shown as blank instead of the text null.
                        holder.setText(R.id.item_mine_name, bean.getNickName() != null ? bean.getNickName() : "");
                        ImageLoaderUtils.displayLogo(FansActivity.this, (CircleImageView) holder.getView(R.id.item_mine_headimg), bean.getUserHeadImg());
                        // The level is prefixed with Lv, so a level of 3 shows as Lv3.
                        holder.setText(R.id.item_mine_level_mg,"Lv"+bean.getLevel());
                        TextView tvKeep=holder.getView(R.id.item_mine_right);
                        // Both branches set the colour, background and text, because a recycled
                        // row view would otherwise keep the previous row's styling. A followed fan
                        // gets a filled button, and the others get an outlined one.
                        if(bean.isKeeping()){
                            tvKeep.setTextColor(getResources().getColor(R.color.white));
                            tvKeep.setBackgroundResource(R.drawable.button_red_corner_bg);
                            tvKeep.setText("已关注");
                        }else{
                            tvKeep.setTextColor(getResources().getColor(R.color.red));
                            tvKeep.setBackgroundResource(R.drawable.button_red_corner);
                            tvKeep.setText("关注");
                        }
                        // A new listener replaces the old one on every bind, so a recycled view
                        // never acts on the item of the row it showed before.
                        tvKeep.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // State is read from the bound bean, the row's own item.
                                // Followed rows unfollow and the rest follow.
                                if(bean.isKeeping()){//取消关注
                                    cancleAttend( bean.getId());
                                }else{//关注
                                    setAttend(bean.getId());
                                }

                            }
                        });
                        // Tapping the avatar opens BookFriendActivity and passes this fan's id as
                        // the bookFriendId extra.
                        holder.setOnClickListener(R.id.item_mine_headimg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FansActivity.this, BookFriendActivity.class);
                                intent.putExtra("bookFriendId", bean.getId());
                                startActivity(intent);

                            }
                        });
                    }

                };

                // A fresh adapter is attached for each reply instead of updating the data of the
                // old one.
                mRecyclerView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the server for the stored user to follow id. The reply arrives under the addAttent
     * method and reloads the list when its code is SUCCESS.
     */
    private void setAttend(String id) {
        httpDao.getAddAttend(FansActivity.this, SPutils.getTotalData(FansActivity.this, "USERDATA", "id", ""), id, FansActivity.this);
    }
    /**
     * Asks the server for the stored user to unfollow id. The reply arrives under the cancelAttent
     * method and reloads the list when its code is SUCCESS.
     */
    private void cancleAttend(String id) {
        httpDao.getCancelAttend(FansActivity.this, SPutils.getTotalData(FansActivity.this, "USERDATA", "id", ""), id, FansActivity.this);
    }

    @Override
    public void backFailureHttp(String sb) {
        L.e("data", "mine====fans=====" + sb);
        super.backFailureHttp(sb);
        // Both animations are stopped because the failed request may have begun from a pull-down
        // or a pull-up. The null check skips this when the views are not bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefreshing();
            mSwipeRefreshLayout.finishLoadmore();
        }
        // This shows the error page, and tapping it runs the reload listener registered in
        // onCreate.
        loadService.showCallback(ErrorCallback.class);
        stopProgressDialog();
    }

    @Override
    public void backEmptyHttp() {
        super.backEmptyHttp();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefreshing();
            mSwipeRefreshLayout.finishLoadmore();
        }
        // The reply carried no data, so the same cleanup runs, but LoadSir shows the empty page
        // instead. A tap on it also reloads.
        loadService.showCallback(EmptyCallback.class);
        stopProgressDialog();
    }

    /**
     * Floats the pull-down over the list with a red progress header, and loads more only on an
     * explicit pull-up instead of on reaching the bottom.
     */
    private void initRefreshTitle() {
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.setAutoLoadMore(false);// 是否自动加载更多
    }

}
