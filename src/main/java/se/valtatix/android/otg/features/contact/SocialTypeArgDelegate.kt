/*
 * Keeps a nullable String property in the fragment's arguments bundle, keyed by the property name.
 * Both accessors create an empty bundle first when arguments are null. Reading an absent key
 * yields null, and writing null stores an explicit null entry.
 */
package se.valtatix.android.otg.features.contact

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SocialTypeArgDelegate(private val argumentsOwner: Fragment) : ReadWriteProperty<Any?, String?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        return argumentsOwner.requireArguments().get(property.name) as String?
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        with(argumentsOwner.requireArguments()) {
            putAll(bundleOf(property.name to value))
        }
    }

}
