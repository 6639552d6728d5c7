package com.rentefen.app.mine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.mine.ui.*;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.UseGuideActivity;
import com.rentefen.app.wxapi.WXEntryActivity;
import com.rentefen.server.Store;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineRunScratch extends AppTestBase {

    static void p(String s) {
        System.out.println("RUN> " + s);
    }

    static Intent started(Class<?> type) {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String texts(View root) {
        List<View> views = new ArrayList<>();
        all(root, views);
        StringBuilder b = new StringBuilder();
        for (View v : views) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                b.append(((TextView) v).getText()).append(" | ");
            }
        }
        return b.toString();
    }

    static TextView withText(View root, String text) {
        List<View> views = new ArrayList<>();
        all(root, views);
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(100);
            idleUntil(() -> true);
        }
    }

    String weChatSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_weixin).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
        idleUntil(login::isFinishing);
        return stored("id");
    }

    void tap(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void run() throws Exception {
        // Two users by WeChat sign-in (two devices).
        String a = weChatSignIn();
        context().getSharedPreferences("wxapi_stand_in", Context.MODE_PRIVATE).edit().clear().commit();
        String b = weChatSignIn();
        JsonObject ua = server.store.user(a), ub = server.store.user(b);
        p("users: B " + ub + " / A " + ua);
        ua.addProperty("phoneNumber", "13912345678");
        // Two posts by A.
        for (String[] s : new String[][]{{"读《边城》", "206", "2027-01-02 09:00:00", "翠翠的等待"}, {"三体读后", "207", "2027-01-03 10:00:00", "宇宙很大"}}) {
            JsonObject share = new JsonObject();
            String id = server.store.newId();
            share.addProperty("id", id);
            share.addProperty("userId", a);
            share.addProperty("bookId", s[1]);
            share.addProperty("title", s[0]);
            share.addProperty("content", s[3]);
            share.addProperty("createTime", s[2]);
            share.add("images", new JsonArray());
            server.store.shares.put(id, share);
        }

        // ---- B opens A's page (as from a list) and follows.
        signIn(b);
        Intent toFriend = new Intent(context(), BookFriendActivity.class).putExtra("bookFriendId", a);
        BookFriendActivity friend = Robolectric.buildActivity(BookFriendActivity.class, toFriend).setup().get();
        idleUntil(() -> text(friend, R.id.my_top_name).length() > 0);
        settle();
        p("friend page (B sees A): " + texts(root(friend)));
        friend.findViewById(R.id.my_top_follow).performClick();
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        p("after follow answer: label=" + text(friend, R.id.my_top_follow));
        settle();
        p("after reload: label=" + text(friend, R.id.my_top_follow) + " follows=" + server.store.follows);
        p("friend page tabs: " + texts(root(friend)));
        RecyclerView shelf0 = friend.findViewById(R.id.rlv_fragment_book_case_borrow);
        p("bookcase tab rows=" + shelf0.getAdapter().getItemCount());
        ((android.support.design.widget.TabLayout) friend.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        idleUntil(() -> withText(root(friend), "三体读后") != null);
        RecyclerView fposts = friend.findViewById(R.id.common_recycler);
        p("shares tab: " + texts(fposts));
        fposts.getChildAt(0).findViewById(R.id.circle_tv_zantong_layout).performClick();
        idleUntil(() -> "1".contentEquals(((TextView) fposts.getChildAt(0).findViewById(R.id.circle_tv_zantong)).getText()));
        p("after like: " + texts(fposts.getChildAt(0)));
        fposts.getChildAt(0).findViewById(R.id.circle_tv_zantong_layout).performClick();
        p("like again toast: " + ShadowToast.getTextOfLatestToast());
        fposts.getChildAt(0).performClick();
        Intent det0 = nextStarted();
        p("post opens " + det0.getComponent().getShortClassName() + " mbookId=" + det0.getStringExtra("mbookId"));
        ((android.support.design.widget.TabLayout) friend.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        idleUntil(() -> ((RecyclerView) friend.findViewById(R.id.rcv_fans_recycler)).getChildCount() > 0);
        RecyclerView ffans = friend.findViewById(R.id.rcv_fans_recycler);
        p("fans tab: " + texts(ffans) + " own row button visibility=" + ffans.getChildAt(0).findViewById(R.id.item_mine_right).getVisibility());

        // ---- Hub as A from the home avatar.
        signIn(a);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted();
        home.findViewById(R.id.home_civ_head).performClick();
        Intent toMine = started(MineActivity.class);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, toMine).setup().get();
        idleUntil(() -> text(mine, R.id.my_top_name).length() > 0);
        p("hub: " + texts(root(mine)));
        int[] entries = {R.id.my_top_fans, R.id.my_top_follow, R.id.my_notification_layout, R.id.my_shears_layout,
                R.id.my_read_track_layout, R.id.my_wallet_layout, R.id.my_buy_card, R.id.ll_mine_member_center,
                R.id.my_order_layout, R.id.my_bookcase_layout, R.id.my_invite_layout, R.id.my_borrow_layout,
                R.id.my_achieve_layout, R.id.my_guide_layout, R.id.my_top_headimg};
        StringBuilder opened = new StringBuilder();
        for (int id : entries) {
            mine.findViewById(id).performClick();
            Intent i = nextStarted();
            opened.append(i == null ? "-" : i.getComponent().getShortClassName()).append(", ");
        }
        p("hub entries open: " + opened);

        // ---- Profile
        MineInfoAvtivity info = Robolectric.buildActivity(MineInfoAvtivity.class).setup().get();
        idleUntil(() -> text(info, R.id.my_info_nick).length() > 0);
        p("profile: " + texts(root(info)));
        // avatar
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String oldHead = Store.text(ua, "userHeadImg");
        info.findViewById(R.id.my_info_head_layout).performClick();
        Intent pick = started(ImgSelActivity.class);
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick).setup().get();
        List<View> pv0 = new ArrayList<>();
        all(root(picker), pv0);
        GridView grid = null;
        for (View v : pv0) {
            if (v instanceof GridView) {
                grid = (GridView) v;
            }
        }
        p("picker shows " + grid.getAdapter().getCount() + " images");
        grid.performItemClick(null, 0, 0);
        withText(root(picker), "确定(1/1)").performClick();
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idleUntil(() -> !oldHead.equals(Store.text(ua, "userHeadImg")));
        settle();
        p("head: " + oldHead + " -> " + Store.text(ua, "userHeadImg") + " stored=" + stored("userHeadImg"));
        // sex
        info.findViewById(R.id.my_info_sex_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pv = popup.getContentView().findViewById(R.id.sexdialog_pv);
        float row = pv.getHeight() > 0 ? pv.getHeight() / 3f : 20 * 2.4f * context().getResources().getDisplayMetrics().scaledDensity;
        p("pick view height=" + pv.getHeight());
        tap(pv, pv.getHeight() / 2f - row);
        popup.getContentView().findViewById(R.id.tv_sexdialog_sure).performClick();
        idleUntil(() -> Store.number(ua, "sex") != 1);
        settle();
        p("sex label=" + text(info, R.id.my_info_sex) + " store sex=" + Store.number(ua, "sex"));
        // nickname
        info.findViewById(R.id.my_info_nick_layout).performClick();
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class, started(ModifyNickActivity.class)).setup().get();
        ((EditText) nick.findViewById(R.id.modify_et)).setText("   ");
        nick.findViewById(R.id.modify_confirm).performClick();
        p("empty nick toast: " + ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.modify_et)).setText("坏 名!");
        nick.findViewById(R.id.modify_confirm).performClick();
        p("bad nick toast: " + ShadowToast.getTextOfLatestToast() + " finishing=" + nick.isFinishing() + " sent=" + server.seen.get(server.seen.size() - 1));
        ((EditText) nick.findViewById(R.id.modify_et)).setText("书友甲");
        nick.findViewById(R.id.modify_confirm).performClick();
        idleUntil(nick::isFinishing);
        p("nick store=" + Store.text(ua, "nickName") + " sp=" + stored("nickName"));

        // ---- Fans as A: B listed, follow back
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        idleUntil(() -> withText(root(fans), Store.text(ub, "nickName")) != null);
        p("fans: " + texts(root(fans)));
        withText(root(fans), "关注").performClick();
        idleUntil(() -> withText(root(fans), "已关注") != null);
        p("fans after follow back: " + texts(root(fans)) + " follows=" + server.store.follows.size());
        // ---- Follows as A: unfollow B
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        idleUntil(() -> withText(root(focus), "已关注") != null);
        p("follows: " + texts(root(focus)));
        withText(root(focus), "已关注").performClick();
        idleUntil(() -> server.store.follows.size() == 1);
        settle();
        p("follows after unfollow: " + texts(root(focus)));

        // ---- Messages as A
        MessageActivity msg = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idleUntil(() -> withText(root(msg), Store.text(ub, "nickName")) != null);
        p("messages: " + texts(root(msg)));

        // ---- My shares as A
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        idleUntil(() -> withText(root(share), "三体读后") != null);
        p("shares: " + texts(root(share)));
        RecyclerView list = share.findViewById(R.id.hot_book_list);
        list.getChildAt(0).findViewById(R.id.share_top_layout).performClick();
        Intent det = nextStarted();
        p("row opens " + det.getComponent().getShortClassName() + " mbookId=" + det.getStringExtra("mbookId"));
        list.getChildAt(0).findViewById(R.id.circle_tv_delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        withText(d.getWindow().getDecorView(), "确定").performClick();
        idleUntil(() -> server.store.shares.get(det.getStringExtra("mbookId")) == null);
        settle();
        p("after delete: " + texts(root(share)));

        // ---- Stamps, track, invite
        StampActivity stamp = Robolectric.buildActivity(StampActivity.class).setup().get();
        settle();
        p("stamps: " + texts(root(stamp)));
        JsonArray st = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("postType", 1); one.addProperty("startDate", "2026-12-01"); one.addProperty("endDate", "2026-12-10"); one.addProperty("used", false);
        st.add(one);
        ua.add("stamps", st);
        StampActivity stamp2 = Robolectric.buildActivity(StampActivity.class).setup().get();
        settle();
        p("stamps (one expired stamp given by the run's code): " + texts(root(stamp2)));
        stamp2.findViewById(R.id.stamp_use_layout).performClick();
        p("stamps 已失效 tab: " + texts(root(stamp2)));
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class).setup().get();
        settle();
        p("track: " + texts(root(track)));
        for (String[] o : new String[][]{{"202", "3", "2026-12-01 10:00:00", "2026-12-08 10:00:00"}, {"204", "2", "2026-12-10 10:00:00", "2026-12-31 10:00:00"}}) {
            JsonObject order = new JsonObject();
            order.addProperty("id", server.store.newId());
            order.addProperty("bookId", o[0]); order.addProperty("userId", a); order.addProperty("state", o[1]);
            order.addProperty("borrowDate", o[2]); order.addProperty("returnDate", o[3]); order.addProperty("address", "北京市海淀区学院路");
            server.store.orders.put(Store.text(order, "id"), order);
        }
        TrackActivity track2 = Robolectric.buildActivity(TrackActivity.class).setup().get();
        settle();
        p("track with two orders: " + texts(root(track2)));
        com.rentefen.app.utils.SPutils.putTotalData(context(), "USERDATA", "inviteCode", Store.text(ua, "inviteCode"));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        settle();
        p("invite: " + texts(root(invite)) + " sp inviteCode=" + stored("inviteCode"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.findViewById(R.id.btn_invite).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = panel.getListView();
        p("share panel: " + items.getAdapter().getCount() + " items");
        items.performItemClick(null, 2, 2);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享"));
        p("share toast: " + ShadowToast.getTextOfLatestToast());

        for (Class<? extends Activity> c : new Class[]{IntroduceActivity.class, AchieveActivity.class, UseGuideActivity.class}) {
            Activity s = Robolectric.buildActivity(c).setup().get();
            String t = texts(root(s));
            p(c.getSimpleName() + ": " + t.substring(0, Math.min(200, t.length())));
        }

        MineActivity mine2 = Robolectric.buildActivity(MineActivity.class).setup().get();
        idleUntil(() -> text(mine2, R.id.my_top_name).equals("书友甲"));
        p("hub again: " + texts(root(mine2)));
        // ---- Logout
        MineInfoAvtivity info2 = Robolectric.buildActivity(MineInfoAvtivity.class).setup().get();
        idleUntil(() -> text(info2, R.id.my_info_nick).length() > 0);
        p("profile again: " + texts(root(info2)));
        info2.findViewById(R.id.my_info_logout).performClick();
        p("logout: id='" + stored("id") + "' result=" + shadowOf(info2).getResultCode() + " login started=" + (started(LoginActivity.class) != null)
                + " home finishing=" + home.isFinishing());
    }
}
