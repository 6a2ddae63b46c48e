package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

import javax.net.ssl.SSLException
import javax.ws.rs.BadRequestException
import javax.ws.rs.NotAuthorizedException
import javax.ws.rs.NotFoundException
import javax.ws.rs.ProcessingException
import javax.ws.rs.ServerErrorException
import javax.ws.rs.client.ResponseProcessingException

import org.slf4j.Logger

import se.valtatix.android.otg.shared.exceptions.InactivityException

/**
 * This is shared connection and login state for the whole process. Broadcasts go through
 * LocalBroadcastManager with the package set, so only this app's receivers get them.
 */
object SubscriberErrorHandler {
    const val FAILED_REQUEST = "FAILED_REQUEST"
    const val ONLINE = "ONLINE"
    const val UNAUTHORIZED = "UNAUTHORIZED"
    const val INACTIVITY_REQUEST = "INACTIVITY_REQUEST"

    /**
     * Both flags start true, so okRequest sends nothing until a failure or an unauthorized
     * response clears one of them.
     */
    var isOnline = true
    var isLoggedIn = true

    /**
     * Call this after a successful request. It broadcasts ONLINE only once after an outage,
     * because sending it sets both flags back to true.
     */
    @JvmStatic
    fun okRequest(context: Context?) {
        if (!isLoggedIn || !isOnline) {
            sendOnlineBroadcast(context)
        }
    }

    /**
     * A null context still gets logged and still updates the flags; only the broadcast is skipped.
     */
    @JvmStatic
    fun handleThrowable(context: Context?, logger: Logger, throwable: Throwable?) {
        if (context == null) {
            logger.trace("handleThrowable was called without context", throwable)
        }
        if (throwable != null) {
            throwable.printStackTrace()
        }
        if (throwable is BadRequestException) {
            logger.debug("BadRequestException: Client made a faulty request: $throwable")
        } else if (throwable is ProcessingException) {
            if (throwable.cause is UnknownHostException) {
                logger.error("UnknownHostException: $throwable")
                sendFailedBroadcast(context)
            } else if (throwable.cause is ConnectException) {
                logger.error("ConnectException: $throwable")
                sendFailedBroadcast(context)
            } else if (throwable.cause is SSLException) {
                logger.error("SSLException: $throwable")
                sendFailedBroadcast(context)
            } else if (throwable.cause is IOException) {
                logger.error("IOException: $throwable")
                sendFailedBroadcast(context)
            } else if (throwable is ResponseProcessingException || throwable.cause is ResponseProcessingException) {
                logger.error("ResponseProcessingException: $throwable")
            } else {
                logger.error("Exception: $throwable")
            }
        } else if (throwable is NotAuthorizedException) {
            logger.error("NotAuthorizedException: $throwable")
            sendUnauthorizedBroadcast(context)
        } else if (throwable is ServerErrorException) {
            logger.error("ServerErrorException: $throwable")
        } else if (throwable is NotFoundException) {
            logger.error("NotFoundException $throwable")
        } else if (throwable is InactivityException) {
            logger.error("Inactivity: $throwable")
            sendInactivityBroadcast(context)
        } else {
            logger.error("WTFWTF: $throwable")
            throwable!!.printStackTrace()
        }
    }

    /**
     * Unlike the other broadcasts, this one leaves both flags as they are.
     */
    private fun sendInactivityBroadcast(context: Context?) {
        if(context != null) {
            val intent = Intent(INACTIVITY_REQUEST)
            intent.setPackage(context.packageName)
            val bmgr = LocalBroadcastManager.getInstance(context)
            bmgr.sendBroadcast(intent)
        }
    }

    /**
     * isOnline is cleared even without a context, so a later okRequest still announces recovery.
     */
    private fun sendFailedBroadcast(context: Context?) {
        isOnline = false
        if(context != null) {
            val intent = Intent(FAILED_REQUEST)
            intent.setPackage(context.packageName)
            val bmgr = LocalBroadcastManager.getInstance(context)
            bmgr.sendBroadcast(intent)
        }
    }

    private fun sendOnlineBroadcast(context: Context?) {
        isLoggedIn = true
        isOnline = true
        if(context != null) {
            val intent = Intent(ONLINE)
            intent.setPackage(context.packageName)
            val bmgr = LocalBroadcastManager.getInstance(context)
            bmgr.sendBroadcast(intent)
        }
    }

    private fun sendUnauthorizedBroadcast(context: Context?) {
        isOnline = false
        isLoggedIn = false
        if(context != null) {
            val intent = Intent(UNAUTHORIZED)
            intent.setPackage(context.packageName)
            val bmgr = LocalBroadcastManager.getInstance(context)
            bmgr.sendBroadcast(intent)
        }
    }
}
