/*
 * Builds Glide request builders and request options for contact avatars, chat-room images,
 * video-call images and attachment preview placeholders. Network images are loaded through
 * getGlideURLWithAuthorization, which adds an Authorization header (cached per logged-in key in
 * AUTH_HEADER_MAP) and a session Cookie. The public avatar and room methods choose a branch from
 * the DTO: a remote image when an avatar or room-image resource exists, and otherwise an image
 * produced by ImageHelperUtils. They then delegate to getAvatar, getAvatarWithInitials,
 * getRoomImage or getRoomImageUncached. Most builders apply their own cache and placeholder
 * options first and the caller's options after, so the caller's settings override them; getAvatar
 * does the reverse. The attachment helpers decode previewData and size it against the screen
 * width.
 */
package se.valtatix.android.otg.shared.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropSquareTransformation

import kotlin.Pair
import kotlin.math.min

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.account.utils.AuthHeaderUtils
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

@SuppressLint("CheckResult")
object GlideHelper {

    /**
     * Caches the Authorization header value per ExtensionEntityKey. getRequestHeaders fills it
     * lazily, and once a key has an entry, later requests reuse it without calling AuthHeaderUtils
     * again.
     */
    var AUTH_HEADER_MAP: MutableMap<ExtensionEntityKey, String> = HashMap()

    /**
     * Wraps the URL with headers built for ValtatixApplication.loggedInKey at the moment of the
     * call. Glide derives the GlideUrl cache key from the URL string alone, so header values do
     * not split cache entries.
     */
    @JvmStatic
    fun getGlideURLWithAuthorization(url: String?, c: Context?): GlideUrl {
        return GlideUrl(
            url,
            getRequestHeaders(c, ValtatixApplication.loggedInKey, LazyHeaders.Builder()).build()
        )
    }

    /**
     * With a null context, returns the builder unchanged, so no headers are added. With a null
     * key, only the Cookie header is added.
     */
    private fun getRequestHeaders(
        c: Context?,
        key: ExtensionEntityKey?,
        builder: LazyHeaders.Builder
    ): LazyHeaders.Builder {
        var headersBuilder = builder
        if (c != null) {
            if (key != null) {
                // A null result from getBasicAuthHeaderAsString is not stored, so the next request
                // for this key asks AuthHeaderUtils again.
                if (AUTH_HEADER_MAP[key] == null) {
                    val basicAuthHeaderAsString =
                        AuthHeaderUtils.getBasicAuthHeaderAsString(c)

                    if (basicAuthHeaderAsString != null) {
                        AUTH_HEADER_MAP.put(key, basicAuthHeaderAsString)
                    }
                }
                val s = AUTH_HEADER_MAP[key]
                if (s != null) {
                    headersBuilder = headersBuilder.addHeader("Authorization", s)
                }
            }
            headersBuilder = headersBuilder.addHeader("Cookie", AuthHeaderUtils.getSessionCookie(c))
        }
        return headersBuilder
    }

    @Suppress("UNCHECKED_CAST")
    fun getBlurredAvatar(
            context: Context,
            requestManager: RequestManager,
            contactDTO: ContactDTO?,
            optionalOption: RequestOptions?,
            backdrop: View
    ): RequestBuilder<Drawable> {
        // Blur options are applied after getAvatar has built its request, on top of whatever
        // optionalOption already set.
        val options = RequestOptions().transform(
                BlurTransformation(100, 2)
        )
        return getAvatar(context, requestManager, contactDTO, optionalOption)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its normal failure handling. The
                        // backdrop stays as it was.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Show the backdrop once the avatar has been loaded
                        backdrop.visibility = View.VISIBLE
                        // False lets Glide still deliver the drawable to the target; the listener
                        // only adds the visibility change.
                        return false
                    }
                })
                .apply(options)
    }

    @Suppress("UNCHECKED_CAST")
    fun getOvalAvatar(
        context: Context,
        requestManager: RequestManager,
        contactDTO: ContactDTO?,
        optionalOption: RequestOptions?,
        fallBackForContactWithNoKey: Int?
    ): RequestBuilder<*> {
        // A caller's options get a CircleCrop added. Without options, a fresh RequestOptions holds
        // only the circle crop.
        val options = optionalOption?.transform(CircleCrop()) ?: RequestOptions().transform(
            CircleCrop()
        )
        // A null contactDTO or a null avatarResource both go to the initials path, which receives
        // fallBackForContactWithNoKey.
        return if (contactDTO?.avatarResource != null) {
            getAvatar(context, requestManager, contactDTO, options)
        } else {
            getAvatarWithInitials(context, requestManager, contactDTO, options, fallBackForContactWithNoKey )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getVideoAvatar(
        context: Context,
        requestManager: RequestManager,
        videoCall: VideoCallRecordDTO ): RequestBuilder<Drawable> {
        return requestManager.asDrawable()
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
            )
            .load(ImageHelperUtils.getImageForVideoConference(context, videoCall))
    }

    @Suppress("UNCHECKED_CAST")
    fun getOvalAvatar(
        context: Context,
        requestManager: RequestManager?,
        contactDTO: ContactDTO?,
        optionalOption: RequestOptions?,
        fallBack: Bitmap? = null
    ): RequestBuilder<*>? {

        // Returns null when there is no RequestManager. Unlike the overload above, a null
        // contactDTO goes to getAvatar, where the null model shows the fallback drawable.
        requestManager?.let { requestManager ->
            val options = optionalOption?.transform(CircleCrop()) ?: RequestOptions().transform(
                CircleCrop()
            )

            return if (contactDTO != null && contactDTO.avatarResource == null) {
                getAvatarWithInitials(context, requestManager, contactDTO, options, null)
            } else {
                getAvatar(context, requestManager, contactDTO, options, fallBack)
            }
        }

        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun getRoomImageWithCount(
        context: Context?,
        requestManager: RequestManager,
        chatSessionDTO: ChatSessionDTO,
        options: RequestOptions?,
        wantOval: Boolean
    ): RequestBuilder<Drawable> {

        // Light-grey rounded placeholder (corner radius 15 dp converted to pixels). The signature
        // from the session key keeps cached results separate for each chat session.
        var builder = requestManager.asDrawable()
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(
                        ImageHelperUtils.getColoredGradientDrawable(
                            1,
                            fillColorInt = AppColors.appSuperLightGrey.toArgb(),
                            cornerRadius = 15.pixelsFromDp()
                        )
                    )
                    .signature(ObjectKey(chatSessionDTO.key))
            )

        // Caller options are applied after the defaults, so they can replace the placeholder or
        // cache settings.
        options?.let { optionsClone ->
            builder = builder.apply(optionsClone)
        }

        // context!! throws when the caller passes a null context.
        return builder.load(
            ImageHelperUtils.getImageForChatRoomWithoutImage(
                context!!,
                chatSessionDTO,
                wantOval
            )
        ).transition(DrawableTransitionOptions.withCrossFade(150))
    }

    @Suppress("UNCHECKED_CAST")
    private fun getAvatarWithInitials(
        context: Context,
        requestManager: RequestManager,
        contactDTO: ContactDTO?,
        optionalOption: RequestOptions?,
        fallBackForContactWithNoKey: Int?
    ): RequestBuilder<Drawable> {
        // Contacts without a key all share the "noinitials" signature, so their cached images are
        // keyed only by the model plus this constant.
        val key = ObjectKey("noinitials")
        var keyObject: Key = key

        contactDTO?.let { contactDTO ->
            if (contactDTO.key != null) {
                keyObject = ObjectKey(contactDTO.key.key)
            }
        }

        var builder = requestManager.asDrawable()
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(
                        ImageHelperUtils.getColoredGradientDrawable(
                            1,
                            fillColorInt = AppColors.appWhite.toArgb()
                        )
                    )
                    .skipMemoryCache(false)
                    .signature(keyObject)
            )

        // Applied after the white placeholder and the signature, so caller options win on any
        // field both set.
        optionalOption?.let { optionsClone ->
            builder = builder.apply(optionsClone)
        }

          return builder.load(
                ImageHelperUtils.getImageForContactWithoutAvatarResource(
                    context,
                    contactDTO,
                    fallBackForContactWithNoKey
                )
            ).transition(DrawableTransitionOptions.withCrossFade(150))
    }

    @Suppress("UNCHECKED_CAST")
    private fun getAvatar(
        context: Context,
        requestManager: RequestManager,
        contactDTO: ContactDTO?,
        optionalOption: RequestOptions?,
        fallBack: Bitmap? = null
    ): RequestBuilder<Drawable> {

        // Here the caller's options go first. The diskCacheStrategy and fallback set below are
        // applied afterwards and override any the caller gave.
        var builder = requestManager.asDrawable()

        optionalOption?.let { optionsClone ->
            builder = builder.apply(optionsClone)
        }

        // Glide shows the fallback when the model is null. A supplied bitmap is wrapped as a
        // drawable; otherwise ImageHelperUtils builds the no-avatar image, with the
        // unknown-contact drawable as its resource argument.
        val fallBackImage = if (fallBack != null) {
           BitmapDrawable(context.resources, fallBack)
        } else {
            ImageHelperUtils.getImageForContactWithoutAvatarResource(context,
                contactDTO,
                R.drawable.ic_valtatix_unknown_contact_36
            )
        }

        return builder.apply(
            RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(fallBackImage)
        ).load(
            // getAvatarURL gives "void" for no avatar: the model is null then, so the fallback shows.
            contactDTO?.avatarResource?.let {
                getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAvatarURL(contactDTO), context)
            }
        ).transition(DrawableTransitionOptions.withCrossFade(150))
    }

    @Suppress("UNCHECKED_CAST")
    fun getRoundedSquareRoomImage(
        context: Context?,
        requestManager: RequestManager,
        chatSession: ChatSessionDTO?,
        optionalOption: RequestOptions?,
        imageView: ImageView,
        useCached: Boolean,
        radius: Int
    ) : RequestBuilder<Drawable>? {
        // Returns null for a null chat session. Default options crop to a square and round the
        // corners by radius pixels; when the caller passes options, radius is not used.
        return chatSession?.let { chat ->

            var options = optionalOption ?: RequestOptions().transforms(
                CropSquareTransformation(), RoundedCorners(radius)
            )

            // Rooms without a room-image resource get the locally generated image from
            // getRoomImageWithCount.
            if (chat.roomImageResource == null) {
                getRoomImageWithCount(context, requestManager, chat, options, false )
            } else {

                // If the view already shows a bitmap that has not been recycled, that drawable
                // becomes the request's fallback. A recycled bitmap is skipped because it can no
                // longer be drawn.
                if (imageView.drawable is BitmapDrawable) {
                    if (!(imageView.drawable as BitmapDrawable).bitmap.isRecycled) {
                        options = options.fallback(imageView.drawable)
                    }
                }

                // useCached is passed through, so false still loads the day-based URL through
                // getRoomImage. getSquareRoomImage switches to getRoomImageUncached instead.
                getRoomImage(context, requestManager, chat, options, useCached)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getSquareRoomImage(
            context: Context?,
            requestManager: RequestManager,
            chatSession: ChatSessionDTO?,
            optionalOption: RequestOptions?,
            imageView: ImageView,
            useCached: Boolean
    ): RequestBuilder<Drawable>? {

        // Same branching as getRoundedSquareRoomImage, but with no default transformation; it
        // returns null for a null chat session.
        return chatSession?.let { chat ->
            var options = optionalOption ?: RequestOptions()
            if (chat.roomImageResource == null) {

                getRoomImageWithCount(context, requestManager, chat, options, false )
            } else {

                if (imageView.drawable is BitmapDrawable) {
                    if (!(imageView.drawable as BitmapDrawable).bitmap.isRecycled) {
                        options = options.fallback(imageView.drawable)
                    }
                }

                // true restricts the load to Glide's caches; false fetches a URL with a
                // per-millisecond suffix.
                if (useCached) {
                    getRoomImage(context, requestManager, chat, options, useCached)
                } else {
                    getRoomImageUncached(context, requestManager, chat, options)
                }
            }
        }
    }

    // Use getRoomImageUncached if getting the image anew without caching
    @Suppress("UNCHECKED_CAST")
    fun getRoomImage(
        context: Context?,
        requestManager: RequestManager,
        chatSessionDTO: ChatSessionDTO?,
        options: RequestOptions?,
        useCached: Boolean
    ): RequestBuilder<Drawable> {
        // onlyRetrieveFromCache makes Glide fail the load instead of fetching when no cached entry
        // exists for the day's URL.
        var thisOptions = options ?: RequestOptions()
        if (useCached) {
            thisOptions = thisOptions.onlyRetrieveFromCache(true)
        }

        // RESOURCE stores only the decoded, transformed image on disk. The caller's options are
        // applied after the grey placeholder, so they can replace it.
        return requestManager.asDrawable()
                .apply(
                        RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(
                                        ImageHelperUtils.getColoredGradientDrawable(
                                            1,
                                            fillColorInt = AppColors.appSuperLightGrey.toArgb(),
                                            cornerRadius = 15.pixelsFromDp()))
                )
                .apply(thisOptions)
                .load(
                        // The URL parameter changes once per day
                        getGlideURLWithAuthorization(
                                ValtatixApplication.apiClient.getRoomImageUrl(
                                        chatSessionDTO,
                                        "${System.currentTimeMillis() / (24 * 60 * 60 * 1000)}",
                                ), context)
                )
                .transition(DrawableTransitionOptions.withCrossFade(150))

    }

    // Use getRoomImage for cached images
    @Suppress("UNCHECKED_CAST")
    fun getRoomImageUncached(
            context: Context?,
            requestManager: RequestManager,
            chatSessionDTO: ChatSessionDTO?,
            options: RequestOptions?
    ): RequestBuilder<Drawable> {
        // Like getRoomImage, but the suffix is the current time in milliseconds. Calls made in
        // different milliseconds therefore produce different URLs and cache keys, although
        // DiskCacheStrategy.ALL still writes the result.
        var thisOptions = options ?: RequestOptions()
        return requestManager.asDrawable()
                .apply(
                        RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(
                                        ImageHelperUtils.getColoredGradientDrawable(
                                            1,
                                            fillColorInt = AppColors.appSuperLightGrey.toArgb(),
                                            cornerRadius = 15.pixelsFromDp()))
                )
                .apply(thisOptions)
                .load(
                        getGlideURLWithAuthorization(
                                ValtatixApplication.apiClient.getRoomImageUrl(
                                        chatSessionDTO,
                                        System.currentTimeMillis().toString()
                                ), context)
                )
                .transition(DrawableTransitionOptions.withCrossFade(150))

    }

    /**
     * Returns null when either side is 0 or negative, without touching the bitmap. Otherwise
     * placeHolderBitmap!! throws on null, and scaling uses bilinear filtering (filter = true).
     */
    fun getScaledBitmap(w: Int, h: Int, placeHolderBitmap: Bitmap?): Bitmap? {
        var scaledPlaceHolderBitmap: Bitmap? = null

        if (w > 0 && h > 0) {
            scaledPlaceHolderBitmap = Bitmap.createScaledBitmap(placeHolderBitmap!!, w, h, true)
        }

        return scaledPlaceHolderBitmap
    }

    /**
     * The image's shorter side is set to the screen width. With a 1080 px screen, a 400×200 bitmap
     * gives height 1080 and width 2160; a 200×400 bitmap gives width 1080 and height 2160.
     */
    private fun getScaledBitmapWithWidthOfScreen(
        context: Context,
        attachmentDTO: AttachmentDTO
    ): Bitmap? {
        val placeHolderBitmap = BitmapFactory.decodeByteArray(
            attachmentDTO.previewData, 0,
            attachmentDTO.previewData.size
        )

        var scaledWidth = context.resources.displayMetrics.widthPixels
        var scaledHeight: Int

        if (placeHolderBitmap.height < placeHolderBitmap.width) {
            val placeHolderRatio = placeHolderBitmap.width.toDouble() / placeHolderBitmap.height.toDouble()
            scaledHeight = scaledWidth
            scaledWidth = (scaledHeight.toDouble() * placeHolderRatio).toInt()
        } else {
            val placeHolderRatio = placeHolderBitmap.height.toDouble() / placeHolderBitmap.width.toDouble()
            scaledHeight = (scaledWidth.toDouble() * placeHolderRatio).toInt()
        }

        return getScaledBitmap(scaledWidth, scaledHeight, placeHolderBitmap)
    }

    /**
     * Keeps width w and derives the height from the bitmap's aspect ratio; the Boolean is true
     * only for strictly landscape bitmaps. With w = 1080, a 400×200 bitmap gives (true, [1080,
     * 540]) and a 200×400 bitmap gives (false, [1080, 2160]). A square bitmap takes the else
     * branch with ratio 1.
     */
    fun getDimensions(w: Int, bitmap: Bitmap): Pair<Boolean, IntArray> {
        var enoughWidth: Boolean
        var scaledWidth = w
        var scaledHeight: Double

        if (bitmap.width > bitmap.height) {
            val placeHolderRatio = bitmap.width.toDouble() / bitmap.height.toDouble()
            scaledHeight = scaledWidth.toDouble() / placeHolderRatio
            enoughWidth = true
        } else {
            val placeHolderRatio = bitmap.height.toDouble() / bitmap.width.toDouble()
            scaledHeight = scaledWidth.toDouble() * placeHolderRatio
            enoughWidth = false
        }

        return Pair(enoughWidth, intArrayOf(scaledWidth, scaledHeight.toInt()))

    }

    fun getScaledRequestOptionsMaxHeight(
        context: Context,
        attachmentDTO: AttachmentDTO,
        maxHeight: Int
    ): RequestOptions {
        // Without preview bytes, returns empty options with no placeholder or size override.
        if (attachmentDTO.previewData == null) return RequestOptions()
        val placeHolderBitmap = BitmapFactory.decodeByteArray(
            attachmentDTO.previewData, 0,
            attachmentDTO.previewData.size
        )
        val bitmapWidth = placeHolderBitmap.width
        val bitmapHeight = placeHolderBitmap.height

        // Scale the given bitmapped image to the width of the screen
        val ratio = bitmapWidth.toDouble() / context.resources.displayMetrics.widthPixels
        // ratio is bitmap width divided by screen width, so dividing by it scales to screen width.
        // A 200×300 preview on a 1080 px screen gives ratio about 0.185 and height 1620.
        val bitmapScaledHeight = (bitmapHeight / ratio).toInt()

        // We don't want the placeholder bitmap to occupy more pixels than necessary
        val scaledHeight = min(maxHeight.pixelsFromDp(), bitmapScaledHeight)

        // Comes to about the screen width, possibly one pixel less because of truncation after the
        // floating-point division.
        val scaledWidth = (bitmapWidth / ratio).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(
            placeHolderBitmap,
            scaledWidth,
            bitmapScaledHeight,
            true
        )

        // Use the width of the scaled bitmap to calculate the width that the cropped bitmap will have
        val bitmapCanvas = Bitmap.createBitmap(
            scaledBitmap.width,
            scaledHeight,
            Bitmap.Config.ARGB_4444
        )

        // Crop the scaled bitmap around its center to the limited height
        val croppedBitmap = PositionedCropTransformation.crop(
            bitmapCanvas,
            scaledBitmap,
            scaledBitmap.width,
            scaledHeight,
            0.5f,
            0.5f
        )

        // The override pins Glide's target size to the cropped placeholder, so the loaded image is
        // center-cropped to the same box the placeholder used.
        return RequestOptions()
            .override(croppedBitmap.width, croppedBitmap.height)
            .placeholder(BitmapDrawable(context.resources, croppedBitmap))
            .centerCrop()
    }

    fun getScaledReqeustOptionsMaxOneToOne(context: Context, attachmentDTO: AttachmentDTO, viewFormat: ValtatixPostView.ViewFormat?): RequestOptions {

        // Inside the try, a null previewData throws on .size, and a null decode result fails
        // Kotlin's non-null check on the Bitmap-typed value. Both are caught and replaced by a
        // blank 100×100 RGB_565 bitmap.
        val placeHolderBitmap: Bitmap = try {
            BitmapFactory.decodeByteArray(
                    attachmentDTO.previewData, 0,
                    attachmentDTO.previewData.size
            )
        } catch (e: Exception) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565)
        }

        val options = RequestOptions()

        val screenWidth = context.resources.displayMetrics.widthPixels

        val dimensions = getDimensions(screenWidth, placeHolderBitmap)
        val enoughWidth = dimensions.first
        val size = dimensions.second
        val maxHeight = 120.pixelsFromDp()
        val scaledHeight = min(placeHolderBitmap.height, maxHeight)

        // The placeholder is the unscaled preview bitmap; only the override size follows the
        // screen width.
        return options.placeholder(BitmapDrawable(context.resources, placeHolderBitmap))
                .centerCrop()
                .run { if (enoughWidth) {
                    // Landscape previews keep their aspect ratio at screen width, e.g. 400×200 on
                    // 1080 px becomes 1080×540.
                    this.override(size[0] , size[1])
                } else {
                    // Portrait and square previews get a square screenWidth×screenWidth box, and
                    // centerCrop trims them to 1:1; e.g. 200×400 becomes 1080×1080.
                    this.override(size[0], size[0]).centerCrop()
                } }
    }

    fun getScaledPlaceHolderVariableWidth(
        context: Context,
        attachmentDTO: AttachmentDTO?,
        ratio: Float?
    ): RequestOptions {

        // Without a ratio, the target is half the screen width.
        val usedRatio = ratio ?: .5f

        return if (attachmentDTO?.previewData == null) {
            RequestOptions()
        } else {
            val placeHolderBitmap = BitmapFactory.decodeByteArray(
                attachmentDTO.previewData, 0,
                attachmentDTO.previewData.size
            )

            // The longer side of the preview becomes this fraction of the screen width. With 1080
            // px and 0.5, the target is 540: a 200×400 preview becomes 270×540, and a 400×200
            // preview becomes 540×270.
            var scaledWidth: Int = ((context.resources.displayMetrics.widthPixels) * usedRatio).toInt()
            var scaledHeight: Int

            if (placeHolderBitmap.height > placeHolderBitmap.width) {
                val placeHolderRatio =
                    placeHolderBitmap.width.toDouble() / placeHolderBitmap.height.toDouble()
                scaledHeight = scaledWidth
                scaledWidth = (scaledHeight.toDouble() * placeHolderRatio).toInt()
            } else {
                val placeHolderRatio =
                    placeHolderBitmap.height.toDouble() / placeHolderBitmap.width.toDouble()
                scaledHeight = (scaledWidth.toDouble() * placeHolderRatio).toInt()
            }

            // Only a placeholder is set, with no override. If either side rounds to 0,
            // getScaledBitmap returns null and the BitmapDrawable is built with a null bitmap.
            RequestOptions().placeholder(

                BitmapDrawable(
                    context.resources,
                    GlideHelper.getScaledBitmap(
                        scaledWidth,
                        scaledHeight,
                        placeHolderBitmap
                    )
                )

            )

        }
    }

}
