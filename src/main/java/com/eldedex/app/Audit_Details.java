/*
 * Shows one bill for approval: its header fields, attachments and approval history in one list,
 * and its printed report pages in a second tab, with buttons to approve or open the approval form.
 * onCreate reads the bill keys from the launching intent and asks for the user's saved field
 * layout. That reply leads to the header request, whose rows fill the details adapter either in
 * server order or in configured order. The header then triggers the attachment request, and that
 * in turn triggers the approval-process request. The last raw replies are kept in tmpDetails,
 * tmpAttrFiles and tmpShlc so a changed field layout can rebuild the list offline. Report pages
 * are fetched one at a time by a pool thread, paced through isGetImage_Tag.
 */
package com.eldedex.app;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.androidcomm.glidehelper.RotateTransformation;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.common.VersionType;
import com.eldedex.data.AttrFileInfo;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.CustomFieldInfo;
import com.eldedex.data.RptInfo;
import com.eldedex.data.ShlcInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.BillAttrFileListModels;
import com.eldedex.http.models.BillAttrFileRowInfoModels;
import com.eldedex.sqldata.DatabaseHelper;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.photoView.PhotoView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * finish() hands ReSultID and Index_item back to the launching screen, so the caller learns
 * whether an approval went through and which of its rows this bill came from.
 */
public class Audit_Details extends BaseActivity {
    private ListView audit_details_list, audit_image_list;
    private TitleTextView title_textView;
    private View loadMoreView;
    private TextView textView_load;
    private Button btn_load, submitbtn, rembtn;
    private LoadingViewUtils viewUtils;
    private SunListAdapter adapter_details, adapter_image;
    private LinearLayout audit_details_Layout;
    private RelativeLayout audit_image_layout;
    private PhotoView audit_image;
    /**
     * QueryID starts at 0, is set to 1-5 from the QueryTabName extra, and can be replaced by
     * QUERYID in the header reply. ReSultID is 0 until FinishAudit_Details sets it to -1.
     * Index_item is -1 unless INDEX_ITEM was passed in, and is returned unchanged in finish().
     */
    private int QueryID, BIL_ITM, ReSultID, Index_item;
    /**
     * ShLcStr holds "title : value" of the SH_STATE row. It is cleared at the start of every
     * header fill, and when it is non-empty the attachment step adds it as a group row and loads
     * the approval process. is_msgPush is "T" when the screen was opened from a push message.
     */
    private String BIL_ID, BIL_NO, BIL_DD, ShLcStr = "", is_msgPush = "";
    /**
     * Request code for the Audit_Dosh form. onActivityResult also compares requestCode with the
     * literal 1 for the DATA_BX reply, which is this same value.
     */
    private final int Activity_Audit_Dosh = 1;
    /**
     * isReGetBilImage makes the next image request carry re-query "T", then is cleared; the HTTP
     * path sets it again for every page-0 request. isFirstGetRptCount makes the report count load
     * only the first time the image tab is selected.
     */
    private boolean isReGetBilImage = true, isFirstGetRptCount = true;
    /**
     * Image-loop handshake shared across threads: 0 idle, 1 one request in flight so the worker
     * waits, 2 stop the worker. It is volatile because response callbacks and the UI write it
     * while the pool thread polls it.
     */
    private volatile int isGetImage_Tag = 0;
    private SunImageButton SetupBtn;
    private SunRadioGroup group_bar;
    /**
     * Stays null when the bill has several report templates. When the count reply holds exactly
     * one template, it holds that template's entry, which is later replaced by one entry per page.
     * Being non-null also switches the image adapter and its click handler into single-report page
     * mode.
     */
    private List<Object> OneRptFileInfo = null;
    /**
     * Request code for the bill-body query window, whose result may carry a new DATA_BX_ARRAY.
     */
    private static final int START_QUERY_WIN_KEY = 12122;

    /**
     * Passed to the approve call, to the body query window and to Audit_Dosh. It is replaced
     * whenever a returning screen sends back DATA_BX_ARRAY.
     */
    private JSONArray DATA_BX = new JSONArray();//报销流程

    /**
     * Latest header, approval-process and attachment replies. After the field settings change they
     * let the list be rebuilt without another network round trip.
     */
    private JSONObject tmpDetails, tmpShlc, tmpAttrFiles;
    /**
     * Field NAME to TITILE for every header row except a pulled-out SH_STATE row, in arrival
     * order; a repeated NAME keeps its first position but takes the latest title. Gson sends it to
     * the settings screen, and the settings button refuses to open while it is empty.
     */
    private LinkedHashMap<String, String> fieldsInfo = new LinkedHashMap<String, String>();
    /**
     * Taken from IS_FINAL_MAN in the approval-process reply and passed to Audit_Dosh only for
     * QueryID 1 to 3.
     */
    private boolean isFinalMan = false;
    /**
     * Request code for CustomField_Activity; its result carries IS_DATA_CHANGED.
     */
    private static final int SETTING_FIELDS_ORDER_AND_VIS = 12342;

    /**
     * Created in onCreate with GlideApp.with(this). It loads the single page image, the rotated
     * versions and the page rows.
     */
    RequestManager mRequestManager;

    /**
     * Current rotation of the single page image, in degrees: 0, 90, 180 or 270.
     */
    private int rotateAngle;
    /**
     * Bytes of the single page image last shown, kept so each rotation can decode the page again
     * from scratch.
     */
    private byte[] rotateByteArray;
    /**
     * One URL per single-report page, built in Get_BilReport_Image and handed to
     * ReportImage_Activity with the clicked position.
     */
    ArrayList<String> img_url = new ArrayList<String>();

    /**
     * Hides the progress dialog. The two action buttons are turned back on only when isDoShYes is
     * true, which undoes showProDialog; every call in this class passes false.
     */
    public void InvisibleProDialog(boolean isDoShYes) {
        viewUtils.dismissProgressDialog();
        if (isDoShYes) {
            submitbtn.setEnabled(true);
            rembtn.setEnabled(true);
        }
    }

    /**
     * -1 is RESULT_OK on Android. finish() passes this value to the caller, so the launching
     * screen sees a successful approval.
     */
    public void FinishAudit_Details() {
        ReSultID = -1;
        finish();
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread. Worker and network
     * threads post to it: 1 refreshes the image list, 2 shows a JSON error toast, 3 shows the
     * image progress dialog, 4 shows the load-more counter.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter_image != null)
                        adapter_image.notifyDataSetChanged();
                    break;
                case 2:
                    SunToast.makeText(Audit_Details.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    viewUtils.showProgressDialog(getString(R.string.audit_getimage_now), false);
                    break;
                case 4:
                    // Sent by the page loop before each page. For example arg1=2 and arg2=5 puts 2
                    // and 5 into the audit_loadpageno text, and the load-more button is made
                    // visible if it was hidden.
                    if (btn_load != null && btn_load.getVisibility() != View.VISIBLE) {
                        btn_load.setVisibility(View.VISIBLE);
                    }
                    if (textView_load != null) {
                        textView_load.setText(String.format(getString(R.string.audit_loadpageno), msg.arg1, msg.arg2));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Adds header rows in server order, grouping rows that share a GROUPID. Rows are appended to
     * the adapter's existing list and never cleared here. When at least one row is added, the
     * attachment request starts the rest of the chain.
     */
    private void SetDetailsListViewData(JSONObject _jo1) {
        if (adapter_details == null)
            return;

        boolean HasDataChange = false;
        // Cleared so an SH_STATE value from an earlier fill cannot add a stale approval row.
        ShLcStr = "";
        List<Object> items = adapter_details.getItem();

        // The bar can be changed only when the reply carries all three keys. QUERYID then replaces
        // the value derived from the intent, and it is also sent to Audit_Dosh later.
        if (_jo1.has("IS_MSGPUSH") && _jo1.has("QUERYID") && _jo1.has("AUDITISEXISTS")) {
            is_msgPush = _jo1.optString("IS_MSGPUSH");
            QueryID = _jo1.optInt("QUERYID");
            boolean auditIsExists = "T".equals(_jo1.optString("AUDITISEXISTS"));
            // For ErpType 1 the action bar is hidden whenever QueryID is 0 to 5 and AUDITISEXISTS
            // is not "T". For other ERP types that happens only when the bill was opened from a
            // push. The tab bar then gets a 10-pixel margin on every side, since nothing is below
            // it any more.
            if (SunCompData.Pub_CompInfo.getErpType() == 1) {
                if ((QueryID == 0 || QueryID == 1 || QueryID == 2 || QueryID == 3 || QueryID == 4 || QueryID == 5) && !auditIsExists) {
                    audit_details_Layout.setVisibility(View.GONE);
                    android.view.ViewGroup.MarginLayoutParams params = (MarginLayoutParams) group_bar.getLayoutParams();
                    params.topMargin = 10;
                    params.leftMargin = 10;
                    params.bottomMargin = 10;
                    params.rightMargin = 10;
                    group_bar.setLayoutParams(params);
                }
            } else {
                if (is_msgPush.equals("T"))//消息推送进来的
                {
                    if ((QueryID == 0 || QueryID == 1 || QueryID == 2 || QueryID == 3 || QueryID == 4 || QueryID == 5) && !auditIsExists) {
                        audit_details_Layout.setVisibility(View.GONE);
                        android.view.ViewGroup.MarginLayoutParams params = (MarginLayoutParams) group_bar.getLayoutParams();
                        params.topMargin = 10;
                        params.leftMargin = 10;
                        params.bottomMargin = 10;
                        params.rightMargin = 10;
                        group_bar.setLayoutParams(params);
                    }
                }
            }
        }

        // First pass: BIL_DD is taken from the first row named BIL_DD and later passed to
        // Audit_Dosh. It stays null if no such row exists.
        JSONArray JoArry = _jo1.optJSONArray("Data");
        if (JoArry != null && JoArry.length() > 0) {
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);
                if (_jo.optString("NAME").equals("BIL_DD")) {
                    BIL_DD = _jo.optString("VALUE");
                    break;
                }
            }

            // Insertion order keeps groups in the order each GROUPID first appears, and makes a
            // group's rows contiguous. For example, rows with groups A, B, A come out as A, A, B.
            LinkedHashMap<String, JSONArray> _map = new LinkedHashMap<String, JSONArray>();

            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);
                String _GroupID = _jo.optString("GROUPID");
                // SH_STATE is taken out of the field list when ErpType is 0 or the server version
                // is at least 4, and is shown later as a group row after the attachments.
                // Otherwise it stays an ordinary field row.
                if (_jo.optString("NAME").equals("SH_STATE") && (SunCompData.Pub_CompInfo.getErpType() == 0 || VersionType.ServerVersion >= 4))
                    ShLcStr = _jo.optString("TITILE") + " : " + _jo.optString("VALUE");
                else {
                    JSONArray _ja = _map.get(_GroupID);
                    if (_ja == null) {
                        _ja = new JSONArray();
                        _map.put(_GroupID, _ja);
                    }
                    _ja.put(_jo);

                    //保存下字段信息
                    if (_jo.has("NAME") && _jo.has("TITILE") &&
                            !TextUtils.isEmpty(_jo.optString("NAME")) && !TextUtils.isEmpty(_jo.optString("TITILE")))
                        fieldsInfo.put(_jo.optString("NAME"), _jo.optString("TITILE"));
                }
            }

            Iterator<Map.Entry<String, JSONArray>> entries = _map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, JSONArray> entry = entries.next();
                JSONArray _ja = entry.getValue();

                for (int j = 0; j < _ja.length(); j++) {
                    JSONObject Jobj = _ja.optJSONObject(j);
                    String _FieldName = Jobj.optString("NAME");

                    // The layout tag picks the rounded background in getView: 0 single, 1 first, 2
                    // middle, 3 last. A group of three rows gets 1, 2, 3; a group of one gets 0.
                    BilDetailsInfo _info = new BilDetailsInfo();
                    if (_ja.length() <= 1)
                        _info.setItemlayoutTag(0);
                    else {
                        if (j == 0)//第一条
                            _info.setItemlayoutTag(1);
                        else if (j == (_ja.length() - 1))//最后一条
                            _info.setItemlayoutTag(3);
                        else
                            _info.setItemlayoutTag(2);
                    }

                    _info.setLabName(Jobj.optString("TITILE"));
                    _info.setFieldName(_FieldName);
                    _info.setValueName(Jobj.optString("VALUE"));
                    if (Jobj.has("BIL_ID"))
                        _info.setBil_Id(Jobj.optString("BIL_ID"));
                    if (Jobj.has("BIL_NO"))
                        _info.setBil_No(Jobj.optString("BIL_NO"));
                    if (Jobj.has("BIL_ITM"))
                        _info.setBil_Itm(Jobj.optInt("BIL_ITM"));

                    // A row gets the arrow in two cases. Either it has a value and
                    // SunHandler.showGotoImageByFieldName accepts its field name, or it links to
                    // another bill through a non-empty BIL_ID and BIL_NO. The click handler opens
                    // that bill in the second case.
                    if ((!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(_FieldName, false, false, false))
                            || (!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())))
                        _info.setIsShowGotoImg(true);
                    else
                        _info.setIsShowGotoImg(false);

                    items.add(_info);
                    HasDataChange = true;
                }
            }
        }
        // Attachments are requested only after at least one row was added. With an empty Data
        // array, neither attachments nor the approval process load.
        if (HasDataChange) {
            adapter_details.notifyDataSetChanged();
            //获取单据附件
            {
                // GlideUtils.isServerUpdated selects the REST endpoint or the older procedure
                // call. Both routes end in SetDetailsListView_AttrFileList.
                if (GlideUtils.isServerUpdated())
                    Exec_Get_Data_BillAttrFileList_Http();
                else
                    Exec_Get_Data_BillAttrFileList();
            }
        }
    }

    /**
     * Same output as SetDetailsListViewData, but in the order of the saved field layout, with
     * invisible fields left out. When isNeedGetDataFromNet is false, the cached attachment and
     * approval replies are reused instead of fetched again.
     */
    private void SetDetailsListViewData_by_setting(JSONObject _jo1, List<CustomFieldInfo> customFieldInfos, boolean isNeedGetDataFromNet) {
        if (adapter_details == null)
            return;

        // HasDataChange only decides the notify and the attachment chain in the configured branch;
        // the branch without visible fields notifies unconditionally.
        boolean HasDataChange = false;
        ShLcStr = "";
        List<Object> items = adapter_details.getItem();

        if (_jo1.has("IS_MSGPUSH") && _jo1.has("QUERYID") && _jo1.has("AUDITISEXISTS")) {
            is_msgPush = _jo1.optString("IS_MSGPUSH");
            QueryID = _jo1.optInt("QUERYID");
            boolean auditIsExists = "T".equals(_jo1.optString("AUDITISEXISTS"));
            if (SunCompData.Pub_CompInfo.getErpType() == 1) {
                if ((QueryID == 0 || QueryID == 1 || QueryID == 2 || QueryID == 3 || QueryID == 4 || QueryID == 5) && !auditIsExists) {
                    audit_details_Layout.setVisibility(View.GONE);
                    android.view.ViewGroup.MarginLayoutParams params = (MarginLayoutParams) group_bar.getLayoutParams();
                    params.topMargin = 10;
                    params.leftMargin = 10;
                    params.bottomMargin = 10;
                    params.rightMargin = 10;
                    group_bar.setLayoutParams(params);
                }
            } else {
                if (is_msgPush.equals("T"))//消息推送进来的
                {
                    if ((QueryID == 0 || QueryID == 1 || QueryID == 2 || QueryID == 3 || QueryID == 4 || QueryID == 5) && !auditIsExists) {
                        audit_details_Layout.setVisibility(View.GONE);
                        android.view.ViewGroup.MarginLayoutParams params = (MarginLayoutParams) group_bar.getLayoutParams();
                        params.topMargin = 10;
                        params.leftMargin = 10;
                        params.bottomMargin = 10;
                        params.rightMargin = 10;
                        group_bar.setLayoutParams(params);
                    }
                }
            }
        }

        // Filtered on a copy, so the caller's list keeps its hidden entries. The full list is
        // still used below, so a hidden field does not come back among the unlisted extras.
        List<CustomFieldInfo> filterFiledInfo = new ArrayList<>(customFieldInfos);
        Iterator<CustomFieldInfo> iterator = filterFiledInfo.iterator();
        while (iterator.hasNext()) {
            CustomFieldInfo info = iterator.next();
            if (!info.getVISIBLE()) {
                iterator.remove();
            }
        }

        //Data
        JSONArray dataArray = _jo1.optJSONArray("Data");
        // BIL_DD is read here for both branches below, from the first row with that name.
        if (dataArray != null && dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject _jo = dataArray.optJSONObject(i);
                if (_jo.optString("NAME").equals("BIL_DD")) {
                    BIL_DD = _jo.optString("VALUE");
                    break;
                }
            }
        }


        // No visible configured fields: no header rows are added, but fieldsInfo and ShLcStr are
        // still filled, so the settings screen can open and the approval row can show. The
        // attachment step always runs in this branch.
        if (filterFiledInfo.size() == 0) {
            JSONArray JoArry = _jo1.optJSONArray("Data");
            if (JoArry != null && JoArry.length() > 0) {
                for (int i = 0; i < JoArry.length(); i++) {
                    JSONObject _jo = JoArry.optJSONObject(i);
                    if (_jo.optString("NAME").equals("SH_STATE") && (SunCompData.Pub_CompInfo.getErpType() == 0 || VersionType.ServerVersion >= 4))
                        ShLcStr = _jo.optString("TITILE") + " : " + _jo.optString("VALUE");
                    else {
                        if (_jo.has("NAME") && _jo.has("TITILE") &&
                                !TextUtils.isEmpty(_jo.optString("NAME")) && !TextUtils.isEmpty(_jo.optString("TITILE")))
                            fieldsInfo.put(_jo.optString("NAME"), _jo.optString("TITILE"));
                    }
                }
            }
            adapter_details.notifyDataSetChanged();
            if (isNeedGetDataFromNet) {
                //获取单据附件
                {
                    if (GlideUtils.isServerUpdated())
                        Exec_Get_Data_BillAttrFileList_Http();
                    else
                        Exec_Get_Data_BillAttrFileList();
                }
            } else {
                SetDetailsListView_AttrFileList_by_setting(tmpAttrFiles);
            }
        } else {
            // filterFiledInfo is non-empty in this branch, so the extra size check always passes
            // once Data has rows.
            JSONArray JoArry = _jo1.optJSONArray("Data");
            // First pass over the reply: it records SH_STATE and fieldsInfo the same way as the
            // unconfigured fill, before any row is built.
            if (JoArry != null && JoArry.length() > 0 && filterFiledInfo.size() > 0) {
                //先保存SH_STATE字段和字段保存函数
                for (int i = 0; i < JoArry.length(); i++) {
                    JSONObject jo = JoArry.optJSONObject(i);
                    if (jo.optString("NAME").equals("SH_STATE") && (SunCompData.Pub_CompInfo.getErpType() == 0 || VersionType.ServerVersion >= 4))
                        ShLcStr = jo.optString("TITILE") + " : " + jo.optString("VALUE");
                    else {
                        if (jo.has("NAME") && jo.has("TITILE") &&
                                !TextUtils.isEmpty(jo.optString("NAME")) && !TextUtils.isEmpty(jo.optString("TITILE"))) {
                            fieldsInfo.put(jo.optString("NAME"), jo.optString("TITILE"));
                        }
                    }
                }


                //再根据配置赋值
                String lastGroupId = "";
                // Rows follow the configured order. Each field takes the first reply row with the
                // same NAME, and a configured field with no reply row adds nothing. Tags come from
                // comparing this row's GROUPID with the next configured field's row and with
                // lastGroupId.
                for (int j = 0; j < filterFiledInfo.size(); j++) {
                    CustomFieldInfo info = filterFiledInfo.get(j);
                    String fieldNo = info.getFIELD_NO();
                    // Linear search per configured field, so the cost is fields times rows. The
                    // inner break stops at the first match.
                    for (int i = 0; i < JoArry.length(); i++) {
                        JSONObject jo = JoArry.optJSONObject(i);
                        if (jo.optString("NAME").equals(fieldNo)) {
                            String groupId = jo.optString("GROUPID");
                            BilDetailsInfo _info = new BilDetailsInfo();
                            if (filterFiledInfo.size() == 1)
                                _info.setItemlayoutTag(0);
                            else {
                                // First row: tag 1 when the next configured field's row has the
                                // same group, otherwise 3. If the next field has no reply row, no
                                // tag is set and lastGroupId stays empty.
                                if (j == 0) {//第一条
                                    CustomFieldInfo nextInfo = filterFiledInfo.get(1);
                                    for (int k = 0; k < JoArry.length(); k++) {
                                        JSONObject jsonObject = JoArry.optJSONObject(k);
                                        if (jsonObject.optString("NAME").equals(nextInfo.getFIELD_NO())) {
                                            String nextGroupId = jsonObject.optString("GROUPID");
                                            if (groupId.equals(nextGroupId)) {
                                                _info.setItemlayoutTag(1);
                                            } else {
                                                _info.setItemlayoutTag(3);
                                            }
                                            lastGroupId = groupId;
                                            break;
                                        }
                                    }
                                } else if (j == (filterFiledInfo.size() - 1))//最后一条
                                {
                                    // Last row: tag 0 when its group differs from the previous
                                    // row's group, otherwise 3.
                                    if (!lastGroupId.equals(groupId)) {
                                        _info.setItemlayoutTag(0);
                                    } else {
                                        _info.setItemlayoutTag(3);
                                    }
                                    lastGroupId = groupId;
                                } else {
                                    //先获取下一组的内容
                                    CustomFieldInfo nextInfo = filterFiledInfo.get(j + 1);
                                    // Middle row. Same group as the next row gives 2 if it
                                    // continues the previous group, or 1 if it starts a new group.
                                    // A different next group gives 3 to close a group, or 0 to
                                    // stand alone. For example, groups A, A, B give tags 1, 3, 0.
                                    for (int k = 0; k < JoArry.length(); k++) {
                                        JSONObject jsonObject = JoArry.optJSONObject(k);
                                        if (jsonObject.optString("NAME").equals(nextInfo.getFIELD_NO())) {
                                            String groupId1 = jsonObject.optString("GROUPID");
                                            if (groupId.equals(groupId1)) {
                                                if (lastGroupId.equals(groupId)) {
                                                    _info.setItemlayoutTag(2);
                                                } else {
                                                    _info.setItemlayoutTag(1);
                                                }
                                                lastGroupId = groupId;
                                                break;
                                            } else {
                                                if (lastGroupId.equals(groupId)) {
                                                    _info.setItemlayoutTag(3);
                                                } else {
                                                    _info.setItemlayoutTag(0);
                                                }
                                                lastGroupId = groupId;
                                                break;
                                            }

                                        }
                                    }

                                }
                            }

                            // Built the same way as in SetDetailsListViewData, so the adapter and
                            // click handler treat both fills alike.
                            _info.setLabName(jo.optString("TITILE"));
                            _info.setFieldName(jo.optString("NAME"));
                            _info.setValueName(jo.optString("VALUE"));
                            if (jo.has("BIL_ID"))
                                _info.setBil_Id(jo.optString("BIL_ID"));
                            if (jo.has("BIL_NO"))
                                _info.setBil_No(jo.optString("BIL_NO"));
                            if (jo.has("BIL_ITM"))
                                _info.setBil_Itm(jo.optInt("BIL_ITM"));

                            if ((!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(jo.optString("NAME"), false, false, false))
                                    || (!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())))
                                _info.setIsShowGotoImg(true);
                            else
                                _info.setIsShowGotoImg(false);


                            items.add(_info);
                            HasDataChange = true;
                            // Only the first reply row with this name is used, even if the reply
                            // repeats the name.
                            break;
                        }
                    }

                }

                //最后添加当前表中没有单据字段
                for (int i = 0; i < JoArry.length(); i++) {
                    JSONObject jo = JoArry.optJSONObject(i);
                    // A reply row counts as unlisted only when no entry of the full layout, hidden
                    // ones included, has its NAME. Such rows are appended after the configured
                    // rows as stand-alone rows with tag 0.
                    boolean isNew = false;
                    for (CustomFieldInfo info : customFieldInfos) {
                        if (info.getFIELD_NO().equals(jo.optString("NAME"))) {
                            isNew = false;
                            break;
                        } else {
                            isNew = true;
                        }
                    }
                    if (isNew) {
                        BilDetailsInfo _info = new BilDetailsInfo();
                        _info.setItemlayoutTag(0);
                        _info.setLabName(jo.optString("TITILE"));
                        _info.setFieldName(jo.optString("NAME"));
                        _info.setValueName(jo.optString("VALUE"));
                        if (jo.has("BIL_ID"))
                            _info.setBil_Id(jo.optString("BIL_ID"));
                        if (jo.has("BIL_NO"))
                            _info.setBil_No(jo.optString("BIL_NO"));
                        if (jo.has("BIL_ITM"))
                            _info.setBil_Itm(jo.optInt("BIL_ITM"));

                        if ((!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(jo.optString("NAME"), false, false, false))
                                || (!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())))
                            _info.setIsShowGotoImg(true);
                        else
                            _info.setIsShowGotoImg(false);


                        items.add(_info);
                        HasDataChange = true;
                    }
                }
            }


            // The chain to attachments and then the approval process runs only when this fill
            // added rows.
            if (HasDataChange) {
                adapter_details.notifyDataSetChanged();
                //获取单据附件
                if (isNeedGetDataFromNet) {
                    //获取单据附件
                    {
                        if (GlideUtils.isServerUpdated())
                            Exec_Get_Data_BillAttrFileList_Http();
                        else
                            Exec_Get_Data_BillAttrFileList();
                    }
                } else {
                    SetDetailsListView_AttrFileList_by_setting(tmpAttrFiles);
                }
            }
        }
    }

    /**
     * Appends a count row and one row per attachment, then the approval status row. The reply is
     * ignored unless its BIL_ID and BIL_NO match the bill on screen. Both fields must be non-null,
     * which onCreate ensures by starting them as empty strings.
     */
    private void SetDetailsListView_AttrFileList(JSONObject _jo1) {
        if (adapter_details == null)
            return;

        if (!BIL_ID.equals(_jo1.optString("BIL_ID")))//判断是否当前显示的单据内容信息
            return;
        if (!BIL_NO.equals(_jo1.optString("BIL_NO")))
            return;

        // The count row uses DataCount from the reply. If DataCount is positive but Data is empty,
        // only a notify happens.
        int iDataCount = _jo1.optInt("DataCount");
        if (iDataCount > 0) {
            JSONArray JoArry = _jo1.optJSONArray("Data");
            if (JoArry != null && JoArry.length() > 0) {
                List<Object> items = adapter_details.getItem();

                BilDetailsInfo _groupinfo = new BilDetailsInfo();
                _groupinfo.setItemlayoutTag(0);
                _groupinfo.setGroupName(String.format(getString(R.string.audit_billattrfile_count), iDataCount));
                items.add(_groupinfo);

                for (int i = 0; i < JoArry.length(); i++) {
                    JSONObject _jo = JoArry.optJSONObject(i);

                    AttrFileInfo _info = new AttrFileInfo();
                    _info.setFileIndex(_jo.optInt("FILE_INDEX"));
                    _info.setFileName(_jo.optString("FILE_NAME"));
                    _info.setFileType(_jo.optString("FILE_TYPE"));
                    _info.setFileSize(_jo.optLong("FILE_SIZE"));
                    _info.setFileUrl(_jo.optString("FILE_URL"));

                    items.add(_info);
                }
            }
            adapter_details.notifyDataSetChanged();
        }
        // The approval status row is added after the attachments and is followed by the process
        // rows, so the list reads: fields, attachments, status, history.
        if (!TextUtils.isEmpty(ShLcStr)) {
            BilDetailsInfo _info = new BilDetailsInfo();
            _info.setItemlayoutTag(0);
            _info.setGroupName(ShLcStr);
            adapter_details.getItem().add(_info);
            adapter_details.notifyDataSetChanged();
            Exec_Get_Data_SHLC();

        }
    }

    /**
     * Replays cached or fresh attachments after a settings rebuild. A null reply, such as no cache
     * yet, adds nothing and also skips the approval step. A cached tmpShlc is reused instead of
     * being requested again.
     */
    private void SetDetailsListView_AttrFileList_by_setting(JSONObject _jo1) {
        if (adapter_details == null || _jo1 == null)
            return;

        if (!BIL_ID.equals(_jo1.optString("BIL_ID")))//判断是否当前显示的单据内容信息
            return;
        if (!BIL_NO.equals(_jo1.optString("BIL_NO")))
            return;

        int iDataCount = _jo1.optInt("DataCount");
        if (iDataCount > 0) {
            JSONArray JoArry = _jo1.optJSONArray("Data");
            if (JoArry != null && JoArry.length() > 0) {
                List<Object> items = adapter_details.getItem();

                BilDetailsInfo _groupinfo = new BilDetailsInfo();
                _groupinfo.setItemlayoutTag(0);
                _groupinfo.setGroupName(String.format(getString(R.string.audit_billattrfile_count), iDataCount));
                items.add(_groupinfo);

                for (int i = 0; i < JoArry.length(); i++) {
                    JSONObject _jo = JoArry.optJSONObject(i);

                    AttrFileInfo _info = new AttrFileInfo();
                    _info.setFileIndex(_jo.optInt("FILE_INDEX"));
                    _info.setFileName(_jo.optString("FILE_NAME"));
                    _info.setFileType(_jo.optString("FILE_TYPE"));
                    _info.setFileSize(_jo.optLong("FILE_SIZE"));
                    _info.setFileUrl(_jo.optString("FILE_URL"));

                    items.add(_info);
                }
            }
            adapter_details.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(ShLcStr)) {
            BilDetailsInfo _info = new BilDetailsInfo();
            _info.setItemlayoutTag(0);
            _info.setGroupName(ShLcStr);
            adapter_details.getItem().add(_info);
            adapter_details.notifyDataSetChanged();
            if (tmpShlc == null) {
                Exec_Get_Data_SHLC();
            } else {
                Set_ListViewData_SHLC(tmpShlc);
            }
        }
    }

    /**
     * Appends one row per approval step. Unlike the other reply handlers, a missing or empty
     * BIL_ID or BIL_NO does not reject the reply; only a present value that differs from the bill
     * on screen does.
     */
    private void Set_ListViewData_SHLC(JSONObject _jo1) {
        if (adapter_details == null || _jo1 == null)
            return;

        String _bil_id = "";
        String _bil_no = "";
        if (_jo1.has("BIL_ID"))
            _bil_id = _jo1.optString("BIL_ID");
        if (_jo1.has("BIL_NO"))
            _bil_no = _jo1.optString("BIL_NO");

        if (!TextUtils.isEmpty(_bil_id) && !_bil_id.equals(BIL_ID))
            return;
        if (!TextUtils.isEmpty(_bil_no) && !_bil_no.equals(BIL_NO))
            return;

        // Each step row is filled key by key, so a missing key leaves that ShlcInfo property
        // unset.
        JSONArray JoArry = _jo1.optJSONArray("Data");
        if (JoArry != null && JoArry.length() > 0) {
            List<Object> items = adapter_details.getItem();
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);

                ShlcInfo _info = new ShlcInfo();
                if (_jo.has("content_lab"))
                    _info.setContent_lab(_jo.optString("content_lab"));
                if (_jo.has("content_value"))
                    _info.setContent_value(_jo.optString("content_value"));
                if (_jo.has("content_no"))
                    _info.setContent_no(_jo.optString("content_no"));
                if (_jo.has("ItemlayoutTag"))
                    _info.setItemlayoutTag(_jo.optInt("ItemlayoutTag"));
                if (_jo.has("IsNext"))
                    _info.setIsNext(_jo.optBoolean("IsNext"));
                if (_jo.has("content_unread_labTag"))
                    _info.setContent_unread_labTag(_jo.optInt("content_unread_labTag"));

                items.add(_info);
            }
        }

        adapter_details.notifyDataSetChanged();
    }

    /**
     * Handles the report count reply. Zero templates shows a toast and stops the page loop.
     * Exactly one template switches to single-report mode and fetches its first page at once. Two
     * or more add one row per template and start a background thumbnail loop.
     */
    private void SetImageListViewData(JSONObject _jo1) {
        if (adapter_image == null)
            return;

        // Only BIL_ID is compared here, not BIL_NO.
        if (!BIL_ID.equals(_jo1.optString("BIL_ID")))//判断是否当前显示的单据内容信息
            return;

        boolean HasDataChange = false;

        JSONArray JoArry = _jo1.optJSONArray("Data");
        if (JoArry != null && JoArry.length() > 0) {
            // Exactly one template: no list row is added yet. The first page request uses full
            // quality with the progress dialog, and its reply reveals the page count.
            if (JoArry.length() == 1) {
                JSONObject _jo = JoArry.optJSONObject(0);
                // Setting this list, even before any page arrives, puts the image adapter and its
                // click handler into page mode.
                if (OneRptFileInfo == null)
                    OneRptFileInfo = new ArrayList<Object>();
                OneRptFileInfo.clear();

                RptInfo _Info = new RptInfo();
                _Info.setBIL_ID(BIL_ID);
                _Info.setBIL_NO(BIL_NO);
                _Info.setRPT_FILENAME(_jo.optString("RPT_FILENAME"));
                _Info.setRPT_MODID(_jo.optString("RPT_MODID"));
                _Info.setRPT_REM(_jo.optString("RPT_REM"));
                if (_jo.has("RPT_IS_USRDEF"))
                    _Info.setRPT_IS_USRDEF(_jo.optString("RPT_IS_USRDEF").equals("T"));
                else
                    _Info.setRPT_IS_USRDEF(false);

                _Info.setIMAGE_COUNT(0);
                _Info.setITEM_INDEX(0);
                _Info.setisGetBilImage(false);
                _Info.setisShowProgress(true);
                _Info.setisShowMsg(false);
                // The fetched flag starts false, so the automatic request below is not skipped by
                // its guard.
                OneRptFileInfo.add(_Info);

                //获取单据报表图片
                if (GlideUtils.isServerUpdated())
                    ExecGetBilReport_Image_Audit_Http(_Info, false, true, 0, false);
                else
                    ExecGet_BilReport_Image_Audit(_Info, false, true, 0, false);
            } else {
                // One row per template, each still showing its progress bar. ITEM_INDEX is the
                // template's position and matches image replies back to rows.
                List<Object> items = adapter_image.getItem();
                for (int i = 0; i < JoArry.length(); i++) {
                    JSONObject _jo = JoArry.optJSONObject(i);

                    RptInfo _info = new RptInfo();
                    _info.setBIL_ID(BIL_ID);
                    _info.setBIL_NO(BIL_NO);

                    _info.setRPT_FILENAME(_jo.optString("RPT_FILENAME"));
                    _info.setRPT_MODID(_jo.optString("RPT_MODID"));
                    _info.setRPT_REM(_jo.optString("RPT_REM"));
                    if (_jo.has("RPT_IS_USRDEF"))
                        _info.setRPT_IS_USRDEF(_jo.optString("RPT_IS_USRDEF").equals("T"));
                    else
                        _info.setRPT_IS_USRDEF(false);
                    _info.setIMAGE_COUNT(0);
                    _info.setITEM_INDEX(i);
                    _info.setRPT_IMAGE(null);
                    _info.setisGetBilImage(false);
                    _info.setisShowProgress(true);
                    _info.setisShowMsg(false);

                    items.add(_info);
                    HasDataChange = true;
                }
            }
        } else {
            // Tag 2 tells any running page loop to stop before its next request.
            SunToast.makeText(this, getString(R.string.audit_no_exist_template), Toast.LENGTH_SHORT).show();
            if (audit_image_list.getFooterViewsCount() > 0)
                audit_image_list.removeFooterView(loadMoreView);

            //停止循环
            isGetImage_Tag = 2;
        }

        // Thumbnails load only when rows were added. The footer is removed because the
        // multi-template list does not use the load-more counter, and Get_BilReport_Image(true,
        // false) fetches the compressed first page of each template.
        if (HasDataChange) {
            adapter_image.notifyDataSetChanged();
            if (audit_image_list.getFooterViewsCount() > 0) {
                audit_image_list.removeFooterView(loadMoreView);
            }
            //自动获取报表图片
            Get_BilReport_Image(true, false);
        }
    }

    /**
     * Puts one image reply on screen for both transports. Single-report mode shows one page in the
     * zoom view, or builds the page list and starts fetching every page. Template mode either
     * opens a full-screen viewer for a clicked row or stores a thumbnail in its row.
     */
    private void SetImageListViewImage(JSONObject _josn, byte[] RecvFile) {
        if (adapter_image == null) {
            InvisibleProDialog(false);
            return;
        }

        // The loop is released before the stale-reply checks, so a reply for another bill still
        // lets the worker move on.
        isGetImage_Tag = 0;

        String _bil_id = _josn.optString("BIL_ID");
        String _bil_no = _josn.optString("BIL_NO");

        // Replies for another bill are dropped, but the dialog is still closed.
        if (!_bil_id.equals(BIL_ID) || !_bil_no.equals(BIL_NO)) {
            InvisibleProDialog(false);
            return;
        }

        // Only automatic thumbnails ask for compressed images; clicks and single-report pages use
        // full quality.
        boolean is_Compress = "T".equals(_josn.optString("IS_COMPRESS"));
        boolean HasDataChange = false;

        int _Image_Count = _josn.optInt("IMAGE_COUNT");
        int _ImageIndex = _josn.optInt("IMAGE_INDEX");
        int _ItemIndex = _josn.optInt("ITEM_INDEX");

        if (OneRptFileInfo != null && OneRptFileInfo.size() > 0) {
            // One-page report: the page goes straight into the zoom view and the list is hidden.
            if (_Image_Count == 1) {
                audit_image_layout.setVisibility(View.VISIBLE);
                audit_image_list.setVisibility(View.GONE);
                SetupBtn.setVisibility(View.VISIBLE);
                RptInfo _Info = (RptInfo) OneRptFileInfo.get(0);
                _Info.setisShowProgress(false);
                _Info.setisShowMsg(false);
                _Info.setERROR_MSG(_josn.optString("ERROR_MSG"));
                if (RecvFile != null && RecvFile.length > 0) {
                    _Info.setRPT_IMAGE(RecvFile);
                    // 第一次缩放图像
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .override(1280, 2048)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate();
                    // Shown without memory or disk caching and at most 1280x2048, so a very large
                    // page is scaled down before decoding.
                    mRequestManager
                            .asBitmap()
                            .load(RecvFile)
                            .apply(options)
                            .into(audit_image);
                    // Kept so the rotate button can decode the same page again at a new angle.
                    rotateByteArray = _Info.getRPT_IMAGE();
                } else {
                    // No image: any earlier picture is cleared, and the server's message is shown
                    // if there is one.
                    mRequestManager
                            .clear(audit_image);
                    String errorMsg = _josn.optString("ERROR_MSG");
                    if (!TextUtils.isEmpty(errorMsg))
                        SunToast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                }

            } else if (_Image_Count > 1) {
                // Multi-page report: pages are shown as a list of images.
                audit_image_layout.setVisibility(View.GONE);
                audit_image_list.setVisibility(View.VISIBLE);
                SetupBtn.setVisibility(View.VISIBLE);

                boolean isNeedGetData = false;
                List<Object> items = adapter_image.getItem();
                // An empty list means this is the first page reply. The single template entry is
                // replaced by one entry per page with the same template data. For example,
                // IMAGE_COUNT 3 gives entries 0, 1 and 2, labelled pages 1 to 3.
                if (items.size() == 0) {
                    if (RecvFile != null && RecvFile.length > 0) {
                        //需要重新再次请求
                        isNeedGetData = true;

                        // The template fields are read before clear() removes the only entry that
                        // holds them.
                        RptInfo bakInfo = (RptInfo) OneRptFileInfo.get(0);
                        String RPT_FILENAME = bakInfo.getRPT_FILENAME();
                        boolean RPT_IS_USRDEF = bakInfo.getRPT_IS_USRDEF();
                        String RPT_MODID = bakInfo.getRPT_MODID();

                        OneRptFileInfo.clear();
                        for (int i = 0; i < _Image_Count; i++) {
                            RptInfo _info = new RptInfo();
                            _info.setBIL_ID(_bil_id);
                            _info.setBIL_NO(_bil_no);
                            _info.setRPT_FILENAME(RPT_FILENAME);
                            _info.setRPT_IS_USRDEF(RPT_IS_USRDEF);
                            _info.setRPT_MODID(RPT_MODID);
                            // Pages are labelled from 1 while IMAGE_INDEX counts from 0.
                            _info.setRPT_REM(String.format(getString(R.string.audit_bilpageno), i + 1));
                            _info.setIMAGE_COUNT(_Image_Count);
                            _info.setITEM_INDEX(_ItemIndex);
                            _info.setIMAGE_INDEX(i);
                            _info.setRPT_IMAGE(null);
                            _info.setisGetBilImage(false);
                            _info.setisShowProgress(false);
                            _info.setisShowMsg(false);

                            OneRptFileInfo.add(_info);
                        }
                    } else {
                        // With no bytes on the first page reply, nothing is built. Returning here
                        // also leaves the progress dialog open.
                        String errorMsg = _josn.optString("ERROR_MSG");
                        if (!TextUtils.isEmpty(errorMsg))
                            SunToast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Each page's bytes are also put into SunCompData.reportImgbytes at their page
                // index. finish() and onDestroy release that vector.
                if (SunCompData.reportImgbytes == null)
                    SunCompData.reportImgbytes = new Vector<byte[]>();
                SunCompData.reportImgbytes.add(_ImageIndex, RecvFile);
                // Marks the matching page entry as fetched and adds it to the list. Rows appear in
                // arrival order, and page 0's mark makes the loop started below skip that page.
                for (int i = 0; i < OneRptFileInfo.size(); i++) {
                    RptInfo _info = (RptInfo) OneRptFileInfo.get(i);
                    if (_info.getIMAGE_INDEX() != _ImageIndex)
                        continue;

                    _info.setisShowProgress(false);
                    _info.setisShowMsg(false);
                    _info.setERROR_MSG(_josn.optString("ERROR_MSG"));
                    _info.setisGetBilImage(true);
                    if (RecvFile != null && RecvFile.length > 0)
                        _info.setRPT_IMAGE(RecvFile);
                    else
                        _info.setisShowMsg(true);
                    // An entry with no bytes is still added, with its message flag set; in page
                    // mode the adapter then hides its image.
                    items.add(_info);
                    adapter_image.notifyDataSetChanged();
                    break;
                }

                //请求完了，移除加载更多
                if (_ImageIndex + 1 >= _Image_Count) {
                    // After the last page, for example index 2 of count 3, the load-more footer is
                    // no longer needed.
                    if (audit_image_list.getFooterViewsCount() > 0) {
                        audit_image_list.removeFooterView(loadMoreView);
                    }
                }

                // Started only after page 0 is stored, so the loop asks for pages 1 onward. Its
                // progress messages go through myHandler case 4.
                if (isNeedGetData)
                    Get_BilReport_Image(false, true);
            }
            InvisibleProDialog(false);
            return;
        }

        // Template mode: the reply is matched to its row through ITEM_INDEX.
        if (_ItemIndex >= 0) {
            List<Object> items = adapter_image.getItem();
            for (int i = 0; i < items.size(); i++) {
                RptInfo _info = (RptInfo) items.get(i);
                if (_info.getITEM_INDEX() != _ItemIndex)
                    continue;

                // An uncompressed reply comes from a row click. A one-page report opens
                // ImageView_Activity, which receives the bytes through its static Image_Bytes
                // field rather than the intent.
                if (!is_Compress && _Image_Count == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("TitleString", _info.getRPT_REM());
                    intent.putExtra("PicDescription", _info.getRPT_REM() + " - " + _bil_no);
                    ImageView_Activity.Image_Bytes = RecvFile;
                    intent.setClass(Audit_Details.this, ImageView_Activity.class);
                    Audit_Details.this.startActivity(intent);
                    InvisibleProDialog(false);
                    return;
                } else if (!is_Compress && _Image_Count > 1) {
                    // A multi-page report opens Report_Details_Images with the updated row entry,
                    // which carries the first bytes, the page count and the page index.
                    _info.setRPT_IMAGE(RecvFile);
                    _info.setIMAGE_COUNT(_Image_Count);
                    _info.setIMAGE_INDEX(_ImageIndex);

                    Intent intent = new Intent();
                    intent.putExtra("isBillImage", "T");
                    intent.putExtra("BilImageInfo", _info);
                    intent.putExtra("TitleString", _info.getRPT_REM());
                    intent.putExtra("PicDescription", _info.getRPT_REM() + " - " + _bil_no);
                    intent.setClass(Audit_Details.this, Report_Details_Images.class);
                    Audit_Details.this.startActivity(intent);
                    InvisibleProDialog(false);
                    return;
                } else {
                    // Compressed thumbnail: the row leaves its progress state and shows the
                    // picture, or the error flag when the index is negative or no bytes came.
                    _info.setisShowProgress(false);
                    _info.setisShowMsg(false);
                    _info.setERROR_MSG(_josn.optString("ERROR_MSG"));
                    _info.setIMAGE_COUNT(_Image_Count);
                    if (_ImageIndex >= 0 && RecvFile != null)
                        _info.setRPT_IMAGE(RecvFile);
                    else
                        _info.setisShowMsg(true);
                    HasDataChange = true;
                }

            }
        }
        // One notify covers every updated row.
        if (HasDataChange)
            adapter_image.notifyDataSetChanged();

    }

    /**
     * Disables both action buttons while an approval runs; InvisibleProDialog(true) turns them
     * back on.
     */
    public void showProDialog() {
        viewUtils.showProgressDialog(getString(R.string.audit_execproc), false);
        submitbtn.setEnabled(false);
        rembtn.setEnabled(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated first, because every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_details);

        viewUtils = new LoadingViewUtils(this);

        //图片请求
        mRequestManager = GlideApp.with(this);

        // Shared page storage, filled by SetImageListViewImage and released in finish() and
        // onDestroy().
        if (SunCompData.reportImgbytes == null)
            SunCompData.reportImgbytes = new Vector<byte[]>();

        // 0 is RESULT_CANCELED, so leaving without approving reports no change.
        ReSultID = 0;
        title_textView = this.findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.audit_bilinfo));

        SunImageButton BackBtn = this.findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Audit_Details.this.finish();
            }
        });

        // On the details tab this title button opens the field settings; the image tab turns it
        // into a share button.
        SetupBtn = this.findViewById(R.id.title_setupbtn);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setImageDrawable(null);
        SetupBtn.setText(getString(R.string.main_setting));
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fieldsInfo fills only after the header reply, so before that a toast says the
                // fields are not ready.
                if (fieldsInfo != null && fieldsInfo.size() > 0) {
                    startSetting();
                } else {
                    SunToast.makeText(Audit_Details.this, getString(R.string.setting_custom_fields_not_ready), Toast.LENGTH_SHORT).show();
                }
            }
        });

        audit_details_Layout = this.findViewById(R.id.audit_details_Layout);
        submitbtn = this.findViewById(R.id.submitbtn);
        rembtn = this.findViewById(R.id.rembtn);

        //读取传入的参数
        QueryID = 0;
        // Defaults used when an extra is missing. Empty bill keys later stop every request that
        // checks them.
        BIL_ID = "";
        BIL_NO = "";
        BIL_ITM = 0;
        Index_item = -1;
        is_msgPush = "";
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("INDEX_ITEM"))
                Index_item = bundle.getInt("INDEX_ITEM");
            if (bundle.containsKey("BIL_ID"))
                BIL_ID = bundle.getString("BIL_ID");
            if (bundle.containsKey("BIL_NO"))
                BIL_NO = bundle.getString("BIL_NO");
            if (bundle.containsKey("BIL_ITM"))
                BIL_ITM = bundle.getInt("BIL_ITM");
            if (bundle.containsKey("IS_MSGPUSH"))
                is_msgPush = bundle.getString("IS_MSGPUSH");
            // QueryTabName SH_DJ1 to SH_DJ5 becomes QueryID 1 to 5. Any other name leaves 0, which
            // hides the action bar below. For example "SH_DJ4" gives 4, which shows only the
            // pre-approval button.
            if (bundle.containsKey("QueryTabName")) {
                String _tabName = bundle.getString("QueryTabName");
                if ("SH_DJ1".equals(_tabName))
                    QueryID = 1;
                else if ("SH_DJ2".equals(_tabName))
                    QueryID = 2;
                else if ("SH_DJ3".equals(_tabName))
                    QueryID = 3;
                else if ("SH_DJ4".equals(_tabName))
                    QueryID = 4;
                else if ("SH_DJ5".equals(_tabName))
                    QueryID = 5;
            }
        }
        // When the company requires an approval remark, the form is opened instead, after a toast.
        // Otherwise the approval is sent at once with action 1, three empty strings, ErpType,
        // DATA_BX and QueryID.
        View.OnClickListener ShYesBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SunCompData.Pub_CompInfo.getChkSHRem()) {
                    SunToast.makeText(Audit_Details.this, getString(R.string.audit_needinput_rem), Toast.LENGTH_SHORT).show();
                    callAudit_Dosh();
                } else
                    Audit_Dosh.ExecSH_ExecProc_Server(Audit_Details.this, 1, BIL_ID, BIL_NO, BIL_ITM, "", "", "", SunCompData.Pub_CompInfo.getErpType(), false, false, DATA_BX, QueryID);
            }
        };

        // Opens the Audit_Dosh form; the same listener drives the pre-approval button for QueryID
        // 4 and 5.
        View.OnClickListener RemBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAudit_Dosh();
            }
        };

        // QueryID 1-3 shows approve and remark buttons, 4-5 only the pre-approval button, and
        // anything else hides the bar.
        switch (QueryID) {
            case 1:
            case 2:
            case 3:
                audit_details_Layout.setVisibility(View.VISIBLE);
                submitbtn.setVisibility(View.VISIBLE);
                submitbtn.setText(getString(R.string.audit_yesbtn));
                rembtn.setVisibility(View.VISIBLE);
                submitbtn.setOnClickListener(ShYesBtnClickListener);
                rembtn.setOnClickListener(RemBtnClickListener);
                break;
            case 4:
            case 5:
                audit_details_Layout.setVisibility(View.VISIBLE);
                submitbtn.setVisibility(View.VISIBLE);
                submitbtn.setText(getString(R.string.audit_prebtn));//改预
                rembtn.setVisibility(View.GONE);
                submitbtn.setOnClickListener(RemBtnClickListener);
                break;
            default:
                audit_details_Layout.setVisibility(View.GONE);
                break;
        }

        //详细信息列表
        audit_details_list = this.findViewById(R.id.audit_details_list);
        // Must run before any request, since every reply handler returns early while
        // adapter_details is null.
        initDetailsListView();

        //图片列表
        audit_image_list = this.findViewById(R.id.audit_image_list);
        audit_image_layout = this.findViewById(R.id.audit_image_layout);
        audit_image = this.findViewById(R.id.audit_image);
        // Zoom up to 2.5 times with rotation gestures, fitted to the view.
        audit_image.enable();
        audit_image.setMaxScale(2.5f);
        // 设置自动拉伸图片
        audit_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        audit_image.enableRotate();
        // A long press offers save and share; returning false leaves the event unconsumed.
        audit_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                image_click();
                return false;
            }
        });
        // The rotate icon turns the single page by 90 degrees per tap.
        final ImageView iv_rotate_image = this.findViewById(R.id.iv_rotateBitmap);
        rotateAngle = 0;
        iv_rotate_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The angle is absolute: 270 plus 90 reaches 360 and wraps to 0, and the page is
                // decoded again from the original bytes each time.
                rotateAngle = rotateAngle + 90;
                if (rotateAngle == 360) {
                    rotateAngle = 0;
                }

                // No stored page clears the view instead of rotating.
                if (rotateByteArray != null && rotateByteArray.length > 0){
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .override(1280, 2048)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(new RotateTransformation(rotateAngle))
                            .dontAnimate();
                    mRequestManager
                            .asBitmap()
                            .load(rotateByteArray)
                            .apply(options)
                            .into(audit_image);

                }else {
                    mRequestManager
                            .clear(audit_image);
                }

            }
        });

        //加载更多View
        loadMoreView = View.inflate(this, R.layout.load_more, null);
        // Footer of the image list: a counter text and a button that stops the page loop.
        textView_load = loadMoreView.findViewById(R.id.textView_load);
        btn_load = loadMoreView.findViewById(R.id.btn_load);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audit_image_list.getFooterViewsCount() > 0) {
                    audit_image_list.removeFooterView(loadMoreView);
                }
                // Stops the loop before its next request; a request already in flight still
                // completes.
                isGetImage_Tag = 2;
            }
        });
        // The footer is attached before initImageListView sets the adapter.
        audit_image_list.addFooterView(loadMoreView);
        initImageListView();

        group_bar = this.findViewById(R.id.group_bar);
        // The two tabs swap the visible views and the role of the title button.
        group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Details tab: the settings listener is set again, because the image tab replaced
                // it with share.
                if (checkedId == R.id.RadioButton1) {
                    SetupBtn.setImageDrawable(null);
                    SetupBtn.setText(getString(R.string.main_setting));
                    SetupBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fieldsInfo != null && fieldsInfo.size() > 0) {
                                startSetting();
                            } else {
                                SunToast.makeText(Audit_Details.this, getString(R.string.setting_custom_fields_not_ready), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    audit_details_list.setVisibility(View.VISIBLE);
                    audit_image_list.setVisibility(View.GONE);
                    audit_image_layout.setVisibility(View.GONE);
                } else if (checkedId == R.id.RadioButton2) {
                    // Image tab: the title button becomes share.
                    SetupBtn.setImageDrawable(Common.getDrawable(Audit_Details.this, R.drawable.sun_title_btn_share));
                    SetupBtn.setText("");
                    SetupBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Share needs at least one list row or the single-page view on screen;
                            // otherwise the not-ready text is shown.
                            if (adapter_image.getCount() > 0 || (audit_image_layout.getVisibility() != View.GONE))
                                shareImage();
                            else
                                SunToast.makeText(Audit_Details.this, getString(R.string.setting_custom_fields_not_ready), Toast.LENGTH_SHORT).show();
                        }
                    });
                    audit_details_list.setVisibility(View.GONE);
                    // Exactly one entry means one-page mode, so the zoom view is shown. After the
                    // page list is built there are more entries, so the list is shown instead.
                    if (OneRptFileInfo != null && OneRptFileInfo.size() == 1)
                        audit_image_layout.setVisibility(View.VISIBLE);
                    else
                        audit_image_list.setVisibility(View.VISIBLE);

                    // The report count is requested once per screen; later switches only change
                    // visibility.
                    if (isFirstGetRptCount) {
                        isFirstGetRptCount = false;
                        ExecGet_BilReport_Count_Audit();
                    }
                }
            }
        });

        // 查询数据库
        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        // The SYS_DD stamp of the locally saved field layout for this user and bill is sent along,
        // and the reply's NEED_SYNC and SYS_DD decide whether that layout is rewritten.
        String sys_dd = helper.getSYS_DD_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getMemberNo(),
                SunCompData.Pub_CompInfo.getSysUserId(), BIL_ID, false);
        // 请求数据
        Exec_Attn_getCustom_Bill_Disp(sys_dd);
    }

    /**
     * Asks for this user's header-field layout and then requests the header. An empty Data array
     * keeps the local layout. A non-empty array with NEED_SYNC "T" is saved locally first.
     * NEED_SYNC with any other value uses the local layout unchanged. A missing NEED_SYNC or Data
     * shows an error and never loads the header.
     */
    private void Exec_Attn_getCustom_Bill_Disp(String sys_dd) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("BIL_ID", BIL_ID);
            _jo.put("IS_BODY", "F");
            _jo.put("SYS_DD", sys_dd);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        // The title spinner stays on until the reply or the error callback.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // IS_BODY "F" asks for header fields; the local layout is likewise read with the body flag
        // false.
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getCustom_Bill_Disp", _jo, new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                SunToast.makeText(Audit_Details.this, getString(R.string.app_error_exec), Toast.LENGTH_LONG).show();
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);

                DatabaseHelper helper = DatabaseHelper.getInstance(Audit_Details.this);
                // Once a local layout is read, its rows drive the configured fill; with no saved
                // rows the header is filled in server order.
                if (JsonObj.has("Data")) {
                    JSONArray data = JsonObj.optJSONArray("Data");
                    if (data.length() <= 0) {
                        List<CustomFieldInfo> infoList =
                                helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(),
                                        SunCompData.Pub_CompInfo.getMemberNo(),
                                        SunCompData.Pub_CompInfo.getSysUserId(),
                                        BIL_ID, false);
                        if (infoList.size() > 0) {
                            ExecGet_BilDetails_Head_Audit(true, infoList);
                        } else
                            ExecGet_BilDetails_Head_Audit(false, null);
                    } else {
                        // Only a reply that carries NEED_SYNC leads to the header request when
                        // Data has rows.
                        if (JsonObj.has("NEED_SYNC")) {
                            if (JsonObj.optString("NEED_SYNC").equals("T")) {
                                String sys_dd = "";
                                if (JsonObj.has("SYS_DD"))
                                    sys_dd = JsonObj.optString("SYS_DD");
                                //保存到数据库
                                for (int i = 0; i < data.length(); i++) {
                                    // A missing key leaves that CustomFieldInfo property unset.
                                    // Every row gets the reply's SYS_DD and the current company,
                                    // user, member and bill.
                                    JSONObject object = data.optJSONObject(i);
                                    CustomFieldInfo info = new CustomFieldInfo();
                                    if (object.has("FIELD_NO"))
                                        info.setFIELD_NO(object.optString("FIELD_NO"));
                                    if (object.has("FIELD_NAME"))
                                        info.setFIELD_NAME(object.optString("FIELD_NAME"));
                                    if (object.has("ORDER_INDEX"))
                                        info.setORDER_INDEX(object.optInt("ORDER_INDEX"));
                                    if (object.has("VISIBLE"))
                                        info.setVISIBLE("T".equals(object.optString("VISIBLE")));
                                    info.setSYS_DD(sys_dd);
                                    info.setCOMP_NO(SunCompData.Pub_CompInfo.getCompNo());
                                    info.setUSR_NO(SunCompData.Pub_CompInfo.getSysUserId());
                                    info.setMEMBER_NO(SunCompData.Pub_CompInfo.getMemberNo());
                                    info.setIS_BILL_BODY(false);
                                    info.setBIL_ID(BIL_ID);

                                    // The rows are upserted one by one before the local layout is
                                    // read back below.
                                    helper.appendOrModifyData_CUSTOM_BILL_DISP(info);
                                }
                            }
                            // 获取数据库的数据
                            List<CustomFieldInfo> infoList =
                                    helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(),
                                            SunCompData.Pub_CompInfo.getMemberNo(),
                                            SunCompData.Pub_CompInfo.getSysUserId(),
                                            BIL_ID, false);
                            if (infoList.size() > 0) {
                                ExecGet_BilDetails_Head_Audit(true, infoList);
                            } else
                                ExecGet_BilDetails_Head_Audit(false, null);
                        } else {
                            // A non-empty layout reply without NEED_SYNC ends here, so the header
                            // never loads.
                            SunToast.makeText(Audit_Details.this, getString(R.string.app_error_exec), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    SunToast.makeText(Audit_Details.this, getString(R.string.app_error_exec), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Opens the field-layout screen; a changed layout comes back through onActivityResult.
     */
    private void startSetting() {
        Intent intent = new Intent();
        intent.setClass(this, CustomField_Activity.class);
        // The bill and field extras are added only when fields are known; the settings button
        // already checks this.
        if (!fieldsInfo.isEmpty()) {
            Gson gson = new Gson();
            // Serialised as a JSON object of NAME to TITILE in header order.
            String json = gson.toJson(fieldsInfo);
            intent.putExtra("BIL_ID", BIL_ID);
            intent.putExtra("IS_BILL_BODY", false);
            intent.putExtra("FIELDS_LIST", json);
        }
        startActivityForResult(intent, SETTING_FIELDS_ORDER_AND_VIS);
    }

    /**
     * Builds MediaStore entries for the pages and opens a share chooser. It runs on a pool thread
     * because each page is saved as an image before sharing.
     */
    private void shareImage() {
        if (OneRptFileInfo == null || OneRptFileInfo.size() == 0)
            return;
        ThreadPoolUtil.execute(new Runnable() {

            @Override
            public void run() {
                // Uses the single entry's bytes, or every list row that has bytes.
                ArrayList<Uri> imageList = shareMultiImageWithUri(OneRptFileInfo);
                if (imageList.size() > 0) {
                    // The subject uses the first entry's report description plus the bill number,
                    // and the text names the sending user and the app.
                    String _msgText = String.format(getString(R.string.common_sendby_usr), SunCompData.Pub_CompInfo.getSysUserName(), getString(R.string.app_name));
                    RptInfo _info = (RptInfo) OneRptFileInfo.get(0);

                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // Started from a background thread, so the intent carries
                    // FLAG_ACTIVITY_NEW_TASK; the toasts go through runOnUiThread.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_SUBJECT, _info.getRPT_REM() + " - " + BIL_NO);
                    intent.putExtra(Intent.EXTRA_TEXT, _msgText);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
                    intent.setType("image/*");
                    try {
                        startActivity(Intent.createChooser(intent, getString(R.string.common_select_tools)));
                    } catch (ActivityNotFoundException ex) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                SunToast.makeText(Audit_Details.this, getString(R.string.common_nofound_tools), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SunToast.makeText(Audit_Details.this, getString(R.string.common_img_read_error), Toast.LENGTH_SHORT).show();
                        }
                    });
            }
        });

    }

    /**
     * Long-press menu: choice 0 saves, choice 1 shares.
     */
    public void image_click() {
        String[] _items = new String[]{
                getString(R.string.audit_detail_save),//保存图片
                getString(R.string.audit_detail_share)//分享
        };

        SunAlert.showAlert(this, null, _items, null, new SunAlert.OnAlertSelectId() {

            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        saveImage();
                        break;
                    case 1:
                        shareImage();
                        break;
                }
            }
        });
    }

    /**
     * Saves a page to the device gallery. In one-page mode that is the single page; otherwise the
     * loop keeps overwriting bitMap, so the last list row with bytes is saved. Nothing is saved or
     * shown when no row has image bytes.
     */
    protected void saveImage() {
        if (OneRptFileInfo == null || OneRptFileInfo.size() == 0)
            return;

        int adapter_count = adapter_image.getCount();
        Bitmap bitMap = null;

        if (OneRptFileInfo.size() == 1) {
            RptInfo _info = (RptInfo) OneRptFileInfo.get(0);
            bitMap = Common.Bytes2Bitmap(_info.getRPT_IMAGE());
        } else {
            for (int i = 0; i < adapter_count; i++) {
                RptInfo _info = (RptInfo) adapter_image.getItem(i);
                if (_info.getRPT_IMAGE() != null)
                    bitMap = Common.Bytes2Bitmap(_info.getRPT_IMAGE());
            }
        }
        if (bitMap != null) {
            // Stored with the title "tboss" and an empty description; the success toast is shown
            // only after this call.
            MediaStore.Images.Media.insertImage(getContentResolver(), bitMap, "tboss", "");
            SunToast.makeText(Audit_Details.this, getString(R.string.common_save_ok), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stops the page loop and drops the shared page bytes before the result is set. The result
     * holds ReSultID and the Index_item received at launch.
     */
    @Override
    public void finish() {
        isGetImage_Tag = 2;
        SunCompData.reportImgbytes = null;
        Intent intent = new Intent();
        intent.putExtra("INDEX_ITEM", Index_item);
        setResult(ReSultID, intent);
        super.finish();
    }

    /**
     * Repeats the cleanup for exits that skip finish(), so a running page loop stops before its
     * next request.
     */
    @Override
    protected void onDestroy() {
        isGetImage_Tag = 2;
        SunCompData.reportImgbytes = null;
        super.onDestroy();
    }

    /**
     * 初始化详细信息列表
     */
    private void initDetailsListView() {
        // One list holds three row types, told apart by class name. ShlcInfo rows are approval
        // steps, AttrFileInfo rows are attachments, and BilDetailsInfo rows are fields or group
        // titles. ViewHolder.isShlc records which layout a recycled view came from, so a view is
        // inflated again when the type changes.
        List<Object> items = new ArrayList<Object>();
        adapter_details = new SunListAdapter(items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                Object obj = adapter_details.getItem().get(position);
                // Approval steps use shlc_item_detail; a recycled field or attachment view is not
                // reused for them.
                if (obj != null && obj.getClass().getName().equals("com.eldedex.data.ShlcInfo")) {
                    if (convertView != null)
                        holder = (ViewHolder) convertView.getTag();

                    if (holder == null || !holder.isShlc) {
                        holder = new ViewHolder();
                        convertView = View.inflate(Audit_Details.this, R.layout.shlc_item_detail, null);
                        holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                        holder.content_itemlayout_img = convertView.findViewById(R.id.content_itemlayout_img);
                        holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);

                        holder.content_lab = convertView.findViewById(R.id.content_lab);
                        holder.content_no = convertView.findViewById(R.id.content_no);
                        holder.content_value = convertView.findViewById(R.id.content_value);
                        holder.content_image = convertView.findViewById(R.id.content_state_img);
                        holder.isShlc = true;
                        convertView.setTag(holder);
                    }

                    ShlcInfo _info = (ShlcInfo) obj;
                    // The first and last rows of the whole list get extra top or bottom padding.
                    if (position == 0)
                        holder.itemlayout.setPadding(0, 6, 0, 0);
                    else if (position == (adapter_details.getItem().size() - 1))
                        holder.itemlayout.setPadding(0, 0, 0, 16);
                    else
                        holder.itemlayout.setPadding(0, 0, 0, 0);


                    // A step flagged IsNext shows only its image layout instead of the text card.
                    if (_info.getIsNext()) {
                        holder.content_itemlayout_img.setVisibility(View.VISIBLE);
                        holder.content_itemlayout.setVisibility(View.GONE);
                    } else {
                        holder.content_itemlayout.setVisibility(View.VISIBLE);
                        holder.content_itemlayout_img.setVisibility(View.GONE);
                        if (_info.getItemlayoutTag() == 1)
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                        else if (_info.getItemlayoutTag() == 2)
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                        else if (_info.getItemlayoutTag() == 3)
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                        else
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);

                        // The step icon follows the unread tag: 0 not yet approved, 1 rejected, 2
                        // approved, any other value the pre-approval icon.
                        if (_info.getContent_unread_labTag() == 0)
                            holder.content_image.setImageResource(R.mipmap.audit_list_unsh);
                        else if (_info.getContent_unread_labTag() == 1)
                            holder.content_image.setImageResource(R.mipmap.audit_list_no);
                        else if (_info.getContent_unread_labTag() == 2)
                            holder.content_image.setImageResource(R.mipmap.audit_list_yes);
                        else
                            holder.content_image.setImageResource(R.mipmap.audit_list_pre);
                    }
                    holder.content_lab.setText(_info.getContent_lab());
                    holder.content_no.setText(_info.getContent_no());
                    holder.content_value.setText(_info.getContent_value());
                } else if (obj != null) {
                    if (convertView != null)
                        holder = (ViewHolder) convertView.getTag();

                    // Field and attachment rows share bil_details_item; a recycled approval view
                    // is inflated again.
                    if (holder == null || holder.isShlc) {
                        holder = new ViewHolder();
                        convertView = View.inflate(Audit_Details.this, R.layout.bil_details_item, null);
                        holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                        holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                        holder.contact_grouplab = convertView.findViewById(R.id.contact_grouplab);
                        holder.content_lab = convertView.findViewById(R.id.content_lab);
                        holder.content_value = convertView.findViewById(R.id.content_value);
                        holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
                        holder.isShlc = false;
                        convertView.setTag(holder);
                    }

                    // Attachment rows show only the file name, left-aligned, with the arrow.
                    if (obj.getClass().getName().equals("com.eldedex.data.AttrFileInfo")) {
                        AttrFileInfo _info = (AttrFileInfo) obj;
                        holder.itemlayout.setPadding(0, 0, 0, 0);
                        holder.content_itemlayout.setVisibility(View.VISIBLE);
                        holder.content_itemlayout.setBackgroundResource(R.drawable.sun_listitem);
                        holder.contact_grouplab.setVisibility(View.GONE);
                        holder.content_lab.setVisibility(View.GONE);
                        holder.content_value.setPadding(16, 0, 6, 0);
                        holder.content_value.setGravity(Gravity.CENTER_VERTICAL);
                        holder.content_value.setText(_info.getFileName());
                        holder.contact_gotoimg.setVisibility(View.VISIBLE);
                    } else {
                        BilDetailsInfo _info = (BilDetailsInfo) obj;
                        // A group title, such as the attachment count or the approval state, hides
                        // the card and shows only the title.
                        if (!TextUtils.isEmpty(_info.getGroupName())) {
                            holder.itemlayout.setPadding(0, 6, 0, 0);
                            holder.content_itemlayout.setVisibility(View.GONE);
                            holder.contact_grouplab.setVisibility(View.VISIBLE);
                            holder.contact_grouplab.setText(_info.getGroupName());
                        } else {
                            holder.content_itemlayout.setVisibility(View.VISIBLE);
                            holder.contact_grouplab.setVisibility(View.GONE);
                            // Tag 1 gets top padding except as the very first row of the list.
                            if (_info.getItemlayoutTag() == 1)//第一条
                            {
                                if (position == 0)
                                    holder.itemlayout.setPadding(0, 0, 0, 0);
                                else
                                    holder.itemlayout.setPadding(0, 6, 0, 0);
                                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                            } else if (_info.getItemlayoutTag() == 2)//中间
                            {
                                holder.itemlayout.setPadding(0, 0, 0, 0);
                                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                            } else if (_info.getItemlayoutTag() == 3)//最后一条
                            {
                                holder.itemlayout.setPadding(0, 0, 0, 6);
                                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                            } else//单行
                            {
                                holder.itemlayout.setPadding(0, 6, 0, 6);
                                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
                            }
                            holder.content_lab.setVisibility(View.VISIBLE);
                            holder.content_lab.setText(_info.getLabName());
                            holder.content_value.setPadding(0, 0, 6, 0);
                            holder.content_value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                            holder.content_value.setText(_info.getValueName());

                            // INVISIBLE keeps the arrow's space, so values stay aligned whether
                            // the arrow shows or not.
                            if (_info.getIsShowGotoImg())
                                holder.contact_gotoimg.setVisibility(View.VISIBLE);
                            else
                                holder.contact_gotoimg.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                return super.getView(position, convertView, parent);
            }
        };

        audit_details_list.setAdapter(adapter_details);
        // Attachments open FileView_Activity, and approval steps open the approval list. Field
        // rows act by field name: the body count opens the body query, product, customer and
        // salesman open their cards, SH_STATE opens the approval list, and a linked bill opens
        // BillHead_Details.
        audit_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object obj = adapter_details.getItem().get(position);
                if (obj.getClass().getName().equals("com.eldedex.data.AttrFileInfo")) {
                    AttrFileInfo _info = (AttrFileInfo) obj;

                    Intent intent = new Intent();
                    intent.putExtra("BIL_ID", BIL_ID);
                    intent.putExtra("BIL_NO", BIL_NO);
                    intent.putExtra("BIL_ITM", BIL_ITM);
                    intent.putExtra("FILE_INDEX", _info.getFileIndex());
                    intent.putExtra("FILE_NAME", _info.getFileName());
                    intent.putExtra("FILE_TYPE", _info.getFileType());
                    intent.putExtra("FILE_SIZE", _info.getFileSize());
                    intent.putExtra("FILE_URL", _info.getFileUrl());
                    intent.setClass(Audit_Details.this, FileView_Activity.class);
                    startActivity(intent);
                } else if (obj.getClass().getName().equals("com.eldedex.data.ShlcInfo")) {
                    CallQueryWin.Call_AuditSH_LISTQueryWin(Audit_Details.this, BIL_ID, BIL_NO, BIL_ITM);
                } else {
                    final BilDetailsInfo _info = (BilDetailsInfo) obj;
                    if (_info.getFieldName().equals("BODY_COUNT")) {
                        String TitleString = getString(R.string.audit_bilbodyquery);
                        // Started with START_QUERY_WIN_KEY, so a DATA_BX_ARRAY chosen in the body
                        // query comes back through onActivityResult.
                        CallQueryWin.Call_BillBodyQueryWin(Audit_Details.this, BIL_ID, BIL_NO, BIL_ITM, "", "", "", TitleString, false, false, false, QueryID, START_QUERY_WIN_KEY, DATA_BX);
                    } else if (_info.getFieldName().equals("PRD_NO")) {
                        // These three open their cards only when the row has a value.
                        if (_info.getValue().length() > 0)
                            Common.callPrdt(Audit_Details.this, _info.getValue());
                    } else if (_info.getFieldName().equals("CUS_NO")) {
                        if (_info.getValue().length() > 0)
                            Common.callCust(Audit_Details.this, _info.getValue());
                    } else if (_info.getFieldName().equals("SAL_NO")) {
                        if (_info.getValue().length() > 0)
                            Common.callSalm(Audit_Details.this, _info.getValue());
                    } else if (_info.getFieldName().equals("SH_STATE")) {
                        CallQueryWin.Call_AuditSH_LISTQueryWin(Audit_Details.this, BIL_ID, BIL_NO, BIL_ITM);
                    } else if (!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())) {
                        Intent intent = new Intent();

                        intent.putExtra("TitleString", _info.getLabName());
                        intent.putExtra("BIL_ID", _info.getBil_Id());
                        intent.putExtra("BIL_NO", _info.getBil_No());
                        intent.putExtra("BIL_ITM", _info.getBil_Itm());

                        intent.setClass(Audit_Details.this, BillHead_Details.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 初始化图片列表
     */
    private void initImageListView() {
        // Rows render in two modes. In single-report mode each row is a page image loaded by
        // Glide. Otherwise each row is a template, showing its page count, its description, and a
        // progress bar, an error message or a decoded thumbnail.
        List<Object> items = new ArrayList<Object>();
        adapter_image = new SunListAdapter(items) {

            @SuppressLint("InflateParams")
            @SuppressWarnings("deprecation")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Decided per call, so rows created before OneRptFileInfo was set are still
                // handled in the right mode.
                if (OneRptFileInfo != null) {

                    ViewHolder_OneRpt holder;
                    if (convertView == null) {
                        holder = new ViewHolder_OneRpt();
                        convertView = View.inflate(Audit_Details.this, R.layout.report_datails_image_item, null);
                        holder.content_image = convertView.findViewById(R.id.content_image);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder_OneRpt) convertView.getTag();
                    }

                    // Every page after the first gets a 6-pixel gap above it.
                    if (position == 0)
                        holder.content_image.setPadding(0, 0, 0, 0);
                    else
                        holder.content_image.setPadding(0, 6, 0, 0);

                    RptInfo _info = (RptInfo) adapter_image.getItem().get(position);

                    // Pages skip Glide's memory and disk caches, as the single page view does.
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate();

                    if (_info.getRPT_IMAGE() != null) {
                        holder.content_image.setVisibility(View.VISIBLE);
                        mRequestManager
                                .load(_info.getRPT_IMAGE())
                                .apply(options)
                                .into(holder.content_image);

                    } else{
                        // A page with no bytes has any earlier load cancelled and is hidden.
                        mRequestManager
                                .clear(holder.content_image);
                        holder.content_image.setVisibility(View.GONE);
                    }

                } else {

                    ViewHolder holder;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = View.inflate(Audit_Details.this, R.layout.bil_image_item, null);
                        holder.content_lab = convertView.findViewById(R.id.content_lab);
                        holder.content_value = convertView.findViewById(R.id.content_value);
                        holder.content_image = convertView.findViewById(R.id.content_image);
                        holder.content_progress = convertView.findViewById(R.id.content_progress);
                        holder.content_msg = convertView.findViewById(R.id.content_msg);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    RptInfo _info = (RptInfo) adapter_image.getItem().get(position);

                    // For example, a template named "A" with IMAGE_COUNT 3 shows "A" followed by
                    // the formatted page count of 3.
                    String tempstr = String.format(getString(R.string.audit_bilpagecount), _info.getIMAGE_COUNT());
                    tempstr = _info.getRPT_FILENAME() + " " + tempstr;
                    holder.content_lab.setText(tempstr);

                    holder.content_value.setText(_info.getRPT_REM());

                    // Progress wins over error, and error wins over the picture.
                    if (_info.getisShowProgress()) {
                        holder.content_progress.setVisibility(View.VISIBLE);
                        holder.content_image.setVisibility(View.GONE);
                        holder.content_msg.setVisibility(View.GONE);
                    } else {
                        holder.content_progress.setVisibility(View.GONE);
                        if (_info.getisShowMsg()) {
                            holder.content_msg.setVisibility(View.VISIBLE);
                            holder.content_image.setVisibility(View.GONE);
                        } else {
                            holder.content_msg.setVisibility(View.GONE);
                            holder.content_image.setVisibility(View.VISIBLE);
                            // The thumbnail is decoded on the UI thread every time the row is
                            // bound.
                            Bitmap _bmp = Common.decodeStream(_info.getRPT_IMAGE());
                            holder.content_image.setImageBitmap(_bmp);
                        }
                    }
                }
                return super.getView(position, convertView, parent);
            }
        };

        audit_image_list.setAdapter(adapter_image);
        // In page mode a tap opens the full viewer at that page with every page URL. In template
        // mode the row's state decides the action.
        audit_image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (OneRptFileInfo != null) {

                    ArrayList<String> url = img_url;
                    Intent intent = new Intent(Audit_Details.this, ReportImage_Activity.class);
                    intent.putStringArrayListExtra("url", url);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    // Clicks on the load-more footer come with id -1 and are ignored.
                    if (id == -1) return;

                    RptInfo _info = (RptInfo) adapter_image.getItem().get(position);
                    // A row still loading or in error only shows a toast.
                    if (_info.getisShowProgress())
                        SunToast.makeText(Audit_Details.this, getString(R.string.audit_getimage_now), Toast.LENGTH_SHORT).show();
                    else if (_info.getisShowMsg())
                        SunToast.makeText(Audit_Details.this, getString(R.string.audit_getimage_error) + ", " + _info.getERROR_MSG(), Toast.LENGTH_SHORT).show();
                    else {
                        // A loaded thumbnail requests the full uncompressed report as a click
                        // request. Its reply opens a viewer in SetImageListViewImage.
                        if (GlideUtils.isServerUpdated())
                            ExecGetBilReport_Image_Audit_Http(_info, false, true, 0, true);
                        else
                            ExecGet_BilReport_Image_Audit(_info, false, true, 0, true);
                    }

                }
            }
        });
    }

    /**
     * 获取单据头身
     *
     * @param isReadConf 是否从本地配置读取然后再进行赋值
     * @param infoList   如果从本地配置读取，该值不为空
     */
    private void ExecGet_BilDetails_Head_Audit(final boolean isReadConf, final List<CustomFieldInfo> infoList) {
        // Both keys are required; with either empty, the details list stays empty.
        if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO))
            return;

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_ID", BIL_ID);
            _jo.put("BIL_NO", BIL_NO);
            _jo.put("BIL_ITM", BIL_ITM);
            _jo.put("IS_MSGPUSH", is_msgPush);
            _jo.put("QUERYID", QueryID);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        // The reply is cached in tmpDetails before the fill, so a later settings change can
        // rebuild from it.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_BilDetails_Head_Audit", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                tmpDetails = JsonObj;
                // isReadConf selects the configured order with a network fetch of attachments;
                // otherwise server order.
                if (isReadConf) {
                    SetDetailsListViewData_by_setting(JsonObj, infoList, true);
                } else {
                    SetDetailsListViewData(JsonObj);
                }
            }
        });
    }

    /**
     * 获取单据报表数量
     */
    private void ExecGet_BilReport_Count_Audit() {
        // Only BIL_ID is needed to count the bill's report templates.
        if (TextUtils.isEmpty(BIL_ID))
            return;

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_ID", BIL_ID);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_BilReport_Count_Audit", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                // No stale check here; SetImageListViewImage does its own for images, while
                // SetImageListViewData compares BIL_ID.
                SetImageListViewData(JsonObj);
            }
        });
    }

    /**
     * 使用http获取单据报表图片
     */
    private void ExecGetBilReport_Image_Audit_Http(final RptInfo info, final boolean is_Compress,
                                                   boolean isShowProg, int imageIndex,
                                                   final boolean isItemClickCall) {
        // Automatic requests skip entries already fetched, and mark the entry before asking. Click
        // requests bypass this guard and never touch isGetImage_Tag, so they do not disturb the
        // page loop.
        if (!isItemClickCall) {
            if (info.getisGetBilImage()) {
                return;
            }
            info.setisGetBilImage(true);
        }

        // Page 0 starts a new sequence, so the re-query flag is set again and sent "T" once.
        if (imageIndex == 0) {
            isReGetBilImage = true;
        }

        // 参数组建
        HashMap<String, Object> params = new HashMap<>();
        // Flags go as "T" or "F" strings, matching the older procedure call.
        params.put("isCompress", is_Compress ? "T" : "F");
        params.put("Bil_Id", info.getBIL_ID());
        params.put("Bil_No", info.getBIL_NO());
        params.put("ImageIndex", imageIndex);
        params.put("isReQuery", isReGetBilImage ? "T" : "F");
        isReGetBilImage = false;
        params.put("Rpt_FileName", info.getRPT_FILENAME());
        params.put("Rpt_IsUsrDef", !info.getRPT_IS_USRDEF() ? "F" : "T");
        params.put("isRpt", "F");
        params.put("isRpt_JsonArraySearchStr", "");

        // Tag 1 holds the loop until this request's reply or failure sets it back to 0.
        if (!isItemClickCall)
            isGetImage_Tag = 1;

        // Posted through myHandler because this method also runs on the pool thread.
        if (isShowProg) {
            if (myHandler != null) {
                Message message = myHandler.obtainMessage();
                message.what = 3;
                myHandler.sendMessage(message);
            }
        }

        // 发起请求
        SunRestClient.getReportImage(params, new SunRestCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                // The page index and page count come URL-encoded in response headers, and the
                // status message is used as ERROR_MSG.
                Headers headers = response.headers();
                String error_msg = response.message();
                String img_index = "";
                String img_count = "";
                // 解码
                try {
                    img_index = URLDecoder.decode(headers.get("IMAGE_INDEX"), "UTF-8");
                    img_count = URLDecoder.decode(headers.get("IMAGE_COUNT"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                byte[] RecvFile;
                // The body is read as a raw image; no body means no UI update at all.
                ResponseBody body = (ResponseBody) response.body();
                if (body != null) {
                    try {
                        RecvFile = body.bytes();
                        // 组装一个json数据，为了兼容
                        JSONObject jo = new JSONObject();
                        // The headers are reshaped into the JSON of the older procedure reply, so
                        // SetImageListViewImage serves both paths. For example, headers 0 and 3
                        // become IMAGE_INDEX 0 and IMAGE_COUNT 3.
                        try {
                            jo.put("BIL_ID", info.getBIL_ID());
                            jo.put("BIL_NO", info.getBIL_NO());
                            jo.put("IS_COMPRESS", is_Compress ? "T" : "F");
                            jo.put("IMAGE_COUNT", Integer.valueOf(img_count));
                            jo.put("IMAGE_INDEX", Integer.valueOf(img_index));
                            jo.put("ITEM_INDEX", info.getITEM_INDEX());
                            jo.put("ERROR_MSG", error_msg);
                        } catch (final JSONException e) {
                            e.printStackTrace();
                            if (myHandler != null) {
                                Message message = myHandler.obtainMessage();
                                // A build failure marks a thumbnail row as failed and refreshes
                                // the list; a full-image failure shows a JSON error toast.
                                if (is_Compress) {
                                    info.setisShowProgress(false);
                                    info.setisShowMsg(true);
                                    message.what = 1;
                                    myHandler.sendMessage(message);
                                } else {
                                    message.what = 2;
                                    myHandler.sendMessage(message);
                                }
                            }
                            return;
                        }
                        final byte[] finalRecvFile = RecvFile;
                        // The reply is handled on the UI thread because it changes views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SetImageListViewImage(jo, finalRecvFile);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed body read frees the loop and closes the dialog.
                        if (!isItemClickCall)
                            isGetImage_Tag = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InvisibleProDialog(false);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFail(Throwable t) {
                // A failed request frees the loop so the next page can be asked for.
                if (!isItemClickCall)
                    isGetImage_Tag = 0;
                InvisibleProDialog(false);
            }

            @Override
            public void onError(Response response) {
                if (!isItemClickCall)
                    isGetImage_Tag = 0;
                InvisibleProDialog(false);
            }
        });
    }

    /**
     * 获取单据报表图片
     *
     * @param isItemClickCall true 主动点击 ， false 自动获取
     */
    private void ExecGet_BilReport_Image_Audit(RptInfo info, final boolean is_Compress, boolean isShowProg,
                                               int imageIndex, boolean isItemClickCall) {
        // Same guard as the HTTP path: automatic requests skip fetched entries.
        if (!isItemClickCall) {
            if (info.getisGetBilImage()) {
                return;
            }
            info.setisGetBilImage(true);
        }

        // Builds the procedure request. IS_REQUERY here is "T" only while isReGetBilImage is still
        // set, because this path never sets it again for page 0.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_ID", info.getBIL_ID());
            _jo.put("BIL_NO", info.getBIL_NO());
            _jo.put("RPT_FILENAME", info.getRPT_FILENAME());
            _jo.put("RPT_ISUSRDEF", info.getRPT_IS_USRDEF() ? "T" : "F");
            _jo.put("ITEM_INDEX", info.getITEM_INDEX());
            _jo.put("IMAGE_INDEX", imageIndex);
            _jo.put("IS_REQUERY", isReGetBilImage ? "T" : "F");
            _jo.put("IS_COMPRESS", is_Compress ? "T" : "F");
            // Cleared inside the try, so it stays set if building the request fails.
            isReGetBilImage = false;
        } catch (JSONException e1) {
            // If the request cannot be built, a thumbnail row is marked failed and the list
            // refreshed; otherwise a JSON error toast is shown.
            if (myHandler != null) {
                Message message = myHandler.obtainMessage();
                if (is_Compress) {
                    info.setisShowProgress(false);
                    info.setisShowMsg(true);
                    message.what = 1;
                    myHandler.sendMessage(message);
                } else {
                    message.what = 2;
                    myHandler.sendMessage(message);
                }
            }
            return;
        }

        // Tag 1 holds the loop until the reply or error callback.
        if (!isItemClickCall)
            isGetImage_Tag = 1;

        if (isShowProg) {
            if (myHandler != null) {
                Message message = myHandler.obtainMessage();
                message.what = 3;
                myHandler.sendMessage(message);
            }
        }

        SunHandler.ExecSunServerProc(SunCompData, "Get_BilReport_Image_Audit", _jo, true, null, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                if (!isItemClickCall)
                    isGetImage_Tag = 0;
                InvisibleProDialog(false);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                // The procedure reply already has the JSON shape SetImageListViewImage reads.
                SetImageListViewImage(JsonObj, RecvFile);
            }
        });
    }

    /**
     * 获取单据图片集
     */
    private void Get_BilReport_Image(final boolean is_Compress, final boolean isOneRpt) {
        // Fetches images one after another on a pool thread. In page mode it asks for page i of
        // the single report; otherwise it asks for page 0 of each template row. After each request
        // the thread sleeps in 20 ms steps while the tag is 1.
        RptInfo _info;
        // Page URLs are built on the calling thread before the loop starts.
        if (OneRptFileInfo != null) {
            for (int i = 0; i < OneRptFileInfo.size(); i++) {
                _info = (RptInfo) OneRptFileInfo.get(i);
                img_url.add(i, SunRestClient.generateBillImageUrl(_info, ""));
            }
        }

        // Cleared first, so a stop left by an earlier run does not end this one.
        isGetImage_Tag = 0;

        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RptInfo _info;
                List<Object> item;
                // Page mode walks the page entries; template mode walks the adapter's rows.
                if (isOneRpt && OneRptFileInfo != null) {
                    item = OneRptFileInfo;
                } else {
                    item = adapter_image.getItem();
                }

                for (int i = 0; i < item.size(); i++) {
                    // Checked before each request, so a stop takes effect between pages.
                    if (isGetImage_Tag == 2) break;//停止循环

                    // Only page mode reports progress: for 3 pages the footer reads 1 of 3, 2 of
                    // 3, 3 of 3.
                    if (isOneRpt && myHandler != null) {
                        Message message = myHandler.obtainMessage();
                        message.what = 4;
                        message.arg1 = i + 1;
                        message.arg2 = item.size();
                        myHandler.sendMessage(message);
                    }
                    _info = (RptInfo) item.get(i);
                    if (isOneRpt) {
                        if (GlideUtils.isServerUpdated())
                            ExecGetBilReport_Image_Audit_Http(_info, is_Compress, false, i, false);
                        else
                            ExecGet_BilReport_Image_Audit(_info, is_Compress, false, i, false);
                    } else {
                        // Template rows each ask for their first page, compressed when is_Compress
                        // is true.
                        if (GlideUtils.isServerUpdated())
                            ExecGetBilReport_Image_Audit_Http(_info, is_Compress, false, 0, false);
                        else
                            ExecGet_BilReport_Image_Audit(_info, is_Compress, false, 0, false);
                    }

                    // An entry already fetched issues no request and leaves the tag at 0, so the
                    // loop moves straight on.
                    while (isGetImage_Tag == 1) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取审核过程
     */
    private void Exec_Get_Data_SHLC() {
        // Loads the approval history; it is reached only after the attachment step found an
        // SH_STATE value.
        if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO))
            return;

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_ID", BIL_ID);
            _jo.put("BIL_NO", BIL_NO);
            _jo.put("BIL_ITM", BIL_ITM);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // The reply is cached in tmpShlc, and IS_FINAL_MAN is read, before the rows are added.
        SunHandler.ExecSunServerProc(SunCompData, "Get_Data_SHLC", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                if (JsonObj != null) {
                    //用以判断是否显示否决 （是否最后一审节点）
                    if (JsonObj.has("IS_FINAL_MAN"))
                        isFinalMan = "T".equals(JsonObj.optString("IS_FINAL_MAN"));
                    // Cached so a settings rebuild can reuse the history without asking again.
                    tmpShlc = JsonObj;
                    Set_ListViewData_SHLC(JsonObj);
                }
            }
        });
    }

    /**
     * 使用http获取单据附件集
     */
    private void Exec_Get_Data_BillAttrFileList_Http() {
        // REST version of the attachment request; it needs both bill keys.
        if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO))
            return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("bil_id", BIL_ID);
        params.put("bil_no", BIL_NO);

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // The typed reply is reshaped into the procedure reply's JSON, so one handler serves both
        // paths.
        SunRestClient.getBillAttrFileList(params, new SunRestCallback<Response<BillAttrFileListModels>>() {
            @Override
            public void onSuccess(Response<BillAttrFileListModels> response) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                // An empty body ends here without touching the list.
                BillAttrFileListModels baflm = response.body();
                if (baflm != null) {
                    String bil_id = baflm.getBIL_ID();
                    String bil_no = baflm.getBIL_NO();
                    int count = baflm.getDataCount();
                    List<BillAttrFileRowInfoModels> bafrim = baflm.getData();
                    // 构建一个json
                    final JSONObject jo = new JSONObject();
                    // A failed build leaves jo partly filled, and it is still cached and applied
                    // below.
                    JSONArray ja = null;
                    try {
                        jo.put("BIL_ID", bil_id);
                        jo.put("BIL_NO", bil_no);
                        jo.put("DataCount", count);
                        ja = new JSONArray();
                        for (BillAttrFileRowInfoModels b : bafrim) {
                            JSONObject jo1 = new JSONObject();
                            jo1.put("FILE_INDEX", b.getFILE_INDEX());
                            jo1.put("FILE_NAME", b.getFILE_NAME());
                            jo1.put("FILE_TYPE", b.getFILE_TYPE());
                            jo1.put("FILE_SIZE", b.getFILE_SIZE());
                            jo1.put("FILE_URL", b.getFILE_URL());
                            ja.put(jo1);
                        }

                        jo.put("Data", ja);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The cache write and the list change both happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tmpAttrFiles = jo;
                            SetDetailsListView_AttrFileList(jo);
                        }
                    });
                }
            }

            @Override
            public void onFail(Throwable t) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onError(Response<BillAttrFileListModels> response) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取单据附件集
     */
    private void Exec_Get_Data_BillAttrFileList() {
        // Procedure version of the attachment request; it needs both bill keys.
        if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO))
            return;

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_ID", BIL_ID);
            _jo.put("BIL_NO", BIL_NO);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_Data_BillAttrFileList", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                // Cached in tmpAttrFiles before being applied, so settings rebuilds can replay it.
                tmpAttrFiles = JsonObj;
                SetDetailsListView_AttrFileList(JsonObj);
            }
        });
    }

    /**
     * 使用MediaStore.Images.Media.insertImage分享图片数据
     */
    private ArrayList<Uri> shareMultiImageWithUri(List<Object> OneRptFileInfo) {
        // Saves each image with bytes to the MediaStore and returns the URIs for the share intent.
        // The title is RPT_FILENAME_IMAGE_INDEX and the description RPT_REM. A row with no bytes,
        // or a failed decode, is skipped.
        ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
        try {
            RptInfo _info;
            int adapter_count = adapter_image.getCount();
            Bitmap bitMap = null;
            // 单个图片
            if (OneRptFileInfo.size() == 1) {
                // A single entry shares only that page.
                _info = (RptInfo) OneRptFileInfo.get(0);
                bitMap = Common.Bytes2Bitmap(_info.getRPT_IMAGE());
                if (bitMap != null) {
                    String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitMap,
                            _info.getRPT_FILENAME() + "_" + _info.getIMAGE_INDEX(), _info.getRPT_REM());
                    if (url != null)
                        uriArrayList.add(Uri.parse(url));
                }
                return uriArrayList;
            } else {
                // Otherwise the adapter's rows are used, not the parameter list.
                for (int i = 0; i < adapter_count; i++) {
                    _info = (RptInfo) adapter_image.getItem(i);
                    if (_info.getRPT_IMAGE() != null) {
                        bitMap = Common.Bytes2Bitmap(_info.getRPT_IMAGE());
                        if (bitMap != null) {
                            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitMap,
                                    _info.getRPT_FILENAME() + "_" + _info.getIMAGE_INDEX(), _info.getRPT_REM());
                            if (url != null)
                                uriArrayList.add(Uri.parse(url));
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // An exception shows its message in an alert on the UI thread, and the URIs gathered
            // so far are still returned.
            e.printStackTrace();
            //出错时弹出提示窗口
            runOnUiThread(new Runnable() {
                public void run() {
                    SunAlert.showAlert(Audit_Details.this, e.getMessage(), getString(R.string.msg_sys_tip));
                }
            });
        }

        return uriArrayList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Several request codes are checked one after another, not as exclusive cases.
        super.onActivityResult(requestCode, resultCode, data);

        // A finished approval closes this screen with RESULT_OK.
        if (requestCode == Activity_Audit_Dosh && resultCode == RESULT_OK) {
            FinishAudit_Details();
        }

        // A changed field layout is read back from the database.
        if (requestCode == SETTING_FIELDS_ORDER_AND_VIS && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing IS_DATA_CHANGED reads as false, so nothing is rebuilt.
                boolean isDataChanged = bundle.getBoolean("IS_DATA_CHANGED");
                if (isDataChanged) {
                    DatabaseHelper helper = DatabaseHelper.getInstance(Audit_Details.this);
                    List<CustomFieldInfo> infoList =
                            helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(),
                                    SunCompData.Pub_CompInfo.getMemberNo(),
                                    SunCompData.Pub_CompInfo.getSysUserId(),
                                    BIL_ID, false);
                    if (infoList.size() > 0) {
                        // With a cached header the list is cleared and rebuilt offline, reusing
                        // cached attachments and history. Without one the header is requested
                        // again.
                        if (tmpDetails != null && tmpDetails.length() > 0) {
                            adapter_details.getItem().clear();
                            SetDetailsListViewData_by_setting(tmpDetails, infoList, false);
                        } else
                            ExecGet_BilDetails_Head_Audit(true, infoList);
                    } else {
                        // An empty layout clears every row, attachments and history included.
                        adapter_details.getItem().clear();
                        adapter_details.notifyDataSetChanged();
                    }
                }
            }
        }
        // Reimbursement bills ("BX") in QueryID 1-3 take a new DATA_BX from the approval form
        // whatever its result code.
        if ((requestCode == 1) && ((QueryID == 1) || (QueryID == 2) || (QueryID == 3)) && "BX".equals(BIL_ID)) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String data_bx_str = bundle.getString("DATA_BX_ARRAY");
                if (data_bx_str != null && !TextUtils.isEmpty(data_bx_str)) {
                    try {
                        DATA_BX = new JSONArray(data_bx_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The body query window's DATA_BX is taken only when it returns RESULT_OK.
        if (requestCode == START_QUERY_WIN_KEY && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String data_bx_str = bundle.getString("DATA_BX_ARRAY");
                if (data_bx_str != null && !TextUtils.isEmpty(data_bx_str)) {
                    try {
                        DATA_BX = new JSONArray(data_bx_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Opens the approval form for this bill; the reply comes back through onActivityResult as
     * Activity_Audit_Dosh.
     */
    private void callAudit_Dosh() {
        Intent intent = new Intent();
        intent.putExtra("QUERYID", QueryID);
        intent.putExtra("BIL_ID", BIL_ID);
        intent.putExtra("BIL_NO", BIL_NO);
        intent.putExtra("BIL_ITM", BIL_ITM);
        intent.putExtra("BIL_DD", BIL_DD);

        // The final-approver flag only matters for approval queries 1-3.
        if (QueryID == 1 || QueryID == 2 || QueryID == 3) {
            intent.putExtra("IS_FINAL_MAN", isFinalMan);
        }

        // Reimbursement data goes only with "BX" bills in approval queries 1-3.
        if ((QueryID == 1) || (QueryID == 2) || (QueryID == 3)) {
            if ("BX".equals(BIL_ID)) {
                intent.putExtra("DATA_BX_ARRAY", DATA_BX.toString());
            }
        }
        intent.setClass(Audit_Details.this, Audit_Dosh.class);
        startActivityForResult(intent, Activity_Audit_Dosh);
    }

    /**
     * Row holder for page mode of the image list.
     */
    private class ViewHolder_OneRpt {
        public PhotoView content_image;
    }

    /**
     * Shared by both adapters, each using only the views of its own layout.
     */
    private class ViewHolder {
        private LinearLayout itemlayout, content_itemlayout, content_itemlayout_img;
        private TextView contact_grouplab, content_lab, content_no, content_value, content_msg;
        private PhotoView content_image;
        private ImageView contact_gotoimg;
        private ProgressBar content_progress;


        /**
         * True when the row's view came from the approval-step layout; the details adapter
         * inflates a new view when the row type no longer matches.
         */
        private boolean isShlc;
    }
}
