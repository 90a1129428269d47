// Stand-in for wheelview 4.1 (com.contrarywind:wheelview, part of Android-PickerView), which no
// registry serves: an item that gives the text a picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
