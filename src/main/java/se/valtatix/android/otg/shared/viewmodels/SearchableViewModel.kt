package se.valtatix.android.otg.shared.viewmodels

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.slf4j.Logger
import se.valtatix.android.otg.shared.repositories.BaseRepository

/**
 * A RepositoryViewModel of a list that can be searched: the search text (kept in the saved state,
 * so it survives recreation), whether the search field is open, and its keyboard.
 */
abstract class SearchableViewModel<out R : BaseRepository>(
    override val logger: Logger,
    repository: R,
    private val savedStateHandle: SavedStateHandle,
) : RepositoryViewModel<R>(repository) {

    val searchText: StateFlow<String> = savedStateHandle.getStateFlow(SEARCH_TEXT, "")

    @get:JvmName("searchStateActive")
    val isSearchStateActive = MutableStateFlow(false)

    fun isSearchStateActive() = isSearchStateActive

    /** True while a search pass over the list runs. */
    protected val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching

    val keyboardOptions: MutableState<KeyboardOptions> = mutableStateOf(KeyboardOptions(keyboardType = KeyboardType.Text))

    /** Set while leaving the search, so the list keeps its scroll position. */
    var keepListState = false

    fun currentSearchText(): String = searchText.value

    fun onSearchTextChange(text: String) {
        savedStateHandle[SEARCH_TEXT] = text
    }

    fun setSearchStateActive(active: Boolean) {
        isSearchStateActive.value = active
    }

    fun onChangeKeyboardType(type: KeyboardType) {
        keyboardOptions.value = keyboardOptions.value.copy(keyboardType = type)
    }

    companion object {
        private const val SEARCH_TEXT = "searchText"
    }
}
