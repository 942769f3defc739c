/*
 * Shows the home page: its layout and a logo image that bindViews loads from a drawable resource
 * through Glide. The presenter is created, but nothing else is loaded or handled.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.api.battery.HomeModel;
import com.bumptech.glide.Glide;
import com.selbelia.isee.app.R;
import com.selbelia.isee.app.presenter.fragment.HomePresenter;
import ui.fragment.MvpFragment;

/**
 * @desc: 首页
 */
public class HomeFragment extends MvpFragment<HomeModel, HomeFragment, HomePresenter> {

    public AppCompatImageView logoImage;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void bindViews(View contentView) {
        logoImage = contentView.findViewById(R.id.image_logo);
        // Glide uses the fragment's context field and loads a local drawable resource straight
        // into the logo view that was just found.
        Glide.with(context)
                .load(R.drawable.ic_logo_home)
                .into(logoImage);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this, getLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void loadData(View contentView) {

    }

    @Override
    public void onEventReceived(Object event) {

    }
}
