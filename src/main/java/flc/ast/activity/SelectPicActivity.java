/*
 * Starts the system content picker as soon as the screen is created, allowing several pictures
 * only for tools 5 and 6, and reads the returned URIs from the clip data or the single data URI.
 * The puzzle keeps at most nine pictures. The URIs are copied into cache files in the background,
 * and the tool for selectPicType receives the paths through its static field before it starts. The
 * screen closes whether or not a tool opens, and selectPicType must be set before it starts,
 * because onCreate and openTool both read it.
 */
package flc.ast.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;

/**
 * Picks the picture(s) for the tool that selectPicType names with the system picker (several for
 * the long picture, 5, and the puzzle, 6), copies them to files and opens the tool on them. Nothing
 * picked closes it.
 */
public class SelectPicActivity extends Activity {

    /**
     * The tool: 1 crop, 2 hue, 3 round corner, 4 text, 5 long picture, 6 puzzle, 7 rotate, 8
     * filter, 9 sticker, 10 graffiti, 11 frame, 12 mosaic, 13 beauty, 14 nine grid.
     */
    public static int selectPicType;

    /**
     * Request code that lets onActivityResult recognise the picker's result.
     */
    private static final int REQUEST_PICK = 1;
    private static final int MAX_PUZZLE_PICS = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the screen was recreated after the picker was already launched;
        // its result still arrives in onActivityResult, so the picker is not started again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectPicType == 5 || selectPicType == 6);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Several picks come back as ClipData, while a single pick may come only through
            // getData, so both are read.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Picks beyond nine are dropped, keeping the first nine in the order the picker returned
        // them.
        if (selectPicType == 6 && uris.size() > MAX_PUZZLE_PICS) {
            uris = uris.subList(0, MAX_PUZZLE_PICS);
        }
        // A cancelled or empty result leaves uris empty, and the screen closes without opening a
        // tool.
        if (uris.isEmpty()) {
            finish();
            return;
        }
        // uris may be reassigned above, so it can't be captured by the callback; this
        // single-assignment copy can.
        List<Uri> picked = uris;
        RxUtil.create(new RxUtil.Callback<List<String>>() {
            @Override
            public void doBackground(ObservableEmitter<List<String>> emitter) {
                List<String> paths = new ArrayList<>();
                for (Uri uri : picked) {
                    // The index and the current time in milliseconds keep file names apart within
                    // one batch. A failed copy is skipped, so paths can be shorter than the number
                    // of picks.
                    String path = copyToFile(uri, paths.size());
                    if (path != null) {
                        paths.add(path);
                    }
                }
                emitter.onNext(paths);
            }

            @Override
            public void accept(List<String> paths) {
                // If every copy failed, the screen closes without opening a tool.
                if (!paths.isEmpty()) {
                    openTool(paths);
                }
                finish();
            }
        });
    }

    /**
     * Copies the picked picture into this app's cache; its path, or null when it can't be read.
     */
    private String copyToFile(Uri uri, int index) {
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // No stream means no picture, and null tells the caller to skip this URI.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single-picture tools receive the first path, while 5 and 6 receive the whole list; an
     * unknown type returns without starting anything.
     */
    private void openTool(List<String> paths) {
        String path = paths.get(0);
        Class<?> tool;
        switch (selectPicType) {
            case 1:
                PicTailorActivity.picTailorPath = path;
                tool = PicTailorActivity.class;
                break;
            case 2:
                PicTonalActivity.picTonalPath = path;
                tool = PicTonalActivity.class;
                break;
            case 3:
                PicRoundActivity.picRoundPath = path;
                tool = PicRoundActivity.class;
                break;
            case 4:
                PicTextActivity.picTextPath = path;
                tool = PicTextActivity.class;
                break;
            case 5:
                PicSplitActivity.picSplitList = paths;
                tool = PicSplitActivity.class;
                break;
            case 6:
                PicPuzzleActivity.picPuzzleList = paths;
                tool = PicPuzzleActivity.class;
                break;
            case 7:
                PicRotateActivity.picRotatePath = path;
                tool = PicRotateActivity.class;
                break;
            case 8:
                PicFilterActivity.picFilterPath = path;
                tool = PicFilterActivity.class;
                break;
            case 9:
                PicStickerActivity.picStickerPath = path;
                tool = PicStickerActivity.class;
                break;
            case 10:
                PicPaintBrushActivity.paintBrushPath = path;
                tool = PicPaintBrushActivity.class;
                break;
            case 11:
                PicFrameActivity.picFramePath = path;
                tool = PicFrameActivity.class;
                break;
            case 12:
                PicMosaicActivity.picMosaicPath = path;
                tool = PicMosaicActivity.class;
                break;
            case 13:
                PicBeautyActivity.picBeautyPath = path;
                tool = PicBeautyActivity.class;
                break;
            case 14:
                PicNineGridActivity.picNineGridPath = path;
                tool = PicNineGridActivity.class;
                break;
            default:
                return;
        }
        // The tool reads its path from the static field set just above, so the field has to be set
        // before this call.
        startActivity(new Intent(this, tool));
    }
}
