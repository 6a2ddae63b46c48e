/*
 * Supplies the main settings screen with data from the repository's local and remote sources and
 * the app context. Whether voice messages exist is captured once, at construction, while the
 * customer is read fresh on each access. Mobile-settings access needs both the context and the
 * logged-in extension. The cloud partner image is loaded for the current customer and the
 * dark-mode flag given at construction.
 */
package se.valtatix.android.otg.features.settings

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils
import se.valtatix.android.otg.module.cloudpartner.CloudPartnerImageHelper
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.api.internal.dto.CustomerDTO
import se.valtatix.api.internal.dto.ExtensionDTO

class MainSettingsRepository(
    override val logger: Logger,
    private val isDarkModeEnabled: Boolean
) : BaseRepository() {
    val hasVoiceMessages = localDataSource.voiceMessages != null
    val customerDTO: CustomerDTO?
        get() {
            // A missing customer is reported to Crashlytics but still returned as null, so callers
            // must handle null.
            if (localDataSource.customer == null) {
                CrashlyticsHelper.logException(NullPointerException("Customer was null in MainSettings"))
            }
            return localDataSource.customer
        }
    fun getHasAccessMobileSettings() = assertNonNull(appContext, ValtatixApplication.loggedInExtension)?.let {
        val context = it[0] as Context
        val ext = it[1] as ExtensionDTO
        MobileUtils.hasAccessToMobileSettings(context, ext)
    } ?: false

    suspend fun getCloudPartnerImage(): Flow<Bitmap?> = CloudPartnerImageHelper.getCloudPartnerImage(customerDTO, isDarkModeEnabled, remoteDataSource)
}
