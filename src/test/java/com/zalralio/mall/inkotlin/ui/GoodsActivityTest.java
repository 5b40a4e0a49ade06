package com.zalralio.mall.inkotlin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.google.gson.JsonObject;
import com.zalralio.mall.MainActivity;
import com.zalralio.mall.R;
import com.zalralio.mall.ShopTest;
import com.zalralio.mall.ui.GoodsDetailActivity;
import com.zalralio.mall.widget.SlideShowView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest extends ShopTest {

    /**
     * The title is empty until the server's answer has been bound, so its text marks the screen as
     * loaded.
     */
    private GoodsActivity goods(int type, String id) {
        GoodsActivity a = open(GoodsActivity.class, new Intent().putExtra("type", type).putExtra("id", id));
        until(a, () -> text(a, R.id.mTitle) != null && !text(a, R.id.mTitle).isEmpty());
        return a;
    }

    @Test
    public void showsTheServersGoodsWithItsPackagesAndDetail() {
        // The server's first goods is changed before opening, so the title shown must come from
        // the answer.
        server.state().list("goods").get(0).addProperty("title", "新米上市");
        GoodsActivity a = goods(1, "101");
        assertEquals("新米上市", text(a, R.id.mTitle));
        assertEquals("￥59", text(a, R.id.mPriceNew));
        assertEquals("库存 60", text(a, R.id.fg_stock));
        assertEquals("运费 ￥8", text(a, R.id.fg_tv_freight));
        // The slide show has one page per picture URL; goods 101 has two.
        assertEquals(2, ((SlideShowView) a.findViewById(R.id.fg_img)).getAdapter().getCount());
        TagCloudLayout tags = (TagCloudLayout) a.findViewById(R.id.mTags);
        assertEquals(2, tags.getChildCount());
        // Choosing the second package changes the price, the points and the stock to that
        // package's values.
        tags.getChildAt(1).performClick();
        assertEquals("￥109", text(a, R.id.mPriceNew));
        assertEquals("返积分 10", text(a, R.id.fg_points));
        assertEquals("库存 40", text(a, R.id.fg_stock));
        WebView web = (WebView) a.findViewById(R.id.fd_web);
        // The detail HTML arrives later, so the test waits until the WebView has been given data.
        until(a, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("五常产区"));
    }

    @Test
    public void theGoodsDetailScreenShowsTheGoodsPage() {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, new Intent().putExtra("id", "102"));
        until(a, () -> "野生蜂蜜".equals(text(a, R.id.mTitle)));
    }

    @Test
    public void commentsFollowTheRatingTab() {
        GoodsActivity a = goods(1, "101");
        ((TabLayout) a.findViewById(R.id.fd_tab)).getTabAt(1).select();
        // Picking the second page tab loads the comments; three rows show when all are listed.
        until(a, () -> row(a, R.id.rlv_comment, 2) != null);
        ((TabLayout) a.findViewById(R.id.tablayout_comment)).getTabAt(3).select();
        // The fourth rating tab leaves a single row, and that row must be the one with the 差评
        // status.
        until(a, () -> row(a, R.id.rlv_comment, 1) == null
                && "差评".equals(((TextView) row(a, R.id.rlv_comment, 0).findViewById(R.id.tv_comment_status)).getText()));
        assertEquals("物流太慢", ((TextView) row(a, R.id.rlv_comment, 0).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void tourCountsStayWithinTheSeatsLeft() {
        GoodsActivity a = goods(2, "201");
        assertEquals("成人 ￥1280", text(a, R.id.mPriceTV));
        assertEquals("儿童 ￥680", text(a, R.id.mPriceChildTV));
        // Setting the server's children's seats to 1 before reopening caps the children's count at
        // 1.
        server.state().list("tours").get(0).addProperty("kucun_et", "1");
        a = goods(2, "201");
        a.findViewById(R.id.tv_add_num_children).performClick();
        a.findViewById(R.id.tv_add_num_children).performClick();
        assertEquals("1", text(a, R.id.tv_num_children));
        // A second add goes past the one seat left, so the count stays at 1 and a toast explains
        // why.
        assertEquals("儿童名额不足", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_sub_num_adult).performClick();
        // Subtracting adults never goes below 1.
        assertEquals("1", text(a, R.id.tv_num_adult));
    }

    @Test
    public void addToCartThenTheCartTabListsIt() {
        login("1002", "会员");
        // MainActivity is opened first, so the goods screen has a main screen to return to.
        MainActivity main = open(MainActivity.class, null);
        GoodsActivity a = goods(1, "102");
        // One tap takes the count from 1 to 2, the goods_num the server then stores.
        a.findViewById(R.id.tv_add_num).performClick();
        a.findViewById(R.id.onShopCar).performClick();
        until(a, () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> carts = server.state().list("carts");
        // The newest cart line on the server is the one this tap added.
        JsonObject line = carts.get(carts.size() - 1);
        assertEquals("1002", line.get("user_id").getAsString());
        assertEquals("102", line.get("goods_id").getAsString());
        assertEquals("2", line.get("goods_num").getAsString());

        // The shop button finishes the goods screen, and MainActivity shows its cart tab listing
        // the goods.
        a.findViewById(R.id.onShop).performClick();
        assertTrue(a.isFinishing());
        until(main, () -> row(main, R.id.mList, 0) != null);
        assertTrue(main.findViewById(R.id.main_tab_car).isSelected());
        assertEquals("野生蜂蜜", ((TextView) row(main, R.id.mList, 0).findViewById(R.id.isc_title)).getText().toString());
    }
}
