package se.valtatix.android.otg.features.sharedvoicemessage.model

import org.slf4j.Logger
import se.valtatix.android.otg.shared.repositories.BaseRepository
import se.valtatix.android.otg.shared.repositories.VoicemailRepository

/**
 * The shared voicemail box's data: all behaviour comes from BaseRepository and VoicemailRepository.
 */
class SharedVMRepository(override val logger: Logger) : BaseRepository(), VoicemailRepository
