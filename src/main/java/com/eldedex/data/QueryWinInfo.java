/*
 * Holds one displayable row with eight visibility flags: group label, select box, image, number,
 * name, date and user labels, and a go-to image. It also carries the bill's id, number, item,
 * name, date and user, a group string, a selected flag, an int link_image, an image URL, a local
 * URL, a picture update date and a row_data_josn string. equals and hashCode cover the same set of
 * fields, so two rows with identical contents compare equal and hash alike. Hash-based collections
 * rely on that.
 */
package com.eldedex.data;

import java.io.Serializable;

public class QueryWinInfo implements Serializable{
	private static final long serialVersionUID = -4420990180221148418L;
	/**
	 * Sets nothing: strings start null, booleans false and ints 0, which is why equals and
	 * hashCode guard each string against null.
	 */
	public QueryWinInfo() {

	}

	private String local_url;
	public String getLocal_url() {
		return (local_url);
	}
	public void setLocal_url(String value) {
		local_url = value;
	}

	private String pic_update_dd;
	public String getPic_update_dd() {
		return (pic_update_dd);
	}
	public void setPic_update_dd(String value){ pic_update_dd = value; }

	private String url;
	/**
	 * Field is named url, but its accessors are setImageUrl and getImageUrl.
	 */
	public void setImageUrl(String value){ url = value; }
	public String getImageUrl(){
		return url;
	}

	private boolean Grouplab_visible;
	public boolean getGrouplab_visible() {
		return (Grouplab_visible);
	}
	public void setGrouplab_visible(boolean value){ Grouplab_visible = value; }

	private boolean Selchk_visible;
	public boolean getSelchk_visible() {
		return (Selchk_visible);
	}
	public void setSelchk_visible(boolean value){ Selchk_visible = value; }

	private boolean Image_visible;
	public boolean getImage_visible() {
		return (Image_visible);
	}
	public void setImage_visible(boolean value){ Image_visible = value; }

	private boolean Nolab_visible;
	public boolean getNolab_visible() {
		return (Nolab_visible);
	}
	public void setNolab_visible(boolean value){ Nolab_visible = value; }

	private boolean Namelab_visible;
	public boolean getNamelab_visible() {
		return (Namelab_visible);
	}
	public void setNamelab_visible(boolean value){ Namelab_visible = value; }

	private boolean Datelab_visible;
	public boolean getDatelab_visible() {
		return (Datelab_visible);
	}
	public void setDatelab_visible(boolean value){ Datelab_visible = value; }

	private boolean Usrlab_visible;
	public boolean getUsrlab_visible() {
		return (Usrlab_visible);
	}
	public void setUsrlab_visible(boolean value){ Usrlab_visible = value; }

	private boolean Gotoimg_visible;
	public boolean getGotoimg_visible() {
		return (Gotoimg_visible);
	}
	public void setGotoimg_visible(boolean value){ Gotoimg_visible = value; }

	private String groupstr;
	public String getGroupStr() {
		return (groupstr);
	}
	public void setGroupStr(String value){ groupstr = value; }

	private boolean select_chk;
	public boolean getSelect_Chk() {
		return (select_chk);
	}
	public void setSelect_Chk(boolean value){ select_chk = value; }

	private int link_image;
	public int getLink_Image() {
		return (link_image);
	}
	public void setLink_Image(int value){ link_image = value; }

	private String bil_id;
	public String getBil_Id() {
		return (bil_id);
	}
	public void setBil_Id(String value){ bil_id = value; }

	private String bil_no;
	public String getBil_No() {
		return (bil_no);
	}
	public void setBil_No(String value){ bil_no = value; }

	private int bil_itm;
	public int getBil_Itm() {
		return (bil_itm);
	}
	public void setBil_Itm(int value){ bil_itm = value; }

	private String bil_name;
	public String getBil_Name() {
		return (bil_name);
	}
	public void setBil_Name(String value){ bil_name = value; }

	private String bil_date;
	public String getBil_Date() {
		return (bil_date);
	}
	public void setBil_Date(String value){ bil_date = value; }

	private String bil_usr;
	public String getBil_Usr() {
		return (bil_usr);
	}
	public void setBil_Usr(String value){ bil_usr = value; }

	private String row_data_josn;
	public String getRow_Data_Josn() {
		return (row_data_josn);
	}
	public void setRow_Data_Josn(String value) {
		row_data_josn = value;
	}


	/**
	 * Equal only to another instance of exactly this class, since getClass is compared rather than
	 * instanceof; a subclass instance never equals a QueryWinInfo. Primitive fields are compared
	 * first because they are cheap, then each string is compared null-safely. A field added to
	 * hashCode must also be compared here, or equal objects could hash differently.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		QueryWinInfo that = (QueryWinInfo) o;

		if (Grouplab_visible != that.Grouplab_visible) return false;
		if (Selchk_visible != that.Selchk_visible) return false;
		if (Image_visible != that.Image_visible) return false;
		if (Nolab_visible != that.Nolab_visible) return false;
		if (Namelab_visible != that.Namelab_visible) return false;
		if (Datelab_visible != that.Datelab_visible) return false;
		if (Usrlab_visible != that.Usrlab_visible) return false;
		if (Gotoimg_visible != that.Gotoimg_visible) return false;
		if (select_chk != that.select_chk) return false;
		if (link_image != that.link_image) return false;
		if (bil_itm != that.bil_itm) return false;
		// A non-null groupstr uses String.equals; a null groupstr matches only a null on the other
		// side, and null versus "" counts as different.
		if (groupstr != null ? !groupstr.equals(that.groupstr) : that.groupstr != null) return false;
		if (bil_id != null ? !bil_id.equals(that.bil_id) : that.bil_id != null) return false;
		if (bil_no != null ? !bil_no.equals(that.bil_no) : that.bil_no != null) return false;
		if (bil_name != null ? !bil_name.equals(that.bil_name) : that.bil_name != null) return false;
		if (bil_date != null ? !bil_date.equals(that.bil_date) : that.bil_date != null) return false;
		if (bil_usr != null ? !bil_usr.equals(that.bil_usr) : that.bil_usr != null) return false;
		if (row_data_josn != null ? !row_data_josn.equals(that.row_data_josn) : that.row_data_josn != null) return false;
		if (url != null ? !url.equals(that.url) : that.url != null) return false;
		if (pic_update_dd != null ? !pic_update_dd.equals(that.pic_update_dd) : that.pic_update_dd != null)
			return false;
		// The last field decides the result directly; with both local_url values null this returns
		// true.
		return local_url != null ? local_url.equals(that.local_url) : that.local_url == null;
	}

	/**
	 * Folds the same fields as equals, in a fixed order, each step multiplying the running value
	 * by 31 and adding the next field's share. Booleans give 1 or 0, ints their value, and strings
	 * their hashCode, or 0 for null. Example: all flags false, ints 0 and strings null hashes to
	 * 0. If only local_url is set, the result is local_url.hashCode(), since it is added last.
	 * Products overflow and wrap in int arithmetic, which does not matter for a hash.
	 */
	@Override
	public int hashCode() {
		int result = (Grouplab_visible ? 1 : 0);
		result = 31 * result + (Selchk_visible ? 1 : 0);
		result = 31 * result + (Image_visible ? 1 : 0);
		result = 31 * result + (Nolab_visible ? 1 : 0);
		result = 31 * result + (Namelab_visible ? 1 : 0);
		result = 31 * result + (Datelab_visible ? 1 : 0);
		result = 31 * result + (Usrlab_visible ? 1 : 0);
		result = 31 * result + (Gotoimg_visible ? 1 : 0);
		result = 31 * result + (groupstr != null ? groupstr.hashCode() : 0);
		result = 31 * result + (select_chk ? 1 : 0);
		// link_image adds its raw int; with every earlier field false or null the running value is
		// 0, so link_image 5 makes result 0*31+5 = 5.
		result = 31 * result + link_image;
		result = 31 * result + (bil_id != null ? bil_id.hashCode() : 0);
		result = 31 * result + (bil_no != null ? bil_no.hashCode() : 0);
		result = 31 * result + bil_itm;
		result = 31 * result + (bil_name != null ? bil_name.hashCode() : 0);
		result = 31 * result + (bil_date != null ? bil_date.hashCode() : 0);
		result = 31 * result + (bil_usr != null ? bil_usr.hashCode() : 0);
		result = 31 * result + (row_data_josn != null ? row_data_josn.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (pic_update_dd != null ? pic_update_dd.hashCode() : 0);
		// Any field change alters the hash, so an instance must not be modified while it is held
		// in a HashSet or used as a HashMap key.
		result = 31 * result + (local_url != null ? local_url.hashCode() : 0);
		return result;
	}
}
