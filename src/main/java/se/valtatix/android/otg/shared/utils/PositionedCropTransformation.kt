package se.valtatix.android.otg.shared.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * Crops an image to a size the way a centre crop does, but around a chosen point: the image is
 * scaled to cover width x height, and xPercentage/yPercentage (0..1) say which part stays.
 */
object PositionedCropTransformation {

    @JvmStatic
    fun crop(target: Bitmap, source: Bitmap, width: Int, height: Int, xPercentage: Float, yPercentage: Float): Bitmap {
        val scale = maxOf(width.toFloat() / source.width, height.toFloat() / source.height)
        val dx = (width - source.width * scale) * xPercentage
        val dy = (height - source.height * scale) * yPercentage
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)
        Canvas(target).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return target
    }
}
