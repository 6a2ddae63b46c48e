package se.valtatix.android.otg.shared.utils

import java.util.Calendar
import java.util.Date
import java.util.Locale
import se.valtatix.api.internal.dto.CalendarDTO
import se.valtatix.api.internal.dto.CalendarEventDTO

object CalendarUtils {

    /**
     * Milliseconds in 24 hours, 86,400,000, within Int range.
     */
    const val DAY: Int = 1000 * 60 * 60 * 24


    /**
     * True if the clock is set to 00:00.
     */
    fun isTwelve(calendar: Calendar): Boolean {
        // Seconds and milliseconds are ignored, so 00:00:30 counts; fields use the default time
        // zone.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        return hour == 0 && minute == 0
    }

    fun isTwelve(date: Date?): Boolean {
        val cal = Calendar.getInstance()
        cal.time = date
        return isTwelve(cal)
    }

    /**
     * @param calendarEventDTO
     * @return Returns amount of days in the event
     */
    fun getSpan(calendarEventDTO: CalendarEventDTO): Int {
        return getSpan(calendarEventDTO.start, calendarEventDTO.end)
    }

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun getSpan(startDate: Date, endDate: Date): Int {
        //проверка, что начальная дата не больше конечной
        if (startDate.after(endDate)) {
            throw IllegalArgumentException("Dates in the wrong order?")
        }
        // Midnight-to-midnight spans exclude the end day: 3 Jan 00:00 to 5 Jan 00:00 gives 2.
        // Otherwise partial days count: 3 Jan 10:00 to 3 Jan 12:00 gives 0 + 1 = 1.
        return (if (isTwelve(startDate) && isTwelve(endDate)) (endDate.time - startDate.time) / DAY else (endDate.time - startDate.time) / DAY + 1).toInt()

    }

    fun isSameDay(a: Date?, b: Date?): Boolean {
        return if (a != null && b != null) {
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal1.time = a
            cal2.time = b
            isSameDay(cal1, cal2)
        } else {
            false
        }
    }

    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Set start to current time + 1 hour and end to current time + 2 hours
     *
     * @param calendarEventDTO
     * @return
     */
    @JvmStatic
    fun setClosedDefault(calendarEventDTO: CalendarEventDTO): Boolean {
        // Always returns true; minutes and seconds of the current time are kept.
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.HOUR_OF_DAY, 1)
        calendarEventDTO.start = cal.time
        cal.add(Calendar.HOUR_OF_DAY, 1)
        calendarEventDTO.end = cal.time
        return true
    }

    /**
     * Resets the time of day to 00:00:00.000
     *
     * @param calendar
     */
    fun setTwelve(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * Set date0 00:00 and date1 is set 00:00
     *
     * @param calendarEventDTO Данные события
     */
    fun setTwelve(calendarEventDTO: CalendarEventDTO) {
        val date0 = Calendar.getInstance()
        val date1 = Calendar.getInstance()
        date0.time = calendarEventDTO.start
        date1.time = calendarEventDTO.end
        setTwelve(date0)
        setTwelve(date1)
        // Writes into the existing Date objects, so other holders of them see the change.
        calendarEventDTO.start.time = date0.timeInMillis
        calendarEventDTO.end.time = date1.timeInMillis
    }

    /**
     * Set date0 00:00 and date1 is set 00:00 (next day)
     *
     * @param calendarEventDTO Данные события
     */
    @JvmStatic
    fun setClosedAllDay(calendarEventDTO: CalendarEventDTO) {
        val date0 = Calendar.getInstance()
        val date1 = Calendar.getInstance()
        date0.time = calendarEventDTO.start
        date1.time = calendarEventDTO.start
        // End derives from start, not the old end: start 3 Jan 14:30 gives 3 Jan 00:00 to 4 Jan
        // 00:00.
        date1.add(Calendar.DAY_OF_YEAR, 1)
        setTwelve(date0)
        setTwelve(date1)
        calendarEventDTO.start.time = date0.timeInMillis
        calendarEventDTO.end.time = date1.timeInMillis
    }


    @JvmStatic
    fun isClosedAllDay(calendarEventDTO: CalendarEventDTO): Boolean {
        val date0 = Calendar.getInstance()
        val date1 = Calendar.getInstance()
        date0.time = calendarEventDTO.start
        date1.time = calendarEventDTO.end
        date1.add(Calendar.DAY_OF_YEAR, -1)

        // True only when start is at midnight and end is exactly one day later, e.g. 3 Jan 00:00
        // to 4 Jan 00:00.
        return isTwelve(date0) && date0.compareTo(date1) == 0
    }

    /**
     * Set date0 09:00  and date1 is set 17:00
     *
     * @param event
     */
    fun setIrregularDay(event: CalendarEventDTO) {
        val date0 = Calendar.getInstance()
        val date1 = Calendar.getInstance()
        date0.time = event.start
        date1.time = event.start
        // Only the hour changes; minutes and seconds come from start, and end stays on start's
        // day.
        date0[Calendar.HOUR_OF_DAY] = 9 //OPENING_HOUR
        date1[Calendar.HOUR_OF_DAY] = 17 //CLOSING_HOUR
        event.start.time = date0.timeInMillis
        event.end.time = date1.timeInMillis
    }

    /**
     * Compare only the times on the dates, not the day..
     *
     * @param d1
     * @param d2
     * @return
     */
    fun compareTimes(d1: Date, d2: Date): Int {
        // time % DAY is milliseconds since midnight UTC, not local time. 10:00 vs 08:00 UTC gives
        // 7,200,000; the difference fits in an Int.
        return (d1.time % DAY).toInt() - (d2.time % DAY).toInt()
    }

    /**
     * @param i
     * @return
     */
    fun intToDay(i: Int): CalendarDTO.WeekDay {
        // Monday is 1 and Sunday 7, unlike Calendar.DAY_OF_WEEK where Sunday is 1; anything else
        // is UNKNOWN.
        return when (i) {
            1 -> CalendarDTO.WeekDay.MONDAY
            2 -> CalendarDTO.WeekDay.TUESDAY
            3 -> CalendarDTO.WeekDay.WEDNESDAY
            4 -> CalendarDTO.WeekDay.THURSDAY
            5 -> CalendarDTO.WeekDay.FRIDAY
            6 -> CalendarDTO.WeekDay.SATURDAY
            7 -> CalendarDTO.WeekDay.SUNDAY
            else -> CalendarDTO.WeekDay.UNKNOWN
        }
    }

    fun weekDayToString(weekDay: CalendarDTO.WeekDay): String {
        val cal = Calendar.getInstance()
        val dayOffset = weekDay.dayIndex - 1 // Offset from Monday 1 August 2011
        cal.set(2011, Calendar.AUGUST, 1, 0, 0, 0)
        cal.add(Calendar.DATE, dayOffset)
        // Only day indexes 1 to 7 yield a name; the default locale's name gets an uppercase first
        // letter.
        return if (dayOffset >= 0 && dayOffset <= 6) {
            String.format("%tA", cal).substring(0, 1).uppercase(Locale.getDefault()) + String.format(
                "%tA",
                cal
            ).substring(1)
        } else {
            "Error"
        }
    }

    fun monToFriString(): String {
        return weekDayToString(CalendarDTO.WeekDay.MONDAY) + " - " + weekDayToString(CalendarDTO.WeekDay.FRIDAY)
    }

    fun calendarEventToString(e: CalendarEventDTO?): String {
        // Empty for a null event or when both dates are missing; a missing date prints as "-".
        if (e == null || e.start == null && e.end == null) {
            return ""
        }
        val s = StringBuffer()
        if (e.profile != null && e.profile.description != null) {
            s.append(e.profile.description)
        }
        s.append(" ")
        s.append(if (e.key != null) e.key.toString() else "null")
        s.append(" ")
        if (e.start != null) {
            s.append(DateFormatHelper.formatDateToLongDate(e.start))
        } else {
            s.append("-")
        }
        if (e.end != null) {
            s.append(" - ")
            s.append(DateFormatHelper.formatDateToLongDate(e.end))
        } else {
            s.append("-")
        }
        return s.toString()
    }

    /**
     * Add weeks to date, output date
     *
     * @param date
     * @param weeks
     * @return
     */
    fun addWeeks(date: Date?, weeks: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_YEAR, weeks * 7)
        return calendar.time
    }

    /**
     * Add hours to date, output date
     *
     * @param date
     * @param hours
     * @return
     */
    fun addHours(date: Date?, hours: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.HOUR_OF_DAY, hours)
        return calendar.time
    }


    /***
     * Moves the date back by the given number of months
     *
     * @param date
     * @param numMonths how many months back we want to go
     * @return the resulting date
     */
    fun subtractMonthsToDate(numMonths: Int, date: Date?): Date {
        val c = Calendar.getInstance()
        c.time = date
        val currentMonth = c[Calendar.MONTH]
        // Lenient Calendar moves the year when the month falls outside 0-11: February minus 3
        // becomes November of the previous year.
        c[Calendar.MONTH] = currentMonth - numMonths
        return c.time

    }
}
