/*
 * Shows the user's coin holdings as a paged, filterable list under an asset summary header, and
 * asks for a password on each resume until the first list load succeeds. getListData is the one
 * fetch path: it builds query parameters from the time range, material and sort fields, then
 * either replaces or appends to dataList depending on its flag, and refreshes the summary and the
 * empty view. The time, material and sort tabs open popups through showChoicePop, whose material
 * and sort options are fetched once by getCoinChoiceList on the first tap. A row's edit icon opens
 * an operate popup that leads to an edit screen or to a delete dialog, and the delete dialog calls
 * deleteData, which reloads page 1 on success. current_page, last_page and canLoadData are shared
 * between the refresh and load-more callbacks and getListData's result handling.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyChoiceListBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListAdapter;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListChoiceAdapter;
import com.allerex.yjzx2017.controller.mycoin.bean.MyAssetsBean;
import com.allerex.yjzx2017.controller.mycoin.bean.MyCoinListBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.status.StatusUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.YMDDatePickerDialog;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCoinListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_coin_list_iv_back)
    ImageView ivBack;
    @BindView(R.id.my_coin_list_iv_search)
    ImageView ivSearch;
    @BindView(R.id.my_coin_list_iv_add)
    ImageView ivAdd;
    @BindView(R.id.my_coin_list_iv_eye)
    ImageView ivEye;
    @BindView(R.id.my_coin_list_iv_time)
    ImageView ivTime;
    @BindView(R.id.my_coin_list_iv_material)
    ImageView ivMaterial;
    @BindView(R.id.my_coin_list_iv_sort)
    ImageView ivSort;

    @BindView(R.id.my_coin_list_tv_money)
    TextView tvMoney;
    @BindView(R.id.my_coin_list_tv_input_money)
    TextView tvInputMoney;//投入资金
    @BindView(R.id.my_coin_list_tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.my_coin_list_tv_buy_money)
    TextView tvBuyMoney;//总购入价
    @BindView(R.id.my_coin_list_tv_material)
    TextView tvMaterial;
    @BindView(R.id.my_coin_list_tv_sort)
    TextView tvSort;
    /**
     * Dimming overlay shown behind the operate popup while it is open. Tapping it, or dismissing
     * the popup by any route, hides it again.
     */
    @BindView(R.id.pop_my_coin_operate_bg)
    TextView tvOperateBg;

    @BindView(R.id.my_coin_list_tv_time)
    TextView tvTime;
    @BindView(R.id.my_coin_list_ll_time)
    LinearLayout llTime;
    @BindView(R.id.my_coin_list_ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.my_coin_list_ll_sort)
    LinearLayout llSort;
    /**
     * Row holding the three filter tabs. While a filter popup is open its bottom padding is 0, and
     * each popup's dismiss listener puts back 5dp.
     */
    @BindView(R.id.my_coin_list_ll_tab)
    LinearLayout llTab;

    @BindView(R.id.my_coin_list_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.my_coin_list_recycler)
    RecyclerView recyclerView;
    /**
     * Shown in place of the recycler when a replace-type load leaves dataList empty.
     */
    @BindView(R.id.my_coin_list_empty)
    LinearLayout llEmpty;

    //弹窗
    private Dialog dialog;
    /**
     * Filter popup of the tab that is open now. It is dismissed before another tab's popup is
     * built, so only one is shown at a time.
     */
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Edit icon of the row last tapped, handed over by the adapter's editItem callback.
     * showOperatePop measures it to place the operate popup.
     */
    private View llView;

    /**
     * Shared by showHintDialog and showHintDialog1, so opening the second one replaces the
     * reference to the first.
     */
    private Dialog noticeDialog;
    /**
     * Stays false until the first getListData call reports back, by success, error or no network.
     * Until then, pull-to-refresh and load-more gestures are ignored.
     */
    private boolean canLoadData = false;
    private PopupWindow operateWindow;
    private Dialog deleteDialog;
    private View operateView;
    /**
     * current_page is the last page requested and last_page is the page count from the latest
     * replace-type load. onLoadMore compares the two, and a failed or empty load-more steps
     * current_page back by one.
     */
    private int current_page = 1;
    private int last_page = 1;
    /**
     * Row whose operate popup is open. Its id is used by delete and edit, and its is_oneself
     * decides whether edit is offered.
     */
    private MyCoinListBean clickBean;
    /**
     * Rows the adapter shows. A replace load points this field at the newly parsed list, and a
     * load-more appends to it.
     */
    private List<MyCoinListBean> dataList = new ArrayList<>();
    private MyCoinListAdapter listAdapter;

    //筛选，
    private int currentIndex = 0; //0 默认折叠，1 时间，2，材质，3 排序
    /**
     * Options for the material and sort tabs, built from choiceBean. Each isCheck flag marks the
     * option picked while a popup is open; the flags are cleared again when the popup closes.
     */
    private List<BaiKeChoiceItemBean> materialList = new ArrayList<>();
    private List<BaiKeChoiceItemBean> sortList = new ArrayList<>();
    /**
     * Cached response of getCoinChoiceList. While it is null, tapping the material or sort tab
     * fetches the options first.
     */
    private AskBuyChoiceListBean choiceBean;
    /**
     * Confirmed filters sent by getListData: material holds an option's cate_name and sort holds
     * its cate_id. Empty or null means no filter, and the parameter is left out of the query.
     */
    private String material;
    private String sort;
    /**
     * Confirmed purchase-date range as shown by the date picker. It is sent only when time1 is
     * non-empty, joined as "time1,time2".
     */
    private String time1;
    private String time2;
    private MyAssetsBean assetsBean;
    /**
     * Kept between dialogs, so the delete dialog opens with the last choice pre-selected.
     * deleteData sends it as delete_type "2" for 0 and "1" for 1.
     */
    private int deleteType = 0; //删除币种 0，隐藏，1 删除

    /**
     * Mirrors the "my_coin_look" preference, where 0 means hidden and 1 means shown. The eye
     * button writes the preference and each successful load reads it back.
     */
    private boolean isHide = false; //是否隐藏资产
    private boolean showDialog = true; //加载成功后不再弹出密码验证

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coin_list;
    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Reloads page 1 in replace mode when an AskBuyStatusBean with isSend 1 is posted on EventBus.
     * Delivery is on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(final AskBuyStatusBean event) {
        if (event.getIsSend() == 1) { //刷新
            loadingDialog.show();
            current_page = 1;
            getListData(1, 0);
        }
    }

    /**
     * Wires the header buttons and filter tabs. Most clicks go through ClickProxy; the eye button
     * does not.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        //新建弹窗
        ivAdd.setOnClickListener(new ClickProxy(view -> showAddDialog())); //新建

        ivSearch.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, MyCoinSearchActivity.class);
            mContext.startActivity(intent);
        }));

        // Does nothing until a load has filled assetsBean. Hiding masks all four amounts, and
        // showing redraws them from assetsBean, for example total_asset with commas from
        // Util.addComma and total_buying_number followed by "枚".
        ivEye.setOnClickListener(view -> {
            if (assetsBean != null) {
                if (!isHide) { //隐藏
                    PreferenceUtils.putInt(mContext, "my_coin_look", 0);
                    isHide = true;
                    tvMoney.setText("******");
                    tvInputMoney.setText("****");
                    tvBuyNum.setText("****");
                    tvBuyMoney.setText("****");
                    ivEye.setImageResource(R.mipmap.icon_my_coin_eye_close);
                } else { //显示
                    isHide = false;
                    PreferenceUtils.putInt(mContext, "my_coin_look", 1);
                    ivEye.setImageResource(R.mipmap.icon_my_coin_eye);
                    tvMoney.setText("¥" + Util.addComma(assetsBean.total_asset));
                    tvInputMoney.setText("¥" + assetsBean.total_buying_price_add);
                    tvBuyNum.setText(assetsBean.total_buying_number + "枚");
                    tvBuyMoney.setText("¥" + assetsBean.total_buying_price);
                }
            }
        });

        llTime.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoicePop(1);
            }
        }));
        // First tap with choiceBean null fetches the options, and getCoinChoiceList then opens tab
        // 2 itself. Later taps open the popup directly, or show a toast when the server returned
        // no materials.
        llMaterial.setOnClickListener(new ClickProxy(view -> {
            if (choiceBean != null) {
                if (materialList.size() != 0) {
                    showChoicePop(2);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            } else {
                loadingDialog.show();
                getCoinChoiceList(2);
            }
        }));
        llSort.setOnClickListener(new ClickProxy(view -> {
            if (choiceBean != null) {
                if (sortList.size() != 0) {
                    showChoicePop(3);
                } else {
                    ToastUtil.showToast("暂无相关筛选项");
                }
            } else {
                loadingDialog.show();
                getCoinChoiceList(3);
            }
        }));

        // Tapping the overlay hides it and closes the operate popup if one was created.
        tvOperateBg.setOnClickListener(new ClickProxy(view -> {
            tvOperateBg.setVisibility(View.GONE);
            if (operateWindow != null)
                operateWindow.dismiss();
        }));

    }

    /**
     * Registers for EventBus here; onDestroy unregisters. The DIN-Bold asset font is applied only
     * to the total and input amount views.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        Typeface mTypeface1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold.otf");
        tvMoney.setTypeface(mTypeface1);
        tvInputMoney.setTypeface(mTypeface1);

        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until getListData receives a non-empty page, so an empty list cannot
        // be pulled up.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MyCoinListAdapter(mContext);
        // Row taps do nothing. The edit icon stores the row and its view, then opens the operate
        // popup, which needs both llView and clickBean set first.
        listAdapter.setOnItemClickListener(new MyCoinListAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, MyCoinListBean value) {

            }

            @Override
            public void editItem(int position, MyCoinListBean value, View ivEdit) {
                llView = ivEdit;
                clickBean = value;
                showOperatePop();
            }
        });
    }

    /**
     * While showDialog is true, every resume asks for the password through
     * Util.showNormalPassDialog. Success reloads current_page in replace mode, and failure closes
     * the activity. After the first successful load, later resumes skip the check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (showDialog) {
            Util.showNormalPassDialog(mContext, loadingDialog, 1, new Util.OnCheckPassListener() {
                @Override
                public void success(String uid) {
                    loadingDialog.show();
                    getListData(current_page, 0);
                }

                @Override
                public void fail() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Bottom dialog with two entries, manual add (MyCoinAddActivity) and import
     * (MyCoinImportActivity). Each entry closes the dialog before starting its screen.
     */
    private void showAddDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_my_coin_operate);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = dialog.findViewById(R.id.my_coin_add_iv_close);
        LinearLayout llSelf = dialog.findViewById(R.id.my_coin_add_ll_self);
        LinearLayout llImport = dialog.findViewById(R.id.my_coin_add_ll_import);

        ivClose.setOnClickListener(new ClickProxy(view -> dialog.dismiss()));
        llSelf.setOnClickListener(new ClickProxy(view -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, MyCoinAddActivity.class);
            mContext.startActivity(intent);
        }));
        llImport.setOnClickListener(new ClickProxy(view -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, MyCoinImportActivity.class);
            mContext.startActivity(intent);
        }));
        dialog.show();
    }

    /**
     * Offers fingerprint unlock. On confirm it asks FingerprintManager whether any fingerprint is
     * enrolled, and only when none is does it chain to showHintDialog1; otherwise the dialog just
     * closes.
     */
    private void showHintDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button buttonCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button buttonConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        TextView tvTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("升级指纹解锁");
        tvContent.setText("设备支持指纹解锁，是否升级");
        buttonConfirm.setText("一键升级");
        buttonCancel.setText("放弃");
        buttonConfirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            FingerprintManager fingerprintManager = Objects.requireNonNull(mContext.getSystemService(FingerprintManager.class));
            if (!fingerprintManager.hasEnrolledFingerprints()) { //引导用户前去添加指纹
                showHintDialog1();
            }
        }));
        buttonCancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Asks the user to add a fingerprint in system settings first, reusing the dialog_notice
     * layout with the title left as the layout defines it.
     */
    private void showHintDialog1() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button buttonCancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button buttonConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("请先到手机系统中添加指纹，再开启示例应用指纹解锁");
        buttonConfirm.setText("去添加");
        buttonCancel.setText("放弃");
        buttonConfirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            // API 28 and later have a settings action that opens fingerprint enrollment directly;
            // older versions fall back to the general settings screen.
            Intent enroll = Build.VERSION.SDK_INT >= 28 ? new Intent(Settings.ACTION_FINGERPRINT_ENROLL) : new Intent(Settings.ACTION_SETTINGS);
            startActivity(enroll);
        }));
        buttonCancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Builds a new operate popup for clickBean on every call and anchors it to llView. The overlay
     * is shown first and hidden by each close path, including the dismiss listener set at the end.
     */
    private void showOperatePop() {
        tvOperateBg.setVisibility(View.VISIBLE);
        operateView = getLayoutInflater().inflate(R.layout.pop_my_coin_operate, null);
        TextView view = operateView.findViewById(R.id.pop_my_coin_operate_bg);
        ImageView ivDelete = operateView.findViewById(R.id.pop_my_coin_operate_delete);
        ImageView ivEdit = operateView.findViewById(R.id.pop_my_coin_operate_edit);
        // The popup is focusable, so a tap outside dismisses it before reaching the views
        // underneath.
        operateWindow = new PopupWindow(operateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        operateWindow.setBackgroundDrawable(new ColorDrawable(0));
        operateWindow.setOutsideTouchable(true);
        operateWindow.setClippingEnabled(false);

        // When is_oneself is 1 the edit button is hidden, so only delete is offered.
        if (clickBean.is_oneself == 1) {
            ivEdit.setVisibility(View.GONE);
        } else {
            ivEdit.setVisibility(View.VISIBLE);
        }
        ivDelete.setOnClickListener(new ClickProxy(view1 -> {
            tvOperateBg.setVisibility(View.GONE);
            operateWindow.dismiss();
            showDeleteDialog(clickBean.id);
        }));

        ivEdit.setOnClickListener(new ClickProxy(view1 -> {
            tvOperateBg.setVisibility(View.GONE);
            operateWindow.dismiss();
            Intent intent = new Intent(mContext, MyCoinAddActivity.class);
            intent.putExtra("flag", 1);
            // Edit reuses the add screen, with flag 1 and the coin id marking it as an edit of an
            // existing row.
            intent.putExtra("id", clickBean.id);
            mContext.startActivity(intent);
        }));

        view.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                operateWindow.dismiss();
            }
        }));
        // 下方空间不足时弹窗显示在条目上方
        int[] location = new int[2];
        llView.getLocationOnScreen(location);
        // y1 is the top of the popup, 20dp above the icon's bottom edge. Example: icon top at
        // 1500px, height 60px, 20dp worth 60px gives y1 = 1500. On a 2000px screen y2 = 500; if
        // 180dp is 540px, then 500 is not more than 540, so the popup moves above the icon to 1500
        // minus 60dp (180px) = 1320, with the other fade style.
        int y1 = location[1] + llView.getHeight() - ScreenUtils.dipConvertPx(mContext, 20);
        int y2 = ScreenUtils.getScreenHeight(mContext) - y1;
        if (y2 > ScreenUtils.dipConvertPx(mContext, 180)) {
            operateWindow.setAnimationStyle(R.style.AlphaAnim);
        } else {
            operateWindow.setAnimationStyle(R.style.AlphaAnim1);
            y1 = location[1] - ScreenUtils.dipConvertPx(mContext, 60);
        }
        operateWindow.showAtLocation(llView, 0, 0, y1);
        operateWindow.setOnDismissListener(() -> tvOperateBg.setVisibility(View.GONE));
    }

    /**
     * Confirming closes the dialog and deletes the given id with the deleteType selected at that
     * moment. The two rows work as a radio pair, and each tap updates the field and both icons.
     */
    private void showDeleteDialog(String id) {
        deleteDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        deleteDialog.setContentView(R.layout.dialog_my_coin_delete);
        Objects.requireNonNull(deleteDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        deleteDialog.setCanceledOnTouchOutside(true);
        Button buttonCancel = deleteDialog.findViewById(R.id.dialog_coin_delete_cancel);
        Button buttonConfirm = deleteDialog.findViewById(R.id.dialog_coin_delete_confirm);
        LinearLayout llType1 = deleteDialog.findViewById(R.id.dialog_coin_delete_ll_type1);
        LinearLayout llType2 = deleteDialog.findViewById(R.id.dialog_coin_delete_ll_type2);
        ImageView ivType1 = deleteDialog.findViewById(R.id.dialog_coin_delete_iv_type1);
        ImageView ivType2 = deleteDialog.findViewById(R.id.dialog_coin_delete_iv_type2);
        if (deleteType == 0) {
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_press);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_normal);
        } else {
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_normal);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_press);
        }
        llType1.setOnClickListener(new ClickProxy(view -> {
            deleteType = 0;
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_press);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_normal);
        }));
        llType2.setOnClickListener(new ClickProxy(view -> {
            deleteType = 1;
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_normal);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_press);
        }));

        buttonConfirm.setOnClickListener(new ClickProxy(view -> {
            deleteDialog.cancel();
            deleteData(id);
        }));
        buttonCancel.setOnClickListener(new ClickProxy(view -> deleteDialog.cancel()));
        deleteDialog.show();
    }

    //type 1 时间，2 材质，3 排序
    private void showChoicePop(final int type) {
        // A new popup is built only when the tapped tab differs from the open one. Each branch
        // highlights its tab and flips its arrow, and the dismiss listeners undo this and reset
        // currentIndex to 0.
        if (currentIndex != type) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            currentIndex = type;
            llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, 0);
            if (currentIndex == 1) {
                llTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_press));
                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                ivTime.setImageResource(R.mipmap.icon_my_coin_up);
            } else if (currentIndex == 2) {
                // Pre-checks the option matching the confirmed material, so the popup opens
                // showing the current filter. Only the first match is marked, and nothing is
                // marked when no filter is set.
                for (int i = 0; i < materialList.size(); i++) {
                    if (materialList.get(i).cate_name.equals(material)) {
                        materialList.get(i).isCheck = true;
                        break;
                    }
                }
                llMaterial.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_press));
                tvMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                ivMaterial.setImageResource(R.mipmap.icon_my_coin_up);
            } else if (currentIndex == 3) {
                for (int i = 0; i < sortList.size(); i++) {
                    if (sortList.get(i).cate_id.equals(sort)) {
                        sortList.get(i).isCheck = true;
                        break;
                    }
                }
                llSort.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_press));
                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
                ivSort.setImageResource(R.mipmap.icon_my_coin_up);
            }
            // Inflated fresh each time, so its views and adapter hold no state from an earlier
            // opening.
            popView = getLayoutInflater().inflate(R.layout.popview_my_coin_list, null);
            final RecyclerView choiceRecycler = popView.findViewById(R.id.popview_baiKe_choice_recycler);
            final TextView bgTx = popView.findViewById(R.id.popview_baiKe_choice_bg);
            final TextView tvCancel = popView.findViewById(R.id.popview_baiKe_choice_tv_cancel);
            final TextView tvConfirm = popView.findViewById(R.id.popview_baiKe_choice_tv_confirm);
            final LinearLayout llChoiceTime = popView.findViewById(R.id.pop_choice_ll_time);
            final TextView tvTime1 = popView.findViewById(R.id.pop_choice_tv_time1);
            final TextView tvTime2 = popView.findViewById(R.id.pop_choice_tv_time2);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            choiceRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            if (choiceRecycler.getItemDecorationCount() == 0) {
                choiceRecycler.addItemDecoration(new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false));
            }
            final MyCoinListChoiceAdapter choiceAdapter1 = new MyCoinListChoiceAdapter(mContext);

            ViewGroup.LayoutParams layoutParams = choiceRecycler.getLayoutParams();
            //选择时间
            tvTime1.setOnClickListener(new ClickProxy(view -> {
                YMDDatePickerDialog dialog = new YMDDatePickerDialog(mContext, System.currentTimeMillis());
                dialog.setOnDateTimeSetListener((dialog1, millseconds) -> tvTime1.setText(Util.getStringYMDDate(millseconds)));
                dialog.show();
            }));
            tvTime2.setOnClickListener(new ClickProxy(view -> {
                YMDDatePickerDialog dialog = new YMDDatePickerDialog(mContext, System.currentTimeMillis());
                dialog.setOnDateTimeSetListener((dialog1, millseconds) -> tvTime2.setText(Util.getStringYMDDate(millseconds)));
                dialog.show();
            }));

            // Time mode shows the two date fields filled with the confirmed range and hides the
            // grid. Material and sort modes instead fix the grid height at 140dp and 100dp and
            // bind the matching option list.
            if (currentIndex == 1 || currentIndex == 4) {
                llChoiceTime.setVisibility(View.VISIBLE);
                choiceRecycler.setVisibility(View.GONE);
                tvCancel.setText(R.string.reset);
                tvTime1.setText(time1);
                tvTime2.setText(time2);
            } else if (currentIndex == 2) {
                layoutParams.height = ScreenUtils.dipConvertPx(mContext, 140);
                choiceRecycler.setLayoutParams(layoutParams);
                tvCancel.setText(R.string.reset);
                choiceAdapter1.setData(materialList);
            } else if (currentIndex == 3) {
                layoutParams.height = ScreenUtils.dipConvertPx(mContext, 100);
                choiceRecycler.setLayoutParams(layoutParams);
                tvCancel.setText(R.string.reset);
                choiceAdapter1.setData(sortList);
            }
            choiceRecycler.setAdapter(choiceAdapter1);
            choiceAdapter1.notifyDataSetChanged();

            // Makes the grid single-choice: every option in the active list is unchecked before
            // the tapped one is checked and the grid is redrawn.
            choiceAdapter1.setOnItemClickListener((pos, bean1) -> {
                if (currentIndex == 2) {
                    for (int j = 0; j < materialList.size(); j++) {
                        materialList.get(j).isCheck = false;
                    }
                } else if (currentIndex == 3) {
                    for (int j = 0; j < sortList.size(); j++) {
                        sortList.get(j).isCheck = false;
                    }
                }
                bean1.isCheck = true;
                choiceAdapter1.notifyDataSetChanged();
            });

            // Saves the popup's choice into the filter fields, then closes it and reloads page 1.
            // For material and sort, the first checked option wins; when none is checked, the
            // earlier value stays in force.
            tvConfirm.setOnClickListener(new ClickProxy(view -> {
                if (type == 1) {
                    if (TextUtils.isEmpty(tvTime1.getText().toString())) {
                        ToastUtil.showToast("请选择时间范围");
                        return;
                    } else {
                        time1 = tvTime1.getText().toString();
                    }
                    // A range needs both ends. If the second date is missing, time1, which was
                    // just set, is cleared again, so a half range is never sent.
                    if (TextUtils.isEmpty(tvTime2.getText().toString())) {
                        ToastUtil.showToast("请选择时间范围");
                        time1 = "";
                        return;
                    } else {
                        time2 = tvTime2.getText().toString();
                    }
                } else if (type == 2) {
                    for (int i = 0; i < materialList.size(); i++) {
                        if (materialList.get(i).isCheck) {
                            material = materialList.get(i).cate_name;
                            tvMaterial.setText(materialList.get(i).cate_name);
                            break;
                        }
                    }
                } else if (type == 3) {
                    for (int i = 0; i < sortList.size(); i++) {
                        if (sortList.get(i).isCheck) {
                            sort = sortList.get(i).cate_id;
                            tvSort.setText(sortList.get(i).cate_name);
                            break;
                        }
                    }
                }
                popupWindow.dismiss();
                loadingDialog.show();
                current_page = 1;
                getListData(1, 0);
            }));

            bgTx.setOnClickListener(new ClickProxy(view -> popupWindow.dismiss()));

            // Labelled reset. It clears only this tab's filter and its label text, then reloads
            // page 1 the same way confirm does.
            tvCancel.setOnClickListener(new ClickProxy(view -> {
                if (type == 1) {
                    time1 = "";
                    time2 = "";
                    tvTime1.setText("");
                    tvTime2.setText("");
                } else if (type == 2) {
                    material = "";
                    tvMaterial.setText(R.string.material);
                } else if (type == 3) {
                    sort = "";
                    tvSort.setText("排序");
                }
                popupWindow.dismiss();
                loadingDialog.show();
                current_page = 1;
                getListData(1, 0);
            }));
            // Each popup is shown just below its own tab: the tab's screen y plus its height plus
            // 5dp.
            int[] locations = new int[2];
            switch (currentIndex) {
                case 1:
                    llTime.getLocationOnScreen(locations);
                    popupWindow.showAtLocation(llTime, 0, 0, locations[1] + llTime.getHeight() + ScreenUtils.dipConvertPx(mContext, 5));
                    // Closing by any route restores the tab's normal look and sets currentIndex to
                    // 0, so the same tab can open again later.
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 5));
                        llTime.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_normal));
                        tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                        ivTime.setImageResource(R.mipmap.icon_my_coin_expand);
                    });
                    break;

                case 2:
                    llMaterial.getLocationOnScreen(locations);
                    popupWindow.showAtLocation(llMaterial, 0, 0, locations[1] + llMaterial.getHeight() + ScreenUtils.dipConvertPx(mContext, 5));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 5));
                        llMaterial.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_normal));
                        tvMaterial.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                        ivMaterial.setImageResource(R.mipmap.icon_my_coin_expand);
                        // Clears the picks that were not confirmed; the next opening re-checks
                        // from material.
                        for (int i = 0; i < materialList.size(); i++) {
                            materialList.get(i).isCheck = false;
                        }
                    });
                    break;
                case 3:
                    llSort.getLocationOnScreen(locations);
                    popupWindow.showAtLocation(llSort, 0, 0, locations[1] + llSort.getHeight() + ScreenUtils.dipConvertPx(mContext, 5));
                    popupWindow.setOnDismissListener(() -> {
                        currentIndex = 0;
                        llTab.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10), 0, ScreenUtils.dipConvertPx(mContext, 5));
                        llSort.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_my_coin_choice_normal));
                        tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                        ivSort.setImageResource(R.mipmap.icon_my_coin_expand);
                        for (int i = 0; i < sortList.size(); i++) {
                            sortList.get(i).isCheck = false;
                        }
                    });
                    break;
            }


        }

    }

    /**
     * Requests the next page only while current_page is below last_page. Example: page 2 of 3
     * requests page 3 in append mode; at page 3 of 3 it shows the bottom-reached toast and stops
     * the footer animation.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (canLoadData) {
            if (current_page < last_page) {
                current_page++;
                getListData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Reloads from page 1 with flag 2, which getListData handles like 0 as a full replace.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (canLoadData) {
            current_page = 1;
            getListData(1, 2);
        }
    }

    /**
     * Only runs when the network is available. The result message is toasted in every case, and
     * code "200" also triggers a page-1 reload in replace mode.
     */
    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("coin_id", id);
            if (deleteType == 0) { //隐藏
                params.put("delete_type", "2");
            } else { //删除
                params.put("delete_type", "1");
            }
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/my_coins/delete_coins", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        loadingDialog.show();
                        current_page = 1;
                        getListData(current_page, 0);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * Fetches the material and sort options once. Metal names become materialList entries keyed by
     * name, and sort_where entries become sortList entries with name and id. The tab that asked (2
     * or 3) then opens.
     */
    private void getCoinChoiceList(final int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/my_coins/get_coins_where", new HashMap<String, String>(), new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        choiceBean = JsonUtils.stringToBeanWithData(result, "list", AskBuyChoiceListBean.class);
                        if (choiceBean != null) {
                            // Items are appended, not replaced; choiceBean being set keeps the tab
                            // handlers from calling this again.
                            for (int i = 0; i < choiceBean.metal.size(); i++) {
                                BaiKeChoiceItemBean bean = new BaiKeChoiceItemBean();
                                bean.cate_name = choiceBean.metal.get(i);
                                materialList.add(bean);
                            }
                            for (int i = 0; i < choiceBean.sort_where.size(); i++) {
                                BaiKeChoiceItemBean bean = new BaiKeChoiceItemBean();
                                bean.cate_name = choiceBean.sort_where.get(i).sort_name;
                                bean.cate_id = choiceBean.sort_where.get(i).id;
                                sortList.add(bean);
                            }
                            switch (type) {
                                case 2:
                                    showChoicePop(2);
                                    break;
                                case 3:
                                    showChoicePop(3);
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * Loads one page of coins with the active filters. listViewFlag 1 appends for load-more; any
     * other value replaces the list and last_page. Every outcome hides the loading dialog, sets
     * canLoadData and stops the refresh animations.
     */
    private void getListData(final int page, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(time1)) {
                params.put("buying_time", time1 + "," + time2);
            }
            if (!TextUtils.isEmpty(material)) {
                params.put("metal", material);
            }
            if (!TextUtils.isEmpty(sort)) {
                params.put("sort", sort);
            }
            params.put("page", String.valueOf(page));
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/my_coins/get_coins_index", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    // Any successful response turns off the resume password check, whatever result
                    // code it carries.
                    showDialog = false;
                    loadingDialog.dismiss();
                    canLoadData = true;
                    onLoad();
                    // Both "200" and "201" are treated as data responses; for any other code only
                    // the loading state is reset.
                    if ("200".equals(JsonUtils.getReturnResultCode(result)) || "201".equals(JsonUtils.getReturnResultCode(result))) {
                        List<MyCoinListBean> tempDataList = JsonUtils.stringToNormalListWithData(result, "list", MyCoinListBean.class);
                        assetsBean = JsonUtils.stringToBeanWithData(result, "asset", MyAssetsBean.class);
                        if (assetsBean != null) {
                            // With no stored preference the default 0 makes the amounts start
                            // hidden until the user taps the eye.
                            isHide = PreferenceUtils.getInt(mContext, "my_coin_look", 0) == 0;
                            if (isHide) {
                                tvMoney.setText("****");
                                tvBuyNum.setText("****");
                                tvBuyMoney.setText("****");
                                ivEye.setImageResource(R.mipmap.icon_my_coin_eye_close);
                            } else {
                                ivEye.setImageResource(R.mipmap.icon_my_coin_eye);
                                tvMoney.setText("¥" + Util.addComma(assetsBean.total_asset));
                                tvInputMoney.setText("¥" + assetsBean.total_buying_price_add);
                                tvBuyNum.setText(assetsBean.total_buying_number + "枚");
                                tvBuyMoney.setText("¥" + assetsBean.total_buying_price);
                            }
                        }
                        // A non-empty page shows the list and turns load-more on. Append mode adds
                        // rows to the current list, and replace mode takes the page count and
                        // reattaches the adapter with the new list.
                        if (tempDataList.size() != 0) {
                            llEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if (listViewFlag == 1) { //加载更多添加数据
                                dataList.addAll(tempDataList);
                                listAdapter.notifyDataSetChanged();
                            } else { //刷新替换数据
                                last_page = JsonUtils.parseListPageAmount(result);
                                dataList.clear();
                                dataList = tempDataList;
                                listAdapter.setDataList(dataList);
                                recyclerView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty load-more page undoes the page increment, so a later pull
                            // asks for the same page again. An empty replace load clears the list
                            // and shows the empty view.
                            if (listViewFlag == 1) {
                                current_page -= 1;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    }

                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity with REQUESTCODE_LOGIN. Any other error
                    // shows its message.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            // Without network, the same cleanup as an error runs and a no-network toast is shown
            // instead of a request.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Steps a failed load-more back to the previous page, then shows the empty view if no rows are
     * loaded.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            current_page -= 1;
        }
        setEmptyAdapter();
    }

    /**
     * Only acts on an empty list. When rows are already loaded, the list and recycler stay as they
     * are.
     */
    private void setEmptyAdapter() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops both the header and footer animations, whichever gesture started the load.
     */
    private void onLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
