/*
 * Holds one bar of a stick chart: a high and a low value, either a numeric date or an X-axis
 * label, a colour and an extra gap. MinusStickChart places each bar vertically from high and low.
 * It treats color 0 as "use the chart's fill colour" and, in double-group mode, adds wd to the
 * space after a bar.
 */
package com.eldedex.charts.entiry;

public class StickEntity {

	private double high; // 最高值
	private double low; // 最低值
	private int date; // 显示日期(如:8,9,10,11)
	private int color; // 颜色
	private int wd;  // 双组模式下的附加间距
	private String XDisp; // X轴显示文本

    public StickEntity(double high, double low, int date) {
        this.high = high;
        this.low = low;
        this.date = date;
        this.color = 0;
        this.wd = 0;
    }

    public StickEntity(double high, double low, int date, int color) {
        this.high = high;
        this.low = low;
        this.date = date;
        this.color = color;
        this.wd = 0;
    }
    /**
     * Label-based constructors leave date at 0, and date-based ones leave XDisp null, so a reader
     * must use whichever field its constructor set.
     */
    public StickEntity(double high, double low, String XDisp, int color) {
        this.high = high;
        this.low = low;
        this.XDisp = XDisp;
        this.color = color;
        this.wd = 0;
    }

    public StickEntity(double high, double low, int date, int color, int wd) {
        this.high = high;
        this.low = low;
        this.date = date;
        this.color = color;
        this.wd = wd;
    }

    public StickEntity(double high, double low, String XDisp, int color, int wd) {
        this.high = high;
        this.low = low;
        this.color = color;
        this.wd = wd;
        this.XDisp = XDisp;
    }

    /**
     * Leaves every number at 0 and XDisp null; with color 0 the chart falls back to its own fill
     * colour.
     */
    public StickEntity() {
        super();
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}


    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public String getXDisp() {
        return XDisp;
    }

    public void setXDisp(String XDisp) {
        this.XDisp = XDisp;
    }
}
