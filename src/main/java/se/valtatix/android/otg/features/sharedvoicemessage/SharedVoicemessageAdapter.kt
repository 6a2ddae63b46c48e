/*
 * Binds shared voice messages and their date headers into a grouped RecyclerView list.
 * onCreateViewHolder picks a header layout or a message row layout by view type. onBindViewHolder
 * fills either a GroupViewHolder from a RecyclerViewGroup or a ViewHolder from a
 * SharedVoiceMessage. For a message it sets the title, number, time, avatar, player and status
 * dot, then hands the message to the holder. The holder's setItem must run before updateBLF reads
 * the message, and the call button forwards the bound message to the optional CallInterface.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.history.mediaplayer.ValtatixMediaPlayerHistoryView
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.GroupedAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.voicemessage.SharedVoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoicemessageView
import se.valtatix.android.otg.module.voicemessage.VoiceMessageInterface
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.view.ValtatixTextView

/**
 * baseView is passed to the grouped base adapter and to each VoicemessageView. mCallView may be
 * null, and then tapping the phone icon does nothing.
 */
class SharedVoicemessageAdapter(private val baseView: VoiceMessageInterface, private val mCallView: CallInterface?) : GroupedAdapter(baseView, HashMap()) {

    /**
     * GROUP positions get the date header layout, and every other view type gets the voice message
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == PresentableItem.Types.GROUP) {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.section_date_group_header, parent, false)
            GroupedAdapter.GroupViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.callhistory_listitem_voicemessage, parent, false)
            ViewHolder(v)
        }
    }

    override fun onBindViewHolder(recyclerViewholder: RecyclerView.ViewHolder, position: Int) {
        if (recyclerViewholder is ViewHolder) {
            val voiceMessage = this.getItemFromPosition(position) as SharedVoiceMessage?
            val holder = recyclerViewholder as ViewHolder?
            val c = voiceMessage?.contact

            // Rows are recycled, so the icon, number and call count are cleared first; without
            // this, values from the message last bound to this row would remain.
            holder!!.containerView.findViewById<ImageView>(R.id.contacttype_icon).visibility = View.GONE
            holder.containerView.findViewById<ValtatixTextView>(R.id.number).text = ""
            holder.containerView.findViewById<ValtatixTextView>(R.id.numberCalls).visibility = View.GONE
            var title: String = ""

            // With a contact, the title comes from the contact and the formatted number is shown
            // beneath it. Without a contact, the formatted number becomes the title and the number
            // field stays empty.
            if (c != null) {
                title = ContactHelper.getContactTitleFromContact(c, false)
                val number = voiceMessage?.number
                if (number != null)
                    holder.containerView.findViewById<ValtatixTextView>(R.id.number).text = (ContactHelper.getDisplayNumberFromNumberDTO(number))
            } else if (voiceMessage != null) {
                val number = voiceMessage.number
                if (number != null)
                    title = ContactHelper.getDisplayNumberFromNumberDTO(number)
            }
            // Example: with no contact and no number the title is still empty here, so the
            // unknown-contact string is shown.
            if (title.isEmpty()) {
                title = holder.containerView.findViewById<ValtatixTextView>(R.id.title).context.resources.getString(R.string.call_unknown_contact)
            }
            holder.containerView.findViewById<ValtatixTextView>(R.id.title).text = title

            // The time field is written only when the message has a received time.
            voiceMessage?.receivedTime?.let { receivedTime ->
                holder.containerView.findViewById<ValtatixTextView>(R.id.time).text = (DateFormatHelper.formatDateToHHMM(receivedTime))
            }
            ContactHelper.showCountryIfCriteriaIsMet(holder.containerView.findViewById<ValtatixTextView>(R.id.number), voiceMessage?.number)
            // The player view is set up only for messages of type SHARED_VOICEMESSAGE.
            if (voiceMessage?.type == HistoryItem.HistoryItemType.SHARED_VOICEMESSAGE) {
                val voicemessageView = holder.containerView.findViewById<VoicemessageView>(R.id.voicemessage_view)
                voicemessageView.setup(baseView, voiceMessage)
                voicemessageView.refreshDrawableState()
            }

            // The listener captures the message bound at this position, so each rebind replaces it
            // with the row's current message.
            holder.phoneIcon.setOnClickListener {
                mCallView?.callAction(voiceMessage)
            }
            // setItem must come before updateBLF, which reads the lateinit message and would throw
            // if it had never been set.
            holder.setItem(voiceMessage!!)
            holder.updateBLF()
            holder.setPhoneIcon()

            // The avatar request is built from the contact and the title length, then loaded into
            // the same left icon view.
            holder.containerView.findViewById<ImageView>(R.id.left_icon).let { imageView ->
                GlideHelper.getOvalAvatar(imageView.context, mGlideInterface?.requestManager, voiceMessage.contact, null, title.length)
            }.into(holder.containerView.findViewById<ImageView>(R.id.left_icon))

            // The last row of a date group has its extra margin layout adjusted through the base
            // adapter.
            val lastItemInGroup = isLastItemInGroup(position)
            addExtraMarginIfNeeded(lastItemInGroup, holder.containerView.findViewById<RelativeLayout>(R.id.extra_margin_last_item_in_group))
        } else if (recyclerViewholder is GroupedAdapter.GroupViewHolder) {
            // Header rows show the group's display name and keep the group itself as the view tag.
            val group = this.getItemFromPosition(position) as RecyclerViewGroup
            val groupHolder = recyclerViewholder as GroupedAdapter.GroupViewHolder
            groupHolder.title.text = group.displayName
            groupHolder.view.tag = group
        }
    }

    /**
     * Row holder for one message. It keeps the bound message so the live status dot can be redrawn
     * later through updateBLF.
     */
    class ViewHolder(override val containerView: View) : LiveCallViewHolder(containerView), LayoutContainer {
        private lateinit var voiceMessage: SharedVoiceMessage

        init {
            // phoneIcon has to be found before setPhoneIcon runs on it.
            phoneIcon = containerView.findViewById(R.id.phone_icon)
            setPhoneIcon()
        }

        /**
         * The status dot is shown only when the message has an extension. Its icon is set only
         * when an extension state is present; otherwise it keeps whatever image it had.
         */
        override fun updateBLF() {
            if (voiceMessage.extensionDTO != null) {
                containerView.findViewById<RelativeLayout>(R.id.status_dot_layout).visibility = View.VISIBLE
                voiceMessage.extensionState?.let { extensionState ->
                    ValtatixListHelper.setLiveExtensionState(
                            containerView.findViewById<ImageView>(R.id.iconstatus),
                            extensionState)
                }

            } else {
                containerView.findViewById<RelativeLayout>(R.id.status_dot_layout).visibility = View.GONE
            }
        }

        /**
         * Tags the row's media player with the message's unique id, linking the view to the
         * message it plays.
         */
        fun setItem(item: SharedVoiceMessage) {
            voiceMessage = item;
            containerView.findViewById<VoicemessageView>(R.id.voicemessage_view).run {
                findViewById<ValtatixMediaPlayerHistoryView>(R.id.mediaplayer).run {
                    tag = item.voiceMessageUniqueId
                }
            }
        }
    }
}
