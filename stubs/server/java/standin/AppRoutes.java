package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.bool;
import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.obj;
import static standin.Store.pick;
import static standin.Store.s;

/**
 * STAND-IN, not the product's code: part of the stand-in server (StandInServer).
 * The back end's endpoints (under isee-app-service/v1/), each answered wrapped as {flag,msg,data}.
 * Tasks belong to a driver (userId); a handed-over task keeps its sender in fromUserId, who then
 * sees it as handed over (handoverStatus 1).
 */
final class AppRoutes {
    private static final String[] TASK = {"achievedLoad", "downloadPlaceName", "drivenDistance", "errorCode", "handoverStatus",
            "isConfirmed", "isStopped", "material", "orderEndTime", "orderName", "orderStartTime", "stoppedReason", "taskId",
            "taskTotalTon", "uploadPlaceName", "vehicleFinishTon", "workTime"};
    private static final String[] ORDER = {"achievedLoad", "customerId", "customerName", "downloadPlace", "downloadPlaceName",
            "drivenDistance", "handoverStatus", "isAbandoned", "isConfirmed", "material", "materialId", "orderEndTime", "orderId",
            "orderName", "orderStartTime", "taskEndTime", "taskId", "taskStartTime", "taskTotalTon", "uploadPlace", "uploadPlaceName",
            "vehicleFinishTon", "workTime"};
    private static final String[] HEAD = {"customerName", "downloadPlaceName", "material", "orderName", "taskTotalTon", "uploadPlaceName"};

    private AppRoutes() {
    }

    static boolean handle(Call c, Store st, String path) throws IOException {
        JsonObject t = c.body.has("taskId") ? st.task(c.bInt("taskId")) : st.task(c.pInt("taskId"));
        int me = i(c.user, "userId");
        switch (path) {
            case "task/getTodayTask/list":
                c.ok(tasks(st, c.p("phone"), 0, 0, 0));
                return true;
            case "task/getFutureTask/list":
                c.ok(tasks(st, c.p("phone"), 1, c.pInt("isError"), 0));
                return true;
            case "task/getHistoryTask/list":
                c.ok(tasks(st, c.b("phone"), -1, c.bInt("isError"), c.bInt("timeFilter")));
                return true;
            case "task/getTodayTask/detail": {
                if (t == null) return noTask(c);
                JsonObject r = pick(t, HEAD);
                r.add("taskScheduleList", schedules(t));
                c.ok(r);
                return true;
            }
            case "task/getHistoryTask/detail": {
                if (t == null) return noTask(c);
                JsonObject r = pick(t, HEAD);
                r.addProperty("isStopped", i(t, "isStopped"));
                r.addProperty("orderStatus", state(t));
                r.add("taskScheduleVoList", schedules(t));
                JsonArray exceptions = new JsonArray();
                for (JsonElement e : st.list("exceptionReports")) if (i(e.getAsJsonObject(), "taskId") == i(t, "taskId")) exceptions.add(e);
                r.add("exceptionDetailList", exceptions);
                if (t.has("cancelled")) r.add("selfCancelVo", t.get("cancelled"));
                if (i(t, "isStopped") == 1 && !t.has("cancelled")) r.add("systemStopVo", pick(t, "stoppedReason", "stoppedTime"));
                c.ok(r);
                return true;
            }
            case "task/task/getOrder": {
                if (t == null) return noTask(c);
                JsonObject r = view(t, me, ORDER);
                r.addProperty("state", state(t));
                c.ok(r);
                return true;
            }
            case "task/task/update": { // 接单确认: only the task's own driver, and not once it is stopped
                if (t == null) return noTask(c);
                boolean ok = i(t, "userId") == me && i(t, "isStopped") == 0;
                if (ok) t.addProperty("isConfirmed", c.bInt("isConfirmed"));
                c.ok(ok);
                return true;
            }
            case "task/task/delete": { // 取消任务; a task already stopped is refused
                if (t == null) return noTask(c);
                if (i(t, "isStopped") == 1) {
                    c.ok(false);
                    return true;
                }
                JsonObject cancel = report(c.user, c.b("cancelTaskReason"), c.body.get("urls"));
                t.add("cancelled", cancel);
                t.addProperty("isStopped", 1);
                t.addProperty("isError", 1);
                t.addProperty("stoppedReason", c.b("cancelTaskReason"));
                t.addProperty("stoppedTime", s(cancel, "createTime"));
                c.ok(true);
                return true;
            }
            case "handover/getAllDrivers": { // 同车司机, the caller among them
                JsonObject u = st.userByPhone(c.p("phone")), v = u == null ? null : st.vehicleOf(i(u, "userId"));
                JsonArray r = new JsonArray();
                if (v != null) for (JsonElement id : v.getAsJsonArray("driverIds")) {
                    JsonObject d = st.user(id.getAsInt());
                    if (d == null) continue;
                    r.add(obj("driverFilesId", i(d, "userId"), "imageUrl", s(d, "headPortraitUrl"), "userId", i(d, "userId"),
                            "userName", s(d, "name"), "vin", s(v, "vin"), "checked", false));
                }
                c.ok(r);
                return true;
            }
            case "handover/handOver": { // 交班: the task moves to the receiving driver
                int from = c.bInt("initiateUserId"), to = c.bInt("receiveUserId");
                boolean ok = t != null && i(t, "userId") == from && from != to && st.user(to) != null && i(t, "handoverStatus") != 2;
                if (ok) {
                    t.addProperty("fromUserId", from);
                    t.addProperty("userId", to);
                    t.addProperty("handoverStatus", 2);
                }
                c.ok(ok);
                return true;
            }
            case "handover/acceptTask": { // 接班
                boolean ok = t != null && i(t, "userId") == c.bInt("userId") && i(t, "handoverStatus") == 2;
                if (ok) t.addProperty("handoverStatus", 3);
                c.ok(ok);
                return true;
            }
            case "load/list": {
                List<JsonObject> r = new ArrayList<>();
                for (JsonElement e : st.list("loads")) {
                    JsonObject l = e.getAsJsonObject();
                    if (i(l, "taskId") == c.bInt("taskId") && String.valueOf(c.b("vin")).equals(s(l, "vehicleVin"))) r.add(pick(l, "id", "judgeFill", "orderNumber", "taskId", "vehicleVin"));
                }
                r.sort(Comparator.comparingInt(o -> i(o, "orderNumber")));
                c.ok(r);
                return true;
            }
            case "load/add-transport-weight": { // 载重录入: the net weight counts toward the task
                JsonObject l = c.body.has("id") && !c.body.get("id").isJsonNull() ? st.find("loads", "id", c.bInt("id")) : null;
                if (l == null) for (JsonElement e : st.list("loads")) {
                    JsonObject o = e.getAsJsonObject();
                    if (String.valueOf(c.b("vehicleVin")).equals(s(o, "vehicleVin")) && i(o, "orderNumber") == c.bInt("orderNumber")) l = o;
                }
                if (l == null) {
                    c.ok(false);
                    return true;
                }
                double before = bool(l, "judgeFill") ? d(l, "gross") - d(l, "tare") : 0, net = d(c.body, "gross") - d(c.body, "tare");
                for (String k : new String[]{"gross", "tare", "imageUrl"}) l.add(k, c.body.get(k));
                l.addProperty("judgeFill", true);
                l.addProperty("fillTime", Store.now());
                JsonObject task = st.task(i(l, "taskId"));
                if (task != null) for (String k : new String[]{"achievedLoad", "vehicleFinishTon"}) {
                    task.addProperty(k, Math.round((d(task, k) + net - before) * 100) / 100.0);
                }
                c.ok(true);
                return true;
            }
            case "load/picture/add": { // parts named "files"; the stored files are served back
                JsonArray urls = new JsonArray();
                for (Call.Part p : c.parts) {
                    if (!"files".equals(p.name)) continue;
                    String name = p.fileName == null ? "" : p.fileName;
                    String stored = st.nextId("file") + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "");
                    st.fileBytes.put(stored, p.data);
                    urls.add(s(st.root, "base") + "files/" + stored);
                    st.list("files").add(obj("url", s(st.root, "base") + "files/" + stored, "fileName", name, "size", p.data.length,
                            "userId", me, "time", Store.now()));
                }
                if (urls.isEmpty()) c.fail("请选择要上传的图片");
                else c.ok(urls);
                return true;
            }
            case "check/self-check": {
                JsonObject v = st.vehicleOf(c.pInt("userId"));
                if (v == null) {
                    c.fail("未绑定车辆");
                    return true;
                }
                JsonObject r = v.getAsJsonObject("selfCheck").deepCopy();
                for (String k : new String[]{"vin", "licensePlateNumber", "myCode", "vehicleName"}) r.add(k, v.get(k));
                c.ok(r);
                return true;
            }
            case "check/getVinByPhone": {
                JsonObject u = st.userByPhone(c.p("phone")), v = u == null ? null : st.vehicleOf(i(u, "userId"));
                if (v == null) c.fail("该手机号未绑定车辆");
                else c.ok(pick(v, "fleetId", "id", "licensePlateNumber", "myCode", "orgId", "vin"));
                return true;
            }
            case "check/upload-exception": { // 自检异常上报
                JsonObject r = report(st.user(c.bInt("creator")), c.b("exceptionReason"), c.body.get("fileURLs"));
                r.addProperty("taskId", c.bInt("taskId"));
                r.addProperty("vin", c.b("vin"));
                st.list("exceptionReports").add(r);
                c.ok(true);
                return true;
            }
            case "app/user/appUserInfo": {
                JsonObject u = st.userByPhone(c.p("phone"));
                if (u == null) c.fail("用户不存在");
                else c.ok(pick(u, "email", "fleetId", "fleetName", "hadChangedPwd", "headPortraitUrl", "name", "orgId", "orgName", "phone",
                        "userId", "userIdentity", "userType"));
                return true;
            }
            case "personalCenter/user/update": { // only the fields sent change
                JsonObject u = st.user(c.bInt("userId"));
                if (u == null) {
                    c.fail("用户不存在");
                    return true;
                }
                for (String k : new String[]{"name", "headPortraitUrl", "email"}) if (c.b(k) != null) u.addProperty(k, c.b(k));
                c.ok(true);
                return true;
            }
            case "app/getLastLoginTime": { // as it stood at the user's latest sign-in: Main's updateLastLoginTime, sent alongside, can't change it
                JsonObject u = st.user(c.pInt("userId"));
                c.ok(u == null ? null : u.get(u.has("loginBefore") ? "loginBefore" : "lastLoginTime"));
                return true;
            }
            case "app/updateLastLoginTime": {
                JsonObject u = st.user(c.pInt("userId"));
                if (u != null) u.addProperty("lastLoginTime", Store.now());
                c.ok(u == null ? 0 : 1);
                return true;
            }
            case "personalCenter/feedback": {
                JsonObject f = pick(c.body, "creator", "detail", "versionCode", "pictureUrls");
                st.list("feedback").add(obj("id", st.nextId("feedback"), "createTime", Store.now(), "request", f));
                c.ok(true);
                return true;
            }
            case "version/check": {
                JsonObject v = st.root.getAsJsonObject("version");
                boolean latest = c.bInt("versionCode") >= i(v, "versionCode");
                JsonObject r = obj("isLatestVersion", latest, "updateTypeCode", latest ? 0 : i(v, "updateTypeCode"));
                if (!latest) for (String k : new String[]{"downloadUrl", "updateTips", "updateTypeDescription"}) r.add(k, v.get(k));
                c.ok(r);
                return true;
            }
            case "personalCenter/latestLink":
                c.ok(st.root.getAsJsonObject("version").get("downloadUrl"));
                return true;
            case "exchange/getStations":
                c.ok(stations(st, st.userByPhone(c.p("phone"))));
                return true;
            case "exchange/todayExchangeTask/list": {
                JsonArray r = new JsonArray();
                for (JsonObject x : exchanges(st, c.p("vin"))) {
                    if (s(x, "preStartTime") != null && s(x, "preStartTime").startsWith(LocalDate.now().toString())) {
                        r.add(pick(x, "fenceId", "fenceName", "preEndTime", "preStartTime", "restSoc", "state"));
                    }
                }
                c.ok(r);
                return true;
            }
            case "exchange/historyExchangeTask/list": {
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject x : exchanges(st, c.p("vin"))) {
                    if (s(x, "completedTime") != null && Store.within(s(x, "completedTime"), c.pInt("timeFilter"))) {
                        r.add(pick(x, "batteryCapacity", "changeAfterSoc", "changeBeforeSoc", "changeCapacity", "completedTime", "electricCapacity", "fenceId", "fenceName"));
                    }
                }
                r.sort(Comparator.comparing((JsonObject o) -> s(o, "completedTime")).reversed());
                c.ok(r);
                return true;
            }
            default:
                return Notices.handle(c, st, path, t, me);
        }
    }

    private static boolean noTask(Call c) throws IOException {
        c.fail("任务不存在");
        return true;
    }

    /** The driver's tasks of one day range (-1 history, 0 today, 1 future), as TransportDispatchTask. */
    private static List<JsonObject> tasks(Store st, String phone, int when, int isError, int timeFilter) {
        JsonObject u = st.userByPhone(phone);
        List<JsonObject> r = new ArrayList<>();
        Map<JsonObject, String> times = new LinkedHashMap<>();
        if (u != null) for (JsonElement e : st.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            int me = i(u, "userId");
            if ((i(t, "userId") != me && i(t, "fromUserId") != me) || when(t) != when || i(t, "isError") != isError) continue;
            String time = t.has("cancelled") ? s(t, "stoppedTime") : s(t, "orderStartTime");
            if (when == -1 && !Store.within(time, timeFilter)) continue;
            JsonObject v = view(t, me, TASK);
            times.put(v, time);
            r.add(v);
        }
        Comparator<JsonObject> byTime = Comparator.comparing(times::get);
        r.sort(when == -1 ? byTime.reversed() : byTime);
        return r;
    }

    /** -1 history (past days, or cancelled), 0 today, 1 future. */
    static int when(JsonObject t) {
        if (t.has("cancelled")) return -1;
        return Integer.signum(LocalDate.parse(s(t, "orderStartTime").substring(0, 10)).compareTo(LocalDate.now()));
    }

    /** Order state: 0 not started, 1 under way, 2 finished, 3 stopped. */
    static int state(JsonObject t) {
        return i(t, "isStopped") == 1 ? 3 : when(t) < 0 ? 2 : i(t, "isConfirmed") == 1 ? 1 : 0;
    }

    /** The task's fields as seen by one driver: a sender sees the task as handed over. */
    static JsonObject view(JsonObject t, int userId, String... fields) {
        JsonObject v = pick(t, fields);
        if (i(t, "fromUserId") == userId && i(t, "userId") != userId) v.addProperty("handoverStatus", 1);
        return v;
    }

    private static JsonArray schedules(JsonObject t) {
        JsonArray r = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("schedules")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("taskId", i(t, "taskId"));
            r.add(o);
        }
        return r;
    }

    /** An exception or cancellation record as the detail page shows it. */
    private static JsonObject report(JsonObject user, String reason, JsonElement images) {
        return obj("createTime", Store.now(), "exceptionReason", reason, "headPortraitUrl", s(user, "headPortraitUrl"),
                "imageList", images == null || images.isJsonNull() ? new JsonArray() : images, "userId", i(user, "userId"), "userName", s(user, "name"));
    }

    private static List<JsonObject> exchanges(Store st, String vin) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.list("exchanges")) if (String.valueOf(vin).equals(s(e.getAsJsonObject(), "vin"))) r.add(e.getAsJsonObject());
        return r;
    }

    /** Stations nearest first, with the distance from the driver's vehicle when it has one. */
    private static List<JsonObject> stations(Store st, JsonObject user) {
        JsonObject v = user == null ? null : st.vehicleOf(i(user, "userId"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.list("stations")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (v != null) {
                o.addProperty("carLatitude", d(v, "latitude"));
                o.addProperty("carLongitude", d(v, "longitude"));
                o.addProperty("carAddress", s(v, "address"));
                double la1 = Math.toRadians(d(v, "latitude")), la2 = Math.toRadians(d(o, "stationLatitude"));
                double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                        * Math.pow(Math.sin(Math.toRadians(d(o, "stationLongitude") - d(v, "longitude")) / 2), 2);
                o.addProperty("distance", Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 100) / 100.0);
            }
            r.add(o);
        }
        r.sort(Comparator.comparingDouble(o -> d(o, "distance")));
        return r;
    }
}
