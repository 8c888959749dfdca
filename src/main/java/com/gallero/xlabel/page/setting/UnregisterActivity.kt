/*
 * Deletes the signed-in account. The button is enabled only when a LoginData is stored, and
 * tapping it opens a confirmation popup at the bottom of the screen. Confirming sends the
 * unregister request with the stored access token and user id. On success the stored login and
 * token are cleared, the HTTP header is emptied, a LOGOUT_SUCCESS event is posted and the result
 * becomes RESULT_CANCELED. On failure an error dialog is shown. Both outcomes dismiss the shared
 * loadingDialog and alertDialog fields.
 */
package com.gallero.xlabel.page.setting

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.library.base.dialog.LoadingDialog
import com.library.base.util.http.Http
import com.orhanobut.hawk.Hawk
import com.gallero.xlabel.R
import com.gallero.xlabel.api.AuthApi
import com.gallero.xlabel.config.DefaultCallBack
import com.gallero.xlabel.config.DefaultResult
import com.gallero.xlabel.dto.auth.LoginData
import com.gallero.xlabel.event.CommonEvent
import org.greenrobot.eventbus.EventBus

class UnregisterActivity : AppCompatActivity() {
    /**
     * Built on first use, which is the first confirmed unregister request.
     */
    val api: AuthApi by lazy { Http.createApi(AuthApi::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unregister)
        initView()
        // This runs after initView, which works because loadingDialog is read only inside click
        // and network callbacks.
        loadingDialog = LoadingDialog(this)
        // Default result, so leaving without a successful unregister keeps AccountActivity open.
        setResult(Activity.RESULT_OK)
    }

    private fun initView() {
        initWarningText()
        val btn_unregister = findViewById<Button>(R.id.btn_unregister)
        // Read once; the click handler and the request use this same value rather than reading it
        // again.
        val loginData: LoginData? = Hawk.get("user_info")
        if (loginData != null) {
            // This is the only place the button is enabled; otherwise it keeps the state set in
            // the layout.
            btn_unregister.isEnabled = true
        }
        btn_unregister.setOnClickListener {
            if (loginData != null) {
                // Each tap builds a new popup and replaces the reference in alertDialog, which
                // both result handlers later dismiss.
                alertDialog = AlertPopupDialog(this, onConfirm = { _ ->

                    loadingDialog.show()
                    api.unregister(loginData.accessToken, loginData.userId.toString()).enqueue(object : DefaultCallBack<DefaultResult>() {
                        override fun success(result: DefaultResult) {
                            onUnregisterSuccess()
                        }

                        // A null errorMsg becomes an empty string, so the dialog message then ends
                        // with a bare colon.
                        override fun fail(errorCode: String?, errorMsg: String?) {
                            Toast.makeText(this@UnregisterActivity, "fail", Toast.LENGTH_LONG).show()
                            onUnregisterFail(errorMsg ?: "")
                        }

                    })

                }, onCancel = null)
                alertDialog?.show(findViewById(R.id.container))
            } else {
                // Reached only when nothing was stored at initView, and it turns the button off
                // for later taps.
                btn_unregister.isEnabled = false
                Toast.makeText(this, "no login", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A PopupWindow that holds the dialog_popup_alter layout. Cancel runs onCancel and then
     * dismisses the popup. Confirm only runs onConfirm, so the caller must dismiss it itself, as
     * onUnregisterSuccess and onUnregisterFail do.
     */
    class AlertPopupDialog(val context: Activity, onConfirm: ((v: View) -> Unit)? = null, onCancel: ((v: View) -> Unit)? = null) : PopupWindow(context) {
        init {

            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_popup_alter, null)
            this.contentView = contentView
            initPopupWindow()
            val confirmBtn = contentView.findViewById<Button>(R.id.confirm)
            confirmBtn.setOnClickListener { onConfirm?.invoke(confirmBtn) }
            val cancelBtn = contentView.findViewById<Button>(R.id.cancel)
            cancelBtn.setOnClickListener { onCancel?.invoke(cancelBtn);dismiss() }
        }

        private fun initPopupWindow() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Being focusable and outside-touchable lets an outside tap or the back key close the
            // popup, which fires the dismiss listener below.
            this.isFocusable = true
            this.isOutsideTouchable = true
            this.animationStyle = R.style.alert_popup_anim
            this.setBackgroundDrawable(ColorDrawable(0xB0FFFFFF.toInt()))
            // Dims the activity window to half opacity while the popup is up. The dismiss listener
            // sets it back to 1 whichever way the popup closes.
            backgroundAlpha(0.5f)
            this.setOnDismissListener {
                backgroundAlpha(1f)
            }
        }

        /**
         * Changes the alpha of the whole host window. FLAG_DIM_BEHIND is added on every call and
         * never cleared here.
         */
        private fun backgroundAlpha(bgAlpha: Float) {
            val lp = context.window.attributes
            lp.alpha = bgAlpha
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window.attributes = lp
        }

        fun show(parentView: View) {
            // Anchors the popup to the bottom centre of the screen. With MATCH_PARENT width it
            // spans the full screen width.
            showAtLocation(parentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }

    }

    fun onReturnClick(view: View) {
        finish()
    }

    private fun initWarningText() {
        val warningTitle = findViewById<TextView>(R.id.warningTitle)
        warningTitle.setText(R.string.account_unregister_warningTitle)
        val warningContent = findViewById<TextView>(R.id.warningContent)
        warningContent.setText(R.string.account_unregister_warningContent)
    }

    var alertDialog: AlertPopupDialog? = null
    lateinit var loadingDialog: LoadingDialog

    /**
     * The result stays RESULT_OK, so AccountActivity remains open after a failure.
     */
    internal fun onUnregisterFail(errMsg: String) {
        loadingDialog.dismiss()
        alertDialog?.dismiss()
        AlertDialog.Builder(this).setTitle(R.string.account_unregister).setMessage(getString(R.string.operation_failed_please_try_again) + ":" + errMsg).show()
    }

    internal fun onUnregisterSuccess() {
        loadingDialog.dismiss()
        alertDialog?.dismiss()
        // Replaces the stored login and token with null and empty values, so a later
        // AccountActivity or UnregisterActivity finds no user.
        Hawk.put("user_info", null)
        Hawk.put("access_token", "")
        Http.addHeader("accessToken", "")
        EventBus.getDefault().post(CommonEvent("LOGOUT_SUCCESS"))
        val btn_unregister = findViewById<Button>(R.id.btn_unregister)
        // Disabled so this screen cannot send a second unregister for the same account.
        btn_unregister.isEnabled = false
        AlertDialog.Builder(this).setTitle(R.string.account_unregister).setMessage(R.string.account_unregister_success).show()
        // tells AccountActivity to close as well
        setResult(Activity.RESULT_CANCELED)
    }

}
