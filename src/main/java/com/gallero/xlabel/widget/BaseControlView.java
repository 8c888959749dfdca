/*
 * A draggable, resizable, rotatable layer on a label template page. The constructor places it at
 * the page's start offsets, inflates a frame with two zoom handles, and inflates the subclass
 * layout into the inner root container. Touches on the root go through a tap/drag listener that
 * selects, deselects, drags or fires a double-tap edit event, while the two handle listeners
 * resize the root along the axis the current rotation maps them to, capped against the page
 * background. Position, size, rotation and flags round-trip through getJson and recoverFromJson in
 * millimetres relative to the page start. The edit paths share the oldObject/newObject fields:
 * each takes oldObject before changing layout and newObject after, then posts both in a
 * ControlViewEditEvent.
 */
package com.gallero.xlabel.widget;

import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.event.ControlViewEditEvent;
import com.gallero.xlabel.event.CurrentEditViewEvent;
import com.gallero.xlabel.event.EditContentEvent;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.TextSizeUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板图层控件基类
 */

public abstract class BaseControlView extends FrameLayout {

    /**
     * Runtime class name of the concrete subclass, used as the log tag by LogUtil calls.
     */
    protected final String TAG = getClass().getName();

    /**
     * Holds the subclass layout; its measured size, not the outer frame's, is the layer's content
     * size that getJson saves as width and height.
     */
    protected RelativeLayout mRoot = null;                      //父布局容器
    protected ImageView mBtnZoomH = null;                       //缩放按钮：横向
    protected ImageView mBtnZoomV = null;                       //缩放按钮：纵向
    /**
     * The geometry switches in this class have cases only for 0, 90, 180 and 270; setRotation in
     * updateView applies the value to the whole frame.
     */
    private int rotationAngle = 0;                              //旋转角度
    /**
     * When true, dragging is ignored, both zoom handle listeners return false, and selection shows
     * the frame without handles.
     */
    protected boolean lockLocation = false;                     //是否锁定位置
    protected boolean takePrint = true;                         //是否参与打印

    /**
     * Returned by getAttributeModuleFragment and used by setContent; nothing in this class assigns
     * it, so it stays null unless a subclass sets it.
     */
    protected AttributeModuleFragment attributeModuleFragment = null;   //属性模块界面

    protected final int CONTROL_TYPE_NULL = 1;                  // 控件类型：不可拉伸
    protected final int CONTROL_TYPE_V_H = 2;                   // 控件类型：上下左右都可拉伸
    protected final int CONTROL_TYPE_H = 3;                     // 控件类型：只能左右拉伸
    /**
     * Starts as horizontal-only stretching; setControlType changes it and recoverFromJson restores
     * it from the saved controlType value.
     */
    protected int controlType= CONTROL_TYPE_H;                  // 控件类型
    /**
     * Gates moveView and widens the hit box in isInRange; set by the click runnable, cleared by
     * deselect.
     */
    protected boolean isElementSelected = false;

    protected TextSizeUtil textSizeUtil = null;                 //字号大小计算工具类
    protected TemplatePageView templatePage = null;             //模板页面容器

    /**
     * Like lockLocation it blocks dragging and keeps handles hidden on selection; the handle touch
     * listeners themselves check only lockLocation.
     */
    protected boolean isFixed = false;                          //控件是否是固定的

    /**
     * Static, so shared by every layer: holds the root view that received a pending single tap.
     * While it is set, touches on any other layer's root are consumed and ignored until the click
     * runnable or a finished drag clears it.
     */
    private static View touchView;
    private TextSizeAdjustmentBtn textSizeAdjustment = null;    //调整文字大小的View

    /**
     * Replaced with a new object on every getJson call.
     */
    protected JSONObject saveObject;                            //模板列表json对象
    /**
     * Snapshot taken before an edit and paired with newObject after it in the
     * ControlViewEditEvent; one pair per layer, shared by all edit paths.
     */
    private JSONObject oldObject = null;
    private JSONObject newObject = null;

    /**
     * 初始化变量定义
     */
    protected final String KEY_X = "x";
    /**
     * Keys of the layer JSON; getJson writes them and recoverFromJson reads them back, so changing
     * one makes JSON written with the old key fail to restore.
     */
    protected final String KEY_Y = "y";
    protected final String KEY_WIDTH = "width";
    protected final String KEY_HEIGHT = "height";
    protected final String KEY_ROTATIONANGLE = "rotationAngle";
    protected final String KEY_LOCKLOCATION = "lockLocation";
    protected final String KEY_CONTROLTYPE = "controlType";
    protected final String KEY_TAKE_PRINT = "takePrint";
    /**
     * True only for the duration of a setJson call with needCopy, which makes recoverFromJson keep
     * the current margins.
     */
    protected boolean saveCopy = false;                             //是否暂时是保存副本，保存副本时不恢复位置

    /**
     * 构造函数
     * @param templatePage：模板页面容器
     */
    public BaseControlView(TemplatePageView templatePage) {
        // The page supplies both the context and the geometry (start offsets, background size)
        // used by placement, hit tests and JSON conversion.
        super(templatePage.getContext());
        this.templatePage = templatePage;
        inflate(templatePage.getContext(), R.layout.view_base_control, this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Type 3 layers start at the page's start offset, all others at the page's transmutation
        // start offset. elementType is called here, inside the base constructor, so a subclass
        // must return it without relying on its own fields.
        if (elementType()==3) {
            params.leftMargin = templatePage.getStartX();
            params.topMargin = templatePage.getStartY();
        } else {
            params.leftMargin = templatePage.getTransmutationStartX();
            params.topMargin = templatePage.getTransmutationStartY();
        }
        setLayoutParams(params);

        mBtnZoomH = findViewById(R.id.btn_zoom_h);
        mBtnZoomV = findViewById(R.id.btn_zoom_v);

        // The root gets the subclass's default pixel size before the subclass layout is inflated
        // into it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(defaultWidth(), defaultHeight());
        mRoot = findViewById(R.id.root);
        mRoot.setLayoutParams(lp);
        inflate(templatePage.getContext(), layoutId(), mRoot);

        // Listeners are attached last, after mRoot and both handles have been found.
        initListener();
    }

    /**
     * Forwards to the attribute panel when one is set; otherwise the content is dropped.
     */
    public void setContent(String content) {
        if(attributeModuleFragment!=null){
            attributeModuleFragment.setContent(content);
        }
    }

    public AttributeModuleFragment getAttributeModuleFragment(){
        return attributeModuleFragment;
    }

    /**
     * 取消选中图层
     */
    public void deselect() {
        // Hides handles and frame and clears the selection flag only; it posts no event and leaves
        // touchView alone.
        mBtnZoomH.setVisibility(View.INVISIBLE);
        mBtnZoomV.setVisibility(View.INVISIBLE);
        mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame_null);
        isElementSelected = false;
    }

    /**
     * 属性类：子类需实现各自的属性界面
     * @return
     */
    protected abstract AttributeModuleFragment createAttributeModule();

    /**
     * 子类需定义布局文件ID以及view的类型
     * @return
     */
    protected abstract int layoutId();

    /**
     * Numeric element kind used throughout: moveView ignores type 3 and it gets no frame or
     * bring-to-front, type 8 resolves overlapping hits itself in dispatchTouchEvent, types 1, 2
     * and 9 allow font size changes, and types 1, 2, 7 and 10 post an edit event on double tap.
     * Also written into getJson.
     */
    protected abstract int elementType();

    /**
     * 获取控件当前坐标
     * @return
     */
    public Point getViewLocation() {
        // When the horizontal handle is taller than the root, the root sits centred vertically in
        // the frame, so half the difference is its offset inside it; e.g. handle 60 and root 40
        // give 10.
        int zoomPaddingTop = 0;
        if (mBtnZoomH.getHeight() > getRootHeight()) {
            zoomPaddingTop = (mBtnZoomH.getHeight() - getRootHeight()) / 2;
        }

        // The frame's band height: the taller of handle and root.
        int rootViewHeight = mBtnZoomH.getHeight() > getRootHeight() ? mBtnZoomH.getHeight() : getRootHeight();

        // setRotation pivots about the frame's centre by default, so a frame turned by 90 or 270
        // has its visual left edge shifted by (width - height) / 2; a 200×60 frame gives 70.
        int rootViewLocationDiff = (getWidth() - getHeight()) / 2;
        Point point = new Point();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Maps the frame's margins to the root's on-page top-left corner for each angle. Example
        // at 90 with a 200×60 frame, 180×40 root and 60 px handle: padding 10, diff 70, so x =
        // leftMargin + 70 + 60 - 60 + 10 = leftMargin + 80 and y = topMargin - 70.
        switch (rotationAngle) {
            case 0:
                point.x = params.leftMargin;
                point.y = params.topMargin + zoomPaddingTop;
                break;
            case 90:
                point.x = params.leftMargin + rootViewLocationDiff + getHeight() - rootViewHeight + zoomPaddingTop;
                point.y = params.topMargin - rootViewLocationDiff;
                break;
            case 180:
                point.x = params.leftMargin + getWidth() - getRootWidth();
                point.y = params.topMargin + getHeight() - rootViewHeight + zoomPaddingTop;
                break;
            case 270:
                point.x = params.leftMargin + rootViewLocationDiff + zoomPaddingTop;
                point.y = params.topMargin - rootViewLocationDiff + getWidth() - getRootWidth();
                break;
        }

        return point;
    }

    /**
     * 移动控件
     * @param xOffset：横向偏移量px
     * @param yOffset：竖向偏移量px
     */
    public void moveView(int xOffset, int yOffset) {
        // 未选中或类型为3的控件不移动
        if (!isElementSelected || elementType()==3 || templatePage == null) {
            return;
        }

        // Same centring offset as in getViewLocation, needed because margins belong to the frame,
        // not the root.
        int zoomPaddingTop = 0;
        if (mBtnZoomH.getHeight() > getRootHeight()) {
            zoomPaddingTop = (mBtnZoomH.getHeight() - getRootHeight()) / 2;
        }
        int minLeftMargin = -1;
        int maxLeftMargin = -1;
        int minTopMargin = -1;
        int maxTopMargin = -1;
        switch (rotationAngle) {
            // At 0 the root must stay inside the background rectangle at (startX, startY); e.g.
            // startX 20, bgWidth 400 and root width 100 allow leftMargin from 20 to 320.
            case 0:
                minLeftMargin = templatePage.getStartX();
                maxLeftMargin = templatePage.getStartX()+templatePage.getBgWidth()
                        -getRootWidth();

                minTopMargin = templatePage.getStartY()-zoomPaddingTop;
                maxTopMargin = templatePage.getStartY()+templatePage.getBgHeight()
                        -getRootHeight()-zoomPaddingTop;

                break;
            // At 90 the visible extents swap: along x the frame shows its height and along y its
            // width, each offset by the centre-pivot shift (width - height) / 2 from the margins.
            case 90:
                int stickOutHeight = mBtnZoomH.getHeight() > getRootHeight() ? mBtnZoomH.getHeight() : getRootHeight();

                minLeftMargin = templatePage.getStartX()
                        -(getWidth() - getHeight()) / 2
                        -zoomPaddingTop
                        -(getHeight()-stickOutHeight);
                minTopMargin = templatePage.getStartY()+(getWidth() - getHeight()) / 2;

                maxLeftMargin = templatePage.getStartX()
                        +templatePage.getBgWidth()
                        -(getWidth() - getHeight()) / 2
                        -getHeight()+zoomPaddingTop;
                maxTopMargin = templatePage.getStartY()+templatePage.getBgHeight()
                        -getRootWidth()
                        +(getWidth() - getHeight()) / 2;

                break;
            // At 180 the root is drawn at the far corner of the frame, so the lower bounds are
            // widened by the part of the frame lying beyond the root, keeping the visible root at
            // or after startX and startY.
            case 180:
                minLeftMargin = templatePage.getStartX()
                        -(getWidth() - getRootWidth());
                minTopMargin = templatePage.getStartY()
                        -(getHeight() - getRootHeight()-zoomPaddingTop);

                maxLeftMargin = templatePage.getStartX()
                        +templatePage.getBgWidth()
                        -getWidth();
                maxTopMargin = templatePage.getStartY()
                        +templatePage.getBgHeight()
                        -getHeight()+zoomPaddingTop;

                break;
            case 270:
                // At 270 the same centre-pivot shift applies as at 90, but the root's far end now
                // points up, so the width difference moves into the top bounds.
                minLeftMargin = templatePage.getStartX()
                        -zoomPaddingTop
                        -(getWidth() - getHeight()) / 2;
                minTopMargin = templatePage.getStartY()
                        +(getWidth() - getHeight()) / 2
                        -(getWidth() - getRootWidth());

                maxLeftMargin = templatePage.getStartX()
                        +templatePage.getBgWidth()
                        -getRootHeight()-zoomPaddingTop
                        -(getWidth() - getHeight()) / 2;
                maxTopMargin = templatePage.getStartY()
                        +templatePage.getBgHeight()
                        -(getWidth() - getHeight()) / 2
                        -getHeight();

                break;
        }

        // The offset is added to the current margins and each axis is clamped on its own, so a
        // diagonal drag into one edge still slides along the other.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int leftMargin = params.leftMargin + xOffset;
        int topMargin = params.topMargin + yOffset;
        if (leftMargin < minLeftMargin) {
            leftMargin = minLeftMargin;
        } else if (leftMargin > maxLeftMargin) {
            leftMargin = maxLeftMargin;
        }
        if (topMargin < minTopMargin) {
            topMargin = minTopMargin;
        } else if (topMargin > maxTopMargin) {
            topMargin = maxTopMargin;
        }

        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        setLayoutParams(params);
    }

    /**
     * 文字内容：子类可重写，获取各自的内容。
     * @return
     */
    public String getContent() {
        // Base layers have no text; null unless a subclass overrides it.
        return null;
    }

    /**
     * 设置锁定位置
     */
    public boolean isLockLocation() {
        return lockLocation;
    }

    /**
     * updateView (by default re-applying the rotation) runs, but handle visibility is not
     * refreshed here; that happens on the next selection or resetBorder.
     */
    public void setLockLocation(boolean lockLocation) {
        this.lockLocation = lockLocation;
        updateView();
    }

    /**
     * 设置是否参与打印
     */
    public boolean isTakePrint() {
        return takePrint;
    }

    /**
     * Only stores the flag, which getJson saves; no view update and no edit event.
     */
    public void setTakePrint(boolean takePrint) {
        this.takePrint = takePrint;
    }

    /**
     * 是否处于选中状态
     */
    public boolean isElementSelected() {
        return isElementSelected;
    }

    /**
     * Gates the font size buttons to element types 1, 2 and 9.
     */
    public boolean canAdjustFontSize() {
        return elementType() == 1 || elementType() == 2 || elementType() == 9;
    }

    /**
     * Stores the font-size control so addTextSize and subTextSize can show each new value on it;
     * may stay null.
     */
    public void setAttribute(TextSizeAdjustmentBtn textSizeAdjustment) {
        this.textSizeAdjustment = textSizeAdjustment;
    }

    /**
     * 设置文字大小：各文字控件继承。
     * @param textSize 文字大小，单位：pt
     */
    public void setTextSize(float textSize) {

    }

    /**
     * 获取文字大小：各文字控件继承。
     * @return
     */
    public float getTextSize() {
        // This 0 is what addTextSize and subTextSize pass to TextSizeUtil when a subclass does not
        // override it.
        return 0;
    }

    /**
     * 增加字号大小
     */
    public void addTextSize() {
        // Created lazily on the first size change and then reused.
        if (textSizeUtil ==null) {
            textSizeUtil = new TextSizeUtil();
        }
        // The next size is TextSizeUtil's enlarge step from the current size; the control is
        // updated before the view so both show the same value.
        float newTextSize = textSizeUtil.enlarge(getTextSize());

        //记录当前的字号大小
        if(textSizeAdjustment!=null){
            textSizeAdjustment.setValue(newTextSize);
        }
        //设置字号大小
        setTextSize(newTextSize);
    }

    /**
     * 减小字号大小
     */
    public void subTextSize() {
        if (textSizeUtil ==null) {
            textSizeUtil = new TextSizeUtil();
        }
        // Same as addTextSize but using TextSizeUtil's reduce step.
        float newTextSize = textSizeUtil.reduce(getTextSize());

        //记录当前的字号大小
        if(textSizeAdjustment!=null){
            textSizeAdjustment.setValue(newTextSize);
        }
        //设置字号大小
        setTextSize(newTextSize);
    }

    /**
     * 设置控件位置相对于模板居中
     */
    public void setLocationCenterHorizontally() {
        // 获取旧的 json
        oldObject = getJson();

        // Casts the parent to TemplatePageView; without a parent the margin stays as it was, but
        // both snapshots are still taken and posted.
        TemplatePageView parent= (TemplatePageView) getParent();
        if (parent!=null) {
            // Centres the root width in the background: bgWidth 400 and root width 100 give 150,
            // to which startX is added.
            int leftMargin = (parent.getBgWidth() - getRootWidth()) / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            int rotationZoom = 0;
            // At 90 and 180 half the handle height is subtracted; 0 and 270 get no correction.
            switch (rotationAngle) {
                case 0:
                    break;
                case 90:
                case 180:
                    rotationZoom = -(mBtnZoomH.getHeight() / 2);
                    break;
                case 270:
                    break;
            }
            params.leftMargin = leftMargin + parent.getStartX() + rotationZoom;
            setLayoutParams(params);
        }

        newObject = getJson();
        // Posted even when no parent was found, in which case both snapshots match.
        EventBus.getDefault().post(new ControlViewEditEvent(oldObject, newObject, BaseControlView.this));

    }

    /**
     * 设置控件位置相对于模板上下居中
     */
    public void setLocationCenterVertically() {
        // 获取旧的 json
        oldObject = getJson();

        TemplatePageView parent= (TemplatePageView) getParent();
        if (parent!=null) {
            // Centres the root height in the background: bgHeight 300 and root height 40 give 130,
            // to which startY is added.
            int topMargin = (parent.getBgHeight() - getRootHeight()) / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            int rotationZoom = 0;
            // At 180 and 270 half the handle height is subtracted; 0 and 90 get no correction.
            switch (rotationAngle) {
                case 0:
                    break;
                case 90:
                    break;
                case 180:
                case 270:
                    rotationZoom = -(mBtnZoomH.getHeight() / 2);
                    break;
            }
            params.topMargin = topMargin + parent.getStartY() + rotationZoom;
            setLayoutParams(params);
        }

        newObject = getJson();
        EventBus.getDefault().post(new ControlViewEditEvent(oldObject, newObject, BaseControlView.this));

    }

    /**
     * 是否在点击的范围之内
     * @param event 触摸点
     * @return 控件的面积，越小越优先。Integer.MAX_VALUE表示不在控件的范围内。
     */
    public int isInRange(MotionEvent event) {
        // Each angle tests a box that starts at mRoot's on-screen corner and extends in the
        // direction that corner faces after rotation; at 90, for example, it runs left by
        // viewHeight and down by viewWidth.
        int[] location = new int[2];
        mRoot.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        float touchX = event.getRawX();
        float touchY = event.getRawY();

        int viewWidth;
        int viewHeight;
        // A selected layer tests the whole frame, handles included, so touches on its handles
        // still count as inside.
        if (isElementSelected) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        } else {
            viewWidth = mRoot.getWidth();
            viewHeight = mRoot.getHeight();
        }

        switch (rotationAngle) {
            case 0:
                // 不在当前范围内
                if (touchX < viewX || touchX > viewX + viewWidth || touchY < viewY || touchY > viewY + viewHeight) {
                    return Integer.MAX_VALUE;
                }
                break;
            case 90:
                // 不在当前范围内
                if (touchX < viewX - viewHeight || touchX > viewX || touchY < viewY || touchY > viewY + viewWidth) {
                    return Integer.MAX_VALUE;
                }
                break;
            case 180:
                // 不在当前范围内
                if (touchX < viewX - viewWidth || touchX > viewX || touchY < viewY - viewHeight || touchY > viewY) {
                    return Integer.MAX_VALUE;
                }
                break;
            case 270:
                // 不在当前范围内
                if (touchX < viewX || touchX > viewX + viewHeight || touchY < viewY - viewWidth || touchY > viewY) {
                    return Integer.MAX_VALUE;
                }
                break;
        }

        // Root area lets the caller prefer the smallest layer under the touch: a 100×40 root
        // (4000) wins over an overlapping 200×80 one (16000). Integer.MAX_VALUE marks a miss.
        return mRoot.getWidth() * mRoot.getHeight();
    }

    /**
     * 是否点击在缩放按钮上
     * @param event 触摸点
     * @return 在横向或纵向缩放按钮范围内返回true
     */
    public boolean isInZoom(MotionEvent event) {
        // Tests the raw touch against the horizontal handle's on-screen box, then the vertical
        // one's. INVISIBLE handles keep their size and position, so visibility plays no part in
        // the result.
        int[] location = new int[2];
        float touchX = event.getRawX();
        float touchY = event.getRawY();
        mBtnZoomH.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = mBtnZoomH.getWidth();
        int viewHeight = mBtnZoomH.getHeight();
        // 不在当前范围内
        if (touchX < viewX || touchX > viewX + viewWidth || touchY < viewY || touchY > viewY + viewHeight) {
            mBtnZoomV.getLocationOnScreen(location);
            viewX = location[0];
            viewY = location[1];
            viewWidth = mBtnZoomV.getWidth();
            viewHeight = mBtnZoomV.getHeight();
            // 不在当前范围内
            if (touchX < viewX || touchX > viewX + viewWidth || touchY < viewY || touchY > viewY + viewHeight) {
                return false;
            }
        }

        return true;
    }


    /**
     * Every layer except XlabelBgView asks its parent not to intercept the rest of this gesture,
     * so the parent cannot take over a drag or resize; the layer's own interception stays as
     * FrameLayout's.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 背景控件以外的控件请求父容器不拦截事件
        if(!(this instanceof XlabelBgView)){
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only on ACTION_DOWN for a type 8 layer, and not when a selected one is touched on a
        // handle, does the layer scan its sibling layers (skipping type 3). It accepts the down
        // only if it is the smallest layer containing the touch. Returning false on the down means
        // the rest of that gesture is not delivered to this layer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (elementType() == 8 && (!isElementSelected || !isInZoom(event))) {
                int minDistance = Integer.MAX_VALUE;
                BaseControlView view = null;

                int childCount = templatePage.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = templatePage.getChildAt(i);
                    if (childView instanceof BaseControlView) {
                        BaseControlView baseControlView = (BaseControlView) childView;
                        if(baseControlView.elementType()==3){
                            continue;
                        }
                        int viewMinDistance = baseControlView.isInRange(event);
                        // Strict less-than: on equal areas the first child in page order wins.
                        if (viewMinDistance < minDistance) {
                            minDistance = viewMinDistance;
                            view = baseControlView;
                        }
                    }
                }

                // If no layer contains the touch, view stays null and the down is refused.
                return view == this ? super.dispatchTouchEvent(event) : false;
            } else {
                return super.dispatchTouchEvent(event);
            }
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    private void initListener() {
        // Root listener that tells taps from drags. A drag moves the layer once the finger is more
        // than 6 px from the last applied point on either axis; a tap bumps clickCount and either
        // waits CLICK_TIME for a second tap or runs the click logic at once.
        mRoot.setOnTouchListener(new OnTouchListener() {
            private float downX = 0;
            private float downY = 0;
            private float moveX = 0;
            private float moveY = 0;
            private boolean hasMove = false;

            // Taps since the runnable last ran; the runnable resets it to 0.
            private int clickCount = 0;//单击次数
            private final int CLICK_TIME = 200;//点击等待时间 单位毫秒
            // Created on the thread that builds the view, so the runnable runs on that thread's
            // looper.
            private Handler handler = new Handler();

            private Runnable clickRunnable = new Runnable() {
                @Override
                public void run() {
                    // A single tap toggles selection: a selected layer is deselected; otherwise
                    // handles are shown by controlType and the lock flags, the frame is drawn (a
                    // blank frame for type 3), the layer is marked selected and, except type 3,
                    // raised above its siblings.
                    if (clickCount == 1) {
                        if (isElementSelected) {
                            // 取消选中
                            deselect();
                        } else {
                            // Handles appear only if the layer is neither locked nor fixed;
                            // CONTROL_TYPE_NULL leaves both as they were.
                            boolean isOperation = lockLocation || isFixed ? false : true;
                            // CONTROL_TYPE_NULL shows neither zoom button.
                            if (controlType == CONTROL_TYPE_H) {
                                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                                mBtnZoomV.setVisibility(View.INVISIBLE);
                            } else if (controlType == CONTROL_TYPE_V_H) {
                                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                                mBtnZoomV.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                            }

                            // 类型为3的控件不显示边框
                            if(elementType()!=3){
                                mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame);
                            }else{
                                mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame_null);
                            }

                            isElementSelected = true;

                            // 把自己置顶
                            if(elementType()!=3){
                                BaseControlView.this.bringToFront();
                            }
                        }
                    } else if (clickCount == 2) {
                        //设置选中框
                        if (!isElementSelected) {
                            // A double tap never deselects: it selects the layer if needed, using
                            // the same steps as a single tap, then posts EditContentEvent for
                            // types 1, 2, 7 and 10.
                            boolean isOperation = lockLocation || isFixed ? false : true;
                            if (controlType == CONTROL_TYPE_H) {
                                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                                mBtnZoomV.setVisibility(View.INVISIBLE);
                            } else if (controlType == CONTROL_TYPE_V_H) {
                                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                                mBtnZoomV.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                            }

                            // 类型为3的控件不显示边框
                            if(elementType()!=3){
                                mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame);
                            }else{
                                mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame_null);
                            }

                            isElementSelected = true;

                            // 把自己置顶
                            if(elementType()!=3){
                                BaseControlView.this.bringToFront();
                            }
                        }

                        if (elementType() == 1 || elementType() == 2||elementType() == 7||elementType() == 10) {
                            //执行双击编辑操作
                            EventBus.getDefault().post(new EditContentEvent(BaseControlView.this));
                        }

                    }

                    // In single-select mode the page is told to deselect the other layers after
                    // any tap on this one.
                    if (!templatePage.isMultipleMode()) {
                        templatePage.deselectOtherControlView(BaseControlView.this);
                    }

                    // Posted after every tap, whether it selected, deselected or requested
                    // editing.
                    EventBus.getDefault().post(new CurrentEditViewEvent());

                    // Clearing the count and the shared touchView lets the next tap on any layer
                    // start fresh.
                    clickCount = 0;
                    touchView = null;
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While another layer has a pending single tap, touches here are consumed without
                // effect.
                if (touchView != null && touchView != v) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshot on every down, used only if the gesture ends as a drag.
                        oldObject = getJson();

                        downX = event.getRawX();
                        downY = event.getRawY();
                        // moveX/moveY track the last point a move was applied at, so each applied
                        // offset is incremental.
                        moveX = downX;
                        moveY = downY;
                        hasMove = false;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Locked or fixed layers ignore moves; since hasMove stays false,
                        // releasing still counts as a tap.
                        if (lockLocation || isFixed) {
                            break;
                        }

                        if (isElementSelected) {
                            int xOffset = (int) (event.getRawX() - moveX);
                            int yOffset = (int) (event.getRawY() - moveY);
                            // Small moves accumulate because moveX/moveY only advance when a step
                            // is applied: three 3 px moves apply one 9 px step on the third, since
                            // 6 is not above 6.
                            if (Math.abs(xOffset) > 6 || Math.abs(yOffset) > 6) {
                                // In multiple mode the page moves all selected layers; otherwise
                                // moveView moves only this one, and only if it is selected.
                                if (templatePage.isMultipleMode()) {
                                    templatePage.moveSelectedControlView(xOffset, yOffset);
                                } else {
                                    moveView(xOffset, yOffset);
                                }
                                moveX = event.getRawX();
                                moveY = event.getRawY();

                                // Marks the gesture as a drag and cancels any pending single tap
                                // so a tap followed by a drag does not toggle selection.
                                hasMove = true;

                                //移动时，清除待办事件
                                handler.removeCallbacks(clickRunnable);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // 移动事件，不触发点击逻辑。
                        if(!hasMove){
                            // Taps accumulate: the first schedules the runnable after CLICK_TIME
                            // ms, and a second before it runs cancels it and runs it at once with
                            // clickCount 2.
                            clickCount++;
                            LogUtil.e(TAG,"clickCount="+clickCount);
                            // 双击
                            if(clickCount>=2){
                                handler.removeCallbacks(clickRunnable);
                                handler.post(clickRunnable);
                            }
                            // 单击
                            else{
                                // Also records this root in touchView so other layers ignore
                                // touches until the runnable has run.
                                handler.removeCallbacks(clickRunnable);

                                handler.postDelayed(clickRunnable, CLICK_TIME);

                                //记录点击的是哪个控件
                                touchView = v;
                            }
                        }else{
                            // A finished drag is posted as one edit with the down snapshot, and
                            // touchView is released.
                            newObject = getJson();
                            EventBus.getDefault().post(new ControlViewEditEvent(oldObject,newObject,BaseControlView.this));
                            touchView = null;
                        }

                        // Cleared for the next gesture; downX and downY are only ever written.
                        downX = 0;
                        downY = 0;
                        moveX = 0;
                        moveY = 0;
                        break;
                }

                return true;
            }
        });

        // Horizontal handle: resizes the root's width. The driving raw axis depends on rotation: x
        // at 0, y at 90, reversed x at 180, reversed y at 270.
        mBtnZoomH.setOnTouchListener(new OnTouchListener() {
            private float base = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false while locked leaves the touch unconsumed.
                if (lockLocation) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldObject = getJson();
                        // base is the raw coordinate on the axis this handle drives at the current
                        // angle.
                        switch (rotationAngle) {
                            case 0:
                                base = event.getRawX();
                                break;
                            case 90:
                                base = event.getRawY();
                                break;
                            case 180:
                                base = event.getRawX();
                                break;
                            case 270:
                                base = event.getRawY();
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int xzoomoffset = 0;
                        int yzoomoffset = 0;
                        int move = 0;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRoot.getLayoutParams();
                        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        int newWidth = -1;

                        switch (rotationAngle) {
                            case 0:
                                // At 0 the width grows with rightward moves and is capped so the
                                // root's right edge stays in the background: bgWidth 400, startX
                                // 20 and leftMargin 120 give a cap of 300.
                                move = (int) (event.getRawX() - base);
                                newWidth = layoutParams.width + move;
                                int maxWidth = templatePage.getBgWidth() - frameParams.leftMargin + templatePage.getStartX();
                                if (newWidth > maxWidth) {
                                    newWidth = maxWidth;
                                }
                                break;
                            case 90:
                                // At 90 the width runs down the screen. Because the frame rotates
                                // about its centre, adding move to the width shifts that centre,
                                // so the frame moves down and left by move/2, keeping the visible
                                // top edge and horizontal position.
                                newWidth = layoutParams.width + (int) (event.getRawY() - base);

                                maxWidth = frameParams.topMargin -
                                        (getWidth() - getHeight())/2;
                                maxWidth = templatePage.getBgHeight() - maxWidth + templatePage.getStartY();
                                if (newWidth > maxWidth) {
                                    newWidth = maxWidth;
                                }
                                // move is recomputed from the capped width so the margin offsets
                                // match the size actually applied.
                                move = newWidth - layoutParams.width;

                                yzoomoffset = move / 2;
                                xzoomoffset = -yzoomoffset;

                                break;
                            case 180:
                                // At 180 the visible root grows leftwards, so the frame shifts
                                // left by the whole move to keep the visible right edge in place.
                                move = (int) (base - event.getRawX());
                                newWidth = layoutParams.width + move;

                                maxWidth = frameParams.leftMargin + getWidth() - templatePage.getStartX();
                                if (newWidth > maxWidth) {
                                    newWidth = maxWidth;
                                }
                                move = newWidth - layoutParams.width;
                                xzoomoffset = -move;

                                break;
                            case 270:
                                // At 270 the width runs up the screen; both margins shift by
                                // -move/2 to keep the visible bottom edge and horizontal position.
                                newWidth = layoutParams.width + (int) (base - event.getRawY());

                                maxWidth = frameParams.topMargin +
                                        (getWidth() - getHeight())/2 + getHeight() - templatePage.getStartY();
                                if (newWidth > maxWidth) {
                                    newWidth = maxWidth;
                                }
                                move = newWidth - layoutParams.width;

                                yzoomoffset = -(move / 2);
                                xzoomoffset = yzoomoffset;

                                break;
                        }

                        // Only even steps apply, so move / 2 splits exactly and margins do not
                        // drift by rounding. An odd step is skipped with base unchanged, so the
                        // next event measures from the old base: a 5 px step is skipped and a
                        // later 6 px one applied.
                        if (move % 2 == 0) {
                            // Widths of 6 px or less are not applied, yet layout params are re-set
                            // and base advances, so that part of the drag is used up.
                            if (newWidth > 6) { //设置最小值
                                layoutParams.width = newWidth;
                                frameParams.leftMargin = frameParams.leftMargin + xzoomoffset;
                                frameParams.topMargin = frameParams.topMargin + yzoomoffset;
                            }
                            setLayoutParams(frameParams);
                            mRoot.setLayoutParams(layoutParams);
                            // Subclass hook, called with the root's layout params, whose height
                            // may be WRAP_CONTENT (-2).
                            onSizeChanged(layoutParams.width, layoutParams.height);

                            switch (rotationAngle) {
                                case 0:
                                    base = event.getRawX();
                                    break;
                                case 90:
                                    base = event.getRawY();
                                    break;
                                case 180:
                                    base = event.getRawX();
                                    break;
                                case 270:
                                    base = event.getRawY();
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // The whole resize is posted as one edit on release, with the snapshot
                        // from the handle's down.
                        newObject = getJson();
                        EventBus.getDefault().post(new ControlViewEditEvent(oldObject,newObject,BaseControlView.this));

                        base = 0;
                        break;
                }

                return true;
            }
        });

        // Vertical handle: the same scheme for the root's height, driven by y at 0, reversed x at
        // 90, reversed y at 180 and x at 270.
        mBtnZoomV.setOnTouchListener(new OnTouchListener() {
            private float base = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (lockLocation) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldObject = getJson();

                        switch (rotationAngle) {
                            case 0:
                                base = event.getRawY();
                                break;
                            case 90:
                                base = event.getRawX();
                                break;
                            case 180:
                                base = event.getRawY();
                                break;
                            case 270:
                                base = event.getRawX();
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRoot.getLayoutParams();
                        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        int newHeight = -1;
                        int move = 0;
                        int xzoomoffset = 0;
                        int yzoomoffset = 0;

                        switch (rotationAngle) {
                            case 0:
                                // At 0 the height is capped so the root's bottom stays in the
                                // background: bgHeight 300, startY 10 and topMargin 60 give a cap
                                // of 250.
                                move = (int) (event.getRawY() - base);
                                newHeight = layoutParams.height + move;
                                int maxHeight = templatePage.getBgHeight() - frameParams.topMargin + templatePage.getStartY();
                                if (newHeight > maxHeight) {
                                    newHeight = maxHeight;
                                }
                                break;
                            case 90:
                                // At 90 the height runs right to left on screen, so dragging left
                                // grows it; both margins shift by -move/2 to keep the visible
                                // right edge and vertical centre.
                                move = (int) (base - event.getRawX());
                                newHeight = layoutParams.height + move;

                                maxHeight = frameParams.leftMargin +
                                        (getWidth() - getHeight())/2 + getHeight() - templatePage.getStartX();
                                if (newHeight > maxHeight) {
                                    newHeight = maxHeight;
                                }
                                move = newHeight - layoutParams.height;

                                xzoomoffset = -(move / 2);
                                yzoomoffset = xzoomoffset;

                                break;
                            case 180:
                                // At 180 the height grows upwards on screen, so the frame moves up
                                // by the whole move to keep the visible bottom edge in place.
                                move = (int) (base - event.getRawY());
                                newHeight = layoutParams.height + move;

                                maxHeight = frameParams.topMargin + getHeight() - templatePage.getStartY();
                                if (newHeight > maxHeight) {
                                    newHeight = maxHeight;
                                }
                                move = newHeight - layoutParams.height;

                                yzoomoffset = -move;

                                break;
                            case 270:
                                // At 270 the height runs left to right, so dragging right grows
                                // it; the frame shifts right and up by move/2 to keep the visible
                                // left edge and vertical centre.
                                move = (int) (event.getRawX() - base);
                                newHeight = layoutParams.height + move;

                                maxHeight = templatePage.getBgWidth() - frameParams.leftMargin -
                                        (getWidth() - getHeight())/2 + templatePage.getStartX();
                                if (newHeight > maxHeight) {
                                    newHeight = maxHeight;
                                }
                                move = newHeight - layoutParams.height;

                                xzoomoffset = move / 2;
                                yzoomoffset = -xzoomoffset;

                                break;
                        }

                        // Same even-step and 6 px minimum rules as the horizontal handle.
                        if (move % 2 == 0) {
                            if (newHeight > 6) { //设置最小值
                                layoutParams.height = newHeight;
                                frameParams.leftMargin += xzoomoffset;
                                frameParams.topMargin += yzoomoffset;
                            }
                            setLayoutParams(frameParams);
                            mRoot.setLayoutParams(layoutParams);
                            onSizeChanged(layoutParams.width, layoutParams.height);

                            switch (rotationAngle) {
                                case 0:
                                    base = event.getRawY();
                                    break;
                                case 90:
                                    base = event.getRawX();
                                    break;
                                case 180:
                                    base = event.getRawY();
                                    break;
                                case 270:
                                    base = event.getRawX();
                                    break;
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        newObject = getJson();
                        EventBus.getDefault().post(new ControlViewEditEvent(oldObject,newObject,BaseControlView.this));

                        base = 0;
                        break;
                }

                return true;
            }
        });
    }

    /**
     * 隐藏边框
     */
    public void hiddenBorder() {
        // Hides frame and handles without clearing isElementSelected, so resetBorder can bring
        // them back.
        mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame_null);
        mBtnZoomH.setVisibility(View.INVISIBLE);
        mBtnZoomV.setVisibility(View.INVISIBLE);
    }

    /**
     * 重置边框
     */
    public void resetBorder() {
        // Re-applies the selected look from the current flags; unselected layers are not touched.
        if (isElementSelected) {
            boolean isOperation = lockLocation || isFixed ? false : true;
            if (controlType == CONTROL_TYPE_H) {
                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                mBtnZoomV.setVisibility(View.INVISIBLE);
            } else if (controlType == CONTROL_TYPE_V_H) {
                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                mBtnZoomV.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
            }

            // 类型为3的控件不显示边框
            if(elementType()!=3){
                mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame);
            }else{
                mRoot.setBackgroundResource(R.drawable.bg_view_base_control_frame_null);
            }
        }
    }

    /**
     * 用于区分：控件是否可上下左右拉伸
     * @param controlType
     */
    protected void setControlType(int controlType) {
        // Also fixes the root's layout size: CONTROL_TYPE_NULL pins both sides to the measured
        // size, CONTROL_TYPE_V_H pins them but falls back to WRAP_CONTENT for an unmeasured
        // height, and CONTROL_TYPE_H lets the content set the height.
        this.controlType = controlType;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRoot.getLayoutParams();
        // A non-positive width such as WRAP_CONTENT takes the measured width, which is 0 before
        // the first layout.
        if (params.width <= 0) {
            params.width = mRoot.getWidth();
        }

        boolean isOperation = lockLocation || isFixed ? false : true;
        if (controlType == CONTROL_TYPE_NULL) {
            if (params.height <= 0) {
                params.height = mRoot.getHeight();
            }
            // Handle visibility changes only for a selected layer; lockLocation and isFixed keep
            // them hidden.
            if (isElementSelected) {
                mBtnZoomH.setVisibility(View.INVISIBLE);
                mBtnZoomV.setVisibility(View.INVISIBLE);
            }
        } else if (controlType == CONTROL_TYPE_V_H) {
            if (params.height <= 0) {
                params.height = mRoot.getHeight() != 0 ? mRoot.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (isElementSelected) {
                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                mBtnZoomV.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (controlType == CONTROL_TYPE_H) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (isElementSelected) {
                mBtnZoomH.setVisibility(isOperation ? View.VISIBLE : View.INVISIBLE);
                mBtnZoomV.setVisibility(View.INVISIBLE);
            }
        }

        mRoot.setLayoutParams(params);
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    /**
     * 设置旋转角度
     * @param rotationAngle
     */
    public void setRotationAngle(int rotationAngle) {
        // Any int is stored; the snapshots around the change are posted as one edit.
        oldObject = getJson();

        this.rotationAngle = rotationAngle;
        updateView();

        newObject = getJson();
        EventBus.getDefault().post(new ControlViewEditEvent(oldObject, newObject, BaseControlView.this));
    }

    /**
     * Measured size, 0 before the first layout; getJson saves this, not the layout params.
     */
    public int getRootWidth() {
        return mRoot.getWidth();
    }

    public int getRootHeight() {
        return mRoot.getHeight();
    }

    /**
     * Initial root size in px, read in the base constructor before subclass fields are set.
     */
    protected abstract int defaultWidth();

    protected abstract int defaultHeight();

    /**
     * Called by both handles after each applied resize step; empty by default.
     */
    protected void onSizeChanged(int width, int height) {
    }

    /**
     * 更新该控件的视图
     */
    protected void updateView() {
        // Rotates the whole frame, handles included, about its pivot; an override must keep this
        // call for the stored angle to show.
        setRotation(rotationAngle);
    }

    public interface TemplateEditTask {
        public void run();
    }

    /**
     * Wraps a subclass change so it is posted as one edit; the task runs synchronously between the
     * two snapshots.
     */
    protected void runWithTemplateEdit(TemplateEditTask task) {
        oldObject = getJson();

        task.run();

        newObject = getJson();
        EventBus.getDefault().post(new ControlViewEditEvent(oldObject, newObject, BaseControlView.this));
    }

    /**
     * With needCopy the current position is kept and only size and flags are restored; saveCopy is
     * reset afterwards, so it affects just this restore.
     */
    public void setJson(JSONObject json, boolean needCopy) {
        saveCopy = needCopy;
        recoverFromJson(json);
        saveCopy = false;
    }

    /**
     * 保存控件属性到json
     * @return
     */
    public JSONObject getJson() {
        // Values are stored as strings; recoverFromJson reads them back with getDouble, getInt and
        // getBoolean, which org.json coerces from strings.
        saveObject = new JSONObject();
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // Position is stored relative to the page start offset and converted with
            // ConvertUtil's scaled px-to-mm conversion.
            saveObject.put(KEY_X, String.valueOf(ConvertUtil.px2mmWithScale(params.leftMargin - templatePage.getStartX())));
            saveObject.put(KEY_Y, String.valueOf(ConvertUtil.px2mmWithScale(params.topMargin - templatePage.getStartY())));
            // Size is the root's measured size, so before layout both come out as 0 mm.
            saveObject.put(KEY_WIDTH, String.valueOf(ConvertUtil.px2mmWithScale(mRoot.getWidth())));
            saveObject.put(KEY_HEIGHT, String.valueOf(ConvertUtil.px2mmWithScale(mRoot.getHeight())));
            saveObject.put(KEY_ROTATIONANGLE, String.valueOf(rotationAngle));
            saveObject.put(KEY_LOCKLOCATION, String.valueOf(lockLocation));
            saveObject.put(KEY_CONTROLTYPE, String.valueOf(controlType));
            saveObject.put(KEY_TAKE_PRINT, String.valueOf(takePrint));
            // Stored as a number, unlike the other fields; recoverFromJson does not read it back.
            saveObject.put("elementType", elementType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return saveObject;
    }

    /**
     * 根据保存的json重构这个图层控件
     * @param jsonObject
     */
    public void recoverFromJson(JSONObject jsonObject) {
        // A missing or unparsable key stops the restore at that point, keeping the steps already
        // applied; the error is only logged.
        try {
            if (!saveCopy) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.leftMargin = templatePage.getStartX() + ConvertUtil.mm2pxWithScaleForInt((float) jsonObject.getDouble(KEY_X));
                params.topMargin = templatePage.getStartY() + ConvertUtil.mm2pxWithScaleForInt((float) jsonObject.getDouble(KEY_Y));
                setLayoutParams(params);
            }

            // Size is set before setControlType, which keeps positive width and height, except
            // that CONTROL_TYPE_H resets height to WRAP_CONTENT.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRoot.getLayoutParams();
            params.width = ConvertUtil.mm2pxWithScaleForInt((float) jsonObject.getDouble(KEY_WIDTH));
            params.height = ConvertUtil.mm2pxWithScaleForInt((float) jsonObject.getDouble(KEY_HEIGHT));
            mRoot.setLayoutParams(params);

            // setLockLocation calls updateView with the old angle; the restored angle takes effect
            // in the final updateView.
            setLockLocation(jsonObject.getBoolean(KEY_LOCKLOCATION));
            setControlType(jsonObject.getInt(KEY_CONTROLTYPE));
            setTakePrint(jsonObject.getBoolean(KEY_TAKE_PRINT));
            // Assigned directly rather than through setRotationAngle, so restoring posts no edit
            // event.
            this.rotationAngle = jsonObject.getInt(KEY_ROTATIONANGLE);
            updateView();
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 读取布尔值，解析失败时返回false
     * @param json
     * @param key
     * @return
     */
    protected boolean getObjectBoolean(JSONObject json, String key) {
        // A missing key, or a value that is neither a boolean nor the string true or false, yields
        // false.
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            // 解析失败时返回默认值
        }

        return false;
    }

    protected float getObjectFloat(JSONObject json, String key, float defaultValue) {
        try {
            // Missing or non-numeric values yield defaultValue; numeric values are narrowed from
            // double to float.
            return (float) json.getDouble(key);
        } catch (JSONException e) {
            // 解析失败时返回默认值
        }

        return defaultValue;
    }
}
