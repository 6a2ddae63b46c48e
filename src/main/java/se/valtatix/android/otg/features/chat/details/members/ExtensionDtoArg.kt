/*
 * Stores an ExtensionDTO in a fragment's arguments Bundle, keyed by the delegated property's name,
 * and creates the Bundle on first use.
 */
package se.valtatix.android.otg.features.chat.details.members

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import se.valtatix.api.internal.dto.ExtensionDTO

// Keeps the value in the fragment's arguments under the property's name.
internal class ExtensionDtoArg : ReadWriteProperty<Fragment, ExtensionDTO> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): ExtensionDTO {
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }
        // If nothing has been stored under this name, get returns null and the cast to a non-null
        // type throws. Set the value before reading it.
        return thisRef.requireArguments().get(property.name) as ExtensionDTO
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ExtensionDTO) {
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }
        // bundleOf picks the put method from the value's type and throws IllegalArgumentException
        // for types a Bundle cannot hold.
        thisRef.requireArguments().putAll(bundleOf(property.name to value))
    }
}
