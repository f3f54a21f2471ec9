/*
 * Commands that BaseRecordService2 reads from the intent extra "cmd".
 */
package com.valtaza.screenshot;

public enum RecordCommand {
    SHOW_FLOAT, HIDE_FLOAT,
    START_REC, PAUSE_REC, RESUME_REC,
    STOP_REC;
}
