/*
 * Screen for approving, rejecting or pre-approving one bill, with a free-text remark and, for ERP
 * type 1, extra fields. Intent extras supply QueryID and the bill keys; QueryID decides which
 * buttons are shown and which ProcID each button sends. Both buttons call the static
 * ExecSH_ExecProc_Server, which builds a JSON request, shows a progress dialog, and calls the
 * server procedure. If the reply carries NodeData, the user picks a node and the same request is
 * resent with that NodeIndex; otherwise the screen finishes with result -1. DATA_BX arrives as
 * JSON text, may be replaced by a child query window, and is always handed back in finish().
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.DateTimepickerDialog;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Audit_Dosh extends BaseActivity {


	/**
	 * Called from both server callbacks; re-enables the buttons that showProDialog disabled, so
	 * the user can retry after an error.
	 */
	public void InvisibleProDialog() {
		viewUtils.dismissProgressDialog();
		yes_btn.setEnabled(true);
		no_btn.setEnabled(true);
	}

	/**
	 * -1 equals Activity.RESULT_OK, so the caller sees success; the back button leaves ReSultID at
	 * 0 (RESULT_CANCELED).
	 */
	public void FinishAudit_Dosh() {
		ReSultID = -1;
		this.finish();
	}

	private LoadingViewUtils viewUtils;
	private int ReSultID = 0;
	private TextView effectiveDate;
	private TextView modifyReason;
	private EditText content;
	private Button yes_btn;
	private Button no_btn;
	private CheckBox chkIsPreToStart;
	/**
	 * 1 to 3 selects approve/reject mode, 4 or 5 selects pre-approve mode, and any other value
	 * hides both buttons.
	 */
	private int QueryID = 0;
	private String BIL_ID = "";
	private String BIL_NO = "";
	private int BIL_ITM = 0;
	private String BIL_DD;
	private boolean isFinalMan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_dosh);

		viewUtils = new LoadingViewUtils(this);

		ReSultID = 0;

		TitleTextView title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.audit_sh) + getString(R.string.audit_rem));

		SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Audit_Dosh.this.finish();
			}

		});

		TextView content_lab = this.findViewById(R.id.content_lab);
		content = this.findViewById(R.id.content);
		chkIsPreToStart=findViewById(R.id.chkIsPreToStart);
		yes_btn = this.findViewById(R.id.yes_btn);
		yes_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps the mode to a procedure: QueryID 1–3 gives ProcID 1 and 4–5 gives ProcID 3,
				// so QueryID 5 sends ProcID 3. Any other QueryID leaves 0, which the static method
				// rejects with a data-error toast.
				int ProcID = 0;
				if (QueryID == 1 || QueryID == 2 || QueryID == 3) {
					ProcID = 1;
				} else if (QueryID == 4 || QueryID == 5) {
					ProcID = 3;
				}

				ExecSH_ExecProc_Server(Audit_Dosh.this, ProcID, BIL_ID, BIL_NO, BIL_ITM, content.getText().toString(),
						effectiveDate.getText().toString(), getReasonNo(),
						SunCompData.Pub_CompInfo.getErpType(), isFinalMan, chkIsPreToStart.isChecked(), DATA_BX,QueryID);
			}
		});

		no_btn = this.findViewById(R.id.no_btn);
		no_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejection is only defined for QueryID 1–3 (ProcID 2). Date and reason are sent
				// empty and isFinalMan as false, so EFF_DD and REASON are never added for a
				// rejection.
				int ProcID = 0;
				if (QueryID == 1 || QueryID == 2 || QueryID == 3) {
					ProcID = 2;
				}

				ExecSH_ExecProc_Server(Audit_Dosh.this, ProcID, BIL_ID, BIL_NO, BIL_ITM, content.getText().toString(),"","",
						SunCompData.Pub_CompInfo.getErpType(), false, chkIsPreToStart.isChecked(), DATA_BX, QueryID);
			}

		});

		// Defaults are reset before reading extras, so a missing key keeps these values; BIL_DD
		// stays null when absent.
		QueryID = 0;
		BIL_ID = "";
		BIL_NO = "";
		BIL_ITM = 0;
		isFinalMan = false;

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("QUERYID"))
				QueryID = bundle.getInt("QUERYID");
			if (bundle.containsKey("BIL_ID"))
				BIL_ID = bundle.getString("BIL_ID");
			if (bundle.containsKey("BIL_NO"))
				BIL_NO = bundle.getString("BIL_NO");
			if (bundle.containsKey("BIL_ITM"))
				BIL_ITM = bundle.getInt("BIL_ITM");
			if (bundle.containsKey("BIL_DD"))
				BIL_DD = bundle.getString("BIL_DD");
			if (bundle.containsKey("IS_FINAL_MAN"))
				isFinalMan = bundle.getBoolean("IS_FINAL_MAN");
			if (bundle.containsKey("DATA_BX_ARRAY")) {
				String data_bx_array = bundle.getString("DATA_BX_ARRAY");
				// A parse failure is only logged and leaves DATA_BX as the empty array from its
				// field initializer.
				if (data_bx_array != null && !TextUtils.isEmpty(data_bx_array)) {
					try {
						DATA_BX = new JSONArray(data_bx_array);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		effectiveDate = this.findViewById(R.id.effectiveDate);
		modifyReason = this.findViewById(R.id.modifyReason);
		// Date and reason rows appear only for a final approver on ERP type 1; the pre-to-start
		// checkbox row depends on ERP type alone.
		boolean isTiansiErp=SunCompData.Pub_CompInfo.getErpType() == 1;
		LinearLayout effectiveDateLy=this.findViewById(R.id.effectiveDateLy);
		effectiveDateLy.setVisibility(isFinalMan && isTiansiErp ? View.VISIBLE : View.GONE);
		effectiveDateLy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DateTimepickerDialog datetimedialog = new DateTimepickerDialog(Audit_Dosh.this, System.currentTimeMillis());
				datetimedialog.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {

					@Override
					public void OnDateTimeSet(DialogInterface dialog, String dateTimeStr) {
						// When BIL_DD is empty the picked value is not written to effectiveDate,
						// so the field stays blank.
						if(!TextUtils.isEmpty(BIL_DD)){
							if(Common.compareDateTime(dateTimeStr, BIL_DD,"yyyy-MM-dd")){ //生效时间不能早于订单日期
								SunAlert.showAlert(Audit_Dosh.this, R.string.error_date_time , R.string.msg_sys_tip);
							}else{
								if (effectiveDate != null) {
									effectiveDate.setText(dateTimeStr);
								}
							}
						}
					}
				});
				datetimedialog.show();
			}

		});

		LinearLayout modifyReasonLy=this.findViewById(R.id.modifyReasonLy);
		modifyReasonLy.setVisibility(isFinalMan && isTiansiErp ? View.VISIBLE : View.GONE);
		modifyReasonLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				queryModifyReason();
			}
		});

		LinearLayout chkIsPreToStartLy=this.findViewById(R.id.chkIsPreToStartLy);
		chkIsPreToStartLy.setVisibility(isTiansiErp ? View.VISIBLE : View.GONE);//只有天思ERP显示

		//组合提示标签文
		String labelStr = String.format(getString(R.string.audit_dosh1), BIL_NO) + "\n";
		// The second label line names the action: the audit text for modes 1–3, the pre-audit text
		// for modes 4–5; other modes leave the label unset.
		if (QueryID == 1 || QueryID == 2 || QueryID == 3) {
			labelStr += String.format(getString(R.string.audit_dosh2), getString(R.string.audit_sh));
			content_lab.setText(labelStr);
			yes_btn.setVisibility(View.VISIBLE);
			yes_btn.setText(getString(R.string.audit_yesbtn));
			no_btn.setVisibility(View.VISIBLE);
			no_btn.setText(getString(R.string.audit_nobtn));
		} else if (QueryID == 4 || QueryID == 5) {
			labelStr += String.format(getString(R.string.audit_dosh2), getString(R.string.main_audit_pre));
			content_lab.setText(labelStr);
			yes_btn.setVisibility(View.VISIBLE);
			yes_btn.setText(getString(R.string.audit_prebtn));
			no_btn.setVisibility(View.GONE);
		} else {
			yes_btn.setVisibility(View.GONE);
			no_btn.setVisibility(View.GONE);
		}
		// 修改金额
		LinearLayout modify_amtn_ly=this.findViewById(R.id.modify_amtn_ly);
		// Amount editing is offered only for BX bills in modes 1–3. The query window is opened
		// with START_QUERY_WIN_KEY, and its returned array replaces DATA_BX in onActivityResult.
		modify_amtn_ly.setVisibility("BX".equals(BIL_ID) && (QueryID == 1 || QueryID == 2 || QueryID == 3) ? View.VISIBLE : View.GONE);
		modify_amtn_ly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String TitleString = getString(R.string.audit_bilbodyquery);

				CallQueryWin.Call_BillBodyQueryWin(Audit_Dosh.this, BIL_ID, BIL_NO, BIL_ITM, // BilId + BilNo + BIl_ItmID
                        "", "", "", TitleString, false,false,false, QueryID,
                        START_QUERY_WIN_KEY,
                        DATA_BX);
			}
		});

	}

	@Override
	public void finish() {
		// QueryID and DATA_BX are returned on every exit, including the back button, so the caller
		// receives any edited array together with ReSultID.
		Intent intent = new Intent();
		intent.putExtra("QUERYID", QueryID);
		intent.putExtra("DATA_BX_ARRAY", DATA_BX.toString());

		this.setResult(ReSultID, intent);
		super.finish();
	}

	/**
	 * modifyReason holds "code  name" with two spaces, as written by onActivityResult; only the
	 * code is returned, e.g. "R01  Price" gives "R01". Because indexOf must be above 0, text
	 * starting with the double space is returned whole.
	 */
	public String getReasonNo(){
		if(modifyReason==null){
			return "";
		}
		String tmpReasonNo=modifyReason.getText().toString();
		if(!TextUtils.isEmpty(tmpReasonNo)&&tmpReasonNo.indexOf("  ")>0){
			String[] listStr = tmpReasonNo.split(" {2}");
			if (listStr.length > 1) {
				tmpReasonNo = listStr[0];
			}
		}

		return tmpReasonNo;
	}

	/**
	 * Sends the current reason code as the preselected old value; the choice comes back under
	 * request code 2404.
	 */
	private void queryModifyReason(){
		if(modifyReason!=null){
			String tmpReason=modifyReason.getText().toString();
			if(!TextUtils.isEmpty(tmpReason)&&tmpReason.indexOf("  ")>0){
				String[] listStr = tmpReason.split(" {2}");
				if (listStr.length > 1) {
					tmpReason = listStr[0];
				}
			}
			ArrayList<Object> OldTextList=new ArrayList<>();
			OldTextList.add(tmpReason);
			CallQueryWin.CallModificationReasonQueryWin(Audit_Dosh.this, 2404, true, "", OldTextList);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK (-1) results are handled; cancelled child windows change nothing.
		if (resultCode != -1)
			return;

		if(requestCode == 2404){
			Bundle bundle = data.getExtras();
			if (bundle == null)
				return;

			ArrayList<HashMap<String, Object>> result = null;
			String resultStr = "";

			// Only the first returned row is used. BIL_NO "R01" with BIL_NAME "Price" yields "R01
			// Price". An empty or absent list writes an empty string, clearing the field.
			result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
			if (result != null && result.size() > 0) {
				Object resultNo = result.get(0).get("BIL_NO");
				if(resultNo!=null){
					resultStr=resultNo.toString();
				}
				Object bilNameStr = result.get(0).get("BIL_NAME");
				if (bilNameStr != null && !TextUtils.isEmpty(bilNameStr.toString())) {
					resultStr += "  " + bilNameStr.toString();
				}
			}

			if (modifyReason != null) {
				modifyReason.setText(resultStr);
			}
		}

		if (requestCode == START_QUERY_WIN_KEY) {
			Bundle bundle = data.getExtras();//读取Bundle对象结果
			if(bundle == null)
				return;

			// A successful return from the body query window replaces the whole DATA_BX array;
			// unparsable text is logged and the old array kept.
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

	/**
	 * Buttons stay disabled until a server callback calls InvisibleProDialog, which blocks a
	 * second submission while one is pending.
	 */
	public void showProDialog(){
		viewUtils.showProgressDialog(this.getString(R.string.audit_execproc), false);
		yes_btn.setEnabled(false);
		no_btn.setEnabled(false);
	}

	/**
	 * Shared across calls and activities: reset to 0 each time the node dialog opens, set by the
	 * item listener, read by the confirm listener.
	 */
	private static int sSelectIndex = 0;
	/**
	 * Entry point used by this screen and others; -1 means no node has been chosen yet, and the
	 * private overload re-enters itself with the chosen node.
	 */
	public static void ExecSH_ExecProc_Server(final Activity act, final int ProcID, String Bil_Id, String Bil_No, int Bil_Itm, String Rem_SH, String eff_dd,String reason, int erpType, boolean isFinalMan, boolean isPreToStart, JSONArray dataBX, int queryID){
		ExecSH_ExecProc_Server(act, ProcID, Bil_Id, Bil_No, Bil_Itm, Rem_SH, -1, eff_dd, reason,erpType,isFinalMan, isPreToStart, dataBX, queryID);
	}
	private static void ExecSH_ExecProc_Server(final Activity act, final int ProcID, String Bil_Id, String Bil_No, int Bil_Itm, String Rem_SH, int NodeIndex, String eff_dd, String reason,int erpType, boolean isFinalMan, boolean isPreToStart, JSONArray dataBX, int queryID){
		// Missing bill id, bill number or an unmapped ProcID (0) stops here before anything is
		// sent.
		if(TextUtils.isEmpty(Bil_Id) || TextUtils.isEmpty(Bil_No) || ProcID == 0){
			SunToast.makeText(act, act.getString(R.string.audit_dataerror), Toast.LENGTH_SHORT).show();
			return;
		}
		// 发送服务器端口
		JSONObject joRequest = new JSONObject();
		try {
			joRequest.put("PROCID", ProcID);
			joRequest.put("BIL_ID", Bil_Id);
			joRequest.put("BIL_NO", Bil_No);
			joRequest.put("BIL_ITM", Bil_Itm);
			joRequest.put("REM_SH", Rem_SH);
			joRequest.put("NODEINDEX", NodeIndex);
			// For ERP type 1, EFF_DD and REASON go only with an approval (ProcID 1) by a final
			// approver, and ISPRETOSTART "T" only with a reject or pre-approve when the box is
			// checked.
			if (erpType==1) {
				if (ProcID == 1 && isFinalMan && !TextUtils.isEmpty(eff_dd)) {
					joRequest.put("EFF_DD", eff_dd);
				}
				if(ProcID == 1 && isFinalMan && !TextUtils.isEmpty(reason)){
					joRequest.put("REASON", reason);
				}
				if((ProcID==2 || ProcID == 3)&&isPreToStart){
					joRequest.put("ISPRETOSTART", "T");
				}
			}
			// The edited BX rows travel only for BX bills in modes 1–3, and only when the array
			// has entries.
			if("BX".equals(Bil_Id) && (queryID == 1 || queryID == 2 || queryID == 3) && dataBX != null && dataBX.length() > 0){
				joRequest.put("DATA_BX", dataBX);
			}
		} catch (JSONException e) {
			SunToast.makeText(act, act.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}

		// Both screen types expose the same progress and finish hooks; any other Activity gets no
		// dialog and is not finished.
		if(act instanceof Audit_Dosh){
			((Audit_Dosh)act).showProDialog();
		}else if(act instanceof Audit_Details){
			((Audit_Details)act).showProDialog();
		}

		// The application object is read from the passed Activity because this method is static.
		final SunApplication SunCompData=(SunApplication)act.getApplication();
		SunHandler.ExecSunServerProc(SunCompData, "SH_ExecProc_Server", joRequest, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				if(act instanceof Audit_Dosh){
					((Audit_Dosh)act).InvisibleProDialog();
				}else if(act instanceof Audit_Details){
					((Audit_Details)act).InvisibleProDialog(true);
				}
			}

			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
				if(act instanceof Audit_Dosh){
					((Audit_Dosh)act).InvisibleProDialog();
				}else if(act instanceof Audit_Details){
					((Audit_Details)act).InvisibleProDialog(true);
				}

				// A NodeData string that is empty, unparsable or an empty array falls through to
				// the normal finish below.
				if(JsonObj.has("NodeData")){
					JSONArray NodeArray=null;
					String jsonResult=JsonObj.optString("NodeData");
					if(jsonResult.length()!=0){
						try {
							NodeArray=new JSONArray(jsonResult);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if(NodeArray!=null){
						final int iSize=NodeArray.length();
						if(iSize>0){
							int[] NodeIndexs=new int[iSize];
							String[] NodeNames=new String[iSize];
							// Entries that are not objects keep the defaults, NodeIndex 0 and a
							// null name.
							for(int i=0;i<NodeArray.length();i++){
								JSONObject NodeObj=NodeArray.optJSONObject(i);
								if(NodeObj!=null){
									NodeIndexs[i]=NodeObj.optInt("NodeIndex");
									NodeNames[i]=NodeObj.optString("NodeName");
								}
							}

							sSelectIndex = 0;
							// Example: nodes with NodeIndex 5 and 8; picking the second sets
							// sSelectIndex to 1, and confirming resends with NODEINDEX 8. The
							// return keeps the screen open while the choice is pending.
							SunAlert.showAlert(act, sSelectIndex, null, act.getString(R.string.audit_sel_shusr), NodeNames,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										ExecSH_ExecProc_Server(act, ProcID, Bil_Id, Bil_No, Bil_Itm, Rem_SH, NodeIndexs[sSelectIndex], eff_dd, reason, erpType, isFinalMan, isPreToStart, dataBX, queryID);
									}
								}, null, new DialogInterface.OnClickListener(){

									@Override
									public void onClick(DialogInterface arg0,
											int selindex) {
										sSelectIndex = selindex;
									}
								});

							return;
						}
					}
				}

				// No node choice needed: the operation is complete, so the screen closes with
				// RESULT_OK.
				if(act instanceof Audit_Dosh){
					((Audit_Dosh)act).FinishAudit_Dosh();
				}else if(act instanceof Audit_Details){
					((Audit_Details)act).FinishAudit_Details();
				}
			}
		});
	}

    /**
     * Starts as an empty array so finish() and the request builder never see null.
     */
    private JSONArray DATA_BX = new JSONArray();
	/**
	 * Request code that links the body query window to its branch in onActivityResult.
	 */
	private final static int START_QUERY_WIN_KEY = 12121;

}
