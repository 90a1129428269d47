/*
 * Serializable class with no fields or methods, so an instance carries no data.
 */
package com.allerex.yjzx2017.controller.batchBuy.bean;

import java.io.Serializable;

public class BatchBuySendInfoBean implements Serializable {
}
