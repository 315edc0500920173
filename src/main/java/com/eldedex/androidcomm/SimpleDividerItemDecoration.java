/*
 * Draws a divider of at least one pixel below every item except the last. getItemOffsets reserves
 * mHeight pixels under each item and onDraw paints that strip, so both must use the same position
 * rule or lines will cover content or leave gaps.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.R;

/**
 * 列表项之间 1dp 的分隔线（最后一项下面不画）。
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(Common.getColor(context, R.color.bmap_listview_line));
        // Keeps at least 1 px even if the dp conversion yields 0.
        mHeight = Math.max(1, Common.dp2px(context, 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views that are being removed or are not yet bound. With 5 items,
        // positions 0 to 3 get the bottom gap and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1)
            outRect.set(0, 0, 0, mHeight);
        else
            outRect.setEmpty();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1)
                continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts after the child's bottom margin, where the reserved gap lies. Its
            // left and right edges follow the parent's padding.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
