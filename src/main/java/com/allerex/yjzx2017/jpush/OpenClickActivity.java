/*
 * Activity opened when a push notification is tapped. It reads the JPush payload JSON from the
 * intent's data URI or, failing that, from the "JMessageExtra" extra. It passes the payload's
 * "n_extras" string to JPushReceiver.handleMainClick, then closes itself. Handling starts from
 * initData, and the activity finishes on both the success path and the error path.
 */
package com.allerex.yjzx2017.jpush;

import android.text.TextUtils;
import android.util.Log;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.SystemUtil;

import org.json.JSONObject;

public class OpenClickActivity extends BaseActivity{
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";


    @Override
    protected void initData() {
        handleOpenClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_main;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {

    }
    /**
     * The data URI takes priority; the extras are read only when the URI is absent or empty.
     */
    private void handleOpenClick(){
        String data = null;
        //从Intent的data中获取jpush信息
        if(getIntent().getData()!=null) {
            data = getIntent().getData().toString();
        }

        //从Intent的extras中获取jpush信息
        if(TextUtils.isEmpty(data)&&getIntent().getExtras()!=null){
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        // finish() only schedules the close, so execution goes on into the try block. An empty or
        // null payload then fails there and is caught, which calls finish again.
        if(TextUtils.isEmpty(data)) finish();
        try{
            JSONObject jsonObject = new JSONObject(data);


            //获取平台类型
            int which_pushSDK = jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            //获取jpush的消息id，字符串格式
            String msg_id = jsonObject.optString(KEY_MSGID);
            //获取通知消息的标题、内容信息
            String n_title = jsonObject.optString(KEY_TITLE);
            String n_content = jsonObject.optString(KEY_CONTENT);
            //获取应用内自定义字段信息
            String extr = jsonObject.optString(KEY_EXTRAS);


            // Receives an empty string rather than null when the payload has no "n_extras".
            JPushReceiver.handleMainClick(mContext,extr);

            finish();
        }catch (Exception e){
            Log.d("debugggg","parse notification error");
            finish();
        }

    }
}
