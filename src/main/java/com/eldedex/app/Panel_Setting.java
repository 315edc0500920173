/*
 * Presents a checklist of panel keys grouped under program headers, where disabled rows cannot be
 * toggled, and returns the user's choice to the calling activity. The rows come either from the
 * "PanelInfoList" extra or, if that is absent or empty, from a "Panel_GetXML" server request whose
 * reply goes to an open PanelInfo_Activity instead of this screen. Checkbox clicks and row taps
 * both change the shared adapter list through setSelectChk. On leaving, saveSet compares the
 * selection with the stored preferences, and that comparison decides whether the list of
 * key/isSelect pairs is put in the result.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.common.PanelInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick which panel keys are selected. finish() hands the choice back to the caller
 * and also stores it in the "ELDEDEX_MODULES" preferences.
 */
public class Panel_Setting extends BaseActivity {

    /**
     * Starts at 0, which is RESULT_CANCELED. The sync button or a detected change in saveSet(true)
     * sets it to RESULT_OK, and finish() returns the selection list only in that case.
     */
    private int ResultID = 0;
    private TitleTextView title_textView;
    private SunImageButton BackBtn, SetupBtn;

    private ListView lv;
    private SunListAdapter mAdapter;

    /**
     * Replaces the adapter rows with the given PanelInfo objects. A null or empty list leaves the
     * current rows in place rather than clearing the screen.
     */
    public void RefrushPanelData(List<Object> sunlist) {
        if (sunlist != null && sunlist.size() > 0) {
            mAdapter.getItem().clear();
            mAdapter.getItem().addAll(sunlist);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_setting);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.main_panel_setting));

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(getString(R.string.main_panel_sync));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is marked OK before saving, so finish() returns the list even when
                // nothing changed. saveSet(false) writes the preferences without any comparison.
                ResultID = RESULT_OK;
                saveSet(false);
                ExecPanel_GetXML();
            }
        });

        initlistView();

        List<HashMap<String, String>> sunlist = null;
        Bundle bundle = getIntent().getExtras();
        // Each map is expected to carry pgm, pgmlabel, key, keylabel, isSelect and isDisable. For
        // the two flags, "T" means true and any other value means false.
        if (bundle != null && bundle.containsKey("PanelInfoList")) {
            sunlist = (ArrayList<HashMap<String, String>>) bundle.getSerializable("PanelInfoList");
        }

        if (sunlist != null && sunlist.size() > 0) {
            mAdapter.getItem().clear();
            for (int i = 0; i < sunlist.size(); i++) {
                HashMap<String, String> _item = sunlist.get(i);
                PanelInfo _info = new PanelInfo();
                _info.setPgm(_item.get("pgm"));
                _info.setPgmLabel(_item.get("pgmlabel"));
                _info.setKey(_item.get("key"));
                _info.setKeyLabel(_item.get("keylabel"));
                _info.setIsSelect(_item.get("isSelect").equals("T"));
                _info.setIsDisable(_item.get("isDisable").equals("T"));

                mAdapter.getItem().add(_info);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // With no rows handed in, the list is requested from the server instead.
            ExecPanel_GetXML();
        }
    }

    @Override
    public void finish() {
        // This must run before the ResultID check below, because saveSet(true) is what switches
        // ResultID to RESULT_OK when the selection differs from the stored one.
        saveSet(true);

        Intent intent = new Intent();
        if (ResultID == RESULT_OK) {
            // Only key and isSelect ("T"/"F") go back to the caller, in adapter order. Otherwise
            // the caller gets an empty intent with result code 0.
            ArrayList<HashMap<String, String>> _listItem = new ArrayList<HashMap<String, String>>();
            List<Object> _Data = mAdapter.getItem();
            for (int i = 0; i < _Data.size(); i++) {
                PanelInfo _info = (PanelInfo) _Data.get(i);
                HashMap<String, String> _map = new HashMap<String, String>();
                _map.put("key", _info.getKey());
                _map.put("isSelect", _info.getIsSelect() ? "T" : "F");
                _listItem.add(_map);
            }

            intent.putExtra("PanelInfoList", _listItem);
        }
        setResult(ResultID, intent);

        super.finish();
    }

    private class editViewHolder {
        public TextView item_group;
        public TextView item_tv;
        public CheckBox item_cb;
    }

    /**
     * Returns the first row index whose pgm equals the section, or -1 if none does. For rows with
     * pgm A, A, B this gives 0 for A and 2 for B.
     */
    private int getPositionForSection(String section) {
        for (int i = 0; i < mAdapter.getCount(); ++i) {
            PanelInfo _info = (PanelInfo) mAdapter.getItem().get(i);
            String firstChar = _info.getPgm();
            if (firstChar.equals(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops at row pos and sets its flag only if the row is not disabled. Repaint happens only on
     * a real change, and an out-of-range pos does nothing.
     */
    private void setSelectChk(boolean ischk, int pos) {
        List<Object> _Data = mAdapter.getItem();

        boolean hasChange = false;

        for (int i = 0; i < _Data.size(); i++) {
            PanelInfo _info = (PanelInfo) _Data.get(i);
            if (i == pos) {
                if (!_info.getIsDisable()) {
                    _info.setIsSelect(ischk);
                    hasChange = true;
                }
                break;
            }
        }

        if (hasChange) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter starts empty; onCreate or RefrushPanelData fill it later.
     */
    private void initlistView() {
        lv = findViewById(R.id.lv);
        List<Object> items = new ArrayList<Object>();
        mAdapter = new SunListAdapter(items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                editViewHolder holder;
                if (convertView == null) {
                    holder = new editViewHolder();
                    convertView = View.inflate(Panel_Setting.this, R.layout.panel_setting_item, null);

                    holder.item_group = convertView.findViewById(R.id.item_group);
                    holder.item_tv = convertView.findViewById(R.id.item_tv);
                    holder.item_cb = convertView.findViewById(R.id.item_cb);

                    convertView.setTag(holder);
                } else {
                    holder = (editViewHolder) convertView.getTag();
                }

                PanelInfo _info = (PanelInfo) mAdapter.getItem().get(position);
                // The group header is shown only on the first row of each pgm. With rows A, A, B,
                // rows 0 and 2 show headers and row 1 hides its own. Rows of one pgm that are not
                // adjacent get no second header.
                if (position == Panel_Setting.this.getPositionForSection(_info.getPgm())) {
                    holder.item_group.setVisibility(View.VISIBLE);
                    holder.item_group.setText(_info.getPgmLabel());
                } else {
                    holder.item_group.setVisibility(View.GONE);
                }
                holder.item_tv.setText(_info.getKeyLabel());
                holder.item_cb.setChecked(_info.getIsSelect());
                // A disabled row keeps its stored check state but cannot be clicked, and its text
                // uses a different colour.
                if (_info.getIsDisable()) {
                    holder.item_cb.setEnabled(false);
                    holder.item_tv.setTextColor(ContextCompat.getColorStateList(Panel_Setting.this, R.color.sun_list_textcolor_two));
                } else {
                    holder.item_cb.setEnabled(true);
                    holder.item_tv.setTextColor(ContextCompat.getColorStateList(Panel_Setting.this, R.color.sun_list_textcolor_four));
                }

                // The listener is reattached on every bind, so a recycled view always reports its
                // current position. The checkbox has already flipped by the time onClick runs, so
                // its isChecked() value is the new state.
                final int _posi = position;
                final CheckBox _chkbox = holder.item_cb;
                holder.item_cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectChk(_chkbox.isChecked(), _posi);
                    }
                });

                return super.getView(position, convertView, parent);
            }
        };
        lv.setAdapter(mAdapter);

        // A row tap toggles the stored flag. For disabled rows setSelectChk ignores the call.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PanelInfo _info = (PanelInfo) mAdapter.getItem().get(position);
                setSelectChk(!_info.getIsSelect(), position);
            }
        });
    }

    /**
     * Builds a map of key to "1" or "0" in the "ELDEDEX_MODULES" preferences; if a key repeats,
     * the later row wins. With CheckChange false it always writes. With true it writes only when
     * the map differs from the stored one, and then sets ResultID to RESULT_OK.
     */
    private void saveSet(boolean CheckChange) {
        Map<String, String> map = new HashMap<String, String>();

        for (Object section : mAdapter.getItem()) {
            PanelInfo sub = (PanelInfo) section;
            map.put(sub.getKey(), sub.getIsSelect() ? "1" : "0");
        }

        SharedPreferences share = Panel_Setting.this.getSharedPreferences("ELDEDEX_MODULES", MODE_PRIVATE);
        if (share != null) {
            Map<String, String> loadmap = Common.loadmaptoPreferences(share);
            if (CheckChange) {
                // A different size, a missing key or a different value counts as a change. Stored
                // {a:1, b:0} against current {a:1, b:1} fails on b, so ResultID becomes RESULT_OK
                // and the map is saved.
                if (loadmap.size() == map.size()) {
                    for (Map.Entry<String, String> e : map.entrySet()) {
                        String key = e.getKey();
                        String value = e.getValue();
                        if (loadmap.containsKey(key)) {
                            if (!value.equals(loadmap.get(key))) {
                                ResultID = RESULT_OK;
                                break;
                            }
                        } else {
                            ResultID = RESULT_OK;
                            break;
                        }
                    }
                } else {
                    ResultID = RESULT_OK;
                }

                if (ResultID == RESULT_OK) {
                    // 需要保存
                    Common.savemaptoPreferences(share, map);
                }
            } else {
                // 需要保存
                Common.savemaptoPreferences(share, map);
            }
        }
    }

    /**
     * The request carries COMPNO and USRID. If building the JSON fails, a toast is shown and no
     * request is sent. The title progress bar stays visible until either callback runs.
     */
    private void ExecPanel_GetXML() {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("USRID", SunCompData.Pub_CompInfo.getSysUserId());
        } catch (JSONException e) {
            SunToast.makeText(Panel_Setting.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(
                SunCompData,
                "Panel_GetXML",
                _jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        //ExecPanel_GetXML 回调
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);

                        PanelInfo_Activity _panelinfo_activity = null;
                        // Scans the tracked activities from the end, so the most recent
                        // PanelInfo_Activity is picked by its class name.
                        for (int i = SunCompData.Pub_Handler.getHandlerActivityList().size() - 1; i >= 0; i--) {
                            Activity _act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                            if (_act != null) {
                                if (_act.getClass().getName().equals("com.eldedex.app.PanelInfo_Activity")) {
                                    _panelinfo_activity = (PanelInfo_Activity) _act;
                                    break;
                                }
                            }
                        }

                        // The reply is handed to that activity to rebuild the panel settings; if
                        // none is open, the reply is dropped.
                        if (_panelinfo_activity != null) {
                            _panelinfo_activity.RefrushPanelSetting(JsonObj);
                        }
                    }
                });
    }
}
