/*
 * Adapts ConfirmDialog's confirm callback to DispatchTaskDetailActivity by forwarding to
 * onConfirmClicked.
 */
package app.view.listener;

import common.dialog.ConfirmDialog;

import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;

public final class DispatchTaskDetailCallback implements ConfirmDialog.ConfirmCallback {

    /**
     * The callback holds the activity strongly for as long as this object lives.
     */
    public final DispatchTaskDetailActivity activity;

    public DispatchTaskDetailCallback(DispatchTaskDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity's onConfirmClicked() result as the dialog's onConfirm answer.
     */
    @Override
    public final boolean onConfirm() {
        return activity.onConfirmClicked();
    }
}
