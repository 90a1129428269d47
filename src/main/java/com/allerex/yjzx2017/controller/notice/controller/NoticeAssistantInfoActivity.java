/*
 * Shows one notice fetched by the "id" extra: its title, time and content, an optional image, and
 * a look link driven by the notice's ext data. initData reads the id and calls getDetail, which
 * fills bean and the views. Delete is offered only once bean has loaded. A successful delete posts
 * an AuthStatusBean with status 1 on EventBus, which makes the list screen reload, and then closes
 * this screen.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.notice.bean.NoticeAssistantBean;
import com.allerex.yjzx2017.jpush.JPushReceiver;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NoticeAssistantInfoActivity extends BaseActivity {

    @BindView(R.id.assistant_info_iv_back)
    ImageView ivBack;
    @BindView(R.id.assistant_info_iv_delete)
    ImageView ivDelete;
    @BindView(R.id.assistant_info_tv_title)
    TextView tvTypeTitle;
    @BindView(R.id.assistant_info_tv_time)
    TextView tvTime;
    @BindView(R.id.assistant_info_tv_message)
    TextView tvMessage;
    @BindView(R.id.assistant_info_card_pic)
    CardView cardPic;
    @BindView(R.id.assistant_info_iv_pic)
    ImageView ivPic;
    @BindView(R.id.assistant_info_tv_look)
    TextView tvLook;
    @BindView(R.id.assistant_info_title)
    TextView tvTitle;

    /**
     * Set once from the intent; both the detail request and the delete request send it.
     */
    private String id;
    private Dialog noticeDialog;
    /**
     * Null until getDetail succeeds; the delete button checks it before showing the dialog.
     */
    private NoticeAssistantBean bean;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_assistant_info;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("通知详情");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        // Rebuilds a JSON object from the ext info, type and image, and hands its string to
        // JPushReceiver.handleClick; any exception is caught and only printed.
        tvLook.setOnClickListener(new ClickProxy(view -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("info", bean.ext.getInfo());
                jsonObject.put("type", bean.ext.getType());
                jsonObject.put("image", bean.ext.getImage());
                JPushReceiver.handleClick(mContext, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        ivDelete.setOnClickListener(new ClickProxy(view -> {
            if (bean != null) {
                showDeleteDialog();
            }
        }));
    }

    @Override
    protected void initData() {
        ivDelete.setVisibility(View.VISIBLE);
        ivDelete.setImageResource(R.mipmap.icon_nick_delete);

        // The id comes from the list screen's item click, and the detail is fetched right away.
        id = getIntent().getStringExtra("id");
        getDetail();
    }

    /**
     * Confirm dialog built from dialog_notice; confirming closes it and calls deleteItem.
     */
    private void showDeleteDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button btn_cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btn_confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tv_content = noticeDialog.findViewById(R.id.dialog_notice_content);

        tv_content.setText("确认删除该消息吗？");
        btn_confirm.setText("确定");
        btn_cancel.setText("取消");

        btn_confirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            deleteItem();
        }));

        btn_cancel.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
        }));
        noticeDialog.show();
    }

    /**
     * Deletes by the intent id rather than bean.id. The server message is toasted whatever the
     * code, and only a 200 result notifies the list and finishes.
     */
    private void deleteItem() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }

        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        YJZXHttpUtils.postData(this, "https://api.notice.example/api2020/message/delete", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // NoticeAssistantActivity handles status 1 by reloading page 1, so the deleted
                    // notice disappears there.
                    EventBus.getDefault().post(new AuthStatusBean(1));
                    finish();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
            }
        });
    }

    private void getDetail() {
        // Without a network, nothing is requested and no message is shown.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }

        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        YJZXHttpUtils.getData(this, "https://api.notice.example/api2020/message/detail", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // A null bean leaves all the views unfilled.
                    bean = JsonUtils.stringToBeanByData(response, NoticeAssistantBean.class);

                    if(bean != null) {
                        tvTypeTitle.setText(bean.title);
                        tvTime.setText(bean.created_at_str);
                        tvMessage.setText(bean.content);

                        // The image card is shown only when the ext image is non-empty.
                        if(!TextUtils.isEmpty(bean.ext.getImage())) {
                            cardPic.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(mContext, bean.ext.getImage(), ivPic);
                        }else{
                            cardPic.setVisibility(View.GONE);
                        }

                        // The look link is hidden for ext type "0" and shown for any other type.
                        if (bean.ext.getType().equals("0")) {
                            tvLook.setVisibility(View.GONE);
                        } else {
                            tvLook.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                // The error text is toasted and the views are left as they are.
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
}
