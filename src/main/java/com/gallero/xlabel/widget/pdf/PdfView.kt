/*
 * Shows a PDF in a ViewPager and frames a label-sized clip box over the page for preview and
 * printing. load opens the file through DefaultPdfRender on a single render thread, then installs
 * a PdfPagerAdapter on the main thread. Pages ask getPreviewBitmap, which returns a cached bitmap,
 * or a white placeholder while a render runs and refreshes the adapter afterwards. clipPreview
 * fits the label box into the view and sets PREVIEW, clip copies the current page matrix to all
 * pages and sets CLIPED, and dispatchDraw paints outside the box in both states. getPrintBitmap
 * relies on the box geometry stored by clipPreview.
 */
package com.gallero.xlabel.widget.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.baidu.ocr.ui.util.DimensionUtil
import com.gallero.xlabel.util.ConvertUtil
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PdfView : RelativeLayout, ViewPager.OnPageChangeListener {

    /**
     * Receives every state change made through changeState.
     */
    interface PdfViewCallback {
        fun onStateChange(state: STATE)
    }

    enum class STATE {
        EMPTY,
        LOADED,
        PREVIEW,
        CLIPED
    }

    enum class RenderMode {
        None,
        Binarization,
        Dithering
    }

    private val TAG = PdfView::class.java.name
    private val paddingOfClipRect = DimensionUtil.dpToPx(20)

    /**
     * Opaque white placeholder (every pixel 0xFFFFFFFF) returned on a cache miss; it is never put
     * into pageCache, so clearCache does not recycle it.
     */
    private val preHold = Bitmap.createBitmap(
        IntArray(300 * 300) { -0x1 },
        300,
        300,
        Bitmap.Config.RGB_565
    )

    /**
     * The SupervisorJob keeps one failed render job from cancelling the others; jobs start on the
     * main thread unless given renderDispatcher.
     */
    private val viewJob = SupervisorJob()
    private val viewScope = CoroutineScope(viewJob + Dispatchers.Main)
    /**
     * A single thread, so load, close and page renders run one at a time in submission order.
     */
    private val renderDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    internal val pdfRender = DefaultPdfRender(this)
    private val animationManager = AnimationManager(this)

    private val cacheSize = 10
    /**
     * Preview bitmaps keyed by page index, written only on the main thread and capped at cacheSize
     * by cachePage.
     */
    private val pageCache = HashMap<Int, Bitmap>()

    var pageListener: PdfPageListener? = null



    internal lateinit var viewPager: ViewPager
    internal var renderMode: RenderMode = RenderMode.None

    private var callback: PdfView.PdfViewCallback? = null
    var pdfFile: String? = null
        private set

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        viewPager = ViewPager(context)
        viewPager.addOnPageChangeListener(this)

        addView(viewPager, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending work on viewScope is cancelled before the renderer and the render executor are
        // closed, so no new page job starts against a closed renderer. The renderer is closed on
        // the render thread, after any render already running there.
        viewScope.cancel()
        renderDispatcher.executor.execute { pdfRender.close() }
        renderDispatcher.close()
        clearCache()
    }

    private var clipRect4Preview = RectF()
    private val clipRect4PreviewMatrix = Matrix()
    private var clipRect4PreviewWithOffsetFix = RectF()
    private var clipBorderOffset = 0f

    private var clipWidthPx = 0
    private var clipHeightPx = 0

    var state: STATE = STATE.EMPTY
        private set

    /**
     * Copy of the current page's imageMatrix taken by clip and passed to every page.
     */
    val targetMatrix = Matrix()

    private val paint = Paint()
    /**
     * Children draw first so the overlay covers them. The left and right strips span the full
     * height, while the top and bottom strips span only between them. PREVIEW dims with 0xAA-alpha
     * black, and CLIPED paints opaque white.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // 增加显示范框的绘制
        if (state == STATE.PREVIEW || state == STATE.CLIPED) {
            paint.style = Paint.Style.FILL
            paint.color = if (state == STATE.PREVIEW) 0xAA000000.toInt() else 0xFFFFFFFF.toInt()
            // 画边框外的四个矩形
            // 上
            canvas.drawRect(
                clipRect4PreviewWithOffsetFix.left,
                0.toFloat(),
                clipRect4PreviewWithOffsetFix.right,
                clipRect4PreviewWithOffsetFix.top,
                paint
            )
            // 左
            canvas.drawRect(
                0.toFloat(),
                0.toFloat(),
                clipRect4PreviewWithOffsetFix.left,
                height.toFloat(),
                paint
            )

            // 下
            canvas.drawRect(
                clipRect4Preview.left,
                clipRect4PreviewWithOffsetFix.bottom,
                clipRect4PreviewWithOffsetFix.right,
                height.toFloat(),
                paint
            )

            // 右
            canvas.drawRect(
                clipRect4PreviewWithOffsetFix.right,
                0.toFloat(),
                width.toFloat(),
                height.toFloat(),
                paint
            )

            // 画边框
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f
            paint.color = Color.GRAY
            if (state == STATE.PREVIEW) {
                // Dashes are 10 px on and 6 px off; the phase is the last value given to
                // setClipRectAnimation, so changing values move the dashes along the border.
                paint.pathEffect = DashPathEffect(floatArrayOf(10f, 6f), clipBorderOffset)
            } else {
                paint.pathEffect = null
            }
            canvas.drawRect(clipRect4PreviewWithOffsetFix, paint)
        }
    }

    /**
     * When full, the key farthest from the new page is evicted and recycled: with pages 0..9
     * cached and page 15 arriving, page 0 (distance 15) goes. Ties go to whichever key HashMap
     * iteration yields first.
     */
    internal fun cachePage(page: Int, bitmap: Bitmap) {
        // 缓存已满时移除离当前页最远的一页
        if (pageCache.size >= cacheSize) {
            val maxDistanceKey = pageCache.keys.maxByOrNull {
                kotlin.math.abs(it - page)
            }
            val removeBitmap = pageCache.remove(maxDistanceKey)
            removeBitmap?.recycle()
        }
        pageCache[page] = bitmap
    }

    private fun clearCache() {
        pageCache.values.forEach { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        pageCache.clear()
    }

    /**
     * The only path that changes state, so the callback sees every change, including a repeat of
     * the current state.
     */
    private fun changeState(state: STATE) {
        this.state = state
        callback?.onStateChange(this.state)
    }

    fun setClipRectAnimation(value: Float) {
        clipBorderOffset = value
        invalidate()
    }

    fun registerCallback(c: PdfView.PdfViewCallback) {
        this.callback = c
    }

    /**
     *  @param enable 是否启用预览标签模式
     * @param widthPx 标签的宽度单位是px
     * @param heightPx 标签的高度单位是px
     * @param rotation 打印内容的翻转角度
     */
    fun clipPreview(enable: Boolean, widthPx: Int, heightPx: Int, rotation: Int) {
        // An unmeasured view cannot fit the box, so it is handled like disabling: animations stop,
        // and state falls back to LOADED when an adapter exists, else EMPTY.
        if (!enable || width <= 0 || height <= 0) {
            animationManager.stopAll()
            if (adapter == null) {
                changeState(STATE.EMPTY)
            } else {
                changeState(STATE.LOADED)
            }
        } else {
            // A quarter turn swaps the label sides: widthPx 400 and heightPx 240 at rotation 90
            // give a box 240 wide and 400 tall.
            if (rotation == 270 || rotation == 90) {
                clipWidthPx = heightPx
                clipHeightPx = widthPx
            } else {
                clipWidthPx = widthPx
                clipHeightPx = heightPx
            }

            // 首先,把预览框显示出来
            clipRect4Preview.set(0f, 0f, clipWidthPx.toFloat(), clipHeightPx.toFloat())
            clipRect4PreviewMatrix.reset()
            // The returned matrix fits the box into the view with 20dp padding per side; its scale
            // later turns view pixels back into label pixels in getPrintBitmap.
            val matrix4clipRect = clipRect4Preview.centerFit(
                width.toFloat(), height.toFloat(),
                paddingOfClipRect, paddingOfClipRect
            )
            clipRect4PreviewMatrix.postConcat(matrix4clipRect)

            // 按旋转方向对预览框做2mm的偏移修正
            val offsetMM = 2f
            // 2 mm of label in pixels, scaled to the view: with a scale of 0.5 and 16 px per 2 mm,
            // tranX is 8.
            val tranX = clipRect4PreviewMatrix.getScale() * ConvertUtil.mm2px(offsetMM)

            // Only one edge moves per rotation: 0 trims the bottom, 90 the right, 180 moves the
            // top down and 270 moves the left edge right. Any other rotation leaves the box as
            // fitted.
            clipRect4PreviewWithOffsetFix.left =
                if (rotation == 270) clipRect4Preview.left + tranX else clipRect4Preview.left
            clipRect4PreviewWithOffsetFix.top =
                if (rotation == 180) clipRect4Preview.top + tranX else clipRect4Preview.top
            clipRect4PreviewWithOffsetFix.right =
                if (rotation == 90) clipRect4Preview.right - tranX else clipRect4Preview.right
            clipRect4PreviewWithOffsetFix.bottom =
                if (rotation == 0) clipRect4Preview.bottom - tranX else clipRect4Preview.bottom

            animationManager.startCropAnimation()
            changeState(STATE.PREVIEW)
        }

        // Runs after both branches, so pages are resized whether the preview turns on or off.
        adapter?.resizeAllPage(null)

        // 需要对显示进行刷新
        invalidate()
    }

    /**
     * Without a current page view nothing happens and state stays as it was. The animation stops
     * before the switch to CLIPED, so the border is drawn solid.
     */
    fun clip() {
        adapter?.currentView?.let {

            targetMatrix.reset()
            targetMatrix.postConcat(it.imageMatrix)

            // 其次,调整截图框
            animationManager.stopAll()
            adapter?.resizeAllPage(targetMatrix)

            // 边框外全部显示白色
            invalidate()
            changeState(STATE.CLIPED)
        }
    }

    fun load(file: String) {
        clearCache()

        // Closing and loading run on the render thread, queued after any page render. On failure,
        // pdfFile, adapter and state are left unchanged.
        viewScope.launch(renderDispatcher) {
            pdfRender.close()
            val result: Boolean = pdfRender.load(file)
            if (result) {
                pdfFile = file
                // The adapter and pager are set on the main thread.
                withContext(Dispatchers.Main) {
                    adapter = PdfPagerAdapter(this@PdfView)
                    viewPager.adapter = adapter
                    pageListener?.onSetupView(this@PdfView)
                }
            }
        }

    }

    /**
     * Page -1 means the pager's current item. A miss returns preHold at once and queues a render
     * at the view's size. When it finishes, the bitmap is cached under the resolved page and the
     * adapter is notified so pages can ask again.
     */
    fun getPreviewBitmap(page: Int): Bitmap {
        var drawBitmap = pageCache[page]
        if (drawBitmap == null) {
            drawBitmap = preHold
            viewScope.launch(renderDispatcher) {
                val drawPage = if (page == -1) viewPager.currentItem else page
                val pageBitmap = pdfRender.getPageWithSizeAndMode(
                    drawPage,
                    this@PdfView.width,
                    this@PdfView.height, null,
                    this@PdfView.renderMode
                )
                if (pageBitmap != null) {
                    withContext(Dispatchers.Main) {
                        cachePage(drawPage, pageBitmap)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        return drawBitmap
    }

    /**
     * Returns null without an adapter or current page view. Blocks the caller until the render
     * thread has worked through any queued preview renders and finished this page.
     */
    fun getPrintBitmap(page: Int): Bitmap? {
        var pageBitmap: Bitmap? = null
        adapter?.currentView?.let {
            // 得到打印的页码
            val drawPage = if (page == -1) viewPager.currentItem else page
            val tempMatrixTarget = Matrix(it.imageMatrix)
            val docPageSize = pdfRender.getPageSize(drawPage)
            // 计算页面适配到视图的缩放比例
            val scaleToTarget = min(
                it.width.toFloat() / docPageSize.width,
                it.height.toFloat() / docPageSize.height
            )
            // preScale applies the fit before the view's own imageMatrix. The post steps then move
            // the box's top-left to the origin and divide out the box's fit scale, mapping the
            // boxed area onto a clipWidthPx × clipHeightPx bitmap.
            tempMatrixTarget.preScale(scaleToTarget, scaleToTarget)
            // 平移到预览框的左上角
            tempMatrixTarget.postTranslate(-clipRect4Preview.left, -clipRect4Preview.top)
            // 进行缩放的调整
            tempMatrixTarget.postScale(
                1 / clipRect4PreviewMatrix.getScale(),
                1 / clipRect4PreviewMatrix.getScale()
            )

            pageBitmap = runBlocking(renderDispatcher) {
                pdfRender.getPageWithSizeAndMode(
                    drawPage,
                    clipWidthPx,
                    clipHeightPx,
                    tempMatrixTarget,
                    renderMode
                )
            }
        }

        return pageBitmap
    }

    fun getPageCount(): Int {
        return pdfRender.pageCount
    }

    fun setOnPageListener(l: PdfPageListener?) {
        pageListener = l
    }

    override fun onPageSelected(position: Int) {
        pageListener?.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun scrollToPage(page: Int, animation: Boolean) {
        viewPager.setCurrentItem(page, animation)
    }

    fun prevPage() {
        // ViewPager clamps the index, so calling this on the first page keeps it there; nextPage
        // does the same on the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true)
    }

    fun nextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true)
    }

    /**
     * A new mode drops every cached page so each page renders again in that mode; setting the same
     * mode keeps the cache.
     */
    fun setRenderMode(mode: RenderMode) {
        if (mode != renderMode) {
            renderMode = mode
            clearCache()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Set on the main thread by load after a successful open. While it is null, clipPreview falls
     * back to EMPTY and clip does nothing.
     */
    var adapter: PdfPagerAdapter? = null

}
