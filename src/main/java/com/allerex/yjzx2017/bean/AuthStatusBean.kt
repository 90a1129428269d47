/*
 * Holds one mutable Int, authStatus, with no defaults or logic.
 */
package com.allerex.yjzx2017.bean

class AuthStatusBean(var authStatus: Int)
