package common.dialog;

/**
 * Default answers of ConfirmDialog.ConfirmCallback.
 */
public class CallbackDefaults {

    /**
     * Cancel closes the dialog.
     */
    public static boolean onDismiss(ConfirmDialog.ConfirmCallback callback) {
        // Returns true whatever the callback, so 取消 closes the dialog unless onDismiss is
        // overridden.
        return true;
    }
}
