package flc.ast.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import flc.ast.ToolFlow;
import pcjt.lp.cn.R;

@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

    @Test
    public void cropSavesTheFramedPartOfThePicture() throws Exception {
        File picture = ToolFlow.quadrantPicture("crop", 200, 200);
        PicTailorActivity activity = ToolFlow.pickAndOpen(1, PicTailorActivity.class, picture);
        Bitmap saved = ToolFlow.confirmAndReadSaved(activity, R.id.ivPicTailorConfirm);
        assertEquals(Color.RED, saved.getPixel(5, 5));
    }
}
