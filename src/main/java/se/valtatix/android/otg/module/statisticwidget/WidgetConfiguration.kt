package se.valtatix.android.otg.module.statisticwidget

/** What one statistics widget shows; no type means the "add widget" placeholder. */
class WidgetConfiguration(var typeOfWidget: TYPE? = null) {
    enum class TYPE {
        SERVICE_LEVEL_1_MIN,
        SERVICE_LEVEL_2_MIN,
        ANSWER_RATIO,
        AVG_TALK_TIME,
        AVG_WAIT_TIME,
    }
}
