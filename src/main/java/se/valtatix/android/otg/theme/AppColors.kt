/*
 * Builds the app's palette once as light/dark ColorPair values kept in companion-object lateinit
 * fields, which callers read after initiateAllTheColors has run. Branded roles take hex strings
 * from the API client's cached color theme, and each variant falls back on its own to an Android
 * color resource. Plain roles come straight from resources, and a few are fixed constants.
 * Resources are resolved through a light and a dark theme-aware context, so every pair carries
 * both variants whatever the current system theme is.
 */
package se.valtatix.android.otg.theme

import androidx.compose.ui.graphics.Color
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.toHex
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.v2.branding.BrandingColorV2DTO

/**
 * Holds no instance state; everything lives in the companion object.
 */
class AppColors {

    companion object {
        /**
         * Reading any of these fields before initiateAllTheColors has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appBrand: ColorPair
        lateinit var appRed: ColorPair
        lateinit var appGreen: ColorPair
        lateinit var appYellow: ColorPair
        lateinit var appIcon: ColorPair
        lateinit var appDarkGrey: ColorPair
        lateinit var appLightGrey: ColorPair
        lateinit var appMidGrey: ColorPair
        lateinit var appAlwaysMediumGrey: ColorPair
        lateinit var appCardControl: ColorPair
        lateinit var appElevationMid: ColorPair
        lateinit var appSuperLightGrey: ColorPair
        lateinit var appBackground: ColorPair
        lateinit var appBackgroundDark: ColorPair
        lateinit var appBackgroundSettings: ColorPair
        lateinit var appWhite: ColorPair
        lateinit var appBlack: ColorPair
        lateinit var appOrnament: ColorPair
        lateinit var appItemSelected: ColorPair
        lateinit var appChatInputBackground: ColorPair
        lateinit var appChatInput: ColorPair
        lateinit var appChatYou: ColorPair
        lateinit var appFlavor1: ColorPair
        lateinit var appFlavor2: ColorPair
        lateinit var appFlavor3: ColorPair
        lateinit var appFlavor4: ColorPair
        lateinit var appFlavor5: ColorPair
        lateinit var appFlavor6: ColorPair
        lateinit var appFlavor7: ColorPair
        lateinit var appFlavor8: ColorPair
        lateinit var appFlavor9: ColorPair
        lateinit var appLink: ColorPair
        lateinit var appPBXConference: ColorPair
        lateinit var appPBXChannel: ColorPair
        lateinit var appPBXQueue: ColorPair
        lateinit var appPBXRefer: ColorPair
        lateinit var appPBXVoicemail: ColorPair
        lateinit var appTicketInternalText: ColorPair
        lateinit var appNavigationBarColor: ColorPair
        lateinit var iconOnBrand: ColorPair
        lateinit var textOnBrand: ColorPair
        lateinit var appInternalNote: ColorPair

        /**
         * Must run before any field below is read. It assigns every field declared above, from
         * three kinds of source: branded, resource-only and fixed.
         */
        fun initiateAllTheColors() {
            // Only appBrand is checked, and it is assigned first, so it stands for the whole set.
            // The first call wins, and later changes to the cached branding theme are not picked
            // up.
            if (::appBrand.isInitialized) {
                // Repeat calls return here without reassigning any field.
                log(this).debug("colors already initiated")
                return
            }

            // colorTheme is read through a safe call at each use, so when no theme is cached every
            // branded role falls back to its resource.
            val apiClient = ValtatixApplication.apiClient
            appBrand = getBrandedColorFor(apiClient.cache.colorTheme?.brand, R.color.apptheme_brand_color)
            appRed = getBrandedColorFor(apiClient.cache.colorTheme?.red, R.color.app_red)
            appGreen = getBrandedColorFor(apiClient.cache.colorTheme?.green, R.color.app_green)
            appYellow = getBrandedColorFor(apiClient.cache.colorTheme?.yellow, R.color.app_yellow)
            appDarkGrey = getColorFor(R.color.app_dark_grey)
            appLightGrey = getColorFor(R.color.app_light_grey)
            appMidGrey = getColorFor(R.color.app_mid_grey)
            appAlwaysMediumGrey = getColorFor(R.color.always_medium_grey)
            appCardControl = getColorFor(R.color.app_card_control)
            appIcon = getColorFor(R.color.app_icon)
            appElevationMid = getColorFor(R.color.app_elevation_mid)
            appSuperLightGrey = getColorFor(R.color.app_super_light_grey)
            appBackground = getColorFor(R.color.app_background)
            appBackgroundDark = getColorFor(R.color.app_dark_background)
            appBackgroundSettings = getColorFor(R.color.app_temp_background)
            appWhite = getColorFor(R.color.app_white)
            appBlack = getColorFor(R.color.app_black)
            appOrnament = getColorFor(R.color.app_ornament)
            appItemSelected = getColorFor(R.color.item_selection_color)
            // Fixed pairs that ignore both branding and resources; the first argument is the light
            // variant and the second the dark.
            appTicketInternalText = ColorPair(Color(0xFF242424), Color(0xFFFCFCFC))
            appChatInput = ColorPair(Color(0xFFFCFCFC), Color(0xFF121212))
            appChatInputBackground = ColorPair(Color(0xFFFFFFFF), Color(0xFF070707))
            appChatYou = getBrandedColorFor(apiClient.cache.colorTheme?.chatYou, R.color.apptheme_me_color)
            appFlavor1 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor1, R.color.app_flavour_1)
            appFlavor2 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor2, R.color.app_flavour_2)
            appFlavor3 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor3, R.color.app_flavour_3)
            appFlavor4 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor4, R.color.app_flavour_4)
            appFlavor5 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor5, R.color.app_flavour_5)
            appFlavor6 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor6, R.color.app_flavour_6)
            appFlavor7 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor7, R.color.app_flavour_7)
            appFlavor8 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor8, R.color.app_flavour_8)
            appFlavor9 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor9, R.color.app_flavour_9)
            appLink = getBrandedColorFor(apiClient.cache.colorTheme?.link, R.color.apptheme_links_color)
            appPBXConference = getBrandedColorFor(apiClient.cache.colorTheme?.pbxConference, R.color.apptheme_pbx_conference_color)
            appPBXChannel = getBrandedColorFor(apiClient.cache.colorTheme?.pbxChannel, R.color.apptheme_pbx_channels_color)
            // The queue role is fed from the theme's pbxHuntgroup entry.
            appPBXQueue = getBrandedColorFor(apiClient.cache.colorTheme?.pbxHuntgroup, R.color.apptheme_pbx_queue_color)
            appPBXRefer = getBrandedColorFor(apiClient.cache.colorTheme?.pbxRefer, R.color.apptheme_pbx_refers_color)
            appPBXVoicemail = getBrandedColorFor(apiClient.cache.colorTheme?.pbxVoicemail, R.color.apptheme_pbx_shared_vm_color)
            textOnBrand = getBrandedColorFor(apiClient.cache.colorTheme?.textOnBrand, R.color.apptheme_text_on_brand)
            iconOnBrand = getBrandedColorFor(apiClient.cache.colorTheme?.iconOnBrand, R.color.apptheme_icon_on_brand)
            appInternalNote = ColorPair(Color(0xFFFFFBE9), Color(0xFF322A06))
            // The navigation bar comes from resources only, so branding never changes it.
            appNavigationBarColor = getColorFor(R.color.app_toolbar_color)
        }

        /**
         * Each variant falls back independently. A DTO with light set and dark null yields the
         * server's light hex plus the dark-context resource color, and a null DTO uses the
         * resource for both. Resource ints are turned into hex with toHex, so server and resource
         * values alike are parsed by Color.fromHex.
         */
        fun getBrandedColorFor(color: BrandingColorV2DTO?, fallBackColor: Int): ColorPair {
            val lightColor = color?.light ?: getSavedThemeContext(false).getColor(fallBackColor).toHex()
            val darkColor = color?.dark ?: getSavedThemeContext(true).getColor(fallBackColor).toHex()
            return ColorPair(light = Color.fromHex(lightColor), dark = Color.fromHex(darkColor))
        }

        /**
         * Prefers the contexts cached on the application instance. When that instance is null, a
         * new ThemeAwareContext is built from appContext on every call, and the !! throws
         * NullPointerException if appContext is null as well.
         */
        private fun getSavedThemeContext(isDark: Boolean) = if (isDark) ValtatixApplication.instance?.darkThemeAwareContext ?: ThemeAwareContext(ValtatixApplication.appContext!!, true) else ValtatixApplication.instance?.lightThemeAwareContext ?: ThemeAwareContext(ValtatixApplication.appContext!!, false)

        /**
         * Resolves the same resource id in both theme contexts and uses each int directly as an
         * ARGB value; the unnamed second argument is the dark variant.
         */
        private fun getColorFor(color: Int): ColorPair {
            return ColorPair(light = Color(getSavedThemeContext(false).getColor(color)), Color(getSavedThemeContext(true).getColor(color)))
        }
    }
}
