/*
 * Shows one book-circle reading share: its author, text, images, like, tip and comment counts, the
 * books it recommends and its comments. It also lets the user like the share, follow or unfollow
 * the author, post a comment and tip an amount. initViews checks the stored user id, wires two
 * RecyclerView adapters over lists this class owns and asks the presenter to load. The result
 * arrives in the contract callback successFul, which fills those lists, the header views and the
 * flags mApproFlag and mKeeping that later clicks read. Each successful action calls
 * presenter.loadData again, and like, comment and tip also post RefreshZanPingSahngTotalBean on
 * EventBus; the tip amount itself arrives as a MoneyBean event, so the activity is registered on
 * EventBus from initViews until onDestroy.
 */
package com.rentefen.app.bookcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.R;
import com.rentefen.app.alipay.utils.WeixinAndAlipayUtils;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.bean.BookCircleDetaileBean;
import com.rentefen.app.bookcircle.bean.RefreshZanPingSahngTotalBean;
import com.rentefen.app.bookcircle.contract.BookCircleDetaileContract;
import com.rentefen.app.bookcircle.presenter.BookCircleDetailePresenter;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.customview.LinearLayoutManagerScroll;
import com.rentefen.app.customview.MyRecyclerView;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.ui.RechargeActivity;
import com.rentefen.app.others.bean.MoneyBean;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书评 阅读分享详细
 */

public class BookCircleDetaileActivity extends XBaseActivity<BookCircleDetailePresenter> implements BookCircleDetaileContract.View {

    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.rcy_bookcircle_detail_book)
    MyRecyclerView mRcyBookcircleDetailBook;
    @Bind(R.id.rcy_bookcircle_detail_comment)
    RecyclerView mRcyBookcircleDetailComment;
    @Bind(R.id.ll_et_say)
    LinearLayout mLlEtSay;
    @Bind(R.id.bt_commit)
    Button mBtCommit;
    @Bind(R.id.rl_comment)
    RelativeLayout mRlComment;
    @Bind(R.id.et_commit)
    EditText meditextCommit;
    @Bind(R.id.button_say)
    Button mButtonSay;
    @Bind(R.id.ll_zanshang)
    LinearLayout mLinearLayoutZanshang;
    @Bind(R.id.sl)
    ScrollView mScrollView;
    @Bind(R.id.circle_civ_head)
    CircleImageView mCircleCivHead;
    @Bind(R.id.circle_tv_name)
    TextView mCircleTvName;
    @Bind(R.id.circle_tv_time)
    TextView mCircleTvTime;
    @Bind(R.id.circle_iv_guanzhu)
    ImageView mCircleIvGuanzhu;
    @Bind(R.id.circle_tv_title)
    TextView mCircleTvTitle;
    @Bind(R.id.circle_tv_book_comment)
    TextView mCircleTvBookComment;
    @Bind(R.id.circle_tv_content)
    TextView mCircleTvContent;
    @Bind(R.id.cirlce_tv_position)
    TextView mCirlceTvPosition;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.circle_iv_agree)
    ImageView mCircleIvAgree;
    @Bind(R.id.circle_tv_agree)
    TextView mCircleTvAgree;
    @Bind(R.id.ll_dianzan)
    LinearLayout mLlDianzan;
    @Bind(R.id.circle_tv_zanshang)
    TextView mCircleTvZanshang;
    @Bind(R.id.circle_tv_comment)
    TextView mCircleTvComment;
    @Bind(R.id.book_circle_comment)
    LinearLayout mBookCircleComment;
    @Bind(R.id.ll)
    LinearLayout mLinearLayout;
    @Bind(R.id.ll2)
    LinearLayout mLinearLayout2;
    @Bind(R.id.rl)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.ll_circle_book_logo)
    LinearLayout llTotalBookLogo;//所有布局
    /**
     * Comments from the last load. They are only copied into commentsBeanList, which is the list
     * the comment adapter actually shows.
     */
    private List<BookCircleDetaileBean.CommentsBean> mCommentsBeanList;
    /**
     * Taken once in initViews. timeStamp returns it and getcipher signs with it, so every load
     * from this screen carries the same value.
     */
    private String mTime;
    /**
     * User id of the share's author, set in successFul only when the share has a user. Follow and
     * unfollow send it, and it is compared with mUserId to hide the follow icon.
     */
    private String mId;
    /**
     * Whether the current user follows the author, as of the last successFul. The follow-icon
     * click uses it to choose between cancelFocus and clickFocus.
     */
    private boolean mKeeping;
    /**
     * Reused by getJson on every call. LinkedHashMap keeps userId before id in the JSON, and each
     * put overwrites the earlier value under the same key.
     */
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    /**
     * The share from the last load; the like click marks it approved locally before sending the
     * request.
     */
    private BookCircleDetaileBean.ReadingShareBean mReadingShare;
    /**
     * Reused for every comment post, holding userId, shareId and content in that order; content is
     * replaced each time.
     */
    private Map<String, Object> commentMap = new LinkedHashMap<String, Object>();

    /**
     * Backing list of mCommentsBeanAdapter. It is cleared and refilled in place, never reassigned,
     * because the adapter holds this exact reference.
     */
    private List<BookCircleDetaileBean.CommentsBean> commentsBeanList = new ArrayList<>();
    /**
     * Backing list of mRecommendBeanAdapter. The item-click handler also reads from it by
     * position, so it must stay the same list the adapter shows.
     */
    private List<BookCircleDetaileBean.ReadingShareBean.RecommendBean> recommendBeanList = new ArrayList<>();
    private CommonAdapter<BookCircleDetaileBean.CommentsBean> mCommentsBeanAdapter;

    private List<BookCircleDetaileBean.ReadingShareBean.RecommendBean> mRecommendBeanList;
    private CommonAdapter<BookCircleDetaileBean.ReadingShareBean.RecommendBean> mRecommendBeanAdapter;

    /**
     * Tip amount from the latest MoneyBean event, with its last two characters removed. It is
     * reset to null each time the tip popup opens, so the pay button needs a new event before it
     * will pay.
     */
    private String mMoneyNew;
    private BookCirclePopuWindow mPopuWindowUtils;
    private LayoutInflater mLayoutInflater;
    /**
     * Share id from the Intent extra mbookId. It is sent as id when loading, as shareId when
     * commenting, and as the target of likes and tips.
     */
    private String mMbookId;
    /**
     * Logged-in user id read from the USERDATA preferences; when it is empty, initViews opens
     * LoginActivity.
     */
    private String mUserId;


    @Override
    protected int getContentId() {
        return R.layout.activity_book_circle_detaile;
    }

    @Override
    protected void initViews() {

        // An empty stored id counts as not logged in: LoginActivity is opened and this screen is
        // finished.
        mUserId = SPutils.getTotalData(BookCircleDetaileActivity.this, "USERDATA", "id", "");
        if ("".equals(mUserId)) {
            openActivity(LoginActivity.class);
            finish();
        }

        Intent intent = getIntent();
        mMbookId = intent.getStringExtra("mbookId");
        L.i("tag", " mMbookId = " + mMbookId);

        mTime = getTime();
        // Registered here so helloEventBus can receive the popup's MoneyBean; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mToolbarTitleTv.setText("书评详情");
        mLayoutInflater = LayoutInflater.from(this);
        //书评引用的书
        mRcyBookcircleDetailBook.setLayoutManager(new LinearLayoutManagerScroll(this));

        // Each recommended-book row shows the name, the author with a suffix, the share address,
        // the borrow and read counts, the creator's nickname and avatar, and the cover image.
        mRecommendBeanAdapter = new CommonAdapter<BookCircleDetaileBean.ReadingShareBean.RecommendBean>(BookCircleDetaileActivity.this, R.layout.item_search_book, recommendBeanList) {
            @Override
            protected void convert(ViewHolder holder, BookCircleDetaileBean.ReadingShareBean.RecommendBean recommendBean, int position) {

                holder.setText(R.id.tv_hot_book_name, recommendBean.getName());
                holder.setText(R.id.tv_hot_book_editer, recommendBean.getAuthor() + "著");
                holder.setText(R.id.tv_hot_book_address, recommendBean.getShareAddress().getAddress());
                holder.setText(R.id.tv_hot_book_borrow, recommendBean.getBorrowNum() + "");
                holder.setText(R.id.tv_hot_book_look, recommendBean.getReadUserNum() + "");

                ImageView bookImage = holder.getView(R.id.iv_hot_bookimage);
                holder.setText(R.id.tv_hot_book_people_name,recommendBean.getCreateUser().getNickName());
                ImageLoaderUtils.displayLogo(recommendBean.getCreateUser().getUserHeadImg(), (CircleImageView) holder.getView(R.id.iv_hot_book_logo));

                String bookFace = recommendBean.getBookFace();
                ImageLoaderUtils.display(BookCircleDetaileActivity.this, bookImage, bookFace);
            }
        };

        mRcyBookcircleDetailBook.setAdapter(mRecommendBeanAdapter);
        // Clicking a recommended book opens BookDetailsActivity with that book's id under the
        // extra key mBookId. The id is taken from recommendBeanList at the clicked position, which
        // matches the row because the adapter shows that same list.
        mRecommendBeanAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(BookCircleDetaileActivity.this, BookDetailsActivity.class);
                String id = recommendBeanList.get(position).getId();
                intent.putExtra("mBookId", id);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        //书评评论
        mRcyBookcircleDetailComment.setLayoutManager(new LinearLayoutManagerScroll(this));

        // Comment rows set the avatar and nickname only when the comment has a user; the time and
        // content are set for every row.
        mCommentsBeanAdapter = new CommonAdapter<BookCircleDetaileBean.CommentsBean>(BookCircleDetaileActivity.this, R.layout.item_bookcircledetail_comment, commentsBeanList) {
            @Override
            protected void convert(ViewHolder holder, BookCircleDetaileBean.CommentsBean commentsBean, int position) {
                if (commentsBean.getUser() != null) {
                    String userHeadImg = commentsBean.getUser().getUserHeadImg();
                    String nickName = commentsBean.getUser().getNickName();
                    ImageLoaderUtils.displayLogo(userHeadImg, (CircleImageView) holder.getView(R.id.iv_bookdetail_comment_logo));
                    holder.setText(R.id.tv_bookdetail_comment_name, nickName);
                }

                String content = commentsBean.getContent();
                String createTime = commentsBean.getCreateTime();

                holder.setText(R.id.tv_bookdetail_comment_time, createTime);
                holder.setText(R.id.tv_bookdetail_comment_content, content);

            }
        };

        mRcyBookcircleDetailComment.setAdapter(mCommentsBeanAdapter);

        //请求网络数据
        presenter.loadData();
        // The progress dialog opens right after the load starts; successFul and fail both close
        // it.
        startProgressDialog();

        //赞
        mLlDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  请求赞接口
                if (!TextUtils.isEmpty(mMbookId)) {
                    // Nothing happens when mMbookId is empty. mApproFlag holds the server's like
                    // state from the last load, so a like already recorded shows a toast instead
                    // of sending a second request.
                    if (mApproFlag) {
                        showToast("您已经点过赞了");
                    } else {
                        if (mReadingShare != null) {
                            // Marks the cached share as liked before the request. When the reload
                            // finishes, successFul replaces mReadingShare and mApproFlag with
                            // server data.
                            mReadingShare.setApproFlag(true);
                        }
                        clickZan(mMbookId, mReadingShare);
                    }
                }
            }
        });

        //书评评论
        mBookCircleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.i("tag", " mBookCircleComment ");
                //点击评论时 ScrollView移动位置
                int top = mLinearLayout.getTop();
                // The scroll target is mLinearLayout's top plus the heights of mLinearLayout,
                // mRelativeLayout and mLinearLayout2. For example, a top of 40 and heights of 300,
                // 120 and 60 scroll to y = 520.
                int height = mLinearLayout.getHeight();
                int height1 = mRelativeLayout.getHeight();
                int height2 = mLinearLayout2.getHeight();
                mScrollView.scrollTo(0, height + top + height1 + height2);
            }
        });

        //关注
        mCircleIvGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mKeeping picks the direction. Both paths reload on success, so mKeeping is
                // refreshed from the server rather than toggled here.
                if (mKeeping) {
                    // 取消关注
                    cancelFocus(mId);
                } else {
                    // 添加关注
                    clickFocus(mId);
                }
            }
        });
    }

    //点赞
    private void clickZan(String bookId, BookCircleDetaileBean.ReadingShareBean readingShare) {
        // Sends the like for bookId. Success requires errorCode 200 and a nested errorMsg equal to
        // SUCCESS; it then reloads the share and posts RefreshZanPingSahngTotalBean. Any other
        // nested errorMsg is shown as a toast.
        CommonNetUtils.clickZan(BookCircleDetaileActivity.this, "http://203.0.113.10/share/appro", "AE", bookId,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            // The response's param field holds a second JSON document, so it is
                            // parsed again into its own BaseBean.
                            BaseBean paramBean = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                            if (paramBean.getErrorMsg().equals("SUCCESS")) {

                                presenter.loadData();
                                //发送更新数据 关注的赞 评论个数的 通知
                                EventBus.getDefault().post(new RefreshZanPingSahngTotalBean());
                            } else {
                                showToast("" + paramBean.getErrorMsg());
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

    //添加关注
    private void clickFocus(String attendId) {
        // Follows the author. On errorCode 200 the icon switches to the followed image at once,
        // and the reload that follows sets mKeeping from server data.
        CommonNetUtils.clickFocus(BookCircleDetaileActivity.this, "http://203.0.113.10/user/addAttent", "UR", attendId,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            mCircleIvGuanzhu.setImageResource(R.drawable.book_detail_focus);
                            showToast("关注成功");
                            //重新请求
                            presenter.loadData();
                        } else {
                            // A failed reply that has no message shows nothing.
                            if (baseBean.getErrorMsg() != null) {
                                showToast(baseBean.getErrorMsg() + "");
                            }
                        }

                    }
                    @Override
                    public void fail(Exception t) {
                        showToast("关注失败");
                    }
                });
    }

    //取消关注
    private void cancelFocus(String attendId) {
        // Unfollow uses the same CommonNetUtils.clickFocus call with a different endpoint; only
        // the path, the icon and the toasts differ from clickFocus.
        CommonNetUtils.clickFocus(BookCircleDetaileActivity.this, "http://203.0.113.10/user/cancelAttent", "UR", attendId,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            mCircleIvGuanzhu.setImageResource(R.drawable.book_detail_no_focus);
                            showToast("取消关注成功");
                            //刷新界面
                            presenter.loadData();
                        } else {
                            if (baseBean.getErrorMsg() != null) {
                                showToast(baseBean.getErrorMsg() + "");
                            }
                        }

                    }
                    @Override
                    public void fail(Exception t) {
                        showToast("取消关注失败");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and the @OnClick handler declared in this class to the views of
        // the content layout.
        ButterKnife.bind(this);
    }

    /**
     * Handles the five ids that have click bindings; likes, the comment shortcut and follow use
     * listeners set in initViews instead.
     */
    @OnClick({R.id.bt_commit, R.id.ll_et_say, R.id.et_commit, R.id.button_say, R.id.ll_zanshang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //书评评论
            case R.id.bt_commit:
                //发送评论
                mRlComment.setVisibility(View.GONE);
                // The comment panel is hidden before the input is checked, so even empty input
                // closes it. Whitespace-only text such as "   " trims to empty and only shows the
                // prompt toast.
                String content = meditextCommit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    //网络请求
                    addCommentInfo(content);
                    // The dialog opens after the request is queued; every outcome of
                    // addCommentInfo closes it.
                    startProgressDialog();
                } else {
                    showToast("请输入内容");
                }
                break;
            //评论编辑框
            case R.id.ll_et_say:
                mRlComment.setVisibility(View.VISIBLE);
                // Shows the comment panel and moves focus to its input.
                meditextCommit.requestFocus();
                break;
            //底部发表评论
            case R.id.button_say:
                mRlComment.setVisibility(View.VISIBLE);

                // The scroll is sent as message 0 instead of being done here, so fullScroll runs
                // on a later pass of the main looper, after this click handler has returned.
                mHandler.sendEmptyMessage(0);
                break;
            //书评赞赏
            case R.id.ll_zanshang:
                //点击弹出popuwindow
                mMoneyNew = null;
                // mMoneyNew was just cleared, so the popup's pay button only shows a prompt until
                // a MoneyBean event supplies a new amount. popcclick handles the popup's buttons.
                mPopuWindowUtils = new BookCirclePopuWindow(BookCircleDetaileActivity.this, popcclick, R.layout.activity_book_circle_popuwindow, BookCirclePopuWindow.BOTTOM);
                break;
        }
    }

    /**
     * popuwindow按钮点击事件
     */
    View.OnClickListener popcclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge_btn:
                    L.i("tag", "BookCircleDetaileActivity recharge_btn");
                    L.i("tag", "mMoneyNew  = " + mMoneyNew);
                    // An empty amount means no MoneyBean has arrived since the popup opened.
                    if (TextUtils.isEmpty(mMoneyNew)) {
                        showToast("请输入打赏喵币金额");
                    } else {
                        // Pays mMoneyNew from the balance toward the share mMbookId.
                        WeixinAndAlipayUtils.BalancePayment(BookCircleDetaileActivity.this, mMoneyNew, 2, mMbookId, null, new com.rentefen.app.iinterface.SuccessfulAndFaildCallBack<String>() {

                            @Override
                            public void successful(String s) {
                                BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                                if (baseBean.getErrorCode() == 200) {
                                    BaseBean param = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                                    // Success requires errorCode 200 and a nested msg equal to
                                    // SUCCESS. This branch checks getMsg, whereas clickZan checks
                                    // getErrorMsg.
                                    if (param.getMsg().equals("SUCCESS")) {
                                        //打赏成功
                                        showToast("打赏成功");
                                        //关闭 popuwindow
                                        mPopuWindowUtils.getPopupWindowView();
                                        //重新刷新 页面
                                        presenter.loadData();
                                        // After a tip the user's profile is fetched again and
                                        // cached, so the stored balance reflects the payment.
                                        initInforData();
                                        //发送更新数据 关注的赞 评论个数的 通知
                                        EventBus.getDefault().post(new RefreshZanPingSahngTotalBean());
                                    } else {
                                        showToast("打赏失败");
                                    }
                                } else {
                                    if (baseBean.getMsg() != null) {
                                        //打赏失败
                                        showToast(baseBean.getMsg() + "");
                                        // Any failure message other than this one specific text
                                        // also opens RechargeActivity; a failure with no message
                                        // only shows a toast.
                                        if (!baseBean.getMsg().equals("不打赏给自己")) {
                                            openActivity(RechargeActivity.class);
                                        }
                                    } else {
                                        showToast("打赏失败");
                                    }
                                }
                            }
                            @Override
                            public void fail(Exception t) {
                                showToast("打赏失败");
                            }
                        });
                    }
                    break;

            }
        }
    };

    /**
     * Created while the activity is built, so its messages run on that thread's looper; only what
     * == 0 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //滚动到底部
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
            }
        }
    };


    /**
     * Like state from the last successFul, read by the like click.
     */
    private boolean mApproFlag;

    /**
     * EventBus delivers MoneyBean on the main thread. The amount is kept without its last two
     * characters; for example, a money string of 1000 becomes 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(MoneyBean money) {
        String sString = money.getMoney();
        mMoneyNew = sString.substring(0, sString.length() - 2);
        L.i("tag", "helloEventBus money = " + mMoneyNew);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getJson() {
        // The user id is read from preferences on each call. When mMbookId is empty, no id key is
        // added and the JSON holds only userId.
        String userId = SPutils.getTotalData(BookCircleDetaileActivity.this, "USERDATA", "id", "");
        map.put("userId", userId);
        if (!TextUtils.isEmpty(mMbookId)) {
            map.put("id", mMbookId);
        }
        return GsonUtil.mapToJson(map);
    }

    @Override
    public String timeStamp() {
        return mTime;
    }

    @Override
    public String getcipher() {
        // Calls getJson again and pairs the result with mTime, the same value timeStamp returns,
        // so the cipher matches both.
        return EncryptionUtils.getEncryption("AE", getJson(), "" + timeStamp());
    }

    @Override
    public void successFul(BookCircleDetaileBean bookCircleDetaileBean) {

        // A null bean only closes the dialog.
        if (bookCircleDetaileBean != null) {
            //阅读分享条目
            BookCircleDetaileBean.ReadingShareBean readingShare = bookCircleDetaileBean.getReadingShare();
            mReadingShare = readingShare;
            //分享集体对象
            if (readingShare.getUser() != null) {
                String userHeadImg = readingShare.getUser().getUserHeadImg();
                String nickName = readingShare.getUser().getNickName();
                mId = readingShare.getUser().getId();
                ImageLoaderUtils.displayLogo(userHeadImg, mCircleCivHead);
                mCircleTvName.setText(nickName);
            }

            // A share with no address shows empty text.
            String address = readingShare.getShareAddress() != null ? readingShare.getShareAddress().getAddress() : "";
            mCirlceTvPosition.setText("" + address);
            String createTime = readingShare.getCreateTime();  //创建时间
            String title = readingShare.getTitle();               //标题
            String bookName = readingShare.getBookName();         //书名
            List<String> articleImg = readingShare.getArticleImg(); //内容图片logo
            String content = readingShare.getContent();             //内容
            readingShare.getReadNum();                              //阅读量
            int shareAdmireNum = readingShare.getShareAdmireNum();  //赞数
            int commentNum = readingShare.getCommentNum();          //评论数
            int rewardNum = readingShare.getRewardNum();            //赞赏数 旺币
            mKeeping = readingShare.isKeeping();  //是否关注的标志

            //书评
            mCommentsBeanList = bookCircleDetaileBean.getComments();
            // Lists are cleared and refilled in place because each adapter holds its list by
            // reference; a null list from the server leaves the previous rows in place.
            if (mCommentsBeanList != null) {
                commentsBeanList.clear();
                commentsBeanList.addAll(mCommentsBeanList);
                L.i("tag", "mCommentsBeanList = " + mCommentsBeanList.size());
            }

            //推荐书
            mRecommendBeanList = readingShare.getRecommend();
            if (mRecommendBeanList != null) {
                recommendBeanList.clear();
                recommendBeanList.addAll(mRecommendBeanList);
                L.i("tag", " mRecommendBeanList = " + mRecommendBeanList.size());

            }

            mCircleTvTime.setText(createTime);

            L.i("tag", "BookCircleDetaileActivity keeping = " + mKeeping);
            if (mKeeping) {
                //已经关注
                mCircleIvGuanzhu.setImageResource(R.drawable.book_detail_focus);
            } else {
                //没有关注
                mCircleIvGuanzhu.setImageResource(R.drawable.book_detail_no_focus);
            }

            mCircleTvTitle.setText(title);
            mCircleTvBookComment.setText(bookName);

            //动态添加图片评论
            if (articleImg.size() > 0) {
                // Old images are removed first so a reload does not stack duplicates. One
                // custom_imageview is inflated for each URL and added in order.
                llTotalBookLogo.removeAllViews();
                for (int i = 0; i < articleImg.size(); i++) {
                    View item = mLayoutInflater.inflate(R.layout.custom_imageview, null);
                    ImageView bookLogo = (ImageView) item.findViewById(R.id.circle_iv_book_logo);
                    L.i("tag", "articleImg.get(i) = " + articleImg.get(i) + "");
                    ImageLoaderUtils.displayimage(this, bookLogo, articleImg.get(i));

                    llTotalBookLogo.addView(item);

                }
            } else {
                //隐藏
                llTotalBookLogo.setVisibility(View.GONE);
            }

            mCircleTvContent.setText(content);
            mCircleTvAgree.setText(shareAdmireNum + ""); //赞
            mCircleTvZanshang.setText(rewardNum + "");  //赞赏
            mCircleTvComment.setText(commentNum + "");
            // Refreshed on every load; this is how a like sent through clickZan shows up in the
            // icon.
            mApproFlag = readingShare.isApproFlag();
            L.i("tag", "mApproFlag = " + mApproFlag);
            if (mApproFlag) {
                //点过赞
                mCircleIvAgree.setImageResource(R.drawable.circle_agree);

            } else {
                //没有点赞
                mCircleIvAgree.setImageResource(R.drawable.circle_no_agree);
            }

            // On the viewer's own share the follow icon is hidden; mUserId is the value read in
            // initViews.
            if (mUserId.equals(mId)) {
                mCircleIvGuanzhu.setVisibility(View.GONE);
            }
            //适配器 刷新
            mRecommendBeanAdapter.notifyDataSetChanged();
            // Both adapters are notified once, after both lists have been refilled.
            mCommentsBeanAdapter.notifyDataSetChanged();
        }
        // Closed whether or not a bean arrived.
        stopProgressDialog();
    }

    @Override
    public void fail(Exception e) {
        stopProgressDialog();
    }

    /**
     * 添加评论的信息
     */
    private void addCommentInfo(String content) {
        // The user id is read again from preferences for each post.
        String userId = SPutils.getTotalData(BookCircleDetaileActivity.this, "USERDATA", "id", "");
        commentMap.put("userId", userId);
        if (!TextUtils.isEmpty(mMbookId)) {
            commentMap.put("shareId", mMbookId);
        }
        commentMap.put("content", content);

        String mapToJson = GsonUtil.mapToJson(commentMap);
        // Unlike the load, which reuses mTime, each comment post takes a fresh time and signs the
        // JSON with it.
        String time = getTime();
        String encryption = EncryptionUtils.getEncryption("AE", mapToJson, "" + time);
        // Sent as a GET with four query params: modelCode, the JSON, its cipher and the time.
        OkHttpUtils.get()
                .url("http://203.0.113.10/share/comment")
                .addParams("modelCode", "AE")
                .addParams("params", mapToJson)
                .addParams("cipher", encryption)
                .addParams("timestamp", time)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "addCommentInfo e = " + e);
                        showToast("评论失败");
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        L.i("tag", "addCommentInfo onResponse = " + response);
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            showToast("评论成功");
                            // Both lists are emptied and shown empty until the reload refills them
                            // in successFul, and the input is reset to empty text.
                            commentsBeanList.clear();
                            recommendBeanList.clear();
                            mCommentsBeanAdapter.notifyDataSetChanged();
                            mRecommendBeanAdapter.notifyDataSetChanged();
                            meditextCommit.setText("");
                            presenter.loadData();
                            //发送更新数据 关注的赞 评论个数的 通知
                            EventBus.getDefault().post(new RefreshZanPingSahngTotalBean());
                            stopProgressDialog();
                        } else {
                            showToast(baseBean.getMsg() + "");
                            stopProgressDialog();
                        }
                    }
                });
    }

    /**
     * 获取用户信息并存入sp
     */
    private void initInforData() {
        // Builds its own local map and time. The time comes from CommonUtils.getNetTime rather
        // than getTime, and the local mUserId shadows the field.
        Map<String, Object> mapFous = new LinkedHashMap<String, Object>();
        String mUserId = SPutils.getTotalData(BookCircleDetaileActivity.this, "USERDATA", "id", "");
        String time = CommonUtils.getNetTime();
        mapFous.put("id", mUserId);
        String mapToJson = GsonUtil.mapToJson(mapFous);


        String encryption = EncryptionUtils.getEncryption("UR", mapToJson, "" + time);
        CommonNetUtils.otherInfo("UR", "http://203.0.113.10/user/userInfo", mapToJson, encryption, time,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            UserBean userBean = GsonUtil.GsonToBean(baseBean.getParam(), UserBean.class);
                            putSp(userBean);
                        }
                    }

                    // Failures are ignored, and the cached profile stays as it was.
                    @Override
                    public void fail(Exception t) {

                    }
                });
    }

    /**
     * 数据存入sp
     *
     * @param bean
     */
    private void putSp(UserBean bean) {

        // Copies values from bean.getUserInfo() into USERDATA; most are turned into strings by
        // concatenation with an empty string.
        L.i("tag", "VipFlag = " + bean.getUserInfo().getVipFlag() + "");

        SPutils.putTotalData(this, "USERDATA", "fansNum", "" + bean.getUserInfo().getFansNum());//粉丝数
        SPutils.putTotalData(this, "USERDATA", "admireNum", "" + bean.getUserInfo().getAdmireNum());//喜欢数
        // level is stored as returned, without that string conversion.
        SPutils.putTotalData(this, "USERDATA", "level", bean.getUserInfo().getLevel());
        SPutils.putTotalData(this, "USERDATA", "enableBookNum", "" + bean.getUserInfo().getEnableBookNum());//可借书本
        SPutils.putTotalData(this, "USERDATA", "balance", "" + bean.getUserInfo().getBalance());//旺币数
        SPutils.putTotalData(this, "USERDATA", "deleteFlag", "" + bean.getUserInfo().getDeleteFlag());
        SPutils.putTotalData(this, "USERDATA", "nickName", "" + bean.getUserInfo().getNickName());
        SPutils.putTotalData(this, "USERDATA", "sex", "" + bean.getUserInfo().getSex());
        SPutils.putTotalData(this, "USERDATA", "phoneNumber", "" + bean.getUserInfo().getPhoneNumber());
        SPutils.putTotalData(this, "USERDATA", "vipFlag", "" + bean.getUserInfo().getVipFlag());//是否是会员
        SPutils.putTotalData(this, "USERDATA", "userHeadImg", bean.getUserInfo().getUserHeadImg() + "");
        SPutils.putTotalData(this, "USERDATA", "growthValue", bean.getUserInfo().getGrowthValue() + "");//成长值
        SPutils.putTotalData(this, "USERDATA", "balance", bean.getUserInfo().getBalance() + "");//猫币


    }

}
