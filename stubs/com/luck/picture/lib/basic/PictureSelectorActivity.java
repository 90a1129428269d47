// Stand-in for PictureSelector v3 (its picker screen, PictureSelectorSupporterActivity in the original), which no
// registry serves: hosts the PictureSelectorFragment that serves the pending forResult request.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PictureSelectorActivity extends FragmentActivity {
    private static final String TAG_PICKER = "PictureSelectorFragment";

    static void launch(Context context, SelectorConfig config) {
        SelectorConfig.current = config;
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SelectorConfig.current == null) {
            // re-created after the app was killed: the request (and its listener) is gone
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PictureSelectorFragment(), TAG_PICKER)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(TAG_PICKER);
        if (f instanceof PictureSelectorFragment) {
            ((PictureSelectorFragment) f).cancel();
        } else {
            super.onBackPressed();
        }
    }
}
