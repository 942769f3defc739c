package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not the product's code. The app talks to two outside services that can't be had here:
 * its back end ({@code isee-app-service/v1/...}, every answer wrapped as {flag,msg,data}) and its
 * sign-in service ({@code iam/...}, {@code oauth/...}, bare bodies). This small HTTP server answers
 * the endpoints the app calls (app/api/IseeApi.java and AccountApi.java) from one origin, with
 * data held in memory from stubs/server/seed.json.
 * It does the real work: a login (password or phone + captcha) issues a random token that later
 * calls must carry in Authorization (with H-Tenant-Id), confirmed and handed-over tasks change
 * state, a read notice lowers the unread counts, an upload stores the bytes and serves them back.
 * Captchas are issued and checked here; each code is logged to stdout and, for login captchas,
 * returned in LoginSendCaptcha.captcha as a development server would.
 * It also serves the user-agreement page (h5/agreement/agreement.html).
 * Written from the app's callers and entities, not from the real services.
 * Local environment: port 18080, client_id "local-client", client_secret "local-secret".
 * By hand, from the project root: java -cp <test classpath> standin.StandInServer [port]
 */
public final class StandInServer {
    /** Calls that need no token: captchas, logins, dial codes, password recovery, static pages, files. */
    private static final Set<String> PUBLIC = Set.of(
            "oauth/public/send-phone-captcha", "oauth/token/mobile", "oauth/oauth/token",
            "iam/hzero/v1/users/idd-list", "iam/v1/app/users/find-password-phone/send-captcha",
            "iam/v1/app/users/judgeRedis", "iam/v1/app/users/find-password/phone");
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
            + "<body><h1>用户协议</h1><p>本页面由本地替身服务提供，仅用于开发与测试。</p></body></html>";

    /** Each call answered so far, as "METHOD /path", in order. */
    public final List<String> answered = new CopyOnWriteArrayList<>();

    private HttpServer http;
    private Store store;
    private String url;

    /** Starts on port (0 = any free port) of 127.0.0.1 with a fresh copy of the seed. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.store = new Store(s.url);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** What the server now holds (users, tasks, notices, tokens, captchas, files...), live. */
    public JsonObject state() {
        return store.root;
    }

    /** The code last issued for a phone (with or without "+86-"), as a real server would text it. */
    public String lastCaptcha(String phone) {
        synchronized (store) {
            return store.lastCaptcha(phone);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call c = new Call(ex);
            synchronized (store) {
                if (c.method.equals("GET") && c.path.startsWith("h5/")) {
                    if (c.path.equals("h5/agreement/agreement.html")) c.send(200, "text/html; charset=UTF-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
                    else c.send(404, "requestMessage", "页面不存在"); // e.g. the version's download link: no package here
                } else if (c.method.equals("GET") && c.path.startsWith("files/")) {
                    byte[] bytes = store.fileBytes.get(c.path.substring(6));
                    if (bytes == null) c.send(404, "requestMessage", "文件不存在");
                    else c.send(200, String.valueOf(URLConnection.guessContentTypeFromName(c.path)), bytes);
                } else if (!PUBLIC.contains(c.path) && (c.user = signedIn(c)) == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("requestStatus", "PERMISSION_ACCESS_TOKEN_EXPIRED");
                    r.addProperty("requestMessage", "登录已过期，请重新登录");
                    c.send(401, r);
                } else if (!(c.path.startsWith("isee-app-service/v1/") ? AppRoutes.handle(c, store, c.path.substring(20))
                        : AccountRoutes.handle(c, store))) {
                    c.send(404, "requestMessage", "Not Found: " + c.method + " /" + c.path);
                }
                answered.add(c.method + " /" + c.path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject r = new JsonObject();
            r.addProperty("requestMessage", "替身服务出错: " + e);
            byte[] b = Call.GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            try (ex) {
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            }
        }
    }

    /** The user of the token in Authorization ("token" or "bearer token"), with tenant H-Tenant-Id. */
    private JsonObject signedIn(Call c) {
        String auth = c.header("Authorization"), tenant = c.header("H-Tenant-Id");
        if (auth == null || !String.valueOf(Store.i(store.root, "tenantId")).equals(tenant)) return null;
        String token = auth.trim().substring(auth.trim().lastIndexOf(' ') + 1);
        JsonObject tokens = store.map("tokens");
        return tokens.has(token) ? store.user(tokens.get(token).getAsInt()) : null;
    }

    /** Runs on the port given (default 18080) until killed. */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stand-in] serving " + s.url() + " (Ctrl-C to stop)");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
