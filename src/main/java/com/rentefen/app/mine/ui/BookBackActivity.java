/*
 * Return-a-book screen that collects a reading note and a return address and then sends them along
 * with the book id and the stored user id. The address comes from the first location fix, which
 * sets the address text and mShareAddressBean. A point picked on the map screen replaces both.
 * Tapping the button validates the address, starts the request and clears three stored map values.
 * A reply whose msg is "SUCCESS" closes the screen.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.bean.ShareAddressBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import java.util.List;

/**
 * 还书
 */
public class BookBackActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.back_after_reading)
    EditText etAfterReading;
    @Bind(R.id.back_getbook_address)
    EditText etAddress;
    @Bind(R.id.back_getbook_map)
    TextView tvMap;
    @Bind(R.id.back_getbook_btn)
    Button btBack;
    /**
     * Only the first tap on the map link clears the stored map values, and later taps leave them
     * in place.
     */
    boolean isFirst = true;

    private LocationClient mLocClient;
    private String mDistrict;
    private String mCity;
    private String mProvince;
    private Poi mPoi;

    // 定位相关
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Both stay 0.0 until the first usable fix arrives.
     */
    private double mCurrentLat = 0.0; //纬度
    private double mCurrentLon = 0.0; //经度
    //		定义第一次定位
    boolean isFirstLoc = true;
    //	读书笔记
    private String textReading;
    private String address;
    private String bookId;
    /**
     * Holds the address and coordinates that are sent with the request, filled by the location fix
     * or by the map pick, whichever came last.
     */
    private ShareAddressBean mShareAddressBean;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_book_back;
    }

    //初始化布局
    @Override
    protected void initViews() {
        tv_title.setText("还书");
        // The book id is passed in through the starting Intent, and it is null if the extra was
        // not set.
        bookId = getIntent().getStringExtra("bookId");
        mShareAddressBean = new ShareAddressBean();
        //自定获取地址
        getCurrentPostion();
    }

    //自定获取地址
    private void getCurrentPostion() {
        // 定位初始化
        //		定位到我的地址----------------------------------------------
        LocationClientOption option = new LocationClientOption();
        // Asks for a fix every 5000 ms along with the address, a location description and nearby
        // points of interest, in bd09ll coordinates.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true); //要获取地址，必须赋值true，否则没有地址。只获取到坐标应赋值为false
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setCoorType("bd09ll"); // 设置坐标类型(百度经纬度/国测局经纬度/百度墨卡托坐标) 国测局经纬度坐标系：gcj02 百度墨卡托坐标系：bd09 百度经纬度坐标系：bd09ll
        // Starting the client leads to repeated calls to myListener.onReceiveLocation.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client asks for a fix every 5000 ms until it is stopped.
        mLocClient.stop();
    }

    @Override
    protected void onListener() {
        super.onListener();

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpBack();
                // These keys are removed as soon as httpBack returns, which is before any reply
                // arrives and even when the empty-address check stopped the request.
                SPutils.removeTotalData(BookBackActivity.this,"USERDATA","proLat");
                SPutils.removeTotalData(BookBackActivity.this,"USERDATA","proLon");
                SPutils.removeTotalData(BookBackActivity.this,"USERDATA","proAddress");

            }
        });
        //		学习、还书点击进入地图页面的（drawLeft点击）
        tvMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the keys on the first visit makes the map screen start without values
                // left by an earlier session.
                if (isFirst) { //true
                    SPutils.removeTotalData(BookBackActivity.this,"USERDATA","proLat");
                    SPutils.removeTotalData(BookBackActivity.this,"USERDATA","proLon");
                    SPutils.removeTotalData(BookBackActivity.this,"USERDATA","proAddress");
                }
                isFirst = false;
                Intent intent = new Intent(BookBackActivity.this, MapBackActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });

    }

    /**
     * 	还书请求接口
     */
    private void httpBack() {
        textReading = etAfterReading.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        // The text is trimmed first, so an address made only of spaces also fails this check and
        // no request is sent.
        if ("".equals(address)) {
            showToast("地址不能为空");
        }else{
            // The typed address replaces whatever address the location fix or the map pick had
            // stored, while their coordinates stay as they were.
            mShareAddressBean.setAddress(address);
//			http接口
            httpDao.getBorrowBackBook(BookBackActivity.this, SPutils.getTotalData(BookBackActivity.this,"USERDATA","id",""), bookId, textReading, mShareAddressBean, this);
        }

    }

    @Override
    public void backSuccessHttp(String data, String method) {
        super.backSuccessHttp(data, method);
        L.e("data", "BackBook=====" + data);
        BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
        // Any other msg leaves the screen open and shows nothing.
        if ( baseBean.getMsg().equals("SUCCESS")) {
            showToast("还书成功");
            finish();
        }
    }

    @Override
    public void backEmptyHttp() {
        super.backEmptyHttp();
        // Shown when the request returns no content.
        showToast("定位一次，再试试！");
    }

    @Override
    public void backFailureHttp(String data) {
        // Failure handling is left entirely to the base class.
        super.backFailureHttp(data);
    }

    //		地图选点
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. The map's address and coordinates then replace the ones from the
        // location fix in the address field and in mShareAddressBean.
        if (requestCode == 100 && resultCode == 100) {
            String mFormatAddress = data.getStringExtra("mFormatAddress");
            etAddress.setText(mFormatAddress);
            mShareAddressBean.setAddress(mFormatAddress);
            mShareAddressBean.setLongitude(data.getStringExtra("mCurrentLon"));
            mShareAddressBean.setLatitude(data.getStringExtra("mCurrentLat"));
            mShareAddressBean.setProvince(data.getStringExtra("mProvince"));
            mShareAddressBean.setDistrict(data.getStringExtra("mMDistrict"));
            mShareAddressBean.setCity(data.getStringExtra("mCity"));
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
//				定位到自己所在经纬度
            if (location == null || !isFirstLoc) {
                // isFirstLoc becomes false after the first fix is used, so every later fix is
                // ignored even though the client keeps scanning until onDestroy.
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            //				地理详细地址
            List<Poi> poilist = location.getPoiList();
            // When the list is non-empty, mPoi ends up as its first entry. When the list is null
            // or empty, mPoi keeps its previous value, which is null on the first fix.
            for (int i=0; poilist != null && i<poilist.size(); i++){
                mPoi = poilist.get(0);
            }
            // No place near the fix: the address alone.
            String name = mPoi == null ? "" : mPoi.getName();
            Address address = location.getAddress();
            // The point-of-interest name is appended straight onto the address text, with no
            // separator between them.
            etAddress.setText(address.address+name);
            mDistrict = location.getDistrict();
            mCity = location.getCity();
            mProvince = location.getProvince();
            mShareAddressBean.setAddress(address.address+name);
            // The coordinates are turned into strings by concatenation, so 39.9 becomes "39.9".
            mShareAddressBean.setLongitude(mCurrentLon + "");
            mShareAddressBean.setLatitude(mCurrentLat + "");
            mShareAddressBean.setProvince(mProvince);
            mShareAddressBean.setDistrict(mDistrict);
            mShareAddressBean.setCity(mCity);
            // Set last, so a fix that throws partway through leaves the flag true and the next fix
            // tries again.
            isFirstLoc = false;
        }
    }
}
