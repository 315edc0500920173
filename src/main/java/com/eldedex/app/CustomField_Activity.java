/*
 * Lets the user reorder bill fields and show or hide them, then saves that layout to the local
 * database and to the server. onCreate reads the field map, bill id and body flag from the
 * launching intent and runs AccessDataBaseTask, which merges the user's stored rows from
 * DatabaseHelper with the incoming field map. The result feeds a drag-enabled ItemDragAdapter, and
 * drags or checkbox changes set isDataChanged. Save, or a confirmed back press, writes each row's
 * position and a timestamp to the database, builds a JSON array and uploads it through
 * Exec_Attn_saveCustom_Bill_Disp. The overridden finish() returns RESULT_OK with isChangeSaved so
 * the caller can tell whether the save path ran.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldedex.R;
import com.eldedex.adapter.ItemDragAdapter;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.data.CustomFieldInfo;
import com.eldedex.sqldata.DatabaseHelper;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects FIELDS_LIST (a JSON object mapping field number to field name), BIL_ID and IS_BILL_BODY
 * as intent extras. Without a non-empty field map or a bill id the loader returns null and the
 * empty tip is shown instead of the list.
 */
public class CustomField_Activity extends BaseActivity {

    private TitleTextView title_textView;
    /**
     * Stays null until the loader returns a non-empty list, which is why both save paths check it
     * before reading rows.
     */
    private ItemDragAdapter mAdapter;
    private ProgressBar progressBar;
    private RecyclerView mRecyclerView;
    private LinearLayout progressBarLy;
    private TextView emptyTip;
    /**
     * Rows as returned by the loader, handed to the adapter, which the save paths then read back
     * through getData().
     */
    private List<CustomFieldInfo> mData;
    private LoadingViewUtils viewUtils;
    /**
     * key:field_no
     * value:field_name
     */
    private LinkedHashMap<String, String> fieldsInfo = new LinkedHashMap<>();
    /**
     * Empty until the BIL_ID extra is read; an empty value makes the loader return null, so the
     * screen shows its empty state.
     */
    private String BIL_ID = "";
    /**
     * Stored on each new row, used as a key in the database queries and sent to the server as "T"
     * or "F" in IS_BODY.
     */
    private boolean isBillBody ;
    /**
     * Created only after data arrives; notifyEnableDrag calls startDrag on it, so it must exist
     * before the adapter is attached.
     */
    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    /**
     * Besides user drags and adapter notifications, the loader also sets this when it appends
     * fields that had no stored row.
     */
    private boolean isDataChanged = false; //是否有必要提示保存
    /**
     * Set to true as soon as a save builds its payload, before the server answers, and passed back
     * by finish().
     */
    private boolean isChangeSaved = false; //是否已保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_field);
        viewUtils = new LoadingViewUtils(this);
        final Bundle bundle = getIntent().getExtras();
        // getExtras() is null when the intent carries no extras; the defaults then stay in place
        // and the loader returns null.
        if (bundle != null) {
            if (bundle.containsKey("FIELDS_LIST")) {
                String fieldsJson = getIntent().getStringExtra("FIELDS_LIST");
                Gson gson = new Gson();
                Type entityType = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
                // A LinkedHashMap keeps the key order of the JSON, which becomes the default row
                // order; Gson returns null for a null string, and the loader treats null like an
                // empty map.
                fieldsInfo = gson.fromJson(fieldsJson,entityType);
            }

            if (bundle.containsKey("BIL_ID")) {
                BIL_ID = bundle.getString("BIL_ID","");
            }

            if (bundle.containsKey("IS_BILL_BODY")) {
                isBillBody = bundle.getBoolean("IS_BILL_BODY", false);
            }

        }
        // Read once here and passed to the loader as the key of the stored rows.
        final String tmpCompNo = SunCompData.Pub_CompInfo.getCompNo();
        final String tmpUsrNo = SunCompData.Pub_CompInfo.getSysUserId();
        final String tmpMemberNo = SunCompData.Pub_CompInfo.getMemberNo();


        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.setting_field_order_visibility));
        progressBarLy = findViewById(R.id.progressBar_ly);
        // The progress layout stays up and the list stays hidden until the loader's callback
        // decides which one to show.
        progressBarLy.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        emptyTip = findViewById(R.id.emptyTip);
        emptyTip.setVisibility(View.GONE);
        final SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backEvent();
            }
        });

        final SunImageButton SaveBtn = findViewById(R.id.title_setupbtn);
        SaveBtn.setText(getString(R.string.main_menu_save));
        SaveBtn.setVisibility(View.VISIBLE);
        SaveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no change the button only closes; otherwise the current adapter order is
                // saved.
                if (isDataChanged) {
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        viewUtils.showProgressDialog(getString(R.string.ework_sending), true);

                        DatabaseHelper helper = DatabaseHelper.getInstance(CustomField_Activity.this);
                        List<CustomFieldInfo> data = mAdapter.getData();
                        // The position in the adapter becomes ORDER_INDEX. For example, dragging
                        // the third row to the top gives it 0 and moves the former first row to 1.
                        int i = 0;
                        // One timestamp is shared by every row of this save.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        String sys_dd = sdf.format(new Date());
                        JSONArray fieldData = new JSONArray();
                        for (CustomFieldInfo info : data) {
                            info.setORDER_INDEX(i);
                            info.setSYS_DD(sys_dd);
                            i++;
                            // Each row is written locally before the upload, so the local order is
                            // kept even when the server call later fails.
                            helper.appendOrModifyData_CUSTOM_BILL_DISP(info);

                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("FIELD_NAME",info.getFIELD_NAME());
                                jo.put("FIELD_NO",info.getFIELD_NO());
                                // Visibility is sent as the strings "T" or "F", not as a JSON
                                // boolean.
                                jo.put("VISIBLE",info.getVISIBLE() ? "T":"F");

                                fieldData.put(jo);
                            } catch (JSONException jsonException) {
                                viewUtils.dismissProgressDialog();
                                jsonException.printStackTrace();
                            }
                        }

                        isChangeSaved = true;

                        // Only a completely empty array skips the upload; the screen then stays
                        // open with a JSON error toast.
                        if (fieldData.length() > 0) {
                            Exec_Attn_saveCustom_Bill_Disp(fieldData);
                        } else {
                            viewUtils.dismissProgressDialog();
                            SunToast.makeText(CustomField_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With an empty adapter there is nothing to save, so the screen just
                        // closes.
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        mRecyclerView = findViewById(R.id.custom_rv);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback runs on the main thread from onPostExecute. The execute arguments are read
        // by position in doInBackground (bill id, body flag, company, user, context, member), so
        // their order must match.
        new AccessDataBaseTask(fieldsInfo,new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(List<CustomFieldInfo> data) {
                if (data != null && data.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    progressBarLy.setVisibility(View.GONE);
                    emptyTip.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    mData = data;
                    // Remembers where a drag began, so a row dropped back at its own position does
                    // not count as a change.
                    OnItemDragListener listener = new OnItemDragListener() {
                        private int startPos;
                        @Override
                        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                            BaseViewHolder holder = ((BaseViewHolder)viewHolder);
                            // Highlights the dragged row; onItemDragEnd restores white.
                            holder.itemView.setBackgroundColor(ContextCompat.getColor(CustomField_Activity.this,R.color.bmap_listview_line));
                            startPos = pos;
                        }

                        @Override
                        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

                        }

                        @Override
                        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                            BaseViewHolder holder = ((BaseViewHolder)viewHolder);
                            holder.itemView.setBackgroundColor(ContextCompat.getColor(CustomField_Activity.this,R.color.white));
                            if (startPos != pos) {
                                isDataChanged = true;
                            }
                        }
                    };
                    mAdapter = new ItemDragAdapter(new ItemDragAdapter.NotifyDataChanged() {
                        @Override
                        public void notifyEvent() {
                            isDataChanged = true;
                        }

                        @Override
                        public void notifyAtLeastOneChecked(BaseViewHolder holder, CustomFieldInfo info) {
                            List<CustomFieldInfo> data = mAdapter.getData();
                            boolean isAllUnchecked = false;
                            for (CustomFieldInfo fieldInfo : data) {
                                if (fieldInfo.getVISIBLE()) {
                                    isAllUnchecked = false;
                                    break;
                                } else {
                                    isAllUnchecked = true;
                                }
                            }
                            if (isAllUnchecked) {
                                info.setVISIBLE(true);
                                holder.setChecked(R.id.column_checkbox,true);
                                SunToast.makeText(CustomField_Activity.this,getString(R.string.setting_at_least_one_checked),Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void notifyEnableDrag(BaseViewHolder holder) {
                            // The adapter asks for a drag (for example from a row handle) and the
                            // touch helper built below starts it.
                            mItemTouchHelper.startDrag(holder);
                        }
                    },mData);
                    // Adds an explanatory header row above the fields.
                    mAdapter.addHeaderView(getHeaderView(getString(R.string.setting_rem_text)));
                    // The callback wraps the adapter, the helper is attached to the RecyclerView,
                    // and then dragging is enabled, all before the adapter is set on the view.
                    mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
                    mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
                    mItemTouchHelper.attachToRecyclerView(mRecyclerView);
                    mAdapter.enableDragItem(mItemTouchHelper);
                    mAdapter.setOnItemDragListener(listener);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    // A null or empty result hides the spinner and the list and shows the empty
                    // tip inside the progress layout.
                    progressBarLy.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    emptyTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void updateIsDataChanged(boolean isChanged) {
                isDataChanged = true;
            }
        }).execute(BIL_ID,isBillBody,tmpCompNo,tmpUsrNo,CustomField_Activity.this,tmpMemberNo);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-change check as the title back button.
        backEvent();
    }

    private void backEvent() {
        // With unsaved changes, OK runs the same save flow as the Save button and Cancel discards
        // the changes and closes; otherwise the screen closes at once.
        if (isDataChanged) {

            SunAlert.customerDialogExt(CustomField_Activity.this, getString(R.string.msg_sys_tip), getString(R.string.setting_change_but_not_saved),false,getString(R.string.app_ok),getString(R.string.app_cancel),new SunAlert.NotifityDialog(){
                public void patrol_Selection_show(String Msg)
                {
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        viewUtils.showProgressDialog(getString(R.string.ework_sending), true);

                        DatabaseHelper helper = DatabaseHelper.getInstance(CustomField_Activity.this);
                        List<CustomFieldInfo> data = mAdapter.getData();
                        int i = 0;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        String sys_dd = sdf.format(new Date());
                        JSONArray fieldData = new JSONArray();
                        for (CustomFieldInfo info : data) {
                            info.setORDER_INDEX(i);
                            info.setSYS_DD(sys_dd);
                            i++;
                            helper.appendOrModifyData_CUSTOM_BILL_DISP(info);

                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("FIELD_NAME",info.getFIELD_NAME());
                                jo.put("FIELD_NO",info.getFIELD_NO());
                                jo.put("VISIBLE",info.getVISIBLE() ? "T":"F");

                                fieldData.put(jo);
                            } catch (JSONException jsonException) {
                                viewUtils.dismissProgressDialog();
                                jsonException.printStackTrace();
                            }
                        }
                        isChangeSaved = true;

                        if (fieldData.length() > 0) {
                            Exec_Attn_saveCustom_Bill_Disp(fieldData);
                        } else {
                            viewUtils.dismissProgressDialog();
                            SunToast.makeText(CustomField_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        finish();
                    }
                }

            },new SunAlert.NotifityCancelListener(){
                @Override
                public void NotifityCancel() {
                    // Tells the caller nothing was saved.
                    isChangeSaved = false;
                    finish();
                }
            },false,false);


        } else {
            isChangeSaved = false;
            finish();
        }
    }

    /**
     * Wraps the rows with company, user, bill id and body flag, then calls the server procedure
     * Attn_saveCustom_Bill_Disp. The screen closes only after the server reports a non-empty
     * SYS_DD and a positive SAVE_COUNT.
     */
    private void Exec_Attn_saveCustom_Bill_Disp(JSONArray fieldData) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("BIL_ID", BIL_ID);
            _jo.put("IS_BODY", isBillBody ? "T":"F");
            _jo.put("Data", fieldData);
        } catch (JSONException e1) {
            SunToast.makeText(CustomField_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shows a small spinner in the title while the request runs.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.AttnExecuteProc(SunCompData, "Attn_saveCustom_Bill_Disp", _jo, new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                // On error the screen stays open so the user can try Save again.
                SunToast.makeText(CustomField_Activity.this,getString(R.string.upload_fail),Toast.LENGTH_LONG).show();

                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                viewUtils.dismissProgressDialog();
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                // Success requires both keys: a non-empty SYS_DD and SAVE_COUNT above 0. Any other
                // response shows the upload failure toast and keeps the screen open.
                if (JsonObj.has("SYS_DD")) {
                    if (!TextUtils.isEmpty(JsonObj.optString("SYS_DD"))) {
                        if (JsonObj.has("SAVE_COUNT")) {
                            if (JsonObj.optInt("SAVE_COUNT") > 0) {
                                DatabaseHelper helper = DatabaseHelper.getInstance(CustomField_Activity.this);
                                // Replaces the local timestamps on this user's rows for the bill
                                // and body flag with the server's SYS_DD.
                                helper.updateSYS_DD(SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getMemberNo(),SunCompData.Pub_CompInfo.getSysUserId(),BIL_ID,isBillBody,JsonObj.optString("SYS_DD"));
                                viewUtils.dismissProgressDialog();
                                finish();
                            } else {
                                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                viewUtils.dismissProgressDialog();
                                SunToast.makeText(CustomField_Activity.this,getString(R.string.upload_fail),Toast.LENGTH_LONG).show();
                            }
                        } else {
                            viewUtils.dismissProgressDialog();
                            SunToast.makeText(CustomField_Activity.this,getString(R.string.upload_fail),Toast.LENGTH_LONG).show();
                        }
                    } else {
                        viewUtils.dismissProgressDialog();
                        SunToast.makeText(CustomField_Activity.this,getString(R.string.upload_fail),Toast.LENGTH_LONG).show();
                    }
                } else {
                    viewUtils.dismissProgressDialog();
                    SunToast.makeText(CustomField_Activity.this,getString(R.string.upload_fail),Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private View getHeaderView(String text) {
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // adapter places the header itself.
        View view = getLayoutInflater().inflate(R.layout.head_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView headerTv = view.findViewById(R.id.headerTv);
        headerTv.setText(text);
        return view;
    }

    /**
     * As a static nested class it has no implicit outer instance; the context and keys arrive
     * through the execute arguments instead.
     */
    static class AccessDataBaseTask extends AsyncTask<Object,Void,List<CustomFieldInfo>> {

        /**
         * key:field_no
         * value:field_name
         */
        private LinkedHashMap<String, String> fieldsData;
        private OnTaskCompleted listener;

        AccessDataBaseTask(LinkedHashMap<String, String> fieldsData, OnTaskCompleted listener) {
            this.fieldsData = fieldsData;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(List<CustomFieldInfo> data) {
            // Runs on the main thread; a null result means the field map or the bill id was
            // missing.
            listener.onTaskCompleted(data);
        }

        @Override
        protected List<CustomFieldInfo> doInBackground(Object... objects) {
            // Positional casts: a mismatch with the execute call's argument order throws
            // ClassCastException.
            String tmpBilId = (String) objects[0];
            boolean tmpIsBillBody = (boolean) objects[1];
            String tmpCompNo = (String) objects[2];
            String tmpUsrNo = (String) objects[3];
            Context context = (Context) objects[4];
            String tmpMemberNo = (String) objects[5];
            if (fieldsData != null && fieldsData.size() > 0) {
                if (!TextUtils.isEmpty(tmpBilId)) {
                    DatabaseHelper helper = DatabaseHelper.getInstance(context);
                    // Stored rows for this company, member, user, bill and body flag.
                    List<CustomFieldInfo> dataList = helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(tmpCompNo,tmpMemberNo,tmpUsrNo,tmpBilId,tmpIsBillBody);
                    // When stored rows exist, fields that are missing are appended and stale rows
                    // are dropped; otherwise a fresh list is built from the map.
                    if (dataList.size() > 0) {

                        for (Map.Entry<String ,String> entry:fieldsData.entrySet()) {
                            String fieldNo = entry.getKey();
                            String fieldName = entry.getValue();
                            // Because dataList is non-empty here, the flag ends true exactly when
                            // no stored row has this field number. For stored [A,B], field C
                            // yields true and field B yields false.
                            boolean isNew = false;

                            for (CustomFieldInfo info:dataList) {
                                if (info.getFIELD_NO().equals(fieldNo)) {
                                    isNew = false;
                                    break;
                                } else {
                                    isNew = true;
                                }
                            }

                            if (isNew) {
                                CustomFieldInfo info = new CustomFieldInfo();
                                info.setVISIBLE(true);
                                info.setUSR_NO(tmpUsrNo);
                                info.setCOMP_NO(tmpCompNo);
                                info.setBIL_ID(tmpBilId);
                                info.setIS_BILL_BODY(tmpIsBillBody);
                                // New fields go to the end. With three stored rows the first new
                                // one gets index 3, and the next one gets 4 because the list has
                                // grown.
                                info.setORDER_INDEX(dataList.size());
                                info.setMEMBER_NO(tmpMemberNo);
                                info.setSYS_DD("");
                                info.setFIELD_NO(fieldNo);
                                info.setFIELD_NAME(fieldName);
                                dataList.add(info);
                                listener.updateIsDataChanged(true);
                            }
                        }

                        // Iterates over a copy so that removing from dataList does not disturb the
                        // loop.
                        List<CustomFieldInfo> tmpDataList = new ArrayList<>(dataList);
                        for (int j = 0; j < tmpDataList.size(); j++) {
                            CustomFieldInfo info = tmpDataList.get(j);
                            // Becomes true when a stored field number is not among the incoming
                            // keys; the map is known to be non-empty here.
                            boolean isNonExist = false;
                            for (Map.Entry<String ,String> entry:fieldsData.entrySet()) {
                                String fieldNo = entry.getKey();

                                if (fieldNo.equals(info.getFIELD_NO())) {
                                    isNonExist = false;
                                    break;
                                } else {
                                    isNonExist = true;
                                }
                            }

                            if (isNonExist) {
                                // Removes the row from the returned in-memory list only.
                                dataList.remove(info);
                            }
                        }

                        // Stored rows keep the order the helper returned them in, followed by any
                        // newly appended fields.
                        return dataList;
                    } else {
                        // With no stored rows, every field becomes visible in map order with
                        // indices 0, 1, 2 and an empty SYS_DD; no change is flagged, so Save
                        // closes unless the user edits something.
                        List<CustomFieldInfo> infoList = new ArrayList<>();
                        int i = 0;
                        for (Map.Entry<String ,String> entry:fieldsData.entrySet()) {
                            String fieldNo = entry.getKey();
                            String fieldName = entry.getValue();

                            CustomFieldInfo info = new CustomFieldInfo();
                            info.setVISIBLE(true);
                            info.setFIELD_NO(fieldNo);
                            info.setFIELD_NAME(fieldName);
                            info.setUSR_NO(tmpUsrNo);
                            info.setCOMP_NO(tmpCompNo);
                            info.setBIL_ID(tmpBilId);
                            info.setIS_BILL_BODY(tmpIsBillBody);
                            info.setORDER_INDEX(i);
                            info.setMEMBER_NO(tmpMemberNo);
                            info.setSYS_DD("");
                            i++;

                            infoList.add(info);
                        }
                        return infoList;
                    }
                } else {
                    return null;
                }

            }
            return null;
        }
    }

    @Override
    public void finish() {
        // Every way of closing comes through here, so the caller always receives RESULT_OK
        // together with IS_DATA_CHANGED.
        Intent intent = new Intent();
        intent.putExtra("IS_DATA_CHANGED",isChangeSaved);
        setResult(RESULT_OK,intent);
        super.finish();
    }

    /**
     * Callback from the loader to the activity: one call delivers the result, the other reports
     * appended fields.
     */
    public interface OnTaskCompleted{
        void onTaskCompleted(List<CustomFieldInfo> data);
        void updateIsDataChanged(boolean isChanged);
    }

}
