/*
 * Part of the back-end stand-in: the book upload endpoints (issue 7).
 * /upload/bookImgs (multipart, unsigned) stores the photos and answers, as a whole body, their
 * upload id ({errorCode:200, id}); /book/insert adds the book for that user at that place in its
 * "under review" state (status "0") with the photos of that upload id; /book/delete removes a book.
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class UploadApi {
    private UploadApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        // Upload id -> the URLs of the photos sent together.
        final Map<String, JsonArray> uploads = new HashMap<>();

        server.onUnsigned("/upload/bookImgs", request -> {
            JsonObject body = new JsonObject();
            if (request.files.isEmpty()) {
                body.addProperty("errorCode", 400);
                body.addProperty("msg", "请上传图书照片");
                return StandInServer.Reply.json(body);
            }
            JsonArray urls = new JsonArray();
            String id;
            synchronized (store) {
                for (byte[] file : request.files) {
                    urls.add(store.saveImage(file));
                }
                id = store.newId();
                uploads.put(id, urls);
            }
            body.addProperty("errorCode", 200);
            body.addProperty("msg", "SUCCESS");
            body.addProperty("id", id);
            body.add("urls", urls);
            return StandInServer.Reply.json(body);
        });

        server.on("/book/insert", request -> {
            JsonObject user = store.user(request.param("userId"));
            String isbn = request.param("isbnCode");
            JsonArray images = uploads.get(request.param("id"));
            if (user == null) {
                return StandInServer.Reply.fail(400, "用户不存在");
            }
            if (isbn.isEmpty()) {
                return StandInServer.Reply.fail(400, "请输入ISBN号");
            }
            if (images == null || images.size() == 0) {
                return StandInServer.Reply.fail(400, "请上传图书照片");
            }
            uploads.remove(request.param("id"));
            JsonObject book = new JsonObject();
            book.addProperty("id", store.newId());
            // Title and the like come from a book of the same ISBN the store knows, else stay empty
            // until the review fills them.
            JsonObject known = Store.where(store.books, "isbn", isbn).stream().findFirst().orElse(new JsonObject());
            for (String key : new String[]{"bookName", "author", "categoryId", "publisher", "bookIntroduce"}) {
                book.addProperty(key, Store.text(known, key));
            }
            book.addProperty("isbn", isbn);
            book.addProperty("createUser", Store.text(user, "id"));
            book.addProperty("bookFace", images.get(0).getAsString());
            book.add("images", images);
            // The place sent; without one, the user's own.
            boolean placed = !request.param("latitude").isEmpty() && !request.param("longitude").isEmpty();
            for (String key : new String[]{"latitude", "longitude", "address", "province", "city", "district"}) {
                book.addProperty(key, placed ? request.param(key) : Store.text(user, key));
            }
            book.addProperty("type", request.param("type"));
            book.addProperty("wish", request.param("wish"));
            book.addProperty("status", "0");
            book.addProperty("createTime", Store.now());
            store.books.put(book.get("id").getAsString(), book);
            return StandInServer.Reply.ok(book);
        });

        server.on("/book/delete", request -> {
            String id = request.param("id");
            JsonObject book = store.books.get(id);
            if (book == null) {
                return StandInServer.Reply.fail(400, "书籍不存在");
            }
            if ("2".equals(Store.text(book, "status"))) {
                return StandInServer.Reply.fail(400, "该书正在借阅中，不能删除");
            }
            store.books.remove(id);
            store.wants.removeIf(want -> id.equals(Store.text(want, "bookId")));
            JsonObject payload = new JsonObject();
            payload.addProperty("id", id);
            return StandInServer.Reply.ok(payload);
        });
    }
}
