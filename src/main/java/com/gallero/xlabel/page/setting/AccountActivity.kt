/*
 * Shows the signed-in user's nickname and phone, read from the Hawk key "user_info", and opens
 * UnregisterActivity for a result when the unregister row is tapped. When that screen comes back
 * with RESULT_CANCELED, this screen closes itself too.
 */
package com.gallero.xlabel.page.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.gallero.xlabel.R
import com.gallero.xlabel.dto.auth.LoginData

class AccountActivity : AppCompatActivity() {

    /**
     * Tags the unregister launch so onActivityResult can tell its result apart from any other
     * request.
     */
    private val accountRequestCode: Int = 9009

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        initView()
    }

    private fun initView() {
        val userId = findViewById<TextView>(R.id.userId)
        val userPhone = findViewById<TextView>(R.id.userPhone)
        val unregister = findViewById<LinearLayout>(R.id.unregister)
        // A null result, such as after an unregister has cleared the key, leaves both text views
        // showing the layout's own text.
        val loginData: LoginData? = Hawk.get("user_info")
        if (loginData != null) {
            // Empty or null fields are skipped, so the layout text stays in place.
            if (!TextUtils.isEmpty(loginData.userNickName)) {
                userId.text = loginData.userNickName
            }
            if (!TextUtils.isEmpty(loginData.userPhone)) {
                userPhone.text = loginData.userPhone
            }
        }

        unregister.setOnClickListener {
            this.startActivityForResult(Intent(this, UnregisterActivity::class.java), accountRequestCode)
        }
    }

    fun onReturnClick(v: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UnregisterActivity reports RESULT_CANCELED once the account has been removed
        if (requestCode == accountRequestCode && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }
}
