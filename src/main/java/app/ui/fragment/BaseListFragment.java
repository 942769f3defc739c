/*
 * Provides a pull-to-refresh list screen whose rows come from an adapter that subclasses create
 * and whose data is requested for the signed-in user's current vehicle. loadData wires the refresh
 * header, layout manager and adapter, then triggers the first load. Pull-to-refresh and the
 * adapter's retry action go through the same loadDataForCurrentVehicle path, which hands a user id
 * and VIN to the subclass's requestList. Results come back through showList, which swaps the rows
 * and ends the refresh as successful, or through resetLoadState, which shows the adapter's error
 * state and ends the refresh as failed.
 */
package app.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.base.mvp.BasePresenter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.base.adapter.BaseListAdapter;
import app.callback.Callbacks;
import app.user.session.UserSession;
import ui.fragment.MvpFragment;

/**
 * DATA is the row type the adapter holds and passes back on clicks; ADAPTER is whatever
 * createAdapter returns, and showList and resetLoadState both work on that instance.
 */
public abstract class BaseListFragment<M extends Callbacks, V extends MvpFragment<M, V, P>, P extends BasePresenter<M, V>, DATA, ADAPTER extends BaseListAdapter<DATA, ?>>
        extends MvpFragment<M, V, P>
        implements BaseListAdapter.OnItemClickListener<DATA>,
        BaseListAdapter.OnRetryListener, OnRefreshListener {

    /**
     * Both views are null until bindViews runs; showList and resetLoadState return early in that
     * case instead of failing.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView       recyclerView;
    /**
     * Set once in loadData from createAdapter; it may stay null, and then clicks, retries and
     * result delivery do nothing.
     */
    public ADAPTER adapter;

    @Override
    public int getLayoutId() {
        return 2131492968;
    }

    @Override
    public void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(2131296835);
        recyclerView = rootView.findViewById(2131296775);
    }

    @Override
    public void loadData(View rootView) {
        // The refresh layout gets the classic header, pull-to-refresh on, and this fragment as
        // its refresh listener.
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // The anonymous subclass changes only onLayoutChildren; orientation and everything else
        // keep the LinearLayoutManager defaults.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                                          @Override
                                          public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                                              try {
                                                  super.onLayoutChildren(recycler, state);
                                              } catch (Exception e) {
                                                  // layout failures are ignored instead of crashing
                                              }
                                          }
                                      }
        );
        adapter = createAdapter();
        // createAdapter may return null; the RecyclerView is then left without an adapter and no
        // click or retry listener is registered.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadErrorRetryActionClickListener(this);
            recyclerView.setAdapter(adapter);
        }
        // The first request starts only after the adapter and its listeners are in place, so a
        // result delivered to showList has an adapter to fill.
        this.loadDataForCurrentVehicle();
    }

    public abstract ADAPTER createAdapter();

    /**
     * Requests data only when the session has a token, its token info and a selected vehicle; if
     * any piece is missing it returns without calling requestList, so neither showList nor
     * resetLoadState runs.
     */
    public void loadDataForCurrentVehicle() {
        if (!UserSession.getInstance().hasToken()) {
            return;
        }
        TokenUserInfo info = UserSession.getInstance().getTokenInfo();
        if (info == null) {
            return;
        }
        int userId = info.getId();
        VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        String vin = vehicleInfo.getVin();
        requestList(userId, vin);
    }

    /**
     * Subclasses start their own request here; userId comes from the session's token info and vin
     * from the session's vehicle info.
     */
    public abstract void requestList(int userId, String vin);

    public void showList(List<DATA> list) {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (list == null) {
            return;
        }
        // Jumps to the first row before the items are replaced, so each new result is shown from
        // its start rather than the old scroll position.
        recyclerView.scrollToPosition(0);
        adapter.replaceItems(list);
        // An empty list gets no layout animation; with one or more items the animation is loaded
        // and scheduled for the next layout pass.
        if (!list.isEmpty()) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.list_layout_animation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.scheduleLayoutAnimation();
        }
        if (refreshLayout == null) {
            return;
        }
        // The refresh is ended as successful only after the items are set; if refreshLayout is
        // null the new items still show.
        refreshLayout.finishRefresh(true);
    }

    /**
     * Retry from the adapter's error state repeats the same session-based request as the first
     * load.
     */
    @Override
    public void onRetry() {
        this.loadDataForCurrentVehicle();
    }

    /**
     * The RefreshLayout argument is not used; pull-to-refresh simply reruns the session-based
     * request.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.loadDataForCurrentVehicle();
    }

    /**
     * Failure counterpart of showList: the adapter switches to its load-error state, whose retry
     * listener registered in loadData is this fragment, and the refresh ends as failed.
     */
    public void resetLoadState() {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.showLoadError();
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(false);
    }


}
