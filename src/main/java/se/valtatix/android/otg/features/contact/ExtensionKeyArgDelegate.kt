/*
 * Stores a nullable ExtensionEntityKey property in the fragment's arguments bundle under the
 * property's name. Either accessor creates an empty bundle if none exists. A missing entry reads
 * as null, a value of another type under that name throws ClassCastException, and writing merges
 * in a one-entry bundle.
 */
package se.valtatix.android.otg.features.contact

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.valtatix.api.internal.entity.ExtensionEntityKey
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ExtensionKeyArgDelegate(private val argumentsOwner: Fragment) : ReadWriteProperty<Any?, ExtensionEntityKey?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): ExtensionEntityKey? {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        return argumentsOwner.requireArguments().get(property.name) as ExtensionEntityKey?
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ExtensionEntityKey?) {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        with(argumentsOwner.requireArguments()) {
            putAll(bundleOf(property.name to value))
        }
    }

}
