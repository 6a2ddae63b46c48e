package se.valtatix.android.otg.shared.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.ConcurrentHashMap
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.dialog.ChangeAvatarDialog
import se.valtatix.android.otg.shared.listeners.UriListener
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO

/**
 * Drawables the views build in code: coloured shapes, tinted icons, and the stand-in images of
 * contacts, chat rooms and video meetings that have no picture (kept by key until memory is low).
 */
object ImageHelperUtils {

    private val contactDrawables = ConcurrentHashMap<String, Drawable>()
    private val chatSessionDrawables = ConcurrentHashMap<String, Drawable>()
    private val videoConferenceDrawables = ConcurrentHashMap<String, Drawable>()

    /**
     * A shape (GradientDrawable.RECTANGLE, OVAL, ...) filled and outlined in the given colours, with
     * one corner radius or one per corner (cornerRadii), and a size when iconWidth/iconHeight are given.
     */
    @JvmStatic
    @JvmOverloads
    fun getColoredGradientDrawable(
        shape: Int,
        fillColorInt: Int? = null,
        strokeWidthPixels: Int? = null,
        strokeColorInt: Int? = null,
        cornerRadius: Int? = null,
        cornerRadii: FloatArray? = null,
        iconWidth: Int? = null,
        iconHeight: Int? = null
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        fillColorInt?.let { drawable.setColor(it) }
        strokeColorInt?.let { drawable.setStroke(strokeWidthPixels ?: 1, it) }
        cornerRadius?.let { drawable.cornerRadius = it.toFloat() }
        cornerRadii?.let { drawable.cornerRadii = it }
        if (iconWidth != null && iconHeight != null) drawable.setSize(iconWidth, iconHeight)
        return drawable
    }

    @JvmStatic
    fun getOutlinedCircleGrey(): Drawable =
        getColoredGradientDrawable(GradientDrawable.OVAL, null, 2, AppColors.appLightGrey.toArgb())

    @JvmStatic
    fun getSelectionBackgroundDrawable(): Drawable =
        getColoredGradientDrawable(GradientDrawable.RECTANGLE, AppColors.appItemSelected.toArgb())

    @JvmStatic
    fun getDrawable(context: Context?, @DrawableRes resourceId: Int): Drawable? =
        context?.let { ContextCompat.getDrawable(it, resourceId) }

    /** A copy of the drawable resource tinted in the colour. */
    @JvmStatic
    fun getDrawableInColor(context: Context?, @DrawableRes resourceId: Int, color: Int): Drawable? {
        val drawable = getDrawable(context, resourceId)?.mutate() ?: return null
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    @JvmStatic
    fun getDrawableSetBrandColor(context: Context?, @DrawableRes resourceId: Int): Drawable? =
        getDrawableInColor(context, resourceId, AppColors.appBrand.toArgb())

    @JvmStatic
    fun setImageResourceWithColor(imageView: ImageView, @DrawableRes resourceId: Int, color: Int) {
        imageView.setImageDrawable(getDrawableInColor(imageView.context, resourceId, color))
    }

    @JvmStatic
    fun setImageResourceWithBrandColor(imageView: ImageView, @DrawableRes resourceId: Int, color: Int) =
        setImageResourceWithColor(imageView, resourceId, color)

    @JvmStatic
    fun setImageResourceWithBrandedColor(imageView: ImageView, @DrawableRes resourceId: Int, color: Int) =
        setImageResourceWithColor(imageView, resourceId, color)

    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** The bitmap centred on a transparent one that is paddingX and paddingY larger. */
    @JvmStatic
    fun padBitmap(bitmap: Bitmap, paddingX: Int, paddingY: Int): Bitmap {
        val padded = Bitmap.createBitmap(bitmap.width + paddingX, bitmap.height + paddingY, Bitmap.Config.ARGB_8888)
        Canvas(padded).drawBitmap(bitmap, paddingX / 2f, paddingY / 2f, null)
        return padded
    }

    /** The first letters of the contact's first and last name, or null when it has no name. */
    @JvmStatic
    fun getInitials(contactDTO: ContactDTO?): String? {
        val initials = listOfNotNull(contactDTO?.firstName, contactDTO?.lastName)
            .mapNotNull { name -> name.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("")
        return initials.ifEmpty { null }
    }

    /**
     * The picture of a contact without avatar: its initials on a circle in the contact's colour,
     * else the fallback resource (the unknown contact when none is given).
     */
    @JvmStatic
    fun getImageForContactWithoutAvatarResource(context: Context, contactDTO: ContactDTO?, @DrawableRes fallBack: Int?): Drawable? {
        val initials = getInitials(contactDTO)
        val key = contactDTO?.key?.key
        if (initials == null || key == null) {
            return getDrawable(context, fallBack ?: R.drawable.ic_valtatix_unknown_contact_36)
        }
        return contactDrawables.getOrPut(key) { TextCircleDrawable(initials, colorFor(contactDTO.key?.id)) }
    }

    /** A chat room without image shows its number of members on a circle in its colour. */
    @JvmStatic
    fun getImageForChatRoomWithoutImage(context: Context, chatSessionDTO: ChatSessionDTO?, wantOval: Boolean): Drawable {
        val text = (chatSessionDTO?.numberOfActiveMembers ?: 0).toString()
        val key = "${chatSessionDTO?.key?.key}-$wantOval-$text"
        return chatSessionDrawables.getOrPut(key) { TextCircleDrawable(text, colorFor(chatSessionDTO?.key?.id), wantOval) }
    }

    /** A video meeting shows the picture of its chat room. */
    @JvmStatic
    fun getImageForVideoConference(context: Context, videoCall: VideoCallRecordDTO): Drawable {
        val key = "${videoCall.chatSession?.key?.key ?: ""}-${videoCall.chatSession?.numberOfActiveMembers ?: 0}"
        return videoConferenceDrawables.getOrPut(key) { getImageForChatRoomWithoutImage(context, videoCall.chatSession, true) }
    }

    @JvmStatic
    fun clearCachedContactDrawables() = contactDrawables.clear()

    @JvmStatic
    fun clearCachedChatsessionDrawables() = chatSessionDrawables.clear()

    @JvmStatic
    fun clearCachedVideoConferenceDrawables() = videoConferenceDrawables.clear()

    @JvmStatic
    fun clearCachedContactDrawablesByLimit(limit: Int) {
        if (contactDrawables.size > limit) contactDrawables.clear()
    }

    @JvmStatic
    fun clearCachedChatSessionDrawablesByLimit(limit: Int) {
        if (chatSessionDrawables.size > limit) chatSessionDrawables.clear()
    }

    @JvmStatic
    fun hasCamera(): Boolean =
        ValtatixApplication.appContext?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false

    /** Opens the system's image picker; the activity gets the picked image under requestCode. */
    @JvmStatic
    fun getImageFromPhotoSelector(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Lets the user take a picture, pick one or (when showDelete) remove the current one; a removal
     * reaches a plain UriListener as a null uri.
     */
    @JvmStatic
    fun showImageSourceDialog(fragment: Fragment, title: String, listener: UriListener, showDelete: Boolean) {
        val dialog = ChangeAvatarDialog(showDelete)
        dialog.setListener(listener as? ChangeAvatarDialog.ChangeAvatarListener ?: object : ChangeAvatarDialog.ChangeAvatarListener {
            override fun uriReceived(uri: Uri?) = listener.uriReceived(uri)
            override fun removeAvatar() = listener.uriReceived(null)
        })
        dialog.show(fragment.childFragmentManager, title)
    }

    private fun colorFor(id: Int?): Int {
        val flavors = listOf(AppColors.appFlavor5, AppColors.appFlavor9, AppColors.appFlavor2, AppColors.appFlavor1,
            AppColors.appFlavor3, AppColors.appFlavor7, AppColors.appFlavor4, AppColors.appFlavor6, AppColors.appFlavor8)
        return id?.let { flavors[Math.abs(it) % flavors.size].toArgb() } ?: AppColors.appLightGrey.toArgb()
    }

    /** Text centred on a filled circle (or rounded square). */
    private class TextCircleDrawable(private val text: String, color: Int, private val oval: Boolean = true) : Drawable() {
        private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = android.graphics.Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = minOf(b.width(), b.height()) / 2f
            if (oval) canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, fill)
            else canvas.drawRoundRect(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat(), radius / 3, radius / 3, fill)
            textPaint.textSize = radius * 0.8f
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }

        override fun getIntrinsicWidth() = 96
        override fun getIntrinsicHeight() = 96
        override fun setAlpha(alpha: Int) { fill.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { fill.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
