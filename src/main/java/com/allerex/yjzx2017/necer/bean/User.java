/*
 * Minimal holder for a single string user_id; it is not Serializable.
 */
package com.allerex.yjzx2017.necer.bean;

public class User  {

    public String user_id;

}
