/*
 * Shows a privacy prompt whose text is built from string resources, with two tappable phrases that
 * open a web view for the user agreement and the privacy policy. A checkbox colours and enables or
 * disables the confirm button. Confirm calls the listener, stores privacy_tips as false in Hawk
 * and closes the dialog; cancel calls the listener and closes without storing anything. The back
 * key does nothing. ButterKnife.inject must run after setContentView so that mContent is bound
 * before text is appended to it.
 */
package com.gallero.xlabel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.LanguageUtil;

public class PrivacyTipsDialog extends Dialog {
	private XlabelActivity activity;
	private PrivacyTipListener listener;
	TextView mContent;
	/**
	 * Link colour is read from colorPrimary in the constructor, and the spans read it each time
	 * they draw. It stays 0 when the context is not an XlabelActivity.
	 */
	private int textColor=0;

	public PrivacyTipsDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_privacy_tips);
		ButterKnife.inject(this);

		if (context instanceof XlabelActivity) {
			this.activity = (XlabelActivity) context;
		}
		// Only an XlabelActivity context fills the text with links; any other context leaves
		// mContent empty and the checkbox listener below would then hit a null activity.
		if (this.activity != null) {
			textColor=activity.getResources().getColor(R.color.colorPrimary);
			// The appends run in reading order: tips_1, agreement link, tips_2, policy link,
			// tips_3. Each addClickableSpan appends at the current end, so moving these lines
			// reorders the sentence.
			mContent.append(activity.getString(R.string.privacy_tips_1));
			addClickableSpan(R.string.UserAgreement, R.string.TitleUserAgreement, LanguageUtil
					.getUrlAgreement());
			mContent.append(activity.getString(R.string.privacy_tips_2));
			addClickableSpan(R.string.PrivacyPolicy, R.string.TitlePrivacyPolicy,
					LanguageUtil.getUrlPrivacy());
			mContent.append(activity.getString(R.string.privacy_tips_3));
			// LinkMovementMethod is what passes taps to the ClickableSpans; without it the links
			// draw in colour but do nothing.
			mContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		CheckBox box = (CheckBox) findViewById(R.id.privacy_confirm);
		final TextView confirmButton = (TextView) findViewById(R.id.btn_confirm);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					confirmButton.setTextColor(activity.getResources().getColor(
							R.color.text_blue_color_1));
					confirmButton.setEnabled(true);
				} else {
					confirmButton.setTextColor(activity.getResources().getColor(
							R.color.text_gray_color_1));
					confirmButton.setEnabled(false);
				}
			}
		});
	}

	public void setListener(PrivacyTipListener listener) {
		this.listener = listener;
	}

	/**
	 * Wraps the whole strId string in one span, so the entire phrase is tappable. A tap opens the
	 * web view with the titleStrId text as its title and the url captured when this method was
	 * called.
	 */
	private void addClickableSpan(int strId, final int titleStrId, final String url) {
		SpannableString string = new SpannableString(activity.getString(strId));
		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				LanguageUtil.JumpToWebView(activity,activity.getString(titleStrId),url);
			}

			@Override
			public void updateDrawState(TextPaint textPaint) {
				textPaint.setColor(textColor);
				// With the underline removed, the link stands out by colour alone.
				textPaint.setUnderlineText(false);
			}
		};
		// With INCLUSIVE_EXCLUSIVE, text appended after this string stays outside the span, so the
		// following tips text is not a link.
		string.setSpan(span, 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mContent.append(string);
	}

	@Override
	public void onBackPressed() {
		// 按返回键无效
	}

	public void onBtnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			if (listener != null) {
				listener.onCanel();
			}
			dismiss();
			break;
		case R.id.btn_confirm:
			if (listener != null) {
				listener.onConfirm();
			}
			// The flag is written only on confirm, after the listener has run; cancel leaves the
			// stored value as it was.
			Hawk.put("privacy_tips", false);
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface PrivacyTipListener {
		void onConfirm();

		void onCanel();
	}

}
