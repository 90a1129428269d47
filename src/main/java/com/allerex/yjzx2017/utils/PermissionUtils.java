/*
 * Checks and requests Android runtime permissions for camera, storage, audio and phone features.
 * The first three methods query each permission through ActivityCompat, and checkPermissionSecond
 * also starts the system request and opens the app details screen. The request*Per methods use
 * XXPermissions instead: if everything is already granted they call the listener at once,
 * otherwise they show a full-screen explanation dialog while the system prompt runs. Both result
 * callbacks cancel the dialog, and a denial shows a toast pointing the user to settings. Only
 * requestFilePerFail reports a denial back to its caller.
 */
package com.allerex.yjzx2017.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class holds no fields, so each call stands alone.
 */
public class PermissionUtils {

    //检查权限是否已全部授予
    public static boolean checkPermissionFirst(Context context, int requestCode, String[] permission) {
        // Collects every permission whose check is not PERMISSION_GRANTED. The list is only tested
        // for emptiness, so the result is true exactly when all entries are granted, and also true
        // for an empty array.
        List<String> needrequestPermissionList = new ArrayList<>();
        for (String s : permission) {
            if (ActivityCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                needrequestPermissionList.add(s);
            }
        }
        // Example: for {CAMERA, RECORD_AUDIO} with only CAMERA granted, the list holds
        // RECORD_AUDIO and the method returns false.
        if (needrequestPermissionList.isEmpty()) {
            return true;
        }
        return false;
    }

    //检查文件读写权限是否已全部授予
    public static boolean haveFilePer(Context context, int requestCode) {
        List<String> needrequestPermissionList = new ArrayList<>();
        // Same check as checkPermissionFirst, fixed to the two external-storage permissions; both
        // must be granted for true.
        String[] permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        for (String s : permission) {
            if (ActivityCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                needrequestPermissionList.add(s);
            }
        }
        if (needrequestPermissionList.isEmpty()) {
            return true;
        }
        return false;
    }

    //检查权限信息，并在没有授权的情况下去请求权限
    public static boolean checkPermissionSecond(Context context, int requestCode, String[] permission) {
        // Only the missing permissions go into the list, so permissions already granted are not
        // asked for again.
        List<String> needrequestPermissionList = new ArrayList<>();
        for (String s : permission) {
            if (ActivityCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                needrequestPermissionList.add(s);
            }
        }
        if (!needrequestPermissionList.isEmpty()) {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here. requestPermissions is asynchronous, so the user's answer
            // arrives later in the activity's result callback under requestCode, not in this
            // method's return value.
            ActivityCompat.requestPermissions((Activity) context, needrequestPermissionList.toArray(new String[needrequestPermissionList.size()]), requestCode);  //调用权限申请
            // Alongside the request, an intent to this app's page in system settings is built and
            // started.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From SDK 9 the APPLICATION_DETAILS_SETTINGS action is used with a package: URI built
            // from this app's package name. The else branch targets the settings app's
            // InstalledAppDetails class and passes the package name as an extra. Together the two
            // conditions cover every SDK level.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
            // Returns false whenever anything was missing, before the request outcome is known;
            // true only when all permissions were already granted.
            return false;
        }
        return true;
    }

    //申请照相机和文件写入权限
    public static void requestPhotoPer(final Activity activity, final String remark, final PermissionListener listener) {  //remark 用于提示（用于上传图片/视频）
        // Fast path: when camera and both storage permissions are already held, the listener fires
        // synchronously and no dialog or request is made.
        if (XXPermissions.isHasPermission(activity, Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            listener.permissionAllow();
        } else {
            // Explanation dialog in the bottom style. Tapping outside cancels it, but the
            // permission request itself carries on.
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            // The layout is set after setContentView so the dialog window fills the screen in both
            // directions.
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("相机/文件权限使用说明");
            // remark is appended after the fixed prefix to say what the camera and files are used
            // for.
            mContent.setText("开启您的相机和文件读写权限，用于" + remark);
            noticeDialog.show();
            // The request runs while the dialog is showing. Each callback cancels the dialog
            // first, so the dialog does not outlive the outcome.
            XXPermissions.with(activity)
                    .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            // hasPermission can report a partial grant. isAll gates the listener,
                            // so a partial grant closes the dialog without calling
                            // permissionAllow.
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // On denial the listener is not called; the user only sees the toast.
                            noticeDialog.cancel();
                            ToastUtil.showToast("您拒绝了相机相关权限，请到设置-应用管理中打开权限");
                        }
                    });
        }
    }

    //申请扫描二维码权限
    public static void requestScanCodePer(final Activity activity, final PermissionListener listener) {
        // Same flow as requestPhotoPer but for CAMERA alone, with a fixed message listing the
        // camera features.
        if (XXPermissions.isHasPermission(activity, Permission.CAMERA)) {
            listener.permissionAllow();
        } else {
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("相机使用说明");
            mContent.setText("开启您的相机权限，用于扫码登录、拍照AI识别、更新头像、实名认证、客服反馈、添加出售商品");
            noticeDialog.show();
            XXPermissions.with(activity)
                    .permission(Permission.CAMERA)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            // The single requested permission must come back granted for isAll to
                            // be true and the listener to run.
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noticeDialog.cancel();
                            ToastUtil.showToast("您拒绝了相机相关权限，请到设置-应用管理中打开权限");
                        }
                    });
        }
    }

    //申请视频录制和文件写入权限
    public static void requestVideoPer(final Activity activity, final String remark, final PermissionListener listener) {
        // Four permissions including RECORD_AUDIO. All four must be held for the fast path, and
        // isAll must be true for the listener after the prompt.
        if (XXPermissions.isHasPermission(activity, Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)) {
            listener.permissionAllow();
        } else {
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("相机/录音/文件使用说明");
            mContent.setText("开启您的相机/文件/录音权限，用于录制视频、读取相册内容、将录制的视频保存到相册");
            noticeDialog.show();
            XXPermissions.with(activity)
                    .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noticeDialog.cancel();
                            // A denial of any of the four permissions ends here with a toast and
                            // no callback.
                            ToastUtil.showToast("您拒绝了视频相关权限，请到设置-应用管理中打开权限");
                        }
                    });
        }
    }

    //申请文件写入权限
    public static void requestFilePer(final Activity activity, final String remark, final PermissionListener listener) {
        // Storage-only variant: both external-storage permissions are checked and requested
        // together, with a fixed message.
        if (XXPermissions.isHasPermission(activity, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            listener.permissionAllow();
        } else {
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("文件读写权限使用说明");
            mContent.setText("开启您的文件存储权限权限，用于保存内容到草稿箱、保存图片到相册");
            noticeDialog.show();
            XXPermissions.with(activity)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noticeDialog.cancel();
                            // As in the other request methods, denial is reported to the user
                            // only, not to the caller.
                            ToastUtil.showToast("您拒绝了存储相关权限，请到设置-应用管理中打开权限");
                        }
                    });
        }
    }

    //申请文件写入权限，拒绝时回调 permissionRefuse
    public static void requestFilePerFail(final Activity activity, final String remark, final PermissionFailListener listener) {
        // Takes a PermissionFailListener so the caller learns of a denial as well as a grant.
        if (XXPermissions.isHasPermission(activity, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
            listener.permissionAllow();
        } else {
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("文件读写权限使用说明");
            mContent.setText("开启您的文件存储权限权限，用于下载apk到本地");
            noticeDialog.show();
            XXPermissions.with(activity)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            // A partial grant (isAll false) calls neither listener method, so the
                            // caller gets no callback in that case.
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noticeDialog.cancel();
                            ToastUtil.showToast("您拒绝了存储相关权限，请到设置-应用管理中打开权限");
                            // permissionRefuse runs after the toast, once for each denial
                            // callback.
                            listener.permissionRefuse();
                        }
                    });
        }
    }

    //申请电话状态
    public static void requestPhonePer(final Activity activity, final PermissionListener listener) {
        // Checks READ_PHONE_STATE only; the dialog text ties it to one-tap login.
        if (XXPermissions.isHasPermission(activity, Permission.READ_PHONE_STATE)) {
            listener.permissionAllow();
        } else {
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("电话权限使用说明");
            mContent.setText("开启您的电话权限，用于使用一键登录功能，是否继续");
            noticeDialog.show();
            XXPermissions.with(activity)
                    .permission(Permission.READ_PHONE_STATE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            // permissionAllow runs only when READ_PHONE_STATE was actually
                            // granted.
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noticeDialog.cancel();
                            ToastUtil.showToast("您拒绝了相关权限，请到设置-应用管理中打开权限");
                        }
                    });
        }
    }

    //申请拨打电话权限
    public static void requestCallPhonePer(final Activity activity, final PermissionListener listener) {
        // Checks CALL_PHONE only, using the same dialog and callback pattern as the other
        // single-permission requests.
        if (XXPermissions.isHasPermission(activity, Permission.CALL_PHONE)) {
            listener.permissionAllow();
        } else {
            final Dialog noticeDialog = new Dialog(activity, R.style.MyDialogStyleBottom);//底部弹出
            noticeDialog.setContentView(R.layout.dialog_request_permission);
            noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            noticeDialog.setCanceledOnTouchOutside(true);
            TextView mTitle = noticeDialog.findViewById(R.id.dialog_notice_title);
            TextView mContent = noticeDialog.findViewById(R.id.dialog_notice_content);
            mTitle.setText("拨打电话使用说明");
            mContent.setText("开启您的拨打电话权限，用于拨打电话、联系客服");
            noticeDialog.show();
            XXPermissions.with(activity)
                    .permission(Permission.CALL_PHONE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            noticeDialog.cancel();
                            if (isAll) {
                                listener.permissionAllow();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            noticeDialog.cancel();
                            // The caller is not notified of the refusal, so a call action simply
                            // does not proceed.
                            ToastUtil.showToast("您拒绝了相关权限，请到设置-应用管理中打开权限");
                        }
                    });
        }
    }

    /**
     * Callback for the request*Per methods. It is invoked only when every requested permission is
     * granted, either already or after the prompt.
     */
    public interface PermissionListener {
        void permissionAllow(); //权限已全部授予
    }

    /**
     * Used by requestFilePerFail. It adds permissionRefuse for the denied case, which the other
     * request methods do not report.
     */
    public interface PermissionFailListener {
        void permissionAllow(); //权限已全部授予

        void permissionRefuse();  //权限被拒绝
    }
}
