/*
 * Binds the add-label screen's views to AddFragment's fields and wires up its create-template
 * button. inject looks up each required view in the given source, casts it to the field's type and
 * stores it on the target. It then attaches a debouncing click listener that forwards to
 * onCreateTemplateClick. reset nulls the same sixteen fields, so the fragment stops holding the
 * views.
 */
package com.gallero.xlabel.page.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class AddFragment$$ViewInjector<T extends com.gallero.xlabel.page.add.AddFragment> implements ButterKnife.Injector<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each looked-up view before the typed cast; the quoted
        // description names the field or method, so a missing-view error says which binding
        // failed.
        View view;
        view = finder.findRequiredView(source, R.id.et_label_name, "field 'mEtLabelName'");
        // castView returns the view as the field's declared type (EditText here); if the layout
        // has a view of another type under this id, binding fails at this cast rather than later.
        target.mEtLabelName = finder.castView(view, R.id.et_label_name, "field 'mEtLabelName'");
        // These ids come from com.gallero.bar4label.R, while the name, paper-type row, cut switch
        // and button come from this module's R; a layout that lacks either set fails at bind time.
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_label_width, "field 'mEtLabelWidth'");
        target.mEtLabelWidth = finder.castView(view, com.gallero.bar4label.R.id.et_label_width, "field 'mEtLabelWidth'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_label_height, "field 'mEtLabelHeight'");
        target.mEtLabelHeight = finder.castView(view, com.gallero.bar4label.R.id.et_label_height, "field 'mEtLabelHeight'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_label_content_gap, "field 'mEtLabelContentGap'");
        // mEtLabelContentGap is declared as a TextView, unlike the black-mark gap and offset
        // fields, which are EditTexts, so the view under this id only needs to be a TextView.
        target.mEtLabelContentGap = finder.castView(view, com.gallero.bar4label.R.id.et_label_content_gap, "field 'mEtLabelContentGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.adjbtn_label_gap, "field 'mAdjbtnLabelGap'");
        target.mAdjbtnLabelGap = finder.castView(view, com.gallero.bar4label.R.id.adjbtn_label_gap, "field 'mAdjbtnLabelGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.selector_btn_print_direction, "field 'mSelectorBtnPrintDirection'");
        target.mSelectorBtnPrintDirection = finder.castView(view, com.gallero.bar4label.R.id.selector_btn_print_direction, "field 'mSelectorBtnPrintDirection'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.selector_btn_paper_type, "field 'mSelectorBtnPaperType'");
        target.mSelectorBtnPaperType = finder.castView(view, com.gallero.bar4label.R.id.selector_btn_paper_type, "field 'mSelectorBtnPaperType'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_black_label_content_gap, "field 'mEtBlackLabelContentGap'");
        target.mEtBlackLabelContentGap = finder.castView(view, com.gallero.bar4label.R.id.et_black_label_content_gap, "field 'mEtBlackLabelContentGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.adjbtn_black_label_gap, "field 'mAdjbtnBlackLabelGap'");
        target.mAdjbtnBlackLabelGap = finder.castView(view, com.gallero.bar4label.R.id.adjbtn_black_label_gap, "field 'mAdjbtnBlackLabelGap'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.et_black_label_content_offset, "field 'mEtBlackLabelContentOffset'");
        target.mEtBlackLabelContentOffset = finder.castView(view, com.gallero.bar4label.R.id.et_black_label_content_offset, "field 'mEtBlackLabelContentOffset'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.adjbtn_black_label_offset, "field 'mAdjbtnBlackLabelOffset'");
        target.mAdjbtnBlackLabelOffset = finder.castView(view, com.gallero.bar4label.R.id.adjbtn_black_label_offset, "field 'mAdjbtnBlackLabelOffset'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.cl_black_label, "field 'mClBlackLabel'");
        target.mClBlackLabel = finder.castView(view, com.gallero.bar4label.R.id.cl_black_label, "field 'mClBlackLabel'");
        view = finder.findRequiredView(source, com.gallero.bar4label.R.id.cl_gap, "field 'mClGap'");
        target.mClGap = finder.castView(view, com.gallero.bar4label.R.id.cl_gap, "field 'mClGap'");
        view = finder.findRequiredView(source, R.id.ll_label_paper_type, "field 'mLlLabelPaperType'");
        target.mLlLabelPaperType = finder.castView(view, R.id.ll_label_paper_type, "field 'mLlLabelPaperType'");
        view = finder.findRequiredView(source, R.id.switch_btn_cut_paper, "field 'mSwitchBtnCutPaper'");
        target.mSwitchBtnCutPaper = finder.castView(view, R.id.switch_btn_cut_paper, "field 'mSwitchBtnCutPaper'");
        view = finder.findRequiredView(source, R.id.cl_cut_paper, "field 'mClCutPaper'");
        target.mClCutPaper = finder.castView(view, R.id.cl_cut_paper, "field 'mClCutPaper'");
        // The button has no field: it is looked up only so a listener can be attached, and the
        // description names the handler method instead.
        view = finder.findRequiredView(source, R.id.btn_create_template, "method 'onCreateTemplateClick'");
        // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a quick
        // double tap does not start the template editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // target is captured as final, so the listener keeps the fragment reachable for as
                // long as the button holds it.
                target.onCreateTemplateClick(clickedView);
            }
        });
    }

    /**
     * Clears exactly the fields that inject set; the button's click listener is not removed here,
     * so it still refers to the target until the view hierarchy is dropped.
     */
    @Override
    public void reset(T target) {
        target.mEtLabelName = null;
        target.mEtLabelWidth = null;
        target.mEtLabelHeight = null;
        target.mEtLabelContentGap = null;
        target.mAdjbtnLabelGap = null;
        target.mSelectorBtnPrintDirection = null;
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
