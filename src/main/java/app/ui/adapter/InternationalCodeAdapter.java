/*
 * Lists international telephone codes as single-text rows inflated from the country-code layout,
 * showing only each code's meaning string; the holder is a plain base holder with no fixed-layout
 * flag.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.InternationalTelCode;

public class InternationalCodeAdapter extends ItemAdapter<InternationalTelCode, InternationalCodeAdapter.InternationalCodeViewHolder> {

    @Override
    public void bindItem(InternationalCodeViewHolder holder, InternationalTelCode item) {
        if (item == null) {
            return;
        }
        // Only the meaning text is shown, and a null item returns before the text view is set.
        String internationalTelMeaning = item.getInternationalTelMeaning();
        holder.nameText.setText(internationalTelMeaning);
    }

    @Override
    public InternationalCodeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = layoutInflater.inflate(R.layout.item_country_code, parent, false);
        return new InternationalCodeViewHolder(view);
    }

    public static class InternationalCodeViewHolder extends BaseListAdapter.BaseViewHolder {

        public final TextView nameText;

        public InternationalCodeViewHolder(View itemView) {
            super(itemView);
            // The field is bound to the view with id telCodeText.
            nameText = itemView.findViewById(R.id.telCodeText);
        }
    }
}
