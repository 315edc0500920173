package com.eldedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 菜单编辑中“未选择”菜单的网格：每行 3 个（与 OtherAdapter 的格子宽度一致，XML 设置了 numColumns 时以 XML 为准），
 * 放在滚动容器里时高度按全部行计算。
 */
public class OtherGridView extends GridView {

    //每行菜单数
    private static final int DEFAULT_NUM_COLUMNS = 3;

    public OtherGridView(Context context) {
        super(context);
        setNumColumns(DEFAULT_NUM_COLUMNS);
    }

    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numColumns") == null) {
            setNumColumns(DEFAULT_NUM_COLUMNS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A scrolling parent measures with UNSPECIFIED, for which GridView would size itself to
        // one row; AT_MOST with the largest size a MeasureSpec can hold measures every row.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
