/*
 * Holds six public string settings, with no logic, validation or Serializable support.
 */
package com.allerex.yjzx2017.necer.bean;

public class OssConfig {

    public String endPoint;
    public String bucket;
    public String policy;
    public String signature;
    public String accessid;
    public String accesssecret;

}
