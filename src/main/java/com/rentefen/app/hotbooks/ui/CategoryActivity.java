/*
 * Shows a paged list of books for one category, with pull-to-refresh and automatic load-more. The
 * activity acts as the view for CategoryPresenter. When the presenter loads, it asks the activity
 * for the request JSON, the timestamp and the signature, and these read the current page. Results
 * come back to successFul, which appends them to the list shown by the adapter, or to fail.
 * LoadSir wraps the refresh layout to show the empty and error views and to reload on demand.
 * Tapping a row opens the book details, or the login screen if no user id is stored.
 */
package com.rentefen.app.hotbooks.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.hotbooks.bean.CategoryHotBookBean;
import com.rentefen.app.hotbooks.contract.CategoryContract;
import com.rentefen.app.hotbooks.presenter.CategoryPresenter;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.EmptyCallback;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.others.ui.LoginActivity;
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

public class CategoryActivity extends XBaseActivity<CategoryPresenter> implements CategoryContract.View {
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.hot_book_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    private CommonAdapter mListAdapter;
    /**
     * This holds only the books from the most recent page, and is used to decide whether more
     * pages exist.
     */
    private List<CategoryHotBookBean.BookInfoBean> mBookList;
    /**
     * The same ordered map is reused on every call, so each request overwrites the same keys and
     * the keys keep a fixed order in the JSON.
     */
    private  Map<String,Object> map = new LinkedHashMap<>();
    /**
     * The timestamp is captured once in initViews, and every later request and signature reuses
     * it.
     */
    private String mTime;
    private  String mBookId;
    private String mCategoryId;
    /**
     * The page number is 1-based; refresh resets it and load-more increments it before each
     * request.
     */
    private int page = 1;
    /**
     * The adapter shows this exact list, so it is changed in place and followed by a notify call,
     * never replaced.
     */
    private List<CategoryHotBookBean.BookInfoBean> dataList = new ArrayList<>();
    private LoadService loadService;

    @Override
    protected int getContentId() {
        return R.layout.activity_hotbooks;
    }

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText("HOT书单");
        initRefreshTitle();
        mTime = getTime();
        mCategoryId = getIntent().getStringExtra("mCategoryId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new CommonAdapter<CategoryHotBookBean.BookInfoBean>(this, R.layout.item_search_book, dataList) {
            @Override
            protected void convert(ViewHolder holder, CategoryHotBookBean.BookInfoBean bookListBean, int position) {
                holder.setText(R.id.tv_hot_book_name, bookListBean.getName());
                // The author is followed by "著". The borrow and reader counts are turned into
                // strings with + "".
                holder.setText(R.id.tv_hot_book_editer, bookListBean.getAuthor() + "著");
                holder.setText(R.id.tv_hot_book_address, bookListBean.getShareAddress().getAddress());
                holder.setText(R.id.tv_hot_book_borrow, bookListBean.getBorrowNum() + "");
                holder.setText(R.id.tv_hot_book_look, bookListBean.getReadUserNum() + "");
                holder.setText(R.id.tv_hot_book_people_name, bookListBean.getCreateUser().getNickName());
                ImageView bookFaceimage = holder.getView(R.id.iv_hot_bookimage);
                CircleImageView logo = holder.getView(R.id.iv_hot_book_logo);
                String bookFace = bookListBean.getBookFace();
                String userHeadImg = bookListBean.getCreateUser().getUserHeadImg();
                // The creator's avatar uses the placeholder variant, while the cover uses the
                // plain display call.
                ImageLoaderUtils.displayPlaceholder(CategoryActivity.this,logo,userHeadImg);
                ImageLoaderUtils.display(CategoryActivity.this, bookFaceimage, bookFace);
            }
        };
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               // The tapped position indexes dataList, which is the same list the adapter is
               // showing.
               mBookId = dataList.get(position).getId();
               String mUserId = SPutils.getTotalData(CategoryActivity.this,"USERDATA","id","");
               // A missing stored user id sends the user to log in instead of opening the book.
               if (TextUtils.isEmpty(mUserId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // The details screen opens only for a non-empty id, which is passed under the
                    // extra key "mBookId".
                    if (!TextUtils.isEmpty(mBookId)) {
                        Intent intent = new Intent(CategoryActivity.this, BookDetailsActivity.class);
                        intent.putExtra("mBookId",mBookId);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initData();
    }

    private void initData() {
        // This starts the first request with page 1.
        presenter.loadData();
        startProgressDialog();
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh starts over from page 1 and clears the rows at once. It turns load-more
                // back on, since successFul may have switched it off after a short page.
                page = 1;
                dataList.clear();
                mListAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnableLoadmore(true);
                presenter.loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before loading because getJson reads page when the request is
                // built. After page 1, for example, this requests page 2.
                page++;
                presenter.loadData();
            }
        });
    }

    private void initRefreshTitle() {
        mSwipeRefreshLayout.setFloatRefresh(true);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.red);
        mSwipeRefreshLayout.setHeaderView(header);
        // When auto load-more is on, reaching the bottom of the list triggers onLoadMore without a
        // pull.
        mSwipeRefreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
       // The refresh layout becomes the area that shows the loading, empty or error views. Reload
       // repeats the request for the current page.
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
        // The stored user id, or an empty string, is written again on every call.
        String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        map.put("userId",mUserId );
        map.put("bookTypeId",mCategoryId);
        map.put("brand","" );
        // A page size of 10 is sent, and successFul checks against the same 10.
        map.put("rows",10 );
        map.put("page",page );
        L.i("tag","getJson  PAGE == "+page);
        return GsonUtil.mapToJson(map);
    }

    @Override
    public String timeStamp() {
        return mTime;
    }

    @Override
    public String getcipher() {

        // Signs the JSON rebuilt from the current page together with the fixed "BK" key and the
        // timestamp set in initViews.
        return EncryptionUtils.getEncryption("BK",getJson(),""+timeStamp());
    }

    @Override
    public void successFul(CategoryHotBookBean categoryHotBookBean) {
        stopProgressDialog();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();

        // Both indicators are stopped first, so a refresh or load-more never keeps spinning after
        // a reply.
        mBookList = categoryHotBookBean.getBookInfo();

        // The new page is appended to what is already shown; only refresh clears the earlier
        // pages.
        dataList.addAll(mBookList);
        L.i("tag","dataList = "+dataList.size());
        // The empty view appears only if the whole list is still empty after the append. A later
        // page with no books keeps the earlier rows.
        if (dataList != null && dataList.size() != 0) {
            mListAdapter.notifyDataSetChanged();
            // A page with fewer than 10 books is taken as the last one. If page 3 returns 4 books,
            // for example, load-more is switched off until the next refresh.
            if (mBookList.size() < 10) {
                mSwipeRefreshLayout.setEnableLoadmore(false);
            }
            loadService.showSuccess();
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void fail(Exception e) {
        // Any failure replaces the content with the error view. Its reload button sends the
        // request again for the current page.
        stopProgressDialog();
        mSwipeRefreshLayout.finishRefreshing();
        mSwipeRefreshLayout.finishLoadmore();
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
