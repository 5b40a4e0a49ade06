// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the travel side: search base data and the advanced search, group tours by label, themed
// and time-limited tours, the flight cities, and the flight / custom tour / ticket web pages
// (ENDPOINTS.md §1.3, §8). Tours are the seeded "tours" list that the tour detail also reads;
// group tours, themed tours and sales are kept as lists that name those tours.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class TravelArea {
    private TravelArea() {}

    static void register(MallServer s) {
        // #15: the default departure city, the hot words, and the departure cities of the tours.
        s.path("index.php/mobile/index/tourism_search", r -> {
            JsonObject base = r.state.seed.getAsJsonObject("tour_search");
            List<Object> words = new ArrayList<>();
            for (JsonElement w : base.getAsJsonArray("hot_words")) words.add(map("title", w.getAsString()));
            Set<String> cities = new LinkedHashSet<>();
            for (JsonObject t : r.state.list("tours")) cities.add(text(t, "chufa_address"));
            List<Object> address = new ArrayList<>();
            for (String c : cities) address.add(map("title", c));
            return ok(map("city", base.get("city").getAsString(), "data", words, "address", address));
        });

        // #16: tours whose title holds the word, leaving from the city, on or after the date (if
        // given), priced within "low,high" (a high of 0 sets no upper bound).
        s.path("index.php/mobile/index/tourism_search_max", r -> {
            String title = r.param("title");
            String start = r.param("start");
            if (title.isEmpty()) return fail("400", "请输入关键字");
            if (start.isEmpty()) return fail("400", "请选择出发城市");
            LocalDate from = r.param("startDate").isEmpty() ? null
                    : LocalDate.parse(r.param("startDate"), DateTimeFormatter.ofPattern("y-M-d"));
            String[] price = r.param("price", "0,0").split(",");
            double low = Double.parseDouble(price[0]);
            double high = Double.parseDouble(price[1]);
            List<Object> found = new ArrayList<>();
            for (JsonObject t : r.state.list("tours")) {
                if (text(t, "title").contains(title) && text(t, "chufa_address").equals(start)
                        && (from == null || !LocalDate.parse(text(t, "chufa_date")).isBefore(from))
                        && number(t, "price_new") >= low && (high <= 0 || number(t, "price_new") <= high)) {
                    found.add(fields(t, "id", "title", "pic_url", "price_new"));
                }
            }
            if (found.isEmpty()) return fail("400", "没有符合的数据");
            return ok(map("list", found));
        });

        // #14: group tours ("group_tours": tour and label), all for label 0, one page of ten; and the labels.
        s.path("index.php/mobile/index/getgen", r -> {
            String label = r.param("id", "0");
            List<Object> found = new ArrayList<>();
            for (JsonElement g : r.state.array("group_tours")) {
                JsonObject group = g.getAsJsonObject();
                if (label.equals("0") || text(group, "label_id").equals(label)) {
                    found.add(fields(tour(r, group), "id", "pic_url", "title", "price_new", "fanli_jifen"));
                }
            }
            return ok(map("finds", page(found, r.param("p", "1")), "label", r.state.array("tour_labels")));
        });

        // #17: themed tours ("theme_tours": tour ids), one page of ten.
        s.path("index.php/mobile/tourism/theme_tourism", r -> {
            List<Object> found = new ArrayList<>();
            for (JsonElement id : r.state.array("theme_tours")) {
                found.add(fields(GoodsArea.find(r.state, "tours", id.getAsString()), "id", "class_id", "price_new",
                        "price_old", "title", "pic_url", "chufa_address", "shop_price"));
            }
            return ok(map("finds", page(found, r.param("p", "1"))));
        });

        // #18: tours on a time-limited sale ("promotions") that has not ended, one page of ten.
        s.path("index.php/mobile/tourism/promote_tourism", r -> {
            long now = System.currentTimeMillis() / 1000;
            List<Object> found = new ArrayList<>();
            for (JsonElement p : r.state.array("promotions")) {
                JsonObject sale = p.getAsJsonObject();
                if (number(sale, "xianshi_over") > now) {
                    JsonObject t = tour(r, sale);
                    for (String k : sale.keySet()) t.add(k, sale.get(k));
                    found.add(fields(t, "id", "class_id", "chufa_taocan", "price_new", "price_old", "title", "pic_url",
                            "chufa_address", "shop_price", "xianshi_start", "xianshi_over", "kucun"));
                }
            }
            return ok(map("finds", page(found, r.param("p", "1"))));
        });

        // #19: the flight cities by first letter, A to Z, with no code wrapper.
        s.path("index.php/home/flight/getaircity", r -> {
            Map<String, List<JsonObject>> byLetter = new TreeMap<>();
            for (JsonElement c : r.state.array("air_cities")) {
                byLetter.computeIfAbsent(text(c.getAsJsonObject(), "first_letter"), k -> new ArrayList<>())
                        .add(c.getAsJsonObject());
            }
            return byLetter;
        });

        // The pages of WebActivity.go(ctx, 0|1|2).
        s.path("index.php/mobile/flight/index", r -> {
            StringBuilder cities = new StringBuilder();
            for (JsonElement c : r.state.array("air_cities")) {
                cities.append("<option>").append(text(c.getAsJsonObject(), "city_name")).append("</option>");
            }
            return html("机票", "<form>出发 <select name=\"from\">" + cities + "</select> 到达 <select name=\"to\">"
                    + cities + "</select> 日期 <input type=\"date\" name=\"date\"></form>");
        });
        s.path("index.php/mobile/tourism/custom", r -> html("定制游",
                "<p>说出想去的地方、天数和人数，旅游顾问为您定制行程。</p>"));
        s.path("index.php/mobile/flight/ticket", r -> {
            State.User u = r.user();
            if (u == null) return html("我的机票", "<p>请先登录</p>");
            StringBuilder rows = new StringBuilder();
            for (JsonObject t : r.state.list("tickets")) {
                if (text(t, "user_id").equals(u.id)) {
                    rows.append("<li>").append(text(t, "flight")).append(' ').append(text(t, "from")).append(" → ")
                            .append(text(t, "to")).append(' ').append(text(t, "date")).append("</li>");
                }
            }
            return html("我的机票", rows.length() == 0 ? "<p>暂无机票订单</p>" : "<ul>" + rows + "</ul>");
        });
    }

    /** A copy of the tour that a relation record names by "tour_id". */
    private static JsonObject tour(Req r, JsonObject relation) {
        return GoodsArea.find(r.state, "tours", text(relation, "tour_id")).deepCopy();
    }

    /** Just the given fields of a record, as text ("" when absent). */
    private static Map<String, String> fields(JsonObject o, String... fields) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String f : fields) row.put(f, text(o, f));
        return row;
    }

    /** Page p (from 1) of ten. */
    private static List<Object> page(List<Object> all, String p) {
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(p)) - 1) * GoodsArea.PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + GoodsArea.PAGE_SIZE));
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        String v = text(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
