/*
 * Shows average wait times on a time statistics card: after the parent's update, each of day, week
 * and month that is a QueueStatDTO gets its avgWaitTime rounded and written into its field through
 * StatisticsUtils.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.content.Context
import android.util.AttributeSet
import java.io.Serializable
import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.api.internal.dto.QueueStatDTO

class WaitTimeStatisticsCardView(context: Context, attrs: AttributeSet) : TimeStatisticsCardView(context, attrs) {
    override fun updateView(day: Serializable?, week: Serializable?, month: Serializable?) {
        super.updateView(day, week, month)
        if (day is QueueStatDTO) {
            // Math.round on a Double gives a Long, so 12.5 becomes 13; a null or other-typed
            // period keeps what the parent set.
            StatisticsUtils.setStatisticsTimeToValue(true, mDayTime, Math.round(day.avgWaitTime.toDouble()))
        }
        if (week is QueueStatDTO) {
            StatisticsUtils.setStatisticsTimeToValue(true, mWeekTime, Math.round(week.avgWaitTime.toDouble()))
        }
        if (month is QueueStatDTO) {
            StatisticsUtils.setStatisticsTimeToValue(true, mMonthTime, Math.round(month.avgWaitTime.toDouble()))
        }
    }
}
