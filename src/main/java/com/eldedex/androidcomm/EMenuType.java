/*
 * Pairs each menu customization kind with a string code and a display label, and get maps an
 * integer code back to its constant.
 */
package com.eldedex.androidcomm;

public enum EMenuType
{
	MENU_MODEL 				("0", "自定义模块次序"),
	MENU_LINK 				("1", "自定义链接"),
	MENU_GRP 				("2", "自定义分组")	;
	private String val;
	private String NAME;
	EMenuType(String val, String NAME)
	{
		this.val = val;
		this.NAME = NAME;
	}
	public String getVal()
	{
		return val;
	}

	public String getNAME()
	{
		return this.NAME;
	}

    /**
     * Takes an int even though codes are stored as strings; 1 and 2 match their constants and any
     * other value, including 0 or -5, yields MENU_MODEL.
     */
    public static EMenuType get(int val)
    {
        switch(val)
        {
        	case 1:
        	return MENU_LINK;
        	case 2:
        	return MENU_GRP;
            default:
            	return MENU_MODEL;
        }
    }


}
