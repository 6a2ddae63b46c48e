/*
 * Loads one Omni ticket from the repository's local data source, fetches its events from the
 * server and exposes them to the UI as date-sorted, grouped lists. Server events live in
 * eventsMutableMap and are copied into _events, while notes and SMS sent from this screen go into
 * _sentInternalNotes as loading placeholders; the events flow merges both, sorts them and groups
 * them. Typing in the input field drives a debounced mention search over the ticket's members, and
 * addMention writes the chosen name back into the field. setTicket must run before anything reads
 * ticket or status, which the init block ensures by calling it before getEvents.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import java.util.Date
import java.util.SortedMap
import java.util.UUID
import kotlin.comparisons.compareBy
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.omni.main.OmniTicketListData
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.shared.repositories.OmniRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ChatUserMentionDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.OmniCallAbandonedTicketEventDTO
import se.valtatix.api.internal.dto.OmniCallEndedTicketEventDTO
import se.valtatix.api.internal.dto.OmniIncomingQueueCallTicketEventDTO
import se.valtatix.api.internal.dto.OmniInternalNoteDTO
import se.valtatix.api.internal.dto.OmniQueueCallAnsweredTicketEventDTO
import se.valtatix.api.internal.dto.OmniSmsNoteDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.dto.StylingDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.EntityKey

@OptIn(ExperimentalCoroutinesApi::class)
open class OmniTicketViewModel(
    override val logger: Logger,
    val ticketId: String
) : RepositoryViewModel<OmniRepository>(OmniRepository(logger)) {

    /**
     * One wrapper per server event key, so an event fetched again is updated in place through
     * update instead of getting a new wrapper.
     */
    internal val eventsMutableMap = mutableMapOf<EntityKey<*>, OmniTicketEvent>()

    private val _isSearching = MutableStateFlow(false)
    val isSearching = _isSearching.asStateFlow()

    /**
     * Assigned in setTicket from the init block, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var status: MutableState<OmniTicketStatus>
    lateinit var ticket: OmniTicketDTO

    var smsOrNoteSelected = MutableStateFlow<Int>(0)

    /**
     * Server events without the ones already shown from _sentInternalNotes; null until the first
     * fetch succeeds.
     */
    internal val _events = MutableStateFlow<List<OmniTicketEvent>?>(null)
    /**
     * Locally sent notes and SMS, added before the request finishes and removed by identity when
     * it fails.
     */
    internal val _sentInternalNotes = MutableStateFlow<List<OmniTicketEvent>?>(null)
    /**
     * Either source may be null and then adds nothing; stateIn starts lazily with an empty sorted
     * map until both flows have a value.
     */
    val events = combine(
        _events,
        _sentInternalNotes
    ) { list: List<OmniTicketEvent>?, sentInternalNotes: List<OmniTicketEvent>? ->
        log(_events).debug("### combining items " + (list?.size ?: 0) + " / " + (sentInternalNotes?.size ?: 0))
        val allEvents = mutableListOf<OmniTicketEvent>().apply {
            if (list != null) {
                addAll(list)
            }
            if (sentInternalNotes != null) {
                addAll(sentInternalNotes)
            }
        }

        // Events sort by date and then by key, so two events with the same date keep a stable
        // order by key.
        allEvents.sortedWith(nullsLast<OmniTicketEvent>(compareBy<OmniTicketEvent> { it.date }.thenBy { it.key }))
    }
        .map {ticketList ->
        group(ticketList)
    }.stateIn(viewModelScope, SharingStarted.Lazily, mapOf<Group, List<OmniTicketEvent>>().toSortedMap { _, _ -> 0 })

    var showEmptyListView by mutableStateOf(false)
    var isAssigneePickerPresented by mutableStateOf(false)

    var mentions: MutableState<Set<ExtensionDTO>> = mutableStateOf(setOf())
    /**
     * Text typed after an '@' at the cursor, "" right after a lone '@', or null when the cursor is
     * not in an @-word.
     */
    val _mentionSearchText = MutableStateFlow<String?>(null)
    /**
     * Waits 200 ms after the last change, so fast typing triggers one lookup; a null search text
     * gives null and hides suggestions.
     */
    val possibleMentions: StateFlow<List<ExtensionDTO>?> =
        _mentionSearchText.debounce(200L).map { mention ->
            mention?.let {
                // Member keys missing from the cached extensions are dropped by mapNotNull, then
                // the rest are ordered by the logged-in user's colleague sort method.
                val extensions = ticket.members.mapNotNull { entityKey ->
                    ValtatixApplication.apiClient.cache.extensions.firstOrNull { it.key == entityKey }
                }.sortedWith(ValtatixApplication.userSettings.getColleagueSortMethod(ValtatixApplication.loggedInKey)
                    .comparator())
                // A prefix such as "an" matches a first or last name starting with "An", ignoring
                // case; an empty prefix keeps every member.
                if(it.isNotEmpty()) {
                    extensions.filter { ext -> ext.contact.firstName.startsWith(it, ignoreCase = true) || ext.contact.lastName.startsWith(it, ignoreCase = true) }
                } else {
                    extensions
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val _inputText = MutableStateFlow(TextFieldValue(""))
    val inputText: StateFlow<TextFieldValue> = _inputText.asStateFlow()

    /**
     * Handed to updateAssignee, which gets the holder itself rather than a value.
     */
    var show404Error: MutableState<Boolean> = mutableStateOf(false)
    var showSMSError: MutableState<Boolean> = mutableStateOf(false)

    var isTicketStatusPresented by mutableStateOf(false)

    /**
     * getEvents reads ticket.key, so setTicket has to come first.
     */
    init {
        setTicket()
        getEvents()
    }

    fun setTicket() {
        ticket = repository.localDataSource.getTicket(ticketId)
        status = mutableStateOf(ticket.status())
    }


    internal fun group(pagingEvents: List<OmniTicketEvent>): SortedMap<Group, List<OmniTicketEvent>> {
        // Sorts groups by descending groupByKey, so a group keyed "b" comes before one keyed "a";
        // the title plays no part in the order.
        return pagingEvents.groupBy { OmniTicketEvent.getGroup(it) }.toSortedMap { a, b -> b.groupByKey.compareTo(a.groupByKey) }
    }

    private val latestUpdateTicketMap = HashMap<ChatSessionEntityKey, Pair<Date, OmniTicketListData?>>()

    @ExperimentalCoroutinesApi
    private fun getEvents() {
        // No retries; a failed fetch only prints its stack trace and leaves _events unchanged.
        viewModelScope.launch {
            repository.request(
                repository.getTicketEvents(ticket.key),
                retryPolicy = RetryPolicy.None,
                onError = Throwable::printStackTrace,
                onSuccess = {
                    for (event in it) {
                        val existing = eventsMutableMap[event.key]
                        // Event kinds not matched below map to null and are not stored.
                        if (existing == null) {
                            val ticketEvent: OmniTicketEvent? = when(event) {
                                is OmniIncomingQueueCallTicketEventDTO -> OmniTicketEventIncomingQueueCall(event)
                                is OmniQueueCallAnsweredTicketEventDTO -> OmniTicketEventCallAnswered(event)
                                is OmniCallEndedTicketEventDTO -> OmniTicketEventCallEnded(event)
                                is OmniCallAbandonedTicketEventDTO -> OmniTicketEventCallAbandoned(event)
                                is OmniSmsNoteDTO -> OmniTicketMessageEvent(event, TicketSubtype.SMS)
                                is OmniInternalNoteDTO -> {
                                    val message = event.message
                                    // An internal note whose message starts with the
                                    // "TVX-Summary:" prefix is shown as a summary instead of a
                                    // note.
                                    if (message.startsWith("TVX-Summary:")) {
                                        OmniTicketMessageEvent(event, TicketSubtype.Summary)
                                    } else {
                                        OmniTicketMessageEvent(event, TicketSubtype.InternalNote)
                                    }
                                }

                                else -> null
                            }
                            ticketEvent?.let { eventsMutableMap[event.key] = it }
                        } else {
                            existing.update(event)
                        }
                    }
                    do {
                        // Leaves out events whose key equals a locally sent note, so a note is not
                        // shown twice, and retries the compare-and-set if _events changed
                        // meanwhile.
                        val oldEvents = _events.value
                        val oldSentInternalNotes = _sentInternalNotes.value
                        val list = eventsMutableMap.values.filter { m ->
                            oldSentInternalNotes == null || oldSentInternalNotes.none { it.key == m.key }
                        }
                    } while (!_events.compareAndSet(oldEvents, list.toList()))
                })
        }
    }


    /** Only the ticket's own assignee may open or close it. */
    val canChangeTicketState: Boolean get() = ticket.assignee == ValtatixApplication.loggedInKey

    /**
     * The title (the status with a drop-down arrow) was tapped: the same sheets as the top bar's
     * action, the status sheet when the state may change, else the assignee picker.
     */
    fun setTitlePresented(presented: Boolean) {
        // The status sheet opens only for the assignee of a ticket with an active conversation
        // key; every other case opens the assignee picker.
        if (canChangeTicketState && ticket.hasActiveConversationKey) {
            isTicketStatusPresented = presented
        } else {
            isAssigneePickerPresented = presented
        }
    }

    /**
     * On success only the state is copied onto the local ticket, and status is recomputed so the
     * title follows.
     */
    fun requestChangeState(state: OmniTicketDTO.TicketState) {
        viewModelScope.launch {
            repository.request(
                repository.updateTicketState(ticket, state),
                retryPolicy = RetryPolicy.None,
                onError = Throwable::printStackTrace,
                onSuccess = {
                    ticket.state = it.state
                    status.value = it.status()
                })
        }
    }

    fun requestChangeAssignee(extensionDTO: ExtensionDTO?) {
        // Clears an earlier error first, so the flag only reflects this request.
        show404Error.value = false
        viewModelScope.launch {
            repository.request(
                repository.updateAssignee(ticket.key, extensionDTO, show404Error),
                retryPolicy = RetryPolicy.None,
                onError = Throwable::printStackTrace,
                onSuccess = {
                    ticket.assignee = it.assignee
                    status.value = it.status()
                })
        }
    }

    /**
     * The text is read and the field cleared right away, and a loading placeholder is shown before
     * the server answers; success updates that placeholder in place.
     */
    fun addInternalNote() {
        val message = OmniInternalNoteDTO()
        message.message =  inputText.value.text
        message.sender = ValtatixApplication.loggedInKey
        message.timeStamp = Date()

        // Each "@Name" found becomes a mention styling; for "hi @Ann B" and the name "Ann B" the
        // match spans 3..8, giving start 3 and length 6.
        val stylings = mentions.value.flatMap { m ->
            val name = m.contact.firstAndOrLastName()
            // Escaping makes characters in the name that regex treats as special match literally.
            val regex = "@${Regex.escape(name)}".toRegex()
            regex.findAll(inputText.value.text).map {
                ChatMessageHighlight(it.range.first, it.range.last - it.range.first +1, ChatMessageHighlightType.extension(m))
            }.map { highlight ->
                StylingDTO().apply {
                    startPosition = highlight.start
                    length = highlight.length
                    stylingReference = ChatUserMentionDTO().apply {
                        chatUser = ChatUserDTO().apply {
                            key = m.chatUserKey
                        }
                    }
                }
            }
        }

        // The stylings are set before the placeholder is built so it shows the mentions at once.
        message.stylings = stylings
        val event = OmniTicketMessageEvent(message, TicketSubtype.InternalNote)
        event.isLoading.value = true
        // The random key marks the placeholder until the server's reply fills it in.
        event.temporaryKey = UUID.randomUUID().toString()
        // A new list is built instead of changing the old one, because a StateFlow only emits a
        // value that is not equal to its current one.
        val sentList = (_sentInternalNotes.value?: emptyList()).toMutableList()
        sentList.add(event)
        _sentInternalNotes.value = sentList
        _inputText.value = TextFieldValue("")

        viewModelScope.launch {
            repository.request(
                repository.addInternalNote(ticket.key, message),
                retryPolicy = RetryPolicy.None,
                onError = { throwable ->
                    throwable.printStackTrace()
                    event.isLoading.value = false
                    _sentInternalNotes.update { notes -> notes?.filter { it !== event } }
                },
                onSuccess = {
                    event.update(it)
                    event.isLoading.value = false
                })
        }
    }

    /**
     * Works like addInternalNote but with the SMS subtype and no mention stylings; a failure sets
     * showSMSError and removes the placeholder.
     */
    fun sendSMS() {
        val message = OmniInternalNoteDTO()
        message.message =  inputText.value.text
        message.sender = ValtatixApplication.loggedInKey
        message.timeStamp = Date()
        val event = OmniTicketMessageEvent(message, TicketSubtype.SMS)
        event.isLoading.value = true
        event.temporaryKey = UUID.randomUUID().toString()
        val sentList = (_sentInternalNotes.value?: emptyList()).toMutableList()
        sentList.add(event)
        _sentInternalNotes.value = sentList
        _inputText.value = TextFieldValue("")

        viewModelScope.launch {
            repository.request(
                repository.sendSMS(ticket.key, message),
                retryPolicy = RetryPolicy.None,
                onError = { throwable ->
                    throwable.printStackTrace()
                    log(repository).debug("sms failed " + throwable.message)
                    showSMSError.value = true
                    _sentInternalNotes.update { notes -> notes?.filter { it !== event } }
                },
                onSuccess = {
                    event.update(it)
                    event.isLoading.value = false
                })
        }
    }


    fun onInputTextChange(text: TextFieldValue) {
        _inputText.value = text
        // The search text follows the cursor, so moving it out of an @-word sets it to null and
        // clears the suggestions.
        _mentionSearchText.value = getAtWordAtIndex(text.text, text.selection.start)
    }

    fun getAtWordAtIndex(text: String, index: Int): String? {
        if (index < 0 || index > text.length) return null // Ensure index is within bounds

        // Find the start of the word (backwards)
        var start = index
        // Scans left to the first whitespace, so an index in the middle of an @-word still yields
        // the whole word.
        while (start > 0 && !text[start - 1].isWhitespace()) {
            start--
        }

        // Check if the word starts with '@'
        if (start >= text.length || text[start] != '@') return null

        // Find the end of the word (forwards)
        var end = start + 1
        while (end < text.length && !text[end].isWhitespace()) {
            end++
        }

        return text.substring(start, end).removePrefix("@")
    }

    /**
     * Replaces the partly typed name after '@' with the chosen contact's name and records the
     * extension in mentions.
     */
    fun addMention(extensionDTO: ExtensionDTO, textStyle: TextStyle, primaryStyle: TextStyle) {
        val name = extensionDTO.contact?.firstAndOrLastName() ?: ""
        val textFieldValue = inputText.value
        // Points just past the '@': with "hi @jo", the cursor at 6 and the search "jo", startIndex
        // is 4.
        val startIndex =  _mentionSearchText.value?.let {
            textFieldValue.selection.start - it.length
        }?: textFieldValue.selection.start
        val currentText = inputText.value.text
        val newText = if(textFieldValue.text.isNotEmpty()) {
            // In that example the range is 4..5, so "jo" is removed and the name goes in at 4,
            // giving "hi @Ann"; a range starting past the end appends the name instead.
            val range = startIndex..(_mentionSearchText.value?.length ?: 0)+startIndex-1
            if(range.first < textFieldValue.text.length) {
                currentText.removeRange(range).addStringAtIndex(name, startIndex)
            } else {
                "$currentText$name"
            }
        } else {
            // An empty field stays empty, yet the extension is still added to mentions.
            currentText
        }
        // Mentions are updated before the text is built, so the new name is styled along with the
        // earlier ones.
        mentions.value = mentions.value.plus(extensionDTO)
        val annotatedText = buildChatMessageText(newText,
            null, mentions.value, textStyle, primaryStyle)
        // The cursor goes to the end of the new text, and the composition range covers its last
        // character.
        _inputText.value = TextFieldValue(
            annotatedText.annotatedString,
            TextRange(newText.length, newText.length),
            TextRange((newText.length-1).coerceAtLeast(0), newText.length)
        )
        // Clearing the search text hides the suggestion list.
        _mentionSearchText.value = null
    }

    /**
     * Grouping key for events; the map returned by group sorts these keys by groupByKey alone.
     */
    data class Group(var groupByKey: String, var title: String)
}
