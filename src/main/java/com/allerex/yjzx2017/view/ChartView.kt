package com.allerex.yjzx2017.view

/**
 * Values must stay distinct; LineType accepts only these two.
 */
const val CURVELINE = 1//曲线

const val BROKENLINE = 2//折线
