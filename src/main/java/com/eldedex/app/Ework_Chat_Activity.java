/*
 * Shows and sends the chat thread of one user's ework entry for one day, as a list of
 * EworkChatInfo rows held by a SunListAdapter. onCreate reads the ework user and day from the
 * intent. Exec_Get_EworkChat_Data then loads the thread, Get_EworkChat_QueryData rebuilds the list
 * and sets the reply mode, and a pool thread fetches image thumbnails into Set_EworkChat_Image.
 * Typed text, voice-filled text and camera or gallery photos all go through Send_Chat_Msg, which
 * appends a pending row tagged with a unique SendItm; EworkChat_Info later matches the server
 * answer to that row by the tag. GlideUtils.isServerUpdated chooses, at each call, between the
 * HTTP client and the older SunHandler server procedures. The activity-wide flags IsReply,
 * IsFirstEwork and IsImage and the SaveImage buffer are read when a send starts, so they must be
 * set before it and are reset as sends go out or succeed.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.ConstantUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.EworkChatInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Activity for a single ework chat thread; SunCompData and SunHandler, used throughout, supply the
 * signed-in user, the local database and the server procedure calls.
 */
public class Ework_Chat_Activity extends BaseActivity {


    private SunImageButton BackBtn              = null;
    private RoundCornerImageView headimage      = null;
    private ClickableEditText chatting_content_et        = null;
    private Button chatting_send_btn            = null;
    private TitleTextView title_textView        = null;
    private SunListAdapter adapter              = null;
    private ListView ChatList = null;
    private LoadingViewUtils viewUtils;

    /**
     * Owner of the ework entry whose thread is shown. Together with JOB_DD it keys loading,
     * sending and the upload file name. It falls back to ChatUsr in onCreate and is replaced
     * whenever a row's name or text is tapped.
     */
    private String EworkUsr = "";
    private String EworkUsrName = "";
    /**
     * Signed-in user id and name, read from SunCompData in onCreate and sent as CHATUSR or as the
     * sender of each new row.
     */
    private String ChatUsr = "";
    private String ChatUsrName = "";
    /**
     * Day of the ework entry as a yyyy-MM-dd string; onCreate defaults it to today.
     */
    private String JOB_DD = "";
    /**
     * Recipient used while IsReply is true. It is written by the tap handlers and by
     * Get_EworkChat_QueryData, and copied into new rows as Get_Usr.
     */
    private String Reply1Usr = "";
    private String Reply1UsrName = "";
    /**
     * Set from the server's IsFirstEwork answer and sent as a T/F flag with each message; cleared
     * when a send succeeds or a row is tapped.
     */
    private boolean IsFirstEwork = false;
    /**
     * True when the next message answers Reply1Usr rather than starting or extending the owner's
     * own entry; Send_Chat_Msg uses it to decide which sends IsCanChange and an empty list allow.
     */
    private boolean IsReply = false;
    /**
     * True only while an image send is being dispatched. It is raised after a photo is encoded or
     * when a failed image row is resent, read by the send methods, and lowered right after
     * dispatch.
     */
    private boolean IsImage = false;
    /**
     * False when the server answers IsCanChange with F; Send_Chat_Msg then lets only replies
     * through.
     */
    private boolean IsCanChange = true;

    /**
     * JPEG bytes of the last photo taken or picked. They are attached to the next new row and kept
     * until EworkChat_Info sees a successful send.
     */
    private byte[] SaveImage = null;

    /**
     * Every SendItm handed out by GetRandomInt during this activity's life; created on first use
     * and checked so no two rows share an ID.
     */
    private List<Integer> SendItmList = null;

    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes for camera capture and gallery pick, told apart in onActivityResult.
     */
    private static final int PHOTOHRAPH = 1;
    private static final int PHOTORESOULT = 3;
    /**
     * MediaStore entry the camera writes into. onActivityResult reads the photo back from it, so
     * it must be set before the capture intent starts.
     */
    private Uri mUri;
    /**
     * Control for the thumbnail thread in GetAll_Query_Image: 0 lets it run, 1 makes it wait after
     * the current row, and 2 makes it stop before the next row. finish and onDestroy set 2, while
     * GetAll_Query_Image and Set_EworkChat_Image set 0.
     */
    private int isGetImage_Tag = 0;

    /**
     * Glide manager bound to this activity, used for the avatar loads in getView.
     */
    RequestManager mRequestManager;

    /**
     * Hides the loading dialog shown when a full-size image is requested; each image answer calls
     * it, whether it succeeded or failed.
     */
    private void InvisibleProDialog(){
        viewUtils.dismissProgressDialog();
    }

    /**
     * Created on the main thread, so it handles messages on the main looper. Message 1, posted
     * when an image answer could not be packed into JSON, becomes the JSON error toast.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                SunToast.makeText(Ework_Chat_Activity.this,getString(R.string.app_error_josn),
                        0).show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ework_chat);

        viewUtils = new LoadingViewUtils(Ework_Chat_Activity.this);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.ework_title));
        mRequestManager = GlideApp.with(this);

        // The signed-in user is both the sender of new messages and the default ework owner.
        ChatUsr = SunCompData.Pub_CompInfo.getSysUserId();
        ChatUsrName = SunCompData.Pub_CompInfo.getSysUserName();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("JOB_USR"))
                EworkUsr = bundle.getString("JOB_USR");
            if (bundle.containsKey("JOB_DD"))
                JOB_DD = bundle.getString("JOB_DD");
            // A title_label extra replaces the default title only until the thread loads, because
            // Get_EworkChat_QueryData sets the title again with the owner's name.
            if (bundle.containsKey("title_label")) {
                title_textView.setTitleText(bundle.getString("title_label"));
            }
        }
        // With no JOB_USR extra the screen opens the user's own ework.
        if (EworkUsr.equals(""))
            EworkUsr = ChatUsr;
        // With no JOB_DD extra today is used. Locale.ENGLISH keeps the formatted digits ASCII
        // whatever the device locale.
        if (JOB_DD.equals("")) {
            Date _nowDate = new Date(System.currentTimeMillis());
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            JOB_DD = format.format(_nowDate);
        }

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the head image checks camera and storage permission before offering camera or
        // gallery.
        headimage = findViewById(R.id.headimage);
        headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckCameraPermission();
            }
        });

        chatting_content_et = findViewById(R.id.chatting_content_et);
        // The input's right-hand drawable opens voice input; see mDrawableRightListener.
        chatting_content_et.setDrawableRightListener(mDrawableRightListener);
        chatting_content_et.setHint("");

        chatting_send_btn = findViewById(R.id.chatting_send_btn);
        chatting_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Send_Chat_Msg();
            }
        });

        // The adapter must exist before it is attached here and before the first load fills its
        // list.
        initListView();
        ChatList.setAdapter(adapter);

        Exec_Get_EworkChat_Data();
    }

    /**
     * headImageClick runs from the callback checkPermission invokes once CAMERA and
     * WRITE_EXTERNAL_STORAGE are held; the camera string supplies the rationale text.
     */
    private void CheckCameraPermission() {

        checkPermission(new EasyPermissions.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                headImageClick();
                            }
                        }, R.string.common_permission_camera,
                Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Offers camera or gallery. For the camera, a new MediaStore image row is inserted first and
     * its URI is passed as EXTRA_OUTPUT, so the full-size photo is written there and
     * onActivityResult reads it back from mUri. The gallery pick returns its URI in the result
     * intent instead.
     */
    private void headImageClick() {

        String[] _items = new String[]{getString(R.string.common_picture), getString(R.string.common_selpicture)};
        SunAlert.showAlert(Ework_Chat_Activity.this, null, _items,null,new SunAlert.OnAlertSelectId() {
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                        cameraIntent.putExtra("orientation", 0);
                        cameraIntent.putExtra("return-data", true);
                        startActivityForResult(cameraIntent, Ework_Chat_Activity.PHOTOHRAPH);
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        startActivityForResult(intent, Ework_Chat_Activity.PHOTORESOULT);
                        break;
                }
            }
        });
    }
    /**
     * Builds the adapter over an empty list that Get_EworkChat_QueryData and Send_Chat_Msg later
     * fill in place. getView picks one of four row layouts by sender side and by image or text,
     * then binds the row and its click handlers.
     */
    private void initListView() {
        ChatList = findViewById(R.id.ChatList);
        List<Object> items = new ArrayList<Object>();
        adapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder holder = null;
                EworkChatInfo _info =  (EworkChatInfo)adapter.getItem().get(position);
                boolean isImage = false;
                boolean isSendByMe = false;
                boolean ischangeview = true;
                // A recycled view is kept only if it was built for the same side and kind;
                // otherwise its holder lacks the views this row needs. For example, a recycled
                // sent-text view offered to a received image row is dropped and a received-image
                // layout is inflated.
                if (convertView != null) {
                    holder = (ViewHolder)convertView.getTag();
                    if (holder.isSendByMe == _info.getIsSendByMe() && holder.isImsage == _info.getIsImage()) {
                        ischangeview = false;
                    }
                }

                if (ischangeview) {
                    isImage = _info.getIsImage();
                    isSendByMe = _info.getIsSendByMe();
                } else {
                    isImage = holder.isImsage;
                    isSendByMe = holder.isSendByMe;
                }

                // For a fresh layout the holder records the row's side and kind, so later
                // recycling can compare them.
                if (ischangeview) {
                    holder = new ViewHolder();
                    if (isSendByMe) {
                        if (isImage) {
                            convertView = View.inflate(Ework_Chat_Activity.this, R.layout.sun_item_to_appmsg_img, null);
                        } else {
                            convertView = View.inflate(Ework_Chat_Activity.this, R.layout.sun_item_to_appmsg_text, null);
                        }
                    } else {
                        if (isImage) {
                            convertView = View.inflate(Ework_Chat_Activity.this, R.layout.sun_item_from_appmsg_img, null);
                        } else {
                            convertView = View.inflate(Ework_Chat_Activity.this, R.layout.sun_item_from_appmsg_text, null);
                        }
                    }

                    holder.ework_avatar_iv = convertView.findViewById(R.id.ework_avatar_iv);
                    holder.ewrok_job_dd_title = convertView.findViewById(R.id.ewrok_job_dd_title);
                    holder.ewrok_time_tv = convertView.findViewById(R.id.ewrok_time_tv);
                    holder.ework_user_tv = convertView.findViewById(R.id.ework_user_tv);
                    // Text rows get the selectable text view, and image rows get the thumbnail and
                    // its progress bar; the other pair stays null in the holder.
                    if (!isImage) {
                        holder.ework_content_itv = convertView.findViewById(R.id.ework_content_itv);
                        holder.ework_content_itv.setTextIsSelectable(true);
                    } else {
                        holder.ework_appmsg_thumb_iv = convertView.findViewById(R.id.ework_appmsg_thumb_iv);
                        holder.ework_appmsg_image_progress = convertView.findViewById(R.id.ework_appmsg_image_progress);
                    }
                    holder.ework_appmsg_source_tv = convertView.findViewById(R.id.ework_appmsg_source_tv);
                    holder.isSendByMe = _info.getIsSendByMe();
                    holder.isImsage = _info.getIsImage();
                    // Only sent rows have a state icon. uploading_pb is looked up only on sent
                    // text rows, while sent image rows use the thumbnail's progress bar.
                    if (holder.isSendByMe) {
                        if (holder.isImsage) {
                            holder.ework_state_iv = convertView.findViewById(R.id.ework_state_iv);
                        } else {
                            holder.uploading_pb = convertView.findViewById(R.id.uploading_pb);
                            holder.ework_state_iv = convertView.findViewById(R.id.ework_state_iv);
                        }
                    }
                    convertView.setTag(holder);
                }
                //===========JOB_DD View
                if (_info.getIsShowJob_ddTitle()) {
                    // The day header shows the row's JOB_DD followed by the ework title, and only
                    // on rows flagged for it by the server answer or by Send_Chat_Msg.
                    holder.ewrok_job_dd_title.setVisibility(View.VISIBLE);
                    holder.ewrok_job_dd_title.setText(_info.getJob_DD() + Ework_Chat_Activity.this.getString(R.string.ework_title));
                } else {
                    holder.ewrok_job_dd_title.setVisibility(View.GONE);
                }

                //user head image
                if (GlideUtils.isServerUpdated()) {
                    // Avatars are set only on the HTTP path. A row with a known icon date loads
                    // its compressed URL, and the date serves as the Glide signature, so a newer
                    // date bypasses the disk-cached copy. A row without a date clears any pending
                    // load on the recycled view and shows the default male icon.
                    if (_info.getUSR_ICON_UP_DD() != null && _info.getUSR_ICON_UP_DD().length() > 0) {
                        RequestOptions options_usr = new RequestOptions().centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .override(120, 120)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new ObjectKey(_info.getUSR_ICON_UP_DD()))
                                .dontAnimate();

                        mRequestManager.asBitmap().load(_info.getIMAGE_URL()).apply(options_usr).
                                into(holder.ework_avatar_iv);
                    } else {
                        mRequestManager.clear(holder.ework_avatar_iv);
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.as_male);
                        holder.ework_avatar_iv.setImageDrawable(new BitmapDrawable(getResources(), bmp));
                    }
                }

                //user time
                holder.ewrok_time_tv.setText(_info.getSend_DD());
                //user name
                holder.ework_user_tv.setText(_info.getUsrNameTitle());
                // The row object rides on the view tag, so the click handler knows which message
                // was tapped even after the view is recycled.
                holder.ework_user_tv.setTag(_info);
                // Tapping a name moves the composer to that message's ework and day and picks the
                // reply target. Your own message in your own ework means a new entry with hint 1.
                // Your own message elsewhere replies to its recipient, and anyone else's message
                // replies to its sender, both with hint 2.
                holder.ework_user_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EworkChatInfo _ClickInfo = (EworkChatInfo)v.getTag();
                        EworkUsr = _ClickInfo.getEWorkUsr();
                        JOB_DD = _ClickInfo.getJob_DD();
                        if (_ClickInfo.getIsSendByMe()) {
                            if (EworkUsr.equals(ChatUsr)) {
                                IsReply = false;
                                IsFirstEwork = false;
                                Reply1Usr = "";
                                Reply1UsrName = "";
                                Change_content_et_hint(1);
                            } else {
                                IsReply = true;
                                IsFirstEwork = false;
                                Reply1Usr = _ClickInfo.getGet_Usr();
                                Reply1UsrName = _ClickInfo.getGet_Usr_Name();
                                Change_content_et_hint(2);
                            }
                        } else {
                            IsReply = true;
                            IsFirstEwork = false;
                            Reply1Usr = _ClickInfo.getSend_Usr();
                            Reply1UsrName = _ClickInfo.getSend_Usr_Name();
                            Change_content_et_hint(2);
                        }
                    }
                });
                if (!isImage) {
                    holder.ework_content_itv.setText(_info.getMsgString());
                    holder.ework_content_itv.setTextIsSelectable(true);
                    holder.ework_content_itv.setTag(_info);
                    // Same reply-target rules as the name tap, so tapping either part of a text
                    // row has the same effect.
                    holder.ework_content_itv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EworkChatInfo _ClickInfo = (EworkChatInfo)v.getTag();
                            EworkUsr = _ClickInfo.getEWorkUsr();
                            JOB_DD = _ClickInfo.getJob_DD();
                            if (_ClickInfo.getIsSendByMe()) {

                                if (EworkUsr.equals(ChatUsr)) {
                                    IsReply = false;
                                    IsFirstEwork = false;
                                    Reply1Usr = "";
                                    Reply1UsrName = "";
                                    Change_content_et_hint(1);
                                } else {
                                    IsReply = true;
                                    IsFirstEwork = false;
                                    Reply1Usr = _ClickInfo.getGet_Usr();
                                    Reply1UsrName = _ClickInfo.getGet_Usr_Name();
                                    Change_content_et_hint(2);
                                }
                            } else {
                                IsReply = true;
                                IsFirstEwork = false;
                                Reply1Usr = _ClickInfo.getSend_Usr();
                                Reply1UsrName = _ClickInfo.getSend_Usr_Name();
                                Change_content_et_hint(2);
                            }
                        }
                    });
                } else {
                    // Thumbnails are decoded from the bytes stored on the row, filled by
                    // Set_EworkChat_Image or, for a local photo, by Send_Chat_Msg; with no bytes,
                    // setImageBitmap is skipped.
                    Bitmap _bm = null;
                    if (_info.getMsgImage() != null)
                        _bm = Common.decodeStream(_info.getMsgImage());
                    if (_bm != null)
                        holder.ework_appmsg_thumb_iv.setImageBitmap(_bm);
                    holder.ework_appmsg_thumb_iv.setTag(_info);
                    holder.ework_appmsg_thumb_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          EworkChatInfo _imageinfo =(EworkChatInfo)v.getTag();
                            // A compressed thumbnail triggers a request for the full image with
                            // iscompress false, and Set_EworkChat_Image opens the viewer when it
                            // arrives. Otherwise the row's own bytes go to ImageView_Activity
                            // through its static Image_Bytes field.
                            if(_imageinfo.getIsCompressImage()) {
                                viewUtils.showProgressDialog(getString(R.string.app_loading_data),true);
                                if (GlideUtils.isServerUpdated()) {

                                    Exec_Get_Query_Image_Http(_imageinfo, false);
                                } else
                                    Exec_Get_Query_Image(_imageinfo, false);
                            }
                            else {
                                Intent intent = new Intent();
                                intent.putExtra("TitleString", Ework_Chat_Activity.this.getString(R.string.ework_title));
                                ImageView_Activity.Image_Bytes = _imageinfo.getMsgImage();
                                intent.setClass(Ework_Chat_Activity.this, ImageView_Activity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }

                // The source line is shown only for a non-empty Appmsg_Source.
                if (!(_info.getAppmsg_Source().equals(""))) {
                    holder.ework_appmsg_source_tv.setVisibility(View.VISIBLE);
                    holder.ework_appmsg_source_tv.setText(_info.getAppmsg_Source());
                } else {
                    holder.ework_appmsg_source_tv.setVisibility(View.GONE);
                }

                // Tapping the state icon resends this row with its existing SendItm, so the
                // server's answer still matches it. IsImage is raised again for image rows because
                // the send path reads the activity flag, not the row, and is cleared after dispatch
                // as in Send_Chat_Msg, so a resend that fails again leaves no text marked as an image.
                if (holder.isSendByMe) {
                    holder.ework_state_iv.setTag(_info);
                    holder.ework_state_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EworkChatInfo _imageinfo =(EworkChatInfo)v.getTag();
                            if (_imageinfo.getIsImage())
                                IsImage = true;
                            if (GlideUtils.isServerUpdated()) {
                                Exec_Send_Chat_Msg_Http(_imageinfo);
                            } else
                                Exec_Send_Chat_Msg(_imageinfo);
                            if (IsImage)
                                IsImage = false;
                        }
                    });

                    // A failed send hides both progress bars and shows the resend icon. Otherwise
                    // the icon is hidden and the row's progress bar follows IsShowUploading, which
                    // Send_Chat_Msg sets and EworkChat_Info clears when the result arrives.
                    if (_info.getIsSendError()) {
                        if (!holder.isImsage) {
                            holder.uploading_pb.setVisibility(View.GONE);
                        } else
                            holder.ework_appmsg_image_progress.setVisibility(View.GONE);
                        holder.ework_state_iv.setBackgroundResource(R.drawable.msg_state_failed_resend);
                        holder.ework_state_iv.setVisibility(View.VISIBLE);


                    } else {
                        holder.ework_state_iv.setVisibility(View.GONE);
                        if (!holder.isImsage) {
                            if (_info.getIsShowUploading())
                                holder.uploading_pb.setVisibility(View.VISIBLE);
                            else
                                holder.uploading_pb.setVisibility(View.GONE);
                        } else {
                            if (_info.getIsShowUploading())
                                holder.ework_appmsg_image_progress.setVisibility(View.VISIBLE);
                            else
                                holder.ework_appmsg_image_progress.setVisibility(View.GONE);
                        }


                    }
                }
                return super.getView(position, convertView, parent);
            }
        };
    }

    /**
     * Views of one inflated row, plus the side and kind it was built for; getView compares these
     * two flags to decide whether a recycled view can be reused.
     */
    private class ViewHolder {
        public ImageView ework_avatar_iv;
        public TextView ewrok_job_dd_title;
        public TextView ewrok_time_tv;
        public TextView ework_user_tv;
        public TextView ework_content_itv;
        public TextView ework_appmsg_source_tv;
        public ImageView ework_appmsg_thumb_iv;
        public ProgressBar uploading_pb;
        public ProgressBar ework_appmsg_image_progress;
        public ImageView ework_state_iv;

        public boolean isSendByMe;
        public boolean isImsage;
    }


    /**
     * ClickableEditText
     */

    private ClickableEditText.DrawableRightListener mDrawableRightListener = new ClickableEditText.DrawableRightListener() {

        // Opens VoiceActivity and seeds it with any typed text under SPEECH_TEXT; onActivityResult
        // puts the returned speech_result into the input.
        @Override
        public void onDrawableRightClick(View v) {

            if (v.getId() == R.id.chatting_content_et) {

                Intent speechIntent = new Intent(Ework_Chat_Activity.this, VoiceActivity.class);

                if (chatting_content_et.getText().length() > 0) {
                    speechIntent.putExtra("SPEECH_TEXT", chatting_content_et.getText().toString());
                }
                startActivityForResult(speechIntent, ConstantUtils.SPEECHRETURN);
            }

        }
    };

    /**
     * Sets the stop code before leaving, so the thumbnail loop ends before its next row; onDestroy
     * does the same for exits that skip finish.
     */
    @Override
    public void finish() {
        isGetImage_Tag = 2;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isGetImage_Tag = 2;
        super.onDestroy();
    }

    /**
     * Asks the Get_EworkChat_QueryData procedure for the thread of EworkUsr on JOB_DD as seen by
     * ChatUsr, and does nothing if either user id is empty. The title spinner covers the call; an
     * error only hides it and leaves the list unchanged.
     */
    private void Exec_Get_EworkChat_Data() {
        if (EworkUsr.isEmpty())
            return;
        if (ChatUsr.isEmpty())
            return;
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("EWORKUSR", EworkUsr);
            _jo.put("CHATUSR", ChatUsr);
            _jo.put("JOB_DD", JOB_DD);

        } catch (JSONException e) {
            SunToast.makeText(Ework_Chat_Activity.this,getString(R.string.app_error_josn),
                    0).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData,"Get_EworkChat_QueryData",_jo,SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        Get_EworkChat_QueryData(JsonObj);
                    }
                });
    }

    /**
     * Applies a thread answer. Flags arrive as T/F strings, and a missing IsCanChange or IsOneMan
     * counts as true. The rows come from the Data array.
     */
    private void Get_EworkChat_QueryData(JSONObject _jo1) {
        // Reply state starts cleared, so an answer without these fields does not inherit the
        // previous thread's mode.
        Change_content_et_hint(99);
        IsReply = false;
        IsFirstEwork = false;
        boolean HasChangeData = false;
        boolean IsEworkAgain = false;
        boolean IsOneMan = true;

        if (_jo1.has("IsCanChange")) {
            if (_jo1.optString("IsCanChange").equals("F"))
                IsCanChange = false;
            else
                IsCanChange = true;
        } else {
            IsCanChange = true;
        }

        if (_jo1.has("IsFirstEwork")) {
            String _isfirstework = _jo1.optString("IsFirstEwork");
            if (_isfirstework.equals("T")) {
                IsFirstEwork = true;
                IsReply = false;
            } else {
                IsFirstEwork = false;
                IsReply = false;
            }
        }

        if (_jo1.has("IsEworkAgain"))
            IsEworkAgain = _jo1.optString("IsEworkAgain").equals("T");

        if (_jo1.has("EworkUsrName")) {
            EworkUsrName = _jo1.optString("EworkUsrName");
        }

        if (_jo1.has("IsOneMan"))
            IsOneMan = _jo1.optString("IsOneMan").equals("T");

        // With one participant there is no reply target, and the hint marks another entry (1), a
        // first entry (no hint) or another entry with the tip that tapping changes the recipient
        // (3). With more participants, replies go to the ework owner by default.
        if (IsOneMan) {
            IsReply = false;
            if (IsEworkAgain) {
                IsFirstEwork = false;
                Change_content_et_hint(1);
            } else {
                if (IsFirstEwork) {
                    Change_content_et_hint(99);
                } else
                    Change_content_et_hint(3);
            }
        } else {
            IsReply = true;
            IsFirstEwork = false;
            Reply1Usr = EworkUsr;
            Reply1UsrName = EworkUsrName;
            Change_content_et_hint(2);
        }

        title_textView.setTitleText(getString(R.string.ework_title) + "-"+EworkUsrName );

        // The adapter's own list is cleared and refilled, so every load replaces all rows,
        // including any that were still pending.
        List<Object> items = adapter.getItem();
        items.clear();
        JSONArray JoArry = _jo1.optJSONArray("Data");
        if (JoArry != null && JoArry.length() > 0) {
            for(int i = 0; i <  JoArry.length(); i++){
                JSONObject _jo = JoArry.optJSONObject(i);
                EworkChatInfo _info = new EworkChatInfo();

                if (_jo.has("UsrNameTitle"))
                    _info.setUsrNameTitle(_jo.optString("UsrNameTitle"));

                if (_jo.has("Send_Usr_Name"))
                    _info.setSend_Usr_Name(_jo.optString("Send_Usr_Name"));
                if (_jo.has("Send_Usr"))
                    _info.setSend_Usr(_jo.optString("Send_Usr"));
                if (_jo.has("Send_CompNo"))
                    _info.setSend_CompNo(_jo.optString("Send_CompNo"));
                if (_jo.has("Get_Usr_Name"))
                    _info.setGet_Usr_Name(_jo.optString("Get_Usr_Name"));
                if (_jo.has("Get_Usr"))
                    _info.setGet_Usr(_jo.optString("Get_Usr"));
                if (_jo.has("Get_CompNo"))
                    _info.setGet_CompNo(_jo.optString("Get_CompNo"));
                if (_jo.has("REM"))
                    _info.setMsgString(_jo.optString("REM"));
                if (_jo.has("SEND_DD"))
                    _info.setSend_DD(_jo.optString("SEND_DD"));
                if (_jo.has("ISSENDBYME"))
                    _info.setIsSendByMe(_jo.optString("ISSENDBYME").equals("T"));
                if (_jo.has("ISIMAGE"))
                    _info.setIsImage(_jo.optString("ISIMAGE").equals("T"));
                if (_jo.has("ITM"))
                    _info.setITM(_jo.optInt("ITM"));
                if (_jo.has("EworkUsr"))
                    _info.setEWorkUsr(_jo.optString("EworkUsr"));
                if (_jo.has("JOB_DD"))
                    _info.setJob_DD(_jo.optString("JOB_DD"));
                if (_jo.has("IsShowJob_ddTitle"))
                    _info.setIsShowJob_ddTitle(_jo.optString("IsShowJob_ddTitle").equals("T"));
                // On the HTTP path each row's avatar URL and update date come from the local
                // USER_IMAGE table for its sender. A sender missing from that table gets no icon
                // date, so getView shows the default avatar.
                if (_jo.has("Send_Usr") && GlideUtils.isServerUpdated()) {

                    String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
                    Cursor cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{_jo.optString("Send_Usr")});
                    if (cursor.moveToFirst()) {
                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                        _info.setIMAGE_URL(compress_url);
                        _info.setUSR_ICON_UP_DD(update_dd);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }


                items.add(_info);
                HasChangeData = true;
            }
        }

        adapter.notifyDataSetChanged();
        // Only a non-empty thread scrolls to its entry, calls Update_EworkChat_VIEW_ID and starts
        // the thumbnail fetch.
        if (HasChangeData) {
            ChatList.setSelection(GetSelectionItm(EworkUsr, JOB_DD));
            Exec_Update_VIEW_ID();

            GetAll_Query_Image();  //缩略图背景线程
        }
    }

    /**
     * Returns the index of the first row with the given ework user and day, or the last index when
     * none matches. For example, with rows A/day1, B/day1, B/day1, a search for B/day1 returns 1
     * and a search for C/day1 returns 2.
     */
    private int GetSelectionItm(String ework_usr, String job_dd) {
        int result = adapter.getCount() - 1;
        for (int i = 0; i < adapter.getCount(); i++) {
            EworkChatInfo _Info = (EworkChatInfo) adapter.getItem().get(i);
            if (_Info.getEWorkUsr().equals(ework_usr) && _Info.getJob_DD().equals(job_dd)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Records a send result. Rows whose SendItm equals the answer's SendItm are marked sent when
     * CALLOK is T and failed otherwise. A missing CALLOK counts as F, which is how the failure
     * callbacks, passing only SendItm, flag their row for resend.
     */
    private void EworkChat_Info(JSONObject _jo1) {
        String isok = "F";
        int _senditm = 0;
        if (_jo1.has("CALLOK"))
            isok = _jo1.optString("CALLOK");
        if (_jo1.has("SendItm"))
            _senditm = _jo1.optInt("SendItm");
        boolean needchange = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            EworkChatInfo _info =  (EworkChatInfo)adapter.getItem().get(i);
            // GetRandomInt returns values of at least 1, so the default 0 used for a missing
            // SendItm matches no row it tagged.
            if (_senditm == _info.getSendItm()) {
                if (isok.equals("T")) {
                    _info.setIsShowUploading(false);
                    _info.setIsSendError(false);
                    // Success ends the first-entry state and drops the pending image, so the next
                    // send starts as plain text.
                    if (IsFirstEwork) {
                        IsFirstEwork = false;
                    }

                    if (IsImage) {
                        IsImage = false;
                    }
                    if (SaveImage != null) {
                        SaveImage = null;
                    }

                } else {
                    _info.setIsShowUploading(false);                    //upload image to failed ,can resend
                    _info.setIsSendError(true);
                }
                needchange = true;
            }
        }
        if (needchange) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Validates, builds the pending row and dispatches it. Blank text is dropped unless an image
     * is pending. When IsCanChange is false only replies pass, and a reply needs at least one row
     * to answer. The row is added and the input cleared before the network call, so it appears at
     * once with its spinner.
     */
    private void Send_Chat_Msg() {
        String MsgString = chatting_content_et.getText().toString();
        if (MsgString.trim().isEmpty() && !IsImage) {
            return;
        } else {
            if (!IsCanChange && !IsReply) {
                SunAlert.showAlert(Ework_Chat_Activity.this, null,
                        getString(R.string.ework_send_outmaxday, JOB_DD));
                return;
            }

            if (IsReply && adapter.getCount() < 1) {
                SunAlert.showAlert(Ework_Chat_Activity.this, null,
                        Ework_Chat_Activity.this.getString(R.string.ework_ework_null, EworkUsrName, JOB_DD));
                return;
            }
            EworkChatInfo _info = new EworkChatInfo();
            // The sender's own avatar fields come from USER_IMAGE for the signed-in user, on the
            // HTTP path only.
            if (GlideUtils.isServerUpdated()) {

                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
                Cursor cursor = SunCompData.getDb().rawQuery(queryStr,
                        new String[]{String.valueOf(SunCompData.Pub_CompInfo.getSysUserId())});
                if (cursor.moveToFirst()) {
                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                    _info.setIMAGE_URL(compress_url);
                    _info.setUSR_ICON_UP_DD(update_dd);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            _info.setSend_Usr(ChatUsr);
            _info.setSend_Usr_Name(ChatUsrName);
            _info.setJob_DD(JOB_DD);
            _info.setEWorkUsr(EworkUsr);
            _info.setIsSendByMe(true);
            _info.setMsgString(MsgString);
            _info.setIsShowJob_ddTitle(true);

            Date _nowDate = new Date(System.currentTimeMillis());
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            _info.setSend_DD(format.format(_nowDate));

            _info.setIsShowUploading(true);
            _info.setIsImage(IsImage);
            _info.setMsgImage(SaveImage);
            _info.setIsCompressImage(false);
            // The SendItm ties the later server answer, or a resend, back to this row.
            _info.setSendItm(GetRandomInt());

            // A recipient is set whenever the ework belongs to someone else, and in your own ework
            // only when replying; every branch titles the row with the sender's name.
            if (EworkUsr.equals(ChatUsr)) {
                if (IsReply) {
                    _info.setGet_Usr(Reply1Usr);
                    _info.setGet_Usr_Name(Reply1UsrName);
                    _info.setUsrNameTitle(ChatUsrName);
                } else {
                    _info.setUsrNameTitle(ChatUsrName);
                }
            } else {
                _info.setGet_Usr(Reply1Usr);
                _info.setGet_Usr_Name(Reply1UsrName);
                _info.setUsrNameTitle(ChatUsrName);
            }

            List<Object> items = adapter.getItem();
            items.add(_info);
            adapter.notifyDataSetChanged();
            chatting_content_et.setText("");
            int lastpostion = adapter.getCount() - 1;
            ChatList.setSelection(lastpostion);
            if (GlideUtils.isServerUpdated()) {

                Exec_Send_Chat_Msg_Http(_info);
            } else
                Exec_Send_Chat_Msg(_info);

            // The image flag is lowered once the request is out, while SaveImage stays until a
            // send succeeds.
            if (IsImage)
                IsImage = false;
        }
    }

    /**
     * Draws a SendItm not yet in SendItmList. The first draw is 1 or 2, and each collision widens
     * the range by one and draws again from 1 to the new maximum. For example, with 1 and 2 used,
     * a draw of 2 collides, the range becomes 1 to 3, and a draw of 3 is accepted and recorded.
     */
    private int GetRandomInt() {
        //最大值
        int _max = 2;
        double random = Math.random();
        int myint =(int)(random * _max) + 1;
        if (SendItmList == null) {
            SendItmList = new ArrayList<Integer>();
            SendItmList.add(myint);
            return myint;
        }

        boolean isFind = true;
        while (isFind) {
            isFind = false;
            for (int i = 0; i < SendItmList.size(); i++) {
                if (SendItmList.get(i) == myint) {
                    isFind = true;
                    _max++;
                    random = Math.random();
                    myint =(int)(random * _max) + 1;
                    break;
                }
            }
        }
        SendItmList.add(myint);
        return myint;
    }

    /**
     * Sends one row over HTTP. An image row with bytes is written to a cache file and uploaded
     * with its routing fields; anything else goes as JSON to the Update_EworkChat_Data procedure.
     * Both branches report back through EworkChat_Info under the row's SendItm.
     */
    private void Exec_Send_Chat_Msg_Http(final EworkChatInfo _info){

        if (IsImage && _info.getMsgImage() != null && _info.getMsgImage().length > 0) {

            title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
            // 上传图片
            HashMap<String, Object> params = new HashMap<>();
            params.put("EworkUsr", _info.getEWorkUsr());
            params.put("ChatUsr", ChatUsr);
            params.put("Reply1Usr", _info.getGet_Usr());
            params.put("Job_dd", _info.getJob_DD());
            params.put("IsFirstEwork", IsFirstEwork ? "T" : "F");
            params.put("IsReply", IsReply ? "T" : "F");
            params.put("SendItm", _info.getSendItm());
            if (_info.getMsgImage() != null) {
                // The file name comes from the current ework owner and day, so a later upload for
                // the same pair overwrites it.
                String  filePath = getCacheDir() + "/" + EworkUsr + "_" + JOB_DD + ".jpg";
                try {
                    FileOutputStream fos = new FileOutputStream(filePath);
                    fos.write(_info.getMsgImage());
                    fos.close();
                } catch (IOException e) {
                    // When the file cannot be written, the upload is skipped and the user is
                    // alerted.
                    e.printStackTrace();
                    SunAlert.showAlert(Ework_Chat_Activity.this, null, getString(R.string.send_img_fail));
                    return;
                }
                SunRestClient.uploadEworkImage(filePath, params, new SunRestCallback<Response<PostPicModels>>() {
                    @Override
                    public void onSuccess(Response<PostPicModels> postPicModelsResponse) {

                        // The server echoes the SendItm, URL-encoded, in the SEND_ITM header. It
                        // is wrapped with CALLOK T into the JSON shape the server procedure
                        // returns, and optInt in EworkChat_Info reads the decoded text as a
                        // number.
                        Headers headers = postPicModelsResponse.headers();
                        String sendItm = null;
                        try {
                            sendItm = URLDecoder.decode(headers.get("SEND_ITM"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("CALLOK", "T");
                            jo.put("SendItm", sendItm);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //update ui
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                EworkChat_Info(jo);
                            }
                        });
                        // The returned picture fields are only logged.
                        PostPicModels picModels = postPicModelsResponse.body();
                        String Comp_No = picModels.getCompNo();
                        String Dep = picModels.getDep();
                        String ID = picModels.getID();
                        String NO = picModels.getNO();
                        String ITM = picModels.getITM();
                        String PIC_UPDATE_DD = picModels.getPIC_UPDATE_DD();

                        Log.d("Message_details: ",
                                "Comp_No=" + Comp_No + " Dep=" + Dep +
                                        " ID=" + ID + " NO=" + NO +
                                        " ITM=" + ITM + " PIC_UPDATE_DD=" + PIC_UPDATE_DD);

                    }

                    @Override
                    public void onFail(Throwable t) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        // Failure and error answers carry only the SendItm, which EworkChat_Info
                        // treats as a failed send and flags for resend.
                        SunToast.makeText(Ework_Chat_Activity.this, getString(R.string.send_img_fail),
                                0).show();
                        EworkChat_Info(new JSONObject(Collections.singletonMap("SendItm", _info.getSendItm())));

                    }

                    @Override
                    public void onError(Response<PostPicModels> postPicModelsResponse) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        SunToast.makeText(Ework_Chat_Activity.this, getString(R.string.send_img_fail),
                                0).show();
                        EworkChat_Info(new JSONObject(Collections.singletonMap("SendItm", _info.getSendItm())));
                    }
                });

            }
        } else {
            // Text rows, and image rows without bytes, send the message and the activity flags as
            // JSON, with any image bytes attached to the procedure call.
            JSONObject _jo = new JSONObject();
            try {
                _jo.put("EWORKUSR", _info.getEWorkUsr());
                _jo.put("CHATUSR", ChatUsr);
                _jo.put("REPLY1USR", _info.getGet_Usr());
                _jo.put("JOB_DD", _info.getJob_DD());
                _jo.put("MsgString", _info.getMsgString());
                _jo.put("IsFirstEwork", IsFirstEwork ? "T" : "F");
                _jo.put("IsReply", IsReply ? "T" : "F");
                _jo.put("IsImage", IsImage ? "T" : "F");
                _jo.put("SendItm", _info.getSendItm());
            } catch (JSONException e) {
                SunToast.makeText(Ework_Chat_Activity.this, getString(R.string.app_error_josn),
                        0).show();
                return;
            }

            title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
            SunHandler.ExecSunServerProc(SunCompData, "Update_EworkChat_Data", _jo,
                    true, _info.getMsgImage(), SunCompData.Pub_CompInfo.getLoginId(),
                    new SunHandler.ServerCallBack_RecvData() {

                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    EworkChat_Info(new JSONObject(Collections.singletonMap("SendItm", _info.getSendItm())));
                }

                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    EworkChat_Info(JsonObj);
                }
            });

        }
    }

    /**
     * Older server path for one row. The message fields and the activity-wide flags go as JSON to
     * Update_EworkChat_Data, with the row's image bytes attached if present. On error, a
     * SendItm-only JSON marks the row failed; on success, the server's own answer goes to
     * EworkChat_Info.
     */
    private void Exec_Send_Chat_Msg(EworkChatInfo _info) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("EWORKUSR", _info.getEWorkUsr());
            _jo.put("CHATUSR", ChatUsr);
            _jo.put("REPLY1USR", _info.getGet_Usr());
            _jo.put("JOB_DD", _info.getJob_DD());
            _jo.put("MsgString", _info.getMsgString());
            _jo.put("IsFirstEwork", IsFirstEwork ? "T" : "F");
            _jo.put("IsReply", IsReply ? "T" : "F");
            _jo.put("IsImage", IsImage ? "T" : "F");
            _jo.put("SendItm", _info.getSendItm());
        } catch (JSONException e) {
            SunToast.makeText(Ework_Chat_Activity.this, getString(R.string.app_error_josn),
                    0).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Update_EworkChat_Data", _jo,
                true, _info.getMsgImage(), SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        EworkChat_Info(new JSONObject(Collections.singletonMap("SendItm", _info.getSendItm())));
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        EworkChat_Info(JsonObj);
                    }
                });
    }

    /**
     * Sets the input hint by code. 1 invites another entry for JOB_DD, 2 names Reply1UsrName as
     * recipient, 3 is code 1 plus the tip that tapping a message changes the recipient, and any
     * other code, such as 99, clears it. Reply1UsrName must be set before code 2 is used.
     */
    private void Change_content_et_hint(int ID){
        if (ID == 1) {
            chatting_content_et.setHint(getString(R.string.ework_again, JOB_DD));
        }
        else if (ID == 2)  {
            chatting_content_et.setHint(getString(R.string.ework_reply_string, Reply1UsrName, JOB_DD));
        }
        else if (ID == 3)  {
            chatting_content_et.setHint(getString(R.string.ework_again, JOB_DD) +
                    "("+getString(R.string.ework_change_reply_usr_byclick)+")");
        }
        else {
            chatting_content_et.setHint("");
        }
    }

    /**
     * Calls Update_EworkChat_VIEW_ID with the current ework owner, the signed-in user as REPLY1USR
     * and the day; the answer is not read beyond hiding the title spinner.
     */
    private void Exec_Update_VIEW_ID() {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("EWORKUSR", EworkUsr);
            _jo.put("REPLY1USR", ChatUsr);
            _jo.put("JOB_DD", JOB_DD);
        } catch (JSONException e) {
            SunToast.makeText(Ework_Chat_Activity.this, getString(R.string.app_error_josn),
                    0).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Update_EworkChat_VIEW_ID", _jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requests the compressed thumbnail of every image row from a pool thread, walking the
     * adapter's list by index. Each request is started without waiting for the previous one unless
     * isGetImage_Tag is 1.
     */
    private void GetAll_Query_Image() {
        // Starting a walk clears any stop code set earlier.
        isGetImage_Tag = 0;
        final List<Object> item = adapter.getItem();
        ThreadPoolUtil.getInstance().execute( new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < item.size(); i++) {
                    if (isGetImage_Tag == 2)
                        break;
                    EworkChatInfo _info = (EworkChatInfo)item.get(i);
                    if (_info.getIsImage()) {

                        if (GlideUtils.isServerUpdated()) {
                            //http
                            Exec_Get_Query_Image_Http(_info, true);
                        } else
                            Exec_Get_Query_Image(_info, true);
                    }

                    // Polls in 20 ms sleeps while the tag is 1; Set_EworkChat_Image setting it
                    // back to 0 releases the loop.
                    while (isGetImage_Tag == 1) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } // for
            }
        });

    }

    /**
     * Asks the HTTP image endpoint for one row's picture, compressed or full. The server repeats
     * the row's keys in URL-encoded EWORK_* and ISCOMPRESS headers. These are repacked into the
     * JSON shape of the older Get_EworkChat_Image answer, with HAVEPIC T for a non-empty body, and
     * passed with the bytes to Set_EworkChat_Image on the UI thread.
     */
    private void Exec_Get_Query_Image_Http(final EworkChatInfo info, final boolean iscompress) {

        HashMap<String, Object> params = new HashMap<>();

        params.put("isCompress", iscompress ? "T" : "F");
        params.put("EworkUsr", info.getEWorkUsr());
        params.put("ChatUsr", info.getSend_Usr());
        params.put("Reply1Usr", info.getGet_Usr());
        params.put("Job_dd", info.getJob_DD());
        params.put("Itm", info.getITM());

        SunRestClient.getEworkImage(params, new SunRestCallback<Response>() {
            @Override
            public void onSuccess(Response response) {

                Headers headers = response.headers();
                String ework_chatusr = null;
                String ework_reply1usr = null;
                String ework_eworkusr = null;
                String ework_job_dd = null;
                String ework_itm = null;
                String isCompress = null;
                try {
                    ework_chatusr = URLDecoder.decode(headers.get("EWORK_CHATUSR"), "UTF-8");
                    ework_reply1usr = URLDecoder.decode(headers.get("EWORK_REPLY1USR"), "UTF-8");
                    ework_eworkusr = URLDecoder.decode(headers.get("EWORK_EWORKUSR"), "UTF-8");
                    ework_job_dd = URLDecoder.decode(headers.get("EWORK_JOB_DD"), "UTF-8");
                    ework_itm = URLDecoder.decode(headers.get("EWORK_ITM"), "UTF-8");
                    isCompress = URLDecoder.decode(headers.get("ISCOMPRESS"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The whole body is read into memory before the row is matched.
                ResponseBody body = (ResponseBody) response.body();
                byte[] recvFile = null;
                if (body != null) {
                    try {
                        recvFile = body.bytes();
                        //show img
                        final JSONObject jo = new JSONObject();
                        try {
                            jo.put("ISCOMPRESS", isCompress);
                            jo.put("CHATUSR", ework_chatusr);
                            jo.put("REPLY1USR", ework_reply1usr);
                            jo.put("ITM", ework_itm);
                            jo.put("JOB_DD", ework_job_dd);
                            jo.put("EWORKUSR", ework_eworkusr);

                            if (recvFile != null && recvFile.length > 0)
                                jo.put("HAVEPIC", "T");
                            else {
                                jo.put("HAVEPIC", "F");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reports the failure through myHandler, which shows the JSON error
                            // toast on the main thread.
                            if (myHandler != null) {
                                Message message = myHandler.obtainMessage();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            }
                            return;
                        }

                        final byte[] finalRecvFile = recvFile;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Set_EworkChat_Image(jo, finalRecvFile);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures only hide the loading dialog; the row keeps the thumbnail it had.
            @Override
            public void onFail(Throwable t) {
                InvisibleProDialog();
            }

            @Override
            public void onError(Response response) {
                InvisibleProDialog();
            }
        });
    }

    /**
     * Older-path image request. The row's keys and the compress flag go to the Get_EworkChat_Image
     * procedure, and its answer JSON and file go straight to Set_EworkChat_Image.
     */
    private void Exec_Get_Query_Image(EworkChatInfo info, boolean iscompress) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("EWORKUSR",info.getEWorkUsr());
            _jo.put("CHATUSR",info.getSend_Usr());
            _jo.put("REPLY1USR",info.getGet_Usr());
            _jo.put("JOB_DD",info.getJob_DD());
            _jo.put("ITM",info.getITM());
            _jo.put("ISCOMPRESS",iscompress? "T":"F");
        } catch (JSONException e) {
            if (myHandler != null) {
                Message message = myHandler.obtainMessage();
                message.what = 1;
                myHandler.sendMessage(message);
            }
            return;
        }

        SunHandler.ExecSunServerProc(SunCompData , "Get_EworkChat_Image", _jo, true,SaveImage,
                SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                InvisibleProDialog();
            }
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                Set_EworkChat_Image(JsonObj,RecvFile);

            }
        });
    }

    /**
     * Handles one image answer from either path. Without HAVEPIC equal to T nothing changes. A
     * compressed answer becomes the thumbnail of every row matching sender, recipient, ITM, ework
     * owner and day; a full-size answer opens ImageView_Activity with the bytes.
     */
    private void Set_EworkChat_Image(JSONObject _jo1, byte[] recvFile) {
        InvisibleProDialog();
        // Resetting the tag to 0 releases the thumbnail loop if it is waiting.
        isGetImage_Tag = 0;
        boolean haschange = false;
        boolean havepic = false;
        if (_jo1.has("HAVEPIC"))
            havepic = _jo1.optString("HAVEPIC").equals("T");
        boolean iscompress = false;
        if (_jo1.has("ISCOMPRESS"))
            iscompress = _jo1.optString("ISCOMPRESS").equals("T");
        if (havepic) {
            if (iscompress) {
                String chatusr = "";
                if (_jo1.has("CHATUSR"))
                    chatusr = _jo1.optString("CHATUSR");
                String reply1_usr = "";
                if (_jo1.has("REPLY1USR"))
                    reply1_usr = _jo1.optString("REPLY1USR");
                int itm = 0;
                if (_jo1.has("ITM"))
                    itm = _jo1.optInt("ITM");
                String eworkusr = "";
                if (_jo1.has("EWORKUSR"))
                    eworkusr = _jo1.optString("EWORKUSR");
                String job_dd = "";
                if (_jo1.has("JOB_DD"))
                    job_dd = _jo1.optString("JOB_DD");

                for (int i = 0; i < adapter.getCount(); i++) {
                    EworkChatInfo _info = (EworkChatInfo)adapter.getItem().get(i);
                    if (_info.getSend_Usr().equals(chatusr) && _info.getGet_Usr().equals(reply1_usr) &&
                            _info.getITM() == itm && _info.getEWorkUsr().equals(eworkusr) &&
                            _info.getJob_DD().equals(job_dd)) {

                        // An empty payload leaves the row's bytes unchanged.
                        if (recvFile != null && recvFile.length > 0) {
                            _info.setMsgImage(recvFile);
                            haschange = true;
                        }
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("TitleString", getString(R.string.ework_title));
                ImageView_Activity.Image_Bytes = recvFile;
                intent.setClass(this, ImageView_Activity.class);
                startActivity(intent);
            }
        }
        if (haschange) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public entry offering the same camera or gallery choice as headImageClick, without the
     * permission check.
     */
    public void imageClick(View view) {

        String[] _items = new String[]{getString(R.string.common_picture), getString(R.string.common_selpicture)};
        SunAlert.showAlert(Ework_Chat_Activity.this, null, _items,null,new SunAlert.OnAlertSelectId() {
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                        cameraIntent.putExtra("orientation", 0);
                        cameraIntent.putExtra("return-data", true);
                        startActivityForResult(cameraIntent, PHOTOHRAPH);
                        break;

                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        startActivityForResult(intent, PHOTORESOULT);
                        break;
                }
            }
        });
    }

    /**
     * Handles voice, camera and gallery results. The speech text is applied before the RESULT_OK
     * check below because its own test already requires that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ConstantUtils.SPEECHRETURN && resultCode == RESULT_OK) {

            Bundle bundleWord = data.getExtras();
            if (bundleWord != null) {
                chatting_content_et.setText(bundleWord.getString("speech_result"));
            }
        }

        if (resultCode != RESULT_OK) {
            return;
        }
        // Camera: the photo is read back from mUri and passed with its stored orientation to
        // Common.compressImage. It is then encoded as JPEG into SaveImage and sent at once; any
        // text still in the input goes with it as MsgString.
        if (requestCode == PHOTOHRAPH) {

            ContentResolver resolver = getContentResolver();
            Bitmap photo = null;
            try (InputStream is = resolver.openInputStream(mUri)) {
                photo = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photo != null) {
                // SaveImage is cleared first, so a failed decode or encode cannot resend the
                // previous photo's bytes.
                SaveImage = null;
                int orientation = Common.getPhotoOrientation(resolver, mUri);
                photo = Common.compressImage(photo,orientation);

                SaveImage = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
                if (SaveImage != null)
                    IsImage = true;
                Send_Chat_Msg();
            }
        }
        else if (requestCode == PHOTORESOULT) {

            // A pick with no result intent has no URI to read.
            if(data == null){
                return;
            }

            Uri iUri = data.getData();

            Bitmap photo = null;
            Uri uri = data.getData();
            ContentResolver resolver = getContentResolver();
            try (InputStream is = resolver.openInputStream(uri)) {
                photo = BitmapFactory.decodeStream(is);
            } catch (IOException e) {

                e.printStackTrace();
            }

            if (photo != null) {
                SaveImage = null;
                int orientation = Common.getPhotoOrientation(resolver, iUri);
                photo = Common.compressImage(photo, orientation);

                SaveImage = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
                if (SaveImage != null)
                    IsImage = true;
                Send_Chat_Msg();
            }

        }
    }

}
