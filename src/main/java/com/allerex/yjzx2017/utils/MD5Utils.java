/*
 * MD5 helpers that produce lowercase hex digests: one for strings, one for files, and a
 * request-signing routine built on the string version. encryptMap adds timestamp and version
 * entries to the caller's parameter map. It then builds a string from part of the URL, the request
 * method, a key and a JSON of those two entries, and returns the MD5 of that string's MD5.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MD5Utils {
    private MD5Utils() {
    }

    //md5加密
    public static String getEncryption(String string) {
        StringBuilder md5 = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            byte[] bs = digest.digest(string.getBytes());
            for (byte b : bs) {
                // Masking with 0xff turns the signed byte into 0..255, and single-digit results
                // are padded, so 0x0a gives "0a" and the output stays 32 characters long.
                String hexString = Integer.toHexString(b & 0xff);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                md5.append(hexString);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5 + "";
    }

    // md5 获取sign
    public static String encryptMap(Context mContext, String full_url, HashMap<String, String> field, int type) {
        final String HTTP_STAMP = "http_stamp";
        String md5_key = "YOUR_SIGN_KEY";
        // The timestamp is whatever was last saved in preferences under this key. It goes into the
        // caller's map, which is changed here, and into the signed JSON.
        String http_stamp = PreferenceUtils.getString(mContext, HTTP_STAMP);
        field.put("timestamp", http_stamp);
        field.put("version", "5.4.8");

        JSONObject field_json = new JSONObject();
        try {
            field_json.put("timestamp", http_stamp);
            field_json.put("version", "5.4.8");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Drops a fixed-length prefix from the URL, whose length depends on which base address the
        // URL contains; the rest is upper-cased into the signature.
        String host = "";
        if (full_url.contains("https://community1.example")) {
            host = full_url.substring(26);
        } else {
            host = full_url.substring(23);
        }
        String request_method;
        // A type of 0 signs as GET; any other value signs as POST.
        if (type == 0) {
            request_method = "GET";
        } else {
            request_method = "POST";
        }

        // Only timestamp and version go into field_json, so the map's other entries do not affect
        // the signature.
        String sign_str = "";
        sign_str += host.toUpperCase() + "|" +
                request_method + "|" +
                md5_key + "|" +
                field_json.toString();
        sign_str = MD5Utils.getEncryption(sign_str);

        // Hashes the hex digest again, so the result is the MD5 of the 32-character hex string.
        return MD5Utils.getEncryption(sign_str);
    }

    //获取文件指定文件的md5
    public static String fileToMD5(String filePath) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // read returns -1 at end of stream, which ends the loop; reads of 0 bytes are skipped.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = digest.digest();
            return convertHashToString(md5Bytes);
        } catch (Exception e) {
            // Any failure, including a missing file, returns null instead of throwing.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so 0x0a
            // becomes 0x10a, then "10a", then "0a".
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return returnVal.toLowerCase();
    }
}
