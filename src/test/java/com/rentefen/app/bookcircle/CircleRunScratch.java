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
}
