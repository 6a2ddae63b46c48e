/*
 * Shows video conference participants in a RecyclerView where each row is an empty FrameLayout
 * that, on bind, hosts the participant's view taken from VideoParticipantViewProvider. swapItems
 * handles every list change by diffing the old and new lists by name and dispatching fine-grained
 * updates. The pin helpers either put a user at the head of the list or drop one, and set the
 * participant's keepConnection flag first. onViewRecycled reads that flag to decide whether to
 * stop rendering into the video sink. Attaching a row marks its participant displayed, and
 * recycling clears that mark.
 */
package se.valtatix.android.otg.features.videoconference

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser

class ParticipantsAdapter(var baseView: BaseContract.View, var itemClickListener: (VideoParticipantView) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<VideoConferenceUser> = mutableListOf()


    init {
        this.setHasStableIds(false)
    }



    fun swapItems(_items: List<VideoConferenceUser>){

        // The callback gets this.items itself, not a copy, so the diff must run before the clear;
        // detectMoves is true so a user moved to the front becomes a move event.
        val diffResult = DiffUtil.calculateDiff(VideoConferenceDiffCallBack(this.items, _items),true)

        items.clear()
        items.addAll(_items)
        diffResult.dispatchUpdatesTo(this)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows start empty and get their content in render; this throws if the context is null.
        return VideoUserViewHolder(FrameLayout(baseView.implementersContext!!))
    }

    override fun getItemCount()= items.size

    override fun getItemId(position: Int): Long {
        return items[position].displayName.hashCode().toLong()
    }

    /**
     * Puts the user at position 0, ahead of the current items, and clears keepConnection so a
     * later recycle of its row stops rendering.
     */
    fun reAddPinnedView(user: VideoConferenceUser){

        VideoParticipantViewProvider.getAndUpdateViewFor(user.name)?.video?.setZOrderMediaOverlay(true)
        user.participant?.keepConnection = false
        var _items = ArrayList<VideoConferenceUser>()
        _items.add(user)
        _items.addAll(items)
        swapItems(_items)

    }

    /**
     * Sets keepConnection before removal so that onViewRecycled for the removed row returns early
     * and the participant keeps rendering; every entry with that name is dropped.
     */
    fun removePinnedView(userName: String){
        items.firstOrNull { it.name == userName }?.participant?.keepConnection = true
        var _items = ArrayList<VideoConferenceUser>()
        _items.addAll(items.filter { it.name != userName })
        swapItems(_items)

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as VideoUserViewHolder).user?.participant?.apply {
            displayed = true
        }

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)


        (holder as VideoUserViewHolder).user?.let {
            // Participants flagged to keep their connection keep rendering
            if(it.participant?.keepConnection?: false) return

            // Stops rendering into this user's video view only when the flag above is false, then
            // marks the participant not displayed.
            VideoParticipantViewProvider.getAndUpdateViewFor(it.name)?.video?.let { video ->
                it.participant?.stopRenderingForSink(video)
            }
            it.participant?.displayed = false

        }



    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = items[position]

        (holder as VideoUserViewHolder).apply {
            this.user= user
            render()

        }
    }


    /**
     * Inner so render can reach the adapter's baseView and itemClickListener.
     */
    inner class VideoUserViewHolder(itemView: View): RecyclerView.ViewHolder (itemView) {

        var user: VideoConferenceUser? = null

        fun render(){

            user?.let {
                (itemView as FrameLayout).apply {
                    // A view can have only one parent, so the provider's view is detached from any
                    // previous container, and this row's old content is cleared before it is
                    // added.
                    val view = VideoParticipantViewProvider.getAndUpdateViewFor(it,baseView,itemClickListener)
                    (view.parent as? ViewGroup)?.removeView(view)
                    removeAllViews()
                    addView(view)
                }
            }

        }

    }


}
