/*
 * Sends a password reset e-mail for the username typed in, which is pre-filled from the login
 * screen when it passes one. The button trims and checks the name, then sets up the API client
 * with no credentials and asks the server for a reset token on an IO thread. A true reply shows a
 * snackbar and closes the screen once that snackbar goes away. A false reply or an error puts the
 * failure text under the field. The pending request is disposed when the screen is destroyed.
 */
package se.valtatix.android.otg.account

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityResetPasswordBinding
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.android.otg.shared.view.ValtatixSnackbar

/**
 * The "forgotten password" screen of the login: sends a password reset token to the user's email.
 */
class ResetPasswordActivity : AppCompatActivity(), ToolbarViewContract {

    private lateinit var binding: ActivityResetPasswordBinding
    /**
     * Holds the one pending reset request; it is disposed in onDestroy so that a late reply does
     * not touch the views of a destroyed screen.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layout = binding.rpLayout
        layout.toolbarViewResetPassword.setUp(this, true)
        layout.toolbarViewResetPassword.setTitle(getString(R.string.login_forgotten_password))
        // The username already typed on the login screen arrives under EXTRA_USERNAME; without it
        // the field stays empty.
        intent.getStringExtra(AuthenticationActivity.EXTRA_USERNAME)?.let { layout.resetPasswordEnterUsernameEditText.setText(it) }
        layout.resetPasswordButton.setOnClickListener { sendResetToken() }
    }

    private fun sendResetToken() {
        val layout = binding.rpLayout
        val username = layout.resetPasswordEnterUsernameEditText.text?.toString()?.trim().orEmpty()
        // Clearing the error first means a message from an earlier attempt does not stay up after
        // a new tap.
        layout.resetPasswordEnterUsernameEditTextWrapper.error = null
        if (username.isEmpty()) {
            layout.resetPasswordEnterUsernameEditTextWrapper.error = getString(R.string.reset_password_empty_username)
            return
        }
        // The loading state set here is cleared on every path: on success, on a false reply and on
        // an error.
        layout.resetPasswordButton.setIsLoading(true)
        val apiClient = ValtatixApplication.apiClient
        // No username, password or token is given, so the reset request is set up without
        // credentials.
        apiClient.setUpClient(applicationContext, null, null, null, "ResetPasswordActivity")
        subscription = apiClient.doSendPasswordResetToken(username)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sent ->
                layout.resetPasswordButton.setIsLoading(false)
                // sent is the server's answer; false is shown with the same text as a failed
                // request.
                if (sent) {
                    // The page closes once the user has been told that the e-mail is on its way.
                    ValtatixSnackbar.makeWhite(layout.snackBarRoot, getString(R.string.check_your_inbox_subtitle))
                        .addCallback(object : Snackbar.Callback() {
                            // finish runs on every dismissal event, whether a timeout, a swipe or
                            // a replacement, so the screen always closes after the notice.
                            override fun onDismissed(snackbar: Snackbar?, event: Int) = finish()
                        }).show()
                } else {
                    layout.resetPasswordEnterUsernameEditTextWrapper.error = getString(R.string.reset_password_failed)
                }
            }) {
                layout.resetPasswordButton.setIsLoading(false)
                layout.resetPasswordEnterUsernameEditTextWrapper.error = getString(R.string.reset_password_failed)
            }
    }

    /** The toolbar's back button: back to the login screen under this one. */
    override fun onBackBtnClicked() = finish()

    override fun onDestroy() {
        // Disposing stops a reply that is still on its way from updating the views or calling
        // finish.
        subscription?.dispose()
        super.onDestroy()
    }
}
