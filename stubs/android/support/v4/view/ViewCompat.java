// Stand-in for the two members of the old support library's ViewCompat (com.android.support:support-v4) that
// android-iconify's IconTextView calls; that library is not served beside androidx, so they go to the View itself.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
