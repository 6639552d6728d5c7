/*
 * Robolectric tests cover the book upload screen, the map place picker, the review result screens
 * and the ISBN scan screen, signed in as user 102 with a phone number. Each test writes small
 * images to a temporary folder and points the image picker at it through a system property. The
 * picker, scanner and map activities are built by hand from the intents the upload screen starts,
 * and their results are passed back with receiveResult. Upload results are then checked in the
 * test server's book store, its recorded paths and its per-path failure overrides. Entries added
 * to the store are removed again in finally blocks.
 */
package com.rentefen.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.home.ui.MapActivity;
import com.rentefen.app.home.ui.ScanningISBNAcyivity;
import com.rentefen.app.home.ui.UploadBookActivity;
import com.rentefen.app.mine.ui.BookCheckingAndWaitActivity;
import com.rentefen.app.mine.ui.BookCheckingFailActivity;
import com.rentefen.app.utils.SPutils;
import com.rentefen.server.StandInServer;
import com.rentefen.server.Store;
import com.yishi.zxinglibrary.android.CaptureActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7: upload a book, the map place picker, the review states, the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest extends AppTestBase {

    /**
     * Signing in with a phone number stored lets the upload screen get past its login and phone
     * checks, so every test starts on the screen itself.
     */
    @Before
    public void signInWithPhone() throws Exception {
        signIn("102");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "phoneNumber", "13800000102");
        File dir = Files.createTempDirectory("upload-images").toFile();
        for (int i = 0; i < 2; i++) {
            // Two 60×80 images, a PNG and a JPEG, each with a single red pixel at a different
            // spot, give the picker two files that differ.
            BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xff0000);
            ImageIO.write(image, i == 0 ? "png" : "jpg", new File(dir, "photo" + i + (i == 0 ? ".png" : ".jpg")));
        }
        System.setProperty(ImgSelActivity.IMAGES_DIR_PROPERTY, dir.getAbsolutePath());
    }

    @After
    public void forgetImages() {
        // Clearing the property keeps later tests from seeing this test's temporary folder.
        System.clearProperty(ImgSelActivity.IMAGES_DIR_PROPERTY);
    }

    /** Picks the first n images in the picker opened from the photo grid's add cell; waits for Tiny. */
    private static List<String> pickPhotos(UploadBookActivity upload, int n) {
        choosePhotos(upload, IntStream.range(0, n).toArray());
        // The field is the activity's live list, so the wait below sees compression results as
        // they arrive; a path counts as done when its file name starts with "tiny-".
        List<String> compressed = ReflectionHelpers.getField(upload, "urlList");
        idleUntil(() -> compressed.size() == n && compressed.stream().allMatch(UploadJobsTest::compressed));
        return compressed;
    }

    /** Picks the images at these places in the picker opened from the photo grid's add cell; does not wait for Tiny. */
    private static void choosePhotos(UploadBookActivity upload, int... places) {
        GridView grid = upload.findViewById(R.id.gv_photo);
        // The add cell is the grid's last child, whatever photos come before it.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_nine_picture_add));
        Intent request = nextStarted();
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, request).setup().get();
        // The picker's view: a title bar (back, title, confirm) over a frame holding the image grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        GridView images = (GridView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        for (int i : places) {
            // A click at position i with id i selects the i-th image of the folder; no view is
            // needed.
            images.performItemClick(null, i, i);
        }
        click(bar.getChildAt(2));
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // intent are handed to the upload screen by hand.
        shadowOf(upload).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static boolean compressed(String path) {
        return new File(path).getName().startsWith("tiny-");
    }

    private static void typeIsbn(UploadBookActivity upload, String digits) {
        ((EditText) ((ViewGroup) upload.findViewById(R.id.ppe_pwd)).getChildAt(0)).setText(digits);
    }

    @Test
    public void uploadABook() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scan property gives the capture screen a fixed ISBN to return in place of a camera
        // scan.
        System.setProperty(CaptureActivity.SCAN_PROPERTY, "9787544253994");
        UploadBookActivity upload = Robolectric.buildActivity(UploadBookActivity.class).setup().get();
        click(upload.findViewById(R.id.iv_scancode_up_load));
        Intent scan = nextStarted();
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(upload).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        System.clearProperty(CaptureActivity.SCAN_PROPERTY);
        LinearLayout digits = upload.findViewById(R.id.ll_upload_isbn);
        // The 13 digit cells mirror the scanned 13-digit ISBN; the last cell, index 12, shows its
        // final digit "4".
        assertEquals(13, digits.getChildCount());
        assertEquals("4", ((TextView) digits.getChildAt(12).findViewById(R.id.custom_button)).getText().toString());

        // This choice is stored on the book as type "1", which is checked below.
        click(upload.findViewById(R.id.rb_duo_book));
        ((EditText) upload.findViewById(R.id.et_upload_say)).setText("愿它遇到下一位读者");
        pickPhotos(upload, 2);
        // The place: the map picker's confirm at the device position.
        System.setProperty("rentefen.location", "39.975,116.33");
        click(upload.findViewById(R.id.tv_upload_book_position));
        Intent mapRequest = nextStarted();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapRequest).setup().get();
        // The label is empty until the picker has a position, so confirming earlier would return
        // no address.
        idleUntil(() -> ((TextView) map.findViewById(R.id.tv_map_position)).getText().length() > 0);
        click(map.findViewById(R.id.tv_map_sure));
        shadowOf(upload).receiveResult(mapRequest, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        System.clearProperty("rentefen.location");

        click(upload.findViewById(R.id.bt_upload));
        idleUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject book = null;
        // Keeps the last book with this ISBN, which is the one just uploaded.
        for (JsonObject b : Store.where(server.store.books, "isbn", "9787544253994")) {
            book = b;
        }
        try {
            assertEquals("102", Store.text(book, "createUser"));
            assertEquals("0", Store.text(book, "status"));
            assertEquals("1", Store.text(book, "type"));
            assertEquals("愿它遇到下一位读者", Store.text(book, "wish"));
            assertEquals(39.975, Store.number(book, "latitude"), 1e-6);
            assertEquals(116.33, Store.number(book, "longitude"), 1e-6);
            assertEquals(2, book.getAsJsonArray("images").size());
            String photo = book.getAsJsonArray("images").get(1).getAsString();
            // Fetching the second image URL proves the server serves the uploaded photo with a
            // non-empty body.
            assertTrue(new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute().body().bytes().length > 0);
        } finally {
            // Removing the book means that later lookups by this ISBN do not find it.
            server.store.books.remove(Store.text(book, "id"));
        }
    }

    @Test
    public void submitStopsAtTheScreensChecks() {
        UploadBookActivity upload = Robolectric.buildActivity(UploadBookActivity.class).setup().get();
        // Twelve digits are one short of an ISBN, so submit stops with the ISBN toast.
        typeIsbn(upload, "978754425399");
        click(upload.findViewById(R.id.bt_upload));
        assertEquals("请输入ISBN号", ShadowToast.getTextOfLatestToast());

        // All photos picked and then deleted: nothing is sent.
        typeIsbn(upload, "9787544253994");
        ((EditText) upload.findViewById(R.id.et_upload_say)).setText("寄语");
        pickPhotos(upload, 1);
        GridView grid = upload.findViewById(R.id.gv_photo);
        // getView builds a fresh cell for position 0, and its delete button removes the single
        // picked photo, leaving the list empty.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_nine_picture_delete));
        // Clearing the recorded paths lets the last check prove that no image upload was sent.
        server.seen.clear();
        click(upload.findViewById(R.id.bt_upload));
        assertEquals("请上传图书", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        assertFalse(server.seen.contains("/upload/bookImgs"));
    }

    @Test
    public void mapPlacePicker() {
        System.setProperty("rentefen.location", "39.975,116.33");
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        TextView label = map.findViewById(R.id.tv_map_position);
        // The label shows the coordinates to five decimals: 39.975 becomes 39.97500 and 116.33
        // becomes 116.33000.
        idleUntil(() -> label.getText().toString().contains("39.97500, 经度 116.33000"));
        System.clearProperty("rentefen.location");
        // The user drags the map: the new centre is reverse-geocoded and shown.
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Setting the map status stands for a drag; the picker reverse-geocodes the new centre and
        // rewrites the label.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.97, 116.34)));
        idleUntil(() -> label.getText().toString().contains("39.97000, 经度 116.34000"));
        click(map.findViewById(R.id.tv_map_sure));

        // Confirm returns code 100 with the label text and the centre as strings, 39.97 and
        // 116.34, and saves the district in the BAIDUMAPDATA preferences.
        assertEquals(100, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(label.getText().toString(), result.getStringExtra("mFormatAddress"));
        assertEquals("39.97", result.getStringExtra("mCurrentLat"));
        assertEquals("116.34", result.getStringExtra("mCurrentLon"));
        assertEquals("海淀区", SPutils.getTotalData(context(), "BAIDUMAPDATA", "mMDistrict", ""));

        // A second picker, with no location property set, shows the saved label and centres on the
        // saved longitude.
        MapActivity again = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals(label.getText().toString(), ((TextView) again.findViewById(R.id.tv_map_position)).getText().toString());
        LatLng centre = ((MapView) again.findViewById(R.id.mapView)).getMap().getMapStatus().target;
        assertEquals(116.34, centre.longitude, 1e-9);
    }

    @Test
    public void uploadUnderReviewOrInTransitShowsItsText() {
        // The two arrays run in step: states 0, 3 and 4 show the review text, the in-transit text
        // and the on-loan text, in that order.
        String[] texts = {"书籍正在审核中，请耐心等待", "您上传的图书正在传递中", "您上传的图书正在借阅中"};
        int[] states = {0, 3, 4};
        for (int i = 0; i < states.length; i++) {
            Intent intent = new Intent(context(), BookCheckingAndWaitActivity.class).putExtra("state", states[i]);
            Activity screen = Robolectric.buildActivity(BookCheckingAndWaitActivity.class, intent).setup().get();
            assertEquals(texts[i], ((TextView) screen.findViewById(R.id.book_check_tv)).getText().toString());
        }
    }

    @Test
    public void rejectedUploadAgainOrDelete() {
        // A book in status "3" with a reason, owned by user 102, stands for a rejected upload that
        // the screen can show and delete.
        JsonObject book = new JsonObject();
        book.addProperty("id", "7701");
        book.addProperty("isbn", "9787020090006");
        book.addProperty("createUser", "102");
        book.addProperty("status", "3");
        book.addProperty("reason", "照片模糊");
        server.store.books.put("7701", book);
        Intent intent = new Intent(context(), BookCheckingFailActivity.class).putExtra("mBookId", "7701").putExtra("reason", "照片模糊");

        Activity again = Robolectric.buildActivity(BookCheckingFailActivity.class, intent).setup().get();
        assertTrue(((TextView) again.findViewById(R.id.book_check_fail_tv)).getText().toString().contains("由于照片模糊的原因"));
        // Uploading again opens the upload screen and closes this one.
        click(again.findViewById(R.id.book_check_fail_btn_up));
        assertEquals(UploadBookActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());

        // A second screen from the same intent tests delete, which finishes only after the server
        // call, so the test waits before checking the store.
        Activity delete = Robolectric.buildActivity(BookCheckingFailActivity.class, intent).setup().get();
        click(delete.findViewById(R.id.book_check_fail_btn_del));
        idleUntil(delete::isFinishing);
        assertFalse(server.store.books.containsKey("7701"));
    }

    @Test
    public void scanningScreenOpens() {
        assertFalse(Robolectric.buildActivity(ScanningISBNAcyivity.class).setup().get().isFinishing());
    }

    @Test
    public void mapPickerWithoutPoiOrAddress() {
        // A first fix with no point of interest near it: its address alone is shown.
        System.setProperty("rentefen.location.poi", "");
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
            assertTrue(((TextView) map.findViewById(R.id.tv_map_position)).getText().toString().startsWith("纬度 39.98353, 经度 116.35859 附近"));
        } finally {
            System.clearProperty("rentefen.location.poi");
        }

        // Confirm before any fix or address, with no place saved: the screen closes with no address.
        final ActivityController<MapActivity> early = Robolectric.buildActivity(MapActivity.class);
        new Handler(Looper.getMainLooper()).post(() -> early.get().findViewById(R.id.tv_map_sure).performClick());
        early.setup();
        assertTrue(early.get().isFinishing());
        assertEquals(100, shadowOf(early.get()).getResultCode());
        // With no address and no saved place, the result still carries code 100 and an empty
        // address.
        assertEquals("", shadowOf(early.get()).getResultIntent().getStringExtra("mFormatAddress"));
    }

    @Test
    public void refusedUploadClosesTheProgress() {
        UploadBookActivity upload = Robolectric.buildActivity(UploadBookActivity.class).setup().get();
        typeIsbn(upload, "9787020002207");
        ((EditText) upload.findViewById(R.id.et_upload_say)).setText("寄语");
        pickPhotos(upload, 1);
        // Each path is made to fail in turn with a 500; an image failure shows the image toast and
        // an insert failure the upload toast, the progress dialog closes, and the screen stays
        // open.
        for (String path : new String[]{"/upload/bookImgs", "/book/insert"}) {
            server.overrides.put(path, StandInServer.Reply.fail(500, "服务器错误"));
            try {
                click(upload.findViewById(R.id.bt_upload));
                idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
                assertEquals(path.equals("/book/insert") ? "上传失败" : "上传图片失败", ShadowToast.getTextOfLatestToast());
                assertFalse(upload.isFinishing());
            } finally {
                // Removing the override means that the second pass fails only at its own path.
                server.overrides.remove(path);
            }
        }
    }

    @Test
    public void photosChosenJustBeforeDeleteOrUpload() throws Exception {
        UploadBookActivity upload = Robolectric.buildActivity(UploadBookActivity.class).setup().get();
        typeIsbn(upload, "9787020002208");
        ((EditText) upload.findViewById(R.id.et_upload_say)).setText("寄语");
        String first = pickPhotos(upload, 1).get(0);
        // A second photo deleted before its compression ends: the first one stays, alone.
        choosePhotos(upload, 1);
        GridView grid = upload.findViewById(R.id.gv_photo);
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_nine_picture_delete));
        // Settling lets the pending compression finish; its result must not bring the deleted
        // photo back.
        settle();
        assertEquals(Collections.singletonList(first), ReflectionHelpers.getField(upload, "urlList"));

        // A photo that cannot be compressed, chosen with another one: it is sent as it is, the
        // others compressed, each once.
        String photos = System.getProperty(ImgSelActivity.IMAGES_DIR_PROPERTY);
        File dir = Files.createTempDirectory("upload-broken").toFile();
        File broken = new File(dir, "broken.jpg");
        Files.write(broken.toPath(), "no picture".getBytes("UTF-8"));
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "photo.png"));
        System.setProperty(ImgSelActivity.IMAGES_DIR_PROPERTY, dir.getAbsolutePath());
        // As on a device, a file that holds no picture does not decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        choosePhotos(upload, 0, 1);
        settle();
        List<String> sent = ReflectionHelpers.getField(upload, "urlList");
        // Three entries: the first photo, the broken file sent by its own path, and the new PNG
        // compressed; exactly two carry the "tiny-" prefix, so nothing was compressed twice.
        assertEquals(3, sent.size());
        assertEquals(first, sent.get(0));
        assertTrue(sent.contains(broken.getAbsolutePath()));
        assertEquals(2, sent.stream().filter(UploadJobsTest::compressed).count());

        // Upload tapped at once after choosing one more: that photo goes too.
        System.setProperty(ImgSelActivity.IMAGES_DIR_PROPERTY, photos);
        // Upload is clicked with no wait after choosing, and the stored book must still hold four
        // images: the three above plus this one.
        choosePhotos(upload, 1);
        click(upload.findViewById(R.id.bt_upload));
        idleUntil(upload::isFinishing);
        JsonObject book = Store.where(server.store.books, "isbn", "9787020002208").get(0);
        try {
            assertEquals(4, book.getAsJsonArray("images").size());
        } finally {
            server.store.books.remove(Store.text(book, "id"));
        }
    }

    /**
     * Idles the main looper for about 1.5 seconds of wall-clock time, long enough for background
     * compression to post its results.
     */
    private static void settle() {
        final long settled = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > settled);
    }
}
