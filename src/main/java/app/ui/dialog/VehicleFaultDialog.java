/*
 * Lists vehicle self-check faults in a titled dialog that only its confirm button closes. show
 * packs the title and a Parcelable fault list into the arguments. initView builds the RecyclerView
 * with a fresh adapter, and setupData then copies both values into the title bar and the adapter.
 * getTitle returns an empty string because the real title is applied later from the arguments.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.LinearSpacingDecoration;
import app.ui.adapter.VehicleSelfCheckAdapter;
import app.util.DisplayUtils;

import common.dialog.TitleDialogFragment;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.VehicleSelfCheck;

import java.util.ArrayList;

/**
 * 整车自检故障弹窗
 */
public class VehicleFaultDialog extends TitleDialogFragment implements View.OnClickListener {

    public static final String BUNDLE_KEY_TITLE = "TITLE";

    public static final String BUNDLE_KEY_FAULT_LIST = "FAULT_LIST";

    public VehicleSelfCheckAdapter faultAdapter;

    public static void show(FragmentManager manager, String title,
                            ArrayList<VehicleSelfCheck.VehicleSelfCheckFault> faults) {
        VehicleFaultDialog dialog = new VehicleFaultDialog();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_TITLE, title);
        args.putParcelableArrayList(BUNDLE_KEY_FAULT_LIST, faults);
        dialog.setArguments(args);
        dialog.show(manager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_vehicle_fault;
    }

    @Override
    public CharSequence getTitle() {
        return "";
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // A new adapter per view; setupContent fills it, so initView must run before setupData.
        faultAdapter = new VehicleSelfCheckAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 加间距
        int hSpace = (int)DisplayUtils.dp2px(context, 16);
        // 16 dp is converted to pixels for the screen density and used for both spacing arguments
        // of the decoration.
        recyclerView.addItemDecoration(new LinearSpacingDecoration(hSpace, hSpace, false));
        recyclerView.setAdapter(faultAdapter);

        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public final void setupContent() {
        Bundle args = getArguments();
        // Without a Bundle the title stays empty and the adapter receives no items.
        if (args == null) {
            return;
        }

        String title = args.getString(BUNDLE_KEY_TITLE);
        ArrayList<VehicleSelfCheck.VehicleSelfCheckFault> faults = args
                .getParcelableArrayList(BUNDLE_KEY_FAULT_LIST);
        updateTitle(title);
        faultAdapter.replaceItems(faults);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        setupContent();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only btn_confirm is registered with this listener, so other ids are ignored.
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            dismiss();
        }
    }
}
