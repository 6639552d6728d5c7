/*
 * Drives a book search screen. On start it fetches book categories over HTTP and shows them as
 * tappable tags, and a tap opens that category. Tapping search reads the trimmed text into
 * mContent and asks the presenter to load; the presenter then calls back successFul or fail.
 * getJson, timeStamp and getcipher hand the query, timestamp and cipher to the presenter, built
 * from mContent and mTime. Both lists are changed in place and then refreshed with
 * notifyDataSetChanged, because each adapter was built over that same list instance.
 */
package com.rentefen.app.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.home.bean.CategoryBean;
import com.rentefen.app.home.bean.SearchBean;
import com.rentefen.app.home.contract.SearchContract;
import com.rentefen.app.home.presenter.SearchPresenter;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.hotbooks.ui.CategoryActivity;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.FlowLayoutManager;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description：搜索
 */
public class SearchActivity extends XBaseActivity<SearchPresenter> implements SearchContract.View {
    private CommonAdapter<SearchBean.BookInfoBean> mSearchAdapter;
    private CommonAdapter<CategoryBean.BookCategoryBean> mHotAdapter;
    /**
     * Holds the latest result list only long enough to test it before it is copied into dataList.
     */
    private List<SearchBean.BookInfoBean> mBookList;
    /**
     * mSearchAdapter was built over this instance, so results must be cleared and added into it,
     * never assigned as a new list.
     */
    private List<SearchBean.BookInfoBean> dataList = new ArrayList<>();
    /**
     * Captured once in initViews; timeStamp returns this same value for every search made on this
     * screen.
     */
    private String mTime;
    private String mContent;
    /**
     * A single reused map; each getJson call overwrites its searchName entry, so it never grows
     * past one key.
     */
    private Map<String, String> map = new LinkedHashMap<>();
    /**
     * Backs mHotAdapter and starts empty; addCategory's response fills it.
     */
    private List<CategoryBean.BookCategoryBean> mBookCategory = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in onCreate through SearchActivity$$ViewBinder.
     */
    @Bind(R.id.search_hot_book_list)
    RecyclerView mHotRecyclerView;
    @Bind(R.id.search_book_list)
    RecyclerView mSearchRecyclerView;
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView mToolbarRightImg;
    @Bind(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.ll_empty)
    LinearLayout mLayoutEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.tv_hot_search)
    TextView mTvHotSearch;
    private LayoutInflater mLayoutInflater;

    @Override
    protected int getContentId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText("搜索");
        // The request completes asynchronously, and its callback notifies mHotAdapter, which the
        // lines below create.
        addCategory();
        mLayoutInflater = LayoutInflater.from(this);
        // The category tags show first; the result list stays hidden until a search returns books.
        mHotRecyclerView.setVisibility(View.VISIBLE);
        mSearchRecyclerView.setVisibility(View.GONE);

        mTime = getTime();
        //流布局
        mHotRecyclerView.setLayoutManager(new FlowLayoutManager());
        mHotAdapter = new CommonAdapter<CategoryBean.BookCategoryBean>(this, R.layout.item_search_autoflow, mBookCategory) {
            @Override
            protected void convert(ViewHolder viewHolder, CategoryBean.BookCategoryBean bookListBean, int position) {
                viewHolder.setText(R.id.item_search_autoflow_tv, bookListBean.getName());
            }
        };
        mHotRecyclerView.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mBookCategory, the same list the adapter displays.
                L.i("tag", "onItemClick = " + mBookCategory.get(position).getName());
                String mCategoryId = mBookCategory.get(position).getId();
                Intent intent = new Intent(SearchActivity.this, CategoryActivity.class);
                intent.putExtra("mCategoryId", mCategoryId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new CommonAdapter<SearchBean.BookInfoBean>(this, R.layout.item_search_book, dataList) {
            @Override
            protected void convert(ViewHolder holder, SearchBean.BookInfoBean bookListBean, int position) {
                holder.setText(R.id.tv_hot_book_name, bookListBean.getName());
                // "著" after the author's name marks authorship.
                holder.setText(R.id.tv_hot_book_editer, bookListBean.getAuthor() + "著");
                holder.setText(R.id.tv_hot_book_address, bookListBean.getShareAddress().getAddress());
                // Appending "" turns the counts into Strings for setText.
                holder.setText(R.id.tv_hot_book_borrow, bookListBean.getBorrowNum() + "");
                holder.setText(R.id.tv_hot_book_look, bookListBean.getReadUserNum() + "");
                holder.setText(R.id.tv_hot_book_people_name, bookListBean.getCreateUser().getNickName());
                ImageView bookFaceimage = holder.getView(R.id.iv_hot_bookimage);
                CircleImageView logo = holder.getView(R.id.iv_hot_book_logo);
                String bookFace = bookListBean.getBookFace();
                String userHeadImg = bookListBean.getCreateUser().getUserHeadImg();
                // The uploader's avatar loads with a placeholder, while the cover loads plainly
                // into its ImageView.
                ImageLoaderUtils.displayPlaceholder(SearchActivity.this, logo, userHeadImg);
                ImageLoaderUtils.display(SearchActivity.this, bookFaceimage, bookFace);
                L.i("tag", "mSearchAdapter = " + bookListBean.getName());
            }
        };
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The details screen opens only when the tapped book has a non-empty id.
                String mBookId = dataList.get(position).getId();
                if (!TextUtils.isEmpty(mBookId)) {
                    Intent intent = new Intent(SearchActivity.this, BookDetailsActivity.class);
                    intent.putExtra("mBookId", mBookId);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; before this call they are null.
        ButterKnife.bind(this);
    }

    @Override
    public String getJson() {
        // With mContent "java", the map holds just searchName=java, and GsonUtil turns it into the
        // JSON text the request sends.
        map.put("searchName", mContent);
        return GsonUtil.mapToJson(map);
    }

    @Override
    public String timeStamp() {
        // Returns the time fixed in initViews, not a fresh one.
        return mTime;
    }


    @Override
    public String getcipher() {
        // The cipher is computed over a freshly built getJson, so it covers the current query.
        // "BK" is the same literal sent as modelCode in addCategory.
        return EncryptionUtils.getEncryption("BK", getJson(), timeStamp() + "");
    }

    @Override
    public void successFul(SearchBean searchBean) {
        mBookList = searchBean.getBookInfo();
        // A null or empty result list takes the empty-state branch.
        if (mBookList != null && mBookList.size() > 0) {
            // Clearing and refilling keeps the instance the adapter reads.
            dataList.clear();
            dataList.addAll(mBookList);
            L.i("tag", "successFul = " + dataList.size());
            mLayoutEmpty.setVisibility(View.GONE);
            // The label above the list shows only when there are results; the empty branch hides
            // it.
            mTvHotSearch.setVisibility(View.VISIBLE);
            mHotRecyclerView.setVisibility(View.GONE);
            mSearchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText("抱歉，未搜索到相关书籍");
            mTvHotSearch.setVisibility(View.GONE);
            mHotRecyclerView.setVisibility(View.GONE);
            mSearchRecyclerView.setVisibility(View.GONE);
        }
        // The adapter is refreshed in both branches. In the empty case dataList still holds the
        // previous results, but the list is hidden.
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void fail(Exception e) {
        // Only a toast is shown; the lists and empty view keep their current visibility.
        showToast("搜索失败");
    }


    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, so no request is made for it.
        mContent = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            showToast("请输入内容");
        } else {
            // mContent is set just above, so getJson and getcipher see this query when the
            // presenter builds its request.
            presenter.loadData();
        }
    }

    /**
     * 添加图书分类
     */
    private void addCategory() {
        // A fresh timestamp is used here, separate from mTime. An empty string is both encrypted
        // and sent as params, so the cipher and the request match.
        String time = getTime();
        String encryption = EncryptionUtils.getEncryption("BK", "", time + "");
        // A GET request carrying modelCode, params, cipher and timestamp as query parameters.
        OkHttpUtils.get()
                .url("http://203.0.113.10/book/category")
                .addParams("modelCode", "BK")
                .addParams("params", "")
                .addParams("cipher", encryption)
                .addParams("timestamp", time)
                .build()
                .execute(new succcessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "addCategory = e" + e);
                    }

                    @Override
                    public void onResponse(CategoryBean mCategoryBean, int id) {
                        // The categories are appended to the list; initViews calls this once, so
                        // it starts empty.
                        mBookCategory.addAll(mCategoryBean.getBookCategory());
                        L.i("tag", "mBookCategory = " + mBookCategory.size());
                        mHotAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Parses the response in two stages, leaving onError and onResponse to the anonymous subclass
     * in addCategory.
     */
    abstract class succcessCallback extends com.zhy.http.okhttp.callback.Callback<CategoryBean> {
        private CategoryBean mCategoryBean;

        @Override
        public CategoryBean parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once as a string into the envelope, and its param string is parsed
            // again into CategoryBean.
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);
            mCategoryBean = GsonUtil.GsonToBean(baseBean.getParam(), CategoryBean.class);
            return mCategoryBean;
        }
    }
}
