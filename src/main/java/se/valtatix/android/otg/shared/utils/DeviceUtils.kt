package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.os.Build

/** True when the device runs the given API level or a later one. */
fun sdkMoreThanOrEqual(sdk: Int): Boolean = Build.VERSION.SDK_INT >= sdk

/** True when the device runs an API level below the given one. */
fun sdkLessThan(sdk: Int): Boolean = Build.VERSION.SDK_INT < sdk

/**
 * The device's name and screen, as the client log and the layouts read them.
 */
object DeviceUtils {
    @JvmStatic
    fun getDeviceName(): String = if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
        else "${Build.MANUFACTURER} ${Build.MODEL}"

    val deviceName: String
        @JvmName("deviceNameProperty") get() = getDeviceName()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun getScreenDensityAsString(context: Context): String = when (context.resources.displayMetrics.densityDpi) {
        in 0..120 -> "ldpi"
        in 121..160 -> "mdpi"
        in 161..240 -> "hdpi"
        in 241..320 -> "xhdpi"
        in 321..480 -> "xxhdpi"
        else -> "xxxhdpi"
    }
}
