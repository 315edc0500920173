/*
 * Lets the user edit the audit search conditions: a date choice, a list of bill ids, begin and end
 * numbers, begin and end customers, and a checkbox. It keeps them in a SharedPreferences file
 * named from the company number and the system user id. onCreate wires each row to a picker or a
 * lookup window and then fills the views from that file, and onActivityResult writes picked values
 * back into the views. On finish the views are compared with the file and saved, and the activity
 * result tells the caller whether anything was written. The static LoadSearchCondition reads the
 * same file into JSON without needing any view.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.ui.CustomDatePicker;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Audit_Search extends BaseActivity {
	private TextView bil_id_tv, chkdd_tv, b_no_tv, e_no_tv, b_cus_tv, e_cus_tv;
	private CheckBox substitutechk;
	/**
	 * Labels for the date choice; the stored index is 1-based, so index n shows datearrayStr[n -
	 * 1].
	 */
	private String[] datearrayStr;
	/**
	 * Key under which SharedPreferenceUtils keeps the custom date text chosen in the picker.
	 */
	private static final String REPORTNAME = "ELDEDEX_AUDIT_DATE";

	/**
	 * Reads the keys that SaveSearchCondition writes. Customers are stored as code/name, so
	 * split("/")[0] keeps only the code: "C001/Name" gives "C001", and an empty value gives "".
	 * The custom date text is looked up with the company and user from
	 * SunApplication.getInstance(), not with the parameters.
	 */
	public static JSONObject LoadSearchCondition(Context context, String CompNo, String SysUserId) throws JSONException {

		SharedPreferences share = context.getSharedPreferences("ELDEDEX_AUDIT_" + CompNo+"_"+SysUserId, Context.MODE_PRIVATE);
		JSONObject _jo = new JSONObject();
		_jo.put("chkdd_tv", share.getInt("chkdd_tv", 8));

		String dateStr = SharedPreferenceUtils.getSelectDateStr(context,
				SunApplication.getInstance().Pub_CompInfo.getCompNo(),
				SunApplication.getInstance().Pub_CompInfo.getSysUserId(),
				REPORTNAME, "");
		// Begin and end dates are cut at fixed offsets 10–20 and 21–31 of the saved date text.
		// They are added only when that text exists and the saved index is 10, and substring
		// throws if the text is shorter than 31 characters.
		if (!TextUtils.isEmpty(dateStr) && share.getInt("chkdd_tv", 4) == 10) {
			_jo.put("b_dd", dateStr.substring(10, 20));
			_jo.put("e_dd", dateStr.substring(21, 31));
		}

		_jo.put("bil_id_tv", share.getString("bil_id_tv", ""));

		_jo.put("b_no_tv", share.getString("b_no_tv", ""));
		_jo.put("e_no_tv", share.getString("e_no_tv", ""));
		_jo.put("b_cus_tv", share.getString("b_cus_tv", "").split("/")[0]);
		_jo.put("e_cus_tv", share.getString("e_cus_tv", "").split("/")[0]);

		_jo.put("substitutechk", share.getBoolean("substitutechk", true));
		return _jo;
	}

	/**
	 * Conditions sent to the number lookup window: only the date index, the bill ids and the
	 * checkbox come from the views, while the number and customer ranges are sent empty.
	 */
	private JSONObject LoadSearchCondition_BilQueryWin() throws JSONException {
		JSONObject _jo = new JSONObject();
		_jo.put("chkdd_tv", this.getChkDDIndex());
		_jo.put("bil_id_tv", bil_id_tv.getText().toString());

		_jo.put("b_no_tv","");
		_jo.put("e_no_tv", "");

		_jo.put("b_cus_tv", "");
		_jo.put("e_cus_tv", "");
		_jo.put("substitutechk", substitutechk.isChecked());

		return _jo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_search);

		LinearLayout bil_id_layout = findViewById(R.id.bil_id_layout);
		bil_id_tv = findViewById(R.id.bil_id_tv);
		LinearLayout chkdd_layout = findViewById(R.id.chkdd_layout);
		chkdd_tv = findViewById(R.id.chkdd_tv);

		LinearLayout b_no_layout = findViewById(R.id.b_no_layout);
		b_no_tv = findViewById(R.id.b_no_tv);
		LinearLayout e_no_layout = findViewById(R.id.e_no_layout);
		e_no_tv = findViewById(R.id.e_no_tv);

		LinearLayout b_cus_layout = findViewById(R.id.b_cus_layout);
		b_cus_tv = findViewById(R.id.b_cus_tv);
		LinearLayout e_cus_layout = findViewById(R.id.e_cus_layout);
		e_cus_tv = findViewById(R.id.e_cus_tv);

		substitutechk = findViewById(R.id.substitutechk);
		LinearLayout substitutechk_layout = findViewById(R.id.substitutechk_layout);

		TitleTextView title_textView = this.findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.audit_search));

		SunImageButton BackBtn = this.findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		SunImageButton SetupBtn = this.findViewById(R.id.title_setupbtn);
		SetupBtn.setText(getString(R.string.app_clear));
		SetupBtn.setVisibility(View.VISIBLE);
		// Clears only the text rows; the date choice and the checkbox keep their values.
		SetupBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bil_id_tv.setText("");
				b_no_tv.setText("");
				e_no_tv.setText("");
				b_cus_tv.setText("");
				e_cus_tv.setText("");
			}
		});

		// Bill ids are held as one ';'-joined string. It is split back into a list that skips
		// empty pieces ("A;;B" gives [A, B]) to preselect them in the window opened with request
		// code 1501, and an empty field passes null.
		bil_id_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String _tmpStr = bil_id_tv.getText().toString();
				ArrayList<Object> OldTextList = null;
				if (!TextUtils.isEmpty(_tmpStr)) {
					OldTextList = new ArrayList<Object>();
					String[] _tmplistStr = _tmpStr.split(";");
					for (String item_tmplistStr : _tmplistStr) {
						if(!TextUtils.isEmpty(item_tmplistStr))
						 OldTextList.add(item_tmplistStr);
					}
				}
				CallQueryWin.Call_DataExQueryWin(Audit_Search.this, 1501, false, "", OldTextList);
			}
		});

		// Must be loaded before LoadSearchCondition or getChkDDIndex runs, since both bound and
		// index into it.
		datearrayStr = getResources().getStringArray(R.array.common_date_arry);
		chkdd_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The preselected item is getChkDDIndex() - 1 because the index is 1-based and
				// dialog positions are 0-based.
				AlertDialog _ad = new AlertDialog.Builder(Audit_Search.this, R.style.CustomAlertDialog)
						.setTitle(Audit_Search.this.getString(R.string.audit_chkdd))
						.setSingleChoiceItems(R.array.common_date_arry, getChkDDIndex() - 1, new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int which) {
								 // Position 9 (index 10) opens a date range picker instead of
								 // closing at once; any other position shows its label and closes.
								 if (which == 9) {
									CustomDatePicker picker = new CustomDatePicker(Audit_Search.this,
											new CustomDatePicker.ResultHandler() {
												@Override
												public void handle(String startTime, String endTime) {
													// An empty start changes nothing and leaves the
													// dialog open. When Common.compareDate reports the
													// range, an error tip is shown and the dialog also
													// stays open.
													if (!TextUtils.isEmpty(startTime)) {
														if (Common.compareDate(startTime, endTime)) {
															Common.showSelectedTimeErrorTipDialog(Audit_Search.this);
														} else {
															// The label, two spaces and "start~end" form the
															// text that LoadSearchCondition shows again for
															// index 10. It is saved under REPORTNAME at once,
															// not on finish.
															String temple = datearrayStr[which]
																	+ "  "
																	+ String.format("%s~%s", startTime, endTime);
															SharedPreferenceUtils.saveSelectDateStr(Audit_Search.this,
																	SunCompData.Pub_CompInfo.getCompNo(),
																	SunCompData.Pub_CompInfo.getSysUserId(),
																	REPORTNAME,
																	temple);
															chkdd_tv.setText(temple);
															dialog.dismiss();
														}
													}
												}
											}, "1900-01-01 00:00", "2050-12-31 00:00");
									picker.setIsLoop(false);
									picker.show(Common.getNowDate(Common.DatePattern.ONLY_DAY));
								} else {
									chkdd_tv.setText(datearrayStr[which]);
									dialog.dismiss();
								}
							}
						}).create();

				_ad.show();
			}
		});

		b_no_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both number rows pass the same JSON, {"QueryID":99,"QuerySearchStr":{current
				// conditions}}, as a string to the audit lookup window. They differ only in
				// request code: 1601 for begin and 1602 for end. A JSON error shows a toast and
				// opens nothing.
				int QueryID = 99;
				String _SQLWhere;
				String TitleString = getString(R.string.query_auditno_title);

				JSONObject _Jobj = new JSONObject();
				try {
					_Jobj.put("QueryID", QueryID);
					JSONObject _jo1 = LoadSearchCondition_BilQueryWin();
					_Jobj.put("QuerySearchStr", _jo1);
					_SQLWhere = _Jobj.toString();
				} catch (JSONException e) {
					SunToast.makeText(Audit_Search.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
					return;
				}
				CallQueryWin.Call_AuditQueryWin(Audit_Search.this, 1601, QueryID, _SQLWhere,
						TitleString, "");
			}
		});

		e_no_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int QueryID = 99;
				String _SQLWhere;
				String TitleString = getString(R.string.query_auditno_title);

				JSONObject _Jobj = new JSONObject();
				try {
					_Jobj.put("QueryID", QueryID);
					JSONObject _jo1 = LoadSearchCondition_BilQueryWin();
					_Jobj.put("QuerySearchStr", _jo1);
					_SQLWhere = _Jobj.toString();
				} catch (JSONException e) {
					SunToast.makeText(Audit_Search.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
					return;
				}
				CallQueryWin.Call_AuditQueryWin(Audit_Search.this, 1602, QueryID, _SQLWhere,
						TitleString, "");
			}
		});

		b_cus_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the code before '/' is passed to preselect a customer; request code 1201
				// fills the begin row and 1202 the end row.
				String _tmpStr = b_cus_tv.getText().toString();
				ArrayList<Object> OldTextList = null;
				if (!TextUtils.isEmpty(_tmpStr)) {
					OldTextList = new ArrayList<Object>();
					OldTextList.add(_tmpStr.split("/")[0]);
				}
				CallQueryWin.Call_CustQueryWin(Audit_Search.this, 1201, true, "", OldTextList,false);
			}
		});

		e_cus_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String _tmpStr = e_cus_tv.getText().toString();
				ArrayList<Object> OldTextList = null;
				if (!TextUtils.isEmpty(_tmpStr)) {
					OldTextList = new ArrayList<Object>();
					OldTextList.add(_tmpStr.split("/")[0]);
				}
				CallQueryWin.Call_CustQueryWin(Audit_Search.this, 1202, true, "", OldTextList,false);
			}
		});

		substitutechk_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The whole row toggles the checkbox, not only the box itself.
				substitutechk.setChecked(!substitutechk.isChecked());
			}
		});

		// Runs last, so every view field and datearrayStr are already set.
		LoadSearchCondition();

	}

	/**
	 * Only RESULT_OK is handled. Number and customer rows take the BIL_NO of the first returned
	 * row, and customers add "/BIL_NAME" when a name is present: C001 and Name give "C001/Name".
	 * The bill id row joins every BIL_NO with ';'. An empty or missing list clears the target row,
	 * and missing extras leave it unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;

		if (requestCode == 1201 || requestCode == 1202||requestCode==1601||requestCode==1602||requestCode==1501) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String _resultStr = "";
				// Lookup windows return their chosen rows under "ReSult" as a list of maps.
				ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
				if (_result != null && _result.size() > 0) {
					_resultStr = _result.get(0).get("BIL_NO").toString();
					if (requestCode == 1201 || requestCode == 1202) {
						// Customer: append the name after the code
						String _bil_nameStr = _result.get(0).get("BIL_NAME").toString();
						if (!TextUtils.isEmpty(_bil_nameStr))
							_resultStr = _resultStr + "/" + _bil_nameStr;
					}
				}
				if (requestCode == 1201) {
					b_cus_tv.setText(_resultStr);
				} else if (requestCode == 1202) {
					e_cus_tv.setText(_resultStr);
				} else if (requestCode == 1601) {
					b_no_tv.setText(_resultStr);
				} else if (requestCode == 1602) {
					e_no_tv.setText(_resultStr);
				} else {
					String _resultStr1 = "";
					if (_result != null && _result.size() > 0) {
						for (int i = 0; i < _result.size(); i++) {
							HashMap<String, Object> _obj = _result.get(i);
							if (TextUtils.isEmpty(_resultStr1))
								_resultStr1 = _obj.get("BIL_NO").toString();
							else
								_resultStr1 = _resultStr1 + ";" + _obj.get("BIL_NO").toString();
						}
					}
					bil_id_tv.setText(_resultStr1);
				}
			}
		}
	}

	/**
	 * A saved index outside 1..datearrayStr.length falls back to 8. Index 10 shows the saved
	 * custom date text, or datearrayStr[3] when none is saved.
	 */
	private void LoadSearchCondition() {
		SharedPreferences share = this.getSharedPreferences("ELDEDEX_AUDIT_" + SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), Context.MODE_PRIVATE);
		int _chkdd_tv = share.getInt("chkdd_tv", 8);
		if (_chkdd_tv < 1 || _chkdd_tv > datearrayStr.length)
			_chkdd_tv = 8;

		if (_chkdd_tv == 10) {
			String dateStr = SharedPreferenceUtils.getSelectDateStr(this, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME, datearrayStr[3]);
			chkdd_tv.setText(dateStr);
		} else {
			chkdd_tv.setText(datearrayStr[_chkdd_tv - 1]);
		}

		bil_id_tv.setText(share.getString("bil_id_tv", ""));

		b_no_tv.setText(share.getString("b_no_tv", ""));
		e_no_tv.setText(share.getString("e_no_tv", ""));
		b_cus_tv.setText(share.getString("b_cus_tv", ""));
		e_cus_tv.setText(share.getString("e_cus_tv", ""));

		substitutechk.setChecked(share.getBoolean("substitutechk", true));
	}

	/**
	 * Reads the 1-based index back from the shown label. Text longer than two characters that
	 * starts with "10" gives 10; otherwise the first character is parsed, so "3..." gives 3. Empty
	 * text, a non-digit start or a value outside 1..datearrayStr.length gives 8.
	 */
	private int getChkDDIndex() {
		String _chkdd_str = chkdd_tv.getText().toString();
		if (!TextUtils.isEmpty(_chkdd_str) && _chkdd_str.length() > 2
				&& _chkdd_str.substring(0, 2).equals("10"))
			return 10;
		else {
			int _chkdd_tv = 8;
			if (!TextUtils.isEmpty(_chkdd_str)) {
				String s = String.valueOf(_chkdd_str.charAt(0));
				try {
					_chkdd_tv = Integer.valueOf(s);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (_chkdd_tv < 1 || _chkdd_tv > datearrayStr.length)
					_chkdd_tv = 8;
			}
			return _chkdd_tv;
		}
	}

	/**
	 * Returns true only when it writes. Index 10 always counts as changed, since its dates live in
	 * the separate REPORTNAME entry; every other field is compared with its stored value using the
	 * readers' defaults. apply() writes in the background.
	 */
	private boolean SaveSearchCondition() {

		boolean _result = false;
		SharedPreferences share = this.getSharedPreferences("ELDEDEX_AUDIT_" + SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), Context.MODE_PRIVATE);

		int _chkdd_tv = getChkDDIndex();
		String _bil_id_tv = bil_id_tv.getText().toString();

		String _b_no_tv = b_no_tv.getText().toString();
		String _e_no_tv = e_no_tv.getText().toString();
		String _b_cus_tv = b_cus_tv.getText().toString();
		String _e_cus_tv = e_cus_tv.getText().toString();
		boolean _substitutechk = substitutechk.isChecked();

		if (_chkdd_tv == 10 || share.getInt("chkdd_tv", 8) != _chkdd_tv ||
				!share.getString("bil_id_tv", "").equals(_bil_id_tv) ||
				!share.getString("b_no_tv", "").equals(_b_no_tv) ||
				!share.getString("e_no_tv", "").equals(_e_no_tv) ||
				!share.getString("b_cus_tv", "").equals(_b_cus_tv) ||
				!share.getString("e_cus_tv", "").equals(_e_cus_tv) ||
				share.getBoolean("substitutechk", true) != _substitutechk) {
			SharedPreferences.Editor editor = share.edit();

			editor.putInt("chkdd_tv", _chkdd_tv);
			editor.putString("bil_id_tv", _bil_id_tv);

			editor.putString("b_no_tv", _b_no_tv);
			editor.putString("e_no_tv", _e_no_tv);
			editor.putString("b_cus_tv", _b_cus_tv);
			editor.putString("e_cus_tv", _e_cus_tv);

			editor.putBoolean("substitutechk", _substitutechk);

			editor.apply();
			_result = true;
		}
		return _result;
	}

	/**
	 * The caller gets RESULT_OK only when SaveSearchCondition wrote conditions, and
	 * RESULT_CANCELED when nothing changed.
	 */
	@Override
	public void finish() {
		int _ResultID = RESULT_OK;
		if (!SaveSearchCondition()) _ResultID = RESULT_CANCELED;

		setResult(_ResultID, new Intent());
		super.finish();
	}

}
