/*
 * Inflates a layout with this group as parent, unattached by default.
 */
package se.valtatix.android.otg.shared.ktextensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
