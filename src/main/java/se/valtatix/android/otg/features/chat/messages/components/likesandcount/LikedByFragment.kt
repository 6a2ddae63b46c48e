/*
 * Shows which extensions liked a chat post, with a count line above the list and an empty view
 * when there are no likes. The post is kept in the fragment arguments through FragmentArgProperty
 * and is set by newInstance. createDataForAdapter turns the post's likes into Extension rows in
 * mItems. setupAdapter hands that same list to an ExtensionAdapter. Tapping a row opens the
 * contact card of that extension.
 */
package se.valtatix.android.otg.features.chat.messages.components.likesandcount

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentLikedbyBinding
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.adapter.ExtensionAdapter
import se.valtatix.android.otg.shared.fragments.extensionlist.ExtensionListBaseFragment
import se.valtatix.android.otg.shared.ktextensions.setFontToIndex
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatPostDTO

class LikedByFragment : ExtensionListBaseFragment(), PresentableItem.PresentableItemClickHandler {
    /**
     * This is backed by the arguments Bundle under the key "chatPostDTO", and reading it before
     * newInstance sets it throws.
     */
    var chatPostDTO: ChatPostDTO by FragmentArgProperty(this)
    private var _binding: FragmentLikedbyBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView, and the non-null assertion throws
     * outside that window.
     */
    private val binding get() = _binding!!
    private var mItems: MutableList<PresentableItem> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLikedbyBinding.inflate(inflater, container, false)
        // The root is assigned before the base onCreateView runs, and that base call's return
        // value is the view this fragment returns.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            rootview.background = ColorDrawable(AppColors.appWhite.toArgb())
            circleOutlined.background = ImageHelperUtils.getOutlinedCircleGrey()
            thumbImage.imageTintList =
                ColorStateList.valueOf(AppColors.appMidGrey.toArgb())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the binding so the destroyed view hierarchy is not held after the view is
        // gone.
        _binding = null
    }

    companion object {
        fun newInstance(chatPostDTO: ChatPostDTO): LikedByFragment {
            return LikedByFragment().apply {
                this.chatPostDTO = chatPostDTO
            }
        }
    }

    override fun presentableItemClicked(presentableItem: PresentableItem?) {
        // Only Extension items whose extensionDTO and contact are both non-null open a contact
        // card; every other click does nothing.
        if (presentableItem is Extension) {
            presentableItem.extensionDTO?.let { extension ->
                extension.contact?.let {
                    NavigationUtils.openContactCard(
                        extension,
                        it,
                        activity,
                        null,
                        navigationController
                    )
                }
            }
        }
    }

    override fun createDataForAdapter() {
        // The list is cleared first so that a repeated call rebuilds the rows instead of appending
        // duplicates.
        mItems.clear()
        // The count stays 0 when likedBy is null or empty. Otherwise it is the raw likedBy size,
        // not the length of the sorted unique list that becomes the rows.
        var amountLikesThis: Int? = 0
        if (chatPostDTO.likedBy != null && chatPostDTO.likedBy.size > 0) {
            amountLikesThis = chatPostDTO.likedBy?.size

             val sortedAndUniquelikedByList = ExtensionUtils.getSortedExtensionsFromChatpostLiked(
                 chatPostDTO)

            for (extension in sortedAndUniquelikedByList) {
                mItems.add(Extension(extension))
            }
        } else {
            // The empty view is made visible only on this branch.
            binding.emptyviewLikes.visibility = View.VISIBLE
        }

        chatPostDTO.title?.let { title ->
            setToolbarTitle(title)
        }
        // The count falls back to 0 because amountLikesThis is nullable. The bold span covers
        // amount.toString().length characters, so 12 likes bolds the first 2 characters.
        val amount = amountLikesThis ?: 0
        binding.amountLikesThis.apply {
            // The leading number of the text is rendered in the bold style
            text = getString(R.string.chat_post_nr_likes_this, amount).setFontToIndex(
                implementersContext,
                R.style.H3Bold,
                0,
                amount.toString().length,
                true
            )
        }
    }

    /**
     * A new adapter is built on each call over the same mItems list and attached to recyclerView.
     */
    override fun setupAdapter() {
        extensionAdapter =
            ExtensionAdapter(mItems, this)
        recyclerView.adapter = extensionAdapter
        extensionAdapter?.setItems(mItems)
        extensionAdapter?.notifyDataSetChanged()
    }

    /**
     * This stays null until setupAdapter runs.
     */
    var extensionAdapter: ExtensionAdapter? = null
}
