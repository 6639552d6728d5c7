/*
 * Robolectric tests drive the splash, first-run guide and home map screens and check which
 * activity each one starts next by reading the started intents in order. The first-run flag kept
 * through SPutils links the two halves of the first test: the guide writes it, and the second
 * splash reads it to skip the guide and open the home after a delay. The home tests grant or deny
 * coarse location, wait for the Baidu map to settle, and inspect markers, stored values and the
 * requests the test server has seen. Signing in through the base class switches the home entries
 * from the login screen to their own screens.
 */
package com.rentefen.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.bookcircle.ui.BookCircleActivity;
import com.rentefen.app.home.ui.SearchActivity;
import com.rentefen.app.home.ui.UploadBookActivity;
import com.rentefen.app.hotbooks.ui.HotBooksActivity;
import com.rentefen.app.mine.ui.MineActivity;
import com.rentefen.app.mine.ui.BookFriendActivity;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.PhoneVerificationActivity;
import com.rentefen.app.others.ui.RealNameAuthenticationActivity;
import com.rentefen.app.others.ui.SplashActivity;
import com.rentefen.app.others.ui.WelcomeGuideActivity;
import com.rentefen.app.utils.SPutils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Issue 4: the start (splash, first-run guide) and the home map with nearby book friends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest extends AppTestBase {

    /**
     * Takes the next started intent off the queue, so each call moves past one start; returns null
     * when nothing was started, which lets a test prove that no start happened yet.
     */
    private static String startedClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenTheHome() {
        // setup runs create, start and resume; on a first run the splash opens the guide at once
        // and finishes itself, which the next two checks rely on.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WelcomeGuideActivity.class.getName(), startedClass());
        assertTrue(splash.get().isFinishing());

        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // The button is clicked until the guide finishes, so the test holds however many pages the
        // guide has.
        while (!guide.isFinishing()) {
            click(guide.findViewById(R.id.welcome_guide_btn));
        }
        // The guide writes the first-run flag only when it ends; the second splash below depends
        // on it being true.
        assertTrue(SPutils.getFirst(context(), "isfirst", "isfirst"));
        assertEquals(MainActivity.class.getName(), startedClass());

        // Second start: no guide, the home after the splash's one-second wait.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Null right after setup shows the home is not started at once but after the delay.
        assertNull(startedClass());
        // peekNextStartedActivity leaves the intent queued, so the following startedClass still
        // reads it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void homeMapShowsNearbyFriendsAndAMarkerOpensTheFriend() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final BaiduMap map = ((MapView) home.findViewById(R.id.bmapView)).getMap();
        // Seed users 101-104 live within reach of the default device position; 105 is in Shanghai.
        // Both the first zoom and the move to the first fix ask for them; markers come as avatars load.
        idleUntil(() -> map.getMarkers().size() >= 4);
        // About 1.5 seconds more of idling lets the second nearby request and late avatar loads
        // finish, so markers, stored values and zoom no longer change while they are checked.
        final long settled = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        // The stored latitude string comes from the first fix at the default position, 39.983527,
        // which puts users 101 to 104 within reach.
        assertEquals("39.983527", stored("mCurrentLat"));
        assertEquals(18f, map.getMapStatus().zoom, 0.01);

        Set<String> friends = new HashSet<>();
        // Each marker click must start exactly one BookFriendActivity; markers added twice by the
        // two requests collapse in the set, and set equality proves that user 105 got no marker.
        for (Marker marker : map.getMarkers()) {
            map.performMarkerClick(marker);
            Intent intent = nextStarted();
            assertEquals(BookFriendActivity.class.getName(), intent.getComponent().getClassName());
            friends.add(intent.getStringExtra("bookFriendId"));
        }
        assertEquals(new HashSet<>(Arrays.asList("101", "102", "103", "104")), friends);
    }

    @Test
    public void refusedLocationSendsNoRequest() {
        // Clearing the recorded paths first means that only requests made in this test are
        // counted.
        server.seen.clear();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The denial is delivered straight to the activity with request code 100, with no
        // permission dialog in between.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A condition that is already true only gives queued main-looper work a chance to run
        // before the check.
        idleUntil(() -> true);
        assertFalse(server.seen.contains("/user/nearby_users"));
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops any start made during the home's setup, so each click below is paired with its own
        // intent.
        nextStarted();
        click(home.findViewById(R.id.home_iv_hot_book));
        assertEquals(HotBooksActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_et_search));
        assertEquals(SearchActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_iv_book_circle));
        assertEquals(BookCircleActivity.class.getName(), startedClass());
        // While signed out, the head, upload and deposit entries each lead to the login screen.
        click(home.findViewById(R.id.home_civ_head));
        assertEquals(LoginActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_ll_hot_book));
        assertEquals(LoginActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_ll_deposit));
        assertEquals(LoginActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_iv_zing));
        // The scan entry opens a popup window, not an activity.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        signIn("103");
        click(home.findViewById(R.id.home_civ_head));
        assertEquals(MineActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_ll_hot_book));
        assertEquals(UploadBookActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.home_ll_deposit));
        // Signed in but with no phone number stored, deposit goes to phone verification with extra
        // 100; once a number is stored, the same click opens real-name authentication.
        Intent phone = nextStarted();
        assertEquals(PhoneVerificationActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(100, phone.getIntExtra("isgoRealNameAuthenticationActivity", 0));
        SPutils.putTotalData(context(), SPutils.USER_DATA, "phoneNumber", "13800000103");
        click(home.findViewById(R.id.home_ll_deposit));
        assertEquals(RealNameAuthenticationActivity.class.getName(), startedClass());
    }

    @Test
    public void backDuringTheSplashWaitOpensNoHome() {
        // Marking the guide as seen makes the splash take the delayed path to the home.
        SPutils.putFirst(context(), SPutils.IS_FIRST, "isfirst", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Back is pressed and the splash is destroyed within the wait; idling two seconds, past
        // the one-second delay, proves the pending start was cancelled.
        splash.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(startedClass());
    }

    @Test
    public void homeMapWithoutPoiOrLocationPermission() {
        // Refused location: the locate button leaves the screen as it is.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers a refused location result; the locate click after it must neither crash nor
        // finish the screen.
        refused.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        click(refused.findViewById(R.id.home_iv_location));
        assertFalse(refused.isFinishing());

        // A first fix with no point of interest near it: the address alone is stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // An empty POI property makes the first fix report no point of interest; the finally block
        // clears it so that later tests get the normal fix.
        System.setProperty("rentefen.location.poi", "");
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            final BaiduMap map = ((MapView) home.findViewById(R.id.bmapView)).getMap();
            // A zoom of 18 shows the first fix was handled, so by then the address built from the
            // coordinates alone, rounded to five decimals, is stored.
            idleUntil(() -> map.getMapStatus().zoom == 18f);
            assertEquals("纬度 39.98353, 经度 116.35859 附近", stored("address"));
        } finally {
            System.clearProperty("rentefen.location.poi");
        }
    }
}
