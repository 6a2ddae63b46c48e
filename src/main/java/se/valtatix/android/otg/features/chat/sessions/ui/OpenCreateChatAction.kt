/*
 * Opens the create-chat screen by pushing a new CreateChatFragment that slides in from the bottom.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.chat.create.CreateChatFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation

internal class OpenCreateChatAction(
	private val context: Context,
) : () -> Unit {
	override fun invoke() {
		// Nothing is pushed unless the context is a MainActivity with a navigation controller.
		val fragment = CreateChatFragment.newInstance()
		(context as? MainActivity)?.navigationController?.push(
			context as FragmentActivity,
			fragment,
			true,
			FragmentTransitionAnimation.FromBottom,
		)
	}
}
