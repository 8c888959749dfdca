/*
 * Assigns the six views of LogoManagerActivity's layout to its package-visible fields and clears
 * them again in reset. For each field, the view is found by id, must exist, and is cast to the
 * field's type. The quoted field name appears in the error raised when an id is missing or the
 * cast fails.
 */
package com.gallero.xlabel.page.add;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.xlabel.R;
import com.gallero.xlabel.widget.LogoClassifyMenuView;

public class LogoManagerActivity$$ViewInjector<T extends LogoManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs after setContentView, since the activity's initComponent uses these fields and would
    // otherwise find them null.
    target.rlBlank = finder.castView(finder.findRequiredView(source, R.id.rl_blank, "field 'rlBlank'"), R.id.rl_blank, "field 'rlBlank'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.logoClassifyView = finder.castView(finder.findRequiredView(source, R.id.logo_classify_view, "field 'logoClassifyView'"), R.id.logo_classify_view, "field 'logoClassifyView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    target.llContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    target.mRecLogo = finder.castView(finder.findRequiredView(source, R.id.rec_logo, "field 'mRecLogo'"), R.id.rec_logo, "field 'mRecLogo'");
  }

  /**
   * Nulls every bound field so the views are not reachable through the activity after unbinding.
   */
  @Override public void reset(T target) {
    target.rlBlank = null;
    target.tvTip = null;
    target.logoClassifyView = null;
    target.refreshLayout = null;
    target.llContent = null;
    target.mRecLogo = null;
  }
}
