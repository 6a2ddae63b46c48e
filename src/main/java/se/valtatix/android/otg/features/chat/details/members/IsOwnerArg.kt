/*
 * Stores a Boolean in a fragment's arguments Bundle, keyed by the delegated property's name, and
 * creates the Bundle on first use.
 */
package se.valtatix.android.otg.features.chat.details.members

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Keeps the value in the fragment's arguments under the property's name.
internal class IsOwnerArg : ReadWriteProperty<Fragment, Boolean> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }
        // There is no default of false. A read before any write finds null, and the cast throws.
        return thisRef.requireArguments().get(property.name) as Boolean
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Boolean) {
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }
        // putAll replaces any earlier value under the same key, so setting the value again
        // overwrites it.
        thisRef.requireArguments().putAll(bundleOf(property.name to value))
    }
}
