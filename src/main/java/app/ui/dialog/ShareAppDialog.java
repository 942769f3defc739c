/*
 * Shows a two-page share flow in a titled dialog, with the download URL carried in the fragment
 * arguments. showDialog stores the URL, and setupData reads it into downloadUrl before building a
 * ViewPager2 of a step-one page and a step-two page. Swiping is off, so the only way to change
 * pages is the step-one callback, which clears the title and jumps to page 1. The step-two
 * callback dismisses the dialog, and touching outside also closes it.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.base.adapter.FragmentPageAdapter;
import app.ui.fragment.ShareAppStep1Fragment;
import app.ui.fragment.ShareAppStep2Fragment;

import common.dialog.TitleDialogFragment;

import com.selbelia.isee.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享应用对话框
 */
public class ShareAppDialog extends TitleDialogFragment {

    public static final String BUNDLE_KEY_DOWNLOAD_URL = "DOWNLOAD_URL";

    public ViewPager2 viewPager;

    /**
     * 下载链接
     */
    public String downloadUrl;

    /**
     * Passing the URL through the arguments Bundle lets the framework restore it when the dialog
     * is recreated.
     */
    public static void showDialog(FragmentManager manager, String downloadUrl) {
        ShareAppDialog dialog = new ShareAppDialog();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_DOWNLOAD_URL, downloadUrl);
        dialog.setArguments(args);
        dialog.show(manager, null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_share_app;
    }

    @Override
    public CharSequence getTitle() {
        return "分享给好友";
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public final void readDownloadUrl() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // getString with a default returns the fallback both when the key is missing and when null
        // was stored, so showDialog(manager, null) still yields a URL; only a missing Bundle
        // leaves downloadUrl null.
        this.downloadUrl = args.getString(BUNDLE_KEY_DOWNLOAD_URL,
                "https://cos.example/app/update/app-release.apk");
    }

    public final List<Fragment> buildPages() {
        List<Fragment> fragments = new ArrayList<>();
        // Step one receives downloadUrl when it is created, so readDownloadUrl must already have
        // run.
        fragments.add(0, ShareAppStep1Fragment.newInstance(downloadUrl, new ShareAppStep1Fragment.OnNextStepClickListener() {
            @Override
            public void onNextStep() {
                if (fragments.size() < 1) {
                    return;
                }

                updateTitle("");
                // Index 1 is the step-two page added below; false skips the slide animation.
                viewPager.setCurrentItem(1, false);
            }
        }));
        fragments.add(1, ShareAppStep2Fragment.newInstance(new ShareAppStep2Fragment.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        }));
        return fragments;
    }

    public final void setupViewPager() {
        List<Fragment> fragments = buildPages();
        FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(),
                getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 2, so both pages are created up front and kept.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Child 0 of a ViewPager2 is its internal RecyclerView, so this turns off the overscroll
        // glow at the ends.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        // readDownloadUrl has to come first because buildPages hands downloadUrl to step one;
        // setupViewPager also needs viewPager from initView.
        readDownloadUrl();
        setupViewPager();
    }
}
