/*
 * Describes one picker option. getPickerViewText supplies value as the shown text, and item holds
 * child options of the same type, which becomes an empty list when set to null.
 */
package com.allerex.yjzx2017.controller.delivery.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class DeliveryTImeBean  implements IPickerViewData {
    public  String key;
    public String value;

    public ArrayList<DeliveryTImeBean> item = new ArrayList<>();

    public void setItem(ArrayList<DeliveryTImeBean> item) {
        this.item = item == null ? new ArrayList<>() : item;
    }
    @Override
    public String getPickerViewText() {
        return value;
    }
}
