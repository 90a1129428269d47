/*
 * Converts text to and from backslash-u escape sequences, and to and from URL-encoded UTF-8 form
 * using URLEncoder and URLDecoder.
 */
package com.allerex.yjzx2017.utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

object UTFUtils {

    fun string2Unicode(string: String): String {
        val unicode = StringBuffer()
        for (i in string.indices) {
            // 取出每一个字符
            val c = string[i]
            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c.code))
        }
        return unicode.toString()
    }

    fun unicode2String(unicode: String): String {
        if (unicode.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        val hex = unicode.split("\\u").toTypedArray()
        for (i in hex.indices) {
            // 分隔符前的空段跳过
            if (hex[i].isEmpty()) continue
            // 转换出每一个代码点
            val data = Integer.parseInt(hex[i], 16)
            // 追加成string
            sb.append(data.toChar())
        }
        return sb.toString()
    }

    fun stringToUtf8(str: String): String? {
        var res: String? = null
        // On the caught exception it prints the stack trace and returns null instead of throwing.
        try {
            res = URLEncoder.encode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return res
    }

    fun utf8ToString(str: String): String? {
        var res: String? = null
        try {
            res = URLDecoder.decode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return res
    }
}
