/*
 * Holds the chat session list screen's state: it fetches chat sessions and extensions through
 * repositories, splits sessions into unarchived and archived lists, and exposes search-filtered
 * versions of both plus matching colleagues. Every fetch and every ChatSessionDTO pushed on the
 * event bus goes through update, which merges DTOs into one map of long-lived ChatSessionListData
 * objects so that Compose state on those objects survives refreshes. Mute, read, archive and their
 * inverses change local state first, stamp the change in latestUpdateChatSessionMap, then call the
 * server and roll back on error. The stamp lets update keep a local change for five seconds
 * against a fetch that may predate it.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.repositories.ChatRepository
import se.valtatix.android.otg.shared.repositories.ExtensionsRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.viewmodels.SearchableViewModel
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import java.util.Date
import kotlin.math.abs

/**
 * The list type decides which lists are filled and shown: NORMAL hides archived sessions until a
 * search is typed, and ARCHIVED skips loading colleagues.
 */
class ChatSessionsViewModel(
    override val logger: Logger,
    val chatSessionsListType: ChatSessionsListType,
    savedStateHandle: SavedStateHandle,
) : SearchableViewModel<ChatRepository>(
    logger,
    ChatRepository(log(AppDestination.ChatSessions.route)),
    savedStateHandle,
) {
    private val extensionsRepository = ExtensionsRepository(logger)

    /**
     * One ChatSessionListData per session key, created on first sight and reused afterwards;
     * entries are only added, never removed, so the published lists pick out just the keys in the
     * latest result.
     */
    private val chatSessionsMutableMap: MutableMap<ChatSessionEntityKey, ChatSessionListData> =
        mutableMapOf()
    var previousSearchState by mutableStateOf(false)
    val chatSessions = MutableStateFlow(emptyList<ChatSessionListData>())
    /**
     * No debounce here, so the main list reacts to each keystroke; flowOn moves the searchText
     * handling and the filtering above it onto the IO dispatcher, and _isSearching brackets each
     * filtering pass.
     */
    val filteredChatSessions =
        searchText
            .onEach { _isSearching.value = true }
            .combine(chatSessions) { text, chatSessionList ->
                if (text.isBlank()) {
                    chatSessionList
                } else {
                    chatSessionList.filter {
                        it.filter(text)
                    }
                }
            }
            .flowOn(Dispatchers.IO)
            .onEach { _isSearching.value = false }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                emptyList(),
            )
    val archivedChatSessions = MutableStateFlow(emptyList<ChatSessionListData>())
    val filteredArchivedChatSessions =
        searchText
            .debounce(200L)
            .onEach { _isSearching.value = true }
            .combine(archivedChatSessions) { text, chatSessionList ->
                if (text.isBlank()) {
                    // With an empty search the NORMAL list shows no archived sessions; they only
                    // appear there as search hits, while other list types show the whole archived
                    // list.
                    if (chatSessionsListType == ChatSessionsListType.NORMAL) {
                        listOf()
                    } else {
                        chatSessionList
                    }
                } else {
                    chatSessionList.filter {
                        it.filter(text)
                    }
                }
            }
            .onEach { _isSearching.value = false }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                emptyList(),
            )
    internal val _colleagues = MutableStateFlow(emptyList<ChatSessionListColleagueData>())
    /**
     * Suggests colleagues to start a chat with, only while a search is typed.
     */
    val filteredColleagues: StateFlow<List<ChatSessionListColleagueData>> =
        searchText
            .debounce(200L)
            .onEach { _isSearching.value = true }
            .combine(_colleagues) { text, colleagues ->
                if (text.isBlank()) {
                    listOf()
                } else {
                    colleagues.filter { colleague ->
                        colleague.filter(text) &&
                            colleague.extension.key != ValtatixApplication.loggedInKey &&
                            (filteredChatSessions.value + filteredArchivedChatSessions.value).none {
                                it.type is ChatSessionType.session &&
                                    (it.type as ChatSessionType.session).oppositeChatMember.extensionKey == colleague.extension.key
                            }
                    }
                }
            }
            .onEach { _isSearching.value = false }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                emptyList(),
            )

    var moreBottomSheetVisible by mutableStateOf(false)
    var selectedBottomSheet by mutableStateOf<ChatSessionListData?>(null)
    var selectedMute by mutableStateOf<ChatSessionListData?>(null)
    var showEmptyChatSessionsView by mutableStateOf(false)

    /**
     * Key to the time and object of the latest local change; update uses it to keep local muted,
     * unread and archived values over a fetch that arrives within five seconds.
     */
    internal val latestUpdateChatSessionMap = HashMap<ChatSessionEntityKey, Pair<Date, ChatSessionListData>>()
    /**
     * Key to the time getChatMessages last accepted a request for that session.
     */
    private val fetchedChatMessagesMap = HashMap<ChatSessionEntityKey, Date>()

    /**
     * A cached list left by an earlier instance is shown at once, and the first fetch then waits
     * 500 ms; with no cache the fetch starts without delay.
     */
    init {
        var delay = 0L

        if (chatSessionsStartupList.isNotNullOrEmpty()) {
            chatSessions.value = chatSessionsStartupList!!
            delay = 500L
        }

        // Listeners are registered after the initial fetch is started, so events pushed before
        // then are not seen by this instance.
        viewModelScope.launch(Dispatchers.Main) {
            delay(delay)
            fetchChatSessions()
            getExtensions()
            registerChatSessionUpdateListener()
        }
    }

    private fun registerChatSessionUpdateListener() {
        // A pushed session replaces the entry with the same key in the combined current lists, or
        // is appended if new, and the whole set goes through update, because update rebuilds both
        // lists from the set it is given and would drop any session left out.
        ValtatixEventBus.events.filterIsInstance<ChatSessionDTO>().onEach { chatSessionDTO ->
            viewModelScope.launch {
                update(
                    (chatSessions.value + archivedChatSessions.value)
                        .map { it.chatSessionDTO }
                        .filter { it.key != chatSessionDTO.key } + chatSessionDTO,
                )
            }
        }.launchIn(viewModelScope)

        // The badge count event carries no data, so it triggers a full refetch instead.
        ValtatixEventBus.events.filter { it == EVENT_CHATSESSIONS_BADGE_COUNT }.onEach {
            viewModelScope.launch {
                fetchChatSessions()
            }
        }.launchIn(viewModelScope)
    }

    fun getExtensionsRepository() = extensionsRepository

    /**
     * No retries, and errors are ignored, leaving the current lists as they are.
     */
    internal fun fetchChatSessions() {
        viewModelScope.launch {
            repository.request<List<ChatSessionDTO>>(
                repository.getChatSessions(),
                retryPolicy = RetryPolicy.None,
                onError = {},
                onSuccess = { result -> update(result) },
            )
        }
    }

    /**
     * For each DTO, an existing list item is refreshed in place and a new one is created. If the
     * item was changed locally less than five seconds ago, for example muted at 12:00:00 and
     * fetched at 12:00:03 (3000 ms apart), the muted, unread and archived values from the recorded
     * local change are put back after the DTO is applied.
     */
    internal fun update(result: List<ChatSessionDTO>) {
        result.forEach { dto ->
            chatSessionsMutableMap[dto.key]?.also {
                it.update(dto)
                // Local changes made within the last 5 seconds win over the fetched state
                latestUpdateChatSessionMap[dto.key]?.apply {
                    if (abs(first.time - Date().time) < 5000L) {
                        it.muted.value = second.muted.value
                        it.unread.value = second.unread.value
                        it.archived = second.archived
                    }
                }
            }
            if (chatSessionsMutableMap[dto.key] == null) {
                chatSessionsMutableMap[dto.key] = ChatSessionListData(dto)
            }
        }
        // Sessions whose chatArchived is null go to the main list. Sorting is ascending by latest
        // message time, then key, and then reversed, so the newest come first; compareBy ranks a
        // null sent time lowest, so sessions with no message end at the bottom.
        chatSessions.value = result
            .filter {
                it.chatArchived == null
            }
            .sortedWith(nullsLast(compareBy<ChatSessionDTO> { it.latestMessage?.sent }.thenBy { it.key.key }))
            .reversed()
            .map { chatSessionsMutableMap[it.key] }
            .filterNotNull()
        // Keeps the top ten in the companion so the next instance can show them before its first
        // fetch completes.
        chatSessionsStartupList = chatSessions.value.take(10)
        // The empty-state view applies only to the NORMAL list and is based on unarchived sessions
        // alone.
        showEmptyChatSessionsView = chatSessions.value.isEmpty() && chatSessionsListType == ChatSessionsListType.NORMAL
        archivedChatSessions.value = result
            .filter {
                it.chatArchived != null
            }
            .sortedWith(nullsLast(compareBy<ChatSessionDTO> { it.latestMessage?.sent }.thenBy { it.key.key }))
            .reversed()
            .map { chatSessionsMutableMap[it.key] }
            .filterNotNull()
    }

    internal fun getExtensions() {
        // The archived list has no colleague search, so extensions are not loaded for it.
        if (chatSessionsListType == ChatSessionsListType.ARCHIVED) return
        viewModelScope.launch {
            extensionsRepository.request<Collection<ExtensionDTO>>(
                extensionsRepository.getExtensions(),
                dispatcher = Dispatchers.IO,
                retryPolicy = RetryPolicy.None,
                onError = {},
                onSuccess = { result ->
                    _colleagues.value = result.mapNotNull { extension -> extension.contact?.let { ChatSessionListColleagueData(extension, it) } }
                },
            )
        }
    }

    /**
     * The date is passed through to the repository as given and may be null.
     */
    fun mute(
        date: Date?,
        chatSessionListData: ChatSessionListData,
    ) {
        viewModelScope.launch {
            // The four toggles below share one pattern: set the value at once, stamp the local
            // change, and on error restore the opposite value, not the value that was there
            // before.
            chatSessionListData.muted.value = true
            latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] = Date() to chatSessionListData
            repository.request<Unit>(
                repository.muteChatSession(date, chatSessionListData.chatSessionDTO),
                retryPolicy = RetryPolicy.None,
                onError = { chatSessionListData.muted.value = false },
                onSuccess = {},
            )
        }
    }

    fun unmute(chatSessionListData: ChatSessionListData) {
        viewModelScope.launch {
            chatSessionListData.muted.value = false
            latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] = Date() to chatSessionListData
            repository.request<Unit>(
                repository.unmuteChatSession(chatSessionListData.chatSessionDTO),
                retryPolicy = RetryPolicy.None,
                onError = { chatSessionListData.muted.value = true },
                onSuccess = {},
            )
        }
    }

    fun markChatAsUnread(chatSessionListData: ChatSessionListData) {
        viewModelScope.launch {
            chatSessionListData.unread.value = 1
            latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] = Date() to chatSessionListData
            repository.request(
                repository.markChatAsUnread(chatSessionListData.chatSessionDTO),
                retryPolicy = RetryPolicy.None,
                onError = { chatSessionListData.unread.value = 0 },
                onSuccess = {},
            )
        }
    }

    fun markChatAsRead(chatSessionListData: ChatSessionListData) {
        viewModelScope.launch {
            chatSessionListData.unread.value = 0
            latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] = Date() to chatSessionListData
            repository.request<Unit>(
                repository.markChatAsRead(chatSessionListData.chatSessionDTO),
                retryPolicy = RetryPolicy.None,
                onError = { chatSessionListData.unread.value = 1 },
                onSuccess = {},
            )
        }
    }

    fun archiveChatSession(chatSessionListData: ChatSessionListData) {
        viewModelScope.launch {
            // Snapshot taken before the optimistic change so an error can restore the main list
            // exactly.
            val previousChatSessions = chatSessions.value

            chatSessions.value = chatSessions.value.filter { it != chatSessionListData }
            // Only the NORMAL list also inserts the session into the archived list, using the same
            // newest-first ordering as update; other list types only remove it from the main list.
            if (chatSessionsListType == ChatSessionsListType.NORMAL) {
                archivedChatSessions.value =
                    (archivedChatSessions.value.toMutableList() + chatSessionListData)
                        .sortedWith(
                            nullsLast(
                                compareBy<ChatSessionListData> { it.chatSessionDTO.latestMessage?.sent }
                                    .thenBy { it.key.key },
                            ),
                        )
                        .reversed()
            }

            chatSessionListData.archived = true
            latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] = Date() to chatSessionListData

            repository.request(
                repository.archiveChatSession(chatSessionListData.chatSessionDTO),
                retryPolicy = RetryPolicy.None,
                onError = {
                    chatSessions.value = previousChatSessions
                    archivedChatSessions.value = archivedChatSessions.value.filter { it != chatSessionListData }
                    chatSessionListData.archived = false
                },
                onSuccess = {},
            )
        }
    }

    fun unarchiveChatSession(chatSessionListData: ChatSessionListData) {
        viewModelScope.launch {
            val previousChatSessions = chatSessions.value

            // In NORMAL the session is put back into the main list in date order; in other list
            // types it is only removed from the main list.
            if (chatSessionsListType == ChatSessionsListType.NORMAL) {
                chatSessions.value =
                    (chatSessions.value.toMutableList() + chatSessionListData)
                        .sortedWith(
                            nullsLast(
                                compareBy<ChatSessionListData> { it.chatSessionDTO.latestMessage?.sent }
                                    .thenBy { it.key.key },
                            ),
                        )
                        .reversed()
            } else {
                chatSessions.value = chatSessions.value.filter { it != chatSessionListData }
            }
            archivedChatSessions.value = archivedChatSessions.value.filter { it != chatSessionListData }

            chatSessionListData.archived = false
            latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] = Date() to chatSessionListData

            repository.request(
                repository.unarchiveChatSession(chatSessionListData.chatSessionDTO),
                retryPolicy = RetryPolicy.None,
                onError = {
                    chatSessions.value = previousChatSessions
                    archivedChatSessions.value = archivedChatSessions.value + chatSessionListData
                    chatSessionListData.archived = true
                },
                onSuccess = {},
            )
        }
    }

    /**
     * Throttles requests per session: a second call within 10 seconds of the last accepted one
     * returns early, otherwise the current time is recorded.
     */
    fun getChatMessages(chatSessionListData: ChatSessionListData) {
        viewModelScope.launch {
            val fetched = fetchedChatMessagesMap[chatSessionListData.key]
            if (fetched != null && abs(fetched.time - Date().time) < 10000L) return@launch
            fetchedChatMessagesMap[chatSessionListData.key] = Date()
        }
    }

    /**
     * A cached private session is handed over at once without touching the loading flag. Otherwise
     * a new session is created between the logged-in user's and the opposite extension's chat user
     * keys, and loading stays true until the request succeeds or fails.
     */
    suspend fun openOrCreateChatSession(
        oppositeExtension: ExtensionDTO,
        loading: MutableState<Boolean>,
        onCompletion: (ChatSessionDTO) -> Unit,
    ) {
        ChatSessionUtils.getCachedPrivateChatSession(oppositeExtension.chatUserKey)?.also {
            onCompletion(it)
            return
        }

        // With no logged-in extension or no chat user key, the call returns with no callback and
        // no loading change.
        val loggedInExtension = ValtatixApplication.loggedInExtension ?: return
        val originator = loggedInExtension.chatUserKey ?: return

        loading.value = true
        val recipient = oppositeExtension.chatUserKey
        val newSession = ChatSessionUtils.getNewChatsession(originator, recipient)
        repository.request(
            repository.createChatSession(newSession),
            retryPolicy = RetryPolicy.None,
            onError = { loading.value = false },
            onSuccess = { chatSession ->
                loading.value = false
                onCompletion(chatSession)
            },
        )
    }

    companion object {
        /**
         * Event value that update listeners compare against to trigger a refetch of all sessions.
         */
        const val EVENT_CHATSESSIONS_BADGE_COUNT = "chatsessions_badgecount_update"
        /**
         * Shared by every instance, which lets a new screen start from the last list seen; update
         * writes it and init reads it.
         */
        var chatSessionsStartupList: List<ChatSessionListData>? = null
    }
}
