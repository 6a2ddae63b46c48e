package se.valtatix.android.otg.shared.ktextensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import se.valtatix.android.otg.shared.utils.DateFormatHelper

fun Date.getISO8601FormattedString(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(this)

/** Whole seconds from since to this date; 0 when either is missing. */
fun Date?.durationSinceInSeconds(since: Date?): Int =
    if (this == null || since == null) 0 else ((time - since.time) / 1000).toInt()

/** The time from since to this date as "mm:ss", or null when either is missing. */
fun Date?.durationSince(since: Date?): String? =
    if (this == null || since == null) null
    else DateFormatHelper.Duration(durationSinceInSeconds(since)).getString(DateFormatHelper.Duration.FormatType.COLON)
