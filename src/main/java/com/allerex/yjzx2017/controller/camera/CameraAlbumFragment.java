/*
 * Shows a media picker and sends a chosen image through a square UCrop crop, returning the cropped
 * file's path to the host activity. onCreate caches the host activity, onCreateView then inflates
 * the layout, collects filter folder paths and wires the picker listeners before loading media. A
 * tapped GIF only gets a tip, while any other file opens UCrop with this fragment as the result
 * target. The crop comes back through onActivityResult under RESULT_LOAD_CROP. That path is set as
 * the host's result (code 11, extra "path"), and the static CameraNewActivity.instance is finished
 * if it is set.
 */
package com.allerex.yjzx2017.controller.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.media.MutiMediaView;
import com.yalantis.ucrop.UCrop;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.io.File;

public class CameraAlbumFragment extends Fragment {
    private MutiMediaView mMutiMediaView;
    private View view;
    private Activity mContext;
    /**
     * Handed unchanged to setMediaSortMode in init.
     */
    private int sortMode = 1;
    /**
     * Stays null when the filter folder is missing or empty; otherwise slot 0 is null and the rest
     * are full paths, e.g. entries "a","b" give [null, ".../filter/a", ".../filter/b"].
     */
    String[] effectDirs;
    /**
     * Request code passed to UCrop.start and matched again in onActivityResult; both must agree or
     * the crop result is ignored.
     */
    private final int RESULT_LOAD_CROP = 1001;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static CameraAlbumFragment getInstance() {
        CameraAlbumFragment fragment = new CameraAlbumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreate runs before onCreateView, where this activity is needed for
        // the cache directory, toasts and finishing.
        mContext=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_camera_album, container, false);
        initAssetPath();
        init();
        return view;
    }

    private void initAssetPath() {
        String copyDirName = "AliyunDemo";
        // Resolves to the cache directory plus "AliyunDemo" and a trailing separator.
        String outPath = StorageUtils.getCacheDirectory(mContext).getAbsolutePath() + File.separator + copyDirName + File.separator;
        File file = new File(outPath);
        File filterFile = new File(file, "filter");
        // File.list returns null when the path is not a directory or cannot be read, hence the
        // null check below.
        String[] names = filterFile.list();
        if (names != null && names.length != 0) {
            this.effectDirs = new String[names.length + 1];
            // Index 0 is left null so each folder name sits one slot later than in names.
            effectDirs[0] = null;
            for (int j = 0; j < names.length; j++) {
                this.effectDirs[j + 1] = filterFile.getPath() + "/" + names[j];
            }
        }
    }

    private void init() {
        mMutiMediaView = view.findViewById(R.id.crop_mediaview);
        mMutiMediaView.setMediaSortMode(sortMode);
        // Back finishes the host activity; onNext does nothing here.
        mMutiMediaView.setOnActionListener(new MutiMediaView.OnActionListener() {
            @Override
            public void onBack() {
                if (mContext != null) {
                    mContext.finish();
                }
            }

            @Override
            public void onNext(boolean isReachedMaxDuration) {

            }
        });
        mMutiMediaView.setOnMediaClickListener(info -> {
            String filePath = info.filePath;
            // The suffix test is case-sensitive, so only paths ending in lowercase "gif" show the
            // tip instead of opening the cropper.
            if (info.filePath.endsWith("gif")) {
                Toast.makeText(mContext, R.string.alivc_tip_crop_gif, Toast.LENGTH_SHORT).show();
            } else {
                Uri sourceUri = Uri.fromFile(new File(filePath));
                // The output name is the current time in milliseconds followed by "crop.jpg", so
                // repeated crops get distinct files in the image folder.
                Uri dest = Uri.fromFile(new File(FileUtils.getImagePath(mContext), System.currentTimeMillis() + "crop.jpg"));
                UCrop.Options options = new UCrop.Options();
                options.setStatusBarColor(ContextCompat.getColor(mContext, R.color.black));
                options.setCompressionQuality(80);//压缩
                // Starting with this fragment as the caller routes the result to this fragment's
                // onActivityResult; the 1:1 ratio forces a square crop.
                UCrop.of(sourceUri, dest)
                        .withAspectRatio(1, 1)
                        .withOptions(options)
                        .start(mContext, this, RESULT_LOAD_CROP);

            }
        });

        mMutiMediaView.loadMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the path is returned only when data is non-null and carries
        // an output Uri.
        if (requestCode == RESULT_LOAD_CROP) {
            if (data != null) {
                // 拿到裁剪之后的数据
                Uri uri = UCrop.getOutput(data);
                if (uri != null) {
                    // dest was built with Uri.fromFile, so getPath yields a plain file system
                    // path.
                    String path = uri.getPath();
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    // Callers read the cropped path from the "path" extra under result code 11.
                    mContext.setResult(11, intent);
                    if (CameraNewActivity.instance != null) {
                        CameraNewActivity.instance.finish();
                    }
                }else {
                    ToastUtil.showToast("图片裁剪失败，请重新尝试");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picker; mMutiMediaView is only assigned in onCreateView.
        mMutiMediaView.onDestroy();
    }
}
