package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.enterPayPassword;
import static com.allerex.yjzx2017.partl.Steps.next;
import static com.allerex.yjzx2017.partl.Steps.row;
import static com.allerex.yjzx2017.partl.Steps.rowOf;
import static com.allerex.yjzx2017.partl.Steps.screen;
import static com.allerex.yjzx2017.partl.Steps.text;
import static com.allerex.yjzx2017.partl.Steps.texts;
import static com.allerex.yjzx2017.partl.Steps.toast;
import static com.allerex.yjzx2017.partl.Steps.user;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static com.allerex.yjzx2017.partl.Steps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalGoldBeanRecordList;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalScoreActivity;
import com.allerex.yjzx2017.necer.shopmall.ShopBuyActivity;
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity;
import com.allerex.yjzx2017.necer.shopmall.ShopMallListActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 121 and 122: the gold beans page and its log, and spending beans or cash in the beans mall (user 1, 320 beans). */
@RunWith(RobolectricTestRunner.class)
public class BeansTest {
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Before
    public void signIn() {
        Steps.signIn("13800000001");
    }

    /** Job 121: Mine › 金豆 shows the bean balance, the mall picks and the log. */
    @Test
    public void beansPageAndLog() {
        PersonalScoreActivity a = Steps.start(PersonalScoreActivity.class, null);
        String beans = user(1).getString("member_bean");
        waitFor(() -> beans.equals(text(a, R.id.personal_score_tv_num)));
        waitShown(a, "钱币收藏专用手套");
        click(a, R.id.personal_score_tv_detail);
        PersonalGoldBeanRecordList log = Steps.start(PersonalGoldBeanRecordList.class, next(a, PersonalGoldBeanRecordList.class));
        waitShown(log, "竞拍成交", "签到");
    }

    /** Job 122: beans buy an item up to what the beans cover; the stand-in takes the beans and files a paid order. */
    @Test
    public void spendBeansInTheMall() {
        ShopMallListActivity mall = Steps.start(ShopMallListActivity.class, null);
        RecyclerView goods = mall.findViewById(R.id.shop_mall_goods_recycler);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3);
        int pos = texts(rowOf(goods, 0)).contains("保护盒") ? 0 : texts(rowOf(goods, 1)).contains("保护盒") ? 1 : 2;
        click(rowOf(goods, pos));
        ShopInfoActivity info = Steps.start(ShopInfoActivity.class, next(mall, ShopInfoActivity.class));
        waitShown(info, "支持现金/易金豆支付");
        click(info, R.id.shop_info_card_yjd);
        Intent buyIntent = next(info, ShopBuyActivity.class);
        assertEquals(1, buyIntent.getIntExtra("number", 0)); // 320 beans cover one at 200

        ShopBuyActivity buy = Steps.start(ShopBuyActivity.class, buyIntent);
        click(buy, R.id.shop_mall_buy_tv_add);
        assertEquals("单笔最多购买1件哦！", toast());
        Steps.settle(500);
        click(buy, R.id.shop_mall_buy_tv_confirm);
        enterPayPassword(Steps.PAY_PASSWORD);
        next(buy, OrderManagerActivity.class);
        assertEquals("120", user(1).getString("member_bean"));
        assertEquals(19, row("beans_goods", 2).getIntValue("stock"));
        JSONObject order = BackendStub.store().find("orders", "title", "评级币保护盒（10 只装）");
        assertEquals(1, order.getIntValue("status"));
    }

    /** Job 122 with cash: the balance payment waits for its result like any other; the order stays unpaid until settled. */
    @Test
    public void cashBuyWaitsForThePayment() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("pid", 3);
        ShopInfoActivity info = Steps.start(ShopInfoActivity.class, i);
        waitShown(info, "仅支持现金购买");
        click(info, R.id.shop_info_card_cash);
        ShopBuyActivity buy = Steps.start(ShopBuyActivity.class, next(info, ShopBuyActivity.class));
        waitShown(buy, "68");
        Steps.settle(500);
        click(buy, R.id.shop_mall_buy_tv_confirm);
        enterPayPassword(Steps.PAY_PASSWORD);
        waitFor(() -> "支付结果待确认，请稍后在订单中查看".equals(toast()));
        JSONObject order = BackendStub.store().find("orders", "title", "10 倍钱币放大镜");
        assertEquals(0, order.getIntValue("status"));
        assertTrue(BackendStub.markOrderPaid(order.getString("order_no")));
        assertEquals(1, order.getIntValue("status"));
    }
}
