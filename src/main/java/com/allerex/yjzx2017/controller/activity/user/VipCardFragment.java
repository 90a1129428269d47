/*
 * Shows one membership level as a card page: level name, icon and background, plus growth value,
 * progress bar, guard text and check-remark row only when the card's level is the member's current
 * one. getInstance packs the level bean and the member's level id into arguments, and onCreate
 * restores them. initData then calls refreshData, which compares currentId with bean.level_id to
 * pick the current-level or other-level layout. Click handlers set up in initListener read the
 * same fields: the go-current card calls back into the hosting VipCenterActivity, the growth value
 * opens the growth page, and the hint row opens a bottom dialog with check_remark_info.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.VipCardBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalGrowthValueActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

public class VipCardFragment extends BaseFragment {

    /**
     * Level id of the member, not of this card. It stays -1 when no arguments were set, so it then
     * matches only a card whose level_id is -1.
     */
    private int currentId=-1;
    /**
     * Level data for this card, restored from the arguments in onCreate. refreshData may write
     * default colours into its empty colour fields.
     */
    private VipCardBean bean;

    @BindView(R.id.vip_center_card_card)
    CardView cardView;
    @BindView(R.id.vip_center_card_tv_level)
    TextView tvLevel;
    @BindView(R.id.vip_card_iv_bg)
    ImageView ivBg;
    @BindView(R.id.vip_card_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.vip_center_card_current)
    CardView cardCurrent;
    @BindView(R.id.vip_center_card_go_current)
    CardView cardGoCurrent;
    @BindView(R.id.vip_card_progress)
    ProgressBar progressBar;
    @BindView(R.id.vip_card_current_value)
    TextView tvCurrentValue;
    @BindView(R.id.vip_card_tv_next_level_num)
    TextView tvNextLevelNum;
    @BindView(R.id.vip_card_tv_date)
    TextView tvDate;
    @BindView(R.id.vip_card_tv_hint)
    TextView tvHint;
    @BindView(R.id.vip_card_tv_guard_text)
    TextView tvGuardText;
    @BindView(R.id.vip_card_iv_q)
    ImageView ivQ;
    @BindView(R.id.vip_card_ll_hint)
    LinearLayout llHint;
    @BindView(R.id.vip_card_ll_current)
    LinearLayout llCurrent;

    /**
     * Created anew on each hint-row click in showHintDialog. The field holds the latest one so its
     * confirm button can cancel it.
     */
    private Dialog hintDialog;

    /**
     * Both values travel in the argument Bundle so onCreate can read them again when the system
     * recreates the fragment. The bean must be Serializable for putSerializable.
     */
    public static VipCardFragment getInstance(VipCardBean vipCardBean1,int current) {
        VipCardFragment vipCardFragment=new VipCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentId",current);
        bundle.putSerializable("bean", vipCardBean1);
        vipCardFragment.setArguments(bundle);
        return vipCardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bean stays null, so refreshData and both bean-checking click handlers
        // do nothing.
        if (getArguments() != null) {
            currentId=getArguments().getInt("currentId");
            bean = (VipCardBean) getArguments().getSerializable("bean");
        }
    }

    @Override
    protected void initListener() {
        // getLifecycleActivity is cast to VipCenterActivity, so this card only works inside that
        // activity. goCurrent moves the pager back to the member's own level.
        cardGoCurrent.setOnClickListener(new ClickProxy(view -> ((VipCenterActivity) getLifecycleActivity()).goCurrent()));
        tvCurrentValue.setOnClickListener(new ClickProxy(view -> {
            // Only the card for the member's own level opens the growth page. On other cards
            // refreshData hides this view anyway.
            if (bean!=null&&currentId==bean.level_id){
                Intent intent = new Intent(mContext, PersonalGrowthValueActivity.class);
                mContext.startActivity(intent);
            }
        }));
        llHint.setOnClickListener(new ClickProxy(view -> {
            // Shows the level's explanatory text. The null check covers a fragment created without
            // arguments.
            if (bean!=null)showHintDialog(bean.check_remark_info);
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center_card;
    }

    @Override
    public void initData() {
        super.initData();
        // Draws the bean restored in onCreate. refreshData can also be called later with another
        // bean.
        refreshData(bean);
    }

    private void showHintDialog(String content) {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        // Full screen width, with height wrapping the text.
        hintDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true); // 外部点击取消

        TextView tv_title = hintDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tv_content = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tv_confirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        // The dialog layout is shared, so the title is forced visible and given a fixed heading
        // here.
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("说明");

        tv_content.setText(content);
        tv_confirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));

        hintDialog.show();

    }


    /**
     * Renders the given bean, not the field. The click handlers still read the field, so passing a
     * different bean changes the views but not what the growth link and hint dialog use. Null
     * leaves the views as they were.
     */
    public void refreshData(VipCardBean bean){
        if (bean!=null){
            tvLevel.setText(bean.level_name);

            GlideUtils.loadImage(mContext,bean.level_icon,ivIcon);

            GlideUtils.loadImage(mContext,bean.level_background_image,ivBg);
            // An empty colour is replaced in the bean itself with white, so Color.parseColor below
            // gets a #RRGGBB string and later calls see the stored default.
            if (TextUtils.isEmpty(bean.level_remark_background_color)){
                bean.level_remark_background_color="#ffffff";
            }
            cardGoCurrent.setCardBackgroundColor(Color.parseColor(bean.level_remark_background_color));
            cardCurrent.setCardBackgroundColor(Color.parseColor(bean.level_remark_background_color));
            // Current-level layout shows the growth details and hides the go-current button and
            // the plain remark. The else branch does the reverse.
            if (currentId==bean.level_id){
                cardCurrent.setVisibility(View.VISIBLE);
                llCurrent.setVisibility(View.VISIBLE);
                cardGoCurrent.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                tvCurrentValue.setText("当前成长值"+bean.member_growth_value);
                tvNextLevelNum.setText("升级还需"+bean.upgrade+"成长值");
                if (!TextUtils.isEmpty(bean.guard_remark)){
                    //具体文本
                    tvGuardText.setText(bean.guard_remark);
                }else {
                    // Cleared explicitly so text from an earlier refreshData does not remain.
                    tvGuardText.setText("");
                }

                // The remark row and date appear only when check_remark has text. The date colour
                // falls back to dark grey when level_remark_color is empty.
                if (!TextUtils.isEmpty(bean.check_remark)){
                    llHint.setVisibility(View.VISIBLE);
                    //日期
                    tvDate.setText(bean.check_remark);

                    //问号
                    GlideUtils.loadImage(mContext,bean.level_remark_icon,ivQ);

                    if (TextUtils.isEmpty(bean.level_remark_color)){
                        bean.level_remark_color="#333333";
                    }
                    tvDate.setTextColor(Color.parseColor(bean.level_remark_color));
                }else {
                    llHint.setVisibility(View.GONE);
                    tvDate.setText("");
                }

                //进度条
                //目前成长值/（升级条件递增成长值+初始成长值）
                double value = (bean.member_growth_value / (double) (bean.level_Step+bean.level_num))*100;
                // Capped at 100. For example, 450/300*100 = 150 becomes 100.
                if (value>100){
                    value=100;
                }
                // Chooses the bar drawable by level band: 2–3, 4–6, 7–10, 11–15, 16–20, 21–25 and
                // 26–30. Every other id, including 1, uses the first shape.
                switch (bean.level_id){
                    case 2:
                    case 3:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape2));
                        break;
                    case 4:
                    case 5:
                    case 6:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape3));
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape4));
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape5));
                        break;
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape6));
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape7));
                        break;
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.user_vip_progress8));
                        break;
                    default:
                        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.vip_progress_shape1));
                        break;
                }
                // intValue truncates toward zero, so 49.9 shows as 49.
                progressBar.setProgress(Double.valueOf(value).intValue());
            }else {
                cardCurrent.setVisibility(View.GONE);
                llCurrent.setVisibility(View.GONE);
                cardGoCurrent.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                llHint.setVisibility(View.GONE);
                // Non-current cards show only the level's remark. The check-remark row is hidden
                // on each of them.
                tvHint.setText(bean.remark);
            }
        }
    }
}
