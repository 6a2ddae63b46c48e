/*
 * Shows one image attachment of a chat session as a single pager page, with a zoom view around it.
 * getInstance stores the position, attachment and session key in the fragment arguments.
 * onViewCreated reads the attachment and key back to set up the attachment view, and forwards taps
 * on the zoom view to it. The binding exists only between onCreateView and onDestroyView.
 */
package se.valtatix.android.otg.module.imageviewer.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.valtatix.android.otg.databinding.FragmentImageInViewpagerBinding
import se.valtatix.android.otg.shared.listeners.SpamChecker
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class ImageInViewpagerFragment : Fragment() {
    private var _binding: FragmentImageInViewpagerBinding? = null
    /**
     * Reading this outside the view lifecycle throws, because _binding is null there.
     */
    private val binding: FragmentImageInViewpagerBinding
        get() = _binding!!

    companion object {
        /**
         * Arguments stored in a Bundle survive the fragment being recreated, unlike constructor
         * parameters.
         */
        fun getInstance(position: Int, attachment: AttachmentDTO?, sessionKey: ChatSessionEntityKey) = ImageInViewpagerFragment().apply {
            arguments = bundleOf(ARG_POSITION to position, ATTACHMENT_DTO to attachment, CHATSESSIONKEY to sessionKey)
        }

        private const val ARG_POSITION = "ARG_POSITION"
        private const val ATTACHMENT_DTO = "ATTACHMENT_DTO"
        private const val CHATSESSIONKEY = "CHATSESSIONKEY"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentImageInViewpagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the binding so the fragment keeps no references to destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val attachmentDTO = requireArguments().getSerializable(ATTACHMENT_DTO)
        val chatSessionEntityKey = requireArguments().getSerializable(CHATSESSIONKEY)
        // Both arguments are cast back to their types, and the SpamChecker given here does
        // nothing.
        binding.viewerImageAttachmentView.setAttachment(attachmentDTO as AttachmentDTO, chatSessionEntityKey as ChatSessionEntityKey, SpamChecker { })
        binding.viewerZoomView.addOnTapListener { viewerZoomView, tapInfo ->
            binding.viewerImageAttachmentView.onTapped()
            // Returning true reports the tap as handled.
            true
        }

    }
}
