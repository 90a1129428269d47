/*
 * Shows one points-mall product and lets the user buy it with points or with cash. actionStart
 * passes a product id, and initData reads it and requests the product detail. The detail JSON
 * fills scoreDetailsData, which then drives the banner, prices, pay options and size tags. The pay
 * toggles and the plus and minus buttons share paytype and pointsNum with getTotal, which rebuilds
 * the total label from the quantity field. Buying asks for confirmation, then posts the quantity,
 * the computed price and an optional size, and the reply code leads to the order screen, to login
 * or to a toast.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.common.Constant
import com.allerex.yjzx2017.controller.activity.auction.ViewPagerActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity
import com.allerex.yjzx2017.controller.pointsmall.bean.ScoreShopDetailBean
import com.allerex.yjzx2017.controller.pointsmall.bean.ScoreShopDetailBuyBean
import com.allerex.yjzx2017.utils.GlideImageLoader
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.flow.TagAdapter
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_points_mall_details.*

/**
 * 积分商城 商品详情
 */
class PointsMallDetailsActivity : BaseActivity() {


    companion object {
        private const val PA_PID = "pid"

        /**
         * Stores pid under PA_PID, the key that initData reads back.
         */
        fun actionStart(context: Context, pid: Int) {
            val intent = Intent(context, PointsMallDetailsActivity::class.java)
            intent.putExtra(PA_PID, pid)
            context.startActivity(intent)
        }
    }

    private var pid: Int = 0
    // Stays null until a detail reply with code 50001 carries data; the add and buy paths return
    // early while it is null.
    private var scoreDetailsData: ScoreShopDetailBean.DataBean? = null
    // Rebuilt by initBanner on each detail load and handed to ViewPagerActivity, so it is null
    // until the first banner is built.
    private var imagesUrlBig: ArrayList<String>? = null

    // Copied from the detail data in setData; the value "XZ" shows the size picker and makes a
    // size required in pointsToBuy.
    private var pidPrefix: String? = ""

    /**支付方式*/
    private var paytype = 1
    // Purchase quantity; the minus handler keeps it at or above pointsNumMin, and the add handler
    // caps it at stock and at Constant.USER_BUY_MAX.
    private var pointsNum = 1
    private val step = 1
    private val pointsNumMin = 1
    // Stays empty until a size tag is picked; while pidPrefix is "XZ", an empty value stops the
    // purchase.
    private var selectSize = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_points_mall_details
    }

    override fun initTitle() {

    }

    override fun initListener() {
        ivPointsBack.setOnClickListener {
            finish()
        }

        // Opens the full-screen viewer at the tapped index with the big-image URLs, which match
        // the banner's medium images by position.
        bannerPoints.setOnBannerListener { position ->
            val intent = Intent(this, ViewPagerActivity::class.java)
            intent.putStringArrayListExtra("imagesUrlBig", imagesUrlBig)
            intent.putExtra("position", position)
            startActivity(intent)
        }

        // Switches to cash (paytype 2) and resets the quantity to 1, so the total restarts from a
        // single unit in the new currency.
        llPointsDetailsCash.setOnClickListener {

            llPointsDetailsCash.background =
                    ContextCompat.getDrawable(this, R.drawable.iv_coin_selected)
            llPointsDetailsPoints.background =
                    ContextCompat.getDrawable(this, R.drawable.rl_points_normal_shape)
            paytype = 2
            pointsNum = pointsNumMin
            etInputNum.text = pointsNum.toString()
            tvPointsTotal.text = getTotal()
        }

        // Switches to points (paytype 1) and resets the quantity in the same way as the cash
        // toggle.
        llPointsDetailsPoints.setOnClickListener {
            llPointsDetailsCash.background =
                    ContextCompat.getDrawable(this, R.drawable.rl_points_normal_shape)
            llPointsDetailsPoints.background =
                    ContextCompat.getDrawable(this, R.drawable.iv_coin_selected)
            paytype = 1
            pointsNum = pointsNumMin
            etInputNum.text = pointsNum.toString()
            tvPointsTotal.text = getTotal()
        }

        // Cases: with stock 5 and quantity 5, the quantity stays 5 and a no-more-stock toast
        // shows; with stock 0 it is reset to 1 with a sold-out toast; otherwise it grows by step
        // until it reaches Constant.USER_BUY_MAX.
        itvPointsAdd.setOnClickListener {
            if (scoreDetailsData == null) return@setOnClickListener
            if (pointsNum >= scoreDetailsData?.kucun!!) {
                if (scoreDetailsData?.kucun == 0) {
                    ToastUtil.showToast("已售罄")
                    pointsNum = pointsNumMin
                } else {
                    pointsNum = scoreDetailsData?.kucun!!
                    ToastUtil.showToast("没有更多库存啦")
                }
            } else {

                if (pointsNum >= Constant.USER_BUY_MAX) {
                    pointsNum = Constant.USER_BUY_MAX
                    ToastUtil.showToast("单笔订单最大购买量为30")
                } else {
                    pointsNum += step
                    etInputNum.text = pointsNum.toString()
                }
            }

            // Written after every branch, because the capping branches change pointsNum without
            // updating the field.
            etInputNum.text = pointsNum.toString()
            tvPointsTotal.text = getTotal()
        }

        // Lowers the quantity by step; at pointsNumMin it stays there and a toast shows the
        // minimum.
        itvPointsSub.setOnClickListener {
            if (pointsNum > pointsNumMin) {
                pointsNum -= step
                etInputNum.text = pointsNum.toString()
            } else {
                pointsNum = pointsNumMin
                ToastUtil.showToast("最少购买量为$pointsNumMin")
            }
            tvPointsTotal.text = getTotal()
        }


        // Only the positive button of this dialog sends the purchase; cancelling leaves all state
        // unchanged.
        tvPointsDetailsBuy.setOnClickListener {
            MaterialDialog.Builder(this)
                    .title("购买提示")
                    .content("本商品购买成功后，不可取消，您确定购买吗?")
                    .positiveText("确认")
                    .onPositive { _, _ ->
                        pointsToBuy()
                    }
                    .negativeText("取消")
                    .show()
        }

        tvPointsDetailsRecode.setOnClickListener {
            startActivity(Intent(this, ScoreShopLogActivity::class.java))
        }
    }

    /**兑换*/
    private fun pointsToBuy() {
        // Returns early while the detail is missing, because the price and fenzu below come from
        // it.
        if (scoreDetailsData == null) return
        val userToken = PreferenceUtils.getString(this@PointsMallDetailsActivity, "user_token")

        // Unit cost times quantity, in the currency of paytype: a score of 200 with quantity 3
        // under points gives 600.
        val price = if (paytype == 1) {
            scoreDetailsData?.score!! * pointsNum
        } else {
            scoreDetailsData?.price!! * pointsNum
        }
        // Every value is sent as a string; the token is read from preferences under "user_token".
        val map = hashMapOf(
                Pair("token", userToken)
                , Pair("pid", pid.toString())
                , Pair("price", price.toString())
                , Pair("buynum", pointsNum.toString())
                , Pair("fenzu", scoreDetailsData!!.fenzu.toString())
                , Pair("paytype", paytype.toString())
        )

        // Runs before the loading dialog and the request, so a missing size returns with only a
        // toast.
        if (pidPrefix == "XZ") {
            if (selectSize == "") {
                ToastUtil.showToast("请选择尺码")
                return
            }
            map["size"] = selectSize
        }


        // Dismissed again in processScoreDetailsBuyData on success or in onError.
        loadingDialog.show()
        YJZXHttpUtils.postData(this, "https://appapi.example/api/scoreshop/tobuy", map, object : NetCallback {
            override fun onSuccess(json: String) {
                processScoreDetailsBuyData(json)
            }

            override fun onError(error: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast("加载失败，请检查网络并重试")
            }
        })
    }

    // Code 50001 shows the server message; confirm opens the order list for the current paytype,
    // and cancel reloads the detail so stock and balances refresh. Codes 1001 to 1005 offer a jump
    // to login, and any other code only shows the message as a toast.
    private fun processScoreDetailsBuyData(json: String) {
        loadingDialog.dismiss()
        val bean = Gson().fromJson(json, ScoreShopDetailBuyBean::class.java)
        when (bean.getState_code()) {
            50001 -> {
                MaterialDialog.Builder(this)
                        .title("购买提示")
                        .content(bean.getMessage()!!)
                        .positiveText("确认")
                        .onPositive { _, _ ->
                            OrderManagerActivity.actionStart(mContext, paytype, 0, 0)
                        }
                        .negativeText("取消")
                        .onNegative { _, _ ->
                            getScoreShopDetailsData()
                        }
                        .show()
            }
            1001, 1002, 1003
                , 1004, 1005 -> {
                MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(bean.getMessage()!!)
                        .positiveText("确认")
                        .onPositive { _, _ ->
                            LoginActivity.actionStart(this)
                        }
                        .negativeText("取消")
                        .show()
            }

            else -> {
                ToastUtil.showToast(bean.getMessage())
            }
        }
    }

    override fun initData() {
        // Falls back to -1 when the intent has no pid extra, and that value is sent to the detail
        // request unchanged.
        pid = intent.getIntExtra(PA_PID, -1)
        getScoreShopDetailsData()
    }

    // Also called after a purchase is declined in the result dialog, so it must stay safe to
    // repeat; each run resets the quantity through setData.
    private fun getScoreShopDetailsData() {
        loadingDialog.show()
        val map = hashMapOf("pid" to pid.toString())

        YJZXHttpUtils.postData(this, "https://appapi.example/api/scoreshop/detail", map, object : NetCallback {

            override fun onSuccess(json: String) {
                processScoreShopDetailsData(json)
            }

            override fun onError(error: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast("加载失败，请检查网络并重试")
            }
        })
    }

    // Only code 50001 with non-null data fills the screen; other codes show the message. The
    // loading dialog is dismissed on every path.
    private fun processScoreShopDetailsData(json: String) {
        val bean = Gson().fromJson(json, ScoreShopDetailBean::class.java)
        when (bean.state_code) {
            50001 -> {
                this.scoreDetailsData = bean.data
                if (scoreDetailsData != null) {
                    initBanner()
                    setData()
                }
            }
            else -> {
                Toast.makeText(this, "" + bean.message, Toast.LENGTH_SHORT).show()
            }
        }

        loadingDialog.dismiss()
    }


    // An empty album falls back to a single main image for both lists; otherwise each album entry
    // adds its medium image to the banner and its big image to the viewer list. Indicator gravity
    // and banner style are passed as raw library constants.
    private fun initBanner() {
        bannerPoints.setBannerStyle(1)
        bannerPoints.setBannerAnimation(Transformer.DepthPage)
        bannerPoints.isAutoPlay(false)
        bannerPoints.setIndicatorGravity(6)
        bannerPoints.setImageLoader(GlideImageLoader())
        val picHost = scoreDetailsData?.pic_host
        val albums = scoreDetailsData?.auction_album
        val imagesUrl = arrayListOf<String>()
        imagesUrlBig = arrayListOf()
        if (albums != null && albums.size == 0) {
            imagesUrl.add(picHost + scoreDetailsData?.img)
            imagesUrlBig!!.add(picHost + scoreDetailsData?.img)
        } else {
            for (i in albums!!.indices) {
                imagesUrl.add(picHost!! + albums[i].mediumimg!!)
                imagesUrlBig!!.add(picHost + albums[i].bigimg!!)
            }
        }
        bannerPoints.setImages(imagesUrl)
        bannerPoints.start()
    }


    // Visibility rules: when is_exchange_onlyscore is 0, both options show, unless is_scorebuy is
    // also 0, which hides points and forces cash. When is_exchange_onlyscore is not 0, only points
    // shows, and paytype keeps its current value, which is 1 on the first load.
    private fun setData() {//填充数据

        if (scoreDetailsData == null) return
        tvPointsNum.text = scoreDetailsData!!.product_number
        tvPointsDetailsName.text = scoreDetailsData!!.title
        tvPointsDetailsDesc.text = "商品描述：" + scoreDetailsData!!.description

        tvPointsCash.text = "${scoreDetailsData!!.price}元"
        tvPointsIntegral.text = "${scoreDetailsData!!.score}个"
        if (scoreDetailsData!!.is_exchange_onlyscore == 0) {
            llPointsDetailsCash.visibility = View.VISIBLE
            llPointsDetailsPoints.visibility = View.VISIBLE

            if (scoreDetailsData!!.is_scorebuy == 0) {
                llPointsDetailsPoints.visibility = View.GONE
                llPointsDetailsCash.background =
                        ContextCompat.getDrawable(this, R.drawable.iv_coin_selected)
                llPointsDetailsPoints.background =
                        ContextCompat.getDrawable(this, R.drawable.rl_points_normal_shape)
                paytype = 2
                pointsNum = pointsNumMin
                etInputNum.text = "" + pointsNum
                tvPointsTotal.text = getTotal()
            } else {
                llPointsDetailsPoints.visibility = View.VISIBLE

            }
        } else {
            llPointsDetailsCash.visibility = View.GONE
            llPointsDetailsPoints.visibility = View.VISIBLE
        }



        // Resets the quantity on every load, including the reload after a purchase.
        pointsNum = pointsNumMin
        etInputNum.text = "1"
        tvPointsQuota.text = "我的额度：${scoreDetailsData!!.myedu} 元"
        tvPointsScore.text = "可用易金豆：${scoreDetailsData!!.myyearscore} 个"


        pidPrefix = scoreDetailsData!!.pid_prefix

        // The size tags are built only when the prefix is "XZ" and the size list is not empty.
        if (pidPrefix == "XZ") {
            mLlPointsSize.visibility = View.VISIBLE
            val sizeList = scoreDetailsData!!.sizeList
            if (sizeList!!.size > 0) {
                initFlowSize(scoreDetailsData!!.sizeList!!)
            }
        } else {
            mLlPointsSize.visibility = View.GONE
        }

        tvPointsTotal?.text = getTotal()
    }

    // Single-choice tag list with nothing preselected. The listener copies the tapped size into
    // selectSize; a deselect only shows a toast and leaves selectSize unchanged.
    private fun initFlowSize(sizeList: List<String>) {
        val tagAdapter = TagAdapter<String>(this)
        tagAdapter.setSelected(-1)
        //设置单选
        mFlowPointsSize.setTagCheckedMode(1)
        mFlowPointsSize.setAdapter(tagAdapter)

        mFlowPointsSize.setOnTagSelectListener { _, position, selectedList ->
            if (selectedList!!.size > 0) {
                selectSize = sizeList[position]
            } else {
                ToastUtil.showToast("没有选择标签")
            }

        }


        // Tags are added after the listener is attached, so the first tap already reaches
        // selectSize.
        tagAdapter.onlyAddAll(sizeList)
    }


    /**通过输入框信息获取总额*/
    private fun getTotal(): String {

        var numStr = etInputNum.text.toString()

        //拿到字符串 去除前后空格
        var startIndex = 0
        var endIndex = numStr.length - 1
        //开始索引是否找到
        var startFound = false
        // The first phase moves startIndex forward past characters at or below a space; once a
        // visible character is found, the second phase moves endIndex back. For an all-blank
        // string, startIndex passes endIndex and the result is empty.
        while (startIndex <= endIndex) {
            val c = if (startFound) numStr[endIndex] else numStr[startIndex]
            var empty = c.toInt() <= ' '.toInt()
            //从头到尾遍历，找到第一个非空格的位置
            if (!startFound) {
                if (!empty) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                //从尾到头遍历，找到第一个非空格的位置
                if (!empty)
                    break
                else
                    endIndex--
            }
        }

        // endIndex is inclusive, hence the plus one for subSequence.
        numStr = numStr.subSequence(startIndex, endIndex + 1).toString()

        val inputNum = numStr.toInt()
        val total = StringBuilder()

        // paytype 1 prices in score units labelled 易金豆; any other value uses the cash price
        // labelled 元.
        if (paytype == 1) {
            total.append(scoreDetailsData!!.score!! * inputNum)
            total.append("易金豆")
        } else {
            total.append(scoreDetailsData!!.price!! * inputNum)
            total.append("元")
        }


        return total.toString()
    }


}
