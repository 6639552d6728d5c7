/*
 * Shows and edits the current user's profile. Every onResume requests user info with the id cached
 * under "USERDATA". backSuccessHttp routes each reply by its request address: it fills the views,
 * reloads after a head image upload, or shows a confirmed sex. Tapping the head row opens an image
 * picker whose result is resized and uploaded; the nick row opens ModifyNickActivity, and the
 * onResume reload shows the new nick on return. The sex row opens a bottom PickView popup that
 * sends a numeric code. Popups share the `window` field and dim the screen until dismissed, and
 * logout clears the cached data and moves to LoginActivity.
 */
package com.rentefen.app.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.PickView;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.PicCameraLocalUtil;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineInfoAvtivity extends XBaseActivity {

    /**
     * Request code handed to the picker in gotoPhoto; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_CODE = 1001;
    @Bind(R.id.my_info_headimg)
    ImageView mImgHead;
    @Bind(R.id.my_info_nick_layout)
    LinearLayout mBtnNick;
    @Bind(R.id.my_info_nick)
    TextView mTvNick;
    @Bind(R.id.my_info_sex_layout)
    LinearLayout mBtnSex;
    @Bind(R.id.my_info_sex)
    TextView mTvSex;
    @Bind(R.id.my_info_head_layout)
    LinearLayout mBtnHead;
    @Bind(R.id.my_info_invite_code)
    TextView mTvInvite;
    @Bind(R.id.my_info_bindphone)
    TextView mTvBindphone;
    @Bind(R.id.my_info_isAuth)
    TextView mTvIsAuth;
    @Bind(R.id.my_info_layout)
    RelativeLayout allLayout;
    @Bind(R.id.my_info_logout)
    Button btnLogout;

    /**
     * Last parsed user info. getInfo sets it, and the logout handler posts it on EventBus.
     */
    UserBean infoBean;
    /**
     * Resized paths from the latest picker result. It is cleared at the start of each result, so
     * only the newest choice is uploaded.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Code sent by updateSex: 1 for "男", 2 for "女", 0 otherwise. These are the same codes getInfo
     * reads back from the server.
     */
    int sex;
    /**
     * Picker text chosen last. It only changes in onSelect, which also hears the row the picker
     * shows when its listener is set, so confirming without scrolling sends the shown row.
     */
    String currSex = "保密";
    private Button btn_photo_option, btn_local_option, btn_cancle_option;
    private LinearLayout pop_layout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    /**
     * Popup shown last. Each show method replaces it, and the dismiss handlers read this field
     * when clicked, so they close the most recently created popup.
     */
    PopupWindow window;
    PickView pickView;
    @Override
    protected int getContentId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.my_info_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Requests user info for the cached id, or an empty string if none is stored. The reply
     * returns through backSuccessHttp, which stops the progress dialog started here.
     */
    private void initData() {
        startProgressDialog();
        httpDao.getUserInfo(this, SPutils.getTotalData(this,"USERDATA", "id",""), this);
    }

    /**
     * A head upload counts as successful only with error code 200, and then user info is reloaded
     * so the new image appears. A sex update counts only when it answers "SUCCESS", and then
     * currSex is written to the sex label. stopProgressDialog runs after every branch, including
     * addresses that match no case.
     */
    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "mineinfo====Detail=====" + data);
        switch (method) {
        case "http://203.0.113.10/user/userInfo":
            getInfo(data);
            break;
        case "http://203.0.113.10/upHeadImgForApp":
            BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
            if (200 == baseBean.getErrorCode()){
                initData();
            }else {
                ToastUtil.makeShortText(this, "上传失败");
            }
            break;

        case "http://203.0.113.10/user/update":
            SuccessBean successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
            if ("SUCCESS".equals(successBean.getCode())){
                mTvSex.setText(currSex);
            }else {
                showToast("修改失败");
            }
            break;
        }
        stopProgressDialog();
    }


    /**
     * An empty head address shows the bundled img_head drawable instead of loading through Glide.
     * Sex 1 shows "男" and caches "1", sex 2 shows "女" and caches "2", and any other value shows
     * "保密" and caches "0". A null phone number shows "未绑定"; vipFlag 1 shows "已认证" and anything
     * else "未认证".
     */
    private void getInfo(String data) {
        infoBean = GsonUtil.GsonToBean(data, UserBean.class);
        if (!"".equals(infoBean.getUserInfo().getUserHeadImg())) {
            Glide.with(this).load(infoBean.getUserInfo().getUserHeadImg()).into(mImgHead);
            SPutils.putTotalData(this,
                    "USERDATA", "userHeadImg", infoBean.getUserInfo().getUserHeadImg());
        } else {
            mImgHead.setImageResource(R.drawable.img_head);
        }
        mTvNick.setText(infoBean.getUserInfo().getNickName());
        if (1 == infoBean.getUserInfo().getSex()) {
            mTvSex.setText("男");
            SPutils.putTotalData(this, "USERDATA", "sex", "1");
        } else if (2 == infoBean.getUserInfo().getSex()) {
            mTvSex.setText("女");
            SPutils.putTotalData(this, "USERDATA", "sex", "2");
        } else {
            SPutils.putTotalData(this, "USERDATA", "sex", "0");
            mTvSex.setText("保密");
        }
        mTvInvite.setText(infoBean.getUserInfo().getInviteCode());
        if (null != infoBean.getUserInfo().getPhoneNumber()) {
            String sPhone = infoBean.getUserInfo().getPhoneNumber();
            // Keeps the first 3 and last 4 characters around "****", e.g. "12345678901" becomes
            // "123****8901". Needs at least 4 characters, or substring throws.
            mTvBindphone.setText(sPhone.substring(0, 3) + "****" + sPhone
                    .substring(sPhone.length() - 4, sPhone.length()));
        } else {
            mTvBindphone.setText("未绑定");
        }
        if (1 == infoBean.getUserInfo().getVipFlag()) {
            mTvIsAuth.setText("已认证");
        } else {
            mTvIsAuth.setText("未认证");
        }
    }

    /**
     * The nick row only opens ModifyNickActivity. This screen refreshes the nick itself because
     * onResume calls initData again on return.
     */
    @Override
    protected void onListener() {
        mBtnHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPhoto();
            }
        });
        mBtnNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ModifyNickActivity.class);
            }
        });
        mBtnSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout order: the cached user data is cleared first, so later reads of
                // "USERDATA" no longer find the old id. Then result 12 is set, the last info bean
                // goes to EventBus subscribers, LoginActivity opens and this screen finishes.
                SPutils.cleanTotalData(MineInfoAvtivity.this, "USERDATA");
                Intent intent = new Intent();
                MineInfoAvtivity.this.setResult(12, intent);
                EventBus.getDefault().post(infoBean);
                openActivity(LoginActivity.class);
                finish();
            }
        });

    }

    /**
     * multiSelect is on, but maxNum(1) caps the choice at one image. The camera is offered and
     * cropping is off. The chosen path returns in onActivityResult under REQUEST_CODE.
     */
    private void gotoPhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否多选
                .multiSelect(true)
                // 按钮背景色
                .btnBgColor(getResources().getColor(R.color.gray_btn))
                // 按钮文字颜色
                .btnTextColor(Color.WHITE)
                .statusBarColor(getResources().getColor(R.color.black))
                .backResId(R.drawable.arrow_title)
                .title("拍照或选择图片").titleColor(Color.WHITE)
                .titleBgColor(getResources().getColor(R.color.black))
                .cropSize(1, 1, 200, 200).needCrop(false)
                .needCamera(true)
                .maxNum(1)
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    /**
     * Each path in the "result" extra is resized by PicCameraLocalUtil.revitionImageSize. A path
     * whose resize throws IOException is skipped, and only the first resized path is uploaded. If
     * every resize fails, nothing is sent and no progress dialog opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null) {
                selectedPhotos.clear();
                for (String photo : pathList) {
                    try {
                        String revitionPhoto = PicCameraLocalUtil.revitionImageSize(photo, this);
                        selectedPhotos.add(revitionPhoto);
                    } catch (IOException e) {
                    }
                }
                if (!selectedPhotos.isEmpty()) {
                    upLoadPic(selectedPhotos.get(0));
                }
            }
        }
    }

    /**
     * The picker calls displayImage to draw each local path, and this loader draws it through
     * Glide. It is a field initializer, so it already exists when gotoPhoto builds the config.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * Sends one local image path with the cached user id. backSuccessHttp handles the reply: it
     * reloads user info on success or shows "上传失败".
     */
    private void upLoadPic(String imgs) {
        startProgressDialog();
        httpDao.upHeadImgForApp(this, imgs, SPutils.getTotalData(this, "USERDATA", "id",""), this);
    }


    /**
     * Bottom popup built from popup_item that dims the screen to half alpha until dismissed.
     * Tapping its root layout or the photo button closes it.
     */
    private void showIconDialog() {
        //PopupWindow初始化，使用自定义布局作为其内容
        View iconview = LayoutInflater.from(this).inflate(R.layout.popup_item, null);

        //设置PopupWindow的属性
        window = new PopupWindow(iconview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup dismiss it. That dismissal also runs popupDismissListener.
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        //为PopupWindow的点击外部添加点击事件，点击PopupWindow弹窗之外的地方取消弹窗
        ColorDrawable dw = new ColorDrawable(-0x1);
        window.setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        window.setOnDismissListener(new popupDismissListener());

        //设置PopupWindow的动画
        window.setAnimationStyle(R.style.AnimationBottomFade);
        //在指定view的位置弹出弹窗
        window.showAtLocation(allLayout, Gravity.BOTTOM, 0, 0);

        //将弹窗的功能按钮添加点击响应事件
        btn_photo_option = (Button) iconview.findViewById(R.id.btn_photo_option);
        btn_local_option = (Button) iconview.findViewById(R.id.btn_local_option);
        btn_cancle_option = (Button) iconview.findViewById(R.id.btn_cancle_option);
        pop_layout = (LinearLayout) iconview.findViewById(R.id.pop_layout);
        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btn_photo_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btn_photo_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btn_photo_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Restores full window alpha whenever a popup closes, undoing the 0.5 dim applied when it
     * opened. Both popups register it, so every way of dismissing them ends with the screen
     * undimmed.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Cancel or a tap on the root layout only dismisses the popup. Sure dismisses it and then
     * sends the code mapped from currSex through updateSex.
     */
    private void showSexDialog() {
        //PopupWindow初始化，使用自定义布局作为其内容
        View view = View.inflate(this, R.layout.dialog_sex_picker, null);

        //设置PopupWindow的属性
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);

        window.setFocusable(true);
        window.setOutsideTouchable(true);

        //为PopupWindow的点击外部添加点击事件，点击PopupWindow弹窗之外的地方取消弹窗
        ColorDrawable dw = new ColorDrawable(-0x1);
        window.setBackgroundDrawable(dw);
        // The screen is dimmed before the popup is shown, and popupDismissListener reverses it on
        // any dismissal.
        backgroundAlpha(0.5f);
        window.setOnDismissListener(new popupDismissListener());

        //设置PopupWindow的动画
        window.setAnimationStyle(R.style.AnimationBottomFade);
        //在指定view的位置弹出弹窗
        window.showAtLocation(allLayout, Gravity.BOTTOM, 0, 0);

        LinearLayout dialogRootview = (LinearLayout) view.findViewById(R.id.dialog_rootview);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_sexdialog_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sexdialog_sure);
        // The order passed to setData fixes the picker rows. The confirm handler maps by text, not
        // by position, so reordering this list does not change the codes sent.
        pickView = (PickView) view.findViewById(R.id.sexdialog_pv);
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add("女");
        sexList.add("男");
        sexList.add("保密");
        pickView.setData(sexList);

        dialogRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        pickView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currSex = text;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Maps the picked text back to a server code. For example, the picker on "女" gives
                // sex 2 and calls updateSex(2); "保密" or any other text gives 0. The label changes
                // only later, when the update reply reports "SUCCESS".
                if (currSex.equals("男")){
                    sex =1 ;
                }else if (currSex.equals("女")) {
                    sex = 2;
                } else {
                    sex =0 ;
                }
                updateSex(sex);
            }
        });

    }

    /**
     * Sends the code with the cached user id and starts no progress dialog. backSuccessHttp still
     * calls stopProgressDialog when the reply arrives.
     */
    private void updateSex(int sex) {
        httpDao.getUserUpdateSex(this, SPutils.getTotalData(this, "USERDATA", "id",""), sex, this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets alpha on the whole activity window. The change to lp takes effect only once
        // setAttributes applies it, for example 0.5f while a popup is open and 1f after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
