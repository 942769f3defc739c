package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in: its path, query, form fields, JSON body and multipart parts, and
 * the ways to answer it (wrapped {flag,msg,data}, a bare body, 204, an error status).
 */
final class Call {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final HttpExchange ex;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final List<Part> parts = new ArrayList<>();
    JsonObject body = new JsonObject();
    /** The signed-in user, set for calls that carry a valid token. */
    JsonObject user;

    static final class Part {
        String name, fileName;
        byte[] data;
    }

    Call(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        decodeForm(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(raw, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            splitMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (raw.length > 0) {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) body = e.getAsJsonObject();
        }
    }

    private void decodeForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void splitMultipart(byte[] raw, String boundary) {
        byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, dash, 0);
        while (at >= 0) {
            int start = at + dash.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, dash, headEnd);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String h : new String(raw, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (h.toLowerCase().startsWith("content-disposition:")) {
                    p.name = attr(h, "name");
                    p.fileName = attr(h, "filename");
                }
            }
            int from = headEnd + 4, to = next - 2; // the part ends with CRLF before the boundary
            p.data = java.util.Arrays.copyOfRange(raw, from, Math.max(from, to));
            parts.add(p);
            at = next;
        }
    }

    private static String attr(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- reads: query/form fields, JSON body fields

    String p(String name) {
        return params.get(name);
    }

    int pInt(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    String b(String name) {
        return Store.s(body, name);
    }

    int bInt(String name) {
        return Store.i(body, name);
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    // ---- answers

    /** IseeApi success: {flag:true, msg, data}. */
    void ok(Object data) throws IOException {
        send(200, Store.obj("flag", true, "msg", "操作成功", "data", data));
    }

    /** IseeApi refusal: {flag:false, msg, data:null}. */
    void fail(String msg) throws IOException {
        send(200, Store.obj("flag", false, "msg", msg, "data", null));
    }

    void send(int status, JsonElement json) throws IOException {
        send(status, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** A bare JSON body of one field, e.g. {message} for account failures. */
    void send(int status, String field, String value) throws IOException {
        send(status, Store.obj(field, value));
    }

    void noContent() throws IOException {
        ex.sendResponseHeaders(204, -1);
        ex.close();
    }

    void send(int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
