/*
 * Turns incoming push messages into one high-priority notification. Tapping it opens MainActivity,
 * and an optional action button opens a link or a store page. onMessageReceived branches on
 * whether the message has a notification payload: data-only messages read the title, message,
 * package, actionUrl and button keys with fallback text, while notification messages take their
 * title and body and forward the link, search and package keys to MainActivity as extras. Both
 * paths end in showNotification, which builds the two pending intents, makes sure the channel
 * exists, and posts under a fixed id.
 */
package com.galrolor.torrz.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.galrolor.torrz.R
import com.galrolor.torrz.activities.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification == null) {
            // Every data key has fixed fallback text, so a data message with no keys still shows
            // an update prompt that points at this app's package.
            val title: String = remoteMessage.data["title"] ?: "Update"
            val message: String = remoteMessage.data["message"]
                ?: "A new Update is available! Update now"
            val appPackage = remoteMessage.data["package"] ?: "com.galrolor.torrz"
            // actionUrl stays null when the key is missing, which makes showNotification open the
            // store page for appPackage instead of a URL.
            val actionUrl = remoteMessage.data["actionUrl"]
            val actionLabel = remoteMessage.data["button"] ?: "Update"
            val titleSpan = SpannableString(title)
            titleSpan.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val notificationAlert = titleSpan.toString()
            showNotification(
                notificationAlert, message, appPackage,
                actionLabel, actionUrl, null
            )
        } else {
            val notificationTitle = remoteMessage.notification?.title ?: ""
            val body = remoteMessage.notification?.body ?: ""
            val bundle = Bundle()
            // These extras reach MainActivity through the content intent, and a missing key is
            // stored as a null string.
            bundle.putString("link", remoteMessage.data["link"])
            bundle.putString("search", remoteMessage.data["search"])
            bundle.putString("package", remoteMessage.data["package"])
            val titleSpan = SpannableString(notificationTitle)
            titleSpan.setSpan(StyleSpan(Typeface.BOLD), 0, notificationTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val notificationTitleNew = titleSpan.toString()
            // The literal text "null" as the action title tells showNotification to leave out the
            // action button, so notification-payload messages never show one.
            showNotification(notificationTitleNew, body, packageName, "null", bundle.getString("link"), bundle)
        }
    }


    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun showNotification(
        title: String, message: String?,
        appPackage: String, actionTitle: String,
        actionUrl: String?, extras: Bundle?
    ) {

        // With no URL, the market: scheme is tried first. If no activity can handle it, the
        // exception is thrown only to fall back to the web store page for the same package.
        val notifyIntent = if (actionUrl == null)
            try {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackage")
                ).also { if (it.resolveActivity(packageManager) == null) throw ActivityNotFoundException() }
            } catch (anfe: ActivityNotFoundException) {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
                )
            }
        else
            Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))
        val pendingIntent =
            PendingIntent.getActivity(this, 90, notifyIntent, PendingIntent.FLAG_ONE_SHOT)

        // CLEAR_TOP brings an existing MainActivity to the front and drops the activities above
        // it; the message and any forwarded extras ride along.
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("message", message)
        extras?.let { intent.putExtras(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val mainPendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        // The same resource string is the builder's channel id and the id of the channel created
        // below, so the two always match.
        val channelId = getString(R.string.fcm_fallback_notification_channel_label)
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val playButtonAction = NotificationCompat.Action.Builder(
            android.R.drawable.ic_media_play,
            actionTitle,
            pendingIntent
        ).build()
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        val style = NotificationCompat.BigTextStyle()
        style.bigText(message)
        notificationBuilder.setContentTitle(title)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentText(message)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setColorized(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(mainPendingIntent)
            .setStyle(style)
        // This compares against the text "null", not a null reference.
        if (actionTitle != "null")
            notificationBuilder.addAction(playButtonAction)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every message, which is harmless because creating a channel that
            // already exists does not change its importance.
            val channel = NotificationChannel(
                channelId,
                getString(R.string.firebase_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 99 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(99, notificationBuilder.build())
    }
}
