/*
 * Models the rows of the chat session lists. ChatSessionListData wraps a ChatSessionDTO, and
 * update derives the title, preview text and time from it while keeping unread, muted and message
 * in Compose states. The swipe configs send row gestures to ChatSessionsViewModel and pick the
 * action from the row's current state. ContactDTO.filter supplies the name matching that colleague
 * rows also use.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.swipe.SwipeActionsConfig
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appRed
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import java.util.Date

/**
 * One row of the chat session lists. The states are read by the rows, so a local change (mute,
 * read, archive) shows at once; [update] takes the next fetched DTO into the same object.
 */
class ChatSessionListData(var chatSessionDTO: ChatSessionDTO) {
    val key: ChatSessionEntityKey get() = chatSessionDTO.key
    val id: String get() = key.key
    val favorite: Boolean get() = chatSessionDTO.isChatRoom == true
    /**
     * Initialised here so the field has a value before init runs; update then reassigns it from
     * each new DTO.
     */
    var type: ChatSessionType = chatSessionDTO.type()
    var title: String = ""
    val unread = mutableStateOf(0)
    val muted = mutableStateOf(false)
    /**
     * A plain field rather than a state, so changing it does not by itself recompose a row.
     */
    var archived = false
    val message = mutableStateOf<String?>(null)
    var latestMessageYou = false
    var latestMessageName: String? = null
    var time: String? = null
    var latestMessageTimestamp: Date? = null

    init {
        update(chatSessionDTO)
    }

    fun update(dto: ChatSessionDTO) {
        chatSessionDTO = dto
        type = dto.type()
        // The title falls back in order: the other member's contact title for a one-to-one
        // session, then the DTO name, then for a group the first names of members other than the
        // logged-in user joined by commas, and finally an empty string. For example, an unnamed
        // group with Anna, Bo and the user gives "Anna, Bo".
        title = when (val t = type) {
            is ChatSessionType.session -> t.oppositeChatMember.contact?.let { ContactHelper.getContactTitleFromContact(it, false) }
            is ChatSessionType.group -> null
        } ?: dto.name ?: (type as? ChatSessionType.group)?.members
            ?.filter { it.extensionKey != ValtatixApplication.loggedInKey }
            ?.mapNotNull { it.contact?.firstName }?.joinToString(", ") ?: ""
        // Runs after chatSessionDTO is replaced, so the states follow the new DTO and any local
        // change is dropped.
        restoreFromChatSession()
        val latest = dto.latestMessage
        // Shows the message text, or the attachment file name when there is no text; this is null
        // when there is no latest message.
        message.value = latest?.message ?: latest?.attachment?.fileName
        // True only when the sender's extension key is known and equals the logged-in key, so two
        // null keys never count as the user.
        latestMessageYou = latest?.from?.extensionKey != null && latest.from.extensionKey == ValtatixApplication.loggedInKey
        latestMessageName = latest?.from?.contact?.firstName
        latestMessageTimestamp = latest?.sent
        time = DateFormatHelper.getShortDateForThisWeek(ValtatixApplication.appContext, latest?.sent)
    }

    /** Puts the row's own states back to what the DTO says, undoing a local change. */
    fun restoreFromChatSession() {
        // A missing unread count is treated as zero.
        unread.value = chatSessionDTO.numberOfUnreadMessages ?: 0
        muted.value = chatSessionDTO.isMuted()
        // Any chatArchived value marks the session archived, which is the same test
        // ChatSessionsListType uses.
        archived = chatSessionDTO.chatArchived != null
    }

    /** A message of this session that the user has not read yet. */
    fun hasUnconfirmedMessages(): Boolean = chatSessionDTO.latestMessage?.read == false

    fun avatarViewModel(): AvatarViewModel = when (val t = type) {
        is ChatSessionType.session -> AvatarViewModel.user(t.oppositeChatMember.contact, t.extension)
        is ChatSessionType.group -> AvatarViewModel.session(chatSessionDTO)
    }

    /**
     * Matches when any space-separated word of the title starts with the query, ignoring case, or,
     * for a one-to-one session, when the other member's contact matches. For example, "jo" matches
     * the title "Anna Johansson".
     */
    fun filter(query: String): Boolean =
        title.split(" ").any { it.startsWith(query, true) } ||
            (type as? ChatSessionType.session)?.oppositeChatMember?.contact?.filter(query) == true

    /** Swiping from the start toggles read and unread. */
    @Composable
    fun leftSwipeActionsConfig(viewModel: ChatSessionsViewModel) = SwipeActionsConfig(
        threshold = 0.4f,
        icon = R.drawable.baseline_chat_24,
        iconTint = MaterialTheme.colorScheme.appBrand,
        stayDismissed = false,
        onDismiss = { if (unread.value > 0) viewModel.markChatAsRead(this) else viewModel.markChatAsUnread(this) },
    )

    /** Swiping from the end archives the session, or brings an archived one back. */
    @Composable
    fun rightSwipeActionsConfig(viewModel: ChatSessionsViewModel) = SwipeActionsConfig(
        threshold = 0.4f,
        icon = R.drawable.ic_archive_black_24dp,
        iconTint = MaterialTheme.colorScheme.appRed,
        stayDismissed = false,
        onDismiss = { if (archived) viewModel.unarchiveChatSession(this) else viewModel.archiveChatSession(this) },
    )
}

/**
 * Matches when any space-separated word of the first or last name starts with the query, ignoring
 * case.
 */
fun ContactDTO.filter(query: String): Boolean {
    // The logged-in user's own contact never matches
    if (key == ValtatixApplication.loggedInExtension?.contact?.key) return false

    return firstName.split(" ")
        .filter { it.startsWith(query, true) }
        .isNotNullOrEmpty() ||
            lastName.split(" ")
                .filter { it.startsWith(query, true) }
                .isNotNullOrEmpty()
}
