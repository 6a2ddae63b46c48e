/*
 * Binds one historic queue call record to a history row in a RecyclerView list. renderView runs on
 * each bind and sets every view from the record. It wires click handlers that pass the record to
 * the queue screen's view contract, or that place a call through the optional CallInterface. It
 * also sets a coloured call-type icon, title colour and section visibility that depend on whether
 * the call was missed, the agent name, and the queue and call durations. Each state-dependent view
 * is set in both branches, so a recycled holder keeps nothing from the row it showed before.
 */
package se.valtatix.android.otg.features.queue.main.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.queue.main.QueueMainContract
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.isMissed
import se.valtatix.android.otg.shared.ktextensions.isIncoming
import se.valtatix.android.otg.shared.ktextensions.isOutgoing
import se.valtatix.android.otg.shared.ktextensions.isLookup
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.isOnHookWaiting
import se.valtatix.android.otg.shared.ktextensions.durationSince
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.LoggedCallsUtils
import se.valtatix.android.otg.shared.view.ValtatixTextView

/**
 * mInterface receives row and agent taps and is held for the holder's whole life, while ci is
 * passed in again on every bind.
 */
class HistoricCallHolder(itemView: View, private val mInterface: QueueMainContract.View) : RecyclerView.ViewHolder(itemView) {

    private val queueHistoricRow: ConstraintLayout = itemView.findViewById(R.id.queue_historic_row)
    private val phoneIcon: ImageView = itemView.findViewById(R.id.queue_historic_icon_phone)
    private val callTypeIcon: ImageView = itemView.findViewById(R.id.queue_historic_type_icon)
    private val title: ValtatixTextView = itemView.findViewById(R.id.title)
    private val time: ValtatixTextView = itemView.findViewById(R.id.time)
    private val subtitle: ValtatixTextView = itemView.findViewById(R.id.subtitle)
    private val lookupIcon: ImageView = itemView.findViewById(R.id.queue_historic_lookup_icon)
    private val callLengthLayout: View = itemView.findViewById(R.id.call_length_layout)
    private val headsetLayout: View = itemView.findViewById(R.id.headset_icon_layout)
    private val agent: ValtatixTextView = itemView.findViewById(R.id.text_agent)
    private val timeInQueue: ValtatixTextView = itemView.findViewById(R.id.text_queue_length)
    private val timeInCall: ValtatixTextView = itemView.findViewById(R.id.text_call_length)


    /**
     * Public so code outside the holder can show or hide the spacer under the last row of a group;
     * renderView never touches it.
     */
    val extraMarginView: View = itemView.findViewById(R.id.margin_last_item_in_group)

    fun renderView(obj: QueueCallRecordItem, ci: CallInterface?) {
        queueHistoricRow.setSafeOnClickListener {
            mInterface.onQueueCallRowClicked(obj.recordDTO)
        }
        // With a null ci the tap does nothing; the number is passed on as it is, possibly null.
        phoneIcon.setOnClickListener { ci?.performCall(obj.recordDTO?.number) }

        val colorAppIcon = ContextCompat.getColor(callTypeIcon.context, R.color.app_icon)
        val colorRed = callTypeIcon.context.getBrandingColor(Branding.RED)
        // Branches are tried in order, so a record that is on-hook waiting gets the callback icon
        // even if it also counts as missed. A record matching none yields null, which clears any
        // icon left from a previous bind.
        val callTypeIconDrawable: Drawable? = when {
            obj.recordDTO.isOnHookWaiting -> {
                //Queue waiting for client
                ImageHelperUtils.getDrawableInColor(
                    callTypeIcon.context,
                    R.drawable.ic_baseline_phone_callback_24px,
                    colorAppIcon
                )
            }
            obj.recordDTO.isMissed -> {
                //Missed call icon
                ImageHelperUtils.getDrawableInColor(
                    callTypeIcon.context,
                    R.drawable.ic_call_missed_black_24dp,
                    colorRed
                )
            }
            obj.recordDTO.isIncoming -> {
                //Incoming call icon
                ImageHelperUtils.getDrawableInColor(
                    callTypeIcon.context,
                    R.drawable.ic_call_received_black_24dp,
                    colorAppIcon
                )
            }
            obj.recordDTO.isOutgoing -> {
                //Outgoing call icon
                ImageHelperUtils.getDrawableInColor(
                    callTypeIcon.context,
                    R.drawable.ic_call_made_black_24dp,
                    colorAppIcon
                )
            }
            else -> null
        }
        callTypeIcon.setImageDrawable(callTypeIconDrawable)

        // Missed calls hide the call-length and headset sections, and the else branch makes them
        // visible again so a recycled row that last showed a missed call does not keep them
        // hidden.
        if (obj.recordDTO.isMissed) {
            title.setTextColor(title.context.getBrandingColor(Branding.RED))
            callLengthLayout.visibility = View.GONE
            headsetLayout.visibility = View.GONE
        } else {
            title.setTextColor(ContextCompat.getColor(title.context, R.color.app_dark_grey))
            callLengthLayout.visibility = View.VISIBLE
            headsetLayout.visibility = View.VISIBLE
        }
        setPhoneRecordTitles(title, subtitle, obj.recordDTO?.number, obj.recordDTO?.contact)
        time.text = DateFormatHelper.formatDateToHHMM(obj.recordDTO?.connected)

        lookupIcon.visibility =
            if (obj.recordDTO?.contact.isLookup()) View.VISIBLE else View.GONE

        // Without an agent contact the label shows a dash and its click listener is removed, so a
        // recycled row cannot open the agent of a previous record.
        val agentContact = obj.recordDTO?.agent?.contact
        if (agentContact != null) {
            agent.text = agentContact.firstNameAndInitial()
            agent.setSafeOnClickListener {
                mInterface.onAgentClicked(agentContact)
            }
        } else {
            agent.text = "-"
            agent.setOnClickListener(null)
        }

        // Missed calls measure queue time from connected to disconnected, and all others from
        // connected to answered. For example, connected at 10:00 and answered at 10:03 gives three
        // minutes. If either timestamp is missing, the text is a dash.
        val timeInQueueString = if (obj.recordDTO.isMissed) {
            if(obj.recordDTO?.disconnected != null && obj.recordDTO?.connected != null) obj.recordDTO?.disconnected!!.durationSince(
                obj.recordDTO?.connected!!
            ) else "-"
        } else {
            if(obj.recordDTO?.answered != null && obj.recordDTO?.connected != null) obj.recordDTO?.answered!!.durationSince(
                obj.recordDTO?.connected!!
            ) else "-"
        }
        timeInQueue.text = timeInQueueString

        // Call length comes from LoggedCallsUtils and is set even when its layout has been hidden
        // for a missed call.
        timeInCall.text = LoggedCallsUtils.getTimeInCall(obj.recordDTO)
    }
}
