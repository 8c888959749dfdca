/*
 * Turns speech into text for the caller. initComponent builds a recognizer whose listener posts
 * messages to a handler, and text from result messages is appended to the edit field, where the
 * user can change it. Recognition starts once with the stored parameters, is cancelled on each
 * pause and restarted on the next resume. Complete returns the field text under "voice_rec_result"
 * with RESULT_OK; cancel stops recognition and leaves with the RESULT_CANCELED set in initData.
 */
package com.gallero.xlabel.function;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.aip.asrwakeup3.core.recog.XlabelRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.core.util.AutoCheck;
import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class XlabelVoiceRecActivity extends XlabelActivity {
    Button mBtnComplete;
    Button mBtnCancel;
    EditText mEtContent;
    // 识别控制器
    private XlabelRecognizer xlabelRecognizer;
    private Handler handler = null;
    private boolean enableOffline = false; // 是否启用离线识别检查
    // 识别参数，恢复时重新开始识别
    private Map<String, Object> recogParams;
    /**
     * Set on pause, so onResume restarts only after a real pause and not on the first resume after
     * the start.
     */
    private boolean recogCancelled = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_xlabel_voice_rec;
    }

    @Override
    protected void initData() {
        super.initData();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        //语音识别回调
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages with what 8 carry recognized text as a String and are appended, so
                // several results join in one field; other messages are only logged.
                if (msg.what == 8) {
                    LogUtil.e(TAG, "识别的结果为:" + msg.obj);
                    String text = (String) msg.obj;
                    mEtContent.append(text);
                } else {
                    LogUtil.e(TAG, "消息：" + msg.obj);
                }
            }
        };
        MessageStatusRecogListener recogListener = new MessageStatusRecogListener(handler);
        xlabelRecognizer = new XlabelRecognizer(this, recogListener);

        Map<String, Object> params = new LinkedHashMap<>();
        // The same map object, so the entries put below are also used when onResume restarts
        // recognition.
        recogParams = params;
        params.put("accept-audio-volume", false);
        // 静音超时设为0，立即断句输出结果
        params.put("vad.endpoint-timeout", 0);
        // Runs a setup check with offline checks off; its result arrives as message 100 carrying
        // the check itself, whose error text is read while holding its lock.
        AutoCheck autoCheck = new AutoCheck(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        LogUtil.e(TAG, message);
                    }
                }
            }
        }, enableOffline);
        autoCheck.checkAsr(params);

        //开始识别
        xlabelRecognizer.start(params);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recogCancelled) {
            recogCancelled = false;
            xlabelRecognizer.start(recogParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消识别
        xlabelRecognizer.cancel();
        recogCancelled = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放识别器
        xlabelRecognizer.release();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Stops recognition; the shared finish below then closes with the canceled result.
                xlabelRecognizer.stop();
                break;
            case R.id.btn_complete:
                String content = mEtContent.getText().toString();
                // Empty text shows a toast and returns before finish, so the screen stays open.
                if (StringUtil.isEmpty(content)) {
                    XlabelToastUtil.show(R.string.ContentWithoutSpeechRecognition);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("voice_rec_result", content);
                setResult(RESULT_OK, intent);
                break;
        }
        // Reached by both buttons, except when complete finds no text.
        finish();
    }
}
