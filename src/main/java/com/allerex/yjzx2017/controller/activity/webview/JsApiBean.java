package com.allerex.yjzx2017.controller.activity.webview;

import java.io.Serializable;

public class JsApiBean implements Serializable {

  public String type;
  public String image;//图片
  public String url;//链接
  public String method;//get post
  public String number;//电话号码
  public String data;//内容
  public String host;//域名
  public String path;//文件名

}
