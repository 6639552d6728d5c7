/*
 * Shares content through the Umeng ShareAction API from a given activity. ShareWeixin builds an
 * image card from a bundled drawable, sets the caller's title and description on it, and sends it
 * to the chosen platform. shareListener controls one progress dialog: it shows the dialog when
 * sharing starts, and on success, error or cancel it closes the dialog and shows a toast.
 */
package com.rentefen.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.rentefen.app.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

public class ShareUtils {
    public Activity mActivity;
    private ProgressDialog dialog;

    public ShareUtils(Activity activity) {
        mActivity = activity;
        dialog = new ProgressDialog(mActivity);
    }

    public void ShareWeixinCircle() {

    }

    /**
     * The image is always the bundled ic_image_loading drawable, and title and content become its
     * title and description.
     */
    public void ShareWeixin(SHARE_MEDIA share_media, String title, String content, String path) {
        UMImage umImage = new UMImage(mActivity, R.drawable.ic_image_loading);//资源文件
        umImage.setTitle(title);
        umImage.setDescription(content);
        new ShareAction(mActivity).withMedia(umImage).setPlatform(share_media).setCallback(shareListener).share();
    }

    public void ShareQQ() {

    }

    public void ShareQZone() {

    }


    /**
     * The field is assigned before the constructor body runs, but it reads dialog and mActivity
     * only inside callbacks that run after construction.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "成功了", Toast.LENGTH_LONG).show();
            SocializeUtils.safeCloseDialog(dialog);
            L.i("tag", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Every end callback closes the dialog, so a failed or cancelled share also clears it.
            SocializeUtils.safeCloseDialog(dialog);
            // If the throwable has no message, the toast shows the text null after the prefix.
            Toast.makeText(mActivity, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            L.i("tag", "onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mActivity, "取消了", Toast.LENGTH_LONG).show();
            L.i("tag", "onCancel");
        }
    };
}
