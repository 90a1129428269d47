/*
 * Receives a LinkedME deep link in its launch intent and reads its type and id control parameters.
 * When MainActivity.instance exists it routes straight through Util.goToAppInfo; otherwise it
 * starts MainActivity with the raw values as extras. Either way it then finishes without showing
 * UI.
 */
package com.allerex.yjzx2017.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.microquation.linkedme.android.util.LinkProperties;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.utils.Util;

import java.util.HashMap;

public class MiddleActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            LinkProperties properties = getIntent().getParcelableExtra("lmLinkProperties");
            if (properties != null){
                Log.d("LinkedME", "Channel " + properties.getChannel());
                Log.d("LinkedME", "control params " + properties.getControlParams()); //控制参数
                Log.d("LinkedME", "link(深度链接) " + properties.getLMLink());
                Log.d("LinkedME", "是否为新安装 " + properties.isLMNewUser()); //是否为新安装
                HashMap<String,String> stringHashMap=properties.getControlParams();
                // A type of "3" parses to 3 below; a missing type makes parseInt(null) throw
                // NumberFormatException, and the catch just opens MainActivity.
                String type=stringHashMap.get("type");
                String info=stringHashMap.get("id");
                if (MainActivity.instance!=null){//已存在
                    try {
                        Util.goToAppInfo(this,Integer.parseInt(type),info);
                    }catch (Exception e){
                        Intent intent=new Intent(this,MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity forward by finishing the
                        // activities above it in its task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        e.printStackTrace();
                    }
                }else {
                    Intent intent=new Intent(this,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // type stays an unparsed string here and deepLink is set to 1, leaving the
                    // routing to MainActivity.
                    intent.putExtra("type",type);
                    intent.putExtra("info",info);
                    intent.putExtra("deepLink",1);
                    startActivity(intent);
                }
            }
        }
        // Also reached when no link properties were attached, so this entry point does not stay
        // open.
        finish();
    }

}
