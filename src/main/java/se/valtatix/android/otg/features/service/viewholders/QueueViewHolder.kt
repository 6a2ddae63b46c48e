/*
 * Binds one queue item into a list row. The title comes from the display name, or from the contact
 * when the name is null or empty. The call icon is tagged with the contact and passes it to
 * callAction on click. A queue logged-in view is set up from the item's queueDTO. setView records
 * the item in mItem before calling updateBLF, which reads mItem, so that order matters. The
 * logged-in setup asserts that the click handler's requestManager is non-null.
 */
package se.valtatix.android.otg.features.service.viewholders

import android.view.View
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.QueueItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.view.QueueLoggedinView
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.api.internal.entity.QueueEntityKey

class QueueViewHolder(val containerView: View, private val mCallInterface: CallInterface, private val itemClickHandler : PresentableItem.PresentableItemClickHandler) : LiveCallViewHolder(containerView) {

    private var mItem : PresentableItem? = null

    init {
        phoneIcon = itemView.findViewById(R.id.queue_call_icon)
        mAlternativeTaggableView = itemView.findViewById(R.id.alternative_taggable_view)
        setPhoneIcon()
    }


    /**
     * A null mItem, an item that is not a QueueItem, or a null queueDTO leaves queueInfo null or
     * unused, and the logged-in view is not set up.
     */
    override fun updateBLF() {
        mItem?.let {
            if (it is QueueItem) {
                val queue = it.queueDTO
                val queueInfo = queue?.let { queueDTO ->
                    val key = queueDTO.key as QueueEntityKey
                    QueueInfo(queueDTO, key)
                }
                queueInfo?.let {queueInf ->
                    itemView.findViewById<QueueLoggedinView>(R.id.queue_loggedin_view).setup(queueInf.item.key as QueueEntityKey, itemClickHandler.requestManager!!)
                }
            }
        }
    }



    fun setView(item: QueueItem) {

        // This must come before updateBLF at the end of this method, since updateBLF reads mItem
        // rather than the argument.
        mItem = item

        val queueTitle = item.displayName

        val contact = item.contact

        // A name of "" counts as missing and goes to setupContactInfo, which receives the contact
        // even when it is null.
        if (queueTitle != null && !queueTitle.isEmpty()) {
            val favoritesTitle = itemView.findViewById<ValtatixTextView>(R.id.queue_title)

            favoritesTitle.text = item.displayName
        } else {
            val favoritesTitle = itemView.findViewById<ValtatixTextView>(R.id.queue_title)

            ValtatixListHelper.setupContactInfo(contact, favoritesTitle)
        }

        // The icon is shown only for a non-null contact that has a number; otherwise it is made
        // invisible but keeps its layout space.
        if (contact != null && ContactHelper.contactHasNumber(contact)) {
            phoneIcon.tag = contact
            phoneIcon.visibility = View.VISIBLE

            // The listener reads v.tag when tapped, so it always uses the contact from the most
            // recent bind.
            phoneIcon.setOnClickListener { v -> mCallInterface.callAction(v.tag) }
        } else {
            phoneIcon.visibility = View.INVISIBLE
        }

        updateBLF()

    }

}
