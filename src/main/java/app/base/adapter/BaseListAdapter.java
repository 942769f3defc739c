/*
 * Base RecyclerView adapter that shows either one full-size placeholder row (initial loading, no
 * data, load error) or the list of data rows, depending on a single loadState field. appendItems
 * and replaceItems set that state from whether the list ends up empty, while showInitLoad and
 * showLoadError set it directly; each change triggers a full notifyDataSetChanged. getItemViewType
 * turns the state into a view type. onCreateViewHolder and onBindViewHolder treat view types that
 * match a LoadState code as placeholders and hand every other type to the subclass's
 * createDataViewHolder and bindDataItem.
 */
package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * VH is the subclass holder type; onBindViewHolder casts data holders to it, so
 * createDataViewHolder must return a VH.
 */
public abstract class BaseListAdapter<DATA, VH extends BaseListAdapter.BaseViewHolder> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {
    /*
     * 共有四种item,分别为网络初始化加载视图(InitLoad)/无数据呈现视图(NoData)/数据内容呈现列表(DataList)/数据加载失败视图(LoadError)
     *
     * */
    protected enum LoadState {
        INIT_LOAD(0x59421),
        NO_DATA(0x59423),
        DATA_LIST(0x59425),
        LOAD_ERROR(0x59427);

        private final int code;

        LoadState(int code) {
            this.code = code;
        }

        /**
         * Linear search over the four constants; returns null for any code that is not one of
         * theirs, which callers read as a data-item view type.
         */
        public static LoadState fromCode(int code) {
            LoadState result = null;
            for (LoadState loadState : values()) {
                if (loadState.getCode() == code) {
                    result = loadState;
                    break;
                }
            }
            return result;
        }

        public int getCode() {
            return code;
        }
    }

    private OnItemClickListener<DATA> itemClickListener;
    private OnRetryListener retryListener;
    /**
     * Backing list for data rows; only appendItems and replaceItems update loadState along with
     * it.
     */
    private final List<DATA> items = new ArrayList<>();
    /**
     * Starts at INIT_LOAD, so a new adapter reports one loading row before any data arrives.
     */
    private LoadState loadState = LoadState.INIT_LOAD;

    /**
     * Set only in onAttachedToRecyclerView, so context and recyclerView are null until the adapter
     * is attached.
     */
    protected Context context;

    protected RecyclerView recyclerView;

    public static class BaseViewHolder extends RecyclerView.ViewHolder{

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the items, then sets NO_DATA if the whole list is still empty or DATA_LIST otherwise; a
     * null or empty argument still re-evaluates the state, so appending nothing to three existing
     * items keeps DATA_LIST and redraws.
     */
    public void appendItems(List<DATA> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        if (this.items.isEmpty()) {
            loadState = LoadState.NO_DATA;
        } else {
            loadState = LoadState.DATA_LIST;
        }
        notifyDataSetChanged();
    }

    /**
     * View type for data rows; the default is RecyclerView.Adapter's 0. Overrides must not return
     * one of the LoadState codes, or the row would be treated as a placeholder.
     */
    public int getDataItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns null when the index is past the end, e.g. index 2 with two items.
     */
    private DATA getItem(int index) {
        if (index > items.size() - 1) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        // Each placeholder state shows exactly one row; only DATA_LIST reports the real item
        // count.
        int count;
        switch (loadState) {
            case INIT_LOAD:
            case NO_DATA:
            case LOAD_ERROR:
                count = 1;
                break;
            default:
                count = items.size();
                break;

        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (loadState) {
            case INIT_LOAD:
                viewType = LoadState.INIT_LOAD.getCode();
                break;
            case NO_DATA:
                viewType = LoadState.NO_DATA.getCode();
                break;
            case DATA_LIST:
                // Only DATA_LIST asks the subclass for a per-position type.
                viewType = getDataItemViewType(position);
                break;
            case LOAD_ERROR:
                viewType = LoadState.LOAD_ERROR.getCode();
                break;
            default:
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    /**
     * Returns the live list, so edits made through it neither change loadState nor notify the
     * view.
     */
    public List<DATA> getItems() {
        return items;
    }

    /**
     * Leaves the items as they are; they reappear once appendItems or replaceItems sets DATA_LIST
     * again.
     */
    public void showInitLoad() {
        loadState = LoadState.INIT_LOAD;
        notifyDataSetChanged();
    }

    public void showLoadError() {
        loadState = LoadState.LOAD_ERROR;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Reads the type from the holder rather than recomputing it, so binding matches the layout
        // the holder was created for; a null result means a data row.
        LoadState type = LoadState.fromCode(holder.getItemViewType());
        if (type == null) {
            DATA item = getItem(position);
            // The listener captures the item and position at bind time and checks
            // itemClickListener on each click, so the listener can be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
            bindDataItem((VH) holder,item);
            return;
        }
        switch (type) {
            case LOAD_ERROR:
                // Without a retry listener the error row gets no click handling.
                if (retryListener == null) {
                    return;
                }
                int retryViewId = getRetryViewId();
                // A retry view id of 0 makes the whole error row the retry target.
                if (retryViewId == 0) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // State goes back to INIT_LOAD before onRetry, so a callback that
                            // immediately calls replaceItems or showLoadError is not overwritten
                            // by the loading row.
                            showInitLoad();
                            retryListener.onRetry();
                        }
                    });
                } else {
                    View retryView = holder.itemView.findViewById(retryViewId);
                    // If the layout lacks the retry view, nothing in the error row is clickable.
                    if (retryView == null) {
                        return;
                    }
                    retryView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showInitLoad();
                            retryListener.onRetry();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Blank fallback view used for any placeholder whose layout id is 0.
        View itemView = new View(parent.getContext());
        // Fills the list, as a ViewPager2 demands of every page
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LoadState type = LoadState.fromCode(viewType);
        if (type == null) {
            // Non-LoadState types go straight to the subclass; the blank view made above is
            // discarded.
            return createDataViewHolder(parent,viewType);
        }
        switch (type) {
            case INIT_LOAD:
                int initLayoutId = getInitLayoutId();
                if (initLayoutId != 0) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(initLayoutId, parent, false);
                }
                return new BaseViewHolder(itemView);
            case NO_DATA:
                int noDataLayoutId = getNoDataLayoutId();
                if (noDataLayoutId != 0) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(noDataLayoutId, parent, false);
                }
                return new BaseViewHolder(itemView);
            case LOAD_ERROR:
                int loadErrorLayoutId = getLoadErrorLayoutId();
                if (loadErrorLayoutId != 0) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(loadErrorLayoutId, parent, false);
                }
                return new BaseViewHolder(itemView);
            default:
                return createDataViewHolder(parent, viewType);
        }
    }

    /**
     * Clears first, so replaceItems(null) or an empty list leaves zero items and shows the NO_DATA
     * row.
     */
    public void replaceItems(List<DATA> items) {
        this.items.clear();
        appendItems(items);
    }

    public void setOnItemClickListener(OnItemClickListener<DATA> listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadErrorRetryActionClickListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    /**
     * The four id getters may return 0: layouts then fall back to the blank view, and the retry
     * target to the whole row.
     */
    protected abstract int getInitLayoutId();

    protected abstract int getLoadErrorLayoutId();

    protected abstract int getRetryViewId();

    protected abstract int getNoDataLayoutId();

    protected abstract VH createDataViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void bindDataItem(VH holder,DATA item);

    public interface OnItemClickListener<DATA>{
        void onItemClick(DATA item,int index);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
