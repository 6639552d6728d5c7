/*
 * Robolectric tests that drive the reader's shelf, days-left, renew and overdue payment, return,
 * order list, order detail and report screens against an in-process server. Each test fills the
 * server's store with users, books, orders and wants before it builds a screen. The @Before step
 * creates and signs in the reader. The builders user, book and order write JSON records straight
 * into server.store, and order also marks its book as lent and takes its dates from the current
 * clock. Each test then builds an activity, waits with idleUntil for the asynchronous answers,
 * clicks views, and asserts on both the shown text and the store records the screen changed.
 * System properties and server overrides set by a test are removed in finally blocks, so later
 * tests run without them.
 */
package com.rentefen.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.mine.ui.BookBackActivity;
import com.rentefen.app.mine.ui.BookCaseActivity;
import com.rentefen.app.mine.ui.BookCaseLeftdaysActivity;
import com.rentefen.app.mine.ui.BookReBorrowActivity;
import com.rentefen.app.mine.ui.CollectionActivity;
import com.rentefen.app.mine.ui.MapBackActivity;
import com.rentefen.app.mine.ui.OrderDetailActivity;
import com.rentefen.app.mine.ui.OrderDetailReportActivity;
import com.rentefen.app.mine.ui.OrdersActivity;
import com.rentefen.app.mine.ui.RechargeActivity;
import com.rentefen.app.mine.ui.ReportActivity;
import com.rentefen.app.utils.SPutils;
import com.rentefen.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The bookcase, days left, renew / overdue fee, return, orders, order detail and report jobs. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTestBase {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to turn day offsets into the millisecond
     * offsets that time() expects.
     */
    private static final long DAY = 86400000L;
    private String me;

    @Before
    public void signInAReader() {
        // Runs before each test, so every test starts with a fresh reader signed in and a locally
        // stored balance of "0.0"; tests that pay set this stored value and the server-side
        // balance separately.
        me = user("阿青", "13900000001");
        signIn(me);
        SPutils.putTotalData(context(), "USERDATA", "balance", "0.0");
    }

    private static String user(String name, String phone) {
        JsonObject user = new JsonObject();
        String id = server.store.newId();
        user.addProperty("id", id);
        user.addProperty("nickName", name);
        user.addProperty("phoneNumber", phone);
        user.addProperty("balance", 0);
        // Put straight into the store map, so the user exists without any sign-up request; the
        // returned id is what signIn and order() use.
        server.store.users.put(id, user);
        return id;
    }

    private static String owner() {
        // A second user who lends the books; the order detail test expects this user's name and
        // phone number to be shown and dialled.
        return user("老周", "13900000002");
    }

    private static String book(String owner, String name, String status) {
        JsonObject book = new JsonObject();
        String id = server.store.newId();
        book.addProperty("id", id);
        book.addProperty("bookName", name);
        // The author and address embed the id, which keeps records apart and lets collectionDetail
        // predict the shown address.
        book.addProperty("author", "作者" + id);
        book.addProperty("createUser", owner);
        book.addProperty("bookFace", server.store.imageUrl("seed-b" + id + ".png"));
        book.addProperty("address", "北京市海淀区学院路" + id + "号");
        book.addProperty("latitude", "39.985100");
        book.addProperty("longitude", "116.360200");
        // Status is kept as a string; the bookcase test expects a "0" book and a "3" book to carry
        // the tips 待审核 and 未通过.
        book.addProperty("status", status);
        server.store.books.put(id, book);
        return id;
    }

    private static String time(long millisFromNow) {
        // Formats a moment offset from now in the "yyyy-MM-dd HH:mm:ss" layout; for example
        // time(-2 * DAY) is the current clock time two days ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    /** An order as BookApi records it (receiveType 1 pickup, 2 delivery); due in dueInDays days. */
    private JsonObject order(String bookId, String state, int receiveType, int dueInDays) {
        // Builds an order for the signed-in reader, with the book's createUser as owner, and
        // stores it. It returns the live stored JsonObject, so tests can later read the fields the
        // screens changed.
        JsonObject order = new JsonObject();
        String id = server.store.newId();
        JsonObject book = server.store.books.get(bookId);
        order.addProperty("id", id);
        order.addProperty("bookId", bookId);
        order.addProperty("userId", me);
        order.addProperty("ownerId", book.get("createUser").getAsString());
        order.addProperty("receiveType", receiveType);
        order.addProperty("state", state);
        order.addProperty("createTime", time(0));
        // The pickup deadline is a millisecond timestamp two hours minus 30 seconds ahead, so a
        // countdown read straight after building shows 01:59:xx, as the orders and detail tests
        // assert.
        order.addProperty("pickupDeadline", System.currentTimeMillis() + 2 * 3600000L - 30000);
        // Borrowing is placed 30 days before the due date: with dueInDays 4 the book was borrowed
        // 26 days ago, and with -3 it was borrowed 33 days ago.
        order.addProperty("borrowDate", time((dueInDays - 30) * DAY));
        // The due date keeps only the yyyy-MM-dd part of now plus dueInDays days and fixes the
        // time at noon; dueInDays 6 yields "还剩(6)天" on the days-left screen.
        order.addProperty("returnDate", time(dueInDays * DAY).substring(0, 10) + " 12:00:00");
        order.addProperty("address", "北京市海淀区知春路1号");
        order.addProperty("expressName", "顺丰速运");
        order.addProperty("expressNo", "SF1000" + id);
        // Creating an order overwrites the book's status with "2", whatever status book() was
        // given.
        book.addProperty("status", "2");
        server.store.orders.put(id, order);
        return order;
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text by id; callers poll it with idleUntil until a server
        // answer has filled it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View item(Activity activity, int list, int position) {
        // Returns the laid-out view of a list position, or null while the RecyclerView has not
        // laid it out, which is why tests wait for a non-null item before asserting.
        return ((RecyclerView) activity.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    /** The tip on a shelf item, "" when it is not shown. */
    private static String tip(Activity activity, int list, int position) {
        TextView tip = item(activity, list, position).findViewById(R.id.bookcase_item_tip);
        // Gives "" for a hidden tip so the assertions can compare plain strings.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }

    @Test
    public void bookcase() {
        // Fills all four shelves: two of the reader's own books (awaiting review and rejected),
        // one being read with 4 days left, one awaiting pickup, and one wanted book.
        String owner = owner();
        book(me, "待审的书", "0");
        String rejected = book(me, "被拒的书", "3");
        server.store.books.get(rejected).addProperty("reason", "封面不清晰");
        String reading = book(owner, "在读的书", "1");
        order(reading, "2", 1, 4);
        order(book(owner, "待取的书", "1"), "1", 1, 30);
        JsonObject want = new JsonObject();
        want.addProperty("userId", me);
        want.addProperty("bookId", book(owner, "想读的书", "1"));
        server.store.wants.add(want);

        Activity a = Robolectric.buildActivity(BookCaseActivity.class).setup().get();
        idleUntil(() -> item(a, R.id.bookcase_wantlook_re, 0) != null);
        assertEquals("待审核", tip(a, R.id.bookcase_mybook_re, 0));
        assertEquals("未通过", tip(a, R.id.bookcase_mybook_re, 1));
        assertEquals("还剩4天", tip(a, R.id.bookcase_reading_re, 0));
        assertEquals("自取中", tip(a, R.id.bookcase_trans_re, 0));

        // Tapping the cover of a book being read starts a screen keyed by bookId, while tapping a
        // rejected own book passes its rejection reason instead.
        item(a, R.id.bookcase_reading_re, 0).findViewById(R.id.bookcase_item_img).performClick();
        assertEquals(reading, nextStarted().getStringExtra("bookId"));
        item(a, R.id.bookcase_mybook_re, 1).findViewById(R.id.bookcase_item_img).performClick();
        assertEquals("封面不清晰", nextStarted().getStringExtra("reason"));

        // Edit mode reveals the delete icon on shelf items; idleUntil(() -> true) lets pending
        // main-looper work run before the icon's visibility is read.
        a.findViewById(R.id.bookcase_edit).performClick();
        idleUntil(() -> true);
        View delete = item(a, R.id.bookcase_wantlook_re, 0).findViewById(R.id.bookcase_item_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the only wanted book must leave no want record of the reader in the store.
        assertTrue(server.store.wants.stream().noneMatch(w -> w.get("userId").getAsString().equals(me)));
    }

    @Test
    public void collectionDetail() {
        String bookId = book(owner(), "被收藏的书", "1");
        // The order in state "3" carries a workOrder, whose createTime and reason feed the
        // collection time and reason lines asserted below.
        order(bookId, "3", 1, 4).add("workOrder", new JsonParser()
                .parse("{\"createTime\":\"2024-05-01 10:00:00\",\"reason\":\"有污损\"}"));
        // type 1 shows the borrowed-book layout with borrow count, time and reason; type 3 below
        // shows the wanted-book layout with ISBN and address.
        Intent intent = new Intent(context(), CollectionActivity.class).putExtra("mBookId", bookId).putExtra("type", 1);
        Activity a = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        idleUntil(() -> text(a, R.id.tv_book_name).length() > 0);
        assertEquals("被收藏的书", text(a, R.id.tv_book_name));
        assertEquals("1", text(a, R.id.tv_book_borrow_num));
        assertEquals("收藏时间：2024-05-01 10:00:00", text(a, R.id.tv_book_collection_time));
        assertEquals("举报原因：有污损", text(a, R.id.tv_book_reason));

        String wanted = book(owner(), "想读的书", "1");
        server.store.books.get(wanted).addProperty("isbn", "9787020090006");
        intent = new Intent(context(), CollectionActivity.class).putExtra("mBookId", wanted).putExtra("type", 3);
        Activity b = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        idleUntil(() -> text(b, R.id.tv_book_ISBN).length() > 0);
        assertEquals("想读的书", text(b, R.id.tv_book_name));
        assertEquals("北京市海淀区学院路" + wanted + "号", text(b, R.id.tv_back_address));
    }

    /**
     * Opens the days-left screen for a book and returns it once the days button has text, so
     * callers can assert at once.
     */
    private static Activity daysLeftScreen(String bookId) {
        Intent intent = new Intent(context(), BookCaseLeftdaysActivity.class).putExtra("bookId", bookId);
        Activity a = Robolectric.buildActivity(BookCaseLeftdaysActivity.class, intent).setup().get();
        idleUntil(() -> text(a, R.id.leftdays_book_btn_days).length() > 0);
        return a;
    }

    @Test
    public void daysLeft() {
        String bookId = book(owner(), "在读的书", "1");
        order(bookId, "2", 1, 6);
        Activity a = daysLeftScreen(bookId);
        assertEquals("还剩(6)天", text(a, R.id.leftdays_book_btn_days));
        assertEquals("在读的书", text(a, R.id.leftdays_book_name));
        // With days still left, the renew button passes isOverTime false and the bookId, and the
        // return button opens the return screen for the same bookId.
        a.findViewById(R.id.leftdays_book_btn_bor).performClick();
        Intent renew = nextStarted();
        assertEquals(BookReBorrowActivity.class.getName(), renew.getComponent().getClassName());
        assertFalse(renew.getExtras().getBoolean("isOverTime"));
        assertEquals(bookId, renew.getExtras().getString("bookId"));
        a.findViewById(R.id.leftdays_book_btn_back).performClick();
        Intent back = nextStarted();
        assertEquals(BookBackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(bookId, back.getStringExtra("bookId"));
    }

    @Test
    public void renew() {
        String bookId = book(owner(), "续借的书", "1");
        JsonObject order = order(bookId, "2", 1, 2);
        Intent intent = new Intent(context(), BookReBorrowActivity.class)
                .putExtra("isOverTime", false).putExtra("overDays", 0).putExtra("bookId", bookId);
        Activity a = Robolectric.buildActivity(BookReBorrowActivity.class, intent).setup().get();
        // The renewal charge shown for a book that is not overdue is 20.
        assertEquals("20", text(a, R.id.reborrow_et_charge));
        // With the locally stored balance at "0.0" from the @Before step, paying sends the reader
        // to the recharge screen instead of charging.
        a.findViewById(R.id.reborrow_pay_btn).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Both balances are raised to 50: the server-side one is charged, and the locally stored
        // one lets the screen accept the payment.
        server.store.user(me).addProperty("balance", 50);
        SPutils.putTotalData(context(), "USERDATA", "balance", "50.0");
        a.findViewById(R.id.reborrow_pay_btn).performClick();
        idleUntil(a::isFinishing);
        // 50 minus the charge of 20 leaves 30, and the due date, 2 days ahead before, moves to 7
        // days from now (the date part is compared).
        assertEquals(30, server.store.user(me).get("balance").getAsDouble(), 0.001);
        assertEquals(time(7 * DAY).substring(0, 10), order.get("returnDate").getAsString().substring(0, 10));
    }

    @Test
    public void overdueFee() {
        String bookId = book(owner(), "超时的书", "1");
        // Due 3 days ago, so the days-left screen shows "超时(3)天" and the return button hands
        // overDays 3 to a fee screen instead of the return screen.
        order(bookId, "2", 1, -3);
        Activity days = daysLeftScreen(bookId);
        assertEquals("超时(3)天", text(days, R.id.leftdays_book_btn_days));
        days.findViewById(R.id.leftdays_book_btn_back).performClick();
        Intent fee = nextStarted();
        assertEquals(3, fee.getExtras().getInt("overDays"));

        // The screen believes the stored balance; the stand-in checks the real coins.
        SPutils.putTotalData(context(), "USERDATA", "balance", "100.0");
        Activity a = Robolectric.buildActivity(BookReBorrowActivity.class, fee).setup().get();
        // The fee shown for 3 overdue days is 15.
        assertEquals("15", text(a, R.id.reborrow_et_charge));
        a.findViewById(R.id.reborrow_pay_btn).performClick();
        // The server-side balance is still 0 from user(), so the payment is refused with the
        // insufficient-balance toast although the local value says 100.
        idleUntil(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

        // Setting the server balance to exactly the fee lets the same tap succeed and leaves 0.
        server.store.user(me).addProperty("balance", 15);
        a.findViewById(R.id.reborrow_pay_btn).performClick();
        idleUntil(a::isFinishing);
        assertEquals(0, server.store.user(me).get("balance").getAsDouble(), 0.001);
        // After the fee is paid, a freshly opened days-left screen shows 0 days left rather than
        // overdue.
        assertEquals("还剩(0)天", text(daysLeftScreen(bookId), R.id.leftdays_book_btn_days));
    }

    /** MapBackActivity: the centre of the map after the first fix, with its address, as result 100. */
    private static Intent pickOnMap() {
        // Waits for the position text, which appears once the map has a position and its address,
        // then confirms; the screen must finish with result code 100 and the chosen point in its
        // result intent.
        Activity map = Robolectric.buildActivity(MapBackActivity.class).setup().get();
        idleUntil(() -> text(map, R.id.tv_map_position).length() > 0);
        map.findViewById(R.id.tv_map_sure).performClick();
        ShadowActivity shadow = shadowOf(map);
        assertEquals(100, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Test
    public void mapBackPicker() {
        // The property supplies the position for this test; the returned extras give the same
        // point with its trailing zeros dropped, plus district and city.
        System.setProperty("rentefen.location", "39.990300,116.364900");
        try {
            Intent result = pickOnMap();
            assertEquals("39.9903", result.getStringExtra("mCurrentLat"));
            assertEquals("116.3649", result.getStringExtra("mCurrentLon"));
            assertEquals("海淀区", result.getStringExtra("mMDistrict"));
            assertEquals("北京市", result.getStringExtra("mCity"));
            assertTrue(result.getStringExtra("mFormatAddress").length() > 0);
        } finally {
            System.clearProperty("rentefen.location");
        }
    }

    @Test
    public void returnBook() {
        String bookId = book(owner(), "要还的书", "1");
        JsonObject order = order(bookId, "2", 1, 5);
        Intent intent = new Intent(context(), BookBackActivity.class).putExtra("bookId", bookId);
        Activity a = Robolectric.buildActivity(BookBackActivity.class, intent).setup().get();
        // Waits until the screen has filled its own address before editing it.
        idleUntil(() -> text(a, R.id.back_getbook_address).length() > 0);

        ((TextView) a.findViewById(R.id.back_getbook_address)).setText("");
        a.findViewById(R.id.back_getbook_btn).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.back_getbook_map).performClick();
        // The map button starts MapBackActivity for a result; the test runs a separate picker
        // instance and feeds its result back with code 100.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MapBackActivity.class.getName(), asked.intent.getComponent().getClassName());
        Intent picked = pickOnMap();
        shadowOf(a).receiveResult(asked.intent, 100, picked);
        String place = picked.getStringExtra("mFormatAddress");
        assertEquals(place, text(a, R.id.back_getbook_address));
        ((TextView) a.findViewById(R.id.back_after_reading)).setText("读完了，很好看");
        // Returning with the picked address and a note sets order state "3", stores the note as
        // bookNote, makes the book available again ("1") and moves the book to the picked address
        // and latitude.
        a.findViewById(R.id.back_getbook_btn).performClick();
        idleUntil(a::isFinishing);
        assertEquals("还书成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", order.get("state").getAsString());
        assertEquals("读完了，很好看", order.get("bookNote").getAsString());
        JsonObject book = server.store.books.get(bookId);
        assertEquals("1", book.get("status").getAsString());
        assertEquals(place, book.get("address").getAsString());
        assertEquals(picked.getStringExtra("mCurrentLat"), book.get("latitude").getAsString());
    }

    @Test
    public void orders() {
        String owner = owner();
        // One order awaiting pickup (state "1") and one finished (state "3"); the first row shown
        // is the waiting one, with its 01:59 countdown.
        JsonObject waiting = order(book(owner, "待取的书", "1"), "1", 1, 30);
        order(book(owner, "读完的书", "1"), "3", 1, 30);
        Activity a = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        idleUntil(() -> item(a, R.id.order_recycler, 0) != null);
        View row = item(a, R.id.order_recycler, 0);
        assertEquals("订单编号" + waiting.get("id").getAsString(), ((TextView) row.findViewById(R.id.order_item_No_number)).getText());
        String countdown = ((TextView) row.findViewById(R.id.countdownView)).getText().toString();
        assertTrue(countdown, countdown.startsWith("01:59:"));
        // Tapping a row opens the order detail with the orderId and num 1.
        row.findViewById(R.id.order_item_ll).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(waiting.get("id").getAsString(), detail.getExtras().getString("orderId"));
        assertEquals(1, detail.getExtras().getInt("num"));
    }

    /** The list of an orders tab (its fragment's view). */
    private static View tab(Activity activity, Class<?> type) {
        // Walks the support fragments and returns the view of the first one of the given type, or
        // null when none is attached.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static int rows(View tab) {
        // Counts adapter items rather than laid-out children, so rows off screen are counted too.
        return ((RecyclerView) tab.findViewById(R.id.order_recycler)).getAdapter().getItemCount();
    }

    private static boolean emptyShown(View tab) {
        return tab.findViewById(R.id.order_empty).getVisibility() == View.VISIBLE;
    }

    /** Pulls the tab's list down at its top (refresh) or up at its end (load-more), and waits until it is done. */
    private static void pull(View tab, boolean refresh) {
        // The layout's start calls finish asynchronously; the wait reads its private mRefreshing
        // or mLoadingMore flag by reflection until the matching one is false.
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layout = tab.findViewById(R.id.order_swipeRefreshLayout);
        if (refresh) {
            layout.startRefresh();
        } else {
            layout.startLoadMore();
        }
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(layout, refresh ? "mRefreshing" : "mLoadingMore"));
    }

    private static int listed() {
        // Counts the order-list requests the server has recorded, over a copy of server.seen.
        return (int) new ArrayList<>(server.seen).stream().filter("/bookOrder/orderlist"::equals).count();
    }

    /** Both tabs page by 20: a later page goes below, a short one ends load-more until a refresh or a return; answers after leaving are dropped. */
    @Test
    public void ordersPageRefreshAndLeave() throws Exception {
        // Starts with 5 orders awaiting pickup and 20 finished, so the first load gives one short
        // page of 5 and one full page of 20.
        String owner = owner();
        for (int i = 0; i < 5; i++) {
            order(book(owner, "待取的书" + i, "1"), "1", 1, 30);
        }
        for (int i = 0; i < 20; i++) {
            order(book(owner, "读完的书" + i, "1"), "3", 1, 30);
        }
        ActivityController<OrdersActivity> orders = Robolectric.buildActivity(OrdersActivity.class).setup();
        Activity a = orders.get();
        View take = tab(a, com.rentefen.app.mine.frament.orders.OrdersTakeFragment.class);
        View done = tab(a, com.rentefen.app.mine.frament.orders.OrdersCompleteFragment.class);
        idleUntil(() -> rows(take) == 5 && rows(done) == 20);

        // 未完成: a short page, then 20 more orders and a refresh; load-more brings the rest below.
        pull(take, false);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 20; i++) {
            order(book(owner, "新的书" + i, "1"), "1", 1, 30);
        }
        // After 20 new orders there are 25: a refresh shows only the first 20, and the next
        // load-more appends the remaining 5.
        pull(take, true);
        assertEquals(20, rows(take));
        pull(take, false);
        assertEquals(25, rows(take));
        // The toast is reset so the next assertion needs a new "没有更多了" toast rather than the
        // earlier one.
        ShadowToast.reset();
        pull(take, false);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // Back on the screen: the list starts again from its first page.
        orders.pause().resume();
        idleUntil(() -> rows(take) > 0 || emptyShown(take));
        // After pause and resume the tab holds one page again, 20 rows rather than 25.
        assertEquals(20, rows(take));
        assertFalse(emptyShown(take));

        // 已完成: exactly one full page; the empty next page leaves the rows in view.
        pull(done, false);
        assertEquals(20, rows(done));
        assertFalse(emptyShown(done));
        ShadowToast.reset();
        pull(done, false);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // Five more finished orders make 25; a refresh and then a load-more show them all.
        for (int i = 0; i < 5; i++) {
            order(book(owner, "又读完的书" + i, "1"), "3", 1, 30);
        }
        pull(done, true);
        pull(done, false);
        assertEquals(25, rows(done));

        // Both tabs ask again, and the user leaves before the answers come.
        int asked = listed();
        // The event, the refresh and the teardown all run while this thread holds the store's
        // monitor. The test then waits for two extra order-list requests and idles several times
        // with short sleeps, so the answers come after the screen is destroyed; it passes if none
        // of this throws.
        synchronized (server.store) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.rentefen.app.mine.bean.MessageEvent("刷新数据", 1));
            ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) done.findViewById(R.id.order_swipeRefreshLayout)).startRefresh();
            orders.pause().stop().destroy();
        }
        idleUntil(() -> listed() == asked + 2);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            idleUntil(() -> true);
        }
    }

    /**
     * Opens the order detail for an order with num 1 and waits until the order number is filled
     * in.
     */
    private static Activity detail(JsonObject order) {
        Intent intent = new Intent(context(), OrderDetailActivity.class)
                .putExtra("orderId", order.get("id").getAsString()).putExtra("num", 1);
        Activity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        idleUntil(() -> text(a, R.id.order_detail_order_num).length() > 0);
        return a;
    }

    @Test
    public void orderDetail() {
        String owner = owner();
        // The pickup order's detail shows the owner's name and phone from the owner record, and a
        // countdown taken from pickupDeadline.
        JsonObject pickup = order(book(owner, "自取的书", "1"), "1", 1, 30);
        Activity a = detail(pickup);
        assertEquals("自取的书", text(a, R.id.order_detail_book_name));
        assertEquals("老周", text(a, R.id.order_detail_phone_people));
        assertEquals("13900000002", text(a, R.id.order_detail_phone_num));
        assertTrue(text(a, R.id.order_detail_end_time).startsWith("01:59:"));
        // CALL_PHONE is granted first so that the phone icon yields a dial intent for the owner's
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.order_detail_take_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // Confirming pickup finishes the detail, opens the bookcase and sets the order to state
        // "2".
        a.findViewById(R.id.order_detail_btn_yes).performClick();
        idleUntil(a::isFinishing);
        assertEquals(BookCaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("2", pickup.get("state").getAsString());

        // A delivery order (receiveType 2) shows its express number and a tracking list of three
        // rows.
        JsonObject mailed = order(book(owner, "邮寄的书", "1"), "1", 2, 30);
        Activity m = detail(mailed);
        idleUntil(() -> ((RecyclerView) m.findViewById(R.id.order_detail_express_list)).getChildCount() == 3);
        assertEquals("SF1000" + mailed.get("id").getAsString(), text(m, R.id.order_detail_express_num));
    }

    @Test
    public void report() throws Exception {
        JsonObject order = order(book(owner(), "破损的书", "1"), "1", 2, 30);
        Intent intent = new Intent(context(), ReportActivity.class).putExtra("orderId", order.get("id").getAsString());
        Activity a = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Submitting before choosing or typing a reason is refused with a toast.
        a.findViewById(R.id.report_btn).performClick();
        assertEquals("请选择或填写举报类型", ShadowToast.getTextOfLatestToast());

        GridView reasons = a.findViewById(R.id.report_grid);
        // performItemClick with a null view selects grid positions 0 and 1; the stored reason
        // asserted below is what these two choices produce.
        reasons.performItemClick(null, 0, 0);
        reasons.performItemClick(null, 1, 1);
        ((TextView) a.findViewById(R.id.report_et)).setText("封面撕破了");
        ((GridView) a.findViewById(R.id.report_list_img)).getChildAt(0).findViewById(R.id.tv_nine_picture_add).performClick();
        // The add tile opened a picker for a result; the test writes two 40×30 PNG files into the
        // cache directory and returns their paths under "result".
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(context().getCacheDir(), "damage" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        // Waits on the private selectedPhotos list, read by reflection, because the photos are
        // added after the result arrives.
        idleUntil(() -> ReflectionHelpers.<List<?>>getField(a, "selectedPhotos").size() == 2);
        a.findViewById(R.id.report_btn).performClick();
        idleUntil(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A sent report sets order state "4" and attaches a workOrder with the reason and both
        // images.
        assertEquals("4", order.get("state").getAsString());
        JsonObject workOrder = order.getAsJsonObject("workOrder");
        assertEquals("包装破损有污损", workOrder.get("reason").getAsString());
        assertEquals(2, workOrder.getAsJsonArray("testimonyImgs").size());

        Intent shown = new Intent(context(), OrderDetailReportActivity.class)
                .putExtra("orderId", order.get("id").getAsString()).putExtra("num", 1);
        // The report detail screen shows the review state, the typed text and the two images.
        Activity r = Robolectric.buildActivity(OrderDetailReportActivity.class, shown).setup().get();
        idleUntil(() -> text(r, R.id.detail_report_other).length() > 0);
        assertEquals("审核中", text(r, R.id.detail_check_state));
        assertEquals("封面撕破了", text(r, R.id.detail_report_other));
        assertEquals(2, ((GridView) r.findViewById(R.id.detail_report_img)).getAdapter().getCount());
    }

    /** The 24 hours to pick a borrowed book up, counting down. */
    private static boolean pickupCountdown(String shown) {
        // Accepts the first second of a 24-hour countdown in either form it can be read in:
        // 1天00:00:00 before the first tick, 23:59:xx after it.
        return shown.startsWith("23:59:") || shown.equals("1天00:00:00");
    }

    /** A book borrowed for pickup in the app: waiting, in the orders with its countdown, in its detail, read, returned. */
    @Test
    public void borrowedBookJourney() {
        String bookId = book(owner(), "借来的书", "1");
        // These user data entries are written before the details screen opens, so the borrow and
        // return steps below run with them in place.
        SPutils.putTotalData(context(), "USERDATA", "phoneNumber", "13900000001");
        SPutils.putTotalData(context(), "USERDATA", "vipFlag", "1");
        // What the home map stores on its first fix.
        SPutils.putTotalData(context(), "USERDATA", "mCurrentLat", "39.983527");
        SPutils.putTotalData(context(), "USERDATA", "mCurrentLon", "116.358593");
        SPutils.putTotalData(context(), "USERDATA", "address", "北京市海淀区知春路1号");
        Intent details = new Intent(context(), BookDetailsActivity.class).putExtra("mBookId", bookId);
        Activity d = Robolectric.buildActivity(BookDetailsActivity.class, details).setup().get();
        idleUntil(() -> text(d, R.id.tv_bookdetail_name).length() > 0);
        // Borrowing opens a popup whose commit button places the order; the order is then found in
        // the store by its bookId.
        d.findViewById(R.id.bt_borrow).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_commit_dingdan).performClick();
        idleUntil(() -> "借阅成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.store.orders.values().stream()
                .filter(o -> o.get("bookId").getAsString().equals(bookId)).findFirst().get();

        Activity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        idleUntil(() -> item(orders, R.id.order_recycler, 0) != null);
        View row = item(orders, R.id.order_recycler, 0);
        assertTrue(pickupCountdown(((TextView) row.findViewById(R.id.countdownView)).getText().toString()));
        row.findViewById(R.id.order_item_ll).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted()).setup().get();
        idleUntil(() -> text(detail, R.id.order_detail_book_name).equals("借来的书"));
        assertTrue(pickupCountdown(text(detail, R.id.order_detail_end_time)));
        // Confirming pickup sets state "2", and the bookcase intent it starts is used to build the
        // shelf screen.
        detail.findViewById(R.id.order_detail_btn_yes).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("2", order.get("state").getAsString());

        ActivityController<BookCaseActivity> shelves = Robolectric.buildActivity(BookCaseActivity.class, nextStarted()).setup();
        Activity shelf = shelves.get();
        idleUntil(() -> item(shelf, R.id.bookcase_reading_re, 0) != null);
        // The new order is due 30 days ahead, shown as 30 days left on the shelf and on the
        // days-left screen.
        assertEquals("还剩30天", tip(shelf, R.id.bookcase_reading_re, 0));
        item(shelf, R.id.bookcase_reading_re, 0).findViewById(R.id.bookcase_item_img).performClick();
        Activity days = Robolectric.buildActivity(BookCaseLeftdaysActivity.class, nextStarted()).setup().get();
        idleUntil(() -> text(days, R.id.leftdays_book_btn_days).length() > 0);
        assertEquals("还剩(30)天", text(days, R.id.leftdays_book_btn_days));
        days.findViewById(R.id.leftdays_book_btn_back).performClick();
        Activity back = Robolectric.buildActivity(BookBackActivity.class, nextStarted()).setup().get();
        idleUntil(() -> text(back, R.id.back_getbook_address).length() > 0);
        // Returning with the address already filled sets state "3".
        back.findViewById(R.id.back_getbook_btn).performClick();
        idleUntil(back::isFinishing);
        assertEquals("3", order.get("state").getAsString());
        // Resuming the bookcase reloads it; with no book left on any shelf, the empty layout must
        // show.
        shelves.pause().resume();
        // Nothing left on any shelf: the empty bookcase shows.
        idleUntil(() -> shelf.findViewById(R.id.bookcase_empty_layout).getVisibility() == View.VISIBLE);
    }

    /** Renewal needs the borrow record: a tap before it arrives, or when the book is not being read, does nothing. */
    @Test
    public void daysLeftRenewWaitsForTheBorrowRecord() {
        // A book with no order: the days-left screen toasts that it is not being read, and the
        // renew tap neither finishes the screen nor starts anything.
        String bookId = book(owner(), "没在读的书", "1");
        Intent intent = new Intent(context(), BookCaseLeftdaysActivity.class).putExtra("bookId", bookId);
        Activity a = Robolectric.buildActivity(BookCaseLeftdaysActivity.class, intent).setup().get();
        idleUntil(() -> "这本书不在阅读中".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.leftdays_book_btn_bor).performClick();
        assertFalse(a.isFinishing());
        assertNull(nextStarted());
    }

    /** A first fix with no place near it: the map picker and the return screen show the address alone. */
    @Test
    public void noPlaceNearTheFix() {
        System.setProperty("rentefen.location.poi", "");
        try {
            assertTrue(pickOnMap().getStringExtra("mFormatAddress").length() > 0);
            String bookId = book(owner(), "要还的书", "1");
            order(bookId, "2", 1, 5);
            Intent intent = new Intent(context(), BookBackActivity.class).putExtra("bookId", bookId);
            Activity a = Robolectric.buildActivity(BookBackActivity.class, intent).setup().get();
            idleUntil(() -> text(a, R.id.back_getbook_address).length() > 0);
            // With this property set, the picker still returns an address, and the return screen
            // shows latitude and longitude rounded to five decimals followed by 附近.
            assertEquals("纬度 39.98353, 经度 116.35859 附近", text(a, R.id.back_getbook_address));
        } finally {
            System.clearProperty("rentefen.location.poi");
        }
    }

    /** Leaving the return screen stops its location client. */
    @Test
    public void returnScreenStopsLocatingWhenLeft() {
        String bookId = book(owner(), "要还的书", "1");
        order(bookId, "2", 1, 5);
        Intent intent = new Intent(context(), BookBackActivity.class).putExtra("bookId", bookId);
        ActivityController<BookBackActivity> screen = Robolectric.buildActivity(BookBackActivity.class, intent).setup();
        idleUntil(() -> text(screen.get(), R.id.back_getbook_address).length() > 0);
        // After the full teardown, the screen's location client, read from the private mLocClient
        // field, is asked for a position through a new listener; six seconds of main-looper time
        // must deliver none.
        screen.pause().stop().destroy();
        LocationClient client = ReflectionHelpers.getField(screen.get(), "mLocClient");
        List<BDLocation> fixes = new ArrayList<>();
        client.registerLocationListener(fixes::add);
        client.requestLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(fixes.isEmpty());
    }

    /** The phone icons of an order's detail do nothing until the detail has arrived. */
    @Test
    public void orderDetailPhonesWaitForTheDetail() {
        JsonObject order = order(book(owner(), "自取的书", "1"), "1", 1, 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The detail request is made to fail with 500 and a message. Each of the two detail
        // screens must show that message as a toast, and its two phone icons then start nothing.
        server.overrides.put("/bookOrder/myOrderDetail", StandInServer.Reply.fail(500, "订单详情出错"));
        try {
            for (Class<? extends Activity> type : Arrays.asList(OrderDetailActivity.class, OrderDetailReportActivity.class)) {
                Intent intent = new Intent(context(), type).putExtra("orderId", order.get("id").getAsString()).putExtra("num", 1);
                Activity a = Robolectric.buildActivity(type, intent).setup().get();
                idleUntil(() -> "订单详情出错".equals(ShadowToast.getTextOfLatestToast()));
                // Reset so that the next screen's wait needs its own toast.
                ShadowToast.reset();
                a.findViewById(R.id.order_detail_take_phone).performClick();
                a.findViewById(R.id.order_detail_express_phone).performClick();
                assertNull(nextStarted());
            }
        } finally {
            server.overrides.remove("/bookOrder/myOrderDetail");
        }
    }

    /** A picked photo that cannot be compressed is sent as it is; each photo is sent once. */
    @Test
    public void reportSendsEachPhotoOnceWhenOneCannotBeCompressed() throws Exception {
        // As on a device, a file that is no picture does not decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        JsonObject order = order(book(owner(), "破损的书", "1"), "1", 2, 30);
        Intent intent = new Intent(context(), ReportActivity.class).putExtra("orderId", order.get("id").getAsString());
        Activity a = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((GridView) a.findViewById(R.id.report_grid)).performItemClick(null, 0, 0);
        ((GridView) a.findViewById(R.id.report_list_img)).getChildAt(0).findViewById(R.id.tv_nine_picture_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> photos = new ArrayList<>();
        // Three picked files; the middle one holds plain text bytes that cannot decode as an
        // image.
        for (int i = 0; i < 3; i++) {
            File file = new File(context().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (i == 1) {
                    out.write("not a picture".getBytes("UTF-8"));
                } else {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            photos.add(file.getPath());
        }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        // Waits for at least three selected photos rather than exactly three, then sleeps and
        // idles so that any pending work on the photos finishes before sending; the assertion then
        // requires exactly three sent images, one per pick.
        idleUntil(() -> ReflectionHelpers.<List<?>>getField(a, "selectedPhotos").size() >= 3);
        Thread.sleep(500);
        idleUntil(() -> true);
        a.findViewById(R.id.report_btn).performClick();
        idleUntil(a::isFinishing);
        assertEquals(3, order.getAsJsonObject("workOrder").getAsJsonArray("testimonyImgs").size());
    }
}
