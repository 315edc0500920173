/*
 * Holds the values of a single record as a mutable, serializable bean: two product strings, seven
 * doubles, assorted text fields, an int, an ordered map of marks, a raw JSON string and two
 * CharSequence arrays. Each instance field is reached only through its own getter and setter, and
 * no method computes or checks anything, so values such as amt and tax stay independent of qty and
 * up unless callers keep them in step. Setters store the object they are given, so the map and
 * arrays stay shared with whoever passed them in.
 */
package com.eldedex.data;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 销货单明细表体行对象.
 * 
 */
public class SOBodyInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7261639000464789174L;

	/**
	 * prd_no and prd_Name start as empty strings, so their getters return non-null until a caller
	 * sets null; every other String field here starts null.
	 */
	private String prd_no = "";
	private String prd_Name = "";
	/**
	 * The doubles start at 0.0 and alterType at 0; nothing here rounds, validates or relates them.
	 */
	private double qty;
	private double up;
	private double amtn;
	private double amt;
	private double tax;
	private double tax_rto;
	private String est_dd;
	private String wh;
	private String wh_name;
	private String unit;
	private String unit_name;
	
	private String free_id;
	/**
	 * hisprice, hisamt and histTax are kept as Strings rather than doubles, so any parsing falls
	 * to callers.
	 */
	private String hisprice;
	private int alterType;
	private String hisamt;
	private String histTax;
	private String rem;
	private String bat_no;
	
	private String prd_mark;
	/**
	 * A LinkedHashMap iterates in insertion order; the field stays null until setPrdMarksMap is
	 * called.
	 */
	private LinkedHashMap<String,String> prdMarksMap;
	
	private String row_data_json;
	
	/**
	 * Both arrays start null; nothing here keeps their lengths in step.
	 */
	private CharSequence[] unit_noarray;
	private CharSequence[] unit_namearray;

	public SOBodyInfo() {
	}
	
	public String getPrd_no() {
		return prd_no;
	}

	public void setPrd_no(String prd_no) {
		this.prd_no = prd_no;
	}

	public String getPrd_Name() {
		return prd_Name;
	}

	public void setPrd_Name(String prd_Name) {
		this.prd_Name = prd_Name;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public double getUp() {
		return up;
	}

	public void setUp(double up) {
		this.up = up;
	}

	public double getAmtn() {
		return amtn;
	}

	public void setAmtn(double amtn) {
		this.amtn = amtn;
	}

	public double getAmt() {
		return amt;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getTax_rto() {
		return tax_rto;
	}

	public void setTax_rto(double tax_rto) {
		this.tax_rto = tax_rto;
	}

	public String getEst_dd() {
		return est_dd;
	}

	public void setEst_dd(String est_dd) {
		this.est_dd = est_dd;
	}

	public String getWh() {
		return wh;
	}

	public void setWh(String wh) {
		this.wh = wh;
	}

	public String getWh_name() {
		return wh_name;
	}

	public void setWh_name(String wh_name) {
		this.wh_name = wh_name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	
	public CharSequence[] getUnit_NoArray() {
		return unit_noarray;
	}

	/**
	 * The caller's array is stored as is, so later changes to its elements show through
	 * getUnit_NoArray.
	 */
	public void setUnit_NoArray(CharSequence[] value) {
		this.unit_noarray = value;
	}
	
	public CharSequence[] getUnit_NameArray() {
		return unit_namearray;
	}

	public void setUnit_NameArray(CharSequence[] value) {
		this.unit_namearray = value;
	}

	public String getFree_id() {
		return free_id;
	}

	public void setFree_id(String free_id) {
		this.free_id = free_id;
	}

	public String getHisprice() {
		return hisprice;
	}

	public void setHisprice(String hisprice) {
		this.hisprice = hisprice;
	}
	
	public int getAlterType() {
		return alterType;
	}

	public void setAlterType(int alterType) {
		this.alterType = alterType;
	}

	public String getHisamt() {
		return hisamt;
	}

	public void setHisamt(String hisamt) {
		this.hisamt = hisamt;
	}

	public String getHistTax() {
		return histTax;
	}

	public void setHistTax(String histTax) {
		this.histTax = histTax;
	}
	
	public String getRem() {
		return rem;
	}

	public void setRem(String rem) {
		this.rem = rem;
	}
	
	public String getBat_no() {
		return bat_no;
	}

	public void setBat_no(String bat_no) {
		this.bat_no = bat_no;	
	}
	
	public String getPrd_mark() {
		return prd_mark;
	}

	public void setPrd_mark(String prd_mark) {
		this.prd_mark = prd_mark;
	}
	
	public String getRow_data_json() {
		return row_data_json;
	}

	public void setRow_data_json(String row_data_json) {
		this.row_data_json = row_data_json;
	}

	public LinkedHashMap<String,String> getPrdMarksMap() {
		return prdMarksMap;
	}

	public void setPrdMarksMap(LinkedHashMap<String,String> prdMarksMap) {
		this.prdMarksMap = prdMarksMap;
	}
	
}
