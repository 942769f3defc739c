/*
 * A fragment base that inflates its layout once and reuses that view on recreation. It stays
 * registered with the event bus from onCreate until onDestroy, and it runs loadData a single time
 * on the first onResume. Every event the bus delivers reaches onEventReceived on the main thread.
 */
package ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends Fragment {

    public final String tag = getClass().getSimpleName();
    public View view;
    public Context context;
    /**
     * Set only by lazyLoadData and never reset in this class, so a later resume does not load
     * again.
     */
    public boolean dataLoaded = false;

    public abstract void loadData(View view);

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * A subclass can return false to turn off loadData entirely.
     */
    public boolean isLazyLoadEnabled() {
        return true;
    }

    public abstract void bindViews(View view);

    public final void inflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return;
        }
        view = inflater.inflate(layoutId, container, false);
        bindViews(view);
    }

    public abstract void onEventReceived(Object event);

    /**
     * The parameter type is Object, so with EventBus's matching by event class this method
     * receives every posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Object event) {
        onEventReceived(event);
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        if (view == null) {
            inflateView(inflater, container, savedInstanceState);
            initView(savedInstanceState);
        } else {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Checked first so that no unregister is attempted for an object that is not registered.
        if (EventBusUtils.isRegistered(this)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadData();
    }

    /**
     * 首次可见时加载数据，只加载一次
     */
    public final void lazyLoadData() {
        if (isLazyLoadEnabled() && !dataLoaded) {
            // view can be null here if getLayoutId returned 0.
            loadData(view);
            // Set after loadData returns. If loadData throws, the flag stays false and the next
            // resume tries again.
            dataLoaded = true;
        }
    }
}
