/*
 * Collects an identity-document type, real name and ID number, asks the server which verification
 * path applies, and then either opens a face-recognition screen or switches to a manual path that
 * uploads three photos and saves their keys. The fields type and postType drive the flow. The next
 * button first runs a pre-check, which stores the server's path in postType. When postType is 2,
 * the same button uploads the photos one at a time by calling postImage again from each upload
 * callback, and finishes with postData. Launched with flag 1, the screen first pre-fills the form
 * from a rejected earlier submission.
 */
package com.allerex.yjzx2017.controller.activity.setting

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aliyun.aliyunface.api.ZIMFacade
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.AuthStatusBean
import com.allerex.yjzx2017.bean.IdentifyInfoBean
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.common.Constant
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.GlideEngine
import com.allerex.yjzx2017.utils.GlideUtils
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.LuBanEngine
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.PermissionUtils
import com.allerex.yjzx2017.utils.SoftInputUtil
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Each network callback touches views and fields of this activity, so all state lives here and is
 * read again on every button press.
 */
class IdentifyCertifyActivity : BaseActivity() {

    /**
     * Set just before selectImage, because the picker result arrives later and this value picks
     * which slot and ImageView it fills.
     */
    var pictureType = 0 //1 人像面  2 国徽面  3 手持面
    /**
     * All three stay null until picked and are cleared on a type change; checkValue requires all
     * three only when postType is 2.
     */
    var positiveMedia: LocalMedia? = null
    var navigateMedia: LocalMedia? = null
    var handMedia: LocalMedia? = null

    /**
     * 1-based position in typeList, with 0 meaning nothing chosen; picking the second entry
     * (options1 = 1) gives type 2, which is sent as card_type.
     */
    private var type = 0
    /**
     * Stays 0 until the pre-check answers; onActivityResult and a type change both set it back to
     * 0.
     */
    private var postType = 0  //1 人脸识别    2 人工认证
    private val typeList = ArrayList<String>()
    /**
     * Request code for the face screen started in getCertifyId, matched in onActivityResult.
     */
    private val RESULT_LOAD_FACE = 11   // 阿里人像识别界面
    /**
     * Read from the launching intent; only 1 changes behaviour (error hint, retry label, pre-fill
     * via getEditData).
     */
    private var flag = 0

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        // Static handle to the live screen, cleared in onDestroy.
        instance = this
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(ClickProxy { finish() })
        findViewById<LinearLayout>(R.id.ll_type).setOnClickListener(ClickProxy {
            // Hides the keyboard so it does not cover the picker.
            SoftInputUtil.hideSoftInput(this,it)
            val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(mContext) { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                if (type != options1 + 1) {
                    val string = typeList[options1]
                    type = options1 + 1
                    findViewById<TextView>(R.id.tv_type).text=string
                    // Only runs when the choice differs from the current type, so picking the same
                    // type again keeps the photos. postType goes back to 0 so the next tap repeats
                    // the pre-check, and the photo sections stay hidden until the server picks the
                    // manual path again.
                    postType=0

                    positiveMedia=null
                    navigateMedia=null
                    handMedia=null
                    findViewById<LinearLayout>(R.id.ll_card).visibility= View.GONE
                    findViewById<LinearLayout>(R.id.ll_hand).visibility= View.GONE
                    findViewById<ImageView>(R.id.iv_positive).setImageResource(R.mipmap.icon_identify_positive)
                    findViewById<ImageView>(R.id.iv_identify_navigate).setImageResource(R.mipmap.icon_identify_navigate)
                    findViewById<ImageView>(R.id.iv_hand).setImageResource(R.mipmap.icon_identify_hand)
                }

            }
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(17)
                .setTextColorCenter(resources.getColor(R.color.colorText))
                .setLineSpacingMultiplier(2f)
                .setDividerColor(resources.getColor(R.color.community_line_color))
                .setSelectOptions(0)
                .setCancelColor(resources.getColor(R.color.colorGray))
                .setSubmitColor(resources.getColor(R.color.home_auction_week_color))
                .build<Any>()

            // typeList was filled in initData, so picker position n maps to type n + 1.
            pvOptions.setPicker(typeList)
            pvOptions.show()
        })

        findViewById<ImageView>(R.id.iv_positive).setOnClickListener(ClickProxy {
            pictureType = 1
            selectImage()
        })

        findViewById<ImageView>(R.id.iv_identify_navigate).setOnClickListener(ClickProxy {
            pictureType = 2
            selectImage()
        })

        findViewById<ImageView>(R.id.iv_hand).setOnClickListener(ClickProxy {
            pictureType = 3
            selectImage()
        })

        findViewById<TextView>(R.id.tv_next).setOnClickListener(ClickProxy {
            // Nothing is sent unless checkValue passes; postType values other than 0 and 2, such
            // as 1 while the face screen is in use, match no branch and the tap does nothing.
            if (checkValue()){
                when(postType){
                    0->{ // 开始认证
                        initCertify()
                    }

                    2->{//  准备上传图片
                        postImage()
                    }


                }
            }

        })
    }


    override fun initData() {
        flag=intent.getIntExtra("flag",0)
        val arr=mContext.resources.getStringArray(R.array.id_type)
        // The order of the id_type array fixes the number each type is sent as.
        Collections.addAll(typeList,*arr)

        if (flag==1){
            findViewById<TextView>(R.id.tv_hint).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ll_error_hint).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_next).text="重新认证"

            // Pre-fills the form; postType stays 0, so resubmitting starts with a fresh pre-check.
            getEditData()
        }
    }


    private fun selectImage(){
        // The picker is opened from the callback passed to PermissionUtils, along with the reason
        // text shown to the user.
        PermissionUtils.requestPhotoPer(this,"用于拍照、访问相册、以及将拍摄图片存储到相册中，进行身份识别验证") {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(1)
                    .isDisplayCamera(true)
                    .setCompressEngine(LuBanEngine.createLuBanEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // Only result[0] is read, matching the single-selection mode set above.
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            when(pictureType){
                                1->{
                                    // Clearing the stored key makes postImage upload this slot
                                    // again, since it uploads the first slot whose key is empty;
                                    // the same holds for the other two cases.
                                    positiveUrl=""
                                    positiveMedia = result[0]
                                    // compressPath is the file made by the LuBan compress engine
                                    // set on the picker, and it is also the file postImage
                                    // uploads.
                                    GlideUtils.loadImage(mContext,positiveMedia!!.compressPath,findViewById(R.id.iv_positive))
                                }

                                2->{
                                    navigateUrl=""
                                    navigateMedia = result[0]
                                    GlideUtils.loadImage(mContext,navigateMedia!!.compressPath,findViewById(R.id.iv_identify_navigate))
                                }

                                3->{
                                    handUrl=""
                                    handMedia=result[0]
                                    GlideUtils.loadImage(mContext,handMedia!!.compressPath,findViewById(R.id.iv_hand))
                                }
                            }
                        }


                        // Cancelling keeps whatever image the slot already had.
                        override fun onCancel() {

                        }
                    })

        }

    }





    override fun getLayoutId(): Int {
        return R.layout.activity_identify_certify
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text="实名认证"
    }


    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }


    /**
     * Checks run in order and only the first failure is shown. trim() makes whitespace-only input
     * count as empty, but the untrimmed text is what gets sent.
     */
    private fun checkValue():Boolean{
        if (type==0){
            ToastUtil.showToast("请选择证件类型")
            return false
        }
        if (findViewById<EditText>(R.id.et_name).text.toString().trim().isEmpty()){
            ToastUtil.showToast("请输入真实姓名")
            return false
        }
        if (findViewById<EditText>(R.id.et_code).text.toString().trim().isEmpty()){
            ToastUtil.showToast("请输入身份证号码")
            return false
        }

        // Photos are only required once the server has chosen the manual path.
        if (postType==2&&(positiveMedia==null||navigateMedia==null||handMedia==null)){
            ToastUtil.showToast("请上传证件照片")
            return false
        }
        return true
    }

    /**
     * Only type 1 installs ZIMFacade and sends its meta info; other types send an empty metainfo.
     */
    private fun initCertify(){
        if (type==1){
            ZIMFacade.install(mContext)
            val metaInfos = ZIMFacade.getMetaInfos(mContext)
            getCertifyId(metaInfos)
        }else{
            getCertifyId("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result from the face screen that carries data is treated as a failure and resets
        // postType to 0, so the next tap starts over; a result with null data leaves postType at
        // 1.
        if (requestCode==RESULT_LOAD_FACE&&data!=null){
            postType=0
            ToastUtil.showToast("认证失败，请重新尝试")
        }


    }

    /**
     * Sends name, ID number, type and meta info; a reply other than 200 only closes the loading
     * dialog, with no message.
     */
    private fun getCertifyId(mateInfo:String){
        loadingDialog.show()
        val map= HashMap<String,String>()
        map["realname"]=findViewById<EditText>(R.id.et_name).text.toString()
        map["card_number"]=findViewById<EditText>(R.id.et_code).text.toString()
        map["card_type"]=type.toString()
        map["metainfo"]=mateInfo

        YJZXHttpUtils.postData(this,"https://appapi.example/api2020/idauth/pre",map,object :NetCallback{
            override fun onSuccess(message: String) {
                loadingDialog.dismiss()
                if ("200"==JsonUtils.getReturnResultCode(message)){
                    // The server decides the path: 1 opens the face screen, and any other value
                    // shows the photo sections; if that value is 2, the next tap uploads.
                    postType=JsonUtils.parseIntFromData(message,"type")
                    if (postType==1){ // 阿里云人脸识别
                        val certify=JsonUtils.parseStringFromData(message,"certify_id")
                        val intent=Intent(mContext,IdentifyFaceActivity::class.java)
                        intent.putExtra("name",findViewById<EditText>(R.id.et_name).text.toString())
                        intent.putExtra("code",findViewById<EditText>(R.id.et_code).text.toString())
                        intent.putExtra("certify_id",certify)

                        // The outcome comes back through onActivityResult with RESULT_LOAD_FACE.
                        startActivityForResult(intent,RESULT_LOAD_FACE)
                    }else{    //  人工认证
                        findViewById<LinearLayout>(R.id.ll_card).visibility=View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_hand).visibility=View.VISIBLE
                    }

                }
            }

            override fun onError(message: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(message)
            }

        })
    }

    /**
     * Keys returned by the upload endpoint; an empty string means that slot is not uploaded yet.
     */
    var positiveUrl=""
    var navigateUrl=""
    var handUrl=""
    /**
     * Uploads one image per call and calls itself again from the success callback. With all three
     * keys empty, it uploads the front photo, then the back, then the handheld photo, and when no
     * key is empty it calls postData. Keys already set are kept after a failure, so the next tap
     * resumes at the first empty slot.
     */
    fun postImage(){
        if (NetWork.isNetworkAvailable(mContext)){
            // The dialog stays open between chained calls, so it is only shown if not already
            // visible.
            if (!loadingDialog.isShowing){
                loadingDialog.show()
            }

            val map= HashMap<String, String>()
            var path=""
            // This local type shadows the field type and only marks which slot is being uploaded.
            var type=0  //1 2 3  为正反面 和 手持面
            when{
                positiveUrl.isEmpty()->{
                    type=1
                    path=positiveMedia!!.compressPath
                }
                navigateUrl.isEmpty()->{
                    type=2
                    path=navigateMedia!!.compressPath
                }
                handUrl.isEmpty()->{
                    type=3
                    path=handMedia!!.compressPath
                }
            }

            if (path.isEmpty()){
                postData()
            }else{
                val file= File(path)
                if (file.exists()) {
                    // The form map is empty; only the file is sent.
                    YJZXHttpUtils.postFileData(this, "https://appapi.example/api2020/upload/public/image", map, file, object : NetCallback {
                        override fun onSuccess(message: String) {
                            if ("200" == JsonUtils.getReturnResultCode(message)) {
                                val key = JsonUtils.parseStringFromData(message, "key")
                                when (type) {
                                    1 -> {
                                        positiveUrl = key
                                        postImage()
                                    }

                                    2 -> {
                                        navigateUrl = key
                                        postImage()
                                    }

                                    3 -> {
                                        handUrl = key
                                        postImage()
                                    }

                                }
                            } else {
                                // A reply other than 200 stops the chain with the generic network
                                // message.
                                loadingDialog.dismiss()
                                ToastUtil.showToast(mContext.getString(R.string.net_no_work))
                            }

                        }

                        override fun onError(message: String, code: Int) {
                            loadingDialog.dismiss()
                            // Error code 999 opens the login screen instead of showing the
                            // message.
                            if (code == 999) {
                                val intent = Intent(mContext, LoginActivity::class.java)
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN)
                            } else {
                                ToastUtil.showToast(message)
                            }
                        }

                    })
                }else{
                    // The key stays empty, so that slot is tried again after a new pick.
                    ToastUtil.showToast("图片已被删除，请重新选择图片上传")
                }
            }
        }else{
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }

    }

    /**
     * Sends only the three photo keys; name, ID number and type were sent in the pre-check.
     */
    private fun postData(){
        loadingDialog.show()
        val map= HashMap<String,String>()
        map["id_card_forward_key"]=positiveUrl
        map["id_card_reverse_key"]=navigateUrl
        map["id_card_handheld_key"]=handUrl

        YJZXHttpUtils.postData(this,"https://appapi.example/api2020/idauth/save",map,object :NetCallback{
            override fun onSuccess(message: String) {
                loadingDialog.dismiss()
                if ("200"==JsonUtils.getReturnResultCode(message)){
                    // Tells EventBus subscribers about the status with AuthStatusBean(0), then
                    // opens the result screen with type 1 and closes this one.
                    EventBus.getDefault().post(AuthStatusBean(0))
                    val intent=Intent(mContext,IdentifyResultActivity::class.java)
                    intent.putExtra("type",1)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onError(message: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(message)
            }

        })


    }


    /**
     * Loads the previous submission and fills the form only when id_auth_status is 2, along with
     * the rejection remark.
     */
    private fun getEditData(){
        loadingDialog.show()
        val map=HashMap<String,String>()
        YJZXHttpUtils.getData(this,"https://appapi.example/api2020/idauth/show",map,object :NetCallback{
            override fun onSuccess(message: String) {
                loadingDialog.dismiss()
                if ("200"==JsonUtils.getReturnResultCode(message)){
                    val bean=JsonUtils.stringToBeanByData(message,IdentifyInfoBean::class.java)
                    if (bean!=null){
                        if (bean.id_auth_status==2){
                            type=bean.id_card_type
                            // Uses the same 1-based mapping as the picker, so a stored
                            // id_card_type of 2 shows typeList[1].
                            findViewById<TextView>(R.id.tv_type).text=typeList[type-1]
                            findViewById<TextView>(R.id.tv_error_reason).text=bean.remark
                            findViewById<EditText>(R.id.et_name).setText(bean.realname)
                            findViewById<EditText>(R.id.et_code).setText(bean.id_card_number)
                        }
                    }

                }
            }

            override fun onError(message: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(message)
            }

        })

    }




    companion object {
        /**
         * Set in initListener and set back to null in onDestroy, so it is non-null only while this
         * screen exists.
         */
        var instance: IdentifyCertifyActivity? = null


    }
}
