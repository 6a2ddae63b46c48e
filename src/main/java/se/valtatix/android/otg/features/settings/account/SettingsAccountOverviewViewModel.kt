/*
 * Fetches the PBX license product once, when the view model is constructed, and exposes it as
 * Compose state. The value stays null until the request's result callback assigns it, and errors
 * are only printed.
 */
package se.valtatix.android.otg.features.settings.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.shared.repositories.PBXRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.PbxLicenseProductDTO

class SettingsAccountOverviewViewModel(
    override val logger: Logger,
) : RepositoryViewModel<PBXRepository>(PBXRepository(logger)) {

    /**
     * Holding the value in mutableStateOf means composables that read pbxLicenseProductDTO
     * recompose when it changes.
     */
    private val pbxLicenseProductDTOState = mutableStateOf<PbxLicenseProductDTO?>(null)

    var pbxLicenseProductDTO: PbxLicenseProductDTO?
        get() = pbxLicenseProductDTOState.value
        set(dto) {
            pbxLicenseProductDTOState.value = dto
        }

    init {
        // Only this call starts the fetch, so it is not repeated.
        getLicenseProduct()
    }

    private fun getLicenseProduct() {
        viewModelScope.launch {
            repository.request(
                repository.getPbxLicenseProduct(),
                retryPolicy = RetryPolicy.None,
                onError = { it.printStackTrace() },
            ) {
                // Writes go through the setter, updating the observed state.
                pbxLicenseProductDTO = it
            }
        }
    }
}
