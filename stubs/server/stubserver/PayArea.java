// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: payment orders for Alipay, WeChat, UnionPay and CMB, check_pay, and the VIP order
// (ENDPOINTS.md #21, #22, #30, §3.2; the goods' pay type comes with the goods from GoodsArea). No
// payment service answers here: an order becomes paid only through paid(), the payment service's
// notice, which only tests call.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class PayArea {
    /** Where the app's WebView posts the CMB form (jsonRequestData). */
    static final String CMB_FORM = "https://netpay.cmb.example/pay";

    private PayArea() {}

    static void register(MallServer s) {
        // §3.2: data is the Alipay order string for PayTask.payV2
        s.php("api.php", "alipay", r -> {
            Object refused = refusal(r);
            return refused != null ? refused : ok("out_trade_no=" + r.param("orders_num") + "&subject="
                    + r.param("title") + "&total_amount=" + r.param("price"));
        });
        // §3.2: the fields of WeChat's PayReq
        s.php("api.php", "wxpay", r -> {
            Object refused = refusal(r);
            if (refused != null) return refused;
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + time + r.param("orders_num");
            String nonce = digest(prepay).substring(0, 16);
            return ok(map("appid", "wxstandin", "partnerid", "1000000001", "prepayid", prepay,
                    "noncestr", nonce, "timestamp", time, "sign", digest(prepay + nonce + r.param("price"))));
        });
        // §3.2: the UnionPay transaction number
        s.php("api.php", "unionpay", r -> {
            Object refused = refusal(r);
            return refused != null ? refused
                    : ok(map("tn", System.currentTimeMillis() + r.param("orders_num").replaceAll("\\D", "")));
        });
        // #22: message is the form's address, data the JSON the WebView posts as jsonRequestData
        s.php("api.php", "cmb", r -> {
            Object refused = refusal(r);
            if (refused != null) return refused;
            String json = MallServer.GSON.toJson(map("orders_num", r.param("orders_num"),
                    "amount", r.param("price_shiji"), "user_id", r.param("user_id"), "equipment", r.param("equipment")));
            return map("code", "200", "message", CMB_FORM, "data", json);
        });
        // #21: whether the order is paid
        s.php("api.php", "check_pay", r -> {
            JsonObject order = order(r.state, r.param("orders_num"));
            return order == null ? fail("400", "订单不存在") : ok(map("pay_status", payStatus(order)));
        });
        // #30: a year of VIP at the server's price; paying it makes the user a 会员
        s.php("api.php", "create_buy_vip_order", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            String id = r.state.nextId("vip_orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orders_num", "VIP" + System.currentTimeMillis() / 1000 + id);
            order.addProperty("user_id", u.id);
            order.addProperty("hf_money", r.state.seed.get("vip_price").getAsString());
            order.addProperty("pay_status", "0");
            r.state.list("vip_orders").add(order);
            return ok(map("orders_num", order.get("orders_num").getAsString(), "hf_money", order.get("hf_money").getAsString()));
        });
    }

    /**
     * The payment service's notice that an order is paid: check_pay then says so, and a paid VIP order
     * makes its user a 会员 (a partner stays one) for a year more.
     */
    public static void paid(State state, String ordersNum) {
        synchronized (state) {
            JsonObject order = order(state, ordersNum);
            order.addProperty("pay_status", "1");
            if (!state.list("vip_orders").contains(order)) return;
            State.User u = state.user(order.get("user_id").getAsString());
            if ("游客".equals(u.grade_name)) u.grade_name = "会员";
            long now = System.currentTimeMillis() / 1000;
            u.vip_end = String.valueOf(Math.max(now, Long.parseLong(u.vip_end)) + 365L * 24 * 3600);
            u.buy_years = String.valueOf(Integer.parseInt(u.buy_years) + 1);
        }
    }

    /** Refuses an order that is unknown or already paid; null when it may be paid. */
    private static Object refusal(Req r) {
        JsonObject order = order(r.state, r.param("orders_num"));
        if (order == null) return fail("400", "订单不存在");
        return "1".equals(payStatus(order)) ? fail("400", "订单已支付") : null;
    }

    /** A goods order (orders) or a VIP order (vip_orders) by its orders_num; null if none. */
    static JsonObject order(State state, String ordersNum) {
        for (String list : new String[] {"orders", "vip_orders"}) {
            for (JsonObject o : state.list(list)) {
                if (o.has("orders_num") && o.get("orders_num").getAsString().equals(ordersNum)) return o;
            }
        }
        return null;
    }

    private static String payStatus(JsonObject order) {
        return order.has("pay_status") ? order.get("pay_status").getAsString() : "0";
    }

    private static String digest(String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
