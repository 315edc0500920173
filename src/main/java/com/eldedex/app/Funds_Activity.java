/*
 * Shows grouped fund balances. It asks the server procedure "MonDE_GetData_Group" for data using
 * the saved search condition, then flattens the reply into a list of FundsInfo rows: a header per
 * TYPE_ID 0/1/2, the account rows under it, "more details" link rows, and standalone TYPE_ID 3
 * summary rows. getView draws these rows as grouped cards based on each row's layout tag. The
 * title menu opens the search screen (which triggers a reload on return), refreshes, or toggles
 * between AMTN_DC and AMT_DC. The adapter's item list and isShowCurAmt are shared by the loader,
 * the renderer and the menu.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.FundsInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Funds_Activity extends BaseActivity {
    /**
     * Request code for the search screen, matched in onActivityResult to trigger a reload.
     */
    private static final int Activity_Funds_Search = 1;	//搜索条件
    private SunImageButton BackBtn,SetupBtn;
    private TitleTextView title_textView;
    private ProgressBar load_progressbar;
    private TextView date_condition_tv;
    private ListView funds_list;
    private SunListAdapter adapter;//listview 适配器
    /**
     * Caches the child views of one recycled row so getView looks them up only when it inflates
     * the row.
     */
    private class ViewHolder
    {
        public LinearLayout itemlayout,content_itemlayout;
        public TextView content_lab;
        public TextView content_no;
        public TextView content_value;
        public ImageView contact_gotoimg;
    }
    /**
     * false makes rows show AMTN_DC and true makes them show AMT_DC; it is reset to false in
     * onCreate and after every accepted search.
     */
    private boolean isShowCurAmt=false;//默认显示金额

    /**
     * Clears the date label only while it still shows the loading text set by
     * ExecMonDE_GetData_Group, so other text in the label is kept.
     */
    private void InvisibleProgressBar(){
        load_progressbar.setVisibility(View.GONE);
        if(date_condition_tv.getText().toString().equals(getString(R.string.inventory_load))){
            date_condition_tv.setText("");
        }
    }

    /**
     * Rebuilds the adapter list only when "Data" is a non-empty array. Otherwise the old rows stay
     * and no redraw happens, though the date label is still overwritten with DATECHK. Rows are
     * expected to arrive grouped by TYPE_ID, because group ends are found by comparing each row
     * with the next one.
     */
    private void RefrushListViewData(JSONObject _jo){
        boolean HasDataChange=false;
        JSONArray _ja=_jo.optJSONArray("Data");
        JSONObject _totalobj=_jo.optJSONObject("Total");
        String _typeID,_baccNo;
        JSONObject _jo1;
        date_condition_tv.setText(_jo.optString("DATECHK"));
        if(null!=_ja&&_ja.length()>0)
        {
            HasDataChange=true;
            List<Object>items= adapter.getItem();
            // The adapter owns this list and it is reused across loads, so it must be emptied
            // before refilling.
            items.clear();
            //先添加各项统计数据
            boolean isFirstTypeID0=true;
            boolean isFirstTypeID1=true;
            boolean isFirstTypeID2=true;
            for (int i=0;i<_ja.length();i++){
                _jo1 = _ja.optJSONObject(i);
                _typeID = _jo1.optString("TYPE_ID");
                if(isFirstTypeID0&&_typeID.equals("0")){
                    isFirstTypeID0=false;
                    FundsInfo _info=new FundsInfo();
                    _info.setItemlayoutTag(1);//第一行
                    _info.setTYPE_ID(_typeID);
                    _info.setBACC_NAME(getString(R.string.funds_qc));
                    // If "Total" is missing, the header is added with its amounts left unset.
                    if(null!=_totalobj){
                        _info.setAMTN_DC(_totalobj.optString("AMTN_QC"));
                        _info.setAMT_DC(_totalobj.optString("AMT_QC"));
                    }
                    items.add(_info);
                }else if(isFirstTypeID1&&_typeID.equals("1")){
                    isFirstTypeID1=false;
                    FundsInfo _info=new FundsInfo();
                    _info.setItemlayoutTag(1);//第一行
                    _info.setTYPE_ID(_typeID);
                    _info.setBACC_NAME(getString(R.string.funds_bq));
                    if(null!=_totalobj){
                        _info.setAMTN_DC(_totalobj.optString("AMTN_BQ"));
                        _info.setAMT_DC(_totalobj.optString("AMT_BQ"));
                    }
                    items.add(_info);
                }else if(isFirstTypeID2&&_typeID.equals("2")){
                    isFirstTypeID2=false;
                    FundsInfo _info=new FundsInfo();
                    _info.setItemlayoutTag(1);//第一行
                    _info.setTYPE_ID(_typeID);
                    // The type 2 header gets a label but no totals.
                    _info.setBACC_NAME(getString(R.string.funds_qm));
                    items.add(_info);
                }else if(_typeID.equals("3")){
                    FundsInfo _info=new FundsInfo();
                    _info.setItemlayoutTag(0);//单独一行
                    _info.setTYPE_ID(_typeID);
                    _info.setBACC_NAME(getString(R.string.funds_sum));
                    _info.setAMTN_DC(_jo1.optString("AMTN_DC"));
                    _info.setAMT_DC(_jo1.optString("AMT_DC"));
                    items.add(_info);
                }

                if(_typeID.equals("0")||_typeID.equals("1")||_typeID.equals("2")){//不在范围内不操作
                    FundsInfo _info1;
                    boolean HasAddDetailItem=false;
                    // Layout tags used by getView: 1 is the first card row, 2 a middle row, 3 the
                    // last row, and 0 a standalone card.
                    Integer sTag=2;//下一组明细的开始标记
                    // The last array element always closes its group; for type 1 it also gets a
                    // details link.
                    if(i>=(_ja.length()-1)){//最后一项数据
                        sTag=3;
                        if(_typeID.equals("1"))HasAddDetailItem=true;
                    }else{
                        _baccNo= _jo1.optString("BACC_NO");
                        JSONObject _jonext = _ja.optJSONObject(i + 1);
                        if(!_jonext.optString("TYPE_ID").equals(_typeID)){
                            sTag=3;
                            if(_typeID.equals("1"))HasAddDetailItem=true;
                        }
                        // Inside type 1, a change of BACC_NO ends one account's rows, so a details
                        // link row is inserted after that account's last row.
                        if(_typeID.equals("1")&&!_jonext.optString("BACC_NO").equals
                                (_baccNo)){
                            HasAddDetailItem=true;
                        }
                    }

                    // When a link row follows, the data row keeps tag 2 and the link row takes
                    // sTag, so the link closes the card. For example, [1/A, 1/A, 1/B, 2/C] gives:
                    // header1, A(2), A(2), link A(2), B(2), link B(3), header2, C(3).
                    if(HasAddDetailItem){//添加明细项
                        _info1=GetFundsInfo(_jo1,2);
                        items.add(_info1);
                        FundsInfo _infodetail =new FundsInfo();
                        _infodetail.setItemlayoutTag(sTag);
                        _infodetail.setTYPE_ID(_typeID);
                        _infodetail.setBACC_NO(_jo1.optString("BACC_NO"));
                        // Link rows carry only TYPE_ID and BACC_NO. getView shows fixed text for
                        // them, and a click passes BACC_NO to Funds_Details.
                        _infodetail.setisDetailItem(true);
                        items.add(_infodetail);
                    }else{
                        _info1=GetFundsInfo(_jo1,sTag);
                        items.add(_info1);
                    }
                }
            }
        }
        // Redraws only after a rebuild, matching the early skip for empty data.
        if(HasDataChange) adapter.notifyDataSetChanged();
    }

    /**
     * Copies one JSON row into a FundsInfo; optString yields an empty string for absent keys, so a
     * missing field shows as blank text.
     */
    private FundsInfo GetFundsInfo(JSONObject Josn,int sTag){
        FundsInfo _info = new FundsInfo();
        _info.setItemlayoutTag(sTag);
        _info.setBACC_NO(Josn.optString("BACC_NO"));
        _info.setBACC_NAME(Josn.optString("BACC_NAME"));
        _info.setCUR_ID(Josn.optString("CUR_ID"));
        _info.setCUR_NAME(Josn.optString("CUR_NAME"));
        _info.setTYPE_ID(Josn.optString("TYPE_ID"));
        _info.setREM(Josn.optString("REM"));
        _info.setAMTN_DC(Josn.optString("AMTN_DC"));
        _info.setAMT_DC(Josn.optString("AMT_DC"));
        return _info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds);
        isShowCurAmt=false;//默认不显示原币
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.funds));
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
        SetupBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sun_title_btn_menu));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third entry's label depends on the current mode, so the menu reflects which
                // amount is showing.
                String[] _items = new String[]{getString(R.string.app_searchcondition),getString(R.string.app_refrush),"",};
                if(isShowCurAmt==true){
                    _items[2]=getString(R.string.funds_showamtn);
                }else{
                    _items[2]=getString(R.string.funds_showamt);
                }
                SunAlert.showAlert(Funds_Activity.this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        // whichButton is the index into _items, so the cases must follow the array
                        // order.
                        switch (whichButton){
                            case 0:
                                //条件搜索
                                startActivityForResult(new Intent(Funds_Activity.this,Funds_Search.class), Activity_Funds_Search);
                                break;
                            case 1:
                                //刷新数据
                                ExecMonDE_GetData_Group();
                                break;
                            case 2:
                                //切换显示金额/原币
                                isShowCurAmt=!isShowCurAmt;
                                // Switching amounts only redraws the rows already loaded; no
                                // request is sent.
                                adapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        load_progressbar=findViewById(R.id.load_progressbar);
        date_condition_tv=findViewById(R.id.date_condition_tv);
        funds_list=findViewById(R.id.funds_list);
        initListView();
        // initListView must run first, because the loader reads the adapter's item count.
        ExecMonDE_GetData_Group();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the list and amount mode as they were.
        if (resultCode!= Activity.RESULT_OK)
            return ;
        switch (requestCode) {
            case Activity_Funds_Search:
                isShowCurAmt=false;//默认不显示原币
                ExecMonDE_GetData_Group();
                break;
            default:
                break;
        }
    }

    private void initListView(){
        List<Object> items= new ArrayList<>();
        adapter=new SunListAdapter(items){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A row is inflated only when no recycled view is offered; otherwise its cached
                // holder is reused.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Funds_Activity.this, R.layout.bil_details_item, null);
                    holder.itemlayout=convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout=convertView.findViewById(R.id.content_itemlayout);
                    holder.content_lab= convertView.findViewById(R.id. content_lab);
                    holder.content_no= convertView.findViewById(R.id.content_no);
                    holder.content_value= convertView.findViewById(R.id.content_value);
                    holder.contact_gotoimg=convertView.findViewById(R.id.contact_gotoimg);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                FundsInfo _info=(FundsInfo) adapter.getItem().get(position);
                String _typeID=_info.getTYPE_ID();
                int _layoutTag = _info.getItemlayoutTag();
                boolean _isDetailItem=_info.getisDetailItem();
                // Rows with tags 2 and 3 get a smaller label font, and link rows get a different
                // value colour from data rows. Tags 0 and 1 (headers and summaries) use one colour
                // and a larger font.
                if(_layoutTag==2||_layoutTag==3){
                    ColorStateList _csl = ContextCompat.getColorStateList(Funds_Activity.this, R.color.sun_list_textcolor_one); //标题文字颜色
                    holder.content_lab.setTextColor(_csl);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));
                    if(_isDetailItem){
                        _csl = ContextCompat.getColorStateList(Funds_Activity.this, R.color.sun_list_textcolor_two); //单据内容颜色
                        holder.content_value.setTextColor(_csl);
                    }else{
                        _csl = ContextCompat.getColorStateList(Funds_Activity.this, R.color.sun_list_textcolor_four); //单据内容颜色
                        holder.content_value.setTextColor(_csl);
                    }
                }else {
                    ColorStateList _csl = ContextCompat.getColorStateList(Funds_Activity.this, R.color.sun_list_textcolor_three); //统计底部行文字
                    holder.content_lab.setTextColor(_csl);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.BasicTextSize));
                    holder.content_value.setTextColor(_csl);
                }

                // The background follows the tag and the type: green for 0, blue for 1, brown
                // otherwise, with first, middle or last shapes, and purple for a standalone card.
                // The 6px padding sits above a card's first row and below its last row.
                if(_info.getItemlayoutTag()==1){
                    holder.itemlayout.setPadding(0,6, 0, 0);//上面没有分隔细线了
                    switch (_typeID) {
                        case "0":
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_green_item);
                            break;
                        case "1":
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_blue_item);
                            break;
                        default:
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_brown_item);
                            break;
                    }
                }else if(_info.getItemlayoutTag()==2){
                    holder.itemlayout.setPadding(0,0, 0, 0);//上面没有分隔细线了
                    switch (_typeID) {
                        case "0":
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_green_item);
                            break;
                        case "1":
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_blue_item);
                            break;
                        default:
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_brown_item);
                            break;
                    }
                }else if(_info.getItemlayoutTag()==3){
                    holder.itemlayout.setPadding(0,0, 0, 6);//下面的分隔细线取消
                    switch (_typeID) {
                        case "0":
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_green_item);
                            break;
                        case "1":
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_blue_item);
                            break;
                        default:
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_brown_item);
                            break;
                    }
                } else{
                    holder.itemlayout.setPadding(0,6, 0, 6);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_purple_item);
                }

                String labStr=_info.getBACC_NAME();
                // Non-link rows put BACC_NO before the name and all rows append the currency name;
                // for example "1001", "Cash" and "USD" give "1001  Cash/USD".
                if(!_isDetailItem)if(!TextUtils.isEmpty(_info.getBACC_NO()))
                    labStr=_info.getBACC_NO()+"  "+labStr;
                if(!TextUtils.isEmpty(_info.getCUR_NAME()))labStr+="/"+_info.getCUR_NAME();
                holder.content_lab.setText(labStr);

                // Only type 1 rows with a REM show it beside the label; the label is narrowed to
                // make room for it.
                if(_typeID.equals("1")&&!TextUtils.isEmpty(_info.getREM())){
                    holder.content_no.setText(_info.getREM());
                    holder.content_no.setVisibility(View.VISIBLE);
                    holder.content_lab.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.BasicItemMaxWidth));
                }else {
                    holder.content_no.setText("");
                    holder.content_no.setVisibility(View.GONE);
                    holder.content_lab.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.LargeItemMaxWidth));
                }
                // Every field is reset on each call because recycled views keep the text and
                // visibility of the row they showed before.
                holder.content_no.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                if (isShowCurAmt==true) {//原币
                    holder.content_value.setText(_info.getAMT_DC());
                }else {
                    holder.content_value.setText(_info.getAMTN_DC());
                }

                // Link rows replace the amount set above with fixed text and show the arrow image.
                if(_isDetailItem){
                    holder.content_value.setText(getString(R.string.funds_more_details));
                    holder.contact_gotoimg.setVisibility(View.VISIBLE);
                }else{
                    holder.contact_gotoimg.setVisibility(View.GONE);
                }
                return super.getView(position, convertView, parent);
            }
        };
        funds_list.setAdapter(adapter);
        funds_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only link rows react to a click; arg2 is the position in the adapter list.
                FundsInfo _info=(FundsInfo)adapter.getItem().get(arg2);
                if(_info.getisDetailItem()){
                    Intent intent = new Intent();
                    intent.putExtra("BACC_NO_SEL", _info.getBACC_NO());
                    intent.setClass(Funds_Activity.this, Funds_Details.class);
                    startActivity(intent);
                }
            }
        });
    }

    //加载资金分组数据
    private void ExecMonDE_GetData_Group(){
        JSONObject _jo = new JSONObject();
        try {
            // Sends the current row count with an empty account filter. LoadSearchCondition then
            // adds the stored search fields for the current company and user.
            _jo.put("OLDDATACOUNT", adapter.getItem().size());
            _jo.put("BACC_NO_SEL", "");
            Funds_Search.LoadSearchCondition(Funds_Activity.this,_jo, SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getSysUserId());
        }catch (JSONException e) {
            // On a JSON error nothing is sent and the progress bar is never shown.
            SunToast.makeText(this,getString(R.string.app_error_josn),Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading text set here is what InvisibleProgressBar checks for before clearing the
        // label.
        load_progressbar.setVisibility(View.VISIBLE);
        date_condition_tv.setText(getString(R.string.inventory_load));
        SunHandler.ExecSunServerProc(SunCompData, "MonDE_GetData_Group", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // On failure the previous rows stay on screen.
                        InvisibleProgressBar();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        // The progress bar is hidden before the rebuild, so the DATECHK text
                        // written by RefrushListViewData is not cleared.
                        InvisibleProgressBar();
                        RefrushListViewData(JsonObj);
                    }
                });
    }
}
