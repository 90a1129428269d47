/*
 * Robolectric tests that drive the batch-lot and wine screens as a signed-in user by tapping,
 * typing and following started activities, then check the records in the backend stub. A test
 * opens an activity directly or by an intent with extras and waits for its text to load. It then
 * turns each Intent returned by waitStarted into a live screen through open, so one screen's
 * action leads to the next. After the last step it asserts on store rows such as batch_lots,
 * orders, wines and lot_ships, read by table and id.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineAddActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineAddConfirmActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineBuyActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineDownFragment;
import com.allerex.yjzx2017.controller.wine.controller.WineInfoActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineManageListActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineReadySendFragment;
import com.allerex.yjzx2017.controller.wine.controller.WineSendActivity;
import com.allerex.yjzx2017.controller.search.activity.SearchResultActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Batch coin lots and wine, as user 1 (13800000001); lots 701 and wine 801 belong to user 2. */
@RunWith(RobolectricTestRunner.class)
public class BatchAndWineJobsTest extends JobTest {
    /**
     * Runs before every test, so each test starts signed in as the same user that owns the lots
     * and wines it edits or ships.
     */
    @Before
    public void signInAsZhangsan() throws Exception {
        signIn(ZHANGSAN);
    }

    /** The lot list, a lot's page, 2 pieces at ¥420, checkout and cashier; the 2 pieces are held for the order. */
    @Test
    public void browseAndBuyABatchLot() throws Exception {
        BatchBuyListActivity list = open(BatchBuyListActivity.class);
        RecyclerView rv = list.findViewById(R.id.community_my_focus_user_recycler);
        tap(rowShown(rv, "熊猫银币"));
        // waitStarted yields the Intent the list started, and open builds the info screen from it,
        // so the lot chosen by the row tap is the one shown.
        BatchBuyInfoActivity info = open(BatchBuyInfoActivity.class, waitStarted(BatchBuyInfoActivity.class));
        waitFor("shown", () -> screenText(info).contains("原盒原证 10枚"));
        click(info, R.id.bath_buy_info_tv_buy);
        BatchBuyConfirmActivity confirm = open(BatchBuyConfirmActivity.class, waitStarted(BatchBuyConfirmActivity.class));
        // One tap on add, after which the quantity field must read 2.
        click(confirm, R.id.batch_buy_confirm_tv_add);
        assertEquals("2", text(confirm, R.id.batch_buy_confirm_et_num));
        click(confirm, R.id.batch_buy_confirm_tv_confirm);
        PaymentActivity pay = open(PaymentActivity.class, waitStarted(PaymentActivity.class));
        // Lets pending work run so the payment screen has loaded before its confirm button is
        // pressed.
        settle();
        click(pay, R.id.btn_payment_sure);
        waitStarted(OrderPayActivity.class);
        // The reservation is already made once the cashier screen starts, before any payment.
        assertEquals(2, recordOf("batch_lots", 701).getIntValue("reserved"));
        // The order is picked by type 12 and buyer 1; get(0) takes the first match.
        JSONObject order = BackendStub.store().where("orders", o -> o.getIntValue("type") == 12 && o.getIntValue("buyer_id") == 1).get(0);
        // 2 pieces × ¥420 = ¥840.
        assertEquals(840, order.getIntValue("total_amount"));
        // Per piece, 3 % of 420 is 12.6, which rounds up to 20 and meets the ¥20 floor; 2 pieces ×
        // 20 = 40.
        assertEquals(40, order.getIntValue("service_fee")); // 3 % of ¥420 rounded up to tens, at least ¥20, per piece
    }

    /** Once all 10 pieces are held for my order, the lot's checkout opens at 0 pieces instead of crashing. */
    @Test
    public void checkoutOfASoldOutLot() throws Exception {
        BatchBuyInfoActivity info = open(BatchBuyInfoActivity.class, intentFor(BatchBuyInfoActivity.class).putExtra("id", "701"));
        waitFor("shown", () -> screenText(info).contains("原盒原证 10枚"));
        click(info, R.id.bath_buy_info_tv_buy);
        BatchBuyConfirmActivity confirm = open(BatchBuyConfirmActivity.class, waitStarted(BatchBuyConfirmActivity.class));
        // Ten is the whole lot, which drives the reserved count up to the lot's total.
        type(confirm, R.id.batch_buy_confirm_et_num, "10");
        click(confirm, R.id.batch_buy_confirm_tv_confirm);
        PaymentActivity pay = open(PaymentActivity.class, waitStarted(PaymentActivity.class));
        settle();
        click(pay, R.id.btn_payment_sure);
        waitStarted(OrderPayActivity.class);
        assertEquals(10, recordOf("batch_lots", 701).getIntValue("reserved"));
        BatchBuyInfoActivity again = open(BatchBuyInfoActivity.class, intentFor(BatchBuyInfoActivity.class).putExtra("id", "701"));
        waitFor("shown", () -> screenText(again).contains("原盒原证 10枚"));
        click(again, R.id.bath_buy_info_tv_buy);
        BatchBuyConfirmActivity soldOut = open(BatchBuyConfirmActivity.class, waitStarted(BatchBuyConfirmActivity.class));
        // The second checkout opens with nothing left to buy and shows "0" rather than failing.
        assertEquals("0", text(soldOut, R.id.batch_buy_confirm_et_num));
    }

    /** Edit my taken-down lot 704 (as the take-down list opens it): new price, confirm with the agreement. */
    @Test
    public void editABatchLot() throws Exception {
        // flag 1 with a goodsId opens the add form as an editor for lot 704.
        BatchBuyAddActivity add = open(BatchBuyAddActivity.class, intentFor(BatchBuyAddActivity.class).putExtra("flag", 1).putExtra("goodsId", "704"));
        // Waiting for the stored price 220 means the form has loaded before the test types over
        // it.
        waitFor("shown", () -> "220".equals(text(add, R.id.batch_buy_add_et_price)));
        type(add, R.id.batch_buy_add_et_num, "1");
        click(add, R.id.batch_buy_add_tv_confirm);
        // A quantity of 1 is refused on the form with this toast, and nothing is sent.
        waitToast("可售数量需大于1");
        type(add, R.id.batch_buy_add_et_num, "6");
        type(add, R.id.batch_buy_add_et_price, "250");
        click(add, R.id.batch_buy_add_tv_confirm);
        BatchBuyAddConfirmActivity confirm = open(BatchBuyAddConfirmActivity.class, waitStarted(BatchBuyAddConfirmActivity.class));
        click(confirm, R.id.batch_buy_add_confirm_iv_check);
        click(confirm, R.id.batch_buy_add_confirm_tv_confirm);
        // The notice dialog must be confirmed before the pay-password prompt appears.
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        answerPayPassword("123456");
        // The success screen is started with flag 12 for this flow.
        assertEquals(12, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        JSONObject lot = recordOf("batch_lots", 704);
        assertEquals(250, lot.getIntValue("price"));
        assertEquals(6, lot.getIntValue("sell_num"));
        // Once saved, the lot's status becomes 1.
        assertEquals(1, lot.getIntValue("status"));
    }

    /** The lot sold to user 2 waits in 待寄送; ship it with a tracking number. */
    @Test
    public void shipASoldBatchLot() throws Exception {
        // index 1 opens the manage screen on its ready-to-send tab, whose fragment is read next.
        BatchBuyManageActivity manage = open(BatchBuyManageActivity.class, intentFor(BatchBuyManageActivity.class).putExtra("index", 1));
        View ready = fragmentOf(manage, BatchBuyReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_recycler);
        // Exactly one sold lot waits to ship.
        waitFor("list filled", () -> rows(list) == 1);
        tap(row(list, 0).findViewById(R.id.item_tv_send));
        BatchBuySendActivity send = open(BatchBuySendActivity.class, waitStarted(BatchBuySendActivity.class));
        waitFor("shown", () -> screenText(send).contains("平台鉴定仓"));
        click(send, R.id.batch_buy_send_tv_confirm);
        // Confirming with an empty tracking number is refused with this toast before anything is
        // stored.
        waitToast("请填写快递单号");
        type(send, R.id.batch_buy_send_et_no, "JD778899");
        click(send, R.id.batch_buy_send_tv_confirm);
        // The shipment row with id 1 flips ship_status to 1 once the number is accepted.
        waitFor("stored", () -> recordOf("lot_ships", 1).getIntValue("ship_status") == 1);
        assertEquals("JD778899", recordOf("lot_ships", 1).getString("express_number"));
    }

    /** Wine 801 found by the search (class 名酒): its page, buy one to the default address; more than the stock is refused on the form. */
    @Test
    public void browseAndBuyWine() throws Exception {
        SearchResultActivity search = open(SearchResultActivity.class, intentFor(SearchResultActivity.class).putExtra("searchContent", "茅台"));
        RecyclerView classes = search.findViewById(R.id.search_content_top_recycler);
        // Two class rows are expected; row 1 is the wine class.
        waitFor("classes", () -> rows(classes) == 2);
        // The empty view shows because the search matches no batch lot.
        waitFor("no lot is a wine", () -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        tap(row(classes, 1)); // 名酒
        // The result list is reached through its field name, and the row showing the wine's title
        // is tapped.
        tap(rowShown((RecyclerView) field(search, "recyclerView"), "飞天茅台"));
        WineInfoActivity info = open(WineInfoActivity.class, waitStarted(WineInfoActivity.class));
        waitFor("shown", () -> screenText(info).contains("飞天茅台"));
        click(info, R.id.big_sell_info_tv_buy_now);
        WineBuyActivity buy = open(WineBuyActivity.class, waitStarted(WineBuyActivity.class));
        waitFor("shown", () -> screenText(buy).contains("建国路 88 号"));
        type(buy, R.id.wine_buy_et_num, "9");
        // Nine is more than the 6 in stock, so the form shows this toast.
        waitToast("库存仅剩：6件");
        type(buy, R.id.wine_buy_et_num, "1");
        // 2.5 % of 3800 is 95, and 3800 + 95 = 3895.
        assertEquals("￥3895", text(buy, R.id.wine_buy_tv_pay)); // 3800 + 2.5 % fee from ¥2000 up
        click(buy, R.id.wine_buy_tv_confirm);
        PaymentActivity pay = open(PaymentActivity.class, waitStarted(PaymentActivity.class));
        settle();
        click(pay, R.id.btn_payment_sure);
        Intent cashier = waitStarted(OrderPayActivity.class);
        // One bottle is held as soon as the order reaches the cashier.
        assertEquals(1, recordOf("wines", 801).getIntValue("reserved"));
        // no user tap: the payment completes on the backend side (payments never complete in the app)
        assertTrue(BackendStub.markOrderPaid(cashier.getStringExtra("orderNumber")));
        // Marking the order paid creates exactly one shipment row that points at wine 801.
        assertEquals(1, BackendStub.store().count("lot_ships", x -> "wines".equals(x.getString("table")) && x.getIntValue("lot_id") == 801));
    }

    /** On a wine that is gone, buy does nothing (no crash, no buy screen). */
    @Test
    public void buyOnAWineThatIsGone() throws Exception {
        // An id with no stored wine, so the page has nothing to buy.
        WineInfoActivity info = open(WineInfoActivity.class, intentFor(WineInfoActivity.class).putExtra("id", "999999"));
        settle();
        click(info, R.id.big_sell_info_tv_buy_now);
        settle();
        // No activity was started by the buy tap.
        assertTrue(nextStarted() == null);
    }

    /** Edit my taken-down wine 804 (photos kept): a wrong year is refused, then the new price is saved. */
    @Test
    public void editAWineListing() throws Exception {
        WineAddActivity add = open(WineAddActivity.class, intentFor(WineAddActivity.class).putExtra("flag", 1).putExtra("goodsId", "804"));
        // The stored price 700 in the field shows the edit form has loaded.
        waitFor("shown", () -> "700".equals(text(add, R.id.wine_add_et_price)));
        // A two-digit year is refused on the form; the four-digit one below passes.
        type(add, R.id.wine_add_et_year, "08");
        click(add, R.id.wine_add_tv_confirm);
        waitToast("请输入正确的年份");
        type(add, R.id.wine_add_et_year, "2008");
        type(add, R.id.wine_add_et_price, "760");
        click(add, R.id.wine_add_tv_confirm);
        WineAddConfirmActivity confirm = open(WineAddConfirmActivity.class, waitStarted(WineAddConfirmActivity.class));
        settle();
        // The fee shown on the confirm screen is read before confirming and must later equal the
        // service_fee the backend stored.
        String fee = text(confirm, R.id.wine_add_confirm_tv_service_fee);
        click(confirm, R.id.wine_add_confirm_tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitFor("stored", () -> recordOf("wines", 804).getIntValue("price") == 760);
        assertEquals("￥" + recordOf("wines", 804).getIntValue("service_fee"), fee);
        // Both photos are still attached after the edit.
        assertEquals(2, recordOf("wines", 804).getJSONArray("images").size());
        assertEquals(2, recordOf("wines", 804).getIntValue("status")); // still off sale, as the confirm dialog says
    }

    /** The system closes the wine form while its edit is being checked: the confirm screen asks for the pictures again and saves nothing. */
    @Test
    public void wineFormClosedDuringTheCheckAsksForThePicturesAgain() throws Exception {
        WineAddActivity add = open(WineAddActivity.class, intentFor(WineAddActivity.class).putExtra("flag", 1).putExtra("goodsId", "804"));
        // Any price in the field means the form has loaded; the test does not rely on a fixed
        // value.
        waitFor("shown", () -> !text(add, R.id.wine_add_et_price).isEmpty());
        // The current stored price is the baseline, and the typed price is 60 above it, so a save
        // would be visible.
        int price = recordOf("wines", 804).getIntValue("price");
        type(add, R.id.wine_add_et_year, "2008");
        type(add, R.id.wine_add_et_price, String.valueOf(price + 60));
        click(add, R.id.wine_add_tv_confirm);
        WineAddConfirmActivity confirm = open(WineAddConfirmActivity.class, waitStarted(WineAddConfirmActivity.class));
        settle();
        // once the form is sent for the check, the system closes it behind
        confirm.loadingDialog.setOnShowListener(d -> androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(add));
        click(confirm, R.id.wine_add_confirm_tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("图片已被删除，请重新选择图片上传");
        // The stored price is unchanged, so nothing was saved.
        assertEquals(price, recordOf("wines", 804).getIntValue("price"));
    }

    /** The wine sold to user 2 waits in 待发货; ship it to the buyer's address with a tracking number. */
    @Test
    public void shipSoldWine() throws Exception {
        // index 1 opens the wine manage screen on its ready-to-send tab.
        WineManageListActivity manage = open(WineManageListActivity.class, intentFor(WineManageListActivity.class).putExtra("index", 1));
        View ready = fragmentOf(manage, WineReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_recycler);
        waitFor("list filled", () -> rows(list) == 1);
        tap(row(list, 0).findViewById(R.id.item_tv_send));
        WineSendActivity send = open(WineSendActivity.class, waitStarted(WineSendActivity.class));
        waitFor("shown", () -> screenText(send).contains("漕溪北路"));
        type(send, R.id.big_sell_up_manager_send_et_no, "SF900800");
        click(send, R.id.big_sell_up_manager_send_tv_confirm);
        // The shipment row with id 2 gets ship_status 1 when the tracking number is accepted.
        waitFor("stored", () -> recordOf("lot_ships", 2).getIntValue("ship_status") == 1);
        waitStarted(BigSellAddSuccessActivity.class);
    }

    /** Putting the off-sale wine 804 back on sale with no network: nothing is sent and the list is not left behind a loading dialog. */
    @Test
    public void putAWineBackOnSaleOffline() throws Exception {
        // index 3 opens the manage screen on the taken-down tab.
        WineManageListActivity manage = open(WineManageListActivity.class, intentFor(WineManageListActivity.class).putExtra("index", 3));
        WineDownFragment down = fragmentOf(manage, WineDownFragment.class);
        RecyclerView list = down.getView().findViewById(R.id.big_sell_up_manager_recycler);
        tap(rowShown(list, "剑南春").findViewById(R.id.item_tv_manager));
        RecyclerView actions = dialogWith(R.id.dialog_big_sell_up_manager_recycler).findViewById(R.id.dialog_big_sell_up_manager_recycler);
        tap(rowWith(actions, "上架"));
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the action is chosen and before the confirm, so the
        // confirm is what meets no network.
        shadowOf(net).setActiveNetworkInfo(null);
        clickInDialog(dialogWith(R.id.dialog_notice_confirm), R.id.dialog_notice_confirm);
        // The fragment's loading dialog must not stay shown after the offline confirm.
        assertFalse("loading dialog left over the list", down.loadingDialog.isShowing());
        // Status stays 2, so the wine is still off sale.
        assertEquals(2, recordOf("wines", 804).getIntValue("status"));
    }
}
