package se.valtatix.android.otg.shared.holders

import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.databinding.ChatSettingsItemMemberBinding
import se.valtatix.api.internal.dto.ExtensionDTO

/** A selectable member row: avatar, name, profile status and the selection mark on the right. */
class SelectableViewHolder(val binding: ChatSettingsItemMemberBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatar = binding.leftIcon
    val nameView = binding.name
    val profileStatusTextView = binding.profile
    val statusLayout = binding.statusDotLayout
    val rightIcon = binding.rightIcon

    /** The extension the row shows, if it is one. */
    var extensionDTO: ExtensionDTO? = null
}
