/*
 * Presenter for the carrying capacity entry screen, which saves one weight record and loads a
 * task's loads through TransportWeightRemote. saveLoadCapacity turns the server's Boolean into a
 * success or failure toast, and on success it calls onBackPressed on the view to leave the entry
 * screen. loadTaskLoads hands the list to the view. Both calls drop a null result, skip the view
 * when getView returns null, and toast any error.
 */
package com.selbelia.isee.app.presenter.activity;

import androidx.lifecycle.Lifecycle;

import app.api.account.TransportWeightRemote;
import app.callback.Callbacks;
import app.util.ToastUtils;

import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.view.activity.EnterCarryingCapacityInfoActivity;
import com.selbelia.isee.base.mvp.BasePresenter;

import java.util.List;

public class EnterCarryingCapacityInfoPresenter extends BasePresenter<TransportWeightRemote, EnterCarryingCapacityInfoActivity> {

    public EnterCarryingCapacityInfoPresenter(EnterCarryingCapacityInfoActivity view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    @Override
    public TransportWeightRemote createModel() {
        return new TransportWeightRemote();
    }

    /**
     * The weights, trip and image URL go to the model unchanged, with no check here.
     */
    public void saveLoadCapacity(int loadId, String vin, int trip, double grossWeight, double tareWeight, String imageUrl) {
        getModel().addTransportWeight(loadId, vin, trip, grossWeight, tareWeight, imageUrl, new Callbacks.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A null reply shows neither toast, so the user gets no feedback for it.
                if(result == null) return;

                final EnterCarryingCapacityInfoActivity v = getView();
                if(v == null) return;

                if(!result) {
                    ToastUtils.show("录入载重数据失败!");
                } else {
                    ToastUtils.show("录入载重数据成功!");
                    // The success toast is shown before leaving the screen; a false reply keeps
                    // the screen open with what was entered.
                    v.onBackPressed();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Feeds the view the same task load list the dispatch screen loads, but through this
     * presenter's TransportWeightRemote model.
     */
    public void loadTaskLoads(int taskId, String vin) {
        getModel().getTaskLoadList(taskId, vin, new Callbacks.ResultCallback<List<TaskLoad>>() {
            @Override
            public void onSuccess(List<TaskLoad> loadList) {
                if(loadList == null) return;

                final EnterCarryingCapacityInfoActivity v = getView();
                if(v == null) return;

                v.onTaskLoadsLoaded(loadList);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }
}
