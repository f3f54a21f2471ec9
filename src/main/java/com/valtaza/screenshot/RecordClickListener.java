/*
 * Serves several buttons of the record float view and picks its action by the switchingId fixed at
 * construction. Ids 0 and 1 send a record command to the owner's service class, chosen from the
 * shared RecordManager state. Every branch collapses the view.
 */
package com.valtaza.screenshot;

import android.view.View;

public final class RecordClickListener implements View.OnClickListener {
    public final int switchingId;
    public final RecordFloatView owner;

    @Override
    public final void onClick(View view) {
        switch (switchingId) {
            case 0: {
                RecordFloatView owner = this.owner;
                // Id 0 toggles recording. IDLE starts it, and any other state, paused included,
                // stops it.
                if (RecordManager.getInstance().state == RecordState.IDLE) {
                    BaseRecordService2.startService(owner.service.getClass(), RecordCommand.START_REC);
                } else {
                    BaseRecordService2.startService(owner.service.getClass(), RecordCommand.STOP_REC);
                }
                owner.setExpanded(false);
                return;
            }
            case 1: {
                RecordFloatView owner = this.owner;
                RecordState recordState = RecordManager.getInstance().state;
                // Id 1 sends nothing unless the state is RECORDING or PAUSE. In IDLE the click
                // only collapses the view.
                if (recordState == RecordState.RECORDING) {
                    BaseRecordService2.startService(owner.service.getClass(), RecordCommand.PAUSE_REC);
                } else if (recordState == RecordState.PAUSE) {
                    BaseRecordService2.startService(owner.service.getClass(), RecordCommand.RESUME_REC);
                }
                owner.setExpanded(false);
                return;
            }
            case 2: {
                RecordFloatView owner = this.owner;
                owner.setExpanded(false);
                return;
            }
            // Any id other than 0, 1 or 2 also hides the service's float view.
            default: {
                RecordFloatView owner = this.owner;
                owner.setExpanded(false);
                owner.service.hideFloatView();
                return;
            }
        }
    }

    public RecordClickListener(RecordFloatView owner, int switchingId) {
        this.switchingId = switchingId;
        this.owner = owner;
    }
}
