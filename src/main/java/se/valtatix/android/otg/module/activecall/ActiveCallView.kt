/*
 * A bar shown over screens for the logged-in extension's call in progress. It starts hidden.
 * display fills in the caller and direction from the first active call and shows the bar.
 * hideActiveCall stops the timer, hides the widgets button and hides the bar. The callers drive
 * the duration timer, the pulsing icon and the widgets button separately through their own
 * methods.
 */
package se.valtatix.android.otg.module.activecall

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActiveCallLayoutBinding
import se.valtatix.api.internal.dto.ActiveCallDTO

/**
 * The bar over a screen that tells of the logged-in extension's call in progress: who it is with,
 * how long it has lasted (once it is up) and, when the call has widgets, their button.
 */
class ActiveCallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ActiveCallLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var iconAnimator: ObjectAnimator? = null

    init {
        visibility = View.GONE
    }

    fun display() {
        // Only the first active call is shown; with none, the texts keep their previous values and
        // the bar is still made visible.
        ValtatixApplication.loggedInExtension?.activeCalls?.firstOrNull()?.let { call ->
            binding.callerName.text = call.detailedNumber?.number ?: call.number?.e164
            binding.callerType.text = when (call.direction) {
                ActiveCallDTO.ActiveCallDirection.LOCAL_START -> context.getString(R.string.call_outgoing)
                ActiveCallDTO.ActiveCallDirection.REMOTE_START -> context.getString(R.string.call_incoming)
                else -> null
            }
        }
        visibility = View.VISIBLE
    }

    fun hideActiveCall() {
        binding.callerLength.stopTimer()
        binding.activeCallActionBtnCallwidgets.visibility = View.GONE
        visibility = View.GONE
    }

    fun startTimer(startTime: Date?) {
        binding.callerLength.setStartDate(startTime)
    }

    fun startAnimatingIcon() {
        // Prevents a second animator from starting over one that is running.
        if (iconAnimator?.isRunning == true) return
        // Fades the icon from full to 0.3 alpha and back, 800 ms each way, until
        // stopAnimatingIcon.
        iconAnimator = ObjectAnimator.ofFloat(binding.callerIcon, View.ALPHA, 1f, 0.3f).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopAnimatingIcon() {
        iconAnimator?.cancel()
        iconAnimator = null
        // Cancelling leaves the alpha wherever the fade stopped, so the icon is reset to fully
        // opaque.
        binding.callerIcon.alpha = 1f
    }

    /** The call's widgets are known: their button shows. */
    fun callWidgetsFetched() {
        binding.activeCallActionBtnCallwidgets.visibility = View.VISIBLE
    }
}
