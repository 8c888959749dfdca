/*
 * Two matrix helpers: one builds a transform that fits and centres a rectangle, the other reads a
 * matrix's horizontal scale.
 */
@file:JvmName("ExtensionKt")

package com.gallero.xlabel.widget.pdf

import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.min

internal fun RectF.centerFit(w: Float, h: Float,paddingHorizon:Float,paddingVertical:Float):Matrix {
    val matrix = Matrix()
    val fitScale = min((w - paddingHorizon * 2) / width(),
            (h - paddingVertical * 2) / height())
    val transX = (w - fitScale * width()) / 2 + left
    val transY = (h - fitScale * height()) / 2 + top
    matrix.postScale(fitScale,fitScale)
    matrix.postTranslate(transX,transY)
    // Also moves this rect in place to its fitted position, so its original bounds are lost.
    matrix.mapRect(this)
    return matrix
}


internal fun Matrix.getScale(): Float {
    val matrixValue = FloatArray(9)
    getValues(matrixValue)
    return matrixValue[0]
}
