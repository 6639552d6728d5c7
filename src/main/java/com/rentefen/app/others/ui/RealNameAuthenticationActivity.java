/*
 * Collects a name and an ID number, checks them, and asks the presenter to submit them. The
 * presenter reads the request body, timestamp and cipher back through getJson, timeStamp and
 * getcipher. Because onViewClicked sets mName and mNameId before calling loadData, those getters
 * read the values that were just checked. On a 200 result the activity fetches fresh user data,
 * caches it in shared preferences, posts the user bean on EventBus and closes itself.
 */
package com.rentefen.app.others.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.bean.RealNameAuthenticationBean;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.contract.RealNameAuthenticationContract;
import com.rentefen.app.others.presenter.RealNameAuthenticationPresenter;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RealNameAuthenticationActivity extends XBaseActivity<RealNameAuthenticationPresenter> implements RealNameAuthenticationContract.View {
    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.et_real_name_name)
    EditText mEtRealNameName;
    @Bind(R.id.et_real_name_id)
    EditText mEtRealNameId;
    @Bind(R.id.bt_real_name_sure)
    Button mBtRealNameSure;
    private String mName, mNameId;
    /**
     * Kept as a field and reused. getJson overwrites the same three keys each time, so the order
     * stays userId, idNo, name, and repeated calls build the same JSON.
     */
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    private String mTime;//当前时间戳

    @Override
    protected int getContentId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initViews() {
        mToolbarTitleTv.setText("实名认证");
        // Captured once when the views are set up, so every submit from this screen reuses this
        // timestamp.
        mTime = getTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * The checks run in order and stop at the first problem. Input made only of spaces trims to ""
     * and counts as empty, so a name of "  " brings up the name prompt even when the ID is also
     * wrong. Only when CommonUtils.verForm accepts the ID does the progress dialog open and
     * loadData start.
     */
    @OnClick(R.id.bt_real_name_sure)
    public void onViewClicked() {
        mName = mEtRealNameName.getText().toString().trim();
        mNameId = mEtRealNameId.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(mNameId)) {
            showToast("请输入身份证号");
        } else if (CommonUtils.verForm(mNameId)) {
            startProgressDialog();
            presenter.loadData();
        } else {
            showToast("请输入正确的身份证号");
        }
    }


    //获取请求的参数json
    @Override
    public String getJson() {
        String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        map.put("userId", mUserId);
        map.put("idNo", mNameId);
        map.put("name", mName);
        return GsonUtil.mapToJson(map);
    }

    //获取请求的时间戳
    @Override
    public String timeStamp() {
        return mTime;
    }

    //获取请求的字符串
    @Override
    public String getcipher() {
        // The timestamp is concatenated into a string, so the cipher uses exactly the value that
        // timeStamp returns.
        return EncryptionUtils.getEncryption("UR", getJson(), "" + timeStamp());
    }

    //请求成功的回调
    @Override
    public void successFul(RealNameAuthenticationBean realNameAuthenticationBean) {
        // The dialog closes whatever the error code is, because either branch ends the wait.
        stopProgressDialog();
        L.i("tag", "realNameAuthenticationBean = " + realNameAuthenticationBean.getMsg());
        if (realNameAuthenticationBean.getErrorCode()==200){
            showToast("认证成功");
            Map<String, Object> mapFous = new LinkedHashMap<>();
            final String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
            // This refresh uses its own network time, not mTime, for both the cipher and the
            // request.
            final String time = CommonUtils.getNetTime();
            mapFous.put("id", mUserId);
            String mapToJson1 = GsonUtil.mapToJson(mapFous);
            String encryption = EncryptionUtils.getEncryption("UR", mapToJson1, "" + time);
            CommonNetUtils.otherInfo("UR", "http://203.0.113.10/user/userInfo", mapToJson1, encryption, time, new SuccessfulAndFaildCallBack<String>() {
                @Override
                public void successful(String data) {
                    // The reply is unwrapped twice: the outer BaseBean carries the error code, and
                    // its param holds the user JSON. Any code other than 200 leaves the cache as
                    // it was.
                    BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                    if (baseBean.getErrorCode() == 200) {
                        UserBean userBean = GsonUtil.GsonToBean(baseBean.getParam(), UserBean.class);
                        putSp(userBean);
                    }
                }

                // A failed refresh does nothing, so the screen stays open and the cached user data
                // keeps its earlier values.
                @Override
                public void fail(Exception e) {

                }
            });
        }else {
            showToast(""+realNameAuthenticationBean.getMsg());
        }
    }

    //请求失败的回调
    @Override
    public void fail(Exception e) {
        stopProgressDialog();
        showToast("网络异常");
    }

    /**
     * Writes each user field into the USERDATA preferences as text, turning numbers into strings
     * by concatenation. It then calls setFinifh(true), posts the bean on the default EventBus and
     * closes the screen, so anything reacting to the post reads the new values.
     */
    private void putSp(UserBean bean) {
        L.i("tag","VipFlag = "+bean.getUserInfo().getVipFlag());
        SPutils.putTotalData(this, "USERDATA", "fansNum", bean.getUserInfo().getFansNum() + "");
        SPutils.putTotalData(this, "USERDATA", "admireNum", bean.getUserInfo().getAdmireNum() + "");
        SPutils.putTotalData(this, "USERDATA", "level", bean.getUserInfo().getLevel());
        SPutils.putTotalData(this, "USERDATA", "enableBookNum", bean.getUserInfo().getEnableBookNum() + "");
        SPutils.putTotalData(this, "USERDATA", "balance", bean.getUserInfo().getBalance() + "");
        SPutils.putTotalData(this, "USERDATA", "deleteFlag", bean.getUserInfo().getDeleteFlag() + "");
        SPutils.putTotalData(this, "USERDATA", "nickName", bean.getUserInfo().getNickName() + "");
        SPutils.putTotalData(this, "USERDATA", "sex", bean.getUserInfo().getSex() + "");
        SPutils.putTotalData(this, "USERDATA", "phoneNumber", bean.getUserInfo().getPhoneNumber() + "");
        SPutils.putTotalData(this, "USERDATA", "vipFlag", bean.getUserInfo().getVipFlag() + "");
        SPutils.putTotalData(this, "USERDATA", "userHeadImg", bean.getUserInfo().getUserHeadImg() + "");
        SPutils.putTotalData(this, "USERDATA", "growthValue", bean.getUserInfo().getGrowthValue() + "");
        bean.setFinifh(true);
        EventBus.getDefault().post(bean);
        finish();
    }
}
