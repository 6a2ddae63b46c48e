/*
 * Keeps a ContactDTO in the owner fragment's arguments bundle under the property's name, creating
 * the bundle first so that reads and writes share one bundle.
 */
package se.valtatix.android.otg.features.contact.display

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import se.valtatix.api.internal.dto.ContactDTO

/**
 * Helper class for storing [ContactDTO] object as a argument in the bundle in a fragment [ContactCardDisplayFragment]
 */
class ContactDtoArgument(private val owner: Fragment) :
    ReadWriteProperty<Any?, ContactDTO> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): ContactDTO {
        if (owner.arguments == null) owner.arguments = Bundle()
        // If nothing was stored yet, the lookup gives null and the cast to the non-null type
        // throws.
        return owner.requireArguments()[property.name] as ContactDTO
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: ContactDTO) {
        if (owner.arguments == null) owner.arguments = Bundle()
        // putAll merges the single entry, so the other arguments stay; bundleOf throws
        // IllegalArgumentException for value types a Bundle cannot hold.
        owner.requireArguments().putAll(bundleOf(property.name to value))
    }
}
