/*
 * Builds ConfirmEsimDialogViewModel with a given PIN code, which the default no-argument factory
 * cannot supply.
 */
package se.valtatix.android.otg.features.settings.mobile.esim.confirmdialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ConfirmEsimDialogViewModelFactory(
    val pinCode: String,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, and the result is always a ConfirmEsimDialogViewModel cast
        // to T.
        return ConfirmEsimDialogViewModel(pinCode) as T
    }
}
