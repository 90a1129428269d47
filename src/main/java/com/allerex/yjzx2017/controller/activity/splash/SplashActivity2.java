/*
 * Adds nothing and runs the same splash flow under another activity class.
 */
package com.allerex.yjzx2017.controller.activity.splash;

public class SplashActivity2 extends SplashActivity {

}
