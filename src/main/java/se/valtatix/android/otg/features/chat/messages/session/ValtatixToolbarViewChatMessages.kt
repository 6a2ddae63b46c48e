package se.valtatix.android.otg.features.chat.messages.session

import android.content.Context
import android.util.AttributeSet
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.view.ValtatixToolbarView

/**
 * The chat messages toolbar: the app toolbar in the layout that also has room for the session's
 * subtitle and conference participants.
 */
class ValtatixToolbarViewChatMessages : ValtatixToolbarView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun inflateLayout() {
        layout = R.layout.valtatix_toolbar_view_chatmessfrag
        super.inflateLayout()
    }
}
