/*
 * Runs the screen where a user uploads a book: an ISBN typed into the code input or read by the
 * barcode scanner, a written message, a single or multi book choice, and up to nine photos. Chosen
 * photos are listed in urlList and compressed in the background; the compressed files replace
 * their entries as they finish. Pressing upload checks the inputs, then posts every file in
 * urlList as a multipart form. A successful reply stores the returned image id and calls
 * presenter.loadData(); successFul or fail closes the progress dialog. getJson builds the request
 * body from the form, the image id and stored user and map location data. Photo removals arrive as
 * EventBus events, so onCreate registers for events and onDestroy unregisters.
 */
package com.rentefen.app.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.adapter.NinePicturesAdapter;
import com.rentefen.app.bookcircle.bean.NinePictureBean;
import com.rentefen.app.customview.PayPwdEditText;
import com.rentefen.app.home.bean.UploadBean;
import com.rentefen.app.home.contract.UploadContract;
import com.rentefen.app.home.presenter.UploadPresenter;
import com.rentefen.app.others.ui.PhoneVerificationActivity;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.google.gson.Gson;
import com.yishi.zxinglibrary.android.CaptureActivity;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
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

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传书籍的界面
 */

public class UploadBookActivity extends XBaseActivity<UploadPresenter> implements UploadContract.View, EasyPermissions.PermissionCallbacks {


    /**
     * Fields marked with Bind are filled by the generated binder when ButterKnife.bind(this) runs
     * in onCreate.
     */
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;

    @Bind(R.id.tv_upload_address)
    TextView mTvUploadAddress;

    @Bind(R.id.ll_upload_isbn)

    LinearLayout mLlUploadIsbn;

    @Bind(R.id.et_upload_say)
    EditText mEtUploadSay;

    @Bind(R.id.bt_upload)
    Button mBtUpload;

    @Bind(R.id.iv_scancode_up_load)
    ImageView mIvScancodeUpLoad;

    @Bind(R.id.gv_photo)
    GridView mGvPhoto;

    @Bind(R.id.ppe_pwd)
    PayPwdEditText mPwdEditText;

    @Bind(R.id.rb_dan_book)
    RadioButton mRbDanBook;

    @Bind(R.id.rb_duo_book)
    RadioButton mRbDuoBook;

    @Bind(R.id.radiogroup_upload)
    RadioGroup mRadiogroupUpload;

    /**
     * Grid adapter capped at nine photos; its add cell opens the photo picker.
     */
    private NinePicturesAdapter ninePicturesAdapter;
    private EditText mEditext;
    private String mAddress;
    private String mDistrict;
    private String mCity;
    private String mProvince;
    private String mCurrentLat;
    private String mCurrentLon;
    private String mTime;
    /**
     * ISBN as a string of digits, set either by the code input's finish callback or by a scan
     * result.
     */
    private String mIsbn;
    private List<String> mPathList;

    /**
     * One string per scanned ISBN character, rebuilt on each scan.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Request code for the photo picker, checked again in onActivityResult.
     */
    private int REQUEST_CODE = 120;
    private LayoutInflater mLayoutInflater;
    private String mUploadSay;
    /**
     * Paths sent on upload, in the order the photos were picked. Each entry holds the original
     * file until its compressed copy replaces it.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Id returned by the image upload, sent as "id" in getJson once set.
     */
    private String mImageId;

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText("扫码传书");
        // The timestamp is taken once here and reused by timeStamp() and getcipher(), so every
        // request from this screen carries the time the screen opened.
        mTime = getTime();
        String phoneNumber = SPutils.getTotalData(this, "USERDATA", "phoneNumber", "");
        // Without a valid stored phone number, the user is sent to verification and this screen
        // finishes. The rest of initViews still runs, because finish() does not return early.
        if (!CommonUtils.isphone(phoneNumber) || TextUtils.isEmpty(phoneNumber)) {
            openActivity(PhoneVerificationActivity.class);
            finish();
        }

        mPwdEditText.initStyle(R.drawable.upload_book_isbn, 13, 8, R.color.white, R.color.white, 16);
        // mIsbn is updated only when the input reports it is complete, so a partly typed code
        // leaves the earlier value in place.
        mPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                mIsbn = str;
            }
        });
        initData();
        ninePicturesAdapter = new NinePicturesAdapter(UploadBookActivity.this, 9, new NinePicturesAdapter.OnClickAddListener() {

            @Override
            public void onClickAdd(int positin) {
                // Photos are added only through the picker, which onActivityResult handles under
                // REQUEST_CODE.
                choosePhoto();
            }
        });
        mGvPhoto.setAdapter(ninePicturesAdapter);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_upload_book;
    }

    private void initData() {
        mLayoutInflater = LayoutInflater.from(this);
        mRadiogroupUpload.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Colours the checked option red and the other in the hint colour, and records the
                // type sent as "type": 0 for mRbDanBook, 1 for mRbDuoBook. If neither event fires,
                // bookType keeps its default of 0.
                if (checkedId == mRbDanBook.getId()) {
                    mRbDanBook.setTextColor(getResources().getColor(R.color.red));
                    mRbDuoBook.setTextColor(getResources().getColor(R.color.editext_hint));
                    bookType = 0;
                } else if (checkedId == mRbDuoBook.getId()) {
                    mRbDuoBook.setTextColor(getResources().getColor(R.color.red));
                    mRbDanBook.setTextColor(getResources().getColor(R.color.editext_hint));
                    bookType = 1;
                }
            }
        });
        // Shows the saved user address until the map screen returns a new one under request code
        // 100.
        String address = SPutils.getTotalData(this, "USERDATA", "address", "");
        mTvUploadAddress.setText(address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets deleNinePicture receive photo removal events; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker result: the paths go to the grid and to urlList, then each one is
        // compressed in the background.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mPathList = data.getStringArrayListExtra("result");
            if (mPathList != null) {
                if (ninePicturesAdapter != null) {
                    ninePicturesAdapter.addAll(mPathList);
                }
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                for (int i = 0; i < mPathList.size(); i++) {
                    // The chosen file holds the photo's place in urlList (the grid's order) until its
                    // compressed file replaces it; one that fails to compress is sent as it is.
                    final String path = mPathList.get(i);
                    urlList.add(path);
                    Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            L.i("tag", "isSuccess  = " + isSuccess + "   ,outfile = " + outfile + "   , t = " + t);
                            // The lookup runs by path because removals can shift indexes before
                            // compression finishes. If a photo is picked, then deleted, contains
                            // fails and nothing is replaced. For a path chosen twice, indexOf
                            // finds the first uncompressed copy each time, so both entries get
                            // replaced. For example, with [a, b], if b finishes first the list
                            // becomes [a, b'].
                            if (isSuccess && urlList.contains(path)) {
                                urlList.set(urlList.indexOf(path), outfile);
                            } else {
                                L.i("tag", "else  = ");
                            }
                        }
                    });
                }
            }
        }
        // The map screen returns its address with result code 100 instead of RESULT_OK.
        if (requestCode == 100 && resultCode == 100) {
            mTvUploadAddress.setText(data.getStringExtra("mFormatAddress"));
        }
        // Scanner result: the scanned code replaces mIsbn, and each character is shown in its own
        // inflated cell. A 13 character code gives 13 cells. mEditext ends up pointing at the last
        // cell.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            mLlUploadIsbn.removeAllViews();
            mIsbn = data.getStringExtra("codedContent");
            L.i("tag", "mIsbn = " + mIsbn);
            // substring(0, length) returns the whole string, so every scanned character is shown.
            String substring = mIsbn.substring(0, mIsbn.length());
            L.i("tag", "substring.length() = " + substring.length());
            datas.clear();
            for (int i = 0; i < substring.length(); i++) {
                datas.add(substring.charAt(i) + "");
                View inflate = mLayoutInflater.inflate(R.layout.custom_textview, null);
                mEditext = (EditText) inflate.findViewById(R.id.custom_button);
                mEditext.setText(datas.get(i));
                mLlUploadIsbn.addView(inflate);
            }
        }
    }

    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .backResId(R.drawable.arrow_title)
                .title("图片")
                .needCamera(true)
                .maxNum(9 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    /**
     * Used by the picker config to draw thumbnails through ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    @OnClick({R.id.iv_scancode_up_load, R.id.tv_upload_book_position, R.id.bt_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scancode_up_load:
                // With camera permission the scanner opens directly. Otherwise permission is
                // requested, and onPermissionsGranted opens the scanner when it is granted.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    L.i("tag", "有相机权限 ");
                    Intent intent = new Intent(UploadBookActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 111);
                } else {
                    L.i("tag", "没有相机权限 ");
                    String[] perms = {Manifest.permission.CAMERA};
                    if (!EasyPermissions.hasPermissions(this, perms)) {
                        EasyPermissions.requestPermissions(this, "扫描传书需要打开相机和闪光灯的权限", 1, perms);
                    }
                }

                break;
            case R.id.tv_upload_book_position:
                Intent intent = new Intent(this, MapActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_upload:
                // Checks run in order (ISBN, then message, then at least one photo), and the first
                // failure shows a message and stops. Photos go first; the book data is sent only
                // after the image upload succeeds.
                if (TextUtils.isEmpty(mIsbn)) {
                    showToast("请输入ISBN号");
                    return;
                } else if (TextUtils.isEmpty(mEtUploadSay.getText().toString().trim())) {
                    showToast("请输入寄语");
                    return;
                } else if (urlList.isEmpty()) {
                    showToast("请上传图书");
                    return;
                } else {
                    // urlList is sent as it stands, so a photo whose compression has not finished
                    // is sent as its original file.
                    uploadBookImage(urlList);
                    startProgressDialog();
                }
                break;
        }
    }


    /**
     * Kept as a field and reused across getJson calls. Keys already present keep their first
     * position, because LinkedHashMap keeps insertion order.
     */
    private Map<String, Object> map = new LinkedHashMap<>();

    /**
     * Defaults come from stored user data. Any non-empty value from the map screen's store
     * (BAIDUMAPDATA) replaces the matching one.
     */
    @Override
    public String getJson() {
        String id = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "id", "");
        mAddress = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "address", "");
        mDistrict = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "mDistrict", "");
        mCity = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "city", "");
        mProvince = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "province", "");
        mCurrentLat = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "mCurrentLat", "");
        mCurrentLon = SPutils.getTotalData(UploadBookActivity.this, "USERDATA", "mCurrentLon", "");

        String baiduCurrentLat = SPutils.getTotalData(UploadBookActivity.this, "BAIDUMAPDATA", "mCurrentLat", "");
        String baiduCurrentLon = SPutils.getTotalData(UploadBookActivity.this, "BAIDUMAPDATA", "mCurrentLon", "");
        String address = SPutils.getTotalData(UploadBookActivity.this, "BAIDUMAPDATA", "mFormatAddress", "");
        String province = SPutils.getTotalData(UploadBookActivity.this, "BAIDUMAPDATA", "mProvince", "");
        String city = SPutils.getTotalData(UploadBookActivity.this, "BAIDUMAPDATA", "mCity", "");
        String district = SPutils.getTotalData(UploadBookActivity.this, "BAIDUMAPDATA", "mMDistrict", "");

        // Latitude and longitude are replaced together. If only the map latitude is stored,
        // longitude becomes empty as well.
        if (!TextUtils.isEmpty(baiduCurrentLat) || !TextUtils.isEmpty(baiduCurrentLon)) {
            mCurrentLat = baiduCurrentLat;
            mCurrentLon = baiduCurrentLon;
        }
        if (!TextUtils.isEmpty(address)) {
            mAddress = address;
        }
        if (!TextUtils.isEmpty(district)) {
            mDistrict = district;
        }
        if (!TextUtils.isEmpty(province)) {
            mProvince = province;
        }
        if (!TextUtils.isEmpty(city)) {
            mCity = city;
        }
        mUploadSay = mEtUploadSay.getText().toString().trim();
        // "id" is added only after the image upload returns an id. When it is present it comes
        // first in the JSON.
        if (mImageId != null) {
            map.put("id", mImageId);
        }
        // trim() never returns null, so "wish" is always present.
        if (mUploadSay != null) {
            map.put("wish", mUploadSay);

        }
        map.put("type", bookType);
        map.put("userId", id);
        map.put("isbnCode", mIsbn);
        map.put("longitude", mCurrentLon);
        map.put("latitude", mCurrentLat);
        map.put("province", mProvince);
        map.put("city", mCity);
        map.put("district", mDistrict);
        map.put("address", mAddress);

        String mapToJson = GsonUtil.mapToJson(map);
        L.i("tag", "UploadBookActivity  mapToJson = " + mapToJson);
        return mapToJson;
    }

    @Override
    public String timeStamp() {
        return mTime;
    }

    @Override
    public String getcipher() {
        // Calls getJson() again, so the map is refilled and reserialised for the cipher. The
        // cipher takes the fixed timestamp from initViews.
        return EncryptionUtils.getEncryption("BK", getJson(), timeStamp() + "");
    }

    @Override
    public void successFul(UploadBean uploadBean) {
        // Only error code 200 counts as success and closes the screen. Any other code keeps the
        // form open so the user can retry.
        if (uploadBean.getErrorCode() == 200) {
            stopProgressDialog();
            showToast("上传成功");
            finish();

        } else {
            showToast("上传失败");
            stopProgressDialog();
        }
    }

    @Override
    public void fail(Exception e) {
        showToast("上传失败" + e);
        stopProgressDialog();
    }

    private void uploadBookImage(List<String> pathList) {
        for (int i = 0; i < pathList.size(); i++) {
            L.i("tag", "pathList  = " + pathList.get(i));
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // Each path is added as a separate part named "file" with an empty file name, so the
        // server receives one part per photo in urlList order.
        if (builder != null) {
            for (int i = 0; i < pathList.size(); i++) {
                builder.addFile("file", "", new File(pathList.get(i)));
            }
        }

        builder.url("http://203.0.113.10/upload/bookImgs")
                .build()
                .connTimeOut(500000)
                .writeTimeOut(500000).readTimeOut(500000).execute(new UPloadCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.i("tag", "ee == " + e);
                showToast("上传图片失败" + e);
                stopProgressDialog();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // The returned id is stored before loadData runs, so getJson includes it as "id".
                if (response.getErrorCode() == 200) {
                    mImageId = response.getId();
                    L.i("tag", "mImageId = " + mImageId);
                    presenter.loadData();
                } else {
                    showToast("上传图片失败");
                    stopProgressDialog();
                }
            }
        });
    }

    /**
     * Shared response parser: it reads the body as a string and maps it to BaseBean with Gson.
     * Subclasses supply only onError and onResponse.
     */
    abstract static class UPloadCallBack extends Callback<BaseBean> {
        @Override
        public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            return new Gson().fromJson(json, BaseBean.class);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Any granted permission result opens the scanner. The only request made here uses code 1,
        // for the camera.
        Intent intent = new Intent(UploadBookActivity.this, CaptureActivity.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        L.i("tag", "onRequestPermissionsResult");
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the map data means the next upload screen falls back to the saved user location
        // unless a new place is chosen.
        SPutils.cleanTotalData(this, "BAIDUMAPDATA");
        //注销
        EventBus.getDefault().unregister(this);
    }

    /**
     * 0 or 1 from the radio group, sent as "type".
     */
    private int bookType = 0;

    //EventBus的观察者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleNinePicture(NinePictureBean ninePictureBean) {
        L.i("tag", "UploadBookActivity  deleNinePicture  ");
        // The position is used as an index into urlList. This relies on urlList being filled in
        // the same order as the paths passed to the grid adapter.
        int position = ninePictureBean.getPosition();
        if (urlList.size() > 0) {
            urlList.remove(position);
            for (int i = 0; i < urlList.size(); i++) {
                L.i("tag", "zipList  =   " + urlList.get(i));
            }

        }
    }
}
