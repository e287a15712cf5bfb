// Stand-in for the app's backend (every NetworkApi endpoint) on loopback, for tests and the local start.
package ru.telretor.app.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubBackend {
    private static final Gson GSON = new Gson();
    private static final Path DATA = Path.of("stubs/data.json");
    private static final String COOKIE = "laravel_session";
    private static final String[][] DOCS = {{"selfie", "SELFIE"}, {"passport1", "PASSPORT_1"},
            {"passport2", "PASSPORT_2"}, {"dl1", "DL_1"}, {"dl2", "DL_2"}};

    private final HttpServer server;
    private final JsonObject config, geozones;
    private final JsonArray cars, tariffs;
    private final int freeBook;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, Order> orders = new HashMap<>();
    private int nextId = 1000;

    private static final class Order {
        int id;
        JsonObject car, tariff;
        String status = "BOOK";
        long phaseStart, driveStart;
        int cost;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubBackend(JsonObject d, int port) throws IOException {
        config = d.getAsJsonObject("config");
        geozones = d.getAsJsonObject("geozones");
        cars = d.getAsJsonArray("cars");
        tariffs = d.getAsJsonArray("tariffs");
        freeBook = d.get("free_book_seconds").getAsInt();
        for (JsonElement e : d.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String k : new String[]{"cards", "receipts", "required"}) if (!u.has(k)) u.add(k, new JsonArray());
            users.put(id(u), u);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubBackend start(int port) throws IOException {
        return start(port, DATA);
    }

    public static StubBackend start(int port, Path data) throws IOException {
        try (Reader r = Files.newBufferedReader(data, UTF_8)) {
            return new StubBackend(JsonParser.parseReader(r).getAsJsonObject(), port);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubBackend s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Path.of(args[1]) : DATA);
        System.out.println(s.url());
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        int code = 200;
        Object out;
        try {
            out = route(x);
        } catch (Fail f) {
            code = f.code;
            out = obj("message", new JsonPrimitive(f.getMessage()));
        } catch (RuntimeException e) {
            code = 500;
            out = obj("message", new JsonPrimitive(String.valueOf(e)));
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : GSON.toJson((JsonElement) out)).getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                : out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    private Object route(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath();
        String k = x.getRequestMethod() + " " + p.replaceAll("/\\d+(?=/|$)", "/{id}");
        Matcher m = Pattern.compile("/(\\d+)(?=/|$)").matcher(p);
        int id = m.find() ? Integer.parseInt(m.group(1)) : 0;
        Map<String, List<String>> f = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), f);
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        byte[] body = x.getRequestBody().readAllBytes();
        if (ct != null && ct.startsWith("multipart/")) multipart(ct, body, f);
        else form(new String(body, UTF_8), f);
        switch (k) {
            case "GET /api/v7/config.json": return config;
            case "GET /api/v7/geozones": return geozones;
            case "GET /api/v7/avaliableCars": {
                JsonArray free = new JsonArray();
                for (JsonElement c : cars) if (orders.values().stream().noneMatch(o -> o.car == c)) free.add(c);
                return obj("cars", free);
            }
            case "GET /api/v7/getPerminute": {
                JsonObject car = byId(cars, number(f, "carId", Integer::parseInt), "Автомобиль не найден");
                return obj("perminute", byId(tariffs, car.get("tariff_id").getAsInt(), "Тариф не найден"));
            }
            case "GET /receipt/{id}": {
                for (JsonObject u : users.values())
                    for (JsonElement r : u.getAsJsonArray("receipts"))
                        if (id(r.getAsJsonObject()) == id)
                            return "<html><body><h1>Чек " + id + "</h1><p>Сумма: " + r.getAsJsonObject().get("sum").getAsInt() / 100.0 + " ₽</p></body></html>";
                throw new Fail(404, "Чек не найден");
            }
            case "POST /api/v7/login": {
                String phone = need(f, "phone").replaceAll("\\D", "");
                for (JsonObject u : users.values()) {
                    if (!u.get("phone").getAsString().replaceAll("\\D", "").equals(phone)) continue;
                    if (!u.get("sms_code").getAsString().equals(need(f, "sms_code"))) throw new Fail(422, "Неверный код");
                    String t = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(t, id(u));
                    x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + t + "; Path=/; HttpOnly");
                    return client(u);
                }
                throw new Fail(422, "Пользователь с таким телефоном не найден");
            }
            default:
        }
        String token = token(x);
        Integer uid = token == null ? null : sessions.get(token);
        if (uid == null) throw new Fail(401, "Unauthenticated.");
        JsonObject u = users.get(uid);
        JsonArray cards = u.getAsJsonArray("cards");
        if (k.startsWith("POST /api/v7/order/{id}/")) return order(u, id, k.substring(k.lastIndexOf('/') + 1), f);
        switch (k) {
            case "GET /api/v7/clientInfo": return client(u);
            case "POST /api/v7/logout":
                sessions.remove(token);
                return client(u);
            case "POST /api/client/delete":
                if (orders.containsKey(uid)) throw new Fail(422, "Сначала завершите заказ");
                users.remove(uid);
                sessions.values().removeIf(uid::equals);
                return new JsonObject();
            case "POST /api/v6/renewFirebaseTokenAndroid":
                u.addProperty("firebase_token", need(f, "token"));
                return obj("success", new JsonPrimitive(true));
            case "POST /api/v7/registration":
                if (!"NEW".equals(u.get("status").getAsString())) throw new Fail(422, "Регистрация уже пройдена");
                for (String[] d : DOCS) if (!f.containsKey(d[0])) throw new Fail(422, "Нет фото: " + d[0]);
                u.addProperty("status", "ON_CHECK");
                u.add("required", new JsonArray());
                return client(u);
            case "POST /api/v7/uploadDocs": {
                if (!"NEED_DOCS".equals(u.get("status").getAsString())) throw new Fail(422, "Документы не запрошены");
                JsonArray left = new JsonArray();
                int sent = 0;
                for (JsonElement r : u.getAsJsonArray("required")) {
                    boolean got = false;
                    for (String[] d : DOCS) got |= d[1].equals(r.getAsString()) && f.containsKey(d[0]);
                    if (got) sent++;
                    else left.add(r);
                }
                if (sent == 0) throw new Fail(422, "Нет запрошенных фото");
                u.add("required", left);
                if (left.isEmpty()) u.addProperty("status", "ON_CHECK");
                return client(u);
            }
            case "POST /api/v7/order/book": {
                JsonObject car = byId(cars, number(f, "carId", Integer::parseInt), "Автомобиль не найден");
                JsonObject tariff = byId(tariffs, number(f, "tariffId", Integer::parseInt), "Тариф не найден");
                if (car.get("tariff_id").getAsInt() != id(tariff)) throw new Fail(422, "Тариф недоступен для автомобиля");
                number(f, "start_lat", Double::parseDouble);
                number(f, "start_lon", Double::parseDouble);
                if (!"ACTIVE".equals(u.get("status").getAsString())) throw new Fail(422, "Бронирование недоступно");
                if (u.get("debit").getAsInt() > 0) throw new Fail(422, "Погасите задолженность");
                if (orders.containsKey(uid)) throw new Fail(422, "У вас уже есть заказ");
                if (orders.values().stream().anyMatch(o -> o.car == car)) throw new Fail(422, "Автомобиль уже забронирован");
                Order o = new Order();
                o.id = nextId++;
                o.car = car;
                o.tariff = tariff;
                o.phaseStart = System.currentTimeMillis();
                orders.put(uid, o);
                return client(u);
            }
            case "POST /api/v7/tryPayDebts":
                if (cards.isEmpty()) throw new Fail(422, "Нет привязанной карты");
                charge(u, u.get("debit").getAsInt());
                u.addProperty("debit", 0);
                return client(u);
            case "GET /api/v7/bankcards": return obj("cards", cards);
            case "DELETE /api/v7/bankcards/{id}": {
                JsonObject c = byId(cards, id, "Карта не найдена");
                cards.remove(c);
                if (c.get("main").getAsInt() == 1 && !cards.isEmpty()) cards.get(0).getAsJsonObject().addProperty("main", 1);
                return obj("cards", cards);
            }
            case "POST /api/v7/bankcards/{id}/setmain":
                byId(cards, id, "Карта не найдена");
                for (JsonElement c : cards) c.getAsJsonObject().addProperty("main", id(c.getAsJsonObject()) == id ? 1 : 0);
                return obj("cards", cards);
            case "GET /api/v7/getReceipts": {
                JsonArray rs = new JsonArray();
                for (JsonElement r : u.getAsJsonArray("receipts")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id(r.getAsJsonObject()));
                    o.addProperty("url", url() + "receipt/" + id(r.getAsJsonObject()));
                    rs.add(o);
                }
                return obj("receipts", rs);
            }
            default: throw new Fail(404, "Not found");
        }
    }

    private JsonObject order(JsonObject u, int id, String act, Map<String, List<String>> f) {
        String[] t = switch (act) {
            case "inspect" -> new String[]{"BOOK", "INSPECT"};
            case "initdrive" -> new String[]{"INSPECT", "DRIVE"};
            case "park" -> new String[]{"DRIVE", "PARK"};
            case "drive" -> new String[]{"PARK", "DRIVE"};
            case "finish" -> new String[]{null, null};
            default -> throw new Fail(404, "Not found");
        };
        Order o = orders.get(id(u));
        if (o == null || o.id != id) throw new Fail(404, "Заказ не найден");
        if (t[0] != null && !t[0].equals(o.status)) throw new Fail(422, "Действие недоступно: заказ в статусе " + o.status);
        long now = System.currentTimeMillis();
        boolean trip = o.status.equals("DRIVE") || o.status.equals("PARK");
        double lat = 0, lon = 0;
        if (act.equals("initdrive")) {
            if (!f.containsKey("selfie") || !f.containsKey("damages[]")) throw new Fail(422, "Нужны селфи и фото автомобиля");
            o.driveStart = now;
        } else if (t[1] == null) {
            if (trip && !f.containsKey("finish_photos[]")) throw new Fail(422, "Нужно фото автомобиля");
            lat = number(f, "finish_lat", Double::parseDouble);
            lon = number(f, "finish_lon", Double::parseDouble);
        }
        o.cost += phaseCost(o, now);
        o.phaseStart = now;
        if (t[1] != null) {
            o.status = t[1];
            return client(u);
        }
        orders.remove(id(u));
        if (trip && (lat != 0 || lon != 0)) {
            o.car.addProperty("lat", lat);
            o.car.addProperty("lon", lon);
        }
        charge(u, o.cost);
        return client(u);
    }

    // Free booking and inspection, then paid by started minute; drive and park paid by started minute.
    private int phaseCost(Order o, long now) {
        int sec = (int) ((now - o.phaseStart) / 1000);
        if (o.status.equals("BOOK") || o.status.equals("INSPECT")) {
            int paid = sec - free(o);
            return paid > 0 ? (paid + 59) / 60 * o.tariff.get("book").getAsInt() : 0;
        }
        return (sec / 60 + 1) * price(o);
    }

    private int free(Order o) {
        return o.status.equals("BOOK") ? freeBook : config.get("time_inspect").getAsInt() * 60;
    }

    private int price(Order o) {
        return o.tariff.get(o.status.equals("DRIVE") ? "drive" : o.status.equals("PARK") ? "park" : "book").getAsInt();
    }

    private void charge(JsonObject u, int sum) {
        if (sum <= 0) return;
        if (u.getAsJsonArray("cards").isEmpty()) {
            u.addProperty("debit", u.get("debit").getAsInt() + sum);
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId++);
        r.addProperty("sum", sum);
        u.getAsJsonArray("receipts").add(r);
    }

    private JsonObject client(JsonObject u) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"id", "name", "middle_name", "surname", "status", "phone", "debit", "required"})
            if (u.has(k)) c.add(k, u.get(k));
        c.addProperty("has_bank_card", !u.getAsJsonArray("cards").isEmpty());
        JsonArray os = new JsonArray();
        Order o = orders.get(id(u));
        if (o != null) {
            long now = System.currentTimeMillis();
            int sec = (int) ((now - o.phaseStart) / 1000);
            String st = o.status;
            int timer = (int) ((now - o.driveStart) / 1000);
            if (st.equals("BOOK") || st.equals("INSPECT")) {
                timer = sec < free(o) ? free(o) - sec : sec - free(o);
                if (sec >= free(o)) st += "_PAID";
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", o.id);
            d.addProperty("status", st);
            d.add("car", o.car);
            d.addProperty("total_cost", o.cost + phaseCost(o, now));
            d.addProperty("timer_time", timer);
            d.addProperty("current_price", price(o));
            os.add(d);
        }
        c.add("orders", os);
        return obj("client", c);
    }

    private static String token(HttpExchange x) {
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
            }
        return null;
    }

    private static void form(String s, Map<String, List<String>> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            add(f, URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
    }

    // Minimal multipart reader: part names and their raw content.
    private static void multipart(String ct, byte[] body, Map<String, List<String>> f) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = h < 0 ? null : name.matcher(part.substring(0, h));
            if (m != null && m.find()) add(f, m.group(1), part.substring(h + 4, Math.max(h + 4, part.length() - 2)));
        }
    }

    private static void add(Map<String, List<String>> f, String k, String v) {
        f.computeIfAbsent(k, key -> new ArrayList<>()).add(v);
    }

    private static String need(Map<String, List<String>> f, String k) {
        List<String> v = f.get(k);
        if (v == null || v.get(0).isEmpty()) throw new Fail(422, "Поле " + k + " обязательно");
        return v.get(0);
    }

    private static <T> T number(Map<String, List<String>> f, String k, Function<String, T> parse) {
        try {
            return parse.apply(need(f, k));
        } catch (NumberFormatException e) {
            throw new Fail(422, "Поле " + k + " должно быть числом");
        }
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static JsonObject byId(JsonArray a, int id, String missing) {
        for (JsonElement e : a) if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        throw new Fail(404, missing);
    }

    private static JsonObject obj(String k, JsonElement v) {
        JsonObject o = new JsonObject();
        o.add(k, v);
        return o;
    }
}
