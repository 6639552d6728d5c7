/*
 * Part of the back-end stand-in: the book circle endpoints (issue 8). Shares are kept in the seed's
 * shape (id, userId, bookId, title, content, images, createTime, type; "1" recommended, "2" essay;
 * posts made here add bookName, shareAddress; a read adds readNum); item() turns one into what the
 * BookCircleBean / BookCircleDetaileBean items read, with likes, comments and rewards counted from
 * the store.
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CircleApi {
    private CircleApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        // The feed: the recommended shares (type 1) on every page, and a page of the essays, newest first.
        server.on("/share/hotArticle", request -> {
            String me = request.param("userId");
            int page = request.param("page").isEmpty() ? 1 : (int) Double.parseDouble(request.param("page"));
            int size = request.param("size").isEmpty() ? 10 : (int) Double.parseDouble(request.param("size"));
            JsonArray hot = new JsonArray();
            List<JsonObject> essays = new ArrayList<>();
            for (JsonObject share : newestFirst(store)) {
                if ("1".equals(Store.text(share, "type"))) {
                    hot.add(item(store, share, me));
                } else {
                    essays.add(item(store, share, me));
                }
            }
            JsonObject payload = new JsonObject();
            payload.add("shareHot", hot);
            payload.add("readingShare", Store.page(essays, page, size));
            return StandInServer.Reply.ok(payload);
        });
        // A like: one per user and post; the author gets a message.
        server.on("/share/appro", request -> {
            String me = request.param("userId");
            JsonObject share = store.shares.get(request.param("id"));
            if (store.user(me) == null) {
                return StandInServer.Reply.fail(401, "请先登录");
            }
            if (share == null) {
                return StandInServer.Reply.fail(404, "分享不存在");
            }
            JsonObject result = new JsonObject();
            if (liked(store, me, Store.text(share, "id"))) {
                result.addProperty("errorMsg", "您已经点过赞了");
                return StandInServer.Reply.ok(result);
            }
            JsonObject like = new JsonObject();
            like.addProperty("userId", me);
            like.addProperty("shareId", Store.text(share, "id"));
            store.likes.add(like);
            String author = Store.text(share, "userId");
            if (!author.equals(me)) {
                store.message(author, me, Store.text(store.user(me), "nickName") + " 赞了你的分享《" + Store.text(share, "title") + "》");
            }
            result.addProperty("errorMsg", "SUCCESS");
            result.addProperty("msg", "SUCCESS");
            return StandInServer.Reply.ok(result);
        });
        // One post with its comments (newest first) and its book; each call counts one read.
        server.on("/share/articleInfo", request -> {
            JsonObject share = store.shares.get(request.param("id"));
            if (share == null) {
                return StandInServer.Reply.fail(404, "分享不存在");
            }
            share.addProperty("readNum", (int) Store.number(share, "readNum") + 1);
            String me = request.param("userId");
            JsonObject detail = item(store, share, me);
            detail.add("articleImg", share.has("images") ? share.get("images").deepCopy() : new JsonArray());
            detail.addProperty("readNum", (int) Store.number(share, "readNum"));
            detail.addProperty("keeping", UserApi.follows(store, me, Store.text(share, "userId")));
            JsonArray recommend = new JsonArray();
            JsonObject book = store.books.get(Store.text(share, "bookId"));
            if (book != null) {
                recommend.add(recommendBook(store, book));
            }
            detail.add("recommend", recommend);
            JsonArray comments = new JsonArray();
            List<JsonObject> onShare = Store.where(store.comments, "shareId", Store.text(share, "id"));
            Collections.reverse(onShare);
            for (JsonObject comment : onShare) {
                JsonObject out = new JsonObject();
                out.add("user", person(store.user(Store.text(comment, "userId"))));
                out.addProperty("content", Store.text(comment, "content"));
                out.addProperty("createTime", Store.text(comment, "createTime"));
                comments.add(out);
            }
            JsonObject payload = new JsonObject();
            payload.add("readingShare", detail);
            payload.add("comments", comments);
            return StandInServer.Reply.ok(payload);
        });
        // A comment ({userId, shareId, content}; the unused HttpDapImpl form sends id); the author gets a message.
        server.on("/share/comment", request -> {
            String me = request.param("userId");
            String shareId = request.param("shareId").isEmpty() ? request.param("id") : request.param("shareId");
            JsonObject share = store.shares.get(shareId);
            String content = request.param("content").trim();
            if (store.user(me) == null) {
                return StandInServer.Reply.fail(401, "请先登录");
            }
            if (share == null) {
                return StandInServer.Reply.fail(404, "分享不存在");
            }
            if (content.isEmpty()) {
                return StandInServer.Reply.fail(400, "请输入内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", store.newId());
            comment.addProperty("shareId", shareId);
            comment.addProperty("userId", me);
            comment.addProperty("content", content);
            comment.addProperty("createTime", Store.now());
            store.comments.add(comment);
            String author = Store.text(share, "userId");
            if (!author.equals(me)) {
                store.message(author, me, Store.text(store.user(me), "nickName") + " 评论了你的分享《"
                        + Store.text(share, "title") + "》：" + content);
            }
            return StandInServer.Reply.ok(UserApi.success());
        });
        // The book search site's path (q, fields, count): titles of the stand-in's own books containing q.
        server.onUnsigned("/v2/book/search", request -> {
            String q = request.query("q") == null ? "" : request.query("q").trim().toLowerCase();
            int count = request.query("count") == null ? 20 : Integer.parseInt(request.query("count"));
            Set<String> titles = new LinkedHashSet<>();
            if (!q.isEmpty()) {
                for (JsonObject book : store.books.values()) {
                    String title = Store.text(book, "bookName");
                    if (title.toLowerCase().contains(q)) {
                        titles.add(title);
                    }
                }
            }
            JsonArray books = new JsonArray();
            for (String title : titles) {
                if (books.size() < count) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", title);
                    books.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", books.size());
            body.addProperty("start", 0);
            body.addProperty("total", titles.size());
            body.add("books", books);
            return StandInServer.Reply.json(body);
        });
        // A new essay ({userId, articleImg?, shareAddress, bookName, title, content}); it heads the feed.
        server.on("/share/insert", request -> {
            String me = request.param("userId");
            if (store.user(me) == null) {
                return StandInServer.Reply.fail(401, "请先登录");
            }
            if (request.param("bookName").isEmpty() || request.param("title").isEmpty() || request.param("content").isEmpty()) {
                return StandInServer.Reply.fail(400, "请填写书名、标题和内容");
            }
            JsonObject share = new JsonObject();
            String id = store.newId();
            share.addProperty("id", id);
            share.addProperty("userId", me);
            List<JsonObject> books = Store.where(store.books, "bookName", request.param("bookName"));
            share.addProperty("bookId", books.isEmpty() ? "" : Store.text(books.get(0), "id"));
            share.addProperty("bookName", request.param("bookName"));
            share.addProperty("title", request.param("title"));
            share.addProperty("content", request.param("content"));
            JsonElement images = request.params().get("articleImg");
            share.add("images", images != null && images.isJsonArray() ? images.deepCopy() : new JsonArray());
            JsonElement place = request.params().get("shareAddress");
            if (place != null && place.isJsonObject()) {
                share.add("shareAddress", place.deepCopy());
            }
            share.addProperty("createTime", Store.now());
            share.addProperty("type", "2");
            store.shares.put(id, share);
            JsonObject payload = new JsonObject();
            payload.addProperty("id", id);
            return StandInServer.Reply.ok(payload);
        });
    }

    /** The shares, newest first (by createTime, the later-added first among equal times). */
    static List<JsonObject> newestFirst(Store store) {
        List<JsonObject> shares = new ArrayList<>(store.shares.values());
        Collections.reverse(shares);
        shares.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
        return shares;
    }

    /** One share as a feed item reads it (BookCircleBean.ShareHotBean / ReadingShareBean), seen by viewerId. */
    static JsonObject item(Store store, JsonObject share, String viewerId) {
        String id = Store.text(share, "id");
        JsonObject author = store.user(Store.text(share, "userId"));
        JsonObject book = store.books.get(Store.text(share, "bookId"));
        JsonArray images = share.has("images") ? share.getAsJsonArray("images") : new JsonArray();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("shareType", (int) Store.number(share, "type"));
        out.add("user", person(author));
        out.addProperty("articleFace", images.size() > 0 ? images.get(0).getAsString() : "");
        out.addProperty("createTime", Store.text(share, "createTime"));
        out.addProperty("title", Store.text(share, "title"));
        out.addProperty("bookName", share.has("bookName") ? Store.text(share, "bookName") : book == null ? "" : Store.text(book, "bookName"));
        out.addProperty("content", Store.text(share, "content"));
        out.add("shareAddress", share.has("shareAddress") ? share.get("shareAddress").deepCopy() : place(author));
        int reward = 0;
        for (JsonObject trade : store.trades) {
            if (id.equals(Store.text(trade, "destId")) && Store.number(trade, "payType") == 2 && Store.number(trade, "amount") > 0) {
                reward += (int) Store.number(trade, "amount");
            }
        }
        out.addProperty("rewardNum", reward);
        out.addProperty("shareAdmireNum", Store.where(store.likes, "shareId", id).size());
        out.addProperty("commentNum", Store.where(store.comments, "shareId", id).size());
        out.addProperty("approFlag", liked(store, viewerId, id));
        return out;
    }

    static boolean liked(Store store, String userId, String shareId) {
        for (JsonObject like : Store.where(store.likes, "shareId", shareId)) {
            if (Store.text(like, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** A user as the circle beans read one: id, nickName, userHeadImg. */
    private static JsonObject person(JsonObject user) {
        JsonObject out = new JsonObject();
        if (user != null) {
            out.addProperty("id", Store.text(user, "id"));
            out.addProperty("nickName", Store.text(user, "nickName"));
            out.addProperty("userHeadImg", Store.text(user, "userHeadImg"));
        }
        return out;
    }

    /** A record's place as ShareAddressBean reads it. */
    private static JsonObject place(JsonObject record) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"address", "latitude", "longitude", "province", "city", "district"}) {
            out.addProperty(key, record == null ? "" : Store.text(record, key));
        }
        return out;
    }

    /** A book as RecommendBean reads it, with its borrow count and number of readers. */
    private static JsonObject recommendBook(Store store, JsonObject book) {
        String id = Store.text(book, "id");
        List<JsonObject> orders = Store.where(store.orders, "bookId", id);
        Set<String> readers = new LinkedHashSet<>();
        for (JsonObject order : orders) {
            readers.add(Store.text(order, "userId"));
        }
        JsonObject owner = store.user(Store.text(book, "createUser"));
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("name", Store.text(book, "bookName"));
        out.addProperty("author", Store.text(book, "author"));
        out.addProperty("bookFace", Store.text(book, "bookFace"));
        out.add("shareAddress", place(book));
        out.addProperty("borrowNum", orders.size());
        out.addProperty("readUserNum", readers.size());
        JsonObject createUser = new JsonObject();
        createUser.addProperty("nickName", owner == null ? "" : Store.text(owner, "nickName"));
        createUser.addProperty("userHeadImg", owner == null ? "" : Store.text(owner, "userHeadImg"));
        out.add("createUser", createUser);
        return out;
    }
}
