/*
 * Collects a required text reason and optional images, then hands both to a listener. initView
 * wires a live remaining-character counter and routes the back key through dismiss. dismiss is
 * overridden so that closing with any typed text or chosen images first asks for confirmation,
 * while dismissDirectly closes without asking. A successful confirm calls the listener and then
 * closes with dismissDirectly, so no discard prompt appears after submitting.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import common.dialog.TitleDialogFragment;
import common.dialog.ConfirmDialog;
import app.util.ToastUtils;
import app.util.InputLimitUtils;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.widget.AddImageView;

import java.util.List;

public class ExceptionReportDialog extends TitleDialogFragment implements View.OnClickListener {

    public AppCompatEditText reasonEdit;
    public AppCompatTextView countText;
    public AddImageView imageView;
    public ExceptionReportListener listener;

    public static void showDialog(FragmentManager fragmentManager, ExceptionReportListener listener) {
        ExceptionReportDialog dialog = new ExceptionReportDialog();
        dialog.setOnConfirmClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_exception_report;
    }

    @Override
    public CharSequence getTitle() {
        return "异常上报";
    }

    @Override
    public void initView(View view) {
        reasonEdit = view.findViewById(R.id.reasonEdit);
        countText = view.findViewById(R.id.countText);
        imageView = view.findViewById(R.id.addImageView);
        view.findViewById(R.id.cancelTextView).setOnClickListener(this);
        view.findViewById(R.id.confirmTextView).setOnClickListener(this);

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCount();
            }
        });
        // Runs once now so the counter shows the full allowance before any typing.
        refreshCount();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Only the ACTION_UP of the back key is consumed and sent to the overridden dismiss, so
        // back follows the same discard prompt as the cancel button; the handler is not set if
        // getDialog returns null here.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ExceptionReportDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Remaining characters are the edit's limit from InputLimitUtils minus its current length;
     * e.g. a limit of 200 with 35 typed shows 165.
     */
    public final void refreshCount() {
        int maxInputNumber = InputLimitUtils.getMaxLength(reasonEdit);
        int inputNumber = reasonEdit.length();
        countText.setText(String.format("还可以输入%s个字", maxInputNumber - inputNumber));
    }

    /**
     * Bypasses the discard check by calling the base dismiss; both the confirm button and the
     * discard prompt's confirm end here.
     */
    public void dismissDirectly() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Reads the views set in initView, so it relies on initView having run.
        int inputNumber = reasonEdit.length();
        List<String> imagePathList = imageView.getImagePathList();
        boolean hasInputContent = false;
        if (inputNumber > 0) {
            hasInputContent = true;
        }
        if (imagePathList != null && !imagePathList.isEmpty()) {
            hasInputContent = true;
        }
        if (!hasInputContent) {
            dismissDirectly();
            return;
        }
        // The prompt is shown through this dialog's child fragment manager; confirming it closes
        // this dialog without asking again.
        ConfirmDialog.show(getChildFragmentManager(), "返回将清空输入的异常原因与选择的图片，确定要返回吗？",
                new ConfirmDialog.ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                dismissDirectly();
                return true;
            }
        });
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTextView: {
                dismiss();
                break;
            }
            case R.id.confirmTextView: {
                Editable txtEdit = reasonEdit.getText();
                // An empty reason blocks submission with a toast and leaves the dialog open;
                // images are not required, and the list is passed on as getImagePathList returns
                // it.
                if (txtEdit == null || TextUtils.isEmpty(txtEdit)) {
                    ToastUtils.show("请输入异常原因");
                    return;
                }
                String reason = txtEdit.toString();
                List<String> imagePathList = imageView.getImagePathList();
                if (listener != null) {
                    // The listener runs before the dialog closes.
                    listener.onConfirm(reason, imagePathList);
                }
                dismissDirectly();
                break;
            }
            default:
                break;
        }
    }

    public void setOnConfirmClickListener(ExceptionReportListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public interface ExceptionReportListener {

        void onConfirm(String reason, List<String> imagePaths);
    }
}
