/*
 * More-menu action that opens the shared voice message settings screen and then hides the sheet.
 * The settings fragment receives the view model's vmDto as a serializable argument under its
 * EXTRA_DATA key and is pushed with a from-end transition.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import android.os.Bundle

import kotlinx.coroutines.DisposableHandle

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel
import se.valtatix.android.otg.features.sharedvoicemessage.settings.SharedVMSettingsFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation

internal class SharedVMMoreMenuOpenSettings(
    private val main: MainActivity?,
    private val hideSheet: () -> DisposableHandle,
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        // With no activity nothing is pushed, but the sheet below is still hidden.
        main?.let {
            it.navigationController.push(
                it,
                SharedVMSettingsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(SharedVMSettingsFragment.EXTRA_DATA, viewModel.vmDto)
                    }
                },
                true,
                FragmentTransitionAnimation.FromEnd,
            )
        }
        hideSheet()
    }
}
