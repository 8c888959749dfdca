/*
 * Binds each view field of TemplateConfigEditActivity to the view with the matching id in the
 * inflated layout, and wires the save button's click to the activity's save handler. inject looks
 * up every id through the ButterKnife finder, casts the view to the field's type and assigns it
 * directly onto the activity. reset clears the same fields back to null. The activity later reads
 * and fills these views, so inject must run before any of that code touches them.
 */
package com.gallero.xlabel.page.add;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.AdjustmentV2Btn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;

/**
 * Typed to the activity so the injector can write its package-private view fields directly, which
 * works because both classes share a package.
 */
public class TemplateConfigEditActivity$$ViewInjector<T extends TemplateConfigEditActivity> implements ButterKnife.Injector<T> {
    /**
     * Precondition: source must contain every id listed below. findRequiredView fails instead of
     * returning null when an id is absent, and castView fails when the view is not of the field's
     * type. The quoted field or method name appears in that failure message. Injection stops at
     * the first missing or mistyped view, and later fields stay unset. target is final because the
     * click listener at the end captures it.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each binding names the id twice, once for the lookup and once for the cast, and names
        // the field in both messages. Changing an id or renaming a field means editing both calls
        // of the pair.
        view = finder.findRequiredView(source, R.id.bar_layout, "field 'mBarLayout'");
        target.mBarLayout = finder.castView(view, R.id.bar_layout, "field 'mBarLayout'");
        view = finder.findRequiredView(source, R.id.tv_label_name, "field 'mTvLabelName'");
        target.mTvLabelName = finder.castView(view, R.id.tv_label_name, "field 'mTvLabelName'");
        view = finder.findRequiredView(source, R.id.et_label_name, "field 'mEtLabelName'");
        target.mEtLabelName = finder.castView(view, R.id.et_label_name, "field 'mEtLabelName'");
        view = finder.findRequiredView(source, R.id.tv_label_width, "field 'mTvLabelWidth'");
        target.mTvLabelWidth = finder.castView(view, R.id.tv_label_width, "field 'mTvLabelWidth'");
        // Several ids are resolved from com.gallero.bar4label.R instead of com.gallero.xlabel.R. Each
        // of them must still be present in the inflated layout.
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_label_width, "field 'mEtLabelWidth'");
        target.mEtLabelWidth = finder.castView(view, com.gallero.bar4label.R.id.et_label_width, "field 'mEtLabelWidth'");
        view = finder.findRequiredView(source, R.id.tv_label_height, "field 'mTvLabelHeight'");
        target.mTvLabelHeight = finder.castView(view, R.id.tv_label_height, "field 'mTvLabelHeight'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_label_height, "field 'mEtLabelHeight'");
        target.mEtLabelHeight = finder.castView(view, com.gallero.bar4label.R.id.et_label_height, "field 'mEtLabelHeight'");
        view = finder.findRequiredView(source, R.id.tv_label_gap, "field 'mTvLabelGap'");
        target.mTvLabelGap = finder.castView(view, R.id.tv_label_gap, "field 'mTvLabelGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_label_content_gap, "field 'mEtLabelContentGap'");
        target.mEtLabelContentGap = finder.castView(view, com.gallero.bar4label.R.id.et_label_content_gap, "field 'mEtLabelContentGap'");
        // The three AdjustmentV2Btn fields get an explicit cast to the widget type on top of
        // castView.
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.adjbtn_label_gap, "field 'mAdjbtnLabelGap'");
        target.mAdjbtnLabelGap = (AdjustmentV2Btn) finder.castView(view, com.gallero.bar4label.R.id.adjbtn_label_gap, "field 'mAdjbtnLabelGap'");
        view = finder.findRequiredView(source, R.id.tv_label_print_direction, "field 'mTvLabelPrintDirection'");
        target.mTvLabelPrintDirection = finder.castView(view, R.id.tv_label_print_direction, "field 'mTvLabelPrintDirection'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.selector_btn_print_direction, "field 'mSelectorBtnPrintDirection'");
        target.mSelectorBtnPrintDirection = finder.castView(view, com.gallero.bar4label.R.id.selector_btn_print_direction, "field 'mSelectorBtnPrintDirection'");
        view = finder.findRequiredView(source, R.id.tv_label_paper_type, "field 'mTvLabelPaperType'");
        target.mTvLabelPaperType = finder.castView(view, R.id.tv_label_paper_type, "field 'mTvLabelPaperType'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.selector_btn_paper_type, "field 'mSelectorBtnPaperType'");
        target.mSelectorBtnPaperType = finder.castView(view, com.gallero.bar4label.R.id.selector_btn_paper_type, "field 'mSelectorBtnPaperType'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_black_label_content_gap, "field 'mEtBlackLabelContentGap'");
        target.mEtBlackLabelContentGap = finder.castView(view, com.gallero.bar4label.R.id.et_black_label_content_gap, "field 'mEtBlackLabelContentGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.adjbtn_black_label_gap, "field 'mAdjbtnBlackLabelGap'");
        target.mAdjbtnBlackLabelGap = (AdjustmentV2Btn) finder.castView(view, com.gallero.bar4label.R.id.adjbtn_black_label_gap, "field 'mAdjbtnBlackLabelGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_black_label_content_offset, "field 'mEtBlackLabelContentOffset'");
        target.mEtBlackLabelContentOffset = finder.castView(view, com.gallero.bar4label.R.id.et_black_label_content_offset, "field 'mEtBlackLabelContentOffset'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.adjbtn_black_label_offset, "field 'mAdjbtnBlackLabelOffset'");
        target.mAdjbtnBlackLabelOffset = (AdjustmentV2Btn) finder.castView(view, com.gallero.bar4label.R.id.adjbtn_black_label_offset, "field 'mAdjbtnBlackLabelOffset'");
        // These two containers are the sections the activity shows or hides by paper type, so both
        // must exist in the layout even while one of them is hidden.
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.cl_black_label, "field 'mClBlackLabel'");
        target.mClBlackLabel = finder.castView(view, com.gallero.bar4label.R.id.cl_black_label, "field 'mClBlackLabel'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.cl_gap, "field 'mClGap'");
        target.mClGap = finder.castView(view, com.gallero.bar4label.R.id.cl_gap, "field 'mClGap'");
        view = finder.findRequiredView(source, R.id.ll_label_paper_type, "field 'mLlLabelPaperType'");
        target.mLlLabelPaperType = finder.castView(view, R.id.ll_label_paper_type, "field 'mLlLabelPaperType'");
        // The cut-paper switch and its container are bound in every case, even though the activity
        // hides the container unless the stored print mode is 1.
        view = finder.findRequiredView(source, R.id.switch_btn_cut_paper, "field 'mSwitchBtnCutPaper'");
        target.mSwitchBtnCutPaper = finder.castView(view, R.id.switch_btn_cut_paper, "field 'mSwitchBtnCutPaper'");
        view = finder.findRequiredView(source, R.id.cl_cut_paper, "field 'mClCutPaper'");
        target.mClCutPaper = finder.castView(view, R.id.cl_cut_paper, "field 'mClCutPaper'");
        // The save button is looked up but not stored in a field; its only use is to attach the
        // listener, and the message names the method it triggers.
        view = finder.findRequiredView(source, R.id.btn_save_template_config, "method 'onTemplateSaveClick'");
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // rapid double tap does not call onTemplateSaveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onTemplateSaveClick(clickedView);
            }
        });
    }

    /**
     * Drops every view reference inject assigned, so the activity no longer holds the views; any
     * later access to these fields hits null.
     */
    public void reset(T target) {
        target.mBarLayout = null;
        target.mTvLabelName = null;
        target.mEtLabelName = null;
        target.mTvLabelWidth = null;
        target.mEtLabelWidth = null;
        target.mTvLabelHeight = null;
        target.mEtLabelHeight = null;
        target.mTvLabelGap = null;
        target.mEtLabelContentGap = null;
        target.mAdjbtnLabelGap = null;
        target.mTvLabelPrintDirection = null;
        target.mSelectorBtnPrintDirection = null;
        target.mTvLabelPaperType = null;
        target.mSelectorBtnPaperType = null;
        target.mEtBlackLabelContentGap = null;
        target.mAdjbtnBlackLabelGap = null;
        target.mEtBlackLabelContentOffset = null;
        target.mAdjbtnBlackLabelOffset = null;
        target.mClBlackLabel = null;
        target.mClGap = null;
        target.mLlLabelPaperType = null;
        target.mSwitchBtnCutPaper = null;
        target.mClCutPaper = null;
    }
}
