/*
 * Holds one check line: a main entry's code and name, one detail's name, value, item number and
 * type, and selected and changed flags. Strings start empty and numbers and flags at 0 or false,
 * so a fresh instance returns no nulls until a setter stores one.
 */
package com.eldedex.data;

import java.io.Serializable;

public class PatrolCheckInfo implements Serializable {
	/**
	 * Fixed version id keeps earlier serialized instances readable after compatible field changes;
	 * altering it makes Java reject old serialized data.
	 */
	private static final long serialVersionUID = 5036929512436579181L;
	private String main_no = "";
	private String main_name = "";
	private String detail_name = "";
	private String detail_value = "";
	private int detail_itm = 0;
	private int detail_type = 0;
	private boolean isselect = false;
	private boolean ischange = false;

	public boolean getIsselect() {
		return (isselect);
	}

	public void setIsselect(boolean value) {
		isselect = value;
	}

	public boolean getIschange() {
		return (ischange);
	}

	public void setIschange(boolean value) {
		ischange = value;
	}

	/**
	 * Accessor casing differs from the field: getMain_No and setMain_No read and write main_no.
	 */
	public String getMain_No() {
		return (main_no);
	}

	public void setMain_No(String value) {
		main_no = value;
	}

	public String getMain_name() {
		return (main_name);
	}

	public void setMain_name(String value) {
		main_name = value;
	}


	public String getDetail_name() {
		return (detail_name);
	}

	public void setDetail_name(String value) {
		detail_name = value;
	}

	public String getDetail_value() {
		return (detail_value);
	}

	public void setDetail_value(String value) {
		detail_value = value;
	}

	public int getDetail_itm() {
		return (detail_itm);
	}

	public void setDetail_itm(int value) {
		detail_itm = value;
	}

	public int getDetail_type() {
		return (detail_type);
	}

	public void setDetail_type(int value) {
		detail_type = value;
	}
}
