/*
 * Base for adapters whose rows all report adapter_item_layout as their layout id.
 */
package app.ui.adapter;

import com.selbelia.isee.app.R;

import app.common.item.ItemAdapter;

public abstract class FixedLayoutAdapter<DATA, VH extends ItemAdapter.ItemViewHolder> extends ItemAdapter<DATA, VH> {
    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_layout;
    }
}
