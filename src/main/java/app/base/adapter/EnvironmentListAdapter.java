/*
 * Lists ConfigManager environments, one row per environment, each showing its name followed by its
 * URL in parentheses. All placeholder layout ids are 0, so loading, empty and error states render
 * as blank full-size views, and a retry listener, if set, fires on a click anywhere in the error
 * row.
 */
package app.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.manager.ConfigManager;

import com.selbelia.isee.base.R;

public class EnvironmentListAdapter extends BaseListAdapter<ConfigManager.Environment, EnvironmentListAdapter.EnvironmentViewHolder> {

    public static class EnvironmentViewHolder extends BaseViewHolder {

        private final TextView nameView;

        public EnvironmentViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain tv_environment_name for the name view to be found.
            nameView = itemView.findViewById(R.id.tv_environment_name);
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    @Override
    protected void bindDataItem(EnvironmentViewHolder holder, ConfigManager.Environment item) {
        // E.g. name "dev" and url "u" give "dev(u)".
        String name = item.getName() + "(" + item.getUrl() + ")";
        holder.getNameView().setText(name);
    }

    @Override
    protected EnvironmentViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EnvironmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_environment, parent, false));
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
