/*
 * Carries one mutable isWifi flag, with data-class equality and copy.
 */
package se.valtatix.android.otg.receiver

data class NetworkChange(var isWifi: Boolean)
