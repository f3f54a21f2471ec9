package com.valtaza.screenshot;

/**
 * The recording service declared in the manifest. All behaviour is in BaseRecordService2.
 */
public class ScreenRecordService extends BaseRecordService2 {
}
