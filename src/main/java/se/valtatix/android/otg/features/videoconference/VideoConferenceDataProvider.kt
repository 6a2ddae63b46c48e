/*
 * Wraps the APIClient conference requests and picks the logged-in or external variant from
 * isLoggedIn. The client is built lazily through APIClientUtils. Each method returns null instead
 * of a Single when the client is null or the call does not apply.
 */
package se.valtatix.android.otg.features.videoconference

import io.reactivex.Single

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.cache.Cache
import se.valtatix.android.otg.shared.utils.APIClientUtils
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class VideoConferenceDataProvider {

    /**
     * Read once when the instance is built, so a later login or logout does not change the
     * endpoints this instance uses.
     */
    val isLoggedIn = ValtatixApplication.loggedInExtension != null

    private val internalClient: APIClient? by lazy {
        APIClientUtils.getAPIClient(ValtatixApplication.appContext, isLoggedIn)
    }

    /**
     * Initializing this property reads internalClient, so the lazy client is created during
     * construction.
     */
    var cache: Cache? = internalClient?.getCache()



    fun requestConference(meetingCode: String): Single<ConferenceDTO>? {
        return if (isLoggedIn){
            internalClient?.getChatConference(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT), meetingCode)
        } else {
            internalClient?.getExternalChatConference(meetingCode)
        }

    }

    /**
     * A null key returns null without a request, and the logged-in state is not checked here.
     */
    fun requestConference(chatSessionEntityKey: ChatSessionEntityKey?): Single<ConferenceDTO>? {
        return chatSessionEntityKey?.let {
            internalClient?.getChatConference(RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.CONTACT), it)

        }
    }

    /**
     * Only a logged-in caller with a key uses the key variant; for example, logged in with a null
     * key falls back to the meeting code.
     */
    fun generatePin(chatSessionEntityKey: ChatSessionEntityKey? = null, meetingCode: String? = null): Single<ConferenceDTO>? {
        return if (isLoggedIn && chatSessionEntityKey != null){
            internalClient?.generateChatConferencePin(RequestConfig(), chatSessionEntityKey)
        } else {
            internalClient?.generateChatConferencePin(meetingCode)
        }
    }

    /**
     * External users get null and no request is made.
     */
    fun changeState(conferenceDTO: ConferenceDTO): Single<ConferenceDTO>? {
        return if (isLoggedIn){
            internalClient?.updateConference(RequestConfig(RequestConfig.RequestParam.LIVE), conferenceDTO)

        } else {
            null
        }

    }

}
