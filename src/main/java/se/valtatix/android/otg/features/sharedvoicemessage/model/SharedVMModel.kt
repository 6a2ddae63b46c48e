/*
 * Backs one shared voicemail box screen by loading the box, fetching the call actions of each
 * voice message, and publishing a sorted list with section headers through a StateFlow.
 * Construction reads a cached box and `init` starts a remote reload. When actions are fetched,
 * sorting waits until the last message's actions arrive. The delete, mark and unmark operations
 * each call the repository and then re-sort. They share the `callActions` map and `vmDto`, and
 * `sortGeneration` lets only the newest sort publish its result.
 */
package se.valtatix.android.otg.features.sharedvoicemessage.model

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.service.ShareVMItem
import se.valtatix.android.otg.features.sharedvoicemessage.settings.SharedVMSettingsFragment
import se.valtatix.android.otg.module.voicemessage.SharedVoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.CallRecordsUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.FileUtils
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.VoiceMessageDTO
import se.valtatix.api.internal.entity.CallActionEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.VoicemailEntityKey

/**
 * The key string is parsed once, and the repository is built with the same logger that this model
 * exposes.
 */
class SharedVMModel(private val voicemailEntityKey: String, override val logger: Logger) : RepositoryViewModel<SharedVMRepository>(SharedVMRepository(logger)) {
    private val vmKey = VoicemailEntityKey.fromString(voicemailEntityKey)
    /**
     * Stays null until the first sort publishes. Until then `isMarked` returns false,
     * `getMarkedByAgent` returns null, and `removeVoiceMessageAction` does nothing unless it is
     * given a key.
     */
    var vmsSorted: Set<HistoryItem>? = null
    val context: Context get() = ValtatixApplication.appContext!!

    /**
     * Read synchronously from the local data source, so `contact`, `title` and `vmItem` below come
     * from this first copy. `updateVoiceMessage` later replaces `vmDto`, but these values are not
     * recomputed.
     */
    var vmDto = repository.localDataSource.getVoicemail(vmKey)
    val contact = ContactHelper.getContact(vmDto)
    val title: String = vmDto.description ?: StringsUtils.stringFirstLetterToUppercase(R.string.voicemail.getLocalized())
    val vmItem = mutableStateOf(ShareVMItem(vmDto))
    var voicemailBottomSheetVisible by mutableStateOf(false)
    var showConfirmDeleteAllVoiceMessages by mutableStateOf(false)
    var showConfirmDeleteOneVoiceMessage by mutableStateOf(false)
    var showConfirmUnmarkAsHandled by mutableStateOf(false)
    var showConfirmMarkAsHandled by mutableStateOf(false)
    /**
     * Computed once from the initial `vmDto`; nothing in this class assigns it again.
     */
    var hasVoicemails = mutableStateOf(isNotNullOrEmpty(vmDto.voiceMessages))
    /**
     * Holds the uniqueId of the message whose action request is running. The empty string means
     * none is running, and null is only the starting value.
     */
    val voiceMessageHandledLoading = mutableStateOf<String?>(null)

    private val _voiceMails = MutableStateFlow<List<HistoryItem>>(listOf())
    val voiceMails: StateFlow<List<HistoryItem>> = _voiceMails.asStateFlow()

    /**
     * The uniqueId whose action response triggers the sort after a full fetch. It is reset to the
     * empty string once that response has been handled.
     */
    private var lastActionIdToFetch: String = ""

    var clickedVMID: String by mutableStateOf("")

    /**
     * Synchronized because callbacks write to it while `createSortedVoicemails` reads it on the IO
     * dispatcher. A null value means no actions, the same as a missing key.
     */
    private val callActions: MutableMap<String, List<CallActionDTO>?> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * Each sort request increments this counter. For example, if sort A takes 1 and sort B takes
     * 2, then A finishing after B sees 2 ≠ 1 and discards its result.
     */
    private val sortGeneration = AtomicInteger(0)

    init {
        updateVoiceMessage(true)
    }

    /**
     * With `fetchActions` set, sorting is left to `getVoiceMessageActions`. Otherwise, and also
     * when the box has no messages, the loading flag is cleared and the list is sorted right away.
     */
    private fun updateVoiceMessage(fetchActions: Boolean = false) {
        viewModelScope.launch {
            repository.request(
                repository.getVoiceMessage(vmKey), onSuccess = {
                    vmDto = it
                    if (isNotNullOrEmpty(vmDto.voiceMessages) && fetchActions) {
                        // Action requests run concurrently, so the last message in the list is the
                        // one whose response triggers the sort.
                        lastActionIdToFetch = vmDto.voiceMessages.last().uniqueId
                        vmDto.voiceMessages.forEach { vmMessages ->
                            getVoiceMessageActions(vmMessages.uniqueId)
                        }
                    } else {
                        voiceMessageHandledLoading.value = ""
                        sortDataAndSectionsFromVoicemail()
                    }
                    ValtatixApplication.instance?.mainActivityRef?.requestServiceNotificationCount()
                }, onError = {
                    voiceMessageHandledLoading.value = ""
                }
            )
        }
    }

    /**
     * The cached actions are cleared before the reload, which skips fetching actions, so the
     * rebuilt list carries no stale actions.
     */
    fun removeAllVoiceMessages() {
        viewModelScope.launch {
            repository.request(
                repository.deleteAllVoiceMessages(vmKey as EntityKey<Any?>), onSuccess = {
                    callActions.clear()
                    updateVoiceMessage(false)
                }, onError = {
                    it.printStackTrace()
                    repository.log().debug("removed all voicemessages ERROR")
                }
            )
        }
    }

    /**
     * Stores the response under the message id. On error it still sorts, so the list appears
     * without that message's actions.
     */
    private fun getVoiceMessageActions(voiceMessageID: String) {
        viewModelScope.launch {
            repository.request(
                repository.getVoiceMessageActions(vmKey, voiceMessageID), onSuccess = {
                    callActions[voiceMessageID] = it
                    if (voiceMessageID == lastActionIdToFetch) {
                        lastActionIdToFetch = ""
                        sortDataAndSectionsFromVoicemail()
                        // Re-sort once more after a short delay
                        viewModelScope.launch(Dispatchers.Main) {
                            delay(1000)
                            // Responses for earlier messages can arrive after the last one's, and
                            // this later pass reads whatever has reached `callActions` by then.
                            sortDataAndSectionsFromVoicemail()
                        }
                    }
                }, onError = {
                    it.printStackTrace()
                    repository.log().debug("getVoiceMessageActions ERROR")
                    sortDataAndSectionsFromVoicemail()
                    voiceMessageHandledLoading.value = ""
                }
            )
        }
    }

    /**
     * The first callback records the opened message in `clickedVMID`, which is the default target
     * of `removeVoiceMessage`. The second callback marks the message as read locally and in the
     * API cache.
     */
    fun playClicked(voicemessage: HistoryItem) {
        ValtatixApplication.instance?.mainActivityRef?.also { activity ->
            activity.showAudioPlayer(voicemessage, {
                clickedVMID = "${voicemessage.uniqueId}"
            }, {
                (voicemessage as? VoiceMessage)?.also {
                    it.voiceMessageState = VoiceMessageDTO.VoiceMessageState.read
                    synchStateInCacheWhenVoicemessageRead(it)
                    activity.requestServiceNotificationCount()
                }
            }, {})
        }
    }

    /**
     * Returns true only when a matching `SharedVoiceMessage` in `vmsSorted` has a non-empty action
     * list. If nothing matches, it returns false.
     */
    fun isMarked(uniqueId: String): Boolean {
        (vmsSorted?.find {
            (it as VoiceMessage).data.uniqueId == uniqueId
        } as? SharedVoiceMessage)?.callActions?.also { return isNotNullOrEmpty(it) }
        return false
    }

    /**
     * The agent of the first call action is the one reported as the marker.
     */
    fun getMarkedByAgent(uniqueId: String): ExtensionDTO? {
        vmsSorted?.find {
            (it as? SharedVoiceMessage)?.voiceMessageDTO?.uniqueId == uniqueId
        }?.also {
            return (it as? SharedVoiceMessage)?.callActions?.firstOrNull()?.agent
        }
        return null
    }

    /**
     * Replaces the first action's agent with the logged-in extension, and only in the given set.
     */
    private fun setAgent(uniqueId: String?, items: Set<HistoryItem>) {
        if (uniqueId == null) return
        items.find {
            (it as? SharedVoiceMessage)?.voiceMessageDTO?.uniqueId == uniqueId
        }?.also {
            (it as? SharedVoiceMessage)?.callActions?.firstOrNull()?.agent = ValtatixApplication.loggedInExtension
        }
    }

    /**
     * Matches by uniqueId in the logged-in extension's cached call records and in the cached voice
     * messages, and sets the first match in each to read. If nothing matches, nothing changes.
     */
    internal fun synchStateInCacheWhenVoicemessageRead(voiceMessage: VoiceMessage) {
        val loggedInExtensionsCalls = ValtatixApplication.apiClient.cache.getExtensionCallRecords(ValtatixApplication.loggedInExtension?.key?.key)
        loggedInExtensionsCalls?.firstOrNull { it.voiceMessage?.uniqueId?.equals(voiceMessage.uniqueId) ?: false }?.also {
            it.voiceMessage?.voiceMessageState = VoiceMessageDTO.VoiceMessageState.read
        }
        ValtatixApplication.apiClient.cache.voiceMessages?.firstOrNull { it?.uniqueId.equals(voiceMessage.uniqueId) }?.also {
            it.voiceMessageState = VoiceMessageDTO.VoiceMessageState.read
        }
    }

    /**
     * Writes null instead of removing the key; `createSortedVoicemails` treats both cases the same
     * way.
     */
    fun removeVoiceMessage(uniqueId: String = clickedVMID) {
        viewModelScope.launch {
            repository.request(
                repository.deleteVoiceMessage(vmKey, uniqueId), onSuccess = {
                    callActions[uniqueId] = null
                    updateVoiceMessage(false)
                }, onError = {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Uses the given key, or else the key of the first action on the matching item. If neither
     * exists, no request is made and the loading flag stays untouched.
     */
    fun removeVoiceMessageAction(uniqueVoiceMessageId: String, callActionEntityKey: CallActionEntityKey?) {
        (
            callActionEntityKey ?: vmsSorted?.find {
                (it as SharedVoiceMessage).voiceMessageDTO.uniqueId == uniqueVoiceMessageId
            }?.let {
                (it as? SharedVoiceMessage)?.callActions?.firstOrNull()?.key
            }
            )?.also { callActionVal ->
            voiceMessageHandledLoading.value = uniqueVoiceMessageId
            // On success it only clears the local actions and re-sorts, without reloading the box.
            viewModelScope.launch {
                repository.request(
                    repository.deleteVoiceMessageCallAction(vmKey, uniqueVoiceMessageId, callActionVal), onSuccess = {
                        voiceMessageHandledLoading.value = ""
                        callActions[uniqueVoiceMessageId] = null
                        sortDataAndSectionsFromVoicemail()
                    }, onError = {
                        it.printStackTrace()
                        voiceMessageHandledLoading.value = ""
                    }
                )
            }
        }
    }

    /**
     * The loading flag stays set until the sort publishes. On success the stored list holds just
     * the created action, and the sort sets its agent to the logged-in extension.
     */
    fun createVoiceMessageAction(uniqueVoiceMailID: String, callActionDTO: CallActionDTO) {
        voiceMessageHandledLoading.value = uniqueVoiceMailID
        viewModelScope.launch {
            repository.request(
                repository.createVoiceMessageCallAction(vmKey, uniqueVoiceMailID, callActionDTO),
                onSuccess = {
                    callActions[uniqueVoiceMailID] = listOf(it)
                    sortDataAndSectionsFromVoicemail(true, uniqueVoiceMailID)
                },
                onError = {
                    it.printStackTrace()
                    voiceMessageHandledLoading.value = ""
                }
            )
        }
    }

    internal fun sortDataAndSectionsFromVoicemail(addAgent: Boolean = false, uniqueVoiceMailIDForAgent: String? = null) {
        // The generation is taken on the caller's thread before launching, so call order decides
        // which sort counts as newest.
        val generation = sortGeneration.incrementAndGet()
        viewModelScope.launch(Dispatchers.IO) {
            val sorted = createSortedVoicemails(context)
            CallRecordsUtils.addExtensionAndContactToItems(sorted, context)
            addSections(sorted)
            withContext(Dispatchers.Main) {
                if (addAgent) {
                    // This runs before the staleness check, but it only touches this sort's own
                    // items.
                    setAgent(uniqueVoiceMailIDForAgent, sorted)
                }
                if (generation != sortGeneration.get()) return@withContext
                vmsSorted = sorted
                voiceMessageHandledLoading.value = ""
                // Publishes a List copy of the set, so collectors receive a new value.
                vmsSorted?.also { items -> _voiceMails.update { items.toList() } }
            }
        }
    }

    /**
     * Flags the first item, in the set's iteration order, for each distinct group title. For
     * example, the titles Today, Today, Yesterday flag items 1 and 3.
     */
    private fun addSections(historyItems: Set<HistoryItem>) {
        historyItems.map {
            it.getGroupTitle(context)
        }.toSet().forEach { title ->
            historyItems.find {
                title == it.getGroupTitle(context)
            }?.also {
                it.titleHolder = true
            }
        }
    }

    private fun createSortedVoicemails(context: Context): Set<HistoryItem> {
        // Keyed by received time, so if two messages share the same Date, the later one in
        // `voiceMessages` replaces the earlier.
        val voiceMails: MutableMap<Date, VoiceMessage> = hashMapOf()
        vmDto.voiceMessages?.forEach {
            val callActions = callActions[it.uniqueId]

            SharedVoiceMessage(vmKey, it, callActions).apply {
                // The local-sound flag depends on whether a cached `.wav` file named after the
                // message id exists.
                if (FileUtils.getCachedSound(context.cacheDir, voiceMessageUniqueId, ".wav") != null) {
                    setLocalSound(true)
                } else {
                    setLocalSound(false)
                }
                voiceMails[receivedTime] = this
            }
        }

        return CallRecordsUtils.sortObjectsByDate(voiceMails, false)
    }

    /** Opens the box's settings over the screen. */
    fun openVoicemailSettings(activity: MainActivity) {
        activity.navigationController.push(
            activity,
            SharedVMSettingsFragment().apply {
                // Passes the current `vmDto`, which is the latest fetched copy of the box.
                arguments = Bundle().apply { putSerializable(SharedVMSettingsFragment.EXTRA_DATA, vmDto) }
            },
            true,
            FragmentTransitionAnimation.FromEnd,
        )
    }
}
