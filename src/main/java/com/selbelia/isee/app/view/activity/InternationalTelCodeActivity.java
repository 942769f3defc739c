/*
 * Shows a list of international dialing codes, lets the user pick one and returns it to the screen
 * that opened it as the activity result. initPage asks the presenter to load the codes, showCodes
 * passes them to the adapter built in onContentInflated, and a tap on a row sets RESULT_OK with
 * the chosen item and closes the page. The adapter must exist before showCodes runs.
 */
package com.selbelia.isee.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.isee.R;
import com.selbelia.isee.app.entity.result.InternationalTelCode;
import com.selbelia.isee.app.presenter.activity.InternationalTelCodePresenter;
import com.selbelia.isee.flavour.activity.SanyTitleMvpActivity;

import app.ui.adapter.InternationalCodeAdapter;
import app.api.account.TelCodeRemote;
import app.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * 号码归属地列表页
 */
public class InternationalTelCodeActivity extends SanyTitleMvpActivity<TelCodeRemote, InternationalTelCodeActivity, InternationalTelCodePresenter> implements BaseListAdapter.OnItemClickListener<InternationalTelCode> {

    // 区号列表展示适配器
    public InternationalCodeAdapter adapter;

    /**
     * Launches through the caller's launcher rather than startActivity, so the picked code comes
     * back to the callback registered with that launcher; both login screens pass their own
     * activityLauncher here.
     */
    public static void start(Context context, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, InternationalTelCodeActivity.class);
        launcher.launch(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_international_code;
    }

    @Override
    public CharSequence getPageTitle() {
        return "号码归属地";
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        getPresenter().loadTelCodes();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onContentInflated() {
        RecyclerView rv_content = findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new InternationalCodeAdapter();
        adapter.setOnItemClickListener(this);
        rv_content.setAdapter(adapter);
    }

    @Override
    public InternationalTelCodePresenter createPresenter() {
        return new InternationalTelCodePresenter(this, getLifecycle());
    }

    @Override
    public void onEvent(Object event) {
    }

    /**
     * Stores the tapped item under the key that both login screens read with getSerializableExtra,
     * and sets RESULT_OK before closing; leaving the page any other way keeps the default canceled
     * result, which the callers ignore.
     */
    @Override
    public void onItemClick(InternationalTelCode item, int position) {
        Intent intent = new Intent();
        intent.putExtra("INTERNATIONAL_TEL_CODE_CHECKED", item);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Relies on adapter having been created in onContentInflated; before that the field is null.
     */
    public void showCodes(List<InternationalTelCode> codes) {
        adapter.appendItems(codes);
    }

}
