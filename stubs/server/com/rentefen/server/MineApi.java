/*
 * Part of the back-end stand-in: the mine endpoints (issue 9). The profile (head image upload,
 * sex and nickname), fans and follows, another user's page and its three tabs, messages, the
 * user's shares, stamps (the user record's "stamps" array: {postType, startDate, endDate, used};
 * nothing here gives any), the reading track (from the user's borrow orders, oldest first) and
 * the invite count (users whose "inviterId" is the user).
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class MineApi {
    private MineApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        // The head image (part "file", field "userId"): stored, set as the user's head image,
        // answered as a whole body {errorCode:200, url} (the profile reads the errorCode and reloads).
        server.onUnsigned("/upHeadImgForApp", request -> {
            JsonObject body = new JsonObject();
            synchronized (store) {
                JsonObject user = store.user(request.fields.get("userId"));
                if (user == null || request.files.isEmpty() || request.files.get(0).length == 0) {
                    body.addProperty("errorCode", 400);
                    body.addProperty("msg", user == null ? "用户不存在" : "请选择图片");
                    return StandInServer.Reply.json(body);
                }
                String url = store.saveImage(request.files.get(0));
                user.addProperty("userHeadImg", url);
                body.addProperty("errorCode", 200);
                body.addProperty("msg", "SUCCESS");
                body.addProperty("url", url);
            }
            return StandInServer.Reply.json(body);
        });
        // Sex (0 secret, 1 male, 2 female), nickname ("nickname") and/or head image ("headImg").
        server.on("/user/update", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            String sex = request.param("sex");
            String nick = request.params().has("nickname") ? request.param("nickname").trim() : null;
            if (!sex.isEmpty() && !sex.matches("[012]")) {
                return StandInServer.Reply.fail(400, "性别不正确");
            }
            if (nick != null && nick.isEmpty()) {
                return StandInServer.Reply.fail(400, "昵称不能为空");
            }
            if (!sex.isEmpty()) {
                user.addProperty("sex", Integer.parseInt(sex));
            }
            if (nick != null) {
                user.addProperty("nickName", nick);
            }
            if (request.params().has("headImg")) {
                user.addProperty("userHeadImg", request.param("headImg"));
            }
            return StandInServer.Reply.ok(done());
        });
        server.on("/user/queryFans", request -> {
            String me = request.param("userId");
            JsonObject payload = new JsonObject();
            payload.add("userFans", people(store, fansOf(store, me), me));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/user/queryAttent", request -> {
            String me = request.param("userId");
            List<String> followed = new ArrayList<>();
            for (JsonObject f : Store.where(store.follows, "userId", me)) {
                followed.add(Store.text(f, "attentId"));
            }
            JsonObject payload = new JsonObject();
            payload.add("userAttents", people(store, followed, me));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/user/otherInfo", request -> {
            JsonObject other = store.user(request.param("id"));
            if (other == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            String id = Store.text(other, "id");
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("userHeadImg", Store.text(other, "userHeadImg"));
            info.addProperty("nickName", Store.text(other, "nickName"));
            info.addProperty("sex", (int) Store.number(other, "sex"));
            info.addProperty("keeping", UserApi.follows(store, request.param("userId"), id));
            info.addProperty("level", Store.text(other, "level"));
            info.addProperty("shareBookNum", sharedBooks(store, id).size());
            info.addProperty("readBookNum", readBooks(store, id));
            info.addProperty("growthValue", (int) Store.number(other, "growthValue"));
            JsonObject payload = new JsonObject();
            payload.add("otherInfo", info);
            return StandInServer.Reply.ok(payload);
        });
        // The books another user shares (on the shelf or lent) and the books they want to read.
        server.on("/user/otherBookcase", request -> {
            String other = request.param("otherId");
            JsonArray userBook = new JsonArray();
            for (JsonObject book : sharedBooks(store, other)) {
                userBook.add(bookFace(book));
            }
            JsonArray wantBook = new JsonArray();
            for (JsonObject want : Store.where(store.wants, "userId", other)) {
                JsonObject book = store.books.get(Store.text(want, "bookId"));
                if (book != null) {
                    wantBook.add(bookFace(book));
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("userBook", userBook);
            payload.add("wantBook", wantBook);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/share/otherUserShares", request -> {
            JsonArray shares = new JsonArray();
            sharesOf(store, request.param("otherId"), request.param("userId")).forEach(shares::add);
            JsonObject payload = new JsonObject();
            payload.add("userShares", shares);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/user/otherInfoFans", request -> {
            JsonObject payload = new JsonObject();
            payload.add("userFans", people(store, fansOf(store, request.param("otherId")), request.param("userId")));
            return StandInServer.Reply.ok(payload);
        });
        // The user's messages, newest first.
        server.on("/user/queryUserMsg", request -> {
            List<JsonObject> mine = Store.where(store.messages, "userId", request.param("userId"));
            JsonArray informs = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject message = mine.get(i);
                JsonObject from = store.user(Store.text(message, "fromUserId"));
                JsonObject fromUser = new JsonObject();
                fromUser.addProperty("nickName", from == null ? "系统消息" : Store.text(from, "nickName"));
                fromUser.addProperty("userHeadImg", from == null ? "" : Store.text(from, "userHeadImg"));
                JsonObject inform = new JsonObject();
                inform.add("fromUser", fromUser);
                inform.addProperty("createTime", Store.text(message, "createTime"));
                inform.addProperty("content", Store.text(message, "content"));
                // 1: from a user (their head image shows); above 5: a system message.
                inform.addProperty("informType", from == null ? 6 : 1);
                informs.add(inform);
            }
            JsonObject payload = new JsonObject();
            payload.add("informs", informs);
            return StandInServer.Reply.ok(payload);
        });
        // The user's own shares, newest first, page (1-based) of size.
        server.on("/user/userShare", request -> {
            String me = request.param("userId");
            int page = request.param("page").isEmpty() ? 1 : (int) Double.parseDouble(request.param("page"));
            int size = request.param("size").isEmpty() ? 10 : (int) Double.parseDouble(request.param("size"));
            JsonObject payload = new JsonObject();
            payload.add("userShares", Store.page(sharesOf(store, me, me), page, size));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/share/delete", request -> {
            String id = request.param("id");
            if (store.shares.remove(id) == null) {
                return StandInServer.Reply.fail(404, "分享不存在");
            }
            store.likes.removeIf(like -> Store.text(like, "shareId").equals(id));
            store.comments.removeIf(comment -> Store.text(comment, "shareId").equals(id));
            return StandInServer.Reply.ok(done());
        });
        server.on("/user/userStamp", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            JsonArray unUse = new JsonArray();
            JsonArray disabled = new JsonArray();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            if (user.has("stamps")) {
                for (JsonElement element : user.getAsJsonArray("stamps")) {
                    JsonObject stamp = element.getAsJsonObject();
                    String end = Store.text(stamp, "endDate");
                    int useStatus = stamp.has("used") && stamp.get("used").getAsBoolean() ? 1 : end.compareTo(today) < 0 ? 2 : 0;
                    JsonObject item = new JsonObject();
                    item.addProperty("period", Store.text(stamp, "startDate") + "至" + end);
                    item.addProperty("useStatus", useStatus);
                    item.addProperty("postType", (int) Store.number(stamp, "postType"));
                    (useStatus == 0 ? unUse : disabled).add(item);
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("unUseStamps", unUse);
            payload.add("disabledStamps", disabled);
            return StandInServer.Reply.ok(payload);
        });
        // The books the user borrowed (the orders), oldest first, with the counts above the list.
        server.on("/user/readFoot", request -> {
            String me = request.param("userId");
            List<JsonObject> orders = Store.where(store.orders, "userId", me);
            orders.sort(Comparator.comparing(MineApi::borrowed));
            JsonArray prints = new JsonArray();
            long days = 0;
            for (JsonObject order : orders) {
                JsonObject book = store.books.get(Store.text(order, "bookId"));
                JsonObject owner = store.user(book == null ? Store.text(order, "ownerId") : Store.text(book, "createUser"));
                String when = borrowed(order);
                JsonObject timeLine = new JsonObject();
                timeLine.addProperty("day", when.length() >= 10 ? when.substring(8, 10) : "");
                timeLine.addProperty("month", when.length() >= 7 ? String.valueOf(Integer.parseInt(when.substring(5, 7))) : "");
                JsonObject address = new JsonObject();
                address.addProperty("address", Store.text(order, "address"));
                String note = Store.text(order, "bookNote");
                JsonObject print = new JsonObject();
                print.add("timeLine", timeLine);
                print.addProperty("statusDesc", statusDesc(order));
                print.addProperty("bookNote", note.isEmpty() && book != null ? Store.text(book, "wish") : note);
                print.addProperty("bookFace", book == null ? "" : Store.text(book, "bookFace"));
                print.addProperty("nickName", owner == null ? "" : Store.text(owner, "nickName"));
                print.add("borrowAddress", address);
                prints.add(print);
                days += readingDays(order);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("shareBookNum", sharedBooks(store, me).size());
            payload.addProperty("readBookNum", readBooks(store, me));
            payload.addProperty("readTime", days + "天");
            payload.add("bookFootPrint", prints);
            return StandInServer.Reply.ok(payload);
        });
        // The app asks //user/queryInviter; the server collapses the slashes.
        server.on("/user/queryInviter", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("inviteCode", Store.text(user, "inviteCode"));
            payload.addProperty("inviteCount", Store.where(store.users, "inviterId", Store.text(user, "id")).size());
            return StandInServer.Reply.ok(payload);
        });
    }

    /** The result the profile screens read: code (and msg) "SUCCESS". */
    private static JsonObject done() {
        JsonObject result = new JsonObject();
        result.addProperty("code", "SUCCESS");
        result.addProperty("msg", "SUCCESS");
        return result;
    }

    private static List<String> fansOf(Store store, String userId) {
        List<String> fans = new ArrayList<>();
        for (JsonObject f : Store.where(store.follows, "attentId", userId)) {
            fans.add(Store.text(f, "userId"));
        }
        return fans;
    }

    /** Users as the fans/follows lists read them; keeping: the viewer follows them. */
    private static JsonArray people(Store store, List<String> ids, String viewer) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject user = store.user(id);
            if (user == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("nickName", Store.text(user, "nickName"));
            item.addProperty("userHeadImg", Store.text(user, "userHeadImg"));
            item.addProperty("level", Store.text(user, "level"));
            item.addProperty("vipFlag", (int) Store.number(user, "vipFlag"));
            item.addProperty("growthValue", (int) Store.number(user, "growthValue"));
            item.addProperty("fansNum", Store.where(store.follows, "attentId", id).size());
            item.addProperty("admireNum", Store.where(store.follows, "userId", id).size());
            item.addProperty("keeping", UserApi.follows(store, viewer, id));
            list.add(item);
        }
        return list;
    }

    /** A user's books that passed review (on the shelf or lent). */
    private static List<JsonObject> sharedBooks(Store store, String userId) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : Store.where(store.books, "createUser", userId)) {
            String status = Store.text(book, "status");
            if (status.equals("1") || status.equals("2")) {
                books.add(book);
            }
        }
        return books;
    }

    /** How many different books the user has had in hand (orders past the waiting state). */
    private static int readBooks(Store store, String userId) {
        Set<String> books = new LinkedHashSet<>();
        for (JsonObject order : Store.where(store.orders, "userId", userId)) {
            if (!Store.text(order, "state").equals("1")) {
                books.add(Store.text(order, "bookId"));
            }
        }
        return books.size();
    }

    private static JsonObject bookFace(JsonObject book) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.text(book, "id"));
        item.addProperty("bookFace", Store.text(book, "bookFace"));
        return item;
    }

    /** A user's shares, newest first, as the share lists read them for the viewer (the circle's items). */
    private static List<JsonObject> sharesOf(Store store, String author, String viewer) {
        List<JsonObject> shares = Store.where(store.shares, "userId", author);
        shares.sort(Comparator.comparing((JsonObject s) -> Store.text(s, "createTime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject share : shares) {
            out.add(CircleApi.item(store, share, viewer));
        }
        return out;
    }

    /** When the book came to the borrower (borrowDate), else when the order was made. */
    private static String borrowed(JsonObject order) {
        String date = Store.text(order, "borrowDate");
        return date.isEmpty() ? Store.text(order, "createTime") : date;
    }

    private static String statusDesc(JsonObject order) {
        switch (Store.text(order, "state")) {
            case "1":
                return Store.text(order, "receiveType").equals("2") ? "等待配送" : "等待自取";
            case "2":
                return "阅读中";
            case "3":
                return "已归还";
            case "4":
                return "举报处理中";
            default:
                return "";
        }
    }

    /** Days from borrowDate to the return (returned orders) or to now. */
    private static long readingDays(JsonObject order) {
        String from = Store.text(order, "borrowDate");
        if (from.isEmpty() || Store.text(order, "state").equals("1")) {
            return 0;
        }
        String to = "";
        if (Store.text(order, "state").equals("3")) {
            for (String key : new String[]{"backTime", "finishTime", "returnDate"}) {
                if (to.isEmpty()) {
                    to = Store.text(order, key);
                }
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long end = to.isEmpty() ? System.currentTimeMillis() : format.parse(to).getTime();
            return Math.max(0, (end - format.parse(from).getTime()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }
}
