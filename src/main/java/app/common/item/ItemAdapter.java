package app.common.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.adapter.BaseListAdapter;

/**
 * BaseListAdapter for plain item lists. Subclasses create and bind rows through either
 * createItemViewHolder/bindItem or createHolder/bind; the first pair falls through to the second.
 * The load states show blank rows.
 */
public abstract class ItemAdapter<DATA, VH extends BaseListAdapter.BaseViewHolder> extends BaseListAdapter<DATA, VH> {

    /**
     * A row that can span every column of a staggered grid.
     */
    public static class ItemViewHolder extends BaseListAdapter.BaseViewHolder {

        public final boolean fullSpan;

        public ItemViewHolder(@NonNull View itemView, boolean fullSpan) {
            super(itemView);
            this.fullSpan = fullSpan;
        }
    }

    /**
     * 行布局 id, 0 when the subclass inflates its own rows
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Layout id that takes precedence over getLayoutId for the default row.
     */
    public int getItemLayoutId() {
        return 0;
    }

    public int getViewType(int position) {
        return 0;
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The default row is the item (or shared) layout with nothing bound to it.
     */
    @SuppressWarnings("unchecked")
    public VH createHolder(ViewGroup parent, int viewType) {
        int layoutId = getItemLayoutId() != 0 ? getItemLayoutId() : getLayoutId();
        return (VH) new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), false);
    }

    public void bindItem(VH holder, DATA item) {
        bind(holder, item);
    }

    public void bind(VH holder, DATA item) {
    }

    @Override
    public int getDataItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    protected VH createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void bindDataItem(VH holder, DATA item) {
        bindItem(holder, item);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseListAdapter.BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (holder instanceof ItemViewHolder && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(((ItemViewHolder) holder).fullSpan);
        }
    }

    @Override
    protected int getInitLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadErrorLayoutId() {
        return 0;
    }

    @Override
    protected int getRetryViewId() {
        return 0;
    }

    @Override
    protected int getNoDataLayoutId() {
        return 0;
    }
}
