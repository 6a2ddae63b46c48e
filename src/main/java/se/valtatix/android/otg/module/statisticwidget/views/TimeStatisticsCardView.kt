/*
 * Base for time-based cards: after the parent constructor runs, it shows the day, week and month
 * time views.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Class to view Queues and their statistics
 */
open class TimeStatisticsCardView : StatisticsCardView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    init {
        // Relies on the parent constructor having assigned these views; a null one throws.
        mDayTime!!.visibility = View.VISIBLE
        mWeekTime!!.visibility = View.VISIBLE
        mMonthTime!!.visibility = View.VISIBLE
    }
}
