/*
 * Maps tab indexes 0 to 2 to tab constants, falling back to TAB_COLLEAGUES for any other index.
 */
package com.eldedex.androidcomm;

public enum EnumTab {

	/**
	 * All three constants share the label "RECENTLY", so getNAME cannot be used to tell tabs
	 * apart.
	 */
	TAB_COLLEAGUES(0, "RECENTLY"), TAB_DEPARTMENT(1, "RECENTLY"), TAB_GROUP(2,
			"RECENTLY");

	private int val;
	private String NAME;

	private EnumTab(int val, String NAME) {
		this.val = val;
		this.NAME = NAME;
	}

	public int getVal() {
		return val;
	}

	public String getNAME() {
		return NAME;
	}

	public static EnumTab get(int val) {
		switch (val) {
		case 0:
			return TAB_COLLEAGUES;
		case 1:
			return TAB_DEPARTMENT;
		case 2:
			return TAB_GROUP;
		default:
			return TAB_COLLEAGUES;
		}
	}

}
