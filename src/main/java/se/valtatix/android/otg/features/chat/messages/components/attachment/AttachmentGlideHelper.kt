/*
 * Builds Glide loads and listeners for attachment images. Every load goes through url, which
 * passes the session's attachment URL to GlideHelper.getGlideURLWithAuthorization. The gif and
 * drawable listeners share listener, loaded and offerDownload. On success they hide progress and
 * the download button and attach the click. On failure they show the button, and a tap on it
 * starts a new load carrying a new listener of the same kind, so a failed retry offers the button
 * again.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * Loads chat attachment images through the authorized attachment URL. A load that may only read
 * the cache (off Wi-Fi) and misses leaves the download button to fetch it from the server.
 */
object AttachmentGlideHelper {

    private fun url(context: Context, sessionEntityKey: ChatSessionEntityKey, attachment: AttachmentDTO) =
        GlideHelper.getGlideURLWithAuthorization(
            ValtatixApplication.apiClient.getAttachmentURL(sessionEntityKey, attachment), context,
        )

    /**
     * A plain drawable load with no options. The two callbacks only learn whether it finished or
     * failed.
     */
    fun setAttachmentImageInImageView(
        context: Context,
        imageView: ImageView,
        attachment: AttachmentDTO,
        sessionEntityKey: ChatSessionEntityKey,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        Glide.with(context).asDrawable()
            .load(url(context, sessionEntityKey, attachment))
            .listener(listener({ onSuccess() }, { onError() }))
            .into(imageView)
    }

    fun getGifRequestListener(
        context: Context,
        sessionEntityKey: ChatSessionEntityKey,
        attachment: AttachmentDTO,
        imageView: ImageView,
        progress: ProgressBar?,
        downloadButton: ImageView?,
        ratio: Float,
        onClickListener: View.OnClickListener,
    ): RequestListener<GifDrawable> = listener(
        { loaded(progress, downloadButton, imageView, onClickListener) },
        {
            // The retry applies the scaled placeholder for the given ratio, and its listener
            // repeats this same offer on another failure.
            offerDownload(progress, downloadButton) {
                Glide.with(context).asGif()
                    .apply(GlideHelper.getScaledPlaceHolderVariableWidth(context, attachment, ratio))
                    .load(url(context, sessionEntityKey, attachment))
                    .listener(getGifRequestListener(context, sessionEntityKey, attachment, imageView, progress, downloadButton, ratio, onClickListener))
                    .into(imageView)
            }
        },
    )

    fun getDrawableRequestListener(
        context: Context,
        sessionEntityKey: ChatSessionEntityKey,
        attachment: AttachmentDTO,
        imageView: ImageView,
        progress: ProgressBar?,
        downloadButton: ImageView?,
        options: RequestOptions,
        onClickListener: View.OnClickListener,
    ): RequestListener<Drawable> = listener(
        { loaded(progress, downloadButton, imageView, onClickListener) },
        {
            // The retry uses the caller's options with onlyRetrieveFromCache(false), so this load
            // may go to the server.
            offerDownload(progress, downloadButton) {
                Glide.with(context).asDrawable()
                    .apply(options.onlyRetrieveFromCache(false))
                    .load(url(context, sessionEntityKey, attachment))
                    .listener(getDrawableRequestListener(context, sessionEntityKey, attachment, imageView, progress, downloadButton, options, onClickListener))
                    .into(imageView)
            }
        },
    )

    /**
     * The click is attached only after a successful load, so the image cannot be opened before it
     * shows.
     */
    private fun loaded(progress: ProgressBar?, downloadButton: ImageView?, imageView: ImageView, onClickListener: View.OnClickListener) {
        progress?.visibility = View.GONE
        downloadButton?.visibility = View.GONE
        imageView.setOnClickListener(onClickListener)
    }

    /**
     * The tap shows progress and starts the download. The button stays visible until a later
     * success hides it.
     */
    private fun offerDownload(progress: ProgressBar?, downloadButton: ImageView?, download: () -> Unit) {
        progress?.visibility = View.GONE
        downloadButton?.visibility = View.VISIBLE
        downloadButton?.setOnClickListener {
            progress?.visibility = View.VISIBLE
            download()
        }
    }

    /**
     * Both callbacks return false, so Glide goes on with its own handling and the target still
     * gets the image or the failure.
     */
    private fun <T : Any> listener(onReady: () -> Unit, onFailed: () -> Unit) = object : RequestListener<T> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
            onFailed()
            return false
        }

        override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onReady()
            return false
        }
    }
}
