/*
 * Shows how many people the user has invited and lets the user share an invite link. initViews
 * sets the title and asks the server for the inviter count of the stored user id, and
 * backSuccessHttp parses the reply and shows the count. Tapping the button asks for storage
 * permissions through EasyPermissions. The share panel opens only from the granted callback, and
 * umShareListener reports its outcome with toasts.
 */
package com.rentefen.app.mine.ui;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.InviteBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我邀请的人  (邀请好友)
 */
public class InviteActivity extends XBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Holds the last parsed invite reply and stays null until backSuccessHttp has run.
     */
    InviteBean bean;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.btn_invite)
    Button btn;
    @Bind(R.id.invite_num)
    TextView tvInvite;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_invite;
    }


    @Override
    protected void initViews() {
        tv_title.setText(R.string.my_invite);
        iniData();
    }

    private void iniData() {
        // The id is read from the USERDATA preferences, and the activity is passed as the
        // callback, so the reply arrives in backSuccessHttp.
        String userId = SPutils.getTotalData(this, "USERDATA", "id", "");
        httpDao.getQueryInviter(this, userId, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        bean = GsonUtil.GsonToBean(data, InviteBean.class);
        // Appending an empty string hands setText text rather than a number; a bare int would be
        // read as a string resource id.
        tvInvite.setText(bean.getInviteCount() + "");
    }


    @Override
    protected void onListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does not start here; it starts in onPermissionsGranted after the
                // permission request comes back.
                checkPerm();
            }
        });
    }


    /**
     * Reports the share outcome with a toast for the platform the user picked; the start callback
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(InviteActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            L.e("data", "分享" + t + "   平台====" + platform);
            Toast.makeText(InviteActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(InviteActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 初始化分享
     */
    private void initShare() {
        UMImage thumb = new UMImage(this, R.drawable.cat_logo_thumb);
        String inviteCode = SPutils.getTotalData(this, "USERDATA", "inviteCode", "");
        // The stored invite code is appended as the inviteCode query parameter of the shared link.
        UMWeb web = new UMWeb("http://wechat.reading-share.example?inviteCode=" + inviteCode);
        web.setTitle("邀请好友");
        web.setThumb(thumb);
        web.setDescription("一起来愉快的借阅图书吧！");

        // Offers four targets: QQ, Qzone, WeChat chat and WeChat moments. The callback receives
        // the result for whichever one the user picks.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(getResources().getString(R.string.app_name))
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results of the platform screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {//返回了设置页
            if (EasyPermissions.hasPermissions(this, params)) {
            } else {
            }

        }

    }

    /**
     * Both storage permissions are checked and requested together. RED_FILE tags every request
     * this activity makes.
     */
    String[] params = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int RED_FILE = 1001;
    private boolean isFirst = false;

    @Override
    protected void onResume() {
        super.onResume();
        //如果是第一次申请，那么就判断权限，并申请权限。
        if (isFirst) {
            isFirst = false;
            if (!EasyPermissions.hasPermissions(InviteActivity.this, params)) {
                EasyPermissions.requestPermissions(InviteActivity.this, "需要读书文件权限", RED_FILE, params);
            }
        }
    }

    /**
     * 权限检测
     */
    private void checkPerm() {

        // The answer comes back through onRequestPermissionsResult below and reaches
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.requestPermissions(this, "需要读书文件权限", RED_FILE, params);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the raw result into granted and denied lists and calls the
        // matching callbacks of this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this whenever at least one requested permission is granted, so the
        // share panel can open even if the other one is refused.
        initShare();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限被拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，将无法打电话。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            // The toast appears only when the permissions are still missing at this point.
            if (!EasyPermissions.hasPermissions(InviteActivity.this, params)) {
                showToast("没有权限将无法直接打电话！");
            }
        }
    }
}
