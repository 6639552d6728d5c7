/*
 * Shows one book order together with the report filed against it, and lets the user phone either
 * contact. initViews reads the order id and a num flag from the launching intent, sets the title
 * and initial visibility, then asks httpDao for the order detail. backSuccessHttp parses that
 * response into odb and fills every view from it. The two phone icons copy a number from odb into
 * numPhone and request CALL_PHONE through EasyPermissions, which reports back through
 * onPermissionsGranted or onPermissionsDenied. odb and numPhone are the state these callbacks
 * share.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.OrderDetailBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailReportActivity extends XBaseActivity implements EasyPermissions.PermissionCallbacks{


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
    @Bind(R.id.detail_report_type)
    TextView reportType;
    @Bind(R.id.detail_report_other)
    TextView reportOther;
    @Bind(R.id.detail_report_img)
    GridView reportImg;
    @Bind(R.id.detail_check_state)
    TextView checkState;
    @Bind(R.id.detail_check_result)
    TextView checkResult;
    @Bind(R.id.order_detail_layout_middle_take)
    LinearLayout middleLayoutTake;
    @Bind(R.id.order_detail_layout_middle_send)
    LinearLayout middleLayoutSend;
    @Bind(R.id.detail_check_result_layout)
    LinearLayout resultLayout;
    @Bind(R.id.order_detail_express_num)
    TextView expressNum;
    @Bind(R.id.order_detail_send_add)
    TextView expressAdd;
    @Bind(R.id.order_detail_send_people)
    TextView expressName;
    @Bind(R.id.order_detail_express_list)
    RecyclerView expressRecycler;
    @Bind(R.id.order_detail_take_phone)
    ImageView takePhone;
    @Bind(R.id.order_detail_express_phone)
    ImageView expressPhone;
    //toolbar
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    /**
     * Sent with the detail request; taken from the orderId extra.
     */
    private String orderId;
    /**
     * Presets only resultLayout's visibility: 1 hides it and 2 shows it.
     */
    private int num;
    CommonAdapter imgAdapter;

    /**
     * Starts empty and is replaced wholesale by the testimony image list from the response, which
     * then backs imgAdapter.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Stays null until the detail response is parsed, which is why both phone listeners check it
     * before reading a number.
     */
    private OrderDetailBean odb;
    private boolean isFirst = false;
    /**
     * Holds the number chosen by the most recent icon tap; onPermissionsGranted dials whatever is
     * stored here.
     */
    private String numPhone;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_orders_detail_report;
    }

    @Override
    protected void initViews() {
        // Both extras come from getExtras(), so the launching intent must carry a bundle; a
        // missing num reads as 0, matches neither branch below and leaves resultLayout as the
        // layout defines it.
        orderId = getIntent().getExtras().getString("orderId");
        num = getIntent().getExtras().getInt("num");
        tv_title.setText(R.string.order_detail_title);
        // The express list is hidden up front, and nothing in this class shows it again.
        expressRecycler.setVisibility(View.GONE);
        // This is only a preset; once the detail arrives, a dealType of 0, 1 or 2 overrides
        // resultLayout's visibility.
        if(1==num){
            resultLayout.setVisibility(View.GONE);
        }else if(2==num){
            resultLayout.setVisibility(View.VISIBLE);
        }
        initData();
    }

    private void initData() {
        // The activity passes itself as both context and callback target; backSuccessHttp is where
        // the detail response is handled.
        httpDao.getBookOrderMyOrderDetail(this, orderId, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "order====detail==report===" + data);
        // method identifies which request the data answers; only the order-detail case is handled,
        // and any other value falls through the switch without touching the views.
        switch (method) {

            case "http://203.0.113.10/bookOrder/myOrderDetail":
                // The code below walks the chain from odb without null checks, so the response has
                // to include myOrder, its bookInfo, fromAddress and workOrder.
                odb = GsonUtil.GsonToBean(data, OrderDetailBean.class);
                Glide.with(this).load(odb.getMyOrder().getBookInfo().getBookFace()).into(bookImg);
                bookName.setText(odb.getMyOrder().getBookInfo().getName());
                author.setText(odb.getMyOrder().getBookInfo().getAuthor());
                upName.setText(odb.getMyOrder().getBookInfo().getOwnerName());
                // The borrow count gets a 次 suffix, so a count of 3 is shown as 3次.
                transNum.setText(odb.getMyOrder().getBookInfo().getBorrowNum() + "次");
                orderNum.setText(odb.getMyOrder().getId());
                address.setText(odb.getMyOrder().getFromAddress().getAddress());
                // receiveType chooses the middle block: 0 shows the take block with the sender's
                // name, phone and order creation time, and 1 shows the send block with the
                // delivery details. Any other value leaves both blocks and these fields unchanged.
                if (odb.getMyOrder().getReceiveType() == 0) {
                    middleLayoutTake.setVisibility(View.VISIBLE);
                    middleLayoutSend.setVisibility(View.GONE);
                    peopleName.setText(odb.getMyOrder().getFromNickName());
                    phoneNum.setText(odb.getMyOrder().getFromPhoneNumber());
                    orderTime.setText(odb.getMyOrder().getCreateTime());
                } else if (1 == odb.getMyOrder().getReceiveType()) {
                    middleLayoutTake.setVisibility(View.GONE);
                    middleLayoutSend.setVisibility(View.VISIBLE);
                    expressNum.setText(odb.getMyOrder().getWorkOrder().getId());
                    expressAdd.setText(odb.getMyOrder().getUserAddress().getAddress());
                    expressName.setText(odb.getMyOrder().getDeliveryName());
                    // In this branch phoneNum shows the delivery phone rather than the sender's,
                    // and orderTime shows the work order's creation time.
                    phoneNum.setText(odb.getMyOrder().getDeliveryPhone());
                    orderTime.setText(odb.getMyOrder().getWorkOrder().getCreateTime());
                }
                // Reason and remark come from the work order, so they are filled whatever the
                // receiveType.
                reportType.setText(odb.getMyOrder().getWorkOrder().getReason());
                reportOther.setText(odb.getMyOrder().getWorkOrder().getRemark());
                //图片
                imgList = odb.getMyOrder().getWorkOrder().getTestimonyImgs();
                // Glide loads each URL in the list into the item_img view of its row; the adapter
                // is rebuilt on every detail response.
                imgAdapter = new CommonAdapter<String>(this, R.layout.item_img, imgList) {
                    @Override
                    protected void convert(ViewHolder holder, String s, int position) {
                        Glide.with(OrderDetailReportActivity.this).load(s).into((ImageView) holder.getView(R.id.item_img));
                    }
                };
                reportImg.setAdapter(imgAdapter);
                // dealType sets the state label: 0 hides resultLayout, while 1 and 2 fill
                // checkResult with dealResult and show it. Other values keep the label and layout
                // left by initViews.
                if (odb.getMyOrder().getWorkOrder().getDealType() == 0) {
                    //审核中
                    checkState.setText("审核中");
                    resultLayout.setVisibility(View.GONE);
                } else if (1 == odb.getMyOrder().getWorkOrder().getDealType()) {
                    //审核通过
                    checkState.setText("审核通过");
                    checkResult.setText(odb.getMyOrder().getWorkOrder().getDealResult());
                    resultLayout.setVisibility(View.VISIBLE);
                } else if (2 == odb.getMyOrder().getWorkOrder().getDealType()) {
                    //审核不通过
                    checkState.setText("审核不通过");
                    checkResult.setText(odb.getMyOrder().getWorkOrder().getDealResult());
                    resultLayout.setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    @Override
    protected void onListener() {
        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored before asking so that onPermissionsGranted dials the
                // contact whose icon was tapped last. Until the detail has arrived there is none.
                if (odb == null) {
                    return;
                }
                numPhone = odb.getMyOrder().getFromPhoneNumber();
                checkPerm();
            }
        });
        expressPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (odb == null) {
                    return;
                }
                // This icon stores the delivery phone, whereas takePhone stores the sender's
                // phone.
                numPhone = odb.getMyOrder().getDeliveryPhone();
                checkPerm();
            }
        });
    }

    private void checkPerm() {
        // EasyPermissions shows the rationale when needed and reports the outcome through
        // onPermissionsGranted or onPermissionsDenied; a permission that is already held is
        // reported straight to onPermissionsGranted.
        EasyPermissions.requestPermissions(this, "需要电话权限", CALL_PHONE, params);
    }
    //拨打电话
    public static final int CALL_PHONE = 1001;
    String[] params = {android.Manifest.permission.CALL_PHONE};

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before requesting, so each time it is set yields a single re-request
        // on resume.
        if(isFirst){
            isFirst = false;
            //有没有获取权限
            if (!EasyPermissions.hasPermissions(this, params)) {
                EasyPermissions.requestPermissions(this, "需要电话权限", CALL_PHONE, params);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result has to be relayed to EasyPermissions so that it calls
        // onPermissionsGranted or onPermissionsDenied; without this relay no number is dialled.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Dials numPhone as it stands now, which is the number stored by the last icon tap.
        diallPhone(numPhone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //setting
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，将无法打电话。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限")
                    .build().show();
        } else {
            // Otherwise the permission can still be asked for again, and a toast only reports that
            // direct calling is unavailable.
            if (!EasyPermissions.hasPermissions(this, params)) {
                showToast("没有权限将无法直接打电话！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (!EasyPermissions.hasPermissions(this, params)) {

            }
        }
    }
    /**
     * Builds a tel: URI, so 12345 becomes tel:12345, and starts ACTION_DIAL, which opens the
     * dialer with that number filled in rather than placing the call.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
