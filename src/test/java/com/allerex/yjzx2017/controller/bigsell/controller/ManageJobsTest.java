/*
 * Drives the seller's listing-management screen under Robolectric as the account LISI, and checks
 * both what the screen shows and what the backend store holds after each action. Each test opens
 * SelfAuctionManageActivity, waits for a tab fragment's list to fill, and finds a row by its text.
 * It opens that row's manage menu and picks entries by label, then goes through the confirm
 * dialog, the pay password and the success screen. The static helpers typePrice, choose, list and
 * rowShowing hold these shared steps, and goods and offer read records back from BackendStub's
 * store by id.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The seller's management of listings. Seeded seller: 李四 (13800000002). */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest extends JobTest {

    /** The tabs list the seller's goods by state with counts; a material-price item is taken down. */
    @Test
    public void manageMyListings() throws Exception {
        signIn(LISI);
        SelfAuctionManageActivity a = open(SelfAuctionManageActivity.class);
        // list waits until the activity's ingFragment field holds a fragment whose view exists,
        // then returns its recycler. The string must match the activity's field name, so renaming
        // that field breaks the lookup.
        RecyclerView ing = list(a, "ingFragment", R.id.self_auction_manager_recycler);
        waitFor("goods on sale", () -> rows(ing) > 0);
        assertTrue(rowShowing(ing, "第三套人民币 贰角 长江大桥") != null);
        View gold = rowShowing(ing, "2019年 熊猫金币 3克");
        assertTrue(shows(gold, "大卖场-料价币专区"));
        // The manage button inside the row opens the menu. choose then taps entries by their
        // label, first the action and then its confirmation.
        tap(gold.findViewById(R.id.item_tv_manage));
        choose("下架");
        choose("确认下架");
        // The row belongs to goods record 261. The test polls the store until its status reaches
        // 3, because the store changes after the dialog closes, not at once.
        waitFor("taken down", () -> goods(261).getIntValue("status") == 3);
        RecyclerView tabs = a.findViewById(R.id.self_auction_manager_tab_recycler);
        // Tabs are addressed by position, so reordering them breaks this test. The tab at index 4
        // must show a count of 1 and leads to notPassFragment; index 3, used below, leads to
        // reviewFragment.
        assertTrue(shows(row(tabs, 4), "1"));
        tap(row(tabs, 4));
        RecyclerView notPassed = list(a, "notPassFragment", R.id.self_auction_manager_recycler);
        waitFor("rejected goods", () -> rows(notPassed) > 0);
        // A rejected row must show its reason text next to the goods name.
        assertTrue(shows(rowShowing(notPassed, "第二套人民币 伍圆 各民族大团结"), "图片不清晰"));
        tap(row(tabs, 3));
        RecyclerView review = list(a, "reviewFragment", R.id.self_auction_manager_recycler);
        waitFor("goods in review", () -> rows(review) > 0);
        assertTrue(rowShowing(review, "第三套人民币 拾圆 大团结") != null);
    }

    /** The asking price is changed with the pay password; a consigned idle item is relisted at a fixed price. */
    @Test
    public void changeThePriceAndRelist() throws Exception {
        signIn(LISI);
        SelfAuctionManageActivity a = open(SelfAuctionManageActivity.class);
        RecyclerView ing = list(a, "ingFragment", R.id.self_auction_manager_recycler);
        waitFor("goods on sale", () -> rowShowing(ing, "第三套人民币 贰角 长江大桥") != null);
        // The row is looked up again rather than kept, since the list may rebind its views.
        tap(rowShowing(ing, "第三套人民币 贰角 长江大桥").findViewById(R.id.item_tv_manage));
        choose("改价");
        // waitStarted returns the Intent the menu started, and open builds the activity from it,
        // so extras such as flag reach the screen as the app set them.
        BigSellUpToSellActivity edit = open(BigSellUpToSellActivity.class, waitStarted(BigSellUpToSellActivity.class));
        waitShown(edit, "修改价格");
        // The first pass leaves through the back arrow to check that it finishes the screen. The
        // second pass then changes the price.
        click(edit, R.id.normal_iv_back); // back out, then change the price after all
        assertTrue(edit.isFinishing());
        tap(rowShowing(ing, "第三套人民币 贰角 长江大桥").findViewById(R.id.item_tv_manage));
        choose("改价");
        edit = open(BigSellUpToSellActivity.class, waitStarted(BigSellUpToSellActivity.class));
        // When opened from 改价, the edit screen receives flag 1.
        assertEquals(1, edit.getIntent().getIntExtra("flag", 0));
        typePrice(edit, R.id.up_to_sell_tv_sell_price, "300");
        click(edit, R.id.up_to_sell_tv_confirm);
        // The confirm dialog is found by its tv_confirm view, and the pay password follows it.
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        // A price change ends on the success screen with flag 4, and goods record 201 then holds
        // 300 as its start price.
        assertEquals(4, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        assertEquals(300, goods(201).getIntValue("product_goods_start_price"));

        RecyclerView tabs = a.findViewById(R.id.self_auction_manager_tab_recycler);
        // Index 1 is the idle tab, whose fragment field is notSellFragment.
        tap(row(tabs, 1));
        RecyclerView idle = list(a, "notSellFragment", R.id.self_auction_manager_recycler);
        waitFor("idle goods", () -> rowShowing(idle, "第三套人民币 伍角 纺织") != null);
        tap(rowShowing(idle, "第三套人民币 伍角 纺织").findViewById(R.id.item_tv_manage));
        choose("上大卖场");
        BigSellUpToSellActivity relist = open(BigSellUpToSellActivity.class, waitStarted(BigSellUpToSellActivity.class));
        waitShown(relist, "上架大卖场");
        // under the 200 floor
        typePrice(relist, R.id.up_to_sell_tv_sell_price, "150");
        assertEquals("售价不得低于200元！", ShadowToast.getTextOfLatestToast());
        // After the refusal the keypad dialog stays open, so it is dismissed by hand before the
        // next price is typed.
        dialogWith(R.id.tv_num1).dismiss();
        typePrice(relist, R.id.up_to_sell_tv_sell_price, "280");
        click(relist, R.id.up_to_sell_ll_time);
        // The second time option is picked, and the stored record must then show time_delay 15.
        pick(1);
        click(relist, R.id.up_to_sell_tv_confirm);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        waitStarted(BigSellAddSuccessActivity.class);
        JSONObject g = goods(268);
        assertEquals(1, g.getIntValue("status"));
        assertEquals(280, g.getIntValue("product_goods_start_price"));
        // Relisting goods 268 must leave status 1, start price 280 and time_delay 15 together.
        assertEquals(15, g.getIntValue("time_delay"));
    }

    /** A price too long for the keypad's number is refused with a message, and the screen stays open. */
    @Test
    public void anOverlongPriceIsRefused() throws Exception {
        signIn(LISI);
        SelfAuctionManageActivity a = open(SelfAuctionManageActivity.class);
        RecyclerView ing = list(a, "ingFragment", R.id.self_auction_manager_recycler);
        waitFor("goods on sale", () -> rowShowing(ing, "第三套人民币 贰角 长江大桥") != null);
        tap(rowShowing(ing, "第三套人民币 贰角 长江大桥").findViewById(R.id.item_tv_manage));
        choose("改价");
        BigSellUpToSellActivity edit = open(BigSellUpToSellActivity.class, waitStarted(BigSellUpToSellActivity.class));
        // Eleven digits, a value above 2147483647, the largest int.
        typePrice(edit, R.id.up_to_sell_tv_sell_price, "12345678901");
        assertEquals("价格超出范围", ShadowToast.getTextOfLatestToast());
        // After the refusal the edit screen must still be open.
        assertTrue(!edit.isFinishing());
    }

    /** An idle consigned item goes into an auction session that has not started; the stand-in makes it a lot. */
    @Test
    public void sendAnItemToAuction() throws Exception {
        signIn(LISI);
        // The index extra opens the screen straight on tab 1, so no tab tap is needed.
        SelfAuctionManageActivity a = open(SelfAuctionManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelfAuctionManageActivity.class).putExtra("index", 1));
        RecyclerView idle = list(a, "notSellFragment", R.id.self_auction_manager_recycler);
        waitFor("idle goods", () -> rowShowing(idle, "第二套人民币 叁圆 井冈山") != null);
        tap(rowShowing(idle, "第二套人民币 叁圆 井冈山").findViewById(R.id.item_tv_manage));
        choose("上拍卖");
        BigSellUpTpAuctionActivity up = open(BigSellUpTpAuctionActivity.class, waitStarted(BigSellUpTpAuctionActivity.class));
        // Confirming before a session is chosen is refused with a toast.
        click(up, R.id.up_to_sell_tv_confirm);
        assertEquals("请选择专场", ShadowToast.getTextOfLatestToast());
        // The session picker is opened only after the activity's specialList field is filled,
        // since the dialog lists its entries.
        waitFor("sessions", () -> !((java.util.List<?>) field(up, "specialList")).isEmpty());
        click(up, R.id.self_auction_add_ll_session);
        RecyclerView sessions = dialogWith(R.id.lv_area).findViewById(R.id.lv_area);
        assertTrue(shows(row(sessions, 0), "金银币周末专场"));
        tap(row(sessions, 0));
        click(up, R.id.up_to_sell_tv_counter);
        typePrice(up, R.id.up_to_auction_ll_price, "2000");
        click(up, R.id.up_to_sell_tv_confirm);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        // A send to auction ends with flag 15. goods record 269 then has status 5 and a lot_id
        // that links it to the lots table.
        assertEquals(15, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        JSONObject g = goods(269);
        assertEquals(5, g.getIntValue("status"));
        JSONObject lot = BackendStub.store().byId("lots", g.getIntValue("lot_id"));
        // The lot must belong to session 12 and start at 2000.
        assertEquals(12, lot.getIntValue("special_id"));
        assertEquals(2000, lot.getIntValue("start_price"));
    }

    /** An idle consigned silver coin is relisted at the material price (its weight comes from the coin). */
    @Test
    public void relistAtMaterialPrice() throws Exception {
        signIn(LISI);
        SelfAuctionManageActivity a = open(SelfAuctionManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelfAuctionManageActivity.class).putExtra("index", 1));
        RecyclerView idle = list(a, "notSellFragment", R.id.self_auction_manager_recycler);
        waitFor("idle goods", () -> rowShowing(idle, "2018年 熊猫银币 30克") != null);
        tap(rowShowing(idle, "2018年 熊猫银币 30克").findViewById(R.id.item_tv_manage));
        choose("上料价币");
        BigSellUpToMateActivity up = open(BigSellUpToMateActivity.class, waitStarted(BigSellUpToMateActivity.class));
        // The material price depends on the live silver price, so the test waits until 5.82 is
        // shown.
        waitFor("metal prices", () -> text(up, R.id.big_sell_add_tv_silver_price).contains("5.82"));
        // Confirming before a premium is chosen is refused with a toast.
        click(up, R.id.up_to_sell_tv_confirm);
        assertEquals("请选择溢价幅度", ShadowToast.getTextOfLatestToast());
        click(up, R.id.up_to_mate_ll_premium);
        pick(1);
        // 30 g at 5.82 per gram with a 5 % premium
        assertEquals("¥" + com.allerex.yjzx2017.utils.Util.setNewPrice1((int) (5.82 * 30 * 1.05)), text(up, R.id.up_to_mate_tv_price));
        click(up, R.id.up_to_sell_tv_confirm);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        waitStarted(BigSellAddSuccessActivity.class);
        JSONObject g = goods(265);
        assertEquals(1, g.getIntValue("status"));
        // The record must carry special id -14 and metal 2 for the silver coin.
        assertEquals(-14, g.getIntValue("product_goods_special_id"));
        assertEquals(2, g.getJSONObject("material").getIntValue("metal"));
    }

    /** The seller agrees to one counter-offer (an order for the buyer) and refuses another. */
    @Test
    public void answerCounterOffers() throws Exception {
        signIn(LISI);
        SelfAuctionManageActivity a = open(SelfAuctionManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelfAuctionManageActivity.class).putExtra("index", 2));
        RecyclerView offers = list(a, "counterFragment", R.id.self_auction_manager_recycler);
        waitFor("offers", () -> rowShowing(offers, "第四套人民币 1980年 伍拾圆") != null);
        View r = rowShowing(offers, "第四套人民币 1980年 伍拾圆");
        assertTrue(shows(r, "1300"));
        // The 同意 button is looked up inside this row only, so another row's button cannot match.
        tap(withText(r, "同意"));
        choose("确认出售");
        answerPayPassword("123456");
        waitFor("agreed", () -> offer(1).getIntValue("status") == 1);
        // The agreed offer must create an order for buyer 1 on goods "266" (goods_id is compared
        // as a string) with a total of 1300. The goods record must then have status 2.
        assertTrue(BackendStub.store().table("orders").stream().anyMatch(o -> o.getIntValue("buyer_id") == 1 && "266".equals(o.getString("goods_id"))
                && o.getIntValue("total_amount") == 1300));
        assertEquals(2, goods(266).getIntValue("status"));

        // The offer detail screen is opened directly with goods id 202 and bargain id 3, without
        // going through the list.
        BigSellCounterOfferInfoActivity info = open(BigSellCounterOfferInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BigSellCounterOfferInfoActivity.class).putExtra("id", "202").putExtra("bargain_id", "3"));
        waitFor("offer detail", () -> text(info, R.id.big_sell_counter_offer_info_tv_counter_price).contains("400"));
        click(info, R.id.big_sell_counter_offer_info_tv_refuse);
        clickInDialog(dialogWith(R.id.dialog_notice_confirm), R.id.dialog_notice_confirm);
        waitFor("refused", () -> offer(3).getIntValue("status") == 2);
        // Refusing offer 3 sets its status to 2 and closes the detail screen.
        assertTrue(info.isFinishing());
    }

    /** Enters a price on the app's number pad opened from the given view, once the screen has its price steps. */
    static void typePrice(Activity a, int opener, String digits) throws InterruptedException {
        // The number pad is opened only after the screen's auction_step list is filled, so the
        // entered price is checked against loaded steps.
        waitFor("price steps", () -> !((java.util.List<?>) field(a, "auction_step")).isEmpty());
        click(a, opener);
        Dialog pad = dialogWith(R.id.tv_num1);
        int[] keys = {R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7,
                R.id.tv_num8, R.id.tv_num9};
        // Each character is mapped to a key by c - '0', so '3' (51 - 48) taps tv_num3. digits must
        // hold only 0 to 9, because any other character indexes outside keys and throws
        // ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) tap(pad.findViewById(keys[c - '0']));
        // tv_confirm closes the pad and hands the price to the screen, which may then refuse it
        // with a toast.
        tap(pad.findViewById(R.id.tv_confirm));
    }

    /** Taps the entry showing this text in a shown dialog (the listener may sit on the row that holds it). */
    static void choose(String label) {
        // dialogShowing gives null when no shown dialog holds the label, and the assertion then
        // names the missing label.
        Dialog d = dialogShowing(label);
        View v = d == null ? null : withText(d.getWindow().getDecorView(), label);
        assertTrue("no \"" + label + "\" in a dialog", v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** The list (listId) of the tab fragment the screen keeps in this field, once the fragment has its view. */
    static RecyclerView list(Object screen, String tab, int listId) throws Exception {
        // Both checks are needed: the field is set before the fragment has created its view, and
        // calling getView() too early would return null.
        waitFor(tab, () -> field(screen, tab) != null && ((Fragment) field(screen, tab)).getView() != null);
        return ((Fragment) field(screen, tab)).getView().findViewById(listId);
    }

    /** The row showing this text (each row scrolled into view in turn: a row may fill the screen), or null. */
    static View rowShowing(RecyclerView list, String text) {
        // rows(list) is read again on each pass, and the first matching row wins. row(list, i) is
        // called a second time to return the match.
        for (int i = 0; i < rows(list); i++) if (shows(row(list, i), text)) return row(list, i);
        return null;
    }

    static JSONObject goods(int id) {
        // The store is read anew on every call, so calls inside waitFor see the latest state.
        return BackendStub.store().byId("goods", id);
    }

    static JSONObject offer(int id) {
        return BackendStub.store().byId("offers", id);
    }
}
