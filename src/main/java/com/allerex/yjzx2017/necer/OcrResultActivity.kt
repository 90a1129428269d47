/*
 * Shows a list of recognition results passed in through the "ocrCionList" intent extra, one row
 * per item with two pattern images, the product name, the description and the score as a
 * percentage. onCreatee sets up the navigation bar, whose right-hand action simply finishes this
 * screen. It then builds the adapter and wires the list, customer-service and call handlers only
 * when the extra is present, so without it the screen shows none of them. Tapping a row passes the
 * item's product name and coinbank_id to Util.clickRelationPrice with the "baike" tag.
 */
package com.allerex.yjzx2017.necer

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.necer.base.adapter.NAdapter
import com.allerex.yjzx2017.necer.base.ui.BaseActivity
import com.allerex.yjzx2017.necer.base.view.Navigation
import com.allerex.yjzx2017.necer.bean.OcrCion
import com.allerex.yjzx2017.utils.ImageLoadUtils
import com.allerex.yjzx2017.utils.Util

class OcrResultActivity : BaseActivity(), NAdapter.OnItemClickListener<OcrCion> {
    override fun onCreatee(savedInstanceState: Bundle?) {
        findViewById<Navigation>(R.id.navigation)
                .title("识别结果")
                .left(true)
                .rightText("重新识别", Color.parseColor("#0066CC")) {
                    finish()
                }
        val serializableExtra = intent.getSerializableExtra("ocrCionList")
        if (serializableExtra!=null){
            // The extra is cast to ArrayList<OcrCion> and handed to the adapter with this activity
            // as its item click listener.
            val list = serializableExtra as ArrayList<OcrCion>
            adapter = object : NAdapter<OcrCion>(this, list, R.layout.item_ocr_result, this) {
                override fun onBindViewHolder(holder: NViewHolder?, t: OcrCion?, position: Int) {
                    // back_pattern is shown in R.id.iv_image1 and positive_pattern in
                    // R.id.iv_image2.
                    val ivBackPattern = holder?.getView(R.id.iv_image1) as ImageView?
                    val ivPositivePattern = holder?.getView(R.id.iv_image2) as ImageView?
                    if (!TextUtils.isEmpty(t?.back_pattern)) {
                        // A non-empty URL is loaded through ImageLoadUtils; an empty or null one
                        // falls back to the logo_loading drawable, so a reused holder never keeps
                        // the previous row's image.
                        ImageLoadUtils.display(mContext, ivBackPattern, t?.back_pattern!!)
                    } else {
                        ivBackPattern?.setImageResource(R.drawable.logo_loading)
                    }
                    if (!TextUtils.isEmpty(t?.positive_pattern)) {
                        ImageLoadUtils.display(mContext, ivPositivePattern, t?.positive_pattern!!)
                    } else {
                        ivPositivePattern?.setImageResource(R.drawable.logo_loading)
                    }
                    holder?.setText(R.id.tv_title,t?.product_name)
                    holder?.setText(R.id.tv_description,t?.description)
                    // The score is a fraction scaled by 100 and truncated toward zero, so 0.876
                    // becomes 87.6 and then shows as "87%".
                    holder?.setText(R.id.tv_score, "${(t?.score!! * 100).toInt()}%")
                }

            }
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            findViewById<TextView>(R.id.tv_service).setOnClickListener {
                Util.openCustomerService(mContext)
            }
            findViewById<LinearLayout>(R.id.ll_call).setOnClickListener {
                // The number dialed is whatever tv_phone currently displays; ACTION_DIAL only
                // opens the dialer prefilled and does not place the call.
                val number = findViewById<TextView>(R.id.tv_phone).text
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                startActivity(intent)
            }
        }

    }

    /**
     * Assigned only inside the extra-present branch of onCreatee.
     */
    private lateinit var adapter: NAdapter<OcrCion>
    override fun onItemClick(itemView: View?, t: OcrCion?, position: Int) {
        Util.clickRelationPrice(mContext,t?.product_name,"baike",t?.coinbank_id)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocr_result
    }

    /**
     * This screen loads nothing over the network; all its data comes from the intent.
     */
    override fun getNetData() {

    }
}
