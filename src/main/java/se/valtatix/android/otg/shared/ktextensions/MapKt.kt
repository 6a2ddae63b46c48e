@file:JvmName("MapKt")

package se.valtatix.android.otg.shared.ktextensions

/** The last number values of the map in the comparator's order. */
fun <K, V> getLastNbrItemsAsList(map: Map<K, V>, number: Int, comparator: Comparator<in V>): List<V> =
    map.values.sortedWith(comparator).takeLast(number)
