/*
 * Handles the two buttons of the bottom control bar: action 0 stops the service, and any other
 * action toggles recording. Both reach the service by casting the view's clickListener to
 * ServiceRef, and do nothing while it is null.
 */
package flc.ast.service;

import android.view.View;

public final class ServiceClickListener implements View.OnClickListener{

    public final int action;
    public final FloatCtrlView ctrlView;

    public ServiceClickListener(FloatCtrlView ctrlView, int action) {
        this.action = action;
        this.ctrlView = ctrlView;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
            {
                if (ctrlView.clickListener != null) {
                    ScreenShotService service = ((ServiceRef) ctrlView.clickListener).service;
                    service.stopSelf();
                }
            }
                break;
            default:
            {
                if (ctrlView.clickListener != null) {
                    ScreenShotService.toggleRecording(((ServiceRef) ctrlView.clickListener).service);
                }
            }
                break;
        }
    }
}
