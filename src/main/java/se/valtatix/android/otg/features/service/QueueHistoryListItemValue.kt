/*
 * Seven values, each carrying an integer code from 0 to 6 in declaration order.
 */
package se.valtatix.android.otg.features.service

enum class QueueHistoryListItemValue(val intVal: Int) {
    DEFAULT(0), NAME(1), DEPARTMENT(2), COMPANY(3), NUMBER(4), COUNTRY(5), UNKNOWN(6);
}
