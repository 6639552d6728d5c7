/* Part of the back-end stand-in: the book endpoints: categories, lists, details, want-to-read, borrowing (issue 6). */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class BookApi {
    /** How long a borrow lasts, and how long a pickup may wait. */
    static final int BORROW_DAYS = 30;
    static final long PICKUP_MILLIS = 24L * 3600 * 1000;
    /** Delivery freight in coins (喵币). */
    static final int FREIGHT = 10;
    /** The payType under which a paid freight is recorded in the trades. */
    static final int PAY_TYPE_FREIGHT = 12;

    private BookApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        server.on("/book/category", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject category : store.categories.values()) {
                list.add(category.deepCopy());
            }
            JsonObject payload = new JsonObject();
            payload.add("bookCategory", list);
            return StandInServer.Reply.ok(payload);
        });
        // Search by name, author or ISBN among the listed books.
        server.on("/book/list", request -> {
            String term = request.param("searchName").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject book : listed(store)) {
                if (term.isEmpty() || Store.text(book, "bookName").toLowerCase(Locale.ROOT).contains(term)
                        || Store.text(book, "author").toLowerCase(Locale.ROOT).contains(term)
                        || Store.text(book, "isbn").equals(term)) {
                    found.add(book);
                }
            }
            return StandInServer.Reply.ok(items("bookInfo", store, found));
        });
        // The hot list: most borrowed first, paged.
        server.on("/book/shareBookCell", request -> {
            List<JsonObject> books = listed(store);
            books.sort((a, b) -> orders(store, Store.text(b, "id")).size() - orders(store, Store.text(a, "id")).size());
            return StandInServer.Reply.ok(items("bookList", store, page(request, books)));
        });
        server.on("/book/bookType", request -> {
            List<JsonObject> books = Store.where(listed(store), "categoryId", request.param("bookTypeId"));
            return StandInServer.Reply.ok(items("bookInfo", store, page(request, books)));
        });
        server.on("/book/bookInfo", request -> {
            JsonObject book = store.books.get(request.param("id"));
            if (book == null) {
                return StandInServer.Reply.fail(404, "书籍不存在");
            }
            JsonObject payload = new JsonObject();
            payload.add("bookInfo", details(store, book, request.param("userId")));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/book/missBook", request -> {
            String userId = request.param("userId");
            String bookId = request.param("bookId");
            if (store.user(userId) == null || store.books.get(bookId) == null) {
                return StandInServer.Reply.fail(404, "书籍不存在");
            }
            if (wants(store, userId, bookId)) {
                return StandInServer.Reply.fail(409, "已在您想看的书单中");
            }
            JsonObject want = new JsonObject();
            want.addProperty("userId", userId);
            want.addProperty("bookId", bookId);
            want.addProperty("createTime", Store.now());
            store.wants.add(want);
            return StandInServer.Reply.ok(UserApi.success());
        });
        // Before a borrow: where the book is, the dates, and how the freight could be paid.
        server.on("/bookOrder/check", request -> {
            JsonObject user = store.user(request.param("userId"));
            JsonObject book = store.books.get(request.param("bookId"));
            String refusal = borrowRefusal(store, user, book);
            if (refusal != null) {
                return StandInServer.Reply.fail(403, refusal);
            }
            JsonObject place = new JsonObject();
            place.addProperty("address", Store.text(book, "address"));
            place.addProperty("latitude", Store.text(book, "latitude"));
            place.addProperty("longitude", Store.text(book, "longitude"));
            long now = System.currentTimeMillis();
            JsonObject payload = new JsonObject();
            payload.add("bookAddress", place);
            payload.addProperty("borrowDate", day(now) + " 至 " + day(now + BORROW_DAYS * 86400000L));
            payload.addProperty("supportFreight", 1);
            payload.addProperty("ownSpecialCard", hasCard(user) ? 1 : 0);
            payload.addProperty("ownStamps", usableStamp(user) != null ? 1 : 0);
            payload.addProperty("xtFreight", String.valueOf(FREIGHT));
            payload.addProperty("payFreight", String.valueOf(FREIGHT));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/bookOrder/takeself", request -> borrow(store, request, 1));
        server.on("/bookOrder/delivery", request -> borrow(store, request, 2));
        // The book's borrowers, oldest first, with the notes they left on return.
        server.on("/book/bookFoot", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : orders(store, request.param("bookId"))) {
                JsonObject borrower = store.user(Store.text(order, "userId"));
                String date = Store.text(order, "borrowDate");
                JsonObject time = new JsonObject();
                time.addProperty("year", Integer.parseInt(date.substring(0, 4)));
                time.addProperty("month", Integer.parseInt(date.substring(5, 7)));
                JsonObject place = new JsonObject();
                place.addProperty("address", Store.text(order, "address"));
                JsonObject item = new JsonObject();
                String state = Store.text(order, "state");
                item.addProperty("status", Integer.parseInt(state));
                item.addProperty("statusDesc", "3".equals(state) ? "读完了这本书" : "2".equals(state) ? "正在读这本书" : "借阅了这本书");
                item.addProperty("nickName", Store.text(borrower, "nickName"));
                item.addProperty("userHeadImg", Store.text(borrower, "userHeadImg"));
                item.addProperty("bookNote", Store.text(order, "bookNote"));
                item.add("timeLine", time);
                item.add("borrowAddress", place);
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("bookFootPrint", list);
            return StandInServer.Reply.ok(payload);
        });
        // A book waiting for pickup or delivery, seen by its borrower or its owner.
        server.on("/book/waitBook", request -> {
            String userId = request.param("userId");
            JsonObject order = null;
            for (JsonObject o : orders(store, request.param("bookId"))) {
                if ("1".equals(Store.text(o, "state"))
                        && (userId.equals(Store.text(o, "userId")) || userId.equals(Store.text(o, "ownerId")))) {
                    order = o;
                }
            }
            if (order == null) {
                return StandInServer.Reply.fail(404, "没有待取的书");
            }
            JsonObject book = store.books.get(Store.text(order, "bookId"));
            JsonObject info = new JsonObject();
            info.addProperty("bookFace", Store.text(book, "bookFace"));
            info.addProperty("name", Store.text(book, "bookName"));
            info.addProperty("author", Store.text(book, "author"));
            info.addProperty("borrowNum", orders(store, Store.text(book, "id")).size());
            boolean pickup = Store.number(order, "receiveType") == 1;
            JsonObject place = new JsonObject();
            place.addProperty("address", pickup ? Store.text(book, "address") : Store.text(order, "address"));
            JsonObject borrower = new JsonObject();
            borrower.addProperty("nickName", Store.text(store.user(Store.text(order, "userId")), "nickName"));
            JsonObject bookOrder = new JsonObject();
            bookOrder.add("bookInfo", info);
            bookOrder.add("userAddress", place);
            bookOrder.add("borrowUser", borrower);
            bookOrder.addProperty("timeout", time((long) Store.number(order, "pickupDeadline")));
            bookOrder.addProperty("expressId", Store.text(order, "expressNo"));
            bookOrder.addProperty("deliveryName", Store.text(order, "deliveryName"));
            bookOrder.addProperty("deliveryPhone", Store.text(order, "deliveryPhone"));
            JsonObject payload = new JsonObject();
            payload.add("bookOrder", bookOrder);
            return StandInServer.Reply.ok(payload);
        });
    }

    /** Makes a borrow order: receiveType 1 pickup, 2 delivery (paid by card, stamp or coins). */
    private static StandInServer.Reply borrow(Store store, StandInServer.Request request, int receiveType) {
        JsonObject user = store.user(request.param("userId"));
        JsonObject book = store.books.get(request.param("bookId"));
        String refusal = borrowRefusal(store, user, book);
        if (refusal != null) {
            return StandInServer.Reply.fail(403, refusal);
        }
        String userId = Store.text(user, "id");
        String orderId = store.newId();
        JsonObject order = new JsonObject();
        if (receiveType == 2) {
            int tradeType = (int) Double.parseDouble(request.param("tradeType"));
            if (tradeType == 4) {
                if (!hasCard(user)) {
                    return StandInServer.Reply.fail(403, "没有可用的特权卡");
                }
            } else if (tradeType == 3) {
                JsonObject stamp = usableStamp(user);
                if (stamp == null) {
                    return StandInServer.Reply.fail(403, "没有可用的邮票");
                }
                stamp.addProperty("used", true);
                stamp.addProperty("useStatus", 1);
            } else {
                if (Store.number(user, "balance") < FREIGHT) {
                    return StandInServer.Reply.fail(402, "余额不足，请充值");
                }
                TradeApi.move(store, userId, -FREIGHT, PAY_TYPE_FREIGHT, orderId);
            }
            order.addProperty("tradeType", tradeType);
            order.addProperty("orderAmount", FREIGHT);
            order.addProperty("actualAmount", tradeType == 2 ? FREIGHT : 0);
            order.addProperty("expressName", "悦读速递");
            order.addProperty("expressNo", "YD" + (100000000L + Long.parseLong(orderId)));
            order.addProperty("deliveryName", "悦读速递配送员");
            order.addProperty("deliveryPhone", "13900000000");
        }
        long now = System.currentTimeMillis();
        order.addProperty("id", orderId);
        order.addProperty("bookId", Store.text(book, "id"));
        order.addProperty("userId", userId);
        order.addProperty("ownerId", Store.text(book, "createUser"));
        order.addProperty("receiveType", receiveType);
        order.addProperty("state", "1");
        order.addProperty("createTime", time(now));
        order.addProperty("pickupDeadline", now + PICKUP_MILLIS);
        order.addProperty("borrowDate", time(now));
        order.addProperty("returnDate", time(now + BORROW_DAYS * 86400000L));
        JsonObject place = request.params().has("userAddress") && request.params().get("userAddress").isJsonObject()
                ? request.params().getAsJsonObject("userAddress") : new JsonObject();
        for (String key : new String[]{"address", "latitude", "longitude", "province", "city", "district"}) {
            order.addProperty(key, Store.text(place, key));
        }
        order.addProperty("freight", receiveType == 2 ? FREIGHT : 0);
        store.orders.put(orderId, order);
        book.addProperty("status", "2");
        store.message(Store.text(book, "createUser"), userId,
                Store.text(user, "nickName") + " 借阅了《" + Store.text(book, "bookName") + "》");
        JsonObject result = UserApi.success();
        result.addProperty("orderId", orderId);
        return StandInServer.Reply.ok(result);
    }

    /** A privilege card still running (WalletApi's "cards", bought with TradeApi payType 8). */
    private static boolean hasCard(JsonObject user) {
        java.time.LocalDateTime end = WalletApi.cardEnd(user);
        return end != null && end.isAfter(java.time.LocalDateTime.now());
    }

    /** The first stamp of the user's "stamps" that is neither used nor past its endDate, or null. */
    private static JsonObject usableStamp(JsonObject user) {
        if (!user.has("stamps") || !user.get("stamps").isJsonArray()) {
            return null;
        }
        String today = day(System.currentTimeMillis());
        for (com.google.gson.JsonElement element : user.getAsJsonArray("stamps")) {
            JsonObject stamp = element.getAsJsonObject();
            boolean used = stamp.has("used") && stamp.get("used").getAsBoolean() || Store.number(stamp, "useStatus") != 0;
            String end = Store.text(stamp, "endDate");
            if (!used && (end.isEmpty() || end.compareTo(today) >= 0)) {
                return stamp;
            }
        }
        return null;
    }

    /** Why this user cannot borrow this book now, or null. */
    private static String borrowRefusal(Store store, JsonObject user, JsonObject book) {
        if (user == null) {
            return "用户不存在";
        }
        if (book == null) {
            return "书籍不存在";
        }
        if (Store.text(book, "createUser").equals(Store.text(user, "id"))) {
            return "不能借阅自己的书";
        }
        if (!"1".equals(Store.text(book, "status"))) {
            return "这本书暂时不能借阅";
        }
        return null;
    }

    /** Books others can see: on the shelf or lent. */
    private static List<JsonObject> listed(Store store) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : store.books.values()) {
            String status = Store.text(book, "status");
            if ("1".equals(status) || "2".equals(status)) {
                books.add(book);
            }
        }
        return books;
    }

    private static List<JsonObject> page(StandInServer.Request request, List<JsonObject> list) {
        int rows = request.param("rows").isEmpty() ? 10 : (int) Double.parseDouble(request.param("rows"));
        int page = request.param("page").isEmpty() ? 1 : (int) Double.parseDouble(request.param("page"));
        List<JsonObject> out = new ArrayList<>();
        for (com.google.gson.JsonElement element : Store.page(list, page, rows)) {
            out.add(element.getAsJsonObject());
        }
        return out;
    }

    /** The orders of one book, oldest first. */
    static List<JsonObject> orders(Store store, String bookId) {
        return Store.where(store.orders, "bookId", bookId);
    }

    private static boolean wants(Store store, String userId, String bookId) {
        for (JsonObject want : store.wants) {
            if (userId.equals(Store.text(want, "userId")) && bookId.equals(Store.text(want, "bookId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject items(String key, Store store, List<JsonObject> books) {
        JsonArray list = new JsonArray();
        for (JsonObject book : books) {
            list.add(item(store, book, ""));
        }
        JsonObject payload = new JsonObject();
        payload.add(key, list);
        return payload;
    }

    /** A book as the list rows read it (SearchBean.BookInfoBean and its twins). */
    private static JsonObject item(Store store, JsonObject book, String me) {
        String id = Store.text(book, "id");
        JsonObject owner = store.user(Store.text(book, "createUser"));
        JsonObject place = new JsonObject();
        place.addProperty("address", Store.text(book, "address"));
        place.addProperty("latitude", Store.text(book, "latitude"));
        place.addProperty("longitude", Store.text(book, "longitude"));
        JsonObject createUser = new JsonObject();
        createUser.addProperty("id", Store.text(owner, "id"));
        createUser.addProperty("nickName", Store.text(owner, "nickName"));
        createUser.addProperty("userHeadImg", Store.text(owner, "userHeadImg"));
        createUser.addProperty("keeping", !me.isEmpty() && UserApi.follows(store, me, Store.text(owner, "id")));
        Set<String> readers = new LinkedHashSet<>();
        for (JsonObject order : orders(store, id)) {
            if (!"1".equals(Store.text(order, "state"))) {
                readers.add(Store.text(order, "userId"));
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", Store.text(book, "bookName"));
        item.addProperty("author", Store.text(book, "author"));
        item.addProperty("bookFace", Store.text(book, "bookFace"));
        item.addProperty("borrowNum", orders(store, id).size());
        item.addProperty("readUserNum", readers.size());
        item.add("shareAddress", place);
        item.add("createUser", createUser);
        return item;
    }

    /** A book as BookDetailsBean.BookInfoBean (and TransInfoBean) read it, for the user asking. */
    private static JsonObject details(Store store, JsonObject book, String me) {
        JsonObject info = item(store, book, me);
        String id = Store.text(book, "id");
        info.addProperty("wishes", Store.text(book, "wish"));
        info.addProperty("intro", Store.text(book, "bookIntroduce"));
        info.addProperty("ISBN", Store.text(book, "isbn"));
        for (String key : new String[]{"translator", "publisher", "foreignName", "format", "publishDate", "paper"}) {
            info.addProperty(key, Store.text(book, key));
        }
        for (String key : new String[]{"pack", "versionNum", "pageNo", "groupNum", "wordsNum"}) {
            info.addProperty(key, (int) Store.number(book, key));
        }
        info.addProperty("borrowStatus", "1".equals(Store.text(book, "status")) ? 1 : 0);
        info.addProperty("wantStatus", wants(store, me, id) ? 1 : 0);
        String checkTime = "";
        for (JsonObject order : orders(store, id)) {
            if (me.equals(Store.text(order, "userId"))) {
                checkTime = Store.text(order, "returnDate");
            }
        }
        info.addProperty("checkTime", checkTime);
        return info;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
