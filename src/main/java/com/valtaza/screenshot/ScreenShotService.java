/*
 * Captures screen frames through a MediaProjection and joins them with SewUtils.sewBitmap into one
 * bitmap that is saved as a PNG. A start command that carries an OK consent does three things: it
 * puts the service in the foreground, obtains the projection and shows a control, which is a panel
 * for STYLE_1 and otherwise a draggable icon overlay. The first toggle mirrors the display into an
 * ImageReader, and the img_work thread reads a frame into pendingBitmap. The next toggle hides the
 * control, reads one more frame and joins it on. It then writes the PNG and posts the path, or
 * null, to ScreenShotResultTask on the main thread. The UI callbacks and that worker thread share
 * capturing, pendingBitmap and the reader.
 */
package com.valtaza.screenshot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valtaza.imgedit.view.ScreenShotResultTask;
import com.valtaza.screenshot.util.SewUtils;
import com.valtaza.screenshot.widget.ScreenShotFloatWindow;
import com.valtaza.screenshot.widget.ScreenShotPanel;

import java.nio.ByteBuffer;

import pcjt.lp.cn.R;

import stark.common.basic.utils.WorkPathUtil;

public class ScreenShotService extends Service {

    /**
     * Broadcast action sent by the foreground notification's content intent and received by
     * stopReceiver.
     */
    public static final String ACTION_STOP_SELF = ScreenShotService.class.getName() + ".ACTION_STOP_SELF";

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public ScreenShotFloatWindow floatWindow;
    public ScreenShotPanel panel;
    public ImageView iconView;

    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;

    public int screenDensity;
    public int screenWidth;
    public int screenHeight;

    public int shadowHeight;
    public int floatViewSize;

    /**
     * Accumulated result. The first frame of a session becomes it as is, and later frames are
     * joined onto it. It is cleared after the PNG is written.
     */
    public Bitmap pendingBitmap = null;

    public HandlerThread workThread;
    public ImageHandler workHandler;
    public ImageReader imageReader;
    /**
     * True between the two toggles of a session, and decides which branch toggleCapture takes.
     */
    public boolean capturing = false;

    public BroadcastReceiver stopReceiver;

    /**
     * The service is constructed on the main thread, so this Handler posts there even when called
     * from img_work.
     */
    public Handler mainHandler = new Handler();

    public ScreenShotEntry.UiStyle uiStyle;

    public ScreenShotEntry.CustomConfig config;

    public boolean ready = true;
    public boolean stopped = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化参数
        config = ScreenShotEntry.sConfig == null ? ScreenShotEntry.sDefConfig : ScreenShotEntry.sConfig;
        uiStyle = config.getUiStyle();

        shadowHeight = getResources().getDimensionPixelSize(R.dimen.sst_top_bottom_shadow_height);
        floatViewSize = getResources().getDimensionPixelSize(R.dimen.sst_float_view_size);

        if (workThread == null) {
            workThread = new HandlerThread("img_work");
            workThread.start();
        }
        if (workHandler == null) {
            // ImageHandler runs on the img_work looper, so frame reads, bitmap copies and PNG
            // writes stay off the main thread.
            workHandler = new ImageHandler(workThread.getLooper());
        }
        if (floatWindow == null) {
            floatWindow = new ScreenShotFloatWindow(getApplicationContext());
            floatWindow.listener = v -> toggleCapture(ScreenShotService.this);
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // These sizes are used for the ImageReader and the virtual display, and they bound the
        // icon drag.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            panel = new ScreenShotPanel();
            panel.listener = new ServiceCallbackAdapter(this);
        } else {
            // The non-STYLE_1 control is a floatViewSize square icon in an overlay window, which
            // needs API 26 and the overlay permission. FLAG_NOT_FOCUSABLE leaves key input to the
            // app beneath. Touches go through the GestureDetector: a tap toggles capture and a
            // scroll drags the icon.
            GestureDetector fabGestureDetector = new GestureDetector(getApplicationContext(), new DragGestureListener());
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = floatViewSize;
            layoutParams.height = floatViewSize;
            // The icon starts with x at screenWidth and y half of shadowHeight + floatViewSize
            // above the bottom. Example: height 2400, shadowHeight 200 and floatViewSize 150 give
            // y = 2400 - 175 = 2225.
            layoutParams.x = screenWidth;
            layoutParams.y = screenHeight - (shadowHeight + floatViewSize) / 2;

            iconView = new ImageView(getApplicationContext());
            iconView.setImageResource(config.getStartIcon());
            iconView.setOnTouchListener(new ServiceTouchListener(fabGestureDetector, 1));
        }

        if (imageReader == null) {
            // The reader buffers one image, so each acquired Image must be closed before the next
            // can be acquired; handleImage does the closing.
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        }

        if (stopReceiver == null) {
            // Registered here and unregistered in onDestroy.
            stopReceiver = new ScreenShotReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_STOP_SELF);
            registerReceiver(stopReceiver, intentFilter);
        }
    }

    /**
     * Both show and hide check the icon's parent first, because WindowManager throws when a view
     * is added twice or when an unattached view is removed.
     */
    public final void showFloatView() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            panel.show();
        } else {
            if (iconView != null && iconView.getParent() == null) {
                windowManager.addView(iconView, layoutParams);
            }
        }
    }

    public final void hideFloatView() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            panel.hide();
        } else {
            if (iconView != null && iconView.getParent() != null) {
                windowManager.removeView(iconView);
            }
        }
    }

    /**
     * Puts the control back in its start state, hides it, shows the float window content again and
     * clears capturing. toggleCapture calls this before the last frame is read.
     */
    public final void onCaptureStopped() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            if (panel.tvStartStop != null) {
                panel.tvStartStop.setText(R.string.start_screenshot);
            }
        } else {
            iconView.setImageResource(config.getStartIcon());
        }
        hideFloatView();
        View panelRoot = floatWindow.contentView;
        if (panelRoot != null) {
            panelRoot.setVisibility(View.VISIBLE);
        }
        capturing = false;
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideFloatView();
        if (floatWindow != null) {
            if (floatWindow.isAdded) {
                floatWindow.windowManager.removeView(floatWindow.floatView);
                floatWindow.isAdded = false;
            }
            floatWindow = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
        // quit discards the messages still queued, so a pending MSG_ACQUIRE or MSG_SEW never runs
        // and that session posts no result.
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
        if (workHandler != null) {
            workHandler.removeCallbacks(null);
            workHandler = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        ScreenShotEntry.sRetCallback = null;
    }

    // Starts capturing frames, or stops and sews the last frame into the result.
    public static void toggleCapture(ScreenShotService service) {
        // Stop branch. The control is hidden first, and MSG_SEW reads the last frame 50 ms later.
        if (service.capturing) {
            service.onCaptureStopped();
            scheduleAcquire(service, true, 50);
        } else {
            // The virtual display is created once, on the first start after a projection exists,
            // and mirrors the screen into imageReader's surface. Later sessions reuse it.
            if (service.virtualDisplay == null && service.mediaProjection != null) {
                service.virtualDisplay = service.mediaProjection.createVirtualDisplay("screen-mirror", service.screenWidth, service.screenHeight, service.screenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, service.imageReader.getSurface(), null, null);
            }
            service.capturing = true;
            service.stopped = false;
            if (service.uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
                if (service.panel.tvStartStop != null) {
                    service.panel.tvStartStop.setText(R.string.stop_screenshot);
                }
            } else {
                service.iconView.setImageResource(service.config.getStopIcon());
            }
            // One MSG_ACQUIRE reads a single frame to open the session; handleImage queues no
            // further read.
            service.workHandler.sendEmptyMessage(ImageHandler.MSG_ACQUIRE);
            service.ready = true;
        }
    }

    /**
     * Only a command carrying RESULT_OK and a consent Intent does anything. Any other command
     * falls through to the default return.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int resultCode = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            if (resultCode == Activity.RESULT_OK && data != null) {
                Notification notification = null;
                Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
                Intent nfIntent = new Intent(ACTION_STOP_SELF);
                // FLAG_ONE_SHOT lets the stop broadcast fire once. FLAG_IMMUTABLE is required for
                // PendingIntents from Android 12 on.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, nfIntent,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
                int iconId = com.blankj.utilcode.util.d.c();
                // A value of 0 or below is replaced by ic_sst_start, so neither icon gets a
                // non-positive id.
                if (iconId <= 0) {
                    iconId = R.drawable.ic_sst_start;
                }
                // 设置PendingIntent
                builder.setContentIntent(pendingIntent)
                        // 设置图标
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconId))
                        .setSmallIcon(iconId)
                        // 设置内容
                        .setContentText(getString(R.string.click_end))
                        // 设置来通知时的时间
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    String channelId = "channel_screen_shot";
                    NotificationChannel notificationChannel = new NotificationChannel(
                            channelId, this.getString(R.string.foreground_service),
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(notificationChannel);
                    builder.setChannelId(channelId);
                }
                notification = builder.build();
                notification.defaults = Notification.DEFAULT_SOUND;
                // This comes before getMediaProjection, which from Android 10 on needs a running
                // foreground service.
                startForeground(100, notification);

                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                this.mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                if (mediaProjection != null) {
                    // isAdded keeps the float window from being added twice when consent arrives
                    // again.
                    if (!floatWindow.isAdded) {
                        floatWindow.windowManager.addView(floatWindow.floatView, floatWindow.layoutParams);
                        floatWindow.isAdded = true;
                    }
                    showFloatView();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public class ImageHandler extends Handler {
        private static final int MSG_ACQUIRE = 1;
        private static final int MSG_SEW = 2;

        public ImageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_ACQUIRE: {
                    Image image = null;
                    try {
                        image = imageReader.acquireLatestImage();
                    } catch (Exception e) {
                        Log.d("ScreenShotService", "acquireImage: acquire image return null.");
                    }
                    // acquireLatestImage returns null until the virtual display delivers a new
                    // frame, so the read is retried every 50 ms until one arrives.
                    if (image == null) {
                        sendEmptyMessageDelayed(MSG_ACQUIRE, 50);
                    } else {
                        handleImage(ScreenShotService.this, image, false);
                    }
                }
                break;
                case MSG_SEW: {
                    boolean lastFrame = (boolean) msg.obj;
                    Image image = null;
                    // When lastFrame is false, no frame is read and handleImage gets null, so it
                    // only writes out pendingBitmap. When it is true, a missing frame reschedules
                    // this message.
                    if (lastFrame) {
                        try {
                            image = imageReader.acquireLatestImage();
                        } catch (Exception e) {
                            Log.d("ScreenShotService", "acquireImage: acquire image return null.");
                        }
                        if (image == null) {
                            scheduleAcquire(ScreenShotService.this, lastFrame, 50);
                            break;
                        }
                    }
                    handleImage(ScreenShotService.this, image, true);
                }
                break;
            }
        }
    }

    /**
     * Drags the icon overlay, using raw screen coordinates relative to where the gesture began.
     */
    public class DragGestureListener implements GestureDetector.OnGestureListener {
        public int startX;
        public int startY;

        public int originX;
        public int originY;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep receiving the rest of the gesture.
            startX = (int) e.getRawX();
            startY = (int) e.getRawY();

            originX = layoutParams.x;
            originY = layoutParams.y;

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleCapture(ScreenShotService.this);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Offsets are measured from the down event rather than from the previous scroll, so
            // rounding does not add up over many scroll events.
            int dx = (int) e2.getRawX() - startX;
            int dy = (int) e2.getRawY() - startY;
            //x坐标正常调整
            layoutParams.x = originX + dx;
            // x is clamped to [0, screenWidth - floatViewSize], which keeps the whole icon on
            // screen horizontally.
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            } else if (layoutParams.x > (screenWidth - floatViewSize)) {
                layoutParams.x = (screenWidth - floatViewSize);
            }
            //y坐标不能小于系统阴影
            layoutParams.y = originY + dy;
            // y is pushed to at least screenHeight - shadowHeight and then capped at screenHeight
            // - floatViewSize. With height 2400, shadowHeight 200 and floatViewSize 150, it stays
            // between 2200 and 2250. The lower bound is checked first, so it wins if the two
            // bounds cross.
            if (layoutParams.y < (screenHeight - shadowHeight)) {
                layoutParams.y = (screenHeight - shadowHeight);
            } else if (layoutParams.y > (screenHeight - floatViewSize)) {
                layoutParams.y = (screenHeight - floatViewSize);
            }
            windowManager.updateViewLayout(iconView, layoutParams);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * lastFrame is boxed into obj, and ImageHandler unboxes it in MSG_SEW.
     */
    public static void scheduleAcquire(ScreenShotService service, boolean lastFrame, long delayMs) {
        Message message = new Message();
        message.what = ImageHandler.MSG_SEW;
        message.obj = lastFrame;
        service.workHandler.sendMessageDelayed(message, delayMs);
    }

    /**
     * When sew is true, the session finishes even if image is null.
     */
    public static void handleImage(ScreenShotService service, Image image, boolean sew) {
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows can be padded past width pixels. Example: width 1080, pixelStride 4 and
            // rowStride 4352 give a rowPadding of 32 bytes. The bitmap is then 1080 + 8 = 1088
            // pixels wide, so copyPixelsFromBuffer reads rows as stored, and the extra columns
            // stay in it.
            int rowPadding = rowStride - pixelStride * width;
            // create bitmap
            Bitmap curBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height,
                    Bitmap.Config.ARGB_8888);
            curBitmap.copyPixelsFromBuffer(buffer);

            if (sew == false) {
                curBitmap = com.blankj.utilcode.util.k.t(service.getApplicationContext(), curBitmap, service.shadowHeight);
                // The first frame of a session becomes pendingBitmap itself, and the identity
                // check then skips joining it to itself. Later frames are joined on.
                if (service.pendingBitmap == null) {
                    service.pendingBitmap = curBitmap;
                }
                if (service.pendingBitmap != curBitmap) {
                    service.pendingBitmap = SewUtils.sewBitmap(service.pendingBitmap, curBitmap);
                }
            } else {
                curBitmap = com.blankj.utilcode.util.k.t(service.getApplicationContext(), curBitmap, service.shadowHeight);
                service.pendingBitmap = SewUtils.sewBitmap(service.pendingBitmap, curBitmap);
            }

            image.close();
        }
        if (sew) {
            String path = null;
            // With no accumulated bitmap the path stays null, and the result task is still posted.
            if (service.pendingBitmap != null) {
                try {
                    path = WorkPathUtil.generatePngFilePath();
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    // Quality 100 has no effect on PNG. A file that was not written hands on no
                    // path.
                    if (!com.blankj.utilcode.util.q.f(service.pendingBitmap, com.blankj.utilcode.util.n.h(path), format, 100, false)) {
                        path = null;
                    }
                    // The bitmap is recycled even when the write returned false, so the next
                    // session starts with pendingBitmap null.
                    service.pendingBitmap.recycle();
                    service.pendingBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }
            }
            service.mainHandler.post(new ScreenShotResultTask(service, path));
        }
    }

}
