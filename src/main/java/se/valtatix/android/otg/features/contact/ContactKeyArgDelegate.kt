/*
 * Backs a nullable ContactEntityKey property with the fragment's arguments bundle, keyed by the
 * property name. Both accessors first create an empty bundle when the fragment has none. Reading a
 * missing key gives null, and writing merges in a one-entry bundle, so bundleOf must accept the
 * key's type.
 */
package se.valtatix.android.otg.features.contact

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.valtatix.api.internal.entity.ContactEntityKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ContactKeyArgDelegate(private val argumentsOwner: Fragment) : ReadWriteProperty<Any?, ContactEntityKey?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): ContactEntityKey? {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        return argumentsOwner.requireArguments().get(property.name) as ContactEntityKey?
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ContactEntityKey?) {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        with(argumentsOwner.requireArguments()) {
            putAll(bundleOf(property.name to value))
        }
    }

}
