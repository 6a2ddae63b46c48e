/*
 * Keeps an optional String in the owner fragment's arguments bundle under the property's name,
 * creating the bundle when the fragment has none.
 */
package se.valtatix.android.otg.features.contact.display

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Helper class for storing [String] object as a argument in the bundle in a fragment [ContactCardDisplayFragment]
 */
class SocialTypeArgument(private val owner: Fragment) :
    ReadWriteProperty<Any?, String?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
        if (owner.arguments == null) owner.arguments = Bundle()
        // A missing key gives null; a value of another type under this name makes the cast throw.
        return owner.requireArguments()[property.name] as String?
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        if (owner.arguments == null) owner.arguments = Bundle()
        // putAll merges the single entry, so the other arguments stay.
        owner.requireArguments().putAll(bundleOf(property.name to value))
    }
}
