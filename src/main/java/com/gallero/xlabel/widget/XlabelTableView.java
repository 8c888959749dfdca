/*
 * Wraps an editable table as a template control and forwards sizing, merge, split, selection and
 * text-style calls to an inner table view. Text and style changes reach only the cell currently
 * being edited, if any. Most setters run inside runWithTemplateEdit; setRowHeight, setSelectMode,
 * merge and split act directly. The control saves into the base class's shared saveObject: border
 * width is converted from pixels to millimetres and back on restore, and row heights, column
 * widths and cells are stored as JSON arrays. Cell edits reported by the table, and changes to the
 * row or column count, refresh the attribute panel.
 */
package com.gallero.xlabel.widget;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.page.add.AttributeTableModuleFragment;
import com.gallero.xlabel.util.ConvertUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义标签Table view
 */

public class XlabelTableView extends BaseControlView {

    /**
     * Inner table view that holds rows, columns, cells, the selection and the cell being edited.
     */
    private BaseTableView btv = null;

    /**
     * json key
     */
    protected final String KEY_BORDER_WIDTH = "borderWidth";
    protected final String KEY_ROW_HEIGHTS = "rowHeights";
    protected final String KEY_COLUMN_WIDTHS = "columnWidths";
    protected final String KEY_CELLS = "cells";

    public XlabelTableView(TemplatePageView view) {
        super(view);

        btv = (BaseTableView) findViewById(R.id.table_view);
        // Each time the table reports a cell edit, the attribute panel is refreshed.
        btv.setOnEditChangedListener(new BaseTableView.OnEditChangedListener() {
            @Override
            public void onChanged(BaseTextView view) {
                attributeModuleFragment.refreshAttribute();
            }
        });

        updateView();
    }

    @Override
    protected AttributeModuleFragment createAttributeModule() {
        attributeModuleFragment = new AttributeTableModuleFragment();
        return attributeModuleFragment;
    }

    @Override
    protected void onSizeChanged(int w, int h) {
        // After the base class handles the resize, the table is refreshed for the new width and
        // height.
        super.onSizeChanged(w, h);
        btv.refreshTable(w, h);
    }

    @Override
    protected int defaultWidth() {
        return 600;
    }

    @Override
    protected int defaultHeight() {
        return 360;
    }

    /**
     * 获取编辑框内容
     */
    @Override
    public String getContent() {
        // Null when no cell is being edited; the setters below that reach through getEditView check
        // for this too.
        if (btv.getEditView() == null) {
            return null;
        }
        return btv.getEditView().getContent();
    }

    public void setRow(final int rowNumber) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setRowNumber(rowNumber);
                // The panel is refreshed after the row count changes; setColumn does the same for
                // columns.
                attributeModuleFragment.refreshAttribute();
            }
        });
    }

    public void setRowHeight(int index, int height) {
        // Applied directly, without runWithTemplateEdit or a panel refresh.
        btv.setRowHeight(index, height);
    }

    public void setColumn(final int columnNumber) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setColumnNumber(columnNumber);
                attributeModuleFragment.refreshAttribute();
            }
        });
    }

    public void setSelectMode(int mode) {
        // Applied directly, outside runWithTemplateEdit.
        btv.setSelectMode(mode);
    }

    public void setColumnWidth(final int index, final int width) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                // Column width and border width changes run inside runWithTemplateEdit but call
                // neither updateView nor refreshAttribute.
                btv.setColumnWidth(index, width);
            }
        });
    }

    public void setBorderWidth(final int borderWidth) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                btv.setBorderWidth(borderWidth);
            }
        });
    }

    @Override
    public void setContent(final String content) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                // XlabelTableView.super is needed here because a plain super inside the anonymous
                // task would refer to the task's own superclass. The text then goes to the edit
                // cell only if one exists.
                XlabelTableView.super.setContent(content);
                if (btv.getEditView() != null) {
                    btv.getEditView().setContent(content);
                }
            }
        });
    }

    public void setFontType(final int typeId) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                // Each text-style setter from here on changes only the cell being edited and does
                // nothing when no cell is being edited.
                if (btv.getEditView() != null) {
                    btv.getEditView().setFontType(typeId);
                }
            }
        });
    }

    @Override
    public void setTextSize(final float textSize) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().setTextSize(textSize);
                }
            }
        });
    }

    public void sethAlignment(final int align) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().sethAlignment(align);
                }
                // updateView runs whether or not a cell was being edited; setvAlignment does the
                // same.
                updateView();
            }
        });
    }

    public void setvAlignment(final int align) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().setvAlignment(align);
                }
                updateView();
            }
        });
    }

    public void setBold(final boolean isBold) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().setBold(isBold);
                }
            }
        });
    }

    public void setItalic(final boolean isItalic) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().setItalic(isItalic);
                }
            }
        });
    }

    public void setUnderline(final boolean isUnderline) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().setUnderline(isUnderline);
                }
            }
        });
    }

    public void setStrikethrough(final boolean isStrikethrough) {
        runWithTemplateEdit(new TemplateEditTask() {
            @Override
            public void run() {
                if (btv.getEditView() != null) {
                    btv.getEditView().setStrikethrough(isStrikethrough);
                }
            }
        });
    }

    public void merge() {
        // Merge and split run directly on the table, outside runWithTemplateEdit.
        btv.merge();
    }

    public void split() {
        btv.split();
    }

    public int getRowNumber() {
        return btv.getRowNumber();
    }

    public List<Integer> getRowHeights() {
        return btv.getRowHeights();
    }

    public int getColumnNumber() {
        return btv.getColumnNumber();
    }

    public List<Integer> getColumnWidths() {
        return btv.getColumnWidths();
    }

    /**
     * Pixel value as held by the table; getJson converts it to millimetres.
     */
    public int getBorderWidth() {
        return btv.getBorderWidth();
    }

    public int getSelectMode() {
        return btv.getSelectMode();
    }

    /**
     * Null when no cell is being edited; callers of the style setters rely on the same check.
     */
    public BaseTextView getEditView() {
        return btv.getEditView();
    }

    @Override
    protected void updateView() {
        setControlType(CONTROL_TYPE_V_H);

        super.updateView();
    }

    @Override
    public void hiddenBorder() {
        super.hiddenBorder();
        // Hiding the control border also hides the table's cell selection, and resetBorder
        // restores both.
        btv.hiddenSelected();
    }

    @Override
    public void resetBorder() {
        super.resetBorder();
        btv.resetSelected();
    }

    @Override
    public JSONObject getJson() {
        // The base call fills saveObject. Border width is stored as a millimetre string via
        // px2mmWithScale, and the other three keys hold JSON arrays taken from the table.
        super.getJson();

        try {
            saveObject.put(KEY_BORDER_WIDTH, String.valueOf(ConvertUtil.px2mmWithScale(btv.getBorderWidth())));
            saveObject.put(KEY_ROW_HEIGHTS, btv.getRowHeightsJson());
            saveObject.put(KEY_COLUMN_WIDTHS, btv.getColumnWidthsJson());
            saveObject.put(KEY_CELLS, btv.getCells());
        } catch (JSONException err) {
            LogUtil.e(TAG, err.toString());
        }

        return saveObject;
    }

    @Override
    public void recoverFromJson(JSONObject json) {
        super.recoverFromJson(json);

        try {
            // Border width defaults to 0 mm when absent and is converted back to pixels.
            // getJSONArray throws on a missing key, which skips every later step; for example,
            // data without rowHeights restores only the border width.
            btv.setBorderWidth(ConvertUtil.mm2pxWithScale(getObjectFloat(json, KEY_BORDER_WIDTH, 0)));
            btv.setRowHeightsJson(json.getJSONArray(KEY_ROW_HEIGHTS));
            btv.setColumnWidthsJson(json.getJSONArray(KEY_COLUMN_WIDTHS));
            btv.setCells(json.getJSONArray(KEY_CELLS));
        } catch (JSONException err) {
            LogUtil.e(TAG, err.toString());
        }

        // Runs even if parsing stopped early, and the panel refresh that follows is skipped when
        // no panel has been created.
        updateView();

        if (attributeModuleFragment != null) {
            attributeModuleFragment.refreshAttribute();
        }
    }

    @Override
    protected int elementType() {
        return 10;
    }

    @Override
    protected int layoutId() {
        return R.layout.xlabel_table_view;
    }
}
