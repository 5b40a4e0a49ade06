// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the me tab (ENDPOINTS.md §3.2 user_center, #29, §4, §5.5): the user's record, profile edits,
// password, log out, footprints, points record, collections, bank cards, advice and the QR card.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Lists kept per user ("user_id"): footprints {goods_id, title, pic_url, price_new, create_time},
 * jifen_records {jifen, now_jifen, why, is_add, create_time}, bankcards, advices; collections are
 * the goods pages' "collects" {goods_id, type "1" goods / "2" tour} shown with that goods or tour.
 */
final class MeArea {
    private MeArea() {}

    static final int PAGE_SIZE = 10;
    static final List<String> PROFILE_KEYS = Arrays.asList("realname", "id_card", "sex", "birthday", "mobile");
    static final List<String> CARD_KEYS = Arrays.asList("realname", "id_card", "card_type", "bank_name", "card_num", "mobile");

    interface UserHandler {
        Object handle(Req r, State.User u) throws Exception;
    }

    /** An api.php action for the calling user; refused when no user is known. */
    static void mine(MallServer s, String action, UserHandler h) {
        s.php("api.php", action, r -> {
            State.User u = r.user();
            return u == null ? fail("400", "请先登录") : h.handle(r, u);
        });
    }

    static void register(MallServer s) {
        mine(s, "user_center", (r, u) -> {
            List<Object> one = new ArrayList<>();
            one.add(map("id", u.id, "mobile", u.mobile, "grade_name", u.grade_name, "integral", u.integral,
                    "headImg", u.headImg, "buy_years", u.buy_years, "vip_end", u.vip_end, "gift_status", u.gift_status,
                    "realname", text(u.realname), "id_card", text(u.id_card), "sex", text(u.sex),
                    "birthday", text(u.birthday), "address", defaultAddress(r, u), "money", text(u.money, "0.00"),
                    "card_num", String.valueOf(r.state.ofUser("bankcards", u.id).size()), "ticket", text(u.ticket, "0")));
            return ok(one);
        });
        // #29: the user comes as "id" in the query
        mine(s, "person_footprint_num", (r, u) -> ok(map("num", String.valueOf(r.state.ofUser("footprints", u.id).size()))));
        mine(s, "footprint_list", (r, u) -> ok(page(r, newestFirst(r.state.ofUser("footprints", u.id)))));
        mine(s, "jifen_list", (r, u) -> ok(map("lists", page(r, newestFirst(r.state.ofUser("jifen_records", u.id))))));
        mine(s, "collect_list", (r, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.state.ofUser("collects", u.id)) {
                String list = "2".equals(text(c, "type")) ? "tours" : "goods";
                for (JsonObject g : r.state.list(list)) {
                    if (text(g, "id").equals(text(c, "goods_id"))) rows.add(goodsRow(g));
                }
            }
            return ok(page(r, rows));
        });
        mine(s, "edit_info", (r, u) -> {
            for (String key : PROFILE_KEYS) {
                String value = r.param(key);
                if (!r.params.containsKey(key)) continue;
                if (value.isEmpty()) return fail("400", "内容不能为空");
                State.User other = r.state.userByMobile(value);
                if (key.equals("mobile") && other != null && other != u) return fail("400", "该手机号已被使用");
                State.User.class.getField(key).set(u, value);
            }
            return ok("");
        });
        // multipart: the picture's part is not kept; the record points at the user's head image
        mine(s, "edit_head", (r, u) -> {
            u.headImg = "http://www.shop.example/Public/Uploads/head/" + u.id + ".jpg?t=" + System.currentTimeMillis();
            return ok(u.headImg);
        });
        mine(s, "edit_pwd", (r, u) -> {
            if (!r.param("old_pwd").equals(u.password)) return fail("400", "原密码错误");
            if (r.param("new_pwd").length() < 6) return fail("400", "新密码至少6位");
            u.password = r.param("new_pwd");
            return ok("");
        });
        mine(s, "logout", (r, u) -> {
            if (u.id.equals(r.state.lastLoginId)) r.state.lastLoginId = null;
            return ok("");
        });
        mine(s, "add_bankcard", (r, u) -> {
            JsonObject card = new JsonObject();
            for (String key : CARD_KEYS) {
                if (r.param(key).isEmpty()) return fail("400", "请填写完整的银行卡信息");
                card.addProperty(key, r.param(key));
            }
            card.addProperty("id", r.state.nextId("bankcards"));
            card.addProperty("user_id", u.id);
            r.state.list("bankcards").add(card);
            return ok("");
        });
        mine(s, "advise", (r, u) -> {
            if (r.param("content").isEmpty()) return fail("400", "请填写您的意见");
            JsonObject a = new JsonObject();
            a.addProperty("id", r.state.nextId("advices"));
            a.addProperty("user_id", u.id);
            a.addProperty("content", r.param("content"));
            a.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            r.state.list("advices").add(a);
            return ok("");
        });
        // The QR card of Public/vipcard/{uid}.png: a QR code of the user's invite link, as ShareFragment shows it.
        s.path("public/vipcard/*", r -> {
            State.User u = r.state.user(r.rest.get(0).replace(".png", ""));
            if (u == null) return fail("404", "no such card");
            BitMatrix code = new QRCodeWriter().encode("http://www.shop.example/index.php/Mobile/Index/index/pid/" + u.id,
                    BarcodeFormat.QR_CODE, 168, 168);
            BufferedImage img = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    img.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        });
    }

    /** A goods or tour page seen by the user: its footprint, once per goods, with the time last seen. */
    static void seen(State state, State.User u, JsonObject goods) {
        List<JsonObject> all = state.list("footprints");
        all.removeIf(f -> text(f, "user_id").equals(u.id) && text(f, "goods_id").equals(text(goods, "id")));
        JsonObject f = goodsRow(goods);
        f.addProperty("id", state.nextId("footprints"));
        f.addProperty("user_id", u.id);
        f.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        all.add(f);
    }

    /** A goods or tour as the user's lists show it: goods_id, title, pic_url, price_new. */
    static JsonObject goodsRow(JsonObject goods) {
        JsonObject row = new JsonObject();
        row.addProperty("goods_id", text(goods, "id"));
        for (String k : new String[] {"title", "pic_url", "price_new"}) row.addProperty(k, text(goods, k));
        return row;
    }

    /** The user's default address as one line, "" when none. */
    static String defaultAddress(Req r, State.User u) {
        for (JsonObject a : r.state.ofUser("addresses", u.id)) {
            if ("1".equals(text(a, "status"))) {
                return text(a, "prov") + text(a, "city") + text(a, "dist") + text(a, "address");
            }
        }
        return "";
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(Long.parseLong(text(b, "create_time")), Long.parseLong(text(a, "create_time"))));
        return rows;
    }

    /** Page "page" (from 1) of the rows, PAGE_SIZE long. */
    static List<JsonObject> page(Req r, List<JsonObject> rows) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static String text(String value) {
        return text(value, "");
    }

    static String text(String value, String dflt) {
        return value == null ? dflt : value;
    }
}
