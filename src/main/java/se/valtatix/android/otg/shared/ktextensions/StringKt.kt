/*
 * Gathers standalone string helpers for span styling, bidi wrapping, digit normalizing, hashing,
 * Base64, and splitting display names that start with a 37-character prefix. The functions share
 * no state, and only normalizedNumbers takes a lock, on the NumberFormat it is given.
 */
package se.valtatix.android.otg.shared.ktextensions

import android.content.Context
import android.graphics.Typeface.BOLD
import android.text.BidiFormatter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.Base64

import androidx.compose.ui.text.AnnotatedString

import java.nio.charset.Charset
import java.text.NumberFormat
import java.util.Locale

import org.apache.commons.io.FilenameUtils

fun String.annotated(): AnnotatedString = AnnotatedString.Builder(this).toAnnotatedString()

/**
 * With a null context no span is set and a plain copy is returned; otherwise bold (when asked) is
 * set before the text appearance, over the same start..end range, which defaults to the whole
 * string.
 */
fun String.setFontToIndex(context: Context?, appearance: Int, start: Int = 0, end: Int = this.length, bold: Boolean = false): SpannableString {
    val spannableString = SpannableString(this)
    context?.let {
        if (bold) {
            spannableString.setSpan(StyleSpan(BOLD), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableString.setSpan(TextAppearanceSpan(context, appearance), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannableString
}

// Replaces every digit the given format can parse (e.g. non-Latin digits) with its Latin form
fun String.normalizedNumbers(numberFormat : NumberFormat): String {
    val sb = StringBuilder()
    for (i in 0 until this.length) {
        val toNumber = this.substring(i, i + 1)
        var number: Int? = null
        // Each character is parsed alone, so a multi-digit run keeps its order. Characters that
        // fail to parse are copied unchanged. A NumberFormat is not thread-safe, and the search
        // filters its lists on several threads at once.
        try {
            number = synchronized(numberFormat) { numberFormat.parse(toNumber) }.toInt()
        } catch (e: Exception) {
        }

        if (number != null) {
            // Appending the Int writes its Latin decimal digits.
            sb.append(number)
        } else {
            sb.append(this.substring(i, i + 1))
        }
    }
    return sb.toString()
}

fun String.getFileExtension() = FilenameUtils.getExtension(this)

/**
 * Folds each char index's code point into h times 33, wrapping on Int overflow; for a surrogate
 * pair both the full code point and the lone low surrogate are added.
 */
fun String.appHash() : Int {
    var h = 0x80b8
    var off = 0
    for (i in 0 until this.length) {
            h = 33 * h + this.codePointAt(off)
            ++off
    }
    return h
}

fun String?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrBlank()
}

fun String?.getLocalized(): String? {
    return BidiFormatter.getInstance().unicodeWrap(this)
}

fun Spannable?.getLocalized(): CharSequence? {
    return this?.let { BidiFormatter.getInstance().unicodeWrap(this) }
}

fun AnnotatedString?.getLocalized(): CharSequence? {
    return this?.let { BidiFormatter.getInstance().unicodeWrap(this) }
}

/**
 * Null or blank gives an empty string; otherwise the first char is upper-cased and the rest
 * lower-cased in the default locale, so hELLO becomes Hello.
 */
fun String?.capitalizeFirst(): String =
    if (this.isNullOrBlank()) ""
    else if (this.length == 1) this.uppercase(Locale.getDefault())
    else this.substring(0, 1).uppercase(Locale.getDefault()) + this.substring(1).lowercase(Locale.getDefault())

fun String.comparableSafeKey() = "@tvx_${this}@"

/**
 * Returns -1 for null, so null and empty (0) stay distinct.
 */
fun String?.nullSafeLengthCheck() = this?.run { length } ?: -1

fun String.encode() : String {
    // Base64.DEFAULT output wraps long lines and ends with a newline.
    return Base64.encodeToString(this.toByteArray(charset("UTF-8")), Base64.DEFAULT)
}

/**
 * Keeps the first 37 chars of longer strings, so a 40-char string drops its last 3; 37 chars or
 * fewer give null.
 */
fun String?.uuidFromDisplayName(): String? {
    if(this == null)return null
    return if(this.length > 37) this.dropLast(this.length - 37) else null
}

/**
 * Drops that 37-char prefix; strings of 37 chars or fewer come back whole.
 */
fun String.nameFromUUIDDisplayName(): String? {
    return if(this.length > 37) this.drop(37) else this
}
