/*
 * Robolectric tests that drive the wallet, trade record, withdraw, recharge, privilege card,
 * member centre and borrow rules screens against the in-process server. Each test starts from
 * user(), which puts a level 0 user without a card into server.store, signs that user in and
 * writes the same level and balance into the SPutils USER_DATA copy on the client. The test then
 * opens screens with open() and waits with idleUntil for each asynchronous answer. Checks read
 * shown text, the latest toast, the next started activity and the balances kept in server.store.
 * Some tests make the client copy disagree with server.store, or install server.overrides replies,
 * which finally blocks remove so later steps see the normal routes.
 */
package com.rentefen.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.http.HttpDapImpl;
import com.rentefen.app.mine.ui.BorrowActivity;
import com.rentefen.app.mine.ui.CardActivity;
import com.rentefen.app.mine.ui.DetailActivity;
import com.rentefen.app.mine.ui.IntroduceActivity;
import com.rentefen.app.mine.ui.MemeberCenterActivity;
import com.rentefen.app.mine.ui.RechargeActivity;
import com.rentefen.app.mine.ui.WalletActivity;
import com.rentefen.app.mine.ui.WithdrawActivity;
import com.rentefen.app.mine.viewpage.ViewPageFragment;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.wxapi.WXPayEntryActivity;
import com.rentefen.server.StandInServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: wallet, trade records, withdraw, recharge (unpaid), privilege card, member centre, borrow rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppTestBase {

    /** A signed-in user as sign-in makes one (level 0, no card); coins given here by test code only. */
    private static String user(double coins) {
        // Each call makes a fresh id, so one test can hold several users, as tradeRecords does
        // with an author and a reader; the last one made is the one signed in.
        String id = server.store.newId();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("nickName", "钱包" + id);
        user.addProperty("balance", coins);
        user.addProperty("level", "0");
        user.addProperty("ownSpecialCard", 0);
        server.store.users.put(id, user);
        signIn(id);
        // The client copy must match server.store, because screens that read it would otherwise
        // start from a different level or balance; coins + "" turns 300 into "300.0", the form the
        // wallet later shows.
        SPutils.putTotalData(context(), SPutils.USER_DATA, "level", "0");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", coins + "");
        return id;
    }

    /**
     * Reads the balance held in server.store, not the client copy, so assertions see what the
     * server actually kept after a trade.
     */
    private static double coins(String id) {
        return server.store.user(id).get("balance").getAsDouble();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Looks the id up under any root, so the same helper reads rows inside a RecyclerView as well
     * as whole activity windows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Turns the intent that nextStarted gives into its component class name, or null when none was
     * started, so a single assertion can check both that a screen opened and which screen it was.
     */
    private static String started() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric's setup() takes the activity through create, start and resume; a null intent
        // becomes a plain intent aimed at the same class.
        return Robolectric.buildActivity(type, intent == null ? new Intent(context(), type) : intent).setup().get();
    }

    private static void clickText(View root, String label) {
        // Depth-first search that clicks every TextView whose text equals the label, not just the
        // first one it finds; dialogs are searched this way because their buttons have no known id
        // here.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    private static View popup(int id) {
        // Uses the latest popup window the shadow application recorded, so it must be called right
        // after the click that shows the popup.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView().findViewById(id);
    }

    @Test
    public void wallet() {
        user(0);
        WalletActivity wallet = open(WalletActivity.class, null);
        // The withdraw label fills in only after the balance answer arrives; checking texts before
        // that would read empty strings.
        idleUntil(() -> !text(wallet, R.id.wallet_withdraw_tv).isEmpty());
        assertEquals("0.0", text(wallet, R.id.wallet_num));
        assertEquals("可提现0.0喵币", text(wallet, R.id.wallet_withdraw_tv));
        assertEquals("未购买特权卡", text(wallet, R.id.wallet_card_tv));
        assertEquals("0张可用", text(wallet, R.id.wallet_stamp_tv));
        wallet.findViewById(R.id.wallet_withdraw_layout).performClick();
        // With 0 coins, below the 200 coin minimum, the click only shows a toast, and the next
        // line proves no screen opened.
        assertEquals("提现金额不能小于200喵币", toast());
        assertNull(started());
        wallet.findViewById(R.id.wallet_detail).performClick();
        assertEquals(DetailActivity.class.getName(), started());
        wallet.findViewById(R.id.wallet_btn).performClick();
        assertEquals(RechargeActivity.class.getName(), started());
        wallet.findViewById(R.id.wallet_img_intro).performClick();
        assertEquals(IntroduceActivity.class.getName(), started());
        wallet.findViewById(R.id.wallet_card_layout).performClick();
        // The card screen is not started here; the test reads the extras handed over, expecting
        // "isOwn" 0 and the wallet's balance of 0.0.
        Intent card = nextStarted();
        assertEquals(0, card.getIntExtra("isOwn", -1));
        assertEquals(0.0, card.getDoubleExtra("balance", -1), 0);
    }

    @Test
    public void tradeRecords() {
        String author = user(0);
        JsonObject share = new JsonObject();
        String shareId = server.store.newId();
        share.addProperty("id", shareId);
        share.addProperty("userId", author);
        server.store.shares.put(shareId, share);
        String reader = user(200);
        HttpDapImpl http = new HttpDapImpl(context());
        AtomicInteger answers = new AtomicInteger();
        // The reader tips 5.0 coins on the author's share with type 2, then below buys a card for
        // 180.0 with type 8; each callback bumps the counter so the second call starts only after
        // the first is answered.
        http.getRichmoneyPay(context(), 5.0, 2, shareId, reader, "", "", (d, s, m) -> answers.incrementAndGet());
        idleUntil(() -> answers.get() == 1);
        http.getRichmoneyPay(context(), 180.0, 8, "", reader, "1", "", (d, s, m) -> answers.incrementAndGet());
        idleUntil(() -> answers.get() == 2);

        DetailActivity detail = open(DetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.hot_book_list);
        idleUntil(() -> list.getAdapter() != null);
        // A RecyclerView lays out no children until it is measured and laid out, so the test gives
        // it a 1080 by 1920 size before counting rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Newest first: the card purchase is row 0 and the tip row 1; 200 − 5 − 180 leaves the
        // reader 15, and the author receives the 5.
        assertEquals(2, list.getChildCount());
        assertEquals("购买特权卡", text(list.getChildAt(0), R.id.detail_name));
        assertEquals("-180.0喵币", text(list.getChildAt(0), R.id.detail_num));
        assertEquals("打赏", text(list.getChildAt(1), R.id.detail_name));
        assertEquals("-5.0喵币", text(list.getChildAt(1), R.id.detail_num));
        assertEquals(15.0, coins(reader), 0);
        assertEquals(5.0, coins(author), 0);

        // A new user with no trades becomes the signed-in user, so the second detail screen must
        // show its empty layout.
        user(0);
        DetailActivity empty = open(DetailActivity.class, null);
        idleUntil(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdraw() {
        String id = user(300);
        WalletActivity wallet = open(WalletActivity.class, null);
        // The wallet must show 300.0 before the withdraw click, because until the balance arrives
        // the button does nothing (see walletButtonsWaitForTheBalance).
        idleUntil(() -> text(wallet, R.id.wallet_num).equals("300.0"));
        wallet.findViewById(R.id.wallet_withdraw_layout).performClick();
        WithdrawActivity screen = open(WithdrawActivity.class, nextStarted());
        idleUntil(() -> !text(screen, R.id.withdraw_info).isEmpty());
        assertEquals("零钱余额￥300.0，可提￥300.0", text(screen, R.id.withdraw_info));
        TextView amount = screen.findViewById(R.id.withdraw_num);
        // 10 is refused on the screen, below the 20 minimum; 500 passes that check but exceeds the
        // 300 balance, and the balance stays 300.
        amount.setText("10");
        screen.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("可提现金额不能小于20元", toast());
        amount.setText("500");
        screen.findViewById(R.id.withdraw_btn).performClick();
        idleUntil(() -> "提现金额超过可提现余额".equals(toast()));
        assertEquals(300.0, coins(id), 0);
        // The withdraw-all button copies the full available amount into the field, "300.0", and
        // sending it leaves the balance at 0.
        screen.findViewById(R.id.withdraw_all_btn).performClick();
        assertEquals("300.0", amount.getText().toString());
        screen.findViewById(R.id.withdraw_btn).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("提现成功", toast());
        assertEquals(0.0, coins(id), 0);
    }

    @Test
    public void rechargeStaysUnpaid() {
        String id = user(0);
        RechargeActivity recharge = open(RechargeActivity.class, null);
        // The 500 coin option costs 50 yuan; the order stored in payOrders must record 500 coins.
        recharge.findViewById(R.id.layout_500).performClick();
        assertEquals("50(元)", text(recharge, R.id.recharge_tv_real_pay));
        recharge.findViewById(R.id.recharge_btn).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent payAnswer = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer.getComponent().getClassName());
        JsonObject order = null;
        // Keeps the last order in the map's iteration order whose userId matches this test's user.
        for (JsonObject each : server.store.payOrders.values()) {
            order = id.equals(each.get("userId").getAsString()) ? each : order;
        }
        assertEquals(500.0, order.get("catCoin").getAsDouble(), 0);
        // Starting the pay entry screen with the intent it was handed must finish the recharge
        // screen, yet no payment happened, so the coins stay 0 and the order stays NOTPAY.
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer).setup();
        assertTrue(recharge.isFinishing());
        assertEquals(0.0, coins(id), 0);
        assertEquals("NOTPAY", order.get("state").getAsString());
    }

    @Test
    public void privilegeCard() {
        String id = user(0);
        // Builds the same extras the wallet hands to the card screen, so the screen can be opened
        // without going through the wallet.
        Intent fromWallet = new Intent(context(), CardActivity.class).putExtra("isOwn", 0).putExtra("balance", 0.0);
        CardActivity card = open(CardActivity.class, fromWallet);
        card.findViewById(R.id.card_btn).performClick();
        popup(R.id.card_pop_btn).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(RechargeActivity.class.getName(), started());

        // A stale balance passes the screen's own check; the stand-in still refuses.
        CardActivity stale = open(CardActivity.class, new Intent(fromWallet).putExtra("balance", 180.0));
        // The intent claims 180 coins while server.store holds 0, so the server's refusal toast is
        // expected, the screen stays open and no "cards" entry is written.
        stale.findViewById(R.id.card_btn).performClick();
        popup(R.id.card_pop_btn).performClick();
        idleUntil(() -> "余额不足，请充值".equals(toast()));
        assertFalse(stale.isFinishing());
        assertNull(server.store.user(id).get("cards"));

        // Gives the server the 500 coins the intent claims; page 1 of the card pager costs 480,
        // leaving 500 − 480 = 20.
        server.store.user(id).addProperty("balance", 500);
        CardActivity buy = open(CardActivity.class, new Intent(fromWallet).putExtra("balance", 500.0));
        ((ViewPager) buy.findViewById(R.id.mine_card)).setCurrentItem(1);
        buy.findViewById(R.id.card_btn).performClick();
        assertEquals("480.0喵币", ((TextView) popup(R.id.card_pop_jine)).getText().toString());
        popup(R.id.card_pop_btn).performClick();
        idleUntil(buy::isFinishing);
        assertEquals("购买成功", toast());
        assertEquals(20.0, coins(id), 0);

        WalletActivity wallet = open(WalletActivity.class, null);
        // After the purchase the wallet reports the card's remaining days instead of the no-card
        // text.
        idleUntil(() -> text(wallet, R.id.wallet_card_tv).equals("可继续使用90天"));
        wallet.findViewById(R.id.wallet_card_layout).performClick();
        CardActivity held = open(CardActivity.class, nextStarted());
        // The first bought card in server.store supplies buyTime and timeOut, which the held-card
        // screen must quote exactly in its validity line.
        JsonObject bought = server.store.user(id).getAsJsonArray("cards").get(0).getAsJsonObject();
        idleUntil(() -> text(held, R.id.card_tv_intro).startsWith("有效期限"));
        assertEquals("有效期限 " + bought.get("buyTime").getAsString() + " 至 " + bought.get("timeOut").getAsString(),
                text(held, R.id.card_tv_intro));
    }

    /**
     * Checks every fragment the centre's manager holds and clicks the VIP button on the
     * ViewPageFragment whose "level" argument equals page.
     */
    private static void choosePage(MemeberCenterActivity centre, String page) {
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ViewPageFragment && page.equals(fragment.getArguments().getString("level"))) {
                fragment.getView().findViewById(R.id.bt_memeber_center_item_vip).performClick();
            }
        }
    }

    @Test
    public void memberCentre() {
        String id = user(0);
        MemeberCenterActivity centre = open(MemeberCenterActivity.class, null);
        assertEquals("V0", text(centre, R.id.tv_memeber_center_level));
        // The centre starts at V0 and its pager offers 7 level pages; with 0 coins the V1 price of
        // 10 leads to the recharge screen.
        assertEquals(7, ((ViewPager) centre.findViewById(R.id.viewpage_memeber_center)).getAdapter().getCount());
        choosePage(centre, "1");
        assertEquals("10", ((TextView) popup(R.id.memeber_center_popuwindow_money)).getText().toString());
        popup(R.id.memeber_center_popuwindow_payment).performClick();
        assertEquals("余额不足请充值", toast());
        assertEquals(RechargeActivity.class.getName(), started());

        // The stored coins say 110 but the stand-in holds 10: it refuses V2.
        server.store.user(id).addProperty("balance", 10);
        // The client copy claims 110 coins while server.store holds 10, so the V2 attempt is
        // refused and the server level stays "0".
        SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", "110");
        MemeberCenterActivity stale = open(MemeberCenterActivity.class, null);
        choosePage(stale, "2");
        popup(R.id.memeber_center_popuwindow_payment).performClick();
        idleUntil(() -> "余额不足，请充值".equals(toast()));
        assertEquals("0", server.store.user(id).get("level").getAsString());

        // Now both copies agree on 10 coins; V1 costs 10, so the upgrade succeeds and the stored
        // client values become level "1" and balance "0.0".
        SPutils.putTotalData(context(), SPutils.USER_DATA, "balance", "10.0");
        MemeberCenterActivity upgrade = open(MemeberCenterActivity.class, null);
        choosePage(upgrade, "1");
        popup(R.id.memeber_center_popuwindow_payment).performClick();
        idleUntil(upgrade::isFinishing);
        assertEquals("升级成功", toast());
        assertEquals("1", stored("level"));
        assertEquals("0.0", stored("balance"));
        assertEquals("1", server.store.user(id).get("level").getAsString());
    }

    @Test
    public void borrowRules() {
        String id = user(0);
        // Allows 3 books; the single order below in state "2" counts as one borrowed book, so 3 −
        // 1 = 2 can still be borrowed.
        server.store.user(id).addProperty("enableBookNum", 3);
        JsonObject order = new JsonObject();
        order.addProperty("id", server.store.newId());
        order.addProperty("userId", id);
        order.addProperty("state", "2");
        server.store.orders.put(order.get("id").getAsString(), order);
        BorrowActivity rules = open(BorrowActivity.class, null);
        idleUntil(() -> !text(rules, R.id.borrow_all_nums).isEmpty());
        assertEquals("2", text(rules, R.id.borrow_num));
        assertEquals("您总共可借3本，已借1本，当前可借2本", text(rules, R.id.borrow_all_nums));
        ExpandableListView list = rules.findViewById(R.id.borrow_list);
        // Clicking the first group header must expand it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(list.isGroupExpanded(0));
    }

    /** A trade record as TradeApi.move keeps it. */
    private static void trade(String userId, double amount) {
        JsonObject trade = new JsonObject();
        trade.addProperty("id", server.store.newId());
        trade.addProperty("userId", userId);
        trade.addProperty("amount", amount);
        // Every record made here uses type 2 and the same createTime, so the tests depend only on
        // count and amount.
        trade.addProperty("payType", 2);
        trade.addProperty("createTime", "2027-01-01 10:00:00");
        server.store.trades.add(trade);
    }

    /** A pull to refresh empties the shown records (a scroll meanwhile is safe) until the answer, which ends the refresh. */
    @Test
    public void tradeRecordsRefresh() {
        String id = user(0);
        // 40 records of −1 are more than a 400 pixel tall list can show at once, so fewer than 40
        // rows get laid out.
        for (int i = 0; i < 40; i++) {
            trade(id, -1);
        }
        DetailActivity detail = open(DetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.hot_book_list);
        idleUntil(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        assertTrue(list.getChildCount() > 0 && list.getChildCount() < 40);
        TwinklingRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        // Keeps the last ProgressLayout child, which is the refresh header whose visibility shows
        // whether a refresh is running.
        View header = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            header = refresh.getChildAt(i) instanceof ProgressLayout ? refresh.getChildAt(i) : header;
        }
        // One extra record of −7 is added before the refresh, so the answer must bring 41 items.
        trade(id, -7);
        refresh.startRefresh();
        assertEquals(View.VISIBLE, header.getVisibility());
        // The shown records are already cleared at this point, so scrolling by 5000 pixels must
        // still leave the list without children.
        list.scrollBy(0, 5000);
        assertEquals(0, list.getChildCount());
        idleUntil(() -> list.getAdapter().getItemCount() == 41);
        assertEquals(View.GONE, header.getVisibility());
        // The record route answers with status 500; even then the header must hide, so a failed
        // refresh still ends.
        server.overrides.put("/trade/tradeRecord", StandInServer.Reply.status(500));
        try {
            refresh.startRefresh();
            View shown = header;
            idleUntil(() -> shown.getVisibility() == View.GONE);
        } finally {
            server.overrides.remove("/trade/tradeRecord");
        }
        // A pull up at the list's end loads nothing more and leaves the next refresh free to run.
        refresh.startLoadMore();
        // Refreshing straight after a load-more at the end of the list must show the header again
        // and then hide it.
        refresh.startRefresh();
        assertEquals(View.VISIBLE, header.getVisibility());
        View shown = header;
        idleUntil(() -> shown.getVisibility() == View.GONE);
    }

    /** Before the balance arrives (here: it is refused) the wallet's and the withdraw screen's buttons do nothing. */
    @Test
    public void walletButtonsWaitForTheBalance() {
        user(300);
        // Both balance routes fail, so neither screen ever receives a balance; the wallet's
        // withdraw and card clicks must start nothing.
        server.overrides.put("/trade/balanceInfo", StandInServer.Reply.fail(500, "余额查询出错"));
        server.overrides.put("/trade/takeBalance", StandInServer.Reply.fail(500, "提现信息出错"));
        try {
            WalletActivity wallet = open(WalletActivity.class, null);
            idleUntil(() -> "余额查询出错".equals(toast()));
            wallet.findViewById(R.id.wallet_withdraw_layout).performClick();
            wallet.findViewById(R.id.wallet_card_layout).performClick();
            assertNull(started());
            WithdrawActivity screen = open(WithdrawActivity.class, null);
            idleUntil(() -> "提现信息出错".equals(toast()));
            screen.findViewById(R.id.withdraw_all_btn).performClick();
            // Without a withdraw balance the take-all button leaves the amount field empty.
            assertEquals("", text(screen, R.id.withdraw_num));
        } finally {
            server.overrides.remove("/trade/balanceInfo");
            server.overrides.remove("/trade/takeBalance");
        }
    }

    /** A lone decimal point is no amount: the withdraw screen says so and sends nothing. */
    @Test
    public void withdrawRefusesALoneDecimalPoint() {
        String id = user(300);
        WithdrawActivity screen = open(WithdrawActivity.class, null);
        idleUntil(() -> !text(screen, R.id.withdraw_info).isEmpty());
        ((TextView) screen.findViewById(R.id.withdraw_num)).setText(".");
        // The field holds only ".", so the screen shows its own toast, stays open and sends
        // nothing; the coins stay 300.
        screen.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("请输入正确的金额", toast());
        assertFalse(screen.isFinishing());
        assertEquals(300.0, coins(id), 0);
    }

    /** With no stored level the pages still turn; with no stored balance the stand-in decides the upgrade. */
    @Test
    public void memberCentreWithoutAStoredLevelOrBalance() {
        String id = user(10);
        // Without a stored level the pager must still move to page 1.
        SPutils.removeTotalData(context(), SPutils.USER_DATA, "level");
        MemeberCenterActivity centre = open(MemeberCenterActivity.class, null);
        ((ViewPager) centre.findViewById(R.id.viewpage_memeber_center)).setCurrentItem(1);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.viewpage_memeber_center)).getCurrentItem());

        SPutils.putTotalData(context(), SPutils.USER_DATA, "level", "0");
        // With no stored balance the screen cannot judge the price itself, so the upgrade outcome
        // comes from the server, where the user's 10 coins cover V1.
        SPutils.removeTotalData(context(), SPutils.USER_DATA, "balance");
        MemeberCenterActivity upgrade = open(MemeberCenterActivity.class, null);
        choosePage(upgrade, "1");
        popup(R.id.memeber_center_popuwindow_payment).performClick();
        idleUntil(upgrade::isFinishing);
        assertEquals("升级成功", toast());
        assertEquals("1", server.store.user(id).get("level").getAsString());
    }
}
