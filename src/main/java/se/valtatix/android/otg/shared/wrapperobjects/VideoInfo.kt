package se.valtatix.android.otg.shared.wrapperobjects

import android.net.Uri

/** A video made ready (compressed) for upload. */
class VideoInfo(val uri: Uri)
