/*
 * Fills the author line from a chat user and a send time. A missing user or time shows empty text
 * rather than keeping the old text. The avatar is loaded and made tappable only if it is visible
 * when setAuthor runs, so a subclass that hides it at construction skips the image work.
 */
package se.valtatix.android.otg.features.chat.messages.components.author

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import se.valtatix.android.otg.databinding.ChatAuthorViewBinding
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.api.internal.dto.ChatUserDTO
import java.util.Date

/**
 * The author line of a message, post or comment: avatar, name and time.
 */
open class AuthorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    protected val binding = ChatAuthorViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAuthor(from: ChatUserDTO?, sent: Date?, authorInterface: AuthorInterface?) {
        val contact = from?.contact
        binding.author.text = contact?.let { ContactHelper.getContactTitleFromContact(it, false) } ?: ""
        binding.time.text = sent?.let { DateFormatHelper.getTime(it) } ?: ""
        // AuthorViewNoAvatar sets the avatar to GONE in its init block, so for that class neither
        // the image load nor the click listener happens.
        if (binding.avatar.visibility == View.VISIBLE) {
            // If the helper returns no request, the safe call skips loading and the avatar keeps
            // whatever it showed before.
            GlideHelper.getOvalAvatar(context, Glide.with(context), contact, null)?.into(binding.avatar)
            // The contact may be null and is passed as it is; a null authorInterface makes the tap
            // do nothing.
            binding.avatar.setOnClickListener { authorInterface?.avatarClicked(contact) }
        }
    }
}
