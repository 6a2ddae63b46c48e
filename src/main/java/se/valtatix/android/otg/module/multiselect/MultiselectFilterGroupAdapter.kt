/*
 * Shows a grouped, filterable list in which group headers, chat sessions and extensions share one
 * RecyclerView. Session and extension rows show a selection check taken from an adapter-owned key
 * list. onCreateViewHolder gives extension and chat-session view types the member-row layout and
 * passes other types to the base group adapter; onBindViewHolder branches on the item's runtime
 * type to match. For chat sessions, setupMembers picks the avatar. A two-member chat that is
 * neither a chat room nor public gets the other participant's avatar; other sessions get the room
 * image, backed by a fallback download that triggers a rebind. onViewRecycled cancels pending
 * avatar loads, and taps reach MultiSelectListener as entity keys.
 */
package se.valtatix.android.otg.module.multiselect

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ChatSettingsItemMemberBinding
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.share.ChatSessionItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.FilterableSelectableGroupAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.GroupedAdapter
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.holders.SelectableViewHolder
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.EntityKey

class MultiselectFilterGroupAdapter(
    glideInterface: GlideInterface?,
    items: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>>,
    private var mListener: MultiSelectListener,
    private var mContext: Context
) :
    FilterableSelectableGroupAdapter(glideInterface!!, items) {

    /**
     * Selected keys, compared against both chat-session keys and extension keys while binding.
     */
    private var mSelectedItems: ArrayList<EntityKey<*>>

    init {
        mSelectedItems = arrayListOf()
    }

    /**
     * Copies the caller's keys and rebinds all rows, because selection can change for any session
     * or extension row.
     */
    fun setSelectedItems(selected: ArrayList<EntityKey<*>>) {
        mSelectedItems.clear()
        mSelectedItems.addAll(selected)
        notifyDataSetChanged()
    }

    override fun supportsEmptyState(): Boolean = false

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemFromPosition(position)
        if (item != null) {
            if (item is RecyclerViewGroup) {
                // Header rows use the base adapter's GroupViewHolder. The group itself is stored
                // as the view's tag.
                val holder = viewHolder as GroupedAdapter.GroupViewHolder
                holder.title.text = item.displayName
                holder.view.tag = item
            } else if (item is ChatSessionItem) {
                val holder = viewHolder as SelectableViewHolder
                holder.statusLayout.visibility = View.GONE

                // Clears any extension DTO left on a recycled holder, since a chat-session row
                // represents no single extension.
                holder.extensionDTO = null

                val chatSessionItem = item.chatSession

                holder.profileStatusTextView.visibility = View.GONE
                holder.rightIcon.visibility = View.GONE

                holder.nameView.text = item.displayName
                // Unlike extension rows, chat-session rows always show the right icon: a check
                // when selected and the add icon otherwise.
                if (mSelectedItems.contains(chatSessionItem.key)) {
                    holder.rightIcon.setImageDrawable(
                        ImageHelperUtils.getDrawableSetBrandColor(
                            mContext,
                            R.drawable.baseline_check_24
                        )
                    )
                } else {
                    holder.rightIcon.setImageDrawable(
                        ImageHelperUtils.getDrawableInColor(
                            mContext,
                            R.drawable.ic_add_white_24dp,
                            AppColors.appIcon.toArgb()
                        )
                    )
                }
                holder.rightIcon.visibility = View.VISIBLE

                //Set avatar image
                setupMembers(position, holder, chatSessionItem)


                holder.binding.root.setOnClickListener {
                    mListener.itemClicked(chatSessionItem.key)
                }

            } else if (item is Extension) {

                val holder = viewHolder as SelectableViewHolder
                holder.statusLayout.visibility = View.VISIBLE

                val extensionDTO = item.extensionDTO

                holder.extensionDTO = extensionDTO
                // The non-null assertion throws for an Extension without a DTO. Name trimming
                // matches the flat adapter.
                if (extensionDTO!!.contact != null) {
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
                }

                // Selected extensions show the check; unselected ones hide the right icon
                // entirely.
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
                // Only the row root handles taps, so any leftover avatar click handler is removed.
                holder.avatar.setOnClickListener(null)

                holder.binding.root.setOnClickListener {
                    mListener.itemClicked(extensionDTO.key)
                }

            }
        }


    }

    /**
     * With null members the avatar is hidden. The other-participant path needs a non-null
     * numberOfActiveMembers equal to 2 and a session that isChatRoomOrPublic rejects. In that
     * path, if the other user is found and has a contact, their avatar is shown, plus status when
     * state is non-null. If the other user or their contact is missing, getOvalAvatar gets a null
     * contact. Each branch returns early so no room-image request starts as well. Every other case
     * falls through to the room image: three active members, for example, or a null count.
     */
    private fun setupMembers(position: Int, holder: SelectableViewHolder, chatSessionDTO: ChatSessionDTO) {
        if (chatSessionDTO.members != null) {

            holder.avatar.visibility = View.VISIBLE

            if (chatSessionDTO.numberOfActiveMembers != null) {

                if (chatSessionDTO.numberOfActiveMembers == 2 && !ChatSessionUtils.isChatRoomOrPublic(chatSessionDTO)
                ) {
                    val theOtheruserFromChat = ChatSessionUtils.getTheOtheruserFromChat(
                        chatSessionDTO,
                        ValtatixApplication.loggedInKey
                    )

                    if (theOtheruserFromChat != null) {
                        if (theOtheruserFromChat.contact != null) {
                            GlideHelper.getOvalAvatar(
                                mContext,
                                mGlideInterface!!.requestManager,
                                theOtheruserFromChat.contact,
                                null,
                                null
                            )?.into(holder.avatar)
                            if(theOtheruserFromChat.state!=null) {
                                holder.statusLayout.setExtension(theOtheruserFromChat)
                            }
                            return
                        } else {
                            GlideHelper.getOvalAvatar(
                                mContext,
                                mGlideInterface!!.requestManager,
                                null,
                                null
                            )?.into(holder.avatar)
                            return
                        }
                    } else {
                        GlideHelper.getOvalAvatar(
                            mContext,
                            mGlideInterface!!.requestManager,
                            null,
                            null
                        )?.into(holder.avatar)
                        return
                    }

                }
            }


            // Both the GlideInterface and its requestManager are asserted non-null here, so a
            // missing one throws.
            GlideHelper.getSquareRoomImage(
                mContext,
                mGlideInterface!!.requestManager!!,
                chatSessionDTO,
                null,
                holder.avatar,
                false
            )?.listener(object : RequestListener<Drawable> {
                // On failure, a fallback room-image URL is fetched into Glide's cache. Returning
                // false lets Glide carry on with its normal failure handling for the avatar
                // target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {

                    // Room image URL with a day-based cache key
                    val date: String = (System.currentTimeMillis() / (24 * 60 * 60 * 1000)).toString()
                    val fallbackUrl: String? = ValtatixApplication.apiClient
                        .getRoomImageUrl(chatSessionDTO, date)

                    // downloadOnly fetches the file with no view target, and submit runs the
                    // request asynchronously. The result is only used as a signal to rebind the
                    // row.
                    mGlideInterface!!.requestManager!!.downloadOnly()
                        .load(
                            GlideHelper.getGlideURLWithAuthorization(
                                fallbackUrl,
                                mContext
                            )
                        )
                        .listener(object : RequestListener<File> {
                            override fun onResourceReady(
                                resource: File,
                                model: Any,
                                target: Target<File>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {

                                //Refresh views
                                holder.avatar.post {
                                    // The holder may have been recycled or moved since the request
                                    // started. Using its current position, and skipping
                                    // NO_POSITION, refreshes only a row that is still attached.
                                    val currentPosition = holder.adapterPosition
                                    if (currentPosition != RecyclerView.NO_POSITION) {
                                        notifyItemChanged(currentPosition)
                                    }
                                }


                                // Returning false leaves Glide's normal completion handling
                                // unchanged.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<File>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A failed fallback download is ignored, so the avatar stays in
                                // whatever state the first failure left it.
                                return false
                            }

                        })
                        .submit()


                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable on the avatar as usual.
                    return false
                }

            })?.into(holder.avatar)
        } else {
            // A session with null members shows no avatar.
            holder.avatar.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type, such as a group header, is created by the base group adapter.
        if (viewType == PresentableItem.Types.EXTENSION || viewType == PresentableItem.Types.CHATSESSION) {
            val binding = ChatSettingsItemMemberBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return SelectableViewHolder(binding)
        }


        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending or running avatar load, so a late result cannot land on a view that
        // is now bound to another item.
        if (holder is SelectableViewHolder && mGlideInterface != null) {
            mGlideInterface!!.requestManager?.clear(holder.avatar)
        }
    }

    /**
     * Receives the key of the tapped extension or chat session. Both multiselect adapters report
     * taps through this interface.
     */
    interface MultiSelectListener {
        fun itemClicked(entityKey: EntityKey<*>)
    }


}
