/*
 * Keeps one shared SunMenuManager that sits between callers and the menu, menu-group and message
 * DAOs, all built from the same DatabaseHelper context. Read methods turn the string-keyed row
 * maps from SunMenuDao into SunMenu objects, falling back to the static defaultSunMenu list when a
 * query gives nothing. Write methods check for a null or empty list, optionally renumber each
 * item's index, and pass the list to the DAO. Almost every call catches and prints its own
 * exceptions, so callers see an empty, default or partial result instead of an error. getManage
 * must be called to obtain the instance, because the constructor is private.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;

import com.eldedex.androidcomm.Common;
import com.eldedex.app.SunApplication;
import com.eldedex.common.SunMenu;
import com.eldedex.common.XmlModuleService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SunMenuManager {
    /**
     * Set once by getManage and reused afterwards, so the DatabaseHelper given on the first call
     * decides the context every DAO uses.
     */
    public static SunMenuManager menuManage;
    Context context;
    public static List<Object> defaultUnCheckMenu;
    /**
     * Returned by every row-mapping query when the DAO yields null or an empty list. The reference
     * itself is returned, so every such caller gets the same static list object.
     */
    public static List<Object> defaultSunMenu ;

    private SunApplication SunCompData;

    private SunMenuDao menuDao;
    private MenuGroupDao menuGroupDao;
    private MessageAuditDao messageAuditDao;
    private MessageDao messageDao;
    private MessageDetailsDao messageDetailsDao;
    private MessageMainDao messageMainDao;
    private SysMsgDao sysMsgDao;

    private List<Object> menuXmlList;
    private boolean userExist=false;

	/**
	 * Private so that instances are only made through getManage. Each DAO gets the helper's
	 * context, which is also kept for clearAllData to re-seed system messages.
	 */
	private SunMenuManager(DatabaseHelper dbHelper) throws SQLException {
        if(menuDao == null)
            menuDao = new SunMenuDao(dbHelper.context);
        if(menuGroupDao==null)
            menuGroupDao = new MenuGroupDao(dbHelper.context);
        if(messageAuditDao==null)
            messageAuditDao = new MessageAuditDao(dbHelper.context);
        if(messageDao==null)
            messageDao = new MessageDao(dbHelper.context);
        if(messageDetailsDao==null)
            messageDetailsDao = new MessageDetailsDao(dbHelper.context);
        if(messageMainDao==null)
            messageMainDao = new MessageMainDao(dbHelper.context);
        if(sysMsgDao==null)
            sysMsgDao = new SysMsgDao(dbHelper.context);
        context = dbHelper.context;
	}

	/**
	 * Parses the menu XML asset using the current language ID and returns the result. It is not
	 * stored in the field of the same name. If opening or parsing fails, the exception is printed
	 * and null is returned. If only close fails, the parsed list is still returned.
	 */
	public List<Object> initData(Context context){
		List<Object> menuXmlList = null;
		AssetManager assetManager = context.getAssets();

        try{
            InputStream is = assetManager.open(XmlModuleService.menuxml);
            menuXmlList = XmlModuleService.readMenuXml(is, Common.getLanguageID());
            is.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return menuXmlList;
	}

	/**
	 * Lazy singleton. Later calls return the existing instance and ignore their dbHelper argument.
	 */
	public static SunMenuManager getManage(DatabaseHelper dbHelper) throws SQLException {
		if(menuManage == null){
			menuManage = new SunMenuManager(dbHelper);
		}
		return menuManage;
	}

    public int getCount(){
        return menuDao.queryCount();
    }

    /**
     * Maps each row of the selected-filter query into a SunMenu. Numeric columns are parsed with
     * Integer, so a missing or non-numeric menuType, orderId or menuMod throws
     * NumberFormatException, which is not caught here. A missing "selected" value throws
     * NullPointerException. Example: {menuType "2", orderId "5", selected "T", menuMod "0"} gives
     * type 2, index 5, selected true, mod 0. Of the mapping methods, only this overload also
     * copies "updateDD" into upDate.
     */
    public List<Object> getAllMenu(String isSelected){
        List<Object> list;
        Object object;
        object = menuDao.queryMenuList(isSelected);
        // The DAO result is cast unchecked to a list of string maps. Anything else would throw
        // ClassCastException here.
        if(object==null||((List<Map<String,String>>)object).isEmpty()){
            list=defaultSunMenu;
        }else{
            List<Map<String,String>> maplist= (List<Map<String,String>>) object;
            int count= maplist.size();
            list=new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                SunMenu menu=new SunMenu();
                menu.setKey(maplist.get(i).get("key"));
                menu.setMenu_Type(Integer.parseInt(maplist.get(i).get("menuType")));
                menu.setLabel(maplist.get(i).get("name"));
                menu.setMod(maplist.get(i).get("mod"));
                menu.setPicSrc(maplist.get(i).get("picsrc"));
                menu.setMenu_Index(Integer.valueOf(maplist.get(i).get("orderId")));
                // Only the exact string "T" marks the item selected. Any other value, including
                // "t" or "", gives false.
                menu.setIsSelect(maplist.get(i).get("selected").equals("T")?true:false);
                menu.setMenu_Mod(Integer.valueOf(maplist.get(i).get("menuMod")));
                menu.setUrl(maplist.get(i).get("url"));
                menu.setUpDate(maplist.get(i).get("updateDD"));
                list.add(menu);
            }
        }
        return list;
    }

    /**
     * Same row mapping as the filtered overload, over every menu row, without setting upDate.
     */
    public List<Object> getAllMenu(){
        List<Object> list;
        Object object;
        object = menuDao.queryAllMenus();
        if(object==null||((List<Map<String,String>>)object).isEmpty()){
            list=defaultSunMenu;
        }else{
            List<Map<String,String>> maplist= (List<Map<String,String>>) object;
            int count= maplist.size();
            list=new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                SunMenu menu=new SunMenu();
                menu.setKey(maplist.get(i).get("key"));
                menu.setMenu_Type(Integer.parseInt(maplist.get(i).get("menuType")));
                menu.setLabel(maplist.get(i).get("name"));
                menu.setMod(maplist.get(i).get("mod"));
                menu.setPicSrc(maplist.get(i).get("picsrc"));
                menu.setMenu_Index(Integer.valueOf(maplist.get(i).get("orderId")));
                menu.setIsSelect(maplist.get(i).get("selected").equals("T")?true:false);
                menu.setMenu_Mod(Integer.valueOf(maplist.get(i).get("menuMod")));
                menu.setUrl(maplist.get(i).get("url"));
                list.add(menu);
            }
        }
        return list;
    }

    /**
     * Same mapping over the DAO's no-selected-link query, without upDate. Falls back to
     * defaultSunMenu when there are no rows.
     */
    public List<Object> getAllMenuNoSelectedLink(){
        List<Object> list;
        Object object;
        object = menuDao.queryAllMenuNoSelectedLink();
        if(object==null||((List<Map<String,String>>)object).isEmpty()){
            list=defaultSunMenu;
        }else{
            List<Map<String,String>> maplist= (List<Map<String,String>>) object;
            int count= maplist.size();
            list=new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                SunMenu menu=new SunMenu();
                menu.setKey(maplist.get(i).get("key"));
                menu.setMenu_Type(Integer.parseInt(maplist.get(i).get("menuType")));
                menu.setLabel(maplist.get(i).get("name"));
                menu.setMod(maplist.get(i).get("mod"));
                menu.setPicSrc(maplist.get(i).get("picsrc"));
                menu.setMenu_Index(Integer.valueOf(maplist.get(i).get("orderId")));
                menu.setIsSelect(maplist.get(i).get("selected").equals("T")?true:false);
                menu.setMenu_Mod(Integer.valueOf(maplist.get(i).get("menuMod")));
                menu.setUrl(maplist.get(i).get("url"));
                list.add(menu);
            }
        }
        return list;
    }

    /**
     * Same mapping over the DAO's link-and-group query, without upDate.
     */
    public List<Object> getAllLinkAndGrpMenu(){

        List<Object> list;
        Object object;
        object = menuDao.queryAllLinkAndGrpMenu();
        if(object==null||((List<Map<String,String>>)object).isEmpty()){
            list=defaultSunMenu;
        }else{
            List<Map<String,String>> maplist= (List<Map<String,String>>) object;
            int count= maplist.size();
            list=new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                SunMenu menu=new SunMenu();
                menu.setKey(maplist.get(i).get("key"));
                menu.setMenu_Type(Integer.parseInt(maplist.get(i).get("menuType")));
                menu.setLabel(maplist.get(i).get("name"));
                menu.setMod(maplist.get(i).get("mod"));
                menu.setPicSrc(maplist.get(i).get("picsrc"));
                menu.setMenu_Index(Integer.valueOf(maplist.get(i).get("orderId")));
                menu.setIsSelect(maplist.get(i).get("selected").equals("T")?true:false);
                menu.setMenu_Mod(Integer.valueOf(maplist.get(i).get("menuMod")));
                menu.setUrl(maplist.get(i).get("url"));
                list.add(menu);
            }
        }
        return list;
    }

    /**
     * Same mapping over the DAO's no-link query for one menuType, without upDate.
     */
    public List<Object> getAllMenuNolink(String menuType){
        List<Object> list;
        Object object;
        object = menuDao.queryAllMenuNolink(menuType);
        if(object==null||((List<Map<String,String>>)object).isEmpty()){
            list=defaultSunMenu;
        }else{
            List<Map<String,String>> maplist= (List<Map<String,String>>) object;
            int count= maplist.size();
            list=new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                SunMenu menu=new SunMenu();
                menu.setKey(maplist.get(i).get("key"));
                menu.setMenu_Type(Integer.parseInt(maplist.get(i).get("menuType")));
                menu.setLabel(maplist.get(i).get("name"));
                menu.setMod(maplist.get(i).get("mod"));
                menu.setPicSrc(maplist.get(i).get("picsrc"));
                menu.setMenu_Index(Integer.valueOf(maplist.get(i).get("orderId")));
                menu.setIsSelect(maplist.get(i).get("selected").equals("T")?true:false);
                menu.setMenu_Mod(Integer.valueOf(maplist.get(i).get("menuMod")));
                menu.setUrl(maplist.get(i).get("url"));
                list.add(menu);
            }
        }
        return list;
    }

    /**
     * Returns false both when the key has no link and when the DAO throws.
     */
    public boolean queryLink(String keyStr){
        boolean isExist=false;
        try{
            isExist=menuDao.queryLink(keyStr);
        }catch(Exception e){
            e.printStackTrace();
        }
        return isExist;
    }

    public void clearLinkData(List<Object> userList){
        try {
            // Four placeholders, userType, compNo, usr and key, are handed to the DAO together
            // with the list.
            String queryArgs = "userType=? AND compNo=? AND usr=? AND key=? ";
            if(menuDao!=null)
                menuDao.clearLinkData(userList, queryArgs);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When hasOrder is false, each item's index is overwritten with its list position, so three
     * items get 0, 1 and 2. This mutates the caller's SunMenu objects. A non-SunMenu element
     * throws ClassCastException before the insert, so nothing is written, but items already
     * renumbered stay changed.
     */
    public void saveLinkData(List<Object> userList, boolean hasOrder){
        try{
            if(userList!=null&&userList.size()>0){
                int size = userList.size();
                List<Object> listMenu = new ArrayList<Object>();
                for(int i=0;i<size;i++){
                    SunMenu menuItem = (SunMenu)userList.get(i);
                    if(!hasOrder){
                        menuItem.setMenu_Index(i);
                    }
                    listMenu.add(menuItem);
                }
                menuDao.insertMenuList(listMenu);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same renumber-then-insert flow as saveLinkData, through the same insertMenuList call.
     */
    public void saveAllMenuList(List<Object> userList, boolean hasOrder){
        try{
            if(userList!=null&&userList.size()>0){
                int size = userList.size();
                List<Object> listMenu = new ArrayList<Object>();
                for(int i=0;i<size;i++){
                    SunMenu menuItem = (SunMenu)userList.get(i);
                    if(!hasOrder){
                        menuItem.setMenu_Index(i);
                    }
                    listMenu.add(menuItem);
                }
                menuDao.insertMenuList(listMenu);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void clearAllSunMenu(){
        try{
            if(menuDao!=null)
                menuDao.clearSunMenuList();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void delSunMenu(String key){
        try{
            if(menuDao!=null)
                menuDao.delsunMenu(key);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void clearAllMenuGrp(){
        try {
            if (menuGroupDao != null)
                menuGroupDao.clearAllMenuGrp();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clearMenuGrpList(String group_id){
        try{
            if(menuGroupDao!=null)
                menuGroupDao.clearMenuGrpList(group_id);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void saveMenuGrpList(List<Object> userList){
        try{
            if(userList!=null&&userList.size()>0)
                menuGroupDao.insertMenuGrpList(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds SunMenu objects from menu-group rows, which use their own column names. The result is
     * always a fresh list, empty when there are no rows. If parsing fails partway, the exception
     * is caught and the items mapped so far are returned. isSelect is left at its default.
     */
    public List<Object> queryMenuGrpList(String group_id){
        List<Object> listData=new ArrayList<Object>();
        try{
            List<Map<String,String>> listGrp=menuGroupDao.queryMenuGrpList(group_id);
            if(listGrp!=null&&!listGrp.isEmpty()){
                List<Map<String,String>> list=listGrp;
                int count=list.size();
                for(int i=0;i<count;i++){
                    String MENU_ID=list.get(i).get("MenuId");
                    String MENU_NAME=list.get(i).get("MenuName");
                    String MENU_INDEX=list.get(i).get("MenuIndex");
                    String MENU_TYPE=list.get(i).get("MenuType");
                    String MENU_MOD=list.get(i).get("MenuMod");
                    String MENU_PIC=list.get(i).get("picsrc");
                    String MENU_URL=list.get(i).get("url");
                    String MENU_DD=list.get(i).get("updateDD");

                    SunMenu menu=new SunMenu();
                    menu.setKey(MENU_ID);
                    menu.setLabel(MENU_NAME);
                    // The mod label is derived from the numeric mod plus one: MenuMod "2" gives
                    // Mod "SUN3" while Menu_Mod stays 2.
                    menu.setMod("SUN"+(Integer.parseInt(MENU_MOD)+1));
                    menu.setMenu_Mod(Integer.parseInt(MENU_MOD));
                    menu.setMenu_Index(Integer.parseInt(MENU_INDEX));
                    menu.setMenu_Type(Integer.parseInt(MENU_TYPE));
                    menu.setPicSrc(MENU_PIC);
                    menu.setUpDate(MENU_DD);
                    menu.setUrl(MENU_URL);
                    listData.add(menu);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Passes the whole list with one selected flag to the DAO. Null or empty lists are skipped.
     */
    public void updateAllMenuList(List<Object> userList,boolean isSelected){
        try{
            if(userList!=null&&userList.size()>0)
                menuDao.updateAll(userList,isSelected);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Overload taking typed SunMenu items, with the same null and empty guard.
     */
    public void updateAllMenuList(List<SunMenu> userList){
        try{
            if(userList!=null&&userList.size()>0)
                menuDao.updateAll(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void updateMenuList(List<Object> userList){
        try{
            if(userList!=null&&userList.size()>0)
                menuDao.updateMenuList(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void updateSunMenuList(List<Object> userList){
        try{
            if(userList!=null&&userList.size()>0)
                menuDao.updatedbSunMenuList(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void updateSingleSunMenu(List<Object> userList){
            try{
                if(userList!=null&&userList.size()>0)
                    menuDao.updateSingleSunMenu(userList);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }


    public void updateSunMenu(List<Object> userList){
        try{
            if(userList!=null&&userList.size()>0)
                menuDao.updateSunMenuList(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void updateList(List<Object> userList){
        try{
            if(userList!=null&&userList.size()>0)
                menuDao.updateList(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Every item is renumbered to its position and forced to selected before insertion. For
     * example, [A, B] becomes A index 0 and B index 1, both selected. The caller's objects are
     * changed in place.
     */
    public void saveMenuList(List<Object> userList){
        try{
            List<Object> listMenu = new ArrayList<Object>();
            if(userList!=null&&userList.size()>0){
                int size = userList.size();
                for(int i=0;i<size;i++){
                    SunMenu menuItem = (SunMenu)userList.get(i);
                    menuItem.setMenu_Index(i);
                    menuItem.setIsSelect(true);
                    listMenu.add(menuItem);
                }
                menuDao.insertMenuList(listMenu);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other save methods, there is no null or empty check. The list goes straight to
     * insertMenuList, and any failure is only printed.
     */
    public void saveMenuGroup(List<Object> userList){
        try{
            menuDao.insertMenuList(userList);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * saveOrUpdate true updates the stored date for menu_type, false inserts a new one. The caller
     * must know whether a row already exists.
     */
    public void saveMenuUpdate(String upDate, boolean saveOrUpdate, String menu_type){
        try{
            if(saveOrUpdate) {
                menuDao.updateMenuInfo(upDate, menu_type);
            }
            else {
                menuDao.insertMenuInfo(upDate, menu_type);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Not wrapped in try/catch, so DAO exceptions reach the caller. The same holds for the next
     * two lookups.
     */
    public String getLastUpdate(String menu_type){
        return menuDao.queryUpDate(menu_type);
    }

    public boolean queryExistsOrNot(String key){
        return menuDao.queryExistOrNot(key);
    }

    public String querySunMenu(String key){
        return menuDao.querySunMenu(key);
    }

    public void clearNullkeyAllSunMenu(){
        try{
            if(menuDao!=null)
                menuDao.clearAllNoKeyData();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wipes menus, groups and all message tables in this order, re-seeding system message data
     * right after messages are cleared. Everything runs in one try, so an exception at any step
     * skips all the later clears.
     */
    public void clearAllData(){
        try{
            if(menuDao!=null)
                menuDao.clearSunMenu();
            if(menuGroupDao!=null)
                menuGroupDao.clearAllGrp();
            if(messageDao!=null){
                messageDao.clearAllMsg();
                messageDao.initSystemData(context);
            }
            if(messageDetailsDao!=null)
                messageDetailsDao.clearAllUMD();
            if(messageAuditDao!=null)
                messageAuditDao.clearAllUMA();
            if(messageMainDao!=null)
                messageMainDao.clearAllUMC();
            if(sysMsgDao!=null)
                sysMsgDao.clearAllSMD();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
