/*
 * Connects the recognition-choice dialog's layout to its onClick handler. The cancel, text and
 * speech buttons and the root view all go to the same method, which branches on the clicked view's
 * id. No fields are bound, so reset has nothing to clear.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class RecognitionChooseDialog$$ViewInjector<T extends RecognitionChooseDialog> implements ButterKnife.Injector<T> {

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
         ((View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.btn_text_recognition, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.btn_speech_recognition, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.root, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
   }

   @Override
   public void reset(T target) {
   }
 }
