/*
 * Shows a paged list of hot book lists and opens a book's detail screen on tap. onCreate binds the
 * views and wraps the refresh layout in a LoadSir error view. initViews sets up the refresh
 * header, the adapter over dataList and the refresh listener, then starts the first load. Requests
 * are built from getJson, timeStamp and getcipher, which read the shared page counter and a
 * timestamp fixed once. Results come back through successFul, which appends rows, or through fail,
 * which shows the error view.
 */
package com.rentefen.app.hotbooks.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.hotbooks.bean.HotBean;
import com.rentefen.app.hotbooks.contract.HotBookContract;
import com.rentefen.app.hotbooks.presenter.HotBookPresenter;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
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

/*
 * HOT 书单
 * */
public class HotBooksActivity extends XBaseActivity<HotBookPresenter> implements HotBookContract.View {
    /**
     * These fields are package-visible because HotBooksActivity$$ViewBinder assigns them directly,
     * and they stay null until binding.
     */
    @Bind(R.id.hot_book_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView mToolbarRightImg;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    /**
     * Set once in initViews, so every request from this screen is signed with the same timestamp,
     * including refreshes and retries.
     */
    private String mTime;
    /**
     * Reused by getJson: each call puts rows and page again, and the linked map keeps them in that
     * order.
     */
    private Map<String, Integer> map = new LinkedHashMap<>();
    private List<HotBean.BookListBean> mBookList;
    private CommonAdapter listAdapter;
    /**
     * Refresh resets it to 1 and load-more increments it; getJson reads it when each request is
     * built.
     */
    private int page = 1;//当前页，默认为1
    private LoadService loadService;
    private  String mBookId;//书单  id
    /**
     * The adapter holds this same list, so it is only cleared or appended in place, with
     * notifyDataSetChanged after each change.
     */
    private  List<HotBean.BookListBean> dataList=new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_hotbooks;
    }

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText("HOT书单");
        initRefreshTitle();
        mTime = getTime();//时间戳
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new CommonAdapter<HotBean.BookListBean>(this, R.layout.item_search_book, dataList) {
            @Override
            protected void convert(ViewHolder holder, HotBean.BookListBean bookListBean, int position) {
                holder.setText(R.id.tv_hot_book_name,bookListBean.getName());
                // The author gets the 著 suffix, and appending an empty string turns the counts
                // into strings for setText.
                holder.setText(R.id.tv_hot_book_editer,bookListBean.getAuthor()+"著");
                holder.setText(R.id.tv_hot_book_address,bookListBean.getShareAddress().getAddress());
                holder.setText(R.id.tv_hot_book_borrow,bookListBean.getBorrowNum()+"");
                holder.setText(R.id.tv_hot_book_look,bookListBean.getReadUserNum()+"");
                holder.setText(R.id.tv_hot_book_people_name,bookListBean.getCreateUser().getNickName());
                ImageView bookLogoImg = holder.getView(R.id.iv_hot_bookimage);
                CircleImageView creatorImg = holder.getView(R.id.iv_hot_book_logo);

                String bookFace = bookListBean.getBookFace();
                String userHeadImg = bookListBean.getCreateUser().getUserHeadImg();
                ImageLoaderUtils.displayPlaceholder(HotBooksActivity.this, creatorImg, userHeadImg);

                ImageLoaderUtils.display(HotBooksActivity.this, bookLogoImg, bookFace);
            }
        };
        //给RecyclerView设置適配器
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList, the list the adapter renders; an entry whose id is
                // empty or null opens nothing.
                mBookId = dataList.get(position).getId();
                if (!TextUtils.isEmpty(mBookId)) {
                    Intent intent = new Intent(HotBooksActivity.this, BookDetailsActivity.class);
                    intent.putExtra("mBookId", mBookId);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initData();
    }

    /**
     * The first page loads under a progress dialog; later loads come from the refresh and
     * load-more gestures registered here.
     */
    private void initData() {
        presenter.loadData();
        startProgressDialog();
        //设置刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
               // The rows are cleared and the adapter notified before the request, so page 1 is
               // not appended after stale rows. Load-more is turned back on because successFul may
               // have turned it off.
               page=1;
               dataList.clear();
               listAdapter.notifyDataSetChanged();
               mSwipeRefreshLayout.setEnableLoadmore(true);
                presenter.loadData();

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // For example, after page 2 has loaded, load-more sets page to 3 and the next
                // request carries rows 10 and page 3.
                page++;
                presenter.loadData();
            }
        });
    }

    /*
     * 初始化刷新控件
     * */

    private void initRefreshTitle() {
        mSwipeRefreshLayout.setFloatRefresh(true);
        //设置刷新视图
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(headerView);
        mSwipeRefreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the LoadSir registration, which wraps mSwipeRefreshLayout and
        // so needs the field already set.
        ButterKnife.bind(this);
        // The error view wraps the refresh layout. Reload retries with whatever page currently
        // holds.
        loadService = LoadSir.getDefault().register(mSwipeRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startProgressDialog();
                presenter.loadData();
            }
        });

    }

    @Override
    public String getJson() {
        // rows is fixed at 10, the same page size successFul uses to detect the last page.
        map.put("rows", 10);
        map.put("page", page);
        L.i("tag", "getJson  PAGE == " + page);
        return GsonUtil.mapToJson(map);
    }


    @Override
    public String timeStamp() {
        return mTime;
    }

    @Override
    public String getcipher() {
        // Calls getJson again, which rewrites the same keys, so the signed payload always carries
        // the current page.
        return EncryptionUtils.getEncryption("BK", getJson(), timeStamp() + "");
    }

    @Override
    public void successFul(HotBean hotBean) {
        // Both indicators are finished whichever gesture started the request, so whichever one is
        // active stops.
        stopProgressDialog();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        // A null result leaves the list and the status view unchanged.
        if (hotBean != null) {
            mBookList=hotBean.getBookList();
            dataList.addAll(mBookList);
            listAdapter.notifyDataSetChanged();
            // A short page counts as the last one: with 7 books on page 3, load-more turns off
            // until a refresh turns it on again. If the last page holds exactly 10, load-more
            // stays on until a later page comes back short.
            if (mBookList.size()< 10) {
                mSwipeRefreshLayout.setEnableLoadmore(false);
            }
            // Switches from the error view back to the content after a successful reload.
            loadService.showSuccess();
        }
    }

    @Override
    public void fail(Exception e) {
            stopProgressDialog();
            mSwipeRefreshLayout.finishRefreshing();
            mSwipeRefreshLayout.finishLoadmore();
            // The error view replaces the refresh layout, and its reload handler from onCreate
            // requests the current page again.
            loadService.showCallback(ErrorCallback.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPutils.cleanTotalData(this,"BAIDUMAPDATA");//清楚保存的定位数据
    }
}
