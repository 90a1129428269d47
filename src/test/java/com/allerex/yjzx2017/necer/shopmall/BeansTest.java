package com.allerex.yjzx2017.necer.shopmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalGoldBeanRecordList;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalScoreActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gold beans page and its log, and spending beans or cash in the beans mall (user 1, 320 beans). */
@RunWith(RobolectricTestRunner.class)
public class BeansTest extends JobTest {
    @Before
    public void signInFirstUser() throws Exception {
        signIn(ZHANGSAN);
    }

    /** User 1's gold beans as the stand-in holds them. */
    private static String beans() {
        return BackendStub.store().byId("users", 1).getString("member_bean");
    }

    /** Mine › 金豆 shows the bean balance, the mall picks and the log. */
    @Test
    public void beansPageAndLog() throws Exception {
        PersonalScoreActivity a = open(PersonalScoreActivity.class);
        waitFor("beans", () -> beans().equals(text(a, R.id.personal_score_tv_num)));
        waitShown(a, "钱币收藏专用手套");
        click(a, R.id.personal_score_tv_detail);
        PersonalGoldBeanRecordList log = follow(a, PersonalGoldBeanRecordList.class);
        RecyclerView list = log.findViewById(R.id.gold_bean_record_recycler);
        waitFor("bean log", () -> rows(list) == 2);
        assertTrue(shownTexts(row(list, 0)), shownTexts(row(list, 0)).contains("竞拍成交"));
        assertTrue(shownTexts(row(list, 1)), shownTexts(row(list, 1)).contains("签到"));
    }

    /** Beans buy an item up to what the beans cover; the stand-in takes the beans and files a paid order. */
    @Test
    public void spendBeansInTheMall() throws Exception {
        ShopMallListActivity mall = open(ShopMallListActivity.class);
        RecyclerView goods = mall.findViewById(R.id.shop_mall_goods_recycler);
        waitFor("goods", () -> rows(goods) == 3);
        tap(rowWith(goods, "保护盒"));
        ShopInfoActivity info = follow(mall, ShopInfoActivity.class);
        waitShown(info, "支持现金/易金豆支付");
        click(info, R.id.shop_info_card_yjd);
        ShopBuyActivity buy = follow(info, ShopBuyActivity.class);
        assertEquals(1, buy.getIntent().getIntExtra("number", 0)); // 320 beans cover one at 200

        click(buy, R.id.shop_mall_buy_tv_add);
        waitToast("单笔最多购买1件哦！");
        settle();
        click(buy, R.id.shop_mall_buy_tv_confirm);
        answerPayPassword("123456");
        waitFollow(buy, OrderManagerActivity.class);
        assertEquals("120", beans());
        assertEquals(19, BackendStub.store().byId("beans_goods", 2).getIntValue("stock"));
        JSONObject order = BackendStub.store().find("orders", "title", "评级币保护盒（10 只装）");
        assertEquals(1, order.getIntValue("status"));
    }

    /** Beans with cash: the balance payment waits for its result like any other; the order stays unpaid until settled. */
    @Test
    public void cashBuyWaitsForThePayment() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("pid", 3);
        ShopInfoActivity info = open(ShopInfoActivity.class, i);
        waitShown(info, "仅支持现金购买");
        click(info, R.id.shop_info_card_cash);
        ShopBuyActivity buy = follow(info, ShopBuyActivity.class);
        waitShown(buy, "68");
        settle();
        click(buy, R.id.shop_mall_buy_tv_confirm);
        answerPayPassword("123456");
        waitToast("支付结果待确认，请稍后在订单中查看");
        JSONObject order = BackendStub.store().find("orders", "title", "10 倍钱币放大镜");
        assertEquals(0, order.getIntValue("status"));
        assertTrue(BackendStub.markOrderPaid(order.getString("order_no")));
        assertEquals(1, order.getIntValue("status"));
    }
}
