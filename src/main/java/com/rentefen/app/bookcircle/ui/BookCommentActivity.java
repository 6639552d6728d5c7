/*
 * Screen for writing a book review: the user enters a book name, title and body, may attach up to
 * nine photos and a location, and submits. Typing in the name field drives a Handler that queries
 * a book search service and lists matching titles, and picking one fills the name. Picked photos
 * show at once and are compressed in the background, while zipList follows the grid's order and
 * loses entries through an EventBus deletion event. On submit, photos are uploaded first and their
 * returned URLs go into the JSON that getJson builds. The outcome comes back through successFul or
 * fail.
 */
package com.rentefen.app.bookcircle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.base.UrlBaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.adapter.NinePicturesAdapter;
import com.rentefen.app.bookcircle.bean.DouBanBean;
import com.rentefen.app.bookcircle.bean.NinePictureBean;
import com.rentefen.app.bookcircle.bean.ShareAddressBean;
import com.rentefen.app.bookcircle.bean.ShareBookBean;
import com.rentefen.app.bookcircle.contract.ShareBookContract;
import com.rentefen.app.bookcircle.presenter.ShareBookPresenter;
import com.rentefen.app.home.ui.MapActivity;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.google.gson.Gson;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书评
 */

public class BookCommentActivity extends XBaseActivity<ShareBookPresenter> implements ShareBookContract.View, TextWatcher {
    @Bind(R.id.gv_photo)
    GridView mGvPhoto;
    @Bind(R.id.bt_commit)
    Button mBtCommit;
    @Bind(R.id.toolbar_title_tv)
    TextView tvTitle;
    @Bind(R.id.book_circle_comment_position)
    TextView mTvPosition;
    @Bind(R.id.toolbar_right_img)
    ImageView mToolbarRightImg;
    @Bind(R.id.et_book_name)
    EditText mEtBookName;
    @Bind(R.id.et_book_title)
    EditText mEtBookTitle;
    @Bind(R.id.et_book_content)
    EditText mEtBookContent;
    @Bind(R.id.ll_book_comment_position)
    LinearLayout mBookCommentPosition;
    @Bind(R.id.view_book_name)
    View mViewBookName;
    @Bind(R.id.view_book_title)
    View mViewBookTitle;
    @Bind(R.id.recycle_book_comment_name)
    RecyclerView mRecyclerViewBookCommentName;
    /**
     * The trimmed field values captured on submit; getJson reads them later.
     */
    private String mBookName;
    private String mBookTitle;
    private String mBookContent;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Request code for the image picker; onActivityResult matches it to recognise the picker's
     * result.
     */
    private int REQUEST_CODE = 120;
    /**
     * Paths of the images that get uploaded, one per grid photo in the grid's order: the picked
     * original until its compressed copy, which a Tiny callback brings asynchronously, takes its place.
     */
    private List<String> zipList = new ArrayList<>();
    /**
     * Request body fields. A LinkedHashMap keeps keys in insertion order, and because it is a
     * field its entries persist across getJson calls, so a key put once stays until it is
     * overwritten.
     */
    private Map<String, Object> map = new LinkedHashMap<>();
    /**
     * Timestamp taken once in initViews. timeStamp returns this same value on every call.
     */
    private String mTime;
    private ShareAddressBean mShareAddressBean;
    private String mLatitude;
    private String mLongitude;
    /**
     * Backing list of mAdapter. It is cleared and refilled in place on each result, so the adapter
     * keeps the same reference.
     */
    private List<DouBanBean.BooksBean> doubanList = new ArrayList<>();
    /**
     * Title of the last picked suggestion. afterTextChanged compares the name field against it to
     * tell a pick apart from the user's own typing.
     */
    private String mTitle;
    /**
     * Image URLs returned by the upload. The value stays null until an upload succeeds, and
     * getJson then leaves articleImg out.
     */
    private List<String> mUrlsList;
    private String mAddress;
    private CommonAdapter<DouBanBean.BooksBean> mAdapter;
    /**
     * Text of the name field at its last change, read when message 1 runs a search.
     */
    private String mNameContent;

    @Override
    protected int getContentId() {
        return R.layout.activity_book_comment;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("发表书评");
        // The stored user address is the default location shown; submit may replace it with a
        // map-picked address.
        mAddress = SPutils.getTotalData(this, "USERDATA", "address", "");
        mShareAddressBean = new ShareAddressBean();
        mTvPosition.setText(mAddress);

        mRecyclerViewBookCommentName.setLayoutManager(new LinearLayoutManager(this));
        mTime = getTime();
        //九宫格图片的适配器
        ninePicturesAdapter = new NinePicturesAdapter(this, 9, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhoto();//选择图片
            }
        });
        mGvPhoto.setAdapter(ninePicturesAdapter);
        // The three focus listeners colour the underline views. A focused name or title field gets
        // a red line and the other gets the plain line, while focusing the body resets both.
        mEtBookName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mViewBookTitle.setBackgroundResource(R.color.text_line);
                    mViewBookName.setBackgroundResource(R.color.text_red);
                }
            }
        });
        mEtBookTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mViewBookTitle.setBackgroundResource(R.color.text_red);
                    mViewBookName.setBackgroundResource(R.color.text_line);
                }
            }
        });
        mEtBookContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mViewBookTitle.setBackgroundResource(R.color.text_line);
                    mViewBookName.setBackgroundResource(R.color.text_line);
                }
            }
        });
        // The activity itself is the TextWatcher, and its afterTextChanged drives the book search.
        mEtBookName.addTextChangedListener(this);
        //图书名称的数据适配器
        mAdapter = new CommonAdapter<DouBanBean.BooksBean>(this, R.layout.item_comment_book_douban, doubanList) {
            @Override
            protected void convert(ViewHolder holder, DouBanBean.BooksBean booksBean, int position) {
                holder.setText(R.id.tv_comment_book_douban, booksBean.getTitle());
            }
        };

        mRecyclerViewBookCommentName.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The title is stored before setText. setText then fires afterTextChanged, whose
                // text now equals mTitle, so message 3 hides the list and turns off
                // search-on-edit.
                mTitle = doubanList.get(position).getTitle();
                mEtBookName.setText("" + mTitle);
                mRecyclerViewBookCommentName.setVisibility(View.GONE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 提交
     */
    @Override
    protected void onListener() {
        super.onListener();
        // Checks name, title and body in that order and stops with a toast at the first empty one.
        // Only when all three are non-empty does it assemble the location and submit.
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBookName = mEtBookName.getText().toString().trim();
                if (TextUtils.isEmpty(mBookName)) {
                    showToast("请输入书籍名称");
                } else {
                    mBookTitle = mEtBookTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(mBookTitle)) {
                        showToast("请输入书籍标题");
                    } else {
                        mBookContent = mEtBookContent.getText().toString().trim();
                        if (TextUtils.isEmpty(mBookContent)) {
                            showToast("请输入书籍内容");
                        } else {
                            // The location picked on the map (BAIDUMAPDATA) takes precedence over
                            // the profile location (USERDATA). onDestroy clears the map data, so
                            // it applies only to this screen.
                            String mCurrentLat = SPutils.getTotalData(BookCommentActivity.this, "BAIDUMAPDATA", "mCurrentLat", "");
                            String mCurrentLon = SPutils.getTotalData(BookCommentActivity.this, "BAIDUMAPDATA", "mCurrentLon", "");
                            String address = SPutils.getTotalData(BookCommentActivity.this, "BAIDUMAPDATA", "mFormatAddress", "");
                            String mProvince = SPutils.getTotalData(BookCommentActivity.this, "BAIDUMAPDATA", "mProvince", "");
                            String mCity = SPutils.getTotalData(BookCommentActivity.this, "BAIDUMAPDATA", "mCity", "");
                            String mDistrict = SPutils.getTotalData(BookCommentActivity.this, "BAIDUMAPDATA", "mMDistrict", "");
                            mLatitude = SPutils.getTotalData(BookCommentActivity.this, "USERDATA", "mCurrentLat", "");
                            mLongitude = SPutils.getTotalData(BookCommentActivity.this, "USERDATA", "mCurrentLon", "");
                            // If either map coordinate is non-empty, both come from the map data
                            // together, so latitude and longitude always come from the same
                            // source.
                            if (!TextUtils.isEmpty(mCurrentLat) || !TextUtils.isEmpty(mCurrentLon)) {
                                mLatitude = mCurrentLat;
                                mLongitude = mCurrentLon;
                            }
                            // mAddress keeps the profile address from initViews unless the map
                            // supplied one.
                            if (!TextUtils.isEmpty(address)) {
                                mAddress = address;
                            }
                            // Province, district and city each fall back to the profile value on
                            // their own, so the bean can mix map and profile parts.
                            if (!TextUtils.isEmpty(mProvince)) {
                                mShareAddressBean.setProvince(mProvince);
                            } else {
                                mShareAddressBean.setProvince(SPutils.getTotalData(BookCommentActivity.this, "USERDATA", "province", ""));
                            }

                            if (!TextUtils.isEmpty(mDistrict)) {
                                mShareAddressBean.setDistrict(mDistrict);
                            } else {
                                mShareAddressBean.setDistrict(SPutils.getTotalData(BookCommentActivity.this, "USERDATA", "mDistrict", ""));
                            }

                            if (!TextUtils.isEmpty(mCity)) {
                                mShareAddressBean.setCity(mCity);
                            } else {
                                mShareAddressBean.setCity(SPutils.getTotalData(BookCommentActivity.this, "USERDATA", "city", ""));
                            }

                            mShareAddressBean.setAddress(mAddress);
                            mShareAddressBean.setLatitude(mLatitude);
                            mShareAddressBean.setLongitude(mLongitude);

                            // With photos, the upload runs first and its success handler calls
                            // presenter.loadData. Without photos the request goes out directly,
                            // and articleImg is left out unless an earlier upload set mUrlsList.
                            if (zipList.size() > 0) {
                                uploadBookImage(zipList);
                            } else {
                                presenter.loadData();
                            }
                        }
                    }
                }
            }
        });
        //选择发表的位置
        mBookCommentPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookCommentActivity.this, MapActivity.class);
                // Request code 100; onActivityResult also expects result code 100 from this
                // screen.
                startActivityForResult(intent, 100);
            }
        });
    }

    //选择图片
    private void choosePhoto() {
        // maxNum caps the picker at the free slots. For example, with 3 photos already in the
        // grid, 9 - 3 = 6 more can be chosen.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(0)
                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .backResId(R.drawable.arrow_title)//返回按钮的图片
                .title("图片")
                .needCamera(true)
                .maxNum(9 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the original file paths in its "result" extra.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final List<String> mPathList = data.getStringArrayListExtra("result");//压缩前的图片
            if (ninePicturesAdapter != null) {
                // The grid shows the original paths right away. Compressed copies replace them in
                // zipList later, through the callbacks below.
                ninePicturesAdapter.addAll(mPathList);
            }
            // zipList grows by the same paths in the same order, so it stays parallel to the grid.
            zipList.addAll(mPathList);

            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            for (int i = 0; i < mPathList.size(); i++) {
                // Compression runs asynchronously, one callback per picked image, in any order; each
                // compressed copy takes its original's place, unless that photo was deleted meanwhile.
                final String path = mPathList.get(i);
                Tiny.getInstance().source(mPathList.get(i)).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        L.i("tag", "isSuccess  = " + isSuccess + "   ,outfile = " + outfile + "   t Throwable  = " + t);
                        if (isSuccess) {
                            if (zipList.contains(path)) {
                                // indexOf finds the first entry still holding this original path.
                                // If the same file was picked twice, [a, a] becomes [a1, a] after
                                // the first callback and [a1, a2] after the second.
                                zipList.set(zipList.indexOf(path), outfile);
                            }
                        } else {
                            // A failed compression leaves the original picked path in its place.
                        }

                    }
                });
            }
        }

        // Map picker result, where request and result code are both 100. Only the label changes
        // here; submit reads the chosen address from the stored map data.
        if (requestCode == 100 && resultCode == 100) {
            mTvPosition.setText(data.getStringExtra("mFormatAddress"));
        }

    }

    //定义图片加载方式
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    /**
     * Fills map with the user id, the optional image URLs, the location bean and the three text
     * fields, then serializes it. Because map is a field, each call overwrites the same keys.
     */
    @Override
    public String getJson() {
        String userId = SPutils.getTotalData(this, "USERDATA", "id", "");
        map.put("userId", userId);
        if(mUrlsList != null){
            map.put("articleImg", mUrlsList);
        }

        map.put("shareAddress", mShareAddressBean);

        map.put("bookName", mBookName);
        map.put("title", mBookTitle);
        map.put("content", mBookContent);
        return GsonUtil.mapToJson(map);

    }

    @Override
    public String timeStamp() {
        return mTime;
    }

    /**
     * Calls getJson again rather than reusing an earlier string, and pairs its result with the
     * fixed mTime as text.
     */
    @Override
    public String getcipher() {
        return EncryptionUtils.getEncryption("AE", getJson(), "" + timeStamp());
    }

    @Override
    public void successFul(ShareBookBean shareBookBean) {
        L.i("tag", "shareBookBean if successFul = " + shareBookBean.getParam());
        if (shareBookBean.getErrorCode() == 200) {
            showToast("发表成功");
            finish();
        } else {
            if (shareBookBean.getMsg() != null) {
                L.i("tag", "shareBookBean else = " + shareBookBean.getMsg());
            }
            showToast("发表失败");
        }
        stopProgressDialog();
    }

    @Override
    public void fail(Exception e) {
        stopProgressDialog();
        showToast("发表失败");
    }

    /**
     * 获取图书名称的方法
     *
     * @param nameContent
     */
    private void initDouBanData(String nameContent) {
       // On success the suggestion list is shown and its contents are replaced with the returned
       // books. A failed search changes nothing, so the previous suggestions stay.
       CommonNetUtils.doubanData("https://api.douban.com/v2/book/search", nameContent, new SuccessfulAndFaildCallBack<DouBanBean>() {
           @Override
           public void successful(DouBanBean douBanBean) {
               mRecyclerViewBookCommentName.setVisibility(View.VISIBLE);
               List<DouBanBean.BooksBean> booksList = douBanBean.getBooks();
               doubanList.clear();
               doubanList.addAll(booksList);
               mAdapter.notifyDataSetChanged();
               L.i("tag", "doubanList = " + doubanList.size());
           }

           @Override
           public void fail(Exception e) {

           }
       });
    }

    /**
     * handle数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.i("tag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    initDouBanData(mNameContent);
                    break;
                case 2:
                    mSearchOnEdit = true;
                    mRecyclerViewBookCommentName.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mSearchOnEdit = false;
                    mRecyclerViewBookCommentName.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts true so that typing searches from the first keystroke; messages 2 and 3 toggle it.
     */
    private boolean mSearchOnEdit = true;

    /**
     * Does the same list refresh as a successful search, but takes the books directly.
     */
    private void showRecycleViewContent(List<DouBanBean.BooksBean> booksList) {
        doubanList.clear();
        doubanList.addAll(booksList);
        mAdapter.notifyDataSetChanged();
        L.i("tag", "doubanList = " + doubanList.size());
        mRecyclerViewBookCommentName.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @Bind fields through the generated ViewBinder and registers for EventBus
        // events such as photo deletions; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 上传图片
     *
     * @param pathList
     */
    private void uploadBookImage(final List<String> pathList)  {
        for (int i = 0; i < pathList.size(); i++) {
            L.i("tag", "pathList  = " + pathList.get(i));
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // Each path becomes a form part named "file" with an empty file name, in zipList order.
        for (int i = 0; i < pathList.size(); i++) {
            builder.addFile("file", "", new File(pathList.get(i)));
        }

        // Connect, write and read timeouts are each set to 500000.
        builder.url("http://203.0.113.10/uploadImg")
                .build().connTimeOut(500000)
                .writeTimeOut(500000)
                .readTimeOut(500000)
                .execute(new UPloadCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("tag", "uploadBookImage e = " + e);
                        showToast("图片过大或者内存空间不足");
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(UrlBaseBean response, int id) {
                        // Only code 200 continues: the URLs are stored for getJson and the review
                        // request follows. Any other code ends without a message.
                        if (response.getErrorCode() == 200) {
                            mUrlsList = response.getUrls();
                            L.i("tag", "urls = " + mUrlsList);
                            presenter.loadData();
                            startProgressDialog();
                        }
                    }
                });
    }

    /**
     * Parses the raw response body into UrlBaseBean with Gson before onResponse receives it.
     */
    abstract static class UPloadCallBack extends Callback<UrlBaseBean> {
        @Override
        public UrlBaseBean parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            return new Gson().fromJson(json, UrlBaseBean.class);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // If the text equals the picked title, the list is hidden (3). Otherwise a search runs
        // when mSearchOnEdit is set (1), or the list is only reshown (2).
        mNameContent = editable.toString();
        L.i("tag", "mNameContent = " + mNameContent + "  , mTitle  = " + mTitle);
        // mTitle is null before any pick, and equals(null) is false, so until a pick each edit
        // either searches or reshows the list.
        if (mNameContent.equals(mTitle)) {
            mHandler.sendEmptyMessage(3);
        } else {
            if (mSearchOnEdit) {
                mHandler.sendEmptyMessage(1);
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the map-picked location so that a later screen starts from the profile location.
        SPutils.cleanTotalData(this, "BAIDUMAPDATA");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleNinePicture(NinePictureBean ninePictureBean) {
        L.i("tag", "BookCommentActivity  deleNinePicture  ");
        int position = ninePictureBean.getPosition();
        if (zipList.size() > 0) {
            zipList.remove(position);
            for (int i = 0; i < zipList.size(); i++) {
                L.i("tag", "zipList  =   " + zipList.get(i));
            }
        }
    }
}
