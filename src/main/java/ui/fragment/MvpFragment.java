/*
 * A lazy-loading fragment that creates its presenter through createPresenter and keeps it in a
 * public field for subclasses and callers.
 */
package ui.fragment;

import android.os.Bundle;

import app.callback.BaseView;
import app.callback.Callbacks;

import com.selbelia.isee.base.mvp.BasePresenter;

public abstract class MvpFragment<M extends Callbacks, V extends MvpFragment<M, V, P>, P extends BasePresenter<M, V>>
        extends BaseLazyFragment implements BaseView {

    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it already exists when the base class
        // registers with the event bus and when events can arrive.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * 初始化创建 presenter 对象
     */
    public final void initPresenter() {
        presenter = createPresenter();
    }
}
