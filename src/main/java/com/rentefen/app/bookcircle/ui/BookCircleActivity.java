/*
 * Shows two stacked lists of shared posts and lets the user like an entry, tip it or open its
 * detail screen. The upper list is filled from shareHot and replaced on each response; the lower
 * one is paged from readingShare and grows on each load-more. The paging counter page, the request
 * map and the two backing lists are shared by the refresh layout, the like and tip callbacks and
 * the EventBus handlers. Every full reload resets page to 1 and clears both lists before calling
 * presenter.loadData, and results come back through the contract callbacks successFul and fail.
 * Tip amounts arrive as EventBus events and are read when the popup's confirm button is pressed.
 */
package com.rentefen.app.bookcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.alipay.utils.WeixinAndAlipayUtils;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.bean.BookCircleBean;
import com.rentefen.app.bookcircle.bean.BookCircleSuiBiBean;
import com.rentefen.app.bookcircle.bean.BookCircleTuiJianBean;
import com.rentefen.app.bookcircle.bean.RefreshZanPingSahngTotalBean;
import com.rentefen.app.bookcircle.contract.BookCircleContract;
import com.rentefen.app.bookcircle.presenter.BookCirclePresenter;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.customview.LinearLayoutManagerScroll;
import com.rentefen.app.customview.MyRecyclerView;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.mine.ui.RechargeActivity;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书圈
 */
public class BookCircleActivity extends XBaseActivity<BookCirclePresenter> implements BookCircleContract.View {

    /**
     * Set by the generated ViewBinder and shown through mTuijianAdapter.
     */
    @Bind(R.id.book_circle_tuijian_list)
    MyRecyclerView mBookCircleTuijianList;
    @Bind(R.id.book_circle_suibi_list)
    MyRecyclerView mBookCircleSuibiList;
    @Bind(R.id.book_circle_comment)
    ImageView mBookCircleComment;
    private CommonAdapter<BookCircleBean.ShareHotBean> mTuijianAdapter;
    private CommonAdapter<BookCircleBean.ReadingShareBean> mSuibiAdapter;

    /**
     * Backing lists given to the adapters in initViews. The adapters keep these same instances, so
     * every update clears or adds in place and then calls notifyDataSetChanged instead of
     * assigning a new list.
     */
    private List<BookCircleBean.ReadingShareBean> suiBiData = new ArrayList<>();
    private List<BookCircleBean.ShareHotBean> tuiJianData = new ArrayList<>();
    /**
     * Page number sent by getJson. It starts at 1, load-more increments it, and every full reload
     * sets it back to 1.
     */
    private int page = 1;
    /**
     * Request body reused for every list call. LinkedHashMap keeps its keys in insertion order,
     * and because the map is a field, a userId put once stays in it for later requests.
     */
    private Map<String, Object> map = new LinkedHashMap<>();
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    private BookCircleBean mBookCircleBean;
    /**
     * Ids of the entries last sent to clickTuijianZan and clickSuibiZan, written just before each
     * call.
     */
    private String mTuijianId;
    private String mSuibiId;
    /**
     * Overwritten by every convert call, so these name whichever row was bound last. The click
     * listeners therefore use their own captured item and position rather than these fields.
     */
    private ImageView mIvBookCircleZan;
    private LinearLayout mBookCircleZan;
    private LinearLayout mBookCircleDaShang;
    /**
     * Captured once in initViews and returned by timeStamp, so every list request from this screen
     * carries the same value.
     */
    private String mTime;
    private BookCircleTuiJianPopuWindow mBookCircleTuiJianPopuWindow;
    private BookCircleSuiBiPopuWindow mBookCircleSuiBiPopuWindow;
    /**
     * Id of the entry that the next tip confirmation pays to, set when that list's tip popup is
     * opened.
     */
    private String mBookCircleTuiJianPopuWindowId;
    private String mBookCircleSuiBiPopuWindowId;
    private View mViewLine;
    private TextView tvTuiJian;


    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView mToolbarRightImg;
    /**
     * Wraps mScrollView so it can be swapped between the content, empty and error views.
     */
    private LoadService loadService;
    @Bind(R.id.book_circle_scroll)
    ScrollView mScrollView;
    @Override
    protected int getContentId() {
        return R.layout.activity_book_circle;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mScrollView must already be bound here because LoadSir wraps it. A tap on the error view
        // reloads without resetting page or the lists, so it repeats the request that last failed.
        loadService = LoadSir.getDefault().register(mScrollView, new com.rentefen.app.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //加载错误页的点击事件，交给用户处理，这里可以重新调用网络
                startProgressDialog();
                presenter.loadData();
            }
        });
    }

    @Override
    protected void initViews() {
        // Adapters are created before initData runs, because initData attaches item click
        // listeners to them.
        mToolbarTitleTv.setText("书圈");
        startProgressDialog();
        initRefreshTitle();
        // Subscribes the three @Subscribe handlers below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mTime = getTime();
        mBookCircleTuijianList.setLayoutManager(new LinearLayoutManagerScroll(this));
        mBookCircleSuibiList.setLayoutManager(new LinearLayoutManagerScroll(this));
        //推荐
        mTuijianAdapter = new CommonAdapter<BookCircleBean.ShareHotBean>(this, R.layout.item_book_circle, tuiJianData) {
            @Override
            protected void convert(ViewHolder holder, final BookCircleBean.ShareHotBean tuijianBean, final int position) {
                final int shareType = tuijianBean.getShareType();
                RelativeLayout rlHead  = holder.getView(R.id.rl_head);
                mViewLine = holder.getView(R.id.view_head);
                tvTuiJian = holder.getView(R.id.tv_tuijian);
                // Only the row at position 0 shows the section header. For a shareType other than
                // 1, the header visibility is left as the recycled row had it.
                if(shareType == 1){
                    if(position == 0){
                        rlHead.setVisibility(View.VISIBLE);
                        mViewLine.setBackgroundResource(R.color.tuijian_background);
                        tvTuiJian.setText("推荐");
                    }else{
                        rlHead.setVisibility(View.GONE);
                    }

                }
                // Avatar and name are set only when the user, head image and nickname are all
                // non-null. Otherwise the recycled row keeps the earlier values.
                if (tuijianBean.getUser() != null && tuijianBean.getUser().getUserHeadImg() != null && tuijianBean.getUser().getNickName() != null) {
                    ImageLoaderUtils.displayLogo(tuijianBean.getUser().getUserHeadImg(), (CircleImageView) holder.getView(R.id.circle_civ_head));
                    holder.setText(R.id.circle_tv_name, tuijianBean.getUser().getNickName() + "");
                }
                ImageView ivArticleFace = (ImageView) holder.getView(R.id.circle_iv_logo);
                // Visibility is set in both branches so that a recycled row never keeps an old
                // cover image.
                if (!TextUtils.isEmpty(tuijianBean.getArticleFace())) {
                    ivArticleFace.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.display(BookCircleActivity.this, ivArticleFace, tuijianBean.getArticleFace());
                } else {
                    ivArticleFace.setVisibility(View.GONE);
                }
                // Appending "" turns numbers into text; a null field shows as the word null.
                holder.setText(R.id.circle_tv_time, tuijianBean.getCreateTime() + "");
                holder.setText(R.id.circle_tv_title, tuijianBean.getTitle() + "");
                holder.setText(R.id.circle_tv_book_comment, tuijianBean.getBookName() + "");
                holder.setText(R.id.circle_tv_content, tuijianBean.getContent() + "");
                // A missing address clears the text to "" so a recycled row does not show another
                // entry's place.
                holder.setText(R.id.cirlce_tv_position, tuijianBean.getShareAddress() != null ? tuijianBean.getShareAddress().getAddress() + "" : "");
                holder.setText(R.id.circle_tv_zanshang, tuijianBean.getRewardNum() + "");
                holder.setText(R.id.circle_tv_agree, tuijianBean.getShareAdmireNum() + "");
                holder.setText(R.id.circle_tv_comment, tuijianBean.getCommentNum() + "");
                // Captured when the row is bound. A like made since then shows only after the
                // reload in clickTuijianZan rebuilds the rows.
                final boolean approFlag = tuijianBean.isApproFlag();
                mBookCircleZan = (LinearLayout) holder.getView(R.id.ll_book_circle_zan);
                mBookCircleDaShang = (LinearLayout) holder.getView(R.id.ll_book_circle_dashang);
                mIvBookCircleZan = (ImageView) holder.getView(R.id.iv_book_circle_zan);
                if (approFlag) {
                    mIvBookCircleZan.setImageResource(R.drawable.circle_agree);
                } else {
                    mIvBookCircleZan.setImageResource(R.drawable.circle_no_agree);
                }
                mBookCircleZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // An empty stored user id means nobody is logged in. This list opens the
                        // login screen and also finishes this activity.
                        String id = SPutils.getTotalData(BookCircleActivity.this, "USERDATA", "id", "");
                        if ("".equals(id)) {
                            openActivity(LoginActivity.class);
                            finish();
                            return;
                        }
                        if (approFlag) {
                            showToast("您已经点过赞了");
                        } else {
                            if (tuijianBean.getUser() != null) {
                                // Reads the id from the backing list at the captured position
                                // rather than from mTuijianId's earlier value.
                                mTuijianId = tuiJianData.get(position).getId();
                                clickTuijianZan(mTuijianId, tuijianBean);
                            }
                        }
                        L.i("tag", "推荐 mBookCircleZan");
                    }
                });
                mBookCircleDaShang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.i("tag", "推荐 mBookCircleDaShang");
                        /**
                         * 推荐打赏
                         */
                        mMoneyNew = null;
                        mBookCircleTuiJianPopuWindow = new BookCircleTuiJianPopuWindow(
                                BookCircleActivity.this, popcclickTuijian, R.layout.activity_book_circle_popuwindow, BookCirclePopuWindow.BOTTOM);

                        // Recorded so that popcclickTuijian knows which entry to pay when its
                        // confirm button is pressed.
                        mBookCircleTuiJianPopuWindowId = tuiJianData.get(position).getId();
                    }
                });

            }
        };
        // Same layout and flow as the upper list, but bound from readingShare entries in
        // suiBiData.
        mSuibiAdapter = new CommonAdapter<BookCircleBean.ReadingShareBean>(this, R.layout.item_book_circle, suiBiData) {
            @Override
            protected void convert(ViewHolder holder, BookCircleBean.ReadingShareBean suibiBean, final int position) {

                final int shareType = suibiBean.getShareType();
                RelativeLayout rlHead  = holder.getView(R.id.rl_head);
                mViewLine = holder.getView(R.id.view_head);
                tvTuiJian = holder.getView(R.id.tv_tuijian);;
                // The header is drawn only for shareType 2 at position 0, with a red line instead
                // of the other list's color.
                if(shareType == 2){
                    if(position == 0){
                        rlHead.setVisibility(View.VISIBLE);
                        mViewLine.setBackgroundResource(R.color.red);
                        tvTuiJian.setText("随笔");
                    }else{
                        rlHead.setVisibility(View.GONE);
                    }
                }
                // Only the user and head image are checked here, so a null nickname is shown as
                // the word null.
                if (suibiBean.getUser() != null && suibiBean.getUser().getUserHeadImg() != null) {
                    ImageLoaderUtils.displayLogo(BookCircleActivity.this, (CircleImageView) holder.getView(R.id.circle_civ_head), suibiBean.getUser().getUserHeadImg());
                    holder.setText(R.id.circle_tv_name, suibiBean.getUser().getNickName() + "");
                }
                ImageView suibiArticleFace = (ImageView) holder.getView(R.id.circle_iv_logo);
                if (!TextUtils.isEmpty(suibiBean.getArticleFace())) {
                    suibiArticleFace.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.display(BookCircleActivity.this, suibiArticleFace, suibiBean.getArticleFace());
                } else {
                    suibiArticleFace.setVisibility(View.GONE);
                }
                holder.setText(R.id.circle_tv_time, suibiBean.getCreateTime() + "");
                holder.setText(R.id.circle_tv_title, suibiBean.getTitle() + "");
                holder.setText(R.id.circle_tv_book_comment, suibiBean.getBookName() + "");
                holder.setText(R.id.circle_tv_content, suibiBean.getContent() + "");
                holder.setText(R.id.circle_tv_agree, suibiBean.getShareAdmireNum() + "");
                // When the address is null the text is left unchanged, unlike the upper list,
                // which clears it.
                if (suibiBean.getShareAddress() != null) {
                    holder.setText(R.id.cirlce_tv_position, suibiBean.getShareAddress().getAddress() + "");
                }
                holder.setText(R.id.circle_tv_zanshang, suibiBean.getRewardNum() + "");
                holder.setText(R.id.circle_tv_comment, suibiBean.getCommentNum() + "");
                final boolean approFlag = suibiBean.isApproFlag();
                mBookCircleZan = (LinearLayout) holder.getView(R.id.ll_book_circle_zan);
                mBookCircleDaShang = (LinearLayout) holder.getView(R.id.ll_book_circle_dashang);
                mIvBookCircleZan = (ImageView) holder.getView(R.id.iv_book_circle_zan);
                if (approFlag) {
                    mIvBookCircleZan.setImageResource(R.drawable.circle_agree);
                } else {
                    mIvBookCircleZan.setImageResource(R.drawable.circle_no_agree);
                }
                mBookCircleZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * isGoLogin
                         */
                        String id = SPutils.getTotalData(BookCircleActivity.this, "USERDATA", "id", "");
                        // Unlike the upper list, this path opens the login screen without
                        // finishing the activity.
                        if (TextUtils.isEmpty(id)) {
                            openActivity(LoginActivity.class);
                        } else {
                            if (approFlag) {
                                showToast("您已经点过赞了");
                            } else {
                                if (suibiBean.getUser() != null) {
                                    mSuibiId = suiBiData.get(position).getId();
                                    L.i("tag", "mSuibiId = " + mSuibiId + "  , position  = " + position);
                                    clickSuibiZan(mSuibiId, suibiBean);
                                }
                            }
                            L.i("tag", "随笔 mBookCircleZan");
                        }

                    }
                });
                mBookCircleDaShang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.i("tag", "随笔 mBookCircleDaShang");
                        /**
                         * 随笔打赏
                         */
                        mMoneyNew = null;
                        mBookCircleSuiBiPopuWindow = new BookCircleSuiBiPopuWindow(
                                BookCircleActivity.this, popcclickSuibi, R.layout.activity_book_circle_popuwindow, BookCirclePopuWindow.BOTTOM);
                        mBookCircleSuiBiPopuWindowId = suiBiData.get(position).getId();
                    }
                });
            }
        };

        // initData must follow setAdapter because it starts the first load and hooks the adapters'
        // item clicks.
        mBookCircleTuijianList.setAdapter(mTuijianAdapter);
        mBookCircleSuibiList.setAdapter(mSuibiAdapter);
        initData();
    }

    /**
     * Sends a like for one entry. Success needs an outer errorCode of 200 and then a param that
     * parses to a second BaseBean whose errorMsg is exactly "SUCCESS". For example, errorCode 200
     * with an inner errorMsg other than "SUCCESS" shows that message as a toast, and any other
     * errorCode shows the generic failure toast.
     */
    private void clickSuibiZan(String bookId, BookCircleBean.ReadingShareBean suibiBean) {
        CommonNetUtils.clickZan(this, "http://203.0.113.1/share/appro", "AE", bookId, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String s) {
                BaseBean replyBean = GsonUtil.GsonToBean(s, BaseBean.class);
                if (replyBean.getErrorCode() == 200) {
                    BaseBean baseBean = GsonUtil.GsonToBean(replyBean.getParam(), BaseBean.class);
                    if (baseBean.getErrorMsg().equals("SUCCESS")) {

                        // The whole first page is fetched again so that the like count and icon
                        // come from the server instead of being patched locally.
                        page = 1;
                        suiBiData.clear();
                        tuiJianData.clear();
                        presenter.loadData();
                    } else {
                        showToast(baseBean.getErrorMsg());
                    }
                } else {
                    showToast("点赞失败");
                }
            }

            @Override
            public void fail(Exception t) {
                showToast("点赞失败");
            }
        });
    }

    /**
     * Same request and reply handling as clickSuibiZan, for an entry of the upper list.
     */
    private void clickTuijianZan(String mTuijianId, BookCircleBean.ShareHotBean tuijianBean) {
        CommonNetUtils.clickZan(this, "http://203.0.113.1/share/appro", "AE", mTuijianId, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String s) {
                BaseBean replyBean = GsonUtil.GsonToBean(s, BaseBean.class);
                if (replyBean.getErrorCode() == 200) {
                    BaseBean baseBean = GsonUtil.GsonToBean(replyBean.getParam(), BaseBean.class);
                    if (baseBean.getErrorMsg().equals("SUCCESS")) {

                        page = 1;
                        suiBiData.clear();
                        tuiJianData.clear();
                        presenter.loadData();
                    } else {
                        showToast(baseBean.getErrorMsg());
                    }
                } else {
                    showToast("点赞失败");
                }
            }

            @Override
            public void fail(Exception t) {
                showToast("点赞失败");
            }
        });
    }

    //推荐打赏
    View.OnClickListener popcclickTuijian = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge_btn:
                    L.i("tag", "popcclickTuijian  recharge_btn");
                    L.i("tag", "popcclickTuijian  mMoneyNew  = " + mMoneyNew);
                    // The dialog is started before the check and stopped at once when no amount
                    // has arrived.
                    startProgressDialog();
                    if (TextUtils.isEmpty(mMoneyNew)) {
                        stopProgressDialog();
                        showToast("请输入打赏喵币金额");
                    } else {
                        // Pays mMoneyNew toward the entry chosen when the popup opened, and
                        // reports the raw reply string to the callback below.
                        WeixinAndAlipayUtils.BalancePayment(BookCircleActivity.this, mMoneyNew, 2, mBookCircleTuiJianPopuWindowId, null, new SuccessfulAndFaildCallBack<String>() {
                            @Override
                            public void successful(String s) {
                                BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                                if (baseBean.getErrorCode() == 200) {
                                    // Tip replies are checked on the inner msg field, while like
                                    // replies use errorMsg.
                                    BaseBean baseBeanRedius = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                                    if (baseBeanRedius.getMsg().equals("SUCCESS")) {
                                        stopProgressDialog();
                                        showToast("打赏成功");
                                        // After a successful tip, both lists reload from page 1
                                        // and the cached user profile is refreshed, since the
                                        // reply carries neither.
                                        mBookCircleTuiJianPopuWindow.getPopupWindowView();
                                        page = 1;
                                        suiBiData.clear();
                                        tuiJianData.clear();
                                        presenter.loadData();
                                        initInforData();
                                    } else {
                                        stopProgressDialog();
                                        showToast("打赏失败");
                                    }
                                } else {
                                    // A non-200 reply with a message shows it, then opens
                                    // RechargeActivity unless the message equals that one fixed
                                    // string. A reply without a message gets the generic failure
                                    // toast.
                                    if (baseBean.getMsg() != null) {
                                        showToast(baseBean.getMsg());
                                        stopProgressDialog();
                                        if (!baseBean.getMsg().equals("不打赏给自己")) {
                                            openActivity(RechargeActivity.class);
                                        }
                                    } else {
                                        stopProgressDialog();
                                        showToast("打赏失败");
                                    }
                                }
                            }

                            @Override
                            public void fail(Exception t) {
                                stopProgressDialog();
                                showToast("打赏失败");
                            }
                        });
                    }

                    break;
            }
        }
    };
    //随笔打赏
    View.OnClickListener popcclickSuibi = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge_btn:
                    L.i("tag", "BookCircleSuiBiBean  recharge_btn");
                    L.i("tag", "BookCircleSuiBiBean  mMoneyNew  = " + mMoneyNew);
                    startProgressDialog();
                    if (TextUtils.isEmpty(mMoneyNew)) {
                        stopProgressDialog();
                        showToast("请输入打赏喵币金额");
                    } else {
                        WeixinAndAlipayUtils.BalancePayment(BookCircleActivity.this, mMoneyNew, 2, mBookCircleSuiBiPopuWindowId, null, new SuccessfulAndFaildCallBack<String>() {
                            @Override
                            public void successful(String s) {
                                BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                                if (baseBean.getErrorCode() == 200) {
                                    BaseBean baseBeanRedius = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                                    // The same nested check as the upper list's tip: outer
                                    // errorCode 200, then the inner msg equal to "SUCCESS".
                                    if (baseBeanRedius.getMsg().equals("SUCCESS")) {
                                        stopProgressDialog();
                                        showToast("打赏成功");
                                        mBookCircleSuiBiPopuWindow.getPopupWindowView();
                                        page = 1;
                                        suiBiData.clear();
                                        tuiJianData.clear();
                                        presenter.loadData();
                                        initInforData();
                                    } else {
                                        stopProgressDialog();
                                        showToast("打赏失败");
                                    }
                                } else {
                                    // Same recharge redirect rule as the upper list's tip handler.
                                    if (baseBean.getMsg() != null) {
                                        showToast(baseBean.getMsg());
                                        stopProgressDialog();
                                        if (!baseBean.getMsg().equals("不打赏给自己")) {
                                            openActivity(RechargeActivity.class);
                                        }
                                    } else {
                                        stopProgressDialog();
                                        showToast("打赏失败");
                                    }
                                }
                            }


                            @Override
                            public void fail(Exception t) {
                                stopProgressDialog();
                                showToast("打赏失败");
                            }
                        });
                    }
                    break;
            }
        }
    };


    /**
     * Starts the first load and then attaches the refresh, comment-button and item-click
     * listeners.
     */
    private void initData() {
        presenter.loadData();
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-to-refresh clears both lists before the request, so successFul rebuilds
                // them from page 1.
                page = 1;
                suiBiData.clear();
                tuiJianData.clear();
                presenter.loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the lists and only advances page. For example, after a first
                // page of 10 entries it asks for page 2, and successFul appends the new
                // readingShare items after the first 10.
                page++;
                presenter.loadData();
            }
        });
        mBookCircleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGoLoginActivity(BookCommentActivity.class);
            }
        });
        mTuijianAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with the tapped entry's id under the key mbookId;
                // position indexes the same list the adapter shows.
                Intent mIntent = new Intent(BookCircleActivity.this, BookCircleDetaileActivity.class);
                mIntent.putExtra("mbookId", tuiJianData.get(position).getId());
                startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSuibiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent mIntent = new Intent(BookCircleActivity.this, BookCircleDetaileActivity.class);
                mIntent.putExtra("mbookId", suiBiData.get(position).getId());
                startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initRefreshTitle() {
        // Configures the refresh layout with a floating refresh and a ProgressLayout header
        // colored red.
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
    }

    @Override
    public String getJson() {

        // Builds the list request. With a stored id of 7 and page 2, the JSON keys come out in the
        // order userId, size, page, with size fixed at 10.
        String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        if (!TextUtils.isEmpty(mUserId)) {
            map.put("userId", mUserId);
        }
        map.put("size", 10);
        map.put("page", page);
        return GsonUtil.mapToJson(map);
    }

    @Override
    public String timeStamp() {
        // Returns the value fixed in initViews rather than a fresh time.
        return mTime;
    }

    @Override
    public String getcipher() {
        // Signs the JSON from getJson together with the fixed timestamp. Each call also rewrites
        // the shared map, so the body tracks the current page.
        return EncryptionUtils.getEncryption("AE", getJson(), timeStamp() + "");
    }

    @Override
    public void successFul(BookCircleBean bookCircleBean) {
        // Both refresh spinners stop on every reply, including a null one, which otherwise changes
        // nothing.
        stopProgressDialog();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        if (bookCircleBean != null) {
            // The empty view is shown only when the first page has no readingShare entries. On
            // later pages, an empty reply just appends nothing.
            if (bookCircleBean.getReadingShare().size() == 0 && page == 1) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                suiBiData.addAll(bookCircleBean.getReadingShare());
                // shareHot replaces the upper list on every reply that carries it, so load-more
                // never duplicates it.
                if (bookCircleBean.getShareHot() != null) {
                    tuiJianData.clear();
                    tuiJianData.addAll(bookCircleBean.getShareHot());
                }
                L.i("tag", "tuiJianData = " + tuiJianData.size());
                L.i("tag", "suiBiData = " + suiBiData.size());
                mTuijianAdapter.notifyDataSetChanged();
                mSuibiAdapter.notifyDataSetChanged();
                // Load-more stays on only while a page is full at the request size of 10. A page
                // of 10 keeps it enabled; a page of 7 turns it off.
                mSwipeRefreshLayout.setEnableLoadmore(bookCircleBean.getReadingShare().size() >= 10);
                loadService.showSuccess();
            }
        }
    }

    @Override
    public void fail(Exception e) {
        // Any failure, including one during load-more, swaps in the error view, whose reload tap
        // repeats the same page.
        loadService.showCallback(ErrorCallback.class);
        stopProgressDialog();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
    }

    /**
     * Tip amount shared by both popups, written by the two amount events below and read by
     * popcclickTuijian and popcclickSuibi.
     */
    String mMoneyNew;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BookCircleTuiJianBean(BookCircleTuiJianBean moneyBean) {
        String money = moneyBean.getMoney();
        // Keeps all but the last two characters of the sent amount, so "12345" becomes "123".
        mMoneyNew = money.substring(0, money.length() - 2);
        L.i("tag", "BookCircleTuiJianBean money = " + mMoneyNew);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BookCircleSuiBiBean(BookCircleSuiBiBean moneyBean) {
        String money = moneyBean.getMoney();
        // Same trimming as BookCircleTuiJianBean. Whichever event arrived last decides the amount
        // either popup pays.
        mMoneyNew = money.substring(0, money.length() - 2);
        L.i("tag", "BookCircleSuiBiBean money = " + mMoneyNew);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新用户信息
     */
    private void initInforData() {


        // Fetches the current user's profile and caches it in the USERDATA preferences. The
        // request body is just the stored id, signed with a network time instead of mTime.
        Map<String, Object> mapFous = new LinkedHashMap<>();
        String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        String time = CommonUtils.getNetTime();
        mapFous.put("id", mUserId);
        String mapToJson = GsonUtil.mapToJson(mapFous);
        String encryption = EncryptionUtils.getEncryption("UR", mapToJson, time + "");
        CommonNetUtils.otherInfo("UR", "http://203.0.113.1/user/userInfo", mapToJson, encryption, time, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String s) {
                BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);

                // Only a 200 reply is stored; other codes and the fail callback leave the cached
                // profile untouched.
                if (baseBean.getErrorCode() == 200) {
                    UserBean bean = GsonUtil.GsonToBean(baseBean.getParam(), UserBean.class);
                    putSp(bean);
                }

            }

            @Override
            public void fail(Exception t) {

            }
        });
    }

    /**
     * Copies each profile field into USERDATA as text. level is stored as returned, and the other
     * values have "" appended, so a null becomes the word null.
     */
    private void putSp(UserBean bean) {
        L.i("tag", "VipFlag = " + bean.getUserInfo().getVipFlag());
        SPutils.putTotalData(this, "USERDATA", "fansNum", bean.getUserInfo().getFansNum() + "");
        SPutils.putTotalData(this, "USERDATA", "admireNum", bean.getUserInfo().getAdmireNum() + "");
        SPutils.putTotalData(this, "USERDATA", "level", bean.getUserInfo().getLevel());
        SPutils.putTotalData(this, "USERDATA", "enableBookNum", bean.getUserInfo().getEnableBookNum() + "");
        SPutils.putTotalData(this, "USERDATA", "balance", bean.getUserInfo().getBalance() + "");
        SPutils.putTotalData(this, "USERDATA", "deleteFlag", bean.getUserInfo().getDeleteFlag() + "");
        SPutils.putTotalData(this, "USERDATA", "nickName", bean.getUserInfo().getNickName() + "");
        SPutils.putTotalData(this, "USERDATA", "sex", bean.getUserInfo().getSex() + "");
        SPutils.putTotalData(this, "USERDATA", "phoneNumber", bean.getUserInfo().getPhoneNumber() + "");
        SPutils.putTotalData(this, "USERDATA", "vipFlag", bean.getUserInfo().getVipFlag() + "");
        SPutils.putTotalData(this, "USERDATA", "userHeadImg", bean.getUserInfo().getUserHeadImg() + "");
        SPutils.putTotalData(this, "USERDATA", "growthValue", bean.getUserInfo().getGrowthValue() + "");
        SPutils.putTotalData(this, "USERDATA", "balance", bean.getUserInfo().getBalance() + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(RefreshZanPingSahngTotalBean refreshZanPingSahngTotalBean) {
        L.i("tag", "refreshZanPingSahngTotalBean activity");

        page = 1;
        suiBiData.clear();
        tuiJianData.clear();
        presenter.loadData();
    }
}
