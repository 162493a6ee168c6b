/*
 * Hosts a full-screen login view from login_activity and finishes with RESULT_OK when the view
 * reports a login. Back presses first walk the login view's own history before normal back
 * handling. The login is logged to Analytics and Adjust at most once per activity instance,
 * guarded by a flag captured in the callback. The loginFailCauseKids callback opens a PromptDialog
 * whose actions reload the page or cancel.
 */
package com.lorrenia

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import analytics.Analytics
import analytics.AnalyticsEvent
import app.player.ui.AppClickHandler
import app.binding2.AbstractLoginBinding
import app.ui.PromptDialog
import app.imageutil.setFullscreen

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: AbstractLoginBinding

    override fun onBackPressed() {
        // The login view's history is consumed before the activity's back handling runs.
        if (binding.loginView.canGoBack()) {
            binding.loginView.goBack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullscreen(window, false)
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity)

        binding.imageView.setOnClickListener(AppClickHandler(this))

        // Local to this onCreate, so a recreated activity can log the event again.
        var loginTracked = false
        binding.loginView.loginUnit = {

            if (!loginTracked) {
                loginTracked = true
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.LOGIN))
                Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
            }

            setResult(RESULT_OK)
            finish()
        }

        // The dialog's primary action is LoginPageReloader on this binding and its secondary
        // action is LoginCancelAction on this activity.
        binding.loginView.loginFailCauseKids = {
            val prompt =  PromptDialog(this, false, 0)
            prompt.primaryAction = LoginPageReloader(binding)
            prompt.secondaryAction = LoginCancelAction(this)
            prompt.show()
        }
    }
}
