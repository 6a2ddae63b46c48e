/*
 * Loads a refer record from the local data source when constructed, derives a display title from
 * it, and then refreshes the observable refer item from the repository. Property initializers and
 * init run top to bottom, so referKey must come before dto, and contact and title both read dto.
 */
package se.valtatix.android.otg.features.ivr.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.features.service.ReferItem
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.repositories.PBXRepository
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.entity.ReferEntityKey

class ReferViewModel(
    private val referEntityKey: String,
    override val logger: Logger
) : RepositoryViewModel<PBXRepository>(PBXRepository(logger)) {

    private val referKey: ReferEntityKey = ReferEntityKey.fromString(referEntityKey)

    val dto: ReferDTO = repository.localDataSource.getRefer(referKey)
    val contact: ContactDTO? = ContactHelper.getContact(dto)
    val refer: MutableState<ReferItem> = mutableStateOf(ReferItem(dto))
    /**
     * The title falls back from contact title to name, then description, then an empty string;
     * with no contact, an empty name and a set description, it yields the description.
     */
    val title: String = when {
        contact != null -> ContactHelper.getContactTitleFromContact(contact, false)
        dto.name.isNotNullOrEmpty() -> dto.name
        dto.description.isNotNullOrEmpty() -> dto.description
        else -> ""
    }

    init {
        fetchRefer()
    }

    private fun fetchRefer() {
        viewModelScope.launch {
            // Errors are dropped and a null result is skipped, so the locally loaded item stays
            // until a fetch succeeds with data.
            repository.request(repository.refer(referKey),
                onError = {},
                onSuccess = { it?.let { dto -> refer.value = ReferItem(dto) } }
            )
        }
    }
}
