package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.compat.Compatibility;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;

import com.valtaza.screenshot.activity.TransitionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Test helpers for the system's screen-capture consent, which Robolectric has no shadow for.
 */
public final class CaptureConsent {

    private CaptureConsent() {
    }

    /**
     * As on a device for the app's target SDK 33: a projection needs no callback before capture
     * (change 269849258 applies from target 34, but Robolectric turns every unlisted change on).
     * Undo with Compatibility.clearOverrides().
     */
    public static void asForTargetSdk33() {
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(), Collections.singleton(269849258L)));
    }

    /**
     * The consent's data: the projection token the system hands over (here one that says yes to
     * all it is asked).
     */
    public static Intent granted() {
        Binder binder = new Binder();
        binder.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, args) -> m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType() == int.class ? (Object) 0 : m.getName().equals("asBinder") ? binder : null),
                IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    /**
     * Opens the TransitionActivity that was asked for and answers its consent request.
     */
    public static TransitionActivity answer(int resultCode, Intent data) {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), start.getComponent().getClassName());
        TransitionActivity asking = Robolectric.buildActivity(TransitionActivity.class, start).setup().get();
        shadowOf(asking).receiveResult(shadowOf(asking).getNextStartedActivityForResult().intent, resultCode, data);
        return asking;
    }
}
