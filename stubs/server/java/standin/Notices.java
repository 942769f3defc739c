package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.d;
import static standin.Store.has;
import static standin.Store.i;
import static standin.Store.pick;
import static standin.Store.s;

/**
 * STAND-IN, not the product's code: part of the stand-in server (StandInServer).
 * The back end's notice endpoints: task notices of a vehicle, each with the ids of the users who
 * have read it; reading one lowers that user's unread counts.
 */
final class Notices {
    private Notices() {
    }

    static boolean handle(Call c, Store st, String path, JsonObject t, int me) throws IOException {
        switch (path) {
            case "notice/noticeTaskList": { // one row per task, newest first
                Map<Integer, List<JsonObject>> byTask = new LinkedHashMap<>();
                for (JsonObject n : notices(st, c.p("vin"), null)) byTask.computeIfAbsent(i(n, "taskId"), k -> new ArrayList<>()).add(n);
                JsonArray r = new JsonArray();
                for (Map.Entry<Integer, List<JsonObject>> e : byTask.entrySet()) {
                    JsonObject task = st.task(e.getKey()), latest = e.getValue().get(0);
                    if (task == null) continue;
                    JsonObject o = pick(task, "customerId", "customerName", "material", "materialId", "orderId", "orderName", "taskId", "taskTotalTon");
                    o.add("eventTime", latest.get("eventTime"));
                    o.add("introduce", latest.get("introduce"));
                    o.addProperty("unReadNoticeNum", unread(e.getValue(), c.pInt("userId")));
                    r.add(o);
                }
                c.ok(r);
                return true;
            }
            case "notice/noticeIntroList": { // the task's notices, now read by the user who opened them
                JsonArray r = new JsonArray();
                for (JsonObject n : notices(st, c.b("vin"), List.of(c.bInt("taskId")))) {
                    r.add(pick(n, "id", "eventTime", "type", "introduce"));
                    if (!has(n.getAsJsonArray("readBy"), c.bInt("userId"))) n.getAsJsonArray("readBy").add(c.bInt("userId"));
                }
                c.ok(r);
                return true;
            }
            case "notice/unreadNotice": { // unread among the tasks asked for
                List<Integer> ids = new ArrayList<>();
                if (c.body.has("taskIdList")) for (JsonElement e : c.body.getAsJsonArray("taskIdList")) ids.add(e.getAsInt());
                c.ok(unread(notices(st, c.b("vin"), ids), c.bInt("userId")));
                return true;
            }
            case "notice/allUnreadNotice":
                c.ok(unread(notices(st, c.b("vin"), null), c.bInt("userId")));
                return true;
            case "notice/readNotice": { // marks the notices listed, or all notices of the tasks listed
                JsonArray ids = c.body.has("noticeIdList") ? c.body.getAsJsonArray("noticeIdList") : new JsonArray();
                for (JsonElement e : st.list("notices")) {
                    JsonObject n = e.getAsJsonObject();
                    JsonArray readBy = n.getAsJsonArray("readBy");
                    if ((has(ids, i(n, "id")) || has(ids, i(n, "taskId"))) && !has(readBy, c.bInt("userId"))) readBy.add(c.bInt("userId"));
                }
                c.ok(true);
                return true;
            }
            case "notice/latestNotice": { // the task's latest notice, its fences and the vehicles on it
                if (t == null) {
                    c.fail("任务不存在");
                    return true;
                }
                List<JsonObject> list = notices(st, c.p("vin"), List.of(i(t, "taskId")));
                JsonObject r = pick(t, "achievedLoad", "taskId"), v = st.find("vehicles", "vin", c.p("vin"));
                r.addProperty("vin", c.p("vin"));
                r.addProperty("orgId", i(v, "orgId"));
                r.addProperty("isFull", d(t, "achievedLoad") >= d(t, "taskTotalTon"));
                int trips = 0;
                for (JsonElement e : st.list("loads")) {
                    JsonObject l = e.getAsJsonObject();
                    if (i(l, "taskId") == i(t, "taskId") && c.p("vin") != null && c.p("vin").equals(s(l, "vehicleVin")) && Store.bool(l, "judgeFill")) trips++;
                }
                r.addProperty("transportCount", trips);
                if (!list.isEmpty()) {
                    JsonObject n = pick(list.get(0), "id", "taskId", "vin", "type", "introduce", "detail", "upTips", "downTips", "eventTime", "targetFenceId");
                    n.add("createTime", n.get("eventTime"));
                    n.addProperty("status", has(list.get(0).getAsJsonArray("readBy"), me) ? 1 : 0);
                    r.add("appNoticeEntity", n);
                }
                JsonArray fences = new JsonArray(), vehicles = new JsonArray();
                for (JsonElement e : st.list("fences")) {
                    int id = i(e.getAsJsonObject(), "fenceId");
                    if (id == i(t, "uploadPlace") || id == i(t, "downloadPlace")) fences.add(e);
                }
                for (JsonElement vin : t.getAsJsonArray("vins")) {
                    JsonObject o = st.find("vehicles", "vin", vin.getAsString());
                    if (o == null) continue;
                    JsonObject n = pick(o, "id", "fenceId", "latitude", "longitude", "licensePlateNumber", "orgId", "vin");
                    n.addProperty("dataTime", Store.now());
                    n.addProperty("gpsTime", Store.now());
                    vehicles.add(n);
                }
                r.add("fenceNoticeList", fences);
                r.add("vehicleNoticeList", vehicles);
                c.ok(r);
                return true;
            }
            case "notice/vehicleListByTaskId":
                if (t == null) c.fail("任务不存在");
                else c.ok(t.get("vins"));
                return true;
            default:
                return false;
        }
    }

    /** The vehicle's notices (all, or of the tasks given), newest first. */
    private static List<JsonObject> notices(Store st, String vin, List<Integer> taskIds) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if ((vin == null || vin.equals(s(n, "vin"))) && (taskIds == null || taskIds.contains(i(n, "taskId")))) r.add(n);
        }
        r.sort(Comparator.comparing((JsonObject n) -> s(n, "eventTime")).reversed());
        return r;
    }

    private static int unread(List<JsonObject> notices, int userId) {
        int n = 0;
        for (JsonObject o : notices) if (!has(o.getAsJsonArray("readBy"), userId)) n++;
        return n;
    }
}
