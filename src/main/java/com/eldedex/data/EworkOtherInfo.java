/*
 * Bundles a bill reference (id, number, item, name, date, user), title values, a state string and
 * two image fields with eight flags. Each flag controls whether a related display element is
 * visible. Every field keeps its Java default until set: strings are null, booleans false, and
 * ints 0. This differs from the empty-string defaults in the sibling beans. equals and hashCode
 * each cover all 20 instance fields, so value equality depends on every flag as well as on the
 * data.
 */
package com.eldedex.data;

import java.io.Serializable;

public class EworkOtherInfo implements Serializable {
	/**
	 * Changing this value breaks deserialization of instances written under the current value.
	 */
	private static final long serialVersionUID = -4414512380221154418L;
	private String IMAGE_URL;
	private String USR_ICON_UP_DD;
	/**
	 * All eight flags start false, so each element is hidden until its setter enables it.
	 */
	private boolean Image_visible;
	private boolean Nolab_visible;
	private boolean Namelab_visible;
	private boolean Datelab_visible;
	private boolean Usrlab_visible;
	private boolean Gotoimg_visible;
	/**
	 * Read and written only through getNameTitle_visible and setNameTitle_visible, whose spelling
	 * differs from this field's name.
	 */
	private boolean NameTilte_visible;
	private boolean UsrTitle_visible;
	/**
	 * Exposed through getLink_Image and setLink_Image. No range check is made, so any int is
	 * stored.
	 */
	private int link_image;
	private String ework_state;

	/**
	 * These strings start as null rather than "", so callers must handle null from the getters on
	 * a fresh instance.
	 */
	private String bil_id;
	private String bil_no;
	/**
	 * Starts at 0; the setter stores any int unchecked.
	 */
	private int bil_itm;
	private String bil_name;
	private String bil_date;
	private String bil_usr;
	private String title_usr;
	private String title_name;

	public String getIMAGE_URL() {
		return IMAGE_URL;
	}
	public void setIMAGE_URL(String IMAGE_URL) {
		this.IMAGE_URL = IMAGE_URL;
	}

	public String getUSR_ICON_UP_DD() {
		return USR_ICON_UP_DD;
	}
	public void setUSR_ICON_UP_DD(String USR_ICON_UP_DD) {
		this.USR_ICON_UP_DD = USR_ICON_UP_DD;
	}
	public boolean getImage_visible()
	{
		return Image_visible;
	}
	public void setImage_visible( boolean value)
	{
		Image_visible = value;
	}
	public boolean getNolab_visible()
	{
		return Nolab_visible;
	}
	public void setNolab_visible( boolean value)
	{
		Nolab_visible = value;
	}
	public boolean getNamelab_visible()
	{
		return Namelab_visible;
	}
	public void setNamelab_visible( boolean value)
	{
		Namelab_visible = value;
	}

	public boolean getDatelab_visible()
	{
		return Datelab_visible;
	}
	public void setDatelab_visible( boolean value)
	{
		Datelab_visible = value;
	}
	public boolean getUsrlab_visible()
	{
		return Usrlab_visible;
	}
	public void setUsrlab_visible( boolean value)
	{
		Usrlab_visible = value;
	}
	public boolean getGotoimg_visible()
	{
		return Gotoimg_visible;
	}
	public void setGotoimg_visible( boolean value)
	{
		Gotoimg_visible = value;
	}
	public boolean getNameTitle_visible()
	{
		return NameTilte_visible;
	}
	public void setNameTitle_visible( boolean value)
	{
		NameTilte_visible = value;
	}
	public boolean getUsrTitle_visible()
	{
		return UsrTitle_visible;
	}
	public void setUsrTitle_visible( boolean value)
	{
		UsrTitle_visible = value;
	}
	public int getLink_Image() { return link_image; }

	public void setLink_Image(int value) { link_image = value; }

	public String getBil_Id() { return bil_id; }

	public void setBil_Id(String value) { bil_id = value; }

	public String getBil_No() {
		return bil_no;
	}
	public void setBil_No(String value) { bil_no = value; }

	public int getBil_Itm() {
		return bil_itm;
	}
	public void setBil_Itm(int value) { bil_itm = value; }

	public String getBil_Name() {
		return bil_name;
	}
	public void setBil_Name(String value) { bil_name = value; }

	public String getBil_Date() {
		return bil_date;
	}
	public void setBil_Date(String value) { bil_date = value; }

	public String getBil_Usr() {
		return bil_usr;
	}
	public void setBil_Usr(String value) { bil_usr = value; }

	public String getTitle_Usr() {
		return title_usr;
	}
	public void setTitle_Usr(String value) { title_usr = value; }

	public String getTitle_Name() {
		return title_name;
	}
	public void setTitle_Name(String value) { title_name = value; }

	public String getEwork_state() {
		return ework_state;
	}
	public void setEwork_state(String ework_state) { this.ework_state = ework_state; }

	/**
	 * Checks the ten primitive fields first, then the ten strings with null-safe comparisons. A
	 * null and an empty string count as different.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass comparison means a subclass instance never equals an EworkOtherInfo.
		if (o == null || getClass() != o.getClass()) return false;

		EworkOtherInfo that = (EworkOtherInfo) o;

		if (Image_visible != that.Image_visible) return false;
		if (Nolab_visible != that.Nolab_visible) return false;
		if (Namelab_visible != that.Namelab_visible) return false;
		if (Datelab_visible != that.Datelab_visible) return false;
		if (Usrlab_visible != that.Usrlab_visible) return false;
		if (Gotoimg_visible != that.Gotoimg_visible) return false;
		if (NameTilte_visible != that.NameTilte_visible) return false;
		if (UsrTitle_visible != that.UsrTitle_visible) return false;
		if (link_image != that.link_image) return false;
		if (bil_itm != that.bil_itm) return false;
		// The strings are checked in a different order from their declarations, but each of the
		// ten appears exactly once.
		if (ework_state != null ? !ework_state.equals(that.ework_state) : that.ework_state != null)
			return false;
		if (bil_id != null ? !bil_id.equals(that.bil_id) : that.bil_id != null) return false;
		if (bil_no != null ? !bil_no.equals(that.bil_no) : that.bil_no != null) return false;
		if (bil_name != null ? !bil_name.equals(that.bil_name) : that.bil_name != null)
			return false;
		if (bil_date != null ? !bil_date.equals(that.bil_date) : that.bil_date != null)
			return false;
		if (bil_usr != null ? !bil_usr.equals(that.bil_usr) : that.bil_usr != null) return false;
		if (title_name != null ? !title_name.equals(that.title_name) : that.title_name != null)
			return false;
		if (title_usr != null ? !title_usr.equals(that.title_usr) : that.title_usr != null)
			return false;
		if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null)
			return false;
		return USR_ICON_UP_DD != null ? USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD == null;
	}

	/**
	 * Combines the same 20 fields as equals, multiplying by 31 at each step, so equal instances
	 * hash alike. A freshly constructed instance hashes to 0 because every term is false, null or
	 * 0.
	 */
	@Override
	public int hashCode() {
		int result = (Image_visible ? 1 : 0);
		result = 31 * result + (Nolab_visible ? 1 : 0);
		result = 31 * result + (Namelab_visible ? 1 : 0);
		result = 31 * result + (Datelab_visible ? 1 : 0);
		result = 31 * result + (Usrlab_visible ? 1 : 0);
		result = 31 * result + (Gotoimg_visible ? 1 : 0);
		result = 31 * result + (NameTilte_visible ? 1 : 0);
		result = 31 * result + (UsrTitle_visible ? 1 : 0);
		result = 31 * result + (ework_state != null ? ework_state.hashCode() : 0);
		// The int fields enter as raw values; the overflow caused by repeated multiplication by 31
		// simply wraps.
		result = 31 * result + link_image;
		result = 31 * result + (bil_id != null ? bil_id.hashCode() : 0);
		result = 31 * result + (bil_no != null ? bil_no.hashCode() : 0);
		result = 31 * result + bil_itm;
		result = 31 * result + (bil_name != null ? bil_name.hashCode() : 0);
		result = 31 * result + (bil_date != null ? bil_date.hashCode() : 0);
		result = 31 * result + (bil_usr != null ? bil_usr.hashCode() : 0);
		result = 31 * result + (title_name != null ? title_name.hashCode() : 0);
		result = 31 * result + (title_usr != null ? title_usr.hashCode() : 0);
		result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
		// As the final term, USR_ICON_UP_DD's hash is added without further multiplication. An
		// instance with only this field set hashes to exactly that string's hashCode.
		result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
		return result;
	}
}
