/*
 * A node in a region picker tree: each entry has a code, a name and child entries in newlist. It
 * provides its picker label through IPickerViewData.
 */
package com.allerex.yjzx2017.community.bean;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean implements IPickerViewData {
    /**
     * code :
     * name :
     * List :
     */

    public String code = " ";
    public String name = " ";

    public List<ProvinceBean> newlist;
    public void setNewList(List<ProvinceBean> newlist){
        this.newlist = newlist == null ? new ArrayList<ProvinceBean>() : newlist;
    }

    public ProvinceBean() {
        newlist = new ArrayList<>();
    }

    @Override
    public String getPickerViewText() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return " ";
        }
    }

    /**
     * Builds "name.code" and then "--childName;;childCode" for each direct child. For example, A
     * with code 1 and one child B with code 2 gives "A.1--B;;2". Grandchildren are not included.
     */
    public String toString() {
        StringBuilder lis = new StringBuilder(name + "." + code);
        for (int i = 0; i < newlist.size(); i++) {
            lis.append("--").append(newlist.get(i).name).append(";;").append(newlist.get(i).code);
        }
        return lis.toString();
    }
}
