package se.valtatix.android.otg.theme

import androidx.compose.ui.graphics.Color
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.toHex
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.v2.branding.BrandingColorV2DTO

/**
 * Holds app-wide light and dark color pairs, set once by initiateAllTheColors.
 */
class AppColors {

    companion object {
        /**
         * Reading any of these before initiateAllTheColors has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var AppBrand: ColorPair
        lateinit var AppRed: ColorPair
        lateinit var AppGreen: ColorPair
        lateinit var AppYellow: ColorPair
        lateinit var AppIcon: ColorPair
        lateinit var AppDarkGrey: ColorPair
        lateinit var AppLightGrey: ColorPair
        lateinit var AppMidGrey: ColorPair
        lateinit var AppAlwaysMediumGrey: ColorPair
        lateinit var AppCardControl: ColorPair
        lateinit var AppElevationMid: ColorPair
        lateinit var AppSuperLightGrey: ColorPair
        lateinit var AppBackground: ColorPair
        lateinit var AppBackgroundDark: ColorPair
        lateinit var AppBackgroundSettings: ColorPair
        lateinit var AppWhite: ColorPair
        lateinit var AppBlack: ColorPair
        lateinit var AppOrnament: ColorPair
        lateinit var AppItemSelected: ColorPair
        lateinit var AppChatInputBackground: ColorPair
        lateinit var AppChatInput: ColorPair
        lateinit var AppChatYou: ColorPair
        lateinit var AppFlavor1: ColorPair
        lateinit var AppFlavor2: ColorPair
        lateinit var AppFlavor3: ColorPair
        lateinit var AppFlavor4: ColorPair
        lateinit var AppFlavor5: ColorPair
        lateinit var AppFlavor6: ColorPair
        lateinit var AppFlavor7: ColorPair
        lateinit var AppFlavor8: ColorPair
        lateinit var AppFlavor9: ColorPair
        lateinit var AppLink: ColorPair
        lateinit var AppPBXConference: ColorPair
        lateinit var AppPBXChannel: ColorPair
        lateinit var AppPBXQueue: ColorPair
        lateinit var AppPBXRefer: ColorPair
        lateinit var AppPBXVoicemail: ColorPair
        lateinit var AppTicketInternalText: ColorPair
        lateinit var AppNavigationBarColor: ColorPair
        lateinit var IconOnBrand: ColorPair
        lateinit var TextOnBrand: ColorPair
        lateinit var AppInternalNote: ColorPair

        fun initiateAllTheColors() {
            // Only AppBrand is checked, and it is assigned first, so it stands for the whole set.
            // The first call wins, and later changes to the cached branding theme are not picked
            // up.
            if (::AppBrand.isInitialized) {
                log(this).debug("colors already initiated")
                return
            }

            val apiClient = ValtatixApplication.apiClient
            AppBrand = getBrandedColorFor(apiClient.cache.colorTheme?.brand, R.color.apptheme_brand_color)
            AppRed = getBrandedColorFor(apiClient.cache.colorTheme?.red, R.color.app_red)
            AppGreen = getBrandedColorFor(apiClient.cache.colorTheme?.green, R.color.app_green)
            AppYellow = getBrandedColorFor(apiClient.cache.colorTheme?.yellow, R.color.app_yellow)
            // These use only resources and never the branding theme, so customers cannot override
            // them.
            AppDarkGrey = getColorFor(R.color.app_dark_grey)
            AppLightGrey = getColorFor(R.color.app_light_grey)
            AppMidGrey = getColorFor(R.color.app_mid_grey)
            AppAlwaysMediumGrey = getColorFor(R.color.always_medium_grey)
            AppCardControl = getColorFor(R.color.app_card_control)
            AppIcon = getColorFor(R.color.app_icon)
            AppElevationMid = getColorFor(R.color.app_elevation_mid)
            AppSuperLightGrey = getColorFor(R.color.app_super_light_grey)
            AppBackground = getColorFor(R.color.app_background)
            AppBackgroundDark = getColorFor(R.color.app_dark_background)
            AppBackgroundSettings = getColorFor(R.color.app_temp_background)
            AppWhite = getColorFor(R.color.app_white)
            AppBlack = getColorFor(R.color.app_black)
            AppOrnament = getColorFor(R.color.app_ornament)
            AppItemSelected = getColorFor(R.color.item_selection_color)
            // These hard-coded pairs ignore branding and resources. The first color is light and
            // the second is dark, as in ColorPair(light, dark).
            AppTicketInternalText = ColorPair(Color(0xFF242424), Color(0xFFFCFCFC))
            AppChatInput = ColorPair(Color(0xFFFCFCFC), Color(0xFF121212))
            AppChatInputBackground = ColorPair(Color(0xFFFFFFFF), Color(0xFF070707))
            AppChatYou = getBrandedColorFor(apiClient.cache.colorTheme?.chatYou, R.color.apptheme_me_color)
            AppFlavor1 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor1, R.color.app_flavour_1)
            AppFlavor2 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor2, R.color.app_flavour_2)
            AppFlavor3 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor3, R.color.app_flavour_3)
            AppFlavor4 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor4, R.color.app_flavour_4)
            AppFlavor5 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor5, R.color.app_flavour_5)
            AppFlavor6 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor6, R.color.app_flavour_6)
            AppFlavor7 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor7, R.color.app_flavour_7)
            AppFlavor8 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor8, R.color.app_flavour_8)
            AppFlavor9 = getBrandedColorFor(apiClient.cache.colorTheme?.flavor9, R.color.app_flavour_9)
            AppLink = getBrandedColorFor(apiClient.cache.colorTheme?.link, R.color.apptheme_links_color)
            AppPBXConference = getBrandedColorFor(apiClient.cache.colorTheme?.pbxConference, R.color.apptheme_pbx_conference_color)
            AppPBXChannel = getBrandedColorFor(apiClient.cache.colorTheme?.pbxChannel, R.color.apptheme_pbx_channels_color)
            // The queue color is read from the branding field pbxHuntgroup.
            AppPBXQueue = getBrandedColorFor(apiClient.cache.colorTheme?.pbxHuntgroup, R.color.apptheme_pbx_queue_color)
            AppPBXRefer = getBrandedColorFor(apiClient.cache.colorTheme?.pbxRefer, R.color.apptheme_pbx_refers_color)
            AppPBXVoicemail = getBrandedColorFor(apiClient.cache.colorTheme?.pbxVoicemail, R.color.apptheme_pbx_shared_vm_color)
            TextOnBrand = getBrandedColorFor(apiClient.cache.colorTheme?.textOnBrand, R.color.apptheme_text_on_brand)
            IconOnBrand = getBrandedColorFor(apiClient.cache.colorTheme?.iconOnBrand, R.color.apptheme_icon_on_brand)
            AppInternalNote = ColorPair(Color(0xFFFFFBE9), Color(0xFF322A06))
            AppNavigationBarColor = getColorFor(R.color.app_toolbar_color)
        }

        /**
         * Takes the server color when present, otherwise the resource color for each mode. A null
         * theme or a null entry gives a pair built only from resources.
         */
        fun getBrandedColorFor(color: BrandingColorV2DTO?, fallBackColor: Int): ColorPair {
            // Light and dark fall back independently, so a theme with only a light value still
            // gets the resource's dark color. The resource int goes through toHex so both paths
            // parse through Color.fromHex.
            val lightColor = color?.light ?: getSavedThemeContext(false).getColor(fallBackColor).toHex()
            val darkColor = color?.dark ?: getSavedThemeContext(true).getColor(fallBackColor).toHex()
            return ColorPair(light = Color.fromHex(lightColor), dark = Color.fromHex(darkColor))
        }

        /**
         * Prefers the contexts held by the application instance. Without an instance it builds a
         * new ThemeAwareContext, which requires appContext to be non-null or it throws.
         */
        private fun getSavedThemeContext(isDark: Boolean) = if (isDark) ValtatixApplication.instance?.darkThemeAwareContext ?: ThemeAwareContext(ValtatixApplication.appContext!!, true) else ValtatixApplication.instance?.lightThemeAwareContext ?: ThemeAwareContext(ValtatixApplication.appContext!!, false)

        private fun getColorFor(color: Int): ColorPair {
            // The second argument is positional and fills the dark slot, read through the dark
            // theme context.
            return ColorPair(light = Color(getSavedThemeContext(false).getColor(color)), Color(getSavedThemeContext(true).getColor(color)))
        }
    }
}
