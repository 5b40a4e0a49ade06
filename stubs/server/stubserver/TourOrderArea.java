// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the tour order create (ENDPOINTS.md §4, travel order create). The order joins the goods
// orders (state list "orders", CartArea) in their shape, with order_type "1" (travel) and one
// order_detail line holding the adult and child counts and prices.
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
import java.util.Date;

final class TourOrderArea {
    private TourOrderArea() {}

    static void register(MallServer s) {
        s.php("tour.php", "create_order", TourOrderArea::createOrder);
    }

    /**
     * goods_id the tour, goods_num adults (at least one), goods_num_et children, realname, mobile and
     * email the contact, person the travellers' JSON (one named traveller per adult and child). The
     * price comes from the tour; the places are taken out of its stock.
     */
    private static Object createOrder(Req r) {
        State.User u = r.user();
        if (u == null) return fail("400", "请先登录");
        JsonObject tour = GoodsArea.find(r.state, "tours", r.param("goods_id"));
        if (tour == null) return fail("400", "商品不存在");
        if (!r.param("goods_num").matches("[1-9]\\d*") || !r.param("goods_num_et", "0").matches("\\d+")) {
            return fail("400", "出行人数有误");
        }
        int adults = Integer.parseInt(r.param("goods_num")), children = Integer.parseInt(r.param("goods_num_et", "0"));
        if (adults > Integer.parseInt(tour.get("kucun").getAsString())
                || children > Integer.parseInt(tour.get("kucun_et").getAsString())) {
            return fail("400", "名额不足");
        }
        if (r.param("realname").isEmpty() || r.param("mobile").isEmpty() || r.param("email").isEmpty()) {
            return fail("400", "请填写完整的联系人信息");
        }
        JsonArray people = JsonParser.parseString(r.param("person", "[]")).getAsJsonArray();
        if (people.size() != adults + children) return fail("400", "请填写完整的出行人信息");
        for (JsonElement p : people) {
            if (p.getAsJsonObject().get("realname").getAsString().isEmpty()) return fail("400", "请填写完整的出行人信息");
        }
        String price = tour.get("price_new").getAsString(), priceEt = tour.get("price_et").getAsString();
        BigDecimal total = new BigDecimal(price).multiply(BigDecimal.valueOf(adults))
                .add(new BigDecimal(priceEt).multiply(BigDecimal.valueOf(children)));
        tour.addProperty("kucun", String.valueOf(Integer.parseInt(tour.get("kucun").getAsString()) - adults));
        tour.addProperty("kucun_et", String.valueOf(Integer.parseInt(tour.get("kucun_et").getAsString()) - children));
        tour.addProperty("sales", String.valueOf(Integer.parseInt(tour.get("sales").getAsString()) + adults + children));

        String id = r.state.nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orders_id", id);
        o.addProperty("user_id", u.id);
        o.addProperty("orders_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("order_type", "1");
        o.addProperty("price_sum", total.toPlainString());
        o.addProperty("use_jf_limit", "0");
        o.addProperty("use_jf_currency", "0");
        o.addProperty("yunfei", "0");
        o.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("pay_time", "");
        o.addProperty("pay_status", "0");
        o.addProperty("orders_status", "0");
        o.addProperty("realname", r.param("realname"));
        o.addProperty("mobile", r.param("mobile"));
        o.addProperty("email", r.param("email"));
        o.addProperty("user_address", "");
        o.addProperty("kuaidi_num", "");
        o.addProperty("kuaidi_time", "");
        o.addProperty("kuaidi_new_status", "");
        o.addProperty("invoice", r.param("invoice", "0"));
        o.add("person", people);
        JsonObject item = new JsonObject();
        item.addProperty("id", id + "01");
        item.addProperty("goods_id", tour.get("id").getAsString());
        item.addProperty("goods_title", tour.get("title").getAsString());
        item.addProperty("pic_url", CartArea.GOODS_IMG + tour.get("pic_url").getAsString());
        item.addProperty("chufa_date", tour.get("chufa_date").getAsString());
        item.addProperty("goods_num", String.valueOf(adults));
        item.addProperty("goods_num_et", String.valueOf(children));
        item.addProperty("chufa_price", price);
        item.addProperty("chufa_price_et", priceEt);
        item.addProperty("price_new", price);
        item.addProperty("fanli_jifen", tour.get("fanli_jifen").getAsString());
        item.addProperty("taocan_name", "");
        item.addProperty("recycle_status", "-1");
        JsonArray detail = new JsonArray();
        detail.add(item);
        o.add("order_detail", detail);
        r.state.list("orders").add(o);
        return ok(map("orders_num", o.get("orders_num").getAsString(), "price_sum", total.toPlainString()));
    }
}
