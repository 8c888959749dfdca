/*
 * Shows a drawable through one scaleMatrix that the user can pinch-zoom and drag, then cuts a
 * rectangle of the rendered view out as a bitmap. onSizeChanged first centre-fits the drawable.
 * onScale zooms around the pinch focus, and onTouch drags by how far the average pointer position
 * moves. checkBorder pulls the image back when it slides too far out. setFixedSize swaps in a
 * caller's matrix and turns editing off, or turns it back on when given null.
 */
package com.gallero.xlabel.widget.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration

class EditableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0, defStyleRes: Int=0) : AppCompatImageView(context, attrs, defStyleAttr),View.OnTouchListener,ScaleGestureDetector.OnScaleGestureListener{
    private val TAG = EditableImageView::class.java.name
    private val scaleGestureDetector: ScaleGestureDetector
    private val scaleMatrix: Matrix = Matrix()
    private val matrixValue = FloatArray(9)

    //轮廓图拖放的padding
    private var PADDINGDRAWABLE = 0f

    //图像是否可编辑
    private var editabel = true
    //记录上次触摸中心点
    private var moveStartX = 0f
    private var moveStartY = 0f
    /**
     * Pointer count of the previous event. When it changes, the drag anchor resets to the new
     * focus so adding or lifting a finger does not make the image jump.
     */
    private var movePointCount = 0
    private val mTouchSlop: Int //最小滑动距离

    /**
     * Set true once a move passes checkMove and cleared whenever the pointer count changes.
     */
    private var canMove: Boolean = false

    /**
     * Returning false while not editable makes the detector skip the gesture, so onScale is not
     * called.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return editabel
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scaleMatrix.getValues(matrixValue)
        val scale = matrixValue[Matrix.MSCALE_X]
        val factor = detector.scaleFactor
            // Scaling about focusX/focusY keeps the point under the fingers fixed.
            scaleMatrix.postScale(factor, factor,detector.focusX,detector.focusY)

        setImageMatrix(scaleMatrix)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    init {
        scaleGestureDetector = ScaleGestureDetector(context,this)
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        editabel = true
        scaleType = ScaleType.MATRIX
        setOnTouchListener(this)
    }

    private fun checkBorder() {
        val currentPosition = getCurrentPosition()
        var translateX = 0f
        var translateY = 0f
        // Acts only once the image is mostly off screen. For example, with width 1000 and left
        // 600, the left edge is pulled back to the centre line: translateX = 500 - 600 = -100. The
        // other cases mirror this with the right, top and bottom edges.
        if (currentPosition.right > width.toFloat() && currentPosition.left > (width / 2)) {
            translateX = (width / 2) - currentPosition.left
        } else if (currentPosition.left < 0 && currentPosition.right < (width / 2)) {
            translateX = (width / 2) - currentPosition.right
        }
        if (currentPosition.top < 0 && currentPosition.bottom < (height / 2 )) {
            translateY = height / 2 - currentPosition.bottom
        } else if (currentPosition.bottom > height && currentPosition.top > (height / 2 )) {
            translateY = height / 2 - currentPosition.top
        }
        scaleMatrix.postTranslate(translateX,translateY)
        imageMatrix = scaleMatrix
    }

    /**
     * When the image is wider than the view, this removes any gap at the left or right edge. On an
     * axis where the image fits, it centres it. It only changes scaleMatrix, not imageMatrix.
     */
    private fun fillAndCenterImage() {
        val currentPosition = getCurrentPosition()
        var translateX = 0f
        var translateY = 0f
        if (currentPosition.width() > width.toFloat()) {
            translateX = if (currentPosition.left > 0) {
                -(currentPosition.left)
            } else 0f

            if (currentPosition.right < width) {
                translateX = width - currentPosition.right
            }

        } else {
            translateX = (width * 0.5 - currentPosition.right + currentPosition.width() * 0.5).toFloat()
        }

        if (currentPosition.height() > height) {
            if (currentPosition.top > 0) translateY = -(currentPosition.top)
            if (currentPosition.bottom > height) translateY = height - currentPosition.bottom
        } else {
            translateY = (height * 0.5 - currentPosition.bottom + currentPosition.height() * 0.5).toFloat()
        }
        scaleMatrix.postTranslate(translateX,translateY)
    }

    /**
     * 取得图片当前的宽高以及左、上、右、下的坐标
     */
    private fun getCurrentPosition():RectF {
        val width = drawable.intrinsicWidth.toFloat()
        val height = drawable.intrinsicHeight.toFloat()
        val rectF = RectF(0f,0f,width,height)
        scaleMatrix.mapRect(rectF)
        return rectF
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (editabel) {
            val width = drawable.intrinsicWidth.toFloat()
            val height = drawable.intrinsicHeight.toFloat()
            // Uses a uniform fit with centring, so a 200x100 drawable in a 400x400 view scales by
            // 2 and moves down 100.
            val rect = RectF(0f,0f,width,height).centerFit(w.toFloat(),h.toFloat(),PADDINGDRAWABLE,PADDINGDRAWABLE)
            scaleMatrix.postConcat(rect)
        }
        imageMatrix = scaleMatrix
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        var x = 0f
        var y = 0f
        // Averages all pointers into one focus point, so a two-finger drag moves by the travel of
        // their midpoint.
        for (i in 0 until event.pointerCount) {
            x += event.getX(i)
            y += event.getY(i)
        }
        var focusX = x / event.pointerCount
        var focusY = y / event.pointerCount

        if (movePointCount != event.pointerCount) {
            canMove = false
            moveStartX = focusX
            moveStartY = focusY
        }
        movePointCount = event.pointerCount
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch that starts in the middle half of the width, 250 to 750 in a
                // 1000-px view, keeps the parent from taking the gesture.
                if (focusX > width/4 && focusX < 3 * width / 4 ) {
                    // 设置父布局不截断触摸事件(不能拖出其他窗口)
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = focusX - moveStartX
                val dy = focusY - moveStartY

                if (!canMove) canMove = checkMove(dx,dy)
                if (canMove) {
                    scaleMatrix.postTranslate(dx,dy)
                    imageMatrix = scaleMatrix
                    // Runs after every step, so an over-dragged image is pulled back at once.
                    checkBorder()
                }
                moveStartX = focusX
                moveStartY = focusY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Zero makes the next gesture's first event re-anchor, because its pointer count
                // will differ.
                movePointCount = 0
            }
        }
        return true
    }

    private fun checkMove(dx: Float, dy: Float):Boolean {
        // Needs half the system touch slop, so a slop of 16 px needs 8 px of travel; integer
        // division rounds odd slops down.
        return Math.sqrt((dx * dx + dy * dy).toDouble()) >= mTouchSlop / 2 && editabel
    }

    fun setFixedSize(matrix: Matrix?) {
        matrix?.let {
            scaleMatrix.reset()
            scaleMatrix.postConcat(it)
            imageMatrix = scaleMatrix
            // With a fixed matrix, pinching and dragging stop until setFixedSize(null) is called.
            editabel = false
        } ?: run {
            editabel = true
        }
    }

    fun clipImage(rectF: RectF):Bitmap {
        //原始图像
        val originBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(originBitmap)
        draw(canvas)
        //裁剪掉裁切框之外的部分
        val clipBitmap = Bitmap.createBitmap(originBitmap,rectF.left.toInt(),rectF.top.toInt(),rectF.width().toInt(),rectF.height().toInt())
        // createBitmap can return the source itself when the rect covers all of it, so the source
        // is recycled only if a new bitmap was made.
        if (clipBitmap != originBitmap) {
            originBitmap.recycle()
        }
        return clipBitmap
    }
}
