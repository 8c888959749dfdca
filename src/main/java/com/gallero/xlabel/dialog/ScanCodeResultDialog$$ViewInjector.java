/*
 * Binds the scan result dialog. It stores the result text view and sends clicks from the root,
 * cancel, text, bar code and QR code views to the single onClick handler, which chooses the
 * element type by view id. reset sets the stored text view to null but leaves the click listeners
 * attached.
 */
package com.gallero.xlabel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.xlabel.R;

public class ScanCodeResultDialog$$ViewInjector<T extends ScanCodeResultDialog> implements ButterKnife.Injector<T> {

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
         // The field must be bound here, before the constructor's setText uses it. The layout must
         // contain tv_scan_result, or findRequiredView throws.
         target.mTvScanResult = finder.castView(finder.findRequiredView(source, R.id.tv_scan_result, "field 'mTvScanResult'"), R.id.tv_scan_result, "field 'mTvScanResult'");
         ((View) finder.findRequiredView(source, R.id.root, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.btn_text, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.btn_bar_code, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
         ((View) finder.findRequiredView(source, R.id.btn_qr_code, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View view) {
             target.onClick(view);
           }
         });
   }

   @Override
   public void reset(T target) {
     target.mTvScanResult = null;
   }
 }
