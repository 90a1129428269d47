/*
 * Serializable holder of a single integer status, given by its constructor.
 */
package com.allerex.yjzx2017.controller.finance.bean;

import java.io.Serializable;

public class FinanceStatusBean implements Serializable{
    public int status;

    public FinanceStatusBean(int status) {
        this.status = status;
    }
}
