/*
 * Keeps the user's SIP username and password in default shared preferences, fills them from the
 * logged-in extension or the cached session, and builds pjsua2 SIP accounts from them.
 * getSipAccount calls getCredentials, which reads preferences and, when either value is missing,
 * runs saveSipCredentialsWithFallback and reads again before trying default video credentials. The
 * other helpers split SIP URIs, check extension profiles and user settings for mobile VoIP, and
 * check carrier privileges. State lives in shared preferences and ValtatixApplication's static
 * fields, and account creation is serialized on one lock.
 */
package se.valtatix.android.otg.shared.utils

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import java.net.URLEncoder
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.videoconference.VideoConferenceUtils
import se.valtatix.android.otg.shared.exceptions.VoipException
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.softphone.SIPCredentials
import se.valtatix.android.otg.softphone.pjsip.PjSipHandler
import se.valtatix.android.otg.softphone.pjsip.SipAccount
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.SipInfoDTO
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo

class PhoneAccountUtils {

    companion object {
        /**
         * Used as the monitor in getSipAccount; as a compile-time String constant it is one shared
         * object, so account builds run one at a time.
         */
        const val accountCreateLock = "AccountCreation"
        /**
         * Preference keys under which saveSipCredentials stores and removeSipCredentials clears
         * the SIP username and password.
         */
        const val PARAM_SIP_USERNAME = "SIP_USER_NAME"
        const val PARAM_SIP_PASSWORD = "SIP_PASSWORD"


        /**
         * Logs only whether each of password, username and server is present, never their values.
         */
        private fun logSipCredentialsError(
            sipInfoDTO: SipInfoDTO,
            message: String
        ) {
            val hasPassword = sipInfoDTO.cleartextPassword != null
            val hasUsername = sipInfoDTO.cleartextUsername != null
            val hasServer = sipInfoDTO.server != null
            log().warn(
                "SIP ERROR credentials has missing data, password found: $hasPassword, username found: $hasUsername" +
                    " , server found: $hasServer $message"
            )
        }

        /**
         * Tries the logged-in extension's sipInfo first and, when that is absent or lacks any of
         * password, username or server, the cached session's extension. If neither has all three,
         * the stored credentials are removed. exitLoop only records that the first source
         * succeeded.
         */
        fun saveSipCredentialsWithFallback() {
            var exitLoop = false
            val extensionDTO = ValtatixApplication.loggedInExtension
            if (extensionDTO != null) {
                val sipInfo = extensionDTO.sipInfo
                if (sipInfo != null) {
                    val hasSipCredentials = assertNonNull(
                        sipInfo.cleartextPassword,
                        sipInfo.cleartextUsername,
                        sipInfo.server
                    ) != null
                    if (hasSipCredentials) {
                        log().debug("SIP credentials successfully updated by sipInfo on ExtensionDTO")
                        saveSipCredentials(sipInfo)
                        exitLoop = true
                    } else {
                        logSipCredentialsError(
                            sipInfo,
                            " from logged in extensionDTO"
                        )
                    }
                }
            }

            if (!exitLoop) {
                val sessionDTO = ValtatixApplication.apiClient.cache.getSession()

                val sipInfo = sessionDTO?.extension?.sipInfo
                val hasSipCredentials = assertNonNull(
                    sipInfo?.cleartextPassword,
                    sipInfo?.cleartextUsername,
                    sipInfo?.server
                ) != null
                if (hasSipCredentials) {
                    log().debug("SIP credentials successfully updated by fallback to sipInfo on SessionDTO->ExtensionDTO")
                    saveSipCredentials(sipInfo)
                } else {
                    // Clearing here makes a later getCredentials see no stored values rather than
                    // older ones.
                    removeSipCredentials()
                }
            }
        }

        fun removeSipCredentials() {
            // Throws when appContext is null, unlike saveSipCredentials, which skips the write.
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            val context = ValtatixApplication.appContext!!
            val sharedData = PreferenceManager.getDefaultSharedPreferences(context)
            val edit = sharedData.edit()
            edit.remove(PARAM_SIP_USERNAME)
            edit.remove(PARAM_SIP_PASSWORD)
            edit.apply()
        }

        /**
         * Stores only username and password, not the server. A null DTO is logged, and a null
         * appContext skips the write without a log.
         */
        fun saveSipCredentials(sipInfoDTO: SipInfoDTO?) {
            log().debug("Saving sipInfo in Shared preferences have info ? ${sipInfoDTO != null}")
            sipInfoDTO?.let {
                if (ValtatixApplication.appContext != null) {
                    val context = ValtatixApplication.appContext!!
                    val sharedData = PreferenceManager.getDefaultSharedPreferences(context)

                    val edit = sharedData.edit()
                    edit.putString(PARAM_SIP_USERNAME, sipInfoDTO.cleartextUsername)
                    edit.putString(PARAM_SIP_PASSWORD, sipInfoDTO.cleartextPassword)
                    edit.apply()
                }
            } ?: log().warn("SIP ERROR sipinfoDTO is null when attempt to saveSipCredentials")
        }

        /**
         * Returns null when appContext is null. It also returns null when credentials are still
         * missing after the fallback, except for Video usage with no logged-in extension.
         */
        fun getCredentials(usage: SIPUsage): SIPCredentials? {
            var credentials: SIPCredentials? = null
            val context = ValtatixApplication.appContext
            if (context != null) {
                val sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context)

                var username = sharedPreferences.getString(PARAM_SIP_USERNAME, null)
                var password = sharedPreferences.getString(PARAM_SIP_PASSWORD, null)

                if (username == null || password == null) {
                    // The re-read sees the fallback's values because apply has already updated the
                    // in-memory preferences.
                    saveSipCredentialsWithFallback()
                    username = sharedPreferences.getString(PARAM_SIP_USERNAME, null)
                    password = sharedPreferences.getString(PARAM_SIP_PASSWORD, null)
                }

                // The argument order is password then username, matching the destructuring below.
                val credentialsKeys = assertNonNull(password, username)


                if (credentialsKeys != null) {
                    val (keyPassword, keyUsername) = credentialsKeys
                    credentials =
                        SIPCredentials(keyUsername, keyPassword)
                } else {
                    log().debug("***** missing sipinfo")

                    if (ValtatixApplication.loggedInExtension == null &&
                        usage == SIPUsage.Video
                    ) {
                        // Without a logged in extension, video falls back to the default credentials
                        credentials = getDefaultCredentials()
                    }
                }
            }
            return credentials
        }

        private fun getDefaultCredentials(): SIPCredentials {
            val defaultUsername = VideoConferenceUtils.defaultUser
            val defaultPassword = VideoConferenceUtils.defaultPassword
            return SIPCredentials(defaultUsername, defaultPassword)
        }

        @Throws(Exception::class)
        fun getSipAccount(
            uuid: String,
            sipUsage: SIPUsage,
            pjSipHandler: PjSipHandler,
            regID: String? = null,
            _callerId: String? = null
        ): SipAccount {
            // The whole build, from the credential lookup to create, runs under the lock.
            synchronized(accountCreateLock) {
                val accountCredentials: SIPCredentials = getCredentials(sipUsage)
                    ?: throw VoipException("Missing sip account")
                val accountConfig = AccountConfig()

                // For username 1234 the identity URI is 1234 at the fixed SIP domain.
                accountConfig.idUri = "sip:${accountCredentials.username}@sip.valtatix.se"

                // Digest credentials for any realm, with data type 0, which pjsua2 takes as a
                // plain-text password.
                accountConfig.sipConfig.authCreds.add(
                    AuthCredInfo(
                        "digest",
                        "*",
                        accountCredentials.username,
                        0,
                        accountCredentials.password
                    )
                )

                /* If we give it a pushkey we register with the registrar */
                accountConfig.regConfig.registerOnAdd = regID != null

                // A retry interval of 0 turns off pjsua2's automatic registration retry, and 180
                // seconds is the registration interval requested.
                accountConfig.regConfig.retryIntervalSec = 0
                accountConfig.regConfig.timeoutSec = 180
                if (regID != null) {
                    /* The registrar is only set when registering with a pushkey */
                    accountConfig.regConfig.registrarUri = "sip:sip.valtatix.se"
                }
                // TLS is always named as the transport; with a regID, mvoip is appended
                // URL-encoded, so regID a b gives ;transport=tls;mvoip=a+b.
                var contactParams = ";transport=tls"
                if (regID != null) {
                    contactParams += ";mvoip=" + URLEncoder.encode(regID, "UTF-8")
                }
                accountConfig.sipConfig.contactUriParams = contactParams
                accountConfig.sipConfig.transportId = pjSipHandler.transportId

                // A value of 1 lets pjsua2 rewrite the contact with the address the server reports
                // seeing.
                accountConfig.natConfig.contactRewriteUse = 1

                // srtp
                accountConfig.mediaConfig.srtpUse = 1
                // srtpUse 1 makes SRTP optional, and secure signaling 1 requires a secure
                // transport such as TLS before SRTP is used.
                accountConfig.mediaConfig.srtpSecureSignaling = 1

                // IP change config
                accountConfig.ipChangeConfig.hangupCalls = false
                // On an IP change, calls are kept up while the transport is shut down;
                // reinvUseUpdate 0 sends re-INVITE rather than UPDATE.
                accountConfig.ipChangeConfig.shutdownTp = true
                accountConfig.ipChangeConfig.reinviteFlags = 34
                accountConfig.ipChangeConfig.reinvUseUpdate = 0

                // Usage, caller id, config and regID are set on the wrapper before create adds the
                // account to pjsua2.
                val sipAccount = SipAccount(pjSipHandler).apply {
                    usage = sipUsage
                    callerId = _callerId
                    this.accountConfig = accountConfig
                    regIdentifier = regID
                }
                sipAccount.create(accountConfig)
                logVoipInfo("Created account for $uuid")
                return sipAccount
            }
        }

        /**
         * Splits on @ for the domain, then splits the part before it on a comma. So 100,555@pbx
         * gives extension 100, domain pbx and number 555, 100 alone gives 100, null, null, and a
         * null uri gives three nulls. The triple's order is extension, domain, number, and pieces
         * after a second @ or comma are ignored.
         */
        fun getNumberServerAndExtension(uri: String?): Triple<String?, String?, String?> {
            var partial: List<String>? = null
            var domain: String? = null
            val extension: String?

            if (uri != null) {
                partial = uri.split("@")
            }

            if (partial != null) {
                domain = partial.getOrNull(1)
                val pureOrJustNumberPartial = partial.first().split(",")
                extension = if (pureOrJustNumberPartial.isNotNullOrEmpty()) {
                    pureOrJustNumberPartial.first()
                } else {
                    partial.first()
                }
                val numberPartial = if (pureOrJustNumberPartial.isNotNullOrEmpty()
                    && pureOrJustNumberPartial.size > 1
                ) {
                    pureOrJustNumberPartial.get(1)
                } else {
                    null
                }

                return Triple(extension, domain, numberPartial)
            }
            return Triple(null, null, null)
        }

        /**
         * True when at least one profile has callMVoip set to true; a null extension or profile
         * list leaves the filtered list null.
         */
        fun hasMVoIPProfile(extension: ExtensionDTO?): Boolean {
            val profileDTOS = extension?.profiles
            val profileDTOSMVOIP = extension?.let {
                profileDTOS?.filter {
                    it.callMVoip == true
                }
            }
            return profileDTOSMVOIP.isNotNullOrEmpty()
        }

        /**
         * A missing settings object or stored value counts as wanting VoIP, so the result then
         * rests on the profile check alone.
         */
        fun wantsVoipAndHasProfile(extension: ExtensionDTO?, userSettings: UserSettings?) =
            ((userSettings?.getWantsMVoIP(extension?.key)
                ?: UserSettings.WantsIncomingVoIP(true)).valueOf()) &&
                hasMVoIPProfile(extension)

        /**
         * Reports whether TelephonyManager grants this app carrier privileges, logging the
         * outcome.
         */
        fun checkCarrierPrivs(activity: Activity): Boolean {
            val mTelephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (mTelephonyManager.hasCarrierPrivileges()) {
                log().debug("***** esim Ready with carrier privs")
                return true
            } else {
                log().debug("***** esim no carrier privs")
            }
            return false
        }
    }
}
