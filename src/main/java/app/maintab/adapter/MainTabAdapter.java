/*
 * Renders a row of tab cells, each a MainTabCellView showing a TabCell's icon and title styled by
 * one shared TabStyle. selectedIndex decides per cell whether the selected or normal icon,
 * boldness, colour and text size apply. A click only vibrates (when the tab is not already
 * selected) and reports the position; the selection changes only when the owner calls
 * setSelectedIndex, which redraws every cell. setStyle must run before the first bind, because
 * onBindViewHolder reads style without a null check.
 */
package app.maintab.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.maintab.model.TabCell;
import app.maintab.model.TabStyle;
import app.util.Haptics;

import com.selbelia.isee.app.widget.mainTab.view.MainTabCellView;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends RecyclerView.Adapter<MainTabAdapter.CellHolder> {

    private final List<TabCell> items = new ArrayList<>();

    /**
     * -1 means no tab is selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private TabStyle style;
    private OnTabClickListener listener;

    public void setSelectedIndex(int index) {
        // Skips a redraw when the index is unchanged.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MainTabCellView cellView = new MainTabCellView(parent.getContext());
        // Each cell gets the parent's layout params.
        cellView.setLayoutParams(parent.getLayoutParams());
        return new CellHolder(cellView);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        TabCell cell = items.get(position);
        holder.getCellView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibration marks switching tabs only; tapping the selected tab still notifies the
                // listener.
                if (position != selectedIndex) {
                    Haptics.vibrate(v.getContext(), 30L);
                }
                if (listener != null) {
                    listener.onTabClick(position);
                }
            }
        });
        boolean isSelected = position == selectedIndex;
        holder.getCellView().setImageWidth(style.getImageWidth());
        holder.getCellView().setImageHeight(style.getImageHeight());
        if (isSelected) {
            holder.getCellView().setImage(cell.getSelectedIcon(), cell.isSelectedBold());
        } else {
            holder.getCellView().setImage(cell.getNormalIcon(), cell.isNormalBold());
        }
        holder.getCellView().setTextColor(isSelected ? style.getSelectedColor() : style.getNormalColor());
        holder.getCellView().setTextSize(isSelected ? style.getSelectedTextSize() : style.getNormalTextSize());
        holder.getCellView().setText(cell.getTitle());
    }

    public void setItems(List<TabCell> list) {
        // A null list is ignored and keeps the current items.
        if (list == null) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setStyle(TabStyle style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public void setOnMainTabCellViewClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public static class CellHolder extends RecyclerView.ViewHolder {

        private MainTabCellView cellView;

        public CellHolder(@NonNull View itemView) {
            super(itemView);
            // cellView stays null for any other view; onCreateViewHolder always passes a
            // MainTabCellView.
            if (itemView instanceof MainTabCellView) {
                this.cellView = (MainTabCellView) itemView;
            }
        }

        public MainTabCellView getCellView() {
            return cellView;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
