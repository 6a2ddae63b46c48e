/*
 * Turns the screen off while the phone is held against the ear, unless a wired headset is plugged
 * in. The constructor looks up the proximity sensor and a proximity wake lock; registerSensor then
 * attaches this listener and a headset-plug receiver, and unregisterSensor detaches both and
 * releases the lock. Proximity events and headset broadcasts share two atomic flags, nearEar and
 * headsetPluggedIn. Every acquire or release of the wake lock happens inside a block synchronized
 * on the lock itself, so the two sources do not interleave their isHeld checks.
 */
package se.valtatix.android.otg.module.mediaplayer

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.utils.log

class SensorHandler(context: Context): SensorEventListener {

    /**
     * Held weakly so this handler does not keep the context alive; once it is cleared,
     * registerSensor and unregisterSensor return without doing anything.
     */
    private var mContext: WeakReference<Context>? = null
    private var mProximityWakeLock: PowerManager.WakeLock? = null
    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    private var headsetIntentReceiver: HeadsetIntentReceiver? = null
    private val headsetPluggedIn = AtomicBoolean(false)
    private val nearEar = AtomicBoolean(false)
    var proximityRegistered = false
    var headsetRegistered = false

    init {
        mContext = WeakReference(context)
        setupSensors()
    }

    @SuppressLint("NewApi")
    private fun setupProximity() {
        val context = mContext?.get() ?: return
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        try {
            // isWakeLockLevelSupported was added in API 21; on older platforms the call throws
            // NoSuchMethodError, which is caught below and leaves no wake lock or receiver.
            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                if(proximitySensor != null) {
                    mProximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "valtatix:Sensorhandler")
                    // Not reference counted, so one release drops the lock however many times
                    // acquire ran, which keeps the isHeld checks elsewhere consistent.
                    mProximityWakeLock?.setReferenceCounted(false)
                    // The receiver is created only when the wake lock is, so headset registration
                    // is skipped on devices lacking either the sensor or the wake lock level.
                    headsetIntentReceiver = HeadsetIntentReceiver()
                }
            }
        } catch (ex: NoSuchMethodError) {
            log().error("NoSuchMethodError sensorhandler $ex")
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        log().debug("Sensor changed")
        mProximityWakeLock?.let { wakelock ->
            synchronized(wakelock) {
                // A proximity value of 0 means the device is held against the ear
                if (event.values[0] == 0f) {
                    log().debug("Sensor near")
                    nearEar.set(true)
                    // With a headset plugged in, nearEar is still recorded but the screen stays
                    // on; unplugging later can then acquire the lock from the receiver.
                    if(!mProximityWakeLock!!.isHeld && !headsetPluggedIn.get()) {
                        log().debug("Acquire")
                        mProximityWakeLock!!.acquire()
                    }
                } else {
                    // Any nonzero reading, for example 5.0, counts as far and turns the screen
                    // back on.
                    nearEar.set(false)
                    log().debug("Sensor far")
                    if (mProximityWakeLock!!.isHeld) {
                        log().debug("Release")
                        mProximityWakeLock!!.release()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        log().debug("Accuracy changed: $accuracy")
    }

    private fun setupSensors() {
        setupProximity()
    }

    @Synchronized
    fun registerSensor() {
        val context = mContext?.get() ?: return
        sensorManager?.let {
            // The registered flags make repeated calls idempotent, so a second registerSensor adds
            // no duplicate listener or receiver.
            if (!proximityRegistered && proximitySensor != null) {
                ValtatixApplication.instance?.clientLogger?.logPhone("Registering sensorService")
                sensorManager!!.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI)
                proximityRegistered = true
            }
        }

        if(!headsetRegistered) {
            val deviceStateFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
            headsetIntentReceiver?.let {
                ContextCompat.registerReceiver(context, it, deviceStateFilter, ContextCompat.RECEIVER_EXPORTED)
                // Set only when the receiver exists, so it stays false on devices without
                // proximity support and unregisterSensor skips it.
                headsetRegistered = true
            }
        }
    }

    @Synchronized
    fun unregisterSensor() {
        val context = mContext?.get() ?: return
        sensorManager?.let {
            if (proximityRegistered) {
                log().debug("Unregister sensor listener")
                ValtatixApplication.instance?.clientLogger?.logPhone("Unregistering sensorService")
                it.unregisterListener(this)
                proximityRegistered = false
            }
        }
        // Clearing nearEar here means a headset unplug after listening stops will not turn the
        // screen off again.
        mProximityWakeLock?.let { wakelock ->
            synchronized(wakelock) {
                nearEar.set(false)
                if (wakelock.isHeld) {
                    wakelock.release()
                }
            }
        }
        if(headsetRegistered) {
            headsetIntentReceiver?.let {
                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered; it is swallowed so the flag is still reset.
                    context.unregisterReceiver(headsetIntentReceiver)
                } catch(ignored: IllegalArgumentException) {}
                headsetRegistered = false
            }
        }
    }

    /**
     * Inner, so it can read the outer flags and the wake lock directly.
     */
    inner class HeadsetIntentReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(intent.action == Intent.ACTION_HEADSET_PLUG || intent.action == Intent.ACTION_HEADSET_PLUG) {
                // The broadcast carries state 0 for unplugged and 1 for plugged; a missing extra
                // yields -1 and falls to the else branch.
                when (intent.getIntExtra("state", -1)) {
                    0 -> {
                        log().debug("Headset unplugged")
                        headsetPluggedIn.set(false)
                        // Unplugging while still at the ear turns the screen off at once instead
                        // of waiting for the next sensor event.
                        if(nearEar.get() && mProximityWakeLock != null) {
                            mProximityWakeLock!!.let { wakelock ->
                                synchronized(wakelock) {
                                    if (!mProximityWakeLock!!.isHeld) {
                                        mProximityWakeLock!!.acquire()
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        log().debug("Headset plugged")
                        headsetPluggedIn.set(true)
                        // Plugging in turns the screen back on even while the phone is held at the
                        // ear.
                        if (mProximityWakeLock != null) {
                            mProximityWakeLock!!.let { wakelock ->
                                synchronized(wakelock) {
                                    if (mProximityWakeLock!!.isHeld) {
                                        mProximityWakeLock!!.release()
                                    }
                                }
                            }
                        }
                    }
                    else -> log().error("Could not detect Headphone state")
                }
            }
        }
    }
}
