/*
 * Describes an avatar in one of two cases, a chat session or a user with an optional contact and
 * extension, and derives everything needed to draw it from that case. Each function switches on
 * the subclass: glideURL builds an authorized image request, initials gives fallback text with a
 * theme color, roundedCornerPercent picks the shape and profileAvailability supplies availability
 * state. A session passes no extension to the parent constructor, so its extensionDTO stays null.
 */
package se.valtatix.android.otg.shared.compose

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.colorFromChatSession
import se.valtatix.android.otg.theme.colorFromContact
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

sealed class AvatarViewModel(
    open var extensionDTO: ExtensionDTO? = null
): UserProfileStatusViewModel(extensionDTO) {
    class session(
        var chatSessionDTO: ChatSessionDTO,
    ) : AvatarViewModel()

    class user(
        var contactDTO: ContactDTO?,
        override var extensionDTO: ExtensionDTO?
    ) : AvatarViewModel(extensionDTO)

    /**
     * Returns null only for a user without a contact; every session gets a request built from its
     * room image URL.
     */
    fun glideURL(context: Context): Any? {
        when (this) {
            is session -> {
                return this.chatSessionDTO.let {
                    // Day number since epoch, so the room image URL changes once a day
                    val roomImageURL = ValtatixApplication.apiClient.getRoomImageUrl(
                        it,
                        (System.currentTimeMillis() / DateFormatHelper.DAY_MILLISECONDS).toString()
                    )
                    GlideHelper.getGlideURLWithAuthorization(roomImageURL, context)
                }
            }
            is user -> {
                return contactDTO?.let {
                    val avatarImageURL = ValtatixApplication.apiClient.getAvatarURL(it)
                    GlideHelper.getGlideURLWithAuthorization(avatarImageURL, context)
                }
            }
        }
    }

    /**
     * Composable because the colors are read from the current MaterialTheme.
     */
    @Composable
    fun initials(): Pair<String, Color>? {
        when (this) {
            is session -> {
                // A session shows its active member count, formatted by localizedNumber, instead
                // of letters.
                val initials = this.chatSessionDTO.numberOfActiveMembers.localizedNumber
                val color = MaterialTheme.colorScheme.colorFromChatSession(this.chatSessionDTO)
                return initials to color
            }
            is user -> {
                // The inner return leaves initials directly, so the result is null both when the
                // contact is missing and when getInitials finds none; the color is looked up only
                // when initials exist.
                return contactDTO?.let {
                    val initials = ImageHelperUtils.getInitials(it)
                    return if (initials != null) {
                        val color = MaterialTheme.colorScheme.colorFromContact(it)
                        initials to color
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Corner rounding as a percent of the size: 50 turns a user avatar into a circle, while 36
     * gives a session a rounded square.
     */
    fun roundedCornerPercent(): Int {
        return when(this) {
            is session -> 36
            is user -> 50
        }
    }

    /**
     * A session gets a new state holding null on every call, so writes to it are not kept; a user
     * gets the inherited profileAvailability state.
     */
    fun profileAvailability(): MutableState<ProfileAvailability?> {
        return when(this) {
            // TODO: Handle chat session availability?
            is session -> mutableStateOf(null)
            is user -> profileAvailability
        }
    }
}
