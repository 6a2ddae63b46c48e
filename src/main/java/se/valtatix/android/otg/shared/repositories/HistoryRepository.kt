/*
 * Combines BaseRepository with voicemail and call-record repository behaviour, using the given
 * logger.
 */
package se.valtatix.android.otg.shared.repositories

import org.slf4j.Logger

class HistoryRepository(override val logger: Logger) : BaseRepository(), VoicemailRepository, CallRecordsRepository
