/*
 * Builds the ordered sections of the main settings list and loads the retailer image shown on that
 * screen. Which rows appear depends on plan checks made on the repository's customer and on
 * repository access flags, all read once during construction. Those flags must be initialized
 * before listOfItems, because Kotlin runs property initializers in declaration order. The image
 * starts from a cached bitmap, then a request launched in init replaces it on success. A row
 * either routes to a Compose destination or builds a WebAppFragment for a path under the web app
 * settings URL.
 */
package se.valtatix.android.otg.features.settings

import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils
import se.valtatix.android.otg.module.cloudpartner.CloudPartnerImageHelper
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.util.RetailerImageType

class MainSettingsViewModel(
    override val logger: Logger,
    isDarkModeEnabled: Boolean
) : RepositoryViewModel<MainSettingsRepository>(MainSettingsRepository(logger, isDarkModeEnabled)) {

    /**
     * These are mutable vars, but the derived URLs are built once when the companion is
     * initialized. Reassigning BASE_WEBAPP later leaves the other three unchanged, so each one
     * that must change has to be reassigned.
     */
    companion object {
        var BASE_WEBAPP: String = "https://flowapp.example"
        var BASE_WEBAPP_SETTINGS_URL: String = "$BASE_WEBAPP/embed/android/settings/"
        var BASE_WEBAPP_EXTENSIONS_URL: String = "$BASE_WEBAPP/embed/android/extensions/"
        var BASE_WEBAPP_EVENTS_URL: String = "$BASE_WEBAPP/embed/android/"
    }

    /**
     * The customer is taken once here. Every plan and visibility flag below is computed from this
     * snapshot, so the list reflects the customer as it was at construction.
     */
    private val customerDTO = repository.customerDTO

    /**
     * The cached bitmap is the initial value, so an image can show before getCloudPartnerImage
     * finishes. The retailer key is null whenever the customer or its retailer is null.
     */
    private val cloudPartnerImageState = mutableStateOf(CloudPartnerImageHelper.getCachedCloudPartnerImage(
        ValtatixApplication.appContext,
        RetailerImageType.MOBILE_SETTINGS,
        customerDTO?.retailer?.key,
        isDarkModeEnabled)
    )
    /**
     * This is delegated to Compose state, so assigning it, as the successful request does,
     * recomposes readers.
     */
    var cloudPartnerImage: Bitmap? by cloudPartnerImageState

    private var isFlow = CustomerUtils.isFlow(customerDTO)
    private var isFlowFree = CustomerUtils.isFlowFree(customerDTO)
    private var isFlowPremium = CustomerUtils.isFlowPremium(customerDTO)

    /**
     * Visibility rules. Caller ID needs only a non-free plan, so a customer for whom all three
     * plan checks are false still sees it. Voicemail needs both premium and hasVoiceMessages.
     */
    private val showMobile = repository.getHasAccessMobileSettings()
    private val showVoicemail = isFlowPremium && repository.hasVoiceMessages
    private val showNotifications = isFlow
    private val showCallerId = !isFlowFree
    private val showIncomingCalls = isFlowPremium
    private val showCallRecordings = isFlowPremium
    private val showProfiles = isFlowPremium
    private val showWorkHours = isFlowPremium

    /**
     * This must stay below the show flags. Moved above them, setupItems would read the booleans
     * before assignment and see false for every one.
     */
    var listOfItems = mutableStateOf<List<SettingType.Section>>(setupItems())

    /**
     * This runs after listOfItems is built. The request is tied to viewModelScope, so it is
     * cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            getCloudPartnerImage()
        }
    }

    /**
     * Fills three sections in a fixed order, adding each row only when its flag is set. Sections
     * that end up empty are dropped.
     */
    private fun setupItems(): List<SettingType.Section> {
        val list = mutableListOf<SettingType.Section>()
        val titledItems: SettingType.Section = SettingType.Section().apply {
            children.add(
                SettingItem(
                    type = SettingType.TitleValueItem(
                        title = getLocalized(R.string.my_account),
                        icon = R.drawable.ic_baseline_person_24
                    ),
                    destination = Destination.InCompose(AppDestination.AccountOverview.route)
                )
            )
            children.add(
                SettingItem(
                    type = SettingType.TitleValueItem(
                        title = getLocalized(R.string.settings_general),
                        icon = R.drawable.ic_settings_white_24dp
                    ),
                    destination = Destination.InCompose(AppDestination.General.route)
                )
            )
            // When showMobile is true, the !! calls throw if the app context or logged-in
            // extension is null. The Triple carries the label, icon and route of whichever variant
            // applies.
            if (showMobile) {
                // eSIM-capable users get the full mobile settings, others only mobile data
                val realMobileItemLabelToUse = if (MobileUtils.hasAccessToEsim(ValtatixApplication.appContext!!, ValtatixApplication.loggedInExtension!!)) {
                    Triple(
                        first = getLocalized(R.string.settings_mobile),
                        second = R.drawable.baseline_phone_android_24,
                        third = AppDestination.MobileEsim.route
                    )
                } else {
                    Triple(
                        first = getLocalized(R.string.mobile_data),
                        second = R.drawable.ic_baseline_show_chart_24,
                        third = AppDestination.MobileData.route
                    )
                }

                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = realMobileItemLabelToUse.first,
                            icon = realMobileItemLabelToUse.second
                        ),
                        destination = Destination.InCompose(realMobileItemLabelToUse.third)
                    )
                )
            }
            if (showVoicemail) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_voicemail),
                            icon = R.drawable.ic_voicemail_black_24dp
                        ),
                        destination = Destination.InCompose(AppDestination.VoiceMail.route)
                    )
                )
            }
        }

        val settingsPuppets: SettingType.Section = SettingType.Section(header = getLocalized(R.string.setting_can_be_set_by_profile)).apply {

            // Destination.InApp receives a lambda, so getWebFragment is not called while the list
            // is built.
            if (showNotifications) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_notifications),
                            icon = R.drawable.ic_notifications_black_24dp
                        ),
                        destination = Destination.InApp { getWebFragment("/notifications/mobile") }
                    )
                )
            }
            if (showCallerId) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_callerid),
                            icon = R.drawable.baseline_call_made_24
                        ),
                        destination = Destination.InApp { getWebFragment("/callerid") }
                    )
                )
            }
            if (showIncomingCalls) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_incoming_calls),
                            icon = R.drawable.baseline_call_received_24
                        ),
                        destination = Destination.InApp { getWebFragment("/incoming") }
                    )
                )
            }
            if (showCallRecordings) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_recorded_calls),
                            icon = R.drawable.ic_recorded_calls_24
                        ),
                        destination = Destination.InApp { getWebFragment("/calls/recording") }
                    )
                )
            }
        }

        val profilePuppets: SettingType.Section = SettingType.Section(header = getLocalized(R.string.setting_profile_settings)).apply {

            if (showProfiles) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_profiles),
                            icon = R.drawable.ic_baseline_tonality_24
                        ),
                        destination = Destination.InApp { getWebFragment("/profiles") }
                    )
                )
            }
            if (showWorkHours) {
                children.add(
                    SettingItem(
                        type = SettingType.TitleValueItem(
                            title = getLocalized(R.string.setting_title_work_hours),
                            icon = R.drawable.ic_baseline_today_24
                        ),
                        destination = Destination.InApp { getWebFragment("/calendar") }
                    )
                )
            }
        }

        // Account and general are added unconditionally, so the first section is always kept. For
        // a customer who has none of the three plan checks, only caller ID lands in the second
        // section, and the profile section is empty and dropped, giving two sections.
        if (titledItems.children.isNotEmpty()) list.add(titledItems)
        if (settingsPuppets.children.isNotEmpty()) list.add(settingsPuppets)
        if (profilePuppets.children.isNotEmpty()) list.add(profilePuppets)

        // Returns a read-only copy, so later edits to the builder list cannot reach the state.
        return list.toList()
    }

    /**
     * A null extension yields a null fragment. Otherwise the URL is the settings base, then the
     * logged-in key, then the extension; for example "/callerid" goes after the key. The !! throws
     * if no key is logged in.
     */
    private fun getWebFragment(urlExtension: String?): Fragment? {
        return urlExtension?.let {
            val url = BASE_WEBAPP_SETTINGS_URL + ValtatixApplication.loggedInKey!!.key + urlExtension
            WebAppFragment().apply {
                arguments = Bundle().apply {
                    // The fragment receives the URL under the "URL" argument key.
                    putString("URL", url)
                }
            }
        }
    }

    /**
     * With no customer, no request is made and the cached image stays in place.
     */
    private suspend fun getCloudPartnerImage() {
        if (customerDTO == null) {
            return
        }
        val call = repository.getCloudPartnerImage()

        // On error the stack trace is printed and the image is left as it was. On success the new
        // bitmap goes through the state delegate.
        repository.request(
            itemFlow = call,
            onError = { error -> error.printStackTrace() },
            onSuccess = { cloudPartnerImage = it }
        )
    }
}
