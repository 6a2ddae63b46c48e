package se.valtatix.android.otg.shared.utils

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.reflect.KClass

/** The logger named after the class T. */
inline fun <reified T> log(): Logger = LoggerFactory.getLogger(T::class.java)

/**
 * The logger named after the given object's class (a class or KClass names itself, a String is
 * taken as the name).
 */
fun log(any: Any?): Logger = when (any) {
    is KClass<*> -> LoggerFactory.getLogger(any.java)
    is Class<*> -> LoggerFactory.getLogger(any)
    is String -> LoggerFactory.getLogger(any)
    null -> LoggerFactory.getLogger("null")
    else -> LoggerFactory.getLogger(any.javaClass)
}

@JvmName("logger")
fun Any.log(): Logger = log(this)

/** The logger named after this object's class, read as a property (log.debug(...)). */
val Any.log: Logger
    get() = log(this)

/** Logs a step of the VoIP call handling (SIP engine, pushes, dialer). */
fun logVoipInfo(message: String) {
    LoggerFactory.getLogger("VoIP").info(message)
}
