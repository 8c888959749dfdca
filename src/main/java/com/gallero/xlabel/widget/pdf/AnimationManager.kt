/*
 * Drives one endless linear animator whose value climbs from 0 to 16 every 500 ms and is passed to
 * the view's setClipRectAnimation on each frame.
 */
package com.gallero.xlabel.widget.pdf

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal class AnimationManager(val pdfView: PdfView) {
    private var animation: ValueAnimator? = null

    fun stopAll() {
        animation?.cancel()
    }

    //模拟裁剪动画
    fun startCropAnimation() {
        // Cancels the previous animator first so only the new one feeds the view.
        stopAll()
        animation = ValueAnimator.ofFloat(0f,16f)
        animation?.interpolator = LinearInterpolator()
        animation?.repeatCount = ValueAnimator.INFINITE
        animation?.addUpdateListener {animator->
            val value = animator.animatedValue as Float
            pdfView.setClipRectAnimation(value)
        }
        animation?.duration = 500
        animation?.start()
    }

}
