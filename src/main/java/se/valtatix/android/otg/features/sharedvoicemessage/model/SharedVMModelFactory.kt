/*
 * Builds a SharedVMModel for the given shared voicemail key and logger, whatever class is
 * requested, through an unchecked cast.
 */
package se.valtatix.android.otg.features.sharedvoicemessage.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger

class SharedVMModelFactory(private val sharedVoicemailKey: String, private val log: Logger) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SharedVMModel(sharedVoicemailKey, log) as T
    }
}
