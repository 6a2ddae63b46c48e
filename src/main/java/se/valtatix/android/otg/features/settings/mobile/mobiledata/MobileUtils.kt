/*
 * Decides whether a logged-in extension may open the mobile data and eSIM settings, sorts a
 * subscription's SIM cards and pending eSIMs by eSIM profile state, and formats the roaming
 * cut-off price for display. The access checks combine device capability (SDK level and
 * EuiccManager), app and customer checks from Utils and CustomerUtils against the shared API
 * client cache, and the license type. The subscription helpers only read MobileSubscriptionDTO,
 * and a null list is treated like an empty one. Price formatting gives "-" whenever a value it
 * needs is missing.
 */
package se.valtatix.android.otg.features.settings.mobile.mobiledata

import android.content.Context
import android.os.Build
import android.telephony.euicc.EuiccManager
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.api.internal.dto.CurrencySymbolPositionType
import se.valtatix.api.internal.dto.ESimProfileDTO
import se.valtatix.api.internal.dto.ESimProfileState
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.LicenseUsageType
import se.valtatix.api.internal.dto.MobileSubscriptionDTO
import se.valtatix.api.internal.dto.PriceDTO
import se.valtatix.api.internal.dto.SimCardDTO

object MobileUtils {

    fun esimIsSupported(context: Context): Boolean {
        // If the service is missing or is not an EuiccManager, the safe cast gives null and the
        // result is false.
        return (context.getSystemService(Context.EUICC_SERVICE) as? EuiccManager)?.isEnabled
            ?: false
    }

    fun hasAccessToMobileSettings(context: Context, loggedInExtension: ExtensionDTO): Boolean {
        // Either route is enough: mobile data access needs no eSIM support, and eSIM access needs
        // no surf package.
        return hasAccessToMobileData(loggedInExtension.mobileSubscription) || hasAccessToEsim(context, loggedInExtension)
    }

    fun hasAccessToEsim(context: Context, loggedInExtension: ExtensionDTO): Boolean {
        // eSIM needs API 28 (P) and an enabled EuiccManager
        val deviceSupportsEsim = sdkMoreThanOrEqual(Build.VERSION_CODES.P) && esimIsSupported(context)
        val appIsValtatix = Utils.appIsValtatix(context)
        val countryCode = Utils.getCountryCodeFromContact(loggedInExtension.contact)
        val hasMobileLicense = hasMobileLicense(loggedInExtension)
        val customerIsValtatix = CustomerUtils.isCustomerValtatix(ValtatixApplication.apiClient.cache.customer)

        // If the cached customer is null, the elvis return leaves hasAccessToEsim with false at
        // once, so the final combination is never reached.
        val customerCanUseEsim = (
                hasMobileLicense
                        &&
                        countryCode?.uppercase() == "SE"
                        &&
                        !CustomerUtils.isFlowPartnerCustomer(ValtatixApplication.apiClient.cache.customer ?: return false))

        return customerIsValtatix && appIsValtatix && deviceSupportsEsim && customerCanUseEsim
    }

    /**
     * A profile counts as installed if it is in either list, whether on a regular SIM card or on a
     * pending eSIM.
     */
    fun containsInstalledESim(subscription: MobileSubscriptionDTO): Boolean = with(subscription) {
        simcards?.any {
            it.eSimProfile?.state == ESimProfileState.INSTALLED
        } == true
                ||
                pendingEsims?.any {
                    it?.eSimProfile?.state == ESimProfileState.INSTALLED
                } == true
    }

    /**
     * This is true only when simcards is null or empty and pendingEsims is null, empty or holds a
     * null entry. For example, empty simcards with pendingEsims = [null, esim] gives true, because
     * contains(null) is true.
     */
    fun containsNoSim(subscription: MobileSubscriptionDTO): Boolean = with(subscription) {
        val containsNoSim =
            simcards.isNullOrEmpty()
                    &&
                    (
                            pendingEsims.isNullOrEmpty()
                                    ||
                                    pendingEsims?.contains(null) != false
                            )

        containsNoSim
    }

    fun hasActivePlasticSimCard(subscription: MobileSubscriptionDTO): Boolean = with(subscription) {

        // A plastic card is one that has usage data, no eSIM profile and is the main card.
        simcards?.any {
            it.usage != null && it.eSimProfile == null && it.isMainSimcard
        } == true
    }

    fun containsInstallableESim(subscription: MobileSubscriptionDTO): Boolean = with(subscription) {
        // A RELEASED profile is treated as installable, and pending eSIMs are checked before the
        // SIM cards.
        pendingEsims?.any {
            it?.eSimProfile?.state == ESimProfileState.RELEASED
        } == true
                ||
                simcards?.any {
                    it.eSimProfile?.state == ESimProfileState.RELEASED
                } == true
    }

    fun getESimProfile(subscription: MobileSubscriptionDTO): ESimProfileDTO? = with(subscription) {

        // This takes the profile of the first non-null pending eSIM, even if that profile is null.
        // Only when it is null does the lookup fall back to the first SIM card that has a profile.
        pendingEsims?.filterNotNull()?.map{
            it.eSimProfile
        }?.firstOrNull() ?:


        simcards?.filter { it.eSimProfile != null }?.map{ it.eSimProfile }?.firstOrNull()
    }

    fun getInstallableESim(subscription: MobileSubscriptionDTO): SimCardDTO? = with(subscription) {

        pendingEsims?.firstOrNull {
            it?.eSimProfile?.state == ESimProfileState.RELEASED
        } ?:

        simcards?.firstOrNull {
            it.eSimProfile?.state == ESimProfileState.RELEASED
        }

    }


    /**
     * Check if the provided [extension] has a license of usage type mobile.
     *
     * @param extension The extension to check.
     * @return True if the license of the provided [extension] is a mobile license, false otherwise.
     */
    fun hasMobileLicense(extension: ExtensionDTO): Boolean {
        return extension.license?.licenseUsageType == LicenseUsageType.MOBILE
    }


    /**
     * Check if the provided [mobileSubscriptionDTO] is able to access mobile data features.
     *
     * @param mobileSubscriptionDTO The mobileSubscription to check.
     * @return True if the main sim card of the provided [mobileSubscriptionDTO] has a surf package max, false otherwise.
     */
    fun hasAccessToMobileData(mobileSubscriptionDTO: MobileSubscriptionDTO?): Boolean {
        if (mobileSubscriptionDTO == null) {
            return false
        }
        // Only the main SIM card counts, and access depends only on whether surfPackageMax is
        // present.
        val packageDTO = mobileSubscriptionDTO.simcards?.firstOrNull { it.isMainSimcard ?: false }?.usage?.surfPackageMax
        return packageDTO != null
    }

    fun getRoamingCutOffPrice(mobileSubscriptionDTO: MobileSubscriptionDTO): String {
        if (mobileSubscriptionDTO.simcards?.isNotEmpty() == true) {
            // The first card in the list is used whether or not it is the main SIM card.
            val simCardDTO = mobileSubscriptionDTO.simcards!![0]
            val roamingData = simCardDTO.roamingData
            val roamingCutOffPrice =
                if (roamingData == null || roamingData.roamingCutOffPriceLimit == null) {
                    "-"
                } else formatPrice(roamingData.roamingCutOffPriceLimit)
            return roamingCutOffPrice
        }
        return "-"
    }

    private fun formatPrice(priceDTO: PriceDTO?): String {
        if (priceDTO == null) {
            return "-"
        }
        val currencyDTO = priceDTO.currency
        val price = priceDTO.price
        if (currencyDTO == null || price == null) {
            return "-"
        }
        // A position type other than PREFIX or POSTFIX, null included, puts the symbol in front,
        // just as PREFIX does.
        return if (currencyDTO.symbolPositionType === CurrencySymbolPositionType.PREFIX) {
            currencyDTO.symbol + formatPriceAmount(price)
        } else if (currencyDTO.symbolPositionType === CurrencySymbolPositionType.POSTFIX) {
            formatPriceAmount(price) + currencyDTO.symbol
        } else {
            currencyDTO.symbol + formatPriceAmount(price)
        }
    }

    private fun formatPriceAmount(price: Float): String {
        // Whole amounts drop their decimals: 50.0f gives "50", while 49.5f gives "49.5".
        return if (price == price.toInt().toFloat()) "" + price.toInt() else "" + price
    }

}
