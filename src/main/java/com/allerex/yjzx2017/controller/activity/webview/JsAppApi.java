/*
 * Exposes H5-callable entry points that let the page in a WebViewActivity open native screens:
 * payment, unpaid orders, login, customer service, delivery, post details, and the post, article
 * or video creation flows. Every method returns early unless the activity reports the page as
 * trusted. JSON arguments are parsed into JsAppBean, and a null parse result is ignored. The
 * community screens opened here each get a flag extra of 1.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.allerex.yjzx2017.community.controller.CommunityAddArticleActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddPostActivity;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.controller.delivery.activity.DeliveryAddActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.ChooseVideoActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;

/**
 * 供h5调用的接口方法
 */

public class JsAppApi {
    /**
     * The activity used as the context for every intent and for the trust check.
     */
    private WebViewActivity mContext;

    public JsAppApi(WebViewActivity oneActivity) {
        mContext = oneActivity;
    }

    @JavascriptInterface
    public void payEnd(Object msg) {
        if (!mContext.isTrustedPage()) return;
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        JsAppBean bean = JsonUtils.stringToBean(msg.toString(), JsAppBean.class);
        if (bean != null) {
            intent.putExtra("money", bean.money);
            intent.putExtra("orderType", bean.type);
            intent.putExtra("orderNumber", bean.pay_order_number);
            mContext.startActivity(intent);
            // Only order type 14 also closes the web page after starting payment; for any other
            // type the page stays beneath the payment screen.
            if (bean.type == 14) {
                if (mContext != null) {
                    mContext.finish();
                }
            }
        }
    }

    @JavascriptInterface
    public void noPayList(Object msg) {
        if (!mContext.isTrustedPage()) return;
        //跳转到待付款列表
        OrderManagerActivity.actionStart(mContext, 0, 0, 0);
    }

    @JavascriptInterface
    public void login(Object msg) {
        if (!mContext.isTrustedPage()) return;
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void customService(Object msg) {
        if (!mContext.isTrustedPage()) return;
        //客服
        Util.openCustomerService(mContext);
    }

    @JavascriptInterface
    public void expressDelivery(Object msg) {
        if (!mContext.isTrustedPage()) return;
        // The stored token decides which screen opens: an empty or missing token leads to login,
        // and any other value opens the delivery screen.
        String user_token = PreferenceUtils.getString(mContext, "user_token");
        if (!TextUtils.isEmpty(user_token)) {
            Intent intent = new Intent(mContext, DeliveryAddActivity.class);
            mContext.startActivity(intent);
        } else {
            LoginActivity.actionStart(mContext);
        }

    }

    @JavascriptInterface
    public void goCommunityPost(Object msg) {
        if (!mContext.isTrustedPage()) return;
        //跳转帖子详情
        JsAppBean bean = JsonUtils.stringToBean(msg.toString(), JsAppBean.class);
        if (bean != null) {
            Intent intent = new Intent(mContext, CommunityInfoActivity.class);
            intent.putExtra("id", bean.post_id);
            intent.putExtra("flag",1);
            mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void goCommunityCreate(Object msg) {
        if (!mContext.isTrustedPage()) return;
        //跳转创建页面 话题页面跳转创建
        JsAppBean bean = JsonUtils.stringToBean(msg.toString(), JsAppBean.class);
        if (bean != null) {
            // Type 0 opens the post editor and type 1 opens the article editor, both with the
            // topic name. Type 2 starts the video flow, and any other type does nothing.
            if(bean.type==0){
                Intent intent = new Intent(mContext, CommunityAddPostActivity.class);
                intent.putExtra("topicName",bean.topic);
                intent.putExtra("flag",1);
                mContext.startActivity(intent);
            }else if(bean.type==1){
                Intent intent = new Intent(mContext, CommunityAddArticleActivity.class);
                intent.putExtra("topicName",bean.topic);
                intent.putExtra("flag",1);
                mContext.startActivity(intent);
            }else if(bean.type==2){
                // While a video upload is running, a new one cannot be started; the user sees a
                // toast instead.
                if(!VideoUploadService.mIsRunning){
                    // The video chooser is opened only inside the callback handed to
                    // requestVideoPer, so opening it depends on that helper running the callback
                    // after the video permission request.
                    PermissionUtils.requestVideoPer(mContext,"用于上传视频到社区",()->{
                        Intent intent = new Intent(mContext, ChooseVideoActivity.class);
                        intent.putExtra("topicName",bean.topic);
                        intent.putExtra("flag",1);
                        mContext.startActivity(intent);
                    });
                }else{
                    ToastUtil.showToast("视频正在上传中，请稍后");
                }
            }
        }
    }
}
