/*
 * Part of the back-end stand-in: the bookcase, order and return endpoints (issue 11), and the
 * effects of payment types 6 (renew: 5 more days for 20 coins) and 11 (overdue fee, 5 coins a day).
 * Orders are made by BookApi (/bookOrder/takeself, /bookOrder/delivery) with state "1" (waiting for
 * pickup or delivery); only the calls here move them on: confirm "1" -> "2" (reading), return
 * "2" -> "3" (finished), report "1"/"2" -> "4" (under report). Store receiveType 1/2 (pickup /
 * delivery) is 0/1 in the app's beans.
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

final class OrderApi {
    /** Days a borrow lasts when the order names no due date. */
    static final int BORROW_DAYS = 30;
    static final int RENEW_DAYS = 5;
    static final double RENEW_FEE = 20;
    static final double OVERDUE_FEE_PER_DAY = 5;

    private OrderApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        server.on("/user/bookcase", request -> {
            String userId = request.param("userId");
            if (store.user(userId) == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            JsonArray userBook = new JsonArray();
            for (JsonObject book : Store.where(store.books, "createUser", userId)) {
                JsonObject item = shelfItem(book);
                String status = Store.text(book, "status");
                // The app's own-book states: 0 under review, 1/3 on the shelf / lent, 2 rejected.
                item.addProperty("status", "3".equals(status) ? 2 : "2".equals(status) ? 3 : "1".equals(status) ? 1 : 0);
                item.addProperty("reason", Store.text(book, "reason"));
                userBook.add(item);
            }
            JsonArray readingBook = new JsonArray();
            JsonArray waitBook = new JsonArray();
            for (JsonObject order : Store.where(store.orders, "userId", userId)) {
                JsonObject book = store.books.get(Store.text(order, "bookId"));
                if (book == null) {
                    continue;
                }
                JsonObject item = shelfItem(book);
                if ("2".equals(Store.text(order, "state"))) {
                    item.addProperty("richTime", daysLeft(order));
                    readingBook.add(item);
                } else if ("1".equals(Store.text(order, "state"))) {
                    item.addProperty("status", 3);
                    item.addProperty("receiveType", appReceiveType(order));
                    waitBook.add(item);
                }
            }
            JsonArray wantBook = new JsonArray();
            for (JsonObject want : Store.where(store.wants, "userId", userId)) {
                JsonObject book = store.books.get(Store.text(want, "bookId"));
                if (book != null) {
                    JsonObject item = shelfItem(book);
                    item.addProperty("borrowStatus", "1".equals(Store.text(book, "status")) ? 1 : 0);
                    wantBook.add(item);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("userBook", userBook);
            payload.add("readingBook", readingBook);
            payload.add("waitBook", waitBook);
            payload.add("wantBook", wantBook);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/book/missBookRemove", request -> {
            String userId = request.param("userId");
            String bookId = request.param("bookId");
            boolean removed = store.wants.removeIf(w -> Store.text(w, "userId").equals(userId)
                    && Store.text(w, "bookId").equals(bookId));
            if (!removed) {
                return StandInServer.Reply.fail(404, "这本书不在想读书单中");
            }
            JsonObject result = new JsonObject();
            result.addProperty("code", "SUCCESS");
            return StandInServer.Reply.ok(result);
        });
        // A collected book (bookcase status 5, CollectionActivity type 1): the book and the last report on it.
        server.on("/book/collect", request -> {
            JsonObject book = store.books.get(request.param("id"));
            if (book == null) {
                return StandInServer.Reply.fail(404, "图书不存在");
            }
            JsonObject info = bookInfo(store, book);
            info.addProperty("wishes", Store.text(book, "wish"));
            info.addProperty("rowNum", info.get("borrowNum").getAsInt());
            JsonObject workOrder = new JsonObject();
            workOrder.addProperty("checkTime", Store.text(book, "createTime"));
            workOrder.addProperty("reason", "");
            for (JsonObject order : Store.where(store.orders, "bookId", Store.text(book, "id"))) {
                if (order.has("workOrder")) {
                    workOrder.addProperty("checkTime", Store.text(order.getAsJsonObject("workOrder"), "createTime"));
                    workOrder.addProperty("reason", Store.text(order.getAsJsonObject("workOrder"), "reason"));
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("bookInfo", info);
            payload.add("workOrder", workOrder);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/book/readBook", request -> {
            JsonObject order = reading(store, request.param("bookId"), null);
            if (order == null) {
                return StandInServer.Reply.fail(404, "这本书不在阅读中");
            }
            JsonObject borrowBook = new JsonObject();
            borrowBook.addProperty("id", Store.text(order, "bookId"));
            borrowBook.addProperty("richDays", daysLeft(order));
            borrowBook.add("bookInfo", bookInfo(store, store.books.get(Store.text(order, "bookId"))));
            JsonObject payload = new JsonObject();
            payload.add("borrowBook", borrowBook);
            return StandInServer.Reply.ok(payload);
        });
        // payType 6: renew the borrow of destId (a book the payer is reading) by 5 days for 20 coins.
        TradeApi.EFFECTS.put(6, (payer, request) -> {
            JsonObject order = reading(store, request.param("destId"), Store.text(payer, "id"));
            if (order == null) {
                throw new TradeApi.Refusal("这本书不在阅读中");
            }
            if (daysLeft(order) < 0) {
                throw new TradeApi.Refusal("已超时，请先支付超时费用");
            }
            if (Double.parseDouble(request.param("catCoin")) < RENEW_FEE) {
                throw new TradeApi.Refusal("续借需要" + (int) RENEW_FEE + "喵币");
            }
            order.addProperty("returnDate", format(addDays(dueDate(order), RENEW_DAYS)));
            order.addProperty("renewNum", Store.number(order, "renewNum") + 1);
            return null;
        });
        // payType 11: the overdue fee (5 coins a day) settles the overdue days: the book is due today.
        TradeApi.EFFECTS.put(11, (payer, request) -> {
            JsonObject order = reading(store, request.param("destId"), Store.text(payer, "id"));
            if (order == null) {
                throw new TradeApi.Refusal("这本书不在阅读中");
            }
            int overDays = -daysLeft(order);
            if (overDays <= 0) {
                throw new TradeApi.Refusal("没有超时");
            }
            if (Double.parseDouble(request.param("catCoin")) < overDays * OVERDUE_FEE_PER_DAY) {
                throw new TradeApi.Refusal("超时费用为" + (int) (overDays * OVERDUE_FEE_PER_DAY) + "喵币");
            }
            order.addProperty("returnDate", Store.now());
            order.addProperty("overdueFee", Store.number(order, "overdueFee") + overDays * OVERDUE_FEE_PER_DAY);
            return null;
        });
        // The borrower returns a book he is reading at a place: the order is finished, the book is
        // on the shelf again there, and the note goes into the book's footprint (the order).
        server.on("/bookOrder/backBook", request -> {
            JsonObject order = reading(store, request.param("bookId"), request.param("userId"));
            if (order == null) {
                return StandInServer.Reply.fail(404, "没有这本书的借阅");
            }
            if (daysLeft(order) < 0) {
                return StandInServer.Reply.fail(403, "已超时，请先支付超时费用");
            }
            JsonElement place = request.params().get("shareAddress");
            JsonObject backAddress = place != null && place.isJsonObject() ? place.getAsJsonObject() : new JsonObject();
            if (Store.text(backAddress, "address").isEmpty()) {
                return StandInServer.Reply.fail(400, "地址不能为空");
            }
            order.addProperty("state", "3");
            order.addProperty("backTime", Store.now());
            order.addProperty("bookNote", request.param("bookNote"));
            order.add("backAddress", backAddress.deepCopy());
            JsonObject book = store.books.get(Store.text(order, "bookId"));
            book.addProperty("status", "1");
            for (String key : new String[]{"address", "latitude", "longitude", "province", "city", "district"}) {
                book.addProperty(key, Store.text(backAddress, key));
            }
            return StandInServer.Reply.ok(UserApi.success());
        });
        // The borrower's orders, newest first: orderStatus 0 unfinished, 1 finished; pageNum from 0.
        server.on("/bookOrder/orderlist", request -> {
            boolean finished = "1".equals(request.param("orderStatus"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject order : Store.where(store.orders, "userId", request.param("userId"))) {
                if (finished == "3".equals(Store.text(order, "state"))) {
                    mine.add(0, order);
                }
            }
            int size = request.param("pageSize").isEmpty() ? 20 : (int) Double.parseDouble(request.param("pageSize"));
            int page = request.param("pageNum").isEmpty() ? 0 : (int) Double.parseDouble(request.param("pageNum"));
            JsonArray list = new JsonArray();
            for (JsonElement element : Store.page(mine, page + 1, size)) {
                JsonObject order = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(order, "id"));
                String state = Store.text(order, "state");
                boolean pickup = appReceiveType(order) == 0;
                // The app's order states: 1 counts down to the pickup, 2/3 open the report detail.
                int status = "1".equals(state) ? (pickup ? 1 : 5) : "2".equals(state) ? 4
                        : "4".equals(state) ? 2 : order.has("workOrder") ? 3 : 0;
                item.addProperty("status", status);
                item.addProperty("showStatus", status == 1 ? "待取书" : status == 5 ? "待收货" : status == 4 ? "阅读中"
                        : status == 2 ? "举报审核中" : status == 3 ? "举报已处理" : "已完成");
                item.addProperty("timeStamp", timeLeft(order));
                item.add("bookInfo", bookInfo(store, store.books.get(Store.text(order, "bookId"))));
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("myOrder", list);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/bookOrder/myOrderDetail", request -> {
            JsonObject order = store.orders.get(request.param("orderId"));
            if (order == null) {
                return StandInServer.Reply.fail(404, "订单不存在");
            }
            JsonObject book = store.books.get(Store.text(order, "bookId"));
            JsonObject owner = store.user(Store.text(order, "ownerId"));
            JsonObject detail = new JsonObject();
            detail.addProperty("id", Store.text(order, "id"));
            detail.addProperty("receiveType", appReceiveType(order));
            detail.addProperty("payType", (int) Store.number(order, order.has("tradeType") ? "tradeType" : "payType"));
            detail.addProperty("postType", (int) Store.number(order, "postType"));
            detail.addProperty("timeStamp", timeLeft(order));
            detail.addProperty("createTime", Store.text(order, "createTime"));
            detail.addProperty("fromNickName", owner == null ? "" : Store.text(owner, "nickName"));
            detail.addProperty("fromPhoneNumber", owner == null ? "" : Store.text(owner, "phoneNumber"));
            detail.addProperty("expressId", firstText(order, "expressNo", "expressId"));
            detail.addProperty("deliveryName", firstText(order, "deliveryName", "expressName"));
            detail.addProperty("deliveryPhone", Store.text(order, "deliveryPhone"));
            detail.addProperty("orderAmount", Store.number(order, order.has("orderAmount") ? "orderAmount" : "freight"));
            detail.addProperty("actualAmount", Store.number(order, order.has("actualAmount") ? "actualAmount" : "freight"));
            detail.add("bookInfo", bookInfo(store, book));
            detail.add("fromAddress", address(order.has("fromAddress") && order.get("fromAddress").isJsonObject()
                    ? order.getAsJsonObject("fromAddress") : book));
            detail.add("userAddress", address(order));
            if (order.has("workOrder")) {
                detail.add("workOrder", order.get("workOrder"));
            }
            JsonObject payload = new JsonObject();
            payload.add("myOrder", detail);
            return StandInServer.Reply.ok(payload);
        });
        // The progress of a mailed order, oldest step first (the detail shows the newest on top).
        server.on("/bookOrder/expressQuery", request -> {
            JsonObject order = store.orders.get(request.param("orderId"));
            if (order == null) {
                return StandInServer.Reply.fail(404, "订单不存在");
            }
            if (appReceiveType(order) != 1) {
                return StandInServer.Reply.fail(400, "自取订单没有快递信息");
            }
            String waybill = firstText(order, "expressNo", "expressId");
            String courier = firstText(order, "expressName", "deliveryName");
            JsonArray trace = new JsonArray();
            trace.add(step("订单已提交，等待" + (courier.isEmpty() ? "快递员" : courier) + "揽件", Store.text(order, "createTime"), waybill));
            JsonObject book = store.books.get(Store.text(order, "bookId"));
            if (book != null && !Store.text(book, "address").isEmpty()) {
                trace.add(step("快递已从" + Store.text(book, "address") + "发出", Store.text(order, "createTime"), waybill));
            }
            if (!"1".equals(Store.text(order, "state"))) {
                trace.add(step("已签收，签收人：" + Store.text(store.user(Store.text(order, "userId")), "nickName"),
                        Store.text(order, "borrowDate"), waybill));
            } else {
                trace.add(step("派送中，目的地：" + Store.text(order, "address"), Store.text(order, "createTime"), waybill));
            }
            JsonObject payload = new JsonObject();
            payload.add("expressTrace", trace);
            return StandInServer.Reply.ok(payload);
        });
        // The borrower has the book in hand (picked up or delivered): the borrow starts now.
        server.on("/bookOrder/confirm", request -> {
            JsonObject order = store.orders.get(request.param("bookOrderId"));
            if (order == null) {
                return StandInServer.Reply.fail(404, "订单不存在");
            }
            if (!"1".equals(Store.text(order, "state"))) {
                return StandInServer.Reply.fail(403, "订单不是待收书状态");
            }
            int days = BORROW_DAYS;
            Date borrowed = parse(Store.text(order, "borrowDate"));
            Date due = parse(Store.text(order, "returnDate"));
            if (borrowed != null && due != null && due.after(borrowed)) {
                days = (int) Math.max(1, TimeUnit.MILLISECONDS.toDays(due.getTime() - borrowed.getTime()));
            }
            Date now = new Date();
            order.addProperty("state", "2");
            order.addProperty("borrowDate", format(now));
            order.addProperty("returnDate", format(addDays(now, days)));
            return StandInServer.Reply.ok(UserApi.success());
        });
        server.on("/bookOrder/report", request -> {
            JsonObject order = store.orders.get(request.param("orderId"));
            if (order == null) {
                return StandInServer.Reply.fail(404, "订单不存在");
            }
            String state = Store.text(order, "state");
            if (!"1".equals(state) && !"2".equals(state)) {
                return StandInServer.Reply.fail(403, "4".equals(state) ? "订单已在举报审核中" : "订单已完成，不能举报");
            }
            JsonElement images = request.params().get("testimonyImgs");
            if (request.param("reason").isEmpty() || images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) {
                return StandInServer.Reply.fail(400, "请选择举报类型并上传图片");
            }
            JsonObject workOrder = new JsonObject();
            workOrder.addProperty("id", store.newId());
            workOrder.addProperty("createTime", Store.now());
            workOrder.addProperty("reason", request.param("reason"));
            workOrder.addProperty("remark", request.param("remark"));
            workOrder.addProperty("dealType", 0);
            workOrder.addProperty("dealResult", "");
            workOrder.add("testimonyImgs", images.deepCopy());
            order.add("workOrder", workOrder);
            order.addProperty("state", "4");
            return StandInServer.Reply.ok(UserApi.success());
        });
    }

    /** The open borrow ("2", reading) of a book, by that borrower when userId is given. */
    static JsonObject reading(Store store, String bookId, String userId) {
        for (JsonObject order : Store.where(store.orders, "bookId", bookId)) {
            if ("2".equals(Store.text(order, "state")) && (userId == null || userId.equals(Store.text(order, "userId")))) {
                return order;
            }
        }
        return null;
    }

    /** Calendar days from today to the due date: 0 due today, negative overdue. */
    static int daysLeft(JsonObject order) {
        Calendar today = midnight(new Date());
        Calendar end = midnight(dueDate(order));
        return (int) Math.round((end.getTimeInMillis() - today.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** The order's due date (returnDate), or BORROW_DAYS from now when it names none. */
    private static Date dueDate(JsonObject order) {
        Date due = parse(Store.text(order, "returnDate"));
        return due == null ? addDays(new Date(), BORROW_DAYS) : due;
    }

    /** Milliseconds left to pick the book up (0 when none or past). */
    static long timeLeft(JsonObject order) {
        if (!"1".equals(Store.text(order, "state")) || appReceiveType(order) != 0) {
            return 0;
        }
        return Math.max(0, (long) Store.number(order, "pickupDeadline") - System.currentTimeMillis());
    }

    /** The app's receive type: 0 pickup, 1 mail (the store has 1 and 2). */
    static int appReceiveType(JsonObject order) {
        return "2".equals(Store.text(order, "receiveType")) ? 1 : 0;
    }

    /** A book as the shelves show it. */
    private static JsonObject shelfItem(JsonObject book) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.text(book, "id"));
        item.addProperty("bookFace", Store.text(book, "bookFace"));
        return item;
    }

    /** A book as the order and reading screens show it, with its borrow and want counts. */
    static JsonObject bookInfo(Store store, JsonObject book) {
        JsonObject info = new JsonObject();
        if (book == null) {
            return info;
        }
        String id = Store.text(book, "id");
        info.addProperty("id", id);
        info.addProperty("bookFace", Store.text(book, "bookFace"));
        info.addProperty("name", Store.text(book, "bookName"));
        info.addProperty("author", Store.text(book, "author"));
        JsonObject owner = store.user(Store.text(book, "createUser"));
        info.addProperty("ownerName", owner == null ? "" : Store.text(owner, "nickName"));
        // Borrowed (借阅次数) counts every order, as the book details do; readUserNum is 想读人数 here.
        info.addProperty("borrowNum", Store.where(store.orders, "bookId", id).size());
        info.addProperty("readUserNum", Store.where(store.wants, "bookId", id).size());
        return info;
    }

    private static JsonObject address(JsonObject from) {
        JsonObject address = new JsonObject();
        address.addProperty("address", Store.text(from, "address"));
        return address;
    }

    private static String firstText(JsonObject record, String... keys) {
        for (String key : keys) {
            if (!Store.text(record, key).isEmpty()) {
                return Store.text(record, key);
            }
        }
        return "";
    }

    private static JsonObject step(String remark, String time, String waybill) {
        JsonObject step = new JsonObject();
        step.addProperty("opeRemark", remark);
        step.addProperty("opeTime", time);
        step.addProperty("waybillCode", waybill);
        return step;
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    static Date parse(String text) {
        try {
            return text == null || text.isEmpty() ? null : dateFormat().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(Date date) {
        return dateFormat().format(date);
    }

    static Date addDays(Date date, int days) {
        return new Date(date.getTime() + TimeUnit.DAYS.toMillis(days));
    }

    private static Calendar midnight(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
