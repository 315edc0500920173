/*
 * Holds the permission name constant declared for the Getui push service.
 */
package com.eldedex;

/**
* 个推推送服务使用的权限声明。
*/
public final class Manifest
{
  public static final class permission
  {
    public static final String eldedex =  "getui.permission.GetuiService.com.eldedex" ;
  }
}
