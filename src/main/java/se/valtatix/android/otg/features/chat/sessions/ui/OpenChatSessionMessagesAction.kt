/*
 * Opens the message screen for one chat session: invoking it builds a ChatMessagesFragment from
 * the session's chatSessionDTO with its back button shown, then pushes it onto the activity's
 * navigation controller with a from-end transition.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.BaseActivity

/**
 * A no-arg function that opens the chat messages of [chatSession] when [context] is a [MainActivity].
 */
internal class OpenChatSessionMessagesAction(
    private val chatSession: ChatSessionListData,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val chatMessagesFragment = ChatMessagesFragment.newInstance(chatSession.chatSessionDTO).apply {
            showBackBtn = true
        }
        // If the context is not a MainActivity, or its navigationController is null, the call does
        // nothing.
        val activity: BaseActivity? = context as? MainActivity
        if (activity != null) {
            activity.navigationController
                ?.push(activity, chatMessagesFragment, true, FragmentTransitionAnimation.FromEnd)
        }
    }
}
