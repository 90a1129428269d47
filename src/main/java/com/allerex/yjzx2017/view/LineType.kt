/*
 * Lint restricts annotated Ints to CURVELINE or BROKENLINE, at source level only.
 */
package com.allerex.yjzx2017.view

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(CURVELINE, BROKENLINE)
annotation class LineType
