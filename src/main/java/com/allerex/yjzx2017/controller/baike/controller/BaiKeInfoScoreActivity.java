/*
 * Lets the user rate an item from 0 to 10, add text and optionally post to the community, then
 * submits the rating. initData reads the ids from the launching Intent. initListener wires up the
 * back button, the rating bar, the confirm button and the community checkbox. The rating listener
 * sets the shared score field, and the confirm button reads it to decide whether to call
 * postScore. postScore builds the form from score, the text box and canCheck. On a "200" result
 * code it returns the server's CoinBankDetail with result code 11 and closes.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class BaiKeInfoScoreActivity extends BaseActivity {
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;

    @BindView(R.id.baike_info_score_tv_confirm)
    TextView tvSave;
    @BindView(R.id.baiKe_info_score_tv_score)
    TextView tvScore;


    @BindView(R.id.baiKe_info_score_rating_bar)
    BaseRatingBar ratingBar;
    @BindView(R.id.baiKe_info_score_et_content)
    EditText etContent;

    @BindView(R.id.baike_info_score_ll_check)
    LinearLayout llCheck;
    @BindView(R.id.baike_info_score_iv_check)
    ImageView ivCheck;

    @BindView(R.id.baike_info_score_tv_type1)
    TextView tvType1;
    @BindView(R.id.baike_info_score_iv_type1)
    ImageView ivType1;
    @BindView(R.id.baike_info_score_tv_type2)
    TextView tvType2;
    @BindView(R.id.baike_info_score_iv_type2)
    ImageView ivType2;
    @BindView(R.id.baike_info_score_tv_type3)
    TextView tvType3;
    @BindView(R.id.baike_info_score_iv_type3)
    ImageView ivType3;
    @BindView(R.id.baike_info_score_tv_type4)
    TextView tvType4;
    @BindView(R.id.baike_info_score_iv_type4)
    ImageView ivType4;
    @BindView(R.id.baike_info_score_tv_type5)
    TextView tvType5;
    @BindView(R.id.baike_info_score_iv_type5)
    ImageView ivType5;

    /**
     * Whole-number score from 0 to 10. It stays 0 until the rating bar reports a change, and
     * confirm refuses to submit while it is 0.
     */
    private int score;
    /**
     * Filled from the "id" and "auction_id" Intent extras in initData and sent as coinbank_id and
     * product_id; a missing extra leaves the value null.
     */
    private String coinId, auction_id;
    /**
     * Starts true, so community posting is on unless the user taps the checkbox row.
     */
    private boolean canCheck = true;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // ClickProxy wraps each click handler here; the back button just closes the screen without
        // setting a result.
        ivBackLight.setOnClickListener(new ClickProxy((v) -> {
            finish();
        }));
        ratingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            // The bar's rating is doubled and truncated toward zero. For example, 3.5 gives 7, and
            // 3.25 gives 6.5, which becomes 6.
            score = (int) (rating * 2.0f);
            // The score is always shown with a literal ".0", for example "7.0 分".
            tvScore.setText(score + ".0 分");
            // All five type labels and icons are first reset to the unselected look, so a lower
            // new score does not keep highlights from an earlier higher one.
            tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            ivType1.setImageResource(R.mipmap.icon_baike_score_type1);
            tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            ivType2.setImageResource(R.mipmap.icon_baike_score_type2);
            tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            ivType3.setImageResource(R.mipmap.icon_baike_score_type3);
            tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            ivType4.setImageResource(R.mipmap.icon_baike_score_type4);
            tvType5.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            ivType5.setImageResource(R.mipmap.icon_baike_score_type5);
            // Highlights add up in pairs of scores: 1–2 lights type 1, 3–4 lights types 1–2, and
            // so on up to 9–10, which lights all five. For example, score 7 lights types 1 to 4. A
            // score of 0, or any value outside 1 to 10, matches no case and leaves everything
            // unselected after the reset.
            switch (score) {
                case 1:
                case 2:
                    tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType1.setImageResource(R.mipmap.icon_baike_score_type1_sel);
                    break;
                case 3:
                case 4:
                    tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType1.setImageResource(R.mipmap.icon_baike_score_type1_sel);
                    tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType2.setImageResource(R.mipmap.icon_baike_score_type2_sel);
                    break;
                case 5:
                case 6:
                    tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType1.setImageResource(R.mipmap.icon_baike_score_type1_sel);
                    tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType2.setImageResource(R.mipmap.icon_baike_score_type2_sel);
                    tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType3.setImageResource(R.mipmap.icon_baike_score_type3_sel);
                    break;
                case 7:
                case 8:
                    tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType1.setImageResource(R.mipmap.icon_baike_score_type1_sel);
                    tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType2.setImageResource(R.mipmap.icon_baike_score_type2_sel);
                    tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType3.setImageResource(R.mipmap.icon_baike_score_type3_sel);
                    tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType4.setImageResource(R.mipmap.icon_baike_score_type4_se);
                    break;
                case 9:
                case 10:
                    tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType1.setImageResource(R.mipmap.icon_baike_score_type1_sel);
                    tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType2.setImageResource(R.mipmap.icon_baike_score_type2_sel);
                    tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType3.setImageResource(R.mipmap.icon_baike_score_type3_sel);
                    tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType4.setImageResource(R.mipmap.icon_baike_score_type4_se);
                    tvType5.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    ivType5.setImageResource(R.mipmap.icon_baike_score_type5_sel);
                    break;
            }
        });
        tvSave.setOnClickListener(new ClickProxy((v) -> {
            // The loading dialog shown here is dismissed in both network callbacks, or when offline.
            if (score != 0) {
                loadingDialog.show();
                postScore(String.valueOf(score));
            } else
                ToastUtil.showToast("请选择分数");
        }));
        // Each tap flips canCheck and swaps the checkbox icon. The first tap turns posting off and
        // shows pay_iv_check_normal; the next tap turns it back on.
        llCheck.setOnClickListener(new ClickProxy((v -> {
            if (canCheck) {
                canCheck = false;
                ivCheck.setImageResource(R.mipmap.pay_iv_check_normal);
            } else {
                canCheck = true;
                ivCheck.setImageResource(R.mipmap.pay_iv_check_press);
            }
        })));
    }

    @Override
    protected void initData() {
        // Both ids are read once here and used later, when postScore builds the form.
        coinId = getIntent().getStringExtra("id");
        auction_id = getIntent().getStringExtra("auction_id");
        // The callback passed to checkCommunityName does nothing on success, so this screen takes
        // no further step after that check.
        Util.checkCommunityName(mContext, new Util.CheckToken() {
            @Override
            public void success() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_info_score;
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("用户评分");
    }


    /**
     * Runs only after confirm has shown loadingDialog. Every branch below dismisses it: both
     * network callbacks and the offline path.
     */
    private void postScore(String score) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("coinbank_id", coinId);
            data.put("product_id", auction_id);
            data.put("score", score);
            // The comment text is trimmed and sent even if it is empty.
            data.put("eval_content", etContent.getText().toString().trim());
            // is_post_community is sent as "1" only when canCheck is true; otherwise the key is
            // left out of the form.
            if (canCheck)
                data.put("is_post_community", "1");
            YJZXHttpUtils.postData(this, "https://api.example/api2020/coinbank/evaluationProduct", data, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    // The server's message is shown as a toast on every response, whether or not
                    // the result code is "200".
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    // Only result code "200" returns a result. The "data" object is parsed into a
                    // CoinBankDetail, put in the "bean" extra, returned with result code 11, and
                    // the screen closes. Any other code leaves the screen open.
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        Intent intent = new Intent();
                        intent.putExtra("bean", (CoinBankDetail) JsonUtils.stringToBean(response, "data", CoinBankDetail.class));
                        setResult(11, intent);
                        finish();
                    }
                }

                @Override
                public void onError(String error, int state) {
                    loadingDialog.dismiss();
                    // Error state 999 opens LoginActivity for a result with
                    // Constant.REQUESTCODE_LOGIN instead of showing the error text; every other
                    // state shows the error as a toast.
                    if (state == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(error);
                    }
                }
            });
        } else {
            // With no network, the dialog shown by confirm is closed here and no request is made.
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
