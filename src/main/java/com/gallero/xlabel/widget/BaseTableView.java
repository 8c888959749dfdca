/*
 * Lays out a grid of editable text cells inside a RelativeLayout. Each cell is sized and placed
 * from two lists of row heights and column widths, with borderWidth-wide gaps through which the
 * black table background shows as grid lines. Each cell is found through a "row,col" string tag
 * and carries its row span, column span and selection flag as keyed tags; merging and splitting
 * change only those span tags, and paintingTable then recomputes every cell's margins and size,
 * creating missing cells and removing those covered by a span. Touch handling toggles selection in
 * single or multi mode and reports the single-mode edit cell to a listener. The grid is saved and
 * restored as JSON, with sizes converted between pixels and millimetres, and the JSON size setters
 * should run before setCells, which repaints from them.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表格标签控件
 */
public class BaseTableView extends RelativeLayout implements View.OnTouchListener {

    private final String TAG = "BaseTableView";

    /**
     * Gap in pixels between cells and around the outer edge; paintingTable applies it both as
     * padding and as the step between cell margins.
     */
    private int borderWidth = 10; // 边框宽度

    /**
     * Last known total table size; refreshTable spreads the difference between a new size and this
     * value across the rows and columns, and paintingTable updates it when it resizes the parent.
     */
    private int tempWidth = 0; // 临时宽度
    private int tempHeight = 0; // 临时高度

    /**
     * Default grid shape, used only by initView for the first layout.
     */
    private int defaultRowNumber = 3; // 默认行数
    private int defaultColumnNumber = 3; // 默认列数

    /**
     * 1 means single selection and 2 means multiple selection; onTouch and setSelectMode compare
     * against these two values.
     */
    private int selectMode = 1; // 选中模式：1单选，2多选

    /**
     * The cell picked in single mode; onTouch sets it and passes it to the listener, and it is
     * null after switching to multi mode.
     */
    private BaseTextView editView = null; // 编辑元素

    /**
     * JSON keys for one cell, shared by setCells when reading and getCells when writing, so the
     * two formats match.
     */
    protected final String KEY_ROW = "row";
    protected final String KEY_COL = "col";
    protected final String KEY_ROW_SPAN = "rowSpan";
    protected final String KEY_COL_SPAN = "colSpan";
    protected final String KEY_CONTENT = "content";
    protected final String KEY_FONTTYPE = "fontType";
    protected final String KEY_TEXTSIZE = "textSize";
    protected final String KEY_H_ALALIGNMENT = "hAlignment";
    protected final String KEY_V_ALALIGNMENT = "vAlignment";
    protected final String KEY_BOLD = "bold";
    protected final String KEY_ITALIC = "italic";
    protected final String KEY_UNDERLINE = "underline";
    protected final String KEY_STRIKETHROUGH = "strikethrough";

    /**
     * Pixel height of each row and pixel width of each column; their sizes are the grid's row and
     * column counts, and every cell position and span is measured against them.
     */
    private List<Integer> rowHeights = new ArrayList<Integer>(); // 行集合
    private List<Integer> columnWidths = new ArrayList<>(); // 列集合

    /**
     * Receives the current edit cell after every touch release, which may be null.
     */
    public interface OnEditChangedListener {
        void onChanged(BaseTextView view);
    }

    private OnEditChangedListener onEditChangedListener = null;

    public BaseTableView(Context context) {
        this(context, null);
    }

    public BaseTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The constructor cannot read its own size yet, since getWidth and getHeight are 0 before
        // measuring, so initView is queued on the UI thread to run later.
        this.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    private void initView() {

        // If rows and columns were already loaded before this queued call ran, for example through
        // setRowHeightsJson and setColumnWidthsJson, the default grid is not built over them.
        if (rowHeights.size() > 0 && columnWidths.size() > 0)
            return; // 防止多次拖拽添加多余空间

        tempWidth = this.getWidth();
        tempHeight = this.getHeight();

        // 获取默认宽高
        int normalWidth = (tempWidth - borderWidth * (defaultColumnNumber + 1))
                / defaultColumnNumber;
        int normalHeight = (tempHeight - borderWidth * (defaultRowNumber + 1))
                / defaultRowNumber;

        // The space left after the borders is split evenly with integer division, and the last
        // column takes the remainder: a width of 401 with border 10 and 3 columns leaves 361,
        // giving columns of 120 and a last column of 361 - 240 = 121.
        int lastWidth = (tempWidth - borderWidth * (defaultColumnNumber + 1))
                - normalWidth * (defaultColumnNumber - 1);
        int lastHeight = (tempHeight - borderWidth * (defaultRowNumber + 1))
                - normalHeight * (defaultRowNumber - 1);

        int height = 0;
        for (int i = 0; i <= defaultRowNumber - 1; i++) {
            if (i == (defaultRowNumber - 1)) {
                height = lastHeight;
            } else {
                height = normalHeight;
            }
        }

        int width = 0;
        for (int i = 0; i <= defaultRowNumber - 1; i++) {
            if (i == (defaultRowNumber - 1)) {
                width = lastWidth;
            } else {
                width = normalWidth;
            }

            rowHeights.add(height);
            columnWidths.add(width);
        }

        // The first paint passes false, so the parent keeps the size it gave this view.
        paintingTable(false);
    }

    /**
     * 设置指定行高
     */
    public void setRowHeight(int row, int h) {
        // The row index must be within the current row count; the new height applies after a full
        // repaint, which also resizes the parent.
        rowHeights.set(row, h);
        paintingTable(true);
    }

    /**
     * 设置指定列宽
     */
    public void setColumnWidth(int column, int w) {
        columnWidths.set(column, w);
        paintingTable(true);
    }

    /**
     * 设置行数
     */
    public void setRowNumber(int number) {
        // Any number above the current count appends exactly one row of 80 pixels per call; a
        // smaller or equal number keeps the first number heights and removes the cells of the
        // dropped rows before repainting.
        if (number > rowHeights.size()) {
            rowHeights.add(80); // 默认高度
        } else {
            List<Integer> newRowHeights = new ArrayList<Integer>();
            for (int i = 0; i <= number - 1; i++) {
                newRowHeights.add(rowHeights.get(i));
            }

            // Cells in the dropped rows are found by their "row,col" tag; positions with no view,
            // such as those hidden by a merge, are skipped.
            for (int i = number; i <= rowHeights.size() - 1; i++) {
                for (int j = 0; j <= columnWidths.size() - 1; j++) {
                    BaseTextView cell = (BaseTextView) this
                            .findViewWithTag(String.format("%d,%d", i, j));
                    if (cell != null)
                        this.removeView(cell);
                }
            }

            rowHeights = newRowHeights;
        }

        paintingTable(true);
    }

    /**
     * 设置列数
     */
    public void setColumnNumber(int number) {
        // Mirrors setRowNumber: a larger number appends one 130-pixel column, otherwise the cells
        // of the trailing columns are removed from every row.
        if (number > columnWidths.size()) {
            columnWidths.add(130); // 默认宽度
        } else {
            List<Integer> newColumnWidths = new ArrayList<Integer>();
            for (int i = 0; i <= number - 1; i++)
                newColumnWidths.add(columnWidths.get(i));

            for (int i = 0; i <= rowHeights.size() - 1; i++) {
                for (int j = number; j <= columnWidths.size() - 1; j++) {
                    // 删除相应的视图
                    BaseTextView cell = (BaseTextView) findViewWithTag(String.format("%d,%d", i, j));
                    if (cell != null)
                        removeView(cell);
                }
            }

            this.columnWidths = newColumnWidths;
        }

        paintingTable(true);
    }

    // 设置边框宽度
    public void setBorderWidth(int width) {
        borderWidth = width;
        paintingTable(true);
    }

    // 设置选中模式
    public void setSelectMode(int mode) {
        // Changing mode clears the selection flag and the highlight on every child, so no
        // selection carries over between modes.
        selectMode = mode;

        for (int i = 0; i <= this.getChildCount() - 1; i++) {
            this.getChildAt(i).setTag(R.id.table_select, false); // 使结点处于非选择状态
            this.getChildAt(i).setBackgroundColor(
                    getResources().getColor(R.color.white_color));
        }

        if (mode == 2)// 多选模式
            editView = null; // 设置当前编辑视图为空
    }

    // 设置文字内容
    public void setContent(String content) {
        // Writes the text into the first selected cell found in row-major order and stops there,
        // so in multi mode only one cell changes.
        for (int i = 0; i <= rowHeights.size() - 1; i++) {
            for (int j = 0; j <= columnWidths.size() - 1; j++) {
                BaseTextView labelView = (BaseTextView) findViewWithTag(String.format("%d,%d", i, j));
                Boolean flag = (Boolean) labelView.getTag(R.id.table_select);
                if (flag) {
                    labelView.setContent(content);
                    return;
                }
            }
        }
    }

    // 获取当前编辑视图
    public BaseTextView getEditView() {
        return editView;
    }

    /**
     * 合并指定范围内的单元格
     */
    public void merge(int startRow, int startCol, int endRow, int endCol) {
        // The anchor is the top-left cell. Spans are stored as differences, so 0 means a single
        // cell, and merging rows 0 to 1 and columns 0 to 2 stores row span 1 and column span 2.
        // paintingTable then widens the anchor and removes the covered cells.
        BaseTextView celltemp = (BaseTextView) findViewWithTag(String.format("%d,%d",
                startRow,
                startCol));
        if (celltemp != null) {
            celltemp.setTag(R.id.table_row_span, endRow - startRow);
            celltemp.setTag(R.id.table_col_span, endCol - startCol);
        }

        paintingTable(true);
    }

    //	合并所有选中单元格覆盖的范围
    public void merge() {
        // Bounding box of every position covered by a selected cell, including the positions its
        // own span already covers.
        int minRow = Integer.MAX_VALUE;
        int minCol = Integer.MAX_VALUE;

        int maxRow = Integer.MIN_VALUE;
        int maxCol = Integer.MIN_VALUE;

        for (int row = 0; row <= rowHeights.size() - 1; row++) {
            for (int col = 0; col <= columnWidths.size() - 1; col++) {
                BaseTextView cell = (BaseTextView) findViewWithTag(String.format("%d,%d", row, col));

                // Cells hidden by an earlier merge have no view and are skipped; a selected merged
                // cell contributes its whole span area.
                if (cell != null && (Boolean) cell.getTag(R.id.table_select)) {
                    int rowspan = (Integer) cell.getTag(R.id.table_row_span);
                    int colspan = (Integer) cell.getTag(R.id.table_col_span);
                    for (int r = row; r <= row + rowspan; r++) {
                        for (int c = col; c <= col + colspan; c++) {
                            if (r < minRow)
                                minRow = r;
                            if (c < minCol)
                                minCol = c;
                            if (r > maxRow)
                                maxRow = r;
                            if (c > maxCol)
                                maxCol = c;
                        }
                    }
                }
            }
        }

        // Example: selecting (0,0) and (1,2), both unmerged, gives rows 0 to 1 and columns 0 to 2,
        // so merge(0, 0, 1, 2) runs; a single unmerged selected cell gives a one-position box and
        // nothing is merged.
        if (!(maxRow == minRow && maxCol == minCol)) {
            merge(minRow, minCol, maxRow, maxCol);
        }
    }

    // 拆分选中的单元格
    public void split() {
        // Only selected anchors have their spans reset to 0; the cells they covered have no views,
        // so paintingTable recreates them as new blank cells at their own positions.
        Integer num = 0;

        // 获取被选中的项，行合并数设置为0，列合并数设置为0
        for (int row = 0; row <= rowHeights.size() - 1; row++) {
            for (int col = 0; col <= columnWidths.size() - 1; col++) {
                BaseTextView cell = (BaseTextView) findViewWithTag(String.format("%d,%d", row, col));

                if (cell != null && (Boolean) cell.getTag(R.id.table_select)) {
                    cell.setTag(R.id.table_row_span, num);
                    cell.setTag(R.id.table_col_span, num);
                }
            }
        }

        paintingTable(true);
    }

    // 绘制表格
    private void paintingTable(boolean isResetParentSize) {
        // Nothing is drawn until both lists hold at least one entry.
        if (rowHeights.size() > 0 && columnWidths.size() > 0) {
            // Padding equal to the border forms the outer frame; the black background set at the
            // end shows through it and through the gaps between cells.
            this.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

            // Positions covered by some anchor's span, collected during the pass and removed only
            // after every cell has been placed.
            List<Point> hiddens = new ArrayList<Point>(); // 合并的单元格集合

            int top = 0;
            int left = 0;

            // Example with row heights 100 and 120 and border 10: row 0 gets top margin 0 and row
            // 1 gets 100 + 10 = 110, and columns step the same way. After the loops, top and left
            // hold the margins of the last row and column.
            for (int row = 0; row <= rowHeights.size() - 1; row++) {
                // 高
                if (row == 0)
                    top = 0;
                else
                    top += rowHeights.get(row - 1) + borderWidth; // 每次退一格加上边框粗细

                for (int col = 0; col <= columnWidths.size() - 1; col++) {
                    // 宽
                    if (col == 0)
                        left = 0;
                    else
                        left += columnWidths.get(col - 1) + borderWidth; // 每次退一格加上边框粗细

                    int freeheight = rowHeights.get(row);
                    int freeWidth = columnWidths.get(col);

                    BaseTextView cell = (BaseTextView) findViewWithTag(String.format("%d,%d", row,
                            col));
                    // A position without a view gets a new blank cell, with span 0 and no
                    // selection set up below; this also recreates positions freed by split or by a
                    // grown grid.
                    if (cell == null) {
                        cell = new BaseTextView(getContext());
                        cell.setDefaultContent("");
                    } else {
//						防止被合并的单元格重新添加到视图上
                        int rowSpan = (Integer) cell.getTag(R.id.table_row_span);
                        int colSpan = (Integer) cell.getTag(R.id.table_col_span);
                        if (rowSpan > 0 || colSpan > 0) {
                            List<Point> hidden = new ArrayList<Point>();
                            for (int j = 0; j <= rowSpan; j++) {
                                for (int k = 0; k <= colSpan; k++) {
                                    Point point = new Point(row + j, col + k);
                                    hidden.add(point);
                                }
                            }

                            // The first point is the anchor itself at (row, col), so removing it
                            // leaves only the covered positions.
                            hidden.remove(0);
                            hiddens.addAll(hidden);
                        }

                        // A spanned cell grows by each covered row's height plus one border per
                        // gap, so heights 100 and 120 with border 10 and span 1 give 100 + 120 +
                        // 10 = 230; the bound on the row count keeps a span reaching past a
                        // shrunken grid inside the list.
                        for (int k = 1; k <= rowSpan && row + k < rowHeights.size(); k++) {
                            freeheight += rowHeights.get(row + k) + borderWidth; // 获得单元格应设置的高度
                        }

                        for (int k = 1; k <= colSpan && col + k < columnWidths.size(); k++) {
                            freeWidth += columnWidths.get(col + k) + borderWidth;
                        }

//						重新设置已有单元格的布局参数
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) cell
                                .getLayoutParams();
                        layout.width = freeWidth;
                        layout.height = freeheight;
                        layout.topMargin = top;
                        layout.leftMargin = left;

                        cell.setLayoutParams(layout);

                        // Existing cells are only repositioned; the setup below applies only to
                        // newly created cells.
                        continue;
                    }

                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(freeWidth,
                            freeheight);
                    layout.topMargin = top;
                    layout.leftMargin = left;

                    cell.setBackgroundColor(getResources().getColor(R.color.white_color));
                    cell.setOnTouchListener(this);
                    cell.setContent("");

                    // The "row,col" tag is how every other method finds this cell, and the three
                    // keyed tags must be present because later code reads them with unboxing
                    // casts.
                    cell.setTag(String.format("%d,%d", row, col));
                    cell.setTag(R.id.table_row_span, 0);
                    cell.setTag(R.id.table_col_span, 0);
                    cell.setTag(R.id.table_select, false);
                    cell.setLayoutParams(layout);

                    this.addView(cell);
                }
            }

            // initView and refreshTable pass false and keep the parent's size; the other callers
            // pass true so the parent is fitted to the table.
            if (isResetParentSize) {
                ViewGroup parent = (ViewGroup) this.getParent();
                if (parent != null) {
//					由于父布局给予的大小与表格大小不相同
                    // 加两倍的边框粗细
                    int tableBottomLimit = top + rowHeights.get(rowHeights.size() - 1) + borderWidth * 2;
                    // The total size is the last margin plus the last size plus the border on both
                    // sides: with rows 100 and 120 and border 10 the height is 110 + 120 + 20 =
                    // 250, which equals 10 + 100 + 10 + 120 + 10.
                    int tableRightLimit = left + columnWidths.get(columnWidths.size() - 1) + borderWidth * 2;

                    ViewGroup.LayoutParams layout = parent.getLayoutParams();
                    layout.width = tableRightLimit;
                    layout.height = tableBottomLimit;

                    parent.setLayoutParams(layout);
                    // These become refreshTable's baseline for the next resize.
                    tempWidth = tableRightLimit;
                    tempHeight = tableBottomLimit;

                    LogUtil.e(TAG, "totalWidth=" + tableRightLimit + ",totalHeight="
                            + tableBottomLimit);
                }
            }

            // 移除被合并的单元格
            for (Point point : hiddens) {
                // Cells created in this pass at covered positions are removed here as well, so
                // covered positions end the pass without a view.
                BaseTextView cell = (BaseTextView) findViewWithTag(String.format("%d,%d",
                        point.x,
                        point.y));

                if (cell != null)
                    this.removeView(cell);
            }

            this.setBackgroundColor(getResources().getColor(R.color.black_color));
        }
    }

    // 重新绘制表格
    public void refreshTable() {
        // Uses the width and height in this view's own layout parameters as the new total size.
        refreshTable(this.getLayoutParams().width, this.getLayoutParams().height);
    }

//	动态定制表格宽高
    public void refreshTable(int totalWidth, int totalHeight) {
        // Example growing from 400 to 410 pixels with 3 columns: each column gains 10 / 3 = 3 and
        // the last gains 10 - 6 = 4. Shrinking truncates toward zero the same way, so -10 gives
        // -3, -3 and -4. Needs at least one row and one column, since the counts are divisors.
        int columnIncrement = (totalWidth - tempWidth) / columnWidths.size();
        int columnleftWidth = (totalWidth - tempWidth) - columnIncrement
                * (columnWidths.size() - 1);

        int rowIncrement = (totalHeight - tempHeight) / rowHeights.size();
        int rowleftHeight = (totalHeight - tempHeight) - rowIncrement * (rowHeights.size() - 1);

        Integer tp;

        for (int i = 0; i <= rowHeights.size() - 1; i++) {
            tp = rowHeights.get(i);
            if (i == rowHeights.size() - 1) {
                rowHeights.set(i, tp + rowleftHeight);
            } else {
                rowHeights.set(i, tp + rowIncrement);
            }
        }

        for (int i = 0; i <= columnWidths.size() - 1; i++) {
            tp = columnWidths.get(i);
            if (i == columnWidths.size() - 1) {
                columnWidths.set(i, tp + columnleftWidth);
            } else {
                columnWidths.set(i, tp + columnIncrement);
            }
        }

        // Storing the new size makes the next call add only the further change.
        tempWidth = totalWidth;
        tempHeight = totalHeight;

        paintingTable(false);
    }

//	隐藏单元格的选中显示
    public void hiddenSelected() {
        // Only the background changes; the selection tags stay, so resetSelected can restore the
        // highlight.
        for (int i = 0; i <= getChildCount() - 1; i++) {
            BaseTextView cell = (BaseTextView) getChildAt(i);
            if (cell != null)
                cell.setBackgroundColor(getResources().getColor(R.color.white_color));
        }
    }

//	按选择状态恢复单元格的显示
    public void resetSelected() {
        for (int i = 0; i <= getChildCount() - 1; i++) {
            BaseTextView cell = (BaseTextView) getChildAt(i);
            if (cell != null) {
                boolean selected = (Boolean) cell.getTag(R.id.table_select);
                cell.setBackgroundColor(getResources().getColor(
                        selected ? R.color.main_blue_color : R.color.white_color));
            }
        }
    }

    /**
     * Replaces the row heights with the array's millimetre values converted to pixels. Entries
     * that are not numbers are logged and skipped, and nothing is repainted, so call this before
     * setCells.
     */
    public void setRowHeightsJson(JSONArray array) {
        rowHeights.clear();

        for (int i = 0; i <= array.length() - 1; i++) {
            try {
                float height = (float) array.getDouble(i);
                rowHeights.add(ConvertUtil.mm2pxWithScale(height));
            } catch (JSONException e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }

    /**
     * Same as setRowHeightsJson, applied to column widths.
     */
    public void setColumnWidthsJson(JSONArray array) {
        columnWidths.clear();

        for (int i = 0; i <= array.length() - 1; i++) {
            try {
                float width = (float) array.getDouble(i);
                columnWidths.add(ConvertUtil.mm2pxWithScale(width));
            } catch (JSONException e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }

    // 设置单元格
    public void setCells(JSONArray array) {
        // All existing cells are dropped; each JSON object rebuilds one cell at its stored row and
        // column.
        this.removeAllViews();

        for (int i = 0; i <= array.length() - 1; i++) {
            try {
                JSONObject json = array.getJSONObject(i);

                BaseTextView cell = new BaseTextView(this.getContext());
                cell.setDefaultContent("");

                // The wrap-content size is a placeholder; the paintingTable call at the end sets
                // the real size and margins, because these cells take its existing-cell path.
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                cell.setBackgroundColor(getResources().getColor(R.color.white_color));
                cell.setOnTouchListener(this);
                // A missing required key throws JSONException, which is logged, and the cell is
                // skipped because addView is never reached; the alignment keys are optional.
                // org.json's getInt and getBoolean also accept the string values that getCells
                // writes.
                cell.setContent(json.getString(KEY_CONTENT));
                cell.setFontType(json.getInt(KEY_FONTTYPE));
                cell.setTextSize((float) json.getDouble(KEY_TEXTSIZE));

                if(json.has(KEY_H_ALALIGNMENT)) {
                    cell.sethAlignment(json.getInt(KEY_H_ALALIGNMENT));
                }
                if (json.has(KEY_V_ALALIGNMENT)) {
                    cell.setvAlignment(json.getInt(KEY_V_ALALIGNMENT));
                }

                cell.setBold(json.getBoolean(KEY_BOLD));
                cell.setItalic(json.getBoolean(KEY_ITALIC));
                cell.setUnderline(json.getBoolean(KEY_UNDERLINE));
                cell.setStrikethrough(json.getBoolean(KEY_STRIKETHROUGH));

                cell.setTag(String.format("%d,%d", json.getInt(KEY_ROW), json.getInt(KEY_COL)));
                cell.setTag(R.id.table_row_span, json.getInt(KEY_ROW_SPAN));
                cell.setTag(R.id.table_col_span, json.getInt(KEY_COL_SPAN));
                cell.setTag(R.id.table_select, false);

                cell.setLayoutParams(layout);

                this.addView(cell);
            } catch (JSONException e) {
                LogUtil.e(TAG, e.toString());
            }
        }

        // Positions with no JSON object get new blank cells, and positions covered by a stored
        // span are removed.
        paintingTable(true);
    }

    public int getRowNumber() {
        return rowHeights.size();
    }

    /**
     * Returns the internal list itself, so changes made by the caller apply on the next paint.
     */
    public List<Integer> getRowHeights() {
        return rowHeights;
    }

    public int getColumnNumber() {
        return columnWidths.size();
    }

    public List<Integer> getColumnWidths() {
        return columnWidths;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getSelectMode() {
        return selectMode;
    }

    /**
     * Heights are converted from pixels to millimetres and written as strings, which
     * setRowHeightsJson reads back with getDouble.
     */
    public JSONArray getRowHeightsJson() {
        JSONArray array = new JSONArray();
        for (Integer value : rowHeights) {
            float height = value;
            try {
                array.put(String.valueOf(ConvertUtil.px2mmWithScale(height)));
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }

        return array;
    }

    public JSONArray getColumnWidthsJson() {
        JSONArray array = new JSONArray();
        for (Integer value : columnWidths) {
            float width = value;
            try {
                array.put(String.valueOf(ConvertUtil.px2mmWithScale(width)));
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }

        return array;
    }

    /**
     * One object per child, so covered positions produce no entry and anchors carry their spans;
     * every value except content is written as a string.
     */
    public JSONArray getCells() {
        JSONArray array = new JSONArray();

        for (int i = 0; i <= this.getChildCount() - 1; i++) {
            BaseTextView label = (BaseTextView) this.getChildAt(i);
            if (label != null) {
                JSONObject json = new JSONObject();
                // The "row,col" tag is split back into row and column; every child is expected to
                // be a BaseTextView carrying this tag.
                String[] keys = ((String) label.getTag()).split(",");

                try {
                    // 行号和列号
                    json.put(KEY_ROW, String.valueOf(StringUtil.toInt(keys[0])));
                    json.put(KEY_COL, String.valueOf(StringUtil.toInt(keys[1])));

                    json.put(KEY_ROW_SPAN, String.valueOf(((Integer) label
                            .getTag(R.id.table_row_span)).intValue()));
                    json.put(KEY_COL_SPAN, String.valueOf(((Integer) label
                            .getTag(R.id.table_col_span)).intValue()));

                    json.put(KEY_CONTENT, label.getContent());

                    // 字体
                    json.put(KEY_FONTTYPE, String.valueOf(label.getFontType()));
                    json.put(KEY_TEXTSIZE, String.valueOf(label.getTextSize()));
                    json.put(KEY_H_ALALIGNMENT, String.valueOf(label. gethAlignment()));
                    json.put(KEY_V_ALALIGNMENT, String.valueOf(label. getvAlignment()));
                    json.put(KEY_BOLD, String.valueOf(label.isBold()));
                    json.put(KEY_ITALIC, String.valueOf(label.isItalic()));
                    json.put(KEY_UNDERLINE, String.valueOf(label.isUnderline()));
                    json.put(KEY_STRIKETHROUGH, String.valueOf(label.isStrikethrough()));

                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }

                // An object that failed partway is still added, holding the keys written before
                // the error.
                array.put(json);
            }
        }

        return array;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.e(TAG, v.getTag().toString());

        // Every cell carries this tag, set by paintingTable or setCells.
        boolean flag = (Boolean) v.getTag(R.id.table_select); // 是否被选中

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture so the up event reaches this listener.
                // In single mode, a press on an already selected cell returns false, so its up
                // event does not come here and the cell stays selected.
                if (selectMode == 2 || !flag)// 多选或者单选时未被选中的
                    return true;
                break;

            case MotionEvent.ACTION_UP:
                // Single mode clears every child first; flag was read before this, so an
                // unselected cell still toggles to selected below.
                if (selectMode == 1) {// 单选模式
                    for (int i = 0; i <= getChildCount() - 1; i++) {
                        View view = getChildAt(i);
                        view.setBackgroundColor(getResources().getColor(R.color.white_color));// 设置无选中状态
                        view.setTag(R.id.table_select, false);
                    }
                }

                flag = !flag;
                v.setBackgroundColor(getResources()
                        .getColor(flag ? R.color.main_blue_color : R.color.white_color));
                v.setTag(R.id.table_select, flag);

                // In multi mode editView is not changed, so the listener receives whatever it
                // held, which is null after setSelectMode(2).
                if (selectMode == 1 && flag)// 当单选且视图被选中
                    editView = (BaseTextView) v;

                if (onEditChangedListener != null)
                    onEditChangedListener.onChanged(editView);
                return true;
        }
        // Other actions, such as move, are not consumed.
        return false;
    }

    public void setOnEditChangedListener(OnEditChangedListener onEditChangedListener) {
        this.onEditChangedListener = onEditChangedListener;
    }
}
