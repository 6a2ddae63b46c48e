package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet

/** The rounded mask for rectangular content (attachments, video tiles): smaller corners. */
class ValtatixRoundedRectangularMask @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ValtatixRoundedCornersMask(context, attrs) {

    override val cornerRatio = 0.08f
}
