/*
 * Callback that passes each login-state change, as a Boolean, straight to the view model's
 * loginSwitched.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel

internal class LoginSwitchedHandler(private val viewModel: QueueMainViewModel) : (Boolean) -> Unit {
    override fun invoke(isLoggedIn: Boolean) {
        viewModel.loginSwitched(isLoggedIn)
    }
}
