/*
 * Shows the user's paged list of purchase records, each identified by an order_key, and lets them
 * import selected records, import all of them, or delete one, each through a bottom confirmation
 * dialog and a POST request. Every import or delete that succeeds resets current_page to 1 and
 * reloads through getData, which is the single path that fills dataList and keeps the select-all
 * icon in step with selectIdsList. The type argument of getData decides the handling: 0 is the
 * first load or a reload after an action, 1 appends the next page, and 2 is pull-to-refresh, which
 * also clears the selection. canLoadData is false while a list request is in flight, so refresh
 * and load-more gestures are ignored until it finishes.
 */
package com.allerex.yjzx2017.controller.mycoin.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.mycoin.adapter.MyImportListAdapter
import com.allerex.yjzx2017.controller.mycoin.bean.MyImportBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader

import kotlinx.android.synthetic.main.activity_my_coin_import.*

import org.greenrobot.eventbus.EventBus

class MyCoinImportActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Backing list shared with listAdapter through setDataList; each item's check flag drives its
     * checkbox.
     */
    private var dataList = ArrayList<MyImportBean>()
    private lateinit var listAdapter: MyImportListAdapter
    /**
     * current_page is raised before a load-more request and lowered again when that page fails or
     * comes back empty; last_page comes from the server and bounds onLoadMore.
     */
    private var current_page = 1
    private var last_page = 1
    /**
     * Starts false, so gestures before the first response do nothing; getData clears it when a
     * request starts and sets it again when the request ends, in every branch.
     */
    private var canLoadData = false
    private lateinit var dialog: Dialog
    private var allCount = 0
    /**
     * Mirrors the select-all icon; it is recomputed from the selection after item clicks and list
     * loads.
     */
    private var checkAll = false
    /**
     * order_key values of the checked rows; its size is the count in the tvAddSelect label and is
     * compared with dataList.size to decide select-all.
     */
    private var selectIdsList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_coin_import
    }

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initTitle() {
        title_tv_title.text="选择添加商品"
    }

    override fun initListener() {
        title_iv_back.setOnClickListener(ClickProxy {
            finish()
        })
        // Select-all toggle: the selection is rebuilt from scratch, not edited, so duplicates
        // cannot build up. With 5 rows and checkAll false, it becomes true, all 5 rows are
        // checked, 5 keys are added and the label shows 5; pressed again, every row is unchecked
        // and the label shows 0.
        ivCheckAll.setOnClickListener(ClickProxy {
            if (dataList.size!=0){
                selectIdsList.clear()
                checkAll = if (checkAll){
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                    false
                }else{
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                    true
                }
                for (i in dataList.indices){
                    dataList[i].check = checkAll
                    if (checkAll) {
                        selectIdsList.add(dataList[i].order_key!!)
                    }
                }
                listAdapter.notifyDataSetChanged()
                tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
            }
        })
        // Same handler as the icon, so the label text and the icon both toggle select-all; a
        // change to one handler should be made in both.
        tvCheckAll.setOnClickListener(ClickProxy {
            if (dataList.size!=0){
                selectIdsList.clear()
                checkAll = if (checkAll){
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                    false
                }else{
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                    true
                }
                for (i in dataList.indices){
                    dataList[i].check = checkAll
                    if (checkAll) {
                        selectIdsList.add(dataList[i].order_key!!)
                    }
                }
                listAdapter.notifyDataSetChanged()
                tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
            }
        })
        // The import-all dialog is offered only once rows are loaded; with an empty list the press
        // does nothing.
        title_tv_right_text.setOnClickListener(ClickProxy {
            if (dataList.size!=0){
                showAddDialog()
            }
        })
        tvAddSelect.setOnClickListener(ClickProxy {
            if (selectIdsList.size != 0){
                showAddSelectDialog()
            }else{
                ToastUtil.showToast("请先选择币")
            }
        })
    }



    override fun initData() {
        title_tv_right_text.visibility = View.VISIBLE
        title_tv_right_text.text = "一键全部导入"
        title_tv_right_text.setTextColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color))
        smartRefresh.setEnableRefresh(true)
        smartRefresh.setEnableLoadMore(false)
        smartRefresh.setRefreshHeader(MyRefreshHeader(mContext))
        smartRefresh.setRefreshFooter(MyRefreshFooter(mContext))
        smartRefresh.setOnRefreshLoadMoreListener(this)
        smartRefresh.setHeaderHeight(60f)
        smartRefresh.setFooterHeight(60f)
        recycler.layoutManager = LinearLayoutManager(mContext)
        listAdapter = MyImportListAdapter(mContext)
        // Row callbacks: a click toggles that row, a delete asks for confirmation first.
        listAdapter.setOnItemClickListener(object :MyImportListAdapter.OnItemClickListener{
            override fun clickItem(position: Int, bean: MyImportBean) {
                // The flag and selectIdsList membership are flipped separately, so they stay
                // matched only while the key set and the check flags agree, as the select-all
                // handlers keep them.
                bean.check = !bean.check!!
                listAdapter.notifyItemChanged(position)
                if (selectIdsList.contains(bean.order_key)){
                    selectIdsList.remove(bean.order_key)
                }else{
                    selectIdsList.add(bean.order_key!!)
                }
                // Equal sizes mean every loaded row is selected, for example 3 of 3 turns the icon
                // on and 2 of 3 turns it off.
                if (selectIdsList.size == dataList.size){
                    checkAll = true
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                }else{
                    checkAll = false
                    ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                }
                tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
            }

            override fun deleteItem(position: Int, bean: MyImportBean) {
                showDeleteDialog(bean.order_key!!)
            }
        })
        // The loading dialog shown here is dismissed by every branch of getData.
        loadingDialog.show()
        getData(current_page,0)
    }


    /**
     * Asks for confirmation and only then sends the import-all request; cancelling only closes the
     * dialog.
     */
    private fun showAddDialog(){
        // Each dialog method builds a new Dialog and stores it in the shared field, which the
        // button handlers then cancel.
        dialog = Dialog(mContext,R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_notice)
        val dialogWindow = dialog.window
        // MATCH_PARENT width and WRAP_CONTENT height, so the bottom-styled dialog
        // spans the screen.
        dialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true)
        val tv_cancel = dialog.findViewById<Button>(R.id.dialog_notice_cancle)
        val tv_confirm = dialog.findViewById<Button>(R.id.dialog_notice_confirm)
        val tvContent = dialog.findViewById<TextView>(R.id.dialog_notice_content)
        tvContent.text = "需要将购买记录全部导入币库吗？"
        tv_confirm.setText(R.string.confirm_text)
        tv_confirm.setOnClickListener(ClickProxy {
            dialog.cancel()
            postAddAllData()
        })
        tv_cancel.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        dialog.show()
    }

    /**
     * Reached only when the selection is not empty, as checked by the tvAddSelect handler.
     */
    private fun showAddSelectDialog(){
        dialog = Dialog(mContext,R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_notice)
        val dialogWindow = dialog.window
        dialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true)
        val tv_cancel = dialog.findViewById<Button>(R.id.dialog_notice_cancle)
        val tv_confirm = dialog.findViewById<Button>(R.id.dialog_notice_confirm)
        val tvContent = dialog.findViewById<TextView>(R.id.dialog_notice_content)
        tvContent.text = "确认添加选中的币吗？"
        tv_confirm.setText(R.string.confirm_text)
        tv_confirm.setOnClickListener(ClickProxy {
            dialog.cancel()
            postSelectData()
        })
        tv_cancel.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        dialog.show()
    }

    /**
     * The order_key of the row is captured and handed to deleteData only after confirmation.
     */
    private fun showDeleteDialog(string: String){
        dialog = Dialog(mContext,R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_notice)
        val dialogWindow = dialog.window
        dialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true)
        val tv_cancel = dialog.findViewById<Button>(R.id.dialog_notice_cancle)
        val tv_confirm = dialog.findViewById<Button>(R.id.dialog_notice_confirm)
        val tvContent = dialog.findViewById<TextView>(R.id.dialog_notice_content)
        tvContent.text = "记录删除后不可恢复，确定删除吗？"
        tv_confirm.setText(R.string.confirm_text)
        tv_confirm.setOnClickListener(ClickProxy {
            dialog.cancel()
            deleteData(string)
        })
        tv_cancel.setOnClickListener(ClickProxy {
            dialog.cancel()
        })
        dialog.show()
    }
    /**
     * Pull-to-refresh always restarts at page 1 with type 2, so the reply replaces the list and
     * clears the selection.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData){
            current_page = 1
            getData(1,2)
        }
    }

    /**
     * Example: with current_page 2 and last_page 3 the page becomes 3 and is requested with type
     * 1; at 3 of 3 a toast is shown and the footer is closed instead.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData){
            if (current_page<last_page){
                current_page++
                getData(current_page,1)
            }else{
                ToastUtil.showToast("已经到底啦~")
                smartRefresh.finishLoadMore()
            }
        }

    }
    /**
     * Sends an empty parameter map; on a 200 code other subscribers are told through EventBus, the
     * selection is emptied, and the first page is reloaded with type 0.
     */
    private fun postAddAllData(){
        if (NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show()
            val map = HashMap<String,String>()
            YJZXHttpUtils.postData(this,"https://api.coin-app.example/api2020/my_coins/import_all_coins",map,object :NetCallback{
                override fun onSuccess(result: String) {
                    loadingDialog.dismiss()
                    // The server message is shown whether or not the code is 200.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result))
                    if ("200" == JsonUtils.getReturnResultCode(result)){
                        EventBus.getDefault().post(AskBuyStatusBean(1))
                        selectIdsList.clear()
                        tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
                        loadingDialog.show()
                        current_page =1
                        getData(current_page,0)
                    }

                }

                override fun onError(errorMsg: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(errorMsg)
                }

            })
        }
    }
    /**
     * Deletes one record by order_key; on success the key is also removed from the selection,
     * because the reload with type 0 does not clear it.
     */
    private fun deleteData(string: String){
        if (NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show()
            val map = HashMap<String,String>()
            map["order_key"] = string
            YJZXHttpUtils.postData(this,"https://api.coin-app.example/api2020/my_coins/delete_import_coins",map,object :NetCallback{
                override fun onSuccess(result: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result))
                    if ("200" == JsonUtils.getReturnResultCode(result)){
                        selectIdsList.remove(string)
                        tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
                        loadingDialog.show()
                        current_page =1
                        getData(current_page,0)
                    }

                }

                override fun onError(errorMsg: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(errorMsg)
                }

            })
        }
    }

    /**
     * Imports only the selected records, sending their keys in one order_key parameter.
     */
    private fun postSelectData(){
        if (NetWork.isNetworkAvailable(mContext)){
            loadingDialog.show()
            val map = HashMap<String,String>()

            // Keys are joined with commas in selection order, for example a, b and c give "a,b,c";
            // the empty check keeps a comma from coming first.
            var keys = StringBuilder()
            for (i in selectIdsList){
                if (keys.isEmpty()){
                    keys.append(i)
                }else{
                    keys.append(",")
                    keys.append(i)
                }
            }
            map["order_key"] = keys.toString()
            YJZXHttpUtils.postData(this,"https://api.coin-app.example/api2020/my_coins/import_coins",map,object :NetCallback{
                override fun onSuccess(result: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result))
                    // Same success path as import-all: notify, clear the selection, and reload
                    // page 1.
                    if ("200" == JsonUtils.getReturnResultCode(result)){
                        EventBus.getDefault().post(AskBuyStatusBean(1))
                        selectIdsList.clear()
                        tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
                        loadingDialog.show()
                        current_page =1
                        getData(current_page,0)
                    }

                }

                override fun onError(errorMsg: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(errorMsg)
                }

            })
        }
    }
    /**
     * Loads one page and applies it according to type (0 replace, 1 append, 2 replace and clear
     * the selection).
     */
    private fun getData(page : Int,type:Int){
        if (NetWork.isNetworkAvailable(mContext)){
            canLoadData = false
            val map = HashMap<String,String>()
            map["page"] = page.toString()
            YJZXHttpUtils.getData(this,"https://api.coin-app.example/api2020/my_coins/get_buying_index",map,object : NetCallback{
                override fun onSuccess(result: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    // Closes both the header and the footer, because the caller may be either
                    // gesture.
                    onLoad()
                    if ("200" == JsonUtils.getReturnResultCode(result)){
                        val list = JsonUtils.stringToNormalListWithData(result,"list",MyImportBean::class.java)
                        // An empty page also reaches this point when the server has no records at
                        // all, which the else branch handles.
                        if (list.size != 0){
                            llEmpty.visibility = View.GONE
                            recycler.visibility = View.VISIBLE
                            // Load-more is only turned on after a non-empty page arrives, so an
                            // empty list never shows the footer.
                            smartRefresh.setEnableLoadMore(true)
                            // Appended pages do not update last_page or the total; only replacing
                            // loads read them.
                            if (type == 1){
                                dataList.addAll(list)
                                listAdapter.notifyDataSetChanged()
                            }else{
                                // Page count and total are read only on replacing loads.
                                last_page = JsonUtils.parseListPageAmount(result)
                                allCount = JsonUtils.parseIntFromData(result,"total")
                                if (type == 2){
                                    selectIdsList.clear()
                                    tvAddSelect.text = "添加已选（"+selectIdsList.size +"）"
                                }
                                dataList.clear()
                                dataList.addAll(list)
                                listAdapter.setDataList(dataList)
                                // The adapter is reattached on each replacing load.
                                recycler.adapter = listAdapter
                                listAdapter.notifyDataSetChanged()
                            }
                            // Recomputed after every non-empty load; once another page is appended
                            // the sizes usually differ, so select-all switches off.
                            if (selectIdsList.size == dataList.size){
                                checkAll = true
                                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                            }else{
                                checkAll = false
                                ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                            }
                        }else{
                            // An empty extra page undoes the increment from onLoadMore, so the
                            // next swipe asks for the same page again.
                            if (type == 1){
                                current_page--
                            }else{
                                // An empty first page clears the rows and shows the empty view.
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    } else if (type == 1){
                        current_page--
                    }
                }
                override fun onError(errorMsg: String, code: Int) {
                    loadingDialog.dismiss()
                    // loadFail rolls the page back for type 1 and shows the empty view only when
                    // no rows are held.
                    loadFail(type)
                    canLoadData = true
                    onLoad()
                    // A code of 999 opens LoginActivity instead of showing the error text.
                    if (code == 999){
                        val intent = Intent(mContext,LoginActivity::class.java)
                        mContext.startActivity(intent)
                    }else{
                        ToastUtil.showToast(errorMsg)
                    }
                }
            })
        }else{
            loadingDialog.dismiss()
            loadFail(type)
            canLoadData = true
            onLoad()
        }

    }
    /**
     * listViewFlag carries getData's type; only 1 has raised current_page, so only it is lowered.
     */
    private fun loadFail(listViewFlag:Int){
        if (listViewFlag ==1){
            current_page--
        }
        setEmptyAdapter()
    }

    /**
     * Changes nothing while rows remain, so a failed load-more keeps the loaded list on screen.
     */
    private fun setEmptyAdapter(){
        if (dataList.isEmpty()){
            llEmpty.visibility = View.VISIBLE
            recycler.visibility = View.GONE
            ivCheckAll.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
        }
    }

    private fun onLoad(){
        smartRefresh.finishLoadMore()
        smartRefresh.finishRefresh()
    }
}
