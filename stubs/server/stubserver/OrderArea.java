// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the user's orders after checkout: list, detail, cancel, shipping, logistics, confirm
// receipt, returns and reviews (ENDPOINTS.md #20, §3.2, §4, §6). The orders are the ones
// create_order keeps (state list "orders", CartArea); items waiting for a review are kept in
// "wait_comments", return records in "returns", and a review goes to the goods' "comments".
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class OrderArea {
    private OrderArea() {}

    static void register(MallServer s) {
        // §4: type 14 all, 11 awaiting payment, 13 awaiting shipment, 12 awaiting receipt, 15 returns; newest first
        s.php("goods.php", "order_list", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            String type = r.param("type", "14");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : r.state.ofUser("orders", u.id)) {
                if (type.equals("14") || type.equals(kind(o))) found.add(0, o);
            }
            return ok(page(found, r));
        });
        // #20: the order of orders_id, as a list of one
        s.php("goods.php", "order_detail", r -> {
            JsonObject o = order(r, "orders_id", r.param("orders_id"));
            return o == null ? fail("400", "订单不存在") : ok(Collections.singletonList(o));
        });
        // An unpaid order leaves the lists; the points it used go back to the user.
        s.php("goods.php", "cancel_order", r -> {
            JsonObject o = order(r, "orders_num", r.param("orders_num"));
            if (o == null) return fail("400", "订单不存在");
            if (!"11".equals(kind(o))) return fail("400", "该订单不能取消");
            for (JsonObject j : r.state.ofUser("jifen", text(o, "user_id"))) {
                j.addProperty("add_jf_limit", number(j, "add_jf_limit").add(number(o, "use_jf_limit")).toPlainString());
                j.addProperty("add_jf_currency", number(j, "add_jf_currency").add(number(o, "use_jf_currency")).toPlainString());
            }
            r.state.list("orders").remove(o);
            return done("订单已取消");
        });
        // The user's account password confirms it; the order is finished and its items wait for a review.
        s.php("goods.php", "confirm_receipt", r -> {
            JsonObject o = order(r, "orders_num", r.param("orders_num"));
            if (o == null) return fail("400", "订单不存在");
            if (!r.user().password.equals(r.param("password"))) return fail("400", "密码错误");
            if (!"12".equals(kind(o))) return fail("400", "该订单不能确认收货");
            o.addProperty("orders_status", "5");
            for (JsonElement e : o.getAsJsonArray("order_detail")) {
                JsonObject item = e.getAsJsonObject();
                String pic = text(item, "pic_url");
                JsonObject wait = new JsonObject();
                wait.addProperty("id", r.state.nextId("wait_comments"));
                wait.addProperty("user_id", text(o, "user_id"));
                for (String k : new String[] {"goods_id", "goods_title", "price_new", "chufa_price"}) {
                    wait.addProperty(k, text(item, k));
                }
                wait.addProperty("pic_url", pic.substring(pic.lastIndexOf('/') + 1));
                r.state.list("wait_comments").add(wait);
            }
            return done("确认收货成功");
        });
        // §4: the shipment of orders_num (LogisticsBean.Data)
        s.php("api.php", "wuliu", r -> {
            JsonObject o = order(r, "orders_num", r.param("orders_num"));
            if (o == null || text(o, "kuaidi_num").isEmpty()) return fail("400", "暂无物流信息");
            return ok(map("kuaidi_name", text(o, "kuaidi_name"), "kuaidi_num", text(o, "kuaidi_num"),
                    "wuliu_context", text(o, "kuaidi_new_status"), "wuliu_time", text(o, "kuaidi_time"),
                    "realname", text(o, "realname"), "mobile", text(o, "mobile"), "addr", text(o, "user_address")));
        });
        s.php("goods.php", "wait_comment", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            return ok(page(r.state.ofUser("wait_comments", u.id), r));
        });
        // A review of a waiting item (id); it leaves the waiting list and shows in the goods' comments.
        s.php("goods.php", "add_comment", r -> {
            State.User u = r.user();
            JsonObject wait = GoodsArea.find(r.state, "wait_comments", r.param("id"));
            if (u == null || wait == null || !text(wait, "user_id").equals(u.id)) return fail("400", "没有待评价的商品");
            if (!Arrays.asList("1", "2", "3").contains(r.param("pingjia_status"))) return fail("400", "请选择评价");
            if (r.param("pingjia_content").trim().isEmpty()) return fail("400", "请输入评价内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", r.state.nextId("comments"));
            c.addProperty("goods_id", text(wait, "goods_id"));
            c.addProperty("user_id", u.id);
            c.addProperty("pingjia_status", r.param("pingjia_status"));
            c.addProperty("pingjia_time", String.valueOf(System.currentTimeMillis() / 1000));
            c.addProperty("pingjia_content", r.param("pingjia_content"));
            r.state.list("comments").add(c);
            r.state.list("wait_comments").remove(wait);
            return done("评价成功");
        });
        s.path("index.php/api/returngoods/apply", OrderArea::applyReturn);
        // The return records of one order (orders_id), newest first
        s.path("index.php/api/returngoods/record", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : r.state.ofUser("returns", u.id)) {
                if (text(t, "orders_id").equals(r.param("orders_id"))) found.add(0, t);
            }
            return ok(page(found, r));
        });
    }

    /**
     * A return of t_num of the order item rid. The refund is the item's share of what the order
     * cost: its points (tui_jfa from the currency points, tui_jfb from the limited ones) and money.
     */
    private static Object applyReturn(Req r) {
        State.User u = r.user();
        if (u == null) return fail("400", "请先登录");
        for (JsonObject o : r.state.ofUser("orders", u.id)) {
            BigDecimal goodsTotal = BigDecimal.ZERO;
            JsonObject item = null;
            for (JsonElement e : o.getAsJsonArray("order_detail")) {
                JsonObject i = e.getAsJsonObject();
                goodsTotal = goodsTotal.add(number(i, "price_new").multiply(number(i, "goods_num")));
                if (text(i, "id").equals(r.param("rid"))) item = i;
            }
            if (item == null) continue;
            if (kind(o).equals("11") || kind(o).isEmpty()) return fail("400", "该订单不能退货");
            if (Arrays.asList("0", "1", "2").contains(text(item, "recycle_status"))) return fail("400", "该商品已申请退货");
            BigDecimal num = number(r.param("t_num"));
            if (num.signum() <= 0 || num.compareTo(number(item, "goods_num")) > 0) return fail("400", "退货数量有误");
            for (String k : new String[] {"t_type", "t_why", "t_ext"}) {
                if (r.param(k).trim().isEmpty()) return fail("400", "请填写退货信息");
            }
            BigDecimal money = number(item, "price_new").multiply(num);
            BigDecimal share = goodsTotal.signum() == 0 ? BigDecimal.ZERO : money.divide(goodsTotal, 6, RoundingMode.HALF_UP);
            BigDecimal jfa = number(o, "use_jf_currency").multiply(share).setScale(2, RoundingMode.HALF_UP);
            BigDecimal jfb = number(o, "use_jf_limit").multiply(share).setScale(2, RoundingMode.HALF_UP);
            JsonObject t = new JsonObject();
            t.addProperty("id", r.state.nextId("returns"));
            t.addProperty("user_id", u.id);
            t.addProperty("orders_id", text(o, "orders_id"));
            t.addProperty("orders_num", text(o, "orders_num"));
            for (String k : new String[] {"rid", "t_num", "t_type", "t_why", "t_ext", "t_pic"}) {
                t.addProperty(k, r.param(k));
            }
            for (String k : new String[] {"goods_title", "price_new", "goods_num", "pic_url", "fanli_jifen", "taocan_name"}) {
                t.addProperty(k, text(item, k));
            }
            t.addProperty("admin_status", "0");
            t.addProperty("is_cancel", "0");
            t.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            t.addProperty("tui_price", money.subtract(jfa).subtract(jfb).toPlainString());
            t.addProperty("tui_jfa", jfa.toPlainString());
            t.addProperty("tui_jfb", jfb.toPlainString());
            r.state.list("returns").add(t);
            item.addProperty("recycle_status", "0");
            o.addProperty("orders_status", "4");
            return done("申请成功，请等待处理");
        }
        return fail("400", "订单不存在");
    }

    /** The shop sends a paid order (no admin screen here, so tests call this): it awaits receipt. */
    public static void ship(State state, String ordersNum, String company, String number) {
        synchronized (state) {
            JsonObject o = PayArea.order(state, ordersNum);
            if (!"13".equals(kind(o))) throw new IllegalStateException("only a paid order awaiting shipment ships");
            o.addProperty("orders_status", "2");
            o.addProperty("kuaidi_name", company);
            o.addProperty("kuaidi_num", number);
            o.addProperty("kuaidi_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            o.addProperty("kuaidi_new_status", "卖家已发货，" + company + " " + number);
        }
    }

    /** The order list type an order is listed under besides "all": 11, 13, 12, 15, or "" when finished. */
    private static String kind(JsonObject o) {
        switch (text(o, "orders_status")) {
            case "0":
                return "0".equals(text(o, "pay_status")) ? "11" : "13";
            case "2":
            case "3":
                return "12";
            case "4":
            case "8":
                return "15";
            default:
                return "";
        }
    }

    /** The calling user's order whose key has that value, or null. */
    private static JsonObject order(Req r, String key, String value) {
        State.User u = r.user();
        for (JsonObject o : r.state.ofUser("orders", u == null ? "" : u.id)) {
            if (text(o, key).equals(value)) return o;
        }
        return null;
    }

    private static Object done(String message) {
        Map<String, Object> m = ok(null);
        m.put("message", message);
        return m;
    }

    /** Page "page" (from 1) of GoodsArea.PAGE_SIZE rows. */
    private static List<JsonObject> page(List<JsonObject> all, Req r) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int from = Math.min(all.size(), (page - 1) * GoodsArea.PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + GoodsArea.PAGE_SIZE));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal number(JsonObject o, String key) {
        return number(text(o, key));
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
