/*
 * Lets the user pick a rating of one to five stars for an order and submit it. The order id
 * arrives in the "orderId" extra. initData registers a listener on the star row that stores the
 * chosen level in mLevel and shows a matching word. The confirm button posts mLevel and the order
 * id, and the reply's state code picks a dialog. Code 50001 confirms and then opens the order
 * list, codes 1001 to 1005 offer a login, and other codes only show the message.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.bean.EvaluateBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.StarLinearLayout;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * 说明描述 :评价
 */

public class EvaluateActivity extends BaseActivity {


    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.sl_evaluate_star)
    StarLinearLayout slEvaluateStar;
    @BindView(R.id.tv_evaluate_result)
    TextView tvEvaluateResult;
    @BindView(R.id.tv_evaluate_confirm)
    TextView tvEvaluateConfirm;


    /**
     * Read from the intent in initData and sent as the "oid" parameter.
     */
    private String orderId;
    /**
     * Word for the current star level; it starts empty, and a level outside 1 to 5 keeps the
     * previous word.
     */
    private String result = "";
    /**
     * Last level reported by the star row, sent as the "type" parameter; it stays 0 until the
     * listener first fires.
     */
    private int mLevel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("评价");
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Confirm posts whatever mLevel holds at that moment, which is 0 if no star has been
        // chosen yet.
        tvEvaluateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMakeScoreFromNet();

            }
        });
    }

    private void getMakeScoreFromNet() {
        // Both callback paths dismiss this dialog, and the success path does so only after the
        // reply has been processed.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", mLevel + "");
        map.put("oid", orderId + "");
        YJZXHttpUtils.postData(this, "https://appapi.example/api/setestimate", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                processEvaluateData(data);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String i, int who) {
                ToastUtil.showToast(i);
                loadingDialog.dismiss();

            }
        });
    }

    private void processEvaluateData(String evaluateData) {
        // Gson builds the bean, and its state code selects one of three dialogs below.
        EvaluateBean evaluateBean = new Gson().fromJson(evaluateData, EvaluateBean.class);

        switch (evaluateBean.getState_code()) {
            case 50001:
                // This dialog cannot be closed by an outside tap. Confirming opens the order
                // manager and finishes this screen, so back does not return to the rating.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(evaluateBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // 回到我的订单
                                OrderManagerActivity.actionStart(mContext, 1, 0, 0);
                                finish();
                            }
                        })
                        .show();
                break;
            // login-related failures: offer to log in again
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // Cancel has no handler here, so choosing it only closes the dialog and leaves the
                // user on the rating screen.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(evaluateBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(EvaluateActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            default:
                // Other codes show the server message only, and the rating can be submitted again.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .canceledOnTouchOutside(false)
                        .content(evaluateBean.getMessage())
                        .positiveText("确认")
                        .show();
                break;
        }

    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");

        slEvaluateStar.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int level) {

                // Levels 1 to 5 map to words from 不好 to 非常好, e.g. level 4 sets result to 很好. Any
                // other level leaves result unchanged, while mLevel still takes the new value.
                switch (level) {
                    case 1:
                        result = "不好";
                        break;
                    case 2:
                        result = "一般";
                        break;
                    case 3:
                        result = "可以";
                        break;
                    case 4:
                        result = "很好";
                        break;
                    case 5:
                        result = "非常好";
                        break;
                }
                mLevel = level;
                tvEvaluateResult.setText(result);
            }
        });
    }

    /**
     * Stores the id under "orderId", the key initData reads.
     */
    public static void actionStart(Context context, String orderId) {
        Intent intent = new Intent(context, EvaluateActivity.class);

        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
