/*
 * Generic holder of a string total and two element lists, data and list, both null until assigned.
 */
package com.allerex.yjzx2017.necer.bean;

import java.util.List;

public class ListData <T>{

    public String total;
    public   List<T>  data ;
    public   List<T>  list ;
}
