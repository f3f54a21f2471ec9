/*
 * Implements ScreenShotWidget.Listener and keeps the ScreenShotService it was built with; it
 * declares no methods of its own.
 */
package com.valtaza.screenshot;

import com.valtaza.screenshot.widget.ScreenShotWidget;

public class ServiceCallbackAdapter implements ScreenShotWidget.Listener {

    public final ScreenShotService service;

    public ServiceCallbackAdapter(ScreenShotService service) {
        this.service = service;
    }
}
