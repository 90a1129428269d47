/*
 * Uploads local image files to an OSS bucket and emits their object keys or public URLs as one
 * comma-joined string. Up first fetches an upload config for the token and the stored yjzx_unique
 * value on an io thread, then parses it with Gson into OssConfig. It then builds an OSSClient and
 * puts each file under a random UUID name ending in .jpg. The put results are zipped and checked
 * for status 200, the names are joined in file order, and the result is observed on the Android
 * main thread.
 */
package com.allerex.yjzx2017.necer.utils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.necer.api.Api;
import com.allerex.yjzx2017.necer.base.BaseApplication;
import com.allerex.yjzx2017.necer.base.network.ApiException;
import com.allerex.yjzx2017.necer.base.utils.MyLog;
import com.allerex.yjzx2017.necer.bean.OssConfig;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OssUpLoad {

    /**
     * KEY and URL are the two values meant for returnCount. Only URL is compared, so KEY or any
     * other value yields object keys.
     */
    public static int KEY = 100;
    public static int URL = 200;


    /**
     * 上传图片到oss
     *
     * @param filePaths   图片列表
     * @param returnCount 决定返回那个url or key
     * @return
     */
    public static Observable<String> Up(String token, List<String> filePaths, int returnCount) {
        // Collects the generated object names in the same order as filePaths, so the joined output
        // lines up with the input paths.
        List<String> objectKeyList = new ArrayList<>();
        //初始化OSS
        return Api.getDefaultService().getOssConfig(token, PreferenceUtils.getString(YJZXApplication.getContext(), "yjzx_unique")).subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                OssConfig ossConfig = new Gson().fromJson(s, OssConfig.class);
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossConfig.accessid, ossConfig.accesssecret, "");
                OSS oss = new OSSClient(BaseApplication.application, "oss-cn-beijing.aliyuncs.com", credentialProvider);
                List<Observable<PutObjectResult>> observables = new ArrayList<>();
                //迭代数组
                for (int i = 0; i < filePaths.size(); i++) {
                    //生成唯一的字符串
                    String objectKey = UUID.randomUUID().toString() + ".jpg";
                    objectKeyList.add(objectKey);
                    PutObjectRequest put = new PutObjectRequest(ossConfig.bucket, objectKey, filePaths.get(i));
                    MyLog.d("objectKey+suffix:::" + objectKey);
                    // oss.putObject runs here inside apply, before just wraps its result. The
                    // uploads therefore run one after another, in file order, on the thread that
                    // runs this flatMap.
                    Observable<PutObjectResult> observable2 = Observable.just(oss.putObject(put));
                    observables.add(observable2);
                }
                // zip waits for one result from each upload observable and hands them over as an
                // array. With an empty filePaths list there are no sources, and zip completes
                // without emitting.
                return Observable.zip(observables, new Function<Object[], String>() {
                    @Override
                    public String apply(Object[] objects) throws Exception {
                        //上传状态 （200为成功上传）
                        for (int i = 0; i < objects.length; i++) {
                            // Any put whose status is not 200 ends the whole stream with an
                            // ApiException, so no partial list is emitted.
                            if (((PutObjectResult) objects[i]).getStatusCode() != 200) {
                                throw new ApiException("", "上传失败");
                            }
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int z = 0; z < objectKeyList.size(); z++) {
                            // The URL is computed for every key, even when returnCount asks for
                            // keys.
                            String url = oss.presignPublicObjectURL(ossConfig.bucket, objectKeyList.get(z));
                            MyLog.d("urlurlurlurl:::" + url);
                            //返回url或者是key
                            if (returnCount == URL) {
                                // A comma goes only between entries, so three keys a, b and c give
                                // "a,b,c".
                                if (z == objectKeyList.size() - 1) {
                                    stringBuffer.append(url);
                                } else {
                                    stringBuffer.append(url).append(",");
                                }
                            } else {
                                if (z == objectKeyList.size() - 1) {
                                    stringBuffer.append(objectKeyList.get(z));
                                } else {
                                    stringBuffer.append(objectKeyList.get(z)).append(",");
                                }
                            }

                        }
                        return stringBuffer.toString();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
            }

        });

    }

}
