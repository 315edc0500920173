package com.eldedex.app;

import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.standin.Store;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A customer's photo replaced from the big view (gallery, crop, upload) and served back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    // a plain 8x8 green PNG
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQWGCDFTEMLQkAYT9BAZjEcQwAAAAASUVORK5CYII=", Base64.DEFAULT);

    private static String picDd() throws Exception {
        return Store.row("SELECT COALESCE(MAX(PIC_UPDATE_DD), '') AS DD FROM PHOTO WHERE COMPNO = 'C01' AND KIND = 'Cust'"
                + " AND KEY_NO = 'C001'").getString("DD");
    }

    /** The gallery the screen opened hands back a picture. */
    private static void pick(Activity screen) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picked = new File(screen.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), PICTURE);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** The uCrop screen the screen opened writes its output and answers as Android hands it over. */
    private static void crop(Activity screen) throws Exception {
        ShadowActivity.IntentForResult ucrop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, ucrop.requestCode);
        Uri cropped = ucrop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(cropped.getPath()).toPath(), PICTURE);
        shadowOf(screen).receiveResult(ucrop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    private static void chooseFromGallery() {
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(1);
    }

    private static Cust_Activity openAmber(Activity from) {
        Common.callCust(from, "C001");
        Cust_Activity cust = next(from, Cust_Activity.class);
        idleUntil(() -> text(cust, R.id.sun_name).length() > 0);
        return cust;
    }

    @Test
    public void photoPickedCroppedAndUploadedIsServedBack() throws Exception {
        SunApplication app = MasterScreens.login();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String before = picDd();
        Cust_Activity cust = openAmber(MasterScreens.host());
        cust.findViewById(R.id.headimage).performClick();
        BigImageActivity big = next(cust, BigImageActivity.class);

        // menu, "choose from gallery"; the gallery hands back a picture
        MasterScreens.titleButton(big);
        chooseFromGallery();
        pick(big);

        // the crop screen opens uCrop at once
        CropResultActivity crop = next(big, CropResultActivity.class);
        crop(crop);
        MasterScreens.titleButton(crop);
        idleUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertArrayEquals(PICTURE, MasterScreens.storedPic("Cust", "C001"));
        assertNotEquals(before, picDd());

        // back in the customer screen, the new picture is what the customer's picture address serves
        MasterScreens.back(crop, big);
        big.onBackPressed();
        MasterScreens.back(big, cust);
        Cust_Activity again = openAmber(cust);
        again.findViewById(R.id.headimage).performClick();
        BigImageActivity shown = next(again, BigImageActivity.class);
        assertEquals(picDd(), shown.getIntent().getStringExtra("update_dd"));
        assertArrayEquals(PICTURE, PrdtTest.get(shown.getIntent().getStringExtra("original_url")));
        // and the big view shows it, the ring gone
        ImageView photo = shown.findViewById(R.id.bigPhoto);
        idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, shown.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void pictureOpenedWithoutAnUpdateDateIsSavedToThePhone() throws Exception {
        SunApplication app = MasterScreens.login();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the product's picture address as its detail screen has it, but no update date
        String url = GlideUtils.get_prd_original_url(app.Pub_CompInfo.getWebApiUrl(), "File/GetPicData_Prdt/?", "P001");
        BigImageActivity big = StandInFixture.start(BigImageActivity.class, new Intent(app, BigImageActivity.class)
                .putExtra("PRD_NO", "P001").putExtra("original_url", url));
        // the screen saves a ".jpg" as "image/jpg"; a phone's media store takes it by the name's
        // extension, Robolectric's only when the MIME table knows the pair
        shadowOf(MimeTypeMap.getSingleton()).clearMappings();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpg");
        // menu, "save to local"
        MasterScreens.titleButton(big);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(0);
        idleUntil(() -> big.getString(R.string.save_succeed).equals(MasterScreens.toast()));
    }

    @Test
    public void olderServerCarriesPicturesInTheProcedures() throws Exception {
        // without a saved WebApiUrl the app treats the server as one without the picture web API
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity menu = MasterScreens.host();
        Common.callSalm(menu, "S01");
        Salm_Activity salm = next(menu, Salm_Activity.class);
        ImageView head = salm.findViewById(R.id.headimage);
        // Salm_GetSalmPic sends the 8x8 picture along with its reply
        idleUntil(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 8);

        // a product's new picture goes along with PRDT_MODIFY (its screen opened as Prdt1_Activity does)
        Intent edit = new Intent(menu, AddPrdt_Activity.class).putExtra("PRD_NO", "P002");
        AddPrdt_Activity add = Robolectric.buildActivity(AddPrdt_Activity.class, edit).setup().get();
        idleUntil(() -> text(add, R.id.tv_utname).equals("SET"));
        add.findViewById(R.id.headimage).performClick();
        chooseFromGallery();
        pick(add);
        crop(add);
        MasterScreens.titleButton(add);
        idleUntil(add::isFinishing);
        assertArrayEquals(PICTURE, MasterScreens.storedPic("Prdt", "P002"));
    }
}
