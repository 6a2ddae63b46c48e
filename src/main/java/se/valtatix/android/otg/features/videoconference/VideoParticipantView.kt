/*
 * Renders one video-conference participant as a tile. The tile is a WebRTC SurfaceViewRenderer
 * inside a pinch-zoom view, with an unpinned overlay of mute and camera-off icons and a pinned
 * overlay that adds the name. The fields fullscreen, isPinned and isZoomed decide which overlays
 * show. togglePinned, setZoom and handleUIByFullscreenAndStates change those fields and lead into
 * update, which posts a refresh that reads the participant's current audio and video flags.
 * initVideo must run before the renderer gets frames, while setupAvatar and setName fill the
 * avatar images and the name label used when video is off.
 */
package se.valtatix.android.otg.features.videoconference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import se.valtatix.android.otg.databinding.ScrollViewPinnedImportBinding
import se.valtatix.android.otg.databinding.VideoParticipantViewLayoutBinding
import se.valtatix.android.otg.module.imageviewer.PinchZoomView
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.android.otg.videoconference.VideoSession

class VideoParticipantView(context: Context, val requestManager: RequestManager) :
    ParticipantViewBase(context) {

    /**
     * Last value passed to handleUIByFullscreenAndStates; update reapplies it on every refresh so
     * a later state change doesn't bring back overlays hidden in fullscreen.
     */
    private var fullscreen = false
    var isPinned: Boolean = false
    var isZoomed: Boolean = false

    private var _binding: VideoParticipantViewLayoutBinding? = null
    private val binding get() = requireNotNull(_binding)
    private val scrollViewBinding: ScrollViewPinnedImportBinding

    init {
        log().debug("${user?.name} init")
        // Inflates and attaches the layout to this view; the pinned overlay is an included layout,
        // so it is bound afterwards from its root inside the main binding.
        _binding = VideoParticipantViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        scrollViewBinding = ScrollViewPinnedImportBinding.bind(binding.scrollviewPinnedImport.root)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Builds one dark gradient with 4dp corners as the backdrop for the icon and name
        // containers of both overlays.
        ImageHelperUtils.getColoredGradientDrawable(
            0,
            AppColors.appBlack.toArgb(forceLight = true),
            cornerRadius = 4.pixelsFromDp()
        ).also {
            alpha = 0.7f
            scrollViewBinding.participantPinnedMuteIconContainer.background = it.mutate()
            scrollViewBinding.participantPinnedNameContainer.background = it.mutate()
            scrollViewBinding.participantPinnedVideoIconContainer.background = it.mutate()
            binding.participantVideoIconContainer.background = it.mutate()
            binding.participantMuteIconContainer.background = it.mutate()
        }
    }

    override fun setupAvatar() {
        log().debug("${user?.name} setupAvatar")
        // With no contact found for the user's number, a contact is made from the name so Glide
        // still has something to draw; the small and big avatars both load from the same contact.
        var contactDTO = getContactByNumber()

        if (contactDTO == null) {
            isAvatarIsSet = true
            contactDTO = createContactWithName()
        }

        else isGoodavatarIsSet = true

        binding.apply {
            GlideHelper.getOvalAvatar(context, requestManager, contactDTO, null)?.into(videoAvatarIcon)
            GlideHelper.getOvalAvatar(context, requestManager, contactDTO, null)?.into(videoAvatarBig)
        }
    }

    override fun setName() {
        log().debug("${user?.name} setName")
        scrollViewBinding.participantPinnedName.text = user?.displayName
    }

    fun togglePinned() {
        log().debug("${user?.name} togglePinned")
        // Marks the participant to keep its connection on every toggle, whether pinning or
        // unpinning.
        user?.participant?.keepConnection = true

        isPinned = !isPinned

        binding.unpinnedUI.setVisibilityBy(!isPinned)
        scrollViewBinding.pinnedUIRootview.setVisibilityBy(isPinned)
        binding.videoAvatarBig.setVisibilityBy(isPinned)

        val layoutParams = binding.participantsView.layoutParams

        // Pinned: the renderer wraps its content with aspect fit, so the whole frame shows
        // letterboxed; unpinned: it fills the tile and aspect fill crops the frame to cover it.
        if (isPinned) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            video.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            video.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        }
        video.invalidate()
        // Resets any pinch zoom and clears the zoom flag, which through setZoom also re-runs
        // update to restore the icons.
        zoomView.restore()

        setZoom(false)
    }

    fun setZoom(zoom: Boolean) {
        log().debug("${user?.name} setZoom")
        with(scrollViewBinding) {
            isZoomed = zoom

            // Zooming hides every pinned overlay; unzooming re-shows the name only when pinned and
            // leaves the icons to update, which sets them from the audio and video state.
            if (isZoomed) {
                participantPinnedName.visibility = View.GONE
                participantPinnedMuteIconContainer.visibility = View.GONE
                participantPinnedVideoIconContainer.visibility = View.GONE
            } else {
                if (isPinned)
                    participantPinnedName.visibility = View.VISIBLE

                update()
            }
        }
    }

    fun update() {
        log().debug("${user?.name} update")

        if (user?.name?.contains("-G") == true) {
            log().debug("${user?.name} ### STREAMDEBUG videoParticipantView update")
        }

        val localScrollView = scrollViewBinding

        // The flags are read inside the posted block, so the UI shows the participant's state when
        // the block runs, not when update was called. Example: video off, audio on gives a shown
        // camera-off icon, a hidden mute icon, a hidden renderer and the avatar.
        post {
            val videoEnabled = user?.participant?.shouldDisplayVideo ?: false
            val audioEnabled = user?.participant?.audioEnabled ?: false
            user?.participant?.let { participant ->
                binding.apply {
                    participantVideoIconContainer.setVisibilityBy(!videoEnabled)
                    participantMuteIconContainer.setVisibilityBy(!audioEnabled)
                    // While zoomed, the pinned icons stay hidden as setZoom left them.
                    if (!isZoomed) {
                        with(localScrollView) {
                            participantPinnedVideoIconContainer.setVisibilityBy(!videoEnabled)
                            participantPinnedMuteIconContainer.setVisibilityBy(!audioEnabled)
                        }
                    }

                    handleUIByFullscreenAndStates(fullscreen)

                    // Only the local participant's view is mirrored, and only while the front
                    // camera is in use.
                    if (participant.isMe)
                        video.setMirror(participant.camera == VideoSession.Camera.FRONT)
                }
            } ?: run {
                binding.participantMuteIconContainer.visibility = View.GONE
                localScrollView.participantPinnedMuteIconContainer.visibility = View.GONE

                handleUIByFullscreenAndStates(fullscreen)
            }

            video.setVisibilityBy(videoEnabled)

            if (!videoEnabled) {
                handleAvatar()
            }
        }
    }

    fun handleUIByFullscreenAndStates(isFullscreen: Boolean) {
        log().debug("${user?.name} handleUIByFullscreenAndStates")
        // Fullscreen hides the pinned camera icon and name container; leaving it restores only the
        // name container, and the camera icon is left to update.
        fullscreen = isFullscreen

        if (isFullscreen) {
            with(scrollViewBinding) {
                participantPinnedVideoIconContainer.visibility = View.GONE
                participantPinnedNameContainer.visibility = View.GONE
            }
        } else {
            scrollViewBinding.participantPinnedNameContainer.visibility = View.VISIBLE
        }
    }

    fun initVideo(eglContext: EglBase.Context) {
        log().debug("${user?.name} initVideo")
        video.also {
            // Attaches the renderer to the shared EGL context with no renderer event callback; the
            // hardware scaler sizes the surface buffer to the frame and lets the compositor scale
            // it.
            it.init(eglContext, null)
            it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
            it.setEnableHardwareScaler(true)
        }
    }

    /**
     * Each access to the renderer and to the zoom view below writes a debug log line.
     */
    val video: SurfaceViewRenderer
        get() {
            log().debug("${user?.name} getVideo")
            return binding.participantsView
        }

    val zoomView: PinchZoomView
        get() {
            log().debug("${user?.name} getZoomView")
            return binding.participantsZoomView
        }
}
