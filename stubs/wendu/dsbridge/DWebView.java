// Stand-in for DSBridge 3.0, X5 flavour (wendu.dsbridge.DWebView), which no registry serves. A Tencent X5 WebView
// that speaks the dsBridge page protocol (the page's dsbridge.js):
//  - page -> Java: the page calls _dsbridge.call("[namespace.]method", '{"data":arg[,"_dscbstub":"cb"]}'); the
//    method is looked up among the objects given to addJavascriptObject ((Object) for a synchronous call, whose
//    answer is returned as '{"code":0,"data":value}'; (Object, CompletionHandler) for an asynchronous one, whose
//    answers go to window[cb]). Only methods marked @JavascriptInterface are reachable.
//  - Java -> page: callHandler runs window._handleMessageFromNative({method, callbackId, data}); the page answers
//    through "_dsb.returnValue". Calls made before the page's "_dsb.dsinit" wait for it.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue<?>> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> pendingCalls = new ArrayList<>();
    private int callId = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new BridgeInterface(), "_dsbridge");
    }

    /** Makes object's @JavascriptInterface methods callable from the page, under namespace (null: none). */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            synchronized (javaScriptNamespaceInterfaces) {
                javaScriptNamespaceInterfaces.put(namespace, object);
            }
        }
    }

    /** Calls the page's handler method with args; its return value goes to handler on the main thread. */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = callId++;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object a : args) {
                data.put(a == null ? JSONObject.NULL : JSONObject.wrap(a));
            }
        }
        String message;
        try {
            message = new JSONObject().put("method", method).put("callbackId", id).put("data", data.toString()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (pendingCalls != null) {
            pendingCalls.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(String message) {
        runJavascript("window._handleMessageFromNative(" + message + ")");
    }

    private void runJavascript(String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    @Override
    public void loadUrl(String url) {
        // a new page has not said hello yet
        if (url != null && !url.startsWith("javascript:")) {
            synchronized (this) {
                if (pendingCalls == null) {
                    pendingCalls = new ArrayList<>();
                }
            }
        }
        super.loadUrl(url);
    }

    private synchronized void onPageReady() {
        List<String> calls = pendingCalls;
        pendingCalls = null;
        if (calls != null) {
            for (String m : calls) {
                dispatch(m);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void onReturnValue(JSONObject info) {
        int id = info.optInt("id", -1);
        boolean complete = info.optBoolean("complete", true);
        Object value = info.isNull("data") ? null : info.opt("data");
        final OnReturnValue<Object> handler;
        synchronized (this) {
            handler = (OnReturnValue<Object>) (complete ? handlerMap.remove(id) : handlerMap.get(id));
        }
        if (handler != null) {
            mainHandler.post(() -> handler.onValue(value));
        }
    }

    private Object[] findMethod(String fullName, boolean[] async) {
        int dot = fullName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : fullName.substring(0, dot);
        String name = fullName.substring(dot + 1);
        Object target;
        synchronized (javaScriptNamespaceInterfaces) {
            target = javaScriptNamespaceInterfaces.get(namespace);
        }
        if (target == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 2 && p[0] == Object.class && p[1] == CompletionHandler.class) {
                async[0] = true;
                return new Object[]{target, m};
            }
            if (p.length == 1 && p[0] == Object.class) {
                async[0] = false;
                return new Object[]{target, m};
            }
        }
        return null;
    }

    private static String answer(int code, Object data) {
        try {
            JSONObject ret = new JSONObject().put("code", code);
            if (data != null) {
                ret.put("data", JSONObject.wrap(data));
            }
            return ret.toString();
        } catch (JSONException e) {
            return "{\"code\":-1}";
        }
    }

    /** The object the page sees as window._dsbridge. */
    public final class BridgeInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject args;
            try {
                args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            } catch (JSONException e) {
                Log.w(TAG, "bad arguments for " + methodName + ": " + argStr);
                return answer(-1, null);
            }
            Object data = args.opt("data");
            switch (methodName) {
                case "_dsb.dsinit":
                    onPageReady();
                    return answer(0, null);
                case "_dsb.returnValue":
                    if (data instanceof JSONObject) {
                        onReturnValue((JSONObject) data);
                    }
                    return answer(0, null);
                case "_dsb.hasNativeMethod": {
                    JSONObject q = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
                    boolean[] async = new boolean[1];
                    Object[] found = findMethod(q.optString("name"), async);
                    String type = q.optString("type", "all");
                    boolean has = found != null && ("all".equals(type) || ("asyn".equals(type) == async[0]));
                    return answer(0, has);
                }
                // Only dsinit, returnValue and hasNativeMethod are built in here; DSBridge also
                // answers _dsb.closePage and _dsb.disableJavascriptDialogBlock itself, but in this
                // stub those fall through to the lookup below and fail with code -1 unless an
                // object is registered under the "_dsb" namespace.
                default:
                    break;
            }
            boolean[] async = new boolean[1];
            Object[] found = findMethod(methodName, async);
            if (found == null) {
                Log.w(TAG, "no @JavascriptInterface method " + methodName);
                return answer(-1, null);
            }
            Method method = (Method) found[1];
            try {
                if (async[0]) {
                    String callback = args.optString("_dscbstub", null);
                    method.invoke(found[0], data, new PageCompletion(callback));
                    return answer(0, null);
                }
                return answer(0, method.invoke(found[0], data));
            } catch (Exception e) {
                Log.w(TAG, "calling " + methodName + " failed", e);
                return answer(-1, null);
            }
        }
    }

    /** Sends an asynchronous Java API's answers to the page's callback window[callback]. */
    private final class PageCompletion implements CompletionHandler<Object> {
        private final String callback;

        PageCompletion(String callback) {
            this.callback = callback;
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            try {
                String encoded = URLEncoder.encode(answer(0, value), "UTF-8").replace("+", "%20");
                String script = "try{" + callback + "(JSON.parse(decodeURIComponent(\"" + encoded + "\")).data);"
                        + (last ? "delete window." + callback + ";" : "") + "}catch(e){}";
                runJavascript(script);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }
    }
}
