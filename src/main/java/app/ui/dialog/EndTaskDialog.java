/*
 * Reuses the exception report dialog's layout, input checks and listener for ending a task,
 * changing only the title.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentManager;

public class EndTaskDialog extends ExceptionReportDialog {

    public static void showDialog(FragmentManager fragmentManager, ExceptionReportListener listener) {
        EndTaskDialog dialog = new EndTaskDialog();
        dialog.setOnConfirmClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public CharSequence getTitle() {
        return "结束任务";
    }
}
