/*
 * Binds PdfPrintActivity's settings and action image buttons, the page indicator and the PDF view
 * to its fields with ButterKnife. Both buttons' taps go to the activity's onClick, which tells
 * them apart by view id, and reset nulls the four fields.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.pdf.PdfPageListener;
import com.gallero.xlabel.widget.pdf.PdfView;

public class PdfPrintActivity$$ViewInjector<T extends PdfPrintActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with this description when the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.set, "field 'mSettingButton' and method 'onClick'");
    target.mSettingButton = finder.castView(view, R.id.set, "field 'mSettingButton'");
    // Debounced so a quick double tap does not open two settings dialogs or advance the crop and
    // print steps twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action, "field 'mActionButton' and method 'onClick'");
    target.mActionButton = finder.castView(view, R.id.action, "field 'mActionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pageIndicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.pageIndicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.pdf_view, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdf_view, "field 'pdfView'");
  }

  @Override public void reset(T target) {
    target.mSettingButton = null;
    target.mActionButton = null;
    target.mPageIndicator = null;
    target.pdfView = null;
  }
}
