/*
 * Lets the user pick a location on a Baidu map and returns it to the caller. On the first location
 * fix the map centres either on a previously saved point or on the device position. Whenever a
 * drag or zoom ends, the new centre is reverse-geocoded and the address text is updated.
 * Confirming stores the centre and the address in the USERDATA preferences and returns them with
 * result code 100.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import java.util.List;

public class MapBackActivity extends XBaseActivity implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {


    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.tv_map_position)
    TextView mTvMapPosition;
    @Bind(R.id.tv_map_sure)
    TextView mTvMapSure;
    @Bind(R.id.iv_map_location)
    ImageView mImgGetLoc;

    private LocationClient mLocClient;
    private GeoCoder mGeoCoder;
    private BaiduMap mBaiduMap;
    /**
     * Latest device fix. The locate button recentres on it, and onSaveInstanceState stores it.
     */
    private double mCurrentLat = 0.0;//定位的坐标
    private double mCurrentLon = 0.0;
    /**
     * Map centre after the last finished move. The confirm button returns these values, and they
     * stay 0.0 until a move has finished.
     */
    private double mapLat = 0.0;//地图移动的坐标
    private double mapLon = 0.0;
    private Poi mPoi;//获取位置的name
    /**
     * Name of the first nearby POI and the formatted address. They are concatenated for the
     * position text and the returned address.
     */
    private String mName;
    private String mFormatAddress;
    private String mDistrict;
    private String mProvince;
    private String mCity;
    private LatLng ll;
    /**
     * Saved coordinates as strings. When both are empty there is no saved point, and the first fix
     * uses the device position.
     */
    String proLat;
    String proLon;


    @Override
    protected void initViews() {
        mToolbarTitleTv.setText("地图定位");
        initMap();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the bundle holds the last device fix, turned into strings: 30.5 becomes
        // "30.5", and an unset 0.0 becomes "0.0". Otherwise the point saved by an earlier confirm
        // is read, with an empty default.
        if (savedInstanceState != null) {
            //读取
            proLat = savedInstanceState.getDouble("mCurrentLat") + "";
            proLon = savedInstanceState.getDouble("mCurrentLon") + "";
        } else {
            proLat = SPutils.getTotalData(this, "USERDATA", "proLat", "");
            proLon = SPutils.getTotalData(this, "USERDATA", "proLon", "");
        }
    }

    //Activity 销毁 保存页面的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("mCurrentLat", mCurrentLat);//将当前经纬度使用putDouble保存在outState中
        outState.putDouble("mCurrentLon", mCurrentLon);
        // Clears the saved pick, so a later fresh start without a bundle begins from the device
        // position.
        SPutils.removeTotalData(this, "USERDATA", "proLat");
        SPutils.removeTotalData(this, "USERDATA", "proLon");
        SPutils.removeTotalData(this, "USERDATA", "proAddress");
    }


    // 初始化地图及相关参数
    private void initMap() {
        mBaiduMap = mMapView.getMap();//百度地图
        mBaiduMap.setOnMapStatusChangeListener(this);
        //隐藏比例尺控件
        mMapView.showScaleControl(false);
        //隐藏缩放按钮
        mMapView.showZoomControls(false);
        //隐藏缩放控件
        View child = mMapView.getChildAt(0);
        // Hides the map view's first child only when it is an image or a zoom control, in addition
        // to showZoomControls(false).
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mBaiduMap.setMyLocationEnabled(true);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //缩放地图到15级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//是否获取地址信息，默认为false
        //可选，设置定位模式，高精度精度 默认LocationMode.Hight_Accuracy 高精度
        //LocationMode.Battery_Saving  低功耗 LocationMode.Device_Sensors 仅使用设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，是否需要获取POI
        option.setIsNeedLocationPoiList(true);
        //坐标类型，国测局经纬度坐标系：gcj02(默认)，百度墨卡托坐标系：bd09，百度经纬度坐标系：bd09ll
        option.setCoorType("bd09ll");
        //注册位置监听器
        mLocClient = new LocationClient(this);//客户端
        // The listener and the options, including bd09ll coordinates, address and POI data, are
        // set before start, so the first fix already uses them.
        mLocClient.registerNotifyLocationListener(myListener);
        mLocClient.setLocOption(option);//配置定位参数
        mLocClient.start();// 开启定位SDK
        //定义Geo Code检索实例
        mGeoCoder = GeoCoder.newInstance();
        //设置地理编码检索监听者
        mGeoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void onListener() {
        mImgGetLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移动地图到当前定位
                 ll = new LatLng(mCurrentLat, mCurrentLon);
                // Recentres on the latest device fix, which is 0.0, 0.0 before any fix has
                // arrived.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        });
        //确定位置
        mTvMapSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address;
                // With no POI name only the address is used; otherwise the name is appended after
                // the address.
                if (TextUtils.isEmpty(mName)) {
                    address = mFormatAddress;
                } else {
                    address = mFormatAddress + mName;
                }
                /**
                 * 保存收件地址
                 */
                SPutils.putTotalData(MapBackActivity.this, "USERDATA", "proLat", mapLat + "");
                // Like the latitude above, this is the map centre rather than the device fix.
                // onCreate reads both back on a later fresh start.
                SPutils.putTotalData(MapBackActivity.this, "USERDATA", "proLon", mapLon + "");
                SPutils.putTotalData(MapBackActivity.this, "USERDATA", "proAddress", address);

                L.i("tag", "onClick mCurrentLat = " + mapLat + "    ,onClick mCurrentLon " + mapLon);
                Intent intent = new Intent();
                intent.putExtra("mFormatAddress",address);
                intent.putExtra("mMDistrict",mDistrict);
                intent.putExtra("mCity",mCity);
                intent.putExtra("mProvince",mProvince);
                intent.putExtra("mCurrentLat", String.valueOf(mapLat));
                intent.putExtra("mCurrentLon", String.valueOf(mapLon));
                // Sent with code 100. The coordinates go back as strings, so 31.2 arrives as
                // "31.2".
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLocClient != null) {
            // Stops location updates. Nothing in this activity calls start again, so after
            // returning to the screen the last fix stays in use.
            mLocClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Releases the geocoder created in initMap.
        mGeoCoder.destroy();
    }


    //地图状态发生变化开始
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    //拖动结束
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        L.e("data", "wo 动了 wo 动了 wo 动了 吧吧vvwo 动了wo 动了 wo 动了wo 动了v、//n   /n  wo 动了wo 动了");
            //获取地图中心点移动后的经纬度
            String lat = String.valueOf(mapStatus.target.latitude);
            String lon = String.valueOf(mapStatus.target.longitude);
            // The centre is stored before the asynchronous lookup. Confirming right after a drag
            // therefore returns the new point even while the address text still shows the old one.
            mapLat = Double.valueOf(lat);
            mapLon = Double.valueOf(lon);
            //根据地理坐标点获取地理位置信息，异步获取
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(mapStatus.target).newVersion(0));

    }

    // 地理编码查询接口回调函数
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * 逆地理编码查询结果回调函数
     *
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only a reply with a POI list updates anything. A null list leaves the previous name and
        // address in place.
        List<PoiInfo> poiList = result.getPoiList();
        if (poiList != null) {
            int size = poiList.size();
            for (int i = 0; i < size; i++) {
                // Every pass reads index 0, so after the loop mName is the first POI's name. An
                // empty list keeps the previous mName.
                mName = poiList.get(0).name;
            }
            mFormatAddress = result.getAddress();
            // The failure toast appears only when both the name and the address are empty;
            // otherwise the text shows the address followed by the name.
            if (TextUtils.isEmpty(mName) && TextUtils.isEmpty(mFormatAddress)){
                showToast("获取地址失败");
            }else {
                mTvMapPosition.setText(mFormatAddress+mName);
                L.e("data","wo 获取地址========="+mFormatAddress);
            }
            L.i("tag", "onGetReverseGeoCodeResult = " + mFormatAddress + mName);
        }
    }


    /**
     * Stays true until the first fix has been handled. Later fixes only update mCurrentLat and
     * mCurrentLon and never move the map.
     */
    boolean isFirstLoc = true;// 是否首次定位
    public MyLocationListenner myListener = new MyLocationListenner();

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            if (isFirstLoc) { //第一次接收到位置信息   直接显示地图中心点
                // A restored bundle always gives non-empty strings such as "0.0", so after
                // recreation the saved branch below runs.
                if (TextUtils.isEmpty(proLat) && TextUtils.isEmpty(proLon)) {//没有保存的坐标，使用定位结果
                    mCurrentLat = location.getLatitude();
                    mCurrentLon = location.getLongitude();
                    L.i("tag", "mCurrentLat = " + mCurrentLat + " ,mCurrentLon = " + mCurrentLon);
                    //获取相关地址信息,坐标
                    List<Poi> mPoiList = location.getPoiList();
                    int size = mPoiList == null ? 0 : mPoiList.size();
                    for (int i = 0; i < size; i++) {
                        // As in the geocode reply, this keeps the first POI. With no POIs mPoi
                        // stays as it was and may be null, which gives an empty name.
                        mPoi = mPoiList.get(0);
                    }
                    String name = mPoi == null ? "" : mPoi.getName();// 周边的某个地方，没有时为空
                    Address address = location.getAddress();
                    mDistrict = location.getDistrict();
                    mCity = location.getCity();
                    mProvince = location.getProvince();
                    mTvMapPosition.setText(address.address + name);
                    mFormatAddress = address.address + name;
                }else {//取保存的地址
                    // Parses the strings built in onCreate or stored by the confirm button.
                    mCurrentLat = Double.parseDouble(proLat);
                    mCurrentLon = Double.parseDouble(proLon);
                    // Only the text view gets the saved address here. mFormatAddress is filled
                    // later by the reverse-geocode reply, and district, city and province are set
                    // only in the branch above.
                    mTvMapPosition.setText(SPutils.getTotalData(MapBackActivity.this,"USERDATA","proAddress",""));
                    L.i("tag", "savedInstanceStat Lat = " + mCurrentLat + " ,savedInstanceStatLon = " + mCurrentLon);
                }
                //移动地图,显示当前定位
                ll = new LatLng(mCurrentLat, mCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();//地图状态改变
                // Zooms to level 18, closer than the level 15 set in initMap.
                builder.target(ll).zoom(18.0f);//地图放大18
                //普通地图生成地图状态
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                isFirstLoc = false;
            } else {//继续接收位置信息

                // Later fixes keep the locate button and the saved state current without moving
                // the map.
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
            }
        }
    }

}
