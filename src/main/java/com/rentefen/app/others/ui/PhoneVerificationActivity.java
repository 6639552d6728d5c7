/*
 * Screen where a user confirms a phone number with a verification code, then registers and caches
 * the returned profile. initViews shows the name and avatar cached under "USERDATA", sets up a
 * 60-second countdown on the get-code text and wires the input decorations. Clicks arrive in
 * onViewClicked. The get-code path sends the phone and country code, and the login path sends the
 * phone, code, cached location, cached id and country code. Replies come back through
 * backSuccessHttp, which chains a successful register into a profile request, and putSp stores
 * that profile and leaves the screen.
 */
package com.rentefen.app.others.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.others.bean.LoginBean;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.CountDownTimerUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.PopuWindowUtils;
import com.rentefen.app.utils.SPutils;
import com.umeng.socialize.UMShareAPI;

public class PhoneVerificationActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.ver_country_code)
    TextView mTvCode;
    @Bind(R.id.top)
    LinearLayout mTop;
    @Bind(R.id.ver_tv_country)
    TextView mTvCountry;
    @Bind(R.id.tv_phone_verification_name)
    TextView mtvPhoneVerficationName;
    @Bind(R.id.view_ver_country)
    View mViewCountry;
    @Bind(R.id.view_phone)
    View mViewPhone;
    @Bind(R.id.view_yanzhengma)
    View mViewYanzhengma;
    @Bind(R.id.iv_phone_cancel)
    ImageView mIvPhoneCancel;
    @Bind(R.id.iv_code_cancel)
    ImageView mIvCodeCancel;
    @Bind(R.id.login_et_code)
    EditText mEtCode;
    @Bind(R.id.login_et_phone)
    EditText mEtPhone;
    @Bind(R.id.login_btn)
    Button btn;
    private boolean isFrist = true;
    private String mCurrentLat;
    private String mCurrentLon;
    private String mId;
    //国家区号
    private String mCode = "86";
    LoginBean loginBean;
    /**
     * Request code that links the startActivityForResult call for the country list to the check in
     * onActivityResult.
     */
    private static final int PHONE_REQUESTCODE = 12;
    @Bind(R.id.login_et_getcode)
    TextView mTvGetcode;
    @Bind(R.id.civ_phone_verification_logo)
    CircleImageView mCirPhoneVerficationLogo;
    private String mIconurl;
    private CountDownTimerUtils mCountDownTimerUtils;
    private ArrayAdapter<String> adapter;
    UserBean userBean;
    private String mName;
    /**
     * Copied from the launching intent's isgoRealNameAuthenticationActivity extra, and 0 when that
     * extra is absent. putSp goes to the real-name screen only when this equals 100.
     */
    private int mIsgoRealNameAuthenticationActivity;


    @Override
    protected int getContentId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initViews() {
        tv_title.setText(getString(R.string.login_title));
        // The name and avatar come from values already cached under "USERDATA". Each is shown only
        // when non-empty, so otherwise the layout's defaults stay. putSp later writes these same
        // two values back unchanged.
        mName = SPutils.getTotalData(PhoneVerificationActivity.this, "USERDATA", "nickName", "");
        SPutils.getTotalData(PhoneVerificationActivity.this, "USERDATA", "sex", "");
        mIconurl = SPutils.getTotalData(PhoneVerificationActivity.this, "USERDATA", "userHeadImg", "");

        if (!TextUtils.isEmpty(mName)) {
            mtvPhoneVerficationName.setText(mName);
        }

        if (!TextUtils.isEmpty(mIconurl)) {
            ImageLoaderUtils.displayPlaceholder(PhoneVerificationActivity.this, mCirPhoneVerficationLogo,mIconurl);
        }
        mIsgoRealNameAuthenticationActivity = getIntent().getIntExtra("isgoRealNameAuthenticationActivity", 0);

        //设置60秒后改变发送验证码的button状态
        mCountDownTimerUtils = new CountDownTimerUtils(mTvGetcode, 60000, 1000);
        // Shows the clear icon only while the phone field holds text. INVISIBLE rather than GONE
        // keeps the icon's space, so the field does not shift when the icon toggles.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    mIvPhoneCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvPhoneCancel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The line under each field turns red while that field has focus and goes back to
        // gray_light when focus leaves.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mViewPhone.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    mViewPhone.setBackgroundColor(getResources().getColor(R.color.gray_light));
                }
            }
        });
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mViewYanzhengma.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    mViewYanzhengma.setBackgroundColor(getResources().getColor(R.color.gray_light));
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    mIvCodeCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvCodeCancel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a length of exactly 6 sets the red button background, for example when the
                // sixth character is typed. Shorter or longer text leaves the background as it was
                // in this callback.
                if (editable.length() == 6) {
                    btn.setBackgroundResource(R.color.red);
                }
            }
        });
    }


    /**
     * Opens a progress dialog before the profile request, and backSuccessHttp closes it once the
     * userInfo reply is handled. The activity passes itself as the callback that receives the
     * reply.
     */
    private void toGetUserInfo(String id) {
        startProgressDialog();
        httpDao.getUserInfo(PhoneVerificationActivity.this, id, PhoneVerificationActivity.this);
    }

    /**
     * Requests are told apart by the URL id passed back. stopProgressDialog runs after every
     * reply, including ids that match no case, except a successful register, whose dialog stays
     * open for the profile request.
     */
    @Override
    public void backSuccessHttp(String result, String url_id) {
        switch (url_id) {
            case "http://203.0.113.10/user/register":
                loginBean = GsonUtil.GsonToBean(result, LoginBean.class);
                // On SUCCESS the profile request goes out with the new id, which is also cached as
                // "id" for the login path to read back as mId. Returning here skips the
                // stopProgressDialog below, so the register dialog stays open. Any other code
                // falls through to break and closes the dialog.
                if (loginBean.getCode().equals("SUCCESS")) {
                    String id = loginBean.getUser().getId();
                    toGetUserInfo(id);
                    SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "id", id);
                    return;
                }
                break;
            case "http://203.0.113.10/user/userInfo":
                L.e("data", "USER_USERINFO====USER_USERINFO=====" + result);
                userBean = GsonUtil.GsonToBean(result, UserBean.class);
                // Without userInfo nothing is cached and the screen stays open, but the dialog is
                // still closed below.
                if (userBean.getUserInfo() != null) {
                    putSp(userBean);
                }
                break;
        }
        stopProgressDialog();
    }

    /**
     * Writes the profile into "USERDATA" as strings, appending "" to convert each value; for
     * example, a fansNum of 12 is stored as "12". It then opens the next screen and finishes.
     * Because finish is called here, stopProgressDialog in backSuccessHttp runs after this
     * activity has already been asked to finish.
     */
    private void putSp(UserBean userBean) {
        if (String.valueOf(userBean.getUserInfo().getFansNum()) != null) {
            SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "fansNum", userBean.getUserInfo().getFansNum() + "");
        }
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "admireNum", userBean.getUserInfo().getAdmireNum() + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "level", userBean.getUserInfo().getLevel());
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "enableBookNum", userBean.getUserInfo().getEnableBookNum() + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "balance", userBean.getUserInfo().getBalance() + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "deleteFlag", userBean.getUserInfo().getDeleteFlag() + "");
        // nickName and userHeadImg come from mName and mIconurl, read in initViews, not from the
        // reply. With + "", a null value would be stored as the text "null".
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "nickName", mName + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "sex", userBean.getUserInfo().getSex() + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "phoneNumber", userBean.getUserInfo().getPhoneNumber() + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "vipFlag", userBean.getUserInfo().getVipFlag() + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "userHeadImg", mIconurl + "");
        SPutils.putTotalData(PhoneVerificationActivity.this, "USERDATA", "growthValue", userBean.getUserInfo().getGrowthValue() + "");
        // A value of 100 selects the real-name screen. Every other value, including the default 0,
        // goes to MainActivity.
        if (mIsgoRealNameAuthenticationActivity == 100) {
            openActivity(RealNameAuthenticationActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        finish();
    }

    @OnClick({R.id.layout_ver_to_country, R.id.iv_phone_cancel, R.id.iv_code_cancel, R.id.login_et_getcode, R.id.login_btn, R.id.login_tv_deal, R.id.login_et_code, R.id.login_et_phone})
    public void onViewClicked(View view) {
        // One handler for every bound click, told apart by view id. The two text-field ids reach
        // it but match no case.
        switch (view.getId()) {
            case R.id.layout_ver_to_country:
                Intent intent = new Intent(PhoneVerificationActivity.this, CountryChoiceActivity.class);
                startActivityForResult(intent, PHONE_REQUESTCODE);
                break;
            case R.id.iv_phone_cancel:
                mEtPhone.setText("");
                break;
            case R.id.iv_code_cancel:
                mEtCode.setText("");
                break;
            // Both checks must pass before the countdown starts and the code request goes out with
            // the current country code. An empty or malformed number starts neither the countdown
            // nor a request.
            case R.id.login_et_getcode:
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写手机号");
                    return;
                }
                if (!CommonUtils.isphone(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }
                mCountDownTimerUtils.start();
                httpDao.getCode(PhoneVerificationActivity.this, phone, mCode, PhoneVerificationActivity.this);
                break;
            case R.id.login_btn:
                // Location and the cached id are reread on every tap and default to empty strings
                // when not stored, so the register request carries "" for any missing value.
                mCurrentLat = SPutils.getTotalData(PhoneVerificationActivity.this, "USERDATA", "mCurrentLat", "");
                mCurrentLon = SPutils.getTotalData(PhoneVerificationActivity.this, "USERDATA", "mCurrentLon", "");
                mId = SPutils.getTotalData(PhoneVerificationActivity.this, "USERDATA", "id", "");
                String phone1 = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();

                if (TextUtils.isEmpty(phone1)) {
                    showToast("请填写手机号");
                    return;
                }
                // This path validates with isPhoneNumber, while the get-code path uses isphone.
                if (!CommonUtils.isPhoneNumber(phone1)) {
                    showToast("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // The dialog opened here is closed in backSuccessHttp, except after a successful
                // register, where it stays up for the profile request.
                startProgressDialog();
                httpDao.getRegist(PhoneVerificationActivity.this, phone1, code, mCurrentLat, mCurrentLon, mId, mCode, PhoneVerificationActivity.this);
                break;
            case R.id.login_tv_deal:
                // Shows the agreement layout centered, with popcclick handling clicks inside it.
                new PopuWindowUtils(PhoneVerificationActivity.this, popcclick, R.layout.item_phone_verification_deal, PopuWindowUtils.CENTER);
                break;
        }
    }

    /**
     * Click handler for the agreement popup. Only the id tv_phone_verification_deal_x is matched,
     * and that case only logs.
     */
    View.OnClickListener popcclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_phone_verification_deal_x:
                    L.i("tag", " popcclick  mtvPhoneVerificationDealX");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate, and the bound fields are null until it has
        // run.
        ButterKnife.bind(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI before the country check, whatever its request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so results from other requests leave the country untouched. For
        // example, a pick that returns code "44" stores "44" in mCode for later requests and shows
        // "+44".
        if ((resultCode == CountryChoiceActivity.RESULT_COUNTRY) && (requestCode == PHONE_REQUESTCODE)) {
            mCode = data.getStringExtra("code");
            L.i("tag", "phone code  =  " + mCode);
            mTvCountry.setText(data.getStringExtra("country"));
            mTvCode.setText("+" + data.getStringExtra("code"));
        }
    }
}
