/*
 * Drives a bargaining chat screen for one bulk trade item. On start it loads the item header, the
 * paged message history and the price step tiers, then lets the user pick a reply template and
 * send it. The chosen template's type decides the path: type 1 posts at once, type 2 asks for a
 * quantity and a unit price, type 4 asks for a price, and types 3 and 5 first create a custom
 * trade from the last offer and then post with its id. Dialogs pass their results to postData
 * through the shared fields num, price, clickBean and yh_id. Price fields must be at least 200 and
 * are rounded up to the step of the matching tier, using the stepIndex that getStep sets.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeCounterModelAdapter;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeCounterOffAdapter;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeInfoNumAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterMessageBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterModelBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterModelItemBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeInfoNumBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the pull gestures of the refresh layout. The pull-down header pages back through
 * older messages, and load more is turned off in initData.
 */
public class BigTradeCounterOffActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.counter_off_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.counter_off_iv_more)
    ImageView ivMore;
    @BindView(R.id.counter_off_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.counter_off_iv_pic)
    ImageView ivPic;
    @BindView(R.id.counter_off_tv_name)
    TextView tvName;
    @BindView(R.id.counter_off_tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.counter_off_ll_use_word)
    LinearLayout llUseWord;
    /**
     * Holds whichever confirm, notice or input dialog was opened last. Each show method overwrites
     * it, and the button handlers cancel through it.
     */
    private Dialog dialog;
    /**
     * Kept apart from dialog so that a template click can cancel the picker and then open the next
     * dialog in dialog.
     */
    private Dialog modelDialog;
    /**
     * Messages in display order, top to bottom. The last item may be a synthetic end marker with
     * is_end 1 that getData adds, so code that needs the last real message takes the one before
     * it. getData may swap in a new list object, which is why it hands the list to the adapter
     * again.
     */
    private List<BigTradeCounterMessageBean> dataList = new ArrayList<>();
    private BigTradeCounterOffAdapter counterOffAdapter;
    /**
     * Bulk item id from the intent. It is sent as bulk_id or goods_id and passed to the detail
     * screens.
     */
    private String id;
    /**
     * Chat id from the intent. It is used to page messages and is returned by getChat_id.
     */
    private String chat_id;
    /**
     * User id from the intent. It is sent as to_user_id in messages and as user_id when a custom
     * trade is created.
     */
    private String user_id;
    /**
     * custom_id returned by create_custom_trading. postData sends it as id for template types 3
     * and 5 and clears it after a send succeeds.
     */
    private String yh_id;
    /**
     * Template picked in the model dialog. Its type selects the flow, and its form.content holds
     * the reply text with {num} and {price} placeholders.
     */
    private BigTradeCounterModelBean clickBean;
    /**
     * Null until getInfo succeeds. Until then, tapping a type 3 or 5 message does nothing and the
     * quantity dialog shows a blank condition.
     */
    private BigTradeInfoBean infoBean;
    /**
     * Page of history last requested. Page 1 is loaded first, and onRefresh prepends higher pages
     * above it.
     */
    private int current_page = 1;
    /**
     * Page count read from the page 1 response; onRefresh stops at it.
     */
    private int last_page = 1;

    private int user_type;//用户类型
    private int bargain_type;//议价类型1买货2卖货

    /**
     * Quantity chosen in a dialog, kept as text for postData and the create calls.
     */
    private String num;//数量
    /**
     * Price kept as text, and its meaning depends on the path. The quantity dialog stores unit
     * price times quantity, the price dialog stores the unit price as typed, and the custom trade
     * confirm copies the last offer's price.
     */
    private String price;//价格

    //竞价价格输入框
    private EditText etCurrentPrice;
    /**
     * Built on the activity's main thread, so messages 0 and 11 run their view work there. Message
     * 0 is sent 1000 ms after page 1 loads and also closes the loading dialog; message 11 is sent
     * by addData. Both scroll to the last item, and the size check keeps an empty list from
     * scrolling to position -1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    if (recyclerView != null && dataList.size() != 0) {
                        recyclerView.scrollToPosition(dataList.size() - 1);
                    }

                    break;
                case 11:
                    counterOffAdapter.notifyDataSetChanged();
                    if (recyclerView != null && dataList.size() != 0) {
                        recyclerView.scrollToPosition(dataList.size() - 1);
                    }


                    break;
            }
        }
    };
    /**
     * Price step tiers with min, max and step values from getStepList. The list is empty until
     * that call succeeds, and while it is empty getStep returns 0, so prices are only checked
     * against the 200 floor.
     */
    private List<StepBean> auction_step = new ArrayList<>();

    /**
     * Set in initListener and cleared in onDestroy, so it is non-null only while this screen
     * exists. It gives outside code a way to reach getChat_id and addData.
     */
    public static BigTradeCounterOffActivity instance;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        instance = this;
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // The arrow jumps to the first row and hides itself; the scroll listener below shows it
        // again.
        ivMore.setOnClickListener(new ClickProxy(view -> {
            recyclerView.scrollToPosition(0);
            ivMore.setVisibility(View.GONE);

        }));
        llGoodsInfo.setOnClickListener(new ClickProxy(view -> {
            // Opens the item detail. With CLEAR_TOP, if a detail screen is already in the task,
            // the activities above it are closed instead of a second copy being stacked.
            Intent intent = new Intent(mContext, BigTradeInfoActivity.class);
            intent.putExtra("id", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }));

        // Opens the template picker. getMessageModel fetches the templates that fit the latest
        // real message.
        llUseWord.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMessageModel();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Pending handler messages are dropped so they do not touch views or loadingDialog after
        // the screen is gone.
        mHandler.removeMessages(0);
        mHandler.removeMessages(11);
    }

    /**
     * Reads the intent extras, sets up the list, its item taps and the scroll arrow, then starts
     * the three requests under one loading dialog.
     */
    @Override
    protected void initData() {
        //加载键盘监听
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        // Only the header gesture is used, and it pages older messages in onRefresh, so load more
        // is disabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);

        // Missing extras default user_type and bargain_type to 1. The string extras stay null if
        // absent.
        user_type = getIntent().getIntExtra("user_type", 1);
        bargain_type = getIntent().getIntExtra("bargain_type", 1);
        chat_id = getIntent().getStringExtra("chat_id");
        user_id = getIntent().getStringExtra("user_id");
        id = getIntent().getStringExtra("id");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        counterOffAdapter = new BigTradeCounterOffAdapter(mContext);
        counterOffAdapter.setType(user_type);
        counterOffAdapter.setData(dataList);
        recyclerView.setAdapter(counterOffAdapter);
        counterOffAdapter.notifyDataSetChanged();
        counterOffAdapter
                .setOnItemClickListener((position, bean) -> {
                    if (bean.type == 3) {
                        if (infoBean != null) {
                            Intent intent = new Intent(mContext, BigTradeCounterInfoActivity.class);
                            intent.putExtra("id", bean.id);
                            intent.putExtra("bulk_id", id);
                            mContext.startActivity(intent);
                        }
                    } else if (bean.type == 5) {
                        if (infoBean != null) {
                            Intent intent = new Intent(mContext, BigTradeSellInfoActivity.class);
                            intent.putExtra("bulk_id", id);
                            intent.putExtra("id", bean.id);
                            mContext.startActivity(intent);
                        }
                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The arrow shows while the first attached child is past adapter position 0, that
                // is, while the top of the chat is scrolled away. Any exception while reading the
                // position leaves the arrow as it was.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        if (((RecyclerView.LayoutParams) recyclerView.getChildAt(0).
                                getLayoutParams()).getViewAdapterPosition() <= 0) {
                            ivMore.setVisibility(View.GONE);
                        } else {
                            ivMore.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });


        // getInfo never closes this dialog. It is closed by getStepList's success, by the delayed
        // message 0 after page 1 loads, or by an empty or failed message load.
        loadingDialog.show();
        //获取商品信息
        getInfo();
        //获取聊天记录
        getData(current_page, 0);
        //获取加价幅度列表
        getStepList();
    }

    /**
     * 获取chat_id
     *
     * @return
     */
    public String getChat_id() {
        return chat_id;
    }

    /**
     * 新增一条数据
     *
     * @param bean
     */
    public void addData(BigTradeCounterMessageBean bean) {
        // Drops a trailing end marker before appending, so the new message becomes the last item.
        // The list changes on the caller's thread, while the adapter refresh and scroll run on the
        // main thread through message 11. The bean is then posted on the default EventBus.
        if (dataList.size() != 0) {
            if (dataList.get(dataList.size() - 1).is_end == 1) {
                dataList.remove(dataList.size() - 1);
            }
        }
        dataList.add(bean);
        mHandler.sendEmptyMessage(11);
        EventBus.getDefault().post(bean);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("议价消息");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and replaces the whole list through getData mode 0.
        current_page = 1;
        getData(current_page, 0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down pages to older messages while pages remain. getData mode 1 prepends them and
        // rolls current_page back if the page comes back empty or fails. At the last page the
        // header is closed here, because no request will call onLoad.
        if (current_page < last_page) {
            current_page++;
            getData(current_page, 1);
        } else {
            refreshLayout.finishRefresh();
            ToastUtil.showToast("没有更多消息~");
        }
    }

    /**
     * 生成邀约确认
     */
    private void showCreateYhDialog() {
        // Confirms a custom trade built from the other side's last offer. Template type 5 relabels
        // the dialog for buying, and any other type keeps the layout text and only renames the
        // button to selling.
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_counter_create);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Button btnCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvNum = dialog.findViewById(R.id.dialog_counter_create_num);
        TextView tvNumText = dialog.findViewById(R.id.dialog_counter_create_num_text);
        TextView tvPrice = dialog.findViewById(R.id.dialog_counter_create_price);
        TextView tvText1 = dialog.findViewById(R.id.dialog_counter_create_text1);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        if (clickBean.type == 5) {
            tvNumText.setText("购买数量");
            btnConfirm.setText("确定购买");
            tvText1.setText("确认后不履行交易按违约处罚，确认购买吗？");
        } else {
            btnConfirm.setText("确定出售");
        }


        // The last real message is the one before a trailing end marker. Its JSON content gives
        // the quantity and price shown here and reused on confirm.
        BigTradeCounterMessageBean bean;
        if (dataList.get(dataList.size() - 1).is_end == 1) {
            bean = dataList.get(dataList.size() - 2);
        } else {
            bean = dataList.get(dataList.size() - 1);
        }
        BigTradeCounterModelItemBean itemBean = JsonUtils.stringToBean(bean.content, BigTradeCounterModelItemBean.class);
        tvNum.setText(String.valueOf(itemBean.num));
        tvPrice.setText(String.valueOf(itemBean.price));


        btnCancel.setText("再想想");
        // The last offer's values are copied into num and price only on confirm, so cancelling
        // leaves the earlier values in place. Types 3 and 5 create the custom trade first, and its
        // callback sends the message.
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            num = String.valueOf(itemBean.num);
            price = String.valueOf(itemBean.price);
            if (clickBean.type == 3) {
                createYhLink();
            } else if (clickBean.type == 5) {
                createAskLink();
            } else {
                postData(clickBean);
            }
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Final step of the price path. showHjDialog has already stored price. Confirming sends it
     * through createYhLink or createAskLink for types 3 and 5, and straight through postData
     * otherwise.
     */
    private void showNoticeDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Button btnCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        tvContent.setText("确定发送此报价吗？");
        btnConfirm.setText("确定");
        btnCancel.setText("再想想");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            if (clickBean.type == 3) {
                createYhLink();
            } else if (clickBean.type == 5) {
                createAskLink();
            } else {
                postData(clickBean);
            }
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    /**
     * 模板弹窗
     *
     * @param list
     */
    private void showModelDialog(List<BigTradeCounterModelBean> list) {
        modelDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        modelDialog.setContentView(R.layout.dialog_counter_off_model);
        modelDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        modelDialog.setCanceledOnTouchOutside(true);
        TextView tvBg = modelDialog.findViewById(R.id.tv_bg);
        TextView tvEmpty = modelDialog.findViewById(R.id.model_empty);
        RelativeLayout closeLayout = modelDialog.findViewById(R.id.model_close);
        RecyclerView modelRecycler = modelDialog.findViewById(R.id.model_recycler);
        tvBg.setOnClickListener(new ClickProxy(v -> modelDialog.cancel()));
        closeLayout.setOnClickListener(new ClickProxy(v -> modelDialog.cancel()));

        // An empty template list shows the empty label in place of the recycler.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            modelRecycler.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            modelRecycler.setVisibility(View.VISIBLE);
            modelRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            BigTradeCounterModelAdapter adapter = new BigTradeCounterModelAdapter(mContext);
            adapter.setData(list);
            modelRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The clicked template becomes clickBean before any follow-up dialog opens, because
            // every later step reads it. Type 1 sends at once, 2 fetches the available quantities,
            // 3 and 5 confirm a custom trade, and 4 asks for a price; other types only close the
            // picker.
            adapter.setOnItemClickListener((position, clickBean) -> {
                this.clickBean = clickBean;
                modelDialog.cancel();
                if (clickBean.type == 1) {
                    postData(clickBean);
                } else if (clickBean.type == 2) {
                    getNumbers(id);
                } else if (clickBean.type == 3) {
                    showCreateYhDialog();
                } else if (clickBean.type == 4) {
                    showHjDialog();
                } else if (clickBean.type == 5) {
                    showCreateYhDialog();
                }
            });
        }
        modelDialog.show();
    }

    /**
     * 数量选择
     *
     * @param list
     */
    private void showCounterDialog(List<BigTradeInfoNumBean> list) {
        // Bottom sheet for a quantity and a unit price. The list from getNumbers fills a
        // four-column grid of quantities. The reply preview is clickBean's text with {num}
        // replaced by the chosen quantity and {price} replaced by unit price times quantity.
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_counter_off_bj, null);
        ImageView closeButton = contentView.findViewById(R.id.dialog_close);
        TextView tvQuality = contentView.findViewById(R.id.dialog_tv_quality);
        RecyclerView numRecycler = contentView.findViewById(R.id.dialog_num_recycler);
        EditText etPrice = contentView.findViewById(R.id.dialog_price);
        TextView tvContent = contentView.findViewById(R.id.dialog_tv_reply_content);
        TextView tvSend = contentView.findViewById(R.id.dialog_tv_send);

        TextView tvPriceText = contentView.findViewById(R.id.dialog_price_text);
        TextView tvNumText = contentView.findViewById(R.id.dialog_num_text);
        // bargain_type 2 relabels the fields for selling; other values keep the layout's text.
        if (bargain_type == 2) {
            tvPriceText.setText("卖出价格(单价)");
            tvNumText.setText("卖出数量");
            etPrice.setHint("请输入卖出单价");
        }


        dialog.setContentView(contentView);
        etPrice.requestFocus();
        // Marks this field as the one the keyboard listener checks when the keyboard hides.
        etCurrentPrice = etPrice;
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Measuring with unspecified size gives the content's full height, which is used as the
        // peek height so the whole sheet is visible when it opens.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());

        // The condition stays blank until getInfo has loaded infoBean.
        tvQuality.setText(infoBean != null ? infoBean.bulk_condition : "");
        numRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(
                4,
                (int) CommonUtils.dp2px(5), false);
        // Adds the spacing decoration only to a recycler that has none, so the spacing is never
        // applied twice.
        if (numRecycler.getItemDecorationCount() == 0) {
            numRecycler.addItemDecoration(decoration);
        }
        BigTradeInfoNumAdapter numAdapter = new BigTradeInfoNumAdapter(mContext);
        numAdapter.setType(0);
        numAdapter.setData(list);
        numRecycler.setAdapter(numAdapter);
        numAdapter.notifyDataSetChanged();

        numAdapter.setOnItemClickListener((position, bean) -> {
            // Example: for the template text num {num}, price {price}, quantity 3 and unit price
            // 500 give num 3, price 1500. An empty price field puts 0.
            numAdapter.setCurrent(bean.num);
            numAdapter.notifyDataSetChanged();
            String sb = clickBean.form.content.replace("{num}", (bean.num + ""));
            String cPrice = etPrice.getText().toString().trim();
            tvContent.setText("回复文案：" + sb.replace("{price}",
                    String.valueOf(!TextUtils.isEmpty(cPrice) ? Integer.parseInt(cPrice) * bean.num : 0)));
        });
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the same preview on each edit, using the adapter's current quantity;
                // tvSend treats a quantity of 0 as not chosen.
                String cPrice = etPrice.getText().toString().trim();
                String sb = clickBean.form.content.replace("{num}", (numAdapter.getCurrent() + ""))
                        .replace("{price}", String.valueOf(!TextUtils.isEmpty(cPrice)
                                ? Integer.parseInt(cPrice) * numAdapter.getCurrent() : 0));
                tvContent.setText("回复文案：" + sb);
            }
        });
        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            // When the field loses focus, an empty field counts as 0, so it fails the 200 floor
            // and is cleared.
            if (!hasFocus) {
                int priceNum = 0;
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    priceNum = Integer.parseInt(etPrice.getText().toString());
                }


                if (priceNum < 200) {
                    ToastUtil.showToast("报价不得低于200元！");

                    etPrice.setText("");
                } else {
                    // getStep must run first, because it sets stepIndex to the matched tier that the
                    // next line reads.
                    int step = getStep(priceNum);
                    if (step == 0) {
                        return;
                    }
                    // Rounding example: a tier with min 1000 and step 100 turns 1230 into ceil(230
                    // / 100) * 100 + 1000 = 1300. A price of 1300 stays as it is and raises no
                    // toast.
                    int priceNum2 = auction_step.get(stepIndex).min;
                    //按加价幅度向上取整
                    int priceNmExt = (int) Math.ceil(((double) priceNum - priceNum2) / step) * step + priceNum2;
                    if (priceNum != priceNmExt) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");

                        etPrice.setText(String.valueOf(priceNmExt));
                    }
                }
            }
        });
        closeButton.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvSend.setOnClickListener(new ClickProxy(v -> {
            // Send checks in this order: a quantity is chosen, a price is typed, the price meets
            // the 200 floor, then step rounding. A corrected price is written back to the field
            // before it is read again below, so the stored price uses the rounded value.
            if (numAdapter.getCurrent() == 0) {
                ToastUtil.showToast("请选择数量");
                return;
            } else if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                ToastUtil.showToast("请输入单价");

                return;
            }
            int priceNum = 0;
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                priceNum = Integer.parseInt(etPrice.getText().toString());
            }
            if (priceNum < 200) {
                ToastUtil.showToast("报价不得低于200元！");

                etPrice.setText("");
            } else {
                int step = getStep(priceNum);
                if (step != 0) {
                    int priceNum2 = auction_step.get(stepIndex).min;
                    //按加价幅度向上取整
                    int priceNmExt = (int) Math.ceil(((double) priceNum - priceNum2) / step) * step + priceNum2;
                    if (priceNum != priceNmExt) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(priceNmExt));
                    }
                }
                dialog.cancel();
                num = String.valueOf(numAdapter.getCurrent());
                String cPrice = etPrice.getText().toString().trim();
                // price becomes the total. For a unit price of 1300 and a quantity of 3 it is
                // 3900, and num is 3. showBjConfirmDialog shows both values, and postData sends
                // them.
                price = String.valueOf(TextUtils.isEmpty(cPrice) ? 0 : Integer.parseInt(cPrice) * numAdapter.getCurrent());

                showBjConfirmDialog();
            }
        }));
        dialog.show();
    }

    /**
     * 输入报价弹窗
     */
    private void showHjDialog() {
        // Bottom sheet for a single price answer. It shows the other side's price from the last
        // real message and previews clickBean's text with {price} replaced by the typed text as
        // is.
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_counter_off_hj, null);
        ImageView closeButton = contentView.findViewById(R.id.dialog_close);
        EditText etPrice = contentView.findViewById(R.id.dialog_price);
        TextView tvOtherPrice = contentView.findViewById(R.id.dialog_other_price);
        TextView tvContent = contentView.findViewById(R.id.dialog_tv_reply_content);
        TextView tvSend = contentView.findViewById(R.id.dialog_tv_send);

        dialog.setContentView(contentView);
        etPrice.requestFocus();
        etCurrentPrice = etPrice;
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        String offerPrice = "";
        // A trailing end marker is skipped, so the price comes from the last real message's JSON
        // content, with the currency unit appended.
        if (dataList.get(dataList.size() - 1).is_end == 1) {
            offerPrice = JsonUtils.stringToBean(dataList.get(dataList.size() - 2).content,
                    BigTradeCounterModelItemBean.class)
                    .price
                    + "元";
        } else {
            offerPrice = JsonUtils.stringToBean(dataList.get(dataList.size() - 1).content,
                    BigTradeCounterModelItemBean.class)
                    .price
                    + "元";
        }
        tvOtherPrice.setText("对方报价：" + offerPrice);

        closeButton.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sb = clickBean.form.content.replace("{price}",
                        etPrice.getText().toString().trim());
                tvContent.setText("回复文案：" + sb);
            }
        });

        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            // Same focus check as the quantity dialog: the price must be at least 200, then it is
            // rounded up to the tier step. Rounding is skipped when no tier matches.
            if (!hasFocus) {
                int priceNum = 0;
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    priceNum = Integer.parseInt(etPrice.getText().toString());
                }


                if (priceNum < 200) {
                    ToastUtil.showToast("报价不得低于200元！");

                    etPrice.setText("");
                } else {
                    int step = getStep(priceNum);
                    if (step == 0) {
                        return;
                    }
                    int priceNum2 = auction_step.get(stepIndex).min;
                    //按加价幅度向上取整
                    int priceNmExt = (int) Math.ceil(((double) priceNum - priceNum2) / step) * step + priceNum2;
                    if (priceNum != priceNmExt) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(priceNmExt));
                    }
                }
            }
        });
        // On send the price is checked against the 200 floor and the step grid, then stored.
        tvSend.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                ToastUtil.showToast("请输入价格");

                return;
            }
            int priceNum = Integer.parseInt(etPrice.getText().toString().trim());
            if (priceNum < 200) {
                ToastUtil.showToast("报价不得低于200元！");
                etPrice.setText("");
                return;
            }
            // If getStep finds no tier, the typed price passes unchanged.
            int step = getStep(priceNum);
            if (step != 0) {
                int priceNum2 = auction_step.get(stepIndex).min;
                //按加价幅度向上取整
                int priceNmExt = (int) Math.ceil(((double) priceNum - priceNum2) / step) * step + priceNum2;
                if (priceNum != priceNmExt) {
                    ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                    etPrice.setText(String.valueOf(priceNmExt));
                }
            }
            dialog.cancel();
            // Here price is the unit text, not a product.
            price = etPrice.getText().toString().trim();
            showNoticeDialog();
        }));
        dialog.show();
    }

    /**
     * 报价二次确认
     */
    private void showBjConfirmDialog() {
        // Second confirmation for the quantity path. It reuses the custom trade layout to show num
        // and the total price stored by showCounterDialog, labelled as buying for bargain_type 1
        // and selling otherwise. Confirming sends through postData.
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_counter_create);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Button btnCancel = dialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvNum = dialog.findViewById(R.id.dialog_counter_create_num);
        TextView tvNumText = dialog.findViewById(R.id.dialog_counter_create_num_text);
        TextView tvPrice = dialog.findViewById(R.id.dialog_counter_create_price);
        TextView tvText1 = dialog.findViewById(R.id.dialog_counter_create_text1);
        Button btnConfirm = dialog.findViewById(R.id.dialog_notice_confirm);
        btnConfirm.setText("确定发送报价");
        tvText1.setText("确认后不履行交易按违约处罚，确认发送此报价吗？");
        if (bargain_type == 1) {
            tvNumText.setText("购买数量");
        } else {
            tvNumText.setText("卖出数量");
        }
        tvNum.setText(String.valueOf(num));
        tvPrice.setText(String.valueOf(price));

        btnCancel.setText("再想想");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData(clickBean);
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }


    /**
     * 获取可供数量
     *
     * @param id
     */
    private void getNumbers(String id) {
        // Fetches the quantities available for this item. A 200 result with a non-empty list opens
        // the quantity dialog, and an empty list gives a toast. The loading dialog closes on every
        // response.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("bulk_id", id);
        YJZXHttpUtils.getData(this, "https://appapi.counteroffer.example/api2020/transaction/get_real_time", map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        loadingDialog.dismiss();
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            List<BigTradeInfoNumBean> list = JsonUtils.stringToNormalListWithData(json, "list", BigTradeInfoNumBean.class);
                            if (list.size() != 0) {
                                showCounterDialog(list);
                            } else {
                                ToastUtil.showToast("暂无可操作数量");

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

    /**
     * 获取商品信息
     */
    private void getInfo() {
        // Loads the item header: image, product name and condition. On success it also sets
        // infoBean, which gates message taps and fills the condition line of the quantity dialog.
        // Errors only show a toast, and infoBean stays null.
        HashMap<String, String> map = new HashMap<>();
        map.put("bulk_id", id);
        YJZXHttpUtils.getData(this, "https://appapi.counteroffer.example/api2020/transaction/get_bulk_info", map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            infoBean = JsonUtils.stringToBeanWithData(json, "info", BigTradeInfoBean.class);
                            if (infoBean != null) {
                                GlideUtils.loadImage(mContext, infoBean.back_pattern, ivPic);
                                tvName.setText(infoBean.bulk_product_name);
                                tvDesc.setText("品相：" + infoBean.bulk_condition);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 获取消息模板
     */
    private void getMessageModel() {
        // Asks for the templates that fit the user type, the bargain type and the last real
        // message. message_id is that message's id, or 0 for an empty chat.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", String.valueOf(user_type));
        map.put("bargain_type", String.valueOf(bargain_type));
        if (dataList.size() != 0) {
            BigTradeCounterMessageBean bean;
            if (dataList.get(dataList.size() - 1).is_end == 1) {
                map.put("message_id", dataList.get(dataList.size() - 2).id);
                bean = dataList.get(dataList.size() - 2);
            } else {
                map.put("message_id", dataList.get(dataList.size() - 1).id);
                bean = dataList.get(dataList.size() - 1);
            }
            // When the message content parses to a type 3 or 5 item, its id is sent as well.
            // Otherwise only message_id is sent.
            BigTradeCounterModelItemBean itemBean = JsonUtils.stringToBean(bean.content, BigTradeCounterModelItemBean.class);
            if (itemBean != null) {
                if (itemBean.type == 3 || itemBean.type == 5) {
                    map.put("id", itemBean.id);
                }
            }
        } else {
            map.put("message_id", "0");
        }
        Log.e("debuggg", map.toString());
        YJZXHttpUtils.getData(this, "https://appapi.counteroffer.example/api2020/chat/theme", map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        loadingDialog.dismiss();
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            // Templates are parsed from the whole response. The picker opens even
                            // when the list is empty and then shows its empty label.
                            List<BigTradeCounterModelBean> beans = JsonUtils.stringToNormalList(json, BigTradeCounterModelBean.class);
                            showModelDialog(beans);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 发送消息
     *
     * @param clickBean
     */
    private void postData(BigTradeCounterModelBean clickBean) {
        // Sends the chosen template as a chat message. The extra fields depend on the template
        // type: 2 sends num and price, 4 sends price, and 3 and 5 send yh_id as id with price and
        // num. Any other type sends only the base fields.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", String.valueOf(user_type));
        map.put("bargain_type", String.valueOf(bargain_type));
        map.put("goods_id", id);
        map.put("to_user_id", user_id);
        map.put("theme_id", clickBean.id);

        if (clickBean.type == 2) {
            map.put("num", String.valueOf(num));
            map.put("price", String.valueOf(price));
        } else if (clickBean.type == 4) {
            map.put("price", String.valueOf(price));
        } else if (clickBean.type == 3 || clickBean.type == 5) {
            map.put("id", yh_id);
            map.put("price", String.valueOf(price));
            map.put("num", String.valueOf(num));
        }

        // last_message_id names the last real message, skipping a trailing end marker, or is 0 for
        // an empty chat.
        if (dataList.size() != 0) {
            if (dataList.get(dataList.size() - 1).is_end == 1) {
                map.put("last_message_id", dataList.get(dataList.size() - 2).id);
            } else {
                map.put("last_message_id", dataList.get(dataList.size() - 1).id);
            }
        } else {
            map.put("last_message_id", "0");
        }
        Log.d("debuggg", map.toString());
        YJZXHttpUtils.postData(this, "https://appapi.counteroffer.example/api2020/chat/send/message", map, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    // yh_id is cleared so a later send does not reuse the custom trade id.
                    yh_id = "";
                    BigTradeCounterMessageBean bean = JsonUtils.stringToBeanWithData(json, "msg", BigTradeCounterMessageBean.class);
                    // The sent message is posted on the default EventBus. It is then appended here
                    // the same way addData does, after a trailing end marker is dropped.
                    EventBus.getDefault().post(bean);
                    if (bean != null) {
                        if (dataList.size() != 0) {
                            if (dataList.get(dataList.size() - 1).is_end == 1) {
                                dataList.remove(dataList.size() - 1);
                            }
                        }
                        dataList.add(bean);
                        counterOffAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(dataList.size() - 1);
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

    /**
     * 生成邀约
     */
    private void createYhLink() {
        // Creates a custom trade from num and price, with trading_type 2 and the other user's id.
        // On success its custom_id becomes yh_id and the template message is sent, so the message
        // carries the new trade's id. On failure nothing is sent.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("bulk_id", id);
        map.put("trading_numbers", String.valueOf(num));
        map.put("custom_price", String.valueOf(price));
        map.put("user_id", user_id);
        map.put("trading_type", "2");
        YJZXHttpUtils.postData(this, "https://appapi.counteroffer.example/api2020/transaction/create_custom_trading", map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        loadingDialog.dismiss();
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            yh_id = JsonUtils.parseStringFromData2(json, "info", "custom_id");
                            postData(clickBean);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 生成求购邀约
     */
    private void createAskLink() {
        // Same request as createYhLink but with trading_type 1. It is the path that
        // showCreateYhDialog and showNoticeDialog take for template type 5.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("bulk_id", id);
        map.put("trading_numbers", String.valueOf(num));
        map.put("custom_price", String.valueOf(price));
        map.put("user_id", user_id);
        map.put("trading_type", "1");
        Log.d("debuggg", map.toString());
        YJZXHttpUtils.postData(this, "https://appapi.counteroffer.example/api2020/transaction/create_custom_trading", map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        loadingDialog.dismiss();
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            yh_id = JsonUtils.parseStringFromData2(json, "info", "custom_id");
                            postData(clickBean);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 获得消息
     *
     * @param page
     */
    private void getData(final int page, final int listViewFlag) {
        // Loads one page of messages. Mode 0 replaces the list with the page, reads last_page and
        // may add an end marker. Mode 1 prepends an older page above what is shown. Both modes
        // reverse the page first, so the response's first item ends up at the bottom of that
        // block.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", String.valueOf(user_type));
        map.put("chat_id", chat_id);
        map.put("page", String.valueOf(page));
        YJZXHttpUtils.getData(this, "https://appapi.counteroffer.example/api2020/chat/message", map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String json) {
                        onLoad();
                        if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                            List<BigTradeCounterMessageBean> list = JsonUtils.stringToNormalListWithData(json, "list",
                                    BigTradeCounterMessageBean.class);
                            if (list.size() != 0) {
                                if (listViewFlag == 1) {
                                    // The reversed page is inserted at index 0, so it sits above
                                    // the current top and leaves the end marker in place.
                                    Collections.reverse(list);
                                    dataList.addAll(0, list);
                                    counterOffAdapter.notifyDataSetChanged();
                                } else {
                                    last_page = JsonUtils.parseListPageAmount(json);
                                    dataList.clear();
                                    dataList = list;
                                    Collections.reverse(dataList);
                                    // When the newest message has gt_max_time 1, a synthetic bean
                                    // is appended that carries only is_end 1 and that message's
                                    // created_at. Other code steps over this bean when it needs
                                    // the last real message.
                                    if (dataList.get(dataList.size() - 1).gt_max_time == 1) {
                                        BigTradeCounterMessageBean bean = new BigTradeCounterMessageBean();
                                        bean.created_at = dataList.get(dataList.size() - 1).created_at;
                                        bean.is_end = 1;
                                        dataList.add(bean);
                                    }

                                    // The new list object is handed to the adapter and the adapter
                                    // is re-attached. The delayed message 0 then closes the
                                    // loading dialog and scrolls to the newest message after
                                    // layout.
                                    counterOffAdapter.setData(dataList);
                                    recyclerView.setAdapter(counterOffAdapter);
                                    counterOffAdapter.notifyDataSetChanged();
                                    mHandler.sendEmptyMessageDelayed(0, 1000);
                                }
                            } else {
                                // An empty page ends loading. In mode 1 the page counter is rolled
                                // back, so the next pull asks for the same page again.
                                loadingDialog.dismiss();
                                if (listViewFlag == 1) {
                                    current_page--;
                                }
                            }
                        } else {
                            loadFail(listViewFlag);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingDialog.dismiss();
                        loadFail(listViewFlag);
                        onLoad();
                        // Error code 999 opens the login screen instead of showing a toast. Both
                        // paths have already closed the loading dialog and the refresh indicators.
                        if (code == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Closes the loading dialog. For an older-page request it also undoes the increment from
     * onRefresh, so current_page matches what is shown.
     */
    private void loadFail(int listViewFlag) {
        loadingDialog.dismiss();
        if (listViewFlag == 1) {
            current_page--;
        }
    }

    /**
     * Index of the tier that getStep matched last. It is read right after each getStep call to get
     * that tier's min.
     */
    private int stepIndex = 0;

    /**
     * 获取加价幅度
     *
     * @param num
     * @return
     */
    private int getStep(int num) {
        // Tiers are scanned in list order, and the first with num < max wins. Example with max
        // 1000/step 50 and max 5000/step 100: 1200 gives step 100 and stepIndex 1. Returns 0 and leaves
        // stepIndex unchanged when the list is empty or no tier matches.
        int step = 0;

        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (num < auction_step.get(i).max) {
                    step = auction_step.get(i).step;
                    stepIndex = i;
                    break;
                }
            }
        }
        return step;
    }

    /**
     * 获取加价阶梯
     */
    private void getStepList() {
        // Loads the step tiers with no parameters, called once from initData. Success closes the
        // loading dialog and replaces auction_step. Errors are ignored, which leaves the list
        // empty, so rounding is skipped.
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.counteroffer.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    auction_step = JsonUtils.stringToNormalListWithData(json, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    /**
     * Closes both refresh indicators; called on every message response.
     */
    private void onLoad() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 监听键盘：键盘收起时校验价格
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

        // Opening the keyboard does nothing; the check runs only when it hides.
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
            // Runs on every keyboard hide on this screen. While the last opened price field is
            // still shown, it checks it with the same 200 floor and step rounding, and after a
            // correction the cursor moves to the end.
            if (etCurrentPrice == null || !etCurrentPrice.isShown()) {
                return;
            }
            int priceNum = 0;
            if (!TextUtils.isEmpty(etCurrentPrice.getText().toString())) {
                priceNum = Integer.parseInt(etCurrentPrice.getText().toString());
            }
            if (priceNum < 200) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
                etCurrentPrice.setText("");
            } else {
                int step = getStep(priceNum);
                if (step == 0) {
                    return;
                }
                // Same tier min and step rounding as the dialogs. A tier with min 200 and step 50
                // turns 230 into ceil(30 / 50) * 50 + 200 = 250.
                int priceNm = auction_step.get(stepIndex).min;
                //按加价幅度向上取整
                int priceNmExt = (int) Math.ceil(((double) priceNum - priceNm) / step) * step + priceNm;


                if (priceNum != priceNmExt) {
                    ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                    etCurrentPrice.setText(String.valueOf(priceNmExt));
                    // After setText the cursor sits at the start, so it is moved to the end of the
                    // corrected digits.
                    if (!TextUtils.isEmpty(etCurrentPrice.getText().toString())) {
                        etCurrentPrice.setSelection(etCurrentPrice.getText().toString().length());
                    }

                }
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_counter_off;
    }
}
