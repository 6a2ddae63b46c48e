/*
 * Picks the theme and colours for the current brand and night mode. updateRetailerIdForBranding
 * sets ValtatixApplication.brandType from the cached customer's retailer id. setBrandedTheme and
 * getBrandColorHex read that value, so it must be set before they are called. getBrandingColor
 * mostly reads theme attributes, so an activity needs its branded theme applied before it asks for
 * those colours. setDayNightTheme sets the app-wide night mode, and isDarkModeEnabled reads the
 * resulting configuration for every light or dark choice here.
 */
package se.valtatix.android.otg.shared.ktextensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.shared.utils.Utils

/**
 * Applies the activity theme for the current brandType, and does nothing while brandType is null,
 * so the manifest theme stays. Like any setTheme call, it must run before the activity inflates
 * its views to take effect. ATEA, JSC and ANDORRA map to their own styles. Every other BrandType
 * falls to the else branch, where Utils.appIsValtatix picks between the two remaining styles.
 */
fun AppCompatActivity.setBrandedTheme() {
    ValtatixApplication.brandType?.let {
        setTheme(
                when (it) {
                    BrandType.ATEA -> R.style.AppTheme_ATEA
                    BrandType.JSC -> R.style.AppTheme_JSC
                    BrandType.ANDORRA -> R.style.AppTheme_ANDORRA
                    else ->
                        if (Utils.appIsValtatix(this))
                            R.style.AppTheme_VALTATIX
                        else
                            R.style.AppTheme_FLOW
                }
        )
    }
}

/**
 * Returns a colour int parsed from fixed hex literals rather than theme attributes, so it works
 * without setBrandedTheme having run. It does need updateRetailerIdForBranding to have set
 * brandType first.
 */
@ColorInt
fun Context.getBrandColorHex(): Int {
    // Light and dark values differ only in the Valtatix branch; every other brand returns the same
    // color in both modes.
    ValtatixApplication.brandType?.let {
        // Dark mode is read from the context's current configuration, so the same call can return
        // a different colour after a night-mode change.
        if (isDarkModeEnabled(this)) {
            return when (it) {
                BrandType.ATEA -> Color.parseColor("#C35AA7")
                BrandType.JSC -> Color.parseColor("#C35AA7")
                BrandType.ANDORRA -> Color.parseColor("#D8006D")
                else ->
                    if (Utils.appIsValtatix(this))
                        Color.parseColor("#2DC659")
                    else
                        Color.parseColor("#17ACFA")
            }
        } else {
            return when (it) {
                BrandType.ATEA -> Color.parseColor("#C35AA7")
                BrandType.JSC -> Color.parseColor("#C35AA7")
                BrandType.ANDORRA -> Color.parseColor("#D8006D")
                else ->
                    if (Utils.appIsValtatix(this))
                        Color.parseColor("#2C3551")
                    else
                        Color.parseColor("#17ACFA")
            }
        }
    }

    // Reached only when brandType is null; 0 is a fully transparent colour int.
    return 0
}

/**
 * Resolves one named colour for the current app and night mode, mostly by reading a theme
 * attribute through getColorFromAttr. The when is used as an expression with no else, so every
 * Branding constant must have a branch.
 */
@ColorInt
fun Context.getBrandingColor(brandingColor: Branding): Int {
    return when (brandingColor) {
        // Valtatix and FlowUC both read the theme attributes, so setBrandedTheme must already have
        // applied a theme that defines them. Other apps use fixed color resources instead.
        Branding.BRAND -> if (Utils.appIsValtatix(this)) {
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.brand_color_darkmode)
            } else {
                getColorFromAttr(R.attr.brand_color_dark)
            }
        } else if (Utils.appIsFlowUC(this)) {
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.brand_color_darkmode)
            } else {
                getColorFromAttr(R.attr.brand_color_dark)
            }
        } else {
            if (isDarkModeEnabled(this)) {
                ContextCompat.getColor(this, R.color.apptheme_brand_dark_color)
            } else {
                ContextCompat.getColor(this, R.color.apptheme_brand_color)
            }
        }
        // From here on, each entry ignores the app type and only picks the light or dark attribute
        // of the active theme. For example, RED in dark mode reads branded_red_dark.
        Branding.RED -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_red_dark)
        } else {
            getColorFromAttr(R.attr.branded_red)
        }
        Branding.GREEN -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_green_dark)
        } else {
            getColorFromAttr(R.attr.branded_green)
        }
        Branding.YELLOW -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_yellow_dark)
        } else {
            getColorFromAttr(R.attr.branded_yellow)
        }
        Branding.FLAVOUR_1 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_1_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_1)
        }
        Branding.FLAVOUR_2 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_2_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_2)
        }
        Branding.FLAVOUR_3 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_3_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_3)
        }
        Branding.FLAVOUR_4 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_4_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_4)
        }
        Branding.FLAVOUR_5 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_5_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_5)
        }
        Branding.FLAVOUR_6 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_6_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_6)
        }
        Branding.FLAVOUR_7 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_7_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_7)
        }
        Branding.FLAVOUR_8 -> if (isDarkModeEnabled(this)) {
            getColorFromAttr(R.attr.branded_flavour_8_dark)
        } else {
            getColorFromAttr(R.attr.branded_flavour_8)
        }
        Branding.FLAVOUR_9 ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_flavour_9_dark)
            } else {
                getColorFromAttr(R.attr.branded_flavour_9)
            }
        Branding.PBX_FAVORITE ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_favorite_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_favorite)
            }
        Branding.PBX_CONFERENCE ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_conference_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_conference)
            }
        Branding.PBX_CONFERENCE_ALPHA ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_conference_alpha_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_conference_alpha)
            }
        Branding.PBX_REFER ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_refer_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_refer)
            }
        Branding.PBX_QUEUE ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_queue_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_queue)
            }
        Branding.PBX_QUEUE_ALPHA ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_queue_alpha_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_queue_alpha)
            }
        Branding.PBX_CHANNEL ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_channel_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_channel)
            }
        Branding.PBX_CHANNEL_ALPHA ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_channel_alpha_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_channel_alpha)
            }
        Branding.PBX_VOICEMAIL ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_pbx_voicemail_dark)
            } else {
                getColorFromAttr(R.attr.branded_pbx_voicemail)
            }
        Branding.FLAVOUR_LINKS ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_links_dark)
            } else {
                getColorFromAttr(R.attr.branded_links)
            }
        Branding.FLAVOUR_ME ->
            if (isDarkModeEnabled(this)) {
                getColorFromAttr(R.attr.branded_me_dark)
            } else {
                getColorFromAttr(R.attr.branded_me)
            }
    }
}

/**
 * Looks up attrColor in this context's theme. With resolveRefs true, a reference such as a colour
 * resource is followed to its final value, so data holds the colour int. The Boolean result of
 * resolveAttribute is ignored. If the attribute is missing, the result is whatever typedValue.data
 * already held, which is 0 for a fresh TypedValue.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Sets the process-wide default night mode that AppCompat applies to its activities, which in turn
 * drives what isDarkModeEnabled later reports.
 */
fun setDayNightTheme() {
    // On Q and later, the app follows the system dark setting and the stored preference below is
    // not consulted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    } else {
        // Before Q, the choice comes from the stored dark-mode setting for the logged-in key,
        // forcing night mode on or off.
        if (ValtatixApplication.userSettings.getDarkMode(ValtatixApplication.loggedInKey)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}


/**
 * Keeps only the night bits of uiMode. For example, uiMode 0x21 (UI_MODE_NIGHT_YES 0x20 with
 * UI_MODE_TYPE_NORMAL 0x01) masked by 0x30 gives 0x20, so the result is true. A null resources or
 * configuration makes the comparison null against a number, so the result is false.
 */
fun isDarkModeEnabled(context: Context): Boolean {
    return context.resources?.configuration?.uiMode?.and(
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Derives brandType from the cached customer's retailer id and stores it on ValtatixApplication
 * for the branding functions above.
 */
fun updateRetailerIdForBranding() {
    // Unknown retailers fall back to -1
    var retailerIdValue = -1

    // With no cached customer, the lookup is skipped and -1 is passed on.
    if (ValtatixApplication.apiClient.cache.customer != null) {
        val customerRetailerId: Int = ValtatixApplication
                .apiClient.cache.customer!!.retailer.key.id
        ChatMessagesFragment.LOG.debug("@@@ BrandType RI: $customerRetailerId")
        // An id equal to any of the four known retailerIds is kept as it is. For example, an id
        // matching BrandType.ATEA.retailerId stays that id, while any other id becomes -1.
        retailerIdValue = when (customerRetailerId) {
            BrandType.VALTATIX.retailerId -> customerRetailerId
            BrandType.ATEA.retailerId -> customerRetailerId
            BrandType.JSC.retailerId -> customerRetailerId
            BrandType.ANDORRA.retailerId -> customerRetailerId
            else -> -1
        }
    }

    // setBrandedTheme and getBrandColorHex read this value, so this must run before them for the
    // customer's brand to show.
    ValtatixApplication.brandType = BrandType.retailerId(retailerIdValue)
}

/** The branded colours getBrandingColor resolves. */
enum class Branding {
    /**
     * Adding a constant here requires a matching branch in getBrandingColor, since its when has no
     * else.
     */
    BRAND, RED, GREEN, YELLOW,
    FLAVOUR_1, FLAVOUR_2, FLAVOUR_3, FLAVOUR_4, FLAVOUR_5, FLAVOUR_6, FLAVOUR_7, FLAVOUR_8, FLAVOUR_9,
    PBX_FAVORITE, PBX_CONFERENCE, PBX_CONFERENCE_ALPHA, PBX_REFER, PBX_QUEUE, PBX_QUEUE_ALPHA,
    PBX_CHANNEL, PBX_CHANNEL_ALPHA, PBX_VOICEMAIL, FLAVOUR_LINKS, FLAVOUR_ME
}
