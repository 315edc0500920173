/*
 * Builds the settings tab as a list: a user row showing the signed-in user's name, id and avatar,
 * then fixed option rows, then a logout footer. onCreateView inflates the footer and sets up one
 * adapter whose getView picks between two row layouts. It then fills the shared items list through
 * GetItemInfo, which also reads the current user's avatar fields from the local USER_IMAGE table
 * when server-update mode is on. Taps are routed by each row's value name to the matching screen,
 * and a return from the user screen rebuilds the list so a changed avatar shows. The footer button
 * asks whether to log out or exit and passes the choice to the host activity.
 */
package com.eldedex.app;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.velbetix.update.UpdateChecker;
import com.eldedex.R;
import com.eldedex.androidcomm.MainSetOption;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.ui.TabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment whose fields mRequestManager, SunCompData and settings_view are set in onCreateView
 * and must exist before any row is drawn or tapped.
 */
public class Main_Settings extends TabFragment {

    /**
     * Passed as the request code when the user screen is opened, and compared against the result
     * code in onActivityResult, so the value 1 serves both roles.
     */
    public static final int UPDATE_HEADICON = 1;

    /**
     * Row data, each element a BilDetailsInfo; addListViewData repoints it at the adapter's own
     * list so drawing and click handling read the same rows.
     */
    private List<Object> items = new ArrayList<Object>();
    private SunListAdapter adapter;

    /**
     * Application object that supplies the current company and user info, the database and the
     * stored user icon.
     */
    private SunApplication SunCompData;

    private View settings_view;
    /**
     * Created with this fragment, so image loads started in getView follow the fragment's
     * lifecycle.
     */
    RequestManager mRequestManager;

    /**
     * Footer row holding the logout button; it comes after the data rows, so its list position
     * equals items.size().
     */
    private View logout_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base tab class supplies the layout that holds main_settings_list; settings_view is
        // later used as the context for inflating rows and building intents.
        settings_view = super.onCreateView(inflater, container,
                savedInstanceState);
        mRequestManager = GlideApp.with(this);

        // The cast assumes the app's Application class is SunApplication.
        SunCompData = ((SunApplication) getActivity().getApplication());

        // Inflated with no parent because addFooterView attaches it to the list later.
        logout_view = View.inflate(getActivity(), R.layout.logout_btn, null);
        TextView logoutbtn = logout_view.findViewById(R.id.logoutbtn);
        logoutbtn.setOnClickListener(btnLogOut);

        // Order matters: addListViewData reads adapter.getItem(), so the adapter must already
        // exist.
        initListAdapter();
        addListViewData();

        return settings_view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initListAdapter() {
        final ListView main_settings_list = settings_view.findViewById(R.id.main_settings_list);
        // The footer is added before setAdapter, which older platform versions require for list
        // footers.
        main_settings_list.addFooterView(logout_view);
        main_settings_list.setOnItemClickListener(mOnItemClickListener);
        // If onCreateView runs again, the existing adapter and its rows are kept and only attached
        // to the new ListView.
        if (adapter == null) {
            adapter = new SunListAdapter(items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem()
                            .get(position);
                    ViewHolder holder = null;
                    // A recycled view is reused only if its layout matches this row: user rows are
                    // built with content_titleimg null, option rows with it set. Example: a
                    // recycled option-row view gives false on the left, the USER row gives true on
                    // the right, false != true, so a fresh user layout is inflated.
                    if (convertView == null
                            || (((ViewHolder) convertView.getTag()).content_titleimg == null)
                            != _info.getValueName().equals("USER")) {
                        holder = new ViewHolder();
                        if (_info.getValueName().equals("USER")) {
                            convertView = View.inflate(settings_view.getContext(),
                                    R.layout.user_image_item, null);
                            holder.content_titleimg = null;
                        } else {
                            convertView = View.inflate(settings_view.getContext(),
                                    R.layout.bil_details_item, null);
                            holder.content_titleimg = (ImageView) convertView
                                    .findViewById(R.id.content_titleimg);
                            holder.content_titleimg.setVisibility(View.VISIBLE);
                        }

                        holder.itemlayout = (LinearLayout) convertView
                                .findViewById(R.id.itemlayout);
                        holder.content_itemlayout = (LinearLayout) convertView
                                .findViewById(R.id.content_itemlayout);
                        if (!_info.getValueName().equals("USER")) {
                            // Only option rows get the large minimum height; the user row keeps
                            // the height from its own layout.
                            holder.content_itemlayout.setMinimumHeight(convertView.getResources().getDimensionPixelSize(R.dimen.LargeItemMinHeight));
                        }
                        holder.content_lab = convertView.findViewById(R.id.content_lab);
                        holder.content_no = convertView.findViewById(R.id.content_no);
                        holder.content_icon = convertView.findViewById(R.id.content_icon);

                        holder.contact_gotoimg = (ImageView) convertView
                                .findViewById(R.id.contact_gotoimg);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Tags 1, 2 and 3 pick first, middle and last backgrounds for grouped rows;
                    // any other tag is a standalone row. Every row added by addListViewData uses
                    // tag 0, so each ends in the last branch with 16 px bottom padding and the
                    // single-item background.
                    if (_info.getItemlayoutTag() == 1) {
                        holder.itemlayout.setPadding(0, 10, 0, 0);
                        holder.content_itemlayout
                                .setBackgroundResource(R.drawable.preference_first_item);
                    } else if (_info.getItemlayoutTag() == 2) {
                        holder.itemlayout.setPadding(0, 0, 0, 0);
                        holder.content_itemlayout
                                .setBackgroundResource(R.drawable.preference_item);
                    } else if (_info.getItemlayoutTag() == 3) {
                        holder.itemlayout.setPadding(0, 0, 0, 16);
                        holder.content_itemlayout
                                .setBackgroundResource(R.drawable.preference_last_item);
                    } else {
                        holder.itemlayout.setPadding(0, 0, 0, 16);
                        holder.content_itemlayout
                                .setBackgroundResource(R.drawable.preference_single_item);
                    }

                    holder.content_lab.setText(_info.getLabName());
                    // User row: content_no shows the user id passed as FieldName, and the avatar
                    // comes from a URL or from stored bytes, depending on
                    // GlideUtils.isServerUpdated().
                    if (_info.getValueName().equals("USER")) {
                        holder.content_no.setText(_info.getFieldName());
                        if (GlideUtils.isServerUpdated()) { // use url to get image
                            // When an update stamp exists it becomes the request signature, so a
                            // new stamp yields a new cache key and forces a reload even though
                            // disk caching is off; placeholder, error and fallback all show the
                            // default head image.
                            if (_info.getUSR_ICON_UP_DD() != null && _info.getUSR_ICON_UP_DD().length() > 0) {
                                RequestOptions options_usr = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.user_head)
                                        .error(R.mipmap.user_head)
                                        .fallback(R.mipmap.user_head)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .signature(new ObjectKey(_info.getUSR_ICON_UP_DD()))
                                        .override(250, 250)
                                        .dontAnimate();
                                mRequestManager.load(_info.getIMAGE_URL()).apply(options_usr).into(holder.content_icon);

                            } else {// PIC_UPDATE_DD is empty
                                // Clearing first cancels any request still bound to this recycled
                                // ImageView, so an older load cannot overwrite the new one; the
                                // URL is the first element of the array built for the current user
                                // id.
                                mRequestManager.clear(holder.content_icon);
                                RequestOptions options_usr = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.user_head)
                                        .error(R.mipmap.user_head)
                                        .fallback(R.mipmap.user_head)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .override(250, 250)
                                        .dontAnimate();
                                mRequestManager.load(GlideUtils.getCurrentUserUrl(
                                        SunCompData.Pub_CompInfo.getSysUserId())[0]).apply(options_usr).into(holder.content_icon);
                            }
                        } else { // take bytes to get image
                            // Byte mode: the bitmap is fetched from the application by company
                            // number and user id.
                            holder.content_icon.setImageBitmap(SunCompData.getUserIcon(SunCompData.Pub_CompInfo.getCompNo(),
                                    SunCompData.Pub_CompInfo.getSysUserId(), false));
                        }
                    } else if (holder.content_titleimg != null
                            && _info.getTitleImage_ResId() != 0) {

                        // Option rows draw their title icon only when a nonzero resource id was
                        // given; the user row has a null content_titleimg and never reaches this
                        // branch.
                        holder.content_titleimg.setPadding(10, 10, 10, 10);
                        holder.content_titleimg.setImageResource(_info
                                .getTitleImage_ResId());
                    }
                    // INVISIBLE rather than GONE keeps the arrow's space, so row contents stay
                    // aligned whether or not the arrow shows.
                    if (_info.getIsShowGotoImg()) {
                        holder.contact_gotoimg.setVisibility(View.VISIBLE);
                    } else {
                        holder.contact_gotoimg.setVisibility(View.INVISIBLE);
                    }

                    // The filled row view goes to SunListAdapter.getView, whose returned view is
                    // what the list displays.
                    return super.getView(position, convertView, parent);
                }
            };
            main_settings_list.setAdapter(adapter);
        } else {
            main_settings_list.setAdapter(adapter);
            // The reused adapter may already hold rows, so the new list is told to redraw them.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches one row's child views in the view tag; content_titleimg also marks which layout the
     * row uses, null for the user row.
     */
    private class ViewHolder {
        private LinearLayout itemlayout;
        private LinearLayout content_itemlayout;

        private TextView content_lab;
        private TextView content_no;
        private ImageView content_titleimg;

        private ImageView content_icon;

        private ImageView contact_gotoimg;
    }

    /**
     * Rebuilds every row from scratch: the user row first, then nine option rows in a fixed order,
     * all with the arrow shown.
     */
    private void addListViewData() {
        // From here items and the adapter share one list, so the bounds check in onItemClick and
        // getView see the same rows.
        items = adapter.getItem();
        // Clearing first stops repeated calls, such as the one from onActivityResult, from adding
        // duplicate rows.
        items.clear();
        // User row: the label is the user name, FieldName is the user id, and no title icon is
        // given (0).
        items.add(GetItemInfo(0, SunCompData.Pub_CompInfo.getSysUserName(),
                SunCompData.Pub_CompInfo.getSysUserId(),
                MainSetOption.OPTION_USER.getNAME(), 0,
                true));

        items.add(GetItemInfo(0, getString(R.string.app_checkupdate), "",
                MainSetOption.OPTION_UPDATE.getNAME(),
                R.drawable.ic_setting_update, true));

        items.add(GetItemInfo(0, getString(R.string.app_register), "",
                MainSetOption.OPTION_REG.getNAME(),
                R.drawable.ic_setting_reg_info, true));

        items.add(GetItemInfo(0, getString(R.string.serverset_homepage), "",
                MainSetOption.OPTION_HOMEPAGE.getNAME(),
                R.drawable.ic_setting_manage_platform, true));

        items.add(GetItemInfo(0, getString(R.string.app_othersetting), "",
                MainSetOption.OPTION_OTHER.getNAME(),
                R.drawable.ic_setting_other_setting, true));

        items.add(GetItemInfo(0, getString(R.string.app_about), "",
                MainSetOption.OPTION_ABOUT.getNAME(), R.drawable.ic_setting_about, true));

        items.add(GetItemInfo(0, getString(R.string.app_privacy_policy), "",
                MainSetOption.OPTION_PRIVACY.getNAME(), R.drawable.ic_setting_privacy_policy, true));

        items.add(GetItemInfo(0, getString(R.string.app_user_agreement), "",
                MainSetOption.OPTION_USER_AGREEMENT.getNAME(), R.drawable.ic_setting_user_agreement, true));

        items.add(GetItemInfo(0, getString(R.string.app_personal_information_collection_and_use_checklist), "",
                MainSetOption.OPTION_PER_INFO_LIST.getNAME(), R.drawable.ic_setting_per_info_collection_use, true));

        items.add(GetItemInfo(0, getString(R.string.app_personal_information_list_for_third_party_sharing), "",
                MainSetOption.OPTION_PER_INFO_SHARE_LIST.getNAME(), R.drawable.ic_setting_per_info_share, true));

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one row model from the arguments. In server-update mode it also queries USER_IMAGE
     * for the current user and copies the first match's compressed URL, update stamp and local URL
     * into the model; with no match those fields stay as BilDetailsInfo leaves them. The query
     * runs for every row, so ten times per rebuild, though getView reads these fields only for the
     * user row.
     */
    private BilDetailsInfo GetItemInfo(int LayoutTag, String LabName,
                                       String FieldName, String ValueName, int TitleImage_ResId,
                                       boolean ShowGotoImg) {
        BilDetailsInfo _info = new BilDetailsInfo();
        _info.setItemlayoutTag(LayoutTag);
        _info.setLabName(LabName);
        _info.setFieldName(FieldName);
        _info.setValueName(ValueName);
        _info.setTitleImage_ResId(TitleImage_ResId);
        _info.setIsShowGotoImg(ShowGotoImg);
        if (GlideUtils.isServerUpdated()) {
            Cursor cursor = null;
            // The user id is bound as a query argument rather than placed in the SQL text.
            String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
            try {
                cursor = SunCompData.getDb().rawQuery(queryStr,
                        new String[]{String.valueOf(SunCompData.Pub_CompInfo.getSysUserId())});
                // moveToFirst returns false on an empty result, leaving the image fields unset.
                if (cursor.moveToFirst()) {
                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                    _info.setLOCAL_URL(local_url);
                    _info.setIMAGE_URL(compress_url);
                    _info.setUSR_ICON_UP_DD(update_dd);
                }
            } finally {
                // The cursor is closed on every path, including when rawQuery or a column lookup
                // throws.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return _info;
    }

    /**
     * Routes a tap by the row's value name; any exception is caught and printed, so a failed
     * launch does not end the tab.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (adapter != null) {
                    if (adapter.getCount() > 0) {
                        // Keeps footer taps out: with ten rows and no header, the logout footer
                        // sits at position 10, and 10 < 10 is false.
                        if (position < items.size()) {
                            BilDetailsInfo _info = (BilDetailsInfo) items
                                    .get(position);
                            if (_info.getValueName().equals(MainSetOption.OPTION_USER.getNAME())) {
                                // Started for a result, so onActivityResult can rebuild the list
                                // when the user screen returns.
                                startActivityForResult(new Intent(settings_view
                                                .getContext(), User_Activity.class),
                                        UPDATE_HEADICON);
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_UPDATE.getNAME())) {
                                UpdateChecker.checkForDialog(getContext(), true);
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_REG.getNAME())) {
                                startActivity(new Intent(settings_view
                                                .getContext(), Register.class));
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_HOMEPAGE.getNAME())) {
                                // The homepage screen receives an empty ProcName extra.
                                Intent _intent = new Intent();
                                _intent.putExtra("ProcName", "");
                                _intent.setClass(settings_view.getContext(),
                                        AttnServer_Activity.class);
                                startActivity(_intent);
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_OTHER.getNAME())) {
                                startActivity(new Intent(settings_view
                                                .getContext(), MessageSetting.class));
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_ABOUT.getNAME())) {
                                startActivity(new Intent(settings_view
                                                .getContext(), About.class));
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_PRIVACY.getNAME())) {
                                // The policy rows each open PrivacyCommon with a TITLE from the
                                // same string as the row label and a fixed page URL.
                                Intent _intent = new Intent();
                                _intent.putExtra("TITLE", getString(R.string.app_privacy_policy));
                                _intent.putExtra("URL", "https://www.company-docs.example/phoneWeb/public/privacy-policy.html");
                                _intent.setClass(settings_view.getContext(), PrivacyCommon.class);
                                startActivity(_intent);
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_USER_AGREEMENT.getNAME())) {
                                Intent _intent = new Intent();
                                _intent.putExtra("TITLE", getString(R.string.app_user_agreement));
                                _intent.putExtra("URL", "https://www.company-docs.example/phoneWeb/public/user-agreement.html");
                                _intent.setClass(settings_view.getContext(), PrivacyCommon.class);
                                startActivity(_intent);
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_PER_INFO_LIST.getNAME())) {
                                Intent _intent = new Intent();
                                _intent.putExtra("TITLE", getString(R.string.app_personal_information_collection_and_use_checklist));
                                _intent.putExtra("URL", "https://www.company-docs.example/phoneWeb/public/pi-collection-use-checklist.html");
                                _intent.setClass(settings_view.getContext(), PrivacyCommon.class);
                                startActivity(_intent);
                            } else if (_info.getValueName().equals(MainSetOption.OPTION_PER_INFO_SHARE_LIST.getNAME())) {
                                Intent _intent = new Intent();
                                _intent.putExtra("TITLE", getString(R.string.app_personal_information_list_for_third_party_sharing));
                                _intent.putExtra("URL", "https://www.company-docs.example/phoneWeb/public/pi-3rd-party-sharing-list.html");
                                _intent.setClass(settings_view.getContext(), PrivacyCommon.class);
                                startActivity(_intent);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Redraws the current rows without rebuilding them, so changes held in the row objects or the
     * application show up; before onCreateView has built the adapter it does nothing.
     */
    public void RefrushListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener btnLogOut = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Index 0 is logout and 1 is exit; the switch below depends on this order.
            String[] _items = {getString(R.string.app_logout), getString(R.string.app_exit_system)};

            SunAlert.OnAlertSelectId _ai = new SunAlert.OnAlertSelectId() {

                @Override
                public void onClick(int whichButton) {
                    switch (whichButton) {
                        case 0: // logout
                            Main _Main = (Main) getActivity();
                            // getActivity() returns null once the fragment is detached, so the
                            // call is skipped then.
                            if (_Main != null) {
                                _Main.Exec_UserLogout();
                            }
                            break;
                        case 1: // exit App
                            Main _Main1 = (Main) getActivity();
                            if (_Main1 != null) {
                                _Main1.ShowExitAppDlg();
                            }
                            break;
                    }
                }
            };

            // Shows the choice dialog; the listener receives the index of the chosen item.
            SunAlert.showAlert(getActivity(), getString(R.string.login_logout_warning), _items, null, null, _ai, null, true);

        }
    };

    // Reloads the list when the user page returns result code 1
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch reads resultCode, so the rebuild runs whenever a returning activity sets
        // result 1.
        switch (resultCode) {
            case UPDATE_HEADICON:
                // The rebuild queries USER_IMAGE again, so a new avatar stamp reaches the user row
                // and its signature changes.
                adapter.getItem().clear();
                addListViewData();
                break;
            default:
                break;
        }
    }

}
