/* Part of the back-end stand-in: the user endpoints. */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserApi {
    /** How far a book friend may be to show on the home map. */
    static final double NEARBY_METRES = 10000;

    private UserApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        // The users within reach of the given point, nearest first, the caller excluded.
        server.on("/user/nearby_users", request -> {
            final double lat = Double.parseDouble(request.param("latitude"));
            final double lng = Double.parseDouble(request.param("longitude"));
            String me = request.param("id");
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject user : store.users.values()) {
                if (!user.get("id").getAsString().equals(me) && user.has("latitude")
                        && distanceTo(user, lat, lng) <= NEARBY_METRES) {
                    near.add(user);
                }
            }
            near.sort((a, b) -> Double.compare(distanceTo(a, lat, lng), distanceTo(b, lat, lng)));
            JsonArray list = new JsonArray();
            for (JsonObject user : near) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(user, "id"));
                item.addProperty("nickName", Store.text(user, "nickName"));
                item.addProperty("userHeadImg", Store.text(user, "userHeadImg"));
                item.addProperty("latitude", Store.text(user, "latitude"));
                item.addProperty("longitude", Store.text(user, "longitude"));
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("userList", list);
            return StandInServer.Reply.ok(payload);
        });
        // WeChat sign-in: a code names one user; a new code makes a new user with 0 coins.
        server.on("/wx/userId", request -> {
            String code = request.param("code");
            if (code.isEmpty()) {
                return StandInServer.Reply.fail(400, "缺少授权码");
            }
            List<JsonObject> known = Store.where(store.users, "wxCode", code);
            JsonObject user = known.isEmpty() ? newUser(store, code) : known.get(0);
            JsonObject payload = new JsonObject();
            payload.addProperty("userId", Store.text(user, "id"));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/user/userInfo", request -> {
            JsonObject user = store.user(request.param("id"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            JsonObject payload = new JsonObject();
            payload.add("userInfo", userInfo(store, user));
            return StandInServer.Reply.ok(payload);
        });
        server.on("/user/addAttent", request -> {
            String me = request.param("userId");
            String other = request.param("attentId");
            if (store.user(me) == null || store.user(other) == null) {
                return StandInServer.Reply.fail(404, "用户不存在");
            }
            if (me.equals(other)) {
                return StandInServer.Reply.fail(403, "不能关注自己");
            }
            if (!follows(store, me, other)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", me);
                follow.addProperty("attentId", other);
                store.follows.add(follow);
                store.message(other, me, Store.text(store.user(me), "nickName") + " 关注了你");
            }
            return StandInServer.Reply.ok(success());
        });
        server.on("/user/cancelAttent", request -> {
            String me = request.param("userId");
            String other = request.param("attentId");
            store.follows.removeIf(f -> Store.text(f, "userId").equals(me) && Store.text(f, "attentId").equals(other));
            return StandInServer.Reply.ok(success());
        });
        // Several images under "file": stored, their URLs answered (UrlBaseBean).
        server.onUnsigned("/uploadImg", request -> {
            JsonArray urls = new JsonArray();
            for (byte[] file : request.files) {
                urls.add(store.saveImage(file));
            }
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", urls.size() == 0 ? 400 : 200);
            body.add("urls", urls);
            return StandInServer.Reply.json(body);
        });
    }

    static JsonObject success() {
        JsonObject result = new JsonObject();
        result.addProperty("msg", "SUCCESS");
        result.addProperty("code", "SUCCESS");
        return result;
    }

    static boolean follows(Store store, String userId, String attentId) {
        for (JsonObject f : store.follows) {
            if (Store.text(f, "userId").equals(userId) && Store.text(f, "attentId").equals(attentId)) {
                return true;
            }
        }
        return false;
    }

    /** A user as UserBean.UserInfoBean reads it, with follower counts from the follows. */
    static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("wxCode");
        info.remove("idNo");
        String id = Store.text(user, "id");
        info.addProperty("fansNum", Store.where(store.follows, "attentId", id).size());
        info.addProperty("admireNum", Store.where(store.follows, "userId", id).size());
        return info;
    }

    private static JsonObject newUser(Store store, String code) {
        JsonObject user = new JsonObject();
        String id = store.newId();
        user.addProperty("id", id);
        user.addProperty("wxCode", code);
        user.addProperty("nickName", "微信用户" + id);
        user.addProperty("sex", 1);
        user.addProperty("userHeadImg", store.imageUrl("seed-wx" + id + ".png"));
        user.addProperty("vipFlag", 0);
        user.addProperty("balance", 0);
        user.addProperty("level", "0");
        user.addProperty("growthValue", 0);
        user.addProperty("enableBookNum", 0);
        user.addProperty("ownSpecialCard", 0);
        user.addProperty("deleteFlag", 0);
        user.addProperty("inviteCode", "RF" + id);
        store.users.put(id, user);
        return user;
    }

    static double distanceTo(JsonObject user, double lat, double lng) {
        return Store.distance(lat, lng, Store.number(user, "latitude"), Store.number(user, "longitude"));
    }
}
