/*
 * Lists the accounts the signed-in user follows, each with a button to unfollow or follow again
 * and an avatar that opens that user's page. initViews prepares the list and sends the follow-list
 * query for the stored user id. backSuccessHttp then either builds a new adapter from the parsed
 * list or, after a successful follow or unfollow, sends the query again so each row shows the
 * server's state. Failure and empty replies stop the refresh animations and show LoadSir's error
 * or empty page, and tapping that page repeats the query.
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
import com.rentefen.app.mine.bean.FocusBean;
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
 * 关注
 */

public class FocusActivity extends XBaseActivity {
    /**
     * FocusActivity$$ViewBinder assigns these directly, so they cannot be private. They are null
     * before binding and after unbind.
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
     * Replaced by a new adapter on every non-empty follow-list reply.
     */
    private CommonAdapter listAdapter;
    /**
     * Wraps the refresh layout so LoadSir can swap in the error or empty page. It is set in
     * onCreate.
     */
    private LoadService loadService;

    /**
     * The last parsed follow-list reply, overwritten on each result.
     */
    FocusBean focusBean;
    /**
     * Backs the current adapter and is replaced wholesale by each reply.
     */
    private List<FocusBean.UserAttentsBean> focusList=new ArrayList<>();
    private List<FocusBean.UserAttentsBean> focusListAll=new ArrayList<>();
    private int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reload from the error or empty page reopens the progress dialog and repeats the
        // follow-list query.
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
        // The layout must hold every id that FocusActivity$$ViewBinder looks up.
        return R.layout.activity_hotbooks;
    }

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText(R.string.my_follow);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(FocusActivity.this));
        // A pull-down sends the full query again. The reply callbacks end the animation.
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                focusListAll.clear();
                initData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                // No further page is asked for, so the load-more ends here (else it blocks refresh).
                mSwipeRefreshLayout.finishLoadmore();
            }
        });
        // This is the initial load. Each reply callback closes the dialog opened here.
        startProgressDialog();
        initData();
    }
    private void initData() {
        // Queries the accounts followed by the user whose id is stored under USERDATA/id. This
        // activity receives the reply as the listener.
        httpDao.getUserAdmirer(FocusActivity.this, SPutils.getTotalData(FocusActivity.this, "USERDATA", "id", ""), FocusActivity.this);
    }
    @Override
    public void backSuccessHttp(String sb, String method) {
        L.e("data", "mine====关注=====" + sb);
        // The reply's method picks the branch. A follow-list reply fills the list, and a follow or
        // unfollow reply triggers a reload on SUCCESS or a toast otherwise.
        switch (method) {
            case "http://203.0.113.10/user/queryAttent":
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
        // Reached after every branch, so even a rejected follow stops the pull-down animation and
        // shows the content view.
        mSwipeRefreshLayout.finishRefreshing();
        loadService.showSuccess();
        stopProgressDialog();
    }

    @Override
    public void backFailureHttp(String sb) {
        super.backFailureHttp(sb);
        // Both animations are stopped, since the failed query may have come from either a
        // pull-down or a pull-up.
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        // Tapping the error page runs the reload listener from onCreate.
        loadService.showCallback(ErrorCallback.class);
        stopProgressDialog();
    }

    @Override
    public void backEmptyHttp() {
        super.backEmptyHttp();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        // LoadSir shows the empty page, and a tap on it also reloads.
        loadService.showCallback(EmptyCallback.class);
        stopProgressDialog();
    }

    /**
     * A null parse changes nothing. An empty list reveals the empty layout but leaves the previous
     * adapter in place, whose rows act on their own items.
     */
    private void getMsgData(String sb) {
        focusBean = GsonUtil.GsonToBean(sb, FocusBean.class);
        if (focusBean != null) {
            focusList = focusBean.getUserAttents();
            if (focusList.size() < 1) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
                // Rows use the item_mine_foucs layout, each bound to its own UserAttentsBean.
                listAdapter = new CommonAdapter<FocusBean.UserAttentsBean>(this, R.layout.item_mine_foucs, focusList) {
                    @Override
                    protected void convert(final ViewHolder holder, final FocusBean.UserAttentsBean bean, final int position) {
                        // A null nickname is replaced with an empty string before display.
                        holder.setText(R.id.item_mine_name, bean.getNickName() != null ? bean.getNickName() : "");
                        ImageLoaderUtils.displayLogo(FocusActivity.this, (CircleImageView) holder.getView(R.id.item_mine_headimg), bean.getUserHeadImg());
                        // The level is shown with a Lv prefix, for example level 5 becomes Lv5.
                        holder.setText(R.id.item_mine_level_mg,"Lv"+bean.getLevel());
                        TextView tvKeep=holder.getView(R.id.item_mine_right);
                        // Every styling property is set in both branches so that a recycled row
                        // cannot keep the previous account's look.
                        if(bean.isKeeping()){
                            tvKeep.setTextColor(getResources().getColor(R.color.white));
                            tvKeep.setBackgroundResource(R.drawable.button_red_corner_bg);
                            tvKeep.setText("已关注");
                        }else{
                            tvKeep.setTextColor(getResources().getColor(R.color.red));
                            tvKeep.setBackgroundResource(R.drawable.button_red_corner);
                            tvKeep.setText("关注");
                        }
                        // The listener is reassigned on each bind, which ties a recycled view to
                        // its current item only.
                        tvKeep.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // The follow state is the tapped row's own. A followed account
                                // is unfollowed, otherwise followed.
                                if(bean.isKeeping()){//取消关注
                                    cancleAttend( bean.getId());
                                }else{//关注
                                    setAttend(bean.getId());
                                }

                            }
                        });
                        // The avatar opens BookFriendActivity with this account's id in the
                        // bookFriendId extra.
                        holder.setOnClickListener(R.id.item_mine_headimg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FocusActivity.this, BookFriendActivity.class);
                                intent.putExtra("bookFriendId", bean.getId());
                                startActivity(intent);

                            }
                        });

                    }

                };

                // A new adapter is attached for each reply rather than refreshing the old one.
                mRecyclerView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Follows id on behalf of the stored user. A SUCCESS reply under addAttent reloads the list.
     */
    private void setAttend(String id) {
        httpDao.getAddAttend(FocusActivity.this, SPutils.getTotalData(FocusActivity.this, "USERDATA", "id", ""), id, FocusActivity.this);
    }

    /**
     * Unfollows id on behalf of the stored user. A SUCCESS reply under cancelAttent reloads the
     * list.
     */
    private void cancleAttend(String id) {
        httpDao.getCancelAttend(FocusActivity.this, SPutils.getTotalData(FocusActivity.this, "USERDATA", "id", ""), id, FocusActivity.this);
    }

    /**
     * Floats the pull-down, uses a red progress header, and turns off automatic load-more at the
     * list's end.
     */
    private void initRefreshTitle() {
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.setAutoLoadMore(false);// 是否自动加载更多
    }

}
