/*
 * Shows an agree/decline dialog and reports only the agree choice to its listener. showAction
 * creates the dialog, attaches the listener and shows it with no tag. Both buttons close the
 * dialog, and a touch outside does not.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.base.dialog.SimpleDialogFragment;

import com.selbelia.isee.app.R;

public class ActionConfirmDialog extends SimpleDialogFragment implements View.OnClickListener {

    /**
     * Set only through setOnActionClickListener and not kept in the arguments, so a dialog the
     * framework recreates has it null, and agreeing then just closes.
     */
    public ActionConfirmListener listener;

    public static void showAction(FragmentManager fragmentManager, ActionConfirmListener listener) {
        ActionConfirmDialog dialog = new ActionConfirmDialog();
        dialog.setOnActionClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_action_confirm;
    }

    @Override
    public void initView(View view) {
        setCancelableOnTouchOutside(false);
        view.findViewById(R.id.agreeTextView).setOnClickListener(this);
        view.findViewById(R.id.disagreeTextView).setOnClickListener(this);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeTextView: {
                // The dialog is dismissed before onConfirm runs, so the listener sees it already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case R.id.disagreeTextView: {
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    public void setOnActionClickListener(ActionConfirmListener listener) {
        this.listener = listener;
    }

    public interface ActionConfirmListener {

        void onConfirm();
    }
}
