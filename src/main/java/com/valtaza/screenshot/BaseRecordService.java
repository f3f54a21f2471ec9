/*
 * Runs a recording service in the foreground behind a custom notification whose buttons follow the
 * record state, and turns a screen-capture consent result into a MediaProjection. launch puts the
 * result code and consent Intent into "code" and "data" extras and starts the given subclass.
 * onStartCommand rebuilds the notification on every start. When those extras hold an OK result, it
 * then obtains the projection and passes it to the subclass's recordManager. onDestroy stops any
 * projection obtained.
 */
package com.valtaza.screenshot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.m0;

import java.util.HashMap;
import java.util.Map;

import pcjt.lp.cn.R;

import stark.common.basic.utils.IntentUtil;

public abstract class BaseRecordService extends Service {

    public MediaProjection projection;

    /**
     * Next notification id to hand out. It is static, so all subclasses in the process share it.
     */
    public static int notificationIdBase = 100;
    /**
     * Maps a concrete service class name to its notification id, so each subclass keeps the same
     * id across repeated starts.
     */
    public static final Map<String, Integer> notificationIds = new HashMap<>();

    public static void launch(Class<? extends BaseRecordService> serviceCls,
                              int resultCode, Intent progrmIntent) {
        Context context = m0.a();
        Intent launchIntent = new Intent(m0.a(), serviceCls);
        launchIntent.putExtra("code", resultCode);
        launchIntent.putExtra("data", progrmIntent);
        context.startService(launchIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand expects the concrete service to be a BaseRecordService2, which supplies
        // the record state and the command intents; any other subclass fails here with
        // ClassCastException.
        BaseRecordService2 service = (BaseRecordService2) this;
        // 系统通知
        Notification notification;
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setSmallIcon(com.blankj.utilcode.util.d.c()).setWhen(System.currentTimeMillis()).setAutoCancel(true);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_sst_remote);
        rv.setTextViewText(R.id.tv_app_name, com.blankj.utilcode.util.d.d());
        int iconId = com.blankj.utilcode.util.d.c();
        if (iconId != 0) {
            rv.setImageViewResource(R.id.iv_app_icon, iconId);
        }
        // Three layouts by state. IDLE shows only Record. RECORDING shows Stop plus Pause. Every
        // other state shows Stop plus Continue. INVISIBLE, unlike GONE, keeps the hidden button's
        // space in the layout.
        if (service.recordManager.state == RecordState.IDLE) {
            rv.setViewVisibility(R.id.tv_pause_resume, View.INVISIBLE);

            rv.setTextViewCompoundDrawables(R.id.tv_start_stop, 0, R.drawable.ic_sst_rm_start, 0, 0);
            rv.setTextViewText(R.id.tv_start_stop, getString(R.string.record));
            rv.setOnClickPendingIntent(R.id.tv_start_stop, service.buildCommandPendingIntent(RecordCommand.START_REC, 0));
        } else {
            if (service.recordManager.state == RecordState.RECORDING) {
                rv.setViewVisibility(R.id.tv_pause_resume, View.VISIBLE);

                rv.setTextViewCompoundDrawables(R.id.tv_start_stop, 0, R.drawable.ic_sst_rm_stop, 0, 0);
                rv.setTextViewText(R.id.tv_start_stop, getString(R.string.stop));
                rv.setOnClickPendingIntent(R.id.tv_start_stop, service.buildCommandPendingIntent(RecordCommand.STOP_REC, 0));

                rv.setTextViewCompoundDrawables(R.id.tv_pause_resume, 0, R.drawable.ic_sst_rm_pause, 0, 0);
                rv.setTextViewText(R.id.tv_pause_resume, getString(R.string.pause));
                rv.setOnClickPendingIntent(R.id.tv_pause_resume, service.buildCommandPendingIntent(RecordCommand.PAUSE_REC, 1));
            } else {
                rv.setViewVisibility(R.id.tv_pause_resume, View.VISIBLE);

                rv.setTextViewCompoundDrawables(R.id.tv_start_stop, 0, R.drawable.ic_sst_rm_stop, 0, 0);
                rv.setTextViewText(R.id.tv_start_stop, getString(R.string.stop));
                rv.setOnClickPendingIntent(R.id.tv_start_stop, service.buildCommandPendingIntent(RecordCommand.STOP_REC, 0));

                rv.setTextViewCompoundDrawables(R.id.tv_pause_resume, 0, R.drawable.ic_sst_rm_resume, 0, 0);
                rv.setTextViewText(R.id.tv_pause_resume, getString(R.string.continues));
                rv.setOnClickPendingIntent(R.id.tv_pause_resume, service.buildCommandPendingIntent(RecordCommand.RESUME_REC, 1));
            }
        }
        // Tapping the notification body opens the configured entry activity when one is set,
        // otherwise the app's launch intent. getLaunchIntentForPackage can return null, and then
        // the root gets no click action.
        Class extraNotifyEntry = ScreenShotEntry.sNotifyEnterActivityClass;
        Intent launchIntent;
        if (extraNotifyEntry != null) {
            launchIntent = IntentUtil.getIntent(this, extraNotifyEntry);
        } else {
            launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        PendingIntent pendingIntent = null;
        if (launchIntent != null) {
            // From Android 12 on, every PendingIntent needs a mutability flag. FLAG_UPDATE_CURRENT
            // refreshes an existing intent with request code 2.
            pendingIntent = PendingIntent.getActivity(this, 2, launchIntent,
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (pendingIntent != null) {
            rv.setOnClickPendingIntent(R.id.ll_remote_root, pendingIntent);
        }
        builder.setCustomContentView(rv);
        // Channels exist from API 26. The channel id is the concrete class name, so each subclass
        // gets its own channel, and creating an existing channel again on later starts keeps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(this.getClass().getName(),
                    getString(R.string.screen_record_service),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(notificationChannel.getId());
        }
        notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;

        int nId = -1;
        // Looks up or assigns the id. Example: the first subclass started gets 100 and the base
        // becomes 101. A second subclass gets 101. The first one started again finds 100 in the
        // map.
        synchronized (this) {
            String cName = getClass().getName();
            Integer r = notificationIds.get(cName);
            if (r != null) {
                nId = r;
            } else {
                nId = notificationIdBase++;
                notificationIds.put(cName, nId);
            }
        }

        // The foreground start must come before getMediaProjection below, because from Android 10
        // on a projection can only be obtained while a foreground service runs.
        startForeground(nId, notification);

        if (intent != null) {
            int resultCode = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            // getIntExtra defaults to 0 while RESULT_OK is -1. An Intent without the extras, or
            // with a cancelled result, only refreshes the notification.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 开启屏幕录制
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                projection = mediaProjectionManager.getMediaProjection(resultCode, data);
                // The projection is kept in the field for onDestroy and is also shared with the
                // record manager.
                if (projection != null) {
                    // 初始化录屏参数
                    service.recordManager.projection = projection;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


}
