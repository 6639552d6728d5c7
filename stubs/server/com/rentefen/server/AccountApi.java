/*
 * Part of the back-end stand-in: the sign-in and account endpoints (issue 5): SMS codes (printed in
 * the stand-in's log, standing for the SMS), phone binding, the country code list and real-name
 * verification.
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

final class AccountApi {
    /** The countries and regions a phone number may belong to: {country, code (no '+')}. */
    private static final String[][] COUNTRIES = {
            {"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"加拿大", "1"}, {"英国", "44"}, {"日本", "81"}, {"韩国", "82"},
            {"新加坡", "65"}, {"马来西亚", "60"}, {"澳大利亚", "61"}, {"德国", "49"}, {"法国", "33"},
    };

    private AccountApi() {
    }

    static void register(StandInServer server) {
        final Store store = server.store;
        final Random random = new Random();
        // A new 6-digit code for that number; the log line stands for the SMS.
        server.on("/user/sendCode", request -> {
            String phone = request.param("phoneNumber");
            if (phone.isEmpty()) {
                return StandInServer.Reply.fail(400, "请填写手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String key = smsKey(request.param("countryCode"), phone);
            store.smsCodes.put(key, code);
            server.log("SMS to +" + key + ": 验证码 " + code);
            return StandInServer.Reply.ok(UserApi.success());
        });
        // Binds the number to the signed-in user when the code sent to it matches.
        server.on("/user/register", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在，请先登录");
            }
            String phone = request.param("phoneNumber");
            String key = smsKey(request.param("countryCode"), phone);
            String sent = store.smsCodes.get(key);
            if (sent == null || !sent.equals(request.param("smsCode"))) {
                return StandInServer.Reply.fail(400, "验证码错误");
            }
            List<JsonObject> owners = Store.where(store.users, "phoneNumber", phone);
            if (!owners.isEmpty() && owners.get(0) != user) {
                return StandInServer.Reply.fail(409, "该手机号已绑定其他账号");
            }
            store.smsCodes.remove(key);
            user.addProperty("phoneNumber", phone);
            user.addProperty("countryCode", stripPlus(request.param("countryCode")));
            if (!request.param("latitude").isEmpty() && !request.param("longitude").isEmpty()) {
                user.addProperty("latitude", request.param("latitude"));
                user.addProperty("longitude", request.param("longitude"));
            }
            JsonObject bound = new JsonObject();
            bound.addProperty("id", Store.text(user, "id"));
            JsonObject payload = new JsonObject();
            payload.addProperty("code", "SUCCESS");
            payload.add("user", bound);
            return StandInServer.Reply.ok(payload);
        });
        server.on("/countryCode/getCodeList", request -> {
            JsonArray list = new JsonArray();
            for (String[] country : COUNTRIES) {
                JsonObject item = new JsonObject();
                item.addProperty("country", country[0]);
                item.addProperty("code", country[1]);
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("codeList", list);
            return StandInServer.Reply.ok(payload);
        });
        // Real-name verification: records name and ID number, and the user becomes verified
        // (vipFlag 1). The screen reads errorCode and msg from the top of the body.
        server.on("/user/authentication", request -> {
            JsonObject user = store.user(request.param("userId"));
            if (user == null) {
                return StandInServer.Reply.fail(404, "用户不存在，请先登录");
            }
            if (request.param("name").isEmpty() || request.param("idNo").isEmpty()) {
                return StandInServer.Reply.fail(400, "请填写姓名和身份证号");
            }
            user.addProperty("realName", request.param("name"));
            user.addProperty("idNo", request.param("idNo"));
            user.addProperty("vipFlag", 1);
            return StandInServer.Reply.ok(UserApi.success());
        });
    }

    /** The key of a sent code: country code without '+', a space, the number. */
    private static String smsKey(String countryCode, String phone) {
        return stripPlus(countryCode) + " " + phone;
    }

    private static String stripPlus(String code) {
        code = code.trim();
        return code.startsWith("+") ? code.substring(1) : code;
    }
}
