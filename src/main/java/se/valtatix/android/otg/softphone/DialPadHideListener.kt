/*
 * Animator listener that takes the dialer keypad out of the layout once its animation ends. Start,
 * cancel and repeat events do nothing, so GONE is set only on end.
 */
package se.valtatix.android.otg.softphone

import android.animation.Animator
import android.view.View
import se.valtatix.android.otg.databinding.ValtatixDialerBinding

class DialPadHideListener(private val binding: ValtatixDialerBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        binding.keyPad.visibility = View.GONE
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {
    }
}
