/*
 * Binds one queue call record into a reused row, choosing the call-type icon, title, colours and
 * which sub-layouts show from the record's missed, incoming and outgoing checks. Only missed calls
 * from a known number get a handled control: a first action on the record shows the handled layout
 * with an unmark confirmation, otherwise a mark-as-handled button opens a confirmation that
 * restyles it and reports to the view contract. Time, agent, queue wait and call length are filled
 * last, each falling back to "-" when its data is missing.
 */
package se.valtatix.android.otg.features.queue.main.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.QueueCallDetailsRowBinding
import se.valtatix.android.otg.features.queue.main.QueueMainContract
import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.shared.dialog.okCancelDialog
import se.valtatix.android.otg.shared.ktextensions.durationSince
import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.ktextensions.isIncoming
import se.valtatix.android.otg.shared.ktextensions.isMissed
import se.valtatix.android.otg.shared.ktextensions.isOnHookWaiting
import se.valtatix.android.otg.shared.ktextensions.isOutgoing
import se.valtatix.android.otg.shared.ktextensions.isUnknownNumber
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

/**
 * Holds the row binding and the view contract, which receives mark, unmark and agent clicks and
 * supplies the request manager for the handled layout.
 */
class QueueCallDetailHolder(
    val binding: QueueCallDetailsRowBinding,
    private val mInterface: QueueMainContract.View
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Restores the brand outline, removes any check mark, and resets text colour and label,
     * undoing the styling applied after a confirmed mark.
     */
    private fun resetHandledButton() {
        binding.queueMarkAsHandledBtn.background = ImageHelperUtils.getColoredGradientDrawable(
            0,
            AppColors.appBrand.toArgb(),
            1.pixelsFromDp(),
            cornerRadius = 4.pixelsFromDp()
        )
        binding.queueMarkAsHandledBtn.setCompoundDrawables(null, null, null, null)
        binding.queueMarkAsHandledBtn.setTextColor(AppColors.textOnBrand.toArgb())
        binding.queueMarkAsHandledBtn.text =
            binding.queueMarkAsHandledBtn.context.getString(R.string.btn_mark_handled)
    }

    fun renderView(obj: QueueCallRecordItem) {
        // Runs first because the holder is reused for other records; without it a button marked on
        // an earlier row would keep its check mark here.
        resetHandledButton()
        val appIconColor = AppColors.appIcon.toArgb()
        val appRedColor = AppColors.appRed.toArgb()
        binding.callTypeIcon.setImageDrawable(
            when {
                // The first matching check wins, so a record that is on-hook waiting gets the
                // callback icon even if it is also missed; a record matching none gets no icon.
                obj.recordDTO.isOnHookWaiting() -> ImageHelperUtils.getDrawableInColor(
                    binding.callTypeIcon.context,
                    R.drawable.ic_baseline_phone_callback_24px,
                    appIconColor
                )
                obj.recordDTO.isMissed() -> ImageHelperUtils.getDrawableInColor(
                    binding.callTypeIcon.context,
                    R.drawable.baseline_call_missed_24, appRedColor
                )
                obj.recordDTO.isIncoming() -> ImageHelperUtils.getDrawableInColor(
                    binding.callTypeIcon.context,
                    R.drawable.baseline_call_received_24, appIconColor
                )
                obj.recordDTO.isOutgoing() -> ImageHelperUtils.getDrawableInColor(
                    binding.callTypeIcon.context,
                    R.drawable.baseline_call_made_24, appIconColor
                )
                else -> null
            }
        )

        // A null record or null number counts as unknown, so such a missed call shows neither
        // handled control.
        val unknownNumber = obj.recordDTO?.number?.isUnknownNumber() ?: true

        // On-hook waiting has no branch here, so such a record takes the title of whichever of
        // missed, incoming or outgoing it matches, or the empty title.
        if (obj.recordDTO.isMissed()) {
            binding.title.setTextColor(AppColors.appRed.toArgb())
            binding.title.text = binding.title.context.resources.getString(R.string.call_missed)
            binding.callLengthLayout.visibility = View.GONE
            binding.headsetIconLayout.visibility = View.GONE
            if (!unknownNumber) {
                // A first action on the record hides the button and sets up the handled layout,
                // whose callback asks for confirmation before onUnMarkClicked; no actions, or a
                // null first action, falls to the run block.
                obj.recordDTO?.actions?.firstOrNull()?.let { callAction ->
                    binding.queueMarkAsHandledBtn.visibility = View.GONE
                    binding.handledLayout.visibility = View.VISIBLE
                    binding.handledLayout.setup(
                        mInterface.requestManager,
                        obj.recordDTO,
                        callAction
                    ) {
                        binding.queueMarkAsHandledBtn.context.okCancelDialog(
                            R.string.dialog_unmark_handled_title,
                            R.string.dialog_unmark_handled_message
                        ) { mInterface.onUnMarkClicked(obj.recordDTO) }.show()
                    }
                } ?: run {
                    // Shows the button and hides the handled layout; the listener is replaced on
                    // each bind so it refers to the current record.
                    binding.queueMarkAsHandledBtn.setVisibilityBy(obj.recordDTO.isMissed())
                    binding.handledLayout.visibility = View.GONE
                    binding.queueMarkAsHandledBtn.setOnClickListener {
                        binding.queueMarkAsHandledBtn.context.okCancelDialog(
                            R.string.dialog_mark_handled_title,
                            R.string.dialog_mark_handled_message
                        ) {
                            // Runs only after the user confirms: the button gets the brand
                            // outline, a check mark and dark grey text before the contract is
                            // told, so the row looks handled right away.
                            binding.queueMarkAsHandledBtn.background =
                                ImageHelperUtils.getColoredGradientDrawable(
                                    0,
                                    AppColors.appBrand.toArgb(),
                                    1.pixelsFromDp(),
                                    cornerRadius = 4.pixelsFromDp()
                                )
                            binding.queueMarkAsHandledBtn.setCompoundDrawables(
                                getCheckMarkDrawable(binding.queueMarkAsHandledBtn.context),
                                null,
                                null,
                                null
                            )
                            binding.queueMarkAsHandledBtn.compoundDrawablePadding =
                                9.pixelsFromDp()
                            binding.queueMarkAsHandledBtn.setTextColor(AppColors.appDarkGrey.toArgb())
                            mInterface.onMarkClicked(obj.recordDTO)
                        }.show()
                    }
                }
            } else {
                binding.queueMarkAsHandledBtn.visibility = View.GONE
                binding.handledLayout.visibility = View.GONE
            }
        } else if (obj.recordDTO.isIncoming()) {
            binding.title.text = binding.title.context.resources.getString(R.string.call_incoming)
            binding.title.setTextColor(AppColors.appDarkGrey.toArgb())
            binding.queueMarkAsHandledBtn.visibility = View.GONE
            binding.callLengthLayout.visibility = View.VISIBLE
            binding.headsetIconLayout.visibility = View.VISIBLE
            binding.handledLayout.visibility = View.GONE
        } else if (obj.recordDTO.isOutgoing()) {
            binding.title.text = binding.title.context.resources.getString(R.string.call_outgoing)
            binding.title.setTextColor(AppColors.appDarkGrey.toArgb())
            binding.queueMarkAsHandledBtn.visibility = View.GONE
            binding.callLengthLayout.visibility = View.VISIBLE
            binding.headsetIconLayout.visibility = View.VISIBLE
            binding.handledLayout.visibility = View.GONE
        } else {
            // Cleared so a reused row does not keep the label from an earlier record.
            binding.title.text = ""
            binding.title.setTextColor(AppColors.appDarkGrey.toArgb())
            binding.queueMarkAsHandledBtn.visibility = View.GONE
            binding.callLengthLayout.visibility = View.VISIBLE
            binding.headsetIconLayout.visibility = View.VISIBLE
            binding.handledLayout.visibility = View.GONE
        }
        // Shows the connected time as hour and minute, or "-" when the record or its connected
        // time is null.
        binding.time.text =
            obj.recordDTO?.connected?.let { DateFormatHelper.formatDateToHourMinute(it) } ?: "-"

        // A known agent contact shows as first name and initial and opens through the contract on
        // click; otherwise the text is "-" and any listener from a previous binding is removed.
        obj.recordDTO?.agent?.contact?.let { contact ->
            binding.textAgent.text = contact.firstNameAndInitial()
            binding.textAgent.setSafeOnClickListener { mInterface.onAgentClicked(contact) }
        } ?: run {
            binding.textAgent.text = "-"
            binding.textAgent.setOnClickListener(null)
        }

        // Queue wait is measured from connected; for missed calls it ends at disconnected, for
        // others at answered, and either end missing gives "-".
        binding.textQueueLength.text = if (obj.recordDTO.isMissed()) {
            if (obj.recordDTO?.disconnected != null && obj.recordDTO.connected != null) {
                obj.recordDTO.disconnected.durationSince(obj.recordDTO.connected)
            } else {
                "-"
            }
        } else {
            if (obj.recordDTO?.answered != null && obj.recordDTO.connected != null) {
                obj.recordDTO.answered.durationSince(obj.recordDTO.connected)
            } else {
                "-"
            }
        }

        // Call length runs from answered to disconnected and is "-" when either is null.
        binding.textCallLength.text =
            if (obj.recordDTO?.disconnected != null && obj.recordDTO.answered != null) {
                obj.recordDTO.disconnected.durationSince(obj.recordDTO.answered)
            } else {
                "-"
            }
    }
}
