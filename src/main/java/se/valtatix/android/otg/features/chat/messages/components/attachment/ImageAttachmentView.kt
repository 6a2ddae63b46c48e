/*
 * Shows one chat image attachment by inflating a layout and loading a GIF or still image into it
 * with Glide; other file types hide the image area. XML attributes, when given, set a guideline
 * ratio and a rounded-corner mode, and setAttachment reapplies both before each load. A stored
 * Wi-Fi flag decides whether loads may use the network or only Glide's cache, and whether the
 * download button shows. shouldUpdate lets a caller notice when that flag changed and call
 * setAttachment again.
 */
package se.valtatix.android.otg.features.chat.messages.components.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

@Suppress("MemberVisibilityCanBePrivate")
class ImageAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, private var rounded: Boolean = true) :
    ConstraintLayout(
        context,
        attrs
    ) {
    /**
     * Guideline position as a fraction of the layout, 0.5 unless the XML attribute overrides it;
     * it also sizes the placeholder and goes to the GIF listener.
     */
    private var ratio = 0.5f
    /**
     * Holds the last result of Utils.isOnWifi; false makes loads cache-only and shows the download
     * button.
     */
    private var isOnline = true
    var currentState = State.Uninitialized
    /**
     * Returns true only when the Wi-Fi state differs from the stored value, and stores the new
     * value, so a second call with no change returns false.
     */
    fun shouldUpdate(): Boolean {
        var shouldUpdate = false
        context?.let {
            val onWifi = Utils.isOnWifi(it)
            if (isOnline != onWifi) {
                isOnline = onWifi
                shouldUpdate = true
            }}
        return shouldUpdate
    }

    /**
     * The fields above are declared before this block, so their defaults are set before setup
     * overwrites them; the layout is inflated first because adaptToScreen looks up its children.
     */
    init { View.inflate(getContext(), R.layout.chat_image_attachment_smallimage, this)
        setup(attrs)}
    private fun setup(attrs: AttributeSet?) { context?.let {
            if (attrs != null) {
                // Index 1 is read as the ratio and index 0 as rounded, so an XML rounded value
                // replaces the constructor argument; without attrs, as when
                // ImageAttachmentViewsHandler builds the view, only the Wi-Fi state is read.
                val ta = it.obtainStyledAttributes(attrs, R.styleable.ImageAttachmentView, )
                ratio = ta.getFloat(1, 0.5f)
                rounded = ta.getBoolean(0, true)
                adaptToScreen(ratio)
                ta.recycle()
            }
         isOnline = Utils.isOnWifi(it)
        }
    }
    /**
     * Rounded mode shows the mask and stretches the image with FIT_XY; otherwise the mask is
     * hidden and the image uses FIT_CENTER.
     */
    private fun adaptToScreen(ratio: Float){
        findViewById<Guideline>(R.id.guideline).setGuidelinePercent(ratio)
        val mask = findViewById<View>(R.id.roundedMask)
        mask.setVisibilityBy(rounded)
        if (rounded) findViewById<ImageView>(R.id.image_view).scaleType = ImageView.ScaleType.FIT_XY
        else findViewById<ImageView>(R.id.image_view).scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Forwards a tap to the download button, but only while that button is visible.
     */
    fun onTapped(){
        findViewById<ImageView?>(R.id.download_button)?.let { button ->
            if (button.visibility == VISIBLE) {
                button.callOnClick()
            }
        }
    }

    enum class State {
        Uninitialized,
        Error
    }

    fun setAttachment(
        attachment: AttachmentDTO,
        sessionEntityKey: ChatSessionEntityKey,
        onClickListener: OnClickListener
    ) {
        // Runs here as well because a view built without attributes never calls this from setup.
        adaptToScreen(ratio)
        val options = GlideHelper.getScaledPlaceHolderVariableWidth(context, attachment, ratio)
        val progress = null
            val imageView = findViewById<ImageView>(R.id.image_view)
        imageView.visibility = VISIBLE
            val downloadButton = findViewById<ImageView?>(R.id.download_button)
            // Shown only while the stored Wi-Fi flag is false.
            downloadButton?.setVisibilityBy(
                !isOnline)

        if(AttachmentUtil.isGifImage(attachment.fileName)) {
            // GIFs are tested first so they decode through asGif; off Wi-Fi the request is limited
            // to the cache, DATA keeps the downloaded source bytes on disk, and the URL carries
            // authorization added by GlideHelper.
            Glide.with(context).asGif()
                .apply(options.onlyRetrieveFromCache(!isOnline).diskCacheStrategy(DiskCacheStrategy.DATA)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(AttachmentGlideHelper.getGifRequestListener(context, sessionEntityKey, attachment, imageView, progress, downloadButton, ratio, onClickListener))
                .load(GlideHelper.getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAttachmentURL(sessionEntityKey, attachment), context)).into(imageView)
        } else  if(AttachmentUtil.isImage(attachment.fileName)) {
            // Still images load with animation disabled, and their listener gets the placeholder
            // options instead of the ratio.
            Glide.with(context).asDrawable().dontAnimate().apply(options.onlyRetrieveFromCache(!isOnline).diskCacheStrategy(DiskCacheStrategy.DATA)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(AttachmentGlideHelper.getDrawableRequestListener(context, sessionEntityKey, attachment, imageView, progress, downloadButton, options, onClickListener))
                .load(GlideHelper.getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAttachmentURL(sessionEntityKey, attachment), context)).into(imageView)
        } else {
            // Other file types have nothing to preview, so the image and the download button are
            // both hidden.
            imageView.visibility = GONE
            downloadButton?.visibility = GONE
        }


    }
}
