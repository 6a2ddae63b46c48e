/*
 * Wraps each chat server call (session list, single session, messages, muting, read state,
 * archiving, creation) in a flow built by the inherited tvxFlow, supplying a request lambda. Only
 * the two session getters write what they fetch into localDataSource, and they use the same LIVE
 * and CONTACT config for the fetch and the store. Only the session list also passes a cache lambda
 * and an interval. Every other method hands the remote result straight to tvxFlow without touching
 * local storage.
 */
package se.valtatix.android.otg.shared.repositories

import java.util.Date

import kotlinx.coroutines.flow.Flow

import org.slf4j.Logger

import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatMutedDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ChatRepository(override val logger: Logger): BaseRepository() {

    /**
     * The cache lambda reads the same local session list that the request lambda refills, so data
     * from the fetch reaches the cache through updateChatSessions under a matching config.
     */
    suspend fun getChatSessions(): Flow<List<ChatSessionDTO>> =
        tvxFlow(
            interval = 15000,
            cache = { localDataSource.getChatSessions() },
            request = {
                val config = RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT)
                val dto: List<ChatSessionDTO> = remoteDataSource.fetchChatSessions(config, null)

                // Store the fetched data in the local data source.
                localDataSource.updateChatSessions(config, dto)
            }
        )

    /**
     * Unlike the list, this passes no cache lambda; a null result from the fetch is still handed
     * to updateChatSession as is.
     */
    suspend fun getChatSession(chatSessionEntityKey: ChatSessionEntityKey): Flow<ChatSessionDTO?> =
        tvxFlow(
            request = {
                val config = RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT)
                val dto: ChatSessionDTO? = remoteDataSource.fetchChatSession(config, chatSessionEntityKey)

                // Store the fetched data in the local data source.
                localDataSource.updateChatSession(config, dto)
            }
        )

    /**
     * Messages are fetched by the session's key with both trailing arguments null, and nothing is
     * stored locally.
     */
    suspend fun getChatMessages(chatSessionDTO: ChatSessionDTO): Flow<List<ChatMessageDTO>> =
        tvxFlow(
            request = {
                remoteDataSource.fetchChatMessages(RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT), chatSessionDTO.key, null, null)
            }
        )

    /**
     * A null untilDate leaves mutedUntil null in the body sent to muteChat.
     */
    suspend fun muteChatSession(untilDate: Date?, chatSessionDTO: ChatSessionDTO): Flow<Unit> =
        tvxFlow(
            request = {
                val chatMutedDTO = ChatMutedDTO()
                chatMutedDTO.mutedUntil = untilDate
                remoteDataSource.muteChat(chatSessionDTO.key, chatMutedDTO)
            }
        )

    suspend fun unmuteChatSession(chatSessionDTO: ChatSessionDTO): Flow<Unit> =
        tvxFlow(
            request = {
                remoteDataSource.unmuteChat(chatSessionDTO.key)
            }
        )

    /**
     * When latestMessage is null, the let block is skipped, no request is sent and the lambda
     * yields null; otherwise only that message's key and read flag are sent, on a fresh DTO.
     */
    suspend fun markChatAsRead(chatSessionDTO: ChatSessionDTO): Flow<Unit> =
        tvxFlow(
            request = {
                chatSessionDTO.latestMessage?.let {
                    val chatMessage = ChatMessageDTO()
                    chatMessage.key = it.key
                    chatMessage.read = true
                    remoteDataSource.updateMessage(chatSessionDTO.key, chatMessage)
                }
            }
        )

    /**
     * The flow carries the session DTO that the server call returns, not the one passed in.
     */
    suspend fun markChatAsUnread(chatSessionDTO: ChatSessionDTO): Flow<ChatSessionDTO> =
        tvxFlow(
            request = {
                remoteDataSource.markChatAsUnread(chatSessionDTO.key)
            }
        )

    suspend fun archiveChatSession(chatSessionDTO: ChatSessionDTO): Flow<ChatSessionDTO> =
        tvxFlow(
            request = {
                remoteDataSource.archiveChat(chatSessionDTO.key)
            }
        )

    suspend fun unarchiveChatSession(chatSessionDTO: ChatSessionDTO): Flow<ChatSessionDTO> =
        tvxFlow(
            request = {
                remoteDataSource.unArchiveChat(chatSessionDTO.key)
            }
        )

    suspend fun createChatSession(chatSessionDTO: ChatSessionDTO): Flow<ChatSessionDTO> =
        tvxFlow(
            request = {
                remoteDataSource.createChatSession(chatSessionDTO)
            }
        )
}
