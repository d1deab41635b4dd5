/*
 * Runs the program from its launch screen under Robolectric, follows the activities it starts, and
 * dumps whatever screen it ends on. start builds LaunchLoadingActivity and then, up to ten times,
 * takes the newest intent the current activity started and builds that activity class with it.
 * print walks a view tree and prints visible non-empty texts, and write renders a view into a PNG
 * file. Both run on the final activity's window, and again on the latest dialog if that dialog is
 * still showing.
 */
package com.welmefen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example, not a test (README: `mvn -B test -Pstart`): starts the program from
 * LaunchLoadingActivity under Robolectric with the GraphQL and functions replacements on loopback,
 * does the host's part by starting each activity the program asks for, then prints the screen it
 * reaches with its visible texts and writes it to target/start-screen.png (and any dialog on it
 * to target/start-dialog.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("GraphQL replacement at " + graphql.url());
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // launch logic runs as it would on a device.
        Activity activity = Robolectric.buildActivity(LaunchLoadingActivity.class).setup().get();
        // The condition is true at once; the call only passes through whatever waitUntil does
        // before its first check.
        waitUntil("the launch to settle", () -> true);
        // The hop count caps the walk, so a screen that keeps starting others cannot loop forever.
        // After the tenth hop the current activity is reported even if it asked for another.
        for (int hops = 0; hops < 10; hops++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            // Only the explicit component's class name is used; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is handed to the new activity, so it sees the same action, data
            // and extras the host would deliver.
            activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        write(activity.getWindow().getDecorView(), "target/start-screen.png");
        // getLatestDialog returns the last dialog created in the whole run, which may belong to an
        // earlier hop; the isShowing check drops one that was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
            write(dialog.getWindow().getDecorView(), "target/start-dialog.png");
        }
    }

    /**
     * Depth-first walk. A view that is not VISIBLE returns before its children are reached, so a
     * hidden container hides its whole subtree. The same indent is passed down, so the output is a
     * flat list in tree order.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextView subclasses, so their labels and contents are
        // printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static void write(View view, String path) throws Exception {
        // A view that was never laid out reports 0, so it falls back to 1080 by 1920.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        // Example: a dialog decor with width 0 is measured exactly 1080 wide and at most 1920
        // tall. If it measures 640 high, the bitmap is 1080 by 640. Math.max keeps a 0 measurement
        // at 1, because createBitmap rejects zero sizes.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        // ARGB_8888 keeps transparency, so areas the view does not paint stay clear in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
