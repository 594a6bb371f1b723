// Replacement for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider), which no registry here
// serves: draws the given drawable, or a line of the given colour, below each row of a vertical RecyclerView but the
// last (unless showLastDivider), in the drawable's own height or 2 px.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    private final Drawable divider;
    private final int size;
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Drawable divider, boolean showLastDivider) {
        this.divider = divider;
        this.size = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : DEFAULT_SIZE;
        this.showLastDivider = showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        return showLastDivider || parent.getChildAdapterPosition(child) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) continue;
            int top = child.getBottom() + (int) child.getTranslationY();
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            divider.draw(canvas);
        }
    }

    public static final class Builder {
        private final Context context;
        /**
         * With neither drawable nor colour set, this stub draws solid black, whereas the library
         * falls back to the theme's android:listDivider drawable.
         */
        private Drawable divider = new ColorDrawable(0xff000000);
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawable(int drawableResId) {
            divider = ContextCompat.getDrawable(context, drawableResId);
            return this;
        }

        public Builder colorResId(int colorResId) {
            divider = new ColorDrawable(ContextCompat.getColor(context, colorResId));
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(divider, showLastDivider);
        }
    }
}
