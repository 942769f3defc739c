/*
 * Adapts ConfirmDialog's confirm callback to ChangeShiftReceiveActivity by forwarding to
 * confirmReceive.
 */
package app.view.listener;

import common.dialog.ConfirmDialog;

import com.selbelia.isee.app.view.activity.ChangeShiftReceiveActivity;

public final class ChangeShiftReceiveCallback implements ConfirmDialog.ConfirmCallback {

    /**
     * The callback holds the activity strongly for as long as this object lives.
     */
    public final ChangeShiftReceiveActivity activity;

    public ChangeShiftReceiveCallback(ChangeShiftReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity's confirmReceive() result as the dialog's onConfirm answer.
     */
    @Override
    public final boolean onConfirm() {
        return activity.confirmReceive();
    }
}
