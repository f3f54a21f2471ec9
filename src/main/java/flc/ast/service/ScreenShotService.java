/*
 * Runs the screen capture as a foreground service: once the projection consent arrives in
 * onStartCommand it shows an overlay control, and each start/stop toggle mirrors the screen into
 * an ImageReader and builds one tall bitmap from captured frames. Frames are read and stitched on
 * the img_work handler thread; message 1 reads the first frame after a start, and message 2 reads
 * a closing frame or, with a false flag, just finishes. Finishing writes resultBitmap to a PNG
 * file and posts a ScreenShotResultTask with the path to the main thread. Control comes from the
 * STYLE_1 bottom bar or a draggable icon, and from the notification's stop broadcast.
 */
package flc.ast.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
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

import com.blankj.utilcode.util.d;
import com.blankj.utilcode.util.k;
import com.blankj.utilcode.util.n;
import com.blankj.utilcode.util.q;
import com.valtaza.screenshot.ScreenShotEntry;
import com.valtaza.screenshot.util.SewUtils;

import java.nio.ByteBuffer;

import pcjt.lp.cn.R;

import stark.common.basic.utils.WorkPathUtil;

public class ScreenShotService extends Service {

    /**
     * Edge length in pixels of the draggable icon, also used to keep it on screen while dragging.
     */
    public int floatViewSize;
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixel height read from the shared shadow dimension and passed to k.t along with each frame.
     */
    public int shadowHeight;
    public int screenDensity;
    /**
     * True between a start and a stop; toggleRecording and StopReceiver both branch on it.
     */
    public boolean recording = false;
    public MediaProjection mediaProjection;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public HandlerThread workThread;
    public WorkHandler workHandler;
    /**
     * Accumulated stitched image; null before the first frame after a start and again after each
     * save.
     */
    public Bitmap resultBitmap = null;
    public ImageView floatView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FloatWindow floatWindow;
    public boolean started = true;
    public boolean stopped = false;
    public ScreenShotEntry.CustomConfig config;
    public ScreenShotEntry.UiStyle uiStyle;
    public FloatCtrlView floatCtrl;

    /**
     * Built in the field initializer while onCreate runs on the service's main thread, so tasks
     * posted to it run on the main thread.
     */
    public Handler mainHandler = new Handler();

    /**
     * Runs on the img_work thread so reading, copying and stitching frames stay off the main
     * thread.
     */
    public class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Image image = null;
            switch (msg.what) {
                // Start request: polls every 50 ms until the reader has a frame, then adds that
                // single frame to the result; after a success it is not queued again.
                case 1:
                    try {
                        image = imageReader.acquireLatestImage();
                    } catch (Exception e) {
                        Log.d("ScreenShotService", "acquireImage: acquire image return null.");
                    }
                    // acquireLatestImage gives null when no new frame is ready, and an exception
                    // leaves image null as well; both cases re-queue the same message instead of
                    // failing.
                    if (image == null) {
                        sendEmptyMessageDelayed(msg.what, 50);
                        return;
                    }
                    processImage(ScreenShotService.this, image, false);
                    break;
                case 2:
                    // Unboxes the flag that scheduleAcquire stored in obj.
                    boolean finish = (boolean) msg.obj;
                    // With true a closing frame is required and the poll repeats every 50 ms until
                    // one arrives; with false no frame is read and processImage just finishes with
                    // what is already stitched.
                    if (finish) {
                        try {
                            image = imageReader.acquireLatestImage();
                        } catch (Exception e) {
                            Log.d("ScreenShotService", "acquireImage: acquire image return null.");
                        }
                        if (image == null) {
                            scheduleAcquire(ScreenShotService.this, true, 50);
                            return;
                        }
                    }
                    processImage(ScreenShotService.this, image, true);
                    break;
            }
        }
    }

    /**
     * Queues message 2 on the work thread after delay milliseconds; finish true asks for one more
     * frame before saving, false saves the current result as it is. Needs workHandler to exist,
     * that is after onCreate and before onDestroy.
     */
    public static void scheduleAcquire(ScreenShotService service, boolean finish, long delay) {
        Message message = new Message();
        message.what = 2;
        message.obj = finish;
        service.workHandler.sendMessageDelayed(message, delay);
    }

    /**
     * The path handed to the main thread stays null when there is no result bitmap or it could
     * not be written.
     */
    public static void processImage(ScreenShotService service, Image image, boolean finish) {
        if (image != null) {
            int w = image.getWidth();
            int h = image.getHeight();
            Image.Plane plane0 = image.getPlanes()[0];
            ByteBuffer buffer = plane0.getBuffer();
            int pixelWidth = plane0.getPixelStride();
            int rowStride = plane0.getRowStride();
            // Rows can carry padding past the visible width. Example: w 1080, pixel stride 4 and
            // row stride 4352 give 4352 - 4320 = 32 bytes of padding, so the bitmap is 1080 + 32 /
            // 4 = 1088 pixels wide and takes whole rows from the buffer.
            int rowPadding = rowStride - pixelWidth * w;
            Bitmap bitmap = Bitmap.createBitmap(w + rowPadding / pixelWidth, h, Bitmap.Config.ARGB_8888);
            // ARGB_8888 uses 4 bytes per pixel like the reader's RGBA_8888 format, so the plane's
            // bytes are copied in directly.
            bitmap.copyPixelsFromBuffer(buffer);
            if (!finish) {
                // 手动裁剪掉上下阴影
                bitmap = k.t(service.getApplicationContext(), bitmap, service.shadowHeight);
                // The first frame after a start becomes the result as it is, and a later one is
                // stitched onto it. Example: with no result, frame A makes the result A; a
                // following frame B makes it sewBitmap(A, B).
                if (service.resultBitmap == null) {
                    service.resultBitmap = bitmap;
                }
                if (service.resultBitmap != bitmap) {
                    service.resultBitmap = SewUtils.sewBitmap(service.resultBitmap, bitmap);
                }
            } else {
                // 手动裁剪掉上下阴影
                bitmap = k.t(service.getApplicationContext(), bitmap, service.shadowHeight);
                // A closing frame is always stitched onto the existing result.
                service.resultBitmap = SewUtils.sewBitmap(service.resultBitmap, bitmap);
            }
            // The reader holds a single image, so this close frees the slot that the next acquire
            // needs.
            image.close();
        }
        // Also runs when image is null, which is how a finish without a new frame still saves and
        // reports.
        if (finish) {
            String path = null;
            if (service.resultBitmap != null) {
                try {
                    path = WorkPathUtil.generatePngFilePath();
                    // A file that was not written hands on no path.
                    if (!q.f(service.resultBitmap, n.h(path), Bitmap.CompressFormat.PNG, 100, false)) {
                        path = null;
                    }
                    // Cleared after the save so the next capture starts a new result.
                    service.resultBitmap.recycle();
                    service.resultBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }
            }
            // Posted in every finish case, so the main thread always receives an outcome, with or
            // without a file.
            service.mainHandler.post(new com.valtaza.imgedit.view.ScreenShotResultTask(service, path));
        }
    }

    /**
     * Moves the draggable icon used when the style is not STYLE_1, and turns a single tap into a
     * start or stop.
     */
    public class DragListener implements GestureDetector.OnGestureListener {
        public int startX;
        public int startY;
        public int downRawX;
        public int downRawY;

        @Override
        public boolean onDown(MotionEvent e) {
            // Records the raw touch point and the window position at the press; onScroll measures
            // from these rather than from the previous move event.
            downRawX = (int) e.getRawX();
            downRawY = (int) e.getRawY();
            startX = layoutParams.x;
            startY = layoutParams.y;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleRecording(ScreenShotService.this);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: pressed at raw x 500 with the window at x 100, then dragged to raw x 620,
            // gives x 220 before clamping.
            int offsetX = (int) e2.getRawX() - downRawX;
            int offsetY = (int) e2.getRawY() - downRawY;
            layoutParams.x = startX + offsetX;
            // x is held between 0 and screenWidth - floatViewSize so the icon stays fully on
            // screen horizontally.
            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            } else if (layoutParams.x > screenWidth - floatViewSize) {
                layoutParams.x = screenWidth - floatViewSize;
            }
            layoutParams.y = startY + offsetY;
            if (layoutParams.y < (screenHeight - shadowHeight)) {
                layoutParams.y = screenHeight - shadowHeight;
            } else if (layoutParams.y > screenHeight - floatViewSize) {
                layoutParams.y = screenHeight - floatViewSize;
            }
            // Applies the new position to the icon, which showFloatView has already added.
            windowManager.updateViewLayout(floatView, layoutParams);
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

    @Override
    public void onCreate() {
        super.onCreate();
        // Falls back to the default config when no custom one has been set on ScreenShotEntry.
        ScreenShotEntry.CustomConfig customConfig = ScreenShotEntry.sConfig;
        if (customConfig == null) {
            customConfig = ScreenShotEntry.sDefConfig;
        }
        config = customConfig;
        uiStyle = config.getUiStyle();
        // 上下阴影高度
        shadowHeight = this.getResources().getDimensionPixelSize(R.dimen.sst_top_bottom_shadow_height);
        floatViewSize = this.getResources().getDimensionPixelSize(R.dimen.sst_float_view_size);
        // Thread, handler, overlay window, reader and receiver are each created only when absent;
        // the handler needs the started thread's looper.
        if (workThread == null) {
            workThread = new HandlerThread("img_work");
            workThread.start();
        }
        if (workHandler == null) {
            workHandler = new WorkHandler(workThread.getLooper());
        }
        if (floatWindow == null) {
            floatWindow = new FloatWindow(getApplicationContext());
            floatWindow.touchCallback = new ToggleRecordingTouchCallback(this);
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // STYLE_1 uses the bottom control bar; any other style builds the draggable icon with its
        // own window params and gesture detector.
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            floatCtrl = new FloatCtrlView();
            floatCtrl.clickListener = new ServiceRef(this);
        } else {
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new DragListener());
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = floatViewSize;
            layoutParams.height = floatViewSize;
            // The icon starts at x = screenWidth; for y, example: screen height 2340, shadow 200
            // and icon 120 give 2340 - (200 + 120) / 2 = 2180.
            layoutParams.x = screenWidth;
            layoutParams.y = screenHeight - (shadowHeight + floatViewSize) / 2;
            floatView = new ImageView(getApplicationContext());
            floatView.setImageResource(config.getStartIcon());
            floatView.setOnTouchListener(new com.valtaza.screenshot.ServiceTouchListener(gestureDetector, 2));
        }
        if (imageReader == null) {
            // Full-screen reader in RGBA_8888 holding at most one image; processImage must close
            // each image before another can be acquired.
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        }
        // Registers once for the notification's stop broadcast; onDestroy unregisters it.
        if (stopReceiver == null) {
            stopReceiver = new StopReceiver(this);
            IntentFilter intentFilter = new IntentFilter(ACTION_STOP_SELF);
            registerReceiver(stopReceiver, intentFilter);
        }
    }

    public final void showFloatView() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            floatCtrl.show();
        } else {
            // Returns when the icon was never built or already has a parent, so repeated calls do
            // not add it twice.
            if (floatView == null || floatView.getParent() != null) {
                return;
            }
            windowManager.addView(floatView, layoutParams);
        }
    }

    public final void hideFloatView() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            floatCtrl.hide();
        } else {
            // Returns when the icon was never built or is not attached, so removeView only runs on
            // an added view.
            if (floatView == null || floatView.getParent() == null) {
                return;
            }
            windowManager.removeView(floatView);
        }
    }

    /**
     * Puts back the start image, hides the control, shows the overlay's progress area and marks
     * recording over; it does not save, so callers queue message 2 afterwards.
     */
    public final void stopRecording() {
        if (uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
            if (floatCtrl.startStopView != null) {
                floatCtrl.startStopView.setImageResource(R.drawable.aaksjp);
            }
        } else {
            floatView.setImageResource(config.getStartIcon());
        }
        hideFloatView();
        View progressContainer = floatWindow.progressContainer;
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        recording = false;
        stopped = true;
    }

    /**
     * Starts or stops depending on recording. The first start creates the virtual display that
     * mirrors the full screen at its density into the reader's surface, and later starts reuse it;
     * without a mediaProjection from onStartCommand no display is created.
     */
    public static void toggleRecording(ScreenShotService service) {
        if (!service.recording) {
            if (service.virtualDisplay == null && service.mediaProjection != null) {
                service.virtualDisplay = service.mediaProjection.createVirtualDisplay("screen-mirror",
                        service.screenWidth, service.screenHeight, service.screenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        service.imageReader.getSurface(), null, null);
            }
            service.recording = true;
            service.stopped = false;
            if (service.uiStyle == ScreenShotEntry.UiStyle.STYLE_1) {
                if (service.floatCtrl.startStopView != null) {
                    service.floatCtrl.startStopView.setImageResource(R.drawable.aatzjp);
                }
            } else {
                service.floatView.setImageResource(service.config.getStopIcon());
            }
            // 开始
            service.workHandler.sendEmptyMessage(1);
            service.started = true;
        } else {
            service.stopRecording();
            // After stopping, waits 50 ms and then asks the work thread for one closing frame
            // before saving.
            scheduleAcquire(service, true, 50);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource below is released behind a null check and its field then set to null.
        hideFloatView();
        if (floatWindow != null) {
            if (floatWindow.attached) {
                floatWindow.windowManager.removeView(floatWindow.rootView);
                floatWindow.attached = false;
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
        // Clears the static result callback on ScreenShotEntry so it is not held after the service
        // ends.
        ScreenShotEntry.sRetCallback = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int resultCode = intent.getIntExtra("code", 0);
            Intent data = intent.getParcelableExtra("data");
            // Expects the projection consent result in the code and data extras. Any other start
            // intent does nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                Intent nfIntent = new Intent(ACTION_STOP_SELF);
                int flags1;
                // Android 12 and later require an explicit mutability flag on a PendingIntent;
                // FLAG_ONE_SHOT lets the stop intent be sent once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags1 = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    flags1 = PendingIntent.FLAG_ONE_SHOT;
                }
                // Tapping the notification broadcasts ACTION_STOP_SELF, which StopReceiver
                // handles.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, nfIntent, flags1);
                int icon = d.c();
                // A value of zero or less from d.c() is replaced by ic_sst_start.
                if (icon <= 0) {
                    icon = R.drawable.ic_sst_start;
                }
                builder.setContentIntent(pendingIntent)  // 设置PendingIntent
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), icon))  // 设置下拉列表中的图标(大图标)
                        .setSmallIcon(icon) // 设置状态栏内的小图标
                        .setContentText(getString(R.string.click_end)) // 设置上下文内容
                        .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

                builder.setAutoCancel(true);  // 设置这个标志当用户单击面板就可以让通知将自动取消
                // Android 8 and later need a channel for the notification; creating it again with
                // the same id on a later start keeps a single channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    String channelName = getString(R.string.foreground_service);
                    NotificationChannel channel = new NotificationChannel("channel_screen_shot", channelName, NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(channel);
                    builder.setChannelId("channel_screen_shot");
                }
                Notification notification = builder.build();
                notification.defaults = Notification.DEFAULT_SOUND;  // 设置为默认的声音
                // The service goes foreground before getMediaProjection, which recent Android
                // versions require for a screen projection.
                startForeground(100, notification);
                MediaProjectionManager mediaProjectionManager =
                        (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                // Only with a projection are the overlay window added and the control shown;
                // attached keeps a repeated start from adding the window twice.
                if (mediaProjection != null) {
                    if (!floatWindow.attached) {
                        floatWindow.windowManager.addView(floatWindow.rootView, floatWindow.layoutParams);
                        floatWindow.attached = true;
                    }
                    showFloatView();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created and registered in onCreate, unregistered and cleared in onDestroy.
     */
    public BroadcastReceiver stopReceiver;

    /**
     * 通知广播
     */
    public static final String ACTION_STOP_SELF = ScreenShotService.class.getName() + ".ACTION_STOP_SELF";
}
