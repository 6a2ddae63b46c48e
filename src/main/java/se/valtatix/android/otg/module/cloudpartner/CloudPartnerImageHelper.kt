/*
 * Loads branding bitmaps for a retailer through a two-level cache. The first level is an in-memory
 * map of RetailerImagetypeBitmap entries. The second is the raw image bytes, kept as files under
 * the app's files directory. Remote fetches, either blocking through the application's API client
 * or through a supplied APIModel inside a flow, decode the bytes, merge the bitmap into the
 * retailer's entry and then write the bytes to disk. Cache readers check memory first, then decode
 * the stored file and put a new entry holding only that bitmap into memory.
 */
package se.valtatix.android.otg.module.cloudpartner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import io.reactivex.MaybeEmitter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIModel
import se.valtatix.android.otg.shared.utils.FileUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.BrandingImageModeType
import se.valtatix.api.internal.dto.CustomerDTO
import se.valtatix.api.internal.entity.RetailerEntityKey
import se.valtatix.api.internal.util.RetailerImageType

object CloudPartnerImageHelper {

    /**
     * Memory cache keyed by retailer, where a null key is a legal entry that getCloudPartnerImage
     * uses when the customer has no retailer. Each value holds bitmaps by image type and mode.
     */
    var retailerBitmaps = HashMap<RetailerEntityKey?, RetailerImagetypeBitmap>()

    fun getImageModeType(isDarkModeEnabled: Boolean): BrandingImageModeType {
        return if (isDarkModeEnabled) BrandingImageModeType.DARK else BrandingImageModeType.DEFAULT
    }

    /**
     * Blocks the calling thread until the API client emits its first value. It returns null when
     * any argument is null, when there is no API client, or when any exception is thrown on the
     * way.
     */
    fun fetchCloudPartnerImage(
        context: Context?,
        retailerImageType: RetailerImageType?,
        retailerEntityKey: RetailerEntityKey?,
        isDarkModeEnabled: Boolean
    ): Bitmap? {
        if (retailerEntityKey == null || retailerImageType == null || context == null) {
            return null
        }

        val imageModeType = getImageModeType(isDarkModeEnabled)

        // The file name is the type's string followed by the retailer key's string form, and the
        // mode is not part of it.
        val key = retailerImageType.toString() + retailerEntityKey
        var rawImage: ByteArray? = null


        ValtatixApplication.apiClient?.let { safeApiClient ->

            try {
                rawImage =
                    safeApiClient.getCloudpartnerImage(retailerImageType, imageModeType)
                        .blockingFirst()

                rawImage?.let {
                    val image = BitmapFactory.decodeByteArray(
                        rawImage, 0, it.size
                    )

                    // Merging into an existing entry keeps the bitmaps already cached for other
                    // types and modes of the same retailer.
                    val retailerImageTypeBitmap: RetailerImagetypeBitmap?
                    if (retailerBitmaps[retailerEntityKey] != null) {
                        retailerImageTypeBitmap = retailerBitmaps[retailerEntityKey]
                        retailerImageTypeBitmap?.setBitmap(
                            retailerImageType,
                            imageModeType,
                            image
                        )
                    } else {
                        retailerImageTypeBitmap =
                            RetailerImagetypeBitmap(
                                retailerImageType,
                                imageModeType,
                                image
                            )
                    }
                    retailerImageTypeBitmap?.let {
                        retailerBitmaps[retailerEntityKey] = it
                    }
                }

                // Reads the result back from the cache instead of using the decoded image. If no
                // bytes arrived and the retailer has no entry, the !! throws, and the catch below
                // turns that into a null result.
                val bitmap =
                    retailerBitmaps[retailerEntityKey]!!.getBitmap(retailerImageType, imageModeType)

                // Bytes reach disk only after the memory update succeeded, so an exception above
                // leaves the stored file as it was.
                rawImage?.let {
                    FileUtils.storeFileData(context.filesDir, key, it)
                }

                return bitmap
            } catch (e: Exception) {
                log(this).trace("Failed fetching cloudpartner image: ", e)
            }
        }

        return null
    }

    /**
     * Signals through a Maybe emitter. It succeeds with a bitmap, errors when a stored file cannot
     * be decoded, and only completes when an argument is null or no file exists.
     */
    fun getCloudPartnerImageFromCache(
        emitter: MaybeEmitter<Bitmap>,
        context: Context?,
        retailerImageType: RetailerImageType?,
        retailerEntityKey: RetailerEntityKey?,
        isDarkModeEnabled: Boolean
    ) {
        if (retailerEntityKey == null || retailerImageType == null || context == null) {
            emitter.onComplete()
            return
        }

        val imageModeType = getImageModeType(isDarkModeEnabled)

        // check if we have a cached bitmap
        if (retailerBitmaps.containsKey(retailerEntityKey)) {
            // A memory entry that lacks this type or mode makes the !! throw instead of falling
            // through to the disk lookup.
            val brandingBitmap = retailerBitmaps[retailerEntityKey]!!
            val bitmap = brandingBitmap.getBitmap(retailerImageType, imageModeType)!!
            emitter.onSuccess(bitmap)
            return
        }


        val key = retailerImageType.toString() + retailerEntityKey
        FileUtils.getFileData(context.filesDir, key)?.let {
            val image = BitmapFactory.decodeByteArray(it, 0, it.size)
            image?.let { bitmapImage ->
                val retailerImagetypeBitmap =
                    RetailerImagetypeBitmap(
                        retailerImageType,
                        imageModeType,
                        bitmapImage
                    )
                // The retailer had no memory entry at this point, so a new entry holding just this
                // bitmap is added.
                retailerBitmaps[retailerEntityKey] = retailerImagetypeBitmap
                emitter.onSuccess(image)
            } ?: run {
                log(this).error("unable to BitmapFactory.decodeByteArray cloudpartner image from cache")
                emitter.onError(Exception("No resource in cache"))
            }
        }
        // This also runs after onSuccess or onError, but RxJava ignores signals after the first
        // terminal one, so it only has an effect when no file was found.
        emitter.onComplete()
    }

    fun clearCloudpartnerImages(
        context: Context?,
        retailerImageType: RetailerImageType?,
        retailerEntityKey: RetailerEntityKey
    ) {
        // Files are deleted only when a memory entry exists, so while no entry is loaded, nothing
        // on disk is removed. The delete passes retailerEntityKey.key, not the type-prefixed name
        // used for storing.
        if (retailerBitmaps.containsKey(retailerEntityKey)) {
            retailerBitmaps.remove(retailerEntityKey)
            FileUtils.deleteFiles(context!!, retailerEntityKey.key)
        }
    }

    /**
     * A memory hit wins even when it lacks this type or mode, returning null without reading the
     * disk. A missing or undecodable file gives null.
     */
    fun getCachedCloudPartnerImage(
        context: Context?,
        retailerImageType: RetailerImageType?,
        retailerEntityKey: RetailerEntityKey?,
        isDarkModeEnabled: Boolean
    ): Bitmap? {

        if (retailerEntityKey == null || retailerImageType == null || context == null) {
            return null
        }

        val imageModeType = getImageModeType(isDarkModeEnabled)

        if (retailerBitmaps.containsKey(retailerEntityKey)) {
            retailerImageType.let { safeType ->
                val brandingBitmap = retailerBitmaps[retailerEntityKey]!!
                return brandingBitmap.getBitmap(safeType, imageModeType)
            }
        }

        // Uses the same name scheme as the writers, so this reads back what fetchCloudPartnerImage
        // and getCloudPartnerImage stored.
        val key = retailerImageType.toString() + retailerEntityKey
        FileUtils.getFileData(context.filesDir, key)?.let {
            val image = BitmapFactory.decodeByteArray(it, 0, it.size)
            image?.let { bitmapImage ->
                retailerImageType.let { rType ->

                    val retailerImagetypeBitmap =
                        RetailerImagetypeBitmap(
                            rType,
                            imageModeType,
                            bitmapImage
                        )
                    // Replacing the entry cannot drop other bitmaps here, because the memory check
                    // above already returned for any existing entry.
                    retailerBitmaps[retailerEntityKey] = retailerImagetypeBitmap
                    return image
                }
            } ?: run {
                log(this).error("unable to BitmapFactory.decodeByteArray cloudpartner image from cache")
            }

        }
        return null
    }

    // Emits the cached image first, then the one fetched from the remote data source
    suspend fun getCloudPartnerImage(
        customerDTO: CustomerDTO?,
        isDarkModeEnabled: Boolean,
        remoteDataSource: APIModel
    ): Flow<Bitmap?> = flow {
        val imageModeType = getImageModeType(isDarkModeEnabled)
        var rawImage: ByteArray? = null
        // The flow always works with the MOBILE_SETTINGS type.
        val retailerImageType: RetailerImageType = RetailerImageType.MOBILE_SETTINGS
        // With a null customer or retailer, the cache read returns null but the fetch still runs.
        // Its result is stored under the null map key and a file name ending in the text null.
        val retailerKey = customerDTO?.retailer?.key

        val cachedBitmap =
            getCachedCloudPartnerImage(
                ValtatixApplication.appContext, retailerImageType = retailerImageType,
                retailerEntityKey = retailerKey, isDarkModeEnabled = isDarkModeEnabled
            )
        // Emits even a null value, so collectors get a first item before the network call starts.
        emit(cachedBitmap)
        // No try/catch surrounds this, so a failing fetch ends the flow with that exception after
        // the cached value was emitted.
        rawImage = remoteDataSource.fetchCloudPartnerImage(
            retailerImageType,
            imageModeType
        )

        val key = retailerImageType.toString() + retailerKey
        rawImage?.let {
            val image = BitmapFactory.decodeByteArray(
                rawImage, 0, it.size
            )

            val retailerImageTypeBitmap: RetailerImagetypeBitmap?
            if (retailerBitmaps[retailerKey] != null) {
                retailerImageTypeBitmap = retailerBitmaps[retailerKey]
                retailerImageTypeBitmap?.setBitmap(
                    retailerImageType,
                    imageModeType,
                    image
                )
            } else {
                retailerImageTypeBitmap =
                    RetailerImagetypeBitmap(
                        retailerImageType,
                        imageModeType,
                        image
                    )
            }
            retailerImageTypeBitmap?.let {
                retailerBitmaps[retailerKey] = it
            }
        }

        // With no bytes and no entry for the retailer, the !! throws out of the flow to the
        // collector.
        val bitmap =
            retailerBitmaps[retailerKey]!!.getBitmap(retailerImageType, imageModeType)
        // Skipped when the application context is null, leaving only the memory copy.
        rawImage?.let {
            ValtatixApplication.appContext?.let {
                FileUtils.storeFileData(
                    it.filesDir, key, rawImage!!
                )
            }
        }
        emit(bitmap)
    }
}
