/*
 * Routes a tapped menu entry to the screen it stands for. Each callforkey overload reads the
 * entry's menu type: type 1 opens a web page, type 2 opens a group screen for the entry's key, and
 * any other type is treated as a module key. A module key is first checked against the user's
 * rights, then matched against a fixed list of keys to launch a query window, an activity or a
 * choice dialog. The two overloads differ only in the host screen and in two branches, the trip
 * screen and the work order screen, and a key that matches nothing does nothing.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.Intent;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.SunMenu;

/**
 * 調用菜單CLASS
 */
public class CallMenu {

    /**
     * 調用 CALL FUNCTION
     *
     * @param MenuActivity
     * @param context
     * @param cellItem
     */
    public static void callforkey(final Main MenuActivity, final Context context, SunMenu cellItem) {
        int linkFlag;
        // The menu type alone picks the branch, so a web or group entry skips the rights check and
        // the key list below.
        linkFlag = cellItem.getMenu_Type();
        if (linkFlag == 1) // WEB
        {
            // The web screen gets the entry's label as its title and the entry's URL to load.
            final Intent intent = new Intent();
            intent.putExtra("TitleString", cellItem.getLabel());
            intent.putExtra("URL", cellItem.getUrl());
            intent.setClass(MenuActivity, WebView_Activity.class);
            MenuActivity.startActivity(intent);
        } else if (linkFlag == 2) // GROUP
        {
            // Forwards the entry's key, label, mod and update date so the group screen can show
            // the children of this entry; entries tapped there come back through the
            // Menu_ShowGroup overload below.
            final Intent intent = new Intent();
            intent.setClass(MenuActivity, Menu_ShowGroup.class);
            intent.putExtra("menu_key", cellItem.getKey());
            intent.putExtra("title_label", cellItem.getLabel());
            intent.putExtra("menu_mod", cellItem.getMenu_Mod());
            intent.putExtra("menu_ddate", cellItem.getUpDate());
            MenuActivity.startActivity(intent);
        } else {
            // Every type other than 1 or 2 lands here, so an unknown type is handled as a module
            // key.
            final String key = cellItem.getKey();
            // 檢查 RIGT
            if (!Common.canRunMod_No(MenuActivity, key)) {
                // Tells the user they lack the right for this entry, by its label.
                Common.ShowRightAlert(context, cellItem.getLabel());
                // Returning here is what stops any screen from opening when the right check fails.
                return;
            }
            // The string literal is the receiver of each equals call, so a null key matches no
            // branch and the method just ends without an exception.
            if ("CustQueryWin".equals(key)) {
                // --客戶查詢視窗---
                CallQueryWin.Call_CustQueryWin(MenuActivity, 0, true, "com.eldedex.app.Cust_Activity", null, false);
            } else if ("SalmQueryWin".equals(key)) { // 業務員查詢
                // --業務員查詢視窗---
                CallQueryWin.Call_SalmQueryWin(MenuActivity, 0, true, "com.eldedex.app.Salm_Activity", null);
            } else if ("PrdtQueryWin".equals(key)) {
                // --產品查詢視窗---
                CallQueryWin.Call_PrdtQueryWin(MenuActivity, 0, true, "com.eldedex.app.Prdt1_Activity", null, false);
            } else if ("SysShow_Activity".equals(key)) {
                // --主菜單--系統訊息
                MenuActivity.startActivity(new Intent(context, SysShow_Activity.class));

            } else if ("Mf_PosQueryWin".equals(key)) {
                // --行程表
                final Intent intent = new Intent();
                // Only this overload starts the trip screen for a result.
                intent.setClass(MenuActivity, So_Activity.class);
                // The result comes back to Main's onActivityResult under request code 12341, so
                // code reading it there must use the same number.
                MenuActivity.startActivityForResult(intent, 12341);
            } else if ("Inventory_Activity".equals(key)) {
                // --進銷存查询
                MenuActivity.startActivity(new Intent(context, Inventory_Activity.class));
            } else if ("Punch_Activity".equals(key)) {
                // --服务打卡
                if (Common.canRunGooleMap(context)) {
                    // The map based sign-in screen is used when canRunGooleMap reports true for
                    // this context.
                    MenuActivity.startActivity(new Intent(context, Gsign_Activity.class));
                } else {
                    // Otherwise the sign-in falls back to Bsign_Activity, so punching in still
                    // works without the map check passing.
                    MenuActivity.startActivity(new Intent(context, Bsign_Activity.class));
                }
            } else if ("LoginInfoQueryWin".equals(key)) { // 登录信息查询
                // --登录信息所有查询---
                final String[] _items = {MenuActivity.getString(R.string.query_loginfo_my), MenuActivity.getString(R.string.query_loginfo_sub)};

                // Shows a two-item choice with no title; the tapped item's index is handed to
                // onClick below.
                SunAlert.showAlert(MenuActivity, null, _items,
                        null, new SunAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(final int whichButton) {
                                // The index follows the order of _items: 0 is the first string, 1
                                // the second.
                                switch (whichButton) {
                                    case 0:
                                        // The cast needs the app's Application class to be
                                        // SunApplication, or it throws a ClassCastException when
                                        // the user picks this item.
                                        final SunApplication SunCompData = (SunApplication) MenuActivity.getApplication();
                                        // The first choice queries login info for the current user
                                        // id held on the application object.
                                        CallQueryWin.Call_LoginInfoQueryWin(MenuActivity, SunCompData.Pub_CompInfo.getSysUserId());
                                        break;
                                    case 1:
                                        // The second choice opens the password query window
                                        // instead, passing the menu key and 2401 along with the
                                        // other fixed arguments.
                                        CallQueryWin.Call_PswdQueryWin(MenuActivity, "LoginInfoQueryWin", 2401, false, "", null, false);
                                        break;
                                    // Any other index does nothing, so no screen opens.
                                    default:
                                        break;
                                }
                            }
                        });
            } else if ("Funds_Activity".equals(key)) {// -- 资金查詢
                MenuActivity.startActivity(new Intent(context, Funds_Activity.class));
            } else if ("Report_Activity".equals(key)) {// -- 报表查詢
                MenuActivity.startActivity(new Intent(context, Report_Activity.class));
            } else if ("SalesReportWin".equals(key)) { // 销售报表
                // --报表查詢---
                final Intent intent = new Intent();
                intent.setClass(MenuActivity, Report_Group_Activity.class);
                // Report_Group_Activity reads the report name to decide which report to build;
                // INVCG here, MONAE for receivables below.
                intent.putExtra("REPORTNAME", "INVCG");// Report_Group_Activity
                // The search fields are one semicolon-separated string passed as is, with no
                // trimming.
                intent.putExtra("SearchParameter", ";CUS_NO;SAL_NO;PRD_NO;BAT_NO;AUDIT_STATUS");
                // The title comes from a string resource, not from the menu entry's label as in
                // the web and group branches.
                intent.putExtra("title_label", MenuActivity.getString(R.string.sales_report));
                MenuActivity.startActivity(intent);
            } else if ("ReceiptsReportWin".equals(key)) { // 应收款报表
                // --报表查詢---
                final Intent intent = new Intent();
                intent.setClass(MenuActivity, Report_Group_Activity.class);
                intent.putExtra("REPORTNAME", "MONAE");// Report_Group_Activity
                intent.putExtra("SearchParameter", "AMTN_TYPE;CUS_NO;SAL_NO;AUDIT_STATUS");
                intent.putExtra("title_label", MenuActivity.getString(R.string.receviable_report));
                MenuActivity.startActivity(intent);
            } else if ("Ework_Activity".equals(key)) { // 电子工单
                // Reads a saved preference value to choose the work order screen.
                int item = SharedPreferenceUtils.getEworkSubInfo(context);
                final Intent intent = new Intent();
                // A value of 0 opens the list style screen and any other value, for example 1,
                // opens the calendar screen.
                if (item == 0)
                    intent.setClass(MenuActivity, Ework_Other_Activity.class);
                else
                    intent.setClass(MenuActivity, Ework_Calendar_Activity.class);
                MenuActivity.startActivity(intent);
            } else if ("Main_Audit".equals(key)) {//审核
                // The remaining keys each map straight to one activity with no extras.
                MenuActivity.startActivity(new Intent(context, Audit.class));
            } else if ("Patrol_Activity".equals(key)) {//巡检
                MenuActivity.startActivity(new Intent(context, Patrol_Main_Details.class));
            } else if ("Mo_Activity".equals(key)) {//制令
                MenuActivity.startActivity(new Intent(context, Mo_Activity.class));
            } else if ("Main_PanelInfo".equals(key)) {//首页资讯
                MenuActivity.startActivity(new Intent(context, PanelInfo_Activity.class));
            }
        }
    }

    /**
     * 調用 CALL FUNCTION
     *
     * @param MenuActivity
     * @param context
     * @param cellItem
     */
    public static void callforkey(final Menu_ShowGroup MenuActivity, final Context context, SunMenu cellItem) {
        int linkFlag;

        // Same dispatch as the Main overload, but started from a group screen, so nested groups
        // open one more Menu_ShowGroup on top of this one.
        linkFlag = cellItem.getMenu_Type();
        if (linkFlag == 1) // WEB
        {
            final Intent intent = new Intent();
            intent.putExtra("TitleString", cellItem.getLabel());
            intent.putExtra("URL", cellItem.getUrl());
            intent.setClass(MenuActivity, WebView_Activity.class);
            MenuActivity.startActivity(intent);
        } else if (linkFlag == 2) // GROUP
        {
            final Intent intent = new Intent();
            // Opening a group from inside a group stacks a new screen, and pressing back returns
            // to the parent group.
            intent.setClass(MenuActivity, Menu_ShowGroup.class);
            intent.putExtra("menu_key", cellItem.getKey());
            intent.putExtra("title_label", cellItem.getLabel());
            intent.putExtra("menu_mod", cellItem.getMenu_Mod());
            intent.putExtra("menu_ddate", cellItem.getUpDate());
            MenuActivity.startActivity(intent);
        } else {
            // As above, any type other than 1 or 2 is treated as a module key.
            final String key = cellItem.getKey();
            // 檢查 RIGT
            if (!Common.canRunMod_No(MenuActivity, key)) {
                // The rights alert uses the passed context while the check uses the group screen.
                Common.ShowRightAlert(context, cellItem.getLabel());
                // The early return keeps a denied entry from launching anything below.
                return;
            }
            // Literal-first equals again means a null key falls through every branch.
            if ("CustQueryWin".equals(key)) {
                // --客戶查詢視窗---
                CallQueryWin.Call_CustQueryWin(MenuActivity, 0, true, "com.eldedex.app.Cust_Activity", null, false);
            } else if ("SalmQueryWin".equals(key)) { // 業務員查詢
                // --業務員查詢視窗---
                CallQueryWin.Call_SalmQueryWin(MenuActivity, 0, true, "com.eldedex.app.Salm_Activity", null);
            } else if ("PrdtQueryWin".equals(key)) {
                // --產品查詢視窗---
                CallQueryWin.Call_PrdtQueryWin(MenuActivity, 0, true, "com.eldedex.app.Prdt1_Activity", null, false);
            } else if ("SysShow_Activity".equals(key)) {
                // --主菜單--系統訊息
                MenuActivity.startActivity(new Intent(context, SysShow_Activity.class));
            } else if ("Mf_PosQueryWin".equals(key)) {
                // --行程表
                final Intent intent = new Intent();
                // The trip screen is started here without asking for a result, unlike the Main
                // overload.
                intent.setClass(MenuActivity, So_Activity.class);
                // No request code is set, so nothing comes back to the group screen when the trip
                // screen closes.
                MenuActivity.startActivity(intent);

            } else if ("Inventory_Activity".equals(key)) {
                // --進銷存查询
                MenuActivity.startActivity(new Intent(context, Inventory_Activity.class));
            } else if ("Punch_Activity".equals(key)) { // 服务打卡
                // --服务打卡
                if (Common.canRunGooleMap(context)) {
                    // Same map check as in Main: Gsign_Activity when it passes, Bsign_Activity
                    // when it does not.
                    MenuActivity.startActivity(new Intent(context, Gsign_Activity.class));
                } else {
                    MenuActivity.startActivity(new Intent(context, Bsign_Activity.class));
                }
            } else if ("LoginInfoQueryWin".equals(key)) { // 登录信息查询
                // --登录信息所有查询---
                final String[] _items = {MenuActivity.getString(R.string.query_loginfo_my), MenuActivity.getString(R.string.query_loginfo_sub)};

                // The dialog is shown on the group screen; its choices behave the same as the Main
                // overload's.
                SunAlert.showAlert(MenuActivity, null, _items,
                        null, new SunAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(final int whichButton) {
                                switch (whichButton) {
                                    case 0:
                                        // The same cast to SunApplication applies here, so the
                                        // same Application class is needed.
                                        final SunApplication SunCompData = (SunApplication) MenuActivity.getApplication();
                                        CallQueryWin.Call_LoginInfoQueryWin(MenuActivity, SunCompData.Pub_CompInfo.getSysUserId());
                                        break;
                                    case 1:
                                        // The same password query window and 2401 are used as in
                                        // the Main overload.
                                        CallQueryWin.Call_PswdQueryWin(MenuActivity, "LoginInfoQueryWin", 2401, false, "", null, false);
                                        break;
                                    // Any other index leaves the dialog with no action.
                                    default:
                                        break;
                                }
                            }
                        });
            } else if ("Funds_Activity".equals(key)) {// -- 资金查詢
                MenuActivity.startActivity(new Intent(context, Funds_Activity.class));
            } else if ("Report_Activity".equals(key)) {// -- 报表查詢
                MenuActivity.startActivity(new Intent(context, Report_Activity.class));
            } else if ("SalesReportWin".equals(key)) { // 销售报表
                // --报表查詢---
                final Intent intent = new Intent();
                intent.setClass(MenuActivity, Report_Group_Activity.class);
                // Same report name and search fields as the Main overload, so the two branches
                // must be changed together.
                intent.putExtra("REPORTNAME", "INVCG");// Report_Group_Activity
                intent.putExtra("SearchParameter", ";CUS_NO;SAL_NO;PRD_NO;BAT_NO;AUDIT_STATUS");
                intent.putExtra("title_label", MenuActivity.getString(R.string.sales_report));
                MenuActivity.startActivity(intent);
            } else if ("ReceiptsReportWin".equals(key)) { // 应收款报表
                // --报表查詢---
                final Intent intent = new Intent();
                intent.setClass(MenuActivity, Report_Group_Activity.class);
                intent.putExtra("REPORTNAME", "MONAE");// Report_Group_Activity
                // The receivables search list starts with AMTN_TYPE and is passed on unchanged.
                intent.putExtra("SearchParameter", "AMTN_TYPE;CUS_NO;SAL_NO;AUDIT_STATUS");
                intent.putExtra("title_label", MenuActivity.getString(R.string.receviable_report));
                MenuActivity.startActivity(intent);
            } else if ("Ework_Activity".equals(key)) { // 电子工单
                // From a group screen work orders always open Ework_Other_Activity; the saved
                // preference read in the Main overload is not consulted here.
                MenuActivity.startActivity(new Intent(context, Ework_Other_Activity.class));
            } else if ("Main_Audit".equals(key)) { // 审核
                // The remaining branches are identical to the Main overload, each starting one
                // activity with no extras.
                MenuActivity.startActivity(new Intent(context, Audit.class));
            } else if ("Patrol_Activity".equals(key)) {//巡检
                MenuActivity.startActivity(new Intent(context, Patrol_Main_Details.class));
            } else if ("Mo_Activity".equals(key)) {//制令
                MenuActivity.startActivity(new Intent(context, Mo_Activity.class));
            } else if ("Main_PanelInfo".equals(key)) {//首页资讯
                // After this last branch an unmatched key leaves the method with nothing launched
                // and no message shown.
                MenuActivity.startActivity(new Intent(context, PanelInfo_Activity.class));
            }
        }
    }
}
