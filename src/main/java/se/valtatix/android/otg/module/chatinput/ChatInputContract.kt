package se.valtatix.android.otg.module.chatinput

import se.valtatix.android.otg.features.chat.messages.components.attachment.KeyboardMediaEvent

/** The screen a ChatInput writes for. */
interface ChatInputContract {
    interface View {
        /** A tap on the send button or one of the action buttons, by view id. */
        fun itemClicked(itemId: Int)

        fun onKeyboardMediaEvent(keyboardMediaEvent: KeyboardMediaEvent)
    }
}
