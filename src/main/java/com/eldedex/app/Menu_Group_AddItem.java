/*
 * Picker screen that moves menu entries between two grids: the lower grid holds available menus
 * and the upper drag grid holds the chosen ones. onCreate fills the available list from an
 * optional "oldData" extra followed by the local menu sources, dropping duplicates. It may also
 * restore an earlier selection from SunCompData's cache. Tapping an item in either grid moves it
 * to the other grid through the adapters' addItem, setRemove and remove calls. Both title buttons
 * end in finish(), which returns the chosen list with RESULT_OK as a JSON array string, a count
 * and a serializable copy.
 */
package com.eldedex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.DragAdapter;
import com.eldedex.androidcomm.OtherAdapter;
import com.eldedex.common.SunMenu;
import com.eldedex.sqldata.SunMenuManager;
import com.eldedex.ui.DragGrid;
import com.eldedex.ui.OtherGridView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Menu_Group_AddItem extends BaseActivity {
    private SunImageButton BackBtn, SetupBtn;
    private DragGrid userGridView;
    private OtherGridView otherGridView;
    /**
     * Entries shown in the available grid, handed to OtherAdapter in onCreate.
     */
    private List<Object> unCheckedList = new ArrayList<>();
    /**
     * Entries in the chosen grid, handed to DragAdapter in onCreate and read by finish() to build
     * RESULT.
     */
    private List<Object> checkedList = new ArrayList<>();
    private OtherAdapter unCheckedAdapter;
    private DragAdapter checkedAdapter;
    private TitleTextView title_textView;
    private ImageView iv_showMenu;
    /**
     * Set to true while MoveAnim's animation runs and back to false when it ends; the click
     * handlers also reset it.
     */
    private boolean isMove = false;
    /**
     * Chooses the output format in finish(). onCreate overwrites this default with the intent
     * extra, which falls back to false when it is absent.
     */
    private boolean AddMore = true;
    private String title_rightbtn = "";

    @Override
    public void finish() {
        // All result building sits in one try block. An exception is only logged, and setResult
        // may then not have run, yet super.finish() still closes the screen.
        try {
            if (null != checkedList && checkedList.size() > 0) {
                int listSize = checkedList.size();
                JSONArray menuData = new JSONArray();
                SunMenu menu;
                // The AddMore output carries a MENU_MOD derived from the mod string plus MENU_URL,
                // and it caches the chosen list for the next opening. The other branch uses the
                // stored Menu_Mod value and has no MENU_URL.
                if (AddMore) {
                    for (int i = 0; i < listSize; i++) {
                        menu = (SunMenu) checkedList.get(i);

                        JSONObject _jo = new JSONObject();
                        _jo.put("MENU_ID", menu.getKey());
                        _jo.put("MENU_NAME", menu.getLabel());
                        _jo.put("MENU_TYPE", menu.getMenu_Type());
                        _jo.put("MENU_MOD", procMenuMode(menu.getMod()));
                        _jo.put("MENU_PIC", menu.getPicSrc());
                        _jo.put("MENU_URL", menu.getUrl());
                        menuData.put(_jo);
                    }
                    // onCreate reloads this cache when Menu_ShowGroup.isPutValue is set and
                    // AddMore is true.
                    SunCompData.setCache(checkedList);
                } else {
                    for (int i = 0; i < listSize; i++) {
                        menu = (SunMenu) checkedList.get(i);

                        JSONObject _jo = new JSONObject();
                        _jo.put("MENU_ID", menu.getKey());
                        _jo.put("MENU_NAME", menu.getLabel());
                        _jo.put("MENU_TYPE", menu.getMenu_Type());
                        _jo.put("MENU_MOD", menu.getMenu_Mod());
                        _jo.put("MENU_PIC", menu.getPicSrc());
                        menuData.put(_jo);
                    }
                }

                Intent intent = new Intent();
                Bundle data = new Bundle();
                // COUNT is sent as text; for example, three chosen menus give "3".
                data.putString("COUNT", "" + listSize);
                data.putString("RESULT", menuData.toString());
                // oldData is built by procData from the drag adapter's own list rather than from
                // checkedList.
                data.putSerializable("oldData", procData());
                intent.putExtras(data);
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
            } else {
                // When nothing is chosen, RESULT is an empty string, no oldData extra is added,
                // and COUNT is "0".
                int listSize = 0;
                if (null != checkedList) {
                    listSize = checkedList.size();
                }
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("COUNT", "" + listSize);
                data.putString("RESULT", "");
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Turns a mod string made of "SUN" and a digit into a zero-based position: "SUN3" gives 2 and
     * "SUN0" gives -1. A non-digit fourth character, a prefix other than SUN, or an empty string
     * each give 0.
     */
    private int procMenuMode(String menuModStr) {
        int position = 0;
        if (!TextUtils.isEmpty(menuModStr)) {
            if (menuModStr.substring(0, 3).equals("SUN")) {
                String strs = menuModStr.substring(3, 4);
                try {
                    position = Integer.parseInt(strs) - 1;
                } catch (NumberFormatException e) {
                }
            }
        }
        return position;
    }

    /**
     * Copies the drag adapter's menu list into an ArrayList of SunMenu so it can go into the
     * Bundle as a Serializable; a null or empty list gives an empty ArrayList.
     */
    private Serializable procData() {
        ArrayList<SunMenu> recordList = new ArrayList<>();
        List<Object> list = checkedAdapter.getMenuList();
        if (null != list && list.size() > 0) {
            for (Object object : list) {
                recordList.add((SunMenu) object);
            }
        }
        return recordList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_group_additem);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.add_grp));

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
        SetupBtn.setText(getString(R.string.main_menu_save));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_showMenu = findViewById(R.id.iv_showMenu);
        iv_showMenu.setVisibility(View.GONE);

        userGridView = findViewById(R.id.userGridView);
        otherGridView = findViewById(R.id.otherGridView);
        checkedList = new ArrayList<>();
        unCheckedList = new ArrayList<>();

        // Entries passed in as oldData start the available list, ahead of the menus loaded below.
        ArrayList<SunMenu> recordList = (ArrayList<SunMenu>) getIntent().getSerializableExtra("oldData");
        if (null != recordList && recordList.size() > 0) {
            unCheckedList.addAll(recordList);
        }

        // Available menus come from initData plus whatever getAllMenuNolink("1") returns from
        // local storage.
        List<Object> list = SunMenuManager.getManage(SunCompData.getSQLHelper()).initData(this);
        List<Object> localLinkData = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenuNolink("1");
        if (null != localLinkData && localLinkData.size() > 0)
            list.addAll(localLinkData);


        if (null != list && list.size() > 0) {
            if (null != recordList && recordList.size() > 0) {
                // The contains and remove calls rely on SunMenu equality, so an entry already
                // present in oldData is not listed twice.
                for (SunMenu sMenu : recordList) {
                    if (list.contains(sMenu))
                        list.remove(sMenu);
                }
            }

            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu menu = (SunMenu) list.get(i);
                String modStr = menu.getMod();
                // This follows the same "SUN" digit rule as procMenuMode, so "SUN2" stores a
                // Menu_Mod of 1; other mods leave Menu_Mod unchanged.
                if (!TextUtils.isEmpty(modStr) && modStr.substring(0, 3).equals("SUN")) {
                    String strs = modStr.substring(3, 4);
                    int position = 0;
                    try {
                        position = Integer.parseInt(strs) - 1;
                    } catch (NumberFormatException e) {
                    }
                    menu.setMenu_Mod(position);
                }
                // Menu_Index is the position within the loaded list after duplicates were removed,
                // not within unCheckedList, which already holds the oldData entries ahead of it.
                menu.setMenu_Index(i);
                menu.setLabel(menu.getLabel());
                unCheckedList.add(menu);
            }
        }
        checkedAdapter = new DragAdapter(this, checkedList);
        userGridView.setAdapter(checkedAdapter);
        unCheckedAdapter = new OtherAdapter(this, unCheckedList);
        otherGridView.setAdapter(unCheckedAdapter);

        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The snapshot is only a bitmap copy of the tapped cell; the move itself is done
                // through the adapters.
                ImageView moveImageView = getView(view);
                if (null != moveImageView) {
                    TextView newTextView = view.findViewById(R.id.tv_edit_content);
                    int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    Object sMenu = ((OtherAdapter) parent.getAdapter()).getItem(position);
                    // The item is fetched and added to the chosen grid before the available
                    // adapter is told to drop that position.
                    checkedAdapter.addItem(sMenu);
                    checkedAdapter.notifyDataSetChanged();
                    unCheckedAdapter.setRemove(position);
                    unCheckedAdapter.remove();

                    isMove = false;
                }
            }
        });

        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                if (position >= 0) {
                    ImageView moveImageView = getView(view);
                    if (null != moveImageView) {
                        TextView newTextView = view.findViewById(R.id.tv_edit_content);
                        int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        // Mirror of the other grid's handler: the tapped entry goes back to the
                        // available grid and is dropped from the chosen one.
                        Object channel = ((DragAdapter) parent.getAdapter()).getItem(position);//获取点击的频道内容
                        unCheckedAdapter.addItem(channel);
                        unCheckedAdapter.notifyDataSetChanged();
                        checkedAdapter.setRemove(position);
                        checkedAdapter.remove();
                        isMove = false;
                    }
                }
            }
        });
        checkedAdapter.notifyDataSetChanged();
        unCheckedAdapter.notifyDataSetChanged();

        Intent data = getIntent();
        if (null != data) {
            // title_rightbtn is null when that extra is absent.
            AddMore = data.getBooleanExtra("AddMore", false);
            title_rightbtn = data.getStringExtra("title_rightbtn");
            // When the static flag and AddMore are both set, the cached selection replaces
            // whatever the chosen grid holds. Available entries with the same key are then
            // removed, so no menu shows in both grids.
            if (Menu_ShowGroup.isPutValue && AddMore) {
                SetupBtn.setText(title_rightbtn);
                List<Object> listdata = SunCompData.getCache();
                if (null != listdata && listdata.size() > 0) {
                    checkedAdapter.getMenuList().clear();
                    SunMenu menu, unChk;
                    List<Object> unchkList = unCheckedAdapter.getMenuList();
                    List<SunMenu> delList = new ArrayList<>();
                    for (int i = 0; i < listdata.size(); i++) {
                        menu = (SunMenu) listdata.get(i);
                        checkedAdapter.addItem(menu);
                        if (null != unchkList && unchkList.size() > 0) {
                            for (int j = 0; j < unchkList.size(); j++) {
                                unChk = (SunMenu) unchkList.get(j);
                                // Matching here is by getKey() rather than SunMenu equality, so
                                // separate instances of the same menu are still caught.
                                if (menu.getKey().equals(unChk.getKey())) {
                                    delList.add(unChk);
                                }
                            }
                        }
                    }

                    if (delList.size() > 0) {
                        List<Object> unChkList = unCheckedAdapter.getMenuList();
                        for (SunMenu sunMenu : delList) {
                            if (unChkList.contains(sunMenu))
                                unChkList.remove(sunMenu);
                        }
                        unCheckedAdapter.notifyDataSetChanged();
                    }
                }
                // The cache is cleared once it has been applied; finish() fills it again only when
                // AddMore is true.
                SunCompData.getCache().clear();
            }
        }
    }

    /**
     * Slides a view from startLocation to endLocation over 300 ms inside a temporary layout added
     * to the target grid's last visible child. When the slide ends, the temporary view is removed
     * and the clicked grid decides what follows. Leaving the drag grid makes the available adapter
     * visible and removes the item from the chosen adapter; otherwise the reverse happens.
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final Object moveMenuItem,
                          final GridView clickGridView, final GridView targetGridView) {
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup((ViewGroup) targetGridView.getChildAt(targetGridView.getLastVisiblePosition()));
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);
        AnimationSet moveAnimationSet = new AnimationSet(true);
        // fillAfter is false so the floating copy does not stay at the end point; onAnimationEnd
        // removes it.
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                if (clickGridView instanceof DragGrid) {
                    unCheckedAdapter.setVisible(true);
                    unCheckedAdapter.notifyDataSetChanged();
                    checkedAdapter.remove();
                } else {
                    checkedAdapter.setVisible(true);
                    checkedAdapter.notifyDataSetChanged();
                    unCheckedAdapter.remove();
                }
                isMove = false;
            }
        });
    }

    /**
     * Adds the view to the overlay and places it with left and top margins equal to the given
     * window coordinates.
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ViewGroup
     */
    private ViewGroup getMoveViewGroup(ViewGroup viewGroup) {
        // The layout fills its parent and is appended to the given group, giving the moving copy a
        // layer of its own.
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        viewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获得所点击的position的Item的view
     */
    private ImageView getView(View view) {
        // Any stale cache is dropped before it is rebuilt. The cache is then copied into a new
        // Bitmap, because switching caching off discards the cached one.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }
}
