// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the goods and tour pages: detail, collect, comments (ENDPOINTS.md #9, #13, §3.2, §4).
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GoodsArea {
    private GoodsArea() {}

    static final int PAGE_SIZE = 10;

    static void register(MallServer s) {
        s.php("goods.php", "goods_details", r -> detail(r, "goods"));
        s.php("tour.php", "tour_synopsis", r -> detail(r, "tours"));

        // Toggles the collect mark of a goods (type 1) or tour (type 2) for the user.
        s.php("goods.php", "collect", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            List<JsonObject> collects = r.state.list("collects");
            JsonObject mine = collected(r, u.id, r.param("id"));
            if (mine != null) {
                collects.remove(mine);
                return ok(map("status", "0"));
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", r.state.nextId("collects"));
            c.addProperty("user_id", u.id);
            c.addProperty("goods_id", r.param("id"));
            c.addProperty("type", r.param("type", "1"));
            collects.add(c);
            return ok(map("status", "1"));
        });

        // Comments of one goods, newest first; type 9 is all, 1/2/3 good/medium/bad; page from 1.
        s.php("goods.php", "goods_comment", r -> {
            String type = r.param("type", "9");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : r.state.list("comments")) {
                if (c.get("goods_id").getAsString().equals(r.param("goods_id"))
                        && (type.equals("9") || c.get("pingjia_status").getAsString().equals(type))) {
                    found.add(0, c);
                }
            }
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
            return ok(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
        });
    }

    private static Object detail(Req r, String list) {
        JsonObject g = find(r.state, list, r.param("id"));
        if (g == null) return fail("400", "商品不存在");
        JsonObject out = g.deepCopy();
        State.User u = r.user();
        out.addProperty("is_collect", u != null && collected(r, u.id, r.param("id")) != null ? "1" : "0");
        if (u != null) MeArea.seen(r.state, u, g);
        List<JsonObject> data = new ArrayList<>();
        data.add(out);
        return ok(data);
    }

    private static JsonObject collected(Req r, String userId, String goodsId) {
        for (JsonObject c : r.state.list("collects")) {
            if (c.get("user_id").getAsString().equals(userId) && c.get("goods_id").getAsString().equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    /** The record of that id in a state list ("goods", "tours", ...), or null. */
    static JsonObject find(State state, String list, String id) {
        for (JsonObject o : state.list(list)) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }
}
