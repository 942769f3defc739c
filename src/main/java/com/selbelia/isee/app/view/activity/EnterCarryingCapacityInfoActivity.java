/*
 * Lets a driver record the weighing result for one trip of a dispatch order and submit it with a
 * photo of the weigh slip. The dispatch order id comes from the launching Intent. The trip list is
 * requested through the presenter for the session's current vehicle, and onTaskLoadsLoaded fills
 * taskLoads and picks a trip, which selectedIndex tracks. Watchers on the gross and tare inputs
 * keep the net weight text and the tare input's filter in step with each edit. On confirm the
 * inputs are checked in a fixed order, the photo is compressed and uploaded through FileUploader,
 * and the first returned URL is saved with the weights through the presenter.
 */
package com.selbelia.isee.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.PreciseMath;
import app.api.account.TransportWeightRemote;
import app.map.overlay.DecimalInputFilter;
import app.user.session.FileUploader;
import app.user.session.UserSession;
import app.ui.dialog.LoadNumberDialog;
import app.ui.dialog.UploadPhotoDialog;
import app.util.ToastUtils;

import com.selbelia.isee.app.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selbelia.isee.app.entity.result.TaskLoad;
import com.selbelia.isee.app.entity.result.VehicleInfo;
import com.selbelia.isee.app.presenter.activity.EnterCarryingCapacityInfoPresenter;
import com.selbelia.isee.app.widget.enterCarryingCapacityInfo.EnterCarryingCapacityInfoImageView;
import com.selbelia.isee.flavour.activity.SanyColorfulTitleMvpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EnterCarryingCapacityInfoActivity extends SanyColorfulTitleMvpActivity<TransportWeightRemote, EnterCarryingCapacityInfoActivity, EnterCarryingCapacityInfoPresenter> implements View.OnClickListener {
    /**
     * Intent extra key shared by launch, which writes the id, and readTaskIdFromIntent, which
     * reads it back.
     */
    private static final String KEY_DISPATCH_TASK_ID = "DISPATCH_TASK_ID";

    /**
     * 需要接收的调度单id
     */
    public int dispatchTaskId;
    /**
     * Trips for this dispatch order and vehicle. onTaskLoadsLoaded replaces the whole list, and
     * selectTaskLoad and the confirm handler read it.
     */
    public final List<TaskLoad> taskLoads = new ArrayList<>();
    /**
     * Index into taskLoads of the chosen trip. It stays -1 until a trip list arrives, and the
     * confirm handler refuses to submit while it is -1.
     */
    public int selectedIndex = -1;
    // 运输趟次
    public AppCompatTextView tripText;
    /**
     * 毛重计量值输入
     */
    public AppCompatEditText grossWeightInput;
    /**
     * 皮重计量值输入
     */
    public AppCompatEditText tareWeightInput;
    // 本趟运输净重
    public AppCompatTextView netWeightText;
    // 上传运输载重榜单照片
    public EnterCarryingCapacityInfoImageView slipImageView;

    /**
     * 拉起录入载重数据页面
     */
    public static void launch(Context context, int dispatchTaskId) {
        Intent intent = new Intent(context, EnterCarryingCapacityInfoActivity.class);
        intent.putExtra(KEY_DISPATCH_TASK_ID, dispatchTaskId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_enter_carrying_capacity_info;
    }

    @Override
    public CharSequence getPageTitle() {
        return "录入载重数据";
    }

    @Override
    public EnterCarryingCapacityInfoPresenter createPresenter() {
        return new EnterCarryingCapacityInfoPresenter(this, getLifecycle());
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // The id must be read first, because loadVehicleTaskLoads sends dispatchTaskId with its
        // request.
        readTaskIdFromIntent();
        loadVehicleTaskLoads();
    }

    @Override
    public void onContentInflated() {
        // Only the menu and confirm buttons are routed to onClick, which tells them apart by view
        // id.
        findViewById(R.id.button_menu).setOnClickListener(this);
        tripText = findViewById(R.id.text_trip_number);
        grossWeightInput = findViewById(R.id.input_gross_weight);
        tareWeightInput = findViewById(R.id.input_tare_weight);
        netWeightText = findViewById(R.id.text_net_weight);
        slipImageView = findViewById(R.id.slip_image_view);
        findViewById(R.id.confirm_button).setOnClickListener(this);

        // 重量输入框数值上限
        InputFilter[] filters = new InputFilter[]{
                new DecimalInputFilter(1000000)
        };
        // Only the gross input gets this fixed bound. The tare input's filter is rebuilt from the
        // gross value on every gross edit.
        grossWeightInput.setFilters(filters);
        grossWeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again rather than using the callback argument. A null text
                // leaves both the tare filter and the net weight untouched.
                final Editable editable = grossWeightInput.getText();
                if (editable == null) {
                    return;
                }
                String grossWeightString = editable.toString();
                double grossWeight = 0.0;
                try {
                    // Empty or non-numeric text, such as a lone ".", makes parseDouble throw, so
                    // the tare bound falls back to 0.0.
                    grossWeight = Double.parseDouble(grossWeightString);
                } catch (Exception e) {
                    // ignore
                }
                // 皮重不超过毛重
                InputFilter[] tareFilters = new InputFilter[]{
                        new DecimalInputFilter(grossWeight)
                };
                // setFilters governs later tare edits only. Tare text already entered is not
                // filtered again here, and the confirm handler compares tare with gross once more
                // before submitting.
                tareWeightInput.setFilters(tareFilters);
                // Net weight is recomputed after the tare bound changes, so it reflects the new
                // gross value at once.
                calculateNetWeight();
            }
        });
        tareWeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each tare edit refreshes the net weight. The tare bound itself changes only
                // through gross edits.
                calculateNetWeight();
            }
        });

        // 图像拾取监听
        slipImageView.setOnPickImageClickListener(new EnterCarryingCapacityInfoImageView.OnPickImageClickListener() {
            @Override
            public void onPickImage() {
                // 打开上传图片弹窗
                UploadPhotoDialog.showDialog(getSupportFragmentManager(), new UploadPhotoDialog.PhotoActionListener() {
                    @Override
                    public void onCancel() {
                        // 打开相册
                        PictureSelector.create(activity)
                                .openSystemGallery(SelectMimeType.ofImage())
                                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Only the first picked item is used. An empty result or a
                                        // null first item keeps whatever image was already shown.
                                        if (result.isEmpty()) {
                                            return;
                                        }
                                        LocalMedia media = result.get(0);
                                        if (media == null) {
                                            return;
                                        }
                                        String filePath = media.getRealPath();
                                        // The stored path is what the confirm handler later reads
                                        // through getImagePath and uploads.
                                        slipImageView.setImagePath(filePath);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // ignore
                                    }
                                });
                    }

                    @Override
                    public void onConfirm() {
                        // 打开相机
                        PictureSelector.create(activity)
                                .openCamera(SelectMimeType.ofImage())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Same handling as the gallery result: first item only,
                                        // and nothing changes when there is none.
                                        if (result.isEmpty()) {
                                            return;
                                        }
                                        LocalMedia media = result.get(0);
                                        if (media == null) {
                                            return;
                                        }
                                        String filePath = media.getRealPath();
                                        slipImageView.setImagePath(filePath);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // ignore
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Unparsable or empty fields count as 0.0. For example, gross 30.5 and tare 12.25 give 18.25
     * through PreciseMath.subtract. An empty tare shows the full gross as net.
     */
    public final void calculateNetWeight() {
        // 毛重计量值
        final Editable grossWeightEditable = grossWeightInput.getText();
        // A null text returns before anything is shown, so the net weight label keeps its previous
        // value.
        if (grossWeightEditable == null) {
            return;
        }
        String grossWeightString = grossWeightEditable.toString();
        double grossWeight = 0.0;
        try {
            grossWeight = Double.parseDouble(grossWeightString);
        } catch (Exception e) {
            // ignore
        }
        // 皮重计量值
        final Editable tareWeightEditable = tareWeightInput.getText();
        if (tareWeightEditable == null) {
            return;
        }
        String tareWeightString = tareWeightEditable.toString();
        double tareWeight = 0.0;
        try {
            tareWeight = Double.parseDouble(tareWeightString);
        } catch (Exception e) {
            // ignore
        }
        double netWeight = PreciseMath.subtract(grossWeight, tareWeight);
        // 净重
        netWeightText.setText(String.format("本趟运输净重%s吨", netWeight));
    }

    /**
     * 读取Intent中的调度单id，缺省为0
     */
    public final void readTaskIdFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra yields 0. A null Intent leaves the field at its default of 0.
        dispatchTaskId = intent.getIntExtra(KEY_DISPATCH_TASK_ID, 0);
    }

    /**
     * 请求当前车辆在该调度单下的运输趟次
     */
    public final void loadVehicleTaskLoads() {
        // 前提：用户已经登录
        if (!UserSession.getInstance().hasToken()) {
            // Without a token or a current vehicle no request is made. taskLoads then stays empty
            // and selectedIndex stays -1, which the confirm handler reports as a data error.
            return;
        }
        // 当前选定车辆
        final VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
        if (vehicleInfo == null) {
            return;
        }
        // 车辆vin
        final String vin = vehicleInfo.getVin();
        // 请求运输趟次
        getPresenter().loadTaskLoads(dispatchTaskId, vin);
    }

    /**
     * 更新运输趟次信息，默认选中最后一趟；没有数据时提示并返回
     *
     * @param taskLoads 运输趟次信息list
     */
    public void onTaskLoadsLoaded(List<TaskLoad> taskLoads) {
        // 验证数据
        if (taskLoads == null || taskLoads.isEmpty()) {
            // No trips means nothing can be recorded, so the page shows a hint and leaves through
            // onBackPressed.
            ToastUtils.show("暂未完成运输趟数");
            onBackPressed();
            return;
        }
        // Clearing first means a repeated load replaces the old trips instead of adding to them.
        this.taskLoads.clear();
        this.taskLoads.addAll(taskLoads);
        // The last trip is selected by default; with three trips this is index 2.
        selectTaskLoad(this.taskLoads.size() - 1);
    }

    /**
     * 运输趟次选择事件，index需要保证准确
     *
     * @param index 运输趟次索引
     */
    public final void selectTaskLoad(int index) {
        selectedIndex = index;
        // An index outside 0 to size minus one makes get throw IndexOutOfBoundsException. Callers
        // pass either the last index or the position confirmed in the dialog.
        TaskLoad taskLoad = taskLoads.get(index);
        tripText.setText(String.format("第%s趟", taskLoad.getOrderNumber()));
    }

    @Override
    public void onEvent(Object event) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_menu:
                // The dialog receives a copy of taskLoads and the current index. The position it
                // confirms comes back through selectTaskLoad, which updates selectedIndex and the
                // trip label.
                LoadNumberDialog.showDialog(getSupportFragmentManager(), new ArrayList<>(taskLoads), selectedIndex, new LoadNumberDialog.LoadNumberListener() {
                    @Override
                    public void onConfirm(int position) {
                        selectTaskLoad(position);
                    }
                });
                break;
            // Checks run in this order, and the first failure stops the submit: login, current
            // vehicle, selected trip, gross present, tare present, tare not above gross, slip
            // photo chosen.
            case R.id.confirm_button:
                // 提交载重数据
                if (!UserSession.getInstance().hasToken()) {
                    // 未登录时不提交
                    return;
                }
                VehicleInfo vehicleInfo = UserSession.getInstance().getVehicleInfo();
                if (vehicleInfo == null) {
                    return;
                }
                // 车辆vin
                final String vin = vehicleInfo.getVin();
                // 第几趟
                if (selectedIndex == -1) {
                    ToastUtils.show("数据错误");
                    return;
                }
                TaskLoad taskLoad = taskLoads.get(selectedIndex);
                if (taskLoad == null) {
                    ToastUtils.show("数据错误");
                    return;
                }
                // Trip id and order number are captured before the upload starts. The callback
                // therefore saves them even if another trip is selected while the upload runs.
                final int loadId = taskLoad.getId();
                final int trip = taskLoad.getOrderNumber();
                // 毛重
                Editable grossWeightEditable = grossWeightInput.getText();
                // Gross is checked before tare, so with both fields empty only the gross hint
                // appears.
                if (grossWeightEditable == null || TextUtils.isEmpty(grossWeightEditable)) {
                    ToastUtils.show("请输入毛重计量");
                    return;
                }
                final String grossWeightString = grossWeightEditable.toString();
                double grossWeight = 0.0;
                try {
                    // Non-empty text that does not parse still counts as 0.0. Only an empty field
                    // produces a hint to the user.
                    grossWeight = Double.parseDouble(grossWeightString);
                } catch (Exception e) {
                    // ignore
                }
                // 皮重
                Editable tareWeightEditable = tareWeightInput.getText();
                if (tareWeightEditable == null || TextUtils.isEmpty(tareWeightEditable)) {
                    ToastUtils.show("请输入皮重计量");
                    return;
                }
                final String tareWeightString = tareWeightEditable.toString();
                double tareWeight = 0.0;
                try {
                    tareWeight = Double.parseDouble(tareWeightString);
                } catch (Exception e) {
                    // ignore
                }
                // 皮重大于毛重时提示
                if (tareWeight > grossWeight) {
                    // For example, gross 30 and tare 31 stop here. Equal values such as 30 and 30
                    // pass and give a zero net.
                    ToastUtils.show("皮重计量不应大于毛重计量");
                    return;
                }
                // 本次上传运输载重榜单照片
                final String path = slipImageView.getImagePath();
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show("请选择本次上传运输载重榜单照片");
                    return;
                }
                // The photo is uploaded as a one-element list, so the callback only needs the
                // first URL.
                final List<File> files = new ArrayList<>();
                files.add(new File(path));
                // Copies are needed because grossWeight and tareWeight are reassigned inside the
                // try blocks. That makes them not effectively final, so the anonymous callback
                // cannot capture them.
                final double finalGrossWeight = grossWeight;
                final double finalTareWeight = tareWeight;
                FileUploader.getInstance().compressAndUpload(files, new FileUploader.UploadCallback() {
                    @Override
                    public void onError(String message) {
                        // 失败
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onSuccess(List<String> urls) {
                        // 成功
                        if (urls == null) {
                            // A null or empty URL list ends silently, with no save and no message.
                            return;
                        }
                        if (urls.isEmpty()) {
                            return;
                        }
                        final String url = urls.get(0);
                        // Saving happens only after a successful upload, using the captured trip,
                        // vin and weights with the first URL.
                        getPresenter().saveLoadCapacity(loadId, vin, trip, finalGrossWeight, finalTareWeight, url);
                    }
                });
                break;
        }
    }
}
