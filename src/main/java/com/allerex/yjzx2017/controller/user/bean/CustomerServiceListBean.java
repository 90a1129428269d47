/*
 * Serializable record holding an id, a title and content as strings.
 */
package com.allerex.yjzx2017.controller.user.bean;

import java.io.Serializable;

public class CustomerServiceListBean implements Serializable {

    public String   id;
    public String title;
    public String content;
}
