/*
 * Drives the app's account screens under Robolectric against the test server held in `server`,
 * whose store (users, smsCodes, payOrders) the tests seed and then read back. Most tests seed a
 * signed-in user with signedInUser, build one activity, type and click, and wait with idleUntil
 * for the asynchronous HTTP answer. They then check the server record, the values the app saved
 * (stored) and the activity started next. EventBus registration and server.overrides are shared
 * across tests, so the tests that change them undo the change in a finally block.
 */
package com.rentefen.app.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.hotbooks.ui.HotBooksActivity;
import com.rentefen.app.http.HttpDapImpl;
import com.rentefen.app.others.bean.CountryCodeBean.CodeListBean;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.ui.CountryChoiceActivity;
import com.rentefen.app.others.ui.DepositActivity;
import com.rentefen.app.others.ui.ImmeBorrowActivity;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.PhoneVerificationActivity;
import com.rentefen.app.others.ui.RealNameAuthenticationActivity;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.wxapi.WXEntryActivity;
import com.rentefen.server.StandInServer;
import com.rentefen.server.Store;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: WeChat sign-in, phone binding, country choice, real-name verification, deposit, borrow now. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    /** A signed-in user as WeChat sign-in leaves one: no phone, not verified, 0 coins. */
    private static JsonObject signedInUser(String nickName) {
        // Builds the user record under a fresh store id, registers it in store.users, signs in as
        // that id, and saves the nickname to USER_DATA so screens that show it, such as the phone
        // page title, can read it. Tests later read fields such as phoneNumber from the returned
        // object, so they rely on the server updating this same record.
        JsonObject user = new JsonObject();
        String id = server.store.newId();
        user.addProperty("id", id);
        user.addProperty("nickName", nickName);
        user.addProperty("vipFlag", 0);
        user.addProperty("balance", 0);
        server.store.users.put(id, user);
        signIn(id);
        SPutils.putTotalData(context(), SPutils.USER_DATA, "nickName", nickName);
        return user;
    }

    /** The next started activity of that class, skipping others (e.g. the stand-ins' entry pages). */
    private static Intent started(Class<?> type) {
        // Takes started intents one by one and throws away each one that does not match, so a
        // skipped or returned intent cannot be found again; for example, with WXEntryActivity then
        // MainActivity queued, asking for MainActivity drops the first. Returns null once the
        // queue is empty.
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is visible, so waiting on toast() for a given text means waiting until
     * that message is the newest one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void weChatSignIn() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The WeChat button starts WXEntryActivity; building that activity from its intent lets it
        // run and hand the code back to the login screen.
        click(login.findViewById(R.id.login_btn_weixin));
        // The WeChat stand-in answers through the app's own entry page, which posts the code.
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
        // The login screen finishes only after the server has answered, so the checks below run
        // after sign-in has completed.
        idleUntil(login::isFinishing);
        // The server record is found through the id the app saved locally, which also ties the
        // saved id to the record the server created.
        JsonObject user = server.store.user(stored("id"));
        assertTrue(Store.text(user, "wxCode").startsWith("wxcode-"));
        assertEquals(Store.text(user, "nickName"), stored("nickName"));
        assertEquals("0", stored("vipFlag"));
        assertEquals(0, Store.number(user, "balance"), 0);
        assertNotNull(started(MainActivity.class));
        controller.destroy(); // leaves EventBus, as the finished screen does on a device
    }

    @Test
    public void phoneBinding() {
        JsonObject user = signedInUser("阿青");
        // With this extra set, the phone page moves on to real-name verification after binding,
        // which the last assertion checks.
        PhoneVerificationActivity phone = Robolectric.buildActivity(PhoneVerificationActivity.class,
                new Intent(context(), PhoneVerificationActivity.class).putExtra("isgoRealNameAuthenticationActivity", 100))
                .setup().get();
        assertEquals("阿青", text(phone, R.id.tv_phone_verification_name));
        type(phone, R.id.login_et_phone, "13912345678");
        click(phone.findViewById(R.id.login_et_getcode));
        // The server keys issued codes as "<country code> <number>", with 86 before any country is
        // chosen.
        idleUntil(() -> server.store.smsCodes.containsKey("86 13912345678"));
        assertTrue(text(phone, R.id.login_et_getcode).endsWith("秒后重新获取"));
        type(phone, R.id.login_et_code, server.store.smsCodes.get("86 13912345678"));
        click(phone.findViewById(R.id.login_btn));
        idleUntil(phone::isFinishing);
        assertEquals("13912345678", Store.text(user, "phoneNumber"));
        assertEquals("13912345678", stored("phoneNumber"));
        assertNotNull(started(RealNameAuthenticationActivity.class));
    }

    @Test
    public void badNumberWrongCodeOrTakenNumberBindsNothing() {
        JsonObject user = signedInUser("阿紫");
        PhoneVerificationActivity phone = Robolectric.buildActivity(PhoneVerificationActivity.class).setup().get();
        // A ten-digit number is refused on the device with a toast and no request, so no idle wait
        // is needed.
        type(phone, R.id.login_et_phone, "1391234567");
        click(phone.findViewById(R.id.login_et_getcode));
        assertEquals("手机号格式不正确", toast());
        type(phone, R.id.login_et_phone, "13700001111");
        click(phone.findViewById(R.id.login_et_getcode));
        idleUntil(() -> server.store.smsCodes.containsKey("86 13700001111"));
        // Binding with an empty code field is refused locally.
        click(phone.findViewById(R.id.login_btn));
        assertEquals("请输入验证码", toast());
        String sent = server.store.smsCodes.get("86 13700001111");
        // Picks a code that cannot match the one sent: 000001 if the server sent 000000, otherwise
        // 000000.
        type(phone, R.id.login_et_code, sent.equals("000000") ? "000001" : "000000");
        click(phone.findViewById(R.id.login_btn));
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(phone.isFinishing());
        // A number bound to someone else is refused even with its right code.
        type(phone, R.id.login_et_phone, "13800000101");
        click(phone.findViewById(R.id.login_et_getcode));
        idleUntil(() -> server.store.smsCodes.containsKey("86 13800000101"));
        type(phone, R.id.login_et_code, server.store.smsCodes.get("86 13800000101"));
        click(phone.findViewById(R.id.login_btn));
        idleUntil(() -> "该手机号已绑定其他账号".equals(toast()));
        // After both refusals the record still has no phoneNumber.
        assertFalse(user.has("phoneNumber"));
    }

    @Test
    public void countryChoice() {
        signedInUser("阿蓝");
        PhoneVerificationActivity phone = Robolectric.buildActivity(PhoneVerificationActivity.class).setup().get();
        click(phone.findViewById(R.id.layout_ver_to_country));
        // The country row opens CountryChoiceActivity for a result; its intent is taken here so
        // that the choice screen can be built from it.
        Intent pick = shadowOf(phone).getNextStartedActivityForResult().intent;
        CountryChoiceActivity choice = Robolectric.buildActivity(CountryChoiceActivity.class, pick).setup().get();
        ListView list = choice.findViewById(R.id.country_choice_list);
        // The list is filled asynchronously, so the test waits until it has rows.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // Searches the adapter for the row for Hong Kong (中国香港); the test relies on that row being
        // in the list.
        int hk = 0;
        while (!"中国香港".equals(((CodeListBean) list.getAdapter().getItem(hk)).getCountry())) {
            hk++;
        }
        list.performItemClick(null, hk, hk);
        assertTrue(choice.isFinishing());
        assertEquals(2, shadowOf(choice).getResultCode());
        Intent result = shadowOf(choice).getResultIntent();
        assertEquals("852", result.getStringExtra("code"));
        // Robolectric does not pass the result between activities built separately, so it is
        // delivered here by hand with the same intent and result code 2.
        shadowOf(phone).receiveResult(pick, 2, result);
        assertEquals("中国香港", text(phone, R.id.ver_tv_country));
        assertEquals("+852", text(phone, R.id.ver_country_code));
        type(phone, R.id.login_et_phone, "13912340000");
        click(phone.findViewById(R.id.login_et_getcode));
        // The code is now keyed under 852, showing that the chosen country replaced the default
        // 86.
        idleUntil(() -> server.store.smsCodes.containsKey("852 13912340000"));
    }

    /** Collects the UserBeans posted on EventBus. */
    public static class Posted {
        /**
         * Events are appended in the order they arrive, so index 0 is the first UserBean posted
         * while this collector was registered.
         */
        final List<UserBean> beans = new ArrayList<>();

        @Subscribe
        public void on(UserBean bean) {
            beans.add(bean);
        }
    }

    @Test
    public void realNameVerification() {
        JsonObject user = signedInUser("阿白");
        Posted posted = new Posted();
        // Registered before the screen is built so that no post is missed, and unregistered in
        // finally so the default bus does not keep this collector for later tests.
        EventBus.getDefault().register(posted);
        try {
            RealNameAuthenticationActivity real = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
            type(real, R.id.et_real_name_name, "白素");
            // The two ID numbers differ only in their last digit, so the local refusal and the
            // later success depend on that digit alone.
            type(real, R.id.et_real_name_id, "110105199003071238");
            click(real.findViewById(R.id.bt_real_name_sure));
            assertEquals("请输入正确的身份证号", toast());
            assertFalse(user.has("idNo"));
            type(real, R.id.et_real_name_id, "110105199003071239");
            click(real.findViewById(R.id.bt_real_name_sure));
            idleUntil(real::isFinishing);
            assertEquals("白素", Store.text(user, "realName"));
            assertEquals("110105199003071239", Store.text(user, "idNo"));
            assertEquals(1, Store.number(user, "vipFlag"), 0);
            // Verification sets vipFlag to 1 both in the server record and in the locally saved
            // user data.
            assertEquals("1", stored("vipFlag"));
            assertTrue(posted.beans.get(0).isFinifh());
        } finally {
            EventBus.getDefault().unregister(posted);
        }
    }

    @Test
    public void deposit() {
        JsonObject user = signedInUser("阿金");
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // Each payment row marks its own image with deposite_yes when tapped; WeChat is chosen
        // last.
        click(deposit.findViewById(R.id.deposit_alipay_layout));
        assertEquals(R.drawable.deposite_yes,
                shadowOf(deposit.findViewById(R.id.deposit_alipay_img).getBackground()).getCreatedFromResId());
        click(deposit.findViewById(R.id.deposit_weixin_layout));
        assertEquals(R.drawable.deposite_yes,
                shadowOf(deposit.findViewById(R.id.deposit_weixin_img).getBackground()).getCreatedFromResId());
        click(deposit.findViewById(R.id.deposit_btn));
        idleUntil(deposit::isFinishing);
        assertNotNull(started(ImmeBorrowActivity.class));
        // Store.where filters pay orders by userId, and get(0) takes the first match, so the test
        // expects one order to exist.
        JsonObject order = Store.where(server.store.payOrders.values(), "userId", Store.text(user, "id")).get(0);
        assertEquals("1", Store.text(order, "payType"));
        // No payment completes, so the order stays NOTPAY while vipFlag and balance stay at 0.
        assertEquals("NOTPAY", Store.text(order, "state"));
        assertEquals(0, Store.number(user, "vipFlag"), 0);
        assertEquals(0, Store.number(user, "balance"), 0);
        assertEquals("0", stored("vipFlag"));
    }

    @Test
    public void borrowNow() {
        // No user is seeded, because this screen only needs its title and button.
        ImmeBorrowActivity borrow = Robolectric.buildActivity(ImmeBorrowActivity.class).setup().get();
        assertEquals(borrow.getString(R.string.imme_borrow_title), text(borrow, R.id.toolbar_title_tv));
        click(borrow.findViewById(R.id.imme_borrow_btn));
        // Reads nextStarted directly, so HotBooksActivity must be the very first activity started.
        assertEquals(HotBooksActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(borrow.isFinishing());
    }

    @Test
    public void realNameVerificationThatFailsClosesTheSpinner() {
        JsonObject user = signedInUser("阿黑");
        // Every call to this path now answers with status 500; the override is removed in finally
        // so later tests get normal replies.
        server.overrides.put("/user/authentication", StandInServer.Reply.status(500));
        try {
            RealNameAuthenticationActivity real = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
            type(real, R.id.et_real_name_name, "黑子");
            type(real, R.id.et_real_name_id, "110105199003071239");
            click(real.findViewById(R.id.bt_real_name_sure));
            idleUntil(() -> "网络异常".equals(toast()));
            // After the failure the progress dialog is closed, the screen stays open and no ID is
            // saved.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(real.isFinishing());
            assertFalse(user.has("idNo"));
        } finally {
            server.overrides.remove("/user/authentication");
        }
    }

    @Test
    public void headImageUpdateSetsTheUsersHeadImage() {
        JsonObject user = signedInUser("阿灰");
        String url = server.store.imageUrl("seed-u101.png");
        // A one-element array lets the callback lambda store the answer, since a local variable it
        // captures cannot be reassigned.
        final String[] answer = new String[1];
        // Calls the HTTP layer directly, with no screen involved, to update the head image with a
        // URL from the store's seeded image.
        new HttpDapImpl(context()).getUserUpdateHead(context(), Store.text(user, "id"), url,
                (data, state, method) -> answer[0] = data);
        // The callback runs asynchronously, so the test waits until it has set a value.
        idleUntil(() -> answer[0] != null);
        assertEquals(url, Store.text(user, "userHeadImg"));
    }
}
