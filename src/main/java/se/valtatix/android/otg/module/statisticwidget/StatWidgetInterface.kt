package se.valtatix.android.otg.module.statisticwidget

import java.io.Serializable

/** The host of a StatisticsMainView: a tap on a widget asks it to open the full statistics. */
interface StatWidgetInterface {
    fun onStartQueueStatisticsOverView(widgetName: String, summaryDTO: Serializable?)
}
