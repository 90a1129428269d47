/*
 * Describes one level privilege; Serializable, so VipCardBean's list of these can be serialized
 * with it.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;

public class VIpCenterEquityBean implements Serializable {
    public String privilege_title;//权益标题
    public int privilege_status = 0;
    public String privilege_info;//详情
    public String icon;//图标
    public int icon_type;
}
