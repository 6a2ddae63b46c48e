package se.valtatix.android.otg.module.chatinput

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import se.valtatix.android.otg.databinding.ModuleChatInputBinding

/**
 * The chat's input row: the message field, the send button and the action buttons (attachments,
 * posts). Taps and media from the keyboard go to the contract view; it observes the screen's
 * lifecycle to let go of the view when the screen is destroyed.
 */
class ChatInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    private val binding = ModuleChatInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var contractView: ChatInputContract.View? = null

    init {
        listOf(binding.action1, binding.action2, binding.action3, binding.action4, binding.chatInputControl, binding.chatSendButton)
            .forEach { button -> button.setOnClickListener { contractView?.itemClicked(it.id) } }
        binding.chatInput.onKeyboardMedia = { contractView?.onKeyboardMediaEvent(it) }
    }

    fun setContractView(view: ChatInputContract.View) {
        contractView = view
    }

    fun getInputField(): EditText? = binding.chatInput

    fun setViewVisibility(viewId: Int, visibility: Int) {
        findViewById<View>(viewId)?.visibility = visibility
    }

    /** An inactive action button is hidden. */
    fun setActionViewActive(viewId: Int, active: Boolean) {
        setViewVisibility(viewId, if (active) View.VISIBLE else View.GONE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        contractView = null
    }
}
