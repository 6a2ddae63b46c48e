package se.valtatix.android.otg.module.statisticwidget

/**
 * What one statistics widget slot shows. A null type is an empty slot (the "add widget" prompt).
 * The type names are what the widget options store in the preferences.
 */
class WidgetConfiguration(var typeOfWidget: TYPE?) {

    enum class TYPE {
        SERVICE_LEVEL_1_MIN, SERVICE_LEVEL_2_MIN, ANSWER_RATIO, AVG_TALK_TIME, AVG_WAIT_TIME
    }
}
