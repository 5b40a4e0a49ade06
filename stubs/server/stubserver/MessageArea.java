// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the user's messages and their unread counts (ENDPOINTS.md #35, #36).
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * A message (seed "messages") has a type ("1" system, "2" notice), a sendto ("0" for every user, or
 * a user id) and read_by, the ids of the users who have listed it.
 */
final class MessageArea {
    private MessageArea() {}

    static void register(MallServer s) {
        // #35: unread counts, form uid
        s.path("index.php/api/returngoods/is_red", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            return ok(map("system", unread(r, u, "1").size(), "cue", unread(r, u, "2").size()));
        });
        // #36: message/action/1 system, message/action/2 notice, message alone all; form uid.
        // Listing marks the listed messages read for the user.
        s.path("index.php/api/returngoods/message/*", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            List<Object> rows = new ArrayList<>();
            for (JsonObject m : mine(r, u, r.pathParam("action"))) {
                rows.add(map("id", text(m, "id"), "news_info", text(m, "news_info"),
                        "create_time", text(m, "create_time"), "sendto", text(m, "sendto")));
                if (!readBy(m, u)) m.getAsJsonArray("read_by").add(u.id);
            }
            return ok(map("count", String.valueOf(rows.size()), "list", rows));
        });
    }

    /** The user's messages of a type ("" for all), newest first. */
    private static List<JsonObject> mine(Req r, State.User u, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.state.list("messages")) {
            String to = text(m, "sendto");
            if ((to.equals("0") || to.equals(u.id)) && (type.isEmpty() || type.equals(text(m, "type")))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(text(b, "create_time")), Long.parseLong(text(a, "create_time"))));
        return out;
    }

    private static List<JsonObject> unread(Req r, State.User u, String type) {
        List<JsonObject> out = mine(r, u, type);
        out.removeIf(m -> readBy(m, u));
        return out;
    }

    private static boolean readBy(JsonObject m, State.User u) {
        if (!m.has("read_by")) m.add("read_by", new JsonArray());
        return m.getAsJsonArray("read_by").contains(new JsonPrimitive(u.id));
    }

    private static String text(JsonObject m, String key) {
        return m.has(key) ? m.get(key).getAsString() : "";
    }
}
