// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: invoice titles, per user (ENDPOINTS.md #24-#26). Records in the list "invoices":
// {id, user_id, invo_type ("1" 个人, "2" 企业, "3" 政府机关), ide_num, invo_head}.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

final class InvoiceArea {
    private InvoiceArea() {}

    static void register(MallServer s) {
        // #24 (InvoiceBean)
        s.php("goods.php", "invo_list", r -> {
            State.User u = r.user();
            return u == null ? fail("400", "请先登录") : ok(r.state.ofUser("invoices", u.id));
        });
        // #25: answers Msg, whose data must be a string (the new id)
        s.php("goods.php", "invo_add", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            JsonObject i = new JsonObject();
            i.addProperty("id", r.state.nextId("invoices"));
            i.addProperty("user_id", u.id);
            i.addProperty("invo_type", r.param("invo_type"));
            i.addProperty("ide_num", r.param("ide_num"));
            i.addProperty("invo_head", r.param("invo_head"));
            r.state.list("invoices").add(i);
            return ok(i.get("id").getAsString());
        });
        // #26
        s.php("goods.php", "invo_del", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            for (JsonObject i : r.state.ofUser("invoices", u.id)) {
                if (i.get("id").getAsString().equals(r.param("invo_id"))) {
                    r.state.list("invoices").remove(i);
                    return ok("");
                }
            }
            return fail("400", "发票抬头不存在");
        });
    }
}
