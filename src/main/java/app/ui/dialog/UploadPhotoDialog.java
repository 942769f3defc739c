/*
 * Shows a two-button photo upload prompt, reports cancel or confirm to a listener, then closes.
 * Both buttons call the listener first and dismiss afterwards, the reverse of
 * ActionConfirmDialog's order. A touch outside does not close it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import common.dialog.TitleDialogFragment;

import com.selbelia.isee.app.R;

public class UploadPhotoDialog extends TitleDialogFragment implements View.OnClickListener {

    /**
     * Optional; with no listener, either button only closes the dialog.
     */
    public PhotoActionListener listener;

    public static void showDialog(FragmentManager fragmentManager, PhotoActionListener listener) {
        UploadPhotoDialog dialog = new UploadPhotoDialog();
        // The listener lives in a field, not the arguments, so it is absent if the framework
        // recreates the dialog.
        dialog.setOnActionClickListener(listener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_upload_photo;
    }

    @Override
    public CharSequence getTitle() {
        return "上传磅单照片";
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.photoCancelTextView).setOnClickListener(this);
        view.findViewById(R.id.photoConfirmTextView).setOnClickListener(this);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoCancelTextView: {
                // Within this class, onCancel is sent only from this button.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            }
            case R.id.photoConfirmTextView: {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    public void setOnActionClickListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public interface PhotoActionListener {

        void onCancel();

        void onConfirm();
    }
}
