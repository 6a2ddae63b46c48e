package se.valtatix.android.otg.shared.ktextensions

/**
 * Brings the Material Design theme in line with the customer's branding: the brand that
 * setBrandedTheme and the brand colour lookups use is taken anew from the cached customer.
 */
class BrandingMaterialDesign {

    fun update() {
        updateRetailerIdForBranding()
    }
}
