/*
 * Supplies the app's theme colours in two ways: as Compose `ColorScheme` extension properties, and
 * as plain ARGB ints for code outside composition. Each property looks up a `ColorPair` in
 * `AppColors` and returns its `dark` or `light` member depending on `isSystemInDarkTheme()`. The
 * contact and chat-session helpers map a numeric id onto one of nine flavour colours, so the same
 * id always gets the same colour. The `ColorPair.toArgb` and `withAlpha` helpers decide dark or
 * light from the application context instead of the composition. `setNightMode` rewrites the night
 * bits of a `Configuration`.
 */
package se.valtatix.android.otg.theme

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import kotlin.math.abs
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.isDarkModeEnabled
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ContactDTO

/**
 * Every property below follows the same pattern: it is read during composition, and it follows the
 * system dark-theme setting rather than any value held by the receiving `ColorScheme`, whose own
 * colours are ignored.
 */
val ColorScheme.appBrand: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appBrand.dark
    } else {
        AppColors.appBrand.light
    }

val ColorScheme.appRed: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appRed.dark
    } else {
        AppColors.appRed.light
    }

val ColorScheme.appFlavor1: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor1.dark
    } else {
        AppColors.appFlavor1.light
    }

val ColorScheme.appFlavor2: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor2.dark
    } else {
        AppColors.appFlavor2.light
    }

val ColorScheme.appFlavor3: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor3.dark
    } else {
        AppColors.appFlavor3.light
    }

val ColorScheme.appFlavor4: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor4.dark
    } else {
        AppColors.appFlavor4.light
    }

val ColorScheme.appFlavor5: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor5.dark
    } else {
        AppColors.appFlavor5.light
    }

val ColorScheme.appFlavor6: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor6.dark
    } else {
        AppColors.appFlavor6.light
    }

val ColorScheme.appFlavor7: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor7.dark
    } else {
        AppColors.appFlavor7.light
    }

val ColorScheme.appFlavor8: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor8.dark
    } else {
        AppColors.appFlavor8.light
    }

val ColorScheme.appFlavor9: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appFlavor9.dark
    } else {
        AppColors.appFlavor9.light
    }

val ColorScheme.appGreen: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appGreen.dark
    } else {
        AppColors.appGreen.light
    }

val ColorScheme.appYellow: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appYellow.dark
    } else {
        AppColors.appYellow.light
    }

val ColorScheme.appLink: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appLink.dark
    } else {
        AppColors.appLink.light
    }

val ColorScheme.appDarkGrey: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appDarkGrey.dark
    } else {
        AppColors.appDarkGrey.light
    }

val ColorScheme.appLightGrey: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appLightGrey.dark
    } else {
        AppColors.appLightGrey.light
    }

val ColorScheme.appMidGrey: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appMidGrey.dark
    } else {
        AppColors.appMidGrey.light
    }

val ColorScheme.appIcon: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appIcon.dark
    } else {
        AppColors.appIcon.light
    }

val ColorScheme.appElevationMid: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appElevationMid.dark
    } else {
        AppColors.appElevationMid.light
    }

val ColorScheme.appSuperLightGrey: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appSuperLightGrey.dark
    } else {
        AppColors.appSuperLightGrey.light
    }

val ColorScheme.appWhite: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appWhite.dark
    } else {
        AppColors.appWhite.light
    }

val ColorScheme.appBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appBackground.dark
    } else {
        AppColors.appBackground.light
    }

/**
 * The property name and the `AppColors` member differ here: `appDarkBackground` reads
 * `appBackgroundDark`, which still switches between its dark and light variants.
 */
val ColorScheme.appDarkBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appBackgroundDark.dark
    } else {
        AppColors.appBackgroundDark.light
    }

val ColorScheme.appBackgroundSettings: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appBackgroundSettings.dark
    } else {
        AppColors.appBackgroundSettings.light
    }

val ColorScheme.appOrnament: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appOrnament.dark
    } else {
        AppColors.appOrnament.light
    }

val ColorScheme.appChatInput: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appChatInput.dark
    } else {
        AppColors.appChatInput.light
    }

val ColorScheme.appChatInputBackground: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appChatInputBackground.dark
    } else {
        AppColors.appChatInputBackground.light
    }

val ColorScheme.appChatYou: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appChatYou.dark
    } else {
        AppColors.appChatYou.light
    }

val ColorScheme.appPBXChannel: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appPBXChannel.dark
    } else {
        AppColors.appPBXChannel.light
    }

val ColorScheme.appPBXConference: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appPBXConference.dark
    } else {
        AppColors.appPBXConference.light
    }

/**
 * This property has no theme branch: it always returns the dark variant, even in light mode.
 */
val ColorScheme.appAlwaysMidGrey: Color
    @Composable
    get() = AppColors.appAlwaysMediumGrey.dark

val ColorScheme.appPBXQueue: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appPBXQueue.dark
    } else {
        AppColors.appPBXQueue.light
    }

val ColorScheme.appPBXRefer: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appPBXRefer.dark
    } else {
        AppColors.appPBXRefer.light
    }

val ColorScheme.appPBXVoicemail: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appPBXVoicemail.dark
    } else {
        AppColors.appPBXVoicemail.light
    }

val ColorScheme.appTextOnBrand: Color
    @Composable get() = if (isSystemInDarkTheme()) {
        AppColors.textOnBrand.dark
    } else {
        AppColors.textOnBrand.light
    }

val ColorScheme.appIconOnBrand: Color
    @Composable get() = if (isSystemInDarkTheme()) {
        AppColors.iconOnBrand.dark
    } else {
        AppColors.iconOnBrand.light
    }

val ColorScheme.appInternalNote: Color
    @Composable get() = if (isSystemInDarkTheme()) {
        AppColors.appInternalNote.dark
    } else {
        AppColors.appInternalNote.light
    }

val ColorScheme.appTicketInternalText: Color
    @Composable get() = if (isSystemInDarkTheme()) {
        AppColors.appTicketInternalText.dark
    } else {
        AppColors.appTicketInternalText.light
    }

val ColorScheme.appCardControl: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appCardControl.dark
    } else {
        AppColors.appCardControl.light
    }

/**
 * Reads `appNavigationBarColor`, so callers use the shorter name `appNavigationBar`.
 */
val ColorScheme.appNavigationBar: Color
    @Composable
    get() = if (isSystemInDarkTheme()) {
        AppColors.appNavigationBarColor.dark
    } else {
        AppColors.appNavigationBarColor.light
    }

/**
 * Picks one of the Flavor colors based on contactId
 */
@Composable
fun ColorScheme.colorFromContact(dto: ContactDTO?): Color {
    // A null dto, null key or null id all short-circuit to the neutral light grey instead of a
    // flavour colour.
    val contactId = dto?.key?.id ?: return appLightGrey

    return colorFromInt(id = contactId)
}

@Composable
fun ColorScheme.colorFromChatSession(dto: ChatSessionDTO?): Color {
    // Same fallback as for contacts: a missing session, key or id gives `appLightGrey`.
    val chatSessionId = dto?.key?.id ?: return appLightGrey

    return colorFromInt(id = chatSessionId)
}

/**
 * Because the list order below is fixed, a given id always lands on the same flavour. Reordering
 * or resizing the list changes the colour of every existing contact and chat.
 */
@Composable
private fun ColorScheme.colorFromInt(id: Int): Color {
    val colors = listOf(
        appFlavor5,
        appFlavor9,
        appFlavor2,
        appFlavor1,
        appFlavor3,
        appFlavor7,
        appFlavor8,
        appFlavor6,
        appFlavor4,
    )

    // The index is `abs(id)` modulo the list size of 9. For example, id 10 gives 10 % 9 = 1, which
    // is `appFlavor9`. Id -3 gives 3, which is `appFlavor1`, so ids of opposite sign share a
    // colour.
    return colors[abs(id) % colors.size]
}

/**
 * `forceDark` takes precedence: with both flags true the dark variant is returned. With neither
 * flag set, the result follows the app's dark-mode setting rather than a Compose theme, so this
 * can be called outside composition.
 */
fun ColorPair.toArgb(forceDark: Boolean = false, forceLight: Boolean = false): Int {
    // `!!` throws if `ValtatixApplication.appContext` has not been set, but only when neither
    // force flag is true, because `forceDark` alone decides the result when it is set.
    return if (forceDark or (!forceLight and isDarkModeEnabled(ValtatixApplication.appContext!!))) {
        dark.toArgb()
    } else {
        light.toArgb()
    }
}

/**
 * `setAlphaComponent` replaces the whole alpha byte of the chosen colour, so any alpha already in
 * the pair is discarded. The result is an ARGB int with alpha 80 of 255.
 */
fun ColorPair.withAlpha(forceDark: Boolean = false, forceLight: Boolean = false): Int {
    // 80 = 31%
    return ColorUtils.setAlphaComponent(this.toArgb(forceDark, forceLight), 80)
}

/**
 * `parseColor` accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
 * `IllegalArgumentException` for a string it cannot parse.
 */
fun Color.Companion.fromHex(color: String): Color = Color(android.graphics.Color.parseColor(color))

/**
 * Only the night bits of `uiMode` change; the UI-mode type bits are kept. Callers must apply the
 * modified `Configuration` themselves for it to take effect.
 */
fun Configuration.setNightMode(isNight: Boolean) {
    // Masking with the inverted `UI_MODE_NIGHT_MASK` first clears any previous night value, so YES
    // and NO never end up OR-ed together. For example, `TYPE_NORMAL|NIGHT_YES` (0x21) with
    // `isNight` false becomes `TYPE_NORMAL|NIGHT_NO` (0x11).
    uiMode = if (isNight) {
        (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
    } else {
        (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
    }
}
