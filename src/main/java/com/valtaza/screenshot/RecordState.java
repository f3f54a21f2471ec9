/*
 * Recording status read by the service, float view and timer; IDLE is the initial value.
 */
package com.valtaza.screenshot;

public enum RecordState {
    IDLE, RECORDING, PAUSE
}
