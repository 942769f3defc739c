/*
 * A bottom-anchored, full-width dialog that shows the current environment, lists the environments
 * from ConfigManager and toggles network logging through NetLogConfig. bindView wires the views:
 * the switch writes the log setting and shows a toast. Tapping a list item selects that
 * environment by its position, dismisses the dialog and shows the environment's name in a toast.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtils;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.EnvironmentListAdapter;
import app.manager.ConfigManager;
import app.manager.NetLogConfig;

import com.selbelia.isee.base.R;

public class EnvironmentDialog extends BaseDialogFragment {

    /**
     * 显示环境 Dialog
     *
     * @param manager     {@link FragmentManager}
     * @param tag         {@link String}
     */
    public static void showEnvironmentDialog(FragmentManager manager, String tag) {
        // Creates a new instance on every call. The inherited show() skips showing it without any
        // error if the manager's state is already saved.
        new EnvironmentDialog().show(manager, tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_environment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams params) {
        // Replaces the base defaults with bottom gravity and full-width layout, which gives a
        // sheet-like placement.
        params.gravity = Gravity.BOTTOM;
        // 设置布局参数
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    public void bindView(View view) {
        SwitchCompat switchCompat = view.findViewById(R.id.swc_net_log);
        TextView textView = view.findViewById(R.id.tv_current_environment);
        // The initial state is set before the listener is attached, so it neither triggers a toast
        // nor writes the setting back.
        switchCompat.setChecked(NetLogConfig.getInstance().isNetLogEnabled());
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NetLogConfig.getInstance().setNetLogEnabled(isChecked);
                ToastUtils.show((isChecked ? "开启" : "关闭") + getString(R.string.网络日志));
            }
        });
        textView.setText(ConfigManager.getInstance().getCurrent().getName());
        RecyclerView recyclerView = view.findViewById(R.id.rv_environment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseListAdapter<ConfigManager.Environment, EnvironmentListAdapter.EnvironmentViewHolder> adapter = new EnvironmentListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ConfigManager.Environment>() {
            @Override
            public void onItemClick(ConfigManager.Environment item, int position) {
                // The environment is chosen by list position, not by the item, so the adapter's
                // order must match ConfigManager's list. A null item is still selected and
                // dismissed, but it gets no toast.
                ConfigManager.getInstance().setEnvironment(position);
                dismiss();
                if (item == null) {
                    return;
                }
                String name = item.getName();
                ToastUtils.show(getString(R.string.当前环境) + name);
            }
        });
        // Items are appended after the click listener is set, taken from the same ConfigManager
        // list that setEnvironment indexes into.
        adapter.appendItems(ConfigManager.getInstance().getEnvironments());
    }
}
