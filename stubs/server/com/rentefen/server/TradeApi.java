/*
 * Part of the back-end stand-in: coins. /trade/richmoneyPay pays from the user's coins only when
 * they cover the amount, moves them to the receiver that the payment type names, and records both
 * sides. A new user has 0 coins; only a paid payment adds coins (the billing stand-ins answer unpaid).
 */
package com.rentefen.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class TradeApi {
    /** What a payment type does besides moving coins: answers the receiving user id (null: the platform), or throws Refusal. */
    interface Effect {
        String apply(JsonObject payer, StandInServer.Request request) throws Refusal;
    }

    /** A payment the stand-in refuses, with the message the screen shows. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    static final Map<Integer, Effect> EFFECTS = new HashMap<>();

    private TradeApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        // payType 2: a reward for a share, paid to its author.
        EFFECTS.put(2, (payer, request) -> {
            JsonObject share = store.shares.get(request.param("destId"));
            if (share == null) {
                throw new Refusal("分享不存在");
            }
            String author = Store.text(share, "userId");
            if (author.equals(Store.text(payer, "id"))) {
                throw new Refusal("不打赏给自己");
            }
            return author;
        });
        // payType 8: a privilege card, paid to the platform; bought while one runs, it starts at its end.
        EFFECTS.put(8, (payer, request) -> {
            int type = (int) WalletApi.number(request.param("specialcardType"));
            if (type < 1 || type > 3) {
                throw new Refusal("没有这种特权卡");
            }
            if (WalletApi.number(request.param("catCoin")) != WalletApi.CARD_PRICE[type]) {
                throw new Refusal("特权卡价格不符");
            }
            java.time.LocalDateTime start = java.time.LocalDateTime.now();
            java.time.LocalDateTime held = WalletApi.cardEnd(payer);
            if (held != null && held.isAfter(start)) {
                start = held;
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardType", type);
            card.addProperty("buyTime", WalletApi.TIME.format(start));
            card.addProperty("timeOut", WalletApi.TIME.format(start.plusDays(WalletApi.CARD_DAYS[type])));
            if (!payer.has("cards")) {
                payer.add("cards", new com.google.gson.JsonArray());
            }
            payer.getAsJsonArray("cards").add(card);
            payer.addProperty("ownSpecialCard", 1);
            return null;
        });
        // payType 10: a member level upgrade (buylevel), paid to the platform; it costs the difference.
        EFFECTS.put(10, (payer, request) -> {
            int from = (int) Store.number(payer, "level");
            int to = (int) WalletApi.number(request.param("buylevel"));
            if (to <= from || to >= WalletApi.LEVEL_COINS.length) {
                throw new Refusal("不能升级到V" + request.param("buylevel"));
            }
            if (WalletApi.number(request.param("catCoin")) != WalletApi.LEVEL_COINS[to] - WalletApi.LEVEL_COINS[from]) {
                throw new Refusal("升级金额不符");
            }
            payer.addProperty("level", String.valueOf(to));
            return null;
        });
        server.on("/trade/richmoneyPay", request -> {
            JsonObject payer = store.user(request.param("userId"));
            if (payer == null) {
                return StandInServer.Reply.fail(400, "用户不存在");
            }
            double amount = Double.parseDouble(request.param("catCoin"));
            int payType = (int) Double.parseDouble(request.param("payType"));
            Effect effect = EFFECTS.get(payType);
            if (effect == null || amount <= 0) {
                return StandInServer.Reply.fail(400, "不支持的支付");
            }
            if (Store.number(payer, "balance") < amount) {
                return StandInServer.Reply.fail(402, "余额不足，请充值");
            }
            String receiver;
            try {
                receiver = effect.apply(payer, request);
            } catch (Refusal refusal) {
                return StandInServer.Reply.fail(403, refusal.getMessage());
            }
            move(store, Store.text(payer, "id"), -amount, payType, request.param("destId"));
            if (receiver != null && store.user(receiver) != null) {
                move(store, receiver, amount, payType, request.param("destId"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("msg", "SUCCESS");
            return StandInServer.Reply.ok(result);
        });
    }

    /** Adds amount (negative: takes) to a user's coins and records the movement. */
    static void move(Store store, String userId, double amount, int payType, String destId) {
        JsonObject user = store.user(userId);
        user.addProperty("balance", Store.number(user, "balance") + amount);
        JsonObject trade = new JsonObject();
        trade.addProperty("id", store.newId());
        trade.addProperty("userId", userId);
        trade.addProperty("amount", amount);
        trade.addProperty("payType", payType);
        trade.addProperty("destId", destId);
        trade.addProperty("createTime", Store.now());
        store.trades.add(trade);
    }
}
