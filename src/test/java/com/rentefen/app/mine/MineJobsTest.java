/*
 * Robolectric tests for the user's own area drive real screens against a local server whose
 * in-memory store they fill directly with users, follows, shares, orders and stamps. Each test
 * signs a user in, opens a screen, waits for its network answers with idleUntil or settle, then
 * checks views, started intents, toasts and the store. Records are shared JsonObject references,
 * so changes made by the app show up in the test's own objects, and the reverse also holds. Tests
 * that touch store collections the app may also change take the store's monitor, and any server
 * override is removed in a finally block.
 */
package com.rentefen.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.bookcircle.ui.BookCircleDetaileActivity;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.ui.*;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.UseGuideActivity;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.SPutils;
import com.rentefen.server.Store;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the mine hub, profile, fans and follows, a book friend's page, messages, shares, stamps, track, invite. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AppTestBase {

    /** A user as WeChat sign-in makes one: 0 coins, level 0, no card, no stamps. */
    private static JsonObject user(String nick) {
        JsonObject user = new JsonObject();
        String id = server.store.newId();
        user.addProperty("id", id);
        user.addProperty("nickName", nick);
        user.addProperty("sex", 1);
        user.addProperty("userHeadImg", server.store.imageUrl("seed-wx" + id + ".png"));
        user.addProperty("vipFlag", 0);
        user.addProperty("balance", 0);
        user.addProperty("level", "0");
        user.addProperty("ownSpecialCard", 0);
        user.addProperty("inviteCode", "RF" + id);
        // The same object is kept in the store, so properties added later to the returned record,
        // such as phoneNumber or inviterId, are seen by the server too.
        server.store.users.put(id, user);
        return user;
    }

    private static String id(JsonObject record) {
        return Store.text(record, "id");
    }

    /**
     * A record means fan follows star: userId is the follower and attentId the one followed.
     */
    private static void follow(JsonObject fan, JsonObject star) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", id(fan));
        f.addProperty("attentId", id(star));
        server.store.follows.add(f);
    }

    private static boolean follows(JsonObject fan, JsonObject star) {
        // Holds the store's monitor while it walks the list, the same lock the tests take around
        // their own changes to the store.
        synchronized (server.store) {
            for (JsonObject f : server.store.follows) {
                if (Store.text(f, "userId").equals(id(fan)) && Store.text(f, "attentId").equals(id(star))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Every share points at book 207. Lists that put the newest share first sort by createTime, so
     * callers pass distinct times.
     */
    private static JsonObject share(JsonObject author, String title, String time) {
        JsonObject share = new JsonObject();
        share.addProperty("id", server.store.newId());
        share.addProperty("userId", id(author));
        share.addProperty("bookId", "207");
        share.addProperty("title", title);
        share.addProperty("content", "读后感");
        share.addProperty("createTime", time);
        share.add("images", new JsonArray());
        server.store.shares.put(id(share), share);
        return share;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs the activity through create, start and resume, and makes it visible, so its
        // first requests are already sent when this returns.
        return Robolectric.buildActivity(type, new Intent(context(), type)).setup().get();
    }

    private static void views(View view, List<View> out) {
        out.add(view);
        // Depth-first and parents before children. The instanceof check sits in the loop
        // condition, so a plain View adds only itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first TextView under root showing exactly this text, or null. */
    private static TextView shown(View root, String text) {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View v : all) {
            // Only views on screen count, so text in a hidden tab or a GONE row is skipped.
            // contentEquals compares the characters, which also works for styled text.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    private static TextView shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Counts adapter items rather than child views, so rows not laid out yet still count. A
        // list with no adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String startedClass() {
        Intent intent = nextStarted();
        // Null when nextStarted gives no intent, so a click that starts nothing reads as null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Lets answers already on their way arrive. */
    private static void settle() throws InterruptedException {
        // Five rounds of a 60 ms sleep, each followed by idleUntil with a condition already met.
        // Replies that arrive during the sleeps get their main-thread callbacks run, after about
        // 300 ms of sleeping in all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            idleUntil(() -> true);
        }
    }

    @Test
    public void hubShowsTheUserAndOpensEachEntry() {
        JsonObject me = user("甲"), fan = user("乙");
        // fan follows me, and me follows nobody, so the hub must show one fan and zero follows.
        follow(fan, me);
        signIn(id(me));
        MineActivity hub = open(MineActivity.class);
        idleUntil(() -> text(hub, R.id.my_top_name).equals("甲"));
        assertEquals("1  粉丝", text(hub, R.id.my_top_fans));
        assertEquals("0  关注", text(hub, R.id.my_top_follow));
        // Level "0" is shown as V0, and a balance of 0 as 0.00 with two decimals.
        assertEquals("V0", text(hub, R.id.my_top_level));
        assertEquals("0.00", text(hub, R.id.my_tv_wallet));
        assertEquals("甲", stored("nickName"));
        // entries[i] must start screens[i], so the two arrays stay the same length and in the same
        // order.
        int[] entries = {R.id.my_top_headimg, R.id.my_top_fans, R.id.my_top_follow, R.id.my_notification_layout,
                R.id.my_shears_layout, R.id.my_read_track_layout, R.id.my_wallet_layout, R.id.my_buy_card,
                R.id.ll_mine_member_center, R.id.my_order_layout, R.id.my_bookcase_layout, R.id.my_invite_layout,
                R.id.my_borrow_layout, R.id.my_achieve_layout, R.id.my_guide_layout};
        Class<?>[] screens = {MineInfoAvtivity.class, FansActivity.class, FocusActivity.class, MessageActivity.class,
                ShareActivity.class, TrackActivity.class, WalletActivity.class, CardActivity.class,
                MemeberCenterActivity.class, OrdersActivity.class, BookCaseActivity.class, InviteActivity.class,
                BorrowActivity.class, AchieveActivity.class, UseGuideActivity.class};
        // Drains intents started while the hub loaded, so each startedClass below sees only the
        // intent from its own click.
        while (nextStarted() != null) {
            continue;
        }
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void profileChangesAvatarSexAndNicknameThenLogsOut() throws Exception {
        JsonObject me = user("甲");
        me.addProperty("phoneNumber", "13912345678");
        signIn(id(me));
        ActivityController<MineInfoAvtivity> screen = Robolectric.buildActivity(MineInfoAvtivity.class).setup();
        MineInfoAvtivity profile = screen.get();
        idleUntil(() -> text(profile, R.id.my_info_nick).equals("甲"));
        assertEquals("男", text(profile, R.id.my_info_sex));
        assertEquals("RF" + id(me), text(profile, R.id.my_info_invite_code));
        // The middle four digits of the stored phone number are masked: 13912345678 becomes
        // 139****5678.
        assertEquals("139****5678", text(profile, R.id.my_info_bindphone));
        assertEquals("未认证", text(profile, R.id.my_info_isAuth));

        // Avatar: one picture picked in the image picker is uploaded and becomes the head image.
        File pictures = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Writes one 40x40 PNG into the app's pictures folder, so the image picker has exactly one
        // picture to list.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.my_info_head_layout).performClick();
        Intent pick = nextStarted();
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick).setup().get();
        List<View> all = new ArrayList<>();
        views(picker.getWindow().getDecorView(), all);
        // Clicks position 0 of every GridView in the picker, which selects the single picture and
        // lets the confirm button show 1 of 1.
        for (View v : all) {
            if (v instanceof GridView) {
                ((GridView) v).performItemClick(null, 0, 0);
            }
        }
        shown(picker, "确定(1/1)").performClick();
        // Hands the picker's result back to the profile as its activity result, under the same
        // request intent the profile started.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The head image saved on the device must change to an uploaded URL, and the store's
        // record must hold that same URL.
        idleUntil(() -> stored("userHeadImg").contains("/img/upload-"));
        assertEquals(stored("userHeadImg"), Store.text(me, "userHeadImg"));

        // Sex: the upper row of the picker (女) is tapped and confirmed.
        profile.findViewById(R.id.my_info_sex_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picks = popup.getContentView().findViewById(R.id.sexdialog_pv);
        // A negative y lands above the picker view's top edge, in the direction of the upper row,
        // and scales with scaledDensity. At a scaledDensity of 1 it is -48 px.
        float y = -20 * 2.4f * context().getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time act as a tap on the picker.
        picks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        popup.getContentView().findViewById(R.id.tv_sexdialog_sure).performClick();
        idleUntil(() -> text(profile, R.id.my_info_sex).equals("女"));
        // Store.number gives a double, so the delta of 0 demands exactly 2.
        assertEquals(2, Store.number(me, "sex"), 0);
        // Confirmed unmoved, the picker sends the row it shows (男).
        profile.findViewById(R.id.my_info_sex_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sexdialog_sure).performClick();
        idleUntil(() -> text(profile, R.id.my_info_sex).equals("男"));
        assertEquals(1, Store.number(me, "sex"), 0);

        // Nickname: a bad one is refused at the screen, a good one is saved and shown on return.
        profile.findViewById(R.id.my_info_nick_layout).performClick();
        // The nickname screen is built from the intent the profile just started, so it gets that
        // intent's extras.
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class, nextStarted()).setup().get();
        ((EditText) nick.findViewById(R.id.modify_et)).setText("坏 名!");
        nick.findViewById(R.id.modify_confirm).performClick();
        assertEquals("昵称不合法", ShadowToast.getTextOfLatestToast());
        // A refused name leaves the screen open. Only a valid name finishes it after the save.
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.modify_et)).setText("书友甲");
        nick.findViewById(R.id.modify_confirm).performClick();
        idleUntil(nick::isFinishing);
        assertEquals("书友甲", Store.text(me, "nickName"));
        // Pausing and resuming the profile is what makes it show the new name, which was saved on
        // another screen.
        screen.pause().resume();
        idleUntil(() -> text(profile, R.id.my_info_nick).equals("书友甲"));

        profile.findViewById(R.id.my_info_logout).performClick();
        // Logging out clears the stored id to an empty string, sets result code 12, starts the
        // login screen and finishes the profile.
        assertEquals("", stored("id"));
        assertEquals(12, shadowOf(profile).getResultCode());
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void fansListFollowsBackAndUnfollows() {
        JsonObject me = user("甲"), fan = user("乙");
        follow(fan, me);
        signIn(id(me));
        FansActivity fans = open(FansActivity.class);
        idleUntil(() -> shown(fans, "乙") != null);
        // The fan's row offers follow-back. Each tap changes the store's follow records, and the
        // button text follows the answer.
        shown(fans, "关注").performClick();
        idleUntil(() -> shown(fans, "已关注") != null);
        assertTrue(follows(me, fan));
        shown(fans, "已关注").performClick();
        idleUntil(() -> shown(fans, "关注") != null);
        assertFalse(follows(me, fan));
        ((RecyclerView) fans.findViewById(R.id.hot_book_list)).getChildAt(0).findViewById(R.id.item_mine_headimg).performClick();
        Intent friend = nextStarted();
        assertEquals(id(fan), friend.getStringExtra("bookFriendId"));
    }

    @Test
    public void followsListUnfollows() {
        JsonObject me = user("甲"), star = user("乙");
        follow(me, star);
        signIn(id(me));
        FocusActivity focus = open(FocusActivity.class);
        idleUntil(() -> shown(focus, "已关注") != null);
        shown(focus, "已关注").performClick();
        // Unfollowing the only followed user leaves the list empty, so the empty view takes its
        // place.
        idleUntil(() -> focus.findViewById(R.id.empty_layout).isShown());
        assertFalse(follows(me, star));
    }

    @Test
    public void bookFriendPageFollowsAndShowsItsThreeTabs() throws Exception {
        JsonObject friend = user("甲"), me = user("乙");
        // A deep copy keeps book 201 unchanged. The copy gets a new id and the friend as creator,
        // so the friend's bookcase holds exactly one book.
        JsonObject book = server.store.books.get("201").deepCopy();
        book.addProperty("id", server.store.newId());
        book.addProperty("createUser", id(friend));
        server.store.books.put(id(book), book);
        JsonObject post = share(friend, "读《三体》", "2027-01-03 10:00:00");
        signIn(id(me));
        BookFriendActivity page = Robolectric.buildActivity(BookFriendActivity.class,
                new Intent(context(), BookFriendActivity.class).putExtra("bookFriendId", id(friend))).setup().get();
        idleUntil(() -> text(page, R.id.my_top_name).equals("甲"));
        assertEquals("关注", text(page, R.id.my_top_follow));
        assertEquals("1", text(page, R.id.my_tv_borrow));

        page.findViewById(R.id.my_top_follow).performClick();
        // The follow reaches the store before its answer reaches the screen, so settle runs before
        // the button text is checked.
        idleUntil(() -> follows(me, friend));
        settle();
        assertEquals("已关注", text(page, R.id.my_top_follow));

        // ta的书柜: the friend's book opens its details.
        idleUntil(() -> rows(page, R.id.rlv_fragment_book_case_borrow) == 1);
        RecyclerView shelf = page.findViewById(R.id.rlv_fragment_book_case_borrow);
        shelf.getChildAt(0).performClick();
        Intent details = nextStarted();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The book details screen receives the book id under the extra key mBookId.
        assertEquals(id(book), details.getStringExtra("mBookId"));

        // ta的分享: a like is counted; the post opens its detail.
        ((TabLayout) page.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        idleUntil(() -> shown(page, "读《三体》") != null);
        RecyclerView posts = page.findViewById(R.id.common_recycler);
        posts.getChildAt(0).findViewById(R.id.circle_tv_zantong_layout).performClick();
        // After the like, the first post's like count reads 1.
        idleUntil(() -> text(posts.getChildAt(0), R.id.circle_tv_zantong).equals("1"));
        posts.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BookCircleDetaileActivity.class.getName(), detail.getComponent().getClassName());
        // The share detail screen takes the share id under the extra key mbookId.
        assertEquals(id(post), detail.getStringExtra("mbookId"));

        // ta的书粉: the user is now a fan; their own row has no follow button.
        ((TabLayout) page.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        RecyclerView fans = page.findViewById(R.id.rcv_fans_recycler);
        idleUntil(() -> rows(page, R.id.rcv_fans_recycler) == 1);
        assertEquals("乙", text(fans.getChildAt(0), R.id.item_mine_name));
        // The only fan is the signed-in user, after the follow above, and their own row hides the
        // follow button.
        assertEquals(View.GONE, fans.getChildAt(0).findViewById(R.id.item_mine_right).getVisibility());

        page.findViewById(R.id.my_top_follow).performClick();
        idleUntil(() -> !follows(me, friend));
        settle();
        assertEquals("关注", text(page, R.id.my_top_follow));
    }

    private static int served(String... paths) {
        List<String> asked = Arrays.asList(paths);
        // Counts every logged request, repeats included, whose path is one of those given. The log
        // is copied first, so requests logged during the count do not disturb the stream.
        return (int) new ArrayList<>(server.seen).stream().filter(asked::contains).count();
    }

    /** A book friend's page left before its tabs' answers come drops them; a refused profile builds no tabs. */
    @Test
    public void bookFriendPageLeftEarlyOrRefused() throws Exception {
        JsonObject friend = user("丙"), me = user("丁"), fan = user("戊");
        share(friend, "读《活着》", "2027-01-04 10:00:00");
        follow(fan, friend);
        signIn(id(me));
        Intent open = new Intent(context(), BookFriendActivity.class).putExtra("bookFriendId", id(friend));
        ActivityController<BookFriendActivity> controller = Robolectric.buildActivity(BookFriendActivity.class, open).setup();
        BookFriendActivity page = controller.get();
        idleUntil(() -> text(page, R.id.my_top_name).equals("丙"));
        TabLayout tabs = page.findViewById(R.id.mTabLayout);
        tabs.getTabAt(1).select();
        idleUntil(() -> shown(page, "读《活着》") != null);
        RecyclerView posts = page.findViewById(R.id.common_recycler);
        tabs.getTabAt(2).select();
        idleUntil(() -> rows(page, R.id.rcv_fans_recycler) == 1);
        RecyclerView fans = page.findViewById(R.id.rcv_fans_recycler);

        // A like, a follow, then the fans and the bookcase tabs, and the user leaves before any answer.
        String[] paths = {"/share/appro", "/user/addAttent", "/user/otherInfoFans", "/user/otherBookcase"};
        // Baseline count, so the wait below looks only for this test's four new requests.
        int asked = served(paths);
        // The like, the follow, the two tab switches that load fans and bookcase, and the destroy
        // all happen while the test holds the store's monitor. The page is therefore gone before
        // the test lets go. Selecting tab 1 again adds none of the counted paths.
        synchronized (server.store) {
            posts.getChildAt(0).findViewById(R.id.circle_tv_zantong_layout).performClick();
            fans.getChildAt(0).findViewById(R.id.item_mine_right).performClick();
            tabs.getTabAt(1).select();
            tabs.getTabAt(2).select();
            tabs.getTabAt(0).select();
            controller.pause().stop().destroy();
        }
        // Waits for all four requests to be served, then settles, so any late answers have been
        // delivered to the destroyed page.
        idleUntil(() -> served(paths) == asked + 4);
        settle();
        assertTrue(follows(me, fan));

        // The profile is refused: the page shows no tabs, as if the friend had nothing.
        int refusals = served("/user/otherInfo");
        // Makes the profile request fail with 404 for this check only, and the finally block takes
        // the override off again.
        server.overrides.put("/user/otherInfo", com.rentefen.server.StandInServer.Reply.fail(404, "用户不存在"));
        try {
            BookFriendActivity refused = Robolectric.buildActivity(BookFriendActivity.class, open).setup().get();
            idleUntil(() -> served("/user/otherInfo") == refusals + 1);
            settle();
            // A ViewPager without an adapter shows that the tabs were never built after the
            // refused profile.
            assertEquals(null, ((android.support.v4.view.ViewPager) refused.findViewById(R.id.vp_book_friend)).getAdapter());
        } finally {
            server.overrides.remove("/user/otherInfo");
        }
    }

    @Test
    public void messagesListFollowsAndLikesNewestFirst() {
        JsonObject me = user("甲"), other = user("乙");
        JsonObject post = share(me, "围城随笔", "2027-01-01 08:00:00");
        // Signed in as the other user, the test follows me and likes my post through
        // CommonNetUtils, waiting for each answer in turn, so the like is the later of the two.
        signIn(id(other));
        final List<String> answers = new ArrayList<>();
        SuccessfulAndFaildCallBack<String> done = new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String t) {
                answers.add(t);
            }

            @Override
            public void fail(Exception t) {
                answers.add("fail");
            }
        };
        CommonNetUtils.clickFocus(context(), "http://203.0.113.10/user/addAttent", "UR", id(me), done);
        idleUntil(() -> answers.size() == 1);
        CommonNetUtils.clickZan(context(), "http://203.0.113.10/share/appro", "AE", id(post), done);
        idleUntil(() -> answers.size() == 2);

        signIn(id(me));
        MessageActivity messages = open(MessageActivity.class);
        idleUntil(() -> rows(messages, R.id.hot_book_list) == 2);
        RecyclerView list = messages.findViewById(R.id.hot_book_list);
        // Messages are listed newest first, so the like, sent second, sits above the follow.
        assertEquals("乙 赞了你的分享《围城随笔》", text(list.getChildAt(0), R.id.item_mine_tv));
        assertEquals("乙 关注了你", text(list.getChildAt(1), R.id.item_mine_tv));
        assertEquals("乙", text(list.getChildAt(1), R.id.item_mine_name));
    }

    /**
     * Overload for views inside a list row rather than in a whole activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mySharesArePagedDeletedAndOpened() {
        JsonObject me = user("甲");
        for (int i = 1; i <= 11; i++) {
            share(me, "随笔" + i, String.format("2027-01-%02d 08:00:00", i));
        }
        signIn(id(me));
        ShareActivity shares = open(ShareActivity.class);
        // The first page holds 10 of the 11 shares, and one load-more adds the last one.
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 10);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = shares.findViewById(R.id.swipeRefreshLayout);
        refresh.startLoadMore();
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 11);
        refresh.startLoadMore();
        // The toast is checked right after the second load-more with no idling.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        RecyclerView list = shares.findViewById(R.id.hot_book_list);
        // Shares come newest first, so the share with the latest createTime, 随笔11, tops the list.
        // The book title beside it comes from book 207's record in the store.
        assertEquals("随笔11", text(list.getChildAt(0), R.id.circle_tv_title));
        assertEquals("三体", text(list.getChildAt(0), R.id.circle_tv_book_comment));
        list.getChildAt(0).findViewById(R.id.share_top_layout).performClick();
        // The id of the top share is read from the detail intent, so the test can check later that
        // its record left the store.
        String newest = nextStarted().getStringExtra("mbookId");
        list.getChildAt(0).findViewById(R.id.circle_tv_delete).performClick();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idleUntil(() -> {
            synchronized (server.store) {
                return !server.store.shares.containsKey(newest);
            }
        });
        // After the delete, both the shown list and the store hold 10 of the user's shares.
        assertEquals(10, rows(shares, R.id.hot_book_list));
        assertEquals(10, Store.where(server.store.shares, "userId", id(me)).size());
    }

    @Test
    public void stampsShowTheEmptyViewThenTheUsersStamps() throws Exception {
        JsonObject me = user("甲");
        signIn(id(me));
        StampActivity empty = open(StampActivity.class);
        // Waits until the stamp request has been served, then settles, so the empty view is
        // checked after the answer.
        idleUntil(() -> server.seen.contains("/user/userStamp"));
        settle();
        assertTrue(empty.findViewById(R.id.empty_layout).isShown());

        // Stamps are given here by the test alone (nothing in the stand-in gives any).
        JsonArray stamps = new JsonArray();
        // Each row gives postType, start date, end date and used. postType 0 shows as 同城邮票 and 1
        // as 全国邮票, and the used flag puts a stamp in the second list.
        for (String[] s : new String[][]{{"0", "2026-01-01", "2099-12-31", "false"}, {"1", "2026-01-01", "2099-12-31", "true"}}) {
            JsonObject stamp = new JsonObject();
            stamp.addProperty("postType", Integer.parseInt(s[0]));
            stamp.addProperty("startDate", s[1]);
            stamp.addProperty("endDate", s[2]);
            stamp.addProperty("used", Boolean.parseBoolean(s[3]));
            stamps.add(stamp);
        }
        // The stamps are added to the stored user record and read by a freshly opened screen.
        me.add("stamps", stamps);
        StampActivity screen = open(StampActivity.class);
        idleUntil(() -> rows(screen, R.id.stamp_list) == 1);
        RecyclerView valid = screen.findViewById(R.id.stamp_list);
        assertEquals("同城邮票", text(valid.getChildAt(0), R.id.stamp_item_name));
        assertEquals("有效期：2026-01-01至2099-12-31", text(valid.getChildAt(0), R.id.stamp_item_time));
        screen.findViewById(R.id.stamp_use_layout).performClick();
        idleUntil(() -> rows(screen, R.id.stamp_list_use) == 1);
        RecyclerView spent = screen.findViewById(R.id.stamp_list_use);
        assertEquals("全国邮票", text(spent.getChildAt(0), R.id.stamp_item_name));
        // Only the used list marks its rows with the stamp_item_tap view.
        assertTrue(spent.getChildAt(0).findViewById(R.id.stamp_item_tap).isShown());
    }

    @Test
    public void readingTrackListsBorrowedBooksOldestFirst() {
        JsonObject me = user("甲");
        // Each row gives book id, state, borrow date and return date. The order for book 204 has
        // no return date and was borrowed three days before the one for book 202.
        String[][] orders = {{"202", "3", "2027-01-05 10:00:00", "2027-01-09 10:00:00"}, {"204", "2", "2027-01-02 10:00:00", ""}};
        for (String[] o : orders) {
            JsonObject order = new JsonObject();
            order.addProperty("id", server.store.newId());
            order.addProperty("bookId", o[0]);
            order.addProperty("userId", id(me));
            order.addProperty("state", o[1]);
            order.addProperty("borrowDate", o[2]);
            order.addProperty("returnDate", o[3]);
            order.addProperty("address", "北京市海淀区学院路");
            server.store.orders.put(id(order), order);
        }
        signIn(id(me));
        TrackActivity track = open(TrackActivity.class);
        idleUntil(() -> rows(track, R.id.track_recycler) == 2);
        // Two orders give a read count of 2. The user uploaded no books, so the upload count is 0.
        assertEquals("2", text(track, R.id.track_read_num));
        assertEquals("0", text(track, R.id.track_up_num));
        RecyclerView list = track.findViewById(R.id.track_recycler);
        // Oldest borrow first: the book 204 order, state 2, shows 阅读中. Its uploader name comes
        // from the store's data for that book.
        assertEquals("阅读中", text(list.getChildAt(0), R.id.track_item_title));
        assertEquals("上传者：半夏", text(list.getChildAt(0), R.id.track_item_upname));
        assertEquals("已归还", text(list.getChildAt(1), R.id.track_item_title));
        // The book 202 order shows the day and month of its borrow date: 05 and 1月.
        assertEquals("05", text(list.getChildAt(1), R.id.track_item_year));
        assertEquals("1月", text(list.getChildAt(1), R.id.track_item_month));
        assertEquals("北京市海淀区学院路", text(list.getChildAt(1), R.id.track_item_adr));
    }

    @Test
    public void inviteShowsTheCountAndTheShareIsNotDone() {
        JsonObject me = user("甲");
        // One stored user names me as inviter, which the screen shows as an invite count of 1.
        user("丙").addProperty("inviterId", id(me));
        signIn(id(me));
        // The invite code is put into the saved user data by hand before the screen opens.
        SPutils.putTotalData(context(), SPutils.USER_DATA, "inviteCode", Store.text(me, "inviteCode"));
        InviteActivity invite = open(InviteActivity.class);
        idleUntil(() -> text(invite, R.id.invite_num).equals("1"));
        // Both storage permissions are granted before the share button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.findViewById(R.id.btn_invite).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, panel.getListView().getAdapter().getCount());
        // Taps the third of the panel's four items, which must end in the share-failed toast,
        // leading space included.
        panel.getListView().performItemClick(null, 2, 2);
        idleUntil(() -> " 分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void introduceAchievementsAndGuideOpen() {
        assertEquals("快速了解平台", text(open(IntroduceActivity.class), R.id.toolbar_title_tv));
        AchieveActivity achieve = open(AchieveActivity.class);
        // Each achievement list has three rows.
        assertEquals(Arrays.asList(3, 3), Arrays.asList(rows(achieve, R.id.achieve_list_message), rows(achieve, R.id.achieve_list_friend)));
        assertNotNull(open(UseGuideActivity.class).findViewById(R.id.use_guide_list));
    }

    /** Before the user info arrives (here: it is refused) the buy-card entry does nothing. */
    @Test
    public void hubBuyCardWaitsForTheUserInfo() {
        signIn(id(user("甲")));
        // The user info request fails with 500 while this test runs. The hub shows the error text
        // as a toast and starts nothing when buy card is tapped.
        server.overrides.put("/user/userInfo", com.rentefen.server.StandInServer.Reply.fail(500, "用户信息出错"));
        try {
            MineActivity hub = open(MineActivity.class);
            idleUntil(() -> "用户信息出错".equals(ShadowToast.getTextOfLatestToast()));
            hub.findViewById(R.id.my_buy_card).performClick();
            assertEquals(null, nextStarted());
        } finally {
            server.overrides.remove("/user/userInfo");
        }
    }

    /** A refresh that finds no messages any more empties the shown list. */
    @Test
    public void messagesRefreshToNone() {
        JsonObject me = user("甲"), other = user("乙");
        // Seeds one message for me, so the first load shows exactly one row.
        server.store.message(id(me), id(other), "你好");
        signIn(id(me));
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.hot_book_list);
        idleUntil(() -> list.getChildCount() == 1);
        synchronized (server.store) {
            // The messages are removed under the store's monitor. The pull-to-refresh that follows
            // must then clear the rows, not just show the empty view over them.
            server.store.messages.removeIf(m -> Store.text(m, "userId").equals(id(me)));
        }
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) messages.findViewById(R.id.swipeRefreshLayout)).startRefresh();
        idleUntil(() -> messages.findViewById(R.id.empty_layout).isShown());
        idleUntil(() -> list.getChildCount() == 0);
    }

    /** A row left under the empty view after the last follow is gone still opens its account, and does not crash. */
    @Test
    public void followsAndFansRowsAfterTheListEmptied() {
        JsonObject me = user("甲"), star = user("乙"), fan = user("丙");
        follow(me, star);
        follow(fan, me);
        signIn(id(me));
        FocusActivity focus = open(FocusActivity.class);
        idleUntil(() -> shown(focus, "已关注") != null);
        // The row view is kept before the unfollow, so it can still be clicked after the list has
        // emptied.
        View row = ((RecyclerView) focus.findViewById(R.id.hot_book_list)).getChildAt(0);
        shown(focus, "已关注").performClick();
        idleUntil(() -> focus.findViewById(R.id.empty_layout).isShown());
        row.findViewById(R.id.item_mine_headimg).performClick();
        assertEquals(id(star), nextStarted().getStringExtra("bookFriendId"));

        FansActivity fans = open(FansActivity.class);
        idleUntil(() -> shown(fans, "丙") != null);
        View fanRow = ((RecyclerView) fans.findViewById(R.id.hot_book_list)).getChildAt(0);
        synchronized (server.store) {
            // Removes the fan's follow from the store before the follow-back tap. The list that
            // reloads after the tap then finds no fans, and the empty view shows.
            server.store.follows.removeIf(f -> Store.text(f, "userId").equals(id(fan)));
        }
        shown(fans, "关注").performClick();
        idleUntil(() -> fans.findViewById(R.id.empty_layout).isShown());
        // The follow-back itself still lands in the store.
        assertTrue(follows(me, fan));
        fanRow.findViewById(R.id.item_mine_headimg).performClick();
        assertEquals(id(fan), nextStarted().getStringExtra("bookFriendId"));
    }

    private static JsonObject[] elevenShares(JsonObject me) {
        // createTimes run day 1 to day 11 of one month, so share i is the i-th oldest. The array
        // keeps creation order.
        JsonObject[] shares = new JsonObject[11];
        for (int i = 1; i <= 11; i++) {
            shares[i - 1] = share(me, "随笔" + i, String.format("2027-01-%02d 08:00:00", i));
        }
        return shares;
    }

    /** After the last page a refresh starts over from the first page, and more pages load again. */
    @Test
    public void mySharesRefreshAfterTheLastPage() {
        JsonObject me = user("甲");
        elevenShares(me);
        signIn(id(me));
        ShareActivity shares = open(ShareActivity.class);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = shares.findViewById(R.id.swipeRefreshLayout);
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 10);
        refresh.startLoadMore();
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 11);
        refresh.startLoadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // A twelfth share added after the last page should show up only after a refresh that
        // starts again from page one.
        share(me, "随笔12", "2027-01-12 08:00:00");
        refresh.startRefresh();
        // The refresh drops back to the first page of 10 rows, and load-more then brings all 12.
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 10);
        refresh.startLoadMore();
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 12);
        // Clears the earlier toast, so the check below sees only a toast raised by this load-more.
        ShadowToast.reset();
        refresh.startLoadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // A like or comment elsewhere reloads the list from its first page, with more pages to load.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.rentefen.app.bookcircle.bean.RefreshZanPingSahngTotalBean());
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 10);
        refresh.startLoadMore();
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 12);
    }

    /** The error page's retry asks again. */
    @Test
    public void mySharesRetryAfterAFailure() {
        JsonObject me = user("甲");
        elevenShares(me);
        signIn(id(me));
        // Every share request answers 500 until the finally block takes the override off.
        server.overrides.put("/user/userShare", com.rentefen.server.StandInServer.Reply.status(500));
        ShareActivity shares;
        View error;
        try {
            shares = open(ShareActivity.class);
            View list = shares.findViewById(R.id.swipeRefreshLayout);
            // An error view is added beside the list under the same parent. That parent's second
            // child is the error view whose click retries.
            idleUntil(() -> ((ViewGroup) list.getParent()).getChildCount() == 2);
            error = ((ViewGroup) list.getParent()).getChildAt(1);
        } finally {
            server.overrides.remove("/user/userShare");
        }
        // The click comes after the override is gone, so the retry gets the normal first page of
        // 10 rows.
        error.performClick();
        idleUntil(() -> rows(shares, R.id.hot_book_list) == 10);
        assertTrue(shares.findViewById(R.id.hot_book_list).isShown());
    }
}
