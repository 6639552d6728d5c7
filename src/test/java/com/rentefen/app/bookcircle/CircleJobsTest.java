/*
 * Robolectric tests of the book-circle screens against the in-process test server. They cover the
 * feed with its hot list and essay list, paging and refresh, likes, follows and coin rewards from
 * the feed and the detail, comments, and publishing a post with photos. Helpers build each screen
 * and then settle, so every request has answered before the assertions run. The server and its
 * store live for the whole run, so tests that change shared records save and restore them in
 * finally blocks. Error answers are injected through server.overrides, one path at a time.
 */
package com.rentefen.app.bookcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.bookcircle.ui.BookCircleActivity;
import com.rentefen.app.bookcircle.ui.BookCircleDetaileActivity;
import com.rentefen.app.bookcircle.ui.BookCommentActivity;
import com.rentefen.app.loadsir.callback.SuccessCallback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.mine.ui.RechargeActivity;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.utils.SPutils;
import com.rentefen.server.StandInServer;
import com.rentefen.server.Store;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 8: the book circle feed, likes, rewards, post detail with comments and follow, publishing a review. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest extends AppTestBase {

    /**
     * Clears the stored user record before each test, so every test starts signed out and signs in
     * itself with signIn.
     */
    @Before
    public void signedOut() {
        SPutils.cleanTotalData(context(), SPutils.USER_DATA);
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    private static void settle() {
        // Both checks are needed. A finished call posts its callback to the main looper, and that
        // callback may start another call, so the wait ends only when no call runs and no message
        // waits. idleMainLooper inside the condition delivers answers as they arrive.
        idleUntil(() -> {
            ShadowLooper.idleMainLooper();
            return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private static void tap(View view) {
        // Taps, then settles, so any request the click starts has answered and shown its result.
        view.performClick();
        settle();
    }

    /**
     * Casts to TextView; a missing id ends in a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static boolean follows(String userId, String attentId) {
        // True when the store holds at least one follow record from userId to attentId.
        return !Store.where(Store.where(server.store.follows, "userId", userId), "attentId", attentId).isEmpty();
    }

    private static String startedClass() {
        // getNextStartedActivity removes the intent it returns, so each start is seen once and a
        // start already checked does not show up again.
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static BookCircleActivity feed() {
        // Settling here lets the first page of both lists arrive before the caller looks at rows.
        BookCircleActivity feed = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        settle();
        return feed;
    }

    private static RecyclerView hot(Activity feed) {
        return feed.findViewById(R.id.book_circle_tuijian_list);
    }

    private static RecyclerView essays(Activity feed) {
        return feed.findViewById(R.id.book_circle_suibi_list);
    }

    /** The feed row that shows the given title. */
    private static View row(RecyclerView list, String title) {
        // Only attached children are searched, so the row must be laid out on screen; a title that
        // is not found fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.circle_tv_title).equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static BookCircleDetaileActivity detail(String shareId) {
        // The share id travels in the "mbookId" extra; settle lets the post and its comments load.
        Intent intent = new Intent(context(), BookCircleDetaileActivity.class).putExtra("mbookId", shareId);
        BookCircleDetaileActivity detail = Robolectric.buildActivity(BookCircleDetaileActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    /** Opens the reward popup with the given button, picks an amount (or none) and confirms. */
    private static void reward(View button, int amount) {
        // amount is the view id of a radio button in the popup, or 0 to confirm with none picked;
        // the popup is the latest one the application opened.
        tap(button);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (amount != 0) {
            popup.findViewById(amount).performClick();
        }
        tap(popup.findViewById(R.id.recharge_btn));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int essayCount() {
        // The essay list shows shares of type "2", so this is the count a fully paged essay list
        // should reach.
        return Store.where(server.store.shares, "type", "2").size();
    }

    @Test
    public void feedShowsBothListsPagesAndOpensAPost() {
        signIn("102");
        List<String> added = new ArrayList<>();
        try {
            // Adds ten essays, ids 890 to 899, so the essay list has more than one page; they are
            // removed in finally.
            for (int i = 0; i < 10; i++) {
                JsonObject share = new JsonObject();
                share.addProperty("id", "89" + i);
                share.addProperty("userId", "105");
                share.addProperty("bookId", "205");
                share.addProperty("title", "小王子札记" + i);
                share.addProperty("content", "第" + i + "篇");
                share.add("images", new JsonArray());
                share.addProperty("createTime", "2026-11-0" + (i + 1 > 9 ? 9 : i + 1) + " 09:00:00");
                share.addProperty("type", "2");
                server.store.shares.put("89" + i, share);
                added.add("89" + i);
            }
            BookCircleActivity feed = feed();
            // The hot row shows the post's author name, the book name and the stored place.
            View hot = row(hot(feed), "读《活着》");
            assertEquals("林间读书人", text(hot, R.id.circle_tv_name));
            assertEquals("活着", text(hot, R.id.circle_tv_book_comment));
            assertEquals("北京市海淀区学院路", text(hot, R.id.cirlce_tv_position));
            assertEquals("小满", text(row(essays(feed), "围城内外"), R.id.circle_tv_name));
            // The first page holds ten essays. One load-more then brings in every essay the store
            // holds, and a refresh goes back to ten.
            assertEquals(10, essays(feed).getAdapter().getItemCount());

            TwinklingRefreshLayout refresh = feed.findViewById(R.id.swipeRefreshLayout);
            refresh.startLoadMore();
            settle();
            assertEquals(essayCount(), essays(feed).getAdapter().getItemCount());
            refresh.startRefresh();
            settle();
            assertEquals(10, essays(feed).getAdapter().getItemCount());
            // After the refresh the row still shows its logo view.
            assertEquals(View.VISIBLE, row(essays(feed), "围城内外").findViewById(R.id.circle_iv_logo).getVisibility());
            refresh.startLoadMore(); // a short last page turned load-more off; the refresh turns it on again
            settle();
            assertEquals(essayCount(), essays(feed).getAdapter().getItemCount());

            // Clicking the first added essay starts the detail screen with that essay's id in the
            // mbookId extra.
            row(essays(feed), "小王子札记0").performClick();
            Intent open = nextStarted();
            assertEquals(BookCircleDetaileActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("890", open.getStringExtra("mbookId"));
        } finally {
            // Every test shares the server store, so the added essays are removed even when an
            // assertion fails.
            for (String id : added) {
                server.store.shares.remove(id);
            }
        }
    }

    @Test
    public void likeFromTheFeedCountsOncePerUser() {
        // Built before signing in, so the like tap on this feed meets a signed-out user.
        BookCircleActivity signedOut = feed();
        int likes = server.store.likes.size();
        // Cleared so that a null toast afterwards proves the signed-out tap showed none.
        ShadowToast.reset();
        tap(row(hot(signedOut), "读《活着》").findViewById(R.id.ll_book_circle_zan));
        // A signed-out like opens the sign-in screen and stores nothing.
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertEquals(likes, server.store.likes.size());
        assertEquals(null, toast());

        signIn("103");
        BookCircleActivity feed = feed();
        int shown = Integer.parseInt(text(row(hot(feed), "读《活着》"), R.id.circle_tv_agree));
        tap(row(hot(feed), "读《活着》").findViewById(R.id.ll_book_circle_zan));
        assertEquals(String.valueOf(shown + 1), text(row(hot(feed), "读《活着》"), R.id.circle_tv_agree));
        // Exactly one like record joins user 103 and share 301, and the newest message, addressed
        // to the author 101, names the liker.
        assertEquals(1, Store.where(Store.where(server.store.likes, "userId", "103"), "shareId", "301").size());
        assertTrue(Store.text(last(server.store.messages), "content").contains("书虫老周 赞了你的分享"));
        assertEquals("101", Store.text(last(server.store.messages), "userId"));

        // A second like by the same user is refused with a toast, and the shown count stays one
        // higher than at the start.
        tap(row(hot(feed), "读《活着》").findViewById(R.id.ll_book_circle_zan));
        assertEquals("您已经点过赞了", toast());
        assertEquals(String.valueOf(shown + 1), text(row(hot(feed), "读《活着》"), R.id.circle_tv_agree));
    }

    @Test
    public void rewardFromTheFeedNeedsCoins() {
        // The store's own user objects are changed directly, so their balances are saved here and
        // written back in finally.
        JsonObject payer = server.store.user("105");
        JsonObject author = server.store.user("104");
        double payerCoins = Store.number(payer, "balance");
        double authorCoins = Store.number(author, "balance");
        try {
            signIn("105");
            // The locally stored balance starts at 0.0; the successful reward later leaves 30.0
            // there.
            SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", "0.0");
            BookCircleActivity feed = feed();
            // Confirming with too few coins shows a recharge prompt, starts the recharge screen
            // and leaves the payer's server balance at 0.
            reward(row(hot(feed), "读《活着》").findViewById(R.id.ll_book_circle_dashang), R.id.rb_book_circle5);
            assertEquals("余额不足，请充值", toast());
            assertEquals(RechargeActivity.class.getName(), startedClass());
            assertEquals(0, Store.number(payer, "balance"), 0);

            payer.addProperty("balance", 50); // coins given by the test alone
            int rewarded = Integer.parseInt(text(row(essays(feed), "三体随笔"), R.id.circle_tv_zanshang));
            // A reward of 20 moves coins on the server. The payer goes from 50 to 30 and the
            // author gains 20; the popup closes and the row's reward total rises by 20.
            reward(row(essays(feed), "三体随笔").findViewById(R.id.ll_book_circle_dashang), R.id.rb_book_circle20);
            assertEquals("打赏成功", toast());
            assertEquals(30, Store.number(payer, "balance"), 0);
            assertEquals(authorCoins + 20, Store.number(author, "balance"), 0);
            assertEquals("30.0", stored("balance"));
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            assertEquals(String.valueOf(rewarded + 20), text(row(essays(feed), "三体随笔"), R.id.circle_tv_zanshang));

            // A new popup starts with no amount picked.
            reward(row(essays(feed), "三体随笔").findViewById(R.id.ll_book_circle_dashang), 0);
            // With no amount picked, the popup asks for one and no coins move.
            assertEquals("请输入打赏喵币金额", toast());
            assertEquals(30, Store.number(payer, "balance"), 0);

            signIn("104"); // the author, with the 20 coins just received
            // Even with coins in hand, a reward on one's own post is refused and starts no screen.
            // startedClass already took the earlier recharge start, so null here shows that
            // nothing new started.
            reward(row(essays(feed), "三体随笔").findViewById(R.id.ll_book_circle_dashang), R.id.rb_book_circle2);
            assertEquals("不打赏给自己", toast());
            assertEquals(null, nextStarted());
        } finally {
            payer.addProperty("balance", payerCoins);
            author.addProperty("balance", authorCoins);
        }
    }

    @Test
    public void postDetailShowsThePostItsPhotosBookAndComments() {
        // Opened signed out, the detail starts the sign-in screen and finishes itself.
        BookCircleDetaileActivity signedOut = detail("301");
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertTrue(signedOut.isFinishing());

        signIn("102");
        BookCircleDetaileActivity detail = detail("301");
        assertEquals("读《活着》", text(detail, R.id.circle_tv_title));
        assertEquals("林间读书人", text(detail, R.id.circle_tv_name));
        assertEquals("苦难中的坚韧，读完久久不能平静。", text(detail, R.id.circle_tv_content));
        // The photo row holds two image views for this post.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_circle_book_logo)).getChildCount());
        View book = ((RecyclerView) detail.findViewById(R.id.rcy_bookcircle_detail_book)).getChildAt(0);
        assertEquals("活着", text(book, R.id.tv_hot_book_name));
        assertEquals("余华著", text(book, R.id.tv_hot_book_editer));
        // The count label is compared with the store at run time rather than with a fixed number.
        assertEquals(String.valueOf(Store.where(server.store.comments, "shareId", "301").size()),
                text(detail, R.id.circle_tv_comment));
    }

    @Test
    public void likeFollowAndRewardInTheDetailRefreshTheTotals() {
        signIn("103");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", "0.0");
        // The feed stays open behind the detail, so the test can check that a like made in the
        // detail also shows in the feed row.
        BookCircleActivity feed = feed();
        BookCircleDetaileActivity detail = detail("302");
        int shown = Integer.parseInt(text(detail, R.id.circle_tv_agree));
        tap(detail.findViewById(R.id.ll_dianzan));
        assertEquals(String.valueOf(shown + 1), text(detail, R.id.circle_tv_agree));
        assertEquals(String.valueOf(shown + 1), text(row(essays(feed), "围城内外"), R.id.circle_tv_agree));

        // The follow button toggles: the first tap stores a follow from user 103 to user 102, and
        // the second removes it.
        tap(detail.findViewById(R.id.circle_iv_guanzhu));
        assertEquals("关注成功", toast());
        assertTrue(follows("103", "102"));
        tap(detail.findViewById(R.id.circle_iv_guanzhu));
        assertEquals("取消关注成功", toast());
        assertFalse(follows("103", "102"));

        // As in the feed, this reward is refused with the recharge prompt and screen.
        reward(detail.findViewById(R.id.ll_zanshang), R.id.rb_book_circle10);
        assertEquals("余额不足，请充值", toast());
        assertEquals(RechargeActivity.class.getName(), startedClass());
    }

    @Test
    public void commentAppearsUnderThePost() {
        signIn("103");
        BookCircleDetaileActivity detail = detail("302");
        // Store size before posting, used to show that an empty comment adds nothing.
        int comments = server.store.comments.size();
        // Tapping the say bar shows the comment input row.
        tap(detail.findViewById(R.id.ll_et_say));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_comment).getVisibility());
        tap(detail.findViewById(R.id.bt_commit));
        assertEquals("请输入内容", toast());
        assertEquals(comments, server.store.comments.size());

        tap(detail.findViewById(R.id.ll_et_say));
        ((TextView) detail.findViewById(R.id.et_commit)).setText("方鸿渐太像我了");
        tap(detail.findViewById(R.id.bt_commit));
        assertEquals("评论成功", toast());
        // The new comment is the first row, under the commenter's name. The count label follows
        // the store, and the newest message goes to user 102.
        View first = ((RecyclerView) detail.findViewById(R.id.rcy_bookcircle_detail_comment)).getChildAt(0);
        assertEquals("方鸿渐太像我了", text(first, R.id.tv_bookdetail_comment_content));
        assertEquals("书虫老周", text(first, R.id.tv_bookdetail_comment_name));
        assertEquals(String.valueOf(Store.where(server.store.comments, "shareId", "302").size()),
                text(detail, R.id.circle_tv_comment));
        assertEquals("102", Store.text(last(server.store.messages), "userId"));
    }

    @Test
    public void thePostsBookOpensItsDetails() {
        signIn("103");
        BookCircleDetaileActivity detail = detail("302");
        ((RecyclerView) detail.findViewById(R.id.rcy_bookcircle_detail_book)).getChildAt(0).performClick();
        // The book row of share 302 opens the book details with the book id in the "mBookId"
        // extra, spelled differently from the post's "mbookId".
        Intent open = nextStarted();
        assertEquals(BookDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("202", open.getStringExtra("mBookId"));
    }

    @Test
    public void publishAReviewWithPhotosHeadsTheFeed() throws Exception {
        signIn("101");
        // The stored address is what the compose screen shows as the post's place.
        SPutils.putTotalData(context(), SPutils.USER_DATA, "address", "北京市海淀区学院路");
        BookCircleActivity feed = feed();
        tap(feed.findViewById(R.id.book_circle_comment));
        // The compose screen is built from the intent the feed started, so any extras the feed
        // passes arrive too.
        Intent open = nextStarted();
        final BookCommentActivity write = Robolectric.buildActivity(BookCommentActivity.class, open).setup().get();
        assertEquals("北京市海淀区学院路", text(write, R.id.book_circle_comment_position));

        ((TextView) write.findViewById(R.id.et_book_name)).setText("围");
        // Typing part of a book name triggers a title search; settle waits for its answer before
        // the suggestion list is read.
        settle();
        RecyclerView titles = write.findViewById(R.id.recycle_book_comment_name);
        assertEquals(View.VISIBLE, titles.getVisibility());
        assertEquals("围城", text(titles.getChildAt(0), R.id.tv_comment_book_douban));
        // Picking a suggestion fills the book name; the book id later sent with the post is that
        // suggestion's 202.
        tap(titles.getChildAt(0));
        assertEquals("围城", text(write, R.id.et_book_name));
        // A commit with no title is refused.
        tap(write.findViewById(R.id.bt_commit));
        assertEquals("请输入书籍标题", toast());

        ((TextView) write.findViewById(R.id.et_book_title)).setText("围城再读");
        ((TextView) write.findViewById(R.id.et_book_content)).setText("城里城外，都是人生。");
        ViewGroup grid = write.findViewById(R.id.gv_photo);
        // While no photo is picked, the add tile is the grid's first child; it starts the image
        // picker for a result.
        grid.getChildAt(0).findViewById(R.id.tv_nine_picture_add).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        // Two small PNGs of different colours in the cache dir serve as the picked photos.
        for (int i = 0; i < 2; i++) {
            File file = new File(context().getCacheDir(), "circle-photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff336699 + i);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }
        // The picker's answer carries the paths under the "result" extra.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        // Compression runs off the main thread, so the test polls until zipList, the list of files
        // to upload, holds both.
        idleUntil(() -> ReflectionHelpers.<List<?>>getField(write, "zipList").size() == 2);

        tap(write.findViewById(R.id.bt_commit));
        // The compose screen finishes once the post is accepted.
        idleUntil(write::isFinishing);
        assertEquals("发表成功", toast());
        // The last value of the share map is taken as the new post; its images point at upload
        // URLs on the server.
        JsonObject post = last(new ArrayList<>(server.store.shares.values()));
        assertEquals("101", Store.text(post, "userId"));
        assertEquals("202", Store.text(post, "bookId"));
        assertEquals(2, post.getAsJsonArray("images").size());
        assertTrue(post.getAsJsonArray("images").get(0).getAsString().startsWith(server.address() + "/img/upload-"));

        ((TwinklingRefreshLayout) feed.findViewById(R.id.swipeRefreshLayout)).startRefresh();
        // After a refresh the new post heads the essay list with the author's name and the stored
        // place.
        settle();
        View first = essays(feed).getChildAt(0);
        assertEquals("围城再读", text(first, R.id.circle_tv_title));
        assertEquals("林间读书人", text(first, R.id.circle_tv_name));
        assertEquals("北京市海淀区学院路", text(first, R.id.cirlce_tv_position));
    }

    /**
     * Throws on an empty list.
     */
    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Builds a post in the shape the server answers with: id, shareType, title and an empty
     * articleImg, with no place field.
     */
    private static JsonObject post(String id, int type, String title) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("shareType", type);
        post.addProperty("title", title);
        post.add("articleImg", new JsonArray());
        return post;
    }

    @Test
    public void feedShowsARefusalAndPostsWithoutAPlace() {
        signIn("102");
        try {
            // Every hot-article request answers with a 500 failure until the finally block removes
            // the override.
            server.overrides.put("/share/hotArticle", StandInServer.Reply.fail(500, "服务器错误"));
            BookCircleActivity feed = feed();
            // loadService is read by reflection to see which page the feed shows.
            LoadService<?> page = ReflectionHelpers.getField(feed, "loadService");
            assertEquals(ErrorCallback.class, page.getCurrentCallback());

            // A recommended post that came with no place; the error page reloads.
            JsonObject answer = new JsonObject();
            answer.add("shareHot", new JsonArray());
            answer.getAsJsonArray("shareHot").add(post("301", 1, "无处之书"));
            answer.add("readingShare", new JsonArray());
            answer.getAsJsonArray("readingShare").add(post("302", 2, "围城内外"));
            server.overrides.put("/share/hotArticle", StandInServer.Reply.ok(answer));
            // Taps the load layout's child at index 1, taken here as the error page whose tap
            // reloads; the reload gets the new answer.
            tap(page.getLoadLayout().getChildAt(1));
            assertEquals(SuccessCallback.class, page.getCurrentCallback());
            // A post with no place shows an empty place text.
            assertEquals("", text(row(hot(feed), "无处之书"), R.id.cirlce_tv_position));
            // A refused pull shows the error page and lets the next pull through.
            TwinklingRefreshLayout refresh = feed.findViewById(R.id.swipeRefreshLayout);
            server.overrides.put("/share/hotArticle", StandInServer.Reply.fail(500, "服务器错误"));
            refresh.startRefresh();
            settle();
            assertEquals(ErrorCallback.class, page.getCurrentCallback());
            server.overrides.put("/share/hotArticle", StandInServer.Reply.ok(answer));
            refresh.startRefresh();
            settle();
            assertEquals(SuccessCallback.class, page.getCurrentCallback());

            JsonObject detail = new JsonObject();
            detail.add("readingShare", post("301", 1, "无处之书"));
            // The detail screen gets the same placeless post and also shows an empty place.
            server.overrides.put("/share/articleInfo", StandInServer.Reply.ok(detail));
            BookCircleDetaileActivity open = detail("301");
            assertEquals("无处之书", text(open, R.id.circle_tv_title));
            assertEquals("", text(open, R.id.cirlce_tv_position));
        } finally {
            server.overrides.remove("/share/hotArticle");
            server.overrides.remove("/share/articleInfo");
        }
    }

    @Test
    public void aLikeAfterTheLastPageShowsTheFirstPageAgain() {
        signIn("105");
        List<String> added = new ArrayList<>();
        try {
            // Eighteen extra essays by user 103, ids 8810 to 8827, give enough essays for two
            // pages, so the third load-more finds nothing.
            for (int i = 10; i < 28; i++) {
                JsonObject share = new JsonObject();
                share.addProperty("id", "88" + i);
                share.addProperty("userId", "103");
                share.addProperty("bookId", "202");
                share.addProperty("title", "旧札" + i);
                share.addProperty("content", "第" + i + "篇");
                share.add("images", new JsonArray());
                share.addProperty("createTime", "2026-10-" + i + " 09:00:00");
                share.addProperty("type", "2");
                server.store.shares.put("88" + i, share);
                added.add("88" + i);
            }
            BookCircleActivity feed = feed();
            TwinklingRefreshLayout refresh = feed.findViewById(R.id.swipeRefreshLayout);
            refresh.startLoadMore();
            settle();
            refresh.startLoadMore(); // the third page is empty
            settle();
            LoadService<?> page = ReflectionHelpers.getField(feed, "loadService");
            // An empty page keeps the success page and the twenty essays already shown.
            assertEquals(SuccessCallback.class, page.getCurrentCallback());
            assertEquals(20, essays(feed).getAdapter().getItemCount());

            // A like then reloads the feed from its first page: ten essays, the first being one
            // from the original data rather than an added one.
            tap(row(hot(feed), "读《活着》").findViewById(R.id.ll_book_circle_zan));
            assertEquals(10, essays(feed).getAdapter().getItemCount());
            assertEquals("三体随笔", text(essays(feed).getChildAt(0), R.id.circle_tv_title));
        } finally {
            for (String id : added) {
                server.store.shares.remove(id);
            }
            // Removes the like so that the count for share 301 is as before for other tests.
            server.store.likes.removeAll(Store.where(Store.where(server.store.likes, "userId", "105"), "shareId", "301"));
        }
    }

    @Test
    public void aRewardThatIsNotTakenEndsTheWaitAndSaysSo() {
        signIn("105");
        try {
            JsonObject notTaken = new JsonObject();
            notTaken.addProperty("msg", "FAIL");
            // An ok answer whose msg is FAIL means the reward was not taken.
            server.overrides.put("/trade/richmoneyPay", StandInServer.Reply.ok(notTaken));
            BookCircleActivity feed = feed();
            reward(row(hot(feed), "读《活着》").findViewById(R.id.ll_book_circle_dashang), R.id.rb_book_circle5);
            assertEquals("打赏失败", toast());
            // The latest dialog is no longer showing once the refusal arrives.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            JsonObject noMessage = new JsonObject();
            noMessage.addProperty("errorCode", 500);
            // A body with only errorCode 500 and no msg ends the same way.
            server.overrides.put("/trade/richmoneyPay", StandInServer.Reply.json(noMessage));
            // Reset so the same failure text must come from a new toast.
            ShadowToast.reset();
            reward(row(essays(feed), "三体随笔").findViewById(R.id.ll_book_circle_dashang), R.id.rb_book_circle5);
            assertEquals("打赏失败", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            BookCircleDetaileActivity detail = detail("302");
            ShadowToast.reset();
            // The detail screen's reward takes the same path.
            reward(detail.findViewById(R.id.ll_zanshang), R.id.rb_book_circle10);
            assertEquals("打赏失败", toast());
        } finally {
            server.overrides.remove("/trade/richmoneyPay");
        }
    }

    @Test
    public void detailLikeBeforeItsPostAndCommentsWhoseSendingOrReloadFails() {
        signIn("104");
        try {
            // While the post itself fails to load, the like button still sends and stores a like.
            server.overrides.put("/share/articleInfo", StandInServer.Reply.status(500));
            tap(detail("302").findViewById(R.id.ll_dianzan)); // the post has not come
            assertTrue(liked("104", "302"));
            server.overrides.remove("/share/articleInfo");

            BookCircleDetaileActivity detail = detail("302");
            // A failed comment shows a failure toast and closes the latest dialog.
            server.overrides.put("/share/comment", StandInServer.Reply.status(500));
            tap(detail.findViewById(R.id.ll_et_say));
            ((TextView) detail.findViewById(R.id.et_commit)).setText("再读一遍");
            tap(detail.findViewById(R.id.bt_commit));
            assertEquals("评论失败", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            server.overrides.remove("/share/comment");

            // The comment is taken, the reload of the post fails: the lists show what they hold.
            server.overrides.put("/share/articleInfo", StandInServer.Reply.status(500));
            tap(detail.findViewById(R.id.ll_et_say));
            ((TextView) detail.findViewById(R.id.et_commit)).setText("再读一遍");
            tap(detail.findViewById(R.id.bt_commit));
            assertEquals("评论成功", toast());
            // Each list shows one child per adapter item after the failed reload.
            for (int id : new int[]{R.id.rcy_bookcircle_detail_book, R.id.rcy_bookcircle_detail_comment}) {
                RecyclerView list = detail.findViewById(id);
                assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
            }
        } finally {
            server.overrides.remove("/share/articleInfo");
            server.overrides.remove("/share/comment");
            // Removes the like and every comment by user 104 so that later counts start from the
            // shared data.
            server.store.likes.removeAll(Store.where(Store.where(server.store.likes, "userId", "104"), "shareId", "302"));
            server.store.comments.removeAll(Store.where(server.store.comments, "userId", "104"));
        }
    }

    private static boolean liked(String userId, String shareId) {
        return !Store.where(Store.where(server.store.likes, "userId", userId), "shareId", shareId).isEmpty();
    }

    /**
     * Writes a blank PNG of the given size to the cache dir and returns its path.
     */
    private static String photo(String name, int width, int height) throws Exception {
        File file = new File(context().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void pick(BookCommentActivity write, String... paths) {
        ViewGroup grid = write.findViewById(R.id.gv_photo);
        // Once photos are shown, the add tile sits last in the grid, so the last child is clicked.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_nine_picture_add).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        ArrayList<String> result = new ArrayList<>(java.util.Arrays.asList(paths));
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        // Delivers the result on the main thread only; the compression it starts runs elsewhere
        // and is not waited for here.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> uploads(BookCommentActivity write) {
        // zipList holds the compressed files that will be uploaded.
        return ReflectionHelpers.getField(write, "zipList");
    }

    private static int width(String path) {
        // A bounds-only decode reads the width without allocating pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return bounds.outWidth;
    }

    @Test
    public void aPhotoDeletedWhileCompressingIsNotSent() throws Exception {
        signIn("101");
        BookCommentActivity write = Robolectric.buildActivity(BookCommentActivity.class).setup().get();
        // Tiny's static executor is taken by reflection and given a task that waits on the latch
        // before the photos are picked.
        ExecutorService compressor = ReflectionHelpers.getStaticField(Tiny.class, "EXECUTOR");
        CountDownLatch hold = new CountDownLatch(1);
        compressor.submit(() -> {
            hold.await();
            return null;
        });
        pick(write, photo("circle-first", 40, 30), photo("circle-second", 60, 20));
        ViewGroup grid = write.findViewById(R.id.gv_photo);
        grid.getChildAt(0).findViewById(R.id.tv_nine_picture_delete).performClick(); // while both compress
        // Releasing the latch lets the compressions run. The empty task submitted after them is
        // awaited, and then the main looper delivers their results.
        hold.countDown();
        compressor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        // Only the second photo, 60 × 20, is left to upload, as a JPEG of the same width.
        assertEquals(1, uploads(write).size());
        assertTrue(uploads(write).get(0).endsWith(".jpg"));
        assertEquals(60, width(uploads(write).get(0)));

        ((TextView) write.findViewById(R.id.et_book_name)).setText("围城");
        ((TextView) write.findViewById(R.id.et_book_title)).setText("一张照片");
        ((TextView) write.findViewById(R.id.et_book_content)).setText("删了一张，留下一张。");
        tap(write.findViewById(R.id.bt_commit));
        idleUntil(write::isFinishing);
        JsonObject post = last(new ArrayList<>(server.store.shares.values()));
        // The post is removed from the store so later feeds do not show it.
        server.store.shares.remove(Store.text(post, "id"));
        assertEquals(1, post.getAsJsonArray("images").size());
    }
}
