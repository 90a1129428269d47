/*
 * Helpers that pull values out of JSON responses. org.json walks to the wanted node, usually under
 * a top-level "data" object, and fastjson binds that node's text to a bean class or a list. Every
 * method catches its own parse and lookup errors and returns a fallback instead of throwing: null
 * for beans, an empty ArrayList for lists, "" for strings, and 0 or 1 for ints depending on the
 * method. A caller therefore cannot tell a missing key from malformed JSON by the result alone.
 */
package com.allerex.yjzx2017.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络数据请求 JSON数据转bean类 工具类
 */

public class JsonUtils {
    /**
     * Log tag shared by the methods that log here; some methods log under another tag or not at
     * all.
     */
    private static final String TAG = "debuggg";

    /**
     * @param jsonString
     * @param key        json中对应key
     * @param classOfT   Bean类Class
     * @param <T>        Bean类
     * @return Bean类实体
     */
    /*从json中得到bean*/
    public static <T> T stringToBean(String jsonString, String key, Class<T> classOfT) {
        T bean = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                //如果不包含key,或者key对应的value为null,则返回null
                if (!json.isNull(key) && json.optJSONObject(key) != null) {
                    bean = com.alibaba.fastjson.JSONObject.parseObject(json.getJSONObject(key).toString(), classOfT);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same as the keyed stringToBean but one level down under "data"; a missing or non-object
     * "data" makes getJSONObject throw, which is caught and gives null.
     */
    public static <T> T stringToBeanWithData(String jsonString, String key, Class<T> classOfT) {
        T bean = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                JSONObject dataJson = json.getJSONObject("data");
                if (!dataJson.isNull(key) && dataJson.optJSONObject(key) != null) {
                    bean = com.alibaba.fastjson.JSONObject.parseObject(dataJson.getJSONObject(key).toString(), classOfT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Goes two levels below "data" to data.key.invoice. For {"data":{"order":{"inv":{...}}}}, key
     * "order" and invoice "inv" bind the inner object; a missing or non-object level at any depth
     * gives null.
     */
    public static <T> T stringToBeanWithData(String jsonString, String key, String invoice, Class<T> classOfT) {
        T bean = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                JSONObject dataJson = json.getJSONObject("data");
                if (!dataJson.isNull(key) && dataJson.optJSONObject(key) != null) {
                    JSONObject key_json = dataJson.getJSONObject(key);
                    if (!key_json.isNull(invoice) && key_json.optJSONObject(invoice) != null) {
                        bean = com.alibaba.fastjson.JSONObject.parseObject(key_json.getJSONObject(invoice).toString(), classOfT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /*从整个json得到bean*/
    public static <T> T stringToBean(String jsonString, Class<T> classOfT) {
        T bean = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                bean = com.alibaba.fastjson.JSONObject.parseObject(json.toString(), classOfT);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Binds the "data" object itself; a "data" that is an array or null gives null.
     */
    public static <T> T stringToBeanByData(String jsonString, Class<T> classOfT) {
        T bean = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                //如果不包含key,或者key对应的value为null,则返回null
                if (!json.isNull("data") && json.optJSONObject("data") != null) {
                    bean = com.alibaba.fastjson.JSONObject.parseObject(json.getJSONObject("data").toString(), classOfT);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            e.printStackTrace();
        }
        return bean;
    }


    /*解析data的数据为列表*/
    public static <T> List<T> stringToNormalList(String jsonString, Class<T> classOfT) {
        List<T> tList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                //如果不包含key,或者key对应的value为null,则返回空列表
                if (!json.isNull("data") && json.optJSONArray("data") != null) {
                    tList = com.alibaba.fastjson.JSONObject.parseArray(json.getJSONArray("data").toString(), classOfT);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
        return tList;
    }


    /*从json中得到list*/
    public static <T> List<T> stringToNormalList(String jsonString, String key, Class<T> classOfT) {
        List<T> tList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                //如果不包含key,或者key对应的value为null,则返回空列表
                if (!json.isNull(key) && json.optJSONArray(key) != null) {
                    tList = com.alibaba.fastjson.JSONObject.parseArray(json.getJSONArray(key).toString(), classOfT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tList;
    }

    /*从json中得到list*/
    public static <T> List<T> stringToNormalListWithData(String jsonString, String key, Class<T> classOfT) {
        List<T> tList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                JSONObject dataJsonArray = json.getJSONObject("data");
                //如果不包含key,或者key对应的value为null,则返回空列表
                if (!dataJsonArray.isNull(key) && dataJsonArray.optJSONArray(key) != null) {
                    tList = com.alibaba.fastjson.JSONObject.parseArray(dataJsonArray.getJSONArray(key).toString(), classOfT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tList;
    }

    /**
     * Reads the array at data.key.key2, checking each level before going down; errors are logged
     * under the literal tag "TAG", not the class TAG.
     */
    public static <T> List<T> stringToNormalListWithDataAndKey(String jsonString, String key, String key2, Class<T> classOfT) {
        List<T> tList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject json = new JSONObject(jsonString);
                JSONObject dataJsonArray = json.getJSONObject("data");
                //如果不包含key,或者key对应的value为null,则返回空列表
                if (!dataJsonArray.isNull(key) && dataJsonArray.optJSONObject(key) != null) {
                    JSONObject key_json = dataJsonArray.getJSONObject(key);
                    if (!key_json.isNull(key2) && key_json.optJSONArray(key2) != null) {
                        tList = com.alibaba.fastjson.JSONObject.parseArray(key_json.getJSONArray(key2).toString(), classOfT);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
            e.printStackTrace();
        }
        return tList;
    }

    /**
     * @param json
     * @param key  从data对象类中获取该key元素
     * @return
     */
    public static String parseStringFromData(String json, String key) {
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJson = rootJson.getJSONObject("data");
            // getString returns a non-string value in text form, for example 5 becomes "5"; a
            // missing key or a JSON error gives "".
            if (dataJson.has(key)) {
                return dataJson.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * @param json
     * @param key  data对象中的子对象key
     * @param key2 从该子对象中获取的元素key
     * @return
     */
    public static String parseStringFromData2(String json, String key, String key2) {
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJson = rootJson.getJSONObject("data");
            // Reassigns dataJson to the nested object, so the lookup below reads data.key.key2.
            dataJson = dataJson.getJSONObject(key);

            if (dataJson.has(key2)) {
                return dataJson.getString(key2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getInt accepts numbers and numeric strings, truncating decimals; anything else throws and
     * falls back to 0, the same as a missing key.
     */
    public static int parseIntFromData(String json, String key) {
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJson = rootJson.getJSONObject("data");
            if (dataJson.has(key)) {
                return dataJson.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Integer form of parseStringFromData2, returning 0 for a missing key or any JSON error.
     */
    public static int parseIntFromData2(String json, String key, String key2) {
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJson = rootJson.getJSONObject("data");
            dataJson = dataJson.getJSONObject(key);
            if (dataJson.has(key2)) {
                return dataJson.getInt(key2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取返回json的总页数
     *
     * @param json
     * @return
     */
    public static int parseListPageAmount(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            // With the fallback of 1, a response without data.last_page reads as a single page.
            if (data.has("last_page")) {
                return data.getInt("last_page");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Same as parseListPageAmount but reads last_page from the root object, not from "data".
     */
    public static int parseListPageAmountNoData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("last_page")) {
                return jsonObject.getInt("last_page");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * Reads the page count from data.totalPage, defaulting to 1.
     */
    public static int parseListPageAmount1(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.has("totalPage")) {
                return data.getInt("totalPage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Reads the page count from data.total_page, defaulting to 1.
     */
    public static int parseListPageAmount2(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            if (data.has("total_page")) {
                return data.getInt("total_page");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 获取返回json的code
     *
     * @param json
     * @return
     */
    public static String getReturnResultCode(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads the root "status" as text; this method catches every Exception, not only
            // JSONException, so any failure gives "".
            if (jsonObject.has("status")) {
                return jsonObject.getString("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取json中key对应的字符串值
     *
     * @param json
     * @return
     */
    public static String getReturnKeyFromJson(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Root-level string lookup for any key, giving "" when the key is absent or the text
            // will not parse.
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取json中key值
     *
     * @param json
     * @param key
     * @return
     */

    public static int getReturnKeyFromJsonInt(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                // Unlike the other int readers, this one falls back to 1, not 0, for a missing key
                // or a parse failure.
                return jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 获取返回json的code
     *
     * @param json
     * @return
     */
    public static String getReturnResultCodeWeb(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads the root "code" as text, otherwise "".
            if (jsonObject.has("code")) {
                return jsonObject.getString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the root "state_code" as text, otherwise "".
     */
    public static String getReturnResultCodeState(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("state_code")) {
                return jsonObject.getString("state_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取返回json的message
     *
     * @param json
     * @return
     */
    public static String getReturnResultMessageM(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads the root "message"; getReturnResultMessage below reads "info" instead.
            if (jsonObject.has("message")) {
                return jsonObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取返回json的info
     *
     * @param json
     * @return
     */
    public static String getReturnResultMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("info")) {
                return jsonObject.getString("info");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the root "send_info" as text, otherwise "".
     */
    public static String getPushReturnMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("send_info")) {
                return jsonObject.getString("send_info");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*解析json数组为列表*/
    public static <T> List<T> stringToNormalListNoData(String jsonString, Class<T> classOfT) {
        List<T> tList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                // The input must be a top-level JSON array. The fastjson list is returned
                // directly, and any error gives the empty list.
                JSONArray data = new JSONArray(jsonString);
                return com.alibaba.fastjson.JSONObject.parseArray(data.toString(), classOfT);
            }
        } catch (Exception e) {
            Log.d("debugggg", e.toString());
            e.printStackTrace();
        }
        return tList;
    }

}
