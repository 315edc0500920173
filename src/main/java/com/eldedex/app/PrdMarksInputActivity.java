/*
 * Lets the user fill product mark values for a set of field definitions. "DATA_MARK" carries a
 * JSON array of definitions (FLDNAME, DSC, NULLABLE), and "PRD_MARKS" carries existing values as a
 * JSON map keyed by field name; each definition becomes a BilDetailsInfo row prefilled from that
 * map. Tapping a row opens a query window with request code 2103, and its result writes the chosen
 * value back into the same row. Commit blocks while any required row is empty, then returns the
 * filled values as JSON under "PRD_MARKS" with RESULT_OK.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrdMarksInputActivity extends BaseActivity
{
	private SunListAdapter listAdapter;
	/**
	 * Existing values keyed by field name; replaced by the parsed extra when one is supplied.
	 */
	private LinkedHashMap<String, String> prdMarksMap = new LinkedHashMap<>();
	/**
	 * JSON array text of field definitions; when empty, the list stays empty and commit does
	 * nothing.
	 */
	private String dataMark = "";
    /**
     * Reassigned before the adapter is built, so the adapter and onActivityResult share the same
     * list and the same row indices.
     */
    private List<Object> dataList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prd_marks_input);

		TitleTextView title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.addso_input_prd_mark));

		final SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(v -> finish());

		Bundle _extras = getIntent().getExtras();
		if (_extras != null)
		{
			if (_extras.containsKey("PRD_MARKS"))
            {
               String str = _extras.getString("PRD_MARKS");
                if (str != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic map type that erasure
                    // would otherwise lose, so Gson builds a LinkedHashMap of strings.
                    Type entityType = new TypeToken<LinkedHashMap<String, String>>() {
                    }.getType();
                    prdMarksMap = gson.fromJson(str, entityType);
                }
            }
			if (_extras.containsKey("DATA_MARK"))
            {
                dataMark = _extras.getString("DATA_MARK");
            }
		}

        final SunImageButton SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setText(getString(R.string.app_commit));
        SetupBtn.setOnClickListener(v -> {
            if (listAdapter == null || dataList.size() <= 0) {
                return;
            }
            // Stops at the first required row (NULLABLE "N") that has no value and names it in the
            // tip; rows Color(N, empty) and Size(Y) show the tip for Color and return nothing.
            boolean isExistDataNotFill = false;
            String labName = "";
            for (Object item : dataList) {
                BilDetailsInfo info = (BilDetailsInfo) item;
                if (info.getDataType().equals("N")) {
                    if (TextUtils.isEmpty(info.getValueName())) {
                        isExistDataNotFill = true;
                        labName = info.getLabName();
                        break;
                    }
                }
            }
            if (isExistDataNotFill) {
                SunToast.makeText(this, String.format(getString(R.string.addso_input_prd_mark_tip), labName), Toast.LENGTH_SHORT).show();
                return;
            }
            // Keeps only non-empty values, keyed by FLDNAME in list order; a required "CLR" = Red
            // with an empty optional "SZ" yields {"CLR":"Red"}.
            LinkedHashMap<String, String> resultMap = new LinkedHashMap<>();
            for (Object item : dataList) {
                BilDetailsInfo info = (BilDetailsInfo) item;
                if (!TextUtils.isEmpty(info.getValueName())) {
                    resultMap.put(info.getValueNo(), info.getValueName());
                }
            }
            final Intent _intent = new Intent();
            Gson gson = new Gson();
            Type type =
                    new TypeToken<LinkedHashMap<String, String>>() {}.getType();
            String json = gson.toJson(resultMap, type);
            _intent.putExtra("PRD_MARKS", json);
            setResult(RESULT_OK, _intent);
            finish();
        });

		ListView mark_list = findViewById(R.id.mark_list);

        // prepare list
        dataList = new ArrayList<>();
        // Each element sets valueNo from FLDNAME, labName from DSC and dataType from NULLABLE. A
        // JSON error stops the loop, but rows added before it remain.
        if (!TextUtils.isEmpty(dataMark)) {
            try {
                JSONArray array = new JSONArray(dataMark);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObj = array.optJSONObject(i);
                        BilDetailsInfo info = new BilDetailsInfo();
                        info.setValueNo(jObj.optString("FLDNAME"));

                        // Takes the first existing value whose key equals FLDNAME; with no match
                        // the row starts without a value.
                        Set<Map.Entry<String, String>> s = prdMarksMap.entrySet();
                        for (Map.Entry<String, String> me : s) {
                            if (me.getKey().equals(jObj.optString("FLDNAME"))) {
                                info.setValueName(me.getValue());
                                break;
                            }
                        }

                        info.setLabName(jObj.optString("DSC"));
                        info.setDataType(jObj.optString("NULLABLE"));
                        dataList.add(info);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mark_list.setAdapter(listAdapter = new SunListAdapter(dataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Row views are recycled through the tag-held holder, so every call must reset the
                // label colour as well as the text.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(PrdMarksInputActivity.this, R.layout.prd_marks_input_item, null);
                    holder.item_label = convertView.findViewById(R.id.item_label);
                    holder.item_value = convertView.findViewById(R.id.item_value);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder)convertView.getTag();
                }

                BilDetailsInfo info = (BilDetailsInfo)listAdapter.getItem().get(position);
                holder.item_label.setText(info.getLabName());
                holder.item_value.setText(info.getValueName());
                // Required rows get the red label colour, and all others get the alert title
                // colour.
                if (info.getDataType().equals("N")) {
                    holder.item_label.setTextColor(Common.getColor(PrdMarksInputActivity.this, R.color.badge_bg_red));
                } else {
                    holder.item_label.setTextColor(Common.getColor(PrdMarksInputActivity.this, R.color.alert_title_color));
                }
                return super.getView(position, convertView, parent);
            }
        });
        // Passes the row's FLDNAME, its current value as a one-element list (or null), and the row
        // index; the index comes back as "Position" so the result can locate the row.
        mark_list.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            BilDetailsInfo info = (BilDetailsInfo)listAdapter.getItem().get(arg2);
            ArrayList<Object> OldTextList = null;
            if (!TextUtils.isEmpty(info.getValueName())) {
                OldTextList = new ArrayList<Object>();
                OldTextList.add(info.getValueName());
            }

            CallQueryWin.Call_Prd_PrdMarksQueryWin_Detail(this, 2103, info.getValueNo(), true, OldTextList, arg2);
        });
	}

    /**
     * Back closes the screen without setting a result, so the caller sees RESULT_CANCELED.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 2103:
                Bundle bundle = null;
                if (data != null)
                    bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle
                            .getSerializable("ReSult");
                    if (_result != null && _result.size() > 0) {
                        int position = -1;
                        String valName = "";
                        Object posObj = _result.get(0).get("Position");
                        if (posObj != null) {
                            // The boxed Integer is unboxed by the cast.
                            position = (int) posObj;
                        }
                        Object name = _result.get(0).get("BIL_NO");
                        if (name != null) {
                            valName = name.toString();
                        }
                        if (position >= 0) {
                            BilDetailsInfo info = (BilDetailsInfo) dataList.get(position);

                            info.setValueName(valName);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    private static class ViewHolder {
        public TextView item_label;
        public TextView item_value;
    }
}
