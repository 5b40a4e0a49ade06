// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: shipping addresses, per user (ENDPOINTS.md #23, §4). Records in the list "addresses":
// {id, user_id, realname, mobile, prov, city, dist, address, zipcode, status ("1" = the default)}.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

final class AddressArea {
    private AddressArea() {}

    static final String[] FIELDS = {"realname", "mobile", "prov", "city", "dist", "address", "zipcode"};

    static void register(MallServer s) {
        // #23: the user's addresses (ConSigneeBean); data is never null
        s.php("goods.php", "show_address", r -> {
            State.User u = r.user();
            return u == null ? fail("400", "请先登录") : ok(r.state.ofUser("addresses", u.id));
        });
        // Proposed (§4): a new address; a user's first address becomes the default
        s.php("goods.php", "add_address", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            JsonObject a = new JsonObject();
            a.addProperty("id", r.state.nextId("addresses"));
            a.addProperty("user_id", u.id);
            fill(a, r);
            a.addProperty("status", r.state.ofUser("addresses", u.id).isEmpty() ? "1" : "0");
            r.state.list("addresses").add(a);
            return ok(a.get("id").getAsString());
        });
        s.php("goods.php", "edit_address", r -> {
            JsonObject a = mine(r);
            if (a == null) return fail("400", "地址不存在");
            fill(a, r);
            return ok(null);
        });
        s.php("goods.php", "del_address", r -> {
            JsonObject a = mine(r);
            if (a == null) return fail("400", "地址不存在");
            r.state.list("addresses").remove(a);
            return ok(null);
        });
        s.php("goods.php", "set_default", r -> {
            JsonObject a = mine(r);
            if (a == null) return fail("400", "地址不存在");
            for (JsonObject o : r.state.ofUser("addresses", a.get("user_id").getAsString())) o.addProperty("status", "0");
            a.addProperty("status", "1");
            return ok(null);
        });
    }

    /** The calling user's address named by addr_id, or null. */
    private static JsonObject mine(Req r) {
        State.User u = r.user();
        if (u == null) return null;
        for (JsonObject o : r.state.ofUser("addresses", u.id)) {
            if (o.get("id").getAsString().equals(r.param("addr_id"))) return o;
        }
        return null;
    }

    private static void fill(JsonObject a, Req r) {
        for (String f : FIELDS) a.addProperty(f, r.param(f));
    }
}
