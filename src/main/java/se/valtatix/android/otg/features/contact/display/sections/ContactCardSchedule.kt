/*
 * Card section that shows, from the extension's calendar, the first event running at the moment of
 * the update, with its end time in the device's time format. setUp takes the divider whose
 * visibility mirrors the section's. Contact updates are ignored. The check runs only when update
 * is called, so the text does not change by itself when the event ends.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ContactcardScheduleLayoutBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Shows the calendar event the extension is in right now, if any, with the time it ends. The
 * divider below it follows its visibility.
 */
class ContactCardSchedule(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SectionInterface {

    private val binding = ContactcardScheduleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var mExtensionDTO: ExtensionDTO? = null
    private var divider: View? = null

    init {
        visibility = GONE
    }

    fun setUp(extensionDTO: ExtensionDTO?, view: ContactCardContract.View, divider: View) {
        this.divider = divider
        update(extensionDTO, "setUp")
    }

    override fun update(item: ExtensionDTO?, caller: String) {
        mExtensionDTO = item
        val now = Date()
        // An event counts when it started at or before now and ends after now. For example, an
        // event from 10:00 to 11:00 no longer matches at exactly 11:00. Events missing a start or
        // an end are skipped.
        val event = item?.calendar?.events?.firstOrNull { it.start != null && it.end != null && !it.start.after(now) && it.end.after(now) }
        visibility = if (event != null) VISIBLE else GONE
        // Set after the section's own visibility, so the divider is hidden exactly when the
        // section is.
        divider?.visibility = visibility
        event?.let {
            binding.optionImage.setImageResource(R.drawable.ic_baseline_today_24)
            binding.navigate.visibility = GONE
            binding.title.text = context.getString(R.string.contactcard_busy_until, DateFormat.getTimeFormat(context).format(it.end))
        }
    }

    override fun update(item: ContactDTO) {}
}
