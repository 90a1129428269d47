/*
 * Builds a help screen from one network response. getData fetches JSON and splits it into member
 * info, a hot-question list and a list of help categories. The member info's is_vip picks which
 * header and guess section is shown, each with its own adapter over the same hot_question list.
 * Categories fill a 4-column tab grid. Picking a tab or tapping the expand row refills
 * helpRecycler from question_index, using currentTab and each category's isCheck and isExpand
 * flags as shared state, and any question tap opens CustomerServiceInfoActivity with that
 * question's id.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.user.adapter.CustomerServiceGuessAdapter;
import com.allerex.yjzx2017.controller.user.adapter.CustomerServiceHelpAdapter;
import com.allerex.yjzx2017.controller.user.adapter.CustomerServiceHelpTabAdaper;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceHelpBean;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceListBean;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceVipBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.new_appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.customer_service_iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_tv_bg)
    TextView toolbarBg;
    @BindView(R.id.customer_service_guess_recycler)
    RecyclerView guessRecycler;
    @BindView(R.id.customer_service_guess_vip_recycler)
    RecyclerView guessVipRecycler;
    @BindView(R.id.customer_service_help_recycler)
    RecyclerView helpRecycler;
    @BindView(R.id.customer_service_help_tab_recycler)
    RecyclerView helpTabRecycler;
    @BindView(R.id.iv_normal_bg)
    ImageView ivNormalTop;
    @BindView(R.id.iv_normal_title)
    ImageView ivNormalTitle;
    @BindView(R.id.tv_normal_title_text)
    TextView tvNormalTitleText;
    @BindView(R.id.iv_vip_help_title_bg)
    ImageView ivVipTitleBg;
    @BindView(R.id.ll_normal_content)
    LinearLayout llNormalContent;
    @BindView(R.id.ll_vip_content)
    LinearLayout llVipContent;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.tv_more_line)
    TextView tvMoreLine;
    @BindView(R.id.customer_service_ll_vip)
    RelativeLayout relVip;
    @BindView(R.id.customer_service_iv_top)
    ImageView ivVipTop;
    @BindView(R.id.customer_service_iv_top_logo)
    ImageView ivVipTopLogo;
    @BindView(R.id.ll_vip_title)
    LinearLayout llVipTitle;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.ll_call_phone)
    LinearLayout llCallPhone;
    @BindView(R.id.ll_go_service)
    LinearLayout llGoService;

    /**
     * Replaced by a newly parsed list on each successful load; its positions are the tab grid's
     * positions, which currentTab indexes.
     */
    private List<CustomerServiceHelpBean> question_index = new ArrayList<>();//所有的帮助
    /**
     * The one list behind both guess adapters; only the section chosen by is_vip is filled with
     * it.
     */
    private List<CustomerServiceListBean> hot_question = new ArrayList<>();//所有的猜你想问
    private CustomerServiceGuessAdapter guessAdapter;
    /**
     * A second instance is needed because the VIP section has its own recycler, guessVipRecycler.
     */
    private CustomerServiceGuessAdapter guessVipAdapter;
    private CustomerServiceHelpAdapter helpAdapter;
    private CustomerServiceHelpTabAdaper helpTabAdaper;
    /**
     * Index into question_index of the selected tab; it starts at 0 to match the first tab that
     * getData marks as checked.
     */
    private int currentTab = 0;

    /**
     * Left empty: the top bar is made of bound views, ivBack and toolbarBg, which initListener
     * wires up.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        // Guarded to API 23 and up, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; below that the
        // window keeps its default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // This call replaces the flags set above rather than adding to them, so the final set
            // is LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // The offset i is 0 when the bar is fully expanded and goes negative as it collapses, so
        // the toolbar background fades in as the page scrolls. For example, where 82dp is 246px,
        // an offset of -123 gives alpha 123 / 246 = 0.5.
        appBarLayout.addOnOffsetChangedListener((layout, i) -> {
            float v = Math.abs(i) / (float) ScreenUtils.dp2px(mContext, 82);
            toolbarBg.setAlpha(v);
        });
        // Setting isExpand makes a later return to this tab show the full list at once, since the
        // tab handler checks it.
        llExpand.setOnClickListener(new ClickProxy(view -> {
            //点击展开
            question_index.get(currentTab).isExpand = true;
            List<CustomerServiceHelpBean.Question> list = new ArrayList<>();//所有的帮助
            list = question_index.get(currentTab).help_question;
            helpAdapter.setDataList(list);
            helpRecycler.setAdapter(helpAdapter);
            helpAdapter.notifyDataSetChanged();
            llExpand.setVisibility(View.GONE);
            tvMoreLine.setVisibility(View.GONE);
        }));
        llCallPhone.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials directly instead of opening the dialer, so the call is only
                // started from permissionAllow, after the phone permission is granted.
                PermissionUtils.requestCallPhonePer(CustomerServiceActivity.this, new PermissionUtils.PermissionListener() {
                    @Override
                    public void permissionAllow() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }
        }));
        llGoService.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat screen is opened only inside the callback passed to the permission
                // request, together with the explanation text given here.
                PermissionUtils.requestVideoPer((Activity) mContext, "用于上传图片或者视频到客服，方便进行问题描述", () -> {
                    Information information = new Information();
                    // The app key comes from string resources; openZCChat gets it through the
                    // Information object.
                    information.setApp_key(mContext.getString(R.string.sobot_app_key));
                    information.setVisit_title("客服中心");
                    // Voice input is turned off in the chat screen.
                    information.setUseVoice(false);
                    ZCSobotApi.openZCChat(mContext, information);
                });
            }
        }));
    }

    @Override
    protected void initData() {
        guessRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        guessVipRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        helpRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The 4 here must match the span count given to GridSpacingItemDecoration below, so the
        // spacing lines up with the grid columns.
        helpTabRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(10), false);
        // Item decorations stack on a RecyclerView, so without this guard a repeated initData
        // would add the 10dp spacing again each time.
        if (helpTabRecycler.getItemDecorationCount() == 0) {
            helpTabRecycler.addItemDecoration(gridSpacingItemDecoration);
        }
        guessAdapter = new CustomerServiceGuessAdapter(mContext);
        guessVipAdapter = new CustomerServiceGuessAdapter(mContext);
        // All three question lists open the same detail screen, passing only the question's id
        // under "id".
        guessAdapter.setOnItemClickListener(new CustomerServiceGuessAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, CustomerServiceListBean data) {
                Intent intent = new Intent(mContext, CustomerServiceInfoActivity.class);
                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        guessVipAdapter.setOnItemClickListener(new CustomerServiceGuessAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, CustomerServiceListBean data) {
                Intent intent = new Intent(mContext, CustomerServiceInfoActivity.class);
                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        helpAdapter = new CustomerServiceHelpAdapter(mContext);
        helpAdapter.setOnItemClickListener(new CustomerServiceHelpAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, CustomerServiceHelpBean.Question data) {
                Intent intent = new Intent(mContext, CustomerServiceInfoActivity.class);
                intent.putExtra("id", data.id);
                mContext.startActivity(intent);
            }
        });
        helpTabAdaper = new CustomerServiceHelpTabAdaper(mContext);
        helpTabAdaper.setOnItemClickListener(new CustomerServiceHelpTabAdaper.OnItemClickListener() {
            @Override
            public void clickItem(int position, CustomerServiceHelpBean bean) {
                // currentTab is later used as an index into question_index, both for the size
                // check below and in the expand handler.
                currentTab = position;
                // Clearing every isCheck before setting the tapped one leaves exactly one
                // highlighted tab after helpTabAdaper is notified.
                for (int i = 0; i < question_index.size(); i++) {
                    question_index.get(i).isCheck = false;
                }
                bean.isCheck = true;
                List<CustomerServiceHelpBean.Question> list = new ArrayList<>();//所有的帮助

                // A tab with more than five questions shows the first five plus the expand row,
                // unless it was already expanded. A tab with five or fewer shows them all and
                // hides the expand row.
                if (question_index.get(currentTab).help_question.size() > 5) {
                    if (bean.isExpand) {
                        list = bean.help_question;
                        llExpand.setVisibility(View.GONE);
                        tvMoreLine.setVisibility(View.GONE);
                    } else {
                        // Copies indexes 0 to 4 into a new list. With 8 questions, 5 are shown and
                        // the expand row appears; tapping it shows all 8.
                        for (int i = 0; i < 5; i++) {
                            list.add(bean.help_question.get(i));
                        }
                        llExpand.setVisibility(View.VISIBLE);
                        tvMoreLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    list = bean.help_question;
                    llExpand.setVisibility(View.GONE);
                    tvMoreLine.setVisibility(View.GONE);
                }

                helpAdapter.setDataList(list);
                helpRecycler.setAdapter(helpAdapter);
                helpAdapter.notifyDataSetChanged();
                helpTabAdaper.notifyDataSetChanged();
            }
        });
        // Called only after all four adapters exist, because the response callback fills them.
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    private void getData() {
        // With no network, nothing is requested and only a toast is shown. Both callbacks dismiss
        // the loading dialog.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> param = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://appapi.service.example/api2020/help/index", param,
                    new NetCallback() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            loadingDialog.dismiss();
                            // Only a result code of "200" changes the screen; any other code just
                            // closes the dialog, with no message.
                            String code = JsonUtils.getReturnResultCode(jsonStr);
                            if ("200".equals(code)) {
                                // All three parts come from under the "list" key of the same
                                // response.
                                CustomerServiceVipBean bean = JsonUtils.stringToBeanWithData(jsonStr, "list", "member_info", CustomerServiceVipBean.class);
                                hot_question = JsonUtils.stringToNormalListWithDataAndKey(jsonStr, "list", "hot_question", CustomerServiceListBean.class);
                                question_index = JsonUtils.stringToNormalListWithDataAndKey(jsonStr, "list", "question_index", CustomerServiceHelpBean.class);

                                // If member info is missing, neither header section is shown, but
                                // the help categories below still load.
                                if (bean != null) {
                                    // 0 means an ordinary member; any other value shows the VIP
                                    // header, greeting and guess list.
                                    if (bean.is_vip == 0) {
                                        //普通用户
                                        ivNormalTop.setVisibility(View.VISIBLE);
                                        ivNormalTitle.setVisibility(View.VISIBLE);
                                        tvNormalTitleText.setVisibility(View.VISIBLE);
                                        llNormalContent.setVisibility(View.VISIBLE);
                                        guessAdapter.setDataList(hot_question);
                                        guessRecycler.setAdapter(guessAdapter);
                                        guessAdapter.notifyDataSetChanged();
                                    } else {
                                        //vip用户
                                        relVip.setVisibility(View.VISIBLE);
                                        ivVipTop.setVisibility(View.VISIBLE);
                                        ivVipTopLogo.setVisibility(View.VISIBLE);
                                        ivVipTitleBg.setVisibility(View.VISIBLE);
                                        llVipContent.setVisibility(View.VISIBLE);
                                        llVipTitle.setVisibility(View.VISIBLE);
                                        // The nickname is appended to a fixed greeting prefix.
                                        tvVipName.setText("Hi,尊贵的"+bean.member_nickname);
                                        guessVipAdapter.setDataList(hot_question);
                                        guessVipRecycler.setAdapter(guessVipAdapter);
                                        guessVipAdapter.notifyDataSetChanged();
                                    }
                                }
                                // With no categories, the tab grid and help list keep whatever
                                // adapters they had.
                                if (question_index.size() != 0) {
                                    // The first tab is preselected, to match currentTab's initial
                                    // value of 0.
                                    question_index.get(0).isCheck = true;
                                    helpTabAdaper.setDataList(question_index);
                                    helpTabRecycler.setAdapter(helpTabAdaper);
                                    helpTabAdaper.notifyDataSetChanged();

                                    List<CustomerServiceHelpBean.Question> list = new ArrayList<>();//所有的帮助

                                    // The first tab gets the same rule as the tab handler: more
                                    // than five questions are cut to five and the expand row is
                                    // shown.
                                    if (question_index.get(0).help_question.size() > 5) {
                                        for (int i = 0; i < 5; i++) {
                                            list.add(question_index.get(0).help_question.get(i));
                                        }
                                        llExpand.setVisibility(View.VISIBLE);
                                        tvMoreLine.setVisibility(View.VISIBLE);
                                    } else {
                                        list = question_index.get(0).help_question;
                                    }
                                    helpAdapter.setDataList(list);
                                    helpRecycler.setAdapter(helpAdapter);
                                    helpAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(String errorMsg, int errorCode) {
                            // Network or server errors show the message passed back by the
                            // callback.
                            loadingDialog.dismiss();
                            ToastUtil.showToast(errorMsg);
                        }
                    });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
