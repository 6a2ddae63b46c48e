/*
 * Collects tagged diagnostic log rows, buffers them in memory and uploads them in batches through
 * the application's API client. Construction at once records a device snapshot: user agent, screen
 * density, languages, permission grants and notification settings. The tagged log methods all go
 * through addLogRow, which stamps each row with a lazily built app version and a per-instance hash
 * id, then appends it on the main dispatcher. A batch is sent once 300 rows have built up or when
 * forceSend is called; the buffer is cleared before the upload, which runs on the IO dispatcher
 * and hands any exception to CrashlyticsHelper.
 */
package se.valtatix.android.otg.shared.utils

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.PowerManager
import android.view.Display
import androidx.core.app.NotificationManagerCompat
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.audio.AudioController
import se.valtatix.android.otg.shared.ktextensions.getISO8601FormattedString
import se.valtatix.api.internal.dto.ClientLogDTO
import se.valtatix.api.internal.dto.ClientLogRowDTO

class ClientLogger(val context: Context) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later appends
     * and uploads can still launch.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val instanceId by lazy {
        // Shuffles all 32768 values from 0 to Short.MAX_VALUE and takes the first, giving a random
        // pick from that range.
        val random = (0..Short.MAX_VALUE).shuffled().first()
        val timestamp = Date().toInstant().epochSecond
        // Lazy, so the hash is computed once and every row from this ClientLogger instance carries
        // the same 32-hex-digit id.
        md5Hash("$random-$timestamp")
    }

    companion object {
        /**
         * Reads version code and name from the package info and builds the user agent string.
         */
        fun getUserAgentString(context: Context): String {
            val versionCode: Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            val specialCharReg = Regex("[^A-Za-z0-9 ]")
            // Strips everything but ASCII letters, digits and spaces, and the next line removes
            // the whitespace, so an app name "My App!" becomes "My App" and then "MyApp".
            val appName = specialCharReg.replace(context.getString(R.string.app_name), "")
            val password = Regex("\\s").replace(appName, "")
            val os = Build.VERSION.RELEASE
            // Example: "Valtatix-Android/45 (<device>; Android 14) MyApp/1.2.3".
            return "Valtatix-Android/${versionCode} (${DeviceUtils.getDeviceName()}; Android $os) $password/$version"
        }
    }

    /**
     * Produces "versionName-versionCode", for example "1.2.3-45", and looks it up once on first
     * use.
     */
    private val logVersion by lazy {
        val versionCode: Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        "${context.packageManager.getPackageInfo(context.packageName, 0).versionName}-$versionCode"
    }

    /**
     * The synchronized wrapper locks each single add, clear or addAll call.
     */
    private val logRows = Collections.synchronizedList(mutableListOf<ClientLogRowDTO>())

    private val logRowsSizeLimit = 300

    /**
     * These calls run during construction, so the snapshot rows are queued before any row a caller
     * adds.
     */
    init {
        logUserAgent()
        logScreenDensity()
        logLanguages()
        logPermissions()
        val manager = NotificationManagerCompat.from(context)
        logNotifications(manager)
    }

    fun logInfo(event: String) = addLogRow("INFO", event)

    @Suppress("unused")
    fun logTime(event: String) = addLogRow("TIME", event).also { log.debug("### [TIME] $event") }

    fun logPush(event: String) = addLogRow("PUSH", event)

    fun logPhone(event: String) = addLogRow("PHONE", event)

    fun logSip(event: String) = addLogRow("SIP", event)


    /**
     * Every row's data has the form "<ISO-8601 time> [TAG] event" plus a newline.
     */
    private fun addLogRow(tag: String, event: String) {
        val logRow = ClientLogRowDTO().apply {
            this.version = this@ClientLogger.logVersion
            this.instanceId = this@ClientLogger.instanceId
            // The timestamp is taken when the method is called, not later when the launched
            // coroutine appends the row.
            this.data = "${Date().getISO8601FormattedString()} [$tag] $event\n"
        }

        // Launching makes the call return at once; the append and the size check happen when the
        // main dispatcher runs the block.
        scope.launch(Dispatchers.Main) {
            logRows.add(logRow)
            sendRowsIfConditionsMet()
            log.debug("### log row:\n" + logRow.data)
        }
    }

    private fun sendRowsIfConditionsMet(forceSend: Boolean = false, reason: ClientLogDTO.LogReason = ClientLogDTO.LogReason.TIMER) {
        // With the threshold at 300, the append that brings the buffer to 300 rows triggers a send
        // of all 300.
        if (forceSend || logRows.size >= logRowsSizeLimit) {
            log.debug("### logger should send ${logRows.size} rows")
            // Copies the rows into a separate list before clearing, so the DTO keeps its rows
            // after the buffer is emptied.
            val rowsToSend = mutableListOf<ClientLogRowDTO>().apply { addAll(logRows) }.toList()
            // The rows leave the buffer before the upload starts, and a failed upload does not put
            // them back.
            logRows.clear()

            val clientLog = ClientLogDTO().apply {
                clientLogType = ClientLogDTO.ClientLogType.ANDROID
                logReason = reason
                log = rowsToSend
            }

            // The network call runs on the IO dispatcher, away from the main thread.
            scope.launch(Dispatchers.IO) {
                try {
                    ValtatixApplication.apiClient.createClientLog(clientLog)
                } catch (e: Exception) {
                    CrashlyticsHelper.logException(e)
                }
            }
        }
    }

    /**
     * Sends whatever is buffered, even zero rows, with reason TIMER.
     */
    fun forceSend() {
        log.debug("### logger forceSend ${logRows.size} rows")
        sendRowsIfConditionsMet(forceSend = true, reason = ClientLogDTO.LogReason.TIMER)
    }

    /**
     * Returns the hex form of the string's MD5 digest.
     */
    private fun md5Hash(str: String): String {
        val instance = MessageDigest.getInstance("MD5")
        val digest = instance.digest(str.toByteArray())
        // Signum 1 makes the digest read as a positive number, and %032x pads to 32 digits so
        // leading zero bytes still show.
        val bigInt = BigInteger(1, digest)
        return String.format("%032x", bigInt)
    }

    private fun logScreenDensity() {
        logInfo("Screen: '${DeviceUtils.getScreenDensityAsString(context)}'")
    }

    /**
     * Logs the default display's state and three power flags; if a system service lookup yields
     * null, its row is skipped.
     */
    @Suppress("unused")
    fun logDeviceState() {
        (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager?)?.let { displayManager ->
            val dot = when(displayManager.getDisplay(Display.DEFAULT_DISPLAY).state){
                Display.STATE_OFF -> "STATE_OFF"
                Display.STATE_ON -> "STATE_ON"
                Display.STATE_DOZE -> "STATE_DOZE"
                Display.STATE_DOZE_SUSPEND -> "STATE_DOZE_SUSPEND"
                Display.STATE_VR -> "STATE_VR"
                Display.STATE_ON_SUSPEND -> "STATE_ON_SUSPEND"
                else -> "STATE_UNKNOWN"
            }
            logInfo("ScreenState: $dot")
        }
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager?)?.let { pm ->
            val states = join(listOf(
                "isDeviceIdleMode='${pm.isDeviceIdleMode}'",
                "isInteractive='${pm.isInteractive}'",
                "isPowerSaveMode='${pm.isPowerSaveMode}'"
            ))
            logInfo("Power: $states")
        }
    }

    /**
     * Logs one INFO row with the grant state of each listed permission and the overlay check.
     */
    private fun logPermissions() {
        val microphone = checkPermission(Manifest.permission.RECORD_AUDIO)
        // Bluetooth reads false on devices without Bluetooth; on S and later BLUETOOTH_CONNECT is
        // checked, before that BLUETOOTH.
        val bluetooth = if (AudioController.deviceHasBluetooth())
            if (sdkMoreThanOrEqual(Build.VERSION_CODES.S)) checkPermission(Manifest.permission.BLUETOOTH_CONNECT)
            else checkPermission(Manifest.permission.BLUETOOTH)
        else false
        val camera = checkPermission(Manifest.permission.CAMERA)
        val readContacts = checkPermission(Manifest.permission.READ_CONTACTS)
        val writeContacts = checkPermission(Manifest.permission.WRITE_CONTACTS)
        val callPhone = checkPermission(Manifest.permission.CALL_PHONE)
        val getAccounts = checkPermission(Manifest.permission.GET_ACCOUNTS)
        val readExternalStorage = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The media permissions exist only from TIRAMISU on; on older versions these three read
        // false.
        val readImages = if (sdkMoreThanOrEqual(Build.VERSION_CODES.TIRAMISU)) checkPermission(Manifest.permission.READ_MEDIA_IMAGES) else false
        val readVideo = if (sdkMoreThanOrEqual(Build.VERSION_CODES.TIRAMISU)) checkPermission(Manifest.permission.READ_MEDIA_VIDEO) else false
        val readAudio = if (sdkMoreThanOrEqual(Build.VERSION_CODES.TIRAMISU)) checkPermission(Manifest.permission.READ_MEDIA_AUDIO) else false
        val writeExternalStorage = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readPhoneNumbers = checkPermission(Manifest.permission.READ_PHONE_NUMBERS)
        val overlay = PermissionsHelper.checkifHasOverlayPermission(context)

        val permissions = join(listOf("readContacts='$readContacts'",
            "writeContacts='$writeContacts'",
            "microphone='$microphone'",
            "camera='$camera'",
            "bluetooth='$bluetooth'",
            "callPhone='$callPhone'",
            "getAccounts='$getAccounts'",
            "readExternalStorage='$readExternalStorage'",
            "readImages='$readImages'",
            "readVideo='$readVideo'",
            "readAudio='$readAudio'",
            "writeExternalStorage='$writeExternalStorage'",
            "readPhoneNumbers='$readPhoneNumbers'",
            "overlay='$overlay'"))
        logInfo("Permissions: $permissions")
    }

    private fun join(list: List<String>) = list.joinToString(", ")

    /**
     * True only when the result is PERMISSION_GRANTED.
     */
    private fun checkPermission(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Logs whether app notifications are enabled, plus the state of the incoming and outgoing call
     * channels.
     */
    private fun logNotifications(manager: NotificationManagerCompat) {
        val notifications = manager.areNotificationsEnabled()
        val incomingCall = isChannelEnabled(manager, "VOIP_INCOMING_CALL_NO_SOUND")
        val outgoingCall = isChannelEnabled(manager, "VOIP_ID_OUTGOING")

        val entries = join(listOf(
            "notifications='$notifications'",
            "channelIncoming='$incomingCall'",
            "channelOutgoing='$outgoingCall'"
        ))
        logInfo("Notifications: $entries")
    }

    private fun logUserAgent() = logInfo("User Agent: ${getUserAgentString(context)}")

    private fun logLanguages() {
        val localeString = context.resources.configuration.locales.toLanguageTags()
        // The tags arrive comma-separated, so "en-US,sv-SE" is logged as "Languages: 'en-US',
        // 'sv-SE'".
        logInfo("Languages: '${localeString.replace(",", "', '")}'")
    }

    // A channel counts as enabled unless it exists with importance NONE.
    private fun isChannelEnabled(manager: NotificationManagerCompat, channelId: String): Boolean {
        val channel = manager.notificationChannels
        return channel.none { it.id == channelId && it.importance == NotificationManager.IMPORTANCE_NONE }
    }
}
