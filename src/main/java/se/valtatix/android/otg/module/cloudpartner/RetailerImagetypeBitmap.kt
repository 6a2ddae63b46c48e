/*
 * Holds one retailer's decoded bitmaps in a two-level map from image type to mode to bitmap. An
 * instance starts with the bitmap given to its constructor and grows through setBitmap, and
 * CloudPartnerImageHelper keeps one instance per retailer.
 */
package se.valtatix.android.otg.module.cloudpartner

import android.graphics.Bitmap

import se.valtatix.api.internal.dto.BrandingImageModeType
import se.valtatix.api.internal.util.RetailerImageType

class RetailerImagetypeBitmap(retailerImageType: RetailerImageType, brandingImageModeType: BrandingImageModeType, bitmap: Bitmap) {
    var retailerImageTypesBitmaps =  HashMap<RetailerImageType, HashMap<BrandingImageModeType, Bitmap>>()

    init {
        setBitmap(retailerImageType, brandingImageModeType, bitmap)
    }

    /**
     * Returns null when either the type or the mode has no bitmap, and never falls back to another
     * mode or type.
     */
    fun getBitmap(retailerImageType: RetailerImageType, brandingImageModeType: BrandingImageModeType): Bitmap? {

        if (retailerImageTypesBitmaps.containsKey(retailerImageType)) {
            val brandingBitmaps = retailerImageTypesBitmaps[retailerImageType]
            if (brandingBitmaps != null && brandingBitmaps.containsKey(brandingImageModeType)) {
                return brandingBitmaps[brandingImageModeType]
            }
        }
        return null
    }

    /**
     * Writing the same type and mode again replaces that bitmap, while the other modes of the type
     * stay as they were.
     */
    fun setBitmap(retailerImageTypeType: RetailerImageType, brandingImageModeType: BrandingImageModeType, bitmap: Bitmap) {
        var brandingBitmaps = retailerImageTypesBitmaps[retailerImageTypeType]
        if (brandingBitmaps == null) {
            brandingBitmaps = HashMap()
            brandingBitmaps[brandingImageModeType] = bitmap
        } else {
            brandingBitmaps[brandingImageModeType] = bitmap
        }
        retailerImageTypesBitmaps[retailerImageTypeType] = brandingBitmaps
    }
}
