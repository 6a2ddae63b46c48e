/*
 * Registers this device as a push client with the backend, or updates an existing registration,
 * and keeps the server-issued client key in shared preferences under one property for
 * ANDROID_SOFTPHONE and another for every other client type. updateOrRegister is the entry point:
 * it reads the stored key, builds the client and registration descriptions, then updates when a
 * key is stored and registers otherwise. An update that fails with NotFoundException falls back to
 * registerClient, which first clears the stale key, and a successful registration stores the new
 * key through storeClient. Requests run on the io scheduler with a retry policy and report back on
 * the main thread.
 */
package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.ws.rs.NotFoundException
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication.Companion.apiClient
import se.valtatix.android.otg.ValtatixApplication.Companion.instance
import se.valtatix.android.otg.ValtatixApplication.Companion.loggedInKey
import se.valtatix.android.otg.shared.ktextensions.getString
import se.valtatix.api.internal.dto.ClientDTO
import se.valtatix.api.internal.dto.ClientDTO.ClientType
import se.valtatix.api.internal.entity.AccountClientEntityKey

object ClientRegistrationUtils {

    /**
     * Returns without any request while no user is logged in, so push registration must be
     * triggered again after login.
     */
    fun updateOrRegister(context: Context, clientType: ClientDTO.ClientType, token: String?) {
        if (loggedInKey == null) {
            log(this).debug("Skipping push registration since user is not yet logged in")
            return
        }

        val previousClientKey = getRegisteredClientKey(context, clientType)

        val clientDescription = "${when (clientType) {
                ClientType.ANDROID_SOFTPHONE -> "Android softphone"
                else -> "Android"
            }} (${DeviceUtils.deviceName})"


        // Joins app name (root locale), Android release, version code and version name with
        // hyphens; a failed version-code lookup gives "0" and a failed version-name lookup gives
        // "3.0", so release 13 with both lookups failing yields "<app name>-13-0-3.0".
        val registrationDescription = (context.getString(Locale.ROOT, R.string.app_name)
                + "-" + Build.VERSION.RELEASE
                + "-") +
                (try {
                    Utils.getVersionCode(context).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    log(this).trace("Received exception while trying to get version-code", e)
                    "0"
                }) +
                "-" +
                try {
                    // Android 13 (TIRAMISU) and later need the PackageInfoFlags overload of
                    // getPackageInfo; older releases take the int flags.
                    if (sdkLessThan(Build.VERSION_CODES.TIRAMISU)) {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } else {
                        context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L)).versionName
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    log(this).trace("Received exception while trying to get app version", e)
                    "3.0"
                }

        // A blank stored key means this client type was never registered here, so a fresh
        // registration is sent, and registerClient then has no old key to remove.
        if (previousClientKey.isNotBlank()) {
            updateRegistration(context, previousClientKey, clientType, clientDescription, registrationDescription, token)
        } else {
            registerClient(context, previousClientKey, clientType, clientDescription, registrationDescription, token)
        }
    }

    /**
     * If parsing the stored key or building the request throws NotFoundException or
     * IllegalArgumentException, it is only traced: no request is sent and no fallback registration
     * happens.
     */
    private fun updateRegistration(context: Context, previousClientKey: String,
                                   clientType: ClientType, clientDescription: String,
                                   registrationDescription: String, gcmKey: String?) {
        try {
            val previousKey = AccountClientEntityKey.fromString(previousClientKey)

            apiClient.updateClientRegistration(previousKey, clientType, clientDescription, registrationDescription, gcmKey)
                    .retryWhen { t -> ObservableHelper.getRetryWhenPolicy(t, 3000, context) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableSingleObserver<Boolean>() {
                        override fun onSuccess(ok: Boolean) {
                            log(this).debug("Updated registered client with gcm key")
                            instance?.clientLogger?.logInfo("Updated registered client ${clientType.name}")
                            instance?.clientLogger?.forceSend()
                            SubscriberErrorHandler.okRequest(context)
                        }

                        // After the retry policy gives up, a NotFoundException means the stored
                        // key is not known, so the client is registered anew; the error is still
                        // passed to handleThrowable afterwards.
                        override fun onError(e: Throwable) {
                            instance?.clientLogger?.logInfo("Error updating registered client ${clientType.name} (exception: ${e.javaClass.name})")
                            instance?.clientLogger?.forceSend()
                            CrashlyticsHelper.logException(e)
                            if (e is NotFoundException) {
                                registerClient(context, previousClientKey, clientType, clientDescription, registrationDescription, gcmKey)
                            }

                            SubscriberErrorHandler.handleThrowable(context, log(this), e)
                        }
                    })

        } catch (e: NotFoundException) {
            log(this).trace("Received NotFoundException while trying to update client", e)
        } catch (e: IllegalArgumentException) {
            log(this).trace("Received IllegalArgumentException while trying to update client", e)
        }
    }


    /**
     * Removes any previous key before sending, so a failed registration leaves no key stored and
     * the next updateOrRegister call registers again; the observer disposes itself after either
     * outcome.
     */
    fun registerClient(context: Context, previousClientKey: String, clientType: ClientType,
                       description: String, completeVersionName: String, token: String?) {
        if (previousClientKey.isNotBlank()) {
            removeClientKey(context, clientType)
        }

        apiClient.registerClient(clientType, description, completeVersionName, token)
                .retryWhen { t -> ObservableHelper.getRetryWhenPolicy(t, 3000, context) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<ClientDTO>() {
                    override fun onSuccess(clientDTO: ClientDTO) {
                        instance?.clientLogger?.logInfo("Registered client ${clientType.name} with key ${clientDTO.key}")
                        instance?.clientLogger?.forceSend()

                        log(this).debug("Registered client with gcm key")
                        // Stores the key before okRequest so later calls find it.
                        storeClient(context, clientType, clientDTO)
                        SubscriberErrorHandler.okRequest(context)
                        dispose()
                    }

                    override fun onError(e: Throwable) {
                        instance?.clientLogger?.logInfo("Error registering client ${clientType.name} (exception: ${e.javaClass.name})")
                        instance?.clientLogger?.forceSend()
                        CrashlyticsHelper.logException(e)
                        SubscriberErrorHandler.handleThrowable(context, log(this), e)
                        dispose()
                    }
                })
    }




    /**
     * A null client is ignored and nothing is stored; the stored value is the string inside the
     * client's key.
     */
    fun storeClient(context: Context?, clientType: ClientType, client: ClientDTO?) {
        if (client != null) {
            storeClientKey(context, clientType, client.key.key)
            log(this).debug("Registered client, client Description: ${client.description}")
        }
    }

    private fun storeClientKey(context: Context?, clientType: ClientType, clientKey: String) {
        val clientKeyPropertyName = when (clientType) {
            ClientType.ANDROID_SOFTPHONE -> Utils.GCM_PROPERTY_CLIENT_KEY_SOFTPHONE
            else -> Utils.GCM_PROPERTY_CLIENT_KEY
        }
        // A null context throws here; commit writes synchronously, so the key is persisted before
        // this method returns.
        val editor = Utils.getSharedPreferencesEditor(context!!)
        editor.putString(clientKeyPropertyName, clientKey)
        editor.commit()
    }

    /**
     * Removes only the property for the given client type; the key of the other type stays stored.
     * A null context throws.
     */
    fun removeClientKey(context: Context?, clientType: ClientType) {
        val clientKeyPropertyName = when (clientType) {
            ClientType.ANDROID_SOFTPHONE -> Utils.GCM_PROPERTY_CLIENT_KEY_SOFTPHONE
            else -> Utils.GCM_PROPERTY_CLIENT_KEY
        }
        val editor = Utils.getSharedPreferencesEditor(context!!)
        editor.remove(clientKeyPropertyName)
        editor.commit()
    }

    /**
     * Returns "" when no key is stored for the client type, which callers treat as unregistered; a
     * null context throws.
     */
    fun getRegisteredClientKey(context: Context?, clientType: ClientType): String {
        val clientKeyPropertyName = when (clientType) {
            ClientType.ANDROID_SOFTPHONE -> Utils.GCM_PROPERTY_CLIENT_KEY_SOFTPHONE
            else -> Utils.GCM_PROPERTY_CLIENT_KEY
        }
        val gcmRegistrationId = Utils.getPreferenceString(context!!, clientKeyPropertyName, "")!!
        return if (gcmRegistrationId.isEmpty()) "" else gcmRegistrationId
    }
}
