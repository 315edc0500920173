package com.eldedex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引栏：竖排显示索引字母，手指按住或滑过某个字母时回调 OnTouchingLetterChangedListener，
 * 并在 setTextView 设置的 TextView 中放大显示该字母。
 * 字母由数据决定：addSideBarStr 逐个加入（不重复），reSetSideBarStr 清空或恢复成 A-Z 和 #。
 */
public class SunSideBar extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    //当前显示的索引字母
    private final List<String> sideBarStr = new ArrayList<String>();

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    //选中的字母下标
    private int choose = -1;

    private final Paint paint = new Paint();

    //按下字母时显示的提示框
    private TextView mTextDialog;

    //每个字母的默认高度(dp)，用于 wrap_content
    private static final int LETTER_HEIGHT_DIP = 18;

    public SunSideBar(Context context) {
        super(context);
        init();
    }

    public SunSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * 加入一个索引字母，已存在时不加。返回 true 表示有新增，需要重绘。
     */
    public boolean addSideBarStr(String str) {
        if (str == null || str.length() == 0 || sideBarStr.contains(str)) {
            return false;
        }
        sideBarStr.add(str);
        requestLayout();
        return true;
    }

    /**
     * 重设索引字母：useDefault 为 true 时恢复成 A-Z 和 #，为 false 时清空，等待数据重新加入。
     * 返回 true 表示字母有变化，需要重绘。
     */
    public boolean reSetSideBarStr(boolean useDefault) {
        List<String> newStr = new ArrayList<String>();
        if (useDefault) {
            for (String letter : DEFAULT_LETTERS) {
                newStr.add(letter);
            }
        }
        if (newStr.equals(sideBarStr)) {
            return false;
        }
        sideBarStr.clear();
        sideBarStr.addAll(newStr);
        choose = -1;
        requestLayout();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int desiredWidth = (int) (24 * density) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (sideBarStr.size() * LETTER_HEIGHT_DIP * density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = sideBarStr.size();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        int top = getPaddingTop();
        float singleHeight = (float) (getHeight() - top - getPaddingBottom()) / count;
        for (int i = 0; i < count; i++) {
            String letter = sideBarStr.get(i);
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float xPos = width / 2f - paint.measureText(letter) / 2f;
            // Baseline centred in the letter's cell.
            float yPos = top + singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(letter, xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int count = sideBarStr.size();
        if (count == 0) {
            return super.dispatchTouchEvent(event);
        }
        final int action = event.getAction();
        final float y = event.getY() - getPaddingTop();
        final int oldChoose = choose;
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int c = contentHeight > 0 ? (int) (y / contentHeight * count) : -1;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (oldChoose != c && c >= 0 && c < count) {
                    String letter = sideBarStr.get(c);
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letter);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    //字母变化的回调
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
