/*
 * Builds ChatSessionsViewModel from a logger, a list type and a SavedStateHandle taken from the
 * creation extras, and returns it whatever class is asked for.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.slf4j.Logger

class ChatSessionsViewModelFactory(
    private val logger: Logger,
    private val chatSessionsListType: ChatSessionsListType,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        ChatSessionsViewModel(logger, chatSessionsListType, extras.createSavedStateHandle()) as T
}
