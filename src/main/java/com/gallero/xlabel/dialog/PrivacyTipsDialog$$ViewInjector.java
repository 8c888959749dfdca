/*
 * Binds the privacy dialog's views for ButterKnife. inject stores the content text view in the
 * dialog and sends clicks on both the cancel and confirm buttons to its single onBtnClick, which
 * tells them apart by view id; reset clears the stored text view.
 */
package com.gallero.xlabel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class PrivacyTipsDialog$$ViewInjector<T extends PrivacyTipsDialog> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws when the layout lacks the id, so dialog_privacy_tips must hold
		// content, btn_cancel and btn_confirm.
		target.mContent = finder.castView(finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
		((View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnClick'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onBtnClick(view);
			}
		});
		((View) finder.findRequiredView(source, R.id.btn_confirm, "method 'onBtnClick'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onBtnClick(view);
			}
		});
	}

	@Override
	public void reset(T target) {
		target.mContent = null;
	}
}
