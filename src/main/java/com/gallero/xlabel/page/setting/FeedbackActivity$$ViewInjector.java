/*
 * Binds the feedback screen's text field and sends clicks on the commit and back buttons to the
 * activity's onClick, which tells them apart by view id. Both buttons use a
 * DebouncingOnClickListener, which drops a click that quickly follows another, so a double tap
 * sends one request. reset clears only the text field.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.etFeedbackContent = (EditText)finder.castView(finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'"), R.id.et_feedback_content, "field 'etFeedbackContent'");
    ((View) finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // Passes the clicked view on, so onClick sees R.id.btn_commit or R.id.iv_back.
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  public void reset(T target) {
    target.etFeedbackContent = null;
  }
}
