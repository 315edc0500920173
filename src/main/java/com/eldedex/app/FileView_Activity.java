/*
 * Downloads an attachment of a bill into a "TbossErp" folder under the app's external files
 * directory, shows progress, then lets the user open or share it. onCreate reads the bill id, bill
 * number, file index, name, size and relative URL from the launching intent and calls
 * DownLoadFile. DownLoadFile reuses a local copy whose length equals the expected size. Otherwise
 * GlideUtils.isServerUpdated() picks one of two downloads: a single OkHttp GET streamed to disk,
 * or a server procedure that returns one chunk per call and is asked again from the new file
 * length. Both paths leave the local file in tempFile, which OpenFile and the share action read;
 * the cancel button acts only on the OkHttp client.
 */
package com.eldedex.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.filechooser.FileChooserActivity;
import com.eldedex.http.progress.ProgressResponseBody;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FileView_Activity extends BaseActivity {

    /**
     * Both ids must be non-empty for DownLoadFile to start. They prefix the local file name, and
     * SetFileData drops chunk replies whose BIL_ID or BIL_NO differ from these.
     */
    private String BIL_ID = "";
    private String BIL_NO = "";
    /**
     * Sent as FILE_INDEX in every chunk request; stays 0 when the extra is absent.
     */
    private int FILE_INDEX = 0;
    /**
     * Local target file, set by CheckTempFile before any download and replaced by the HTTP path
     * once its copy finishes. When it is null, OpenFile only shows a toast and SetFileData ignores
     * incoming chunks.
     */
    private File tempFile = null;

    /**
     * Rebuilt for each HTTP download. The cancel button calls cancelAll on it, so cancel does
     * nothing before the first HTTP download or during a chunked download.
     */
    private OkHttpClient client = null;

    private RelativeLayout progress_layout;
    private LinearLayout msg_layout;
    private ProgressBar show_prog;
    private TextView show_prog_text;
    private ImageButton cancel_btn,restart_btn;

    /**
     * Matches the FileChooserActivity result handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 6384;

    private SunImageButton SetupBtn;
    private TitleTextView title_textView;
    private Button openfile_btn;
    private SunImageButton BackBtn;

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileview);

        title_textView = this.findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.common_fileview));

        // Defaults used when extras are missing; an empty name together with a zero size makes
        // DownLoadFile return without doing anything.
        String tilte = "";
        long downSize = 0;
        String downUrl = "";

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("downUrl")) {
                bundle.getString("downUrl");
            }
            if (bundle.containsKey("BIL_ID")) {
                BIL_ID = bundle.getString("BIL_ID");
            }
            if (bundle.containsKey("BIL_NO")) {
                BIL_NO = bundle.getString("BIL_NO");
            }
            if (bundle.containsKey("FILE_INDEX")) {
                FILE_INDEX = bundle.getInt("FILE_INDEX");
            }
            if (bundle.containsKey("FILE_NAME")) {
                tilte = bundle.getString("FILE_NAME");
                if (!TextUtils.isEmpty(tilte)) {
                    title_textView.setTitleText(tilte);
                }
            }
            if (bundle.containsKey("FILE_SIZE")) {
                downSize = bundle.getLong("FILE_SIZE");
            }
            if (bundle.containsKey("FILE_URL")) {
                downUrl = bundle.getString("FILE_URL");
            }

        }

        // Copied into finals so the restart listener can call DownLoadFile again with the same
        // arguments.
        final String fileName = tilte;
        final long filesize = downSize;
        // The relative FILE_URL extra is appended to a fixed base address; only the HTTP download
        // path uses the result.
        final String url = "http://files.example/api/ext_erp/" + downUrl;

        this.BackBtn = this.findViewById(R.id.title_backbtn);
        BackBtn.setText(this.getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SetupBtn = this.findViewById(R.id.title_setupbtn);
        SetupBtn.setImageDrawable(Common.getDrawable(this, R.drawable.sun_title_btn_menu));
        // Hidden until the file is on disk. DownLoadFile's cached branch, OpenFile and the HTTP
        // success handler show it, each after tempFile is known to be set, which the share item
        // below needs.
        SetupBtn.setVisibility(View.INVISIBLE);

        SetupBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String[] _items ={getString(R.string.common_directory),
                        getString(R.string.main_online_title)
                };

                // Item 0 opens the file chooser. Item 1 shares tempFile through the FileProvider
                // authority with a text naming the user and the app, and shows a toast if no app
                // accepts ACTION_SEND.
                SunAlert.showAlert(FileView_Activity.this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0: //目錄
                                OpenFileDirectory();
                                break;
                            case 1: //分享
                                String _msgText = String.format(
                                        getString(R.string.common_sendby_usr),
                                        SunCompData.Pub_CompInfo.getSysUserName(), getString(R.string.app_name));
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(Intent.EXTRA_TEXT, _msgText);
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FileView_Activity.this, "com.eldedex.fileprovider", tempFile));
                                intent.setType("*/*");
                                try{
                                    startActivity(Intent.createChooser(intent, getString(R.string.common_select_tools)));
                                }
                                catch(ActivityNotFoundException ex){
                                    SunToast.makeText(FileView_Activity.this,
                                            getString(R.string.common_nofound_tools),Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });
            }
        });

        progress_layout = findViewById(R.id.progress_layout);
        msg_layout = findViewById(R.id.msg_layout);
        show_prog = findViewById(R.id.show_prog);
        show_prog_text = findViewById(R.id.show_prog_text);
        cancel_btn = findViewById(R.id.imageButton);
        restart_btn = findViewById(R.id.imageButton_restart);
        // Cancels every call of the current client, resets the bar to 0%, and swaps cancel for
        // restart.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (client != null) {
                    client.dispatcher().cancelAll();
                    show_prog.setProgress(0);
                    show_prog_text.setText("0%");
                    show_prog_text.invalidate();

                    cancel_btn.setVisibility(View.GONE);
                    restart_btn.setVisibility(View.VISIBLE);
                }

            }
        });
        // Restart goes back through DownLoadFile, so the cache check runs again and a partly
        // written file, whose length differs from the expected size, is deleted before downloading
        // anew.
        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                restart_btn.setVisibility(View.GONE);
                cancel_btn.setVisibility(View.VISIBLE);

                DownLoadFile(fileName, filesize, url);
            }
        });

        openfile_btn = this.findViewById(R.id.openfile_btn);
        openfile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenFile();
            }
        });

        // The download starts as soon as the screen is created.
        DownLoadFile(fileName, filesize, url);
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A file picked in FileChooserActivity is opened directly; cancelled results and results
        // without data are ignored.
        switch (requestCode) {
            case REQUEST_CODE:
                if(resultCode == RESULT_OK && data != null){
                    Uri selectedFile = data.getData();
                    if (selectedFile != null) {
                        OpenFile(selectedFile);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Clearing the reference makes SetFileData discard any chunk reply that arrives after the
        // screen closes.
        tempFile = null;

        super.finish();
    }

    @Override
    protected void onDestroy() {
        tempFile = null;

        super.onDestroy();
    }

    /**
     * Percent uses long integer division before Math.floor. For example, size 2048000 and offset
     * 512000 give 100*512000/2048000 = 25. An offset past the size is clamped to 100, and a size
     * of 0 or less leaves the bar at 0.
     */
    private void showProgressBar(long fileSize,long fileOffset){

        progress_layout.setVisibility(View.VISIBLE);
        msg_layout.setVisibility(View.GONE);

        int new_prog = 0;
        if (fileSize > 0) {
            new_prog = (int) Math.floor(100 * fileOffset / fileSize);

            if (new_prog > 100) {
                new_prog = 100;
            }
        }

        show_prog.setProgress(new_prog);
        show_prog.postInvalidate();

        // The text shows whole kilobytes, truncated: 512000 bytes of 2048000 show as 500 of 2000.
        int iNowProg = (int) Math.floor(fileOffset / 1024);
        int iCountProg = (int) Math.floor(fileSize / 1024);

        String progtext = String.format(Locale.ENGLISH, getString(R.string.common_filedownload_progmsg), iNowProg, iCountProg);

        show_prog_text.setText(progtext);
        show_prog_text.invalidate();
    }

    /**
     * Returns true only when a complete local copy already exists. It always sets tempFile, or
     * clears it when the name resolves outside the folder.
     */
    private boolean CheckTempFile(Context context,String fileName,long fileSize) {
        boolean isExistsFile = false;

        File dirFile = new File(context.getExternalFilesDir(null) + File.separator + "TbossErp");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // BIL_ID is prefixed last, so name "a.pdf", BIL_NO "N1" and BIL_ID "7" give "7_N1_a.pdf".
        // The HTTP path builds the same name, so both paths use one cache file.
        String tmpFileName = fileName;
        if (!TextUtils.isEmpty(BIL_NO)) {
            tmpFileName = BIL_NO + "_" + tmpFileName;
        }

        if (!TextUtils.isEmpty(BIL_ID)) {
            tmpFileName = BIL_ID + "_" + tmpFileName;
        }

        tempFile = new File(dirFile, tmpFileName);

        // Canonical paths catch names containing ".." or separators that would leave the folder. A
        // null tempFile tells DownLoadFile to show the not-exists toast.
        if (!isInsideFolder(dirFile, tempFile)) {
            tempFile = null;
            return false;
        }

        // An existing file counts as complete only if its length equals the expected size; with a
        // size of 0 an empty file qualifies. Any other length is deleted, so a download always
        // starts from an empty file.
        if (tempFile.exists()) {
            if (tempFile.length() == fileSize) {
                isExistsFile = true;
            } else {
                tempFile.delete();
            }
        }

        return isExistsFile;
    }

    private void DownLoadFile(final String fileName, final long fileSize,final String url) {

        // Needs both bill ids, plus either a file name or a positive size.
        if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO)
                || (TextUtils.isEmpty(fileName) && fileSize <= 0)) {

            return;
        }

        // A false result with a null tempFile means the name was rejected, not that the file is
        // missing.
        if (CheckTempFile(this,fileName,fileSize) == false) {

            if (tempFile == null) {
                SunToast.makeText(this, getString(R.string.common_file_notexists), Toast.LENGTH_SHORT).show();
                return;
            }

            if (GlideUtils.isServerUpdated()) {
                ExecGet_Data_BillAttrFileExport_Http(url,fileName);
            } else {
                // The chunked download starts at offset 0 because CheckTempFile has just deleted
                // any stale copy.
                ExecGet_Data_BillAttrFileExport(fileSize, 0);
            }

        } else {
            if (tempFile == null) {
                SunToast.makeText(this, getString(R.string.common_file_notexists), Toast.LENGTH_SHORT).show();
                return;
            }

            SetupBtn.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            msg_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to the finished view and opens the file through a FileProvider content URI, so the
     * receiving app can read it with the grant flag set in OpenFile(Uri).
     */
    public void OpenFile(){
        if (tempFile == null) {
            SunToast.makeText(this, getString(R.string.common_file_notexists), Toast.LENGTH_SHORT).show();
            return;
        }

        SetupBtn.setVisibility(View.VISIBLE);
        progress_layout.setVisibility(View.GONE);
        msg_layout.setVisibility(View.VISIBLE);

        Uri uri = FileProvider.getUriForFile(this, "com.eldedex.fileprovider", tempFile);
        OpenFile(uri);
    }

    public void OpenFile(Uri uri) {
        String fileName = uri.getPath();
        String extName = "";
        String fileType = "";
        if(!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") > 0){
            extName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.getDefault());
        }

        if(extName.equals("pdf")){
            fileType = "application/pdf";
        }
        else if(extName.equals("txt")){
            fileType = "text/plain";
        }
        else if(extName.equals("chm")){
            fileType = "application/x-chm";
        }
        else if(extName.equals("xls") || extName.equals("xlsx")){
            fileType = "application/vnd.ms-excel";
        }
        else if(extName.equals("doc") || extName.equals("docx")){
            fileType = "application/vnd.ms-word";
        }
        else if(extName.equals("ppt") || extName.equals("pptx")){
            fileType = "application/vnd.ms-powerpoint";
        }
        else if(extName.equals("apk")){
            fileType = "application/vnd.android.package-archive";
        }else if(extName.equals("jpg") || extName.equals("gif") || extName.equals("png") || extName.equals("jpeg") || extName.equals("bmp")){
            fileType = "image/*";
        }else if(extName.equals("3gp") || extName.equals("mp4")){
            fileType = "video/*";
        }else if(extName.equals("m4a") || extName.equals("mp3") || extName.equals("mid") || extName.equals("xmf") || extName.equals("ogg") || extName.equals("wav")){
            fileType = "audio/*";

        } else{
            fileType = "*/*";
        }

        // Opened through a chooser. The read grant lets the chosen app open the content URI; if no
        // app handles it, the toast includes the path.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, fileType);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.common_select_openfile_tools)));
        } catch (ActivityNotFoundException e) {
            SunToast.makeText(this, getString(R.string.common_nofound_openfile_tools) +"\n" +
                    String.format(getString(R.string.common_nofound_openfile_path), fileName),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The chosen file comes back through onActivityResult with REQUEST_CODE.
     */
    private void OpenFileDirectory() {
        Intent intent = new Intent();
        intent.setClass(this, FileChooserActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * downloadProgress only builds and enqueues the call, so transfer errors arrive in its
     * callbacks rather than in this catch.
     */
    private void ExecGet_Data_BillAttrFileExport_Http(final String url, final String fileName) {
        progress_layout.setVisibility(View.VISIBLE);
        msg_layout.setVisibility(View.GONE);

        try {
            downloadProgress(url,fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Called from OkHttp's worker thread and from the export's error reply; the views are changed
    // on the UI thread.
    private void showDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SunToast.makeText(FileView_Activity.this, "Download failed", Toast.LENGTH_SHORT).show();
                show_prog.setProgress(0);
                show_prog_text.setText("error");
            }
        });
    }

    private void downloadProgress(String url, final String fileName) throws IOException {

        // The member number and login id from the company info go out as "sn" and "LoginId"
        // headers.
        String sn = SunCompData.Pub_CompInfo.getMemberNo();
        String loginId = SunCompData.Pub_CompInfo.getLoginId();

        Request request = new Request.Builder()
                .addHeader("sn", sn)
                .addHeader("LoginId", loginId)
                .url(url)
                .build();

        // Called on OkHttp's worker thread as the body is read. An unknown length (0 or less)
        // skips the update; otherwise 300 of 1200 bytes gives 25%.
        ProgressResponseBody.ProgressListener listener = new ProgressResponseBody.ProgressListener() {
            @Override
            public void update(final long bytesRead, final long contentLength, boolean done) {

                if (contentLength <= 0) {
                    return;
                }
                int percent = (int) (100 * bytesRead / contentLength);
                show_prog.setProgress(percent);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String progtext = (bytesRead * 100 / contentLength) + "%";
                        show_prog_text.setText(progtext);
                        show_prog_text.invalidate();

                        Log.d("cylog", "下载进度："+ (bytesRead * 100 / contentLength) + "%");
                    }
                });
            }
        };
        // The network interceptor wraps each response body in ProgressResponseBody, so reads
        // report progress to the listener. Replacing the field here points the cancel button at
        // this download.
        client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
            }
        }).build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp calls back on a worker thread
                showDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status closes the response and reports failure without touching the
                // file.
                if (!response.isSuccessful()) {
                    response.close();
                    showDownloadFailed();
                    return;
                }
                InputStream is = response.body().byteStream();

                String tmpFileName = fileName;
                if (!TextUtils.isEmpty(BIL_NO)) {
                    tmpFileName = BIL_NO + "_" + tmpFileName;
                }

                if (!TextUtils.isEmpty(BIL_ID)) {
                    tmpFileName = BIL_ID + "_" + tmpFileName;
                }

                // GetExternalBasePath resolves to the same folder CheckTempFile uses, so the
                // written file is the one the cache check finds next time.
                File baseDir = new File(GetExternalBasePath(FileView_Activity.this));
                File file = new File(baseDir, tmpFileName);

                // Repeats the containment check because the file name comes from the intent
                // extras.
                if (!isInsideFolder(baseDir, file)) {
                    is.close();
                    showDownloadFailed();
                    return;
                }

                FileOutputStream fos = null;

                BufferedInputStream bis = new BufferedInputStream(is);
                // Copies in 1 KB reads. The finally block closes the streams and the response even
                // when a read fails, and the exception then leaves onResponse.
                try {
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);

                    }
                    fos.flush();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    bis.close();
                    is.close();
                    response.close();
                }

                // tempFile is replaced only after the whole body is written. The view switch runs
                // on the UI thread. Unlike the chunked path, the file is not opened automatically;
                // the user taps openfile_btn.
                tempFile = file;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SetupBtn.setVisibility(View.VISIBLE);
                        progress_layout.setVisibility(View.GONE);
                        msg_layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    //region SendService
    private void ExecGet_Data_BillAttrFileExport(long filesize, long File_Offset) {
        // Each call asks for the chunk starting at File_Offset. SetFileData calls back here with
        // the new file length, which forms a loop until the length reaches FILE_SIZE.
        showProgressBar(filesize,File_Offset);

        JSONObject _jo = new JSONObject();
        try {

            _jo.put("BIL_ID", BIL_ID);
            _jo.put("BIL_NO", BIL_NO);
            _jo.put("FILE_INDEX", FILE_INDEX);
            _jo.put("FILE_OFFSET", File_Offset);

        } catch (JSONException ex) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();

            return;
        }

        SunHandler.ExecSunServerProc(SunCompData,
                "Get_Data_BillAttrFileExport",
                _jo,
                true, null,
                SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // A server error ends the chunk loop and marks the bar as failed.
                        showDownloadFailed();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        SetFileData(JsonObj, RecvFile);
                    }
                });
    }
    //endregion

    //region 接收server資料
    private void SetFileData(JSONObject _jo1, byte[] RecvFile) {

        // An empty chunk or a cleared tempFile stops the loop without any message.
        if (tempFile == null || RecvFile == null || RecvFile.length == 0) {
            return;
        }

        // Ignores replies that belong to a different bill.
        if (!(BIL_ID.equals(_jo1.optString("BIL_ID")) && BIL_NO.equals(_jo1.optString("BIL_NO")))) {
            return;
        }

        try {
            // Each chunk is written at the server's offset, and the file length after the write
            // decides the next step. For example, with FILE_SIZE 100000, a 32768-byte chunk at 0
            // gives new_len 32768, so the next request asks from 32768. Once the length reaches
            // 100000, the bar shows 100% and OpenFile runs.
            long file_begin = _jo1.getInt("FILE_OFFSET");
            long file_size = _jo1.getLong("FILE_SIZE");

            RandomAccessFile writeFile = new RandomAccessFile(tempFile, "rw");
            long new_len;
            try {
                writeFile.seek(file_begin);
                writeFile.write(RecvFile, 0, RecvFile.length);

                new_len = writeFile.length();
            } finally {
                writeFile.close();
            }

            if (new_len < file_size) {
                ExecGet_Data_BillAttrFileExport(file_size, new_len);
            } else {
                showProgressBar(file_size, new_len);
                OpenFile();
            }

        } catch (Exception ex) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    private boolean isInsideFolder(File dir, File file) {
        // The trailing separator stops a sibling prefix from matching, so ".../TbossErp2/f" is not
        // inside ".../TbossErp/". A failure to canonicalize counts as outside.
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private String GetExternalBasePath(Context context) {
        // Returns the folder path with a trailing separator and creates the folder if it is
        // missing.
        String FolderName = context.getExternalFilesDir(null) + File.separator + "TbossErp" + File.separator;
        File dirFile = new File(FolderName);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        return FolderName;
    }
}
