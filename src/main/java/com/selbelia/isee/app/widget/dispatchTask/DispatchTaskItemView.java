/*
 * Displays one dispatch task as a card inflated from a layout, with each child view held in a
 * public final field and setters that write formatted text into those views. The weight setter
 * also passes a load/total ratio to the embedded progress bar view, which clamps and draws it.
 * Callers choose which of the four section layouts appear through setDispatchTaskItemStyleType.
 * The setters can be called in any order once the constructor has bound the fields, because each
 * setter touches only its own views.
 */
package com.selbelia.isee.app.widget.dispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.PreciseMath;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.widget.StatusTagView;

public class DispatchTaskItemView extends FrameLayout {
    public final AppCompatTextView nameView;
    public final StatusTagView      statusTag;

    public final AppCompatTextView uploadPlaceView;
    public final AppCompatTextView downloadPlaceView;
    public final AppCompatTextView routeView;

    // 任务信息
    public final LinearLayout     taskInfoLayout;
    public final AppCompatTextView materialView;
    public final AppCompatTextView tonView;
    public final AppCompatTextView materialDetailView;
    public final AppCompatTextView customerView;

    // 重量情况
    public final LinearLayout                 shiftLayout;
    public final AppCompatTextView            loadView;
    public final AppCompatTextView            totalView;
    /**
     * Receives the raw load/total ratio from setWeightInfo.
     */
    public final DispatchTaskProgressBarView   progressView;

    // 历史记录
    public final LinearLayout     historyLayout;
    public final AppCompatTextView finishedView;
    public final AppCompatTextView workTimeView;
    public final AppCompatTextView distanceView;


    /**
     * Shown only under the NOTICE style and gone under every other style.
     */
    public final LinearLayout noticeLayout;

    /**
     * Six card styles, read only by setDispatchTaskItemStyleType, which maps each one to a fixed
     * visibility for the four section layouts.
     */
    public enum TaskStyleType {
        TODAY_TASK,
        FUTURE_TASK,
        HISTORY_TASK,

        NOTICE,
        CHANGE_SHIFT_SEND,
        CHANG_SHIFT_RECEIVE,
        ;
    }

    public void setName(String taskWorkerName) {
        this.nameView.setText(taskWorkerName);
    }

    public void setStatus(StatusTagView.ConfirmStatus status) {
        this.statusTag.setStatus(status);
    }

    public void setUploadPlaceName(String placeName) {
        this.uploadPlaceView.setText(placeName);
    }

    public void setDownloadPlaceName(String placeName) {
        this.downloadPlaceView.setText(placeName);
    }

    public void setRoute(String uploadName, String downloadName) {
        // Joins the two names with " - ", so "A" and "B" give "A - B". A null name prints as
        // "null" through %s.
        this.routeView.setText(String.format("%s - %s", uploadName, downloadName));
    }

    public void setCustomerName(String customerName) {
        this.customerView.setText(customerName);
    }

    public void setMaterial(String material) {
        // The same string goes to both the summary and the detail material view, so the two always
        // match.
        this.materialView.setText(material);
        this.materialDetailView.setText(material);
    }

    public void setWeightInfo(double load, double total) {
        // Load and total are rounded through PreciseMath.round for display only. The total also
        // appears in the ton view with a 吨 suffix.
        this.loadView.setText(String.format("%s", PreciseMath.round(load, 2, 4)));
        this.totalView.setText(String.format("%s", PreciseMath.round(total, 2, 4)));
        // The ratio uses the unrounded values. For example, load 30 and total 120 give 0.25, which
        // the bar shows as 25%. A ratio above 1 or below 0 is clamped inside the progress view.
        this.progressView.setPercent(load / total);
        this.tonView.setText(String.format("%s吨", PreciseMath.round(total, 2, 4)));
    }

    public void setMyVehicleFinished(double finishedTon) {
        this.finishedView.setText(String.format("%s", PreciseMath.round(finishedTon, 2, 4)));
    }

    public void setWorkTime(double workTime) {
        // -1 is compared exactly and shows "未知" instead of a number. Any other value, including
        // other negatives, is rounded and shown.
        if (workTime == -1) {
            this.workTimeView.setText("未知");
        } else {
            this.workTimeView.setText(String.format("%s", PreciseMath.round(workTime, 2, 4)));
        }
    }

    public void setDistance(double distance) {
        if (distance == -1) {
            // 值为-1时显示未知
            this.distanceView.setText("未知");
        } else {
            this.distanceView.setText(String.format("%s", PreciseMath.round(distance, 2, 4)));
        }

    }


    /**
     * 根据不同的状态切换子视图显示、隐藏
     *
     * @param styleType 根据 {@link TaskStyleType} 的状态来控制任务项内部媒体的显示、隐藏
     */
    public void setDispatchTaskItemStyleType(TaskStyleType styleType) {
        // A null style returns early and leaves every visibility as it was.
        if (null == styleType) return;
        // Every case sets all four layouts, so the result never depends on the previous style,
        // which matters when a card is reused for another task. For example, HISTORY_TASK shows
        // task info and history but hides the weight and notice sections, while FUTURE_TASK hides
        // all four.
        switch (styleType) {
            case TODAY_TASK: {
                taskInfoLayout.setVisibility(VISIBLE);
                noticeLayout.setVisibility(GONE);
                shiftLayout.setVisibility(VISIBLE);
                historyLayout.setVisibility(VISIBLE);
            }
            break;
            case FUTURE_TASK: {
                taskInfoLayout.setVisibility(GONE);
                noticeLayout.setVisibility(GONE);
                shiftLayout.setVisibility(GONE);
                historyLayout.setVisibility(GONE);
            }
            break;
            case HISTORY_TASK: {
                taskInfoLayout.setVisibility(VISIBLE);
                noticeLayout.setVisibility(GONE);
                shiftLayout.setVisibility(GONE);
                historyLayout.setVisibility(VISIBLE);
            }
            break;
            case NOTICE: {
                taskInfoLayout.setVisibility(VISIBLE);
                noticeLayout.setVisibility(VISIBLE);
                shiftLayout.setVisibility(GONE);
                historyLayout.setVisibility(GONE);
            }
            break;
            case CHANGE_SHIFT_SEND: {
                taskInfoLayout.setVisibility(VISIBLE);
                noticeLayout.setVisibility(GONE);
                shiftLayout.setVisibility(GONE);
                historyLayout.setVisibility(VISIBLE);
            }
            break;
            case CHANG_SHIFT_RECEIVE: {
                taskInfoLayout.setVisibility(VISIBLE);
                noticeLayout.setVisibility(GONE);
                shiftLayout.setVisibility(VISIBLE);
                historyLayout.setVisibility(GONE);
            }
            break;
            default:
                break;
        }
    }

    public DispatchTaskItemView(Context context) {
        this(context, null);
    }

    public DispatchTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchTaskItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with attachToRoot true adds the layout's children under this FrameLayout, so
        // the findViewById calls below resolve against them. The fields are final and must all be
        // assigned here. An id missing from the layout leaves its field null, and its setter then
        // throws a NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_dispatch_task_item, this, true);

        this.nameView = findViewById(R.id.name);
        this.statusTag = findViewById(R.id.statusTag);
        this.routeView = findViewById(R.id.route);
        this.uploadPlaceView = findViewById(R.id.uploadPlace);
        this.downloadPlaceView = findViewById(R.id.downloadPlace);
        this.materialView = findViewById(R.id.material);
        this.taskInfoLayout = findViewById(R.id.taskInform);
        this.noticeLayout = findViewById(R.id.noticeLayout);
        this.materialDetailView = findViewById(R.id.material_detail);
        this.tonView = findViewById(R.id.ton);
        this.customerView = findViewById(R.id.customer);
        this.shiftLayout = findViewById(R.id.shiftLayout);
        this.loadView = findViewById(R.id.load);
        this.totalView = findViewById(R.id.total);
        this.progressView = findViewById(R.id.progressView);
        this.historyLayout = findViewById(R.id.historyLayout);
        this.finishedView = findViewById(R.id.finished);
        // 工作时间和调度里程
        this.workTimeView = findViewById(R.id.workTime);
        this.distanceView = findViewById(R.id.distance);
    }
}
