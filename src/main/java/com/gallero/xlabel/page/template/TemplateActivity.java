/*
 * Hosts three template tabs (history, local and cloud) and swaps the matching fragment into
 * fl_fragment_template on each tab selection. Each fragment is created once in initData and reused
 * on every switch. The cloud tab needs a stored access token. Without one, the activity falls back
 * to the local tab and opens login.
 */
package com.gallero.xlabel.page.template;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.page.auth.LoginActivity;

public class TemplateActivity extends XlabelActivity {

    TabLayout mTabTemplateLayout;

    private HistoryTemplateFragment historyTemplateFragment = null;
    private LocalTemplateFragment localTemplateFragment = null;
    private CloudTemplateFragment cloudTemplateFragment = null;

    @Override
    protected int layoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected void initData() {
        super.initData();
        historyTemplateFragment = new HistoryTemplateFragment();
        localTemplateFragment = new LocalTemplateFragment();
        cloudTemplateFragment = new CloudTemplateFragment();

        // true makes each tab open the editor with gotoActivity rather than gotoActivityNotClose.
        historyTemplateFragment.setAttribute(true);
        localTemplateFragment.setAttribute(true);
        cloudTemplateFragment.setAttribute(true);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The order tabs are added in fixes their positions 0, 1 and 2, which the switch in
        // onTabSelected relies on.
        mTabTemplateLayout.addTab(mTabTemplateLayout.newTab().setText(R.string.history_template));
        mTabTemplateLayout.addTab(mTabTemplateLayout.newTab().setText(R.string.local_template));
        mTabTemplateLayout.addTab(mTabTemplateLayout.newTab().setText(R.string.cloud_template));
        // Puts the history fragment in place to match the first tab.
        replaceFragment(R.id.fl_fragment_template, historyTemplateFragment, "historyTemplateFragment");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTabTemplateLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentTabIndex = tab.getPosition();
                switch (currentTabIndex) {
                    case 0:
                        replaceFragment(R.id.fl_fragment_template, historyTemplateFragment, "historyTemplateFragment");
                        break;
                    case 1:
                        replaceFragment(R.id.fl_fragment_template, localTemplateFragment, "localTemplateFragment");
                        break;
                    case 2:
                        if (isLogin()) {
                            replaceFragment(R.id.fl_fragment_template, cloudTemplateFragment, "cloudTemplateFragment");
                        } else {
                            // Without a token, the local tab is selected and shown, and login
                            // opens over this screen. After logging in, the user must pick the
                            // cloud tab again.
                            mTabTemplateLayout.getTabAt(1).select();
                            replaceFragment(R.id.fl_fragment_template, localTemplateFragment, "localTemplateFragment");
                            gotoActivityNotClose(LoginActivity.class, null);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private boolean isLogin() {
        // The token is read with an empty default, so a missing key counts as logged out, as does
        // an empty token.
        String token = Hawk.get("access_token", "");
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity at once.
        finish();
    }
}
