/*
 * Serializable in-progress record that ties an order id and score info to maintenance details and
 * the full OrderReadySendBean. Each nested object starts as a fresh instance, and each setter
 * swaps null for a new empty instance. Through construction and these setters, order,
 * maintenance_info and maintenance_album are never null.
 */
package com.allerex.yjzx2017.controller.user.bean;

import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YCGIngListBean implements Serializable {

    public String id;
    public String order_id;
    public String rating_score_info;

    public Mainten maintenance_info = new Mainten();
    public OrderReadySendBean order = new OrderReadySendBean();

    /**
     * Null becomes a new empty OrderReadySendBean.
     */
    public void setOrder(OrderReadySendBean order) {
        this.order = order == null ? new OrderReadySendBean() : order;
    }

    public void setMaintenance_info(Mainten mainten) {
        this.maintenance_info = mainten == null ? new Mainten() : mainten;
    }

    /**
     * Maintenance amount, status and picture album for the record.
     */
    public static class Mainten implements Serializable {
        public String maintenance_amount;
        public int maintenance_status;
        public List<Album> maintenance_album = new ArrayList<>();

        /**
         * Null becomes a new empty list, keeping the album non-null.
         */
        public void setMaintenance_album(List<Album> album) {
            this.maintenance_album = album == null ? new ArrayList<>() : album;
        }
    }


    public static class Album implements Serializable {
        public String rating_picture_small;
        public String rating_picture_list;
        public String rating_picture_big;
    }

}
