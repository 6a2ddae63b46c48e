package se.valtatix.android.otg.features.chat.messages.components.author

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The author line without its avatar, for a message card that shows the avatar beside it. */
class AuthorViewNoAvatar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AuthorView(context, attrs) {
    init {
        binding.avatar.visibility = View.GONE
    }
}
