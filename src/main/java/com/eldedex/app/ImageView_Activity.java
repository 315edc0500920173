/*
 * Shows one image in a zoomable, rotatable view and lets the user share it. The image bytes come
 * from the static Image_Bytes field if it is non-empty, otherwise from the "Image_Bytes" intent
 * extra, and are decoded into ImageBmp. Optional extras set the title, the share subject and a
 * caption below the image. The share button saves ImageBmp to a file, wraps it in a FileProvider
 * URI and offers it through a chooser, with the user's name in the message text.
 */
package com.eldedex.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.photoView.PhotoView;

import java.io.File;

/**
 * 介面功能: 圖片浏覽
 */

public class ImageView_Activity extends BaseActivity {

    /**
     * Checked before the "Image_Bytes" extra, so callers can pass the image without putting it
     * into the Intent. It is reset in onDestroy (but not on recreation), so it must be set again
     * before each launch.
     */
    public static byte[] Image_Bytes = null;

    private TitleTextView title_textView;
    private SunImageButton BackBtn, SetupBtn;
    /**
     * Decoded image; it is null when no bytes were given or decoding failed, and sharing then
     * shows a read error.
     */
    private Bitmap ImageBmp;
    private LinearLayout text_layout;
    private TextView image_title;
    private PhotoView image_v;
    /**
     * Set only when a non-empty caption was supplied; only then is the caption layout shown.
     */
    private boolean isshowtext = false;
    /**
     * Share subject; it falls back to the shown title when no description was given.
     */
    private String PicDescription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);

        //== Title
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.audit_imagetitle));
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setImageDrawable(Common.getDrawable(this, R.drawable.sun_title_btn_share));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File PicFile = null;
                if (ImageBmp != null)
                    PicFile = Common.getImageFilePath(ImageView_Activity.this, ImageBmp, 0);
                if (PicFile == null)
                    SunToast.makeText(ImageView_Activity.this, getString(R.string.common_img_read_error), Toast.LENGTH_SHORT).show();
                else {
                    // The message text fills the string's format slots with the current user's
                    // name and the app name.
                    String _msgText = String.format(getString(R.string.common_sendby_usr), SunCompData.Pub_CompInfo.getSysUserName(), getString(R.string.app_name));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, PicDescription);
                    intent.putExtra(Intent.EXTRA_TEXT, _msgText);
                    // The authority has to match the FileProvider declared in the manifest, and
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths.
                    Uri fileUri =  FileProvider.getUriForFile(ImageView_Activity.this, "com.eldedex.fileprovider", PicFile);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.setType("image/*");
                    try {
                        // When no app can handle the share, a toast is shown instead of letting
                        // the exception end the activity.
                        startActivity(Intent.createChooser(intent, getString(R.string.common_select_tools)));
                    } catch (ActivityNotFoundException ex) {
                        SunToast.makeText(ImageView_Activity.this, getString(R.string.common_nofound_tools), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //== image
        ImageBmp = null;
        image_v=findViewById(R.id.image_v);
        image_v.enable();
        // Zoom is limited to 2.5 times, and FIT_CENTER shows the whole image at first.
        image_v.setMaxScale(2.5f);
        image_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image_v.enableRotate();

        text_layout=findViewById(R.id.text_layout);
        image_title=findViewById(R.id.image_title);

        //== 取得上主窗口物件資料
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String _TitleString;
            if (bundle.containsKey("TitleString")) {
                _TitleString = bundle.getString("TitleString");
                if (!TextUtils.isEmpty(_TitleString))
                    title_textView.setTitleText(_TitleString);
            }
            if (bundle.containsKey("PicDescription")) {
                PicDescription = bundle.getString("PicDescription");
            }


            // The static field wins over the extra: when both are set, the extra is never read.
            if (Image_Bytes != null && Image_Bytes.length > 0) {
                ImageBmp = Common.decodeStream(Image_Bytes);
                if (ImageBmp != null)
                    image_v.setImageBitmap(ImageBmp);
            } else {
                if (bundle.containsKey("Image_Bytes")) {
                    byte[] _byte = bundle.getByteArray("Image_Bytes");
                    if (_byte != null) {
                        ImageBmp = Common.decodeStream(_byte);
                        if (ImageBmp != null)
                            image_v.setImageBitmap(ImageBmp);
                    }
                }
            }

            if (bundle.containsKey("image_title")) {
               String _image_title = bundle.getString("image_title");
                if (!TextUtils.isEmpty(_image_title)) {
                   image_title.setText(_image_title);
                   image_title.setVisibility(View.VISIBLE);
                   isshowtext = true;
                }
            }
            if(isshowtext)
               text_layout.setVisibility(View.VISIBLE);
        } else {
            if (Image_Bytes != null && Image_Bytes.length > 0) {
                ImageBmp = Common.decodeStream(Image_Bytes);
                if (ImageBmp != null)
                    image_v.setImageBitmap(ImageBmp);
            }
        }
        // The subject becomes TitleString when one was passed, otherwise the default title.
        if(TextUtils.isEmpty(PicDescription))
        PicDescription = title_textView.getTitleText();
    }//---onCreate()

    @Override
    protected void onDestroy() {
        // Kept through a recreation, such as after rotation, so the new instance shows the image
        // again.
        if (!isChangingConfigurations())
            Image_Bytes = null;
        super.onDestroy();
    }

}
