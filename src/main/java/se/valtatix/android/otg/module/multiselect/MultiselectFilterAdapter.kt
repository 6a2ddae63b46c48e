/*
 * Shows a flat, filterable list of Extension items as selectable member rows, with a
 * brand-coloured check on each row whose key is in the adapter's own selection list. Every row
 * uses the same member layout, created in onCreateViewHolder and filled in onBindViewHolder. A tap
 * only passes the extension's key to the MultiSelectListener. A check mark changes only after
 * setSelectedItems is called with a new set of keys.
 */
package se.valtatix.android.otg.module.multiselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ChatSettingsItemMemberBinding
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.FilterableSelectableAdapter
import se.valtatix.android.otg.shared.holders.SelectableViewHolder
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.entity.EntityKey

class MultiselectFilterAdapter(
    glideInterface: GlideInterface?,
    items: List<PresentableItem>,
    private var mListener: MultiselectFilterGroupAdapter.MultiSelectListener,
    private var mContext: Context
) :
    FilterableSelectableAdapter(glideInterface, items) {

    /**
     * Keys of the selected entities. Each extension's key is looked up here during binding, so
     * EntityKey equality decides which rows show a check.
     */
    private var mSelectedItems: ArrayList<EntityKey<*>>

    init {
        mSelectedItems = arrayListOf()
    }

    /**
     * Copies the keys into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. notifyDataSetChanged rebinds every visible row, because the check on any of
     * them may have changed.
     */
    fun setSelectedItems(selected: ArrayList<EntityKey<*>>) {
        mSelectedItems.clear()
        mSelectedItems.addAll(selected)
        notifyDataSetChanged()
    }

    override fun supportsEmptyState(): Boolean = false

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Null items and items that are not Extension leave the holder as it was.
        val item = getItemFromPosition(position)
        item?.let {
            if (it is Extension) {

                val holder = viewHolder as SelectableViewHolder
                holder.statusLayout.visibility = View.VISIBLE

                val extensionDTO = it.extensionDTO

                holder.extensionDTO = extensionDTO
                // The non-null assertion throws if an Extension carries no DTO.
                if (extensionDTO!!.contact != null) {
                    // First and last name are joined with a space and then trimmed, so a contact
                    // with an empty last name shows no trailing space.
                    holder.nameView.text = "${extensionDTO.contact.firstName} ${extensionDTO.contact.lastName}".trim { it <= ' ' }
                    holder.avatar.visibility = View.VISIBLE

                    GlideHelper.getOvalAvatar(
                        mContext,
                        mGlideInterface!!.requestManager,
                        extensionDTO.contact,
                        null
                    )?.into(holder.avatar)
                } else {
                    holder.nameView.text = mContext.getString(R.string.unknown)
                    // Clearing Glide's request first stops a load started for an earlier binding
                    // of this recycled holder from landing on the "unknown" row.
                    mGlideInterface?.requestManager?.clear(holder.avatar)
                    holder.avatar.setImageDrawable(null)
                }

                // A selected row shows the check. An unselected row gets the add icon, but the
                // view is hidden, so it shows no right icon at all.
                if (mSelectedItems.contains(extensionDTO.key)) {
                    holder.rightIcon.setImageDrawable(
                        ImageHelperUtils.getDrawableSetBrandColor(
                            mContext,
                            R.drawable.baseline_check_24
                        )
                    )
                    holder.rightIcon.visibility = View.VISIBLE
                } else {
                    holder.rightIcon.setImageDrawable(
                        ImageHelperUtils.getDrawableInColor(
                            mContext,
                            R.drawable.ic_add_white_24dp,
                            AppColors.appIcon.toArgb()
                        )
                    )
                    holder.rightIcon.visibility = View.GONE
                }
                // Removes any avatar click handler left from an earlier binding, so only the row
                // root reacts to taps.
                holder.avatar.setOnClickListener(null)

                holder.binding.root.setOnClickListener {
                    mListener.itemClicked(extensionDTO.key)
                }
            }
        }


    }

    /**
     * Every view type gets the member-row layout, which keeps the SelectableViewHolder cast in
     * onBindViewHolder valid for all rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ChatSettingsItemMemberBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return SelectableViewHolder(binding)
    }
}
