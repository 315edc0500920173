/*
 * Lets the user pick and keep the filter conditions for a funds query: account type, account
 * numbers, a date choice and an audit status. The choices live in a SharedPreferences file per
 * company and user. onCreate wires the views and handlers, then fills them from that file, and
 * finish writes them back, returning -1 (the value of RESULT_OK) only when something was written.
 * The views hold the current state as text, and helper methods recover indexes by parsing leading
 * digits out of that text. The static LoadSearchCondition reads the same file, plus the saved
 * custom date text, into a JSONObject, so a query can be built without opening this screen.
 */
package com.eldedex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.ui.CustomDatePicker;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Funds_Search extends BaseActivity {

    private LinearLayout bacc_type_layout;
    private TextView bacc_type_tv;
    /**
     * Account type labels, each prefixed with its own index and a dot; procNumStrToString and
     * getBaccTypeIndex rely on that leading digit to map text back to an index.
     */
    private String[] typearrayStr = new String[3];
    private LinearLayout bacc_no_layout;
    private TextView bacc_no_tv;
    private LinearLayout chkdd_layout;
    private TextView chkdd_tv;
    /**
     * Date choice labels; the stored "chkdd_tv" value is a 1-based position in this array, and 10
     * stands for the tenth item, a custom range picked with CustomDatePicker.
     */
    private String[] datearrayStr;
    private TitleTextView title_textView;
    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;
    /**
     * Checked flags for the account type dialog, one per entry of typearrayStr; set by
     * procNumStrToString and changed by the dialog's listener.
     */
    private boolean[] arraySlected;

    private LinearLayout audit_layout;
    private TextView audit_tv;
    /**
     * Audit status labels; the stored "AUDIT_STATUS" is a 1-based position in this array.
     */
    private String[] auditStatusStrArray;

    /**
     * Key under which SharedPreferenceUtils keeps the custom date text: the label, two spaces,
     * then start~end.
     */
    private static final String REPORTNAME = "ELDEDEX_FUNDS_DATE";

    /**
     * 根据当前用户载入查询选项
     */
    public static void LoadSearchCondition(Context context, JSONObject jobj, String CompNo, String SysUserId) throws JSONException {
        // Same file name as the instance methods use, so this reads what SaveSearchCondition
        // wrote; the defaults (date choice 4, type "0", audit 2) match those of the private
        // LoadSearchCondition.
        SharedPreferences share = context.getSharedPreferences("ELDEDEX_FUNDS_" + CompNo + "_" + SysUserId, MODE_PRIVATE);
        jobj.put("DATECHK", share.getInt("chkdd_tv", 4));

        // The saved custom range is looked up with the company and user of SunApplication, not
        // with the CompNo and SysUserId passed in.
        String dateStr = SharedPreferenceUtils.getSelectDateStr(context, SunApplication.getInstance().Pub_CompInfo.getCompNo(),
                SunApplication.getInstance().Pub_CompInfo.getSysUserId(),
                REPORTNAME, "");
        if (!TextUtils.isEmpty(dateStr)) {
            // The dates are cut at fixed offsets, characters 10 to 19 and 21 to 30, so the label
            // and its two spaces must fill the first 10 characters, each date must be 10
            // characters long, and the tilde sits at index 20.
            if (share.getInt("chkdd_tv", 4) == 10) {
                jobj.put("B_DD", dateStr.substring(10, 20));
                jobj.put("E_DD", dateStr.substring(21, 31));
            }
        }
        // Account numbers are the comma list shown on screen; the type is digits joined by
        // semicolons, such as "1;2".
        jobj.put("BACC_NO", share.getString("bacc_no_tv", ""));
        jobj.put("BACC_TYPE", share.getString("bacc_type_tv_str", "0"));

        int AUDIT_STATUS = share.getInt("AUDIT_STATUS", 2);     //查询审核状态，默认为2
        jobj.put("CHK_ID", String.valueOf(AUDIT_STATUS));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_search);
        bacc_type_layout = findViewById(R.id.bacc_type_layout);
        bacc_type_tv = findViewById(R.id.bacc_type_tv);
        bacc_no_layout = findViewById(R.id.bacc_no_layout);
        bacc_no_tv = findViewById(R.id.bacc_no_tv);
        chkdd_layout = findViewById(R.id.chkdd_layout);
        chkdd_tv = findViewById(R.id.chkdd_tv);

        audit_layout=findViewById(R.id.audit_layout);
        audit_tv=findViewById(R.id.audit_tv);
        auditStatusStrArray=getResources().getStringArray(R.array.select_audit_status);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.funds_search));

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Funds_Search.this.finish();
            }
        });

        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(getString(R.string.app_clear));
        SetupBtn.setVisibility(View.VISIBLE);
        // Clear resets only the account numbers and the type; the date and audit status keep their
        // values.
        SetupBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                bacc_no_tv.setText("");
                bacc_type_tv.setText(typearrayStr[0]);
            }
        });


        this.typearrayStr[0] = "0." + getString(R.string.common_all);
        this.typearrayStr[1] = "1." + getString(R.string.common_bank);
        this.typearrayStr[2] = "2." + getString(R.string.common_cash);
        // One flag per type label, sized from typearrayStr so the dialog and procNumStrToString
        // index both arrays alike.
        arraySlected = new boolean[typearrayStr.length];
        for (int i = 0; i < typearrayStr.length; i++) {
            arraySlected[i] = false;
        }

        bacc_type_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String _type_str = bacc_type_tv.getText().toString();    //当前选中的状态，格式为0.全部;
                // Marks the types named in the shown text as checked so the dialog opens with
                // them; it only sets flags to true, so the flags are cleared first.
                Arrays.fill(arraySlected, false);
                procNumStrToString(_type_str, true);

                AlertDialog _ad = new AlertDialog.Builder(Funds_Search.this, R.style.CustomAlertDialog).setTitle(getString(R.string.funds_search_bacctype))
                        .setMultiChoiceItems(typearrayStr, arraySlected, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // "All" is exclusive: checking item 0 clears the other items,
                                // and checking any other item clears "all".
                                if (which == 0 && isChecked) {
                                    for (int i = 0; i < arraySlected.length; i++) {
                                        if (i != 0) {
                                            arraySlected[i] = false;
                                            ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                                        }
                                    }
                                } else {
                                    arraySlected[0] = false;
                                    ((AlertDialog) dialog).getListView().setItemChecked(0, false);
                                    arraySlected[which] = isChecked;
                                }
                            }
                        }).setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Joins the checked labels in list order with ';' between them;
                                // with none checked the shown text becomes empty.
                                StringBuilder sBuider = new StringBuilder();

                                for (int i = 0; i < Funds_Search.this.arraySlected.length; i++) {
                                    if (arraySlected[i]) {
                                        sBuider.append(typearrayStr[i]);
                                        sBuider.append(";");
                                    }
                                }
                                String showStr = sBuider.toString();
                                if (!TextUtils.isEmpty(showStr)) {
                                    if (showStr.endsWith(";")) {
                                        showStr = showStr.substring(0, showStr.lastIndexOf(";"));
                                    }
                                }
                                bacc_type_tv.setText(showStr);
                                // A new type choice clears the account numbers, so accounts picked
                                // for the old type are dropped.
                                bacc_no_tv.setText("");
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

                _ad.show();
            }
        });

        bacc_no_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the accounts already shown so the query window can preselect them; null
                // when none are shown.
                ArrayList<Object> OldTextList = null;
                String _tmpStr = bacc_no_tv.getText().toString();    //当前选中的账户代号，以逗号分隔
                if (!TextUtils.isEmpty(_tmpStr)) {
                    OldTextList = new ArrayList<Object>();
                    String[] _tmplistStr = _tmpStr.split(",");
                    for (String a_tmplistStr : _tmplistStr) {
                        if (!TextUtils.isEmpty(a_tmplistStr)) {
                            OldTextList.add(a_tmplistStr);
                        }
                    }
                }
                // Request code 2201 is matched in onActivityResult, which rebuilds the number list
                // and may change the type.
                CallQueryWin.Call_BaccQueryWin(Funds_Search.this, "0", 2201, false, "", OldTextList);
            }
        });

        datearrayStr = getResources().getStringArray(R.array.common_date_arry);
        chkdd_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChkDDIndex is 1-based, so subtracting 1 gives the list position to check;
                // position 9 is the tenth item, the custom range.
                AlertDialog _ad = new AlertDialog.Builder(Funds_Search.this, R.style.CustomAlertDialog).setTitle(getString(R.string.funds_search_chkdd)).setSingleChoiceItems(R.array.common_date_arry, getChkDDIndex() - 1, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The tenth item opens a date range picker; the choice dialog stays open
                        // until a range passes the check below.
                        if (which == 9) {
                            CustomDatePicker picker = new CustomDatePicker(Funds_Search.this, new CustomDatePicker.ResultHandler() {
                                @Override
                                public void handle(String startTime, String endTime) {
                                    if (!TextUtils.isEmpty(startTime)) {
                                        // When Common.compareDate returns true for the pair, an
                                        // error tip shows and nothing is saved; an empty start is
                                        // ignored altogether.
                                        if (Common.compareDate(startTime, endTime)) {
                                            Common.showSelectedTimeErrorTipDialog(Funds_Search.this);
                                        } else {
                                            // The shown text and the saved text are the same
                                            // string, and LoadSearchCondition later cuts the two
                                            // dates out of it at fixed offsets.
                                            String temple = datearrayStr[which] + "  " + String.format("%s~%s", startTime, endTime);
                                            SharedPreferenceUtils.saveSelectDateStr(Funds_Search.this, SunCompData.Pub_CompInfo.getCompNo(),
                                                    SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME
                                                    , temple
                                            );
                                            chkdd_tv.setText(temple);
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }, "1900-01-01 00:00", "2050-12-31 00:00");
                            picker.setIsLoop(false);
                            picker.show(Common.getNowDate(Common.DatePattern.ONLY_DAY));
                        } else {
                            // Any other item just shows its label; its position is recovered later
                            // from the label's leading digit.
                            chkdd_tv.setText(datearrayStr[which]);
                            dialog.dismiss();
                        }
                    }
                }).create();

                _ad.show();
            }
        });

        audit_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAuditStatusIndex gives 1 to 3 from the shown label's first digit; minus 1
                // gives the list position.
                AlertDialog _ad=new AlertDialog.Builder(Funds_Search.this,R.style.CustomAlertDialog)
                        .setTitle(getString(R.string.query_audit_status))
                        .setSingleChoiceItems(R.array.select_audit_status, getAuditStatusIndex(audit_tv.getText().toString())-1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                audit_tv.setText(auditStatusStrArray[which]);
                                dialog.dismiss();
                            }
                        })
                        .create();
                _ad.show();
            }
        });

        // Must run after datearrayStr and auditStatusStrArray are loaded above, since it indexes
        // both.
        LoadSearchCondition();
    }

    /**
     * 根据显示的审核状态字符串转换成审核状态数字1-3，无法识别时返回-1
     */
    private int getAuditStatusIndex(String str){
        int result=-1;
        // Only the first character is tested, so a label starting with 2 gives 2, while one
        // starting with 4 or with a letter gives -1.
        if(str!=null && !TextUtils.isEmpty(str) && str.substring(0,1).matches("^[1-3]*$")){
            String result_str=str.substring(0,1);
            result=Integer.valueOf(result_str);
        }
        return result;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return; // if result error, return
        switch (requestCode) {
            case 2201: {
                Bundle bundle = data.getExtras();
                String _resultStr = "";
                // Starts from the type shown now, read from its leading digit, and adjusts it to
                // the types of the picked accounts.
                int baccType = getBaccTypeIndex();
                if (bundle != null) {
                    // Each entry carries the account number under BIL_NO and its type digit under
                    // BIL_ID.
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                    boolean isfindFirst = true;
                    if (_result != null) {
                        if (_result.size() > 0) {
                            for (int i = 0; i < _result.size(); i++) {
                                HashMap<String, Object> _obj = _result.get(i);
                                if (TextUtils.isEmpty(_resultStr)) {
                                    _resultStr = _obj.get("BIL_NO").toString();
                                } else {
                                    _resultStr += "," + _obj.get("BIL_NO").toString();
                                }
                                String _bil_id = _obj.get("BIL_ID").toString();
                                // Once the type is 0 it stays 0. Otherwise, the first account
                                // whose type differs switches the type to that account's type, and
                                // any later mismatch falls back to 0. With type 1 shown, picks of
                                // types 2, 2 give 2, and picks of types 2, 1 give 0.
                                if (baccType > 0 && !TextUtils.isEmpty(_bil_id)) {
                                    if (!String.valueOf(baccType).equals(_bil_id)) {
                                        if (isfindFirst) {
                                            isfindFirst = false;
                                            switch (_bil_id) {
                                                case "1":
                                                    baccType = 1;
                                                    break;
                                                case "2":
                                                    baccType = 2;
                                                    break;
                                                default:
                                                    baccType = 0;
                                                    break;
                                            }
                                        } else {
                                            baccType = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An empty result list clears the numbers and shows the single resulting type
                    // label; a null bundle leaves both views as they were.
                    bacc_no_tv.setText(_resultStr);
                    bacc_type_tv.setText(typearrayStr[baccType]);
                }

                return;
            }
        }
    }

    private void LoadSearchCondition() {
        SharedPreferences share = getSharedPreferences("ELDEDEX_FUNDS_" + SunCompData.Pub_CompInfo.getCompNo() + "_" + SunCompData.Pub_CompInfo.getSysUserId(), MODE_PRIVATE);
        int _chkdd_tv = share.getInt("chkdd_tv", 4);
        // A stored index outside the labels falls back to 4, the same default used when nothing is
        // stored.
        if (_chkdd_tv < 1 || _chkdd_tv > datearrayStr.length) {
            _chkdd_tv = 4;
        }

        // For the custom range the whole saved text is shown; if none is saved, the fourth label
        // is shown instead.
        if (_chkdd_tv == 10) {
            String dateStr = SharedPreferenceUtils.getSelectDateStr(this, SunCompData.Pub_CompInfo.getCompNo(),
                    SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME,
                    datearrayStr[3]
            );
            chkdd_tv.setText(dateStr);
        } else {
            chkdd_tv.setText(datearrayStr[_chkdd_tv - 1]);
        }
        bacc_no_tv.setText(share.getString("bacc_no_tv", ""));
        String _bacctype_tv = share.getString("bacc_type_tv_str", "0");
        // Turns stored digits such as "1;2" back into their labels and sets the matching flags in
        // arraySlected.
        bacc_type_tv.setText(procNumStrToString(_bacctype_tv, true));

        int AUDIT_STATUS=share.getInt("AUDIT_STATUS",2);    //查询的审核状态默认为2
        // Values below 1, such as the -1 saved for an unreadable label, fall back to 2.
        if(AUDIT_STATUS<1) AUDIT_STATUS=2;
        audit_tv.setText(auditStatusStrArray[AUDIT_STATUS-1]);
    }

    /**
     * Reads each ';'-separated part by its first character as a type index. Each match sets that
     * flag and collects either its label (isNumStr true) or the index (false), joined by ';'.
     * Output follows index order, not input order: "2.x;0.y" gives "0;2" in number mode. Flags are
     * only ever set, never cleared. A part that doesn't start with a digit throws, which ends the
     * parsing and keeps only what was built before it.
     */
    private String procNumStrToString(String str, boolean isNumStr) {
        StringBuilder sb_str = new StringBuilder();
        StringBuilder sb_num = new StringBuilder();
        String retStr;
        if (!TextUtils.isEmpty(str)) {
            String[] arrStr = str.split(";");
            try {
                if ((arrStr != null) & (arrStr.length > 0)) {
                    for (int i = 0; i < arraySlected.length; i++) {
                        for (String anArrStr : arrStr) {
                            if (!TextUtils.isEmpty(anArrStr)) {
                                int tmp = Integer.valueOf(String.valueOf(anArrStr.trim().charAt(0)));
                                if (tmp == i) {
                                    arraySlected[i] = true;
                                    sb_str.append(typearrayStr[i]);
                                    sb_str.append(";");

                                    sb_num.append(i);
                                    sb_num.append(";");
                                }
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (isNumStr) {
            retStr = sb_str.toString();
        } else {
            retStr = sb_num.toString();
        }
        if (!TextUtils.isEmpty(retStr)) {
            if (retStr.endsWith(";")) {
                retStr = retStr.substring(0, retStr.lastIndexOf(";"));
            }
        }
        return retStr;
    }

    /**
     * Recovers the 1-based date choice from the shown text. Text longer than two characters that
     * starts with "10" gives 10; otherwise the first character is read as a digit. Empty,
     * non-digit or out-of-range text gives 4.
     */
    private int getChkDDIndex() {
        String _chkdd_str = chkdd_tv.getText().toString();
        int _chkdd_tv = 4;
        if (!TextUtils.isEmpty(_chkdd_str) && _chkdd_str.length() > 2) {
            if (_chkdd_str.substring(0, 2).equals("10")) {
                _chkdd_tv = 10;
            }
        }
        if (_chkdd_tv < 10) {
            if (!TextUtils.isEmpty(_chkdd_str)) {
                char a = _chkdd_str.charAt(0);
                String s = String.valueOf(a);
                try {
                    _chkdd_tv = Integer.valueOf(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (_chkdd_tv < 1 || _chkdd_tv > datearrayStr.length) {
                    _chkdd_tv = 4;
                }
            }
        }
        return _chkdd_tv;
    }

    /**
     * Reads the first character of the shown type text as the type index; empty, non-digit or
     * out-of-range text gives 0. With several types shown, only the first one counts.
     */
    private int getBaccTypeIndex() {
        int _index = 0;
        String _type_str = bacc_type_tv.getText().toString();
        if (!TextUtils.isEmpty(_type_str)) {
            char a = _type_str.charAt(0);
            String s = String.valueOf(a);
            try {
                _index = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (_index < 0 || _index > typearrayStr.length - 1) {
                _index = 0;
            }
        }
        return _index;
    }

    /**
     * Writes the shown conditions to the per-user file and returns true only when it wrote; the
     * type text is reduced to digits by procNumStrToString before storing.
     */
    private boolean SaveSearchCondition() {
        boolean _result = false;
        SharedPreferences share = getSharedPreferences("ELDEDEX_FUNDS_" + SunCompData.Pub_CompInfo.getCompNo() + "_" + SunCompData.Pub_CompInfo.getSysUserId(), MODE_PRIVATE);

        int _chkdd_tv = getChkDDIndex();
        String _bacc_no_tv = bacc_no_tv.getText().toString();
        String _type_str = bacc_type_tv.getText().toString();
        if (!TextUtils.isEmpty(_type_str)) {
            _type_str = procNumStrToString(_type_str, false);
        }
        // Stores -1 when the label has no leading digit from 1 to 3.
        int AUDIT_STATUS=getAuditStatusIndex(audit_tv.getText().toString());    //保存查询的审核状态
        // A custom range (10) is always written and reported as a change, even when the index
        // hasn't changed, because the range text was saved separately when picked. The comparison
        // defaults (1 and "") differ from the load defaults (4 and "0"), so on a first run with
        // nothing stored, the default date choice 4 counts as a change and is written.
        if (_chkdd_tv != 10 && share.getInt("chkdd_tv", 1) == _chkdd_tv && share.getString("bacc_no_tv", "").equals(_bacc_no_tv)
                && share.getString("bacc_type_tv_str", "").equals(_type_str)
                && share.getInt("AUDIT_STATUS",2)==AUDIT_STATUS
                ) {
        } else {
            SharedPreferences.Editor editor = share.edit();
            editor.putInt("chkdd_tv", _chkdd_tv);
            editor.putString("bacc_no_tv", _bacc_no_tv);
            editor.putString("bacc_type_tv_str", _type_str);
            editor.putInt("AUDIT_STATUS", AUDIT_STATUS);
            editor.apply();
            _result = true;
        }

        return _result;
    }

    @Override
    public void finish() {
        // Saving here means the back button and any other call to finish store the conditions; the
        // result is -1 when something was written, otherwise 0, the value of RESULT_CANCELED.
        int _ResultID = 0;
        if (SaveSearchCondition()) {
            _ResultID = -1;
        }
        setResult(_ResultID, new Intent());
        super.finish();
    }
}
