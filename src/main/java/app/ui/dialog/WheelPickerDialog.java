/*
 * Lets the user pick one string from a non-cyclic wheel and reports its index. show puts the
 * option list and starting index into the arguments and sets the confirm listener directly on the
 * instance. setupData wraps the list in a WheelAdapter and scrolls to the stored index. Pressing
 * confirm dismisses the dialog and then passes the wheel's current position to the listener;
 * outside touches do not close it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.wheel.WheelAdapter;

import common.dialog.TitleDialogFragment;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.widget.wheelView.WheelView;

import java.util.ArrayList;

/**
 * 滚轮选择对话框
 */
public class WheelPickerDialog extends TitleDialogFragment implements View.OnClickListener {

    public static final String BUNDLE_KEY_DATA_LIST = "DATA_LIST";
    
    public static final String BUNDLE_KEY_CURRENT_INDEX = "CURRENT_INDEX";

    public WheelView wheelView;

    public OnConfirmClickListener confirmListener;

    public interface OnConfirmClickListener {
        void onConfirm(int index);
    }

    public static void show(FragmentManager manager, ArrayList<String> data, int selectIndex,
                            OnConfirmClickListener confirmListener) {
        WheelPickerDialog dialog = new WheelPickerDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(BUNDLE_KEY_DATA_LIST, data);
        args.putInt(BUNDLE_KEY_CURRENT_INDEX, selectIndex);
        dialog.setArguments(args);
        dialog.setOnConfirmClickListener(confirmListener);
        dialog.show(manager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_wheel_picker_layout;
    }

    @Override
    public CharSequence getTitle() {
        return "选择时间";
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        wheelView = rootView.findViewById(R.id.wheel_view);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping.
        wheelView.setCyclic(false);
    }

    public final void setupWheel() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        final ArrayList<String> data = args.getStringArrayList(BUNDLE_KEY_DATA_LIST);
        // With no list, no adapter is set and the stored index is not applied.
        if (data == null) {
            return;
        }

        // A missing index falls back to 0; for example, four options with selectIndex 2 start on
        // the third entry.
        int currentIndex = args.getInt(BUNDLE_KEY_CURRENT_INDEX, 0);
        // The adapter reads the argument list directly, so its order defines the indices reported
        // on confirm.
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public String getItem(int index) {
                return data.get(index);
            }
        });
        wheelView.setCurrentItem(currentIndex);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        setupWheel();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            dismiss();
            // With no listener, confirm only closes the dialog.
            if (confirmListener != null) {
                confirmListener.onConfirm(wheelView.getCurrentItem());
            }
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }
}
