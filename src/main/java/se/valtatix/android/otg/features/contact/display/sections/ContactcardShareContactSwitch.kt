package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.view.ValtatixSwitchContactListItem
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Switch that shares a personal contact with the whole company (type shared) or takes it back
 * (type personal). Shown for shared and personal contacts outside edit mode.
 */
class ContactcardShareContactSwitch(context: Context, attrs: AttributeSet) : ValtatixSwitchContactListItem(context, attrs), SectionInterface {

    private var isInEdit = false
    private var mExtensionDTO: ExtensionDTO? = null

    fun setUp(extensionDTO: ExtensionDTO?, contactDTO: ContactDTO, listener: SwitchInterface, isInEdit: Boolean) {
        this.isInEdit = isInEdit
        mExtensionDTO = extensionDTO
        setUp(context.getString(R.string.contactcard_share_contact), "ShareContacts", listener)
        update(contactDTO)
    }

    override fun update(item: ExtensionDTO?, caller: String) {
        mExtensionDTO = item
    }

    override fun update(item: ContactDTO) {
        visibility = if (mExtensionDTO == null && !isInEdit && ContactHelper.isSharedOrPersonal(item)) VISIBLE else GONE
        setChecked(item.type == ContactDTO.ContactDTOType.shared)
    }
}
