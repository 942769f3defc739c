package app.view.listener;

import app.base.dialog.ConfirmDialog;

import com.selbelia.isee.app.view.activity.DispatchTaskDetailActivity;

public final class DispatchTaskDetailCallback implements ConfirmDialog.ConfirmCallback {

    public final DispatchTaskDetailActivity activity;

    public DispatchTaskDetailCallback(DispatchTaskDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity's onBackIntercepted() result as the dialog's canLeave answer.
     */
    @Override
    public final boolean canLeave() {
        return activity.onBackIntercepted();
    }
}
