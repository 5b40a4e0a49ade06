// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// What a handler sees of one request, and the helpers that build answers.
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final State state;
    /** Normalised path: lower case, no leading or trailing "/", no ".html". */
    public final String path;
    /** Query and form fields together (form wins). */
    public final Map<String, String> params;
    /** Path segments after a "/*" route, e.g. ["action", "1"]; empty otherwise. */
    public List<String> rest = Collections.emptyList();

    Req(State state, String path, Map<String, String> params) {
        this.state = state;
        this.path = path;
        this.params = params;
    }

    /** The param, or "" when absent. */
    public String param(String name) {
        return param(name, "");
    }

    public String param(String name, String dflt) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    /** ThinkPHP style pair in {@link #rest}: for "id/5/pid/7", pathParam("pid") is "7"; "" when absent. */
    public String pathParam(String key) {
        for (int i = 0; i + 1 < rest.size(); i += 2) {
            if (rest.get(i).equalsIgnoreCase(key)) return rest.get(i + 1);
        }
        return "";
    }

    /**
     * The calling user: from {@code user_id} or {@code uid} if sent (null if unknown), else from
     * {@code id} when it names a user, else the last user who logged in (null if none).
     */
    public State.User user() {
        for (String key : new String[] {"user_id", "uid"}) {
            if (!param(key).isEmpty()) return state.user(param(key));
        }
        State.User byId = state.user(param("id"));
        return byId != null ? byId : state.user(state.lastLoginId);
    }

    /** {"code":"200","message":"ok","data":...,"time":"<epoch secs>"}; a null data is left out. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("message", "ok");
        if (data != null) m.put("data", data);
        m.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    /** A refusal: {"code":code,"message":message}. */
    public static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** A map from alternating keys and values; null values are left out. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
