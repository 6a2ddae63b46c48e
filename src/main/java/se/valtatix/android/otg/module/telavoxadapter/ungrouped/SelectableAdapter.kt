/*
 * Tracks one selected entry by its string key and paints rows by whether their key matches it.
 * selectAndShowItem pulls the key out of the clicked item's underlying object, stores it, then
 * passes the item on to the click handler. Row-binding code calls setSelectedBackground with each
 * row's key, so the stored key decides which row is highlighted.
 */
package se.valtatix.android.otg.module.telavoxadapter.ungrouped

import android.view.View
import androidx.core.content.ContextCompat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.ContactFavorite
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.features.service.QueueItem
import se.valtatix.android.otg.features.service.ReferItem
import se.valtatix.android.otg.features.service.ShareVMItem
import se.valtatix.android.otg.features.service.WidgetChannelItem
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.api.internal.entity.EntityKey

abstract class SelectableAdapter(glideInterface: GlideInterface?, items: List<PresentableItem>?) : UngroupedAdapter(glideInterface, items) {
    /**
     * Key of the selected entry, or null before anything has been selected.
     */
    protected var selectedItem: String? = null
    fun setSelectedItem(key: EntityKey<*>?) {
        // A null key leaves the earlier selection in place rather than clearing it.
        if (key != null && key.key != null) {
            selectedItem = key.key
        }
    }

    protected fun setSelectedBackground(key: EntityKey<*>?, view: View) {
        // A null key leaves the view's background untouched.
        if (key != null) {
            setSelectedBackground(key.key, view)
        }
    }

    protected fun setSelectedBackground(key: String, view: View) {
        // Local copy so that the null check and the comparison use a single read of the field.
        val selectedItem = this.selectedItem
        if (selectedItem != null && selectedItem == key) {
            // The matching row gets the solid selection colour. Every other row gets the shared
            // selection drawable, which also resets a reused view that last showed the selected
            // row.
            view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.item_selection_color))
        } else {
            view.background = ImageHelperUtils.getSelectionBackgroundDrawable()
        }
    }

    @Synchronized
    protected fun selectAndShowItem(item: PresentableItem?, interfaceView: PresentableItem.PresentableItemClickHandler?) {
        // Types are tested in order and the first match wins. Each branch reads the key from that
        // type's own object and skips selection when that object is null, so other types change
        // nothing.
        if (item is Extension) {
            if (item.extensionDTO != null && item.extensionDTO!!.contact != null) {
                setSelectedItem(item.extensionDTO!!.contact.key)
            }
        } else if (item is ContactFavorite) {
            if (item.contact != null) {
                setSelectedItem(item.contact!!.key)
            }
        } else if (item is Contact) {
            if (item.contact != null) {
                setSelectedItem(item.contact!!.key)
            }
        } else if (item is QueueItem) {
                if (item.queueDTO != null) {
                    setSelectedItem(item.queueDTO.key)
                }
        } else if (item is ReferItem) {
            if (item.referDTO != null) {
                setSelectedItem(item.referDTO.key)
            }
        } else if (item is ConferenceItem) {
            if (item.conference != null) {
                setSelectedItem(item.conference.key)
            }
        } else if (item is ShareVMItem) {
            if (item.voicemailDTO != null) {
                setSelectedItem(item.voicemailDTO.key)
            }
        } else if (item is WidgetChannelItem) {
            if (item.channelDTO != null) {
                setSelectedItem(item.channelDTO.key)
            }
        } else if (item is ChatSessionItem) {
            if (item.chatSession != null) {
                setSelectedItem(item.chatSession.key)
            }
        }

        // The handler is called after the selection is recorded, whether or not a key was found.
        interfaceView?.presentableItemClicked(item!!)
    }
}
