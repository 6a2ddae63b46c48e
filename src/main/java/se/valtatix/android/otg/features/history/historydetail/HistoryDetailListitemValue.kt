/*
 * Names the history detail list-item kinds, each carrying a fixed integer from 0 to 6.
 */
package se.valtatix.android.otg.features.history.historydetail

enum class HistoryDetailListitemValue(val intVal: Int) {
    DEFAULT(0),
    NAME(1),
    NUMBER(2),
    DEPARTMENT(3),
    COMPANY(4),
    COUNTRY(5),
    UNKNOWN(6)
}
