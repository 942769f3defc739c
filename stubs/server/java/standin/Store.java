package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's data, held in memory as one Gson tree loaded from seed.json (a fresh copy per
 * start). Seed times are written relative to now ("@-2d 08:00" = two days ago at 08:00, "@-30m" =
 * thirty minutes ago) and turned into "yyyy-MM-dd HH:mm:ss" at load, so the date filters keep
 * working on any day; "{base}" becomes the server's own address. Uploaded bytes stay beside the tree.
 */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DAYS = Pattern.compile("@([+-]?\\d+)d (\\d\\d):(\\d\\d)");
    private static final Pattern MINUTES = Pattern.compile("@([+-]?\\d+)m");

    final JsonObject root;
    final Map<String, byte[]> fileBytes = new HashMap<>();

    Store(String base) {
        root = resolve(JsonParser.parseString(readSeed()), base).getAsJsonObject();
        root.addProperty("base", base);
    }

    /** seed.json: the file named by -Dstandin.seed, else stubs/server/seed.json from the project root, else on the classpath. */
    private static String readSeed() {
        try {
            for (String p : new String[]{System.getProperty("standin.seed", ""), "stubs/server/seed.json", "seed.json"}) {
                java.nio.file.Path path = java.nio.file.Paths.get(p);
                if (!p.isEmpty() && java.nio.file.Files.isRegularFile(path)) return java.nio.file.Files.readString(path);
            }
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("seed.json not found (run from the project root or set -Dstandin.seed)");
    }

    private static JsonElement resolve(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), resolve(m.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher d = DAYS.matcher(s), m = MINUTES.matcher(s);
            if (d.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(d.group(1)))
                        .atTime(Integer.parseInt(d.group(2)), Integer.parseInt(d.group(3))).format(TIME));
            }
            if (m.matches()) return new JsonPrimitive(LocalDateTime.now().plusMinutes(Long.parseLong(m.group(1))).format(TIME));
            return new JsonPrimitive(s.replace("{base}", base));
        }
        return e;
    }

    // ---- time

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s, TIME);
    }

    /** timeFilter codes of the history tabs: 3 = last 3 days, 4 = 7 days, 5 = 30 days, 6 (or any other) = all. */
    static boolean within(String time, int timeFilter) {
        int days = timeFilter == 3 ? 3 : timeFilter == 4 ? 7 : timeFilter == 5 ? 30 : -1;
        return days < 0 || time != null && !time(time).isBefore(LocalDateTime.now().minusDays(days));
    }

    // ---- plain reads of the tree

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    /** An object of key/value pairs: obj("flag", true, "msg", "...") (values: text, numbers, booleans, Json trees, null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : Call.GSON.toJsonTree(v));
        }
        return o;
    }

    /** A copy of o holding only the given fields (those present). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
        return r;
    }

    JsonArray list(String k) {
        if (!root.has(k)) root.add(k, new JsonArray());
        return root.getAsJsonArray(k);
    }

    JsonObject map(String k) {
        if (!root.has(k)) root.add(k, new JsonObject());
        return root.getAsJsonObject(k);
    }

    JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && Objects.equals(v.getAsString(), String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    int nextId(String counter) {
        JsonObject ids = map("ids");
        int id = i(ids, counter) + 1;
        ids.addProperty(counter, id);
        return id;
    }

    // ---- lookups

    JsonObject user(int userId) {
        return find("users", "userId", userId);
    }

    /** By phone; "+86-13800000001" and "13800000001" name the same user. */
    JsonObject userByPhone(String phone) {
        return phone == null ? null : find("users", "phone", bare(phone));
    }

    static String bare(String phone) {
        return phone == null ? null : phone.substring(phone.lastIndexOf('-') + 1).trim();
    }

    static String idd(String code) {
        return code == null || code.isEmpty() ? "+86" : code.startsWith("+") ? code : "+" + code;
    }

    JsonObject vehicleOf(int userId) {
        for (JsonElement e : list("vehicles")) if (has(e.getAsJsonObject().getAsJsonArray("driverIds"), userId)) return e.getAsJsonObject();
        return null;
    }

    JsonObject task(int taskId) {
        return find("tasks", "taskId", taskId);
    }

    /** The code last issued for a phone (bare number), or null. */
    String lastCaptcha(String phone) {
        return s(map("lastCaptcha"), bare(phone));
    }

    /** Issues a 6-digit code under a new key for phone and purpose (login, reset, phone). */
    JsonObject issueCaptcha(String idd, String phone, String purpose) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        JsonObject c = new JsonObject();
        c.addProperty("phone", bare(phone));
        c.addProperty("internationalTelCode", idd(idd));
        c.addProperty("code", code);
        c.addProperty("purpose", purpose);
        c.addProperty("time", now());
        String key = java.util.UUID.randomUUID().toString().replace("-", "");
        map("captchas").add(key, c);
        map("lastCaptcha").addProperty(bare(phone), code);
        System.out.println("[stand-in] " + purpose + " captcha for " + idd(idd) + " " + bare(phone) + ": " + code);
        c = c.deepCopy();
        c.addProperty("captchaKey", key);
        return c;
    }

    /** The captcha under key if it was issued for this purpose (and phone, when given) and the code matches. */
    JsonObject checkCaptcha(String key, String code, String purpose, String phone) {
        JsonObject c = key == null ? null : map("captchas").getAsJsonObject(key);
        if (c == null || !purpose.equals(s(c, "purpose")) || code == null || !code.trim().equals(s(c, "code"))) return null;
        return phone == null || bare(phone).equals(s(c, "phone")) ? c : null;
    }
}
