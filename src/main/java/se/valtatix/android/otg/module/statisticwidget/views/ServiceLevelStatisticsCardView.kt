/*
 * Like the ratio card, fills the day, week and month bars, but each value comes from
 * StatisticsUtils.getServiceLevel with the caller's serviceLevel argument. All three bars share
 * one subtitle, formatted once from that same number.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import java.io.Serializable

import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.android.otg.shared.ktextensions.formatMinAndSec

class ServiceLevelStatisticsCardView(context: Context?, attrs: AttributeSet?) : StatisticsCardView(context!!, attrs) {
    init {
        mDayProgress.visibility = View.VISIBLE
        mWeekProgress.visibility = View.VISIBLE
        mMonthProgress.visibility = View.VISIBLE
    }

    /**
     * This overloads rather than overrides the base updateView because of the extra parameter. A
     * call with only three arguments reaches the empty base version and leaves the bars untouched.
     */
    fun updateView(day: Serializable?, week: Serializable?, month: Serializable?, serviceLevel: Int) {
        super.updateView(day, week, month)

        val subTitle = formatMinAndSec(serviceLevel, context)

        day?.let {
            StatisticsUtils.setProgressBarToValue(true, mDayProgress, StatisticsUtils.getServiceLevel(it, serviceLevel))

            mDayProgress.subTitle = subTitle
        }

        week?.let {
            StatisticsUtils.setProgressBarToValue(true, mWeekProgress, StatisticsUtils.getServiceLevel(it, serviceLevel))

            mWeekProgress.subTitle = subTitle
        }

        month?.let {
            StatisticsUtils.setProgressBarToValue(true, mMonthProgress, StatisticsUtils.getServiceLevel(it, serviceLevel))

            mMonthProgress.subTitle = subTitle
        }
    }
}
