/*
 * Part of the back-end stand-in: the wallet and membership endpoints (issue 10). Coins are the
 * user field "balance"; they move only through TradeApi.move (payments) and /trade/takeCrash
 * (withdraw). /trade/unifiedOrder only makes a PENDING pay order (recharge or deposit): the WeChat
 * and Alipay stand-ins answer unpaid, so no order is ever paid and no coins are ever added here.
 * Privilege cards (TradeApi payType 8) are the user field "cards" [{cardType, buyTime, timeOut}];
 * member levels (payType 10) the user field "level".
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class WalletApi {
    /** The trade record type of a withdraw (payment types are TradeApi's). */
    static final int WITHDRAW = 100;
    /** Privilege cards by specialcardType 1/2/3: price in coins, days. */
    static final int[] CARD_PRICE = {0, 180, 480, 1880};
    static final int[] CARD_DAYS = {0, 30, 90, 360};
    /** Coins that reaching each member level costs from level 0 (an upgrade pays the difference). */
    static final int[] LEVEL_COINS = {0, 10, 110, 310, 810, 1810, 3810};
    /** Open order states (waiting, reading, under report): books the user holds. */
    static final List<String> OPEN_ORDER_STATES = Arrays.asList("1", "2", "4");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private WalletApi() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.on("/trade/balanceInfo", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            double coins = Store.number(user, "balance");
            LocalDateTime end = cardEnd(user);
            boolean own = end != null && end.isAfter(LocalDateTime.now());
            JsonObject payload = new JsonObject();
            payload.addProperty("currency", coins);
            payload.addProperty("balance", coins);
            payload.addProperty("enableBalance", coins);
            payload.addProperty("forbidCash", 0);
            payload.addProperty("ownSpecialCard", own ? 1 : 0);
            payload.addProperty("richDays", own ? (int) Math.ceil(Duration.between(LocalDateTime.now(), end).toHours() / 24.0) : 0);
            payload.addProperty("userStamps", unusedStamps(user));
            payload.addProperty("deposit", (int) Store.number(user, "deposit"));
            return StandInServer.Reply.ok(payload);
        });
        // The user's coin movements, newest first.
        server.on("/trade/tradeRecord", request -> {
            List<JsonObject> mine = Store.where(store.trades, "userId", request.param("userId"));
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            for (JsonObject trade : mine) {
                double amount = Store.number(trade, "amount");
                int type = (int) Store.number(trade, "payType");
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(trade, "id"));
                item.addProperty("createTimes", Store.text(trade, "createTime"));
                item.addProperty("detailType", type);
                item.addProperty("detailTypeDesc", describe(type, amount));
                item.addProperty("currency", amount);
                item.addProperty("amount", amount);
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("accountDetail", list);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/trade/takeBalance", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("balance", Store.number(user, "balance"));
            payload.addProperty("enableBalance", Store.number(user, "balance"));
            return StandInServer.Reply.ok(payload);
        });
        // A withdraw takes the coins out; never more than the user has.
        server.on("/trade/takeCrash", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            double money = number(request.param("money"));
            if (!(money > 0)) {
                return StandInServer.Reply.fail(400, "提现金额不正确");
            }
            if (money > Store.number(user, "balance")) {
                return StandInServer.Reply.fail(402, "提现金额超过可提现余额");
            }
            TradeApi.move(store, Store.text(user, "id"), -money, WITHDRAW, "");
            return StandInServer.Reply.ok(UserApi.success());
        });
        // The cards held and their dates: from the first card still running to the last one's end.
        server.on("/user/specialCard", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            JsonArray held = new JsonArray();
            if (user.has("cards")) {
                for (JsonElement card : user.getAsJsonArray("cards")) {
                    if (LocalDateTime.parse(Store.text(card.getAsJsonObject(), "timeOut"), TIME).isAfter(LocalDateTime.now())) {
                        held.add(card);
                    }
                }
            }
            if (held.size() == 0) {
                return StandInServer.Reply.fail(404, "暂无特权卡");
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("balance", Store.number(user, "balance"));
            payload.addProperty("buyTime", Store.text(held.get(0).getAsJsonObject(), "buyTime"));
            payload.addProperty("timeOut", Store.text(held.get(held.size() - 1).getAsJsonObject(), "timeOut"));
            payload.add("cards", held);
            return StandInServer.Reply.ok(payload);
        });
        // How many books the user may borrow (the user's enableBookNum) less those held now.
        server.on("/user/enableLendNum", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            int total = (int) Store.number(user, "enableBookNum");
            int borrowed = 0;
            for (JsonObject order : Store.where(store.orders, "userId", Store.text(user, "id"))) {
                if (OPEN_ORDER_STATES.contains(Store.text(order, "state"))) {
                    borrowed++;
                }
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("enableBooks", total);
            payload.addProperty("borrowedNum", borrowed);
            payload.addProperty("currentNum", Math.max(0, total - borrowed));
            payload.addProperty("level", Store.text(user, "level"));
            payload.addProperty("growthValue", (int) Store.number(user, "growthValue"));
            payload.addProperty("success", "SUCCESS");
            return StandInServer.Reply.ok(payload);
        });
        // A pay order (payType 0 recharge, 1 deposit): made PENDING; only a paid answer would
        // settle it, and the pay stand-ins answer unpaid. Its testUrl reports its state.
        server.on("/trade/unifiedOrder", request -> {
            if (store.user(request.param("userId")) == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            String payType = request.param("payType");
            if (!payType.equals("0") && !payType.equals("1")) {
                return StandInServer.Reply.fail(400, "不支持的订单类型");
            }
            if (!(number(request.param("catCoin")) > 0)) {
                return StandInServer.Reply.fail(400, "金额不正确");
            }
            String id = store.newId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("userId", request.param("userId"));
            order.addProperty("payType", payType);
            order.addProperty("origin", request.param("origin"));
            order.addProperty("catCoin", number(request.param("catCoin")));
            order.addProperty("destId", request.param("destId"));
            order.addProperty("state", "NOTPAY");
            order.addProperty("createTime", Store.now());
            store.payOrders.put(id, order);
            JsonObject payload = new JsonObject();
            payload.addProperty("orderId", id);
            payload.addProperty("appid", "wx_rentefen");
            payload.addProperty("partnerid", "stand-in");
            payload.addProperty("prepayid", "prepay-" + id);
            payload.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            payload.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payload.addProperty("sign", Integer.toHexString(order.toString().hashCode()));
            payload.addProperty("serverType", "weixin");
            payload.addProperty("testUrl", server.address() + "/trade/orderState?orderId=" + id);
            return StandInServer.Reply.ok(payload);
        });
        // Reports a pay order's state; changes nothing.
        server.onUnsigned("/trade/orderState", request -> {
            JsonObject order = store.payOrders.get(request.query("orderId"));
            if (order == null) {
                return StandInServer.Reply.fail(404, "订单不存在");
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("orderId", Store.text(order, "id"));
            payload.addProperty("state", Store.text(order, "state"));
            payload.addProperty("stateDesc", "NOTPAY".equals(Store.text(order, "state")) ? "未支付" : "已支付");
            return StandInServer.Reply.ok(payload);
        });
    }

    /** The end of the user's last privilege card, or null. */
    static LocalDateTime cardEnd(JsonObject user) {
        LocalDateTime end = null;
        if (user.has("cards")) {
            for (JsonElement card : user.getAsJsonArray("cards")) {
                LocalDateTime out = LocalDateTime.parse(Store.text(card.getAsJsonObject(), "timeOut"), TIME);
                if (end == null || out.isAfter(end)) {
                    end = out;
                }
            }
        }
        return end;
    }

    private static int unusedStamps(JsonObject user) {
        int count = 0;
        if (user.has("stamps") && user.get("stamps").isJsonArray()) {
            for (JsonElement stamp : user.getAsJsonArray("stamps")) {
                if (stamp.isJsonObject() && Store.number(stamp.getAsJsonObject(), "useStatus") == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String describe(int type, double amount) {
        switch (type) {
            case 2:
                return amount < 0 ? "打赏" : "收到打赏";
            case 6:
                return "续借";
            case 8:
                return "购买特权卡";
            case 10:
                return "会员升级";
            case 11:
                return "逾期费";
            case WITHDRAW:
                return "提现";
            default:
                return "交易";
        }
    }

    /** A number param, NaN when it is not one. */
    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
