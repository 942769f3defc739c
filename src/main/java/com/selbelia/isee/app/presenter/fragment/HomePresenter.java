/*
 * Connects HomeFragment to a HomeModel through BasePresenter. No requests are defined; createModel
 * returns a new HomeModel each time.
 */
package com.selbelia.isee.app.presenter.fragment;

import androidx.lifecycle.Lifecycle;

import app.api.battery.HomeModel;
import app.ui.fragment.HomeFragment;

import com.selbelia.isee.base.mvp.BasePresenter;

public class HomePresenter extends BasePresenter<HomeModel, HomeFragment> {

    public HomePresenter(HomeFragment view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel();
    }
}
