/*
 * Base for list pages that pull to refresh a RecyclerView and fill it from a request a subclass
 * sends. loadData(View) wires the refresh header and listener, a layout manager and the adapter
 * from createAdapter, then makes the first request. Pull-to-refresh and retry repeat the same
 * quiet load. loadData(boolean) calls requestList only when the session holds a token, token user
 * info and a vehicle. The subclass then reports back through showData on success or stopRefreshing
 * on failure, each of which closes the refresh header.
 */
package app.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseListAdapter;
import app.callback.Callbacks;
import app.ui.adapter.FixedLayoutAdapter;
import app.user.session.UserSession;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TokenUserInfo;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.base.mvp.BasePresenter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import ui.fragment.MvpFragment;

/**
 * 主要作用：封装列表刷新逻辑，为刷新逻辑做统一
 * 模板：模板方法
 */
public abstract class BaseRefreshListFragment<M extends Callbacks, V extends MvpFragment<M, V, P>,
        P extends BasePresenter<M, V>, DATA, ADAPTER extends FixedLayoutAdapter<DATA, ?>>
        extends MvpFragment<M, V, P> implements BaseListAdapter.OnItemClickListener<DATA>,
        BaseListAdapter.OnRetryListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public ADAPTER adapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_list_task;
    }

    /**
     * If either the list or the adapter is missing, nothing happens. Otherwise the adapter
     * switches to its load-error view first, and the header is closed as failed only when a
     * refresh layout exists.
     */
    public void stopRefreshing() {
        if (null == recyclerView) return;
        if (null == adapter) return;

        adapter.showLoadError();
        if (null == refreshLayout) return;
        // 手动收起刷新
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void loadData(View rootView) {
        // 刷新布局
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setEnableRefresh(true);
        // 设置监听
        refreshLayout.setOnRefreshListener(this);

        // 忽略布局子项时的异常
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        // createAdapter may return null; then no click or retry wiring happens, and showData and
        // stopRefreshing return early.
        if (null != adapter) {
            // 设置点击事件
            adapter.setOnItemClickListener(this);
            // 加载失败，重试自定义事件
            adapter.setOnLoadErrorRetryActionClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        // 第一次进来加载任务
        loadData(false);
    }

    public abstract ADAPTER createAdapter();

    /**
     * 已登录且有车辆信息时拉取列表
     */
    public void loadData(boolean showLoading) {
        // Each missing piece ends the call without a request; when all are present, requestList
        // gets the token user's phone and the vehicle's vin.
        if (!UserSession.getInstance().hasToken()) return;
        TokenUserInfo tokenUser = UserSession.getInstance().getTokenInfo();
        if (null == tokenUser) return;
        // Each subclass sends either the phone or the vin.
        String phone = tokenUser.getPhone();

        // 车辆信息
        VehicleInfo vehicle = UserSession.getInstance().getVehicleInfo();
        if (null == vehicle) return;
        String vin = vehicle.getVin();

        requestList(phone, vin, showLoading);
    }

    /**
     * 拉取数据
     */
    public abstract void requestList(String phone, String vin, boolean showLoading);

    /**
     * 处理数据
     */
    public void showData(List<DATA> data) {
        if (null == recyclerView) return;
        if (null == adapter) return;
        // A null list changes nothing. An empty list still replaces the items and closes the
        // header, but skips the animation.
        if (null == data) return;

        // Jumping to the top before the swap makes the new items show from the first row.
        recyclerView.scrollToPosition(0);
        adapter.replaceItems(data);
        if (!data.isEmpty()) {
            // 播放列表动画
            LayoutAnimationController controller = AnimationUtils
                    .loadLayoutAnimation(context,
                            R.anim.list_layout_animation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.scheduleLayoutAnimation();
        }
        // 关闭刷新
        if (null == refreshLayout) return;
        refreshLayout.finishRefresh(true);
    }

    /**
     * Pull-to-refresh and retry both reload with showLoading false.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onRetry() {
        loadData(false);
    }
}
