/*
 * Lets the user fill in extra patrol check groups fetched from the server, and hands the answers
 * back through the static list Patrol_Main_Details.alert_check_other. onCreate requests the group
 * definitions. The response is parsed into one map per group, holding its title, MAIN_NO, an edit
 * flag and a list of PatrolCheckInfo options. Those maps back a list adapter that draws each group
 * as a text field or as a radio group with an optional date field. After loading, answers already
 * in the static list are merged back in, and the save footer copies the chosen options back into
 * it before closing. The title menu turns on an edit mode with per-group delete icons, or opens a
 * dialog that composes a new group, sends it to the server and appends the reply.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.data.AlertDataInfo;
import com.eldedex.data.PatrolCheckInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.WheelDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps all answers inside the group maps, so rows can be rebuilt at any time from
 * that data alone.
 */
public class Patrol_Check_Other extends BaseActivity implements View.OnClickListener {
    /**
     * Shows and hides the blocking progress dialog around each server call.
     */
    private LoadingViewUtils viewUtils;

    private SunImageButton BackBtn = null;
    private SunImageButton SetupBtn = null;
    private TitleTextView title_textView = null;

    private DisplayMetrics displaymetrics = null;

    /**
     * Set while getView writes a stored value into a text field, so SetEditStr ignores text
     * changes made by code rather than by the user.
     */
    private boolean haschangeedit = false;

    /**
     * Created by initListAdater. It stays null when the first load returns no groups and none has
     * been added yet, which is why most methods check it first.
     */
    private SunListBaseAdapter CheckOtherAdapter = null;
    private ListView listView = null;
    /**
     * Holds one map per check group with the keys ItemPosition, ItemTitle, MAIN_NO, Ischange ("T"
     * shows the delete icon) and ItemList (that group's PatrolCheckInfo options). The adapter
     * holds this same list object.
     */
    private List<HashMap<String, Object>> listItem = null;
    /**
     * Today's date as year-month-day, filled in initListAdater, and the default value for date
     * options. Fields are not zero-padded, so a single-digit month or day is written with one
     * digit.
     */
    private final StringBuffer sbAdd = new StringBuffer(5);

    /**
     * Returned by the add-group list alert. The input dialogs use it to push a new or renamed
     * option back into that alert.
     */
    private SunAlert.OnAlertListCallBack callBack = null;

    /**
     * 0 in normal mode and 1 while delete icons are shown; onClick and change_btn_stute branch on
     * it.
     */
    private int check_modify_stute = 0;

    /**
     * Called on both the success and the error path of each of the three server requests, so the
     * progress dialog is closed either way.
     */
    private void InvisibleProDialog(){
        viewUtils.dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.patrol_check_other);

        viewUtils = new LoadingViewUtils(this);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.patrol_check_other));

        displaymetrics = new DisplayMetrics();
        // The screen size is kept for sizing and placing the date popup.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        listView = findViewById(android.R.id.list);

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(this);

        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setImage(R.drawable.sun_title_btn_menu);
        SetupBtn.setOnClickListener(this);

        // The dialog stays up until the request's callback closes it, on success or on error.
        viewUtils.showProgressDialog(getString(R.string.app_loading_data), true);
        Exec_Get_Patrol_Check_Other_Type();
    }

    /**
     * Closes the soft keyboard, using the row's text field as the window-token source. It is
     * called before a radio choice or the date popup takes focus.
     */
    private void HiddentInputWindow(ViewHolder holder){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.editText.getWindowToken(), 0);
    }

    /**
     * Handles the server reply to an add-group request. On CALLOK "T" it builds one group map from
     * MAIN_NO, MAIN_NAME and DETAIL_DATA, as the first load does, appends it and scrolls to it.
     * Any other CALLOK, including a missing one, shows the save-error alert. A "T" reply without
     * DETAIL_DATA changes nothing.
     */
    private void Add_Patrol_Check_Other_Type(JSONObject jo) {
        String isok = "F";
        if(jo.has("CALLOK"))
            isok = jo.optString("CALLOK");

        String main_no = "";
        String main_name = "";
        JSONArray data = null;

        if(isok.equals("T")) {
            if(jo.has("DETAIL_DATA")) {
                // When the first load returned no groups, the adapter does not exist yet, so the
                // first added group creates it along with the save footer.
                if(CheckOtherAdapter == null)
                    initListAdater();
                // Uses the adapter's own list, so the new map lands in the data the list view
                // shows.
                listItem = CheckOtherAdapter.getItem();
                HashMap<String, Object> map = new HashMap<>();
                if(jo.has("MAIN_NO"))
                    main_no = jo.optString("MAIN_NO");

                if(jo.has("MAIN_NAME"))
                    main_name = jo.optString("MAIN_NAME");

                data = jo.optJSONArray("DETAIL_DATA");
                // The new group's position is the current count, e.g. 3 when three groups are
                // already listed.
                map.put("ItemPosition", listItem.size());

                map.put("ItemTitle", main_name);
                // The map keeps the top-level MAIN_NO; an option's own MAIN_NO read in the loop
                // below only goes onto that PatrolCheckInfo.
                map.put("MAIN_NO", main_no);
                map.put("Ischange", "F");

                String detail_name = "";

                PatrolCheckInfo pci;
                List<PatrolCheckInfo> checkInfoList = new ArrayList<>();

                int dataLength = data.length();
                if (dataLength > 0) {
                    for(int j = 0; j < dataLength; j++) {
                        pci = new PatrolCheckInfo();
                        pci.setMain_name(main_name);

                        JSONObject endData = data.optJSONObject(j);
                        int _detail_type = 0;

                        if(endData.has("DETAIL_NAME")) {
                            detail_name = endData.optString("DETAIL_NAME");
                            pci.setDetail_name(detail_name);
                        }

                        if(endData.has("DETAIL_TYPE")) {
                            _detail_type = endData.optInt("DETAIL_TYPE");
                            pci.setDetail_type(endData.optInt("DETAIL_TYPE"));
                        }

                        if(endData.has("MAIN_NO")) {
                            main_no = endData.optString("MAIN_NO");
                            pci.setMain_No(main_no);
                        }

                        if(endData.has("DETAIL_ITM"))
                            pci.setDetail_itm(endData.optInt("DETAIL_ITM"));

                        // The first option of each group starts selected. A radio option (type 2)
                        // is answered "T", a date option (type 3) gets today's date, and a text
                        // option (type 1) is left unset.
                        if(j == 0) {
                            pci.setIsselect(true);
                            if (_detail_type != 0) {
                                if (_detail_type == 2)
                                    pci.setDetail_value("T");
                                else if (_detail_type == 3)
                                    pci.setDetail_value(sbAdd.toString());
                            }
                        }

                        checkInfoList.add(pci);
                    }
                }

                // The option list is stored by reference, so later edits to the PatrolCheckInfo
                // objects change this map directly.
                map.put("ItemList", checkInfoList);
                listItem.add(map);

                CheckOtherAdapter.notifyDataSetChanged();
                // The adapter count does not include the footer, so count minus one is the row of
                // the group just added.
                listView.setSelection(CheckOtherAdapter.getCount() -1);
            }
        } else {
            SunAlert.showAlert(this, null, getString(R.string.ework_save_error));
        }
    }

    /**
     * Calls the server procedure Get_Patrol_Check_Other_Type with an empty request body. On
     * success the reply goes to Get_Patrol_Check_Other_Type; on error the progress dialog is
     * closed and the list stays empty.
     */
    private void Exec_Get_Patrol_Check_Other_Type(){
        JSONObject _jo = new JSONObject();
        SunHandler.ExecSunServerProc(SunCompData, "Get_Patrol_Check_Other_Type", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] Recv_File) {
                        InvisibleProDialog();

                        Get_Patrol_Check_Other_Type(JsonObj);
                    }
                });
    }

    /**
     * Replaces the group list with one map per entry of the reply's Data array. Each map is built
     * as in Add_Patrol_Check_Other_Type, except that MAIN_NAME and MAIN_NO are read with
     * optString, so missing keys become empty strings. Afterwards GetCheckResult merges in any
     * answers stored in Patrol_Main_Details.alert_check_other.
     */
    private void Get_Patrol_Check_Other_Type(JSONObject jsonObj) {
        InvisibleProDialog();
        // A new list on every load; initListAdater below wraps this same object.
        listItem = new ArrayList<>();

        JSONArray jsonArray = jsonObj.optJSONArray("Data");
        //解析得到的json数组
        if(jsonArray != null && jsonArray.length() > 0) {
            JSONObject jobj;
            JSONArray data;
            HashMap<String, Object> map;
            int arrayDataLength;
            String item_main_no, main_no;
            String detail_name, main_name;
            PatrolCheckInfo pci;
            List<PatrolCheckInfo> checkInfoList;

            for (int i = 0; i < jsonArray.length(); i++) {
                map = new HashMap<>();
                jobj = jsonArray.optJSONObject(i);
                data = jobj.optJSONArray("DETAIL_DATA");

                main_name = jobj.optString("MAIN_NAME");
                item_main_no = jobj.optString("MAIN_NO");

                // The index in the Data array matches the list index, since every entry is added.
                map.put("ItemPosition", i);
                map.put("ItemTitle", main_name);
                map.put("MAIN_NO", item_main_no);
                map.put("Ischange", "F");

                checkInfoList = new ArrayList<>();

                arrayDataLength = data.length();
                if (arrayDataLength > 0) {
                    for (int j = 0; j < arrayDataLength; j++) {
                        pci = new PatrolCheckInfo();
                        pci.setMain_name(main_name);

                        JSONObject endData = data.optJSONObject(j);
                        int _detail_type = 0;
                        if (endData.has("DETAIL_NAME")) {
                            detail_name = endData.optString("DETAIL_NAME");
                            pci.setDetail_name(detail_name);
                        }

                        if (endData.has("DETAIL_TYPE")) {
                            _detail_type = endData.optInt("DETAIL_TYPE");
                            pci.setDetail_type(endData.optInt("DETAIL_TYPE"));
                        }

                        if (endData.has("MAIN_NO")) {
                            main_no = endData.optString("MAIN_NO");
                            pci.setMain_No(main_no);
                        }

                        if (endData.has("DETAIL_ITM"))
                            pci.setDetail_itm(endData.optInt("DETAIL_ITM"));

                        // On the first load sbAdd is still empty here, because initListAdater runs
                        // after this loop, so a leading date option gets an empty value. The row
                        // display and SetCheckResult both fall back to today's date for an empty
                        // date value.
                        if (j == 0) {
                            pci.setIsselect(true);
                            if (_detail_type != 0) {
                                if (_detail_type == 2)
                                    pci.setDetail_value("T");
                                else if (_detail_type == 3)
                                    pci.setDetail_value(sbAdd.toString());
                            }
                        }

                        checkInfoList.add(pci);
                    }
                }

                map.put("ItemList", checkInfoList);

                listItem.add(map);
            }
        }

        // The adapter, and with it the save footer, is created here only when the server returned
        // at least one group; otherwise the first added group creates it.
        if(listItem.size() > 0)
            initListAdater();

        // With no groups the adapter is still null and the list view shows only what it had.
        if(CheckOtherAdapter != null)
            CheckOtherAdapter.notifyDataSetChanged();

        // Stored answers are restored only when some exist. GetCheckResult needs the adapter, so
        // with no groups it does nothing.
        if(Patrol_Main_Details.alert_check_other != null && Patrol_Main_Details.alert_check_other.size() > 0) {
            GetCheckResult();
            if(CheckOtherAdapter != null)
                CheckOtherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds today's date string into sbAdd, adds the save footer and creates the adapter over
     * listItem. Its getView builds each row from scratch out of the group map.
     */
    private void initListAdater() {
        Calendar calendar = Calendar.getInstance();
        sbAdd.append(calendar.get(Calendar.YEAR)).append("-");
        // Calendar months are zero-based, so one is added for display.
        sbAdd.append(calendar.get(Calendar.MONTH) + 1).append("-");
        sbAdd.append(calendar.get(Calendar.DAY_OF_MONTH));

        View view = View.inflate(this, R.layout.btn_save_layout, null);
        listView.addFooterView(view);
        TextView btn = view.findViewById(R.id.btn_save);
        // Saving writes the current answers to the shared static list and sets RESULT_OK before
        // the activity closes.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SetCheckResult();
                finish();
            }
        });

        // Rows are inflated anew on every call and convertView is ignored, so listeners added to
        // one row never carry over to another group.
        CheckOtherAdapter = new SunListBaseAdapter(listItem) {
            @Override
            public View getView(final int position, View contentView, ViewGroup parent) {
                ViewHolder holder = new ViewHolder();

                View itemView = View.inflate(Patrol_Check_Other.this, R.layout.patrol_check_other_item, null);
                holder.contactitem_delete = itemView.findViewById(R.id.contactitem_delete);
                holder.title = itemView.findViewById(R.id.item_tv_title);
                holder.radioGroup = itemView.findViewById(R.id.item_rg);
                holder.item_date_tx_linear = itemView.findViewById(R.id.item_date_tx_linear);
                holder.item_date_tx = itemView.findViewById(R.id.item_date_tx);
                holder.tv_label = itemView.findViewById(R.id.tv_label);
                holder.editText = itemView.findViewById(R.id.item_et);

                final int _pos = position;

                holder.radioGroup.removeAllViews();

                // Captured for the delete dialog, which needs the group's MAIN_NO and row index
                // after getView has returned.
                final String main_no = CheckOtherAdapter.getItem().get(position).get("MAIN_NO").toString();
                // In edit mode (Ischange "T") the row shows a delete icon that asks for
                // confirmation and then sends the delete request.
                if (CheckOtherAdapter.getItem().get(position).get("Ischange").equals("T")) {
                    holder.contactitem_delete.setVisibility(View.VISIBLE);
                    holder.contactitem_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            SunAlert.customerDialog(Patrol_Check_Other.this, getString(R.string.main_MenuDeleteAsk), "", true,
                                    getString(R.string.app_ok), getString(R.string.app_cancel), new SunAlert.NotifityDialog() {
                                        @Override
                                        public void patrol_Selection_show(String title) {
                                            Exec_Delete_Patrol_Check_type(main_no, _pos);
                                        }
                                    });
                        }
                    });
                } else {
                    holder.contactitem_delete.setVisibility(View.GONE);
                }

                holder.title.setText(CheckOtherAdapter.getItem().get(position).get("ItemTitle").toString());

                HashMap<String, Object> map = CheckOtherAdapter.getItem().get(position);
                // The same PatrolCheckInfo objects the activity edits, so a value saved earlier is
                // shown again when the row is rebuilt.
                List<PatrolCheckInfo> list = (List<PatrolCheckInfo>) map.get("ItemList");
                int detail_type;
                RadioButton rb;

                PatrolCheckInfo currPci;

                final int listSize = list.size();
                int radio_checkid = 0;
                // Options are laid out by type. A type 1 option fills the row's single label and
                // text field; every other type adds a radio button tagged with its
                // PatrolCheckInfo. With several type 1 options only the last one is shown, since
                // each pass overwrites the same views.
                for(int i = 0;i < listSize; i++) {
                    final int _i = i;
                    currPci = list.get(i);
                    detail_type = currPci.getDetail_type();

                    if (detail_type == 1) {
                        // An empty detail name hides the label, so the text field stands alone.
                        if (!currPci.getDetail_name().equals("")) {
                            holder.tv_label.setVisibility(View.VISIBLE);
                            holder.tv_label.setText(currPci.getDetail_name());
                        } else {
                            holder.tv_label.setVisibility(View.GONE);
                            holder.tv_label.setText("");
                        }

                        holder.item_date_tx_linear.setVisibility(View.GONE);

                        holder.editText.setVisibility(View.VISIBLE);
                        //设置默认值
                        try {
                            // The flag is cleared in finally so an exception from setText cannot
                            // leave SetEditStr blocked.
                            haschangeedit = true;
                            holder.editText.setText(currPci.getDetail_value());
                        } finally {
                            haschangeedit = false;
                        }

                        // Each later keystroke stores the text into option _i of group _pos, so
                        // the typed value survives row rebuilds.
                        holder.editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                            }

                            @Override
                            public void afterTextChanged(Editable arg0) {
                                SetEditStr(_pos, _i, arg0.toString());
                            }
                        });
                    } else {
                        Log.d("INFO", "detail_type="+detail_type);
                        holder.editText.setVisibility(View.GONE);
                        holder.radioGroup.setVisibility(View.VISIBLE);
                        rb = new RadioButton(Patrol_Check_Other.this);
                        rb.setText(currPci.getDetail_name());
                        rb.setTextColor(Color.parseColor("#5B5B5B"));
                        rb.setTextSize(15);
                        rb.setButtonDrawable(android.R.drawable.btn_radio);
                        // The tag lets the checked-change listener find the option from the tapped
                        // button.
                        rb.setTag(currPci);

                        holder.radioGroup.addView(rb);

                        // Each call replaces the group's listener, so the one registered for the
                        // row's last radio option is the one that runs. It finds the chosen option
                        // from the button's tag.
                        mOnCheckedChangeListener(sbAdd, holder, itemView, _pos, _i);

                        // RadioGroup gives each added child that has no id a generated one, so
                        // this id is nonzero. A value of 0 after the loop therefore means no radio
                        // option is selected.
                        if(currPci.getIsselect()) {
                            radio_checkid = rb.getId();
                        }
                    }

                    holder.radioGroup.setTag(i);
                }

                if(radio_checkid != 0) {
                    // Checking after the loop fires the listener, which marks that option again
                    // and shows the date field for a date option.
                    holder.radioGroup.check(radio_checkid);
                }

                // The base adapter returns the view passed to it, so this returns the freshly
                // built row.
                return super.getView(position, itemView, parent);
            }

            // Binds the row's radio group. A choice clears the group's other selections through
            // ClearSelect and marks the tapped option. A type 2 option then stores "T" and hides
            // the date field; any other type shows the date field with a calendar icon that opens
            // the date popup when tapped.
            private void mOnCheckedChangeListener(final StringBuffer sbAdd, final ViewHolder holder, final View popView, final int pos, final int i){
                holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rg, int checkedId) {
                        // Looked up inside the row view, since checkedId is the id generated for a
                        // button of that row.
                        RadioButton selectBtn = popView.findViewById(checkedId);
                        PatrolCheckInfo _info = (PatrolCheckInfo) selectBtn.getTag();

                        Log.d("INFO", "checkedId:" + checkedId + " RadioGroupTag：" + rg.getTag() + " radioButton为:+" + selectBtn.getText());
                        HiddentInputWindow(holder);

                        // Clearing by MAIN_NO keeps one selected option per group; the tapped
                        // option is marked again on the next line.
                        ClearSelect(_info.getMain_No());

                        _info.setIsselect(true);
                        if(_info.getDetail_type() == 2) {
                            rg.check(selectBtn.getId());
                            holder.item_date_tx_linear.setVisibility(View.GONE);
                            _info.setDetail_value("T");
                        } else {
                            rg.check(selectBtn.getId());
                            holder.item_date_tx_linear.setVisibility(View.VISIBLE);
                            holder.item_date_tx.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(Patrol_Check_Other.this, R.mipmap.patrol_check_calendar), null);

                            // A date option with no stored value shows today's date. The value
                            // itself stays empty until a date is picked, and SetCheckResult then
                            // fills in today's date.
                            if (_info.getDetail_value().equals("")) {
                                holder.item_date_tx.setText(sbAdd.toString());
                            } else
                                holder.item_date_tx.setText(_info.getDetail_value());

                            holder.item_date_tx.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HiddentInputWindow(holder);
                                    String dateStr = holder.item_date_tx.getText().toString();
                                    // The popup opens on the date currently shown, so picking
                                    // starts from the last chosen date.
                                    dd_click(popView, holder.item_date_tx, pos, i, dateStr);
                                }
                            });
                        }
                    }
                });
            }
        };

        listView.setAdapter(CheckOtherAdapter);
    }

    /**
     * Shows the date popup at the bottom centre of the screen, anchored to the row, with a
     * vertical offset of minus the screen width in pixels.
     */
    public void dd_click(View view, TextView changeview, int pos, int i, String dateStr) {
        PopupWindow popupWindow = makePopupWindow(this, changeview, pos, i,dateStr);
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, -displaymetrics.widthPixels);
    }

    /**
     * Builds a date-wheel popup half the screen high, preset to dateStr or to today when dateStr
     * is empty. OK writes the chosen text to the row and, through SetValueStr, into option i of
     * group pos, then closes the popup.
     */
    private PopupWindow makePopupWindow(Context cx, TextView changeview, final int pos, final int i, String dateStr) {
        final TextView _changeView = changeview;
        final PopupWindow window = new PopupWindow(cx);
        View contentView = View.inflate(Patrol_Check_Other.this, R.layout.timepicker, null);
        window.setContentView(contentView);

        final WheelDate wdate = new WheelDate(getApplicationContext(), contentView);

        int year = 0;
        int month = 0;
        int day = 0;

        // The shown text is parsed as yyyy-MM-dd. The unpadded sbAdd form also parses, because
        // SimpleDateFormat ignores the pattern's letter count when reading separated numbers. If
        // parsing fails, year, month and day stay 0 and are passed on as they are.
        if(dateStr.length() > 0) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateStr));
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based and goes to the wheel unchanged.
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        wdate.initDateTimePicker(year, month, day);

        Button btnOk = wdate.getOKButton();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same text is shown in the row and stored as the option value, so the next
                // popup opens on it.
                _changeView.setText(wdate.getTime());

                SetValueStr(pos, i, wdate.getTime());
                window.dismiss();
            }
        });

        // Full screen width and half its height, taken from the metrics read in onCreate.
        window.setWidth(displaymetrics.widthPixels);
        window.setHeight(displaymetrics.heightPixels / 2);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);

        return window;
    }

    /**
     * Back closes without saving. In normal mode the menu button offers two entries: the first
     * turns on edit mode by setting Ischange "T" on every group so delete icons show; the second
     * makes sure edit mode is off and opens the add-group dialog. In edit mode the same button
     * only turns edit mode off.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_backbtn) {
            finish();
        } else if(v.getId() == R.id.title_setupbtn) {
            if(check_modify_stute == 0) {
                // Entry order matters: whichButton 0 is the delete entry and 1 the add entry
                // handled below.
                String[] _items = new String[2];
                _items[0] = getString(R.string.addso_activity_delete);
                _items[1] = getString(R.string.common_add);
                SunAlert.showAlert(this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch(whichButton){
                        case 0:
                            if (CheckOtherAdapter != null) {
                                List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
                                final int itemsSize = items.size();
                                for (int i = 0; i < itemsSize; i++) {
                                    items.get(i).put("Ischange", "T");
                                }
                                CheckOtherAdapter.notifyDataSetChanged();
                            }

                            check_modify_stute = 1;
                            change_btn_stute();

                            break;
                        case 1:
                            if (CheckOtherAdapter != null) {
                                List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
                                final int itemsSize = items.size();
                                for (int i = 0; i < itemsSize; i++) {
                                    items.get(i).put("Ischange", "F");
                                }
                                CheckOtherAdapter.notifyDataSetChanged();
                            }

                            check_modify_stute = 0;
                            change_btn_stute();
                            /*显示选项窗体*/
                            SunAlert.OnAlertListEvent alertDo = new SunAlert.OnAlertListEvent() {
                                // The group title typed in the dialog. onEditTextBack sets it
                                // before onListSelect sends it.
                                private String editstr = "";

                                @Override
                                public void onUpdateDataInfo(AlertDataInfo data) {
                                    // Kept so the callback can tell the list alert which entry the
                                    // edited text replaces.
                                    final AlertDataInfo olddata = data;
                                    SunAlert.customerDialog(Patrol_Check_Other.this, getString(R.string.patrol_check_input_selection), data.getName().toString(), false,
                                            getString(R.string.app_ok), getString(R.string.app_cancel), new SunAlert.NotifityDialog() {
                                                @Override
                                                public void patrol_Selection_show(String title) {
                                                    AlertDataInfo _info = new AlertDataInfo();
                                                    _info.setName(title);
                                                    // Options entered in these dialogs are radio
                                                    // options, type 2.
                                                    _info.setType(2);
                                                    if (callBack != null) {
                                                        callBack.onUpateDataInfoCallBack(olddata, _info);
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onRemoveDataInfo(AlertDataInfo data, int pos) {
                                }

                                @Override
                                public void onAddDataInfo(List<AlertDataInfo> data) {
                                    SunAlert.customerDialog(Patrol_Check_Other.this, getString(R.string.patrol_check_input_selection), null, false,
                                            getString(R.string.app_ok), getString(R.string.app_cancel), new SunAlert.NotifityDialog() {
                                                @Override
                                                public void patrol_Selection_show(String title) {
                                                    AlertDataInfo _info = new AlertDataInfo();
                                                    _info.setName(title);
                                                    _info.setType(2);
                                                    if (callBack != null) {
                                                        callBack.onAddDataInfoCallBack(_info);
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onListSelect(List<AlertDataInfo> data) {
                                    viewUtils.showProgressDialog(getString(R.string.ework_sending), true);

                                    JSONObject _jo = new JSONObject();
                                    try {
                                        _jo.put("main_name", editstr);

                                        JSONArray _jary = new JSONArray();
                                        AlertDataInfo _info;
                                        JSONObject _body;

                                        int listSize = data.size();
                                        for(int i = 0;i <  listSize; i++) {
                                            _info = data.get(i);
                                            _body = new JSONObject();
                                            _body.put("detail_name", _info.getName());
                                            _body.put("detail_type", _info.getType());
                                            _jary.put(_body);
                                        }

                                        JSONObject _body_time = new JSONObject();
                                        _body_time.put("detail_name", getString(R.string.patrol_check_time));
                                        _body_time.put("detail_type", 3);
                                        _jary.put(_body_time);

                                        JSONObject _body_edit = new JSONObject();
                                        _body_edit.put("detail_name", getString(R.string.patrol_check_more_detail));
                                        _body_edit.put("detail_type", 1);
                                        _jary.put(_body_edit);

                                        _jo.put("detail_data", _jary);
                                    } catch (JSONException e1) {
                                        SunToast.makeText(Patrol_Check_Other.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // The reply becomes a list row through
                                    // Add_Patrol_Check_Other_Type.
                                    SunHandler.ExecSunServerProc(SunCompData, "Add_Patrol_Check_Other_Type", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                                            new SunHandler.ServerCallBack_RecvData() {
                                                @Override
                                                public void onExec_Error(int ErrorCode, String ErrorStr) {
                                                    InvisibleProDialog();
                                                }

                                                @Override
                                                public void onExec_Success(String ProcName, NetData_New AData,
                                                                           JSONObject JsonObj, byte[] Recv_File) {
                                                    InvisibleProDialog();

                                                    Add_Patrol_Check_Other_Type(JsonObj);
                                                }
                                            });
                                }

                                @Override
                                public void onEditTextBack(String str) {
                                    editstr = str;
                                }
                            };

                            DialogInterface.OnDismissListener lDismiss = new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                }
                            };

                            // The dialog starts with an empty option list.
                            List<AlertDataInfo> alert_items = null;
                            if(alert_items == null)
                                alert_items = new ArrayList<>();

                            // The returned callback is kept so the input dialogs above can feed
                            // options back into this list alert.
                            callBack = SunAlert.showListAlert_AddCheck(Patrol_Check_Other.this,
                                    getString(R.string.patrol_check_input), getString(R.string.patrol_check_input_selection),
                                    true, alert_items, alertDo, lDismiss);
                        }
                        }
                    });
            } else if (check_modify_stute == 1) {
                // Leaves edit mode: clearing every Ischange flag hides all delete icons on the
                // next redraw.
                if (CheckOtherAdapter != null) {
                    List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
                    final int itemsSize = items.size();
                    for (int i = 0; i < itemsSize; i++) {
                        items.get(i).put("Ischange", "F");
                    }
                    CheckOtherAdapter.notifyDataSetChanged();
                }

                check_modify_stute = 0;
                change_btn_stute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without calling SetCheckResult, so the shared list keeps its earlier contents;
        // only the save footer writes answers back.
        finish();
    }

    /**
     * Restores stored answers onto the freshly loaded options. An option matches a stored one when
     * MAIN_NO, DETAIL_ITM and DETAIL_TYPE are all equal; it then takes the stored value and is
     * marked selected. For a non-text match the group's other selections are cleared first, so a
     * stored type 2 answer with DETAIL_ITM 2 unselects the default first option and selects the
     * option with DETAIL_ITM 2.
     */
    private void GetCheckResult(){
        if(CheckOtherAdapter != null) {
            List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
            final int itemSize = items.size();
            for(int i = 0;i < itemSize; i++) {
                List<PatrolCheckInfo> list_check = (List<PatrolCheckInfo>) items.get(i).get("ItemList");
                PatrolCheckInfo toinfo, FromMainInfo;
                int listSize = list_check.size();
                for(int p = 0; p < listSize; p++) {
                    toinfo = list_check.get(p);

                    for(int j = 0; j < Patrol_Main_Details.alert_check_other.size(); j++) {
                        FromMainInfo = Patrol_Main_Details.alert_check_other.get(j);

                        if(toinfo.getMain_No().equals(FromMainInfo.getMain_No()) && toinfo.getDetail_itm() == FromMainInfo.getDetail_itm()
                                && toinfo.getDetail_type() == FromMainInfo.getDetail_type()) {
                            // Text options are left out of clearing, so restoring typed text does
                            // not drop the group's radio choice.
                            if(FromMainInfo.getDetail_type() != 1)
                                ClearSelect(toinfo.getMain_No());

                            toinfo.setIsselect(true);
                            toinfo.setDetail_value(FromMainInfo.getDetail_value());
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds Patrol_Main_Details.alert_check_other from the current answers. From each group it
     * copies every selected option and every text option, selected or not, under the group's title
     * and MAIN_NO. An empty date value becomes today's date. The answers travel through that
     * static list; the Intent carries no extras and only signals RESULT_OK. Nothing is written
     * when the adapter was never created.
     */
    protected void SetCheckResult() {
        Intent intent = new Intent();

        if(CheckOtherAdapter != null) {
            List<HashMap<String, Object>> item = CheckOtherAdapter.getItem();
            List<PatrolCheckInfo> result_list = new ArrayList<>();
            PatrolCheckInfo checkinfo, addinfo;

            String main_no, detail_value, main_name;
            List<PatrolCheckInfo> list_check;
            final int itemsSize = item.size();
            for(int i = 0;i < itemsSize; i++) {
                main_no = item.get(i).get("MAIN_NO").toString();
                main_name = item.get(i).get("ItemTitle").toString();

                HashMap<String, Object> map = item.get(i);
                list_check = (List<PatrolCheckInfo>) map.get("ItemList");

                int listCheckSize = list_check.size();
                for(int j = 0;j < listCheckSize; j++) {
                    checkinfo = list_check.get(j);
                    // Text options are always copied, so an empty text answer is still sent back.
                    if(checkinfo.getIsselect() || checkinfo.getDetail_type() == 1) {
                        addinfo = new PatrolCheckInfo();

                        addinfo.setMain_name(main_name);
                        addinfo.setMain_No(main_no);

                        addinfo.setDetail_itm(checkinfo.getDetail_itm());
                        addinfo.setDetail_name(checkinfo.getDetail_name());
                        addinfo.setDetail_type(checkinfo.getDetail_type());

                        detail_value = checkinfo.getDetail_value();
                        // Covers a date option that is selected but was never picked, e.g. one
                        // preselected during the first load.
                        if (detail_value.equals("") && checkinfo.getDetail_type() == 3)
                            detail_value = sbAdd.toString();

                        addinfo.setDetail_value(detail_value);
                        result_list.add(addinfo);
                    }
                }
            }

            // Replaces the shared list as a whole, so answers for groups no longer shown are
            // dropped.
            Patrol_Main_Details.alert_check_other = result_list;

            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Stores typed text as the value of option i in group pos; positions outside the list change
     * nothing. Ignored while haschangeedit is set.
     */
    private void SetEditStr(int pos, int i, String str) {
        if(haschangeedit)
            return;

        if(CheckOtherAdapter!=null) {
            List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
            List<PatrolCheckInfo> list_check;
            PatrolCheckInfo info;
            int itemsSize = items.size();
            for (int p = 0; p < itemsSize; p++) {
                if(p == pos) {
                    HashMap<String, Object> map = items.get(p);
                    list_check = (List<PatrolCheckInfo>) map.get("ItemList");

                    int listCheckSize = list_check.size();
                    for(int j = 0; j < listCheckSize; j++) {
                        if(i == j) {
                            info = list_check.get(j);
                            info.setDetail_value(str);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The same lookup as SetEditStr, used for dates. It has no haschangeedit check; its only
     * caller is the popup's OK button.
     */
    private void SetValueStr(int pos, int i, String str){
        if(CheckOtherAdapter != null) {
            List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
            List<PatrolCheckInfo> list_check;
            int itemsSize = items.size();
            for(int p = 0; p < itemsSize; p++) {
                if(p == pos) {
                    HashMap<String, Object> map = items.get(p);
                    PatrolCheckInfo info;
                    list_check = (List<PatrolCheckInfo>) map.get("ItemList");

                    int checkListSize = list_check.size();
                    for(int j = 0; j < checkListSize; j++) {
                        if (i == j) {
                            info = list_check.get(j);
                            info.setDetail_value(str);
                            break;
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Unselects every option of the first group whose MAIN_NO equals Main_no. Together with the
     * caller's setIsselect(true) this keeps one choice per group.
     */
    private void ClearSelect(String Main_no) {
        if(CheckOtherAdapter != null) {
            List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
            int itemsSize = items.size();

            String _main_no;
            List<PatrolCheckInfo> list_check;

            for(int i = 0; i < itemsSize; i++) {
                _main_no = items.get(i).get("MAIN_NO").toString();
                if(_main_no.equals(Main_no)) {
                    HashMap<String, Object> map = items.get(i);
                    list_check = (List<PatrolCheckInfo>) map.get("ItemList");

                    int listCheckSize = list_check.size();
                    for(int j = 0; j < listCheckSize; j++) {
                        list_check.get(j).setIsselect(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Asks the server to delete group main_no and sends the row index with it.
     * Delete_Patrol_Check_type removes the row at the pos read back from the reply.
     */
    private void Exec_Delete_Patrol_Check_type(String main_no, int pos){
        viewUtils.showProgressDialog(getString(R.string.audit_execproc), true);

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("main_no", main_no);
            _jo.put("pos", pos);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        SunHandler.ExecSunServerProc(SunCompData, "Delete_Patrol_Check_type", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] Recv_File) {
                        InvisibleProDialog();

                        Delete_Patrol_Check_type(JsonObj);
                    }
         });
    }

    /**
     * When CALLOK is "T", removes the row at the pos given in the reply. A missing or out-of-range
     * pos leaves the list unchanged but still refreshes it. Any other CALLOK shows a cannot-delete
     * alert.
     */
    private void Delete_Patrol_Check_type(JSONObject jo){
        String isok = "F";
        int pos = -1;

        if(jo.has("CALLOK"))
            isok = jo.optString("CALLOK");

        if(jo.has("pos"))
            pos = jo.optInt("pos");

        if(isok.equals("T")) {
            if (CheckOtherAdapter != null) {
                List<HashMap<String, Object>> items = CheckOtherAdapter.getItem();
                if(pos > -1 && pos < items.size())
                    items.remove(pos);

                CheckOtherAdapter.notifyDataSetChanged();
            }
        } else {
            SunAlert.showAlert(this, null, getString(R.string.patrol_not_delete_selection));
        }
    }

    /**
     * Shows the menu icon in normal mode and a finish label in edit mode.
     */
    private void change_btn_stute() {
        if(check_modify_stute == 0) {
            SetupBtn.setVisibility(View.VISIBLE);
            SetupBtn.setImage(R.drawable.sun_title_btn_menu);
        } else if (check_modify_stute == 1) {
            SetupBtn.setVisibility(View.VISIBLE);
            SetupBtn.setText(R.string.patrol_finish);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter over the group maps. It keeps a reference to the list it is given, so changes made
     * through getItem() show up in the list view after notifyDataSetChanged.
     */
    class SunListBaseAdapter extends BaseAdapter {
        private List<HashMap<String, Object>> mData = null;

        public SunListBaseAdapter(List<HashMap<String, Object>> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns convertView unchanged; the anonymous subclass builds the row and passes it in
         * here.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }

        /**
         * This overload with no argument returns the whole backing list, which the activity edits
         * in place.
         */
        public List<HashMap<String, Object>> getItem() {
            return mData;
        }

        /**
         * Swaps the backing list and redraws at once.
         */
        public void setItem(List<HashMap<String, Object>> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        public void addItem(HashMap<String, Object> item) {
            mData.add(item);
        }

        /**
         * Moves an item: any existing copy is removed first and the item is then put at position,
         * so position refers to the list after removal.
         */
        public void insert(int position, HashMap<String, Object> items) {
            removeItem(items);
            mData.add(position, items);
        }

        public void removeItem(HashMap<String, Object> items) {
            mData.remove(items);
        }
    }

    //保存每个item对应的view
    private class ViewHolder {
        private ImageView contactitem_delete; //删除按钮
        private TextView title;
        private RadioGroup radioGroup;
        private EditText editText;

        /**
         * Holds the date text for date options; it is hidden when a type 2 radio option is chosen.
         */
        private LinearLayout item_date_tx_linear;
        private TextView item_date_tx;

        private TextView tv_label;
    }
}
