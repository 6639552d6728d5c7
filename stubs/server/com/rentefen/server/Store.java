/*
 * Part of the back-end stand-in: the data in memory, seeded from stubs/server/seed.json (users,
 * categories, books, shares), plus the images it serves. Records are JSON objects in the field
 * names of the app's beans, so each endpoint hands them on as they are.
 */
package com.rentefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Store {
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> categories = new LinkedHashMap<>();
    public final Map<String, JsonObject> books = new LinkedHashMap<>();
    public final Map<String, JsonObject> shares = new LinkedHashMap<>();
    /** Borrow orders by id. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Who follows whom: {userId, attentId}. */
    public final List<JsonObject> follows = new ArrayList<>();
    /** Likes of shares: {userId, shareId}. */
    public final List<JsonObject> likes = new ArrayList<>();
    /** Comments on shares: {id, shareId, userId, content, createTime}. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** Messages to users: {id, userId (to), fromUserId, content, createTime}. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Coin movements: {id, userId, amount (+ in, - out), payType, destId, remark, createTime}. */
    public final List<JsonObject> trades = new ArrayList<>();
    /** Pay orders from /trade/unifiedOrder: {id, userId, payType, origin, catCoin, state "NOTPAY" until paid}. */
    public final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    /** Want-to-read list: {userId, bookId}. */
    public final List<JsonObject> wants = new ArrayList<>();
    /** SMS codes sent (stand-in): "countryCode phoneNumber" -> code. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final StandInServer server;
    private int nextId = 1000;

    Store(StandInServer server) throws IOException {
        this.server = server;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            load(seed, "users", users);
            load(seed, "categories", categories);
            load(seed, "books", books);
            load(seed, "shares", shares);
        }
    }

    private void load(JsonObject seed, String key, Map<String, JsonObject> into) {
        for (JsonElement element : seed.getAsJsonArray(key)) {
            JsonObject record = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                field.setValue(withImageUrls(field.getValue()));
            }
            into.put(record.get("id").getAsString(), record);
        }
    }

    /** A seed picture name (seed-*.png), alone or in an array, becomes the URL it is served at. */
    private JsonElement withImageUrls(JsonElement value) {
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                out.add(withImageUrls(item));
            }
            return out;
        }
        if (value.isJsonPrimitive() && value.getAsString().matches("seed-.*\\.png")) {
            return new com.google.gson.JsonPrimitive(imageUrl(value.getAsString()));
        }
        return value;
    }

    /** A fresh id for a new record. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The time now as the app shows it, yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Leaves a message for a user, from another. */
    public void message(String toUserId, String fromUserId, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", newId());
        message.addProperty("userId", toUserId);
        message.addProperty("fromUserId", fromUserId);
        message.addProperty("content", content);
        message.addProperty("createTime", now());
        messages.add(message);
    }

    public JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The URL this server serves an image under. */
    public String imageUrl(String name) {
        return server.address() + "/img/" + name;
    }

    /** Stores an uploaded image and answers its URL. */
    public String saveImage(byte[] data) {
        String name = "upload-" + newId() + ".png";
        images.put(name, data);
        return imageUrl(name);
    }

    /** An uploaded image, or a one-colour placeholder for a seed picture name (seed-*.png). */
    byte[] image(String name) {
        byte[] data = images.get(name);
        if (data == null && name.startsWith("seed-")) {
            data = solidPng(name.hashCode());
        }
        return data;
    }

    /** Metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static double number(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsDouble();
    }

    /** Records whose field equals the value, in insertion order. */
    public static List<JsonObject> where(Map<String, JsonObject> records, String key, String value) {
        return where(records.values(), key, value);
    }

    public static List<JsonObject> where(Iterable<JsonObject> records, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            if (value.equals(text(record, key))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The page (1-based) of a list, size items long. */
    public static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static byte[] solidPng(int seed) {
        int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
        int size = 48;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
