/*
 * Holds a status code, access key pair, expiration and security token.
 */
package com.allerex.yjzx2017.bean

data class TokenBean(
        val StatusCode: Int,
        val AccessKeyId: String,
        val AccessKeySecret: String,
        val Expiration: String,
        val SecurityToken: String
)
