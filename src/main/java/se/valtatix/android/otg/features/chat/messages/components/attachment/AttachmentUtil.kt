/*
 * Turns a picked or shared content Uri into an AttachmentHolder and sends it to the server.
 * wrapAttachment runs on the caller's thread, reads the name and size through the ContentResolver,
 * and reports through AttachmentListener. createAttachment opens the Uri as a stream, posts read
 * progress to the main thread, uploads on the io scheduler and closes the stream when the upload
 * ends. isImage, isGifImage and fileType classify by file ending or by provider MIME type.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.shared.videocompress.VideoCompress
import se.valtatix.android.otg.shared.wrapperobjects.VideoInfo
import se.valtatix.api.internal.dto.AttachmentDTO
import java.io.File

/**
 * Reads a picked or shared file (name, type, size) and uploads it as a chat attachment.
 */
object AttachmentUtil {

    interface ProgressListener {
        fun publishProgress(bytesRead: Int)
    }

    /**
     * NOT_READABLE comes from wrapAttachment and UPLOAD_FAILED from createAttachment. Each is
     * followed by the matching finished call with false.
     */
    enum class AttachmentError {
        NOT_READABLE,
        UPLOAD_FAILED
    }

    /** A file ready to upload. */
    class AttachmentHolder(
        val uri: Uri,
        val fileName: String,
        val mimeType: String,
        val size: Long,
    )

    interface AttachmentListener {
        fun startFetchingAttachment()
        fun failedFetchingAttachment(err: AttachmentError)
        fun finishedWrappingAttachment(success: Boolean, attachmentHolder: AttachmentHolder?)
        fun startCompressingVideo(videoCompressTask: VideoCompress.VideoCompressTask?)
        fun finishedCompressingVideo(videoInfo: VideoInfo)
        fun onProgressUpdate(max: Int, progress: Int)
        fun finishedUploadingAttachment(success: Boolean, attachment: AttachmentDTO?)
        fun finishedUploadingAttachment(success: Boolean, attachment: AttachmentDTO?, chatMessageItem: ChatMessageItem)
        fun handleSubscription(disposable: Disposable)
    }

    private val imageEndings = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")

    /**
     * The text after the last dot, lowercased. "Photo.JPG" gives "jpg" and "a.tar.gz" gives "gz".
     * A name with no dot, or a null name, gives "".
     */
    private fun ending(fileName: String?) = fileName?.substringAfterLast('.', "")?.lowercase() ?: ""

    /**
     * Compared in lowercase, so "IMG.HEIC" counts as an image.
     */
    fun isImage(fileName: String?): Boolean = ending(fileName) in imageEndings

    fun isGifImage(fileName: String?): Boolean = ending(fileName) == "gif"

    /** The display name the provider gives the file; throws when it has none. */
    fun getOriginalNameFromURI(contentResolver: ContentResolver, uri: Uri): String =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)!!.use {
            it.moveToFirst()
            it.getString(0)!!
        }

    /**
     * Builds a File from the Uri's path only, without touching the disk. Callers here use just its
     * name.
     */
    fun getRealPathFromURI(context: Context, uri: Uri): File? = uri.path?.let { File(it) }

    /**
     * Reads name, type and size of [attachmentMedia] and hands them to the listener.
     */
    fun wrapAttachment(context: Context, attachmentMedia: AttachmentMedia, listener: AttachmentListener) {
        listener.startFetchingAttachment()
        val resolver = context.contentResolver
        val uri = attachmentMedia.contentUri
        try {
            val name = try {
                getOriginalNameFromURI(resolver, uri)
            } catch (e: Exception) {
                // Fallback name: the last path segment, or "attachment" when there is none, plus
                // the MIME type's extension unless the Uri already ends with it. For example, a
                // Uri whose path ends in /123 with image/jpeg becomes "123.jpg".
                val ending = MimeTypeMap.getSingleton().getExtensionFromMimeType(attachmentMedia.mimeType)
                (getRealPathFromURI(context, uri)?.name ?: "attachment") +
                    (if (ending != null && !uri.toString().endsWith(".$ending")) ".$ending" else "")
            }
            // The descriptor's length, or -1 when the resolver returns no descriptor.
            val size = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            listener.finishedWrappingAttachment(true, AttachmentHolder(uri, name, attachmentMedia.mimeType, size))
        } catch (e: Exception) {
            listener.failedFetchingAttachment(AttachmentError.NOT_READABLE)
            listener.finishedWrappingAttachment(false, null)
        }
    }

    /**
     * Uploads the file; the listener gets the progress and then the created attachment.
     */
    fun createAttachment(attachmentHolder: AttachmentHolder, listener: AttachmentListener) {
        // With no app context the method returns without calling the listener.
        val context = ValtatixApplication.appContext ?: return
        // A null stream throws here, before any listener call.
        val stream = ValtatixInputStream(context.contentResolver.openInputStream(attachmentHolder.uri)!!)
        stream.addProgressListener(object : ProgressListener {
            override fun publishProgress(bytesRead: Int) {
                AndroidSchedulers.mainThread().scheduleDirect {
                    // size is the max for the progress. An unknown size of -1 is passed on as -1.
                    listener.onProgressUpdate(attachmentHolder.size.toInt(), bytesRead)
                }
            }
        })
        // The ending comes from the file name first, then from the MIME type, else "". "scan" with
        // application/pdf gives "pdf".
        val ending = ending(attachmentHolder.fileName).ifEmpty {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(attachmentHolder.mimeType) ?: ""
        }
        listener.handleSubscription(
            ValtatixApplication.apiClient.createAttachment(ending, stream)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { stream.close() }
                .subscribe(
                    { listener.finishedUploadingAttachment(true, it) },
                    {
                        listener.failedFetchingAttachment(AttachmentError.UPLOAD_FAILED)
                        listener.finishedUploadingAttachment(false, null)
                    },
                )
        )
    }
}

/** The kind of file behind [uri], from the type its provider reports. */
fun fileType(uri: Uri, contentResolver: ContentResolver): FileType {
    // A Uri whose provider reports no type is UNDEFINED. "image/gif" is tested before the image/
    // prefix, so a gif is never plain IMAGE.
    val mimeType = contentResolver.getType(uri) ?: return FileType.UNDEFINED
    return when {
        mimeType == "image/gif" -> FileType.IMAGE_GIF
        mimeType.startsWith("image/") -> FileType.IMAGE
        mimeType.startsWith("video/") -> FileType.VIDEO
        else -> FileType.FILE
    }
}
