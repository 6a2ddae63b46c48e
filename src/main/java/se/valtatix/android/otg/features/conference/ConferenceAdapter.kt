/*
 * Shows the members of a conference in a RecyclerView, using a plain row or a video row depending
 * on the item's view type. Each holder stores the ConferenceMemberDTO it last rendered and
 * resolves a contact for it, preferring the cached copy of that contact. It then sets the row's
 * title, avatar and click tag from that contact. Video rows run a time counter from the member's
 * join time: the counter is stopped when the row is recycled or detached, and restarted on attach
 * by re-rendering with a null item. A row click sends the row's tagged contact to the single
 * registered listener.
 */
package se.valtatix.android.otg.features.conference

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.conference.models.ConferenceMemberItem
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceMemberItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.ungrouped.UngroupedAdapter
import se.valtatix.android.otg.shared.data.TvxNumber
import se.valtatix.android.otg.shared.ktextensions.nameFromUUIDDisplayName
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter
import se.valtatix.api.internal.dto.ConferenceMemberDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.entity.ConferenceMemberEntityKey

class ConferenceAdapter(
        glideInterface: GlideInterface,
        private val mActivity: Activity,
        mItems: List<PresentableItem>
) : UngroupedAdapter(glideInterface, mItems) {

    var mListener: ConferenceAdapterListener? = null

    /**
     * Only VIDEO_CONFERENCE_MEMBER items get the video layout with its live counter; every other
     * view type falls back to the plain layout with a static join time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val base: ConferenceMemberBase
        if (viewType == PresentableItem.Types.VIDEO_CONFERENCE_MEMBER) {
            var view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.video_conference_member_list_item, parent, false)
            base = VideoConferenceMember(view)
        } else {
            var view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.conference_member_list_item, parent, false)
            base = ConferenceMember(view)
        }
        return base
    }

    /**
     * Holders that are not ConferenceMemberBase are left unbound; the others render the item at
     * this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ConferenceMemberBase) {
            holder.render(getItemFromPosition(position))
        }
    }

    /**
     * Stops the counter of a video row about to be reused, so it does not keep ticking for the
     * member it showed before.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoConferenceMember) {
            holder.stopTimer()
        }
    }

    /**
     * Stops the counter while the row is off screen; onViewAttachedToWindow starts it again.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoConferenceMember) {
            holder.stopTimer()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Re-renders the member already bound, which restarts the counter.
        if (holder is VideoConferenceMember && holder.conferenceMemberDTO != null) {
            holder.render(null)
        }
    }

    /**
     * Looks up the cache by the member's contact key first. On a miss, or with no contact, it
     * looks up the caller's E.164 number, but only when caller ID is present and not unknown. For
     * example, a member with no contact and a known caller number is resolved by that number; a
     * hidden caller yields null.
     */
    private fun tryGetCachedContact(contactDTO: ContactDTO?, member: ConferenceMemberDTO): ContactDTO? {
        if (contactDTO != null) {
            var contact = ValtatixApplication.apiClient.cache.getContact(contactDTO.key)
            if(contact != null) {
                return ValtatixApplication.apiClient.cache.getContact(contactDTO.key)
            }
        }
        if (member.callerId != null && !member.callerId.unknown) {
            return ValtatixApplication.apiClient.cache.getContact(TvxNumber(member.callerId.e164, null).numberDTO)
        }
        return null
    }

    open inner class ConferenceMemberBase(itemView: View) : RecyclerView.ViewHolder(itemView), PresentableItem, View.OnClickListener {
        /**
         * Always reads as null, and assigning it has no effect.
         */
        override var displayName: String?
            get() = null
            set(value) {}
        var conferenceMemberTitle: ValtatixTextView
        var contactDTO: ContactDTO? = null
        private val conferenceMemberIcon: ImageView
        var mainView: View
        var conferenceMemberDTO: ConferenceMemberDTO? = null

        init {

            conferenceMemberTitle = itemView.findViewById(R.id.conference_member_title)

            conferenceMemberIcon = itemView.findViewById(R.id.conference_member_icon)
            this.mainView = itemView

            setClickListener()
        }

        /**
         * Uses the member's entity id when the key is a ConferenceMemberEntityKey holding an Int,
         * so an id of 42 gives 42L. Any other key, or no bound member, falls back to
         * RecyclerView's own item id.
         */
        override val itemId: Long?
            get() {
                val key = conferenceMemberDTO?.key
                if (key is ConferenceMemberEntityKey) {
                    val id = key.id
                    if (id != null && id is Int) {
                        return id.toLong()
                    }
                }
                return super.getItemId()
            }

        /**
         * The row's tag is the contact resolved in render; a tag that is not a ContactDTO
         * dispatches null.
         */
        override fun onClick(view: View) {
            dispatchClick(view.tag as? ContactDTO)
        }

        open fun render(presentableItem: PresentableItem?) {
            // A video or plain conference member item replaces the bound member; a null item (a
            // re-render) keeps whatever member this holder last showed.
            if (presentableItem is VideoConferenceMemberItem) {
                conferenceMemberDTO = presentableItem.data
            } else if (presentableItem is ConferenceMemberItem) {
                conferenceMemberDTO = presentableItem.data
            }
            // From here on a member must already be bound; a null item on a holder that never
            // rendered one makes the !! below throw.
            val contact = conferenceMemberDTO?.contact
            contactDTO = contact
            val cachedContact = tryGetCachedContact(contact, conferenceMemberDTO!!)

            // A cached contact takes precedence over the contact embedded in the member DTO.
            if (cachedContact != null) {
                contactDTO = cachedContact
            }
            // Stored on the row so onClick can read the same contact shown in the row.
            mainView.tag = contactDTO

            GlideHelper.getOvalAvatar(mActivity, mGlideInterface?.requestManager, contactDTO, null)?.into(conferenceMemberIcon)
        }

        private fun setClickListener() {
            itemView.setOnClickListener(this)
        }
    }

    inner class ConferenceMember(itemView: View) : ConferenceMemberBase(itemView) {

        private val conferenceMemberConnectionTime: ValtatixTextView

        init {
            conferenceMemberConnectionTime = itemView.findViewById(R.id.conference_member_join)
        }

        override fun render(presentableItem: PresentableItem?) {
            super.render(presentableItem)
            // The join time is formatted once as static text; when the formatter returns null the
            // field is cleared to an empty string.
            conferenceMemberTitle.text = ConferenceHelper.getTitle(mActivity, contactDTO, conferenceMemberDTO!!)
            conferenceMemberConnectionTime.text = DateFormatHelper.formatBrief(mActivity, conferenceMemberDTO?.joinTime, true) ?: ""
        }
    }

    inner class VideoConferenceMember(itemView: View) : ConferenceMemberBase(itemView) {

        private val conferenceMemberConnectionTime: ValtatixTimeCounter

        init {
            conferenceMemberConnectionTime = itemView.findViewById(R.id.conference_member_connection_time)
        }

        fun stopTimer() {
            conferenceMemberConnectionTime.stopTimer()
        }

        override fun render(presentableItem: PresentableItem?) {
            super.render(presentableItem)
            conferenceMemberTitle.text = ConferenceHelper.getTitle(mActivity, contactDTO, conferenceMemberDTO!!).nameFromUUIDDisplayName()
            // Restarts the counter from the member's join time, including on the null re-render
            // done when the row is attached.
            conferenceMemberConnectionTime.setStartDate(conferenceMemberDTO?.joinTime)
        }
    }

    interface ConferenceAdapterListener {
        fun onItemClicked(contactDTO: ContactDTO?)
    }

    /**
     * Only one listener is kept; registering another replaces the previous one.
     */
    fun addConferenceMemberListener(conferenceAdapterListener: ConferenceAdapterListener) {
        mListener = conferenceAdapterListener
    }

    /**
     * Called from each row's onClick; does nothing when no listener is registered.
     */
    fun dispatchClick(contactDTO: ContactDTO?) {
        mListener?.onItemClicked(contactDTO)
    }
}
