/*
 * Lets the user pick one driver from a two-column grid and returns the pick to a listener.
 * showDialog puts the drivers in the arguments under DRIVER_LIST. initView builds the grid and its
 * adapter, and setupData copies the drivers from the arguments into that adapter. On confirm, the
 * adapter is scanned for a checked driver; if there is none, a toast is shown and the dialog stays
 * open, otherwise it closes and reports the driver.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.dialog.TitleDialogFragment;
import app.recycler.GridSpacingDecoration;
import app.util.ToastUtils;
import app.ui.adapter.DriverAdapter;
import app.util.DisplayUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.Driver;

import java.util.ArrayList;
import java.util.List;

public class DriverSelectDialog extends TitleDialogFragment implements View.OnClickListener {

    public DriverSelectListener listener;
    /**
     * Created in initView; loadDrivers and onClick both use it, so they rely on initView having
     * run first.
     */
    public DriverAdapter adapter;

    public static void showDialog(FragmentManager fragmentManager, ArrayList<Driver> drivers,
                                  DriverSelectListener listener) {
        DriverSelectDialog dialog = new DriverSelectDialog();
        Bundle bundle = new Bundle();
        // Passing the list through the arguments lets it survive when the framework recreates the
        // fragment, unlike the listener field.
        bundle.putParcelableArrayList("DRIVER_LIST", drivers);
        dialog.setArguments(bundle);
        dialog.setOnConfirmClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_driver_select;
    }

    @Override
    public CharSequence getTitle() {
        return "选择交班司机";
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.confirmTextView).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new DriverAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // 24dp converted to pixels and truncated to int for the spacing decoration.
        int space = (int) DisplayUtils.dp2px(context, 24);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, space, false));
        recyclerView.setAdapter(adapter);
    }

    public final void loadDrivers() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ArrayList<Driver> drivers = arguments.getParcelableArrayList("DRIVER_LIST");
        adapter.setItems(drivers);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        loadDrivers();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmTextView: {
                List<Driver> driverList = adapter.getItems();
                Driver selectDriver = null;
                // Takes the first checked driver in list order; any later checked ones are
                // ignored.
                for (Driver driver : driverList) {
                    if (driver.isChecked()) {
                        selectDriver = driver;
                        break;
                    }
                }
                if (selectDriver == null) {
                    // Returning here keeps the dialog open so the user can still choose.
                    ToastUtils.show("请选择交班司机");
                    return;
                }
                dismiss();
                // The listener is optional; without it, confirming only closes the dialog.
                if (listener != null) {
                    listener.onConfirm(selectDriver);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setOnConfirmClickListener(DriverSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public interface DriverSelectListener {

        void onConfirm(Driver checkedDriver);
    }
}
