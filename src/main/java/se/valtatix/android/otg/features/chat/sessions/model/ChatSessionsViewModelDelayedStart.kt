/*
 * Suspends for the delay held in the ref, then loads sessions, loads extensions and registers the
 * update listener, in that order.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun ChatSessionsViewModel.delayedStart(delayMs: Ref.LongRef) {
    delay(delayMs.element)
    getChatSessions()
    getExtensions()
    registerChatSessionUpdateListener()
}
