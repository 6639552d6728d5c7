package com.rentefen.app.hotbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.home.ui.SearchActivity;
import com.rentefen.app.hotbooks.ui.BookDetailSelfpickupActivity;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.hotbooks.ui.CategoryActivity;
import com.rentefen.app.hotbooks.ui.HotBooksActivity;
import com.rentefen.app.hotbooks.ui.ReadBookFoodActivity;
import com.rentefen.app.loadsir.core.LoadLayout;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.PhoneVerificationActivity;
import com.rentefen.app.others.ui.RealNameAuthenticationActivity;
import com.rentefen.app.utils.SPutils;
import com.rentefen.server.StandInServer;
import com.rentefen.server.Store;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Category popup, search, hot and category lists, book details, follow, want, borrow, footprints, waiting pickup. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest extends AppTestBase {
    /**
     * Id of the user who owns the seeded books; set afresh before every test.
     */
    private String owner;
    /**
     * Id of the signed-in borrower; `me(reader)` in `people` makes it the default identity for
     * each test.
     */
    private String reader;

    /**
     * Runs before each test, so every test starts with a new owner and reader and is signed in as
     * the reader. Tests that need someone else call `me` again later.
     */
    @Before
    public void people() {
        // Both users get vipFlag 1; `borrowForPickup` makes a separate user with vipFlag 0 to
        // reach the real-name branch.
        owner = user("书架主人", "13900000601", 1);
        reader = user("借书人", "13900000602", 1);
        me(reader);
    }

    /**
     * Adds a user record to the server store and returns its new id. Balance starts at 0, which
     * the coin tests rely on, and the address is the name plus "的家", so the reader's address is
     * "借书人的家", the text the borrow popup and the footprint rows show.
     */
    private static String user(String name, String phone, int vipFlag) {
        JsonObject user = new JsonObject();
        String id = server.store.newId();
        user.addProperty("id", id);
        user.addProperty("nickName", name);
        user.addProperty("phoneNumber", phone);
        user.addProperty("vipFlag", vipFlag);
        user.addProperty("balance", 0);
        user.addProperty("address", name + "的家");
        server.store.users.put(id, user);
        return id;
    }

    /** Signs in as a user with the profile keys the screens read. */
    private static void me(String id) {
        // Reads the stored record before signing in, so `id` must already be in `server.store`;
        // each profile value is copied as text into the "USERDATA" preferences.
        JsonObject user = server.store.user(id);
        signIn(id);
        SPutils.putTotalData(context(), "USERDATA", "phoneNumber", Store.text(user, "phoneNumber"));
        SPutils.putTotalData(context(), "USERDATA", "vipFlag", Store.text(user, "vipFlag"));
        SPutils.putTotalData(context(), "USERDATA", "address", Store.text(user, "address"));
        // Fixed coordinates give the borrow popup a stored position; `borrowWithNoStoredPosition`
        // overwrites them with empty strings after `people` has run.
        SPutils.putTotalData(context(), "USERDATA", "mCurrentLat", "39.983527");
        SPutils.putTotalData(context(), "USERDATA", "mCurrentLon", "116.358600");
    }

    /**
     * Adds a book owned by `owner` and returns its id. The address embeds the id ("成府路" + id +
     * "号"), so a test can predict the address any screen shows for a given book. `status` is "1"
     * or "2" in these tests: the details screen shows "立即借阅" for "1" and "我想看" for "2".
     */
    private static String book(String name, String author, String category, String owner, String status) {
        JsonObject book = new JsonObject();
        String id = server.store.newId();
        book.addProperty("id", id);
        book.addProperty("bookName", name);
        book.addProperty("author", author);
        book.addProperty("categoryId", category);
        book.addProperty("createUser", owner);
        // The cover file name embeds the id, so each book gets its own image URL.
        book.addProperty("bookFace", server.store.imageUrl("seed-t" + id + ".png"));
        book.addProperty("address", "成府路" + id + "号");
        book.addProperty("latitude", "39.986");
        book.addProperty("longitude", "116.358");
        book.addProperty("status", status);
        server.store.books.put(id, book);
        return id;
    }

    /**
     * Adds a category with a fresh id and returns that id; the category screens are then opened
     * with it as `mCategoryId`.
     */
    private static String category(String name) {
        JsonObject category = new JsonObject();
        String id = server.store.newId();
        category.addProperty("id", id);
        category.addProperty("name", name);
        server.store.categories.put(id, category);
        return id;
    }

    /**
     * Adds an order for a book and returns the JSON object itself rather than its id. Tests can
     * then add fields such as `bookNote` or `expressNo` afterwards, and the change shows in the
     * store because the same object is stored.
     */
    private static JsonObject order(String bookId, String userId, int receiveType, String state, String borrowDate) {
        JsonObject order = new JsonObject();
        String id = server.store.newId();
        order.addProperty("id", id);
        order.addProperty("bookId", bookId);
        order.addProperty("userId", userId);
        // The owner is copied from the book's `createUser`, so the book must already be in the
        // store or the lookup gets no book.
        order.addProperty("ownerId", Store.text(server.store.books.get(bookId), "createUser"));
        order.addProperty("receiveType", receiveType);
        order.addProperty("state", state);
        order.addProperty("borrowDate", borrowDate);
        // One hour (3,600,000 ms) after now, as epoch milliseconds.
        order.addProperty("pickupDeadline", System.currentTimeMillis() + 3600000L);
        order.addProperty("address", "借书人的家");
        server.store.orders.put(id, order);
        return order;
    }

    /**
     * Returns the text of the newest toast, so a toast left by an earlier step still counts until
     * a new one replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Casts the found view to TextView, so `id` must name a TextView (or subclass such as a
     * Button) inside `root`.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Takes the next started intent and gives only its target class name, or null when nothing was
     * started, which is how tests assert that a tap opened no screen.
     */
    private static String startedClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens a screen with the extras its caller sends: key, value, key, value... */
    private static <T extends Activity> T open(Class<T> type, Object... extras) {
        // Extras come in key/value pairs; an odd count throws on `extras[i + 1]`.
        Intent intent = new Intent(context(), type);
        for (int i = 0; i < extras.length; i += 2) {
            // Integer values become int extras and every other value is cast to String, so a value
            // of another type throws ClassCastException.
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // `setup()` takes the activity through create, start and resume, so the screen has sent
        // its first requests by the time it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the details screen for a book and waits until its name field is filled, that is, until
     * the server's answer has been drawn. With an unknown id this wait would not end, which is why
     * `detailsOfABookThatIsGone` opens the screen directly.
     */
    private static BookDetailsActivity details(String bookId) {
        final BookDetailsActivity details = open(BookDetailsActivity.class, "mBookId", bookId);
        idleUntil(() -> text(details, R.id.tv_bookdetail_name).length() > 0);
        return details;
    }

    private static int focusIcon(Activity details) {
        // Gives the resource id the follow icon's drawable was created from, so tests can tell the
        // followed icon from the unfollowed one.
        return shadowOf(((ImageView) details.findViewById(R.id.iv_bookdetail_fous)).getDrawable()).getCreatedFromResId();
    }

    /** Taps "borrow" and waits for the borrow popup that /bookOrder/check fills. */
    private static View borrowPopup(Activity details) {
        click(details.findViewById(R.id.bt_borrow));
        // The latest popup may still be missing, hidden, or a different popup while the check
        // request is pending, so the wait requires a showing popup that contains the commit
        // button.
        idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.bt_commit_dingdan) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Asks the refresh layout for the next page and idles until the adapter count reaches
     * `expected`, so the caller must know the exact total after that page.
     */
    private static void loadMore(RecyclerView list, TwinklingRefreshLayout refresh, int expected) {
        refresh.startLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == expected);
    }

    @Test
    public void categoryPopup() {
        // The home screen starts an activity while it sets up; `nextStarted()` drops that intent
        // so `startedClass()` below sees only what the popup starts.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted();
        click(home.findViewById(R.id.home_iv_zing));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final GridView grid = popup.findViewById(R.id.gv_book_type);
        // The grid is filled asynchronously; it is ready once it shows one cell per category in
        // the store.
        idleUntil(() -> grid.getAdapter().getCount() == server.store.categories.size());
        // Confirming before any cell is chosen must only toast and must start no screen.
        click(popup.findViewById(R.id.tv_sure));
        assertEquals("请选择分类", toast());
        assertEquals(null, startedClass());

        // Position 2 is the third cell. The test expects it to read "历史" and expects it to send
        // `mCategoryId` "3", which depends on the categories the server store holds.
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("历史", text(cell, R.id.item_type_category));
        grid.performItemClick(cell, 2, 2);
        click(popup.findViewById(R.id.tv_sure));
        Intent intent = nextStarted();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("mCategoryId"));
    }

    @Test
    public void search() {
        // Both books share the author but have different statuses ("1" and "2"); the search below
        // must list both.
        String first = book("芦苇与星辰", "试验作者", "1", owner, "1");
        book("星辰的背面", "试验作者", "2", owner, "2");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView chips = search.findViewById(R.id.search_hot_book_list);
        // The hot-category chips need both a full adapter and laid-out children before
        // `getChildAt(0)` can be read.
        idleUntil(() -> chips.getAdapter().getItemCount() == server.store.categories.size() && chips.getChildCount() > 0);
        assertEquals("文学", text(chips.getChildAt(0), R.id.item_search_autoflow_tv));
        click(chips.getChildAt(0));
        assertEquals("1", nextStarted().getStringExtra("mCategoryId"));

        // An empty query is refused locally with a toast.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入内容", toast());
        ((TextView) search.findViewById(R.id.et_search)).setText(" 试验作者 ");
        click(search.findViewById(R.id.tv_search));
        final RecyclerView found = search.findViewById(R.id.search_book_list);
        idleUntil(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 2);
        View row = found.getChildAt(0);
        assertEquals("芦苇与星辰", text(row, R.id.tv_hot_book_name));
        // The author is shown with "著" appended.
        assertEquals("试验作者著", text(row, R.id.tv_hot_book_editer));
        assertEquals("成府路" + first + "号", text(row, R.id.tv_hot_book_address));
        assertEquals("书架主人", text(row, R.id.tv_hot_book_people_name));
        // The borrow count shows "0" because neither book has any orders.
        assertEquals("0", text(row, R.id.tv_hot_book_borrow));
        click(row);
        assertEquals(first, nextStarted().getStringExtra("mBookId"));

        ((TextView) search.findViewById(R.id.et_search)).setText("没有这本书");
        click(search.findViewById(R.id.tv_search));
        idleUntil(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("抱歉，未搜索到相关书籍", text(search, R.id.tv_empty));
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void hotBooks() {
        // Twenty-one extra books with status "1" make sure the list runs to more than two pages of
        // 10.
        for (int i = 0; i < 21; i++) {
            book("热门书" + i, "作者" + i, "4", owner, "1");
        }
        // Counts every book that can be listed (status "1" or "2"), including any the store
        // already held, so the expected totals follow the store and not only the 21 added here.
        int listed = Store.where(server.store.books, "status", "1").size() + Store.where(server.store.books, "status", "2").size();
        HotBooksActivity hot = Robolectric.buildActivity(HotBooksActivity.class).setup().get();
        final RecyclerView list = hot.findViewById(R.id.hot_book_list);
        TwinklingRefreshLayout refresh = hot.findViewById(R.id.swipeRefreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Each round expects 10 more rows, capped at the total. For example, with 21 listed books
        // the loop expects 20 and then 21, and stops because 30 is not below 31. The last expected
        // count equals `listed`, which means the final page was short.
        for (int shown = 20; shown < listed + 10; shown += 10) {
            loadMore(list, refresh, Math.min(shown, listed));
        }
        // The last page was short, so load-more was switched off; a refresh must switch it on again.
        refresh.startRefresh();
        list.getChildAt(0).performClick(); // before the answer: the emptied list has no row to open
        assertEquals(null, startedClass());
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Getting 20 rows after the refresh shows that load-more works again.
        loadMore(list, refresh, 20);
        click(list.getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(BookDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The opened book id is only checked to exist in the store, since the order of hot books
        // is not asserted.
        assertTrue(server.store.books.containsKey(intent.getStringExtra("mBookId")));
    }

    @Test
    public void categoryBooks() {
        // A new category that holds exactly 12 books, plus one book in category "1" that must not
        // appear: the first page shows 10 and one load-more brings 12.
        String poems = category("诗歌");
        String firstBook = book("诗集1", "海子", poems, owner, "1");
        for (int i = 2; i <= 12; i++) {
            book("诗集" + i, "海子", poems, owner, "1");
        }
        book("别类的书", "某人", "1", owner, "1");
        CategoryActivity category = open(CategoryActivity.class, "mCategoryId", poems);
        final RecyclerView list = category.findViewById(R.id.hot_book_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("诗集1", text(list.getChildAt(0), R.id.tv_hot_book_name));
        loadMore(list, (TwinklingRefreshLayout) category.findViewById(R.id.swipeRefreshLayout), 12);

        // Signed out (empty id), tapping a row must open the login screen rather than the book.
        signIn("");
        click(list.getChildAt(0));
        assertEquals(LoginActivity.class.getName(), startedClass());
        signIn(reader);
        click(list.getChildAt(0));
        assertEquals(firstBook, nextStarted().getStringExtra("mBookId"));

        // The last page was short; a refresh empties the list at once and switches load-more on again.
        TwinklingRefreshLayout refresh = category.findViewById(R.id.swipeRefreshLayout);
        refresh.startRefresh();
        list.getChildAt(0).performClick(); // before the answer
        assertEquals(null, startedClass());
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        loadMore(list, refresh, 12);
    }

    @Test
    public void refusedListsShowTheErrorView() {
        String poems = category("诗歌");
        book("诗集", "海子", poems, owner, "1");
        server.overrides.put("/book/shareBookCell", StandInServer.Reply.fail(500, "服务器错误"));
        server.overrides.put("/book/bookType", StandInServer.Reply.fail(500, "服务器错误"));
        // `finally` removes the overrides even when a wait fails, so later tests get normal
        // answers from the shared server.
        try {
            final HotBooksActivity hot = Robolectric.buildActivity(HotBooksActivity.class).setup().get();
            idleUntil(() -> ((LoadLayout) hot.findViewById(R.id.swipeRefreshLayout).getParent()).getCurrentCallback() == ErrorCallback.class);
            final CategoryActivity category = open(CategoryActivity.class, "mCategoryId", poems);
            idleUntil(() -> ((LoadLayout) category.findViewById(R.id.swipeRefreshLayout).getParent()).getCurrentCallback() == ErrorCallback.class);
        } finally {
            server.overrides.remove("/book/shareBookCell");
            server.overrides.remove("/book/bookType");
        }
    }

    @Test
    public void bookDetails() {
        // Extra fields are added to the stored object after `book` returns; the screen reads them
        // when it opens.
        String id = book("文化苦旅", "余秋雨", "1", owner, "1");
        JsonObject book = server.store.books.get(id);
        book.addProperty("wish", "愿它走遍天下");
        book.addProperty("bookIntroduce", "一部散文集");
        book.addProperty("translator", "无");
        book.addProperty("publisher", "东方出版中心");
        book.addProperty("isbn", "9787547308905");
        // `pack` 2 is expected to show as "平装".
        book.addProperty("pack", 2);
        book.addProperty("pageNo", 326);
        // One earlier order in state "3" by another reader; the screen is expected to show 1
        // borrow and 1 look.
        order(id, user("前一位读者", "13900000603", 1), 1, "3", "2026-01-05 10:00:00");
        BookDetailsActivity details = details(id);
        assertEquals("余秋雨", text(details, R.id.tv_bookdetail_editer));
        assertEquals("成府路" + id + "号", text(details, R.id.tv_bookdetail_address));
        assertEquals("1", text(details, R.id.tv_bookdetail_borroe));
        assertEquals("1", text(details, R.id.tv_bookdetail_look));
        assertEquals("书架主人", text(details, R.id.bookdetail_user_name));
        // The wish and the introduction are shown prefixed with two tab characters.
        assertEquals("\t\t愿它走遍天下", text(details, R.id.tv_book_detail_content));
        assertEquals("\t\t一部散文集", text(details, R.id.tv_bookdetail_introduction_content));
        // Tapping the information bar switches from the left panel (introduction) to the right
        // panel (publisher, ISBN, packing, pages).
        click(details.findViewById(R.id.ll_book_detail_information));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_right).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_left).getVisibility());
        assertEquals("东方出版中心", text(details, R.id.tv_chubanshe));
        assertEquals("9787547308905", text(details, R.id.tv_ISBN));
        assertEquals("平装", text(details, R.id.tv_baozhuang));
        assertEquals("326", text(details, R.id.tv_yeshu));
        assertEquals("立即借阅", text(details, R.id.bt_borrow));
        // A book with status "2" offers "我想看" instead of borrowing.
        assertEquals("我想看", text(details(book("借出的书", "某人", "1", owner, "2")), R.id.bt_borrow));
    }

    @Test
    public void detailsOfABookThatIsGone() {
        // The id matches no book. The test only waits for the latest dialog to stop showing, so it
        // passes once the loading dialog is closed after the failed lookup.
        open(BookDetailsActivity.class, "mBookId", "no-such-book");
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void followAndUnfollowTheOwner() {
        String id = book("呐喊", "鲁迅", "1", owner, "1");
        // The reader starts with no follow record, so the icon is the unfollowed one.
        BookDetailsActivity details = details(id);
        assertEquals(R.drawable.book_detail_no_focus, focusIcon(details));
        click(details.findViewById(R.id.iv_bookdetail_fous));
        idleUntil(() -> "关注成功".equals(toast()));
        assertEquals(R.drawable.book_detail_focus, focusIcon(details));
        // Exactly one follow record links the reader (`userId`) to the owner (`attentId`).
        assertEquals(1, Store.where(Store.where(server.store.follows, "userId", reader), "attentId", owner).size());

        // Reopening loads the follow state from the server, so the icon stays followed on a new
        // screen.
        details = details(id);
        assertEquals(R.drawable.book_detail_focus, focusIcon(details));
        click(details.findViewById(R.id.iv_bookdetail_fous));
        idleUntil(() -> "取消关注成功".equals(toast()));
        assertEquals(R.drawable.book_detail_no_focus, focusIcon(details));
        assertTrue(Store.where(server.store.follows, "userId", reader).isEmpty());

        // Signed in as the owner, the follow icon is hidden because no one follows their own
        // shelf.
        me(owner);
        assertEquals(View.GONE, details(id).findViewById(R.id.iv_bookdetail_fous).getVisibility());
    }

    @Test
    public void wantToRead() {
        // Status "2" makes the borrow button add the book to the want list instead of borrowing
        // it.
        String id = book("彷徨", "鲁迅", "1", owner, "2");
        click(details(id).findViewById(R.id.bt_borrow));
        idleUntil(() -> "添加成功".equals(toast()));
        assertEquals(1, Store.where(Store.where(server.store.wants, "userId", reader), "bookId", id).size());

        // Clearing the request log means the check below sees only requests from the second tap.
        server.seen.clear();
        click(details(id).findViewById(R.id.bt_borrow));
        // The second tap must be answered locally from the loaded state, with no `/book/missBook`
        // request.
        assertEquals("已在您想看的书单中", toast());
        assertFalse(server.seen.contains("/book/missBook"));
    }

    @Test
    public void borrowForPickup() {
        String id = book("朝花夕拾", "鲁迅", "1", owner, "1");
        // A fresh user with vipFlag 0 is sent to real-name authentication, and the details screen
        // finishes.
        me(user("未实名", "13900000604", 0));
        BookDetailsActivity details = details(id);
        click(details.findViewById(R.id.bt_borrow));
        assertEquals(RealNameAuthenticationActivity.class.getName(), startedClass());
        assertTrue(details.isFinishing());
        me(reader);
        // A stored phone number of "12345" sends the reader to phone verification with the int
        // extra 100.
        SPutils.putTotalData(context(), "USERDATA", "phoneNumber", "12345");
        click(details(id).findViewById(R.id.bt_borrow));
        Intent phone = nextStarted();
        assertEquals(PhoneVerificationActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(100, phone.getIntExtra("isgoRealNameAuthenticationActivity", 0));

        // `me` again restores the reader's real phone number in the preferences before the borrow
        // that succeeds.
        me(reader);
        details = details(id);
        View popup = borrowPopup(details);
        assertEquals("取书地址:成府路" + id + "号", text(popup, R.id.tv_borrow_take_position));
        assertEquals("我的位置:借书人的家", text(popup, R.id.tv_my_position));
        // The borrowing period is shown as two dates in yyyy-MM-dd form joined by " 至 "; the exact
        // dates are not checked.
        assertTrue(text(popup, R.id.tv_borrow_day).matches("\\d{4}-\\d\\d-\\d\\d 至 \\d{4}-\\d\\d-\\d\\d"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rb_help_me).getVisibility());
        // Committing with the default choice places a self-pickup order (`receiveType` "1").
        click(popup.findViewById(R.id.bt_commit_dingdan));
        final Activity screen = details;
        // A successful borrow finishes the details screen, so `isFinishing` becomes the sign that
        // the order was accepted.
        idleUntil(screen::isFinishing);
        assertEquals("借阅成功", toast());
        List<JsonObject> orders = Store.where(Store.where(server.store.orders, "bookId", id), "userId", reader);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(owner, Store.text(order, "ownerId"));
        assertEquals("1", Store.text(order, "receiveType"));
        assertEquals("1", Store.text(order, "state"));
        assertEquals("借书人的家", Store.text(order, "address"));
        // After the order the book's status is "2", so it is no longer offered for borrowing.
        assertEquals("2", Store.text(server.store.books.get(id), "status"));
    }

    @Test
    public void borrowWithNoStoredPosition() {
        String id = book("坟", "鲁迅", "1", owner, "1");
        // Empty strings replace the coordinates `me` stored, so the popup has no position to
        // measure from.
        SPutils.putTotalData(context(), "USERDATA", "mCurrentLat", "");
        SPutils.putTotalData(context(), "USERDATA", "mCurrentLon", "");
        BookDetailsActivity details = details(id);
        View popup = borrowPopup(details);
        // With no stored position the distance field stays empty, and the borrow must still go
        // through.
        assertEquals("", text(popup, R.id.tv_borrow_distance));
        click(popup.findViewById(R.id.bt_commit_dingdan));
        idleUntil(details::isFinishing);
        assertEquals(1, Store.where(Store.where(server.store.orders, "bookId", id), "userId", reader).size());
    }

    @Test
    public void deliveryPaysTheFreightInCoins() {
        String id = book("野草", "鲁迅", "1", owner, "1");
        BookDetailsActivity details = details(id);
        View popup = borrowPopup(details);
        // Choosing delivery shows a freight of 10 coins.
        click(popup.findViewById(R.id.rb_help_me));
        assertEquals("10 喵币", text(popup, R.id.tv_book_borrow_actual_money));
        click(popup.findViewById(R.id.bt_commit_dingdan));
        // The reader's balance is 0, so the commit fails: no order is stored and the screen stays
        // open.
        idleUntil(() -> "余额不足，请充值".equals(toast()));
        assertTrue(Store.where(server.store.orders, "bookId", id).isEmpty());
        assertFalse(details.isFinishing());

        // The balance is raised on the server only; the same popup is committed again without
        // reopening the screen.
        server.store.user(reader).addProperty("balance", 50);
        click(popup.findViewById(R.id.bt_commit_dingdan));
        idleUntil(details::isFinishing);
        assertEquals("借阅成功", toast());
        // 50 minus the freight of 10 leaves 40. The trade records -10 with `payType` "12".
        assertEquals(40, Store.number(server.store.user(reader), "balance"), 0.001);
        JsonObject trade = Store.where(server.store.trades, "userId", reader).get(0);
        assertEquals(-10, Store.number(trade, "amount"), 0.001);
        assertEquals("12", Store.text(trade, "payType"));
        JsonObject order = Store.where(server.store.orders, "bookId", id).get(0);
        assertEquals("2", Store.text(order, "receiveType"));
        // A delivery order gets a non-empty express number.
        assertFalse(Store.text(order, "expressNo").isEmpty());
    }

    @Test
    public void deliveryWithAStampCostsNoCoins() {
        // An unused stamp with `postType` 1 whose period covers the present lets the delivery go
        // without coins.
        JsonObject stamp = new JsonObject();
        stamp.addProperty("postType", 1);
        stamp.addProperty("startDate", "2026-01-01");
        stamp.addProperty("endDate", "2099-12-31");
        stamp.addProperty("used", false);
        JsonArray stamps = new JsonArray();
        stamps.add(stamp);
        server.store.user(reader).add("stamps", stamps);
        BookDetailsActivity details = details(book("故事新编", "鲁迅", "1", owner, "1"));
        View popup = borrowPopup(details);
        click(popup.findViewById(R.id.rb_help_me));
        // With the stamp the freight shows as 0 coins, and the balance stays 0 after the commit.
        assertEquals("0喵币", text(popup, R.id.tv_book_borrow_actual_money));
        click(popup.findViewById(R.id.bt_commit_dingdan));
        idleUntil(details::isFinishing);
        assertTrue(stamp.get("used").getAsBoolean());
        assertEquals(0, Store.number(server.store.user(reader), "balance"), 0.001);
    }

    @Test
    public void footprints() {
        // A book with no orders must show the footprint screen's empty view and its message.
        final ReadBookFoodActivity fresh = open(ReadBookFoodActivity.class, "bookId", book("新书", "某人", "1", owner, "1"));
        idleUntil(() -> fresh.findViewById(R.id.activity_empty).getVisibility() == View.VISIBLE);
        assertEquals("该书还没有被传阅过", text(fresh, R.id.activity_tv_empty));

        String id = book("传阅过的书", "某人", "1", owner, "1");
        // A finished read (state "3") with a note, and a second reader's read in progress (state
        // "2"); the older borrow date is expected in the first row.
        order(id, reader, 1, "3", "2025-11-02 09:00:00").addProperty("bookNote", "值得一读");
        order(id, user("第二位读者", "13900000605", 1), 2, "2", "2026-03-08 09:00:00");
        ReadBookFoodActivity foot = open(ReadBookFoodActivity.class, "bookId", id);
        final RecyclerView list = foot.findViewById(R.id.rcv_read_food);
        idleUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        // The first row splits its borrow date "2025-11-02" into the year "2025" and the month
        // "11月".
        assertEquals("2025", text(first, R.id.tv_book_foot_year));
        assertEquals("11月", text(first, R.id.tv_book_foot_month));
        assertEquals("借书人 读完了这本书", text(first, R.id.tv_book_foot_name));
        assertEquals("借书人的家", text(first, R.id.tv_book_foot_position));
        assertEquals("值得一读", text(first, R.id.tv_book_foot_readafter));
        // State "2" reads "正在读这本书", while state "3" above reads "读完了这本书".
        assertEquals("第二位读者 正在读这本书", text(list.getChildAt(1), R.id.tv_book_foot_name));
    }

    @Test
    public void phoneTappedWhenNoBookWaits() {
        // No order exists for this book, so the screen toasts "没有待取的书" and the phone icon must not
        // ask for the call permission.
        BookDetailSelfpickupActivity waiting = open(BookDetailSelfpickupActivity.class, "ReceiveType", 1, "bookId", book("春", "巴金", "1", owner, "1"));
        idleUntil(() -> "没有待取的书".equals(toast()));
        click(waiting.findViewById(R.id.send_people_phone_img));
        assertEquals(null, shadowOf(waiting).getLastRequestedPermission());
    }

    @Test
    public void waitingForPickupOrDelivery() {
        String pickupBook = book("子夜", "茅盾", "1", owner, "2");
        // The reader's pickup order (`receiveType` 1); this test opens its screen with
        // `ReceiveType` 0.
        order(pickupBook, reader, 1, "1", "2026-03-08 09:00:00");
        final BookDetailSelfpickupActivity waiting = open(BookDetailSelfpickupActivity.class, "ReceiveType", 0, "bookId", pickupBook);
        idleUntil(() -> text(waiting, R.id.pickup_book_name).length() > 0);
        assertEquals("成府路" + pickupBook + "号", text(waiting, R.id.pickup_book_adr));
        // The pickup line names the reader and a full date-time; only its form is checked.
        assertTrue(text(waiting, R.id.pickup_book_time).matches("借书人将于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d前来取书"));

        String mailBook = book("家", "巴金", "1", owner, "2");
        // The delivery order (`receiveType` 2) carries express and courier details; its screen is
        // opened with `ReceiveType` 1.
        JsonObject order = order(mailBook, reader, 2, "1", "2026-03-08 09:00:00");
        order.addProperty("expressNo", "YD123456");
        order.addProperty("deliveryName", "配送员小王");
        order.addProperty("deliveryPhone", "13900000609");
        final BookDetailSelfpickupActivity mail = open(BookDetailSelfpickupActivity.class, "ReceiveType", 1, "bookId", mailBook);
        idleUntil(() -> text(mail, R.id.send_order_num).length() > 0);
        assertEquals("YD123456", text(mail, R.id.send_order_num));
        assertEquals("配送员小王", text(mail, R.id.send_people_name));
        click(mail.findViewById(R.id.send_people_phone_img));
        // Tapping the phone icon first asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(mail).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted in the shadow application, and then the result callback is
        // delivered by hand with request code 1001, which must make the screen start a dial intent
        // for the courier's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        mail.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000609", dial.getDataString());
    }

    @Test
    public void searchFailureIsShown() {
        // Both failure answers are checked on one screen: one with a message and one with only an
        // HTTP status of 500.
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("试验作者");
        com.rentefen.server.StandInServer.Reply[] answers = {
                com.rentefen.server.StandInServer.Reply.fail(500, "服务器错误"), com.rentefen.server.StandInServer.Reply.status(500)};
        for (com.rentefen.server.StandInServer.Reply answer : answers) {
            server.overrides.put("/book/list", answer);
            try {
                // Clearing toasts first keeps the toast from the previous round from ending the
                // wait early.
                ShadowToast.reset();
                click(search.findViewById(R.id.tv_search));
                idleUntil(() -> ShadowToast.getLatestToast() != null);
                assertEquals("搜索失败", toast());
            } finally {
                // Removing the override in `finally` makes the next round and later tests reach
                // the normal `/book/list` answer.
                server.overrides.remove("/book/list");
            }
        }
    }
}
