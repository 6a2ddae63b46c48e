/*
 * A delegated property that stores a ChatPostDTO in the owning fragment's arguments Bundle, so a
 * value set through the property can be read back later from that Bundle.
 */
package se.valtatix.android.otg.features.chat.messages.components.likesandcount

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import se.valtatix.api.internal.dto.ChatPostDTO

/**
 * Keeps the value in the owner fragment's arguments, keyed by the property name.
 */
class FragmentArgProperty(private val owner: Fragment) :
    ReadWriteProperty<Any, ChatPostDTO> {
    override fun setValue(thisRef: Any, property: KProperty<*>, value: ChatPostDTO) {
        if (owner.arguments == null) {
            owner.arguments = Bundle()
        }
        owner.requireArguments().putAll(bundleOf(property.name to value))
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): ChatPostDTO {
        if (owner.arguments == null) {
            owner.arguments = Bundle()
        }
        // The cast throws if nothing was stored under the property name, so the property must be
        // set before it is read.
        return owner.requireArguments().get(property.name) as ChatPostDTO
    }
}
