/*
 * Provides two logging helpers that split long text into 3800-character pieces before each Log
 * call. It also keeps per-user drafts in the file named by FileUtils.getDraftsDataPath: save
 * appends text, read returns the lines joined, delete removes the file. Each draft method first
 * checks file permissions through PermissionHelper and shows a toast when they are missing.
 */
package com.allerex.yjzx2017.necer.base.utils;

import android.content.Context;
import android.util.Log;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.PermissionHelper;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MyLog {

    /**
     * Logs each piece at error level under tag "debuggg"; 8000 characters go out as 0–3800,
     * 3800–7600 and 7600–8000. An empty string logs nothing, and null throws NullPointerException.
     */
    public static void d(String str) {
        int size = 3800;
        for (int i = 0; i < str.length(); i += size) {
            if (i + size < str.length()) {
                String s = str.substring(i, i + size);
                Log.e("debuggg", s);
            } else {
                String s = str.substring(i, str.length());
                Log.e("debuggg", s);
            }
        }
    }

    /**
     * Same splitting as d, but at debug level under tag "debugggg".
     */
    public static void ld(String str) {
        int size = 3800;
        for (int i = 0; i < str.length(); i += size) {
            if (i + size < str.length()) {
                String s = str.substring(i, i + size);
                Log.d("debugggg", s);
            } else {
                String s = str.substring(i, str.length());
                Log.d("debugggg", s);
            }
        }
    }

    /**
     * 保存数据
     */
    public static boolean saveDraftsData(Context context, String userid, String data) {
        if (PermissionHelper.hasPermissions(context, PermissionHelper.REQUEST_FILE_PERMISSIONS)) {
            try {
                File file = new File(FileUtils.getDraftsDataPath(context, userid));
                // Creates any missing parent directories before creating the file itself.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // The stream is opened in append mode, so each call adds to what earlier calls
                // wrote instead of replacing it.
                BufferedWriter fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
                fw.write(data);
                fw.flush();
                fw.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            ToastUtil.showToast(context.getString(R.string.permission_save_denied_hint));
            return false;
        }
    }

    /**
     * 读取数据
     */
    public static String readDraftsData(Context context, String userid) {
        // Returns null when the file is missing, empty or unreadable, but an empty string when
        // permission is missing.
        if (PermissionHelper.hasPermissions(context, PermissionHelper.REQUEST_FILE_PERMISSIONS)) {
            File file = new File(FileUtils.getDraftsDataPath(context, userid));
            if (!file.exists()) {
                return null;
            }
            StringBuffer stringBuffer = new StringBuffer();
            try {
                int fileLength = (int) file.length();
                if (fileLength <= 0) {
                    return null;
                }
                InputStream in = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(in,"UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String len;
                // readLine strips line breaks and none are added back, so saved lines come back
                // joined end to end.
                while ((len = bufferedReader.readLine()) != null) {
                    stringBuffer.append(len);
                }
                bufferedReader.close();
                inputStreamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return stringBuffer.toString();
        } else {
            ToastUtil.showToast(context.getString(R.string.permission_save_denied_hint));
            return "";
        }
    }

    /**
     * 删除草稿文件
     */
    public static void deleteDraftsData(Context context, String userid) {
        if (PermissionHelper.hasPermissions(context, PermissionHelper.REQUEST_FILE_PERMISSIONS)) {
            File file = new File(FileUtils.getDraftsDataPath(context, userid));
            if (file.exists()) {
                file.delete();
            }
        } else {
            ToastUtil.showToast(context.getString(R.string.permission_save_denied_hint));
        }
    }
}
