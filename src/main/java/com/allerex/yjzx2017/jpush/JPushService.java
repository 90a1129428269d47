/*
 * Subclasses the JPush SDK's JCommonService and adds no behavior of its own.
 */
package com.allerex.yjzx2017.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
