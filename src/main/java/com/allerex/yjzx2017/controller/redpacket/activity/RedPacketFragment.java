/*
 * Shows one red packet card: the sender's avatar, nickname and title from a serialized
 * RedPacketBean, then either a countdown ring or the animated open button. getInstance stores the
 * bean in the arguments, onCreate reads it back, and initData picks the countdown when the bean's
 * time is above zero. The countdown timer is held on the bean itself, so onFinish and onDestroy
 * both reach it through mBean. Tapping the open button posts the packet id to the server and, on a
 * "200" result, broadcasts refresh events over EventBus and shows either an empty dialog or an
 * amount dialog.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.ColorfulRingProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RedPacketFragment extends BaseFragment{
    @BindView(R.id.red_packet_card_iv_share)
    ImageView ivShare;
    @BindView(R.id.animation_view)
    LottieAnimationView ivGet;
    @BindView(R.id.red_packet_card_rel_time)
    RelativeLayout relTime;
    /**
     * Set on each tick to the seconds left as a share of 300 seconds.
     */
    @BindView(R.id.red_packet_card_progress)
    ColorfulRingProgressView progressView;
    @BindView(R.id.red_packet_card_time)
    TextView tvTime;

    @BindView(R.id.red_packet_card_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.red_packet_card_tv_name)
    TextView tvName;
    @BindView(R.id.red_packet_card_tv_remark)
    TextView tvRemark;



    /**
     * Read from the arguments in onCreate. initData, startTime and openRedPacket use it without a
     * null check, so the fragment needs arguments holding a bean.
     */
    private RedPacketBean mBean;
    /**
     * Passes the bean through a Bundle under the key "bean", the same key onCreate reads it back
     * from.
     */
    public static RedPacketFragment getInstance(RedPacketBean bean) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBean = (RedPacketBean) getArguments().getSerializable("bean");
        }
    }




    /**
     * Cancels the timer and drops it from the bean so that no more ticks reach this fragment's
     * views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBean != null && mBean.timerBefore != null) {
            mBean.timerBefore.cancel();
            mBean.timerBefore = null;
        }
    }

    /**
     * The open animation runs only while the fragment is resumed, and onPause cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ivGet.playAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        ivGet.cancelAnimation();
    }

    @Override
    protected void initListener() {
        // Each click passes through ClickProxy before it reaches openRedPacket.
        ivGet.setOnClickListener(new ClickProxy(v -> openRedPacket()));
    }


    @Override
    public void initData() {
        super.initData();
        GlideUtils.loadImage(mContext,mBean.user_headimage,ciPhoto);
        tvName.setText(mBean.user_nickname);
        tvRemark.setText(mBean.packet_title);
        // A positive time means the packet can't be opened yet, so the countdown is shown and the
        // button stays hidden until the timer finishes.
        if (mBean.time > 0) {
            relTime.setVisibility(View.VISIBLE);
            ivGet.setVisibility(View.GONE);
            startTime(mBean.time);
        } else {
            relTime.setVisibility(View.GONE);
            ivGet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 红包倒计时
     *
     */
    private void startTime(long time) {
        // If the bean already holds a timer, no second one is started, so one bean never drives
        // two countdowns at once.
        if (mBean.timerBefore == null) {
            // time is in seconds; for example, 90 gives a 90000 ms timer that ticks once per
            // second.
            mBean.timerBefore = new CountDownTimer(1000L * time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long second = millisUntilFinished / 1000;
                    ArrayList<String> timeList = DataFormat.longToShortTime(second);
                    // Above one minute the text shows element 1 before 分 and element 0 before 秒.
                    // At one minute or less only element 0 is shown.
                    if (millisUntilFinished > 60000) {
                        tvTime.setText(timeList.get(1) + "分" + timeList.get(0) + "秒\n可抢");
                    } else {
                        tvTime.setText(timeList.get(0));
                    }
                    float mTotalMillis = Float.parseFloat(String.valueOf(second));
                    // For example, 150 seconds left gives (150 / 300) * 100 = 50 percent.
                    float percent = (mTotalMillis / 300) * 100;
                    progressView.setPercent(percent);

                }

                @Override
                public void onFinish() {
                    // Swaps the countdown for the open button, the same state initData shows when
                    // time is zero or less.
                    relTime.setVisibility(View.GONE);
                    ivGet.setVisibility(View.VISIBLE);
                    if (mBean.timerBefore != null) {
                        mBean.timerBefore.cancel();
                    }
                }
            }.start();
        }

    }

    /**
     * 拆红包
     *
     */
    private void openRedPacket() {
        // Without a network, nothing happens and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            final String url = "https://appapi.example/api2020/red_packet/open";
            HashMap<String, String> params = new HashMap<>();
            params.put("packet_id", mBean.id);
            YJZXHttpUtils.postData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // Any other result code only dismisses the loading dialog.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        //通知列表更新
                        OrderRefreshStatusBean refreshStatus = new OrderRefreshStatusBean(8);
                        refreshStatus.packet_id = mBean.id;
                        EventBus.getDefault().post(refreshStatus);
                        try {
                            String amount = JsonUtils.parseStringFromData2(result, "info", "amount");
                            double amount_ = Double.parseDouble(amount);
                            // An amount of zero shows the empty-packet dialog. Any other amount
                            // posts event type 7 and then shows the amount dialog.
                            if(amount_ == 0){//已经抢过 打开的红包已经是空的
                                Util.showRedPacketEmptyDialog(mContext,mBean.id);
                            }else{
                                EventBus.getDefault().post(new OrderRefreshStatusBean(7));
                                Util.showRedPacketDataDialog(mContext, String.valueOf(amount_),mBean);
                            }
                        } catch (Exception e) {
                            // A missing or non-numeric amount ends up here and is only logged, so
                            // no dialog is shown.
                            Log.d("debuggg", e.toString());
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(String msg, int agentError) {
                    // On error, the loading dialog is dismissed and the message is shown as a
                    // toast.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_card;
    }

}
