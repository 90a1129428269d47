/*
 * Walks through the selling routes under Robolectric as LISI: the sell chooser and the screens it
 * starts, the coin-name search and its history, fixed-price listing, self-run auction, and
 * material-price listing of gold and silver coins. It also checks the pay screen's price floor and
 * the background thread pool. Forms are reached by clicking through screens, each opened from the
 * Intent its predecessor started, and results from child screens such as the coin search and the
 * camera are fed back with shadowOf(form).receiveResult. After the pay password, each listing test
 * finds the new record in BackendStub's goods table by seller id and name. Private helpers chain
 * these steps: formOfFirstCategory or materialForm, then describeCoin, addPhotos, confirmSilver
 * and publishMaterial.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainSellActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyAddActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionAddActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionConfirmActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.threadpoolexecutor.DefaultExecutorSupplier;
import com.allerex.yjzx2017.utils.threadpoolexecutor.PriorityThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Choosing how to sell, listing at a fixed price, consigning, the coin-name picker. */
@RunWith(RobolectricTestRunner.class)
public class SellJobsTest extends JobTest {

    /** The background pool that sends a listing's pictures also runs a callable or a plain task that waits for a free thread. */
    @Test
    public void backgroundPoolRunsQueuedCallablesAndTasks() throws Exception {
        PriorityThreadPoolExecutor pool = DefaultExecutorSupplier.getInstance().forBackgroundTasks();
        CountDownLatch busy = new CountDownLatch(1);
        try {
            // Submits one blocking task per core thread, each waiting on busy, so the next two
            // tasks have to queue behind them.
            for (int i = 0; i < pool.getCorePoolSize(); i++) {
                pool.submit(() -> {
                    try {
                        busy.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that await cleared, so the pool thread still
                        // sees the interruption.
                        Thread.currentThread().interrupt();
                    }
                });
            }
            // A Callable goes through submit and a plain Runnable through execute, so both paths
            // into the queue are covered.
            Future<String> answer = pool.submit(() -> "done");
            CountDownLatch ran = new CountDownLatch(1);
            pool.execute(ran::countDown);
            // Releases the blockers. Both queued tasks must then finish within 5 seconds each.
            busy.countDown();
            assertEquals("done", answer.get(5, TimeUnit.SECONDS));
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        } finally {
            // Counts down again in case an assertion failed before the line above, so the blocked
            // threads never stay parked. Counting down a latch already at zero has no effect.
            busy.countDown();
        }
    }

    /** The sell chooser opens each route with the flag its target reads. */
    @Test
    public void chooseHowToSell() throws Exception {
        signIn(LISI);
        MainSellActivity a = open(MainSellActivity.class);
        click(a, R.id.main_sell_ll_auction);
        assertEquals(2, waitStarted(BigSellSelectGoodsTypeActivity.class).getIntExtra("flag", -1));
        // Each route leaves the previous screen, so a fresh chooser is opened for every route.
        a = open(MainSellActivity.class);
        click(a, R.id.main_sell_ll_sell);
        // The sell route first shows a dialog. Its ll_self entry starts the category chooser with
        // no flag extra, so the default of -1 is read back.
        clickInDialog(dialogWith(R.id.ll_self), R.id.ll_self);
        assertEquals(-1, waitStarted(BigSellSelectGoodsTypeActivity.class).getIntExtra("flag", -1));
        a = open(MainSellActivity.class);
        click(a, R.id.main_sell_ll_mate_price);
        waitStarted(BigSellMatePriceSelectTypeActivity.class);
        a = open(MainSellActivity.class);
        click(a, R.id.main_sell_ll_ask_buy);
        assertEquals(1, waitStarted(AskBuyAddActivity.class).getIntExtra("flag", -1));
    }

    /** "我要委托" opens the consignment form page, which the stand-in serves. */
    @Test
    public void consignGoodsToThePlatform() throws Exception {
        signIn(LISI);
        MainSellActivity a = open(MainSellActivity.class);
        click(a, R.id.main_sell_card_go_auction);
        Intent web = waitStarted(WebViewActivity.class);
        assertEquals("我要委托", web.getStringExtra("content"));
        assertTrue(web.getStringExtra("webview").contains("/api2020/entrust.html"));
        // Beyond checking the URL, the page is fetched and its body read as UTF-8, to prove the
        // served form carries its title.
        java.net.URLConnection page = new java.net.URL(web.getStringExtra("webview")).openConnection();
        try (java.io.InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("委托申请表"));
        }
    }

    /** For a coin picked in BaiKe, "self-sell" opens the listing form with the coin preset; from the mall it opens the category list. */
    @Test
    public void pickASellRouteForACoin() throws Exception {
        signIn(LISI);
        // The bean is built by hand with only id, name and category, as a BaiKe pick would pass
        // it.
        BigSellAddGoodsBean coin = new BigSellAddGoodsBean();
        coin.id = "7";
        coin.product_name = "第三套人民币 壹角 背绿";
        coin.category_id = "3";
        coin.category_name = "纸币";
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BigSellSelectSellTypeActivity.class)
                .putExtra("flag", 1).putExtra("showType", "1").putExtra("bean", coin);
        BigSellSelectSellTypeActivity a = open(BigSellSelectSellTypeActivity.class, in);
        click(a, R.id.big_sell_select_sell_type_ll_self);
        Intent form = waitStarted(BigSellAddGoodsActivity.class);
        assertEquals(2, form.getIntExtra("flag", 0));
        BigSellAddGoodsActivity f = open(BigSellAddGoodsActivity.class, form);
        assertEquals("第三套人民币 壹角 背绿", text(f, R.id.big_sell_add_goods_tv_goods_name));
        // Opened with no extras, the same screen's self-sell entry starts the category chooser
        // instead of the form.
        BigSellSelectSellTypeActivity fromMall = open(BigSellSelectSellTypeActivity.class);
        click(fromMall, R.id.big_sell_select_sell_type_ll_self);
        waitStarted(BigSellSelectGoodsTypeActivity.class);
    }

    /** The coin-name search lists matching coins and hands the picked one back to the form. */
    @Test
    public void searchCoinNames() throws Exception {
        signIn(LISI);
        // Every search here is limited to classify ids 11, 12 and 13.
        CoinSearchActivity search = open(CoinSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoinSearchActivity.class)
                .putExtra("flag", 1).putExtra("classify_ids", "11,12,13"));
        // Position 0 of the results for 人民币 must be 第三套人民币 壹角 背绿.
        BigSellAddGoodsBean picked = pickCoin(search, "人民币", 0);
        assertEquals("第三套人民币 壹角 背绿", picked.product_name);
        // a name that matches nothing lists nothing
        search = open(CoinSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoinSearchActivity.class)
                .putExtra("flag", 1).putExtra("classify_ids", "11,12,13"));
        // Within these classify ids, 熊猫金币 must give the empty message and zero rows.
        BigSellAddGoodsSelectNameActivity names = searchFor(search, "熊猫金币");
        waitFor("no coins", () -> names.findViewById(R.id.coin_search_result_tv_empty).isShown());
        assertEquals(0, rows(names.findViewById(R.id.coin_search_result_recycler)));
    }

    /** A history term deleted with a long press stays gone when the search opens again. */
    @Test
    public void deletedHistoryTermStaysGone() throws Exception {
        signIn(LISI);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinSearchActivity.class)
                .putExtra("flag", 1).putExtra("classify_ids", "11,12,13");
        // Two searches from fresh screens put both terms into the history.
        searchFor(open(CoinSearchActivity.class, intent), "壹角");
        searchFor(open(CoinSearchActivity.class, intent), "熊猫金币");
        CoinSearchActivity search = open(CoinSearchActivity.class, intent);
        View tags = search.findViewById(R.id.coin_search_tagView);
        // A long press reveals the delete icon, which sits in the term view's parent.
        withText(tags, "熊猫金币").performLongClick();
        tap(((View) withText(tags, "熊猫金币").getParent()).findViewById(R.id.baiKe_search_item_delete));
        // The search is reopened so the check reads the stored history and not just the view that
        // was edited.
        search = open(CoinSearchActivity.class, intent);
        tags = search.findViewById(R.id.coin_search_tagView);
        assertTrue(shows(tags, "壹角"));
        assertTrue(!shows(tags, "熊猫金币"));
    }

    /** A coin is listed at a fixed price from the sell chooser to the success page; the stand-in puts it on sale. */
    @Test
    public void listAnItemAtAFixedPrice() throws Exception {
        signIn(LISI);
        // The seller id is read now so the new goods record can be found by seller later.
        int uid = signedIn();
        MainSellActivity m = open(MainSellActivity.class);
        click(m, R.id.main_sell_ll_sell);
        clickInDialog(dialogWith(R.id.ll_self), R.id.ll_self);
        BigSellAddGoodsActivity form = formOfFirstCategory(BigSellAddGoodsActivity.class);
        // nothing filled in yet
        click(form, R.id.big_sell_add_goods_tv_confirm);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        describeCoin(form, R.id.big_sell_add_goods_ll_goods_name, R.id.big_sell_add_goods_ll_company, R.id.big_sell_add_goods_ll_score);
        assertEquals("第三套人民币 壹角 背绿", text(form, R.id.big_sell_add_goods_tv_goods_name));
        // MS69 comes from describeCoin's second score for the first grading company.
        assertEquals("MS69", text(form, R.id.big_sell_add_goods_tv_goods_score));
        ((EditText) form.findViewById(R.id.big_sell_add_goods_et_sell_price)).setText("300");
        click(form, R.id.big_sell_add_ll_time);
        pick(0);
        type(form, R.id.big_sell_add_goods_et_goods_desc, "原票 全新");
        addPhotos(form, R.id.big_sell_add_image_recycler);
        click(form, R.id.big_sell_add_goods_tv_confirm);
        // The pay screen must carry the form's price of 300.
        BigSellAddPayActivity pay = open(BigSellAddPayActivity.class, waitStarted(BigSellAddPayActivity.class));
        assertEquals("300", ((EditText) pay.findViewById(R.id.big_sell_add_pay_et_price)).getText().toString());
        click(pay, R.id.big_sell_add_pay_tv_confirm);
        // The dialog's question includes the price between line breaks, exactly as matched here.
        assertTrue(shownTexts(dialogWith(R.id.tv_confirm).getWindow().getDecorView()).contains("商品确定以\n300元\n的价格上架吗？"));
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        // A fixed-price listing ends with flag 1.
        assertEquals(1, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        // The filter skips records that have a wanted_special key and takes the first match, or
        // null if there is none.
        JSONObject g = BackendStub.store().table("goods").stream().filter(x -> x.getIntValue("seller_id") == uid
                && "第三套人民币 壹角 背绿".equals(x.getString("product_goods_name")) && !x.containsKey("wanted_special")).findFirst().orElse(null);
        assertTrue("listed", g != null);
        assertEquals(1, g.getIntValue("status"));
        assertEquals(300, g.getIntValue("product_goods_start_price"));
        // The two pictures are the front and back that addPhotos supplied.
        assertEquals(2, g.getJSONArray("pics").size());
    }

    /** A coin goes from the chooser's "auction" into a session that has not started; the stand-in makes it a lot there. */
    @Test
    public void putAnItemInASelfRunAuction() throws Exception {
        signIn(LISI);
        int uid = signedIn();
        MainSellActivity m = open(MainSellActivity.class);
        click(m, R.id.main_sell_ll_auction);
        SelfAuctionAddActivity form = formOfFirstCategory(SelfAuctionAddActivity.class);
        // The first refusal asks for the goods, and after the goods are filled a second refusal
        // asks for the session.
        click(form, R.id.self_auction_add_tv_confirm);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        describeCoin(form, R.id.self_auction_add_ll_goods_name, R.id.self_auction_add_ll_company, R.id.self_auction_add_ll_score);
        type(form, R.id.self_auction_add_et_goods_desc, "原票 全新");
        addPhotos(form, R.id.self_auction_add_image_recycler);
        click(form, R.id.self_auction_add_tv_confirm);
        assertEquals("请选择上拍场次", ShadowToast.getTextOfLatestToast());
        // The session picker is opened only after specialList is filled, and the session is then
        // chosen by its name.
        waitFor("sessions", () -> !((java.util.List<?>) field(form, "specialList")).isEmpty());
        click(form, R.id.self_auction_add_ll_session);
        tap(ManageJobsTest.rowShowing(dialogWith(R.id.lv_area).findViewById(R.id.lv_area), "金银币周末专场"));
        click(form, R.id.self_auction_add_tv_confirm);
        SelfAuctionConfirmActivity confirm = open(SelfAuctionConfirmActivity.class, waitStarted(SelfAuctionConfirmActivity.class));
        // settle runs pending work so the confirm screen has loaded before its button is clicked.
        settle();
        click(confirm, R.id.batch_buy_add_confirm_tv_confirm);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        assertEquals(15, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        // The auction route's record is the one with a lot_id, whose lot must sit in session 12.
        JSONObject g = BackendStub.store().table("goods").stream().filter(x -> x.getIntValue("seller_id") == uid
                && "第三套人民币 壹角 背绿".equals(x.getString("product_goods_name")) && x.containsKey("lot_id")).findFirst().orElse(null);
        assertTrue("sent to auction", g != null);
        assertEquals(12, BackendStub.store().byId("lots", g.getIntValue("lot_id")).getIntValue("special_id"));
    }

    /** A gold coin is listed at the material price: grams and metal come from the coin, the price from the live gold price. */
    @Test
    public void listAMaterialPriceCoin() throws Exception {
        signIn(LISI);
        int uid = signedIn();
        BigSellMatePriceAddActivity form = materialForm("金币", BigSellMatePriceAddActivity.class);
        click(form, R.id.big_sell_add_goods_tv_confirm);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        click(form, R.id.big_sell_add_goods_ll_goods_name);
        // The name screen is opened from the Intent the form started, so its result can be
        // delivered back to the form.
        Intent nameIntent = waitStarted(BigSellAddGoodsInputNameActivity.class);
        BigSellAddGoodsInputNameActivity names = open(BigSellAddGoodsInputNameActivity.class, nameIntent);
        EditText key = names.findViewById(R.id.big_sell_add_goods_input_name_et_content);
        key.setText("熊猫金币");
        // The IME search action starts the name search, as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = names.findViewById(R.id.big_sell_add_goods_input_name_recycler);
        waitFor("coin names", () -> rows(found) > 0);
        tap(ManageJobsTest.rowShowing(found, "2019年 熊猫金币 30克"));
        // The picked name is delivered to the form under request code 11, the same code
        // describeCoin uses for the coin search.
        shadowOf(form).receiveResult(nameIntent, 11, shadowOf(names).getResultIntent());
        // The rating picker is opened only after mRateList is filled from the chosen coin.
        waitFor("ratings", () -> !((java.util.List<?>) field(form, "mRateList")).isEmpty());
        click(form, R.id.big_sell_add_goods_ll_rate);
        pick(0);
        click(form, R.id.big_sell_add_goods_ll_premium);
        // The second premium option is picked.
        pick(1);
        click(form, R.id.mate_price_ll_box_have);
        addPhotos(form, R.id.big_sell_add_image_recycler);
        click(form, R.id.big_sell_add_goods_tv_confirm);
        BigSellMatePriceAddConfirmActivity confirm = open(BigSellMatePriceAddConfirmActivity.class, waitStarted(BigSellMatePriceAddConfirmActivity.class));
        JSONObject g = publishMaterial(confirm, uid, "2019年 熊猫金币 30克");
        assertTrue("listed", g != null);
        assertEquals(-14, g.getIntValue("product_goods_special_id"));
        assertEquals(1, g.getJSONObject("material").getIntValue("metal"));
        // Metal 1 and a weight of 30 must be taken from the picked coin, not typed.
        assertEquals(30, g.getJSONObject("material").getIntValue("weight"));
    }

    /** Silver: a weight typed in grams with the point key pressed twice is taken as one point. */
    @Test
    public void aGramWeightTakesOnePoint() throws Exception {
        signIn(LISI);
        BigSellMatePriceAddSilverActivity form = materialForm("银币", BigSellMatePriceAddSilverActivity.class);
        // The silver form shows its 5枚起售 rules dialog when it opens. settle lets it appear, and
        // the dialog is closed before the form can be used.
        settle();
        clickInDialog(dialogShowing("5枚起售"), R.id.tv_confirm);
        click(form, R.id.big_sell_silver_add_goods_ll_weight_unit);
        pick(0); // 克
        // This opens the decimal keypad, found by its tv_num_point key.
        click(form, R.id.big_sell_silver_add_goods_ll_select_weight);
        android.app.Dialog keypad = dialogWith(R.id.tv_num_point);
        // Keys 1 . . 5 must give 1.5: the second point is ignored.
        for (int key : new int[]{R.id.tv_num1, R.id.tv_num_point, R.id.tv_num_point, R.id.tv_num5}) clickInDialog(keypad, key);
        clickInDialog(keypad, R.id.tv_confirm);
        assertEquals("1.5克", text(form, R.id.big_sell_silver_add_goods_tv_select_weight));
    }

    /** Silver: ounces from the server's list, five coins, the certificate box chosen on the form is the one stored. */
    @Test
    public void listASilverCoinWithItsBox() throws Exception {
        signIn(LISI);
        int uid = signedIn();
        BigSellMatePriceAddSilverActivity form = materialForm("银币", BigSellMatePriceAddSilverActivity.class);
        settle();
        clickInDialog(dialogShowing("5枚起售"), R.id.tv_confirm); // the form opens with the silver rules
        BigSellMatePriceAddConfirmActivity confirm = confirmSilver(form);
        assertEquals("1盎司", text(confirm, R.id.mate_price_confirm_tv_weight));
        // A silver listing is stored under the name 银币若干, not under a coin's name.
        JSONObject g = publishMaterial(confirm, uid, "银币若干");
        assertTrue("listed", g != null);
        // Box type 1 is the box chosen through mate_price_ll_box_have.
        assertEquals(1, g.getIntValue("box_type")); // 有证书原盒
        assertEquals(2, g.getJSONObject("material").getIntValue("metal"));
        // The ounce is stored in grams, so 31.1 is compared within 0.01.
        assertEquals(31.1, g.getJSONObject("material").getDoubleValue("weight"), 0.01); // the ounce's grams
    }

    /** Fills the silver form (first rate, ounces, first weight, second premium, the box, photos) and goes on to its confirm screen. */
    private static BigSellMatePriceAddConfirmActivity confirmSilver(BigSellMatePriceAddSilverActivity form) throws Exception {
        // Picker choices are taken by position, so reordering an option list changes what is
        // entered.
        click(form, R.id.big_sell_silver_add_goods_ll_rate);
        pick(0);
        click(form, R.id.big_sell_silver_add_goods_ll_weight_unit);
        pick(1); // 盎司
        click(form, R.id.big_sell_silver_add_goods_ll_select_weight);
        // The first weight in the list that the server sent for ounces.
        pick(0);
        click(form, R.id.big_sell_silver_add_goods_ll_premium);
        pick(1);
        click(form, R.id.mate_price_ll_box_have);
        addPhotos(form, R.id.big_sell_add_image_recycler);
        click(form, R.id.big_sell_silver_add_goods_tv_confirm);
        return open(BigSellMatePriceAddConfirmActivity.class, waitStarted(BigSellMatePriceAddConfirmActivity.class));
    }

    /** From 我要卖 › 料价币, the form the material-price chooser opens for this category. */
    private static <T extends Activity> T materialForm(String category, Class<T> form) throws Exception {
        // Opens a fresh chooser on each call and starts the material-price route from it.
        click(open(MainSellActivity.class), R.id.main_sell_ll_mate_price);
        BigSellMatePriceSelectTypeActivity types = open(BigSellMatePriceSelectTypeActivity.class, waitStarted(BigSellMatePriceSelectTypeActivity.class));
        RecyclerView list = types.findViewById(R.id.big_sell_select_goods_recycler);
        waitFor("categories", () -> rows(list) > 0);
        // The category row is chosen by its text, so the same helper serves both gold and silver.
        tap(ManageJobsTest.rowShowing(list, category));
        // form must be the activity that this category starts, or waitStarted will not match it.
        return open(form, waitStarted(form));
    }

    /** Publishes from the material-price confirm screen (its question, the pay password) and returns the goods listed under this name. */
    private static JSONObject publishMaterial(Activity confirm, int uid, String name) throws Exception {
        // The confirm screen's button asks a question before the pay password, so both are
        // answered here.
        click(confirm, R.id.mate_price_confirm_tv_confirm);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        waitStarted(BigSellAddSuccessActivity.class);
        // Returns the first record of this seller under this name, or null if none was listed.
        return BackendStub.store().table("goods").stream().filter(x -> x.getIntValue("seller_id") == uid
                && name.equals(x.getString("product_goods_name"))).findFirst().orElse(null);
    }

    /** The system closes the silver form while its listing is being checked: the confirm screen asks for the pictures again and lists nothing. */
    @Test
    public void formClosedDuringTheCheckAsksForThePicturesAgain() throws Exception {
        signIn(LISI);
        BigSellMatePriceAddSilverActivity form = materialForm("银币", BigSellMatePriceAddSilverActivity.class);
        settle();
        clickInDialog(dialogShowing("5枚起售"), R.id.tv_confirm);
        BigSellMatePriceAddConfirmActivity confirm = confirmSilver(form);
        // The row count before publishing, so the test can show that nothing was added.
        int goods = BackendStub.store().table("goods").size();
        click(confirm, R.id.mate_price_confirm_tv_confirm);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        // once the password is taken and the form sent for the check, the system closes the form behind
        confirm.loadingDialog.setOnShowListener(d -> {
            if (field(confirm, "passWord") != null) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(form);
        });
        answerPayPassword("123456");
        // The confirm screen must report the lost pictures by toast, and the goods table must keep
        // its earlier size.
        waitToast("图片已被删除，请重新选择图片上传");
        assertEquals(goods, BackendStub.store().table("goods").size());
    }

    /** Opens the form the category chooser (just started) opens for its first category. */
    private static <T extends Activity> T formOfFirstCategory(Class<T> form) throws Exception {
        // The chooser is opened from the Intent just started, and its row 0 is tapped, so the form
        // belongs to whichever category the server lists first.
        BigSellSelectGoodsTypeActivity types = open(BigSellSelectGoodsTypeActivity.class, waitStarted(BigSellSelectGoodsTypeActivity.class));
        RecyclerView list = types.findViewById(R.id.big_sell_select_goods_recycler);
        waitFor("categories", () -> rows(list) > 0);
        tap(row(list, 0));
        return open(form, waitStarted(form));
    }

    /** Picks the coin 第三套人民币 壹角 背绿 through the coin search, then the first grading company and its second score. */
    private static void describeCoin(Activity form, int name, int company, int score) throws Exception {
        click(form, name);
        Intent searchIntent = waitStarted(CoinSearchActivity.class);
        CoinSearchActivity search = open(CoinSearchActivity.class, searchIntent);
        // Result 0 for 壹角 gives 第三套人民币 壹角 背绿.
        pickCoin(search, "壹角", 0);
        // Delivering the search's result under request code 11 is what fills the form's name
        // field.
        shadowOf(form).receiveResult(searchIntent, 11, shadowOf(search).getResultIntent());
        click(form, company);
        pick(0);
        click(form, score);
        // The first company and its second score, which the fixed-price test reads back as MS69.
        pick(1);
    }

    /** Takes the front and back photos through the app's camera screen (permissions granted as the app asks). */
    private static void addPhotos(Activity form, int recycler) throws Exception {
        // All these permissions are granted up front, so no permission prompt stops the camera
        // from starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        RecyclerView images = form.findViewById(recycler);
        // Slots 0 and 1 are the front and back. Each tap must start the camera screen, whose
        // result carries the file path.
        for (int slot = 0; slot < 2; slot++) {
            tap(row(images, slot));
            Intent camera = waitStarted(com.allerex.yjzx2017.controller.camera.CameraNewActivity.class);
            shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo("coin" + slot)));
        }
    }

    /** Listing rules: the pay screen refuses a price under 200; its back arrow closes it. */
    @Test
    public void aListingPriceUnder200IsRefused() throws Exception {
        signIn(LISI);
        // The price arrives as the int extra 150, below the 200 floor.
        BigSellAddPayActivity pay = open(BigSellAddPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), BigSellAddPayActivity.class)
                .putExtra("price", 150).putExtra("name", "第三套人民币 壹角 背绿"));
        waitShown(pay, "出售信息确认", "出售价格");
        click(pay, R.id.big_sell_add_pay_tv_confirm);
        assertEquals("不得上传价值低于200元的商品！", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.iv_back);
        // The back arrow must finish the pay screen.
        assertTrue(pay.isFinishing());
    }

    /** A small picture file, as the camera screen hands back. */
    private static String photo(String name) throws Exception {
        // Writes an 8×8 PNG into the cache directory as name.png. The quality of 100 has no effect
        // for PNG.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is what is passed back as the camera result's path extra.
        return f.getAbsolutePath();
    }

    /** Types a name into the coin search and returns the result screen the app opened. */
    static BigSellAddGoodsSelectNameActivity searchFor(CoinSearchActivity search, String name) throws Exception {
        EditText box = search.findViewById(R.id.coin_search_et_content);
        box.setText(name);
        // A key-down ENTER starts the search, which opens the result screen.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return open(BigSellAddGoodsSelectNameActivity.class, waitStarted(BigSellAddGoodsSelectNameActivity.class));
    }

    /** Searches a coin name and taps the result at position; returns the coin handed back to the search's caller. */
    public static BigSellAddGoodsBean pickCoin(CoinSearchActivity search, String name, int position) throws Exception {
        BigSellAddGoodsSelectNameActivity names = searchFor(search, name);
        RecyclerView list = names.findViewById(R.id.coin_search_result_recycler);
        // Waits until the list holds more rows than position, so row(list, position) exists.
        waitFor("coin names", () -> rows(list) > position);
        tap(row(list, position));
        // Picking a result must finish the search screen, and its result Intent holds the coin
        // under the bean extra.
        assertTrue(search.isFinishing());
        return (BigSellAddGoodsBean) shadowOf(search).getResultIntent().getSerializableExtra("bean");
    }
}
