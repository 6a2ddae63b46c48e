/*
 * Navigates to the messages of a chat session once one is available. It first clears the
 * navigation controller with the sessions fragment's class name, then pushes a
 * ChatMessagesFragment built from the session, sliding in from the end.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.api.internal.dto.ChatSessionDTO

internal class OpenChatMessagesAction(
	private val context: Context,
) : (ChatSessionDTO) -> Unit {
	/**
	 * Both navigation steps are skipped when the context is not a MainActivity or has no
	 * navigation controller. In that case the cast to FragmentActivity is never evaluated.
	 */
	override fun invoke(result: ChatSessionDTO) {
		(context as? MainActivity)?.navigationController?.clear(
			ChatSessionsFragment::class.java.name,
			false,
		)
		val fragment = ChatMessagesFragment.newInstance(result)
		(context as? MainActivity)?.navigationController?.push(
			context as FragmentActivity,
			fragment,
			true,
			FragmentTransitionAnimation.FromEnd,
		)
	}
}
