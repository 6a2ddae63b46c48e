/*
 * Backs a nullable QueueEntityKey property with the owning fragment's arguments bundle, keyed by
 * the property name. Each read or write creates the bundle first if the fragment has none.
 */
package se.valtatix.android.otg.shared.fragments

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

import se.valtatix.api.internal.entity.QueueEntityKey

class SelectUserQueueDelegate(private val owner: Fragment) :
    ReadWriteProperty<Any?, QueueEntityKey?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): QueueEntityKey? {
        if (owner.arguments == null) owner.arguments = Bundle()
        return owner.requireArguments().get(property.name) as QueueEntityKey?
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: QueueEntityKey?
    ) {
        if (owner.arguments == null) owner.arguments = Bundle()
        // Writing null stores a null entry under the key, which the getter reads back as null.
        owner.requireArguments().putAll(bundleOf(property.name to value))
    }
}
