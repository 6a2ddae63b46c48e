package se.valtatix.android.otg.shared.compose.visualtransforms

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Shows a phone number as it is typed in the format of the region (the device's country unless
 * given), e.g. "0701234567" as "070-123 45 67" in Sweden. The text itself is left unchanged.
 */
class PhoneNumberVisualTransformation(private val region: String = Locale.getDefault().country) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(region)
        var formatted = ""
        text.text.forEach { formatted = formatter.inputDigit(it) }
        return TransformedText(AnnotatedString(formatted), offsetMapping(text.text, formatted))
    }

    companion object {
        /**
         * Walks both texts side by side: characters of the original keep their order in the
         * formatted text, and the characters between them are the inserted separators.
         */
        fun offsetMapping(original: String, formatted: String): OffsetMapping {
            val toTransformed = IntArray(original.length + 1)
            val toOriginal = IntArray(formatted.length + 1)
            var t = 0
            for (o in original.indices) {
                while (t < formatted.length && formatted[t] != original[o]) {
                    toOriginal[t] = o
                    t++
                }
                toTransformed[o] = minOf(t, formatted.length)
                if (t < formatted.length) {
                    toOriginal[t] = o
                    t++
                }
            }
            toTransformed[original.length] = formatted.length
            while (t <= formatted.length) {
                toOriginal[t] = original.length
                t++
            }
            return object : OffsetMapping {
                override fun originalToTransformed(offset: Int) = toTransformed[offset.coerceIn(0, original.length)]
                override fun transformedToOriginal(offset: Int) = toOriginal[offset.coerceIn(0, formatted.length)]
            }
        }
    }
}
