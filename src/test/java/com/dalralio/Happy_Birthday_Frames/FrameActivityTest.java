/*
 * Tests the app's entry screen: the launcher activity's frame grid and what a tap on it starts.
 * The launcher is looked up through the package manager, as the system would find it. Its grid is
 * checked against FrameImageAdapter's own array, so either side going out of step fails the test.
 * print dumps the launcher's view tree to standard output.
 */
package com.dalralio.Happy_Birthday_Frames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalralio.Happy_Birthday_Frames.adapter.FrameImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /** The app's start: launches the manifest's MAIN/LAUNCHER activity and prints its screen. */
    @Test
    public void launcherShowsEveryFrame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(activity.getWindow().getDecorView(), "");
        GridView grid = activity.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        System.out.println("frames in the grid: " + adapter.getCount());

        // Expected frames come from the adapter's own array, so grid size and order must match it
        // entry for entry.
        int[] frames = new FrameImageAdapter(context).imageIds;
        assertEquals(frames.length, adapter.getCount());
        for (int i = 0; i < frames.length; i++) {
            ImageView frame = (ImageView) adapter.getView(i, null, grid);
            assertEquals(frames[i], shadowOf(frame.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingFrameOpensEditorWithThatFrame() {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        ((GridView) activity.findViewById(R.id.grid_view)).performItemClick(null, 3, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DecorateActivity.class.getName(), next.getComponent().getClassName());
        // The frame screen finishes once it has started the editor.
        assertTrue(activity.isFinishing());
        DecorateActivity editor = Robolectric.buildActivity(DecorateActivity.class, next).setup().get();
        assertEquals(R.drawable.frame4, shadowOf(editor.backgroundImage.getDrawable()).getCreatedFromResId());
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Ids above 0xFFFFFF carry a package byte and so map to a resource entry name. Generated
        // ids and NO_ID have no entry, and looking them up would throw.
        if (view.getId() > 0xFFFFFF) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        // GridView children are left out; the test checks the grid's rows through its adapter.
        if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
