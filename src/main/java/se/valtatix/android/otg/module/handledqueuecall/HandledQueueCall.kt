/*
 * Fills a row that is inflated into this frame layout from a queue call's action. setup writes a
 * fixed title, the agent's first name and initial, the action time as hours and minutes, and a
 * generic round avatar. It also sets the click listener, so calling setup again on a reused view
 * replaces the listener from the earlier call.
 */
package se.valtatix.android.otg.module.handledqueuecall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.RequestManager
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.HandledByAgentQueuecallLayoutBinding
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.QueueCallRecordDTO

/**
 * "Handled by" line of a queue call: the agent who marked it, with avatar and time. A tap runs
 * onClick (unmarking, after a confirm).
 */
class HandledQueueCall @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * attachToParent is true, so the inflated layout becomes this frame's child and nothing else
     * has to add it.
     */
    private val binding = HandledByAgentQueuecallLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(requestManager: RequestManager?, recordDTO: QueueCallRecordDTO?, callAction: CallActionDTO, onClick: () -> Unit) {
        binding.handledByTitle.text = context.getString(R.string.queue_handled_by)
        // A missing agent or contact shows "-" rather than an empty name.
        binding.handlingAgent.text = callAction.agent?.contact?.firstNameAndInitial() ?: "-"
        binding.handledTimestampText.text = DateFormatHelper.formatDateToHourMinute(callAction.timestamp)
        // recordDTO is not read here; with a null requestManager the avatar is left as it was.
        requestManager?.load(R.drawable.ic_baseline_person_24)?.circleCrop()?.into(binding.handledAvatar)
        setOnClickListener { onClick() }
    }
}
