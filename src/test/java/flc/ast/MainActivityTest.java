/*
 * Drives MainActivity through Robolectric in three tests: switching tabs shows one page at a time,
 * a tool tap with the media permission granted starts SelectPicActivity with the tool's type in
 * its static selectPicType field, and with the permission refused and the request answered as
 * denied no picker starts and that field keeps its cleared value. Every test builds its own
 * activity, while the application's started-activity queue and the static field are the state the
 * assertions read.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import flc.ast.activity.SelectPicActivity;
import pcjt.lp.cn.R;
import stark.common.basic.utils.StkPermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs the activity through create, start and resume and makes it visible, so views
     * are laid out before any click.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * isShown is true only when the view and each of its ancestors are visible, so a view on a
     * hidden page reads false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsPage() {
        MainActivity activity = start();
        assertTrue(shown(activity, R.id.tvHomeLongScreenshot));
        assertFalse(shown(activity, R.id.tvEditTailor));

        activity.findViewById(R.id.tvMainEdit).performClick();
        assertTrue(shown(activity, R.id.tvEditTailor));
        assertFalse(shown(activity, R.id.tvHomeLongScreenshot));
        assertTrue(activity.findViewById(R.id.tvMainEdit).isSelected());

        activity.findViewById(R.id.tvMainBeautify).performClick();
        assertTrue(shown(activity, R.id.ivBeautifyMosaic));
        assertFalse(shown(activity, R.id.tvEditTailor));

        activity.findViewById(R.id.tvMainHome).performClick();
        assertTrue(shown(activity, R.id.tvHomeScreenRecord));
    }

    @Test
    public void toolTapOpensThePickerWithItsTypeWhenPermitted() {
        // Granted before the activity starts so the tap passes the permission check and starts the
        // picker at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = start();
        ShadowApplication shadowApp = shadowOf(app);

        activity.findViewById(R.id.tvMainEdit).performClick();
        activity.findViewById(R.id.ivEditPuzzle).performClick();
        // getNextStartedActivity takes the oldest queued start, and selectPicType is read straight
        // after each tap, before the next tool can overwrite it.
        assertEquals(SelectPicActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, SelectPicActivity.selectPicType);

        activity.findViewById(R.id.tvMainBeautify).performClick();
        activity.findViewById(R.id.ivBeautifyMosaic).performClick();
        assertEquals(SelectPicActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertEquals(12, SelectPicActivity.selectPicType);
    }

    @Test
    public void refusedToolTapOpensNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        // The static field can keep a value an earlier test set, so it is cleared for the final
        // check to mean anything.
        SelectPicActivity.selectPicType = 0;
        MainActivity activity = start();
        activity.findViewById(R.id.tvMainEdit).performClick();
        activity.findViewById(R.id.tvEditHue).performClick();

        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(StkPermissionHelper.PermissionActivity.class.getName(), ask.getComponent().getClassName());
        StkPermissionHelper.PermissionActivity asking = Robolectric.buildActivity(StkPermissionHelper.PermissionActivity.class, ask).setup().get();
        // Answers the helper's request as the system would, with the permission denied.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});

        // Drains every activity started so far; a start with no component is compared as null
        // instead of throwing.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(SelectPicActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
        assertEquals(0, SelectPicActivity.selectPicType);
    }
}
