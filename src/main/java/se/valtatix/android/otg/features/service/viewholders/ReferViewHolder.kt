/*
 * Binds a refer item into a list row. The title comes from the display name or from the contact,
 * and the status text comes from the refer's active profile. A call icon hands the contact to
 * callAction. setView stores the item in mItem, fills the title, then sets the status through
 * setReferStatusTextByProfile, which reads mItem. updateBLF refreshes that status later from the
 * stored item, and it clears the text when no refer item is bound.
 */
package se.valtatix.android.otg.features.service.viewholders

import android.view.View
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.service.ReferItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.ContactDTO

class ReferViewHolder(val containerView: View, private val mCallInterface: CallInterface) : LiveCallViewHolder(containerView) {

    private var mItem : PresentableItem? = null

    init {
        phoneIcon = itemView.findViewById(R.id.refer_call_icon)
        mAlternativeTaggableView = itemView.findViewById(R.id.alternative_taggable_view)
        setPhoneIcon()
    }



    /**
     * When referDTO or its activeProfile is null, the status falls back to the open string. When
     * mItem is not a ReferItem, the text is left unchanged.
     */
    private fun setReferStatusTextByProfile() {
        val item = mItem

        if (item is ReferItem) {
            val referDTO = item.referDTO
            val profileDTO = referDTO?.activeProfile

            if (profileDTO != null) {
                val referStatusTextView = itemView.findViewById<ValtatixTextView>(R.id.refer_status)
                referStatusTextView.text = profileDTO.description
            } else {
                val referStatusTextView = itemView.findViewById<ValtatixTextView>(R.id.refer_status)
                referStatusTextView.text =
                    referStatusTextView.context.getString(R.string.open)
            }
        }
    }

    /**
     * Clearing the text for a null or non-refer mItem keeps a reused row from showing an earlier
     * profile description.
     */
    override fun updateBLF() {
        if (mItem is ReferItem) {
            setReferStatusTextByProfile()
        } else {
            val referStatusTextView = itemView.findViewById<ValtatixTextView>(R.id.refer_status)
            referStatusTextView.text = ""
        }
    }

    fun setView(item: ReferItem) {


        // This must be set before setReferStatusTextByProfile below, which reads mItem rather than
        // the argument.
        mItem = item

        val referTitle = item.displayName

        val contact = item.contact

        // An empty display name is treated like null, so "" falls back to setupContactInfo with
        // the contact.
        if (referTitle != null && !referTitle.isEmpty()) {
            val referenceTitle = itemView.findViewById<ValtatixTextView>(R.id.refer_title)

            referenceTitle.text = item.displayName
        } else {
            val referenceTitle = itemView.findViewById<ValtatixTextView>(R.id.refer_title)

            ValtatixListHelper.setupContactInfo(contact, referenceTitle)
        }

        // The status is filled here directly, so the row shows it without waiting for updateBLF.
        setReferStatusTextByProfile()

        if (contact != null && ContactHelper.contactHasNumber(contact)) {
            phoneIcon.tag = contact
            phoneIcon.visibility = View.VISIBLE

            // Unlike the other holders, the tag is cast to ContactDTO before callAction. A tap
            // throws ClassCastException if the stored tag is any other type.
            phoneIcon.setOnClickListener { v -> mCallInterface.callAction(v.tag as ContactDTO) }
        } else {
            phoneIcon.visibility = View.INVISIBLE
        }

    }

}
