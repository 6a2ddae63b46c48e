/*
 * Feeds a ViewPager2 with one ImageInViewpagerFragment per chat message, built from the page
 * position, the message's attachment and the session key. The count and each page are read from
 * the list that update last set.
 */
package se.valtatix.android.otg.module.imageviewer.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.adapter.FragmentStateAdapter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * One page per image attachment of a chat. With [scrollRightToLeft] the pager is mirrored, so each
 * page is mirrored back.
 */
class ImageArrayAdapter(
    activity: FragmentActivity,
    private var images: MutableList<ChatMessageDTO>,
    private val chatSessionEntityKey: ChatSessionEntityKey,
    private val scrollRightToLeft: Boolean,
) : FragmentStateAdapter(activity) {

    fun update(images: MutableList<ChatMessageDTO>) {
        this.images = images
    }

    override fun getItemCount() = images.size

    /**
     * images[position] throws when the pager asks for a position outside the current list.
     */
    override fun createFragment(position: Int): Fragment =
        ImageInViewpagerFragment.getInstance(position, images[position].attachment, chatSessionEntityKey).also {
            // The observer fires on every lifecycle event and keeps setting the rotation. Before
            // the fragment has a view, view is null and the call does nothing.
            if (scrollRightToLeft) it.lifecycle.addObserver(LifecycleEventObserver { _, _ ->
                it.view?.rotationY = 180f
            })
        }
}
