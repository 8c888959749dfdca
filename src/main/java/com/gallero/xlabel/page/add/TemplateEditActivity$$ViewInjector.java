/*
 * Binds the edit screen's views to the fields of a TemplateEditActivity and wires its buttons to
 * that activity's click handlers. inject looks up each view by resource id in the given source,
 * casts it into its field and, where a handler is bound, attaches a DebouncingOnClickListener that
 * forwards the click. reset later clears those fields again. The description string passed with
 * each lookup only names the field or method in ButterKnife's error message when a view is missing
 * or of the wrong type.
 */
package com.gallero.xlabel.page.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class TemplateEditActivity$$ViewInjector<T extends TemplateEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws if the layout has no view with that id, so every listed id must
   * exist in the layout being bound. target is final because the anonymous listeners capture it.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_work_layout, "field 'mTabWorkLayout'");
    target.mTabWorkLayout = finder.castView(view, R.id.tab_work_layout, "field 'mTabWorkLayout'");
    view = finder.findRequiredView(source, R.id.base_template_page_view, "field 'mTemplatePageView'");
    target.mTemplatePageView = finder.castView(view, R.id.base_template_page_view, "field 'mTemplatePageView'");
    view = finder.findRequiredView(source, R.id.bar_layout, "field 'mBarLayout'");
    target.mBarLayout = finder.castView(view, R.id.bar_layout, "field 'mBarLayout'");
    // The delete button is both stored in a field and routed to onClick, where its tag decides
    // whether anything is deleted.
    view = finder.findRequiredView(source, R.id.btn_delete_element, "field 'mBtnDeleteElement' and method 'onClick'");
    target.mBtnDeleteElement = finder.castView(view, R.id.btn_delete_element, "field 'mBtnDeleteElement'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_multiple_mode, "field 'mBtnMultipleMode' and method 'onClick'");
    target.mBtnMultipleMode = finder.castView(view, R.id.btn_multiple_mode, "field 'mBtnMultipleMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two font buttons go to adjustFontSizeClick instead of onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.btn_adjust_font_sub, "field 'mBtnAdjustFontSub' and method 'adjustFontSizeClick'");
    target.mBtnAdjustFontSub = finder.castView(view, R.id.btn_adjust_font_sub, "field 'mBtnAdjustFontSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adjustFontSizeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_adjust_font_add, "field 'mBtnAdjustFontAdd' and method 'adjustFontSizeClick'");
    target.mBtnAdjustFontAdd = finder.castView(view, R.id.btn_adjust_font_add, "field 'mBtnAdjustFontAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.adjustFontSizeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_adjust_template_go_back, "field 'mBtnAdjustTemplateGoBack' and method 'onClick'");
    target.mBtnAdjustTemplateGoBack = finder.castView(view, R.id.btn_adjust_template_go_back, "field 'mBtnAdjustTemplateGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_adjust_template_go_forward, "field 'mBtnAdjustTemplateGoForward' and method 'onClick'");
    target.mBtnAdjustTemplateGoForward = finder.castView(view, R.id.btn_adjust_template_go_forward, "field 'mBtnAdjustTemplateGoForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_page, "field 'mTvPage'");
    target.mTvPage = finder.castView(view, R.id.tv_page, "field 'mTvPage'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_paginate, "field 'mLayoutPaginate'");
    target.mLayoutPaginate = finder.castView(view, R.id.layout_paginate, "field 'mLayoutPaginate'");
    view = finder.findRequiredView(source, R.id.layout_foot, "field 'mLayoutFoot'");
    target.mLayoutFoot = finder.castView(view, R.id.layout_foot, "field 'mLayoutFoot'");
    // The print and template-config buttons get no field, only a click listener, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_label_print, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_set_template_config, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only nulls the fields set in inject. The click listeners stay attached to the views and still
   * hold target.
   */
  public void reset(T target) {
    target.mTabWorkLayout = null;
    target.mTemplatePageView = null;
    target.mBarLayout = null;
    target.mBtnDeleteElement = null;
    target.mBtnMultipleMode = null;
    target.mBtnAdjustFontSub = null;
    target.mBtnAdjustFontAdd = null;
    target.mBtnAdjustTemplateGoBack = null;
    target.mBtnAdjustTemplateGoForward = null;
    target.mBtnLeft = null;
    target.mTvPage = null;
    target.mBtnRight = null;
    target.mLayoutPaginate = null;
    target.mLayoutFoot = null;
  }
}
