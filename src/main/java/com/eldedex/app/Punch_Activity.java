/*
 * Menu screen for sign-in records and MFVC records. Each row either opens a sign screen, opens
 * Mfvc_Add, or opens a query window through CallQueryWin. onCreate wires every row's click
 * listener, then hides the all-records query rows when the current user has a manager other than
 * themselves. The punch query row uses request code 2401. Its result returns through
 * onActivityResult, which joins the chosen BIL_NO values and reopens the sign map info query with
 * that list.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Punch_Activity extends BaseActivity {

	private TitleTextView title_textView;
	private SunImageButton BackBtn;
	
	private LinearLayout punchup_layout,punchqueryme_layout,punchquery_layout,mfvc_onlineReq_layout=null, mfvcqueryme_layout=null,
			mfvcquery_layout=null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch);
        
        title_textView=findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.map_activity_online_sign));

        BackBtn=findViewById(R.id.title_backbtn);
    	BackBtn.setText(getString(R.string.app_back));
    	BackBtn.setVisibility(View.VISIBLE);
    	BackBtn.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v) {
    			finish();
    		}
    	});

        punchup_layout = findViewById(R.id.punchup_layout);
        punchup_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The screen is chosen at tap time. Gsign_Activity opens when
                // Common.canRunGooleMap returns true for this context, and Bsign_Activity opens
                // otherwise.
                if (Common.canRunGooleMap(Punch_Activity.this)) {
                    startActivity(new Intent(Punch_Activity.this, Gsign_Activity.class));
                } else {
                    startActivity(new Intent(Punch_Activity.this, Bsign_Activity.class));
                }
            }
        });

        punchqueryme_layout = findViewById(R.id.punchqueryme_layout);
        punchqueryme_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current user id as the key. onActivityResult reuses this same call
				// with a semicolon-joined BIL_NO list in that position instead.
				CallQueryWin.Call_SignMapInfoQueryWin(Punch_Activity.this, SunCompData.Pub_CompInfo.getSysUserId(),"Punch_Activity");
			}
        });
        punchquery_layout = findViewById(R.id.punchquery_layout);
        punchquery_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 2401 must match the case in onActivityResult, or the selected rows
				// are never turned into a map query.
				CallQueryWin.Call_PswdQueryWin(Punch_Activity.this, "Punch_Activity",2401,false,"",null,false);
			}
        });

		mfvc_onlineReq_layout = findViewById(R.id.mfvc_onlineReq_layout);
		mfvc_onlineReq_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Punch_Activity.this, Mfvc_Add.class);
				startActivity(intent);
			}
		});

		mfvcqueryme_layout = findViewById(R.id.mfvcqueryme_layout);
		mfvcqueryme_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses request code 2403, which onActivityResult has no case for, so any result
				// from this window is ignored. The boolean is the only argument that differs from
				// the all-records row below.
				CallQueryWin.Call_MFVCLIST_QueryWin(Punch_Activity.this,2403,true,"com.eldedex.app.BillHead_Details",null);
			}
		});

		mfvcquery_layout = findViewById(R.id.mfvcquery_layout);
		mfvcquery_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallQueryWin.Call_MFVCLIST_QueryWin(Punch_Activity.this,2403,false,"com.eldedex.app.BillHead_Details",null);
			}
		});

		// Both ids come from the shared company info loaded earlier; this code does not reload
		// them.
		String mng = SunCompData.Pub_CompInfo.getSysUser_Mng();
		String current_userId = SunCompData.Pub_CompInfo.getSysUserId();

		// Team query rows are hidden only when the manager id is non-empty and differs from the
		// user id. For example, manager "A01" with user "B02" hides punchquery and mfvcquery. An
		// empty manager id, or manager equal to user, shows all four rows.
		if (!mng.equals(current_userId) && !TextUtils.isEmpty(mng)) {
			punchquery_layout.setVisibility(View.GONE);
			punchqueryme_layout.setVisibility(View.VISIBLE);
			mfvcquery_layout.setVisibility(View.GONE);
			mfvcqueryme_layout.setVisibility(View.VISIBLE);
		} else {
			punchqueryme_layout.setVisibility(View.VISIBLE);
			punchquery_layout.setVisibility(View.VISIBLE);
			mfvcqueryme_layout.setVisibility(View.VISIBLE);
			mfvcquery_layout.setVisibility(View.VISIBLE);
		}
    }
	
	
	 @SuppressWarnings("unchecked")
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Cancelled or failed results return here, so data is only read for RESULT_OK.
	        if (resultCode != RESULT_OK)
	            return;
	        switch (requestCode)
	        {		  
	        	case 2401:
	        	{
	        		Bundle bundle = data.getExtras();
	        		if (bundle != null)
	        		{
	        			String _resultStr="";
	        			// The key "ReSult" must match the query window's spelling exactly. Each
	        			// map is one selected row.
	        			ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
	        			if (_result != null && _result.size() > 0)
	        			{
	        				for(int i=0;i < _result.size() ;i++)
	        				{
	        					HashMap<String, Object> _obj = _result.get(i);
	        					// The first BIL_NO is taken as is, and later ones are prefixed
	        					// with ";". Rows "P001" and "P002" give "P001;P002".
	        					if (TextUtils.isEmpty(_resultStr))
	        						_resultStr = _obj.get("BIL_NO").toString();	        						
	        					else
	        						_resultStr += ";"+ _obj.get("BIL_NO").toString();
	        				}
	        				// Skips the follow-up query when no bill numbers were collected.
	        				if (!TextUtils.isEmpty(_resultStr))
	        					CallQueryWin.Call_SignMapInfoQueryWin(Punch_Activity.this, _resultStr,"Punch_Activity");				
	        			}
	        		}
	        		break;
	        	}
	        }
	    } 
}
