/*
 * Holds the dialog's UI state as Compose snapshot state, so composables reading these properties
 * recompose whenever one is set.
 */
package se.valtatix.android.otg.features.settings.mobile.esim.confirmdialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class ConfirmEsimDialogViewModel(
    val pinCode: String,
) : ViewModel() {

    var inputPin by mutableStateOf("")
    var confirmButtonEnabled by mutableStateOf(false)
    /**
     * The dialog begins at Start, with an empty PIN and the confirm button disabled.
     */
    var state by mutableStateOf(State.Start)

    enum class State {
        Start,
        Inform,
        Confirm;
    }
}
