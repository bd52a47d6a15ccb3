/*
 * Launches the app, renders its first screen to a PNG and prints the title, buttons, list label
 * and service notification title for a person to read; it asserts nothing. The activity and
 * service classes come by reflection from the launcher intent and from the started-service intent.
 * The service also runs onStartCommand, and the main looper is idled before drawing so that posted
 * work shows.
 */
package com.pelsalor.offlinesecuremessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric launches the app as a phone would, through the
 * manifest's launcher intent, starts the service that the activity starts, writes
 * target/screen-main.png and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher target is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        Service service = Robolectric.buildService(
                Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                .create().startCommand(0, 1).get();
        // Runs tasks the activity and service posted, so the drawing and the printed label reflect
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode draws real pixels; the qualifiers give a 360 by 640 dp screen at
        // xhdpi, which has twice as many pixels as dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file goes under the working directory's target folder, which
        // must already exist or FileOutputStream throws.
        File png = new File("target/screen-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen:  " + activity.getClass().getSimpleName() + " (PNG: " + png.getAbsolutePath() + ")");
        // getSupportActionBar gives null when the activity has no action bar, which would throw
        // here.
        System.out.println("Title:   " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        print(root);
        // The cast requires the launcher target to be MainActivity.
        System.out.println("List:    " + ((MainActivity) activity).binding.textViewNearbyLabel.getText());
        System.out.println("Service: " + shadowOf(service).getLastForegroundNotification().extras.getCharSequence("android.title"));
    }

    /**
     * Walks the view tree depth first, printing Buttons by their text and ImageButtons by content
     * description; other leaf views print nothing, and since neither button type is a ViewGroup,
     * nothing inside them is visited.
     */
    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("Button:  " + ((TextView) view).getText());
        } else if (view instanceof ImageButton) {
            System.out.println("Button:  " + view.getContentDescription());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
