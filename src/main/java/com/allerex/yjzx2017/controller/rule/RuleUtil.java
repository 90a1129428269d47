/*
 * Declares an empty public class with no fields or methods.
 */
package com.allerex.yjzx2017.controller.rule;

public class RuleUtil {
}
