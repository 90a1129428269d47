/*
 * Describes a membership level: ids and numeric progress values, icon and background image
 * strings, color strings, remark texts and the list of privileges it grants. level_equities starts
 * as an empty list, and setLevel_equities swaps a null argument for a new empty list. Code that
 * iterates the privileges therefore needs no null check when the list was assigned through the
 * setter. The class is Serializable and is held by UserInfoBean as member_level.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipCardBean implements Serializable {

    public int level_id;
    public String level_name;
    public String level_list_icon;
    public String level_icon;
    public String level_icon_v2;
    public String level_center_icon;
    public String level_background_image;
    public String check_remark;
    public String check_remark_info;
    public String remark;
    public int level_num;
    public int member_growth_value;
    public String guard_remark;
    public String schedule_start_color;
    /**
     * Colors are kept as strings and must be parsed by whoever draws the schedule.
     */
    public String schedule_default_color;
    public int upgrade;
    public int level_Step;
    public int unlock_numbers;
    public String level_remark_icon;
    public String level_remark_color;
    public String level_remark_background_color;
    public List<VIpCenterEquityBean> level_equities = new ArrayList<>();


    public void setLevel_equities(List<VIpCenterEquityBean> level_equities) {
        this.level_equities = level_equities == null ? new ArrayList<VIpCenterEquityBean>() : level_equities;
    }


}
