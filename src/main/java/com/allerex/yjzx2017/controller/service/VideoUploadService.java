/*
 * Background service that takes a video described by a JSON extra, re-encodes it with FFmpeg,
 * uploads it to a VOD store, and then creates a post that references the uploaded key. Control
 * runs from uploadFile (transcode on a pool thread) to MyRxFFmpegSubscriber.onFinish or onError,
 * then to getPostVideoInfo (fetches the upload address and auth and starts the VOD client), then
 * to postData. Every stage reports through mHandler: what 0 means failure, 1 means completion and
 * 2 means progress. The handler turns these into broadcasts, clears the matching draft on success,
 * and stops the service on 0 or 1. Shared fields carry paths, keys and post data between stages,
 * so they must be filled by onStartCommand before uploadFile runs.
 */
package com.allerex.yjzx2017.controller.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.google.gson.JsonArray;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.utils.MyLog;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.threadpoolexecutor.DefaultExecutorSupplier;
import com.allerex.yjzx2017.utils.threadpoolexecutor.Priority;
import com.allerex.yjzx2017.utils.threadpoolexecutor.PriorityRunnable;
import com.allerex.yjzx2017.view.videocut.ProUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VideoUploadService extends Service {
    private Context mContext;
    /**
     * Set when FFmpeg reports an error and the original file is uploaded instead. Upload progress
     * is then reported on a 0–100 scale, rather than 80–100 after a transcode that already used
     * 0–80.
     */
    private boolean isFailed;
    private List<File> videoList = new ArrayList<>();
    //设置预设的文件大小
    private int mBufferSize = 20480000;
    /**
     * Index of the next chunk in videoList for postVideoMu; onStartCommand resets it to 0.
     */
    private int currentIndex = 0;
    private String postFilePath = "";
    private String coverPath = "";
    /**
     * Path of the file actually uploaded: the transcoded output, or postFilePath when transcoding
     * fails or throws.
     */
    private String savePath = "";
    private String async_id = "";
    /**
     * Sent as cover_url in the create request and set as the VOD cover.
     */
    private String cover_image_key = "";
    private String videoValue = "";
    /**
     * Key returned by the create call; postData sends it as the post's single resource.
     */
    private String videoKey = "";
    /**
     * Static so other classes can tell whether an upload is under way. It is true from start until
     * the handler reports done or failure, or until the service is destroyed.
     */
    public static boolean mIsRunning = false;
    /**
     * Broadcast actions sent by mHandler for failure (what 0), progress (what 2) and completion
     * (what 1).
     */
    public static final String MESSAGE_VIDEO_UPLOAD_EXCEPTION = "com.allerex.com.service.video.upload.exception";
    public static final String MESSAGE_VIDEO_UPLOAD_UPDATE = "com.allerex.com.service.video.upload.update";
    public static final String MESSAGE_VIDEO_UPLOAD_DONE = "com.allerex.com.service.video.upload.done";
    private String content = "";
    private List<String> selectTopicIds = new ArrayList<>();
    /**
     * Identifies the draft to delete on success; it is also echoed back in the failure broadcast.
     */
    private String draftsId = "";
    private VODUploadClientImpl uploader;
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mIsRunning = true;
            videoValue = intent.getStringExtra("videoValue");
            try {
                // videoValue must be JSON. A parse failure, or a missing coverPath when videoPath
                // is present, throws and stops the service before any upload starts.
                JSONObject jsonObject = new JSONObject(videoValue);
                if (jsonObject.has("videoPath")) {
                    coverPath = jsonObject.getString("coverPath");
                    postFilePath = jsonObject.getString("videoPath");
                }
                if (jsonObject.has("content")) {
                    content = jsonObject.getString("content");
                }
                if (jsonObject.has("draftsId")) {
                    draftsId = jsonObject.getString("draftsId");
                }
                if (jsonObject.has("cover_img_key")) {
                    cover_image_key = jsonObject.getString("cover_img_key");
                }
                if (jsonObject.has("topics")) {
                    String topics = jsonObject.getString("topics");
                    // Comma-separated topics become separate ids, e.g. "a,b" gives [a, b]; a value
                    // without a comma is added whole.
                    if (topics.contains(",")) {
                        String[] topicIds = topics.split(",");
                        Collections.addAll(selectTopicIds, topicIds);
                    } else {
                        selectTopicIds.add(topics);
                    }
                }
                currentIndex = 0;
                uploadFile();

            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
            }
        } else {
            stopSelf();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mIsRunning = false;
        // Passes the working directory to FileUtils.deleteAllFiles on every destroy, whether the
        // run succeeded or not.
        FileUtils.deleteAllFiles(new File(FileUtils.getFilePath(mContext)));
        super.onDestroy();
    }

    /**
     * Created on the thread that builds the service, so every stage's messages, including those
     * sent from pool or network callbacks, are handled there in order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Failure: the broadcast carries draftsId, the video path, content, cover key
                    // and topics back to receivers, then the service stops.
                    Intent in1 = new Intent(MESSAGE_VIDEO_UPLOAD_EXCEPTION);
                    in1.putExtra("draftsId", draftsId);
                    in1.putExtra("videoPath", postFilePath);
                    in1.putExtra("content", content);
                    in1.putExtra("cover_image_key", cover_image_key);
                    in1.putExtra("selectTopicIds", (Serializable) selectTopicIds);
                    mContext.sendBroadcast(in1);
                    mIsRunning = false;
                    stopSelf();
                    break;
                case 1:
                    // Completion: tells receivers the post went out, clears the working directory,
                    // then removes the matching draft.
                    Intent intent = new Intent(MESSAGE_VIDEO_UPLOAD_DONE);
                    intent.putExtra("isPost", true);
                    mContext.sendBroadcast(intent);
                    FileUtils.deleteAllFiles(new File(FileUtils.getFilePath(mContext)));
                    String draftsData = MyLog.readDraftsData(mContext, String.valueOf(PreferenceUtils.getInt(mContext, "user_id", 0)));
                    List<String> draftsList = new ArrayList<>();
                    if (!TextUtils.isEmpty(draftsData)) {
                        // Drafts for the current user are stored as one string with entries joined
                        // by "!!!!", and empty entries are skipped. For example, "A!!!!B" becomes
                        // [A, B], then [B, A] after the reverse.
                        if (draftsData.contains("!!!!")) {
                            String[] datas = draftsData.split("!!!!");
                            if (datas.length != 0) {
                                for (int i = 0; i < datas.length; i++) {
                                    if (!TextUtils.isEmpty(datas[i])) {
                                        draftsList.add(datas[i]);
                                    }
                                }
                            }
                        } else {
                            draftsList.add(draftsData);
                        }
                    }
                    Collections.reverse(draftsList);
                    for (int i = 0; i < draftsList.size(); i++) {
                        String draftsData1 = draftsList.get(i);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(draftsData1);
                            if (jsonObject.has("post_type")) {
                                int post_type = jsonObject.getInt("post_type");
                                // Only a draft of post_type 3 whose draftsId equals this run's
                                // draftsId is deleted, and the loop stops at the first match.
                                // Entries that fail to parse are skipped.
                                if (post_type == 3) {
                                    if (jsonObject.has("draftsId")) {
                                        String drafts = jsonObject.getString("draftsId");
                                        if (draftsId.equals(drafts)) {
                                            Util.deleteToDrafts(mContext, draftsId);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mIsRunning = false;
                    stopSelf();
                    break;
                case 2:
                    // arg1 holds the percentage computed by whichever stage sent the message, sent
                    // alongside the cover path.
                    Intent intent1 = new Intent(MESSAGE_VIDEO_UPLOAD_UPDATE);
                    intent1.putExtra("progress", msg.arg1);
                    intent1.putExtra("cover", coverPath);
                    mContext.sendBroadcast(intent1);
                    break;
            }
        }
    };

    private void uploadFile() {
        // Without a network, the run fails at once and nothing is transcoded.
        if (NetWork.isNetworkAvailable(mContext)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                @Override
                public void run() {
                    try {
                        String saveName = "" + System.currentTimeMillis();
                        File file = new File(FileUtils.getFilePath(mContext));
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The FFmpeg command is later split on spaces, so a path with a space is
                        // renamed in place to video<millis> plus the old extension. postFilePath
                        // changes only if the rename succeeds.
                        if (postFilePath.contains(" ")) {
                            String newPostFilePath = postFilePath.substring(0, postFilePath.lastIndexOf("/") + 1) + "video" + saveName + postFilePath.substring(postFilePath.lastIndexOf("."), postFilePath.length());
                            File newFile = new File(postFilePath);
                            File newFile1 = new File(newPostFilePath);
                            if (newFile.renameTo(newFile1)) {
                                postFilePath = newPostFilePath;
                            }
                        }
                        // The output goes into the working directory, named by the same millis
                        // value with an .mp4 extension.
                        savePath = file.getPath() + "/" + saveName + ".mp4";
                        int width = ProUtils.getVideoDestinyWidth(mContext, postFilePath);
                        int height = ProUtils.getVideoDestinyHeight(mContext, postFilePath);
                        String cmd;
                        // Only sources at least 2160 wide and 3840 high are scaled. The wider side
                        // becomes 720, and -1 keeps the aspect ratio. For example, 4096×3840
                        // scales to 720 wide, while a 2160×3840 source scales to 720 high. Every
                        // branch re-encodes to libx264 at 30 fps with the same bitrate.
                        if (height >= 3840 && width >= 2160) {
                            if (width > height) {
                                cmd = "ffmpeg -y -i " + postFilePath + " -b 5097k -r 30 -vcodec libx264 -vf scale=720:-1 -preset superfast " + savePath;
                            } else {
                                cmd = "ffmpeg -y -i " + postFilePath + " -b 5097k -r 30 -vcodec libx264 -vf scale=-1:720 -preset superfast " + savePath;
                            }
                        } else {
                            cmd = "ffmpeg -y -i " + postFilePath + " -b 5097k -r 30 -vcodec libx264 -preset superfast " + savePath;
                        }
                        String[] commando = cmd.split(" ");
                        // Kept in a field so onUnbind can dispose of it.
                        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(VideoUploadService.this);
                        RxFFmpegInvoke.getInstance().runCommandRxJava(commando).subscribe(myRxFFmpegSubscriber);

                    } catch (Exception e) {
                        savePath = postFilePath;
                        getPostVideoInfo();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * 分割视频文件
     *
     * @param videoPath 视频路径
     * @param bufferSize 分割大小
     * @param fileList 分割文件所在的集合
     */
    private void splitFile(String videoPath, int bufferSize, List<File> fileList) throws IOException {
        // Each read fills up to bufferSize bytes, which are written to their own numbered file
        // (video-1.mp4.tmp, video-2.mp4.tmp, and so on) in the working directory. With
        // 20,480,000-byte reads, a 50,000,000-byte file typically gives three chunks, the last
        // about 9,040,000 bytes.
        InputStream in = new FileInputStream(videoPath);
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        int count = 1;
        File file;
        String filePath;
        //进行文件分割
        while ((len = in.read(buffer)) != -1) {
            filePath = FileUtils.getFilePath(mContext) + "/video-" + count + ".mp4.tmp";
            RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
            //进行读写
            raf.write(buffer, 0, len);
            raf.close();
            file = new File(filePath);
            fileList.add(file);

            count++;
        }
        in.close();
    }

    /**
     * 创建点播上传信息
     */
    private void getPostVideoInfo() {
        // Asks the server for an upload slot. A "200" reply supplies the address, auth and key
        // that the VOD client and postData need; any other reply or error goes to failure.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Both title and file_name are the file name of savePath, so they reflect whether the
            // transcoded or original file is being sent.
            hashMap.put("title", FileUtils.getFileName(savePath));
            hashMap.put("file_name", FileUtils.getFileName(savePath));
            hashMap.put("cover_url", cover_image_key);
            YJZXHttpUtils.postVideoData(mContext, "https://community.example/api/upload/videoal/create", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        String upload_address = JsonUtils.parseStringFromData(result, "upload_address");
                        String upload_auth = JsonUtils.parseStringFromData(result, "upload_auth");
                        videoKey = JsonUtils.parseStringFromData(result, "key");
                        try {
                            uploader = new VODUploadClientImpl(getApplicationContext());
                            uploader.init(new VODUploadCallback() {
                                @Override
                                public void onUploadSucceed(UploadFileInfo info, VodUploadResult vodUploadResult) {
                                    super.onUploadSucceed(info, vodUploadResult);
                                    postData();
                                }

                                @Override
                                public void onUploadFailed(UploadFileInfo info, String code, String message) {
                                    super.onUploadFailed(info, code, message);
                                    mHandler.sendEmptyMessage(0);
                                }

                                @Override
                                public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                                    super.onUploadProgress(info, uploadedSize, totalSize);
                                    // Fraction uploaded, e.g. 5 of 10 MB is 0.5. After a transcode
                                    // this maps to 80 + 10 = 90; if isFailed is set, it maps to
                                    // 50.
                                    double proess = Double.valueOf(String.valueOf(uploadedSize)) / totalSize;
                                    int progress;
                                    if (isFailed) {
                                        progress = Double.valueOf(proess * 100).intValue();
                                    } else {
                                        progress = Double.valueOf(proess * 20).intValue() + 80;
                                    }
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 2;
                                    msg.arg1 = progress;
                                    mHandler.sendMessage(msg);
                                }

                                @Override
                                public void onUploadTokenExpired() {
                                    super.onUploadTokenExpired();
                                }

                                @Override
                                public void onUploadRetry(String code, String message) {
                                    super.onUploadRetry(code, message);
                                }

                                @Override
                                public void onUploadRetryResume() {
                                    super.onUploadRetryResume();
                                }

                                @Override
                                public void onUploadStarted(UploadFileInfo info) {
                                    super.onUploadStarted(info);
                                    // The address and auth from the create reply are applied to
                                    // the file as its upload starts.
                                    uploader.setUploadAuthAndAddress(info, upload_auth, upload_address);
                                }
                            });
                            VodInfo vodInfo = new VodInfo();
                            vodInfo.setCoverUrl(cover_image_key);
                            // Queues savePath with the cover and starts the upload. From here on,
                            // the callbacks above drive the run: success calls postData, and
                            // failure sends what 0.
                            uploader.addFile(savePath, vodInfo);
                            uploader.start();
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(0);
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                        mHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onError(String result, int code) {
                    ToastUtil.showToast(result);
                    mHandler.sendEmptyMessage(0);
                }
            });
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }


    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Fixed values identify the post and resource kinds; resources is a JSON array string
            // holding the single key, e.g. ["abc"].
            hashMap.put("post_type", "1");
            hashMap.put("resource_type", "2");
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(videoKey);
            hashMap.put("resources", jsonArray.toString());
            if (selectTopicIds.size() != 0) {
                JsonArray topicArray = new JsonArray();
                for (int i = 0; i < selectTopicIds.size(); i++) {
                    topicArray.add(selectTopicIds.get(i));
                }
                // Topic names are sent as a JSON array string, e.g. ["a","b"]. The field is
                // omitted when no topics were given.
                hashMap.put("topic_names", topicArray.toString());
            }
            hashMap.put("content", content);
            YJZXHttpUtils.postVideoData(mContext, "https://community.example/api/post/create", hashMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        // A "200" reply completes the run; any other code shows the server message
                        // and fails.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                        mHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onError(String result, int code) {
                    ToastUtil.showToast(result);
                    mHandler.sendEmptyMessage(0);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            mHandler.sendEmptyMessage(0);
        }
    }


    private void postVideoMu() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Sends videoList chunks one at a time, with a 1-based chunk_index, the chunk total,
            // and async_id grouping them.
            if (videoList.get(currentIndex) != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("async_id", async_id);
                hashMap.put("chunk_index", String.valueOf(currentIndex + 1));
                hashMap.put("chunk_total", String.valueOf(videoList.size()));
                YJZXHttpUtils.postVideoData(mContext, "https://community.example/api/post/chunk/uploading", hashMap, videoList.get(currentIndex), new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String code = JsonUtils.getReturnResultCode(result);
                        if ("200".equals(code)) {
                            currentIndex++;
                            int progress;
                            if (isFailed) {
                                // With 3 chunks and no transcode failure, the first success gives
                                // 20/3×1 ≈ 6.67 and reports 86. The last success reports 100.
                                progress = Double.valueOf(100.0 / videoList.size() * currentIndex).intValue();
                            } else {
                                progress = Double.valueOf(20.0 / videoList.size() * currentIndex).intValue() + 80;
                            }
                            Message msg = mHandler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = progress;
                            mHandler.sendMessage(msg);
                            // The next chunk is sent only from the previous chunk's success
                            // callback, so uploads are strictly sequential. After the last one,
                            // completion is signalled; any error fails the whole run.
                            if (currentIndex < videoList.size()) {
                                postVideoMu();
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(String result, int code) {
                        mHandler.sendEmptyMessage(0);
                    }
                });
            } else {
                mHandler.sendEmptyMessage(0);
            }
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Receives FFmpeg callbacks for the transcode started in uploadFile and hands the result to
     * getPostVideoInfo.
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VideoUploadService> mWeakReference;

        public MyRxFFmpegSubscriber(VideoUploadService videoUploadService) {
            mWeakReference = new WeakReference<VideoUploadService>(videoUploadService);
        }

        @Override
        public void onFinish() {
            // A finished transcode uploads savePath, the re-encoded file.
            getPostVideoInfo();
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Negative progress values are clamped to 0 before scaling.
            if (progress < 0) {
                progress = 0;
            }
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            // The transcode takes the first 80% of the bar, e.g. an FFmpeg progress of 50 reports
            // 40.
            msg.arg1 = (int) (progress * 0.8);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String message) {
            // On an FFmpeg error, the original file is uploaded instead, and isFailed switches
            // upload progress to the full 0–100 range.
            isFailed = true;
            savePath = postFilePath;
            getPostVideoInfo();
        }
    }

}
