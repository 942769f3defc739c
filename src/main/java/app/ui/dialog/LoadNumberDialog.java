/*
 * Shows a non-cyclic wheel of task loads and reports the chosen wheel position. showDialog stores
 * the load list and a starting index in the arguments. setupData turns each load into a label,
 * installs the labels as the wheel's adapter and scrolls to the starting index. Confirm closes the
 * dialog and passes the current position to the listener.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import common.dialog.TitleDialogFragment;
import app.wheel.WheelAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.widget.wheelView.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LoadNumberDialog extends TitleDialogFragment implements View.OnClickListener {

    public LoadNumberListener listener;
    public WheelView wheelView;

    public static void showDialog(FragmentManager fragmentManager, ArrayList<TaskLoad> load,
                                  int currentIndex, LoadNumberListener listener) {
        LoadNumberDialog dialog = new LoadNumberDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TASK_LOAD_LIST", load);
        bundle.putInt("CURRENT_INDEX", currentIndex);
        dialog.setArguments(bundle);
        dialog.setOnConfirmClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_load_number_select;
    }

    @Override
    public CharSequence getTitle() {
        return "选择运输趟数";
    }

    @Override
    public void initView(View view) {
        wheelView = view.findViewById(R.id.wheelView);
        view.findViewById(R.id.confirmTextView).setOnClickListener(this);
        // Non-cyclic, so scrolling stops at the first and last load instead of wrapping around.
        wheelView.setCyclic(false);
    }

    /**
     * Needs wheelView from initView. If the arguments or the list are missing, the wheel gets no
     * adapter and is not positioned.
     */
    public final void loadItems() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ArrayList<TaskLoad> loadList = arguments.getParcelableArrayList("TASK_LOAD_LIST");
        if (loadList == null) {
            return;
        }
        int currentIndex = arguments.getInt("CURRENT_INDEX", 0);
        final List<String> items = new ArrayList<>();
        for (TaskLoad load : loadList) {
            // Labels follow the load's order number, not its position; e.g. order number 3 with
            // isJudgeFill false gives "第3趟(该趟暂未录入载重)".
            String content = String.format("第%s趟", load.getOrderNumber());
            if (!load.isJudgeFill()) {
                content += "(该趟暂未录入载重)";
            }
            items.add(content);
        }
        // The adapter reads the items list built here, so later changes to loadList do not show.
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public String getItem(int index) {
                return items.get(index);
            }
        });
        // CURRENT_INDEX defaults to 0 when absent.
        wheelView.setCurrentItem(currentIndex);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        loadItems();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmTextView: {
                dismiss();
                if (listener != null) {
                    // checkIndex is the wheel position, which is the index into the list given to
                    // showDialog, not the load's order number.
                    listener.onConfirm(wheelView.getCurrentItem());
                }
                break;
            }
            default:
                break;
        }
    }

    public void setOnConfirmClickListener(LoadNumberListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }


    public interface LoadNumberListener {

        void onConfirm(int checkIndex);
    }
}
