// Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), which no registry serves:
// receives the picked position of each option level when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
