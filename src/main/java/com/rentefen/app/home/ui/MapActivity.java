/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as an address plus
 * latitude and longitude. On opening, the map jumps to the place saved by the last confirm. With
 * nothing saved, it goes to the first device location fix instead, and that fix's address fills
 * the position text. Every finished map move records the map centre and starts a reverse geocode,
 * whose callback replaces the address text along with the province, city and district. The confirm
 * button saves the centre and address under BAIDUMAPDATA, which the next opening reads back, and
 * finishes with result code 100.
 */
package com.rentefen.app.home.ui;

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

public class MapActivity extends XBaseActivity implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    private LocationClient mLocClient;
    private BaiduMap mBaiduMap;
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


    /**
     * Holds the latest device fix and is updated on every location callback; it stays 0.0 until
     * the first fix arrives.
     */
    private double mMyCurrentLat=0.0;//我的实际经纬度
    private double mMyCurrentLon=0.0;//我的实际经纬度
    /**
     * Cleared once the first fix has centred the map, so later fixes, which arrive every 5
     * seconds, no longer move it.
     */
    boolean isFirstLoc = true;
    public MyLocationListenner myListener = new MyLocationListenner();
    private Poi mPoi;
    private GeoCoder mGeoCoder;
    /**
     * Map centre after the most recent finished move; this, not the device fix, is what the
     * confirm button returns.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Name of the first POI from the latest reverse geocode that had one; it is appended to
     * mFormatAddress for display and on confirm.
     */
    private String mName;
    /**
     * Starts as the fix's address plus its POI name, then is overwritten by each reverse geocode
     * result.
     */
    private String mFormatAddress;
    /**
     * Filled from the first location fix; on confirm these are used only when the matching reverse
     * geocode value is empty.
     */
    private String mDistrict;
    private String mCity;
    private String mProvince;
    /**
     * Values from the latest reverse geocode; these are preferred over the fix values when saving.
     */
    private String mReverseProvince;
    private String mReverseCity;
    private String mReverseDistrict;
    /**
     * Values saved by the last confirm; when all three are non-empty, the first fix neither moves
     * the map nor replaces the address.
     */
    private String mLat;
    private String mLon;
    private String mAddress;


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
        // The view fields and mBaiduMap are set only through binding and initViews, so the code
        // below needs both to have run inside super.onCreate.
        mLat = SPutils.getTotalData(MapActivity.this, "BAIDUMAPDATA", "mCurrentLat", "");
        mLon = SPutils.getTotalData(this, "BAIDUMAPDATA", "mCurrentLon", "");
        mAddress = SPutils.getTotalData(this, "BAIDUMAPDATA", "mFormatAddress", "");
        if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon) && !TextUtils.isEmpty(mAddress)) {
            L.i("tag", "else   ," + "mLat = " + mLat + "   ,mLon = " + mLon + "  ,mAddress = " + mAddress);

            mTvMapPosition.setText(mAddress);
            // Example: saved "39.9" and "116.4" parse to a LatLng that the map animates to at zoom
            // 18.
            LatLng ll = new LatLng(Double.parseDouble(mLat), Double.parseDouble(mLon));
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }else{
            L.i("tag","if");
        }

    }


    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // Besides the scale and zoom controls switched off above, the map view's first child is
        // hidden when it is an image or a zoom control.
        View child = mMapView.getChildAt(0);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //定位初始化
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The map starts at zoom 15; the saved position, the first fix or the locate button later
        // animate it to 18.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.f));
        // Requests a fix every 5000 ms with address, location description and POI list.
        // Coordinates come in bd09ll so they can be placed on the map directly.
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setCoorType("bd09ll");
        mLocClient = new LocationClient(this);

        // The listener and options are set before start, so the very first fix already reaches
        // myListener with these settings.
        mLocClient.registerLocationListener( myListener );
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 初始化搜索模块，注册事件监听
        mGeoCoder = GeoCoder.newInstance();
        // Each reverseGeoCode call from onMapStatusChangeFinish reports back to
        // onGetReverseGeoCodeResult.
        mGeoCoder.setOnGetGeoCodeResultListener(this);

    }

    @Override
    protected void onListener() {
        mImgGetLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first fix both values are 0.0, so the map heads to latitude 0,
                // longitude 0. The text comes from the address stored under USERDATA rather than
                // from geocoding.
                ll = new LatLng(mMyCurrentLat, mMyCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                mTvMapPosition.setText(SPutils.getTotalData(MapActivity.this, "USERDATA", "address", ""));
            }
        });

        mTvMapSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: mFormatAddress "A Road 5" and mName "B Tower" give "A Road 5B Tower",
                // with no separator; an empty name leaves the address as it is.
                String address;
                if (TextUtils.isEmpty(mName)) {
                    address = mFormatAddress;
                } else {
                    address = mFormatAddress + mName;
                }
                L.i("tag", "onClick addrss= " + address + "   ," + "mCurrentLat = " + mCurrentLat + "  ,mFormatAddress = " + mFormatAddress);
                // An empty address means neither a first fix nor a reverse result produced one. In
                // that case the values saved by the last confirm are sent back instead; with none
                // saved, the current centre goes back with no address.
                if (!TextUtils.isEmpty(address)) {
                    // Coordinates are stored as text, so 39.9 becomes "39.9", and onCreate parses
                    // them back.
                    SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mCurrentLat", mCurrentLat + "");
                    SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mCurrentLon", mCurrentLon + "");
                    SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mFormatAddress", address);
                    // Each of province, city and district prefers the reverse geocode value and
                    // falls back to the value from the first fix.
                    if (TextUtils.isEmpty(mReverseProvince)) {
                        SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mProvince", mProvince + "");
                    } else {
                        SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mProvince", mReverseProvince + "");
                    }
                    if (TextUtils.isEmpty(mReverseCity)) {
                        SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mCity", mCity + "");
                    } else {
                        SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mCity", mReverseCity + "");
                    }
                    if (TextUtils.isEmpty(mReverseDistrict)) {
                        SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mMDistrict", mDistrict + "");
                    } else {
                        SPutils.putTotalData(MapActivity.this, "BAIDUMAPDATA", "mMDistrict", mReverseDistrict + "");
                    }
                    L.i("tag", "if   mMDistrict= " + mDistrict + "   ,mReverseDistrict  = " + mReverseDistrict);
                } else {
                    // The default is the current value as text, so with nothing saved 0.0 becomes
                    // "0.0" and parses back to 0.0.
                    mCurrentLat = Double.parseDouble(SPutils.getTotalData(MapActivity.this, "BAIDUMAPDATA", "mCurrentLat", mCurrentLat + ""));
                    mCurrentLon = Double.parseDouble(SPutils.getTotalData(MapActivity.this, "BAIDUMAPDATA", "mCurrentLon", mCurrentLon + ""));
                    address = SPutils.getTotalData(MapActivity.this, "BAIDUMAPDATA", "mFormatAddress", "");
                }
                // Coordinates go back as strings under these keys, together with result code 100.
                Intent intent = new Intent();
                intent.putExtra("mFormatAddress", address);
                intent.putExtra("mCurrentLat",String.valueOf(mCurrentLat));
                intent.putExtra("mCurrentLon",String.valueOf(mCurrentLon));
                setResult(100, intent);
                finish();
            }
        });

    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The device fix is recorded on every callback that passes the check above, so the
            // locate button always uses the newest position.
            mMyCurrentLat = location.getLatitude();
            mMyCurrentLon = location.getLongitude();
            // A fix moves the map only when nothing was saved; otherwise the saved position set in
            // onCreate stays in place.
            if(  TextUtils.isEmpty(mLat) && TextUtils.isEmpty(mLon)&&TextUtils.isEmpty(mAddress)){
                L.i("tag", "isFirstLoc = " + isFirstLoc);
                // 第一次定位时，将地图位置移动到当前位置
                if (isFirstLoc) {
                    List<Poi> poiList = location.getPoiList();
                    // After the loop mPoi holds the first POI of the list, if there is one.
                    for(int i =0 ;poiList != null && i<poiList.size();i++){
                        mPoi = poiList.get(0);
                    }
                    // Without POIs the name part is empty, so the text is just the fix's address.
                    String poiName = mPoi != null ? mPoi.getName() : "";
                    Address address = location.getAddress();
                    // These become the fallbacks used on confirm when the reverse geocode gives no
                    // value.
                    mDistrict = location.getDistrict();
                    mCity = location.getCity();
                    mProvince = location.getProvince();

                    mTvMapPosition.setText(address.address + poiName);
                    mFormatAddress = address.address + poiName;

                    ll = new LatLng(mMyCurrentLat, mMyCurrentLon);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Because this is cleared, the block above runs for at most one fix per
                    // activity instance.
                    isFirstLoc = false;
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused and resumed together with the activity.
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
        // Location updates stop once the activity is hidden, and nothing in this class starts them
        // again.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mLocClient.stop();
        // Setting mMapView to null below makes onReceiveLocation ignore any fix that arrives
        // afterwards.
        mBaiduMap.setMyLocationEnabled( false );
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        mGeoCoder.destroy();
        L.i("tag", "onDestroy = " );
    }

    /**
     * Only the finish callback acts, so geocoding happens once per completed move.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Fires after each completed move, whether the user dragged the map or onCreate, the first
        // fix or the locate button animated it.
        L.i("tag", "onMapStatusChangeFinish = " + mapStatus.target);
        String mLatTarget = String.valueOf(mapStatus.target.latitude);
        String mlonTarget = String.valueOf(mapStatus.target.longitude);
        // The centre is recorded before the geocode result arrives, so a confirm in between sends
        // the new coordinates with the previous address text.
        mCurrentLat = Double.valueOf(mLatTarget);
        mCurrentLon = Double.valueOf(mlonTarget);
        // 反Geo搜索
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(mapStatus.target)//经纬度
                .newVersion(0));
    }

    /**
     * Only reverse geocoding is requested in this class, so this has nothing to handle.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        //获取地理编码结果
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        //获取反向地理编码结果
        L.i("tag", "onGetReverseGeoCodeResult = " + reverseGeoCodeResult);
        // A null POI list leaves every address field unchanged. With an empty list the loop does
        // not run, and mName keeps its previous value.
        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
        if (poiList != null) {
            for (int i = 0; i < poiList.size(); i++) {
                mName = poiList.get(0).name;
            }
            mFormatAddress = reverseGeoCodeResult.getAddress();//地址
            mReverseProvince = reverseGeoCodeResult.getAddressDetail().province;
            mReverseCity = reverseGeoCodeResult.getAddressDetail().city;
            mReverseDistrict = reverseGeoCodeResult.getAddressDetail().district;
            // When both the name and the address are empty, a toast is shown and the position text
            // keeps its old content.
            if (TextUtils.isEmpty(mName) && TextUtils.isEmpty(mFormatAddress)) {
                showToast("获取地址失败");
            } else {
                L.i("tag", "onGetReverseGeoCodeResult = " + mFormatAddress + mName);
                mTvMapPosition.setText(mFormatAddress+mName);
            }
        }
    }


    /**
     * Shared target of the locate button and first-fix animations.
     */
    private LatLng ll;
}
