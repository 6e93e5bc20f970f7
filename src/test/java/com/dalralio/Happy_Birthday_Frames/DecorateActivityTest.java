/*
 * Robolectric tests that drive DecorateActivity through its own views. Each helper clicks a view,
 * dispatches touch events on mainCanvas, presses a dialog button or sends back. It then idles the
 * main looper so posted work runs before the asserts. The tests read state through
 * DecorateActivity's static fields (menuState, textStickerView, photoStickerView, textSticker,
 * fontsRecycler). These outlive any one activity, which is why setUp resets menuState. Touch
 * events share the time counter, so event times rise across a whole test.
 */
package com.dalralio.Happy_Birthday_Frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecorateActivityTest {

    /**
     * Holds the PNGs that pickPhoto writes. JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DecorateActivity activity;
    /**
     * Event time in milliseconds for synthetic touches. touch adds 50 per event, so one tap's down
     * and up are 50 ms apart, and the next tap's down follows 100 ms after the previous down.
     */
    private long time;

    @Before
    public void setUp() {
        // Static, so a value left by an earlier test would carry into the new activity. Resetting
        // it gives every test the same starting menu.
        DecorateActivity.menuState = 0;
        // setup() takes the activity through create, start and resume to a visible window, so
        // views exist and can be clicked.
        activity = Robolectric.buildActivity(DecorateActivity.class).setup().get();
    }

    @Test
    public void bannerLoadsOnlyWithActiveNetwork() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lineffect).getVisibility());
        assertNotNull(((AdView) activity.findViewById(R.id.adViewList)).request);

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the new activity is expected to hide the ad line and never call
        // loadAd, leaving request null.
        shadowOf(manager).setActiveNetworkInfo(null);
        // A fresh activity is built because the first one has already loaded its banner.
        activity = Robolectric.buildActivity(DecorateActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.lineffect).getVisibility());
        assertNull(((AdView) activity.findViewById(R.id.adViewList)).request);
    }

    @Test
    public void frameDialogSetsTappedFrameAsBackground() {
        click(R.id.layout_background);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid_view);
        assertEquals(5, grid.getAdapter().getCount());

        // Position 2 is the third cell, so the expected background is frame3, and the pick must
        // also close the dialog.
        grid.performItemClick(null, 2, 2);
        assertEquals(R.drawable.frame3, shadowOf(activity.backgroundImage.getDrawable()).getCreatedFromResId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okAddsBlueCentredTextStickerAndRefusesEmptyText() {
        click(R.id.LL_Text);
        assertEquals(View.VISIBLE, activity.textLayout.getVisibility());
        TextSticker sticker = addText("Happy birthday to you");

        assertSame(sticker, DecorateActivity.textStickerView.getCurrentSticker());
        assertEquals("Happy birthday to you", sticker.a());
        assertEquals(Color.BLUE, sticker.paint.getColor());
        RectF bound = sticker.getMappedBound();
        assertEquals(DecorateActivity.textStickerView.getWidth() / 2f, bound.centerX(), 0.5f);
        assertEquals(DecorateActivity.textStickerView.getHeight() / 2f, bound.centerY(), 0.5f);
        assertEquals(View.GONE, activity.textPanel.getVisibility());

        // Reopens the panel without typing, so OK is expected to find empty input. It must refuse
        // with the "Add Text" toast, keep the panel open and leave the current sticker unchanged.
        click(R.id.LL_AddText);
        click(R.id.tv_OK);
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertSame(sticker, DecorateActivity.textStickerView.getCurrentSticker());
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
    }

    @Test
    public void tapSelectsDragMovesAndDoubleTapEditsTappedSticker() {
        TextSticker first = addText("Happy birthday to you");
        RectF start = first.getMappedBound();
        touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        // The drag is split into two 40 px moves. After the up, the sticker's top should sit
        // exactly 80 px higher.
        touch(MotionEvent.ACTION_MOVE, start.centerX(), start.centerY() - 40);
        touch(MotionEvent.ACTION_MOVE, start.centerX(), start.centerY() - 80);
        touch(MotionEvent.ACTION_UP, start.centerX(), start.centerY() - 80);
        assertEquals(start.top - 80, first.getMappedBound().top, 0.01f);

        TextSticker second = addText("Many happy returns");
        // The tap lands where the first sticker now sits, 80 px above its start. It must pick the
        // first sticker even though the second was added later.
        tap(start.centerX(), start.centerY() - 80);
        assertSame(first, DecorateActivity.textStickerView.getCurrentSticker());
        assertEquals(View.GONE, activity.textPanel.getVisibility());

        // The same point again, 100 ms after the previous down, counts as a double tap. It opens
        // the panel filled with the tapped sticker's text.
        tap(start.centerX(), start.centerY() - 80);
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        assertEquals("Happy birthday to you", activity.bubbleInput.getText().toString());
        activity.bubbleInput.setText("Happy birthday, Ann");
        click(R.id.tv_OK);
        assertEquals("Happy birthday, Ann", first.a());
        // Only the edited sticker changes; the other keeps its text.
        assertEquals("Many happy returns", second.a());
        assertSame(first, DecorateActivity.textStickerView.getCurrentSticker());
    }

    @Test
    public void fontListSetsTappedFontOnTextSticker() {
        click(R.id.LL_Text);
        TextSticker sticker = addText("Happy birthday to you");
        click(R.id.LL_FontStyle);
        RecyclerView fonts = DecorateActivity.fontsRecycler;
        assertEquals(View.VISIBLE, fonts.getVisibility());

        // Row 1 is the second font in the list, which the test expects to be the serif family.
        fonts.getChildAt(1).performClick();
        assertEquals("serif", ((ShadowLegacyTypeface) shadowOf(sticker.paint.getTypeface()))
                .getFontDescription().getFamilyName());
    }

    @Test
    public void textColourButtonAppliesTappedSwatch() {
        TextSticker sticker = addText("Happy birthday to you");
        click(R.id.LL_TextColor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(dialog).getView();
        assertEquals(12, swatches.getChildCount());

        // With 12 swatches, swatch 4 has hue 360*4/12 = 120 degrees at full saturation and value.
        // That is exactly Color.GREEN.
        swatches.getChildAt(4).performClick();
        pressOk(dialog);
        assertEquals(Color.GREEN, sticker.paint.getColor());
    }

    @Test
    public void colourIconAppliesColourAndAsksForStickerWithoutOne() {
        TextSticker sticker = addText("Happy birthday to you");
        RectF bound = sticker.getMappedBound();
        tap(bound.centerX(), bound.centerY());
        // The first tap selects the sticker. The second hits its bottom-left corner, which opens
        // the colour dialog.
        tap(bound.left, bound.bottom);
        // OK without tapping a swatch passes the dialog's initial colour, which the test expects
        // to be white.
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Color.WHITE, sticker.paint.getColor());

        tap(bound.left, bound.bottom);
        // The sticker view is changed through e() while the dialog is open. The later OK is then
        // expected to answer with the "Select Text First" toast.
        DecorateActivity.textStickerView.e();
        pressOk(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Select Text First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconsFlipZoomAndDeleteTextSticker() {
        TextSticker sticker = addText("Happy birthday to you");
        RectF bound = sticker.getMappedBound();
        tap(bound.centerX(), bound.centerY());

        // A negative x scale in the sticker's matrix means it is mirrored horizontally.
        tap(bound.right, bound.top);
        assertTrue(value(sticker, Matrix.MSCALE_X) < 0);

        touch(MotionEvent.ACTION_DOWN, bound.right, bound.bottom);
        // The drag ends at the corner reflected through the centre, e.g. centre 500 and right 600
        // gives 700. The corner's distance from the centre doubles, so the width should double
        // with the centre kept.
        touch(MotionEvent.ACTION_MOVE, 2 * bound.right - bound.centerX(), 2 * bound.bottom - bound.centerY());
        touch(MotionEvent.ACTION_UP, 2 * bound.right - bound.centerX(), 2 * bound.bottom - bound.centerY());
        RectF zoomed = sticker.getMappedBound();
        assertEquals(2 * bound.width(), zoomed.width(), 0.01f);
        assertEquals(bound.centerX(), zoomed.centerX(), 0.01f);

        // The zoomed top-left corner is expected to delete the sticker, leaving no current
        // sticker.
        tap(zoomed.left, zoomed.top);
        assertNull(DecorateActivity.textStickerView.getCurrentSticker());
    }

    @Test
    public void backClosesOneMenuAtATimeThenFinishes() {
        click(R.id.LL_Text);
        click(R.id.LL_FontStyle);
        // Each back closes only the innermost open menu: first the font list, then the text menu.
        // Only the third back, from the main menu, finishes the activity.
        back();
        assertEquals(View.INVISIBLE, DecorateActivity.fontsRecycler.getVisibility());
        assertEquals(View.VISIBLE, activity.textLayout.getVisibility());
        back();
        assertEquals(View.INVISIBLE, activity.textLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPhotoBecomesScaledStickerAndCancelAddsNothing() throws Exception {
        pickPhoto(Activity.RESULT_CANCELED);
        assertNull(DecorateActivity.photoStickerView.getCurrentSticker());

        Sticker photo = pickPhoto(Activity.RESULT_OK);
        assertTrue(photo instanceof DrawableSticker);
        // A 2000x1500 pick is expected to become a 1000x750 sticker: each side is halved, keeping
        // the 4:3 ratio.
        assertEquals(1000, photo.getWidth());
        assertEquals(750, photo.getHeight());
        assertEquals(View.VISIBLE, activity.stickerLayout.getVisibility());
    }

    @Test
    public void stickerMenuFlipsAndRemovesPhotoAndBackClosesIt() throws Exception {
        click(R.id.LL_Text);
        click(R.id.LL_AddText);
        back();
        Sticker photo = pickPhoto(Activity.RESULT_OK);
        click(R.id.LL_FlipSticker);
        click(R.id.LL_FlipVSticker);
        // Both flips leave the matrix scaled negatively on x and on y.
        assertTrue(value(photo, Matrix.MSCALE_X) < 0 && value(photo, Matrix.MSCALE_Y) < 0);

        back();
        assertEquals(View.GONE, activity.stickerLayout.getVisibility());
        // A tap at the canvas centre, where the photo sits, is expected to reopen the sticker menu
        // with menuState 10.
        tap(activity.mainCanvas.getWidth() / 2f, activity.mainCanvas.getHeight() / 2f);
        assertEquals(10, DecorateActivity.menuState);
        assertEquals(View.VISIBLE, activity.stickerLayout.getVisibility());
        click(R.id.LL_closeSticker);
        assertNull(DecorateActivity.photoStickerView.getCurrentSticker());
        back();
        assertEquals(View.GONE, activity.stickerLayout.getVisibility());
    }

    @Test
    public void saveWritesCanvasPngAndOpensSavedImageOrStaysOnFailure() throws Exception {
        addText("Happy birthday to you");
        File blocker = new File(Environment.getExternalStorageDirectory(), "Birthday Photo Frames");
        // Puts a plain file where the save folder belongs, so the folder cannot be created and the
        // save fails. The non-short-circuit | runs both calls and passes if either created
        // something.
        assertTrue(blocker.getParentFile().mkdirs() | blocker.createNewFile());
        click(R.id.LL_Save);
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a failed save no activity starts and this one stays open.
        assertFalse(activity.isFinishing() || DecorateActivity.textStickerView.f());

        // With the blocker gone, the second save can create the folder.
        assertTrue(blocker.delete());
        click(R.id.LL_Save);
        Intent next = shadowOf(activity).getNextStartedActivity();

        assertEquals(SavedImage.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("img"));
        assertEquals("Birthday Photo Frames", file.getParentFile().getName());
        assertTrue(file.getName().endsWith(".png"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight give the PNG's size without loading
        // pixels. The size must equal the canvas.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        assertEquals(activity.mainCanvas.getWidth(), size.outWidth);
        assertEquals(activity.mainCanvas.getHeight(), size.outHeight);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(DecorateActivity.textStickerView.f() && DecorateActivity.photoStickerView.f());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedImageShowsFileAndSharesItThroughProvider() throws Exception {
        click(R.id.LL_Save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        File file = new File(next.getStringExtra("img"));
        // Starts the viewer with the exact intent the editor sent, so it opens the file just
        // saved.
        SavedImage saved = Robolectric.buildActivity(SavedImage.class, next).setup().get();
        assertNotNull(((android.widget.ImageView) saved.findViewById(R.id.saved_image)).getDrawable());

        saved.findViewById(R.id.share).performClick();
        // The chooser intent wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.dalralio.Happy_Birthday_Frames.provider", uri.getScheme() + "://" + uri.getAuthority());
        // Reading through the content resolver must return the same bytes as the file on disk, so
        // the provider serves that file unchanged.
        try (InputStream in = saved.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), readAll(in));
        }
    }

    /**
     * Clicks the gallery button and checks it asked to pick from external images. It then answers
     * with a real 2000x1500 PNG and the given result code. Returns the photo view's current
     * sticker, which is null when the pick added none.
     */
    private Sticker pickPhoto(int resultCode) throws Exception {
        click(R.id.layout_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File png = folder.newFile();
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", png);
        // Robolectric's MediaStore.getBitmap takes the size from this hint, not from the file.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(png), 2000, 1500);
        // receiveResult hands the result to the activity as if the picker had returned.
        shadowOf(activity).receiveResult(pick, resultCode, new Intent().setData(Uri.fromFile(png)));
        idle();
        return DecorateActivity.photoStickerView.getCurrentSticker();
    }

    /**
     * Opens the text panel, types the text and presses OK. Returns whatever the activity last
     * stored in its static textSticker field.
     */
    private TextSticker addText(String text) {
        click(R.id.LL_AddText);
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        activity.bubbleInput.setText(text);
        click(R.id.tv_OK);
        return DecorateActivity.textSticker;
    }

    /**
     * Idling after the click runs any work the handler posted, so asserts see its effects.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    /**
     * Down and up at one point with no move between them, 50 ms apart.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        time += 50;
        // Every event uses down time 0 and meta state 0. Only the event time advances.
        activity.mainCanvas.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
        idle();
    }

    /**
     * Returns one of the nine matrix entries, picked with a Matrix index such as MSCALE_X.
     */
    private static float value(Sticker sticker, int index) {
        float[] values = new float[9];
        sticker.matrix.getValues(values);
        return values[index];
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop stops once read returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second, including posts delayed by up to one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
