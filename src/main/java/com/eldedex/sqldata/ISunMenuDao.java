/*
 * Declares the menu cache access contract: querying cached menus as lists of string maps,
 * optionally by menuType, bulk storing or inserting menu entries, deleting cache rows from a named
 * table, and closing the database.
 */
package com.eldedex.sqldata;

import com.eldedex.common.SunMenu;

import java.util.List;
import java.util.Map;

public interface ISunMenuDao {
	/**
	 * 查询所有有效主数据缓存
	 */
	public List<Map<String,String>> queryAllMenus();

	/**
	 * 查询所有有效主数据缓存,按照menuType 分类
	 */
	public List<Map<String,String>> queryMenuList(String menuType);

	
	/**
	 * 存储用户权限下的菜单信息
	 * 
	 * @param flag
	 *            标识界面调用
	 */
	public void updateAll(List<Object> info, boolean flag);
	/**
	 * 添加用户被权限允许看到的菜单
	 */
	public void updateAll( List<SunMenu> info );
	/**
	 * 批量添加菜单
	 */
	public void insertMenuList(List<Object> info);

	/**
	 * 删除主菜单
	 */
	public boolean deleteCache(String tableName, String[] orderInfo);
	
	/**
	 * 关闭数据库连接
	 */
	public void closeDb(); 
}
