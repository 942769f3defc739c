/*
 * Shows a centered, square dialog from the dlg_vehicle_inspect layout and turns off cancelling
 * when its view is bound. show returns the instance so the caller can then pass an
 * InspectFinishedListener to setOnInspectFinishedListener.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import app.util.DisplayUtils;

import com.selbelia.isee.app.R;

import ui.dialog.BaseDialogFragment;

public class VehicleInspectDialog extends BaseDialogFragment {

    public InspectFinishedListener inspectListener;

    public interface InspectFinishedListener {

    }

    public static VehicleInspectDialog show(FragmentManager manager) {
        VehicleInspectDialog dialog = new VehicleInspectDialog();
        dialog.show(manager, null);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_vehicle_inspect;
    }

    @Override
    public WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams wlp) {
        wlp.gravity = Gravity.CENTER;
        // 220 dp is converted to pixels for both width and height, giving the same size on each
        // side at any density.
        wlp.width = (int)DisplayUtils.dp2px(context, 220);
        wlp.height = (int)DisplayUtils.dp2px(context, 220);
        return wlp;
    }

    public void setOnInspectFinishedListener(InspectFinishedListener listener) {
        this.inspectListener = listener;
    }

    @Override
    public void bindView(View v) {
        updateCancelable(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
