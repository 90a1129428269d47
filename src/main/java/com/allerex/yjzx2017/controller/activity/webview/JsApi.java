/*
 * Exposes JavaScript-callable methods to the page shown in a WebViewActivity: navigation, sharing,
 * dialing, file download, request signing, image saving and proxied HTTP calls. Every public
 * method first asks the activity whether the current page is trusted, and if not it does nothing
 * or returns an empty string. Arguments arrive as JSON text that is parsed into JsApiBean, and a
 * null parse result makes the call a no-op. doNet and doNetToken share processData, which turns
 * the bean's data object into a form map, sends a GET or POST through YJZXHttpUtils and replies
 * through the dsbridge CompletionHandler with a JSON object holding error and data keys.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.service.DownLoadService;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.MD5Utils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {


  /**
   * The activity that owns the WebView, used for trust checks, starting activities and services,
   * and reading preferences.
   */
  private WebViewActivity mContext;

  public JsApi(WebViewActivity context) {
    mContext = context;
  }

  @JavascriptInterface
  public void jumpWeb(Object msg) {
    if (!mContext.isTrustedPage()) return;
    JsApiBean bean = JsonUtils.stringToBean(msg.toString(), JsApiBean.class);
    if (bean != null) {
      // A parsed message with an empty or missing url shows a toast instead of navigating.
      if (!TextUtils.isEmpty(bean.url)) {
        WebViewActivity.actionStart(mContext, bean.url, "");
      } else {
        ToastUtil.showToast("url不能为空");
      }
    }

  }

  @JavascriptInterface
  public void doShare(Object msg) {
    if (!mContext.isTrustedPage()) return;
    mContext.clickShare();
  }

  @JavascriptInterface
  public void jumpBack(Object msg) {
    if (!mContext.isTrustedPage()) return;
    mContext.goFinish();
  }

  @JavascriptInterface
  public String getToken(Object msg) {
    // An untrusted page gets an empty string, never the stored token.
    if (!mContext.isTrustedPage()) return "";
    return PreferenceUtils.getString(mContext, "user_token");
  }

  @JavascriptInterface
  public void doPhone(Object msg) {
    if (!mContext.isTrustedPage()) return;
    JsApiBean bean = JsonUtils.stringToBean(msg.toString(), JsApiBean.class);
    if (bean != null) {
      if (!TextUtils.isEmpty(bean.number)) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.number)));
      }
    }
  }

  @JavascriptInterface
  public void doEntrust(Object msg) {
    if (!mContext.isTrustedPage()) return;
    JsApiBean bean = JsonUtils.stringToBean(msg.toString(), JsApiBean.class);
    if (bean != null) {
      if (!TextUtils.isEmpty(bean.url)) {
        ToastUtil.showToast("文件下载中，请稍后");
        Intent service = new Intent(mContext, DownLoadService.class);
        // The service receives flag 0, the file name taken from path, and the download url; only
        // url is checked for emptiness.
        service.putExtra("flag", 0);
        service.putExtra("name", bean.path);
        service.putExtra("url", bean.url);
        mContext.startService(service);
      }
    }
  }

  @JavascriptInterface
  public String getSignature(Object msg) {
    if (!mContext.isTrustedPage()) return "";
    JsApiBean bean = JsonUtils.stringToBean(msg.toString(), JsApiBean.class);
    if (bean != null) {
      HashMap<String, String> map = new HashMap<>();
      // Any method other than exactly "get", including null, passes 1 as the last argument to
      // encryptMap, while "get" passes 0. Example: method "post" makes sign_header true, so 1 is
      // passed. Unlike processData, host and url are joined here with a slash.
      boolean sign_header = !"get".equals(bean.method);
      return MD5Utils.encryptMap(mContext, bean.host + "/" + bean.url, map, sign_header ? 1 : 0);
    }
    return "";
  }

  @JavascriptInterface
  public void doSaveImage(Object msg, CompletionHandler<String> handler) {
    if (!mContext.isTrustedPage()) return;
    JsApiBean bean = JsonUtils.stringToBean(msg.toString(), JsApiBean.class);
    if (bean != null) {
      // The handler is passed on to the activity, which decides when to complete it and with what.
      mContext.savePicToGallery(bean.image, handler);
    }
  }

  @JavascriptInterface
  public void doNet(Object msg, CompletionHandler<String> handler) {
    if (!mContext.isTrustedPage()) return;
    processData(msg, handler);
  }

  @JavascriptInterface
  public void doNetToken(Object msg, CompletionHandler<String> handler) {
    if (!mContext.isTrustedPage()) return;
    String user_token = PreferenceUtils.getString(mContext, "user_token");
    // With no saved token, no request is sent and the login screen opens instead.
    if (TextUtils.isEmpty(user_token)) {
      LoginActivity.actionStart(mContext);
    } else {
      processData(msg, handler);
    }
  }

  private void processData(Object msg, final CompletionHandler<String> handler) {
    JsApiBean bean = JsonUtils.stringToBean(msg.toString(), JsApiBean.class);
    if (bean != null) {
      HashMap<String, String> map = new HashMap<>();
      // data must be a JSON object string, and each value is stored as a string. A parse error is
      // caught, so the request still goes out with whatever entries were added before the failure.
      if (!TextUtils.isEmpty(bean.data)) {
        try {
          JSONObject jsonObject = new JSONObject(bean.data);
          Iterator<String> iterator = jsonObject.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            String string = jsonObject.getString(key);
            map.put(key, string);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Only the exact method "get" sends a GET; anything else, including null, goes through POST.
      // host and url are joined with no separator.
      if ("get".equals(bean.method)) {
        YJZXHttpUtils.getDataErrorMessage(mContext, bean.host + bean.url, map, new NetCallback() {
          @Override
          public void onSuccess(String data) {
            try {
              // On success the reply carries error 0 and the raw response as data, for example
              // {"error":0,"data":"..."}.
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("error", 0);
              jsonObject.put("data", data);
              handler.complete(jsonObject.toString());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(String msg, int code) {
            // Code 999 opens the login screen instead of replying. Code 666 replies with error -1.
            // Any other code replies with error 0 and the message as data.
            if (code == 999) {
              LoginActivity.actionStart(mContext);
            } else if (code == 666) {
              try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", -1);
                jsonObject.put("data", msg);
                handler.complete(jsonObject.toString());
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", 0);
                jsonObject.put("data", msg);
                handler.complete(jsonObject.toString());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });
      } else {
        // The POST branch builds replies in the same error/data shape and treats codes 999 and 666
        // the same way as the GET branch.
        YJZXHttpUtils.postDataErrorMessage(mContext, bean.host + bean.url, map, new NetCallback() {
          @Override
          public void onSuccess(String data) {
            try {
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("error", 0);
              jsonObject.put("data", data);
              handler.complete(jsonObject.toString());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(String msg, int code) {
            if (code == 999) {
              LoginActivity.actionStart(mContext);
            } else if (code == 666) {
              try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", -1);
                jsonObject.put("data", msg);
                handler.complete(jsonObject.toString());
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", 0);
                jsonObject.put("data", msg);
                handler.complete(jsonObject.toString());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });
      }
    }
  }
}
