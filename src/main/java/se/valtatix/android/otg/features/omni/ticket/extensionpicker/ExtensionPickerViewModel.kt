/*
 * Loads extension records, keeps one list item per key and exposes them to a picker screen
 * filtered, sorted and grouped by department. Records arrive either from the repository request in
 * getExtensions or from the local data source in updateExtensions. Both paths go through
 * handleExtensions, which fills _extensions. The extensions flow then combines that list with the
 * search text, the key restriction, the display-all flag and the current selections.
 * updateExtensions rewrites the shared extensionPickerData before calling reset, so later
 * filtering uses the new keys.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.util.SortedMap
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.repositories.ExtensionsRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

class ExtensionPickerViewModel(
    override val logger: Logger,
    val extensionPickerData: ExtensionPickerData,
    savedStateHandle: SavedStateHandle,
) : SearchableViewModel<ExtensionsRepository>(logger, ExtensionsRepository(logger), savedStateHandle) {
    /**
     * Holds one item per key across loads, so a repeated load updates the existing object in place
     * instead of replacing it.
     */
    private val extensionsMutableMap = mutableMapOf<ExtensionEntityKey, ExtensionPickerListData>()
    /**
     * True only when no key restriction was given, which lets every loaded item pass the first
     * filter.
     */
    var displayAll = MutableStateFlow(extensionPickerData.validEntityKeys == null)
    private var entityKeys = MutableStateFlow(extensionPickerData.validEntityKeys)
    private val _listOfSelections = MutableStateFlow<List<ExtensionPickerListData>>(mutableListOf())
    val listOfSelections: StateFlow<List<ExtensionPickerListData>> = _listOfSelections.asStateFlow()

    private val _extensions = MutableStateFlow<List<ExtensionPickerListData>>(listOf())

    @OptIn(FlowPreview::class)
    val extensions = combine(searchText, _extensions, entityKeys, displayAll, listOfSelections) { search, items, entityKeys, displayAll, listOfSelections ->
        log().debug("### ext picker triggered combine ${listOfSelections.size}")
        // An item passes if its key is in entityKeys or displayAll is true; with null entityKeys
        // and displayAll false nothing passes.
        val activeList = items.filter {
            (entityKeys?.contains(it.key) ?: false) || displayAll
        }

        activeList.forEach {
            // Selection state is written onto the items as a side effect of each emission, so
            // items outside activeList keep their previous flag.
            it.selected.value = listOfSelections.contains(it)
        }

        // The comparator is read from user settings on every emission, so a changed sort method
        // applies at the next emission.
        val sortMethod = ValtatixApplication.userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey)
        val searchList = activeList
            .sortedWith(sortMethod.comparator())
            .let { sorted -> if (search.isBlank()) sorted else sorted.filter { item -> item.filter(search) } }

        searchList
    }.debounce(timeoutMillis = 200).onEach {
        _isSearching.update { true }
    }.map { items ->
        val filteredItems = items
            .filter {
                // No valid keys and no exclusion keeps everything; no valid keys with exclusion
                // drops member keys, for example memberKeys [A] removes A and keeps B; otherwise
                // only valid keys remain.
                if (extensionPickerData.validEntityKeys == null && !extensionPickerData.excludeMemberKeys) {
                    true
                } else {
                    if (extensionPickerData.validEntityKeys == null) {
                        !(extensionPickerData.memberKeys?.contains(it.key) ?: false)
                    } else {
                        extensionPickerData.validEntityKeys?.contains(it.key) == true
                    }
                }
            }

        val deptMap = mutableMapOf<String, MutableList<ExtensionPickerListData>>()
        filteredItems.forEach {
            // Items without a contact or department are grouped under the empty string.
            val dept = it.contact?.department ?: ""
            deptMap.getOrPut(dept) { mutableListOf() }.add(it)
        }
        // DepartmentComparator orders the groups, while items inside a group keep the sorted order
        // from the combine step.
        deptMap.toSortedMap(DepartmentComparator())
    }.onEach {
        _isSearching.update { false }
    }.stateIn(viewModelScope, SharingStarted.Lazily, mapOf<String, MutableList<ExtensionPickerListData>>().toSortedMap())

    var showEmptyListView by mutableStateOf(false)

    init {
        getExtensions()
        log().debug("### ext picker viewModel $displayAll")
    }

    /**
     * Builds a fresh list and assigns it, so the flow value is replaced rather than mutated in
     * place; toggling removes a present item or appends an absent one.
     */
    fun addOrRemoveSelection(extensionPickerListData: ExtensionPickerListData) {
        val localSelections = mutableListOf<ExtensionPickerListData>()
        localSelections.addAll(_listOfSelections.value)

        if (localSelections.contains(extensionPickerListData)) {
            log().debug("### ext picker remove ${extensionPickerListData.title}")
            localSelections.remove(extensionPickerListData)
            _listOfSelections.value = localSelections
        } else {
            log().debug("### ext picker add ${extensionPickerListData.title}")
            localSelections.add(extensionPickerListData)
            _listOfSelections.value = localSelections
        }
    }

    /**
     * Restricts the picker to the given keys and reads them from the local data source; keys
     * without a local record are dropped by mapNotNull.
     */
    fun updateExtensions(extensionKeys: List<ExtensionEntityKey>) {
        extensionPickerData.memberKeys = extensionKeys
        extensionPickerData.validEntityKeys = extensionKeys
        extensionPickerData.excludeMemberKeys = false
        reset()

        val result = extensionKeys.mapNotNull {
            repository.localDataSource.getExtension(it)
        }

        handleExtensions(result)
    }

    private fun handleExtensions(result: List<ExtensionDTO>) {
        result.forEach {
            if (extensionsMutableMap[it.key] == null) {
                extensionsMutableMap[it.key] = ExtensionPickerListData(it)
            } else {
                extensionsMutableMap[it.key]?.update(it)
            }
        }

        val oldItems = mutableListOf<ExtensionPickerListData>()
        oldItems.addAll(_extensions.value)

        log().debug("### handleExtensions after ${_extensions.value.size} ${oldItems.size}")
        // The list holds only items from this result, in sort order; items from earlier loads stay
        // in the map but leave the list.
        _extensions.update {
            val sortMethod = ValtatixApplication.userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey)
            val list = result.sortedWith(sortMethod.comparator())
            list.mapNotNull {
                extensionsMutableMap[it.key]
            }
        }

        // Reads the grouped map's current value; the pipeline applies the new list only after its
        // debounce.
        showEmptyListView = extensions.value.isEmpty()
    }

    fun clearSelection() {
        viewModelScope.launch {
            _listOfSelections.emit(mutableListOf())
        }
    }

    /**
     * Restores the key filter from extensionPickerData, clears the search text and the selections;
     * runs in a coroutine, so the values change after the caller returns.
     */
    fun reset(){
        viewModelScope.launch {
            entityKeys.value = extensionPickerData.validEntityKeys
            displayAll.value = entityKeys.value == null
            onSearchTextChange("") // Trigger filtering
            _listOfSelections.emit(mutableListOf())
        }
    }

    /**
     * Requests without retries; errors are only printed, and success feeds handleExtensions.
     */
    fun getExtensions() {
        viewModelScope.launch {
            with(repository) {
                request(
                        getExtensions(),
                        retryPolicy = RetryPolicy.None,
                        onError = { it.printStackTrace() },
                        onSuccess = { result -> handleExtensions(result) },
                    )
            }
        }
    }
}
