package se.valtatix.android.otg.shared.wrapperobjects

import android.net.Uri

/** A compressed video ready to upload: where it is and its type. */
class VideoInfo(val uri: Uri, val mimeType: String)
