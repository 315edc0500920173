/*
 * Shows the sign-off flow of one document: it reads the document id, number and item from the
 * launching intent, asks the server procedure Get_Data_SHLC for the flow, and lists the returned
 * rows. onCreate sets up the title bar, builds the adapter in initview and then sends the first
 * request; the refresh button sends the same request again. Exec_Get_Data_SHLC shows the title
 * progress bar and passes the reply to Set_ListViewData_SHLC, which refills the adapter's list and
 * switches between the list and the empty label.
 */
package com.eldedex.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.ShlcInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShState_Activity extends BaseActivity {
    /**
     * These three values are set once from the intent and sent unchanged on every refresh; an
     * absent extra leaves its field at null or 0.
     */
    private String BIL_ID; // 單別
    private String BIL_NO; // 單號
    private int BIL_ITM; // 項次
    private TitleTextView title_textView;
    private SunImageButton BackBtn, SetupBtn;
    private TextView empty_lab;
    private ListView ShStateList;// 簽核流程ListView
    private SunListAdapter ShStateAdapter;// 簽核流程ListView Adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shstate);
        // 获取Activity传递过来的参数
        final Bundle bundle = getIntent().getExtras();
        // With no extras at all, none of the three fields is set, yet the request is still sent.
        if (bundle != null) {
            if (bundle.containsKey("BIL_ID"))
                BIL_ID = bundle.getString("BIL_ID"); // 取出Key为BIL_ID的值
            if (bundle.containsKey("BIL_NO"))
                BIL_NO = bundle.getString("BIL_NO");
            if (bundle.containsKey("BIL_ITM"))
                BIL_ITM = bundle.getInt("BIL_ITM");
        }

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.audit_shlist_State));

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {// 關閉
            @Override
            public void onClick(View v) {
                ShState_Activity.this.finish();
            }
        });
        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(getString(R.string.app_refrush));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {// 重新查詢簽核流程
            @Override
            public void onClick(View v) {
                Exec_Get_Data_SHLC();
            }
        });
        //無數據顯示
        empty_lab = findViewById(R.id.empty_lab);
        // initview must run before the first request, because Set_ListViewData_SHLC returns
        // without doing anything while the adapter is still null.
        initview();
        Exec_Get_Data_SHLC();
    }

    /**
     * 初始化介面控制項，並指定listview的adapter
     */
    private void initview() {
        ShStateList = findViewById(R.id.ShStateList);
        List<Object> items = new ArrayList<>();
        // getView reuses a row view when convertView is given and reads its ShlcInfo by position
        // from the adapter's item list, which only Set_ListViewData_SHLC fills.
        ShStateAdapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(ShState_Activity.this, R.layout.shlc_item_detail, null);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout_img = convertView.findViewById(R.id.content_itemlayout_img);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.content_no = convertView.findViewById(R.id.content_no);
                    holder.content_value = convertView.findViewById(R.id.content_value);
                    holder.content_state_img = convertView.findViewById(R.id.content_state_img);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                ShlcInfo _info = (ShlcInfo) ShStateAdapter.getItem().get(position);
                // Only the first row gets 6 of top padding and only the last row gets 6 of bottom
                // padding: with 3 rows, row 0 gets top, row 1 none, row 2 bottom. With a single
                // row, the position 0 test wins, so that row gets top padding only.
                if (position == 0) {
                    holder.itemlayout.setPadding(0, 6, 0, 0);
                } else {
                    if (position == ShStateAdapter.getItem().size() - 1) {
                        holder.itemlayout.setPadding(0, 0, 0, 6);
                    } else {
                        holder.itemlayout.setPadding(0, 0, 0, 0);
                    }
                }

                // An IsNext row shows only the image layout and skips both the background and the
                // status image below.
                if (_info.getIsNext()) {
                    holder.content_itemlayout_img.setVisibility(View.VISIBLE);
                    holder.content_itemlayout.setVisibility(View.GONE);
                }else {
                    holder.content_itemlayout.setVisibility(View.VISIBLE);
                    holder.content_itemlayout_img.setVisibility(View.GONE);

                    // The background depends on ItemlayoutTag: 1 first, 2 middle, 3 last, any
                    // other value the single-item drawable. The status image follows the same
                    // pattern: content_unread_labTag 0, 1 and 2 pick audit_list_unsh,
                    // audit_list_no and audit_list_yes, and any other value picks audit_list_pre.
                    if (_info.getItemlayoutTag()==1) {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                    }else if (_info.getItemlayoutTag()==2) {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                    }else if (_info.getItemlayoutTag()==3) {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                    }else {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
                    }
                    //簽核狀態
                    if (_info.getContent_unread_labTag()==0) {
                        holder.content_state_img.setImageResource(R.mipmap.audit_list_unsh);
                    }else if (_info.getContent_unread_labTag()==1){
                        holder.content_state_img.setImageResource(R.mipmap.audit_list_no);
                    }else if (_info.getContent_unread_labTag()==2){
                        holder.content_state_img.setImageResource(R.mipmap.audit_list_yes);
                    }else {
                        holder.content_state_img.setImageResource(R.mipmap.audit_list_pre);
                    }
                }

                // The three texts are set in both branches, so an IsNext row still writes text
                // into its hidden content views.
                holder.content_lab.setText(_info.getContent_lab());
                holder.content_no.setText(_info.getContent_no());
                holder.content_value.setText(_info.getContent_value());

                return super.getView(position, convertView, parent);
            }
        };
        ShStateList.setAdapter(ShStateAdapter);
    }
    /**
     * The holder is stored as the row view's tag, so a recycled convertView skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        //列表項的控件快取
        public LinearLayout itemlayout;
        public LinearLayout content_itemlayout_img;
        public LinearLayout content_itemlayout;
        public TextView content_lab;
        public TextView content_no;
        public TextView content_value;
        public ImageView content_state_img;
    }
    /**
     * 呼叫後台Get_Data_SHLC，得到當前單據的簽核流程
     */
    private void Exec_Get_Data_SHLC(){
        // Android's org.json removes a key when put is given a null value, so a BIL_ID or BIL_NO
        // that never arrived in the intent is left out of the request rather than sent as null.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_ID", BIL_ID);
            _jo.put("BIL_NO", BIL_NO);
            _jo.put("BIL_ITM", BIL_ITM);
        } catch (JSONException e) {
            // On failure the request is abandoned before the progress bar is shown, so there is
            // nothing to hide.
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both server callbacks hide this bar again.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);

        SunHandler.ExecSunServerProc(SunCompData, "Get_Data_SHLC", _jo, SunCompData.Pub_CompInfo.getLoginId(),
        new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                // On error only the progress bar is hidden: the list keeps its previous rows and
                // no message is shown.
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                Set_ListViewData_SHLC(JsonObj);//取出data，設置ListView
            }
        });
    }

    /**
     * 取出Data裡面的json，設置ShStateAdapter的資料
     * @param dataJo 後台回傳的資料
     */
    private void Set_ListViewData_SHLC(JSONObject dataJo){
        // This guard covers a reply that arrives before initview has created the adapter.
        if (ShStateAdapter==null) return;
        // optJSONArray returns null when Data is missing or is not an array; the list is still
        // cleared, so such a reply empties the display.
        JSONArray JoArry = dataJo.optJSONArray("Data");
        List<Object> items = ShStateAdapter.getItem();
        items.clear();
        if (JoArry !=null && JoArry.length() > 0) {
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);
                ShlcInfo _info = new ShlcInfo();
                // Each field is copied only when its key is present, so a missing key leaves
                // ShlcInfo's own default, which then decides the branches in getView.
                if (_jo.has("content_lab")) _info.setContent_lab(_jo.optString("content_lab"));
                if (_jo.has("content_value")) _info.setContent_value(_jo.optString("content_value"));
                if (_jo.has("content_no")) _info.setContent_no(_jo.optString("content_no"));
                if (_jo.has("ItemlayoutTag")) _info.setItemlayoutTag(_jo.optInt("ItemlayoutTag"));
                if (_jo.has("IsNext")) _info.setIsNext(_jo.optBoolean("IsNext"));
                if (_jo.has("content_unread_labTag")) _info.setContent_unread_labTag(_jo.optInt("content_unread_labTag"));

                items.add(_info);
            }
        }

        // notifyDataSetChanged runs after the list has been rebuilt, so the ListView redraws with
        // the new rows and getCount below sees them.
        ShStateAdapter.notifyDataSetChanged();

        // For example, an empty Data array gives a count of 0, so the list is hidden and the empty
        // label is shown; the next non-empty reply switches them back.
        if (ShStateAdapter.getCount() == 0) {
            ShStateList.setVisibility(View.GONE);
            empty_lab.setVisibility(View.VISIBLE);
        } else {
            ShStateList.setVisibility(View.VISIBLE);
            empty_lab.setVisibility(View.GONE);
        }
    }

}
