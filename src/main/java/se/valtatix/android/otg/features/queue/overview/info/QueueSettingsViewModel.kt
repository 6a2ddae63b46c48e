/*
 * Backs a queue settings screen: it loads one queue, the user's favorites and the queue's
 * service-level statistics through the repository, and exposes each as Compose state. queueDTO
 * starts from the local cache, and init then launches three independent requests that update state
 * as each one returns, in no fixed order. toggleFavorite and changeName send edits through the
 * same repository and write the result back into that state. membersValue turns the current queue
 * into styled text for the screen.
 */
package se.valtatix.android.otg.features.queue.overview.info

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.api.internal.dto.MultitenantQueueDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

class QueueSettingsViewModel(
    queueEntityKeyString: String,
    override val logger: Logger,
) : RepositoryViewModel<QueueRepository>(QueueRepository(queueEntityKeyString, logger)) {

    private val queueEntityKey: QueueEntityKey = QueueEntityKey.fromString(queueEntityKeyString)

    /**
     * Seeded from the local cache when constructed, so the screen has a queue before getQueue
     * returns. The cache hands back its own queue, changed in place, so every set counts as a
     * change.
     */
    var queueDTO: MutableState<QueueDTO> = mutableStateOf(
        repository.localDataSource.getQueue(queueEntityKey), neverEqualPolicy()
    )

    var isFavorite = mutableStateOf(false)
    var statisticsSummary = mutableStateOf<QueueStatisticsSummaryDTO?>(null)

    var showEditName by mutableStateOf(false)
    var nameEntered = mutableStateOf<String?>(null)
    var isUpdatingName = mutableStateOf(false)

    /**
     * Asks for contact, settings and apps data with the ALL parameter, and replaces queueDTO on
     * success. Errors are ignored, so the screen keeps the cached queue.
     */
    fun getQueue() {
        viewModelScope.launch {
            repository
                .getQueue(
                    queueEntityKey,
                    RequestConfig(
                        RequestConfig.RequestParam.CONTACT,
                        RequestConfig.RequestParam.ALL,
                        RequestConfig.RequestParam.SETTINGS,
                        RequestConfig.RequestParam.APPS
                    )
                )
                .let { repository.request(it,
                    onError = {},
                    onSuccess = { queueDTO.value = it!! }
                ) }
        }
    }

    /**
     * Reads queueDTO.value when the response arrives, so the match is against whichever queue
     * (cached or fetched) is current then. Only the first part of the returned pair is used.
     */
    private fun getFavorites() {
        viewModelScope.launch {
            repository
                .favorites()
                .let { repository.request(it,
                    onError = {},
                    onSuccess = { (favorites, _) ->
                        isFavorite.value = favorites.any { it.isQueue(queueDTO.value.key.key) }
                    }
                ) }
        }
    }

    /**
     * Service-level thresholds come from the repository's level 1 and level 2 settings; on error
     * statisticsSummary stays null.
     */
    private fun getQueueStats() {
        viewModelScope.launch {
            repository
                .statistics(
                    queueEntityKey = queueEntityKey,
                    level1Setting = repository.serviceLevel1Setting,
                    level2Setting = repository.serviceLevel2Setting
                )
                .let { repository.request(it,
                    onError = {},
                    onSuccess = {
                        statisticsSummary.value = it
                    }
                ) }
        }
    }

    /**
     * Branches on the current isFavorite state, so repeated taps before a response arrives can
     * send the same action twice.
     */
    fun toggleFavorite() {
        viewModelScope.launch {
            if (!isFavorite.value) {
                // A non-null result from adding marks the queue as a favorite.
                repository.addFavorite(queueDTO.value).let { repository.request(it,
                    onError = {
                        it.printStackTrace()
                    },
                    onSuccess = {
                        isFavorite.value = it != null
                    }
                ) }
            } else {
                // Removal needs the stored favorite entry from the local cache; if none matches
                // the queue key, no request is sent and isFavorite stays true.
                repository.localDataSource.favorites.find { it.isQueue(queueDTO.value.key.key) }
                    ?.let {
                        repository.removeFavorite(it).let { repository.request(it,
                            onError = {},
                            onSuccess = {
                                isFavorite.value = !it
                            }) }
                    }
            }
        }
    }

    /**
     * A null editable flag counts as not editable.
     */
    fun editable() = queueDTO.value.editable == true

    /**
     * Keeps the multitenant subtype so the update goes out as the same kind of queue. Only the key
     * is copied; every other field keeps its default, so the update carries nothing but the key
     * and what the caller sets afterwards.
     */
    private fun createEmptyQueueWithKeyFromQueueDTO(queueDTO: QueueDTO): QueueDTO {
        val emptyQueue = when (queueDTO) {
            is MultitenantQueueDTO -> {
                MultitenantQueueDTO()
            }
            else -> {
                QueueDTO()
            }
        }
        emptyQueue.key = queueDTO.key
        return emptyQueue
    }

    /**
     * Sits below the state properties because Kotlin runs initializers top to bottom, and these
     * requests write to isFavorite, queueDTO and statisticsSummary.
     */
    init {
        getQueue()
        getFavorites()
        getQueueStats()
    }

    /**
     * Sends only the key and the new description; a null nameEntered is sent as a null
     * description. Success and failure both clear the entered name, drop the busy flag and close
     * the editor, but only success replaces queueDTO.
     */
    fun changeName() {
        viewModelScope.launch {
            val queueUpdate = createEmptyQueueWithKeyFromQueueDTO(queueDTO.value)
            queueUpdate.description = nameEntered.value
            isUpdatingName.value = true
            repository.updateQueue(queueDTO = queueUpdate).let { repository.request(it,
                onSuccess = { newQueue ->
                    nameEntered.value = null
                    queueDTO.value = newQueue!!
                    isUpdatingName.value = false
                    showEditName = false
                },
                onError = {
                    nameEntered.value = null
                    isUpdatingName.value = false
                    showEditName = false
                }
            ) }
        }
    }

    /**
     * Builds text such as "title: 3", where 3 is the count of members whose loggedIn is exactly
     * true, with null counted as not logged in. The count is styled bold in the theme's appIcon
     * color, and reading MaterialTheme is why this must be composable.
     */
    @Composable
    fun membersValue(): AnnotatedString {
        return buildAnnotatedString {
            append("${getLocalized(R.string.queue_member_logged_in_title)}: ")
            withStyle(
                style = MaterialTheme.typography.subtitle2Bold.copy(
                    color = MaterialTheme.colorScheme.appIcon
                ).toSpanStyle()
            ) {
                append(queueDTO.value.queueMembers.filter { it.loggedIn == true }.size.getLocalizedNumber())
            }
        }
    }
}
