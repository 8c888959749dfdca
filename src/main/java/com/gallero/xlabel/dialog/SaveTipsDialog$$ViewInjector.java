/*
 * Wires the save-tips dialog's cancel and confirm buttons to its onBtnClick handler, which tells
 * them apart by id; no views are stored, so reset is empty.
 */
package com.gallero.xlabel.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class SaveTipsDialog$$ViewInjector<T extends SaveTipsDialog> implements ButterKnife.Injector<T> {

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
   }
 }
