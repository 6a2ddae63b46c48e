/*
 * Binds a list of ColleagueItem values to suggestion rows in a list view. Each row can show an
 * avatar, a title, a presence status dot, a chat button and a phone button. getView reuses row
 * views through a ViewHolder kept in the view's tag. The holder must be given its item before its
 * status and phone icon are refreshed, because both read that item. updateBLF also sets
 * viewHolderExtension, which setPhoneIcon then uses to colour the phone icon.
 */
package se.valtatix.android.otg.features.colleague.suggestions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.colleague.ColleagueContract
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Contact
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.shared.holders.LiveCallViewHolder
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.listeners.SingleClickListener
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.ExtensionDTO

class SuggestionsAdapter(
        context: Context?,
        var mColleagueItems: List<ColleagueItem>?,
        val actionInterface: ColleagueContract.AdapterActions, val callInterface: CallInterface) : BaseAdapter() {

    private val layoutinflater: LayoutInflater

    init {
        layoutinflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Only swaps the list. The caller has to notify the adapter before the rows redraw.
     */
    fun setData(mColleagueItems: List<ColleagueItem>?) {
        this.mColleagueItems = mColleagueItems
    }

    override fun getCount(): Int {
        return mColleagueItems?.size ?: 0
    }

    /**
     * Throws if the list is null. In that case getCount reports 0, so the list view asks for no
     * items.
     */
    override fun getItem(i: Int): Any {
        return mColleagueItems!![i]
    }

    /**
     * The position serves as the id, so ids are not stable across data changes.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * A recycled convertView already carries its ViewHolder in its tag. A new row is inflated only
     * when there is no view to reuse.
     */
    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            view = layoutinflater.inflate(R.layout.suggestion_list_item, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        val colleagueItem = getItem(pos) as ColleagueItem
        // setItem has to run first, because the holder's later calls read the lateinit item and
        // fail while it is unset.
        viewHolder.setItem(colleagueItem)
        viewHolder.addActionListener(actionInterface, callInterface)

        val glide = actionInterface.requestManager

        val context = viewHolder.leftIcon.context
        // The avatar is loaded with the adapter's Glide request manager. If the helper returns no
        // request, into is skipped.
        GlideHelper.getOvalAvatar(context, glide, colleagueItem.contact, null)
                ?.into(viewHolder.leftIcon)

        viewHolder.leftIcon.visibility = View.VISIBLE

        if(colleagueItem.contact != null) {
            // A cached copy of the contact is preferred so the title reflects the latest cache
            // state. The item's own contact is used when the cache has none.
            val contactDTO = ValtatixApplication.apiClient.cache.getContact(colleagueItem.contact?.key) ?: colleagueItem.contact


            // Shows the first name alone when there is one. Otherwise the helper builds a title
            // from the contact. Items without a contact keep whatever title the recycled row last
            // showed.
            if (contactDTO?.firstName.isNotNullOrEmpty()) {
                viewHolder.title?.text = contactDTO?.firstName
            } else {
                viewHolder.title?.text = ContactHelper.getContactTitleFromContact(contactDTO, true)
            }
        }
        // setItem already ran setPhoneIcon before updateBLF had set viewHolderExtension for this
        // item. Calling setPhoneIcon again here colours the icon from this row's own extension
        // state.
        viewHolder.updateBLF()
        viewHolder.setPhoneIcon()

        return view
    }

    /**
     * Holds one row's views. Its click listeners are set once, but they read mColleagueItem at
     * click time, so a recycled row acts on the item it currently shows.
     */
    class ViewHolder internal constructor(view: View) : LiveCallViewHolder(view) {
        private var mActioninterface: ColleagueContract.AdapterActions? = null
        private lateinit var mColleagueItem: ColleagueItem
        private var mCallInterface: CallInterface? = null

        var leftIcon: ImageView = view.findViewById(R.id.left_icon)
        private val statusIcon: ImageView = view.findViewById(R.id.iconstatus)
        private val statusDotLayout: View = view.findViewById(R.id.status_dot_layout)
        var title: ValtatixTextView = view.findViewById(R.id.title)

        private val callLayout: RelativeLayout = view.findViewById(R.id.call_layout)
        private val mChat: RelativeLayout = view.findViewById(R.id.message_layout)

        init {
            phoneIcon = view.findViewById(R.id.call)

            leftIcon.setOnClickListener(object : SingleClickListener() {
                override fun onClicked(v: View) {
                    // Until addActionListener has run, mActioninterface is null and these clicks
                    // do nothing.
                    mActioninterface?.presentableItemClicked(mColleagueItem)
                }
            })

            mChat.setOnClickListener(object : SingleClickListener() {
                override fun onClicked(v: View) {
                    mActioninterface?.let {
                        // Reading this property also refreshes the chat button's visibility. Chat
                        // opens only for an Extension item that has a chat user key.
                        if (hasChatHandleIconVisibility) {
                            it.showChat((mColleagueItem as Extension?)?.extensionDTO!!)
                        }
                    }
                }
            })

            callLayout.setOnClickListener(object : SingleClickListener() {
                override fun onClicked(v: View) {
                    mCallInterface?.callAction(mColleagueItem.contact)
                }
            })
        }

        /**
         * Extensions show a status dot driven by their extension state. Plain contacts hide the
         * dot and clear any running animation on the status icon. Items of any other type leave
         * these views as they were.
         */
        override fun updateBLF() {
            if (mColleagueItem is Extension) {
                viewHolderExtension = (mColleagueItem as Extension).extensionDTO
                statusDotLayout.visibility = View.VISIBLE
                ValtatixListHelper.updateBLF((mColleagueItem as Extension).extensionDTO, statusIcon, null)
            } else if (mColleagueItem is Contact) {
                statusDotLayout.visibility = View.GONE
                statusIcon.visibility = View.GONE
                statusIcon.animation = null
            }

            // Evaluated only for its side effect of setting the chat button's visibility.
            hasChatHandleIconVisibility
            setPhoneIcon()
        }

        // Chat Icon
        private val hasChatHandleIconVisibility: Boolean
            get() {
                // The getter has a side effect: it shows the chat button only when the item is an
                // Extension with a chatUserKey, and hides it otherwise.
                if ((mColleagueItem as? Extension)?.extensionDTO?.chatUserKey != null) {
                    mChat.visibility = View.VISIBLE
                    return true
                } else {
                    mChat.visibility = View.GONE
                    return false
                }
            }

        fun setItem(colleagueItem: ColleagueItem) {
            mColleagueItem = colleagueItem
            hasChatHandleIconVisibility
            setPhoneIcon()
        }

        /**
         * With no active call, the plain phone icon is shown. During an active call, an extension
         * row gets the forwarding icon in red if that extension is in a call or ringing, and in
         * the brand colour otherwise. Other rows get the forwarding icon in the brand colour.
         */
        override fun setPhoneIcon() {
            val loggedInExtension = ValtatixApplication.loggedInExtension
            val hasActiveCall = Utils.hasActiveCall
            val phoneIcon = phoneIcon
            if (phoneIcon != null) {
                if (hasActiveCall) {
                    if ((mColleagueItem is Extension)) {
                        statusDotLayout.visibility = View.VISIBLE

                        // Without SIP info for the logged-in extension, the method returns early
                        // and the icon keeps its previous image, which may come from a recycled
                        // row.
                        if (loggedInExtension?.sipInfo == null)
                            return

                        if (((viewHolderExtension?.state === ExtensionDTO.ExtensionState.IN_CALL) || (viewHolderExtension?.state === ExtensionDTO.ExtensionState.RINGING_CALL))) {
                            ImageHelperUtils.setImageResourceWithBrandColor(this.phoneIcon,
                                    R.drawable.ic_phone_forwarded_black_24dp,
                                    this.itemView.context.getBrandingColor(Branding.RED))
                        } else {
                            ImageHelperUtils.setImageResourceWithBrandColor(this.phoneIcon,
                                    R.drawable.ic_phone_forwarded_black_24dp,
                                    this.itemView.context.getBrandingColor(Branding.BRAND))
                        }
                    } else {
                        if (loggedInExtension?.sipInfo == null)
                            return
                        phoneIcon.let {
                            ImageHelperUtils.setImageResourceWithBrandColor(it,
                                    R.drawable.ic_phone_forwarded_black_24dp,
                                    this.itemView.context.getBrandingColor(Branding.BRAND))
                        }
                    }
                } else {
                    phoneIcon.setImageResource(R.drawable.ic_phone_black_24dp)
                }
            }
        }

        /**
         * These interfaces are what the row's click listeners call, so until this runs, taps on
         * the row have no effect.
         */
        fun addActionListener(actioninterface: ColleagueContract.AdapterActions, callInterface: CallInterface) {
            mActioninterface = actioninterface
            mCallInterface = callInterface
        }
    }
}
