/*
 * Describes one product line tied to a bill, all held as strings: product code and name, warehouse
 * code and name, quantity, mark, batch number, and the bill's id, number, date and state.
 * Instances can only be built through the eleven-argument constructor, because declaring it
 * removes Java's implicit no-argument constructor. Setters then let callers change single fields.
 */
package com.eldedex.data;

import java.io.Serializable;

public class Prdt1Info implements Serializable  {
	private static final long serialVersionUID = 7662837618193912710L;
	/**
	 * Argument order differs from field order: qty is the fifth argument, and bil_id comes before
	 * bil_no. Field initializers run before this body, so each empty-string default is
	 * overwritten, and passing null leaves that field null.
	 */
	public Prdt1Info(String value_no, String value_name, String value_wh ,String wh_name, String value_qty,
					 String value_prd_mark,String value_bat_no,String bil_id,String bil_no,String bil_dd,String bil_state) {
		prd_no = value_no;
		prd_name = value_name;
		wh = value_wh;
		this.wh_name = wh_name;
		prd_mark = value_prd_mark;
		bat_no = value_bat_no;
		qty = value_qty;
		this.bil_no = bil_no;
		this.bil_id = bil_id;
		this.bil_dd = bil_dd;
		this.bil_state = bil_state;
	}

	private String prd_no = "";
	private String prd_name = "";
	private String wh = "";
	private String wh_name = "";
	private String prd_mark = "";
	private String bat_no = "";
	/**
	 * Quantity is text, so it must be parsed before any arithmetic; an empty string means it was
	 * never given.
	 */
	private String qty = "";
	private String bil_id = "";
	private String bil_dd = "";
	private String bil_no = "";
	private String bil_state = "";

	public String getPrd_no() {
		return (prd_no);
	}

	public void setPrd_no(String value) {
		prd_no = value;
	}

	public String getPrd_name() {
		return (prd_name);
	}

	public void setPrd_name(String value) {
		prd_name = value;
	}

	public String getWh() {
		return (wh);
	}

	public void setWh(String value) {
		wh = value;
	}

	public String getWh_name() {
		return (wh_name);
	}

	public void setWh_name(String value) {
		wh_name = value;
	}

	public String getPrd_mark() {
		return (prd_mark);
	}

	public void setPrd_mark(String value) {
		prd_mark = value;
	}

	public String getBat_no() {
		return (bat_no);
	}

	public void setBat_no(String value) {
		bat_no = value;
	}

	public String getQty() {
		return (qty);
	}

	public void setQty(String value) {
		qty = value;
	}

	public String getBil_id() {
		return (bil_id);
	}

	public void setBil_id(String value) {
		bil_id = value;
	}

	public String getBil_dd() {
		return (bil_dd);
	}

	public void setBil_dd(String value) {
		bil_dd = value;
	}

	public String getBil_no() {
		return (bil_no);
	}

	public void setBil_no(String value) {
		bil_no = value;
	}

	public String getBil_state() {
		return (bil_state);
	}

	public void setBil_state(String value) {
		bil_state = value;
	}

}
