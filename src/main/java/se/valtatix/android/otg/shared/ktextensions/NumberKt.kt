package se.valtatix.android.otg.shared.ktextensions

import android.content.Context
import java.text.NumberFormat
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication

/** The string resource in the app's current language. */
val Int.localized: String
    @JvmName("localizedString")
    get() = ValtatixApplication.appContext!!.getString(this)

fun Int.getLocalized(): String = localized

@JvmName("getLocalizedOf")
fun getLocalized(resId: Int): String = resId.localized

/** The number written with the digits and separators of the current locale. */
val Number.localizedNumber: String
    @JvmName("localizedNumberString")
    get() = NumberFormat.getInstance().format(this)

fun Number.getLocalizedNumber(): String = localizedNumber

@JvmName("getLocalizedNumberOf")
fun getLocalizedNumber(number: Number): String = number.localizedNumber

fun Int.toHex(): String = String.format("#%08X", this)

/** Seconds as minutes and seconds, e.g. 90 gives "1m 30s" and 45 gives "45s". */
fun Int.formatMinAndSec(context: Context): String {
    val minutes = this / 60
    val seconds = this % 60
    val min = "${minutes.localizedNumber}${context.getString(R.string.minute_shortest_format)}"
    val sec = "${seconds.localizedNumber}${context.getString(R.string.second_shortest_format)}"
    return when {
        minutes == 0 -> sec
        seconds == 0 -> min
        else -> "$min $sec"
    }
}

@JvmName("formatMinAndSecOf")
fun formatMinAndSec(seconds: Int, context: Context) = seconds.formatMinAndSec(context)

fun Boolean?.nullSafeCheck() = this == true

@JvmName("nullSafeCheckOf")
fun nullSafeCheck(value: Boolean?) = value.nullSafeCheck()
