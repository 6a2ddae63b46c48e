package se.valtatix.android.otg.module.statisticwidget

import java.io.Serializable

/** The screen that hosts a statistics widget: a tap on the widget opens the full statistics. */
interface StatWidgetInterface {
    fun onStartQueueStatisticsOverView(widgetName: String, summaryDTO: Serializable?)
}
