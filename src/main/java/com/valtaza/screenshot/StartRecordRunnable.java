package com.valtaza.screenshot;

/**
 * Posted by RecordPermissionCallback after the grant: sends START_REC to the recording service.
 */
public final class StartRecordRunnable implements Runnable {

    public final RecordPermissionCallback callback;

    public StartRecordRunnable(RecordPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        BaseRecordService2.startService(callback.service.getClass(), RecordCommand.START_REC);
    }
}
