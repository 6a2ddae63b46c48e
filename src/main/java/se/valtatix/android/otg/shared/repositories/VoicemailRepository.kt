/*
 * Voicemail operations are defined as default methods, each wrapping a request lambda in tvxFlow,
 * whose last expression is the lambda's result. Every method calls remoteDataSource first and
 * then, for some, localDataSource. If the remote call throws, the local steps after it in the same
 * lambda do not run.
 */
package se.valtatix.android.otg.shared.repositories

import kotlinx.coroutines.flow.Flow
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.entity.CallActionEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.entity.VoicemailEntityKey
import se.valtatix.api.internal.util.RequestConfig

interface VoicemailRepository : Fetcher {

    /**
     * The fetched message is passed to updateVoicemail with the same ALL and CONTACT config, and
     * the lambda returns whatever updateVoicemail returns, not the remote response directly.
     */
    suspend fun getVoiceMessage(voicemailEntityKey: VoicemailEntityKey): Flow<VoicemailDTO> = tvxFlow(
        request = {
            val config = RequestConfig(
                RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT
            )
            val voiceMessage = remoteDataSource.fetchVoiceMail(
                config,
                voicemailEntityKey
            )

            localDataSource.updateVoicemail(config, voiceMessage)
        }
    )

    /**
     * Unlike getVoiceMessage, the fetched actions are returned straight from the remote source and
     * nothing is written locally.
     */
    suspend fun getVoiceMessageActions(voicemailEntityKey: VoicemailEntityKey, voiceMessageId: String) = tvxFlow(
        request = {
            val config = RequestConfig(
                RequestConfig.RequestParam.ALL,
                RequestConfig.RequestParam.CONTACT
            )
            remoteDataSource.fetchVoiceMessageActions(
                config,
                voicemailEntityKey,
                voiceMessageId
            )
        }
    )

    /**
     * The message is removed remotely and then from the local store under the same extension key
     * and ID, and the lambda yields true.
     */
    suspend fun deleteVoiceMessage(extensionEntityKey: ExtensionEntityKey, uniqueID: String) = tvxFlow(
        request = {
            remoteDataSource.removeVoiceMessage(extensionEntityKey, uniqueID)
            localDataSource.deleteVoicemessage(extensionEntityKey, uniqueID)
            true
        }
    )

    /**
     * This overload removes the message only remotely and does not touch localDataSource.
     */
    suspend fun deleteVoiceMessage(voicemailEntityKey: VoicemailEntityKey, uniqueID: String) = tvxFlow(
        request = {
            remoteDataSource.removeVoiceMessage(voicemailEntityKey, uniqueID)
            true
        }
    )

    suspend fun deleteVoiceMessageCallAction(
        voicemailEntityKey: VoicemailEntityKey,
        uniqueVoiceMailID: String,
        callActionEntityKey: CallActionEntityKey
    ) = tvxFlow(
        request = {
            remoteDataSource.deleteVoiceMessageAction(voicemailEntityKey, uniqueVoiceMailID, callActionEntityKey)
            true
        }
    )

    /**
     * The lambda's result is whatever addVoiceMessageAction returns, and no local write is made.
     */
    suspend fun createVoiceMessageCallAction(
        voicemailEntityKey: VoicemailEntityKey,
        uniqueVoiceMailID: String,
        callActionDTO: CallActionDTO
    ) = tvxFlow(
        request = {
            remoteDataSource.addVoiceMessageAction(
                voicemailEntityKey,
                uniqueVoiceMailID,
                callActionDTO
            )
        }
    )

    suspend fun deleteAllVoiceMessages(entityKey: EntityKey<Any?>): Flow<Boolean> =
        tvxFlow(
            request = {
                remoteDataSource.removeAllVoiceMessagesForEntityKey(entityKey)
                // For extensions, also clear the locally cached voice messages
                if (entityKey is ExtensionEntityKey) {
                    // Voice messages are cleared in three places: the call records, the session's
                    // extension and the stored extension for this key.
                    localDataSource.deleteAllVoiceMessagesInCallRecords(entityKey)
                    // The safe call skips the assignment when the session has no extension.
                    localDataSource.getSession().extension?.voiceMessages = null
                    localDataSource.getExtension(entityKey)?.voiceMessages = null
                }
                true
            }
        )
}
