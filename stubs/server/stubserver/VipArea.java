// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: invitations and VIP gifts (ENDPOINTS.md #27, #31-#34, §6). Lists: "members" (who invited
// whom: {id, pid, realname, headimg, grade_name}; a registered user's own grade wins), "rewards"
// (points earned from invitees: {id, user_id, jfa, jfb, class, from_id, create_time}), "gifts"
// ({gift_id, title, pic_url, kucun}) and "gift_orders" (claimed gifts, as LogisticsBean.Data).
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VipArea {
    private VipArea() {}

    static void register(MallServer s) {
        // #31: both invitation boards, most invitees first, and the caller's counts and rewards
        s.php("api.php", "paihangbang", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            List<JsonObject> myList = new ArrayList<>();
            for (JsonObject o : r.state.ofUser("rewards", u.id)) {
                JsonObject m = o.deepCopy();
                m.addProperty("from", field(member(r.state, m.get("from_id").getAsString()), "realname"));
                myList.add(m);
            }
            JsonObject page = r.state.seed.getAsJsonObject("pages").getAsJsonObject("paihangbang");
            return ok(map("pic_url", page.get("pic_url").getAsString(), "context", page.get("context").getAsString(),
                    "hy", board(r.state, true), "vip_sum", String.valueOf(invited(r.state, u.id, true)),
                    "yk", board(r.state, false), "yk_sum", String.valueOf(invited(r.state, u.id, false)),
                    "myList", myList));
        });
        // #27: how many VIPs and guests the user invited
        s.path("index.php/api/returngoods/checkmembernum", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            return ok(map("vip_num", invited(r.state, u.id, true), "youke_num", invited(r.state, u.id, false)));
        });
        // #32: the gifts in the banner and the goods below
        s.php("api.php", "vip_gift", r -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (JsonObject g : r.state.list("goods")) {
                goods.add(map("id", field(g, "id"), "title", field(g, "title"), "price_new", field(g, "price_new"), "type", "1"));
            }
            JsonObject page = r.state.seed.getAsJsonObject("pages").getAsJsonObject("vip_gift");
            return ok(map("gifts", r.state.list("gifts"), "goods", goods,
                    "pic_url", page.get("pic_url").getAsString(), "context", page.get("context").getAsString()));
        });
        // #33: a VIP's one gift, sent to the consignee given; it then heads the user's logistics
        s.php("api.php", "get_gift", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            JsonObject gift = null;
            for (JsonObject g : r.state.list("gifts")) {
                if (g.get("gift_id").getAsString().equals(r.param("gift_id"))) gift = g;
            }
            if (gift == null) return fail("400", "礼品不存在");
            if (!"1".equals(u.gift_status)) return fail("400", "您没有可领取的礼品");
            if (r.param("realname").isEmpty() || r.param("mobile").isEmpty() || r.param("user_address").isEmpty()) {
                return fail("400", "请选择收货地址");
            }
            int kucun = Integer.parseInt(gift.get("kucun").getAsString());
            if (kucun <= 0) return fail("400", "礼品已领完");
            gift.addProperty("kucun", String.valueOf(kucun - 1));
            u.gift_status = "0";
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            o.addProperty("id", r.state.nextId("gift_orders"));
            o.addProperty("user_id", u.id);
            o.addProperty("gift_id", gift.get("gift_id").getAsString());
            o.addProperty("status", "0");
            o.addProperty("create_time", String.valueOf(now / 1000));
            o.addProperty("kuaidi_num", "");
            o.addProperty("kuaidi_name", "");
            o.addProperty("mobile", r.param("mobile"));
            o.addProperty("realname", r.param("realname"));
            o.addProperty("addr", r.param("user_address"));
            o.addProperty("fahuo_time", "");
            o.addProperty("title", gift.get("title").getAsString());
            o.addProperty("pic_url", gift.get("pic_url").getAsString());
            o.addProperty("wuliu_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            o.addProperty("wuliu_context", "已登记，等待发货");
            r.state.list("gift_orders").add(o);
            return ok(null);
        });
        // #34: the user's claimed gifts, newest first, one per call: next_id "0" is the first,
        // and each answer names the next ("0" after the last)
        s.php("api.php", "wuliu_gift", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            List<JsonObject> mine = r.state.ofUser("gift_orders", u.id);
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (r.param("next_id", "0").equals("0") || field(mine.get(i), "id").equals(r.param("next_id"))) {
                    JsonObject o = mine.get(i).deepCopy();
                    o.addProperty("next_id", i > 0 ? field(mine.get(i - 1), "id") : "0");
                    return ok(o);
                }
            }
            return fail("400", "没有物流信息");
        });
    }

    /** Inviters with at least one VIP (or guest) invitee, most first, then by id. */
    private static List<Map<String, Object>> board(State state, boolean vip) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject m : state.list("members")) {
            if (!field(m, "pid").isEmpty() && isVip(state, m) == vip) counts.merge(field(m, "pid"), 1, Integer::sum);
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparing((String id) -> -counts.get(id)).thenComparing(id -> id));
        List<Map<String, Object>> people = new ArrayList<>();
        for (String id : ids) {
            JsonObject m = member(state, id);
            people.add(map("id", id, "realname", field(m, "realname"), "headimg", field(m, "headimg"),
                    "son", String.valueOf(counts.get(id))));
        }
        return people;
    }

    private static int invited(State state, String userId, boolean vip) {
        int n = 0;
        for (JsonObject m : state.list("members")) {
            if (field(m, "pid").equals(userId) && isVip(state, m) == vip) n++;
        }
        return n;
    }

    private static boolean isVip(State state, JsonObject member) {
        State.User u = state.user(field(member, "id"));
        return !"游客".equals(u != null ? u.grade_name : field(member, "grade_name"));
    }

    private static JsonObject member(State state, String id) {
        for (JsonObject m : state.list("members")) {
            if (field(m, "id").equals(id)) return m;
        }
        return null;
    }

    /** A field as a string, "" when the record or the field is missing. */
    private static String field(JsonObject o, String name) {
        return o != null && o.has(name) ? o.get(name).getAsString() : "";
    }
}
