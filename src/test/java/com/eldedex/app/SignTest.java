/*
 * Robolectric tests of check-in, the sign-in and login maps, the nearby search and the location
 * report. loginAt opens a session through StandInFixture, grants location and camera, and places
 * the device through two system properties that clearPosition removes after each test. Server
 * replies arrive on other threads, so every helper waits with idleUntil rather than asserting at
 * once. storedRow polls Store until a row exists, and markers reads the map's private overlay list
 * by reflection. Most tests walk the screens as a user would (Bsign_Activity, Sign_Activity,
 * QueryWin, Baidumap_Activity) and then check stored rows or map markers.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.StandInFixture.start;
import static com.eldedex.app.StandInFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.PlaceList;
import com.eldedex.R;
import com.eldedex.androidcomm.BaiduLocationManager;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.standin.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Check-in with position, remark and photo; sign-in and login maps; the location report. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    /**
     * Tests place the device exactly on this place's coordinates, so the address shown and stored
     * is this place's name.
     */
    private static final PlaceList.Place LIBRARY = PlaceList.PLACES.get(1);

    @After
    public void clearPosition() {
        // Without this, a later test that never calls loginAt would still see the position an
        // earlier test set.
        System.clearProperty("standin.location.lat");
        System.clearProperty("standin.location.lng");
    }

    /** Logs in as Login does (the login data saved) with location and camera allowed, the device at place. */
    private static SunApplication loginAt(String usr, String pswd, double lat, double lng) throws Exception {
        assertTrue(StandInFixture.login(usr, pswd).ok);
        SunApplication app = StandInFixture.app();
        app.SaveCompInfo(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Stored as decimal strings; they stay set until clearPosition runs after the test.
        System.setProperty("standin.location.lat", String.valueOf(lat));
        System.setProperty("standin.location.lng", String.valueOf(lng));
        return app;
    }




    /** Bsign_Activity as the menu starts it, once the fix and its reverse geocoding are shown. */
    private static Bsign_Activity checkInScreen(SunApplication app) {
        Bsign_Activity b = start(Bsign_Activity.class, new Intent(app, Bsign_Activity.class));
        idleUntil(() -> b.findViewById(R.id.address_name).getVisibility() == View.VISIBLE);
        return b;
    }

    /** The rows a query window shows, once it has some. */
    private static ListView rows(QueryWin q) {
        ListView lv = q.findViewById(R.id.lvShow);
        // Footer views are subtracted, so an adapter holding only a footer (count 1, one footer)
        // still counts as empty and the wait goes on.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getFooterViewsCount());
        return lv;
    }

    /** Taps the row whose BIL_NO is bilNo. */
    private static void tapRow(ListView lv, String bilNo) {
        // The bound stops before the footer positions, which sit after the data rows and are not
        // QueryWinInfo, so the cast never meets them.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
            if (bilNo.equals(((QueryWinInfo) lv.getItemAtPosition(i)).getBil_No())) {
                // A null view is enough: performItemClick still calls the list's item click
                // listener with this position and id.
                lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
                return;
            }
        // Reached only when no data row matches, so the failure names the missing BIL_NO.
        throw new AssertionError("no row " + bilNo);
    }

    /** The markers on a map screen's (stand-in) Baidu map, once it has some. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Activity map) {
        // Only a pass that finds no Marker repeats, so the list never collects duplicates from
        // several passes.
        List<Marker> list = new ArrayList<>();
        idleUntil(() -> {
            try {
                Object baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
                // The private overlays field is read by reflection; if it is missing, the test
                // fails through the AssertionError below instead of hanging.
                Field f = baiduMap.getClass().getDeclaredField("overlays");
                f.setAccessible(true);
                for (Object o : (List<Object>) f.get(baiduMap))
                    if (o instanceof Marker)
                        list.add((Marker) o);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return !list.isEmpty();
        });
        return list;
    }

    /** The stand-in's row for sql, once there is one. */
    private static JSONObject storedRow(String sql, Object... params) {
        // A one-element array lets the lambda store the row, since a captured local must be
        // effectively final.
        JSONObject[] row = new JSONObject[1];
        idleUntil(() -> {
            try {
                row[0] = Store.row(sql, params);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Takes a photo on the check-in screen as the camera app would hand it back. */
    private static void takePhoto(Sign_Activity s, SunApplication app) {
        // Opens the picture menu; item 0 is taken as the camera entry, and the action asserted
        // below confirms it.
        s.findViewById(R.id.signImage).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        menu.performItemClick(null, 0, 0);
        Intent camera = shadowOf(s).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names where the camera should write; the test registers JPEG bytes at that URI
        // so the app finds a real image when it reads it back.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Any small valid JPEG will do; 40 by 30 at quality 90 keeps it tiny.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result intent is empty because the image is read from the output URI, not from the
        // result data.
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void checkInWithRemarkAndPhotoIsStoredAndShownOnTheSignInMap() throws Exception {
        SunApplication app = loginAt("U001", "alice123", LIBRARY.lat, LIBRARY.lng);
        Bsign_Activity b = checkInScreen(app);
        assertEquals(LIBRARY.name, text(b, R.id.address_name));

        b.findViewById(R.id.signInBtn).performClick();
        Sign_Activity s = next(b, Sign_Activity.class);
        assertEquals(LIBRARY.name, text(s, R.id.signAddName));
        ((TextView) s.findViewById(R.id.remText)).setText("Met the librarian");
        takePhoto(s, app);
        s.findViewById(R.id.upload_btn).performClick();

        // stored with the address found for the position, and the photo sent after it
        JSONObject row = storedRow("SELECT SIGN_DD, LATI, LONGI, REM FROM SIGN_CARD WHERE USR = 'U001' AND ADDR = ? AND PIC IS NOT NULL",
                LIBRARY.fullAddress() + LIBRARY.name);
        assertEquals(LIBRARY.lat, row.getDouble("LATI"), 1e-9);
        assertEquals(LIBRARY.lng, row.getDouble("LONGI"), 1e-9);
        assertEquals("Met the librarian", row.getString("REM"));
        // The success dialog comes only after the server replies, so the test waits for it before
        // comparing its title.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.map_activity_sign_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // the check-in history from the check-in screen, then the map of the newest record
        b.findViewById(R.id.title_setupbtn).performClick();
        QueryWin q = next(b, QueryWin.class);
        // SIGN_DD of the stored row is the BIL_NO the history list shows, so this taps the record
        // just made.
        tapRow(rows(q), row.getString("SIGN_DD"));
        Baidumap_Activity map = next(q, Baidumap_Activity.class);
        LinearLayout photos = map.findViewById(R.id.MyLinearLayout);
        idleUntil(() -> photos.getChildCount() == 1);
        // a tap on the photo opens it large with its time, place and note below it
        photos.getChildAt(0).findViewById(R.id.MyImage).performClick();
        Intent[] big = new Intent[1];
        // Each check consumes one started intent, so intents for other activities are skipped
        // until the one for ImageView_Activity turns up.
        idleUntil(() -> (big[0] = shadowOf(map).getNextStartedActivity()) != null && big[0].getComponent() != null
                && ImageView_Activity.class.getName().equals(big[0].getComponent().getClassName()));
        TextView caption = start(ImageView_Activity.class, big[0]).findViewById(R.id.image_title);
        assertTrue(caption.isShown() && caption.getText().toString().endsWith("Met the librarian"));
        Marker m = markers(map).get(0);
        assertEquals(LIBRARY.lat, m.getPosition().latitude, 1e-9);
        // The title is also the failure message, so a mismatch shows what the marker said.
        assertTrue(m.getTitle(), m.getTitle().contains("Met the librarian"));
    }
    @Test
    public void theNearbySearchSetsItselfUpOnceLocationIsGrantedAtItsFirstStart() throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        ActivityController<BSearchNearBy_Activity> c = Robolectric.buildActivity(BSearchNearBy_Activity.class,
                new Intent(app, BSearchNearBy_Activity.class)).setup();
        // Before permission is granted the screen has not set up its result list, so there is no
        // adapter yet.
        assertNull(((ListView) c.get().findViewById(R.id.lv_location_query)).getAdapter());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Called directly, as Android would after the user allows the request, since the test
        // shows no permission dialog.
        c.get().onRequestPermissionsResult(BSearchNearBy_Activity.REQUEST_CODE_ASK_PERMISSIONS,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The setup runs from posted work, so the looper must idle before the adapter appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ListView) c.get().findViewById(R.id.lv_location_query)).getAdapter());
        // Takes the activity through the rest of its lifecycle.
        c.pause().stop().destroy();
    }

    @Test
    public void tuningTheSitePicksANearbyPlaceFromTheSearch() throws Exception {
        PlaceList.Place park = PlaceList.PLACES.get(0), centre = PlaceList.PLACES.get(2);
        // half way between the park and the community centre, about 280 m from each
        SunApplication app = loginAt("U001", "alice123", (park.lat + centre.lat) / 2, (park.lng + centre.lng) / 2);
        Bsign_Activity b = checkInScreen(app);
        b.findViewById(R.id.locationDetail).performClick();
        // Only create() runs here, so the observer below is registered before start and resume can
        // produce the first list updates.
        ActivityController<TuningSiteBaiduMapActivity> c = Robolectric.buildActivity(TuningSiteBaiduMapActivity.class,
                shadowOf(b).getNextStartedActivity()).create();
        TuningSiteBaiduMapActivity t = c.get();
        RecyclerView list = t.findViewById(R.id.address_container);
        int[] replies = new int[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        // From here the screen starts locating and searching; each onChanged adds one to
        // replies[0].
        c.start().postCreate(null).resume().visible();
        // the places around the fix and around its reverse geocoding, then the search
        idleUntil(() -> replies[0] == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        ((SearchView) t.findViewById(R.id.search_address)).setQuery(centre.name, false);
        idleUntil(() -> replies[0] == 3);
        assertEquals(1, list.getAdapter().getItemCount());

        // RecyclerView creates no view holders until it is measured and laid out, so without this
        // the holder lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, t.findViewById(R.id.addressDetailLayout).getVisibility());
        assertEquals(centre.name, text(t, R.id.addressName));
        t.findViewById(R.id.useThisBtn).performClick();
        // The chosen place, not the fix, goes to Sign_Activity: its name, latitude and longitude
        // as extras.
        Intent sign = shadowOf(t).getNextStartedActivity();
        assertEquals(Sign_Activity.class.getName(), sign.getComponent().getClassName());
        assertEquals(centre.name, sign.getStringExtra("ADDRESS_NAME"));
        assertEquals(centre.lat, sign.getDoubleExtra("LATITUDE", 0), 1e-9);
        assertEquals(centre.lng, sign.getDoubleExtra("LONGITUDE", 0), 1e-9);
    }

    /** Sign_Activity with the extras Bsign_Activity puts. */
    private static Sign_Activity signScreen(SunApplication app, PlaceList.Place at) {
        // With at null the intent carries only TAG, like a check-in started before any position
        // was found.
        Intent intent = new Intent(app, Sign_Activity.class).putExtra("TAG", Bsign_Activity.TAG);
        if (at != null)
            intent.putExtra("ADDRESS_NAME", at.name).putExtra("ADDRESS_TEXT", at.fullAddress())
                    .putExtra("LATITUDE", at.lat).putExtra("LONGITUDE", at.lng);
        return start(Sign_Activity.class, intent);
    }

    @Test
    public void checkInWithoutAPositionIsRefusedAndGoesBackToLocate() throws Exception {
        SunApplication app = loginAt("U003", "carol789", LIBRARY.lat, LIBRARY.lng);
        // The count is taken before the attempt so the last assertion can show that nothing was
        // stored.
        int signs = Store.rows("SELECT SIGN_DD FROM SIGN_CARD WHERE USR = 'U003'").length();
        Sign_Activity s = signScreen(app, null);
        s.findViewById(R.id.upload_btn).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.map_activity_re_try), shadowOf(alert).getMessage().toString());
        // Confirming the retry message sends the user back to Bsign_Activity to locate again and
        // finishes this screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(s).getNextStartedActivity();
        assertEquals(Bsign_Activity.class.getName(), again.getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertEquals(signs, Store.rows("SELECT SIGN_DD FROM SIGN_CARD WHERE USR = 'U003'").length());
    }

    @Test
    public void aUserWhoMustAddAPhotoCanCheckInOnlyWithOne() throws Exception {
        // The test relies on U002 being a user who must attach a photo; the upload button stays
        // disabled until one is taken.
        SunApplication app = loginAt("U002", "brian456", LIBRARY.lat, LIBRARY.lng);
        Sign_Activity s = signScreen(app, LIBRARY);
        Button upload = s.findViewById(R.id.upload_btn);
        // The button is disabled only after the screen has loaded the rule, so the test waits for
        // that.
        idleUntil(() -> !upload.isEnabled());
        takePhoto(s, app);
        assertTrue(upload.isEnabled());
    }

    @Test
    public void theLoginMapOfASubordinateShowsWhereHeLoggedIn() throws Exception {
        loginAt("U001", "alice123", LIBRARY.lat, LIBRARY.lng);
        // A bare Activity hosts the query windows and receives their results.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // the menu's "Subordinates' login records": pick the user, then his logins (Main's result 2401)
        CallQueryWin.Call_PswdQueryWin(main, "LoginInfoQueryWin", 2401, false, "", null, false);
        QueryWin users = next(main, QueryWin.class);
        tapRow(rows(users), "U002");
        // Tapping a row finishes the window with a "ReSult" list of row maps; its first entry's
        // BIL_NO is the chosen user.
        assertTrue(users.isFinishing());
        @SuppressWarnings("unchecked")
        String usr = ((List<java.util.Map<String, Object>>) shadowOf(users).getResultIntent().getSerializableExtra("ReSult"))
                .get(0).get("BIL_NO").toString();
        assertEquals("U002", usr);
        CallQueryWin.Call_LoginInfoSubQueryWin(main, usr);

        QueryWin logins = next(main, QueryWin.class);
        // In the login list, the login time serves as the row's BIL_NO.
        tapRow(rows(logins), "2024-03-05 08:41:57");
        Baidumap_Activity map = next(logins, Baidumap_Activity.class);
        Marker m = markers(map).get(0);
        // sign.sql: that login was at the community centre
        assertEquals(PlaceList.PLACES.get(2).lat, m.getPosition().latitude, 1e-9);
        // The marker title carries the subordinate's phone number.
        assertTrue(m.getTitle(), m.getTitle().contains("13800000002"));
    }

    @Test
    public void aLoginRecordWithoutAPositionIsLeftOffTheMap() throws Exception {
        SunApplication app = loginAt("U001", "alice123", LIBRARY.lat, LIBRARY.lng);
        PlaceList.Place centre = PlaceList.PLACES.get(2);
        // a login where no position was found, then one at the community centre, as a login row carries them
        String rows = new JSONArray()
                .put(new JSONObject().put("LATITUDE", "").put("LONGITUDE", "").put("USR", "U002")
                        .put("PHONE", "13800000002").put("LOGIN_TIME", "2024-03-04 08:45:12").put("ADR", ""))
                .put(new JSONObject().put("LATITUDE", String.valueOf(centre.lat)).put("LONGITUDE", String.valueOf(centre.lng))
                        .put("USR", "U002").put("PHONE", "13800000002").put("LOGIN_TIME", "2024-03-05 08:41:57")
                        .put("ADR", centre.name)).toString();
        // Baidumap_Activity takes the table name, the selected BIL_NO and all rows as JSON under
        // the extra name ROW_DATA_JOSN.
        Baidumap_Activity map = start(Baidumap_Activity.class, new Intent(app, Baidumap_Activity.class)
                .putExtra("QueryTabName", "LOGIN_LOG_INFO").putExtra("BIL_NO", "2024-03-05 08:41:57")
                .putExtra("ROW_DATA_JOSN", rows));
        List<Marker> markers = markers(map);
        // Exactly one marker means the row with empty coordinates was skipped, not placed at some
        // default point.
        assertEquals(1, markers.size());
        assertEquals(centre.lat, markers.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void mainsLocationReportRecordsWhereTheLoginIs() throws Exception {
        PlaceList.Place sports = PlaceList.PLACES.get(3);
        SunApplication app = loginAt("U003", "carol789", sports.lat, sports.lng);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // StartLocation locates the device and reports it; the report lands in LOGIN_LOG under the
        // current login id.
        new BaiduLocationManager(main).StartLocation();
        JSONObject row = storedRow("SELECT USR, LATITUDE, LONGITUDE, ADR FROM LOGIN_LOG WHERE LOGIN_ID = ?",
                app.Pub_CompInfo.getLoginId());
        assertEquals("U003", row.getString("USR"));
        assertEquals(sports.lat, row.getDouble("LATITUDE"), 1e-9);
        assertEquals(sports.lng, row.getDouble("LONGITUDE"), 1e-9);
        // ADR holds the reverse-geocoded full address, not the place name.
        assertEquals(sports.fullAddress(), row.getString("ADR"));
    }
}
