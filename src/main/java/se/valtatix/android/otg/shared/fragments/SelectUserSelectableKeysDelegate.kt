/*
 * Backs a nullable list of ExtensionEntityKey with the owning fragment's arguments bundle, keyed
 * by the property name. A missing bundle is created on the first read or write, and a missing key
 * reads as null.
 */
package se.valtatix.android.otg.shared.fragments

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

import se.valtatix.api.internal.entity.ExtensionEntityKey

class SelectUserSelectableKeysDelegate(private val owner: Fragment) :
    ReadWriteProperty<Any?, List<ExtensionEntityKey>?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): List<ExtensionEntityKey>? {
        if (owner.arguments == null) owner.arguments = Bundle()
        // The cast does not check element types, so a list holding other objects would fail only
        // when an element is used.
        @Suppress("UNCHECKED_CAST")
        return owner.requireArguments().get(property.name) as List<ExtensionEntityKey>?
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: List<ExtensionEntityKey>?
    ) {
        if (owner.arguments == null) owner.arguments = Bundle()
        owner.requireArguments().putAll(bundleOf(property.name to value))
    }
}
