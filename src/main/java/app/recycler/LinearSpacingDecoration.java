package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps for a linear list. The gap between items runs along the scroll direction:
 * leftRight for a horizontal list, topBottom for a vertical one; the other value pads both
 * sides across it. includeEdge also puts the gap before the first and after the last item.
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;
    private final boolean includeEdge;

    public LinearSpacingDecoration(int leftRight, int topBottom, boolean includeEdge) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it counts here too. Any other layout
        // manager is treated as vertical.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        int gap = horizontal ? leftRight : topBottom;
        int edge = includeEdge ? gap : 0;
        // Each side of a gap between two items takes half of it.
        int start = position == 0 ? edge : gap / 2;
        // The end side takes the rounded-up half. A gap of 15 gives start 7 and end 8, so two
        // neighbouring items add up to 15. A single item takes the edge value on both sides.
        int end = position == count - 1 ? edge : gap - gap / 2;
        if (horizontal) {
            outRect.set(start, topBottom, end, topBottom);
        } else {
            outRect.set(leftRight, start, leftRight, end);
        }
    }
}
