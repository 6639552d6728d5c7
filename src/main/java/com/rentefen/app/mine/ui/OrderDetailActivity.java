/*
 * Shows the details of one book order and lets the user report it, confirm receipt or phone the
 * other party. initViews reads orderId and num from the intent extras, sets up the views and
 * requests the order detail. backSuccessHttp then handles each reply according to the URL it came
 * from. A detail reply fills odb and the views, and for a postal order it starts a second request
 * whose trace entries fill the RecyclerView. A confirm reply either leaves for the bookcase screen
 * or shows the server's message. Each phone icon stores a number in numPhone before asking for
 * CALL_PHONE, and the grant callback dials whatever number was stored last.
 */
package com.rentefen.app.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.customview.conutdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.ExpressBean;
import com.rentefen.app.mine.bean.MessageEvent;
import com.rentefen.app.mine.bean.OrderDetailBean;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.view.FullyLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailActivity extends XBaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.order_detail_img)
    ImageView bookImg;
    @Bind(R.id.order_detail_book_name)
    TextView bookName;
    @Bind(R.id.order_detail_author)
    TextView author;
    @Bind(R.id.order_detail_upname)
    TextView upName;
    @Bind(R.id.order_detail_trans_num)
    TextView transNum;
    @Bind(R.id.order_detail_order_num)
    TextView orderNum;
    @Bind(R.id.order_detail_take_add)
    TextView address;
    @Bind(R.id.order_detail_phone_people)
    TextView peopleName;
    @Bind(R.id.order_detail_phone_num)
    TextView phoneNum;
    @Bind(R.id.order_detail_order_time)
    TextView orderTime;
    @Bind(R.id.order_detail_end_time)
    CountdownView countdownView;
    @Bind(R.id.detail_end_time_layout)
    LinearLayout endTimeLayout;
    @Bind(R.id.detail_end_time_tip)
    TextView endTimeTip;
    @Bind(R.id.order_detail_layout_middle_take)
    LinearLayout middleLayoutTake;
    @Bind(R.id.order_detail_layout_middle_send)
    LinearLayout middleLayoutSend;
    @Bind(R.id.order_detail_layout_bottom)
    LinearLayout bottomLayout;
    @Bind(R.id.order_detail_express_num)
    TextView expressNum;
    @Bind(R.id.order_detail_send_add)
    TextView expressAddress;
    @Bind(R.id.order_detail_send_people)
    TextView expressPeople;
    @Bind(R.id.order_detail_express_layout)
    LinearLayout expressLayout;
    @Bind(R.id.order_detail_express_pay_layout)
    LinearLayout expressPayLayout;
    @Bind(R.id.order_detail_express_pay)
    TextView expressPay;
    @Bind(R.id.order_detail_express_stamp_layout)
    LinearLayout expressStampLayout;
    @Bind(R.id.order_detail_express_stamp)
    TextView expressStamp;
    @Bind(R.id.order_detail_express_realpay_layout)
    LinearLayout expressRealpayLayout;
    @Bind(R.id.order_detail_express_realpay)
    TextView expressRealpay;
    @Bind(R.id.order_detail_express_card_layout)
    LinearLayout expressCardLayout;
    @Bind(R.id.ll_order_detail_send_people)
    LinearLayout llPeople;
    @Bind(R.id.ll_order_detail_phone_num)
    LinearLayout llPeopleNum;
    @Bind(R.id.order_detail_express_list)
    RecyclerView expressRecycler;
    @Bind(R.id.order_detail_btn_report)
    Button btnReport;
    @Bind(R.id.order_detail_btn_yes)
    Button btnYes;
    @Bind(R.id.order_detail_take_phone)
    ImageView takePhone;
    @Bind(R.id.order_detail_express_phone)
    ImageView expressPhone;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    /**
     * Request code passed with each permission request. It identifies this request when the
     * results come back through the permission callbacks.
     */
    public static final int CALL_PHONE = 1001;
    /**
     * Taken from the extras once and reused for the detail, express, handover and report requests.
     */
    private String orderId;
    /**
     * Stays null until the first detail reply is parsed, which is why the phone click handlers
     * check it first.
     */
    private OrderDetailBean odb;
    /**
     * Display mode from the extras. A value of 1 shows the bottom buttons and the countdown, and 2
     * hides them. Any other value, including the 0 read when the extra is absent, leaves the
     * layout's own visibility alone.
     */
    private int num;
    /**
     * Written by a phone icon click just before the permission request, and read once the
     * permission is granted. Two clicks in a row dial the number from the later one.
     */
    private String numPhone;

    /**
     * Replaced as a whole by the parsed trace list whenever an express reply arrives. Nothing
     * appends to it.
     */
    private List<ExpressBean.ExpressTraceBean> expressList = new ArrayList<>();
    ExpressBean expressBean;
    private CommonAdapter adapter;
    FullyLinearLayoutManager layout = new FullyLinearLayoutManager(this);

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_orders_detail;
    }

    @Override
    protected void initViews() {
        // getExtras() must not be null, so the starter must always put the "orderId" string and
        // the "num" int into the intent.
        orderId = getIntent().getExtras().getString("orderId");
        num = getIntent().getExtras().getInt("num");
        tv_title.setText(R.string.order_detail_title);
        if (1 == num) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (2 == num) {
            bottomLayout.setVisibility(View.GONE);
            endTimeLayout.setVisibility(View.GONE);
            endTimeTip.setVisibility(View.GONE);
        }
        // The trace entries are to be drawn in reverse order, anchored from the end. The parsed
        // list is handed to the adapter without sorting, so its order from the server decides what
        // is shown where.
        layout.setStackFromEnd(true);
        layout.setReverseLayout(true);
        expressRecycler.setLayoutManager(layout);
        // The request is sent only after the views and the layout manager are ready, because its
        // reply handler writes straight into them.
        initData();
    }

    //获取数据
    private void initData() {
        // The activity passes itself as the callback, and backSuccessHttp picks out the detail
        // reply by its request URL.
        httpDao.getBookOrderMyOrderDetail(this, orderId, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "order====detail=====" + data);
        // Each case must match the request URL exactly. A reply from any other URL falls through
        // the switch and is ignored.
        switch (method) {
            case "http://203.0.113.10/bookOrder/myOrderDetail":
                // The getter chains below expect myOrder, bookInfo and fromAddress to all be
                // present in the reply.
                odb = GsonUtil.GsonToBean(data, OrderDetailBean.class);
                Glide.with(this).load(odb.getMyOrder().getBookInfo().getBookFace()).into(bookImg);
                bookName.setText(odb.getMyOrder().getBookInfo().getName());
                author.setText(odb.getMyOrder().getBookInfo().getAuthor());
                upName.setText(odb.getMyOrder().getBookInfo().getOwnerName());
                // The borrow count is shown with the 次 suffix, so a count of 3 displays as "3次".
                transNum.setText(odb.getMyOrder().getBookInfo().getBorrowNum() + "次");
                orderNum.setText(odb.getMyOrder().getId());
                address.setText(odb.getMyOrder().getFromAddress().getAddress());
                // A receiveType of 0 and a receiveType of 1 each pick one middle layout. Any other
                // value leaves both middle layouts in their layout defaults.
                if (odb.getMyOrder().getReceiveType() == 0) {
                    //自取
                    middleLayoutTake.setVisibility(View.VISIBLE);
                    middleLayoutSend.setVisibility(View.GONE);
                    peopleName.setText(odb.getMyOrder().getFromNickName());
                    phoneNum.setText(odb.getMyOrder().getFromPhoneNumber());
                    orderTime.setText(odb.getMyOrder().getCreateTime());
                    // The countdown is started from the order's timestamp whatever num is. Only
                    // its visibility depends on num.
                    countdownView.start(odb.getMyOrder().getTimeStamp());
                    if (1 == num) {
                        endTimeLayout.setVisibility(View.VISIBLE);
                        endTimeTip.setVisibility(View.VISIBLE);
                    } else if (2 == num) {
                        endTimeLayout.setVisibility(View.GONE);
                        endTimeTip.setVisibility(View.GONE);
                    }
                    expressLayout.setVisibility(View.GONE);
                    expressRecycler.setVisibility(View.GONE);
                } else if (1 == odb.getMyOrder().getReceiveType()) {
                    //邮寄
                    httpDao.getBookOrderExpressQuery(this, orderId, this);
                    middleLayoutTake.setVisibility(View.GONE);
                    middleLayoutSend.setVisibility(View.VISIBLE);
                    orderTime.setText(odb.getMyOrder().getCreateTime());
                    expressNum.setText(odb.getMyOrder().getExpressId());
                    expressAddress.setText(odb.getMyOrder().getFromAddress().getAddress());
                    // For an empty or null name the whole row is hidden. Otherwise only the text
                    // is set, and the row keeps its layout default.
                    if (TextUtils.isEmpty(odb.getMyOrder().getDeliveryName())) {
                        llPeople.setVisibility(View.GONE);
                    } else {
                        expressPeople.setText(odb.getMyOrder().getDeliveryName());
                    }
                    if (TextUtils.isEmpty(odb.getMyOrder().getDeliveryPhone())) {
                        llPeopleNum.setVisibility(View.GONE);
                    } else {
                        // The delivery phone is written into the same phoneNum view that the
                        // pickup branch uses. Its row is hidden instead when the phone is empty.
                        phoneNum.setText(odb.getMyOrder().getDeliveryPhone());
                    }
                    endTimeLayout.setVisibility(View.GONE);
                    endTimeTip.setVisibility(View.GONE);
                    expressLayout.setVisibility(View.VISIBLE);
                    // payType 2 shows the order and actual amounts with the coin suffix, so an
                    // order amount of 10 displays as "10喵币". Type 3 pays with a stamp and shows a
                    // fixed zero actual amount. Type 4 shows only the card row. Any other payType
                    // leaves all four payment rows as they were.
                    if (2 == odb.getMyOrder().getPayType()) {
                        expressPay.setText(odb.getMyOrder().getOrderAmount()+"喵币");
                        expressRealpay.setText(odb.getMyOrder().getActualAmount()+"喵币");
                        expressPayLayout.setVisibility(View.VISIBLE);
                        expressRealpayLayout.setVisibility(View.VISIBLE);

                        expressStampLayout.setVisibility(View.GONE);
                        expressCardLayout.setVisibility(View.GONE);
                    } else if (3 == odb.getMyOrder().getPayType()) {
                        expressPay.setText(odb.getMyOrder().getOrderAmount()+"喵币");
                        expressRealpay.setText("0.00喵币");
                        // A postType of 0 selects one stamp text, and every other value selects
                        // the other one.
                        if (odb.getMyOrder().getPostType()==0) {
                            expressStamp.setText("使用同城邮票1张");
                        } else {
                            expressStamp.setText("使用全国邮票1张");
                        }

                        expressPayLayout.setVisibility(View.VISIBLE);
                        expressRealpayLayout.setVisibility(View.VISIBLE);
                        expressStampLayout.setVisibility(View.VISIBLE);

                        expressCardLayout.setVisibility(View.GONE);
                    } else if (4 == odb.getMyOrder().getPayType()) {
                        expressPayLayout.setVisibility(View.GONE);
                        expressRealpayLayout.setVisibility(View.GONE);
                        expressStampLayout.setVisibility(View.GONE);
                        expressCardLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "http://203.0.113.10/bookOrder/expressQuery":
                L.e("data", "order====快递信息=====" + data);
                getExpressData(data);
                break;
            case "http://203.0.113.10/bookOrder/confirm":
                SuccessBean successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
                // The constant is compared against the message, so a null message does not throw;
                // it falls to the toast branch. The current screen is finished before the bookcase
                // screen is opened.
                if ("SUCCESS".equals(successBean.getMsg())) {
                    finish();
                    openActivity(BookCaseActivity.class);
                } else {
                    showToast(successBean.getMsg());
                }
                break;
        }
    }

    //获取快递信息
    private void getExpressData(String data) {
        // expressTrace must be non-null, because size() is called on it directly.
        expressBean = GsonUtil.GsonToBean(data, ExpressBean.class);
        expressList = expressBean.getExpressTrace();
        // With an empty trace the list keeps its earlier visibility and no adapter is set. Each
        // non-empty reply builds a new adapter over the freshly parsed list.
        if (expressList.size() > 0) {
            expressRecycler.setVisibility(View.VISIBLE);
            adapter = new CommonAdapter<ExpressBean.ExpressTraceBean>(this, R.layout.item_order_express, expressList) {
                @Override
                protected void convert(ViewHolder holder, ExpressBean.ExpressTraceBean bean, int position) {
                    // Each row shows the entry's remark and time, in the two text views of the
                    // item layout.
                    holder.setText(R.id.item_express_tv, bean.getOpeRemark());
                    holder.setText(R.id.item_express_time, bean.getOpeTime());
                }
            };
            expressRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onListener() {
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //举报
                Bundle bundle = new Bundle();
                // The order id is handed on so the report screen can refer to the same order. This
                // screen then finishes, so returning from the report does not come back here.
                bundle.putString("orderId", orderId);
                openActivity(ReportActivity.class, bundle);
                finish();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已收到
                httpDao.getBookOrderHandover(OrderDetailActivity.this, orderId, OrderDetailActivity.this);
            }
        });
        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                if (odb == null) {
                    return;
                }
                // The pickup icon dials the sender's phone from the order detail.
                numPhone = odb.getMyOrder().getFromPhoneNumber();
                checkPerm();
            }
        });
        expressPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拨打电话
                if (odb == null) {
                    return;
                }
                // The courier icon dials the delivery phone, which can be empty when the server
                // sent none.
                numPhone = odb.getMyOrder().getDeliveryPhone();
                checkPerm();
            }
        });
        //传递消息
        EventBus.getDefault().post(new MessageEvent("刷新数据", 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            if (!EasyPermissions.hasPermissions(this, params)) {
                EasyPermissions.requestPermissions(this, "需要电话权限",
                        CALL_PHONE, params);
            }
        }

    }

    private boolean isFirst = false;

    //请求电话权限
    private void checkPerm() {
        // Every click goes through EasyPermissions. The dialing itself happens only in
        // onPermissionsGranted, using whatever number numPhone holds at that moment.
        EasyPermissions.requestPermissions(this, "需要电话权限",
                CALL_PHONE, params);
    }


    /**
     * This one-permission array is shared by the requests and by the hasPermissions checks.
     */
    String[] params = {Manifest.permission.CALL_PHONE};

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied for requests made here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 同意权限申请
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The number is the one stored by the most recent icon click. An empty number still opens
        // the dialer, just with nothing filled in.
        diallPhone(numPhone);
    }

    /**
     * 拒绝权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Once the user has chosen never to be asked again, a new request cannot show the
            // system prompt. So the user is sent to the app settings screen instead of getting a
            // toast.
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，将无法打电话。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else if (!EasyPermissions.hasPermissions(this, params)) {
            showToast("没有权限将无法直接打电话！");
        }
    }

    /**
     * 返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (!EasyPermissions.hasPermissions(this, params)) {
            }
        }
    }

    //打电话
    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still starts the
        // call. For example, "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

}
