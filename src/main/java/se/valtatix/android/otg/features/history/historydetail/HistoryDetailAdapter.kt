/*
 * Builds the rows of a call-history detail list: date group headers, ordinary call rows and
 * recorded-call rows with an embedded player. onCreateViewHolder picks one of three layouts by
 * view type, and onBindViewHolder fills the matching holder from the item that getItemFromPosition
 * returns for that position. Call rows show the direction label and colour, the duration, the
 * call-type icon, the subtitle, the country hint and the HH:MM time. Recorded-call rows also set
 * up the RecordedCallsView and tag the player with the playback URL, which requires setItem to run
 * before setTag.
 */
package se.valtatix.android.otg.features.history.historydetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.callhistory_detail_listitem.*
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.history.getTitleAndSubTitle
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.GroupedAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.voicemessage.VoiceMessageContract
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.LoggedCallsUtils
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.api.internal.dto.LoggedCallDTO

class HistoryDetailAdapter(private val baseView : VoiceMessageContract.VoiceMessageView) : GroupedAdapter(baseView, HashMap()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than GROUP or RECORDED_CALL gets the plain call-row layout.
        when {
            viewType == PresentableItem.Types.GROUP -> {
                // create group view
                val v = LayoutInflater.from(parent.context).inflate(R.layout.section_date_group_header, parent, false)
                return GroupedAdapter.GroupViewHolder(v)
            }
            viewType == PresentableItem.Types.RECORDED_CALL -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.callhistorydetail_listitem_recordedcall, parent, false)
                return ViewHolderRecordedCall(v)
            }
            else -> {
                // create list item view
                val v = LayoutInflater.from(parent.context).inflate(R.layout.callhistory_detail_listitem, parent, false)
                return ViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(recyclerViewholder: RecyclerView.ViewHolder, position: Int) {
        if (recyclerViewholder is ViewHolder || recyclerViewholder is ViewHolderRecordedCall) {
            // This cast holds for both holder kinds because ViewHolderRecordedCall extends
            // ViewHolder.
            val vh = recyclerViewholder as ViewHolder
            // The item at a non-group position must be a CallRecord, or this cast throws.
            val callRecord = getItemFromPosition(position) as CallRecord

            // Must come before setTag below, because setTag reads the lateinit mHistoryItem.
            vh.setItem(callRecord)
            // Both the record type and the holder type must match. A RECORDED_CALL record bound to
            // a plain holder falls through to the duration checks.
            if(callRecord.type == HistoryItem.HistoryItemType.RECORDED_CALL && recyclerViewholder is ViewHolderRecordedCall){
                vh.text_length_of_call.visibility = View.GONE
                recyclerViewholder.containerView.findViewById<RecordedCallsView>(R.id.recordedcall_view).setup(baseView, callRecord)
                recyclerViewholder.setTag()

                if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.outgoing){
                    vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_outgoing)
                }else if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.incoming){
                    vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_incoming)
                }
            } else if (callRecord.loggedCallType != LoggedCallDTO.LoggedCallType.missed && callRecord.durationInSeconds.toInt() > 0) {
                vh.text_length_of_call.visibility = View.VISIBLE
                vh.text_length_of_call.text = DateFormatHelper.Duration(callRecord.durationInSeconds.toInt()).getOneUnitString()

                if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.outgoing){
                    vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_outgoing)
                }else if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.incoming){
                    vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_incoming)
                }
                vh.text_top_left.setTextColor(ContextCompat.getColor(vh.text_top_left.context, R.color.app_mid_grey))
            } else if (callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.missed) {
                vh.text_length_of_call.visibility = View.GONE
                // Clearing the text stops a recycled view from keeping the previous row's
                // duration.
                vh.text_length_of_call.text = ""

                vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_missed)
                vh.text_top_left.setTextColor(ContextCompat.getColor(vh.text_top_left.context, R.color.app_red))
            } else {
                // not missed, but without a duration: the length view is hidden and cleared
                vh.text_length_of_call.visibility = View.GONE
                vh.text_length_of_call.text = ""
                if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.outgoing){
                    vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_outgoing)
                }else if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.incoming){
                    vh.text_top_left.text = vh.text_top_left.context.getString(R.string.call_incoming)
                }
                vh.text_top_left.setTextColor(ContextCompat.getColor(vh.text_top_left.context, R.color.app_mid_grey))
            }

            if(callRecord.loggedCallType == LoggedCallDTO.LoggedCallType.unknown){
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays
                // aligned.
                vh.call_type_icon.visibility = View.INVISIBLE
            }else{
                LoggedCallsUtils.setIconByLoggedCall(callRecord, vh.call_type_icon)
            }

            // The contact must be non-null here, since the !! throws otherwise. Only the subtitle
            // half of the returned pair is shown.
            val titleAndSubTitle = getTitleAndSubTitle(callRecord.contact!!, callRecord.number)
            vh.text_bottom_left.text = titleAndSubTitle.second

            // Runs after the direction label is set, so it works on the final texts of both views.
            ContactHelper.showCountryIfCriteriaIsMet(vh.text_top_left, vh.text_bottom_left, callRecord.number)

            val date = callRecord.receivedTime
            val timeString = DateFormatHelper.formatDateToHHMM(date)
            vh.text_center_right.text = timeString.toString()
            // Stores the call time on the holder so it can be read from the view holder later.
            vh.received=date
        } else if (recyclerViewholder is GroupedAdapter.GroupViewHolder) {
            val recyclerViewGroup = getItemFromPosition(position) as RecyclerViewGroup

            var headerStr = ""
            // A null or empty name leaves the header blank, which also overwrites any text left
            // from a recycled view.
            if(recyclerViewGroup.displayName.isNotNullOrEmpty()){

                headerStr = StringsUtils.stringFirstLetterToUppercase(recyclerViewGroup.displayName)
            }

            recyclerViewholder.title.text = headerStr
            // Tags the header view with its group so the group can be looked up from the view.
            recyclerViewholder.view.tag = recyclerViewGroup
        }
    }

    /**
     * Open so the recorded-call holder can reuse its fields. LayoutContainer lets the synthetic
     * view properties resolve against containerView.
     */
    open class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Lateinit, so reading it before setItem throws.
         */
        protected lateinit var mHistoryItem: HistoryItem
        var received: Date?=null

        fun setItem(historyItem: HistoryItem){
            mHistoryItem = historyItem
        }
    }

    inner class ViewHolderRecordedCall(override val containerView: View) : ViewHolder(containerView), LayoutContainer {
        /**
         * Tags the nested media player view with the recording's playback URL. The tag is null
         * when the record has no recording.
         */
        fun setTag() {
            containerView.findViewById<RecordedCallsView>(R.id.recordedcall_view)
                .findViewById<RecordedCallsMediaPlayerView>(R.id.mediaplayer).tag = (mHistoryItem as CallRecord).recording?.playbackURL
        }
    }

}
