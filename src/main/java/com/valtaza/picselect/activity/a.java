package com.valtaza.picselect.activity;

import android.view.MotionEvent;

import flc.ast.service.FloatWindow;
import flc.ast.service.ScreenShotService;

/**
 * FloatWindow's touch callback: a finger lift starts or stops the long screenshot.
 */
public final class a implements FloatWindow.TouchCallback {

    public final ScreenShotService service;

    public a(ScreenShotService service) {
        this.service = service;
    }

    public void a(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ScreenShotService.toggleRecording(service);
        }
    }
}
