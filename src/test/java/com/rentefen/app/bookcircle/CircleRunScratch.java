package com.rentefen.app.bookcircle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.bookcircle.ui.BookCircleActivity;
import com.rentefen.app.bookcircle.ui.BookCircleDetaileActivity;
import com.rentefen.app.utils.SPutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleRunScratch extends AppTestBase {

    static void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
    }

    static String show(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, out);
        return out.toString();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    static void settle() {
        idleUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            boolean none = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            return none && shadowOf(android.os.Looper.getMainLooper()).isIdle();
        });
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void run() {
        SPutils.cleanTotalData(context(), SPutils.USER_DATA);
        signIn("102");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", "0.0");
        BookCircleActivity feed = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        final RecyclerView essays = feed.findViewById(R.id.book_circle_suibi_list);
        final RecyclerView hot = feed.findViewById(R.id.book_circle_tuijian_list);
        idleUntil(() -> essays.getChildCount() > 0);
        System.out.println("FEED hot: " + show(hot));
        System.out.println("FEED essays: " + show(essays));
        hot.getChildAt(0).findViewById(R.id.ll_book_circle_zan).performClick();
        idleUntil(() -> hot.getChildCount() > 0 && "1".equals(text(hot.getChildAt(0), R.id.circle_tv_agree)));
        System.out.println("AFTER LIKE hot: " + show(hot) + " likes=" + server.store.likes + " msgs=" + server.store.messages);
        hot.getChildAt(0).findViewById(R.id.ll_book_circle_zan).performClick();
        System.out.println("SECOND LIKE TOAST " + ShadowToast.getTextOfLatestToast());
        hot.getChildAt(0).findViewById(R.id.ll_book_circle_dashang).performClick();
        idleUntil(() -> true);
        System.out.println("POPUP " + show(popup().getContentView()));
        popup().getContentView().findViewById(R.id.rb_book_circle5).performClick();
        popup().getContentView().findViewById(R.id.recharge_btn).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("余额"));
        System.out.println("REWARD TOAST " + ShadowToast.getTextOfLatestToast() + " started " + nextStarted().getComponent().getShortClassName());
        essays.getChildAt(0).performClick();
        Intent next = nextStarted();
        System.out.println("ROW OPENS " + next.getComponent().getShortClassName() + " " + next.getStringExtra("mbookId"));
        final BookCircleDetaileActivity detail = Robolectric.buildActivity(BookCircleDetaileActivity.class, next).setup().get();
        idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.circle_tv_title).length() > 0);
        System.out.println("DETAIL " + show(detail.findViewById(R.id.sl)) + " photos=" + ((ViewGroup) detail.findViewById(R.id.ll_circle_book_logo)).getChildCount());
        detail.findViewById(R.id.ll_dianzan).performClick();
        idleUntil(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.circle_tv_agree)));
        System.out.println("DETAIL after like agree=1 likes=" + server.store.likes.size());
        detail.findViewById(R.id.circle_iv_guanzhu).performClick();
        settle();
        System.out.println("FOLLOW toast " + ShadowToast.getTextOfLatestToast() + " follows=" + server.store.follows);
        detail.findViewById(R.id.circle_iv_guanzhu).performClick();
        settle();
        System.out.println("UNFOLLOW toast " + ShadowToast.getTextOfLatestToast() + " follows=" + server.store.follows);
        click(detail.findViewById(R.id.ll_et_say));
        System.out.println("rl_comment visible=" + (detail.findViewById(R.id.rl_comment).getVisibility() == View.VISIBLE));
        click(detail.findViewById(R.id.bt_commit));
        System.out.println("EMPTY COMMENT toast " + ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.ll_et_say));
        ((TextView) detail.findViewById(R.id.et_commit)).setText("黑暗森林太震撼了");
        click(detail.findViewById(R.id.bt_commit));
        final RecyclerView comments = detail.findViewById(R.id.rcy_bookcircle_detail_comment);
        idleUntil(() -> comments.getChildCount() > 0);
        idleUntil(() -> true);
        System.out.println("COMMENT toast " + ShadowToast.getTextOfLatestToast() + " list: " + show(comments) + " count " + text(detail.getWindow().getDecorView(), R.id.circle_tv_comment) + " msgs=" + server.store.messages);
        click(detail.findViewById(R.id.ll_zanshang));
        idleUntil(() -> true);
        popup().getContentView().findViewById(R.id.rb_book_circle10).performClick();
        popup().getContentView().findViewById(R.id.recharge_btn).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        System.out.println("DETAIL REWARD toast " + ShadowToast.getTextOfLatestToast() + " started " + nextStarted().getComponent().getShortClassName());
        RecyclerView books = detail.findViewById(R.id.rcy_bookcircle_detail_book);
        books.getChildAt(0).performClick();
        next = nextStarted();
        System.out.println("BOOK OPENS " + next.getComponent().getShortClassName() + " " + next.getStringExtra("mBookId"));
        SPutils.cleanTotalData(context(), SPutils.USER_DATA);
        BookCircleDetaileActivity out = Robolectric.buildActivity(BookCircleDetaileActivity.class, new Intent(context(), BookCircleDetaileActivity.class).putExtra("mbookId", "301")).setup().get();
        System.out.println("SIGNED OUT detail finishing=" + out.isFinishing() + " next=" + nextStarted().getComponent().getShortClassName());
        idleUntil(() -> true);
        final BookCircleActivity feed2 = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        final RecyclerView hot2 = feed2.findViewById(R.id.book_circle_tuijian_list);
        idleUntil(() -> hot2.getChildCount() > 0);
        ShadowToast.reset();
        int before = server.store.likes.size();
        hot2.getChildAt(0).findViewById(R.id.ll_book_circle_zan).performClick();
        try { Thread.sleep(500); } catch (Exception e) { }
        idleUntil(() -> true);
        try { Thread.sleep(500); } catch (Exception e) { }
        idleUntil(() -> true);
        System.out.println("SIGNED OUT like next=" + nextStarted().getComponent().getShortClassName() + " finishing=" + feed2.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast() + " likes " + before + "->" + server.store.likes.size());
    }

    static java.io.File png(java.io.File dir, String name, int color) throws Exception {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.File f = new java.io.File(dir, name);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        return f;
    }

    @Test
    public void publish() throws Exception {
        SPutils.cleanTotalData(context(), SPutils.USER_DATA);
        signIn("101");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "address", "北京市海淀区学院路");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "mCurrentLat", "39.985100");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "mCurrentLon", "116.360200");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "city", "北京市");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "province", "北京市");
        java.io.File dir = java.nio.file.Files.createTempDirectory("i8img").toFile();
        png(dir, "a.png", 0xffcc3333); png(dir, "b.png", 0xff3366cc);
        System.setProperty("rentefen.images", dir.getAbsolutePath());
        BookCircleActivity feed = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        settle();
        click(feed.findViewById(R.id.book_circle_comment));
        Intent next = nextStarted();
        System.out.println("PEN OPENS " + next.getComponent().getShortClassName());
        final com.rentefen.app.bookcircle.ui.BookCommentActivity write = Robolectric.buildActivity(com.rentefen.app.bookcircle.ui.BookCommentActivity.class, next).setup().get();
        System.out.println("WRITE place shown: " + text(write.getWindow().getDecorView(), R.id.book_circle_comment_position));
        click(write.findViewById(R.id.bt_commit));
        System.out.println("EMPTY NAME toast " + ShadowToast.getTextOfLatestToast());
        ((TextView) write.findViewById(R.id.et_book_name)).setText("活");
        settle();
        final RecyclerView names = write.findViewById(R.id.recycle_book_comment_name);
        System.out.println("SUGGEST visible=" + (names.getVisibility() == View.VISIBLE) + " " + show(names));
        names.getChildAt(0).performClick();
        settle();
        System.out.println("NAME now " + text(write.getWindow().getDecorView(), R.id.et_book_name) + " list visible=" + (names.getVisibility() == View.VISIBLE));
        click(write.findViewById(R.id.bt_commit));
        System.out.println("EMPTY TITLE toast " + ShadowToast.getTextOfLatestToast());
        ((TextView) write.findViewById(R.id.et_book_title)).setText("再读《活着》");
        ((TextView) write.findViewById(R.id.et_book_content)).setText("福贵的一生，是活着本身。");
        android.widget.GridView grid = write.findViewById(R.id.gv_photo);
        System.out.println("GRID cells " + grid.getChildCount());
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_nine_picture_add).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        System.out.println("ADD OPENS " + pick.getComponent().getShortClassName());
        com.yuyh.library.imgsel.ImgSelActivity picker = Robolectric.buildActivity(com.yuyh.library.imgsel.ImgSelActivity.class, pick).setup().get();
        android.widget.GridView pg = (android.widget.GridView) find(picker.getWindow().getDecorView(), android.widget.GridView.class);
        System.out.println("PICKER shows " + pg.getAdapter().getCount() + " images");
        for (int i = 0; i < pg.getAdapter().getCount(); i++) pg.performItemClick(pg.getChildAt(i), i, i);
        android.widget.Button confirm = (android.widget.Button) find(picker.getWindow().getDecorView(), android.widget.Button.class);
        System.out.println("CONFIRM " + confirm.getText());
        confirm.performClick();
        org.robolectric.shadows.ShadowActivity sp = shadowOf(picker);
        shadowOf(write).receiveResult(pick, sp.getResultCode(), sp.getResultIntent());
        Thread.sleep(1000);
        settle();
        System.out.println("GRID cells now " + grid.getAdapter().getCount());
        click(write.findViewById(R.id.ll_book_comment_position));
        Intent map = shadowOf(write).getNextStartedActivityForResult().intent;
        System.out.println("PLACE OPENS " + map.getComponent().getShortClassName());
        try {
            android.app.Activity m = Robolectric.buildActivity(map.getComponent().getClassName().equals("com.rentefen.app.home.ui.MapActivity") ? com.rentefen.app.home.ui.MapActivity.class : null, map).setup().get();
            settle();
            System.out.println("MAP shows " + text(m.getWindow().getDecorView(), R.id.tv_map_position));
            click(m.findViewById(R.id.tv_map_sure));
            shadowOf(write).receiveResult(map, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
            System.out.println("PLACE now " + text(write.getWindow().getDecorView(), R.id.book_circle_comment_position));
        } catch (Throwable t) { System.out.println("MAP failed " + t); }
        click(write.findViewById(R.id.bt_commit));
        idleUntil(() -> write.isFinishing());
        System.out.println("PUBLISH toast " + ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject last = null;
        for (com.google.gson.JsonObject sh : server.store.shares.values()) last = sh;
        System.out.println("STORED " + last);
        final BookCircleActivity again = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        final RecyclerView essays = again.findViewById(R.id.book_circle_suibi_list);
        idleUntil(() -> essays.getChildCount() > 0);
        System.out.println("FEED first essay: " + show(essays.getChildAt(0)));
        System.out.println("FEED old screen essays: " + ((RecyclerView) feed.findViewById(R.id.book_circle_suibi_list)).getAdapter().getItemCount());
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), type); if (f != null) return f; }
        return null;
    }

    @Test
    public void pagingAndCoins() {
        SPutils.cleanTotalData(context(), SPutils.USER_DATA);
        signIn("103");
        java.util.List<String> added = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject sh = new com.google.gson.JsonObject();
            String id = "39" + i; added.add(id);
            sh.addProperty("id", id); sh.addProperty("userId", "105"); sh.addProperty("bookId", "205");
            sh.addProperty("title", "小王子札记" + i); sh.addProperty("content", "第" + i + "篇"); sh.add("images", new com.google.gson.JsonArray());
            sh.addProperty("createTime", "2026-11-0" + (i % 9 + 1) + " 09:00:00"); sh.addProperty("type", "2");
            server.store.shares.put(id, sh);
        }
        final BookCircleActivity feed = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        final RecyclerView essays = feed.findViewById(R.id.book_circle_suibi_list);
        settle();
        System.out.println("PAGE1 essays " + essays.getAdapter().getItemCount());
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = feed.findViewById(R.id.swipeRefreshLayout);
        refresh.startLoadMore();
        settle();
        System.out.println("PAGE2 essays " + essays.getAdapter().getItemCount() + " last: " + show(essays.getChildAt(essays.getChildCount() - 1)));
        refresh.startRefresh();
        settle();
        System.out.println("REFRESH essays " + essays.getAdapter().getItemCount());
        refresh.startLoadMore();
        settle();
        System.out.println("LOADMORE after refresh essays " + essays.getAdapter().getItemCount());
        for (String id : added) server.store.shares.remove(id);
        // coins given by test code
        server.store.user("103").addProperty("balance", 50);
        SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", "50.0");
        refresh.startRefresh();
        settle();
        final RecyclerView hot = feed.findViewById(R.id.book_circle_tuijian_list);
        hot.getChildAt(0).findViewById(R.id.ll_book_circle_dashang).performClick();
        settle();
        System.out.println("POPUP " + show(popup().getContentView()));
        popup().getContentView().findViewById(R.id.rb_book_circle20).performClick();
        popup().getContentView().findViewById(R.id.recharge_btn).performClick();
        settle();
        System.out.println("REWARD toast " + ShadowToast.getTextOfLatestToast() + " 103 balance " + server.store.user("103").get("balance") + " 101 balance " + server.store.user("101").get("balance") + " SP balance " + SPutils.getTotalData(context(), SPutils.USER_DATA, "balance", "") + " popup showing " + popup().isShowing() + " next " + nextStarted());
        System.out.println("HOT row " + show(hot.getChildAt(0)));
        // self reward by 101 with coins
        signIn("101");
        server.store.user("101").addProperty("balance", 30);
        hot.getChildAt(0).findViewById(R.id.ll_book_circle_dashang).performClick();
        settle();
        popup().getContentView().findViewById(R.id.rb_book_circle2).performClick();
        popup().getContentView().findViewById(R.id.recharge_btn).performClick();
        settle();
        System.out.println("SELF toast " + ShadowToast.getTextOfLatestToast() + " next " + nextStarted() + " 101 balance " + server.store.user("101").get("balance"));
        // confirm without picking
        hot.getChildAt(0).findViewById(R.id.ll_book_circle_dashang).performClick();
        settle();
        popup().getContentView().findViewById(R.id.recharge_btn).performClick();
        settle();
        System.out.println("NO PICK toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingFaults() {
        SPutils.cleanTotalData(context(), SPutils.USER_DATA);
        signIn("103");
        java.util.List<String> added = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject sh = new com.google.gson.JsonObject();
            String id = "39" + i; added.add(id);
            sh.addProperty("id", id); sh.addProperty("userId", "105"); sh.addProperty("bookId", "205");
            sh.addProperty("title", "小王子札记" + i); sh.addProperty("content", "第" + i + "篇"); sh.add("images", new com.google.gson.JsonArray());
            sh.addProperty("createTime", "2026-11-0" + (i % 9 + 1) + " 09:00:00"); sh.addProperty("type", "2");
            server.store.shares.put(id, sh);
        }
        final BookCircleActivity feed = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        final RecyclerView essays = feed.findViewById(R.id.book_circle_suibi_list);
        settle();
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = feed.findViewById(R.id.swipeRefreshLayout);
        refresh.startLoadMore();
        settle();
        System.out.println("PAGE2 essays " + essays.getAdapter().getItemCount());
        essays.getChildAt(0).findViewById(R.id.ll_book_circle_zan).performClick();
        settle();
        System.out.println("AFTER LIKE on page 2: essays " + essays.getAdapter().getItemCount() + " first: " + show(essays.getChildAt(0)));
        server.store.shares.remove("390"); server.store.shares.remove("391");
        final BookCircleActivity feed2 = Robolectric.buildActivity(BookCircleActivity.class).setup().get();
        final RecyclerView essays2 = feed2.findViewById(R.id.book_circle_suibi_list);
        settle();
        System.out.println("EXACT10 page1 " + essays2.getAdapter().getItemCount());
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) feed2.findViewById(R.id.swipeRefreshLayout)).startLoadMore();
        settle();
        System.out.println("EXACT10 page2: essays " + essays2.getAdapter().getItemCount() + " scroll visible " + (feed2.findViewById(R.id.book_circle_scroll).getVisibility()) + " screen: " + show(feed2.findViewById(R.id.swipeRefreshLayout)));
        for (String id : added) server.store.shares.remove(id);
    }
}
