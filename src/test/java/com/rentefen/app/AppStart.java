/*
 * Runs the app from its launcher entry under Robolectric with native graphics. It follows each
 * started activity in turn, tapping through the first-run guide, until the home screen is up. It
 * then waits for map markers, prints the map's centre and zoom and each marker's book-friend id,
 * and renders the home window to a PNG.
 */
package com.rentefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.rentefen.app.others.ui.WelcomeGuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run as Android would (README: "Start the app"): the back-end stand-in runs,
 * the server setting points at it, the launcher activity starts, and the run follows the screens
 * it opens (through the first-run guide) to the home map; it prints that screen and what it shows,
 * and saves a picture of it as target/start-screen.png. Not a test of its own (surefire skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The permission is granted before any activity starts, so permission checks in the
        // screens find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity screen = null;
        while (intent != null) {
            // setup creates, starts and resumes each screen before the loop looks at it.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
            if (screen instanceof WelcomeGuideActivity) {
                // Taps the guide button until the guide finishes; the number of taps is not fixed
                // here.
                while (!screen.isFinishing()) {
                    click(screen.findViewById(R.id.welcome_guide_btn));
                }
            }
            final Activity current = screen;
            // Waits until this screen has closed, is the home screen, or has started another
            // activity; peek leaves that start queued for nextStarted.
            idleUntil(() -> current.isFinishing() || current instanceof MainActivity
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // The home screen ends the loop. Otherwise the loop follows the intent this screen
            // started, and if there is none the loop also ends.
            intent = screen instanceof MainActivity ? null : nextStarted();
        }
        final BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // At least four markers must be on the map before it is read.
        idleUntil(() -> map.getMarkers().size() >= 4);
        // idleUntil keeps running the looper until this wall-clock deadline, about 1.5 s later.
        final long settled = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        System.out.println("home map centred at " + map.getMapStatus().target.latitude + ","
                + map.getMapStatus().target.longitude + " zoom " + map.getMapStatus().zoom);
        for (Marker marker : map.getMarkers()) {
            map.performMarkerClick(marker);
            // Each marker click is expected to start one screen, whose bookFriendId extra is
            // printed.
            Intent friend = nextStarted();
            System.out.println("marker at " + marker.getPosition().latitude + "," + marker.getPosition().longitude
                    + " -> book friend " + friend.getStringExtra("bookFriendId"));
        }
        View decor = screen.getWindow().getDecorView();
        // Lays out the window at exactly 720 × 1280, so the picture has a fixed size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out);
    }
}
