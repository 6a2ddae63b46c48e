/*
 * Caches one VideoParticipantView per user name in a static map, so the same tile and its renderer
 * are reused each time that user's view is requested. getAndUpdateViewFor creates and wires a view
 * on first request and afterwards returns the cached one unchanged. clearRemovedVideoViews and
 * clearAllVideoViews stop each participant's stream into its renderer and release the renderer
 * before dropping the entry.
 */
package se.valtatix.android.otg.features.videoconference

import java.util.concurrent.ConcurrentHashMap
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.videoconference.models.VideoConferenceUser
import se.valtatix.android.otg.module.imageviewer.PinchZoomView
import se.valtatix.android.otg.shared.utils.log

class VideoParticipantViewProvider {

    companion object {
        val mapOfVideoViews: MutableMap<String, VideoParticipantView> =
            ConcurrentHashMap<String, VideoParticipantView>()


        fun getAndUpdateViewFor(
            user: VideoConferenceUser,
            view: BaseContract.View,
            itemClickListener: ((VideoParticipantView) -> Unit)? = null
        ): VideoParticipantView {

            // On a hit the cached view is returned as is, even if a different user object is
            // passed. On a miss the view gets the user, its name as tag and the shared EGL
            // context, and is registered as a sink for the participant's video; the local user's
            // renderer is made a media overlay so it draws above the others.
            return mapOfVideoViews[user.name] ?: run {
                mapOfVideoViews.put(
                    user.name, VideoParticipantView(view.implementersContext!!, view.requestManager!!).also {
                        it.user = user
                        it.tag = user.name
                        it.initVideo(EglContextHandler.getEglbaseContext("participantsAdapter"))
                        user.participant?.addRenderingView(it)
                        it.video.setZOrderMediaOverlay(user.isMe)

                        // The tap listener consumes the tap and hands this tile to the caller's
                        // callback.
                        itemClickListener?.let { invoke ->
                            it.zoomView.addOnTapListener(object : PinchZoomView.OnTapListener {
                                override fun onTap(view: PinchZoomView, info: PinchZoomView.TapInfo): Boolean {
                                    invoke(it)
                                    return true
                                }
                            })
                        }
                    })
                mapOfVideoViews[user.name]!!
            }

        }

        fun getAndUpdateViewFor(userName: String) : VideoParticipantView? {
            return mapOfVideoViews[userName]
        }

        fun getAllKeys() = mapOfVideoViews.keys

        fun setParticipantsZOrderMediaOverlay(overlay: Boolean) {
            // Only remote users' tiles change; views with no user are skipped too, since a null
            // isMe does not equal false.
            mapOfVideoViews.values.filter { it.user?.isMe == false }.forEach {
                it.video.setZOrderMediaOverlay(overlay)
            }
        }

        fun clearAllVideoViews() {
            // Stops and releases every renderer first, then clear drops any entry still left.
            clearRemovedVideoViews(mapOfVideoViews.keys)
            mapOfVideoViews.clear()
        }

        fun clearRemovedVideoViews(views: Set<String>) {
            views.forEach {
                val currentData = mapOfVideoViews[it]

                // Rendering into the sink is stopped before the renderer is released; a name not
                // in the map only leads to a removal that does nothing.
                val renderer = currentData?.video

                if(renderer != null) {
                    log().debug("### sink stop render")

                    currentData.user?.participant?.stopRenderingForSink(renderer)
                }

                log().debug("### sink release")
                renderer?.release()
                mapOfVideoViews.remove(it)
            }
        }

    }
}
