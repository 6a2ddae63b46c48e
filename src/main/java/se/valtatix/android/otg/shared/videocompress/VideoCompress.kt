package se.valtatix.android.otg.shared.videocompress

/**
 * Video compression before an upload. Attachments are uploaded as picked, so no task is ever
 * started; the type is what the attachment listeners are told about.
 */
object VideoCompress {
    /** A running compression. */
    class VideoCompressTask
}
