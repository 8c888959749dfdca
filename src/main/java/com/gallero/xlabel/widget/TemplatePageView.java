/*
 * Hosts an editable label template in which a background control, two rulers and element controls
 * are laid out at a screen scale derived from the view width and the label's pixel size. Elements
 * are built from JSON through dealWithElementJsonData or changeLabelSize. Adds, deletes and edit
 * events all pass through addTemplateEdit into an undo list that goBack and goForward walk. load
 * must run once the view has a width, because initView computes the scale from getWidth and hands
 * it to ConvertUtil. Printing and cover saving redraw the controls off screen, crop the label area
 * and scale it back to label pixels, and a first-sheet .xls file can feed controls one record at a
 * time through excelIndex.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.bean.AttributeFragmentResult;
import com.gallero.xlabel.bean.ElementSelectedResult;
import com.gallero.xlabel.bean.ExcelKeyBean;
import com.gallero.xlabel.bean.PrintBitmap;
import com.gallero.xlabel.bean.TemplateEditBean;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.event.ControlViewEditEvent;
import com.gallero.xlabel.event.ExcelEvent;
import com.gallero.xlabel.listener.SaveCoverListener;
import com.gallero.xlabel.util.ConvertUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods walk children by index through getControlView and treat element type 3 apart from
 * the others, because dealWithElementJsonData routes that type to labelBackground instead of
 * creating a new control.
 */
public class TemplatePageView extends RelativeLayout {

    private final String TAG = getClass().getName();

    /**
     * Label size in label pixels; getPrintBitmap and getPrintBitmaps scale their output back to
     * exactly this size. Set it through setLabelSize before load, or changeLabelSize afterwards.
     */
    private int labelWidth = 448;           //实际标签宽度
    private int labelHeight = 320;          //实际标签高度
    /**
     * Taken from getWidth in initView and reused by changeLabelSize. baseHeight is bgHeight plus
     * marginV only, so no margin is left below the label.
     */
    private int baseWidth = 0;              //基本显示区域宽度
    private int baseHeight = 0;             //基本显示区域高度
    /**
     * Label area on screen: the label size times scale, truncated to whole pixels.
     */
    private int bgWidth = 0;                //标签显示区域宽度
    private int bgHeight = 0;               //标签显示区域高度
    /**
     * startX and startY are set from these, so the label sits marginH in from the left and marginV
     * down from the top; addRule fits the rulers into these strips.
     */
    private int marginV = 30;               //上下边距
    private int marginH = 40;               //左右边距
    private int startX = 0;                 //标签起始X坐标
    private int startY = 0;                 //标签起始Y坐标
    /**
     * Screen pixels per label pixel, (baseWidth - 2 * marginH) / labelWidth. Example: a width of
     * 1000 with a 448-wide label gives 920 / 448 ≈ 2.054, so a 320-high label is shown 657 pixels
     * high.
     */
    private float scale = 1.0f;             //缩放系数

    private int tabTopMargin = 0;           //tab上边的距离
    /**
     * Cascade step for new elements, cycled 0 to 8 by getTransmutationStartX; -1 means no position
     * has been handed out yet.
     */
    private int addViewLocalIndex = -1;

    private XlabelBgView labelBackground = null;            //基础模板背景对象

    private XlabelRuleView hRule = null;
    private XlabelRuleView vRule = null;

    /**
     * One attribute fragment per control, created on the first addElementView for that control. No
     * entry is removed in this class, so a control brought back by undo or redo keeps its
     * fragment.
     */
    private HashMap<BaseControlView, AttributeModuleFragment> controlAttributeMap = null;
    /**
     * Element JSON waiting for load; autoAddElementByData consumes it and then clears it.
     */
    private JSONArray wantCreateElements = null;

    /**
     * Undo list of add (1), delete (2) and edit (3) steps. It stays null until load has built the
     * initial elements, so those elements are not recorded and addTemplateEdit only notifies the
     * listener.
     */
    private List<TemplateEditBean> templateEdits = null;
    /**
     * Index of the last applied step in templateEdits; -1 means every step is undone. Steps after
     * it are redo steps until addTemplateEdit drops them.
     */
    private int editPos = -1;                                                 //当前操作节点

    /**
     * Last step at save time; isHasEditTemplate compares it by identity with the list's final
     * step.
     */
    protected TemplateEditBean currentSaveNode = null;                        //当前保存的操作节点
    protected boolean hasEditTemplateConfig = false;                          //是否修改模板设置

    private OnForwardBackwardStatusListener onForwardBackwardStatusListener = null;
    /**
     * Only stored and broadcast to listeners here; nothing in this class branches on it.
     */
    private boolean isMultipleMode = false;       //多选模式
    private List<OnMultipleChangeListener> onMultipleChangeListeners = null;

    /***********************excel模式******************************/
    private int excelIndex = -1;
    /**
     * excelIndex (the 1-based current record) and excelMax (the record count) are -1 until
     * setExcelPath succeeds; laseForExcel and nextForExcel clamp excelIndex to 1..excelMax.
     */
    private int excelMax = -1;
    /**
     * Column value lists without the header row. setExcelPath appends each list when its column
     * first appears, and getExcelContent reads them by the column number stored in excelKeyData.
     */
    private List<List<String>> excelData = null;
    private List<ExcelKeyBean> excelKeyData = null;

    public TemplatePageView(Context context) {
        this(context, null);
    }

    public TemplatePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplatePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created at construction because addElementView, which initView reaches during load,
        // writes to it.
        this.controlAttributeMap = new HashMap<>();
    }

    /**
     * Call once, after layout has given the view a width and FrameLayout layout params. Elements
     * from setWantCreateElementsByString are built before templateEdits exists, so they don't
     * become undo steps; the list then starts empty with editPos -1.
     */
    public void load() {
        initView();
        if (this.wantCreateElements != null) {
            this.autoAddElementByData();
        }
        this.templateEdits = new ArrayList<>();
        this.editPos = -1;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    /**
     * Hands out cascading positions so that consecutive added elements don't stack. Each call
     * advances addViewLocalIndex and wraps after 8, giving X offsets of 0, 30, ..., 240 from
     * startX and then 0 again. Call it before getTransmutationStartY, which reads the index
     * without advancing it.
     */
    public int getTransmutationStartX() {
        int locationOffset = 30;
        addViewLocalIndex++;
        if (addViewLocalIndex > 8) {
            addViewLocalIndex = 0;
        } else if (addViewLocalIndex < 0) {
            addViewLocalIndex = 0;
        }
        return startX + addViewLocalIndex * locationOffset;
    }

    /**
     * Uses the index set by the last getTransmutationStartX call, so X and Y move together
     * diagonally; called on its own, it repeats the previous offset.
     */
    public int getTransmutationStartY() {
        int locationOffset = 30;
        return startY + addViewLocalIndex * locationOffset;
    }

    /**
     * The fragment is returned only when exactly one control is selected; otherwise it is null and
     * the count tells the caller whether none or several are selected. Unlike hasSelectedElement,
     * this count includes type 3.
     */
    public AttributeFragmentResult getAttributeFragment() {
        int surplusNum = getChildCount() - 1;
        AttributeModuleFragment result = null;
        BaseControlView selectedView = null;
        int selectedNum = 0;
        for (int index = 0; index <= surplusNum; index++) {
            View childView = getChildAt(index);
            if (childView instanceof BaseControlView) {
                BaseControlView baseControlView = ((BaseControlView) childView);
                if (baseControlView.isElementSelected()) {
                    selectedNum++;
                    selectedView = baseControlView;
                }
            }
        }
        if (selectedView != null && selectedNum == 1) {
            result = controlAttributeMap.get(selectedView);
        }
        return new AttributeFragmentResult(result, selectedNum);
    }

    /**
     * Returns null for children that are not controls and for indexes out of range, which is how
     * every scan below skips other children.
     */
    private BaseControlView getControlView(int index) {
        View childView = getChildAt(index);
        if (childView instanceof BaseControlView) {
            return (BaseControlView) childView;
        } else {
            return null;
        }
    }

    /**
     * Returns the child at index only when it is a picture control or the background, and null
     * otherwise.
     */
    public BaseControlView getUploadPictureView(int index) {
        View childView = getChildAt(index);
        if (childView instanceof XlabelPictureView) {
            return (XlabelPictureView) childView;
        } else if (childView instanceof XlabelBgView) {
            return (XlabelBgView) childView;
        }
        return null;
    }

    /**
     * Adds a control, logs it as an add step and attaches its attribute fragment. Type 8 controls,
     * created as XlabelShapeView, go to child index 3, just past the background and the two rulers
     * that initView adds first, so they sit under later elements. All other types go on top.
     */
    public void addElementView(BaseControlView baseControlView) {
        if (baseControlView.elementType() == 8) {
            addView(baseControlView, 3);
        } else {
            addView(baseControlView);
        }
        addTemplateEdit(1, baseControlView);
        // Only the first add of a given control creates a fragment; repeat adds reuse the cached
        // one.
        AttributeModuleFragment existing = controlAttributeMap.get(baseControlView);
        if (existing == null) {
            AttributeModuleFragment result = baseControlView.createAttributeModule();
            result.setAttribute(this, baseControlView);
            controlAttributeMap.put(baseControlView, result);
        }
    }

    /**
     * Selected controls are collected first and removed afterwards, because removing inside the
     * index loop would shift later children and skip some. Type 3 is never deleted. Each removal
     * is logged as its own step, so undoing a delete of three controls takes three goBack calls.
     */
    public void deleteSelectedElement() {
        int surplusNum = getChildCount() - 1;
        List<BaseControlView> deleteViews = new ArrayList<>();
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null && baseControlView.isElementSelected() && baseControlView.elementType() != 3) {
                deleteViews.add(baseControlView);
            }
        }
        for (BaseControlView control : deleteViews) {
            removeView(control);
            addTemplateEdit(2, control);
        }
    }

    /**
     * Only stores the size, which takes effect at load. After load use changeLabelSize, which also
     * rescales and rebuilds the elements.
     */
    public void setLabelSize(int labelWidth, int labelHeight) {
        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;
    }

    /**
     * On malformed JSON the stack trace is printed and wantCreateElements keeps its previous
     * value, which may be null.
     */
    public void setWantCreateElementsByString(String json) {
        try {
            this.wantCreateElements = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTabTopMargin(int tabTopMargin) {
        this.tabTopMargin = tabTopMargin;
    }

    /**
     * Counts the selected controls other than type 3.
     */
    public ElementSelectedResult hasSelectedElement() {
        BaseControlView selectedElement = null;
        int selectedElementNumber = 0;
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            selectedElement = getControlView(index);
            if (selectedElement != null) {
                if (selectedElement.isElementSelected() && selectedElement.elementType() != 3) {
                    selectedElementNumber++;
                }
            }
        }
        return new ElementSelectedResult(selectedElement, selectedElementNumber);
    }

    /**
     * Derives all geometry from the current width: scale fits the label between the side margins,
     * and every other size follows from it. The cast requires the parent to have supplied
     * FrameLayout.LayoutParams. The width is set to twice baseWidth, so the view is twice as wide
     * as the area the label is fitted into.
     */
    private void initView() {
        this.baseWidth = getWidth();
        this.scale = (float) (baseWidth - marginH * 2) / (float) labelWidth;
        this.bgWidth = (int) (labelWidth * scale);
        this.bgHeight = (int) (labelHeight * scale);
        this.baseHeight = bgHeight + marginV;
        this.startX = marginH;
        this.startY = marginV;
        // The background is created first, so it becomes child 0 and draws beneath everything;
        // addRule then adds the two rulers after it.
        this.labelBackground = new XlabelBgView(this);
        this.labelBackground.initBgView(bgWidth, bgHeight);
        this.labelBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.addElementView(labelBackground);
        this.addRule();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        params.width = baseWidth * 2;
        params.height = baseHeight;
        this.setLayoutParams(params);
        //设置放大倍数
        ConvertUtil.setScale(this.scale);
    }

    /**
     * Replaces any existing rulers and lays them in the margin strips. The horizontal ruler spans
     * the label width just above the label and the vertical one spans the label height just left
     * of it, each at most 50 pixels thick. With the default margins, startY 30 ≤ 50 gives a
     * 30-high strip at y 0, and startX 40 gives a 40-wide strip at x 0.
     */
    protected void addRule() {
        if (hRule != null) {
            removeView(hRule);
            hRule = null;
        }
        if (vRule != null) {
            removeView(vRule);
            vRule = null;
        }
        int yT = startY;
        int yH = 50;
        if (yT > 50) {
            yT -= 50;
        } else {
            yH = yT;
            yT = 0;
        }
        // The length argument is labelWidth converted by ConvertUtil.px2mm, which reads the scale
        // set by the previous setScale call.
        hRule = new XlabelRuleView(getContext(), startX, yT, bgWidth, yH, (int) ConvertUtil.px2mm(labelWidth), XlabelRuleView.RULE_LANDSCAPE);
        this.addView(hRule);
        int xT = startX;
        int xW = 50;
        if (xT > 50) {
            xT -= 50;
        } else {
            xW = xT;
            xT = 0;
        }
        vRule = new XlabelRuleView(getContext(), xT, startY, xW, bgHeight, (int) ConvertUtil.px2mm(labelHeight), XlabelRuleView.RULE_LONGITUDINAL);
        this.addView(vRule);
    }

    /**
     * Element JSON is captured before the size changes. All non-background controls are then
     * rebuilt from it under the new scale. Undo history is cleared first, as its steps refer to the
     * removed controls; rebuilt controls pass through addElementView, so each one is logged as a
     * new add step.
     */
    public void changeLabelSize(int labelWidth, int labelHeight) {
        // Read before anything changes, because every control is removed below and rebuilt from
        // this JSON.
        JSONArray elementData = this.getElementData();
        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;

        // baseWidth is kept from initView rather than read again, so only the new label size
        // changes the scale.
        this.scale = (float) (baseWidth - marginH * 2) / (float) this.labelWidth;
        this.bgWidth = (int) (this.labelWidth * scale);
        this.bgHeight = (int) (this.labelHeight * scale);
        this.baseHeight = bgHeight + marginV;
        this.startX = marginH;
        this.startY = marginV;
        // The background is resized in place rather than rebuilt, which is why type 3 is skipped
        // both when removing controls and when rebuilding them.
        this.labelBackground.changeBgView(startX, startY, bgWidth, bgHeight);
        addRule();
        //设置放大倍数
        ConvertUtil.setScale(this.scale);
        int surplusNum = getChildCount() - 1;
        List<BaseControlView> deleteViews = new ArrayList<>();
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null && baseControlView.elementType() != 3) {
                deleteViews.add(baseControlView);
            }
        }
        for (BaseControlView control : deleteViews) {
            removeView(control);
        }
        templateEdits = new ArrayList<>();
        editPos = -1;
        try {
            for (int index = 0; index <= elementData.length() - 1; index++) {
                JSONObject elementJson = elementData.getJSONObject(index);
                int elementType = elementJson.getInt("elementType");
                if (elementType == 3) {
                    continue;
                }
                BaseControlView control = null;
                switch (elementType) {
                    case 1:
                        control = new XlabelTextView(this);
                        break;
                    case 2:
                        control = new XlabelBarCodeView(this);
                        break;
                    case 7:
                        control = new XlabelQrCodeView(this);
                        break;
                    case 9:
                        control = new XlabelTimeView(this);
                        break;
                    case 4:
                        control = new XlabelLineView(this);
                        break;
                    case 8:
                        control = new XlabelShapeView(this);
                        break;
                    case 5:
                        control = new XlabelLogoView("", this);
                        break;
                    case 6:
                        control = new XlabelPictureView("", this);
                        break;
                    case 10:
                        control = new XlabelTableView(this);
                        break;
                    default:
                        break;
                }
                if (control != null) {
                    // Passes false for changeLocation, as the initial load does;
                    // copySelectedElements is the caller that passes true.
                    control.setJson(elementJson, false);
                    addElementView(control);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    /**
     * Prepares controls for rendering one record. Text, barcode and QR controls (types 1, 2 and 7)
     * whose input data type is 2 get transmutationContent(index), and every control hides its
     * border. recoverIndex reverses both, so the two calls are paired, as in saveCover.
     */
    public void setIndex(int index) {
        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                if (elementType == 2 ||
                        elementType == 7 ||
                        elementType == 1) {
                    IDTControlView idtControlView = (IDTControlView) baseControlView;
                    //动态内容
                    if (idtControlView.getInputDataType() == 2) {
                        idtControlView.transmutationContent(index);
                    }
                }
                baseControlView.hiddenBorder();
            }
        }
    }

    /**
     * Reverses setIndex: resetContent for input-type-2 text, barcode and QR controls, and
     * resetBorder for every control.
     */
    public void recoverIndex() {
        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                if (elementType == 2 ||
                        elementType == 7 ||
                        elementType == 1) {
                    IDTControlView idtControlView = (IDTControlView) baseControlView;
                    //动态内容
                    if (idtControlView.getInputDataType() == 2) {
                        idtControlView.resetContent();
                    }
                }
                baseControlView.resetBorder();
            }
        }
    }

    /**
     * Draws controls in child order onto a white canvas the size of the whole base area, so their
     * screen positions apply unchanged. It then crops the label rectangle at startX, startY and
     * scales it to labelWidth by labelHeight. When isPrint is true only controls with isTakePrint
     * are drawn; the cover path draws all of them.
     */
    private Bitmap drawLabel2Bitmap(boolean isPrint) {
        Bitmap printBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(printBitmap);
        canvas.drawColor(Color.WHITE);

        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                if (isPrint) {
                    if (baseControlView.isTakePrint()) {
                        drawChild(canvas, baseControlView, 0);
                    }
                } else {
                    drawChild(canvas, baseControlView, 0);
                }
            }
        }
        //提取打印区域
        Bitmap printValid = Bitmap.createBitmap(printBitmap, startX, startY, bgWidth, bgHeight);
        //缩放到实际标签尺寸
        Bitmap result = Bitmap.createScaledBitmap(printValid, this.labelWidth, this.labelHeight, true);
        // The caller owns the returned bitmap; saveCover recycles it after writing.
        printBitmap.recycle();
        return result;
    }

    public Bitmap getPrintBitmap() {
        return drawLabel2Bitmap(true);
    }

    /**
     * Chooses between sending the label as one bitmap or as one chunk per printed control. The
     * whole label is rendered as in getPrintBitmap, and each chunk is then cut from that
     * label-sized bitmap at the control's position and size, converted back to label pixels. The
     * smaller total byte count wins, and a tie keeps the whole bitmap.
     */
    public List<PrintBitmap> getPrintBitmaps() {

        Bitmap printBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(printBitmap);
        canvas.drawColor(Color.WHITE);

        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                if (baseControlView.isTakePrint()) {
                    drawChild(canvas, baseControlView, 0);
                }
            }
        }
        //提取打印区域
        Bitmap printValid = Bitmap.createBitmap(printBitmap, startX, startY, bgWidth, bgHeight);
        //缩放到实际标签尺寸
        Bitmap result = Bitmap.createScaledBitmap(printValid, labelWidth, labelHeight, true);
        // allSize is the byte size of the whole label and splitSize the running total of the
        // chunks. At 4 bytes per ARGB_8888 pixel, a 448×320 label is about 573,440 bytes.
        int allSize = 0;
        int splitSize = 0;
        PrintBitmap wholeBitmap = new PrintBitmap();
        wholeBitmap.setX(0);
        wholeBitmap.setY(0);
        wholeBitmap.setBitmap(result);
        allSize = TemplatePageView.getBitmapSize(result);

        printBitmap.recycle();
        List<PrintBitmap> printBitmaps = new ArrayList<>();
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                if (baseControlView.isTakePrint()) {
                    try {
                        PrintBitmap printBitmapChunk = new PrintBitmap();
                        Point locationPoint = baseControlView.getViewLocation();
                        // Converts screen pixels to label pixels by subtracting the label origin
                        // and dividing by scale. Example: a control at x 245, with startX 40 and
                        // scale 2.05, starts at label x 100.
                        int x = (int) ((locationPoint.x - startX) / scale);
                        int y = (int) ((locationPoint.y - startY) / scale);
                        printBitmapChunk.setX(x);
                        printBitmapChunk.setY(y);
                        int rotation = baseControlView.getRotationAngle();
                        int bitmapWidth = -1;
                        int bitmapHeight = -1;
                        // For 90 and 270 degrees the unrotated root width and height swap places,
                        // giving the size the control covers on the label.
                        switch (rotation) {
                            case 0:
                                bitmapWidth = baseControlView.getRootWidth();
                                bitmapHeight = baseControlView.getRootHeight();
                                break;
                            case 90:
                                bitmapWidth = baseControlView.getRootHeight();
                                bitmapHeight = baseControlView.getRootWidth();
                                break;
                            case 180:
                                bitmapWidth = baseControlView.getRootWidth();
                                bitmapHeight = baseControlView.getRootHeight();
                                break;
                            case 270:
                                bitmapWidth = baseControlView.getRootHeight();
                                bitmapHeight = baseControlView.getRootWidth();
                                break;
                            default:
                                break;
                        }
                        // Rounded up so the chunk covers the whole control, and the width is then
                        // padded to a multiple of 8; for example, 61 becomes 64.
                        bitmapWidth = (int) Math.ceil(bitmapWidth / scale);
                        bitmapHeight = (int) Math.ceil(bitmapHeight / scale);
                        if (bitmapWidth % 8 != 0) {
                            bitmapWidth += 8 - (bitmapWidth % 8);
                        }
                        // A chunk past the right edge is slid left by the overflow so it keeps its
                        // padded width; if that takes x below 0, it becomes full width at x 0.
                        // Example: label width 448, x 400 and width 64 overflow by 16, so x
                        // becomes 384.
                        if (printBitmapChunk.getX() + bitmapWidth > result.getWidth()) {
                            int overSize = printBitmapChunk.getX() + bitmapWidth - result.getWidth();
                            printBitmapChunk.setX(printBitmapChunk.getX() - overSize);
                            if (printBitmapChunk.getX() < 0) {
                                printBitmapChunk.setX(0);
                                bitmapWidth = result.getWidth();
                            }
                        }
                        // Height is clipped at the bottom edge rather than slid, so a chunk
                        // starting at or below the label's bottom gets a height of 0 or less and
                        // the next check skips it.
                        if (printBitmapChunk.getY() + bitmapHeight > result.getHeight()) {
                            bitmapHeight = result.getHeight() - printBitmapChunk.getY();
                        }
                        if (bitmapHeight > 0 && bitmapWidth > 0) {
                            Bitmap itemPrintChunk = Bitmap.createBitmap(result, printBitmapChunk.getX(), printBitmapChunk.getY(), bitmapWidth, bitmapHeight);
                            splitSize += TemplatePageView.getBitmapSize(itemPrintChunk);
                            printBitmapChunk.setBitmap(itemPrintChunk);
                            printBitmaps.add(printBitmapChunk);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.toString());
                        // A chunk that cannot be cut forces whole printing.
                        splitSize = allSize;
                    }
                }
            }
        }
        LogUtil.e(TAG, "allSize=" + allSize + ",splitSize=" + splitSize);
        if (allSize > splitSize) {
            LogUtil.e(TAG, "选择拆分打印");
            return printBitmaps;
        } else {
            printBitmaps.clear();
            printBitmaps.add(wholeBitmap);
            LogUtil.e(TAG, "选择整体打印");
            return printBitmaps;
        }
    }

    /**
     * Uses the most accurate size the running API level offers: the allocation size from KitKat
     * on, the byte count from Honeycomb MR1 on, and row bytes times height before that.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Writes a PNG of the label, including controls that don't print, to a millisecond-named file
     * in the label folder under the app's external xlabel directory. setIndex(0) shows record 0 in
     * dynamic controls, and recoverIndex runs after the try, so content and borders are restored
     * whether the write works or fails. Listener callbacks are posted to the view's message queue.
     */
    public void saveCover(SaveCoverListener saveCoverListener) {
        setIndex(0);
        try {
            String path = getContext().getExternalFilesDir("xlabel") + "/label/";
            String fileName = String.format("%d.png", System.currentTimeMillis());
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdir();
            }
            File file = new File(path, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            Bitmap result = drawLabel2Bitmap(false);
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            result.recycle();
            // Kept in a final local so the posted Runnable can read it.
            final String outPath = file.getAbsolutePath();
            if (saveCoverListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        saveCoverListener.onComplate(outPath);
                    }
                });
            }
        } catch (Exception e) {
            if (saveCoverListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        saveCoverListener.onError();
                    }
                });
            }
        }
        recoverIndex();
    }

    public XlabelBgView getLabelBackground() {
        return labelBackground;
    }

    /**
     * Builds one element from JSON. Type 3 updates the existing background instead of creating a
     * control, the types in the switch each get a new control, and any other type is ignored.
     * changeLocation goes to setJson: copySelectedElements passes true and the loaders pass false.
     * A JSON error is logged and nothing is added.
     */
    protected void dealWithElementJsonData(JSONObject elementJson, boolean changeLocation) {
        try {
            int elementType = elementJson.getInt("elementType");
            if (elementType == 3) {
                labelBackground.setViewByJson(elementJson);
            } else {
                BaseControlView baseControlView = null;
                switch (elementType) {
                    case 1:
                        baseControlView = new XlabelTextView(this);
                        break;
                    case 2:
                        baseControlView = new XlabelBarCodeView(this);
                        break;
                    case 7:
                        baseControlView = new XlabelQrCodeView(this);
                        break;
                    case 9:
                        baseControlView = new XlabelTimeView(this);
                        break;
                    case 4:
                        baseControlView = new XlabelLineView(this);
                        break;
                    case 8:
                        baseControlView = new XlabelShapeView(this);
                        break;
                    case 5:
                        baseControlView = new XlabelLogoView("", this);
                        break;
                    case 6:
                        baseControlView = new XlabelPictureView("", this);
                        break;
                    case 10:
                        baseControlView = new XlabelTableView(this);
                        break;
                    default:
                        break;
                }
                if (baseControlView != null) {
                    baseControlView.setJson(elementJson, changeLocation);
                    addElementView(baseControlView);
                }
            }

        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Deselects every control except the given one; passing null, as goBack and goForward do,
     * deselects all of them.
     */
    public void deselectOtherControlView(BaseControlView baseControlView) {
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView deselectedView = getControlView(index);
            if (deselectedView != null && deselectedView != baseControlView) {
                deselectedView.deselect();
            }
        }
    }

    /**
     * Passes the same offset to every control; this method doesn't check selection itself.
     */
    public void moveSelectedControlView(int px, int py) {
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView moveView = getControlView(index);
            if (moveView != null) {
                moveView.moveView(px, py);
            }
        }
    }

    /**
     * 自动根据接收数据添加数据集合
     */
    protected void autoAddElementByData() {
        // Every element is built before the background's Excel path is checked, and a non-empty
        // path is posted as an ExcelEvent to EventBus subscribers.
        try {
            for (int index = 0; index <= wantCreateElements.length() - 1; index++) {
                JSONObject elementJson = wantCreateElements.getJSONObject(index);
                dealWithElementJsonData(elementJson, false);
            }
            if (!StringUtil.isEmpty(labelBackground.getExeclFile())) {
                EventBus.getDefault().post(new ExcelEvent(labelBackground.getExeclFile()));
            }
            // Cleared so a later load doesn't rebuild the same elements; on a JSON error it stays
            // set.
            this.wantCreateElements = null;
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Collects getJson from every control in child order, the background included; changeLabelSize
     * rebuilds the label from this array.
     */
    public JSONArray getElementData() {
        JSONArray result = new JSONArray();
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null) {
                result.put(baseControlView.getJson());
            }
        }
        return result;
    }

    /**
     * Each selected non-background element is re-created from its own JSON with changeLocation set
     * to true. The JSON of every selected element is collected before any copy is added, so new
     * copies are never copied again. The method always returns true.
     */
    public boolean copySelectedElements() {
        int surplusNum = getChildCount() - 1;
        List<JSONObject> copyJsons = new ArrayList<>();
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null && baseControlView.isElementSelected() && baseControlView.elementType() != 3) {
                //添加复制的内容
                copyJsons.add(baseControlView.getJson());
            }
        }
        for (JSONObject json : copyJsons) {
            dealWithElementJsonData(json, true);
        }
        return true;
    }

    /**
     * Returns true as soon as any control has isTakePrint, and false when nothing on the label
     * would print.
     */
    public boolean detectionPrint() {
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null) {
                if (baseControlView.isTakePrint()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 全体锁定
     *
     * @return 是否成功
     */
    public boolean lockAllElements() {
        // Type 3 is left alone; the result is always true.
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null && baseControlView.elementType() != 3) {
                baseControlView.setLockLocation(true);
            }
        }
        return true;
    }

    /**
     * 全体解锁
     *
     * @return 是否成功
     */
    public boolean unlockAllElements() {
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null && baseControlView.elementType() != 3) {
                baseControlView.setLockLocation(false);
            }
        }
        return true;
    }

    /**
     * True when every control other than type 3 is locked, including when there are none; the
     * first unlocked control makes it return false.
     */
    public boolean allElementsLockStatus() {
        int surplusNum = getChildCount() - 1;
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null && baseControlView.elementType() != 3 && !baseControlView.isLockLocation()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the main thread and records the edit as a type 3 step that holds the old and new
     * JSON, which goBack and goForward restore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlViewEditEvent(ControlViewEditEvent event) {
        this.addTemplateEdit(3, event.getControlView(), event.getOldObject(), event.getNewObject());
        LogUtil.e(TAG, "onControlViewEditEvent");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so edit events are recorded only while the view is in a
        // window.
        EventBus.getDefault().register(this);
        LogUtil.e(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
        LogUtil.e(TAG, "onDetachedFromWindow");
    }

    /**
     * forward is true whenever editPos is before the last step, and backward is false at editPos
     * -1 or when there is no list. Example: three steps with editPos 2 give forward false and
     * backward true; after three goBack calls editPos is -1, giving forward true and backward
     * false.
     */
    private void notifyForwardBackward() {
        boolean forward = false;
        boolean backward = true;
        if (templateEdits != null) {
            if (editPos != templateEdits.size() - 1) {
                forward = true;
                if (editPos == -1) {
                    backward = false;
                }
            }
        } else {
            backward = false;
        }
        if (onForwardBackwardStatusListener != null) {
            onForwardBackwardStatusListener.onStatus(forward, backward);
        }
    }

    /**
     * Recording a step after undoing discards the redo tail first. Example: five steps with
     * editPos 2 keep steps 0 to 2, and the new step then makes four with editPos 3. Type 3 needs
     * two JSON arguments, old then new; other types ignore json.
     */
    private void addTemplateEdit(int type, BaseControlView baseControlView, JSONObject... json) {
        if (templateEdits != null) {
            TemplateEditBean newNode = null;
            if (type == 3) {
                newNode = new TemplateEditBean(type, baseControlView, json[0], json[1]);
            } else {
                newNode = new TemplateEditBean(type, baseControlView);
            }
            if (editPos != templateEdits.size() - 1) {
                //说明当前有撤销操作，框选到当前位置，剩余的舍弃掉
                List<TemplateEditBean> newList = new ArrayList<>();
                for (int index = 0; index <= editPos; index++) {
                    newList.add(templateEdits.get(index));
                }
                templateEdits = newList;
            }
            templateEdits.add(newNode);
            editPos++;
        }
        notifyForwardBackward();
    }

    /**
     * Reverts the step at editPos and moves editPos back one. An add is undone by removing the
     * control, and a delete by re-adding it, with type 8 at index 3 as in addElementView;
     * removeView comes first so the view never has two parents. An edit is undone by restoring its
     * old JSON. An exception is logged and leaves editPos unchanged.
     */
    public void goBack() {
        if (editPos < 0 || editPos >= templateEdits.size()) {
            return;
        }
        try {
            TemplateEditBean currentNode = templateEdits.get(editPos);
            if (currentNode != null) {
                switch (currentNode.getType()) {
                    case 1:
                        removeView(currentNode.getBaseControlView());
                        break;
                    case 2:
                        BaseControlView baseControlView = currentNode.getBaseControlView();
                        removeView(baseControlView);
                        if (baseControlView.elementType() == 8) {
                            addView(baseControlView, 3);
                        } else {
                            addView(baseControlView);
                        }
                        deselectOtherControlView(null);
                        break;
                    case 3:
                        currentNode.getBaseControlView().recoverFromJson(currentNode.getOldObject());
                        break;
                    default:
                        break;
                }
                editPos = editPos - 1;
                if (editPos < -1) {
                    editPos = -1;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        notifyForwardBackward();
    }

    /**
     * Re-applies the step after editPos, mirroring goBack: an add puts the control back, a delete
     * removes it again, and an edit applies its new JSON.
     */
    public void goForward() {
        if (editPos + 1 < 0 || editPos + 1 >= templateEdits.size()) {
            return;
        }
        try {
            TemplateEditBean nextNode = templateEdits.get(editPos + 1);
            if (nextNode != null) {
                switch (nextNode.getType()) {
                    case 1:
                        BaseControlView baseControlView = nextNode.getBaseControlView();
                        removeView(baseControlView);
                        if (baseControlView.elementType() == 8) {
                            addView(baseControlView, 3);
                        } else {
                            addView(baseControlView);
                        }
                        deselectOtherControlView(null);
                        break;
                    case 2:
                        removeView(nextNode.getBaseControlView());
                        break;
                    case 3:
                        nextNode.getBaseControlView().recoverFromJson(nextNode.getNewObject());
                        break;
                    default:
                        break;
                }
                editPos = editPos + 1;
                if (editPos >= templateEdits.size()) {
                    editPos = templateEdits.size() - 1;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        notifyForwardBackward();
    }

    /**
     * 设置编辑配置模块被编辑，需要保存
     */
    public void setHasEditTemplate() {
        hasEditTemplateConfig = true;
    }

    /**
     * 判断是否需要保存当前模板
     *
     * @return 是否
     */
    public boolean isHasEditTemplate() {
        //没有编辑记录,直接被判定为没有编辑过
        if (templateEdits == null) {
            return false;
        }
        //如果有新编辑过，则返回true
        if (hasEditTemplateConfig) {
            //元素数量大于3，非白板状态需要保存，否则不需要
            if (this.getChildCount() > 3) return true;
        }
        //如果编辑过，没有保存过
        if (templateEdits.size() > 0) {
            //如果没有保存过
            if (currentSaveNode == null) {
                // No save has happened since load, so any recorded step counts as unsaved.
                return true;
            } else {
                // Compared by identity with the last step in the list, not the step at editPos.
                // Undoing steps after a save therefore still reads as saved, while recording a new
                // step reads as unsaved.
                TemplateEditBean editBean = templateEdits.get(templateEdits.size() - 1);
                //如果保存节点和最后节点不同
                return currentSaveNode != editBean;
            }
        }
        return false;
    }

    /**
     * Clears the settings flag and marks the current last step as saved; with no steps, only the
     * flag is reset.
     */
    public void saveEditTemplate() {
        hasEditTemplateConfig = false;
        if (templateEdits != null && templateEdits.size() > 0) {
            currentSaveNode = templateEdits.get(templateEdits.size() - 1);
        }
    }


    public void setOnForwardBackwardStatusListener(OnForwardBackwardStatusListener onForwardBackwardStatusListener) {
        this.onForwardBackwardStatusListener = onForwardBackwardStatusListener;
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    }

    /**
     * Notifies every registered listener with the new value, even when it is unchanged.
     */
    public void setMultipleMode(boolean multipleMode) {
        isMultipleMode = multipleMode;
        if (onMultipleChangeListeners != null && onMultipleChangeListeners.size() > 0) {
            for (OnMultipleChangeListener onMultipleChangeListener : onMultipleChangeListeners) {
                onMultipleChangeListener.onChanged(isMultipleMode);
            }
        }
    }

    /**
     * The new listener is called at once with the current mode, so it starts in sync.
     */
    public void addOnMultipleChangeListener(OnMultipleChangeListener onMultipleChangeListener) {
        if (onMultipleChangeListeners == null) {
            onMultipleChangeListeners = new ArrayList<>();
        }
        onMultipleChangeListeners.add(onMultipleChangeListener);
        onMultipleChangeListener.onChanged(isMultipleMode);
    }

    public interface OnForwardBackwardStatusListener {
        void onStatus(boolean forward, boolean backward);
    }

    public interface OnMultipleChangeListener {
        void onChanged(boolean isMultipleMode);
    }

    /**
     * True if any text, barcode or QR control uses input data type 2 or 3, the types whose content
     * setIndex and the Excel methods replace per record.
     */
    public boolean haveDynamicPrint() {
        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                if (elementType == 2 ||
                        elementType == 7 ||
                        elementType == 1) {
                    IDTControlView idtControlView = (IDTControlView) baseControlView;
                    //动态内容
                    if (idtControlView.getInputDataType() == 3 || idtControlView.getInputDataType() == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Raises every control except types 3 and 8 to the top one at a time in child order, so they
     * keep their relative order and end up above the background and the shapes.
     */
    public void serializedView() {
        int surplusNum = getChildCount() - 1;
        List<BaseControlView> needChangeViews = new ArrayList<>();
        for (int index = 0; index <= surplusNum; index++) {
            BaseControlView baseControlView = getControlView(index);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                //排除形状和背景
                if (elementType != 3 && elementType != 8) {
                    needChangeViews.add(baseControlView);
                }
            }
        }
        for (BaseControlView needChangeView : needChangeViews) {
            needChangeView.bringToFront();
        }
    }

    /**
     * Reads cell c as text after evaluating formulas. Booleans become true or false, and
     * date-formatted numbers become dd/MM/yy. Numbers with data format 6, 7 or 24 go through
     * DecimalFormat with the cell's own format string, then lose quotes, backslashes, underscores
     * and closing parentheses. Other numbers use String.valueOf, so 12 becomes 12.0, and any other
     * result type or a NullPointerException gives an empty string.
     */
    private String getCellAsString(Row row, int c, FormulaEvaluator formulaEvaluator) {
        String value = "";
        try {
            org.apache.poi.ss.usermodel.Cell cell = row.getCell(c);
            CellValue cellValue = formulaEvaluator.evaluate(cell);
            if (cellValue != null) {
                switch (cellValue.getCellType()) {
                    case Cell.CELL_TYPE_BOOLEAN:
                        value = "" + cellValue.getBooleanValue();
                        break;
                    case Cell.CELL_TYPE_NUMERIC:
                        double numericValue = cellValue.getNumberValue();
                        short style = cell.getCellStyle().getDataFormat();
                        if (HSSFDateUtil.isCellDateFormatted(cell)) {
                            double date = cellValue.getNumberValue();
                            SimpleDateFormat formatter =
                                    new SimpleDateFormat("dd/MM/yy");
                            value = formatter.format(HSSFDateUtil.getJavaDate(date));
                        } else if (style == 24 || style == 7 || style == 6) {
                            NumberFormat numberFormat = new DecimalFormat(cell.getCellStyle().getDataFormatString());
                            value = numberFormat.format(numericValue);
                            value = value.replace("\"", "");
                            value = value.replace("\\", "");
                            value = value.replace("_", "");
                            value = value.replace(")", "");
                        } else {
                            value = String.valueOf(numericValue);
                        }
                        break;
                    case Cell.CELL_TYPE_STRING:
                        value = "" + cellValue.getStringValue();
                        break;
                    default:
                }
            }
        } catch (NullPointerException e) {
            LogUtil.e(TAG, e.toString());
        }
        return value;
    }

    /**
     * Only the first sheet of a .xls (HSSF) file is read. Row 0 supplies the column names, and
     * later rows supply values grouped by column number; blank rows are skipped. A row ends at its
     * first empty cell. Any failure, including an empty sheet, returns false.
     */
    public boolean setExcelPath(String excelPath) {
        HSSFWorkbook wb = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(excelPath));
            wb = new HSSFWorkbook(inputStream);
            HSSFSheet sheet = wb.getSheetAt(0);
            // getLastRowNum is 0-based, so adding 1 gives the number of rows to visit; missing
            // rows in between come back null and are skipped.
            int rows = sheet.getLastRowNum() + 1;
            HSSFFormulaEvaluator formulaEvaluator = wb.getCreationHelper().createFormulaEvaluator();
            excelKeyData = new ArrayList<>();
            excelData = new ArrayList<>();
            HashMap<Integer, List<String>> cacheKeyData = null;
            cacheKeyData = new HashMap<>();
            for (int r = 0; r < rows; r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                int cells = row.getPhysicalNumberOfCells();
                for (int c = 0; c < cells; c++) {
                    String value = getCellAsString(row, c, formulaEvaluator);
                    // Only an empty first cell stops the row; an empty later cell is still stored
                    // as an empty string.
                    if (c == 0 && StringUtil.isEmpty(value)) {
                        //第一个为空的时候，结束
                        break;
                    }
                    if (r == 0) {
                        //第一行为字段数据需要记录下来
                        excelKeyData.add(new ExcelKeyBean(value, c));
                    } else {
                        // The column list is appended to excelData once per column, when it is
                        // first created. The list is indexed by a key's column number in
                        // getExcelContent and sized from its first entry.
                        if (cacheKeyData.get(c) == null) {
                            cacheKeyData.put(c, new ArrayList<String>());
                            excelData.add(cacheKeyData.get(c));
                        }
                        cacheKeyData.get(c).add(value);
                    }
                    LogUtil.e(TAG, value);
                }
            }
            wb.close();
            // Records are numbered from 1, matching the index - 1 lookup in getExcelContent, and
            // excelMax is the length of the first column list. Example: a header of Name and Code
            // with three data rows gives keys (Name, 0) and (Code, 1), two lists of three values,
            // and excelMax 3.
            this.excelIndex = 1;
            this.excelMax = excelData.get(0).size();
            LogUtil.e(TAG, excelKeyData.toString());
            LogUtil.e(TAG, excelData.toString());
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.toString());
            return false;
        }
        return true;
    }

    /**
     * Formats the position as current/total, e.g. 1/3 after loading three records, or -1/-1 before
     * any load.
     */
    public String getCurrentPageStatus() {
        return String.format("%d/%d", excelIndex, excelMax);
    }

    public List<ExcelKeyBean> getExcelKeyData() {
        return excelKeyData;
    }

    public int getExcelMax() {
        return excelMax;
    }

    public int getExcelIndex() {
        return excelIndex;
    }

    /**
     * Finds the first key named columnName and returns the value of its column at the 1-based
     * record index. Example: with Code holding x, y and z, getExcelContent("Code", 2) returns y.
     * An unknown name returns an empty string.
     */
    public String getExcelContent(String columnName, int index) {
        ExcelKeyBean currentExcelBean = null;
        for (ExcelKeyBean excelKeyBean : excelKeyData) {
            if (excelKeyBean.getName().equals(columnName)) {
                currentExcelBean = excelKeyBean;
                break;
            }
        }
        if (currentExcelBean != null) {
            return excelData.get(currentExcelBean.getIndex()).get(index - 1);
        } else {
            return "";
        }
    }


    /**
     * Steps back one record, never below 1, and refreshes the Excel-bound controls.
     */
    public void laseForExcel() {
        excelIndex--;
        if (excelIndex <= 1) {
            excelIndex = 1;
        }
        refreshAllExcelContents();
    }

    /**
     * Steps forward one record, never past excelMax, and refreshes the Excel-bound controls.
     */
    public void nextForExcel() {
        excelIndex++;
        if (excelIndex >= excelMax) {
            excelIndex = excelMax;
        }
        refreshAllExcelContents();
    }


    /**
     * Jumps to any record: it refreshes the Excel-bound controls with index, stores index without
     * clamping, and posts an ExcelEvent of type 3. laseForExcel and nextForExcel post no event.
     */
    public void setExcelIndex(int index) {
        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                if (elementType == 2 ||
                        elementType == 7 ||
                        elementType == 1) {
                    IDTControlView idtControlView = (IDTControlView) baseControlView;
                    //excel内容
                    if (idtControlView.getInputDataType() == 3) {
                        idtControlView.refreshExcelContent(index);
                    }
                }
            }
        }
        excelIndex = index;
        ExcelEvent event = new ExcelEvent();
        event.setType(3);
        EventBus.getDefault().post(event);
    }

    /**
     * Pushes excelIndex into every text, barcode and QR control whose input data type is 3.
     */
    private void refreshAllExcelContents() {
        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                if (elementType == 2
                        || elementType == 7
                        || elementType == 1) {
                    IDTControlView idtControlView = (IDTControlView) baseControlView;
                    //excel内容
                    if (idtControlView.getInputDataType() == 3) {
                        idtControlView.refreshExcelContent(excelIndex);
                    }
                }
            }
        }
    }

    /**
     * The same test as haveDynamicPrint, limited to input type 3, but made through the concrete
     * control classes.
     */
    public boolean haveExcelPrint() {
        int surplusNum = getChildCount() - 1;
        for (int i = 0; i <= surplusNum; i++) {
            BaseControlView baseControlView = getControlView(i);
            if (baseControlView != null) {
                int elementType = baseControlView.elementType();
                switch (elementType) {
                    case 2:
                        if (((XlabelBarCodeView) baseControlView).getInputDataType() == 3) {
                            return true;
                        }
                        break;
                    case 7:
                        if (((XlabelQrCodeView) baseControlView).getInputDataType() == 3) {
                            return true;
                        }
                        break;
                    case 1:
                        if (((XlabelTextView) baseControlView).getInputDataType() == 3) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Only the background is told; the element controls are not touched.
     */
    public void showExcelAttribute(boolean isExcel) {
        labelBackground.showExcelAttribute(isExcel);
    }
}
