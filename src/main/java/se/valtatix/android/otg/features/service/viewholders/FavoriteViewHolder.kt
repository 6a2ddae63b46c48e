/*
 * Binds a service favorite into a list row. The title comes from the display name or, when that is
 * null or empty, from the contact. The call icon is tagged with the contact, and queue-type
 * favorites also get a logged-in view. setView stores the item in mItem and then calls updateBLF,
 * which works from mItem rather than from the parameter, so the assignment must come first. The
 * queue setup also asserts that the click handler's requestManager is non-null.
 */
package se.valtatix.android.otg.features.service.viewholders

import android.view.View
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.ServiceFavorite
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.view.QueueLoggedinView
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.entity.QueueEntityKey

class FavoriteViewHolder(val containerView: View, private val mCallInterface: CallInterface, private val itemClickHandler : PresentableItem.PresentableItemClickHandler) : LiveCallViewHolder(containerView) {

    /**
     * Holds the last bound item so that updateBLF can redraw without receiving it again.
     */
    private var mItem : PresentableItem? = null

    init {
        phoneIcon = itemView.findViewById(R.id.favorite_phone_icon)
        mAlternativeTaggableView = itemView.findViewById(R.id.alternative_taggable_view)
        setPhoneIcon()
    }


    /**
     * Only ServiceFavorite items whose type is queue set up the logged-in view. A null mItem or
     * any other type leaves that view as it was.
     */
    override fun updateBLF() {
        //If queue
        mItem?.let {
            if (it is ServiceFavorite) {
                if (it.favoriteDTO.type == FavoriteDTO.FavoriteDTOType.queue) {
                    val queue = (mItem as ServiceFavorite).favoriteDTO.queue
                    // The key is cast to QueueEntityKey, so a key of any other type throws
                    // ClassCastException here.
                    val key = queue.key as QueueEntityKey
                    val queueInfo = QueueInfo(queue!!, key)
                    itemView.findViewById<QueueLoggedinView>(R.id.queue_loggedin_view).setup(key, itemClickHandler.requestManager!!)
                }
            }
        }
    }



    fun setView(item: ServiceFavorite) {


        // This must be assigned before updateBLF at the end of this method, which reads mItem.
        mItem = item

        val favTitle = item.displayName

        val contact = item.contact

        // An empty name counts as missing, so a title of "" falls through to setupContactInfo with
        // the contact, which can itself be null.
        if (favTitle != null && !favTitle.isEmpty()) {
            val favoritesTitle = itemView.findViewById<ValtatixTextView>(R.id.favorite_title)

            favoritesTitle.text = item.displayName
        } else {
            val favoritesTitle = itemView.findViewById<ValtatixTextView>(R.id.favorite_title)

            ValtatixListHelper.setupContactInfo(contact, favoritesTitle)
        }

        // The icon shows only when a contact exists and has a number; otherwise INVISIBLE keeps
        // its space in the row.
        if (contact != null && ContactHelper.contactHasNumber(contact)) {
            phoneIcon.tag = contact
            phoneIcon.visibility = View.VISIBLE

            // The tag is read at click time, so a tap acts on the contact from the latest bind.
            phoneIcon.setOnClickListener { v -> mCallInterface.callAction(v.tag) }
        } else {
            phoneIcon.visibility = View.INVISIBLE
        }

        // Runs last, so the queue view reflects the item just stored.
        updateBLF()
    }

}
