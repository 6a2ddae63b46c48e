/*
 * The chat session comes in as a serializable argument. The toolbar's right text reads both fields
 * and posts them to that session with the client key stored in preferences. A successful post goes
 * back; a failed one stays on the screen and passes the error to SubscriberErrorHandler. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package se.valtatix.android.otg.features.chat.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentCreatePostBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey

/**
 * A new post in a chat: a title and a text, published with the toolbar's right text.
 */
class CreatePostFragment : ValtatixSecondLevelFragment() {
    companion object {
        private const val ARG_CHAT_SESSION = "ARG_CHAT_SESSION"

        /**
         * The session is stored as a Serializable in the arguments and read back in
         * onRightTextClicked.
         */
        fun newInstance(chatSessionDTO: ChatSessionDTO) = CreatePostFragment().apply {
            arguments = bundleOf(ARG_CHAT_SESSION to chatSessionDTO)
        }
    }

    private var _binding: FragmentCreatePostBinding? = null
    /**
     * Throws outside the view's lifetime, because _binding is null before onCreateView and after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCreatePostBinding.inflate(inflater, container, false)
        // fragmentRootView is assigned before super.onCreateView runs, and the result of
        // super.onCreateView is the view returned.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        valtatixToolbarView.setRightText(getString(R.string.chat_post_publish))
        // Image attachment is hidden on this screen.
        binding.addimageButton.visibility = View.GONE
        binding.textAddImage.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onRightTextClicked() {
        @Suppress("DEPRECATION")
        val chatSession = requireArguments().getSerializable(ARG_CHAT_SESSION) as ChatSessionDTO
        val post = ChatPostDTO().apply {
            title = binding.titleEditText.text.toString()
            message = binding.message.text.toString()
        }
        // A blank title or message sends nothing and shows no message.
        if (post.title.isNullOrBlank() || post.message.isNullOrBlank()) return
        // The client key is null when none is stored in preferences.
        val clientKey = Utils.getPreferenceString(requireContext(), Utils.GCM_PROPERTY_CLIENT_KEY, null)
            ?.let { AccountClientEntityKey.fromString(it) }
        handleSubscription(
            ValtatixApplication.apiClient.newChatPost(chatSession.key, clientKey, post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success just goes back; the post is not handed on.
                    onBackBtnClicked()
                }, {
                    // On failure the screen stays open with its text kept.
                    SubscriberErrorHandler.handleThrowable(implementersContext, log(this), it)
                })
        )
    }
}
