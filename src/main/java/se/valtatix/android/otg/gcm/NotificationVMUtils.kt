/*
 * Builds the voice-message notification, refreshes it with the caller's avatar, and starts
 * playback. createVMNotification assembles a custom RemoteViews notification. Its buttons and its
 * tap and dismiss handlers are PendingIntents from the create*Intent helpers, most of which
 * broadcast to GCMActionReceiver with the notice under "mwinotice". The notification is returned
 * at once. A Glide request on the main thread then rebuilds it with the loaded avatar or a
 * fallback icon and posts it under VOICEMESSAGE_NOTICE. startVoicemessagePlayer hands the notice
 * to VoiceMessageService, starting it as a foreground service and binding to it.
 */
package se.valtatix.android.otg.gcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.voicemessageservice.VoiceMessageService
import se.valtatix.android.otg.shared.utils.APIClientUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.tpn.AbstractPushNotice
import se.valtatix.api.internal.tpn.MWINotice
import se.valtatix.api.internal.tpn.MWISharedNotice

object NotificationVMUtils {

    /**
     * One shared id for the NotificationTarget and both notify calls, so each rebuild replaces the
     * same entry instead of adding a second one.
     */
    const val VOICEMESSAGE_NOTICE = 123456

    /**
     * Each helper uses its own request code, and FLAG_CANCEL_CURRENT drops any earlier
     * PendingIntent with the same code and action, so the newest notice's extras are the ones
     * delivered.
     */
    fun createPlayIntent(context: Context?, mwiNotice: MWINotice?, createdTime: Long): PendingIntent {
        val playIntent = Intent(context, GCMActionReceiver::class.java)
        playIntent.action = "play_voicemessage"
        playIntent.putExtra("mwinotice", mwiNotice)
        // createVMNotification passes System.currentTimeMillis() taken while the notification is
        // being built.
        playIntent.putExtra("pushnoticecreatedtime", createdTime)
        return PendingIntent.getBroadcast(context, 10, playIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    fun createStopIntent(context: Context?, mwiNotice: MWINotice?): PendingIntent {
        val stopIntent = Intent(context, GCMActionReceiver::class.java)
        stopIntent.action = "stop_voicemessage"
        stopIntent.putExtra("mwinotice", mwiNotice)
        return PendingIntent.getBroadcast(context, 11, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Stop and cancel both use request code 11, but Android compares the action too, so
     * "stop_voicemessage" and "cancel_voicemessage" stay separate PendingIntents.
     */
    fun createCancelIntent(context: Context?, mwiNotice: MWINotice?): PendingIntent {
        val cancelIntent = Intent(context, GCMActionReceiver::class.java)
        cancelIntent.action = "cancel_voicemessage"
        cancelIntent.putExtra("mwinotice", mwiNotice)
        return PendingIntent.getBroadcast(context, 11, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    fun createSpeakerIntent(context: Context?, mwiNotice: MWINotice?): PendingIntent {
        val speakerIntent = Intent(context, GCMActionReceiver::class.java)
        speakerIntent.action = "speaker_voicemessage"
        speakerIntent.putExtra("mwinotice", mwiNotice)
        return PendingIntent.getBroadcast(context, 12, speakerIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Becomes the notification's content intent. title and the entity key ride along so the
     * receiver gets them; key is null unless the notice is an MWISharedNotice.
     */
    fun createClickedIntent(context: Context?, mwiNotice: MWINotice?, title: String?, voicemailEntityKey: String?): PendingIntent {
        val clickedIntent = Intent(context, GCMActionReceiver::class.java)
        clickedIntent.action = "clicked_voicemessage"
        clickedIntent.putExtra("mwinotice", mwiNotice)
        clickedIntent.putExtra("title", title)
        clickedIntent.putExtra("key", voicemailEntityKey)
        return PendingIntent.getBroadcast(context, 14, clickedIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Unlike the other helpers, this one launches the app's startup activity directly, with extras
     * describing the notice.
     */
    fun createOpenAppIntent(context: Context, mwiNotice: MWINotice?, voicemailEntityKey: String?): PendingIntent? {
        val openAppIntent = Utils.getStartupIntent(context)
        openAppIntent.putExtra(GcmService.GCM_INTENT, "GCM_INTENT")
        openAppIntent.putExtra("MessageType", mwiNotice?.type?.text)
        openAppIntent.putExtra(GcmService.ENTITY_KEY, voicemailEntityKey)
        openAppIntent.putExtra("Message", mwiNotice?.alertMessage)

        // Combine the GCM-Intent with the Parents-Stack!
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntentWithParentStack(openAppIntent)

        // The back stack lets Back from the opened screen return through its parent activities
        // rather than leaving the app.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * pushNotice must be an MWINotice, because the Play/Stop branch below casts it
     * unconditionally. downloading only changes the headline, playing picks the action set,
     * speaker picks the speaker icon, and silent picks sound and priority.
     */
    fun createVMNotification(context: Context, notificationManager: NotificationManager, pushNotice: AbstractPushNotice, contactDTO: ContactDTO?, title: String?, playing: Boolean, speaker: Boolean, downloading: Boolean, silent: Boolean): Notification {

        // The loading text takes precedence. Without a contact, the raw caller id from the notice
        // is shown.
        val nameOrNumber = if (downloading) {
            context.getString(R.string.loading)
        } else if (contactDTO == null) {
            (pushNotice as MWINotice).lastCallerId
        } else {
            ContactHelper.getContactTitleFromContact(contactDTO, false)
        }

        val contentView = RemoteViews(context.packageName, R.layout.notification_voicemessage)
        contentView.setTextViewText(R.id.remoteview_notification_headline, nameOrNumber)
        contentView.setTextViewText(R.id.remoteview_notification_short_message, pushNotice.alertMessage)

        // The channel is derived from the notice, so the channel's own settings also apply on
        // newer Android versions.
        val mBuilder = NotificationUtils.getNotificationBuilder(context, NotificationUtils.getChannelFromPushNotice(pushNotice))

        // Silent notifications only vibrate, others play the default sound
        if (silent) mBuilder.setDefaults(Notification.DEFAULT_VIBRATE) else mBuilder.setDefaults(Notification.DEFAULT_SOUND)
        val currentTimeInMillis: Long = System.currentTimeMillis()
        mBuilder.setSmallIcon(R.drawable.ic_voicemail_white_24dp)
                .setCustomBigContentView(contentView)
                .setCustomContentView(contentView)

        val key = if (pushNotice is MWISharedNotice) {
            pushNotice.voicemailEntityKey
        } else null

        // The Speaker action exists only while playing. Its icon shows whether output is currently
        // on the speaker.
        if(playing) {
            if (speaker) {
                mBuilder.addAction(R.drawable.ic_volume_up_white_24dp, "Speaker", createSpeakerIntent(context, pushNotice as MWINotice))
            } else {
                mBuilder.addAction(R.drawable.ic_volume_mute_white_24dp, "Speaker", createSpeakerIntent(context, pushNotice as MWINotice))
            }
        }

        // The resulting order is Speaker then Stop while playing, and Play then Open otherwise.
        // Either way indices 0 and 1 exist for the compact view below.
        if (! playing) {
            mBuilder.addAction(R.drawable.ic_play_arrow_white_24dp, "Play", createPlayIntent(context, pushNotice as MWINotice, currentTimeInMillis))
        } else {
            mBuilder.addAction(R.drawable.ic_stop_white_24dp, "Stop", createStopIntent(context, pushNotice as MWINotice))
        }

        if (! playing) {
            mBuilder.addAction(NotificationCompat.Action(
                R.drawable.open_in_new,
                "Open",
                createOpenAppIntent(context, pushNotice, key))
            )
        }

        // Silent notices get low priority so they don't pop up as heads-up; others get max
        // priority. Both are public on the lock screen.
        if (silent) {
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).priority = NotificationCompat.PRIORITY_LOW
        } else {
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).priority = NotificationCompat.PRIORITY_MAX
        }
        // Both branches are identical, showing the first two actions in the collapsed media
        // layout.
        if(playing) {
            mBuilder.setStyle(DecoratedMediaCustomViewStyle().setShowActionsInCompactView(0, 1))
        } else {
            mBuilder.setStyle(DecoratedMediaCustomViewStyle().setShowActionsInCompactView(0, 1))
        }
        val mwiNotice = pushNotice
        // The timestamp shows when the notice was received, not when this notification was built.
        mBuilder.setWhen(mwiNotice.receivedDate)
        // Auto-cancel removes the notification on tap. The delete intent reports a swipe-away
        // through the cancel broadcast.
        mBuilder.setContentIntent(createClickedIntent(context, mwiNotice, title, key))
        mBuilder.setAutoCancel(true)
        mBuilder.setDeleteIntent(createCancelIntent(context, mwiNotice))

        // This placeholder icon is visible until Glide finishes. Both branches pad the bitmap to
        // 100×100.
        if (contactDTO != null) {
            val dr = ImageHelperUtils.getImageForContactWithoutAvatarResource(context, contactDTO, null)
            mBuilder.setLargeIcon(ImageHelperUtils.padBitmap(ImageHelperUtils.getBitmapFromDrawable(dr!!), 100, 100))
        } else {
            val dr = ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_voicemail_white_48dp, AppColors.appDarkGrey.toArgb())
            mBuilder.setLargeIcon(ImageHelperUtils.padBitmap(ImageHelperUtils.getBitmapFromDrawable(dr!!), 100, 100))
        }
        mBuilder.setColorized(false)
        // This first build is what the caller gets back. The Glide callbacks later rebuild from
        // the same mBuilder.
        val notification = mBuilder.build()

        // The target points Glide at the icon view inside contentView and at VOICEMESSAGE_NOTICE.
        val notificationTarget = NotificationTarget(context, R.id.remoteview_notification_icon, contentView, notification, VOICEMESSAGE_NOTICE)

        // Glide expects into() on the main thread, hence the post. The avatar URL carries
        // authorization headers, and the fallback drawable covers a null model.
        Handler(Looper.getMainLooper()).post {
            Glide.with(context.applicationContext)
                    .asBitmap()
                    .apply(RequestOptions().fallback(R.drawable.ic_voicemail_white_48dp))
                    .load(GlideHelper.getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAvatarURL(contactDTO), context))
                    .listener(object : RequestListener<Bitmap> {
                        // Returning true stops Glide from updating the target itself. The avatar
                        // becomes the large icon, and notify replaces the posted notification.
                        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            mBuilder.setLargeIcon(resource)
                            mBuilder.setColorized(false)
                            notificationManager.notify(VOICEMESSAGE_NOTICE, mBuilder.build())
                            return true
                        }

                        // On failure the same placeholders as the initial build are applied and
                        // re-posted, so the notification under this id ends up with a large icon
                        // whether or not the avatar loaded.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            if (contactDTO != null) {
                                val drLoaded = ImageHelperUtils.getImageForContactWithoutAvatarResource(context, contactDTO, null)
                                mBuilder.setLargeIcon(ImageHelperUtils.padBitmap(ImageHelperUtils.getBitmapFromDrawable(drLoaded!!), 100, 100))
                            } else {
                                val dr = ImageHelperUtils.getDrawableInColor(context, R.drawable.ic_voicemail_white_48dp, AppColors.appDarkGrey.toArgb())
                                mBuilder.setLargeIcon(ImageHelperUtils.padBitmap(ImageHelperUtils.getBitmapFromDrawable(dr!!), 100, 100))
                            }
                            mBuilder.setColorized(false)
                            notificationManager.notify(VOICEMESSAGE_NOTICE, mBuilder.build())
                            return true
                        }
                    })
                    .into(notificationTarget)
        }


        return notification
    }

    /**
     * Does nothing without an API client or a notice. hasSession tells tryGetAPIClient whether a
     * logged-in extension exists.
     */
    fun startVoicemessagePlayer(context: Context, mwiNotice: MWINotice?, createdTime: Long) {
        val hasSession = ValtatixApplication.loggedInExtension != null
        val apiClient = APIClientUtils.tryGetAPIClient(context, hasSession)
        if (apiClient != null && mwiNotice != null) {
            val i = Intent(context, VoiceMessageService::class.java)
            i.putExtra(VoiceMessageService.VOICE_MESSAGE, mwiNotice)
            i.putExtra(VoiceMessageService.VOICE_MESSAGE_CREATED_TIME, createdTime)

            // The application context is used for both calls, so the service and binding are not
            // tied to the caller's lifetime. BIND_AUTO_CREATE keeps the service alive while the
            // shared connection is bound.
            context.applicationContext.startForegroundService(i)
            context.applicationContext.bindService(i, ValtatixApplication.voiceMessagePlayerServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

}
