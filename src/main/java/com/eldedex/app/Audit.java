/*
 * Shows a grouped list of audit categories, each with a count badge, and opens a query window for
 * the category the user taps. onCreate sets up the title buttons and the adapter, fills the rows
 * from the static counts, then calls Exec_SH_QueryData_Server. That method posts QueryID 0 to the
 * server, stores the five returned counts in static fields, and asks the Main and Audit activities
 * it finds to redraw. When ErpType is 1 there are four rows and the budget count is left out;
 * otherwise there are five. addListViewData, refrushListViewData and the item click's QueryID
 * mapping must all keep that same row order.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.AuditTabInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing audit categories with counts; it re-fetches the counts when a search or a query
 * window returns RESULT_OK.
 */
public class Audit extends BaseActivity {
    /**
     * Request code for Audit_Search; onActivityResult matches it and reloads the counts.
     */
    private final static  int Activity_Audit_Search=1;
    /**
     * The counts stay 0 until the first successful reply. They are static, so rows built by a
     * later Audit instance start from the last values received.
     */
    public static int SHCOUNT1 =0;//待我審核
    public static int SHCOUNT2 =0;//我已否決
    public static int SHCOUNT3 =0;//審核預算
    public static int SHCOUNT4 =0;//已處理
    public static int SHCOUNT5 =0;//全部否決
    /**
     * Assigned in onCreate; addListViewData and refrushListViewData both read its item list, so
     * they need onCreate to have run first.
     */
    private SunListAdapter adapter;
    /**
     * Takes any Activity, which it uses for the permission check, the saved search condition and
     * the title progress bar. The reply arrives later through the callback, so the counts are not
     * updated when this method returns.
     */
    public static void Exec_SH_QueryData_Server(final Activity act) //QueryID 0:查詢各項審核筆數
    {
        // Without the Main_Audit right no request is sent, and the counts keep their previous
        // values.
        if (!Common.canRunMod_No(act,"Main_Audit"))
        {
            return;
        }

        SunApplication SunApp=(SunApplication)act.getApplication();

        JSONObject _jo=new JSONObject();
        try {
            _jo.put("QueryID", 0);

            // The saved search condition for the current company and user is nested under
            // QuerySearchStr, so the counts follow the filter chosen in Audit_Search.
            JSONObject _jo1=Audit_Search.LoadSearchCondition(act, SunApp.Pub_CompInfo.getCompNo(), SunApp.Pub_CompInfo.getSysUserId());
            _jo.put("QuerySearchStr",_jo1);
        } catch (JSONException e) {
            SunToast.makeText(act,act.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // The calling activity's layout may have no title_textView, in which case findViewById
        // returns null; every use below is guarded for that.
        final TitleTextView titleTextView = act.findViewById(R.id.title_textView);


        if (titleTextView != null)
        {
            titleTextView.setTitle_ProgressBarVisibility(View.VISIBLE);
        }


        // The callbacks capture titleTextView so the progress bar is hidden whichever way the call
        // ends.
        SunHandler.ExecSunServerProc(SunApp, "SH_QueryData_Server",_jo,SunApp.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {

                if (titleTextView != null)
                {
                    titleTextView.setTitle_ProgressBarVisibility(View.GONE);
                }
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

                if (titleTextView != null)
                {
                    titleTextView.setTitle_ProgressBarVisibility(View.GONE);
                }

                // Only a QueryID 0 reply updates the counts. optInt gives 0 for a missing key, so
                // an absent count clears that badge.
                if (JsonObj.optInt("QueryID")==0)
                {
                    SHCOUNT1=JsonObj.optInt("SHCOUNT1");
                    SHCOUNT2=JsonObj.optInt("SHCOUNT2");
                    SHCOUNT3=JsonObj.optInt("SHCOUNT3");
                    SHCOUNT4=JsonObj.optInt("SHCOUNT4");
                    SHCOUNT5=JsonObj.optInt("SHCOUNT5");



                    Main _main=null;
                    Audit _audit=null;

                    // Scans the handler's activity list from its end, keeping a Main and an Audit
                    // by exact class name; a later match of the same class replaces an earlier
                    // one.
                    for (int i = SunApp.Pub_Handler.getHandlerActivityList().size()-1; i >=0; i--) {

                        Activity _act= SunApp.Pub_Handler.getHandlerActivityList().get(i);
                        if (_act != null)
                        {
                            if (_act.getClass().getName().equals("com.eldedex.app.Main"))
                            {
                                _main=(Main)_act;
                            }
                            else if (_act.getClass().getName().equals("com.eldedex.app.Audit"))
                            {
                                _audit=(Audit)_act;
                            }
                        }

                        // Stops as soon as both kinds have been found.
                        if (_main!=null && _audit!=null)
                        {
                            break;
                        }
                    }


                    // Either activity may be absent, for example when the counts are fetched from
                    // Main before Audit is opened; each one is refreshed only if found.
                    if (_main!=null)
                    {
                        _main.RefrushAuditCountData();
                    }

                    if (_audit!=null)
                    {
                        _audit.refrushListViewData();
                    }
                }
            }
        });
    }


    /**
     * Writes the static counts into the existing rows by position and redraws the list; it does
     * not create rows. For example, with ErpType 1, row 2 receives SHCOUNT4 because that layout
     * has no budget row.
     */
    public void refrushListViewData()
    {
        List<Object> list=adapter.getItem();

        for (int i=0;i<list.size();i++)
        {
            AuditTabInfo _info=(AuditTabInfo)list.get(i);

            // Must follow the same ErpType branch and row order as addListViewData, or counts land
            // on the wrong rows.
            if (SunCompData.Pub_CompInfo.getErpType()==1)
            {
                // Four rows: pending, my rejections, processed, all rejections.
                if (i == 0) {
                    _info.setLink_Count(SHCOUNT1);
                } else if (i == 1) {
                    _info.setLink_Count(SHCOUNT2);
                } else if (i == 2) {
                    _info.setLink_Count(SHCOUNT4);
                } else if (i == 3) {
                    _info.setLink_Count(SHCOUNT5);
                }
            }
            else
            {
                // Five rows: SHCOUNT1 to SHCOUNT5 in index order.
                if (i == 0) {
                    _info.setLink_Count(SHCOUNT1);
                } else if (i == 1) {
                    _info.setLink_Count(SHCOUNT2);
                } else if (i == 2) {
                    _info.setLink_Count(SHCOUNT3);
                } else if (i == 3) {
                    _info.setLink_Count(SHCOUNT4);
                } else if (i == 4) {
                    _info.setLink_Count(SHCOUNT5);
                }
            }

        }

        // The count changes are made on objects already in the list, so the adapter has to be told
        // to redraw.
        adapter.notifyDataSetChanged();

    }


    /**
     * Order matters here: the adapter must exist before addListViewData reads its list. The fetch
     * comes last because its success path calls refrushListViewData on this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);


        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.audit));

        SunImageButton SetupBtn=findViewById(R.id.title_setupbtn);
        SetupBtn.setImageDrawable(Common.getDrawable(this,R.drawable.sun_title_btn_menu));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Item order matches the whichButton cases below: 0 opens the search-condition
                // screen, 1 refreshes.
                String [] _items={
                        getString(R.string.app_searchcondition),
                        getString(R.string.app_refrush)
                };

                SunAlert.showAlert(Audit.this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton){
                            case 0:
                            {
                                Intent oIntent = new Intent();
                                oIntent.setClass(Audit.this, Audit_Search.class);

                                // The result comes back in onActivityResult, which reloads the
                                // counts only on RESULT_OK.
                                startActivityForResult(oIntent, Activity_Audit_Search);
                            }
                            break;
                            case 1:
                                // Refresh re-runs the same count query, which redraws this list
                                // when the reply arrives.
                                Audit.Exec_SH_QueryData_Server(Audit.this);
                                break;
                        }
                    }
                });
            }
        });

        SunImageButton BackBtn=findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Audit.this.finish();
            }
        });


        ListView main_audit_list=findViewById(R.id.main_audit_list);

        // Starts empty; addListViewData appends the category rows.
        List<Object> items = new ArrayList<Object>();// 数据源
        main_audit_list.setAdapter(adapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder holder = null;

                // A recycled row reuses the holder stored in its tag, which avoids repeated
                // findViewById calls.
                if (convertView == null) {
                    // 获得组件，实例化组件
                    holder = new ViewHolder();
                    convertView = View.inflate(Audit.this, R.layout.main_list_item, null);
                    holder.itemlayout=convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout=convertView.findViewById(R.id.content_itemlayout);
                    holder.group_item_title_tv = convertView.findViewById(R.id.group_item_title_tv);
                    holder.content_image = convertView.findViewById(R.id.content_image);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.contact_unread_lab = convertView.findViewById(R.id.contact_unread_lab);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                AuditTabInfo _info=(AuditTabInfo)adapter.getItem().get(position);


                // LayoutTag 1 is the first row of a group and shows the group header with top
                // padding; 2 is a middle row; 3 is the last row with bottom padding; any other
                // value is drawn as a single framed row.
                if (_info.getLink_LayoutTag()==1) {
                    holder.itemlayout.setPadding(0, 6, 0, 0);

                    String group_item_title = getString(_info.getLink_Group_Item_Title()) + ":";

                    holder.group_item_title_tv.setText(group_item_title);
                    holder.group_item_title_tv.setVisibility(View.VISIBLE);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);

                } else if (_info.getLink_LayoutTag()==2) {
                    holder.itemlayout.setPadding(0, 0, 0, 0);

                    holder.group_item_title_tv.setVisibility(View.GONE);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);

                } else if (_info.getLink_LayoutTag()==3) {
                    holder.itemlayout.setPadding(0, 0, 0, 6);
                    holder.group_item_title_tv.setVisibility(View.GONE);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                } else {
                    holder.itemlayout.setPadding(0, 6, 0, 6);
                    holder.group_item_title_tv.setVisibility(View.GONE);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
                }


                holder.content_image.setBackgroundResource(_info.getLink_Image());
                holder.content_lab.setText(getString(_info.getLink_Lab()));

                int unreadCout=_info.getLink_Count();
                // The badge is shown only for a positive count; zero hides it and resets the badge
                // number.
                if (unreadCout>0) {

                    holder.contact_unread_lab.setBadgeCount(unreadCout);
                    holder.contact_unread_lab.setVisibility(View.VISIBLE);
                    // Rows in the main_audit_sh group get a green badge background.
                    if (_info.getLink_Group_Item_Title()==com.eldedex.R.string.main_audit_sh)
                    {
                        holder.contact_unread_lab.setBackground(9, Common.getColor(Audit.this, R.color.badge_bg_green));
                    }

                }else
                {
                    holder.contact_unread_lab.setBadgeCount(0);
                    holder.contact_unread_lab.setVisibility(View.GONE);
                }

                return super.getView(position, convertView, parent);
            }

        });

        main_audit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the tapped row's position in the adapter list.
                AuditTabInfo _info=(AuditTabInfo)adapter.getItem().get(arg2);

                // The title joins the group name and the row label, for example group header " - "
                // row label.
                String TitleString=getString(_info.getLink_Group_Item_Title())+" - " + getString(_info.getLink_Lab());


                // Without the Audit_Process right, an alert naming the row is shown and no query
                // window opens.
                if (!Common.canRunMod_No(Audit.this,"Audit_Process"))
                {
                    Common.ShowRightAlert(Audit.this, TitleString);
                    return;
                }


                // QueryID is position plus one. With ErpType 1 the budget query 3 has no row, so
                // positions 2 and 3 (QueryID 3 and 4) are shifted to 4 and 5. For example, tapping
                // the processed row at position 2 gives 3, which becomes 4.
                int QueryID=arg2+1;

                if (SunCompData.Pub_CompInfo.getErpType()==1)
                {
                    if (QueryID==3 || QueryID==4)
                    {
                        QueryID=QueryID+1;
                    }
                }

                // Despite its name, this holds the JSON request text: the QueryID plus the saved
                // search condition.
                String _SQLWhere="";
                JSONObject _Jobj=new JSONObject();
                try {
                    _Jobj.put("QueryID", QueryID);

                    JSONObject _jo=Audit_Search.LoadSearchCondition(Audit.this, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId());
                    _Jobj.put("QuerySearchStr",_jo);

                    _SQLWhere=_Jobj.toString();

                } catch (JSONException e) {
                    // No query window is opened if the request cannot be built.
                    SunToast.makeText(Audit.this,getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                    return;
                }

                // 1601 is also a case in onActivityResult, so a RESULT_OK return from the query
                // window reloads the counts.
                CallQueryWin.Call_AuditQueryWin(Audit.this, 1601, QueryID, _SQLWhere, TitleString, "com.eldedex.app.Audit_Details");
            }
        });



        // Rows first show the last known static counts; the fetch below replaces them once the
        // server replies.
        addListViewData();


        Exec_SH_QueryData_Server(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the counts unchanged.
        if (resultCode!=RESULT_OK)
        {
            return;
        }

        switch (requestCode) // requestCode為啟動時指定的標記
        {
            case Activity_Audit_Search:
            {
                Exec_SH_QueryData_Server(this);
            }
            break;
            case 1601:
            {
                Exec_SH_QueryData_Server(this);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Appends one AuditTabInfo per category, with its group, layout position, label, icon and
     * current count. A second call would add a duplicate set, so it is only called once, from
     * onCreate.
     */
    private void addListViewData() {
        List<Object> items=adapter.getItem();

        // ErpType 1 builds four rows with no budget row; the groups are pending (two rows) and
        // processed (two rows).
        if (SunCompData.Pub_CompInfo.getErpType()==1)
        {
            for (int i = 0; i < 4; i++) {
                AuditTabInfo _info = new AuditTabInfo();
                if (i == 0) {
                    _info.setLink_LayoutTag(1);
                    _info.setLink_Group_Item_Title(R.string.main_audit_unsh);
                    _info.setLink_Count(SHCOUNT1);
                    _info.setLink_Lab(R.string.main_audit_un);
                    _info.setLink_Image(R.mipmap.audit_unsh);
                } else if (i == 1) {
                    _info.setLink_LayoutTag(2);
                    _info.setLink_Group_Item_Title(R.string.main_audit_unsh);
                    _info.setLink_Count(SHCOUNT2);
                    _info.setLink_Lab(R.string.main_audit_no);
                    _info.setLink_Image(R.mipmap.audit_no_1);
                }  else if (i == 2) {
                    _info.setLink_LayoutTag(1);
                    _info.setLink_Group_Item_Title(R.string.main_audit_sh);
                    _info.setLink_Lab(R.string.main_audit_yes);
                    _info.setLink_Count(SHCOUNT4);
                    _info.setLink_Image(R.mipmap.audit_yes);
                }  else if (i == 3) {
                    _info.setLink_LayoutTag(3);
                    _info.setLink_Group_Item_Title(R.string.main_audit_sh);
                    _info.setLink_Count(SHCOUNT5);
                    _info.setLink_Lab(R.string.main_audit_no);
                    _info.setLink_Image(R.mipmap.audit_no);
                }


                items.add(_info);
            }
        }
        else {
            // The other ERP types build five rows; the pending group gains a budget row as its
            // last entry.
            for (int i = 0; i < 5; i++) {
                AuditTabInfo _info = new AuditTabInfo();
                if (i == 0) {
                    _info.setLink_LayoutTag(1);
                    _info.setLink_Group_Item_Title(R.string.main_audit_unsh);
                    _info.setLink_Count(SHCOUNT1);
                    _info.setLink_Lab(R.string.main_audit_un);
                    _info.setLink_Image(R.mipmap.audit_unsh);
                } else if (i == 1) {
                    _info.setLink_LayoutTag(2);
                    _info.setLink_Group_Item_Title(R.string.main_audit_unsh);
                    _info.setLink_Count(SHCOUNT2);
                    _info.setLink_Lab(R.string.main_audit_no);
                    _info.setLink_Image(R.mipmap.audit_no_1);
                } else if (i == 2) {
                    _info.setLink_LayoutTag(3);
                    _info.setLink_Group_Item_Title(R.string.main_audit_unsh);
                    _info.setLink_Lab(R.string.main_audit_pre);
                    _info.setLink_Count(SHCOUNT3);
                    _info.setLink_Image(R.mipmap.audit_pre);
                } else if (i == 3) {
                    _info.setLink_LayoutTag(1);
                    _info.setLink_Group_Item_Title(R.string.main_audit_sh);
                    _info.setLink_Lab(R.string.main_audit_yes);
                    _info.setLink_Count(SHCOUNT4);
                    _info.setLink_Image(R.mipmap.audit_yes);
                } else if (i == 4) {
                    _info.setLink_LayoutTag(3);
                    _info.setLink_Group_Item_Title(R.string.main_audit_sh);
                    _info.setLink_Count(SHCOUNT5);
                    _info.setLink_Lab(R.string.main_audit_no);
                    _info.setLink_Image(R.mipmap.audit_no);
                }

                items.add(_info);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Caches a row's child views; it is created once per inflated row and stored as the view's
     * tag.
     */
    private class ViewHolder {
        private LinearLayout itemlayout;
        private LinearLayout content_itemlayout;
        private TextView group_item_title_tv;
        private ImageView content_image;
        private TextView content_lab;
        private BadgeView contact_unread_lab;
    }

    /**
     * Only delegates to the superclass; the static counts are kept after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

    }
}
