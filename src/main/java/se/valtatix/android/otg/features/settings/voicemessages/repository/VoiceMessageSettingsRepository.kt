/*
 * Reads and changes one extension's voicemail settings and its voicemail sounds, with each
 * operation returned as a cold flow that does nothing until collected. The two read methods emit
 * the locally stored copy first, then fetch from remoteDataSource, store the result locally and
 * emit the stored value. Each settings update copies only the key into a blank DTO through
 * createBlankSettingsDTO, sets the changed field on that copy and sends it to remoteDataSource. It
 * then applies the same change to the caller's DTO in place and emits it. Of the updates, only
 * updateNoticeEmail and updateRedial also write the settings to localDataSource.
 */
package se.valtatix.android.otg.features.settings.voicemessages.repository

import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.settings.voicemessages.data.Sound
import se.valtatix.android.otg.features.settings.voicemessages.data.toDTO
import se.valtatix.android.otg.features.settings.voicemessages.data.toSound
import se.valtatix.android.otg.features.settings.voicemessages.touchtonealternatives.LocalRedialType
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.dto.VoicemailSettingsDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * localDataSource and remoteDataSource are not declared in this class, so they come from
 * BaseRepository.
 */
class VoiceMessageSettingsRepository(
    override val logger: Logger
) : BaseRepository() {

    /**
     * A null key makes the flow complete with no emission; otherwise it emits twice: the local
     * copy, then the value returned after storing the remote settings locally.
     */
    suspend fun getSettings(extensionKey: ExtensionEntityKey?) = flow<VoicemailSettingsDTO?> {
        extensionKey?.let {
            emit(localDataSource.getVoiceMailSettings(it))
            val bsSettings = remoteDataSource.fetchVoicemailSettings(it)
            emit(localDataSource.updateVoiceMailSettings(it, bsSettings))

        }
    }

    /**
     * Emits exactly one value. A null key emits the caller's DTO unchanged. With a key and a DTO
     * it emits that DTO after soundChooser has changed it. With a key but a null DTO the inner let
     * yields null, so the elvis branch emits null.
     */
    suspend fun updateSound(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        soundType: AppDestination.VoicemailWaitingSounds.VoiceMailSoundType,
        sound: Sound
    ) = flow {
        extensionKey?.let {
            // soundChooser writes into the DTO it is given, so the blank copy sent here carries
            // only the key and the chosen sound.
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                remoteDataSource.updateVoicemailSettings(
                    soundChooser(it, soundType, sound)
                )
            }

            voicemailSettingsDTO?.let {
                emit(soundChooser(it, soundType, sound))
            }
        } ?: emit(voicemailSettingsDTO)
    }

    /**
     * Emits the cached sound list and then the list stored after the remote fetch. The local list
     * comes first, so the UI can show it before the network answers.
     */
    suspend fun getSounds() = flow<List<SoundDTO>?> {

        emit(localDataSource.getSoundDTOs(true))
        val sounds = remoteDataSource.fetchSounds(true, true)
        emit(localDataSource.updateSoundDTOs(sounds, true))
    }

    /**
     * Sends the whole sound, looked up by its key, and emits the server's returned sound converted
     * back to Sound rather than the row that was passed in.
     */
    suspend fun updateSoundName(row: Sound) = flow<Sound> {
        val updatedSound = remoteDataSource.updateSound(row.key, row.toDTO())
        log().debug("### voicemail updatedSound ${updatedSound.name}")
        emit(updatedSound.toSound())
    }

    /**
     * Any Exception from the remote delete emits false and stops the flow through return@flow, so
     * true is emitted only when the call returns normally.
     */
    suspend fun deleteSound(row: Sound) = flow<Boolean> {
        log().debug("### deleteSound ${row.name} ${row.key}")
        try {
            remoteDataSource.deleteSound(row.key)

        } catch (e: Exception) {
            emit(false)
            return@flow
        }

        emit(true)

    }


    /**
     * A null key or a null DTO skips the remote call, but the caller's DTO is still emitted; the
     * same shape is repeated in the hold, operator, autoLogin and noticeSMS updates.
     */
    suspend fun updateLeaveMessage(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        shouldLeaveMessage: Boolean
    ) = flow {
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.leaveMessage = shouldLeaveMessage
                remoteDataSource.updateVoicemailSettings(it)
            }

            voicemailSettingsDTO?.let {
                it.leaveMessage = shouldLeaveMessage
            }
        }

        emit(voicemailSettingsDTO)
    }

    suspend fun updateNoticeText(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        noticeText: Boolean
    ) = flow {
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.noticeSMS = noticeText
                remoteDataSource.updateVoicemailSettings(it)
            }

            voicemailSettingsDTO?.let {
                it.noticeSMS = noticeText
            }
        }

        emit(voicemailSettingsDTO)
    }

    suspend fun updateHold(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        shouldHold: Boolean
    ) = flow {
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.hold = shouldHold
                remoteDataSource.updateVoicemailSettings(it)
            }

            voicemailSettingsDTO?.let {
                it.hold = shouldHold
            }
        }

        emit(voicemailSettingsDTO)
    }

    suspend fun updateOperator(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        shouldOperator: Boolean
    ) = flow {
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.operator = shouldOperator
                remoteDataSource.updateVoicemailSettings(it)
            }

            voicemailSettingsDTO?.let {
                it.operator = shouldOperator
            }
        }

        emit(voicemailSettingsDTO)
    }

    suspend fun updateOperatorNumber(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        number: String?
    ) = flow {
        extensionKey?.let {
            // A null or empty number becomes an empty NumberDTO instead of null. Any other number
            // is sent marked as E164 without further checks here.
            val operatorNumber = if (number.isNotNullOrEmpty()) {
                NumberDTO().apply {
                    setNumber(number)
                    type = NumberDTO.NumberType.E164
                }
            } else {
                NumberDTO()
            }
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.operatorNumberDTO = operatorNumber
                remoteDataSource.updateVoicemailSettings(it)
            }

            voicemailSettingsDTO?.let {
                it.operatorNumberDTO = operatorNumber
            }
        }

        emit(voicemailSettingsDTO)
    }


    suspend fun updateNoticeEmail(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        noticeEmail: Boolean
    ) = flow {
        // Emits the value returned by localDataSource.updateVoiceMailSettings, not the caller's
        // DTO. A null DTO makes the inner let return null, so the elvis branch emits null. A null
        // key emits the DTO as given.
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.noticeEmail = noticeEmail
                remoteDataSource.updateVoicemailSettings(it)
                voicemailSettingsDTO?.let {
                    it.noticeEmail = noticeEmail
                }
                emit(extensionKey.let { localDataSource.updateVoiceMailSettings(it, voicemailSettingsDTO) })
            }


        } ?: emit(voicemailSettingsDTO)
    }

    suspend fun updateAutoLogin(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        autoLogin: Boolean
    ) = flow {
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.autoLogin = autoLogin
                remoteDataSource.updateVoicemailSettings(it)
            }

            voicemailSettingsDTO?.let {
                it.autoLogin = autoLogin
            }
        }

        emit(voicemailSettingsDTO)
    }


    suspend fun updatePin(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        newPin: String?
    ) = flow {
        // Unlike most updates, the emission sits inside the key check, so a null key completes the
        // flow without emitting anything.
        extensionKey?.let {
            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.pin = newPin
                remoteDataSource.updateVoicemailSettings(it)

            }

            voicemailSettingsDTO?.let {
                it.pin = newPin
            }
            emit(voicemailSettingsDTO)
        }
    }


    suspend fun updateRedial(
        extensionKey: ExtensionEntityKey?,
        voicemailSettingsDTO: VoicemailSettingsDTO?,
        localRedialType: LocalRedialType
    ) = flow {
        extensionKey?.let {
            // The conversion matches on the text of localRedialType.toString(), so the local
            // enum's names have to line up with what RedialType.fromString reads.
            val redialType = VoicemailSettingsDTO.RedialType.fromString(localRedialType.toString())

            createBlankSettingsDTO(voicemailSettingsDTO)?.let {
                it.redialType = redialType
                remoteDataSource.updateVoicemailSettings(it)

            }

            voicemailSettingsDTO?.let {
                it.redialType = redialType
            }

            // The settings are stored under ValtatixApplication.loggedInKey, not under
            // extensionKey, before the same DTO is emitted.
            localDataSource.updateVoiceMailSettings(ValtatixApplication.loggedInKey, voicemailSettingsDTO)
            emit(voicemailSettingsDTO)
        }

    }

    /**
     * Sets a field on the settings it receives and returns that same object. For UNAVAILABLE,
     * sound goes into unavailSound; for BUSY, into busySound. Any other type returns the settings
     * unchanged.
     */
    val soundChooser = { settings: VoicemailSettingsDTO, soundType: AppDestination.VoicemailWaitingSounds.VoiceMailSoundType, sound: Sound ->
        when (soundType) {
            AppDestination.VoicemailWaitingSounds.VoiceMailSoundType.UNAVAILABLE -> settings.apply { unavailSound = sound.toDTO() }
            AppDestination.VoicemailWaitingSounds.VoiceMailSoundType.BUSY -> settings.apply { busySound = sound.toDTO() }
            else -> settings
        }

    }

    // Copy holding only the key, so that only the changed field is sent to the server
    private fun createBlankSettingsDTO(voicemailSettingsDTO: VoicemailSettingsDTO?): VoicemailSettingsDTO? {
        // A null input gives null, which is how each update skips the remote call when it has no
        // settings to take the key from.
        return voicemailSettingsDTO?.let {
            VoicemailSettingsDTO().apply { key = it.key }
        }
    }
}
