package app.common.item;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.adapter.BaseListAdapter;
import app.util.DisplayUtils;

/**
 * BaseListAdapter for plain item lists. Subclasses create and bind rows through either
 * createItemViewHolder/bindItem or createHolder/bind; the first pair falls through to the second.
 * Loading shows a blank row; no data and a failed load show a hint, and tapping the failure hint
 * retries.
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

    /**
     * Every data row has type 0 unless overridden. Other types must not equal the NO_DATA or
     * LOAD_ERROR codes, because onCreateViewHolder intercepts those codes.
     */
    public int getViewType(int position) {
        return 0;
    }

    /**
     * The defaults forward to createHolder and bind, so a subclass can override either pair.
     */
    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The default row is the item (or shared) layout with nothing bound to it.
     */
    @SuppressWarnings("unchecked")
    public VH createHolder(ViewGroup parent, int viewType) {
        // getItemLayoutId wins when it is non-zero. If both ids are 0, inflate is asked for
        // resource 0, so a subclass using the default row must return a layout from one of them.
        int layoutId = getItemLayoutId() != 0 ? getItemLayoutId() : getLayoutId();
        // The default row never spans a full grid row. The cast holds only when VH accepts an
        // ItemViewHolder; a subclass with another VH must override createHolder.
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

    @NonNull
    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean noData = viewType == LoadState.NO_DATA.getCode();
        // Only the no-data and load-error types get the built-in hint; every other type, the
        // loading row included, goes to the base adapter.
        if (!noData && viewType != LoadState.LOAD_ERROR.getCode()) {
            return super.onCreateViewHolder(parent, viewType);
        }
        TextView hint = new TextView(parent.getContext());
        // dp2px returns a float, which is truncated to whole pixels for the padding.
        int padding = (int) DisplayUtils.dp2px(parent.getContext(), 48);
        hint.setPadding(0, padding, 0, padding);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setText(noData ? "暂无数据" : "加载失败，点击重试");
        // Fills the list, as a ViewPager2 demands of every page
        hint.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A plain BaseViewHolder rather than an ItemViewHolder, so onViewAttachedToWindow leaves
        // its span untouched.
        return new BaseListAdapter.BaseViewHolder(hint);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseListAdapter.BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // fullSpan is copied only onto staggered-grid layout params; other layout managers never
        // see it.
        if (holder instanceof ItemViewHolder && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(((ItemViewHolder) holder).fullSpan);
        }
    }

    /**
     * All four base layout ids are 0, because the no-data and error rows are built in code in
     * onCreateViewHolder.
     */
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
