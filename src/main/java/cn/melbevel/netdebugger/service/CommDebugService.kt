/*
 * Shows a persistent notification while the app is in the background and removes it once the app
 * returns to the foreground, by moving this service in and out of the foreground state. A
 * single-thread scheduler checks `MyApplication.instance.isOnForeground` once a second and
 * compares it with the last state it saw. Only a change in that state leads to `showNotification`
 * or to `stopForeground`. Clients that bind get a binder holding this service instance.
 */
package cn.melbevel.netdebugger.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.ui.EmptyActivity

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class CommDebugService : Service() {
    companion object {
        /**
         * A fixed ID means each `startForeground` call reuses the same notification slot instead
         * of stacking new ones.
         */
        private const val NOTIFICATION_ID = 63432
        private const val NOTIFICATION_CHANNEL_NAME = "通信调试"
    }

    private var notification: Notification? = null
    private val notificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Starting at true means nothing happens on the first tick if the app is in the foreground. If
     * it is in the background, the notification appears after about one second.
     */
    private var isForeground = true

    override fun onCreate() {
        super.onCreate()
        // This runs on the scheduler thread, not the main thread. The delay is measured from the
        // end of one run to the start of the next.
        scheduler.scheduleWithFixedDelay({
            if (isForeground != MyApplication.instance.isOnForeground) {
                if (MyApplication.instance.isOnForeground) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                } else {
                    showNotification()
                }
                isForeground = MyApplication.instance.isOnForeground
            }
        }, 1, 1, TimeUnit.SECONDS)
    }

    private fun showNotification() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel ID is the package name and must match the ID passed to the builder
            // below, or the notification has no channel on Android O and later.
            val notificationChannel = NotificationChannel(packageName, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.canBypassDnd()
            notificationChannel.setBypassDnd(true)  //可否绕过，免打扰模式
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET  //可否在锁屏中显示


            notificationChannel.group
            notificationManager.createNotificationChannel(notificationChannel)
        }
        //使用兼容版本
        val builder = NotificationCompat.Builder(this, packageName)
            //标题
            .setContentTitle("正在进行通信调试")
            //内容
            .setContentText("请勿关闭，否则可能导致数据传输终止")
            //如果不设置这个作为“小图标”，它其实根本不会现实
            .setSmallIcon(R.mipmap.my_launcher_icon)
            .setAutoCancel(false)
            .setShowWhen(false)

        // Tapping the notification opens `EmptyActivity`. `FLAG_IMMUTABLE` is needed because
        // Android 12 and later reject a PendingIntent created without a mutability flag.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this, 0, Intent(this, EmptyActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        notification = builder.build()
        // `FLAG_NO_CLEAR` keeps the notification from being removed by "clear all".
        notification!!.flags = Notification.FLAG_NO_CLEAR
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * Each bind returns a new binder that wraps this same service, so local clients can reach the
     * service directly.
     */
    override fun onBind(intent: Intent?): IBinder = MyBinder(this)

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(STOP_FOREGROUND_REMOVE)
        // `shutdownNow` stops the polling task, so no later tick can start or stop the foreground
        // state after the service is destroyed.
        scheduler.shutdownNow()
    }

    class MyBinder(val service: CommDebugService) : Binder()
}
