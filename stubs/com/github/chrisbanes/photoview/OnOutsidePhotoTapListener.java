// Stand-in for com.github.chrisbanes.photoview.OnOutsidePhotoTapListener (PhotoView 2.x, not served).
// Takes a View (the published one takes an ImageView) because a caller passes a lambda typed (View).
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(View view);
}
