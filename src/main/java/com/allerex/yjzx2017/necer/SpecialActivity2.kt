/*
 * Hosts a SpecialFragment for the special id passed in the "zid" extra and keeps the live instance
 * in a static field that is cleared in onDestroy. On creation it shows or hides the floating focus
 * button from the get_attention_status preference. It requests an auction hint from the server
 * only while VIP_SHOW_AUCTION_HINT is 0 and SHOW_AUCTION_HINT is 1. The response sets level and,
 * when warn_is_show is 1, opens a dialog whose buttons rewrite those preferences so that later
 * visits skip the request.
 */
package com.allerex.yjzx2017.necer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.Constant
import com.allerex.yjzx2017.controller.focus.activity.MyFocusActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.necer.base.ui.BaseActivity
import com.allerex.yjzx2017.necer.base.ui.FragmentManageHelper
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

class SpecialActivity2 : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context, zid: String?) {
            val intent = Intent(context, SpecialActivity2::class.java)
            intent.putExtra("zid", zid)
            context.startActivity(intent)
        }

        /**
         * Set in onCreatee and reset to null in onDestroy; the lint check is suppressed because
         * the field holds an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: SpecialActivity2 ?= null
    }

    private var zid: String? = null


    override fun onCreatee(savedInstanceState: Bundle?) {
        instance = this
        // zid must be non-null: both the fragment creation and the hint request assert it with !!.
        zid = intent.getStringExtra("zid")
        if (PreferenceUtils.getInt(mContext, "get_attention_status")==1){
            findViewById<ImageView>(R.id.iv_float_my_focus).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_float_my_focus).visibility = View.GONE
        }
        Log.d("debuggg","..${PreferenceUtils.getInt(mContext, Constant.VIP_SHOW_AUCTION_HINT)}")
        Log.d("debuggg","..${PreferenceUtils.getInt(mContext, Constant.SHOW_AUCTION_HINT)}")
        // Example: VIP flag 0 and hint flag 1 triggers the request; after Confirm the hint flag is
        // 0, and after "don't remind" the VIP flag is also 1, so either way this check fails on
        // the next visit.
        if (PreferenceUtils.getInt(mContext, Constant.VIP_SHOW_AUCTION_HINT)==0&&PreferenceUtils.getInt(mContext, Constant.SHOW_AUCTION_HINT)==1){
            getEdu()
        }

        // The SpecialFragment for this zid is added and committed into the fl_ container.
        FragmentManageHelper(this)
                .addFragment(SpecialFragment.newstance(zid!!))
                .commit(R.id.fl_, 0)
        findViewById<ImageView>(R.id.iv_float_my_focus).setOnClickListener(ClickProxy {
            // A stored user_token opens the focus list; without one the user is sent to login
            // instead.
            if (!TextUtils.isEmpty(PreferenceUtils.getString(mContext,"user_token"))){
                val intent = Intent(mContext, MyFocusActivity::class.java)
                mContext.startActivity(intent)
            }else{
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
        })

    }
    // 1 shows the "don't remind again" option in the hint dialog
    private var level =0

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
    private fun showDialog(content:String) {
        val mDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        mDialog.setContentView(R.layout.dialog_special_hint)
        val window = mDialog.getWindow()
        // The dialog spans the full width, and tapping outside it does not close it.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.setCanceledOnTouchOutside(false)
        val check_ne = mDialog.findViewById<LinearLayout>(R.id.dialog_ll_check_ne)
        val tv_content = mDialog.findViewById<TextView>(R.id.tv_content)
        val confirm = mDialog.findViewById<TextView>(R.id.tv_confirm)
        tv_content.text = content
        // Only level 1 makes the option visible here; otherwise it keeps whatever visibility the
        // layout gives it.
        if (level==1)check_ne.visibility = View.VISIBLE
        // Both buttons clear the hint flag; this one also sets the VIP flag to 1.
        check_ne.setOnClickListener(ClickProxy {
            mDialog.cancel()
            PreferenceUtils.putInt(mContext, Constant.SHOW_AUCTION_HINT,0)
            PreferenceUtils.putInt(mContext, Constant.VIP_SHOW_AUCTION_HINT,1)
        })
        confirm.setOnClickListener(ClickProxy {
            mDialog.cancel()
            PreferenceUtils.putInt(mContext, Constant.SHOW_AUCTION_HINT,0)
        })
        mDialog.show()
    }

    private fun getEdu() {
        // Without a network connection the hint is silently skipped.
        if (NetWork.isNetworkAvailable(mContext)) {
            val map = HashMap<String, String?>()
            map["special_id"] = zid!!
            YJZXHttpUtils.getData(this, "https://api.auctionhouse.example/api2020/auction/auction_warn", map, object : NetCallback {
                override fun onSuccess(message: String) {
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        val edu_info=JsonUtils.parseStringFromData(message, "warn_content")
                        // level must be stored before showDialog runs, because showDialog reads it
                        // to decide whether to show the option.
                        level = JsonUtils.parseIntFromData(message, "warn_is_check")
                        val isShow = JsonUtils.parseIntFromData(message, "warn_is_show")
                        if (isShow==1) showDialog(edu_info)

                    }
                }

                override fun onError(message: String, code: Int) {
                    // On error a toast is shown and no dialog appears.
                    ToastUtil.showToast(message)
                }
            })
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_special2
    }

    override fun getNetData() {

    }


}
