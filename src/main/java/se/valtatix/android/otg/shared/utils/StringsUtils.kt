package se.valtatix.android.otg.shared.utils

import android.util.Patterns

object StringsUtils {

    /** The string with its first letter in upper case; null and empty strings stay as they are. */
    @JvmStatic
    fun stringFirstLetterToUppercase(string: String?): String =
        string?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } ?: ""

    /** The string without its leading white space. */
    @JvmStatic
    fun leftTrim(string: String): String = string.trimStart()

    /** The web addresses the text holds, in their order, or null when it holds none. */
    @JvmStatic
    fun findURLsInString(text: String?): List<String>? {
        if (text == null) return null
        val matcher = Patterns.WEB_URL.matcher(text)
        val urls = ArrayList<String>()
        while (matcher.find()) {
            urls.add(matcher.group())
        }
        return urls.ifEmpty { null }
    }
}
