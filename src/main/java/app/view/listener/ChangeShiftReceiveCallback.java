package app.view.listener;

import app.base.dialog.ConfirmDialog;

import com.selbelia.isee.app.view.activity.ChangeShiftReceiveActivity;

public final class ChangeShiftReceiveCallback implements ConfirmDialog.ConfirmCallback {

    public final ChangeShiftReceiveActivity activity;

    public ChangeShiftReceiveCallback(ChangeShiftReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity's interceptBack() result as the dialog's canLeave answer.
     */
    @Override
    public final boolean canLeave() {
        return activity.interceptBack();
    }
}
