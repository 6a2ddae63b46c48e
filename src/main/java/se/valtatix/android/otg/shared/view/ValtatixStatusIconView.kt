/*
 * Draws a small status dot showing an extension's live state, with an outer ring that is coloured
 * once inflation finishes. setExtension stores the extension, shows the dot, applies its state and
 * registers for updates through the inherited listener mechanism; eventUpdateReceived later
 * reloads the extension from the API client cache by key and applies the state again. In-call and
 * ringing states run a scale animation on iconstatus, while other states, detaching from the
 * window and removing a child cancel it. stopPreviousAnimation and startAnimationIfNoneRunning
 * share the animation slot on iconstatus, so whether a new animation starts depends on how the
 * last one was cleared.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ValtatixStatusDotBinding
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ExtensionDTO.ExtensionState
import se.valtatix.api.internal.dto.QueueDTO.QueueState
import se.valtatix.api.internal.dto.ReferDTO.ReferState

/**
 * User live state icon View
 */
class ValtatixStatusIconView : ValtatixUpdatingView {
    /**
     * Inflated and attached in both constructors, so it is ready before onFinishInflate and every
     * other method runs.
     */
    lateinit var binding: ValtatixStatusDotBinding
    /**
     * Last known extension; only replaced by a non-null argument or a cache hit, never cleared.
     */
    private var extensionDTO: ExtensionDTO? = null

    @JvmOverloads
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = ValtatixStatusDotBinding.inflate(inflater, this, true)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = ValtatixStatusDotBinding.inflate(inflater, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The ring uses the app background colour for both fill and a 2dp stroke.
        binding.statusOuterCircle.setImageDrawable(
                ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL,
                        AppColors.appBackground.toArgb(),
                        2.pixelsFromDp(), AppColors.appBackground.toArgb()))
    }


    @JvmOverloads
    fun setExtension(extensionDTO: ExtensionDTO?) {
        // A null argument is ignored, so the view keeps showing the previous extension and its
        // listener.
        if (extensionDTO != null) {
            this.extensionDTO = extensionDTO
            listenerOn = true
            show()
            setLiveExtensionState()
            registerExtensionUpdateListener()
        }
    }

    fun hide() {
        // INVISIBLE keeps the dot's space in the layout, unlike hideOuterCircle, which removes the
        // ring with GONE.
        binding.statusDotRoot.visibility = View.INVISIBLE
        stopPreviousAnimation()
    }

    fun hideOuterCircle() {
        binding.statusOuterCircle.visibility = View.GONE
    }

    fun show() {
        binding.statusDotRoot.visibility = View.VISIBLE
        // default
        binding.iconstatus.visibility = View.VISIBLE
    }


    fun stopPreviousAnimation() {
        // Clearing the slot after cancel matters because startAnimationIfNoneRunning only starts a
        // new animation when the slot is null or ended.
        if (binding.iconstatus?.animation != null) {
            binding.iconstatus.animation.cancel()
            binding.iconstatus.animation = null
        }
    }

    private fun startAnimationIfNoneRunning() {
        // A running animation is left alone so repeated updates in the same state do not restart
        // the pulse; an ended one is replaced.
        if (binding.iconstatus!!.animation == null || binding.iconstatus.animation.hasEnded()) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
            binding.iconstatus.startAnimation(animation)
        }
    }


    private fun setImageViewLiveState(liveState: Any) {
        // An ExtensionState argument is not used directly; the state is re-read from extensionDTO,
        // which eventUpdateReceived has just refreshed. Queue and refer states only change the
        // background and leave animation and visibility as they were.
        if (liveState is ExtensionState) {
            setLiveExtensionState()
        } else if (liveState is QueueState) {
            setImageViewQueueLiveState(liveState)
        } else if (liveState is ReferState) {
            setImageViewReferLiveState(liveState)
        }
    }

    private fun setImageViewQueueLiveState(liveState: QueueState) {
        binding.iconstatus.background = ProfileHelper.getAvailabilityDrawable(liveState, context)
    }

    private fun setImageViewReferLiveState(liveState: ReferState) {
        binding.iconstatus.background = ProfileHelper.getAvailabilityDrawable(liveState, context)
    }

    private fun setLiveExtensionState() {
        val liveExtensionState = extensionDTO?.state
        binding.iconstatus?.let { iconStatus ->
            iconStatus.background = liveExtensionState?.let {
                ProfileHelper.getAvailabilityDrawable(
                        it, iconStatus.context)
            }
            when (liveExtensionState) {
                ExtensionState.AVAILABLE -> {
                    stopPreviousAnimation()
                    iconStatus.visibility = View.VISIBLE
                }
                ExtensionState.UNAVAILABLE -> {
                    stopPreviousAnimation()
                    iconStatus.visibility = View.VISIBLE
                }
                ExtensionState.IN_CALL -> {
                    iconStatus.visibility = View.VISIBLE
                    startAnimationIfNoneRunning()
                }
                ExtensionState.RINGING_CALL -> {
                    iconStatus.visibility = View.VISIBLE
                    startAnimationIfNoneRunning()
                }
                else -> {
                    // A null state or any state not listed above hides the icon and stops the
                    // pulse.
                    stopPreviousAnimation()
                    iconStatus.visibility = View.GONE
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPreviousAnimation()
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        stopPreviousAnimation()
    }

    override fun eventUpdateReceived() {
        // If the cache has no entry for the key, the stored extension is kept and its state is
        // applied again.
        val extension = ValtatixApplication.apiClient.cache.getExtension(extensionDTO?.key)
        if (extension != null) {
            extensionDTO = extension
        }
        extensionDTO?.let { it ->
            it.state?.let { state ->
                setImageViewLiveState(state)
            }
        }
    }
}
