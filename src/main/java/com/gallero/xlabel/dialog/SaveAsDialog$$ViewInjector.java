/*
 * Binds the save-as dialog. The name edit field and the cancel and confirm buttons are stored on
 * the dialog, and both buttons also send clicks to onBtnClick; reset clears all three stored
 * fields.
 */
package com.gallero.xlabel.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class SaveAsDialog$$ViewInjector<T extends SaveAsDialog> implements ButterKnife.Injector<T> {

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
         target.mEtTemplateName = finder.castView(finder.findRequiredView(source, R.id.et_template_name, "field 'mEtTemplateName'"), R.id.et_template_name, "field 'mEtTemplateName'");
         // A single lookup per button serves both the field and the listener, so the stored button
         // and the clicked view are the same object.
         View view;
         // The description names both uses so that an error about a missing btn_cancel points to
         // the field and to the method.
         view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onBtnClick'");
         target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
         view.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View clicked) {
             target.onBtnClick(clicked);
           }
         });
         view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onBtnClick'");
         target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
         view.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View clicked) {
             target.onBtnClick(clicked);
           }
         });
   }

   @Override
   public void reset(T target) {
     target.mEtTemplateName = null;
     target.mBtnCancel = null;
     target.mBtnConfirm = null;
   }
 }
