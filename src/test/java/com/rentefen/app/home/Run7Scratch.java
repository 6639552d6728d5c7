package com.rentefen.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.rentefen.app.AppTestBase;
import com.rentefen.app.R;
import com.rentefen.app.home.ui.MapActivity;
import com.rentefen.app.home.ui.UploadBookActivity;
import com.rentefen.app.utils.SPutils;
import com.yishi.zxinglibrary.android.CaptureActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Run7Scratch extends AppTestBase {

    static void p(String s) {
        System.out.println("RUN7> " + s);
    }

    @Test
    public void run() throws Exception {
        File dir = Files.createTempDirectory("run7img").toFile();
        for (int i = 0; i < 3; i++) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | i * 80);
            javax.imageio.ImageIO.write(img, i == 2 ? "jpg" : "png", new File(dir, "cover" + i + (i == 2 ? ".jpg" : ".png")));
        }
        System.setProperty("rentefen.images", dir.getAbsolutePath());
        System.setProperty("rentefen.location", "39.975000,116.330000");
        System.setProperty("rentefen.scan", "9787544253994");
        signIn("102");
        SPutils.putTotalData(context(), SPutils.USER_DATA, "phoneNumber", "13800000102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        UploadBookActivity up = Robolectric.buildActivity(UploadBookActivity.class).setup().get();
        p("title=" + ((TextView) up.findViewById(R.id.toolbar_title_tv)).getText() + " finishing=" + up.isFinishing());
        click(up.findViewById(R.id.bt_upload));
        p("empty submit toast=" + ShadowToast.getTextOfLatestToast());
        ViewGroup ppe = up.findViewById(R.id.ppe_pwd);
        ((EditText) ppe.getChildAt(0)).setText("978754425399");
        click(up.findViewById(R.id.bt_upload));
        p("12 digits submit toast=" + ShadowToast.getTextOfLatestToast());

        click(up.findViewById(R.id.iv_scancode_up_load));
        Intent scanReq = nextStarted();
        p("scan started " + scanReq.getComponent().getShortClassName());
        Activity cap = Robolectric.buildActivity(CaptureActivity.class, scanReq).setup().get();
        Intent scanRes = shadowOf(cap).getResultIntent();
        p("scanner result code=" + shadowOf(cap).getResultCode() + " codedContent=" + scanRes.getStringExtra("codedContent"));
        shadowOf(up).receiveResult(scanReq, shadowOf(cap).getResultCode(), scanRes);
        LinearLayout isbn = up.findViewById(R.id.ll_upload_isbn);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < isbn.getChildCount(); i++) {
            sb.append(((EditText) isbn.getChildAt(i).findViewById(R.id.custom_button)).getText()).append('|');
        }
        p("isbn cells=" + isbn.getChildCount() + " " + sb);

        click(up.findViewById(R.id.rb_duo_book));
        ((EditText) up.findViewById(R.id.et_upload_say)).setText("希望它被更多人读到");
        click(up.findViewById(R.id.bt_upload));
        p("no photo submit toast=" + ShadowToast.getTextOfLatestToast());

        GridView grid = up.findViewById(R.id.gv_photo);
        p("grid children=" + grid.getChildCount() + " adapter count=" + grid.getAdapter().getCount());
        View add = grid.getChildCount() > 0 ? grid.getChildAt(0) : grid.getAdapter().getView(0, null, grid);
        click(add.findViewById(R.id.tv_nine_picture_add));
        Intent selReq = nextStarted();
        p("picker started " + selReq.getComponent().getShortClassName());
        ImgSelActivity sel = Robolectric.buildActivity(ImgSelActivity.class, selReq).setup().get();
        GridView selGrid = findGrid(sel.getWindow().getDecorView());
        p("picker lists " + selGrid.getAdapter().getCount() + " images: " + selGrid.getAdapter().getItem(0) + " ...");
        selGrid.performItemClick(null, 0, 0);
        selGrid.performItemClick(null, 1, 1);
        Button confirm = findConfirm(sel.getWindow().getDecorView());
        p("confirm label=" + confirm.getText());
        click(confirm);
        shadowOf(up).receiveResult(selReq, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        List<String> urlList = ReflectionHelpers.getField(up, "urlList");
        idleUntil(() -> urlList.size() == 2);
        p("compressed: " + urlList);
        p("grid cells=" + grid.getAdapter().getCount());

        p("address label before=" + ((TextView) up.findViewById(R.id.tv_upload_address)).getText());
        click(up.findViewById(R.id.tv_upload_book_position));
        Intent mapReq = nextStarted();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapReq).setup().get();
        TextView pos = map.findViewById(R.id.tv_map_position);
        idleUntil(() -> pos.getText().toString().contains("地图中心"));
        p("map label after fix=" + pos.getText());
        ((MapView) map.findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.97, 116.34)));
        idleUntil(() -> pos.getText().toString().contains("116.34000"));
        p("map label after pan=" + pos.getText());
        click(map.findViewById(R.id.tv_map_sure));
        Intent mapRes = shadowOf(map).getResultIntent();
        p("map result code=" + shadowOf(map).getResultCode() + " addr=" + mapRes.getStringExtra("mFormatAddress") + " lat=" + mapRes.getStringExtra("mCurrentLat") + " lon=" + mapRes.getStringExtra("mCurrentLon"));
        p("BAIDUMAPDATA lat=" + SPutils.getTotalData(context(), "BAIDUMAPDATA", "mCurrentLat", "") + " district=" + SPutils.getTotalData(context(), "BAIDUMAPDATA", "mMDistrict", ""));
        shadowOf(up).receiveResult(mapReq, shadowOf(map).getResultCode(), mapRes);
        p("address label after=" + ((TextView) up.findViewById(R.id.tv_upload_address)).getText());
        MapActivity map2 = Robolectric.buildActivity(MapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView pos2 = map2.findViewById(R.id.tv_map_position);
        p("reopened map label=" + pos2.getText() + " centre=" + ((MapView) map2.findViewById(R.id.mapView)).getMap().getMapStatus());

        int before = server.store.books.size();
        click(up.findViewById(R.id.bt_upload));
        idleUntil(up::isFinishing);
        p("submit toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + up.isFinishing() + " books " + before + "->" + server.store.books.size());
        for (JsonObject b : server.store.books.values()) {
            if ("102".equals(b.get("createUser").getAsString()) && "0".equals(b.get("status").getAsString())) {
                p("book=" + b);
                String url = b.getAsJsonArray("images").get(0).getAsString();
                okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
                p("GET " + url + " -> " + r.code() + " " + r.body().bytes().length + " bytes");
            }
        }
    }

    static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = findGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    static Button findConfirm(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Button g = findConfirm(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }
}
