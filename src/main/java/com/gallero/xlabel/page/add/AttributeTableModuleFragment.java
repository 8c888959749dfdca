/*
 * Drives the property panel for one table element: it turns panel edits into calls on the table
 * view and fills the panel back from that view's state. initComponent runs once: it sets widget
 * ranges and attaches listeners that forward each change to relatedView. bindAttribute does the
 * reverse, copying borders, row and column counts, per-row heights, per-column widths, switches,
 * select mode and the current cell's text style into the widgets. It also rebuilds one adjuster
 * per row and per column each time it runs. Sizes are shown and edited in millimetres and sent to
 * the view in pixels through ConvertUtil. onClick handles merge, split, copy, paste and opening
 * the content editor.
 */
package com.gallero.xlabel.page.add;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.ToastUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.event.EditContentEvent;
import com.gallero.xlabel.util.ClipboardUtil;
import com.gallero.xlabel.util.ConvertUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.BaseTextView;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.TextSizeAdjustmentBtn;
import com.gallero.xlabel.widget.XlabelTableView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The type argument fixes relatedView to the table view, so every listener below can call
 * table-only methods on it without casting.
 */
public class AttributeTableModuleFragment extends AttributeModuleFragment<XlabelTableView> {

    /**
     * These fields stay package-private so the injector in this package can assign and clear them.
     * All of them are null until injection runs and again after reset.
     */
    TextView mTvRowNumber;
    AdjustmentBtn mAdjbtnRowNumber;
    SwitchBtn mSwitchBtnLockLocation;
    SwitchBtn mSwitchBtnTakePrint;
    LinearLayout mLayoutRowHeight;
    Button mBtnLocationCenterHor;
    Button mBtnLocationCenterVer;
    TextView mTvBorderWidth;
    AdjustmentBtn mAdjbtnBorderWidth;
    TextView mTvColumnNumber;
    AdjustmentBtn mAdjbtnColumnNumber;
    LinearLayout mLayoutColumnWidth;
    SelectorBtn mSelectorBtnSelectMode;
    Button mBtnMerge;
    Button mBtnSplit;
    TextView mTvCurrentContent;
    LinearLayout mBtnEditCurrentContent;
    TextView mTvFontType;
    LinearLayout mBtnFontTypeSelected;
    TextView mTvTextSize;
    TextSizeAdjustmentBtn mTextSizeAdjbtn;
    SwitchBtn mSwitchBtnBold;
    SwitchBtn mSwitchBtnItalic;
    SwitchBtn mSwitchBtnUnderline;
    SwitchBtn mSwitchBtnStrikethrough;
    LinearLayout mLayoutCell;
    SelectorBtn mSelectorBtnHAlignment;
    SelectorBtn mSelectorBtnVAlignment;
    SelectorBtn mSelectorBtnRotationAngle;

    @Override
    protected int layoutId() {
        return R.layout.fragment_attribute_table_module;
    }

    @Override
    protected void initComponent() {
        // The base class runs first; the widgets are expected to be injected by the time it
        // returns, since every line below dereferences them.
        super.initComponent();

        // 选择模式
        mSelectorBtnSelectMode.setData(xlabelData.getSelectMode(getContext()));
        // Selecting a mode only updates the view here; showing or hiding the cell layout waits
        // until bindAttribute runs again.
        mSelectorBtnSelectMode.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setSelectMode(bean.getValue());
            }
        });

        // 边框宽度
        mAdjbtnBorderWidth.setMinValue(0.2f);
        // Border width is edited in millimetres from 0.2 to 10 in steps of 0.2, which gives 50
        // steps. For example, 1.0 mm is converted to pixels before it reaches the view.
        mAdjbtnBorderWidth.setMaxValue(10);
        mAdjbtnBorderWidth.setInterval(0.2f);
        mAdjbtnBorderWidth.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                // The label is updated from the adjuster's millimetre value directly, not read
                // back from the view.
                mTvBorderWidth.setText(getString(R.string.BorderWidthMM, value));
                relatedView.setBorderWidth(ConvertUtil.mm2pxWithScale(value));
            }
        });

        // 行数
        mAdjbtnRowNumber.setMinValue(1);
        // Row count ranges from 1 to 100 in whole steps; the float value is truncated to int
        // before it reaches the view.
        mAdjbtnRowNumber.setMaxValue(100);
        mAdjbtnRowNumber.setInterval(1f);
        mAdjbtnRowNumber.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                // This label reads getRowNumber before setRow runs; setRow then rebinds the panel
                // through refreshAttribute, which shows the new count.
                mTvRowNumber.setText(getString(R.string.RowNumberShow, relatedView.getRowNumber()));
                relatedView.setRow((int) value);
            }
        });

        // 列数
        mAdjbtnColumnNumber.setMinValue(1);
        // Column count uses the same 1 to 100 whole-step range and the same truncation as rows.
        mAdjbtnColumnNumber.setMaxValue(100);
        mAdjbtnColumnNumber.setInterval(1f);
        mAdjbtnColumnNumber.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                // As with rows, setColumn rebinds the panel with the new column count.
                mTvColumnNumber.setText(getString(R.string.ColumnNumberShow, relatedView.getColumnNumber()));
                relatedView.setColumn((int) value);
            }
        });

        // 水平对齐
        mSelectorBtnHAlignment.setData(xlabelData.getHAlignments(getContext()));
        mSelectorBtnHAlignment.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                // Alignment values are taken as the selector bean supplies them, from the list
                // that getHAlignments provided.
                relatedView.sethAlignment(bean.getValue());
            }
        });

        // 垂直对齐
        mSelectorBtnVAlignment.setData(xlabelData.getVAlignments(getContext()));
        mSelectorBtnVAlignment.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setvAlignment(bean.getValue());
            }
        });

        // 水平居中
        mBtnLocationCenterHor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedView.setLocationCenterHorizontally();
            }
        });

        // 垂直居中
        mBtnLocationCenterVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedView.setLocationCenterVertically();
            }
        });

        // 单元格字号
        mTextSizeAdjbtn.setShowView(mTvTextSize);
        mTextSizeAdjbtn.setAdjustListener(new TextSizeAdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                relatedView.setTextSize(value);
            }
        });

        // 单元格文字加粗
        mSwitchBtnBold.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean enable) {
                // Each style switch forwards its flag to the table view, which applies it to the
                // cell text. bindAttribute reads these flags back from the edit view.
                relatedView.setBold(enable);
            }
        });

        // 单元格文字下划线
        mSwitchBtnUnderline.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean enable) {
                relatedView.setUnderline(enable);
            }
        });

        // 单元格文字删除线
        mSwitchBtnStrikethrough.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean enable) {
                relatedView.setStrikethrough(enable);
            }
        });

        //单元格文字倾斜
        mSwitchBtnItalic.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean enable) {
                relatedView.setItalic(enable);
            }
        });

        // 锁定位置
        mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean enable) {
                // Lock and print flags are set on the whole table element, not on a cell.
                relatedView.setLockLocation(enable);
            }
        });

        // 参与打印
        mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean enable) {
                relatedView.setTakePrint(enable);
            }
        });


        // 旋转角度
        mSelectorBtnRotationAngle.setData(xlabelData.getRotationAngle(getContext()));
        mSelectorBtnRotationAngle.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean bean) {
                relatedView.setRotationAngle(bean.getValue());
            }
        });

    }

    @Override
    public void bindAttribute() {
        // 边框宽度初始化
        mTvBorderWidth.setText(getString(R.string.BorderWidthMM, ConvertUtil.px2mmWithScale(relatedView.getBorderWidth())));
        mAdjbtnBorderWidth.setValue(ConvertUtil.px2mmWithScale(relatedView.getBorderWidth()));
        // 行数初始化
        mTvRowNumber.setText(getString(R.string.RowNumberShow, relatedView.getRowNumber()));
        mAdjbtnRowNumber.setValue(relatedView.getRowNumber());
        // 动态生成行高设置
        mLayoutRowHeight.removeAllViews();
        final List<Integer> rowHeights = relatedView.getRowHeights();
        // One editor is built per entry of getRowHeights. For example, three heights give rows
        // labelled 1, 2 and 3 that write to indexes 0, 1 and 2.
        for (int i = 0; i <= rowHeights.size() - 1; i++) {
            // Inflating with the container but without attaching lets the item use the container's
            // layout params; it is attached explicitly at the end of the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_row_height, mLayoutRowHeight, false);
            final AdjustmentBtn adjustmentBtn = (AdjustmentBtn) view.findViewById(R.id.adjbtn_row_height);
            final TextView tvRowNumber = (TextView) view.findViewById(R.id.tv_row_number);
            final float mm = ConvertUtil.px2mmWithScale(rowHeights.get(i));
            final TextView tvRowHeight = (TextView) view.findViewById(R.id.tv_row_height);
            tvRowNumber.setText(getString(R.string.RowNumberHeight, i + 1));
            tvRowHeight.setText(getString(R.string.RowHeightMM, mm));
            adjustmentBtn.setValue(mm);
            // The loop counter changes on every pass, so a final copy is needed for the listener
            // to capture the right row index.
            final int index = i;
            adjustmentBtn.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
                @Override
                public void onValueChanged(float value) {
                    // The height is stored on the view in pixels, while the label keeps the
                    // millimetre value from the adjuster.
                    relatedView.setRowHeight(index, ConvertUtil.mm2pxWithScale(value));
                    tvRowHeight.setText(getString(R.string.RowHeightMM, value));
                }
            });
            mLayoutRowHeight.addView(view);
        }

        // 列数初始化
        mTvColumnNumber.setText(getString(R.string.ColumnNumberShow, relatedView.getColumnNumber()));
        mAdjbtnColumnNumber.setValue(relatedView.getColumnNumber());
        // 动态生成列宽设置
        mLayoutColumnWidth.removeAllViews();
        List<Integer> columnWidths = relatedView.getColumnWidths();
        for (int i = 0; i <= columnWidths.size() - 1; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_column_width, mLayoutColumnWidth, false);
            final AdjustmentBtn adjustmentBtn = (AdjustmentBtn) view.findViewById(R.id.adjbtn_column_width);
            // Column width adjusters are set to whole-millimetre steps here, unlike the row height
            // adjusters, which keep the widget's own step.
            adjustmentBtn.setInterval(1f);
            final TextView tvColumnNumber = (TextView) view.findViewById(R.id.tv_column_number);
            final float mm = ConvertUtil.px2mmWithScale(columnWidths.get(i));
            final TextView tvColumnWidth = (TextView) view.findViewById(R.id.tv_column_width);
            tvColumnNumber.setText(getString(R.string.ColumnNumberWidth, i + 1));
            tvColumnWidth.setText(getString(R.string.ColumnWidthMM, mm));
            adjustmentBtn.setValue(mm);
            final int index = i;
            adjustmentBtn.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
                @Override
                public void onValueChanged(float value) {
                    // Writes the width for this column only, using the index captured for this
                    // pass of the loop.
                    relatedView.setColumnWidth(index, ConvertUtil.mm2pxWithScale(value));
                    tvColumnWidth.setText(getString(R.string.ColumnWidthMM, value));
                }
            });
            mLayoutColumnWidth.addView(view);
        }

        // 锁定位置初始化
        mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());

        // 参与打印初始化
        mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());

        // 选择模式
        mSelectorBtnSelectMode.setValue(relatedView.getSelectMode());
        // 选择模式为 1 时才显示单元格设置
        mLayoutCell.setVisibility(relatedView.getSelectMode() == 1 ? View.VISIBLE : View.GONE);

        // 单元格相关初始化
        BaseTextView textView = relatedView.getEditView();
        // The content label is filled even when there is no edit view, because the copy action
        // reads this label.
        mTvCurrentContent.setText(relatedView.getContent());
        // With no edit view, the cell style widgets keep whatever values they had from the
        // previous bind.
        if (textView != null) {
            mTextSizeAdjbtn.setValue(textView.getTextSize());
            mSwitchBtnBold.setSwitch(textView.isBold());
            mSwitchBtnUnderline.setSwitch(textView.isUnderline());
            mSwitchBtnStrikethrough.setSwitch(textView.isStrikethrough());
            mSwitchBtnItalic.setSwitch(textView.isItalic());
            // Font type is stored as an id on the text view, and the name shown here is looked up
            // from it.
            mTvFontType.setText(fontDataManager.getFontName(getContext(), textView.getFontType()));
            mSelectorBtnHAlignment.setValue(textView.gethAlignment());
            mSelectorBtnVAlignment.setValue(textView.getvAlignment());
        }

        // 旋转角度初始化
        mSelectorBtnRotationAngle.setValue(relatedView.getRotationAngle());
    }


    /**
     * Shows the chosen cell's content, which the copy action reads.
     */
    @Override
    public void setContent(String str) {
        // The null check covers calls that arrive before injection or after reset, when the label
        // field is null.
        if (mTvCurrentContent != null) mTvCurrentContent.setText(str);
    }

    /**
     * Reached only through the injector's debounced listeners, and chooses the action by view id.
     * Ids with no case fall through with no effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_merge:
                relatedView.merge();
                break;
            case R.id.btn_split:
                relatedView.split();
                break;
            case R.id.btn_copy_data_content: {
                // 将数据内容复制到剪切板
                String content = mTvCurrentContent.getText().toString();
                ClipboardUtil.copy(getActivity(), content);
                ToastUtil.show(getActivity().getString(R.string.formatting_replicated, content));
            }
            break;
            case R.id.btn_paste_data_content:
                // 获取剪贴板内容并设置为内容
                String clipboardData = ClipboardUtil.getClipboardData(getActivity());
                // Pasted text is trimmed of leading and trailing whitespace before it becomes the
                // content.
                relatedView.setContent(clipboardData.trim());
                break;
            case R.id.btn_edit_current_content:
                // 选择模式为 2 时不允许编辑内容
                if (relatedView == null || relatedView.getSelectMode() == 2) {
                    XlabelToastUtil.show(R.string.EditTableContentError);
                    return;
                }
                // 打开内容编辑
                EventBus.getDefault().post(new EditContentEvent(relatedView));
                break;
        }
    }

}
