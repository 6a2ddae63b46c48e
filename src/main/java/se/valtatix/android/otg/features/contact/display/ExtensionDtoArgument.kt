/*
 * Keeps an optional ExtensionDTO in the owner fragment's arguments bundle under the property's
 * name, creating the bundle when the fragment has none.
 */
package se.valtatix.android.otg.features.contact.display

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Helper class for storing [ExtensionDTO] object as a argument in the bundle in a fragment [ContactCardDisplayFragment]
 */
class ExtensionDtoArgument(private val owner: Fragment) :
    ReadWriteProperty<Any?, ExtensionDTO?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): ExtensionDTO? {
        if (owner.arguments == null) owner.arguments = Bundle()
        // Returns null both when the key is missing and when a null was stored.
        return owner.requireArguments()[property.name] as ExtensionDTO?
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ExtensionDTO?) {
        if (owner.arguments == null) owner.arguments = Bundle()
        // bundleOf stores a null value as a null entry, so storing null keeps the key but leaves
        // it empty.
        owner.requireArguments().putAll(bundleOf(property.name to value))
    }
}
