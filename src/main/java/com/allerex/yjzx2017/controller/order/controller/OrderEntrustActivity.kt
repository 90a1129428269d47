/*
 * Lets the user re-list a batch of order items: each row is an OrderReadySendBean passed in
 * through the intent, and the user picks a target session for it, then fills in the fields that
 * session needs. On start, four requests load data in parallel: the sessions valid for each row,
 * the price step tiers, the weight list with gold and silver unit prices, and the sale periods.
 * None waits for another. Row callbacks from OrderEntrustListAdapter change the beans in place
 * through pickers, pop windows and keypad dialogs. They record the row being edited in currentBean
 * and currentIndex so that setMaxPrice and the dialogs can act on it. The confirm button runs
 * checkValue, asks for confirmation, and then postData sends every row in one JSON request.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.app.Dialog
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.community.bean.CommunityGroupBean
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceTimeBean
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePriceWeightBean
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean
import com.allerex.yjzx2017.controller.order.adapter.OrderEntrustAuctionAdapter
import com.allerex.yjzx2017.controller.order.adapter.OrderEntrustListAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderEntrustABean
import com.allerex.yjzx2017.controller.order.bean.OrderEntrustAuctionBean
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.SelectPopWindow
import com.allerex.yjzx2017.utils.SoftKeyBoardListener
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import kotlinx.android.synthetic.main.activity_order_entrust.*
import org.greenrobot.eventbus.EventBus
import kotlin.math.ceil

/**
 * 再委托
 */
class OrderEntrustActivity : BaseActivity() {
    private var confirmDialog: Dialog? = null
    private var mainAdapter: OrderEntrustListAdapter? = null
    private var id_2 = ""
    var popWindow: SelectPopWindow? = null
    /**
     * Holds the rows that are shown and submitted. The adapter is given this same list, so
     * changing a bean and then calling notifyItemChanged is how every edit reaches the screen.
     */
    private var dataList = ArrayList<OrderReadySendBean>()
    /**
     * Holds the session choices of the row whose selector was tapped last. clickAuction copies
     * them from the bean just before showChoosePopWindow reads them, and the click handler in that
     * window indexes them by the tapped position.
     */
    private var auctionList = ArrayList<OrderEntrustAuctionBean>()
    /**
     * Holds the price step tiers from getStepList, with one min, max and step per tier. It stays
     * empty until that request succeeds, and while it is empty getStep returns 0 and no price is
     * snapped.
     */
    private var auction_step = listOf<StepBean>()
    /**
     * Holds the choices for the weight picker used when weightUnit is not 1, loaded by getEdu.
     * Each entry gives a gram value, which is stored as weight, and an oz label, which is stored
     * as weightName.
     */
    private var weightBeanList = listOf<BigSellMatePriceWeightBean>()
    /**
     * Holds the sale-period choices from getTimeList. The picker in clickTime shows their titles
     * and stores the chosen id in bean.time.
     */
    private var timeList = listOf<CommunityGroupBean>()
    /**
     * Holds the adapter position of the row being edited. Only clickWeight and clickMinPrice set
     * it, and the keypad dialogs use it to refresh that row when they close.
     */
    private var currentIndex = 0
    /**
     * Holds the row that the last focus or picker callback acted on. setMaxPrice, both keypad
     * dialogs and keyBoardHide dereference it with !!, so a callback must assign it before any of
     * them runs.
     */
    private var currentBean : OrderReadySendBean? = null
    /**
     * Holds the digits typed on the keypad of whichever keypad dialog is open. Both dialogs share
     * it, so each one sets it when it opens and clears it when it confirms.
     */
    private var numText = ""
    /**
     * Holds unit prices from getEdu that setMaxPrice multiplies by weight. Both stay 0.0 until
     * that request succeeds, so a price computed earlier comes out as 0.
     */
    private var gold = 0.0
    private var silver = 0.0
    /**
     * Holds the price field that focusEdit reported last. keyBoardHide checks and corrects it when
     * the soft keyboard closes.
     */
    private var etPrice:EditText? = null
    /**
     * getStep writes this index and keyBoardHide reads it straight after, to find the min of the
     * same tier.
     */
    private var stepIndex = 0    //用来获取台阶

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        title_iv_back.setOnClickListener(ClickProxy {
            finish()
        })
        title_iv_operate.setOnClickListener(ClickProxy {
            Util.openCustomerService(mContext)
        })
        tv_confirm.setOnClickListener(ClickProxy {
            // Confirmation is only offered after every row passes checkValue. Otherwise checkValue
            // has already shown the toast for the first row that fails.
            var canPost = checkValue()
            if (canPost){
                showConfirmDialog()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_order_entrust

    override fun initData() {
        // A price typed into a row is checked when the keyboard closes, not on each keystroke. See
        // keyBoardHide.
        SoftKeyBoardListener.setListener(this,onSoftKeyBoardChangeListener)
        title_iv_operate.visibility = View.VISIBLE
        title_iv_operate.setImageResource(R.mipmap.icon_big_sell_customer_service)
        // Rows come from the "list" extra. They have no session choices until
        // getEntrustListFromNet fills auction_list in.
        dataList = intent.getSerializableExtra("list") as ArrayList<OrderReadySendBean>
        order_entrust_recycler.layoutManager = LinearLayoutManager(mContext)
        (order_entrust_recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mainAdapter = OrderEntrustListAdapter(mContext)
        mainAdapter!!.setOnItemClickListener(object :OrderEntrustListAdapter.OnItemClickListener{
            // Copies the row's session list into auctionList before opening the pop window,
            // because the window and its click handler read that field and not the bean.
            override fun clickAuction(position: Int, bean: OrderReadySendBean) {
                auctionList = bean.auction_list
                showChoosePopWindow(position)
            }

            override fun clickTime(position: Int, bean: OrderReadySendBean) {
                // Choosing the n-th title stores timeList[n].id in the row. If timeList has not
                // loaded, the picker has no entries.
                var builder = OptionsPickerBuilder(mContext) { options1, option2, options3, v ->
                    bean.time = timeList[options1].id
                    mainAdapter!!.notifyItemChanged(position)
                }
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(resources.getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2.0f)
                        .setDividerColor(resources.getColor(R.color.community_line_color))
                // setSelectOptions(0) makes every picker in this class start on its first entry.
                var picker = builder.setSelectOptions(0)
                        .setCancelColor(resources.getColor(R.color.colorGray))
                        .setSubmitColor(resources.getColor(R.color.home_auction_week_color))
                        .build<Any>()
                var list = ArrayList<String>()
                for (i in 0 until timeList.size){
                    var title = timeList[i].title
                    list.add(title)
                }
                picker.setPicker(list)
                picker.show()
            }

            override fun clickPriceType(position: Int, bean: OrderReadySendBean, type: Int) {
                // Stores the chosen option and redraws the row. postData sends isPriceOn as
                // bargain_type for rows with zid -1.
                bean.isPriceOn = type
                mainAdapter!!.notifyItemChanged(position)
            }

            override fun clickPriceType1(position: Int, bean: OrderReadySendBean, type: Int) {
                bean.isPriceOn1 = type
                mainAdapter!!.notifyItemChanged(position)
            }

            // Records the row and the field that has focus, so keyBoardHide can validate that
            // field later.
            override fun focusEdit(position: Int, bean: OrderReadySendBean, price: EditText) {
                currentBean = bean
                etPrice = price
            }

            override fun showPriceDialog() {
                showAPriceDialog()
            }

        })
        mainAdapter!!.setOnMatePriceClickListener(object : OrderEntrustListAdapter.OnMatePriceClick{
            // Offers two units. The chosen index plus one becomes weightUnit, so the first label
            // gives 1 and the second gives 2, and 0 means no unit has been chosen yet.
            override fun clickWeightUnit(position: Int, bean: OrderReadySendBean) {
                currentBean = bean
                var unitList = ArrayList<String>()
                unitList.add("克")
                unitList.add("盎司")
                var builder = OptionsPickerBuilder(mContext) { options1, option2, options3, v ->
                    if (bean.weightUnit != options1 + 1){
                        bean.weightUnitName = unitList[options1]
                        bean.weightUnit = options1 + 1
                        bean.weight = 0.0
                        bean.weightName = ""
                        bean.followPrice = 0
                        mainAdapter!!.notifyItemChanged(position)
                    }
                }
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(resources.getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2.0f)
                        .setDividerColor(resources.getColor(R.color.community_line_color))
                var picker = builder.setSelectOptions(0)
                        .setCancelColor(resources.getColor(R.color.colorGray))
                        .setSubmitColor(resources.getColor(R.color.home_auction_week_color))
                        .build<Any>()
                picker.setPicker(unitList)
                picker.show()
            }

            // Records the row and its position, because both input paths below refresh the row
            // through currentIndex or position after calling setMaxPrice.
            override fun clickWeight(position: Int, bean: OrderReadySendBean) {
                currentBean = bean
                currentIndex = position
                // With weightUnit 1 the weight is typed on a keypad. With any other value it is
                // picked from weightBeanList: weight gets the entry's gram value, weightName gets
                // its oz label, and setMaxPrice recomputes followPrice.
                if (bean.weightUnit == 1){
                    //输入框
                    showWeightDialog()
                }else{
                    //选择列表
                    var builder = OptionsPickerBuilder(mContext) { options1, option2, options3, v ->
                        bean.weight = weightBeanList[options1].gram
                        bean.weightName = weightBeanList[options1].oz
                        setMaxPrice()
                        mainAdapter!!.notifyItemChanged(position)
                    }
                            .setCancelText("取消")
                            .setSubmitText("完成")
                            .setContentTextSize(17)
                            .setTextColorCenter(resources.getColor(R.color.colorText))
                            .setLineSpacingMultiplier(2.0f)
                            .setDividerColor(resources.getColor(R.color.community_line_color))
                    var picker = builder.setSelectOptions(0)
                            .setCancelColor(resources.getColor(R.color.colorGray))
                            .setSubmitColor(resources.getColor(R.color.home_auction_week_color))
                            .build<Any>()
                    // Each entry is labelled with its oz value and the second unit label. The
                    // picker index matches weightBeanList, so options1 maps straight back to the
                    // entry.
                    var list = ArrayList<String>()
                    for (i in 0 until weightBeanList.size){
                        list.add(weightBeanList[i].oz + "盎司")
                    }
                    picker.setPicker(list)
                    picker.show()
                }
            }

            // The chosen index plus one becomes metal, so the first label gives 1 and the second
            // gives 2. The row's premiumList is then swapped to the gold or the silver list that
            // showChoosePopWindow saved.
            override fun clickMate(position: Int, bean: OrderReadySendBean) {
                currentBean = bean
                var list = ArrayList<String>()
                list.add("金")
                list.add("银")
                var builder = OptionsPickerBuilder(mContext) { options1, option2, options3, v ->
                    bean.metal = options1 + 1
                    bean.metalName = list[options1]
                    if (bean.metal == 1){
                        bean.premiumList = bean.premiumListGold
                    }else{
                        bean.premiumList = bean.premiumListSilver
                    }
                    // The old premium belongs to the other metal's list, so it is cleared along
                    // with followPrice. The price stays 0 until a premium is picked again, because
                    // this path does not call setMaxPrice.
                    bean.premium = 0.0
                    bean.premiumName = ""
                    bean.followPrice = 0
                    mainAdapter!!.notifyItemChanged(position)
                }
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(resources.getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2.0f)
                        .setDividerColor(resources.getColor(R.color.community_line_color))
                var picker = builder.setSelectOptions(0)
                        .setCancelColor(resources.getColor(R.color.colorGray))
                        .setSubmitColor(resources.getColor(R.color.home_auction_week_color))
                        .build<Any>()
                picker.setPicker(list)
                picker.show()
            }

            // Opens the premium picker for a row. The list it offers was filled either by
            // showChoosePopWindow or by clickMate.
            override fun clickPremium(position: Int, bean: OrderReadySendBean) {
                currentBean = bean
                // These prerequisites apply only when the order brings no weight of its own, that
                // is when originWeight is 0. They are checked in order: unit, then weight, then
                // metal, and the first one missing stops the picker with a toast.
                if (bean.originWeight == 0.0){
                    if (bean.weightUnit == 0){
                        ToastUtil.showToast("请先选择重量单位")
                        return
                    }
                    if (bean.weight == 0.0){
                        ToastUtil.showToast("请先输入重量")
                        return
                    }
                    if (bean.metal == 0){
                        ToastUtil.showToast("请先选择材质")
                        return
                    }
                }
                // The chosen entry's id is used as the premium multiplier in setMaxPrice, and its
                // admin_id is sent as config_id by postData.
                var builder = OptionsPickerBuilder(mContext) { options1, option2, options3, v ->
                    var premium = bean.premiumList[options1].title
                    bean.premium = bean.premiumList[options1].id
                    bean.config_id = bean.premiumList[options1].admin_id
                    bean.premiumName = premium
                    setMaxPrice()
                    mainAdapter!!.notifyItemChanged(position)
                    // An extra hint dialog appears only when a nonzero premium is chosen whose
                    // config_id is 8.
                    if (bean.premium != 0.0){
                        if (bean.config_id == 8){
                            showAddHintDialog("请务必认真核实品相是否完美无瑕疵等同于NGC69分，若不符，将终止交易！")
                        }
                    }

                }
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(resources.getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2.0f)
                        .setDividerColor(resources.getColor(R.color.community_line_color))
                var picker = builder.setSelectOptions(0)
                        .setCancelColor(resources.getColor(R.color.colorGray))
                        .setSubmitColor(resources.getColor(R.color.home_auction_week_color))
                        .build<Any>()
                var list = ArrayList<String>()
                for (i in 0 until bean.premiumList.size){
                    var title = bean.premiumList[i].title
                    list.add(title)
                }
                picker.setPicker(list)
                picker.show()
            }

            override fun clickMinPrice(position: Int, bean: OrderReadySendBean) {
                // Opens the keypad for the lowest acceptable price of this row. The dialog checks
                // the entry against followPrice and updates the row at currentIndex.
                currentBean = bean
                currentIndex = position
                showEditPriceDialog()
            }

        })
        // The pop window is built once here and reused; showChoosePopWindow only replaces its
        // content each time. The four requests below run at the same time and may finish in any
        // order.
        initPopupWindow()
        getEntrustListFromNet()
        getStepList()
        getEdu()
        getTimeList()
    }

    override fun initTitle() {
        title_tv_title.text = "再委托"
    }

    /**
     * Recomputes followPrice for currentBean, so currentBean must be set first. A price is
     * produced only when weight is nonzero and both metalName and premiumName are non-empty;
     * otherwise followPrice is set to 0.
     */
    private fun setMaxPrice(){
        if (currentBean!!.weight != 0.0 && !TextUtils.isEmpty(currentBean!!.metalName) && !TextUtils.isEmpty(currentBean!!.premiumName)){
            var goodsCount = currentBean!!.product_goods.product_goods_same_count
            // Any of the three silver names uses the silver unit price, and every other non-empty
            // metal name uses gold.
            var price = if (currentBean!!.metalName == "银" || currentBean!!.metalName == "彩银" || currentBean!!.metalName == "银、彩银"){
                currentBean!!.weight * silver
            }else{
                currentBean!!.weight * gold
            }
            // Example: weight 10, gold 400, premium 0.5 and a same-goods count of 2 give 10 × 400
            // = 4000, then 4000 × 1.5 × 2 = 12000. toInt drops any fraction before
            // Util.setNewPrice1 derives the stored value.
            var finalPrice = (price * (1 + currentBean!!.premium) * goodsCount).toInt()
            currentBean!!.followPrice = Util.setNewPrice1(finalPrice)
        }else{
            currentBean!!.followPrice = 0
        }
    }

    /**
     * Sizes the session pop window to half the screen height. For example, a 1920-pixel-tall
     * screen gives 960.
     */
    private fun initPopupWindow() {
        val dm: DisplayMetrics = resources.displayMetrics
        val screenHeight = dm.heightPixels
        popWindow = SelectPopWindow(mContext)
        //设置高度为屏幕的一半
        popWindow!!.height = screenHeight / 2
        //设置动画
        popWindow!!.animationStyle = R.style.popupAnimation
    }

    /**
     * Shows a full-width notice with its title hidden and the given text as its body. Its button,
     * or a tap outside, closes it.
     */
    private fun showAddHintDialog(content: String) {
        val dialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_big_sell_hint)
        val window: Window = dialog.getWindow()!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog
        val dialog_big_sell_hint_title = dialog.findViewById(R.id.dialog_big_sell_hint_title) as TextView
        val dialog_big_sell_hint_content = dialog.findViewById(R.id.dialog_big_sell_hint_content) as TextView
        val dialog_big_sell_hint_confirm = dialog.findViewById(R.id.dialog_big_sell_hint_confirm) as TextView
        dialog_big_sell_hint_title.visibility = View.GONE
        dialog_big_sell_hint_content.text = content
        dialog_big_sell_hint_confirm.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        dialog.show()
    }

    /**
     * Shows a bottom sheet with a close icon. The adapter's showPriceDialog callback opens it.
     */
    private fun showAPriceDialog(){
        val dialog = BottomSheetDialog(this,
                R.style.BottomSheetStyle)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_big_sell_price_hint, null)
        val mCancel = view.findViewById<View>(R.id.dialog_close) as ImageView
        dialog.setContentView(view)
        // 点击取消，关闭BottomSheetDialog
        mCancel.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        val parent = view.parent as View
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
        // Measuring with (0, 0) means an unspecified spec, so the view reports its natural height.
        // Using that as peekHeight opens the sheet at its full content height.
        view.measure(0, 0)
        behavior.peekHeight = view.measuredHeight

        dialog.show()
    }


    /**
     * Rows are checked in list order, and the first failure shows one toast and returns false. The
     * rules depend on zid: -1, any positive value, and -14 each have their own checks, and any
     * other value, such as 0, fails at once.
     */
    private fun checkValue(): Boolean{
        for (i in dataList){
            if (i.zid == -1){
                //一口价
                if (i.consignPrice == 0){
                    ToastUtil.showToast("请输入寄售价格")
                    return false
                }
                if (TextUtils.isEmpty(i.time)){
                    ToastUtil.showToast("请选择售卖期限")
                    return false
                }
            }else if (i.zid > 0){
                //竞拍
                if (i.isPriceOn1 == 1){
                    // For a positive zid, a floor price is needed only when isPriceOn1 is 1.
                    if (i.consignPrice == 0){
                        ToastUtil.showToast("请设置竞拍底价")
                        return false
                    }
                }
            }else if (i.zid == -14){
                //EDU
                if (i.originWeight == 0.0){
                    // When the order brings no weight, unit, metal and weight are checked in that
                    // order here, which differs from the order clickPremium uses. A premium is
                    // always required for zid -14.
                    if (i.weightUnit == 0){
                        ToastUtil.showToast("请选择重量单位")
                        return false
                    }
                    if (i.metal == 0){
                        ToastUtil.showToast("请选择材质")
                        return false
                    }
                    if (i.weight == 0.0){
                        ToastUtil.showToast("请输入重量")
                        return false
                    }
                }
                if (TextUtils.isEmpty(i.premiumName)){
                    ToastUtil.showToast("请选择溢价幅度")
                    return false
                }
                // A minimum price is optional. If one is set it must not exceed followPrice; for
                // example, 900 against a followPrice of 800 is refused.
                if (!TextUtils.isEmpty(i.minPrice)){
                    var minPrice = i.minPrice
                    if (minPrice.toInt() > i.followPrice){
                        ToastUtil.showToast("最低售卖价格不可大于当前出售价格")
                        return false
                    }
                }
            }else{
                ToastUtil.showToast("请选择委托专场")
                return false
            }
        }
        return true
    }

    /**
     * Returns the step of the first tier whose max is above nowPrice, and stores that tier's index
     * in stepIndex as a side effect. Tiers are scanned in list order, so they must come ascending by
     * max. Returns 0 when the list is empty or the price is at or above every max; stepIndex then keeps
     * its previous value.
     */
    private fun getStep(nowPrice: Int): Int{
        if (auction_step.isNotEmpty()){
            for ((index, i) in auction_step.withIndex()){
                if (nowPrice < i.max){
                    stepIndex = index
                    return i.step
                }
            }
        }
        return 0
    }

    /**
     * Builds a fresh list of the row's session choices, shows it from the bottom, and writes the
     * chosen session into dataList[positionItem] before redrawing that row.
     */
    private fun showChoosePopWindow(positionItem: Int) {
        //父布局
        val inflater = LayoutInflater.from(mContext)
        // A throwaway LinearLayout is passed only to supply layout params, and attach is false, so
        // the view is not added to it.
        val rl = inflater.inflate(R.layout.entrust_activity_bottom, LinearLayout(mContext), false)
        val recyclerChoose: RecyclerView
        recyclerChoose = rl.findViewById(R.id.recyclerChoose) as RecyclerView
        //数据源
        val chooseData: List<OrderEntrustAuctionBean> = auctionList
        val chooseAdapter = OrderEntrustAuctionAdapter(mContext, chooseData)
        recyclerChoose.itemAnimator = DefaultItemAnimator()
        recyclerChoose.layoutManager = LinearLayoutManager(mContext)
        recyclerChoose.adapter = chooseAdapter
        if (popWindow != null) {
            popWindow!!.contentView = rl
        }
        if (popWindow != null) {
            popWindow!!.showAtLocation(order_entrust_recycler, Gravity.BOTTOM, 0, 0)
        }
        chooseAdapter.setOnEntrustChooseListener(object : OrderEntrustAuctionAdapter.OnEntrustChooseListener {
            override fun onClick(position: Int) {
                popWindow?.dismiss()
                // Picking a session resets consignPrice to 0 for every session type, so a price
                // entered for the previous session does not carry over.
                dataList[positionItem].zid = auctionList[position].id
                dataList[positionItem].start_price = auctionList[position].start_price
                dataList[positionItem].aname = auctionList[position].auction_name
                dataList[positionItem].consignPrice = 0
                // For session id -14 the row takes its weight and metal from the order's coinbank
                // info. If weight_formatting is nonzero, the fixed premium list is used directly.
                // If it is 0, the gold and silver lists are stored and clickMate later chooses
                // between them.
                if (auctionList[position].id == -14){
                    //EDU
                    dataList[positionItem].originWeight = auctionList[position].again_config.coinbank_info.weight_formatting
                    if (dataList[positionItem].originWeight != 0.0) {
                        //订单自带重量
                        dataList[positionItem].premiumList = auctionList[position].again_config.material_check_rating_condition
                    }else{
                        //金、银的溢价
                        dataList[positionItem].premiumListGold = auctionList[position].again_config.again_material_check_rating_condition.plus_or_minus
                        dataList[positionItem].premiumListSilver = auctionList[position].again_config.again_material_check_rating_condition.silver_plus_or_minus
                    }
                    //重量
                    dataList[positionItem].weight = auctionList[position].again_config.coinbank_info.weight_formatting
                    // metal is set only when the order names a metal. Any of the three silver
                    // names gives 2, and any other name gives 1, the same codes clickMate assigns.
                    if (!TextUtils.isEmpty(auctionList[position].again_config.coinbank_info.metal)){
                        dataList[positionItem].metalName = auctionList[position].again_config.coinbank_info.metal
                        if (dataList[positionItem].metalName == "银" || dataList[positionItem].metalName == "彩银" || dataList[positionItem].metalName == "银、彩银"){
                            dataList[positionItem].metal = 2
                        }else{
                            dataList[positionItem].metal = 1
                        }
                    }
                }

                mainAdapter!!.notifyItemChanged(positionItem)
            }
        })
    }

    /**
     * Keypad dialog for a weight in the first unit. It builds the number in numText and writes it
     * into currentBean as both a number and a label.
     */
    private fun showWeightDialog(){
        val dialog = BottomSheetDialog(mContext,
                R.style.BottomSheetStyle)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null)
        val mCancel = view.findViewById<View>(R.id.dialog_close) as ImageView
        val dialog_ll_late_price = view.findViewById<View>(R.id.dialog_ll_late_price) as LinearLayout
        val tv_title_text = view.findViewById<View>(R.id.tv_title_text) as TextView
        val dialog_price = view.findViewById<View>(R.id.dialog_price) as TextView
        val tv_num1 = view.findViewById<View>(R.id.tv_num1) as TextView
        val tv_num2 = view.findViewById<View>(R.id.tv_num2) as TextView
        val tv_num3 = view.findViewById<View>(R.id.tv_num3) as TextView
        val tv_num4 = view.findViewById<View>(R.id.tv_num4) as TextView
        val tv_num5 = view.findViewById<View>(R.id.tv_num5) as TextView
        val tv_num6 = view.findViewById<View>(R.id.tv_num6) as TextView
        val tv_num7 = view.findViewById<View>(R.id.tv_num7) as TextView
        val tv_num8 = view.findViewById<View>(R.id.tv_num8) as TextView
        val tv_num9 = view.findViewById<View>(R.id.tv_num9) as TextView
        val tv_num0 = view.findViewById<View>(R.id.tv_num0) as TextView
        val tv_num_point = view.findViewById<View>(R.id.tv_num_point) as TextView
        val dialog_tv_num_hint = view.findViewById<View>(R.id.dialog_tv_num_hint) as TextView
        val dialog_tv_num_unit = view.findViewById<View>(R.id.dialog_tv_num_unit) as TextView
        val tv_confirm = view.findViewById<View>(R.id.tv_confirm) as TextView
        val fl_del = view.findViewById<View>(R.id.fl_del) as FrameLayout
        tv_title_text.text = "商品重量"
        dialog_price.hint = "请输入重量"
        dialog_ll_late_price.visibility = View.GONE
        dialog_tv_num_hint.visibility = View.GONE
        // The decimal point key is shown here because weights can be fractional. The price dialog
        // keeps it hidden.
        tv_num_point.visibility = View.VISIBLE
        dialog_tv_num_unit.visibility = View.VISIBLE
        dialog.setContentView(view)
        val parent = view.parent as View
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
        view.measure(0, 0)
        behavior.peekHeight = view.measuredHeight
        // 点击取消，关闭BottomSheetDialog
        mCancel.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        // Starts empty on every opening, so digits left from an earlier dialog are not kept.
        numText = ""
        // Zero is ignored while the entry is empty, which blocks leading zeros. After "0." from
        // the point key, zeros are accepted.
        tv_num0.setOnClickListener {
            if (!TextUtils.isEmpty(numText)) {
                numText += "0"
                dialog_price.text = numText
            }
        }
        tv_num1.setOnClickListener {
            numText += "1"
            dialog_price.text = numText
        }
        tv_num2.setOnClickListener {
            numText += "2"
            dialog_price.text = numText
        }
        tv_num3.setOnClickListener {
            numText += "3"
            dialog_price.text = numText
        }
        tv_num4.setOnClickListener {
            numText += "4"
            dialog_price.text = numText
        }
        tv_num5.setOnClickListener {
            numText += "5"
            dialog_price.text = numText
        }
        tv_num6.setOnClickListener {
            numText += "6"
            dialog_price.text = numText
        }
        tv_num7.setOnClickListener {
            numText += "7"
            dialog_price.text = numText
        }
        tv_num8.setOnClickListener {
            numText += "8"
            dialog_price.text = numText
        }
        tv_num9.setOnClickListener {
            numText += "9"
            dialog_price.text = numText
        }
        // Only one point is allowed. On an empty entry it yields "0.", so pressing point then 5
        // gives "0.5".
        tv_num_point.setOnClickListener {
            if (!numText.contains(".")) {
                numText = (if (TextUtils.isEmpty(numText)) "0" else numText) + "."
                dialog_price.text = numText
            }
        }
        // Deletes the last character. On an empty entry it does nothing.
        fl_del.setOnClickListener {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText.substring(0, numText.length - 1)
                dialog_price.text = numText
            }
        }
        // For example, "12.5" sets weight to 12.5 and weightName to that value followed by the
        // first unit's label. setMaxPrice then runs, and the row at currentIndex is redrawn. An
        // empty entry only shows a toast.
        tv_confirm.setOnClickListener(ClickProxy {
            if (!TextUtils.isEmpty(dialog_price.text.toString().trim { it <= ' ' })){
                currentBean!!.weight = dialog_price.text.toString().trim { it <= ' ' }.toDouble()
                currentBean!!.weightName = currentBean!!.weight.toString() + "克"
                numText = ""
                dialog.cancel()
                setMaxPrice()
                mainAdapter!!.notifyItemChanged(currentIndex)
            }else{
                ToastUtil.showToast("请输入重量")
            }
        })
        dialog.show()
    }

    /**
     * Keypad dialog for the row's lowest acceptable price. It has no point key, so only whole
     * numbers can be entered, and it starts from the row's current minPrice.
     */
    private fun showEditPriceDialog(){
        val dialog = BottomSheetDialog(mContext, R.style.BottomSheetStyle)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null)
        val mCancel = view.findViewById<View>(R.id.dialog_close) as ImageView
        val dialog_ll_late_price = view.findViewById<View>(R.id.dialog_ll_late_price) as LinearLayout
        val tv_title_text = view.findViewById<View>(R.id.tv_title_text) as TextView
        val dialog_price = view.findViewById<View>(R.id.dialog_price) as TextView
        val tv_num1 = view.findViewById<View>(R.id.tv_num1) as TextView
        val tv_num2 = view.findViewById<View>(R.id.tv_num2) as TextView
        val tv_num3 = view.findViewById<View>(R.id.tv_num3) as TextView
        val tv_num4 = view.findViewById<View>(R.id.tv_num4) as TextView
        val tv_num5 = view.findViewById<View>(R.id.tv_num5) as TextView
        val tv_num6 = view.findViewById<View>(R.id.tv_num6) as TextView
        val tv_num7 = view.findViewById<View>(R.id.tv_num7) as TextView
        val tv_num8 = view.findViewById<View>(R.id.tv_num8) as TextView
        val tv_num9 = view.findViewById<View>(R.id.tv_num9) as TextView
        val tv_num0 = view.findViewById<View>(R.id.tv_num0) as TextView
        val tv_confirm = view.findViewById<View>(R.id.tv_confirm) as TextView
        val fl_del = view.findViewById<View>(R.id.fl_del) as FrameLayout
        tv_title_text.text = "最低可售价格"
        dialog_ll_late_price.visibility = View.GONE
        dialog.setContentView(view)
        val parent = view.parent as View
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
        view.measure(0, 0)
        behavior.peekHeight = view.measuredHeight
        // 点击取消，关闭BottomSheetDialog
        mCancel.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        // Pre-filling from minPrice lets the user edit an existing value. Delete removes its
        // digits one at a time.
        numText = currentBean!!.minPrice
        dialog_price.text = numText
        tv_num0.setOnClickListener {
            if (!TextUtils.isEmpty(numText)) {
                numText += "0"
                dialog_price.text = numText
            }
        }
        tv_num1.setOnClickListener {
            numText += "1"
            dialog_price.text = numText
        }
        tv_num2.setOnClickListener {
            numText += "2"
            dialog_price.text = numText
        }
        tv_num3.setOnClickListener {
            numText += "3"
            dialog_price.text = numText
        }
        tv_num4.setOnClickListener {
            numText += "4"
            dialog_price.text = numText
        }
        tv_num5.setOnClickListener {
            numText += "5"
            dialog_price.text = numText
        }
        tv_num6.setOnClickListener {
            numText += "6"
            dialog_price.text = numText
        }
        tv_num7.setOnClickListener {
            numText += "7"
            dialog_price.text = numText
        }
        tv_num8.setOnClickListener {
            numText += "8"
            dialog_price.text = numText
        }
        tv_num9.setOnClickListener {
            numText += "9"
            dialog_price.text = numText
        }
        fl_del.setOnClickListener {
            if (!TextUtils.isEmpty(numText)) {
                numText = numText.substring(0, numText.length - 1)
                dialog_price.text = numText
            }
        }
        tv_confirm.setOnClickListener(ClickProxy {
            if (!TextUtils.isEmpty(dialog_price.text.toString().trim { it <= ' ' })){
                // The entry is parsed as an Int and checked against the row's metal before it is
                // stored in minPrice. A rejected entry keeps the old minPrice and leaves the
                // dialog open.
                var price = if (!TextUtils.isEmpty(dialog_price.text.toString())){ dialog_price.text.toString().toInt() }else{0}
                // For silver names only the upper bound of followPrice applies. For anything else
                // the entry must also be at least 200. Example with followPrice 1500: 150 is
                // refused for gold but accepted for silver, 1600 is refused for both, and 800 is
                // stored.
                if (currentBean!!.metalName == "银" || currentBean!!.metalName == "彩银" || currentBean!!.metalName == "银、彩银"){
                    //银币
                    if (price > currentBean!!.followPrice){
                        ToastUtil.showToast("最低价格不得高于${currentBean!!.followPrice}元！")
                        mainAdapter!!.notifyItemChanged(currentIndex)
                        return@ClickProxy
                    }else{
                        currentBean!!.minPrice = dialog_price.text.toString().trim { it <= ' ' }
                        numText = ""
                        dialog.cancel()
                    }
                }else{
                    //金币
                    if (price < 200){
                        ToastUtil.showToast("最低价格不得低于200元！")
                        mainAdapter!!.notifyItemChanged(currentIndex)
                        return@ClickProxy
                    }
                    if (price > currentBean!!.followPrice){
                        ToastUtil.showToast("最低价格不得高于${currentBean!!.followPrice}元！")
                        mainAdapter!!.notifyItemChanged(currentIndex)
                        return@ClickProxy
                    }
                    currentBean!!.minPrice = dialog_price.text.toString().trim { it <= ' ' }
                    numText = ""
                    dialog.cancel()
                }
            }else{
                // Confirming an empty entry clears the minimum price and closes the dialog, and
                // checkValue then skips its comparison.
                currentBean!!.minPrice = ""
                numText = ""
                dialog.cancel()
            }
            mainAdapter!!.notifyItemChanged(currentIndex)
        })
        dialog.show()
    }

    /**
     * Asks for confirmation before submitting. Only the confirm button leads on to postData;
     * cancel or a tap outside just closes the dialog.
     */
    private fun showConfirmDialog() {
        confirmDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        confirmDialog!!.setContentView(R.layout.dialog_notice)
        val window: Window = confirmDialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        confirmDialog!!.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog
        val btnCancle = confirmDialog!!.findViewById(R.id.dialog_notice_cancle) as Button
        val btnConfirm = confirmDialog!!.findViewById(R.id.dialog_notice_confirm) as Button
        val tvContent = confirmDialog!!.findViewById(R.id.dialog_notice_content) as TextView
        tvContent.text = "审核通过后立即上架，确定申请再委托吗？"
        btnConfirm.text = "确认"
        // The dialog is closed before postData, which shows the loading dialog and sends the
        // request.
        btnConfirm.setOnClickListener(ClickProxy {
            confirmDialog!!.cancel()
            postData()
        })
        btnCancle.setOnClickListener(ClickProxy {
            confirmDialog!!.cancel()
        })
        confirmDialog!!.show()
    }

    /**
     * Loads the weight list and the gold and silver unit prices that clickWeight and setMaxPrice
     * use. Unlike the other requests it is sent only when a network is reported available.
     */
    private fun getEdu() {
        if (NetWork.isNetworkAvailable(mContext)) {
            val map = HashMap<String, String>()
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/material/manage/create_config", map, object : NetCallback {
                override fun onSuccess(result: String) {
                    // Only a result code of "200" updates these fields. A missing gold or silver
                    // object leaves the previous value, which is 0.0 at first.
                    if ("200" == JsonUtils.getReturnResultCode(result)) {
                        //重量列表
                        weightBeanList = JsonUtils.stringToNormalListWithData(result,"weight_oz",BigSellMatePriceWeightBean::class.java)
                        //金银价格
                        var goldBean = JsonUtils.stringToBeanWithData(result, "gold_market", BigSellMatePriceTimeBean::class.java)
                        var silverBean = JsonUtils.stringToBeanWithData(result, "silver_market", BigSellMatePriceTimeBean::class.java)
                        if (goldBean != null){
                            gold = goldBean.gold_price
                        }
                        if (silverBean != null){
                            silver = silverBean.silver_price
                        }
                    }
                }

                override fun onError(result: String, resultCode: Int) {
                    ToastUtil.showToast(result)
                }

            })
        }
    }

    /**
     * Loads the sale periods for clickTime. A failure is ignored, and timeList stays empty.
     */
    private fun getTimeList(){
        val map = HashMap<String, String>()
        YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/mall/manage/time_delay", map, object : NetCallback {
            override fun onSuccess(result: String) {
                if ("200" == JsonUtils.getReturnResultCode(result)) {
                    timeList = JsonUtils.stringToNormalListWithData(result,"sell_time_delay",CommunityGroupBean::class.java)
                }
            }

            override fun onError(result: String, resultCode: Int) {

            }

        })

    }

    //获取再委托数据
    private fun getEntrustListFromNet() {
        // Sends the ids of all rows, shows the loading dialog until the reply, and attaches each
        // row's valid sessions to it. The adapter is bound to the list only here, so no rows
        // appear until this request succeeds.
        loadingDialog.show()
        val map = HashMap<String, String>()
        var ids = ""
        // The ids are joined in list order with commas. For example, "11", "12" and "13" give
        // "11,12,13", and an empty list sends an empty string.
        for ((index, i) in dataList.withIndex()){
            if (index == 0){
                ids = dataList[index].order_product_id
            }else{
                ids = "$ids,${dataList[index].order_product_id}"
            }
        }
        map.put("ids", ids)
        YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/again/entrust/valid/special/v2", map, object : NetCallback {
            override fun onSuccess(result: String) {
                loadingDialog!!.dismiss()
                if ("200" == JsonUtils.getReturnResultCode(result)) {
                    //刷新再委托列表
                    val list = JsonUtils.stringToNormalList(result, OrderEntrustABean::class.java)
                    // Each row takes the list of the reply entry whose id equals its
                    // order_product_id. A row with no match keeps its auction_list, and if ids
                    // repeat, the last match wins.
                    dataList.forEach {outsider->
                        list.forEach {insider->
                            if (outsider.order_product_id == insider.id){
                                outsider.auction_list = insider.list
                            }
                        }
                    }
                    // The adapter receives the data, is attached, and announces every row as
                    // inserted from position 0.
                    mainAdapter!!.setDataList(dataList)
                    order_entrust_recycler.adapter = mainAdapter
                    mainAdapter!!.notifyItemRangeInserted(0, dataList.size)
                }
            }

            override fun onError(result: String, resultCode: Int) {
                loadingDialog!!.dismiss()
                ToastUtil.showToast(result)
            }

        })
    }

    /**
     * Loads the price step tiers. It stores them for getStep and also hands them to the adapter.
     * Failures are ignored.
     */
    private fun getStepList() {
        val map = HashMap<String, String>()
        YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/sell/manage/sell_step", map, object : NetCallback {
            override fun onSuccess(result: String) {
                if ("200" == JsonUtils.getReturnResultCode(result)) {
                    //获取台阶列表
                    auction_step = JsonUtils.stringToNormalListWithData(result,"info",StepBean::class.java)
                    mainAdapter!!.setStepList(auction_step)
                }
            }

            override fun onError(result: String, resultCode: Int) {

            }

        })
    }

    //提交信息
    private fun postData() {
        // Builds {"data": [...]} with one object per row in list order. Each object always carries
        // special_id (the zid) and order_id, plus the fields that zid needs. A "200" reply
        // triggers a refresh event and closes the screen; otherwise the screen stays open.
        loadingDialog.show()
        val data = JSONObject()
        val list = JSONArray()
        for (j in dataList){
            val itemData = JSONObject()
                    .fluentPut("special_id",j.zid)
                    .fluentPut("order_id",j.order_key)
            // The fields follow the same zid split as checkValue. Any zid other than -1 or -14
            // sends only a price, which is consignPrice.
            when {
                j.zid == -1 -> {
                    itemData
                            .fluentPut("price",j.consignPrice)
                            .fluentPut("bargain_type",j.isPriceOn)
                            .fluentPut("time_delay",j.time)
                }
                // The computed followPrice is sent as the price, together with the premium,
                // config_id, the optional minimum price and a fixed is_follow_update of 1.
                j.zid == -14 -> {
                    itemData
                            .fluentPut("price", j.followPrice)
                            .fluentPut("plus_or_minus", j.premium)
                            .fluentPut("config_id",j.config_id)
                            .fluentPut("threshold_price", j.minPrice)
                            .fluentPut("is_follow_update",1)
                    // Metal, unit and weight are sent only when the order brought no weight of its
                    // own. For unit 2 the weight is the oz label from the picker; for other units
                    // it is the numeric weight.
                    if (j.originWeight == 0.0){
                        itemData
                                .fluentPut("metal",j.metal)
                                .fluentPut("weight_units",j.weightUnit)
                        if (j.weightUnit == 2){
                            itemData.fluentPut("weight",j.weightName)
                        }else{
                            itemData.fluentPut("weight",j.weight)
                        }
                    }
                }
                else -> {
                    itemData
                            .fluentPut("price",j.consignPrice)
                }
            }
            list.add(itemData)
        }
        data.fluentPut("data",list)

        YJZXHttpUtils.postJsonData(this, "https://api.shop.example/api2020/again/entrust/apply", data, object : NetCallback {
            override fun onSuccess(result: String) {
                loadingDialog!!.dismiss()
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result))
                // The server message is shown in every case. Only code "200" posts
                // OrderRefreshStatusBean(5) on the default EventBus and finishes the screen.
                if ("200" == JsonUtils.getReturnResultCode(result)) {
                    EventBus.getDefault().post(OrderRefreshStatusBean(5))
                    finish()
                }
            }

            override fun onError(result: String, resultCode: Int) {
                loadingDialog!!.dismiss()
                ToastUtil.showToast(result)
            }

        })
    }

    /**
     * Checks the price field in two stages when the keyboard hides. First a floor: start_price for
     * rows with a positive zid, otherwise 10. Then any price at or above the floor is snapped up
     * to the nearest step.
     */
    private val onSoftKeyBoardChangeListener = object: SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
        override fun keyBoardShow(height: Int) {
        }

        override fun keyBoardHide(height: Int) {
            etPrice?.let {
                // An empty field counts as 0, so it always fails the floor check and is cleared.
                var nowPrice = if (!TextUtils.isEmpty(etPrice!!.text.toString())){etPrice!!.text.toString().toInt() }else{0}
                var minPrice = 10
                if (currentBean!!.zid > 0){
                    minPrice = currentBean!!.start_price
                }
                // Example: a row with zid -1 and an input of 5 is below the floor of 10, so a
                // toast appears and the field is cleared. A positive-zid row with start_price 100
                // and an input of 90 is cleared the same way.
                if (nowPrice < minPrice){
                    if (currentBean!!.zid > 0){
                        ToastUtil.showToast("底价不能低于起拍价！")
                    }else{
                        ToastUtil.showToast("寄售价格不得低于10！")
                    }
                    etPrice!!.setText("")
                } else{
                    //是否符合竞拍台阶设置
                    var step = getStep(nowPrice)
                    if (step != 0) {
                        // Snaps the price up to the next allowed step of its tier. This relies on
                        // getStep having just set stepIndex to the index of that tier. Example: a tier
                        // with min 100 and step 50, and an input of 230, gives ceil(130 / 50) = 3,
                        // so 3 * 50 + 100 = 250. An input already on a step, such as 250, is left
                        // unchanged.
                        var stepCount = ceil((nowPrice.toDouble() - auction_step[stepIndex].min) / step).toInt()
                        var stepMin = auction_step[stepIndex].min
                        var newPrice = stepCount * step + stepMin
                        // A corrected value is written back and the cursor is moved to its end. A
                        // price already on a step, or above every tier's max so that step is 0, is
                        // left as typed.
                        if (nowPrice != newPrice){
                            ToastUtil.showToast("不符合价格设置规则，已为您自动修正！")
                            etPrice!!.setText("$newPrice")
                            if (!TextUtils.isEmpty(etPrice!!.text.toString())){
                                etPrice!!.setSelection(etPrice!!.text.toString().length)
                            }
                        }
                    }
                }
                // Clearing focus runs whatever the result, so the same field is checked again only
                // after it regains focus.
                etPrice!!.clearFocus()
            }
        }

    }
}
