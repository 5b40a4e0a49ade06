// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the cart and checkout: cart list/add/edit/delete, points, default address, freight, order
// create (ENDPOINTS.md §3.1, §4, §6). Orders are kept in the shape of the order list and detail.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartArea {
    private CartArea() {}

    static final String GOODS_IMG = "http://www.shop.example/Public/Uploads/goods/";

    static void register(MallServer s) {
        // Adding the same goods and package again adds to the count of its line.
        s.php("goods.php", "add_cart", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            if (GoodsArea.find(r.state, "goods", r.param("goods_id")) == null) return fail("400", "商品不存在");
            int num = count(r.param("goods_num", "1"));
            if (num < 1) return fail("400", "数量有误");
            for (JsonObject c : r.state.ofUser("carts", u.id)) {
                if (c.get("goods_id").getAsString().equals(r.param("goods_id"))
                        && c.get("taocan_name").getAsString().equals(r.param("taocan_name"))) {
                    c.addProperty("goods_num", String.valueOf(count(c.get("goods_num").getAsString()) + num));
                    return added();
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", r.state.nextId("carts"));
            c.addProperty("user_id", u.id);
            for (String k : new String[] {"goods_id", "shoper_id", "taocan_name", "price_new", "fanli_jifen", "pic_url", "goods_title"}) {
                c.addProperty(k, r.param(k));
            }
            c.addProperty("goods_num", String.valueOf(num));
            r.state.list("carts").add(c);
            return added();
        });

        // data is the cart as JSON text, {"data":[{shoper_id, goods_arr:[line]}]} (GetShopCarBean).
        s.php("goods.php", "cart_list", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject c : r.state.ofUser("carts", u.id)) {
                byShop.computeIfAbsent(c.get("shoper_id").getAsString(), k -> new ArrayList<>()).add(c);
            }
            List<Object> shops = new ArrayList<>();
            byShop.forEach((shop, lines) -> shops.add(map("shoper_id", shop, "goods_arr", lines)));
            return ok(MallServer.GSON.toJson(map("data", shops)));
        });

        s.php("goods.php", "edit_cart", r -> {
            State.User u = r.user();
            int num = count(r.param("goods_num"));
            if (num < 1) return fail("400", "数量有误");
            for (JsonObject c : r.state.ofUser("carts", u == null ? "" : u.id)) {
                if (c.get("id").getAsString().equals(r.param("cart_id"))) {
                    c.addProperty("goods_num", String.valueOf(num));
                    return ok(null);
                }
            }
            return fail("400", "购物车里没有这件商品");
        });

        // cart_id: one or more ids, comma separated.
        s.php("goods.php", "del_cart", r -> {
            State.User u = r.user();
            List<String> ids = Arrays.asList(r.param("cart_id").split(","));
            List<JsonObject> gone = new ArrayList<>();
            for (JsonObject c : r.state.ofUser("carts", u == null ? "" : u.id)) {
                if (ids.contains(c.get("id").getAsString())) gone.add(c);
            }
            if (gone.isEmpty()) return fail("400", "购物车里没有这件商品");
            r.state.list("carts").removeAll(gone);
            return ok(null);
        });

        s.php("api.php", "select_jifen", r -> {
            JsonObject j = jifen(r);
            if (j == null) return fail("400", "请先登录");
            List<Object> data = new ArrayList<>();
            data.add(map("add_jf_limit", j.get("add_jf_limit").getAsString(), "add_jf_currency", j.get("add_jf_currency").getAsString()));
            return ok(data);
        });

        // The default address as data[0]; none is not "200" (the app reads data[0] on "200").
        s.php("goods.php", "settle_accounts", r -> {
            State.User u = r.user();
            for (JsonObject a : r.state.ofUser("addresses", u == null ? "" : u.id)) {
                if ("1".equals(a.get("status").getAsString())) {
                    JsonObject out = a.deepCopy();
                    out.addProperty("addr_id", a.get("id").getAsString());
                    List<Object> data = new ArrayList<>();
                    data.add(out);
                    return ok(data);
                }
            }
            return fail("400", "请添加收货地址");
        });

        s.php("goods.php", "get_freight", r -> {
            if (address(r) == null) return fail("400", "请选择收货地址");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.param("goods", "[]")).getAsJsonArray()) {
                ids.add(e.getAsJsonObject().get("goods_id").getAsString());
            }
            return ok(map("freight", freight(r.state, ids).toPlainString()));
        });

        s.php("goods.php", "create_order", CartArea::createOrder);
    }

    private static Object added() {
        Map<String, Object> m = ok(null);
        m.put("message", "加入购物车成功");
        return m;
    }

    /**
     * Prices come from the goods (or its package), not from the app. Points: jfa from the
     * limited points and, past them, the currency points, jfb from the currency points. The order
     * takes its lines out of the cart and its counts out of the stock; its price_sum is the amount
     * due, freight included.
     */
    private static Object createOrder(Req r) {
        State.User u = r.user();
        if (u == null) return fail("400", "请先登录");
        // a lapsed buyer (a guest who had bought VIP, now past its end) must renew first: no order
        long now = System.currentTimeMillis() / 1000, vipEnd = Long.parseLong(u.vip_end);
        if ("游客".equals(u.grade_name) && count(u.buy_years) > 0 && vipEnd < now) return fail("302", "会员已过期，请续费");
        JsonObject addr = address(r);
        if (addr == null) return fail("400", "请选择收货地址");
        JsonObject j = jifen(r);
        List<JsonObject> cartLines = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        List<String> goodsIds = new ArrayList<>();
        List<Runnable> takeStock = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, jfa = BigDecimal.ZERO, jfb = BigDecimal.ZERO;
        for (JsonElement e : JsonParser.parseString(r.param("new_arr", "[]")).getAsJsonArray()) {
            JsonObject shop = e.getAsJsonObject();
            jfa = jfa.add(number(shop, "jfa"));
            jfb = jfb.add(number(shop, "jfb"));
            for (JsonElement l : shop.getAsJsonArray("shops")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject g = GoodsArea.find(r.state, "goods", text(line, "goods_id"));
                int num = count(text(line, "goods_num"));
                if (g == null || num < 1) return fail("400", "商品数量信息出错");
                JsonObject stock = g;
                String price = g.get("price_new").getAsString(), jifen = g.get("fanli_jifen").getAsString();
                for (JsonElement t : g.has("taocan") ? g.getAsJsonArray("taocan") : new JsonArray()) {
                    if (t.getAsJsonObject().get("guige_title").getAsString().equals(text(line, "taocan_name"))) {
                        stock = t.getAsJsonObject();
                        price = stock.get("guige_price_new").getAsString();
                        jifen = stock.get("guige_fanli_jifen").getAsString();
                    }
                }
                String stockKey = stock == g ? "kucun" : "guige_kucun";
                if (count(stock.get(stockKey).getAsString()) < num) return fail("400", text(line, "goods_title") + " 库存不足");
                if (!text(line, "cart_id").isEmpty()) {
                    JsonObject c = GoodsArea.find(r.state, "carts", text(line, "cart_id"));
                    if (c == null || !c.get("user_id").getAsString().equals(u.id)) return fail("400", "订单已经创建，请重新选择商品购买");
                    cartLines.add(c);
                }
                total = total.add(new BigDecimal(price).multiply(BigDecimal.valueOf(num)));
                goodsIds.add(g.get("id").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", g.get("id").getAsString());
                item.addProperty("goods_title", g.get("title").getAsString());
                item.addProperty("pic_url", GOODS_IMG + g.get("pic_url").getAsString());
                item.addProperty("taocan_name", text(line, "taocan_name"));
                item.addProperty("goods_num", String.valueOf(num));
                item.addProperty("price_new", price);
                item.addProperty("fanli_jifen", jifen);
                item.addProperty("shoper_id", g.get("shoper_id").getAsString());
                item.addProperty("recycle_status", "-1");
                items.add(item);
                JsonObject from = stock;
                takeStock.add(() -> {
                    from.addProperty(stockKey, String.valueOf(count(from.get(stockKey).getAsString()) - num));
                    g.addProperty("sales", String.valueOf(count(g.get("sales").getAsString()) + num));
                });
            }
        }
        if (items.isEmpty()) return fail("400", "商品数量信息出错");
        BigDecimal limit = number(j, "add_jf_limit"), currency = number(j, "add_jf_currency");
        BigDecimal fromLimit = jfa.min(limit);
        if (jfa.add(jfb).compareTo(limit.add(currency)) > 0 || jfb.compareTo(currency) > 0) return fail("400", "积分不足");
        j.addProperty("add_jf_limit", limit.subtract(fromLimit).toPlainString());
        j.addProperty("add_jf_currency", currency.subtract(jfb).subtract(jfa.subtract(fromLimit)).toPlainString());
        r.state.list("carts").removeAll(cartLines);
        takeStock.forEach(Runnable::run);

        String id = r.state.nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orders_id", id);
        o.addProperty("user_id", u.id);
        o.addProperty("orders_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("order_type", "0");
        BigDecimal yunfei = freight(r.state, goodsIds);
        o.addProperty("price_sum", total.subtract(jfa).subtract(jfb).add(yunfei).toPlainString());
        o.addProperty("use_jf_limit", fromLimit.toPlainString());
        o.addProperty("use_jf_currency", jfa.add(jfb).subtract(fromLimit).toPlainString());
        o.addProperty("yunfei", yunfei.toPlainString());
        o.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("pay_time", "");
        o.addProperty("pay_status", "0");
        o.addProperty("orders_status", "0");
        o.addProperty("realname", addr.get("realname").getAsString());
        o.addProperty("mobile", addr.get("mobile").getAsString());
        o.addProperty("user_address", addr.get("prov").getAsString() + addr.get("city").getAsString()
                + addr.get("dist").getAsString() + addr.get("address").getAsString());
        o.addProperty("kuaidi_num", "");
        o.addProperty("kuaidi_time", "");
        o.addProperty("kuaidi_new_status", "");
        o.addProperty("invoice", r.param("invoice", "0"));
        JsonArray detail = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).addProperty("id", id + String.format("%02d", i + 1));
            detail.add(items.get(i));
        }
        o.add("order_detail", detail);
        r.state.list("orders").add(o);
        List<Object> data = new ArrayList<>();
        data.add(map("goods_orders_id", o.get("orders_num").getAsString()));
        Map<String, Object> answer = ok(data);
        // a member whose membership ends within 30 days: the app reminds once, then pays
        if (!"游客".equals(u.grade_name) && vipEnd >= now && vipEnd < now + 30L * 24 * 3600) answer.put("code", "303");
        return answer;
    }

    /** The user's points record {user_id, add_jf_limit, add_jf_currency}, made at 0 when missing. */
    private static JsonObject jifen(Req r) {
        State.User u = r.user();
        if (u == null) return null;
        List<JsonObject> mine = r.state.ofUser("jifen", u.id);
        if (!mine.isEmpty()) return mine.get(0);
        JsonObject j = new JsonObject();
        j.addProperty("user_id", u.id);
        j.addProperty("add_jf_limit", "0");
        j.addProperty("add_jf_currency", "0");
        r.state.list("jifen").add(j);
        return j;
    }

    /** The user's address named by add_id, or null. */
    private static JsonObject address(Req r) {
        State.User u = r.user();
        JsonObject a = GoodsArea.find(r.state, "addresses", r.param("add_id"));
        return a != null && u != null && a.get("user_id").getAsString().equals(u.id) ? a : null;
    }

    /** Each kind of goods pays its freight (yunfei) once, whatever the count. */
    private static BigDecimal freight(State state, List<String> goodsIds) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : new java.util.LinkedHashSet<>(goodsIds)) {
            JsonObject g = GoodsArea.find(state, "goods", id);
            if (g != null) sum = sum.add(number(g, "yunfei"));
        }
        return sum;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal number(JsonObject o, String key) {
        try {
            return new BigDecimal(text(o, key));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int count(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
