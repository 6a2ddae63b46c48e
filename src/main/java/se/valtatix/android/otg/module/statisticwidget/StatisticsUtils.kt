/*
 * Helpers for the statistics widget, built as a stateless singleton. Durations become styled text,
 * as a Spannable for views and as an AnnotatedString for Compose. Answered-ratio and service-level
 * percentages come from queue or channel stat DTOs. Callers can first pick a DTO from a summary
 * with getStatsByObservationPoint and then pass it to those helpers, which test the runtime type
 * of a Serializable and fall back to a fixed value for any other type. The file also gives
 * start-of-period timestamps, percent formatting and progress and time animations.
 */
package se.valtatix.android.otg.module.statisticwidget

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import java.io.Serializable
import java.text.NumberFormat
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.GregorianCalendar
import java.util.Locale

import kotlin.math.roundToInt

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.view.ValtatixProgressBar
import se.valtatix.android.otg.shared.view.ValtatixStatisticsTimeView
import se.valtatix.android.otg.shared.view.ValtatixTypefaceSpan
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.android.otg.theme.subTitle2BoldPSpan
import se.valtatix.api.internal.dto.ChannelStatDTO
import se.valtatix.api.internal.dto.ChannelStatisticsSummaryDTO
import se.valtatix.api.internal.dto.ObservationPoint
import se.valtatix.api.internal.dto.QueueStatDTO
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO

object StatisticsUtils {

    /**
     * Builds a duration string where digits and units get different typefaces,
     * character order following the layout direction
     */
    fun formatTimeForStatistics(context: Context?, seconds: Double): Spannable {
        // formatDuration takes whole seconds, and toInt drops the fraction, so 59.9 becomes 59.
        val durationString = DateFormatHelper.formatDuration(seconds.toInt()).getString(DateFormatHelper.Duration.FormatType.SHORT_ALPHA)
        val formattedDuration = SpannableStringBuilder()
        val strippedDuration = durationString.trim()
        // The context must not be null, because the !! throws otherwise.
        val rtl = context!!.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In right-to-left layouts the indices run backwards, so the characters are appended in
        // reverse order.
        val range: IntProgression =
            if (!rtl) strippedDuration.indices else strippedDuration.indices.reversed()
        for (i in range) {
            val charString = strippedDuration[i].toString()
            // Each character becomes its own one-character spannable, which is why every span
            // covers positions 0 to 1.
            val subSpannableString = SpannableString(charString.uppercase(Locale.getDefault()))
            // Digits get the large H1 typeface. Unit letters and spaces get Subtitle2Bold. Both
            // use the same dark grey.
            if (Character.isDigit(strippedDuration[i])) {
                val textColor = AppColors.appDarkGrey.toArgb()
                subSpannableString.setSpan(
                    ValtatixTypefaceSpan(
                        context,
                        R.style.H1,
                        textColor
                    ),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                val textColor = AppColors.appDarkGrey.toArgb()
                subSpannableString.setSpan(
                    ValtatixTypefaceSpan(
                        context,
                        R.style.Subtitle2Bold,
                        textColor
                    ),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            formattedDuration.append(subSpannableString)
        }
        return formattedDuration
    }

    /**
     * @param time provided time in seconds
     * @param isRtl provided if it is a right-to-left language
     */
    @Composable
    fun formatTimeForStatistics(
        time: Double,
        isRtl: Boolean
    ): AnnotatedString {
        // This is the Compose version of the formatter above. Only non-digits get an explicit
        // style, and digits keep the surrounding text style.
        val durationString =
            DateFormatHelper.formatDuration(time.toInt())
                .getString(
                    DateFormatHelper.Duration.FormatType.SHORT_ALPHA
                )
        val strippedDuration = durationString.trim()
        val formattedDuration =
            AnnotatedString.Builder()
        // For right-to-left the whole string is reversed at once, which gives the same order as
        // the backward loop in the view version.
        val duration = if (isRtl) {
            strippedDuration.reversed()
        } else {
            strippedDuration
        }
        var i = 0
        // j is the builder position that gets styled. Each pass appends exactly one character, so
        // j always equals i and the range j to j+1 covers the character just added.
        var j = 0
        while (i < duration.length) {
            val character = duration[i]
            if (!character.isDigit()) {
                formattedDuration.append(
                    character
                        .toString()
                        .uppercase(
                            Locale.getDefault()
                        )
                )
                formattedDuration.addStyle(
                    MaterialTheme.typography.subTitle2BoldPSpan, j, j + 1
                )
            } else {
                formattedDuration.append(
                    character
                        .toString()
                        .uppercase(
                            Locale.getDefault()
                        )
                )
            }
            i++
            j++
        }
        return formattedDuration
            .toAnnotatedString()
    }

    /**
     * Returns "answered percentage" for stats
     */
    fun getAnsweredRatio(statsDTO: Serializable?): Int {
        // The result is answered divided by received, as a rounded percent. For example, 7 of 9
        // gives 77.8, which rounds to 78. Zero received and unknown types both give 100.
        return when (statsDTO) {
            is QueueStatDTO -> {
                if (statsDTO.recievedCalls.toInt() > 0)
                    ((100.0 * statsDTO.answeredCalls.toInt()) / statsDTO.recievedCalls.toDouble()).roundToInt()
                else
                    100
            }
            is ChannelStatDTO -> {
                if (statsDTO.initializedChats.toInt() > 0)
                    ((100.0 * statsDTO.answeredChats.toInt()) / statsDTO.initializedChats.toDouble()).roundToInt()
                else
                    100
            }
            else -> 100
        }
    }

    /**
     * Returns "answered string" for stats
     */
    fun getAnsweredRatioString(statsDTO: Serializable?): String {
        // The fallback uses localized zeros with no spaces. The normal result has spaces around
        // the slash, and unknown types get a plain unlocalized "0/0".
        val defaultReturn = "${getLocalizedNumber(0)}/${getLocalizedNumber(0)}"
        return when (statsDTO) {
            is QueueStatDTO -> {
                if (statsDTO.recievedCalls.toInt() > 0)
                    "${getLocalizedNumber(statsDTO.answeredCalls.toInt())} / ${getLocalizedNumber(statsDTO.recievedCalls.toInt())}"
                else
                    defaultReturn
            }
            is ChannelStatDTO -> {
                if (statsDTO.initializedChats.toInt() > 0)
                    "${getLocalizedNumber(statsDTO.answeredChats.toInt())} / ${getLocalizedNumber(statsDTO.initializedChats.toInt())}"
                else
                    defaultReturn
            }
            else -> "0/0"
        }
    }

    /**
     * Retrieves the queue or channel stats matching an observationPoint from a summary object
     */
    fun getStatsByObservationPoint(summaryStatDTO: Serializable?, observationPoint: ObservationPoint?): Serializable? {
        // The result is null when the map is missing, when the observation point is not a key, or
        // when the summary is of another type.
        return when (summaryStatDTO) {
            is QueueStatisticsSummaryDTO -> {
                if (summaryStatDTO.queueStats != null) {
                    summaryStatDTO.queueStats[observationPoint]
                } else {
                    null
                }
            }
            is ChannelStatisticsSummaryDTO -> {
                if (summaryStatDTO.channelStats != null) {
                    summaryStatDTO.channelStats[observationPoint]
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * The count stored under the serviceLevel key is divided by received calls or initialized
     * chats and given as a percent. For example, 45 of 60 gives 75. A missing key gives 0, and
     * zero received with the key present gives 100.
     */
    fun getServiceLevel(statsDTO: Serializable?, serviceLevel: Int): Int {
        return when (statsDTO) {
            is QueueStatDTO -> {
                if (statsDTO.serviceLevels.containsKey(serviceLevel)) {
                    if (statsDTO.recievedCalls.toInt() > 0) {
                        // Math.round on a Double returns a Long, so toInt brings it back to Int.
                        Math.round((100.0 * statsDTO.serviceLevels[serviceLevel]!!.toDouble()) / statsDTO.recievedCalls.toDouble()).toInt()
                    } else {
                        100
                    }
                } else {
                    0
                }
            }
            is ChannelStatDTO -> {
                if (statsDTO.serviceLevels.containsKey(serviceLevel)) {
                    if (statsDTO.initializedChats.toInt() > 0) {
                        Math.round((100.0 * statsDTO.serviceLevels[serviceLevel]!!.toDouble()) / statsDTO.initializedChats.toDouble()).toInt()
                    } else {
                        100
                    }
                } else {
                    0
                }
            }
            else -> 0
        }
    }

    /**
     * Returns the current week's starting day according to the calendar
     */
    @JvmStatic
    fun thisWeek(): Long {
        // GregorianCalendar uses the default time zone and locale. Setting DAY_OF_WEEK to the
        // locale's first day moves within the current week, and clearing the time fields gives
        // local midnight in epoch milliseconds.
        val calendar = GregorianCalendar()
        calendar[DAY_OF_WEEK] = calendar.firstDayOfWeek
        calendar[HOUR_OF_DAY] = 0
        calendar[MINUTE] = 0
        calendar[SECOND] = 0
        calendar[MILLISECOND] = 0
        val date = calendar.time
        return date.time
    }

    /**
     * Returns the current month's first day according to the calendar
     */
    @JvmStatic
    fun thisMonth(): Long {
        val calendar = GregorianCalendar()
        // This gives local midnight on day 1 of the current month.
        calendar[DAY_OF_MONTH] = 1
        calendar[HOUR_OF_DAY] = 0
        calendar[MINUTE] = 0
        calendar[SECOND] = 0
        calendar[MILLISECOND] = 0
        val date = calendar.time
        return date.time
    }

    /**
     * Returns the current day's first hour according to the calendar
     */
    @JvmStatic
    fun thisDay(): Long {
        val calendar = GregorianCalendar()
        // Clearing the time fields leaves today's date at local midnight.
        calendar[HOUR_OF_DAY] = 0
        calendar[MINUTE] = 0
        calendar[SECOND] = 0
        calendar[MILLISECOND] = 0
        val date = calendar.time
        return date.time
    }

    fun formatNumberAsPercentage(number: Double): String {
        // The input is a fraction, and the default locale decides the symbol and its placement.
        // For example, 0.456 is shown as 46 with a percent sign.
        val percentFormatter = NumberFormat.getPercentInstance()
        percentFormatter.setMaximumFractionDigits(0)
        return percentFormatter.format(number) ?: ""
    }

    /******************************
     *** Animation helpers here ***
     ******************************/
    fun setProgressBarToValue(animate: Boolean, valtatixProgressBar: ValtatixProgressBar, value: Int) {
        if (animate) {
            // ObjectAnimator drives the bar through its progress setter by property name. It
            // starts from 0 after a 300 ms delay and runs for 1000 ms.
            val animator = ObjectAnimator.ofInt(valtatixProgressBar, "progress", 0, value)
            animator.startDelay = 300
            animator.duration = 1000
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        } else {
            valtatixProgressBar.progress = value
        }
    }
    fun setStatisticsTimeToValue(animate: Boolean, valtatixStatisticsTimeView: ValtatixStatisticsTimeView, value: Number) {
        if (animate) {
            // The "text" property name with float values needs a setText(Float) setter on the
            // view, the same setter the non-animated branch calls directly.
            val animator = ObjectAnimator.ofFloat(valtatixStatisticsTimeView, "text", 0f, value.toFloat())
            animator.startDelay = 300
            animator.duration = 1000
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        } else {
            valtatixStatisticsTimeView.setText(value.toFloat())
        }
    }
}
