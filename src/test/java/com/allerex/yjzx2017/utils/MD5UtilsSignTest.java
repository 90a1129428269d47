/*
 * Pins the stored "http_stamp" preference, signs empty field maps with MD5Utils.encryptMap and
 * compares the GET signature with one rebuilt by hand. encryptMap writes timestamp and version
 * into the map it is given, and the signature changes with both the method argument and the stored
 * stamp.
 */
package com.allerex.yjzx2017.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Request signing: the signature covers the path, the method and the stored server time stamp,
 * and the stamp and app version are added to the request fields.
 */
@RunWith(RobolectricTestRunner.class)
public class MD5UtilsSignTest {
    private static final String URL = "https://appapi.shop.example/api2020/sell/goods/list/v2";

    @Test
    public void signatureUsesStoredStampAndMethod() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, "http_stamp", "1700000000");

        HashMap<String, String> fields = new HashMap<>();
        // Method argument 0 signs as GET, as the "|GET|" part of the expected string shows.
        String get = MD5Utils.encryptMap(context, URL, fields, 0);
        assertEquals("1700000000", fields.get("timestamp"));
        assertEquals("5.4.8", fields.get("version"));

        String host = URL.substring(23).toUpperCase();
        // getEncryption is applied twice to the upper-cased URL tail, the method and the fields as
        // JSON, which by now hold timestamp and version.
        String expected = MD5Utils.getEncryption(MD5Utils.getEncryption(
                host + "|GET|YOUR_SIGN_KEY|{\"timestamp\":\"1700000000\",\"version\":\"5.4.8\"}"));
        assertEquals(expected, get);

        String post = MD5Utils.encryptMap(context, URL, new HashMap<>(), 1);
        assertNotEquals(get, post);

        PreferenceUtils.putString(context, "http_stamp", "1700000001");
        assertNotEquals(get, MD5Utils.encryptMap(context, URL, new HashMap<>(), 0));
    }
}
