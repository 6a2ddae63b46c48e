/*
 * Builds the app's Compose text styles from FontSize sizes, the default font family and a weight,
 * and exposes them as extension properties on Material3 Typography. Each getter has no backing
 * field, so every read calls style and builds a new TextStyle. The span forms are derived from
 * those TextStyles for use inside AnnotatedString ranges.
 */
package se.valtatix.android.otg.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's text styles, named as the R.style text appearances (H1, H2Bold, ...). They don't read
 * the receiver, so every Typography gives the same styles.
 */
private fun style(fontSize: FontSize, weight: FontWeight) =
    TextStyle(fontFamily = FontFamily.Default, fontWeight = weight, fontSize = fontSize.fontSize)

/**
 * Two reads of the same property give equal TextStyle values that are still separate objects.
 */
val Typography.h1: TextStyle get() = style(FontSize.H1, FontWeight.Bold)
val Typography.h2Bold: TextStyle get() = style(FontSize.H2, FontWeight.Bold)
val Typography.h2Regular: TextStyle get() = style(FontSize.H2, FontWeight.Normal)
val Typography.h3Bold: TextStyle get() = style(FontSize.H3, FontWeight.Bold)
val Typography.h3Medium: TextStyle get() = style(FontSize.H3, FontWeight.Medium)
val Typography.h3Regular: TextStyle get() = style(FontSize.H3, FontWeight.Normal)
val Typography.subtitle1Bold: TextStyle get() = style(FontSize.Subtitle1, FontWeight.Bold)
val Typography.subtitle1Medium: TextStyle get() = style(FontSize.Subtitle1, FontWeight.Medium)
val Typography.subtitle1Regular: TextStyle get() = style(FontSize.Subtitle1, FontWeight.Normal)
val Typography.subtitle2Bold: TextStyle get() = style(FontSize.Subtitle2, FontWeight.Bold)
val Typography.subtitle2Regular: TextStyle get() = style(FontSize.Subtitle2, FontWeight.Normal)
val Typography.body: TextStyle get() = style(FontSize.Body, FontWeight.Normal)
val Typography.button: TextStyle get() = style(FontSize.Button, FontWeight.Medium)

/** Span forms, for styling part of an AnnotatedString. */
val Typography.h3RegularSpan: SpanStyle get() = h3Regular.toSpanStyle()
/**
 * toSpanStyle keeps only character-level attributes; because style sets just family, weight and
 * size, nothing is lost in this or the neighbouring conversions.
 */
val Typography.subTitle1RegularSpan: SpanStyle get() = subtitle1Regular.toSpanStyle()
val Typography.subTitle2BoldPSpan: SpanStyle get() = subtitle2Bold.toSpanStyle()
