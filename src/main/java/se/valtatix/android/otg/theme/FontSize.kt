/*
 * Maps named text roles to sp sizes. Some roles share a size, such as Subtitle1, Body and Button
 * at 14 sp.
 */
package se.valtatix.android.otg.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

enum class FontSize(val fontSize: TextUnit) {
    H1(24.sp),
    H2(16.sp),
    H3(12.sp),
    @Suppress("unused")
    Subtitle1(14.sp),
    @Suppress("unused")
    Subtitle2(12.sp),
    Body(14.sp),
    Button(14.sp),
}
