/*
 * Fills the day, week and month progress bars of the shared card layout from three statistic
 * objects. Each bar's value comes from StatisticsUtils.getAnsweredRatio and its subtitle from
 * getAnsweredRatioString.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import java.io.Serializable

import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils

/**
 * This init block runs after StatisticsCardView's init has inflated the layout, so the three bars
 * already exist when they are made visible.
 */
class RatioStatisticsCardView(context: Context?, attrs: AttributeSet?) : StatisticsCardView(context!!, attrs) {
    init {
        mDayProgress.visibility = View.VISIBLE
        mWeekProgress.visibility = View.VISIBLE
        mMonthProgress.visibility = View.VISIBLE
    }

    /**
     * A null period leaves its bar and subtitle as they were, and the base updateView has an empty
     * body, so the super call changes nothing.
     */
    override fun updateView(day: Serializable?, week: Serializable?, month: Serializable?) {
        super.updateView(day, week, month)

        day?.let {
            StatisticsUtils.setProgressBarToValue(true, mDayProgress, StatisticsUtils.getAnsweredRatio(it))

            mDayProgress.subTitle = StatisticsUtils.getAnsweredRatioString(it)
        }

        week?.let {
            StatisticsUtils.setProgressBarToValue(true, mWeekProgress, StatisticsUtils.getAnsweredRatio(it))

            mWeekProgress.subTitle = StatisticsUtils.getAnsweredRatioString(it)
        }

        month?.let {
            StatisticsUtils.setProgressBarToValue(true, mMonthProgress, StatisticsUtils.getAnsweredRatio(it))

            mMonthProgress.subTitle = StatisticsUtils.getAnsweredRatioString(it)
        }
    }

}
