/*
 * Binds one conference item into a list row. The row gets a title, a call icon and an open or
 * closed status label. The init block looks up the icon and the taggable view from the row layout
 * before the inherited setPhoneIcon runs. After that, setView must run for each item bound to the
 * row, because it rewrites the title, the icon's tag, the icon's visibility and the status holder
 * each time. The click listener reads its dial target back from the icon's tag, so each rebind
 * changes what a tap dials.
 */
package se.valtatix.android.otg.features.service.viewholders

import android.view.View
import android.widget.RelativeLayout
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.conference.ConferenceHelper
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.ConferenceDTO

class ConferenceViewHolder(val containerView: View, private val mCallInterface: CallInterface) : LiveCallViewHolder(containerView) {

    /**
     * Both views are looked up once per holder and assigned before setPhoneIcon is called.
     */
    init {
        phoneIcon = itemView.findViewById(R.id.conference_call_icon)
        mAlternativeTaggableView = itemView.findViewById(R.id.alternative_taggable_view)
        setPhoneIcon()
    }

    fun setView(item: ConferenceItem) {

        val titleView = itemView.findViewById<ValtatixTextView>(R.id.conference_title)

        titleView.text = item.displayName

        if (ContactHelper.checkIfNumberDTOhasNumber(item.number)) {
            val conferenceNumberWithPin =
                    ConferenceHelper.getConferenceNumberWithPin(item.number!!.number, item.conference?.pin ?: "")
            phoneIcon.tag = conferenceNumberWithPin
            phoneIcon.visibility = View.VISIBLE

            // The tag is read at click time rather than captured, so a tap dials whatever the
            // latest bind stored.
            phoneIcon.setOnClickListener { v -> mCallInterface.callAction(v.tag) }
        } else {
            // INVISIBLE keeps the icon's layout space, unlike the GONE used for the status holder
            // below.
            phoneIcon.visibility = View.INVISIBLE
        }

        // STATUS for conference
        if (item.conference?.state === ConferenceDTO.ConferenceState.open) {
            val statusLayout = itemView.findViewById<RelativeLayout>(R.id.status_holder)
            statusLayout.visibility = View.VISIBLE

            val queueSubstatus = itemView.findViewById<ValtatixTextView>(R.id.queue_substatus)

            queueSubstatus.text = queueSubstatus.context.resources.getText(R.string.open)
        } else if (item.conference?.state === ConferenceDTO.ConferenceState.closed) {
            val statusLayout = itemView.findViewById<RelativeLayout>(R.id.status_holder)
            statusLayout.visibility = View.VISIBLE

            val queueSubstatus = itemView.findViewById<ValtatixTextView>(R.id.queue_substatus)

            queueSubstatus.text = queueSubstatus.context.resources.getText(R.string.closed)
        } else {
            val statusLayout = itemView.findViewById<RelativeLayout>(R.id.status_holder)
            statusLayout.visibility = View.GONE
        }

    }

}
