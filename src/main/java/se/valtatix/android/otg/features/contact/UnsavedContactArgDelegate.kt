/*
 * Backs a nullable ContactDTO property with the fragment's arguments bundle under the property
 * name. Separate properties using this delegate therefore get separate entries. Missing arguments
 * are replaced by an empty bundle first, and bundleOf throws IllegalArgumentException if
 * ContactDTO is not a type a bundle can hold.
 */
package se.valtatix.android.otg.features.contact

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.valtatix.api.internal.dto.ContactDTO
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class UnsavedContactArgDelegate(private val argumentsOwner: Fragment) : ReadWriteProperty<Any?, ContactDTO?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): ContactDTO? {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        return argumentsOwner.requireArguments().get(property.name) as ContactDTO?
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ContactDTO?) {
        if (argumentsOwner.arguments == null) {
            argumentsOwner.arguments = Bundle()
        }
        with(argumentsOwner.requireArguments()) {
            putAll(bundleOf(property.name to value))
        }
    }

}
