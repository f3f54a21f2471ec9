/*
 * Carries the service as the control bar's callback so the bar's click handlers can reach it.
 */
package flc.ast.service;

public class ServiceRef implements FloatCtrlView.ControlCallback {

    public final ScreenShotService service;

    public ServiceRef(ScreenShotService service) {
        this.service = service;
    }
}
