/*
 * Vehicle-notice list screen built on BaseListFragment with its own adapter and presenter. Tapping
 * a row has no effect, and a refresh shows an empty list without calling the presenter.
 */
package app.ui.fragment;

import android.os.Bundle;

import com.selbelia.isee.app.entity.result.VehicleNotice;
import com.selbelia.isee.app.presenter.fragment.NoticeListVehiclePresenter;

import java.util.ArrayList;

import app.api.battery.NoticeListVehicleModel;
import app.ui.adapter.VehicleNoticeAdapter;

public class NoticeVehicleFragment extends BaseListFragment<NoticeListVehicleModel, NoticeVehicleFragment, NoticeListVehiclePresenter, VehicleNotice, VehicleNoticeAdapter> {

    public static NoticeVehicleFragment newInstance() {
        return new NoticeVehicleFragment();
    }

    @Override
    public VehicleNoticeAdapter createAdapter() {
        return new VehicleNoticeAdapter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public NoticeListVehiclePresenter createPresenter() {
        return new NoticeListVehiclePresenter(this, getLifecycle());
    }

    @Override
    public void requestList(int userId, String vin) {
        // No request is made: an empty list is shown directly, so no layout animation runs, and a
        // pending pull-to-refresh is still ended as successful.
        showList(new ArrayList<>());
    }

    @Override
    public void onEventReceived(Object event) {

    }


    @Override
    public void onItemClick(VehicleNotice item, int position) {

    }

}
