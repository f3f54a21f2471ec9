package com.chad.library.adapter.base.module;

import com.valtaza.screenshot.BaseRecordService2;
import com.valtaza.screenshot.RecordCommand;
import com.valtaza.screenshot.RecordPermissionCallback;

/**
 * Posted by RecordPermissionCallback after the grant: sends START_REC to the recording service.
 */
public final class d implements Runnable {

    public final RecordPermissionCallback callback;

    public d(RecordPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        BaseRecordService2.startService(callback.service.getClass(), RecordCommand.START_REC);
    }
}
