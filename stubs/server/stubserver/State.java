// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// The in-memory state, seeded from seed.json. Handlers run one at a time (MallServer locks on this).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /** A seeded or registered account. Fields are named as the app reads them. */
    public static final class User {
        public String id;
        public String mobile;
        public String password;
        public String grade_name;
        public String integral;
        public String headImg;
        public String buy_years;
        public String vip_end;
        public String gift_status;
    }

    /** The whole seed file as parsed; areas read their own top-level keys from it. */
    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Id of the last user who logged in, for calls that send no user (ENDPOINTS.md §0); null if none. */
    public String lastLoginId;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array("users")) {
            User u = MallServer.GSON.fromJson(e, User.class);
            users.put(u.id, u);
        }
    }

    static State load(String file) throws IOException {
        String text = Files.readString(Path.of(file), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** A top-level array of the seed (a copy of it), empty when the seed has none. */
    public JsonArray array(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /**
     * A mutable collection of records (carts, orders, addresses, ...), first filled from the
     * seed's top-level array of that name. Later areas keep their state here.
     */
    public synchronized List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : array(k)) l.add(e.getAsJsonObject());
            return l;
        });
    }

    /** The records of {@link #list(String)} that belong to one user (their "user_id"), in list order. */
    public synchronized List<JsonObject> ofUser(String name, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (o.has("user_id") && o.get("user_id").getAsString().equals(userId)) mine.add(o);
        }
        return mine;
    }

    /** A fresh id for a record of {@link #list(String)}: one more than the largest numeric "id". */
    public synchronized String nextId(String name) {
        long max = 0;
        for (JsonObject o : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(o.get("id").getAsString()));
            } catch (RuntimeException ignored) {
                // no id, or not a number
            }
        }
        return String.valueOf(max + 1);
    }
}
