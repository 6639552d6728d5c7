/*
 * Runs the home map screen. Once coarse location permission is present, it sets up a Baidu map and
 * a location client, moves to the first fix and saves that fix under USERDATA in preferences.
 * Whenever the map stops moving, it builds a request from the new centre and the stored user id,
 * encrypts it with the timestamp taken in initData, and asks the presenter to load nearby users.
 * successFul turns those users into avatar markers, and mMapLogo links each marker to a friend
 * page. Every posted UserBean reaches both subscribers: one may close the screen, the other
 * refreshes the deposit banner.
 */
package com.rentefen.app;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.hubert.library.NewbieGuide;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.ui.BookCircleActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.home.bean.MainBean;
import com.rentefen.app.home.contract.MainContract;
import com.rentefen.app.home.presenter.MainPresenter;
import com.rentefen.app.home.ui.SearchActivity;
import com.rentefen.app.home.ui.UploadBookActivity;
import com.rentefen.app.hotbooks.ui.HotBooksActivity;
import com.rentefen.app.mine.ui.BookFriendActivity;
import com.rentefen.app.mine.ui.MineActivity;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.PhoneVerificationActivity;
import com.rentefen.app.others.ui.RealNameAuthenticationActivity;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.MainPopuWindow;
import com.rentefen.app.utils.PopuWindowUtils;
import com.rentefen.app.utils.SPutils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 地图首页
 */
public class MainActivity extends XBaseActivity<MainPresenter> implements MainContract.View, EasyPermissions.PermissionCallbacks, BaiduMap.OnMapStatusChangeListener {

    /**
     * Set by the view binder and set to null in onDestroy. The location callback checks for that
     * null so it stops touching a destroyed map.
     */
    @Bind(R.id.bmapView)
    MapView mMapView;

    /**
     * Filled by showImage from the stored userHeadImg, with a default drawable as fallback.
     */
    @Bind(R.id.home_civ_head)
    CircleImageView mHomeCivHead;
    //搜索输入框
    @Bind(R.id.home_et_search)
    EditText mHomeEtSearch;
    //右上角图标逛着玩
    @Bind(R.id.home_iv_zing)
    ImageView mHomeIvZing;
    @Bind(R.id.rl_search)
    RelativeLayout mRlSearch;
    /**
     * showYanZheng hides it when the stored vipFlag is "1". onInit measures its natural width.
     */
    @Bind(R.id.home_ll_deposit)
    LinearLayout mHomeLlDeposit;
    //定位
    @Bind(R.id.home_iv_location)
    ImageView mHomeIvLocation;
    //热点书籍
    @Bind(R.id.home_ll_hot_book)
    LinearLayout mHomeLlHotBook;
    //书友圈入口
    @Bind(R.id.home_iv_book_circle)
    ImageView mHomeIvBookCircle;

    @Bind(R.id.iv_map_point)
    ImageView mPositionPoint;
    /**
     * mMarker, markerOption and mbookFriendId only hold the values of the most recently added
     * avatar marker. Each finished image load overwrites them.
     */
    private Marker mMarker;
    private MarkerOptions markerOption;
    private String mbookFriendId;
    /**
     * Image view inside the single logo layout that addOverlays inflates. Every marker icon is a
     * snapshot of that one view.
     */
    private CircleImageView mMci;
    /**
     * First POI of the first location fix. It stays null when that fix brings no POI list.
     */
    private Poi mPoi;
    /**
     * Captured once in initData. getcipher and getcipherEX reuse it for every request, and it
     * stays null until initData runs.
     */
    private String mTime;



    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    /**
     * 显示加载框并注册EventBus
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog stays up until successFul or fail stops it, so it covers the wait for the
        // first load.
        startProgressDialog();
        super.onCreate(savedInstanceState);
        // Needed for the two @Subscribe methods to receive UserBean posts. It is paired with the
        // unregister at the end of onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Both stay 0.0 until a fix arrives. Tapping the location button before that centres the map
     * on latitude 0, longitude 0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * The map, timestamp and avatar are set up here only if permission was already granted.
     * Otherwise the same three calls run in onPermissionsGranted after the user accepts. Until one
     * of these paths runs, mBaiduMap and mTime stay null.
     */
    @Override
    protected void initViews() {
        //如果用户审核通过就不要在显示了
        showYanZheng();
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            L.i("tag","有定位权限 ");
            initMap();
            initData();
            showImage();
        } else {
            L.i("tag","没有定位权限 ");
            // Request code 100 with an empty rationale. The result comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "", 100, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // With alwaysShow(false), the guide library shows the view_guide overlay only the first
        // time for the label "map".
        NewbieGuide.with(this)
                .setLabel("map")
                .setLayoutRes(R.layout.view_guide)
                .alwaysShow(false)
                .show();
    }


    /**
     * Must run before any use of mBaiduMap, which is only assigned here. Registering the
     * status-change listener is what makes onMapStatusChangeFinish request nearby users.
     */
    private void initMap() {
        //地图初始化
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        mMapView.showScaleControl(false);
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //隐藏百度logo
        View child = mMapView.getChildAt(0);
        // Only the first child of the map view is checked. It is hidden, not removed, so layout
        // space is kept.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //开启定位层
        mBaiduMap.setMyLocationEnabled(true);
        //地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //缩放倍数
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(15);
        // Zoom 15 is only the starting level. The first fix later animates to zoom 18.
        mBaiduMap.setMapStatus(update);
        //定位配置类
        LocationClientOption option = new LocationClientOption();
        //设置定位的时间间隔（单位毫秒）
        option.setScanSpan(5000);
        //设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);
        //设置是否需要返回位置语义化信息，可以在BDLocation.getLocationDescribe()中得到数据，ex:"在天安门附近",可以用作地址信息的补充
        option.setIsNeedLocationDescribe(true);
        //设置是否需要返回位置POI信息，可以在BDLocation.getPoiList()中得到数据
        option.setIsNeedLocationPoiList(true);
        // bd09ll returns coordinates in Baidu's own latitude/longitude system, so a fix can go
        // straight into a LatLng for this map.
        option.setCoorType("bd09ll");
        //需要配置的定位客户端对象
        mLocClient = new LocationClient(this);
        //注册定位监听接口
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(option);
        //开始定位
        mLocClient.start();

        // The tapped marker is matched by identity against every key in mMapLogo, and the matching
        // user id is sent to BookFriendActivity. Returning false leaves the map's default marker
        // handling in place.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                for (Map.Entry<Marker, String> entry : mMapLogo.entrySet()) {
                    if (marker == entry.getKey()) {
                        Intent intent = new Intent(MainActivity.this, BookFriendActivity.class);
                        intent.putExtra("bookFriendId", entry.getValue());
                        startActivity(intent);
                    }
                }

                return false;
            }
        });

    }

    /**
     * Reloads the avatar from preferences when the running activity receives a new intent instead
     * of being recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i("tag","onNewIntent");
        showImage();
    }

    /**
     * 实现定位监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // mMapView is null after onDestroy, so fixes that arrive late are ignored.
            if (location == null || mMapView == null) {
                return;
            }
            int locType = location.getLocType();
            L.i("MainActivity","locType  = "+locType);
            //纬度
            mCurrentLat = location.getLatitude();
            //经度
            mCurrentLon = location.getLongitude();
            // isFirstLoc makes sure only the first fix is saved to preferences and moves the
            // camera.
            if (isFirstLoc) {
                L.i("tag", "main mCurrentLat = " + mCurrentLat + " ,mCurrentLon = " + mCurrentLon);
                //获取地址、位置语义化信息
                Address address = location.getAddress();
                //获取区域
                String mDistrict = location.getDistrict();
                //获取城市信息
                String city = location.getCity();
                //获取省份
                String province = location.getProvince();
                List<Poi> list = location.getPoiList();
                String name = "";
                // Every pass reads index 0, so mPoi ends up as the first POI whenever the list is
                // non-empty and is left unchanged otherwise.
                for (int i = 0; list != null && i < list.size(); i++) {
                    mPoi = list.get(0);
                }

                name = mPoi != null ? mPoi.getName() : "";
                //把信息存储到本地
                SPutils.putTotalData(MainActivity.this, "USERDATA", "mCurrentLat", String.valueOf(mCurrentLat));
                SPutils.putTotalData(MainActivity.this, "USERDATA", "mCurrentLon", String.valueOf(mCurrentLon));
                // The street address and POI name are joined with no separator, so address "A" and
                // POI "B" are saved as "AB".
                SPutils.putTotalData(MainActivity.this, "USERDATA", "address", address.address + name);
                SPutils.putTotalData(MainActivity.this, "USERDATA", "mDistrict", mDistrict);
                SPutils.putTotalData(MainActivity.this, "USERDATA", "city", city);
                SPutils.putTotalData(MainActivity.this, "USERDATA", "province", province);
                LatLng ll = new LatLng(location.getLatitude(), location
                        .getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 is closer than the starting 15. The animation also ends in
                // onMapStatusChangeFinish, which triggers the first load of users.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                isFirstLoc = false;
            }

        }

    }

    /**
     * 收到通知时关闭首页
     *
     * @param userBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMainActivity(UserBean userBean) {
        // Runs for every UserBean post, together with isshowRenzheng. It finishes the screen only
        // when isFinifh() returns false.
        L.i("tag","finishMainActivity================================");
        if (!userBean.isFinifh()) {
            finish();
        }
    }

    /**
     * 获取用户审核情况
     *
     * @param userBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isshowRenzheng(UserBean userBean) {
        // Re-reads vipFlag so the deposit banner matches the latest stored review state.
        L.i("tag","isshowRenzheng------------------------------");
      showYanZheng();
    }

    private void initData() {
         mTime = getTime();

    }


    /**
     * Links each avatar marker to its user id for the marker click handler.
     */
    private Map<Marker, String> mMapLogo = new HashMap<>();

    /**
     * Clears every overlay, then starts one asynchronous image load per user. Markers are added in
     * the order the loads finish, not in list order, and a failed load still places a marker using
     * the error drawable.
     */
    private void addOverlays(List<MainBean.UserListBean> userList) {
        //清除所有图层
        mBaiduMap.clear();
        //自定义logo布局
        final View mview = getLayoutInflater().inflate(R.layout.app_circle_logo, null);
        mMci = (CircleImageView) mview.findViewById(R.id.home_civ);

        for (final MainBean.UserListBean info : userList) {
            info.getUserHeadImg();
            Glide.with(this).load(info.getUserHeadImg()).placeholder(R.drawable.default_hot_book).error(R.drawable.default_hot_book).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    mMci.setImageDrawable(resource);
                    // fromView takes a bitmap of the shared layout as it is at this moment. That
                    // is why the avatar is set on mMci just before, and why each marker keeps its
                    // own image even though the view is reused.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mview);
                    // Coordinates arrive as strings. A value that is not numeric makes parseDouble
                    // throw, and that user's marker is not added.
                    LatLng latlng = new LatLng(Double.parseDouble(info.getLatitude())
                            , Double.parseDouble(info.getLongitude()));
                    markerOption = new MarkerOptions().icon(bitmap).position(latlng).icon(bitmap)
                            .zIndex(16).draggable(true);
                    mMarker = (Marker) mBaiduMap.addOverlay(markerOption);
                    mbookFriendId = info.getId();
                    mMapLogo.put(mMarker, mbookFriendId);

                }
            });
        }

    }


    @Override
    protected void onInit() {
        super.onInit();
        //获取控件的宽高前先对控件进行测量
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED and size 0 lets the banner report its natural width before
        // layout has run.
        mHomeLlDeposit.measure(w, h);
        int width = mHomeLlDeposit.getMeasuredWidth();

        // Slides the banner right by its own width and back. For a width of 200 px it goes 0 → 200
        // → 0 over 3000 ms, repeating after a 500 ms delay.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mHomeLlDeposit,
                "translationX", 0f, width, 0);
        animator.setDuration(3000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setStartDelay(500);

    }

    /**
     * 动画效果
     */
    private void startAnimator(View mview) {
        L.i("tag", "mview = " + mview);
        // Spins the given view a full turn around its vertical axis every 3000 ms, without end,
        // after a 500 ms delay.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mview, "rotationY", 0f, 360f);
        anim.setDuration(3000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setStartDelay(500);
        anim.start();
    }

    @Override
    protected void onListener() {
        super.onListener();
    }

    @OnClick({R.id.home_civ_head, R.id.home_et_search, R.id.home_iv_zing, R.id.home_ll_deposit, R.id.home_iv_hot_sport, R.id.home_iv_hot_book, R.id.home_iv_location, R.id.home_ll_hot_book, R.id.home_iv_book_circle})
    public void onViewClicked(View view) {
        // Each case matches one id from the @OnClick list above.
        switch (view.getId()) {
            //个人中心
            case R.id.home_civ_head:
                isGoLoginActivity(MineActivity.class);
                break;
            //搜索输入框
            case R.id.home_et_search:
                openActivity(SearchActivity.class);
                break;
            //右上角逛着玩
            case R.id.home_iv_zing:
                new MainPopuWindow(this, popcclick, R.layout.item_book_type, PopuWindowUtils.RIGHT);
                break;
            //保证金
            case R.id.home_ll_deposit:
                /**
                 * 未登录先去登录
                 * 手机号未验证先验证手机号，否则直接去实名认证
                 */
                String phoneNumber = SPutils.getTotalData(this, "USERDATA", "phoneNumber", "");
                String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
                if (TextUtils.isEmpty(mUserId)) {
                    openActivity(LoginActivity.class);
                } else if (!CommonUtils.isphone(phoneNumber) || TextUtils.isEmpty(phoneNumber)) {
                    Intent intent = new Intent(this, PhoneVerificationActivity.class);
                    intent.putExtra("isgoRealNameAuthenticationActivity", 100);
                    startActivity(intent);
                } else {
                    openActivity(RealNameAuthenticationActivity.class);
                }

                break;
            //运动
            case R.id.home_iv_hot_sport:
                openActivity(RealNameAuthenticationActivity.class);
                break;
            //热点书籍列表
            case R.id.home_iv_hot_book:
                openActivity(HotBooksActivity.class);
                break;
            //定位
            case R.id.home_iv_location:
                // Uses the latest fix, which is still 0.0, 0.0 before any location arrives.
                LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                // Without location permission initMap never ran and there is no map to move.
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            //上传书籍
            case R.id.home_ll_hot_book:
               isGoLoginActivity(UploadBookActivity.class);
                break;
            //书友圈
            case R.id.home_iv_book_circle:
                openActivity(BookCircleActivity.class);
                break;
        }
    }

    /**
     * Null until initMap runs, which means never when permission is denied.
     */
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared after the first fix so later fixes don't move the camera.
     */
    boolean isFirstLoc = true;

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (), 实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume (), 实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Location stops first, then the location layer is turned off and the map is destroyed.
        // Setting mMapView to null makes any fix still in flight return early.
        super.onDestroy();
        //退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        //关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        //在activity执行onDestroy时执行mMapView.onDestroy(), 实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by getJson and getJsonEX and never cleared, so keys keep their first-insertion order
     * and stay between calls. For example, isClentChoose "false" from getJson also appears in
     * later getJsonEX output.
     */
    private Map<String, String> map = new LinkedHashMap<>();

    /**
     * 请求json
     * 经纬度固定为 latitude = '39.983527', longitude= '116.358593'
     *
     * @return json数据
     */
    @Override
    public String getJson() {
        String id = SPutils.getTotalData(this, "USERDATA", "id", "");
        map.put("latitude", "39.983527");
        map.put("longitude", "116.358593");
        map.put("isClentChoose", "false");
        map.put("id", id);
        String mapToJson = GsonUtil.mapToJson(map);
        L.i("tag", "MainActivity mapToJson = " + mapToJson);
        return mapToJson;
    }

    private boolean flag = false;

    /**
     * 按给定经纬度生成请求json
     *
     * @return json数据
     */
    public String getJsonEX(String latitude, String longitude) {

        String id = SPutils.getTotalData(this, "USERDATA", "id", "");

        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        String mapToJson = GsonUtil.mapToJson(map);
        L.i("tag", "MainActivity getJsonEX = " + mapToJson);
        return mapToJson;
    }


    /**
     * Returns the timestamp taken in initData, or null before that runs.
     */
    @Override
    public String timeStamp() {
        return mTime;
    }


    /**
     * @return 密文
     */
    @Override
    public String getcipher() {
        // Calls getJson again, which rewrites the shared map. Concatenating with "" turns a null
        // timestamp into the text "null".
        return EncryptionUtils.getEncryption("UR", getJson(), "" + timeStamp());
    }

    /**
     * @return 密文
     */
    public String getcipherEX(String latitude, String longitude) {
        // Builds the JSON a second time with the same arguments. It matches what getJsonEX
        // returned to the caller as long as the stored id hasn't changed in between.
        return EncryptionUtils.getEncryption("UR", getJsonEX(latitude, longitude), "" + timeStamp());
    }


    /**
     * A null bean shows a failure toast. An empty or null user list keeps the existing markers.
     * The progress dialog is stopped in every case.
     */
    @Override
    public void successFul(MainBean mainBean) {

        if (mainBean != null) {
            List<MainBean.UserListBean> userList = mainBean.getUserList();
            if (userList != null && userList.size() > 0) {
                L.i("tag", "successFul userList = " + userList.size());
                addOverlays(userList);
            }

        } else {
            showToast("数据拉取失败");
        }
        stopProgressDialog();
    }


    @Override
    public void fail(Exception e) {
        showToast("网络异常");
        stopProgressDialog();
    }

    View.OnClickListener popcclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    /**
     * 动态权限请求
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults OK
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取权限回调
     *
     * @param requestCode 请求码
     * @param perms       权限组
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs the same setup as the granted path in initViews. The request code is not checked.
        L.i("tag","onPermissionsGranted = ");
        initMap();
        initData();
        showImage();
    }

    /**
     * 拒绝权限回调
     *
     * @param requestCode 请求码
     * @param perms       权限组
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only logs. The map stays uninitialised, and the location button does nothing because
        // mBaiduMap is null.
        L.i("tag","onPermissionsDenied = ");
    }

    public void showImage() {
        String userHeadImg = SPutils.getTotalData(this, "USERDATA", "userHeadImg", "");
        L.i("tag", "userHeadImg = " + userHeadImg);
        // The literal text "null" is treated the same as an empty value and shows the default
        // avatar.
        if (!TextUtils.isEmpty(userHeadImg) && !userHeadImg.equals("null")) {
            ImageLoaderUtils.displayLogo(userHeadImg, mHomeCivHead);
        } else {
            mHomeCivHead.setImageResource(R.drawable.default_logo_64);
        }
    }


    public void showYanZheng() {
        // With the "" default, a missing flag leaves the banner visible.
        String vipFlag = SPutils.getTotalData(this, "USERDATA", "vipFlag", "");
        L.i("tag", "isshowRenzheng  vipFlag = " + vipFlag);
        if (vipFlag.equals("1")) {
            mHomeLlDeposit.setVisibility(View.GONE);
        } else {
            mHomeLlDeposit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Required by OnMapStatusChangeListener. Only the finish callback does any work.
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

    /**
     * Runs after every finished pan or zoom, including the first-fix animation. It reloads the
     * avatar and banner state, requests users around the new centre and shows the dialog again,
     * which successFul or fail will close.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        L.i("tag", "onMapStatusChangeFinish = " + mapStatus);
        String lat = String.valueOf(mapStatus.target.latitude);
        String lon = String.valueOf(mapStatus.target.longitude);
        showImage();
        showYanZheng();
        // getJsonEX and getcipherEX each rebuild the same JSON from the shared map, so the plain
        // and encrypted forms are made from the same latitude, longitude and id.
        presenter.loadData(getJsonEX(lat, lon), getcipherEX(lat, lon));
        startProgressDialog();
    }
}
