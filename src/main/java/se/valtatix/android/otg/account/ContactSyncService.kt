/*
 * Runs the app's contact sync adapter inside a bound service and copies contacts from the server
 * into the phone's contact store. onCreate makes the service foreground with a progress
 * notification and creates the SyncAdapter; onBind hands the adapter's binder to the system.
 * onPerformSync checks the contacts permission, builds an API client from the account's
 * credentials, reads the user's settings to pick contact sources, gathers contacts from each
 * source and passes them to ContactManager.syncContacts. Markers kept as account user data decide
 * between incremental and full sync, and each assignment to syncInfo broadcasts progress and
 * refreshes the notification.
 */
package se.valtatix.android.otg.account

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.AbstractThreadedSyncAdapter
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

import androidx.core.content.ContextCompat

import java.io.File
import java.util.LinkedList

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.contact.ContactManager
import se.valtatix.android.otg.db.usersettings.SQLLiteUserSettingsHandler
import se.valtatix.android.otg.gcm.GcmService
import se.valtatix.android.otg.gcm.NotificationUtils
import se.valtatix.android.otg.shared.exceptions.LoggedInKeyException
import se.valtatix.android.otg.shared.ktextensions.nullSafeSize
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ContactDTO.ContactDTOType
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

class ContactSyncService : Service() {
    /**
     * Set only in onCreate; onBind force-unwraps it, so binding relies on onCreate having run
     * first for this instance.
     */
    private var sSyncAdapter: SyncAdapter? = null

    override fun onCreate() {
        //start notification service
        val context = applicationContext
        val systemService = getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManager =
            systemService as NotificationManager
        // Called before any startForeground call, so the notification setup it does comes before
        // notification 667 is first posted.
        NotificationUtils.initChannel(context, notificationManager)
        // Three paths: from S on, startForeground can throw
        // ForegroundServiceStartNotAllowedException, so it is caught, logged and the adapter is
        // still created; Q and R pass the data-sync type without a guard; below Q the two-argument
        // overload is used because the type parameter does not exist there. Id 667 is the same id
        // sendProgressBroadCast reuses, so progress updates replace this notification.
        if (sdkMoreThanOrEqual(Build.VERSION_CODES.Q)) {
            if (sdkMoreThanOrEqual(Build.VERSION_CODES.S)) {
                // android 12 and up
                try {
                    startForeground(667, getSyncNotification(applicationContext, getString(R.string.sync_button_value_sync_running)), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } catch (fssne: ForegroundServiceStartNotAllowedException) {
                    log().error("ForegroundServiceStartNotAllowedException caught cant start contactsyncservice ${fssne.message}")
                    CrashlyticsHelper.logException(fssne)
                }
            } else {
                // android Q and R just check for type and start
                startForeground(667, getSyncNotification(applicationContext, getString(R.string.sync_button_value_sync_running)), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            }
        } else {
            // before android Q
            startForeground(667, getSyncNotification(applicationContext, getString(R.string.sync_button_value_sync_running)))
        }
        // The lock lives in the companion and is shared by all instances; the null check means one
        // service instance creates its adapter at most once.
        synchronized(sAdapterCreateLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return sSyncAdapter!!.syncAdapterBinder
    }

    /**
     * Removes the foreground notification along with the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system does not re-create the service after its process was killed.
        return START_NOT_STICKY
    }

    /**
     * AbstractThreadedSyncAdapter calls onPerformSync on its own worker thread, so the fields
     * below are written from that thread.
     */
    class SyncAdapter(private val mContext: Context, autoInitialize: Boolean) :
        AbstractThreadedSyncAdapter(
            mContext,
            autoInitialize
        ) {
        private val mAccountManager: AccountManager = AccountManager.get(mContext)
        /**
         * isInSync has no setter hook; it must be assigned before syncInfo so the broadcast fired
         * by the syncInfo setter carries the new value, as in the isInSync = false; syncInfo = ""
         * pairs below.
         */
        var isInSync: Boolean = false
        var syncInfo: String = ""
            set(value) {
                field = value
                sendProgressBroadCast()
            }

        /**
         * Both overloads only log after the base call, which interrupts the sync thread; an
         * interrupt that reaches syncContacts ends up in the InterruptedException branch of
         * onPerformSync.
         */
        override fun onSyncCanceled() {
            super.onSyncCanceled()
            log().debug("sync onSyncCanceled")
        }

        override fun onSyncCanceled(thread: Thread) {
            super.onSyncCanceled(thread)
            log().debug("sync onSyncCanceled thread")
        }

        override fun onPerformSync(
            account: Account,
            extras: Bundle,
            authority: String,
            provider: ContentProviderClient,
            syncResult: SyncResult
        ) {

            LOG.info("ContactSyncService starting synchronization...")

            // Returning here happens before isInSync is set, so no progress broadcast is sent and
            // no marker changes.
            if (!PermissionsHelper.isPermissionGranted(
                    context,
                    Manifest.permission.WRITE_CONTACTS
                )
            ) {
                LOG.warn("HomeSyncService stopped duo to no permissions to write contacts in phone")
                return
            }

            // Gives code that loads classes through the thread's context class loader on this sync
            // thread the app's class loader.
            Thread.currentThread().contextClassLoader =
                ContactSyncService::class.java.classLoader

            // Setting syncInfo right after isInSync sends the first broadcast, reporting that a
            // sync is in progress.
            isInSync = true
            syncInfo = ""

            //time of last sync
            var lastSyncMarker = getServerSyncMark(mAccountManager, account) ?: 0L
            // A missing sync marker becomes 0, which makes this run a full sync; a missing or
            // empty full-sync date also reads as 0.
            val lastFullSyncMarker = getServerFullSyncDate(account)

            //current local time of this sync
            val newSyncMark: Long = System.currentTimeMillis()

            // For the full-sync check after this log, with lastFullSyncMarker = 1,000,000 and
            // newSyncMark = 73,000,001 the gap 72,000,001 exceeds 72,000,000, so lastSyncMarker
            // drops to 0; a stored full-sync date of 0 never forces a full sync by age.
            LOG.debug(
                "ContactSyncService lastSyncMarker: "
                        + lastSyncMarker + " lastFullSyncMarker: " + lastFullSyncMarker
                        + " newSyncMark: " + newSyncMark + " syncResult.fullSyncRequested: "
                        + syncResult.fullSyncRequested
            )

            // If 20 hours have passed since we last did a full sync, do it again.
            if (syncResult.fullSyncRequested || (lastFullSyncMarker != 0L && newSyncMark - lastFullSyncMarker > FORCE_FULL_SYNC_INTERVAL_MS))
            {
                // Full sync - reset local sync marker to 0 (epoch, start of time).
                // This will result in all records being fetched from the server and compared with the local records.
                // The full sync date is updated afterwards.
                lastSyncMarker = 0
            }
            // Either value may be null; both are handed to setUpClient as they are.
            val password: String? = mAccountManager.getPassword(account)
            val authToken: String? =
                mAccountManager.peekAuthToken(account, "se.valtatix.android.otg.authtokenType")

            // Both directories are force-unwrapped, so they must already be set on
            // ValtatixApplication before a sync runs.
            val cacheDir: File = ValtatixApplication.cacheDirForCache!!
            val filesDir: File = ValtatixApplication.cacheDirForFiles!!
            val client = APIClient(cacheDir, filesDir)
            client.setUpClient(
                context,
                account.name,
                password,
                authToken,
                "ContactSyncService onPerformSync"
            )

            client.cache.restoreCache() // do it manually here to be able to access session fields

            // Without a session or its extension there is no logged-in user to sync for; flags
            // reset with a final broadcast and markers stay as they were.
            if (client.cache.session == null || client.cache.session.extension == null) {
                LOG.warn("Cannot fetch info on loggedinuser")
                isInSync = false
                syncInfo = ""
                return
            }

            var loggedInKey: ExtensionEntityKey
            try {
                // The key is read from the account's user data; an empty key is reported and then
                // rethrown as IllegalArgumentException so it leaves through the same catch as
                // other IllegalArgumentExceptions in this block.
                val extraData = mAccountManager.getUserData(
                    account,
                    "ExtensionEntityKey"
                )
                loggedInKey = ExtensionEntityKey.fromString(extraData)
                if (loggedInKey.key.isEmpty()) {
                    CrashlyticsHelper.logException(LoggedInKeyException("ContactSyncService onperformSync() - loggedinKey is empty"))
                    throw IllegalArgumentException("loggedInKey is empty in ContactSyncService onperformSync()")
                }
            } catch (e: IllegalArgumentException) {
                LOG.error("Cannot fetch info on loggedinuser, illegalArgument")
                isInSync = false
                syncInfo = ""
                return
            }


            // The settings below are read per logged-in user and drive which sources are fetched
            // and how contacts are written.
            val handler = SQLLiteUserSettingsHandler(context)
            val allowedContactSources = handler.getSaveToTelephoneBook(loggedInKey)
            val allowedContactSourceTypes = LinkedList<ContactDTOType>()


            // SYNC_AVATAR and BATCH_SIZE are process-wide statics; with avatars on, the batch
            // shrinks from 100 to 25.
            ContactManager.SYNC_AVATAR = handler.getSyncAvatars(loggedInKey)
            BATCH_SIZE = if (ContactManager.SYNC_AVATAR) 25 else 100
            val parOption = handler.getParOption(loggedInKey)
            // PAR contact removal runs before the empty-sources check, so it happens even when
            // nothing else is synced.
            ContactManager.removePARContacts(context, parOption.time)

            // With no sources selected, contacts are deleted and the sync marker removed, so the
            // next run with sources starts at marker 0 and does a full sync; the full-sync date is
            // left in place.
            if (allowedContactSources.isEmpty()) {
                ContactManager.deleteContacts(context)
                removeServerSyncMark(mAccountManager, account)
                isInSync = false
                syncInfo = ""
                return
            }

            // Source types may repeat in the list; later code only asks contains().
            for (us in allowedContactSources) {
                LOG.debug("ContactSyncService phonebook should contain " + us.name + "/" + us.contactType.name)
                allowedContactSourceTypes.add(us.contactType)
            }

            // The list is a companion static, replaced at the start of each run that gets this
            // far.
            contactsList = ArrayList()

            // Each source is fetched in its own try, so a failure in one is handed to
            // SubscriberErrorHandler and the sync continues with what the other sources returned.
            try {
                if (allowedContactSourceTypes.contains(ContactDTOType.bound)) {
                    // Bound contacts come from the contact attached to each extension; extensions
                    // without one are skipped.
                    val extensions = client.getExtensions(RequestConfig(RequestConfig.RequestParam.CONTACT)).blockingGet()
                    //Retrieve extensions with contacts
                    for (extension in extensions) {
                        if (extension.contact != null) {
                            contactsList?.add(extension.contact)
                        }
                    }
                }
            } catch (e: Exception) {
                SubscriberErrorHandler.handleThrowable(context, LOG, e)
            }

            try {
                if (allowedContactSourceTypes.contains(ContactDTOType.personal)) {
                    contactsList?.addAll(client.getContactsByType(ContactDTOType.personal).blockingGet())
                }
            } catch (e: Exception) {
                SubscriberErrorHandler.handleThrowable(context, LOG, e)
            }

            try {
                if (allowedContactSourceTypes.contains(ContactDTOType.shared)) {
                    contactsList?.addAll(client.getContactsByType(ContactDTOType.shared).blockingGet())
                }
            } catch (e: Exception) {
                SubscriberErrorHandler.handleThrowable(context, LOG, e)
            }


            // Only a non-empty list reaches syncContacts; otherwise the else branch clears the
            // list and resets the flags.
            if (contactsList != null && nullSafeSize(contactsList) >= 1) {
                LOG.info("Starting contact synchronization for an account - in onPerformSync()")
                var syncCompleted = false
                try {
                    if (nullSafeSize(contactsList) > 0) {
                        // lastSyncMarker == 0 tells syncContacts to do a full sync; each progress
                        // string from the callback goes into syncInfo, which broadcasts it and
                        // updates the notification.
                        ContactManager.syncContacts(
                            context,
                            client,
                            account,
                            contactsList!!,
                            lastSyncMarker == 0L,
                            syncResult,
                            allowedContactSourceTypes,
                            lastFullSyncMarker
                        ) {
                                syncInfo = it
                            }
                        // Reached only if syncContacts returned without throwing; the finally
                        // block uses this flag to decide whether markers advance.
                        syncCompleted = true
                    } else {
                        LOG.warn("contactsList was empty in contactsync")
                        syncResult.stats.numAuthExceptions++
                    }
                } catch (e: InterruptedException) {
                    // Interruptions and other failures are both counted in numIoExceptions, which
                    // SyncResult treats as a soft error.
                    syncResult.stats.numIoExceptions++
                    LOG.error("Synchronization InterruptedException", e)
                } catch (e: Exception) {
                    syncResult.stats.numIoExceptions++
                    LOG.error("Synchronization error", e)
                } finally {
                    LOG.info(
                        "ContactSyncService Finishing contact sychronization for account '" + account.name + "'" +
                                " (inserted:" + syncResult.stats.numInserts +
                                ",updated:" + syncResult.stats.numUpdates +
                                ",deleted:" + syncResult.stats.numDeletes + "), " +
                                "(autherrors:" + syncResult.stats.numAuthExceptions + ",ioerrors:" + syncResult.stats.numIoExceptions + ")"
                    )
                    // The markers advance only when syncContacts completed without throwing. The
                    // mark is the time captured before fetching, not the time the
                    // sync finished.
                    if (syncCompleted) setServerSyncMark(account, newSyncMark)
                    // The full-sync date moves only after a completed full sync; e.g. a full run
                    // with newSyncMark = T stores T in both keys, and a run within the next 20
                    // hours is incremental from T.
                    if (syncCompleted && lastSyncMarker == 0L) {
                        setServerFullSyncDate(account, newSyncMark)
                    }
                    isInSync = false
                    syncInfo = ""
                }
            } else {
                // Nothing fetched: markers are untouched, so the next run uses the same marker
                // again.
                contactsList = null
                isInSync = false
                syncInfo = ""
            }
        }

        /**
         * Stored as a decimal string, read back by getServerSyncMark.
         */
        private fun setServerSyncMark(account: Account, syncMark: Long) {
            mAccountManager.setUserData(
                account,
                SYNC_MARKER_KEY,
                syncMark.toString()
            )
        }

        /**
         * Returns 0 when the value is absent or empty; toLong throws NumberFormatException on a
         * non-numeric stored value.
         */
        private fun getServerFullSyncDate(account: Account): Long {
            val syncString = mAccountManager.getUserData(account, FULL_SYNC_DATE_KEY)
            return if (!TextUtils.isEmpty(syncString)) {
                syncString.toLong()
            } else 0
        }

        private fun setServerFullSyncDate(account: Account, fullSyncDate: Long) {
            mAccountManager.setUserData(
                account,
                FULL_SYNC_DATE_KEY,
                fullSyncDate.toString()
            )
        }

        /**
         * Runs on every assignment to syncInfo; the broadcast is limited to this package and to
         * receivers holding PERMISSION_SYNC_PROGRESS.
         */
        private fun sendProgressBroadCast() {
            val bc = context
            val bcIntent = Intent(ACTION_SYNC)
            bcIntent.putExtra(EXTRA_SYNC_PROGRESS, syncInfo)
            bcIntent.putExtra(EXTRA_SYNC_IN_PROGRESS, isInSync)
            bcIntent.setPackage(context.packageName)
            bc.sendOrderedBroadcast(bcIntent, PERMISSION_SYNC_PROGRESS)

            //update the sync notification with the current progress
            val mNotifyMgr = ContextCompat.getSystemService(
                context,
                NotificationManager::class.java
            )
            // Reposting id 667 replaces the foreground notification, showing the running label
            // followed by the current syncInfo.
            mNotifyMgr!!.notify(
                667,
                getSyncNotification(context, context.getString(R.string.sync_button_value_sync_running) + " " + syncInfo)
            )

        }

        /**
         * MINIMUM_UPDATE_SYNC_INTERVAL_MS is public but not read in this class; onPerformSync
         * compares against FORCE_FULL_SYNC_INTERVAL_MS, which holds the same 72,000,000.
         */
        companion object {
            /**
             * The length, in milliseconds, between full syncs.
             * 20 hours in milliseconds
             */
            const val MINIMUM_UPDATE_SYNC_INTERVAL_MS = 72000000L //20 * 60 * 60 * 1000

            private const val FORCE_FULL_SYNC_INTERVAL_MS = 72000000L
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ContactSyncService::class.java)
        /**
         * Both keys name entries in the account's user data that hold epoch milliseconds as
         * strings.
         */
        const val SYNC_MARKER_KEY = "se.valtatix.android.otg.account.marker"
        const val FULL_SYNC_DATE_KEY = "se.valtatix.android.otg.account.fullsync"

        /**
         * Batch size used when syncing contacts,
         * set to a smaller amount when saving avatars
         */
        var BATCH_SIZE = 100

        const val ACTION_SYNC = "se.valtatix.android.otg.ACTION_SYNC"
        const val PERMISSION_SYNC_PROGRESS = "se.valtatix.android.otg.PERMISSION_SYNC_PROGRESS"
        const val EXTRA_SYNC_IN_PROGRESS = "se.valtatix.android.otg.EXTRA_SYNC_IN_PROGRESS"
        const val EXTRA_SYNC_PROGRESS = "se.valtatix.android.otg.EXTRA_SYNC_PROGRESS"
        const val SYNC_NOTIFICATION_TYPE = "se.valtatix.android.otg.SYNC_NOTIFICATION"
        const val ACTION_SYNC_COMPLETE = "se.valtatix.android.otg.ACTION_SYNC_COMPLETE"

        private val sAdapterCreateLock = Any()

        /**
         * Shared across service instances and syncs; onPerformSync replaces it with a fresh list
         * or sets it to null.
         */
        private var contactsList: MutableList<ContactDTO>? = LinkedList()

        /**
         * Writing null removes the entry, so getServerSyncMark then returns null and the next sync
         * treats the marker as 0.
         */
        fun removeServerSyncMark(am: AccountManager, account: Account) {
            am.setUserData(
                account,
                SYNC_MARKER_KEY,
                null
            )
        }


        /**
         * Returns null, not 0, when no marker is stored; onPerformSync maps that to 0.
         */
        fun getServerSyncMark(am: AccountManager, account: Account): Long? {
            val syncString = am.getUserData(account, SYNC_MARKER_KEY)
            return if (!TextUtils.isEmpty(syncString)) {
                syncString.toLong()
            } else null
        }

        /**
         * The intent opens MainActivity by explicit component and carries extras marking it as a
         * sync notification. Request code 8765 with FLAG_UPDATE_CURRENT makes every call reuse the
         * same PendingIntent and update its extras; setSilent keeps frequent progress updates from
         * making sound.
         */
        fun getSyncNotification(context: Context, message: String): Notification {

            val notificationIntent = Intent()
            notificationIntent.component = ComponentName(context.packageName,"se.valtatix.android.otg.activity.MainActivity")
            notificationIntent.action = "AAAACTIONNN!!!"
            notificationIntent.putExtra(GcmService.GCM_INTENT, "GCM_INTENT")
            notificationIntent.putExtra("MessageType", SYNC_NOTIFICATION_TYPE)

            val pendingIntent = PendingIntent.getActivity(
                context,
                8765,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )


            val icon = Utils.getAppBrandIcon(context)
            val notificationBuilder = NotificationUtils.getNotificationBuilder(context, "CONTACT_SYNC")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setSilent(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(icon)



            return notificationBuilder.build()
        }
    }

}
