/*
 * Exercises the coin-collection screens end to end against BackendStub's in-memory store. Each
 * test signs a user in, opens MyCoinListActivity, answers the pay-password prompt and then drives
 * the screens it reaches. The tests check both what those screens show and the `my_coins` rows
 * they leave in the store. The import flow and the add form each start from the list's add button
 * and its chooser dialog. A coin added by the form is expected to show up back in the still-open
 * list.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** My coin collection behind the pay password, importing purchases and adding a coin of my own. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinJobsTest extends JobTest {


    @Test
    public void wrongPayPasswordClosesTheList() throws Exception {
        signIn(LISI);
        MyCoinListActivity list = open(MyCoinListActivity.class);
        answerPayPassword("000000");
        // The list is expected to finish itself after the rejected password; polling `isFinishing`
        // waits for that instead of asserting at once.
        waitFor("refused", list::isFinishing);
        signOut();
    }

    @Test
    public void importPurchasesAndAddOwnCoin() throws Exception {
        signIn(ZHANGSAN);
        MyCoinListActivity list = open(MyCoinListActivity.class);
        answerPayPassword("123456");
        // The empty view being shown is the sign that ZHANGSAN starts this test with no coins
        // stored.
        waitFor("empty collection", () -> list.findViewById(R.id.my_coin_list_empty).isShown());

        // 新建 › 导入已购: pick one bought item
        click(list, R.id.my_coin_list_iv_add);
        clickInDialog(latestDialog(), R.id.my_coin_add_ll_import);
        MyCoinImportActivity imp = follow(list, MyCoinImportActivity.class);
        RecyclerView bought = imp.findViewById(R.id.recycler);
        // More than one purchase is required, so the import list still has rows after one of them
        // is imported.
        waitFor("purchases", () -> rows(bought) > 1);
        int before = rows(bought);
        // Reads the first bean from the activity's `dataList` by reflection. The next line then
        // ties that bean to row 0, so the stored name can be checked against it later.
        String name = ((com.allerex.yjzx2017.controller.mycoin.bean.MyImportBean) bean(imp, 0)).getProduct_goods_name();
        assertTrue(shows(row(bought, 0), name));
        tap(row(bought, 0));
        click(imp, R.id.tvAddSelect);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        // Comparing with `before` rather than a fixed count lets the test pass whatever number of
        // purchases is seeded; the imported row is expected to leave the list.
        waitFor("imported", () -> rows(bought) == before - 1);
        // uid 1 is the signed-in ZHANGSAN, and exactly one stored coin must exist, carrying the
        // picked purchase's name.
        List<JSONObject> mine = BackendStub.store().where("my_coins", x -> x.getIntValue("uid") == 1);
        assertEquals(1, mine.size());
        assertEquals(name, mine.get(0).getString("coin_name"));

        // 新建 › 自己添加: the form checks its fields in order, then uploads both photos and saves
        click(list, R.id.my_coin_list_iv_add);
        clickInDialog(latestDialog(), R.id.my_coin_add_ll_self);
        MyCoinAddActivity add = follow(list, MyCoinAddActivity.class);
        // The company picker needs `mRateList`, which arrives asynchronously, so the test waits
        // for it before touching the form.
        waitFor("rating companies", () -> !((List<?>) field(add, "mRateList")).isEmpty());
        click(add, R.id.my_coin_add_tv_confirm);
        // With nothing filled in, the form's first check is the name.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        click(add, R.id.my_coin_add_ll_name);
        // the name search screen (another job's) hands back the picked coin as its result
        Intent nameSearch = shadowOf(add).getNextStartedActivity();
        BigSellAddGoodsBean picked = new BigSellAddGoodsBean();
        picked.product_name = "2019年 熊猫金币 30克";
        picked.metal = "金";
        shadowOf(add).receiveResult(nameSearch, Activity.RESULT_OK, new Intent().putExtra("bean", picked));
        assertEquals("2019年 熊猫金币 30克", text(add, R.id.my_coin_add_tv_name));
        click(add, R.id.my_coin_add_tv_confirm);
        // The name now passes, so validation stops at the next field in order, the condition.
        assertEquals("请选择商品品相", ShadowToast.getTextOfLatestToast());
        click(add, R.id.my_coin_add_ll_quality);
        clickText(latestDialog(), "完成"); // 评级
        click(add, R.id.my_coin_add_ll_company);
        clickText(latestDialog(), "完成"); // NGC
        click(add, R.id.my_coin_add_ll_score);
        // Each picker is accepted at its first choice with "完成"; the score check below confirms
        // the default is 70.
        clickText(latestDialog(), "完成"); // 70
        assertEquals("70", text(add, R.id.my_coin_add_tv_score));
        type(add, R.id.my_coin_add_et_price, "16000");
        type(add, R.id.my_coin_add_et_number, "2");
        click(add, R.id.my_coin_add_ll_time);
        clickText(latestDialog(), "确定"); // today
        click(add, R.id.my_coin_add_tv_confirm);
        // All text fields are valid, so only the photos are missing.
        assertEquals("请上传背面图片", ShadowToast.getTextOfLatestToast());
        // the gallery app hands back two cropped photos (picked there, not tapped here)
        @SuppressWarnings("unchecked")
        List<BigSellAddGoodsImageBean> images = (List<BigSellAddGoodsImageBean>) field(add, "imageBeanList");
        // Fills both photo slots directly in the form's `imageBeanList`. It writes a real 60×40
        // JPEG (quality 90) into the cache dir for each, so the upload step has files to read.
        for (int i = 0; i < 2; i++) {
            File f = new File(add.getCacheDir(), "coin" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia m = new LocalMedia();
            m.setCutPath(f.getAbsolutePath());
            images.get(i).localMedia = m;
            images.get(i).operate = 1;
        }
        click(add, R.id.my_coin_add_tv_confirm);
        waitFor("saved", add::isFinishing);
        // `imported == 0` separates the form's coin from the imported purchase, which has the same
        // uid.
        JSONObject own = BackendStub.store().where("my_coins", x -> x.getIntValue("uid") == 1 && x.getIntValue("imported") == 0).get(0);
        assertEquals("2019年 熊猫金币 30克", own.getString("coin_name"));
        // 1 is the stored type of the company picked (NGC), and 70 the score picked.
        assertEquals(1, own.getIntValue("rating_company_type"));
        assertEquals(70, own.getIntValue("rating_score"));
        assertEquals(2, own.getJSONArray("pics").size());

        // the list reloads (EventBus) and values the NGC70 coin at its latest NGC70 deal
        RecyclerView coins = list.findViewById(R.id.my_coin_list_recycler);
        // The list was not reopened, so reaching two rows shows it reloaded itself. Row 0 is the
        // new coin valued at ¥17500.
        waitFor("two coins", () -> rows(coins) == 2);
        assertTrue(shows(row(coins, 0), "¥17500"));
        click(list, R.id.my_coin_list_iv_eye);
        assertTrue(text(list, R.id.my_coin_list_tv_buy_num).startsWith("3"));
        signOut();
    }

    /** A coin now worth more than its buying price shows the up arrow on its red badge; one worth less the down arrow. */
    @Test
    public void priceBadgeArrowFollowsTheDirection() throws Exception {
        // LISI's coins are inserted straight into the store before the list opens, so the list
        // loads them on its first fetch.
        signIn(LISI);
        // bought below and above its latest NGC70 deal (¥17500)
        for (String price : new String[]{"15000", "20000"})
            BackendStub.store().insert("my_coins", new JSONObject(new java.util.HashMap<>(java.util.Map.of("uid", 2, "coin_name", "2019年 熊猫金币 30克",
                    "condition_type", 1, "rating_company_type", 1, "rating_score", 70, "coin_number", "1", "buying_price", price,
                    "buying_time", "2024-01-02", "imported", 0))));
        MyCoinListActivity list = open(MyCoinListActivity.class);
        answerPayPassword("123456");
        RecyclerView coins = list.findViewById(R.id.my_coin_list_recycler);
        assertEquals(R.mipmap.icon_up_flag_new, arrow(rowShown(coins, "¥15000")));
        assertEquals(R.mipmap.icon_down_flag_new, arrow(rowShown(coins, "¥20000")));
        signOut();
    }

    /**
     * Returns the resource id that the row's rate ImageView drawable was created from, read
     * through Robolectric's drawable shadow, so arrows are compared by resource.
     */
    private static int arrow(View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.my_coin_item_iv_rate)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the import screen's `dataList` by reflection to get the bean behind a row.
     */
    private static Object bean(MyCoinImportActivity imp, int i) throws Exception {
        return ((List<?>) field(imp, "dataList")).get(i);
    }
}
