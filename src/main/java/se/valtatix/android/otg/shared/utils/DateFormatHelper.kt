/*
 * Turns timestamps, durations and encoded profile-duration strings into display text or calendar
 * instants for the app. A set of shared SimpleDateFormat instances and DateUtils flag masks back
 * the public formatters; the relative formatters pick a label by testing tomorrow, today,
 * yesterday, the week window and the eleven-month window in that order. parseDefaultDuration reads
 * a semicolon-separated code and moves a Calendar from the current time. Duration breaks a second
 * count into days, hours, minutes and seconds and renders them in several layouts using string
 * resources.
 */
package se.valtatix.android.otg.shared.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.profile.content.ProfileDuration
import se.valtatix.android.otg.shared.ktextensions.getLocalized

object DateFormatHelper {

    /**
     * Fixed spans in milliseconds; a month is counted as 31 days, and the day length ignores
     * daylight-saving shifts.
     */
    const val DAY_MILLISECONDS = 86400000L
    const val WEEK_MILLISECONDS = DAY_MILLISECONDS * 7
    const val MONTH_MILLISECONDS = DAY_MILLISECONDS * 31
    /**
     * These formatters are built once with the default locale at object initialisation and are
     * shared by every caller.
     */
    private val sdfyyMMddHHmm = SimpleDateFormat("yy-MM-dd HHmm")
    private val FORMAT_ONLY_TIME = SimpleDateFormat("HH:mm")
    private val FORMAT_ONLY_DATE = SimpleDateFormat("EEE dd LLL")
    private val FORMAT_ONLY_DATE_LONG = SimpleDateFormat("EEEE dd LLL")
    private val FORMAT_LONG_DATE = SimpleDateFormat("EEEE dd LLL HH:mm")
    private val FORMAT_yyyyMMdd = SimpleDateFormat("yyyy-MM-dd")
    private val FORMAT_dd_MMMM_yyyy = SimpleDateFormat("dd MMMM yyyy")
    private val FORMAT_NICEDATEANDTIME = SimpleDateFormat("dd MMMM yyyy HH:mm ")

    /**
     * DateUtils flag masks: date plus time with abbreviated month, date only with abbreviated
     * month, and plain date.
     */
    private val FORMAT_BRIEF = DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or
        DateUtils.FORMAT_ABBREV_MONTH
    private val FORMAT_BRIEF_DATE =  DateUtils.FORMAT_SHOW_DATE or
        DateUtils.FORMAT_ABBREV_MONTH

    private const val FORMAT_DATE =  DateUtils.FORMAT_SHOW_DATE

    // This method expects the input string to be a correctly formatted profile duration String
    @Throws(IOException::class)
    fun parseDefaultDuration(defaultDuration: String): ProfileDuration {
        // Every branch starts from a Calendar holding the current instant, except INDEFINITE,
        // which clears it so the returned time is 1970-01-01 00:00 in the calendar's zone.
        val c = Calendar.getInstance()
        val type: ProfileDuration.Type
        if ("0" == defaultDuration) {
            type = ProfileDuration.Type.INDEFINITE // INDEFINITE
            c.clear()
        } else if (defaultDuration.startsWith("1")) {
            type = ProfileDuration.Type.RELATIVE //RELATIVE
            val pDurParts = defaultDuration.split(";".toRegex()).toTypedArray()
            c.add(Calendar.WEEK_OF_YEAR, Integer.parseInt(pDurParts[1]))
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(pDurParts[2]))
            c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(pDurParts[3]))
            c.add(Calendar.MINUTE, Integer.parseInt(pDurParts[4]))
        } else if (defaultDuration.startsWith("2")) {
            type = ProfileDuration.Type.FIXED
            // Read as "2;kind;hour;minute": the wall time is set on today first, then the day is
            // moved by the kind.
            val pDurParts = defaultDuration.split(";".toRegex()).toTypedArray()
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(pDurParts[2]))
            c.set(Calendar.MINUTE, Integer.parseInt(pDurParts[3]))
            c.set(Calendar.SECOND, 0)
            // Kind "0" moves one week ahead and then onto that week's Monday, where the week is
            // the one defined by the calendar's locale.
            if ("0" == pDurParts[1]) {
                c.add(Calendar.WEEK_OF_YEAR, 1)
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            } else if ("1" == pDurParts[1]) {
                // SUNDAY is 1, so only Friday and Saturday exceed THURSDAY and jump to next
                // Monday; every other day moves to tomorrow.
                if (c.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY) {
                    c.add(Calendar.WEEK_OF_YEAR, 1)
                    c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                } else {
                    c.add(Calendar.DAY_OF_WEEK, 1)
                }
            } else {
                throw IOException("Default duration syntax error: '$defaultDuration'")
            }
        } else {
            throw IOException("Default duration syntax error: '$defaultDuration'")
        }
        return ProfileDuration(type, c.time);
    }


    /**
     * Shifting the time by one day and asking DateUtils.isToday detects tomorrow (time minus a day
     * is today) and yesterday (time plus a day is today). With brief set, yesterday drops the
     * clock time and older or later dates show only the date, without the time.
     */
    private fun getShortDate(context: Context, time: Long, brief: Boolean): String {
        return if (DateUtils.isToday(time)) FORMAT_ONLY_TIME.format(Date(time)).getLocalized()!!
        else if (DateUtils.isToday(time - DAY_MILLISECONDS)) {
            FORMAT_ONLY_TIME.format(Date(time)).getLocalized()!! + " " + context.getString(R.string.tomorrow)
        } else if (DateUtils.isToday(time + DAY_MILLISECONDS)) {
            if (brief) {
                context.getString(R.string.yesterday)
            } else {
                FORMAT_ONLY_TIME.format(Date(time)).getLocalized()!! + " " + context.getString(R.string.yesterday)
            }
        } else {
            if (brief) {
                DateUtils.formatDateTime(context, time, FORMAT_BRIEF_DATE).getLocalized()!!
            } else {
                DateUtils.formatDateTime(context, time, FORMAT_BRIEF).getLocalized()!!
            }
        }
    }


    /**
     * True when d lies strictly between seven days before and seven days after the last instant of
     * today, so it spans about two weeks around today.
     */
    private fun dateIsWithinAWeek(d: Date): Boolean {
        val endOfToday: Date = atEndOfDay(Date())
        val oneWeekFromToday: Date = Date(endOfToday.time - WEEK_MILLISECONDS)
        val oneWeekAgo: Date = Date(endOfToday.time + WEEK_MILLISECONDS)
        return (d.after(oneWeekFromToday) && d.before(oneWeekAgo))
    }

    /**
     * Adding one month and then removing twelve leaves eleven months back, then the day is set to
     * the first. E.g. on 15 June this gives 1 July of the previous year at the current clock time,
     * and d must be after it.
     */
    private fun dateIsNotMoreThan12MonthsAgo(d: Date): Boolean {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.MONTH, +1);
        cal.add(Calendar.MONTH, -12)
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DATE)
        val houAgo: Date = cal.time
        return d.after(houAgo)
    }

    private fun isTomorrow(d: Date): Boolean {
        return DateUtils.isToday(d.time - DAY_MILLISECONDS)
    }

    /**
     * Returns null when either date or context is null. The when order matters: tomorrow, today
     * and yesterday are caught before the week window, which also covers them.
     */
    fun getShortDateForThisWeek(context: Context?, date: Date?) : String? {
        return date?.let {
            if (context != null) {
                when {
                    isTomorrow(it) -> {
                        StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.tomorrow))
                    }
                    DateUtils.isToday(it.time) -> {
                        StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.today))
                    }
                    DateUtils.isToday(it.time + DAY_MILLISECONDS) -> {
                        StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.yesterday))

                    }
                    dateIsWithinAWeek(it) -> {
                        // The day name is formatted in English only to match the fixed English
                        // keys below, which map to localized resources.
                        SimpleDateFormat("EEEE", Locale.ENGLISH).format(it)?.let {day ->
                            when (day) {
                                "Saturday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Saturday))
                                "Monday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Monday))
                                "Sunday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Sunday))
                                "Wednesday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Wednesday))
                                "Tuesday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Tuesday))
                                "Thursday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Thursday))
                                "Friday" -> StringsUtils.stringFirstLetterToUppercase(context.getString(R.string.Friday))
                                else -> context.getString(R.string.unknown)
                            }
                        } ?: context.getString(R.string.unknown)
                    }
                    // Dates inside the eleven-month window omit the year; older ones go through
                    // DateUtils with the date flag only.
                    dateIsNotMoreThan12MonthsAgo(it) -> {
                        DateUtils.formatDateTime(context, it.time, DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE).getLocalized()
                    }
                    else -> {
                        DateUtils.formatDateTime(context, it.time, FORMAT_DATE).getLocalized()
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * Formats a date to HH:mm, no date
     *
     * @param date
     * @return String
     */
    fun getTime(date: Date): String {
        // Falls back to the raw formatter output when getLocalized gives null.
        return FORMAT_ONLY_TIME.format(date).getLocalized() ?: FORMAT_ONLY_TIME.format(date)
    }

    /**
     * Same ordering as getShortDateForThisWeek, but today shows the clock time and the week window
     * shows the default-locale abbreviated day name; only a null date gives null.
     */
    fun getTimeForTodayAndShortDateForThisWeek(context: Context, date: Date?) : String? {
        return date?.let {
            when {
                isTomorrow(it) -> {
                    StringsUtils.stringFirstLetterToUppercase(R.string.tomorrow.getLocalized())
                }
                DateUtils.isToday(it.time) -> {
                    formatDateToHourMinute(date).getLocalized()
                }
                DateUtils.isToday(it.time + DAY_MILLISECONDS) -> {
                    StringsUtils.stringFirstLetterToUppercase(R.string.yesterday.getLocalized())

                }
                dateIsWithinAWeek(it) -> {
                    StringsUtils.stringFirstLetterToUppercase(SimpleDateFormat("EEE", Locale.getDefault()).format(it))
                }
                dateIsNotMoreThan12MonthsAgo(it) -> {
                    DateUtils.formatDateTime(context, it.time, DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH).getLocalized()
                }
                else -> {
                    DateUtils.formatDateTime(context, it.time, FORMAT_BRIEF_DATE).getLocalized()
                }
            }
        }
    }

    fun formatBrief(context: Context, date: Date?, briefer: Boolean): String? {
        // Capitalises the first letter of the getShortDate result; briefer is passed through as
        // its brief flag.
        return date?.let { StringsUtils.stringFirstLetterToUppercase(getShortDate(context, it.time, briefer)) }
    }

    @JvmStatic
    fun formatDuration(numberOfSeconds: Int): Duration {
        return Duration(numberOfSeconds)
    }

    @SuppressLint("FunctionName")
    @Synchronized
    fun formatDateToYearMonthDayHourMinute(time: Long): String {
        return formatDateToYearMonthDayHourMinute(Date(time))
    }

    @Synchronized
    fun formatDateToYearMonthDay(date: Date): String {
        return FORMAT_yyyyMMdd.format(date)
    }

    @Synchronized
    fun formatDateToNiceAndDateTime(date: Date): String {
        return FORMAT_NICEDATEANDTIME.format(date)
    }

    @Synchronized
    fun formatDateToDayMonthYear(date: Date): String {
        return FORMAT_dd_MMMM_yyyy.format(date)
    }


    @Synchronized
    fun formatDateToYearMonthDayHourMinute(date: Date): String {
        return sdfyyMMddHHmm.format(date).getLocalized() ?: sdfyyMMddHHmm.format(date)
    }

    @Synchronized
    fun formatDateToHourMinute(date: Date): String {
        return FORMAT_ONLY_TIME.format(date).getLocalized() ?: FORMAT_ONLY_TIME.format(date)
    }

    @Synchronized
    fun formatDateToShortDayNameNumberShortMonthName(date: Date): String {
        return FORMAT_ONLY_DATE.format(date).getLocalized() ?: FORMAT_ONLY_DATE.format(date)
    }

    @Synchronized
    fun formatDateToDayNameNumberShortMonthName(date: Date): String {
        return FORMAT_ONLY_DATE_LONG.format(date).getLocalized() ?: FORMAT_ONLY_DATE_LONG.format(date)
    }

    @Synchronized
    fun formatDateToLongDate(date: Date): String {
        return FORMAT_LONG_DATE.format(date).getLocalized() ?: FORMAT_LONG_DATE.format(date)
    }

    private fun atStartOfDay(date: Date): Date {
        // LocalTime.MIN gives midnight in the system default zone.
        val startOfDay = dateToLocalDateTime(date).with(LocalTime.MIN)
        return localDateTimeToDate(startOfDay)
    }

    private fun atEndOfDay(date: Date): Date {
        // LocalTime.MAX is 23:59:59.999999999; converting back to Date truncates it to
        // 23:59:59.999.
        val endOfDay = dateToLocalDateTime(date).with(LocalTime.MAX)
        return localDateTimeToDate(endOfDay)
    }

    private fun dateToLocalDateTime(date: Date): LocalDateTime {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault())
    }

    private fun localDateTimeToDate(localDateTime: LocalDateTime): Date {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant())
    }

    /**
     * The primary constructor normalises a second count into units: 90061 seconds gives 1 day, 1
     * hour, 1 minute and 1 second. Negative input yields negative parts, because % and / keep the
     * sign.
     */
    class Duration(durationInSeconds: Int) {

        var seconds = 0
        var minutes = 0
        var hours = 0
        var days = 0

        enum class FormatType {
            COLON, ALPHA, SHORT_ALPHA, LARGEST_ONLY
        }

        /**
         * Delegating to this(0) runs init with zero first, so the explicit values below replace
         * all four fields and are not normalised.
         */
        constructor(days: Int, hours: Int, minutes: Int, seconds: Int) : this(0) {
            this.days = days
            this.hours = hours
            this.seconds = seconds
            this.minutes = minutes
        }

        init {
            var numberOfSeconds = durationInSeconds

            seconds = numberOfSeconds % 60
            numberOfSeconds /= 60

            minutes = numberOfSeconds % 60
            numberOfSeconds /= 60

            hours = numberOfSeconds % 24
            days = numberOfSeconds / 24
        }

        /**
         * Shows only the largest non-zero unit among hours, minutes and seconds; days are ignored.
         * The %2d padding is trimmed away, so 2 hours becomes "2" plus the plural hours string.
         * Needs ValtatixApplication.appContext to be set.
         */
        val oneUnitString: String
            get() {
                val ctx = ValtatixApplication.appContext
                if (hours > 0) {
                    var time = "" + String.format("%2d", hours).trim { it <= ' ' }
                    time += ' '.toString() + ctx!!.getString(if (hours == 1) R.string.hour else R.string.hours)
                    return time
                } else if (minutes > 0) {
                    var time = "" + String.format("%2d", minutes).trim { it <= ' ' }
                    time += ' '.toString() + ctx!!.getString(if (minutes == 1) R.string.minute else R.string.minutes)
                    return time
                }
                var time = "" + String.format("%2d", seconds).trim { it <= ' ' }
                time += ' '.toString() + ctx!!.getString(if (seconds == 1) R.string.second else R.string.seconds)
                return time
            }


        /**
         * Lists each non-zero unit with its singular or plural word, largest first, joined by
         * spaces, e.g. 1 day and 5 minutes gives "1 <day> 5 <minutes>". All zero gives an empty
         * string.
         */
        fun getFullString(context: Context): String {
            val result = mutableListOf<String>()
            if (days > 0) {
                result += context.getString(if (days == 1) R.string.day else R.string.days)
                    .let { days.toString() + " " + it }
            }
            if (hours > 0) {
                result += context.getString(if (hours == 1) R.string.hour else R.string.hours)
                    .let { hours.toString() + " " + it }
            }
            if (minutes > 0) {
                result += context.getString(if (minutes == 1) R.string.minute else R.string.minutes)
                    .let { minutes.toString() + " " + it }
            }
            if (seconds > 0) {
                result += context.getString(if (seconds == 1) R.string.second else R.string.seconds)
                    .let { seconds.toString() + " " + it }
            }
            return result.joinToString(" ")
        }

        /**
         * COLON for 1 d, 2 h, 5 min, 7 s gives " 1: 2:05:07". ALPHA puts the shortest unit
         * suffixes in place of the colons. Days and hours use space padding, minutes are
         * zero-padded only in COLON, and seconds are always two digits.
         */
        fun getString(formatType: FormatType): String {

            var string = ""

            if (days > 0) {
                string += String.format("%2d", days)
                string += if (formatType === FormatType.ALPHA || formatType === FormatType.LARGEST_ONLY) R.string.days_shortest_format.getLocalized() else ":"

                // LARGEST_ONLY stops after the day part when days exist; otherwise it continues
                // like COLON, except that minutes keep space padding.
                if (formatType === FormatType.LARGEST_ONLY) return string
            }

            if (hours > 0 || days > 0) {
                string += String.format("%2d", hours)
                string += if (formatType === FormatType.ALPHA) R.string.hours_shortest_format.getLocalized() else ":"
            }

            // SHORT_ALPHA discards the day and hour text and folds those units into minutes. It
            // writes into the minutes field itself, so a second call on the same object adds them
            // again. E.g. 1 h 5 min 3 s gives 65 and 03, each with its suffix.
            if (formatType === FormatType.SHORT_ALPHA) {
                string = ""
                minutes += days * 60 * 24 + hours * 60
            }

            string += if (minutes < 10 && formatType === FormatType.COLON)
                String.format("%02d", minutes)
            else
                String.format("%2d", minutes)
            string += if (formatType === FormatType.ALPHA || formatType === FormatType.SHORT_ALPHA)
                R.string.minute_shortest_format.getLocalized()
            else
                ":"
            string += if (seconds < 10) String.format("%02d", seconds) else String.format("%2d", seconds)
            string += if (formatType === FormatType.ALPHA || formatType === FormatType.SHORT_ALPHA)
                R.string.second_shortest_format.getLocalized()
            else
                ""
            return string
        }

    }
}
