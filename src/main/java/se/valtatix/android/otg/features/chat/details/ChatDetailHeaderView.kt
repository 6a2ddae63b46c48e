/*
 * A header view that inflates its layout into itself and is filled by one setSession call.
 * setSession sets the given title, the session's description and the room image loaded by Glide.
 */
package se.valtatix.android.otg.features.chat.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import se.valtatix.android.otg.databinding.ChatDetailHeaderBinding
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * The top of the chat details: the room image, the name and the description of the chat.
 */
class ChatDetailHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Attaching to this layout in inflate makes the header's views children of the FrameLayout.
     */
    private val binding = ChatDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSession(chatSessionDTO: ChatSessionDTO, title: String) {
        binding.title.text = title
        // The room description takes precedence over the general description, and an empty string
        // is shown when both are null.
        binding.subTitle.text = chatSessionDTO.roomDescription ?: chatSessionDTO.description ?: ""
        // AvatarViewModel gives the session's image URL, which Glide loads into the left icon.
        Glide.with(context).load(AvatarViewModel.session(chatSessionDTO).glideURL(context)).into(binding.leftIcon)
    }
}
