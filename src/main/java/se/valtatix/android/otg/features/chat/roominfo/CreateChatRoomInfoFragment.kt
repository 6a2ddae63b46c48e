/*
 * Shows a fixed description of chat rooms. The binding is inflated, its text is set, and its root
 * is handed to the second-level fragment base before that base's onCreateView result is returned.
 */
package se.valtatix.android.otg.features.chat.roominfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentCreateChatRoomInfoBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment

/** What a chat room is, for the user about to create one. */
class CreateChatRoomInfoFragment : ValtatixSecondLevelFragment() {
    companion object {
        fun newInstance() = CreateChatRoomInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentCreateChatRoomInfoBinding.inflate(inflater, container, false)
        binding.descriptionText.setText(R.string.chat_room_info_description)
        // The binding is kept in no field; only its root is passed on, through fragmentRootView,
        // before the super call.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
