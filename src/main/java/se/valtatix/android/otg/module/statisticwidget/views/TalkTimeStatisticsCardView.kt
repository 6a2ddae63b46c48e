/*
 * Card that runs the base update and then writes each period's average talk time into the matching
 * day, week or month view, always animated. A null period or a non-QueueStatDTO value leaves that
 * view unchanged.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.content.Context
import android.util.AttributeSet

import java.io.Serializable

import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.api.internal.dto.QueueStatDTO

/**
 * Class to view Queues and their statistics
 */
class TalkTimeStatisticsCardView : TimeStatisticsCardView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun updateView(day: Serializable?, week: Serializable?, month: Serializable?) {
        super.updateView(day, week, month)
        day?.also {
            if (it is QueueStatDTO) {
                // The Double is rounded, e.g. 42.6 becomes 43; a null average throws.
                StatisticsUtils.setStatisticsTimeToValue(true, mDayTime, Math.round(it.avgTalkTime!!))
            }
        }

        week?.also {
            if (it is QueueStatDTO) {
                StatisticsUtils.setStatisticsTimeToValue(true, mWeekTime, Math.round(it.avgTalkTime!!))
            }
        }

        month?.also {
            if (it is QueueStatDTO) {
                StatisticsUtils.setStatisticsTimeToValue(true, mMonthTime, Math.round(it.avgTalkTime!!))
            }
        }
    }


}
