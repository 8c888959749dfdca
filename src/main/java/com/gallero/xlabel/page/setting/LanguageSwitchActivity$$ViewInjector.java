/*
 * Binds the language switch screen's views to the activity's fields and wires its buttons to the
 * activity's onClick. Five row buttons, one per language choice, each get a field and a debouncing
 * click listener that forwards the tapped view, so onClick tells them apart by view id. Five
 * check-mark image views get fields only. Each lookup fails with the quoted field description when
 * the id is absent from the layout, and reset clears all ten fields.
 */
package com.gallero.xlabel.page.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class LanguageSwitchActivity$$ViewInjector<T extends LanguageSwitchActivity> implements ButterKnife.Injector<T>{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view reference serves the field and the listener. Its description names both
        // the field and the method, so a missing row reports both bindings.
        view = finder.findRequiredView(source, R.id.btn_following_system_language, "field 'mBtnFollowingSystemLanguage' and method 'onClick'");
        target.mBtnFollowingSystemLanguage = finder.castView(view, R.id.btn_following_system_language, "field 'mBtnFollowingSystemLanguage'");
        // Debouncing drops a second tap that lands while the first is still being handled, so one
        // double tap stores the language and restarts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_traditional_chinese, "field 'mBtnTraditionalChinese' and method 'onClick'");
        target.mBtnTraditionalChinese = finder.castView(view, R.id.btn_traditional_chinese, "field 'mBtnTraditionalChinese'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_english, "field 'mBtnEnglish' and method 'onClick'");
        target.mBtnEnglish = finder.castView(view, R.id.btn_english, "field 'mBtnEnglish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_simplified_chinese, "field 'mBtnSimplifiedChinese' and method 'onClick'");
        target.mBtnSimplifiedChinese = finder.castView(view, R.id.btn_simplified_chinese, "field 'mBtnSimplifiedChinese'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity only shows or hides the check marks, so no listener is attached to them.
        target.mIvFollowingSystemLanguage = finder.castView(finder.findRequiredView(source, R.id.iv_following_system_language, "field 'mIvFollowingSystemLanguage'"), R.id.iv_following_system_language, "field 'mIvFollowingSystemLanguage'");
        target.mIvSimplifiedChinese = finder.castView(finder.findRequiredView(source, R.id.iv_simplified_chinese, "field 'mIvSimplifiedChinese'"), R.id.iv_simplified_chinese, "field 'mIvSimplifiedChinese'");
        target.mIvTraditionalChinese = finder.castView(finder.findRequiredView(source, R.id.iv_traditional_chinese, "field 'mIvTraditionalChinese'"), R.id.iv_traditional_chinese, "field 'mIvTraditionalChinese'");
        target.mIvEnglish = finder.castView(finder.findRequiredView(source, R.id.iv_english, "field 'mIvEnglish'"), R.id.iv_english, "field 'mIvEnglish'");
        target.mIvKorean = finder.castView(finder.findRequiredView(source, R.id.iv_korean, "field 'mIvKorean'"), R.id.iv_korean, "field 'mIvKorean'");
        // Bound after the image views, unlike the other rows, but wired the same way; the order of
        // lookups has no effect on the result.
        view = finder.findRequiredView(source, R.id.btn_korean, "field 'mBtnKorean' and method 'onClick'");
        target.mBtnKorean = finder.castView(view, R.id.btn_korean, "field 'mBtnKorean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field set in inject, releasing the view references; the listeners stay on the
     * views themselves.
     */
    @Override
    public void reset(T target) {
        target.mBtnFollowingSystemLanguage = null;
        target.mBtnTraditionalChinese = null;
        target.mBtnEnglish = null;
        target.mBtnSimplifiedChinese = null;
        target.mIvFollowingSystemLanguage = null;
        target.mIvSimplifiedChinese = null;
        target.mIvTraditionalChinese = null;
        target.mIvEnglish = null;
        target.mIvKorean = null;
        target.mBtnKorean = null;
    }

}
