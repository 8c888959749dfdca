/*
 * Lets the user type feedback of at most 120 characters and send it through AddFeedbackWorker.
 * Commit sends the text only when it is non-empty; otherwise a toast asks for input. On success a
 * toast is shown and a runnable posted on the handler closes the page 500 ms later. onDestroy
 * removes that runnable so it cannot run after the activity is gone. On failure the returned
 * message is shown and the page stays open.
 */
package com.gallero.xlabel.page.setting;

import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.other.AddFeedbackV2P;
import com.gallero.xlabel.worker.other.AddFeedbackWorker;

/**
* 意见反馈
**/
public class FeedbackActivity extends XlabelActivity implements AddFeedbackV2P.IView {
    EditText etFeedbackContent;

    private AddFeedbackWorker addFeedbackWorker;

    private Handler handler;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // Only a zero-length text counts as empty, so text made only of spaces is still
                // sent.
                if (!TextUtils.isEmpty(etFeedbackContent.getText().toString())) {
                    addFeedbackWorker.addFeedback(etFeedbackContent.getText().toString());
                } else {
                    XlabelToastUtil.show(R.string.tip_please_input_feedback_content);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before any request can succeed, because addFeedbackSuccess posts to it.
        handler = new Handler();
        addPresenter(addFeedbackWorker = new AddFeedbackWorker());
    }

    @Override
    protected void initComponent() {
        super.initComponent();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Limits both typed and pasted input to 120 characters.
        etFeedbackContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(120)
        });
    }

    @Override
    public void addFeedbackSuccess(DefaultResult result) {
        XlabelToastUtil.show(R.string.tip_add_feedback_success);
        // The 500 ms delay leaves the success toast on screen before the page closes.
        handler.postDelayed(mRunnable, 500);
    }

    @Override
    public void addFeedbackFailed(String code, String msg) {
        // A null message is shown as "null", because of the appended empty string.
        XlabelToastUtil.show(msg + "");
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a close that is still pending if the page is destroyed within the 500 ms.
            handler.removeCallbacks(mRunnable);
            handler = null;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void tokenExpire() {

    }

    @Override
    public void beginLoading() {

    }

    @Override
    public void finishLoading() {

    }
}
