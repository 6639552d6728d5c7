/*
 * Shows the details of a book order that is waiting to be collected, and lets the user open the
 * dialer for the delivery contact. On setup it reads the receive type and book id from the
 * launching intent and picks whether the pickup time line or the delivery block is visible. It
 * then asks the shared HTTP helper for the order detail. The reply comes back through
 * backSuccessHttp, is parsed into pickUpBean and copied into the text and image views. Tapping the
 * phone icon stores the delivery phone and requests the call permission; when the permission is
 * granted, the dialer opens with that number.
 */
package com.rentefen.app.hotbooks.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.PickUpBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 名称：待取书
 */


public class BookDetailSelfpickupActivity extends XBaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.pickup_book_pic)
    ImageView imgBook;
    @Bind(R.id.pickup_book_name)
    TextView tvBookname;
    @Bind(R.id.pickup_book_author)
    TextView tvAuthor;
    @Bind(R.id.pickup_book_borrow)
    TextView tvBorrowNum;
    @Bind(R.id.pickup_book_adr)
    TextView tvBookAdrr;
    @Bind(R.id.pickup_book_time)
    TextView tvPickTime;
    @Bind(R.id.send_order_num)
    TextView tvOrderNum;
    @Bind(R.id.send_people_name)
    TextView tvSendPeopleName;
    @Bind(R.id.send_people_phone)
    TextView tvSendPeoplePhone;
    @Bind(R.id.send_people_phone_img)
    ImageView imgSendPeoplePhone;
    @Bind(R.id.send_info_layout)
    LinearLayout sendLayout;

    /**
     * This request code tags the call-permission request, and EasyPermissions hands it back with
     * the result.
     */
    public static final int CALL_PHONE = 1001;
    private String bookId;

    /**
     * A value of 1 shows the delivery block and hides the pickup time; any other value does the
     * opposite.
     */
    private int receiveType;
    private boolean isFirst = false;
    /**
     * The number to dial is kept here between the tap and the permission callback, because the
     * callback receives only the request code and the permissions.
     */
    private String numPhone;
    /**
     * This stays null until the first detail response has been parsed; the click handler checks it
     * before reading from it.
     */
    PickUpBean pickUpBean;

    @Override
    protected int getContentId() {
        return R.layout.activity_book_details_selfpickup;
    }


    @Override
    protected void initViews() {
        tv_title.setText(R.string.bookdetail_title);
        // If the extra is missing, the value defaults to 1, so the delivery block is shown.
        receiveType = getIntent().getIntExtra("ReceiveType", 1);
        bookId = getIntent().getStringExtra("bookId");
        if (receiveType == 1) {
            tvPickTime.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        } else {
            tvPickTime.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.GONE);
        }
        initData();
    }


    private void initData() {
        // The request sends the book id and the stored user id, which is an empty string if none
        // is saved. It passes this activity as the callback, so the reply arrives in
        // backSuccessHttp.
        httpDao.getWaitBookDetail(this, bookId, SPutils.getTotalData(this, "USERDATA", "id", ""), this);

    }

    @Override
    public void backSuccessHttp(String data, String method) {
        super.backSuccessHttp(data, method);
        L.e("data", "=WaitBook==" + data);
        // The response string is parsed and shown directly; the method argument is not used to
        // tell requests apart.
        getDetailInfo(data);
    }


    private void getDetailInfo(String data) {
        // All of the following views are filled from the nested bookOrder object of the parsed
        // bean.
        pickUpBean = GsonUtil.GsonToBean(data, PickUpBean.class);
        // The img_head drawable shows while the cover loads and stays if the load fails.
        Glide.with(this).load(pickUpBean.getBookOrder().getBookInfo().getBookFace()).error(R.drawable.img_head).placeholder(R.drawable.img_head).into(imgBook);
        tvBookname.setText(pickUpBean.getBookOrder().getBookInfo().getName());
        tvAuthor.setText("作者：" + pickUpBean.getBookOrder().getBookInfo().getAuthor());
        // For example, a borrow count of 3 is shown as "3次".
        tvBorrowNum.setText(pickUpBean.getBookOrder().getBookInfo().getBorrowNum() + "次");
        tvBookAdrr.setText(pickUpBean.getBookOrder().getUserAddress().getAddress());
        // This text is set even when the line is hidden. A nickname "A" with a timeout "18:00"
        // gives "A将于18:00前来取书".
        tvPickTime.setText(pickUpBean.getBookOrder().getBorrowUser().getNickName()+"将于"+pickUpBean.getBookOrder().getTimeout()+"前来取书");
        tvOrderNum.setText(pickUpBean.getBookOrder().getExpressId());
        tvSendPeopleName.setText(pickUpBean.getBookOrder().getDeliveryName());
        tvSendPeoplePhone.setText(pickUpBean.getBookOrder().getDeliveryPhone());

    }

    @Override
    public void backFailureHttp(String data) {
        // Only the base handling runs on failure. pickUpBean keeps its previous value, so tapping
        // the phone icon still does nothing if no detail has arrived yet.
        super.backFailureHttp(data);
    }

    @Override
    protected void onListener() {
        imgSendPeoplePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No detail has come yet (or none came), so there is no number to call.
                if (pickUpBean == null) {
                    return;
                }
                // The phone is read again at tap time, so it always matches the latest parsed
                // detail.
                numPhone = pickUpBean.getBookOrder().getDeliveryPhone();
                checkPerm();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            if (!EasyPermissions.hasPermissions(this, params)) {
                EasyPermissions.requestPermissions(this, "需要电话权限", CALL_PHONE, params);
            }
        }
    }

//EasyPermissions权限收集

    String[] params = {"android.permission.CALL_PHONE"};

    /**
     * Requests every permission in params under CALL_PHONE, showing the rationale text. The
     * outcome returns through onRequestPermissionsResult.
     */
    private void checkPerm() {
        EasyPermissions.requestPermissions(this, "需要电话权限", CALL_PHONE, params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the system result lets EasyPermissions sort it and call onPermissionsGranted
        // or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // This dials the number stored by the last tap on the phone icon.
        diallPhone(numPhone);


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // If the user has refused the permission permanently, the system will not ask again, so a
        // dialog offers to open the app settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，将无法打电话。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            // For a denial that is not permanent, the toast appears only if the permission is
            // still missing.
            if (!EasyPermissions.hasPermissions(this, params)) {
                showToast("没有权限将无法直接打电话！");
            }

        }
    }

    /**
     * When the user comes back from the settings screen opened by AppSettingsDialog, the result
     * arrives here with that dialog's default request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {

            if (!EasyPermissions.hasPermissions(this, params)) {

            }

        }
    }

    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
        // call. For example, "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);

        intent.setData(data);
        startActivity(intent);

    }
}
