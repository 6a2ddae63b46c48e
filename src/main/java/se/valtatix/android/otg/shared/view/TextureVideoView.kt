package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** The surface a video preview plays on. */
class TextureVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs)
