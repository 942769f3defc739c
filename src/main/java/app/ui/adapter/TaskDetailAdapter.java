/*
 * Shows one task's detail as a list: a task row at position 0, followed by one notice row per
 * notice introduction. setTaskDetail stores the task and copies the notices into this adapter's
 * fields, then swaps in a list of markers, with TASK once and NOTICE_INTRO once per notice.
 * getViewType turns each marker into a view type, createItemViewHolder picks the matching layout
 * and holder, and bindItem reads the data from the stored fields rather than from the marker.
 * Notice rows find their entry at adapter position minus one, so the marker list and noticeIntros
 * must keep the same order and length.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.item.ItemAdapter;
import app.common.item.ItemAdapter.ItemViewHolder;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.TaskNoticeDetailType;
import com.selbelia.isee.app.entity.result.TaskNoticeIntro;
import com.selbelia.isee.app.entity.result.TaskOrderDetail;
import com.selbelia.isee.app.widget.StatusTagView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskItemView;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailAdapter extends ItemAdapter<TaskNoticeDetailType, ItemViewHolder> {

    /**
     * Notice entry i is shown at adapter position i + 1, and setTaskDetail keeps this list the
     * same length as the NOTICE_INTRO markers.
     */
    public final List<TaskNoticeIntro> noticeIntros = new ArrayList<>();
    /**
     * Holds the data for the single TASK row; while it is null, TASK binds return without touching
     * the row.
     */
    public TaskOrderDetail taskOrderDetail;

    @Override
    public int getViewType(int position) {
        // The marker at the position gives the view type, so task rows and notice rows get
        // separate holders; createItemViewHolder maps the type back with fromViewType.
        return getItems().get(position).getViewType();
    }

    @Override
    public void bindItem(ItemViewHolder holder, TaskNoticeDetailType item) {
        if (item == null) {
            return;
        }
        switch (item) {
            case TASK: {
                // A holder of the other type returns before the cast, leaving the row as it was.
                if (!(holder instanceof TaskViewHolder)) {
                    return;
                }
                TaskViewHolder viewHolder = (TaskViewHolder) holder;
                if (taskOrderDetail == null) {
                    return;
                }
                viewHolder.taskItemView.setDispatchTaskItemStyleType(DispatchTaskItemView.TaskStyleType.NOTICE);
                String taskStartTime = taskOrderDetail.getTaskStartTime();
                // timeText shows the task start time, which is separate from the order start and
                // end times that go to setRoute below.
                viewHolder.timeText.setText(taskStartTime);

                int handoverStatus = taskOrderDetail.getHandoverStatus();
                // Uses the same mapping as DispatchTaskAdapter: handover status decides first and
                // isConfirmed counts only at 0, e.g. handover 3 shows the received tag. Values
                // outside the cases make no setStatus call.
                switch (handoverStatus) {
                    case 0:
                        int isConfirmed = taskOrderDetail.getIsConfirmed();
                        switch (isConfirmed) {
                            case 0:
                                viewHolder.taskItemView.setStatus(StatusTagView.ConfirmStatus.UNCONFIRMED);
                                break;
                            case 1:
                                viewHolder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CONFIRMED);
                                break;
                        }
                        break;
                    case 1:
                        // 已交接班
                        viewHolder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_BEEN_SENT);
                        break;
                    case 2:
                        // 待接班
                        viewHolder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_WAIT_RECEIVE);
                        break;
                    case 3:
                        // 已接班
                        viewHolder.taskItemView.setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_RECEIVED);
                        break;
                }
                String orderStartTimeText = taskOrderDetail.getOrderStartTime();
                String orderEndTimeText = taskOrderDetail.getOrderEndTime();
                String orderNameText = taskOrderDetail.getOrderName();
                String uploadPlaceNameText = taskOrderDetail.getUploadPlaceName();
                String downloadPlaceNameText = taskOrderDetail.getDownloadPlaceName();
                String materialText = taskOrderDetail.getMaterial();
                double achievedLoad = taskOrderDetail.getAchievedLoad();
                double taskTotalTon = taskOrderDetail.getTaskTotalTon();
                String customerNameText = taskOrderDetail.getCustomerName();

                viewHolder.taskItemView.setName(orderNameText);
                viewHolder.taskItemView.setRoute(orderStartTimeText, orderEndTimeText);
                viewHolder.taskItemView.setUploadPlaceName(uploadPlaceNameText);
                viewHolder.taskItemView.setDownloadPlaceName(downloadPlaceNameText);

                viewHolder.taskItemView.setMaterial(materialText);
                viewHolder.taskItemView.setWeightInfo(achievedLoad, taskTotalTon);
                // Unlike the today-task row, this row also sets the customer name.
                viewHolder.taskItemView.setCustomerName(customerNameText);

                double vehicleFinishTon = taskOrderDetail.getVehicleFinishTon();
                viewHolder.taskItemView.setMyVehicleFinished(vehicleFinishTon);

                double workTime = taskOrderDetail.getWorkTime();
                viewHolder.taskItemView.setWorkTime(workTime);

                double drivenDistance = taskOrderDetail.getDrivenDistance();
                viewHolder.taskItemView.setDistance(drivenDistance);
                break;
            }
            case NOTICE_INTRO: {
                if (!(holder instanceof NoticeIntroViewHolder)) {
                    return;
                }
                NoticeIntroViewHolder viewHolder = (NoticeIntroViewHolder) holder;
                // position 0 is the task item, notice intros follow it
                int adapterPosition = viewHolder.getBindingAdapterPosition();
                // For example, the third notice row sits at adapter position 3 and reads
                // noticeIntros index 2. A holder without a binding position gets -1, which makes
                // the index -2, and get rejects that with IndexOutOfBoundsException.
                int index = adapterPosition - 1;
                TaskNoticeIntro taskNoticeIntro = noticeIntros.get(index);
                // A null entry in the list returns before any text is set.
                if (taskNoticeIntro == null) {
                    return;
                }
                String eventTime = taskNoticeIntro.getEventTime();
                int type = taskNoticeIntro.getType();
                String introduce = taskNoticeIntro.getIntroduce();
                String typeText;
                // Types 1 and 2 both show 系统提醒 (system reminder), 3 shows 调度指令 (dispatch
                // instruction), and any other value shows 未知.
                switch (type) {
                    case 1:
                    case 2:
                        typeText = "系统提醒";
                        break;
                    case 3:
                        typeText = "调度指令";
                        break;
                    default:
                        typeText = "未知";
                        break;
                }

                viewHolder.eventTimeText.setText(eventTime);
                viewHolder.typeText.setText(typeText);
                viewHolder.introduceText.setText(introduce);
                break;
            }
        }
    }


    /**
     * Replaces the task and the notices together; a null task or a null notice list returns early
     * and leaves the fields and items unchanged. An empty notice list still gives one TASK row.
     * Both fields are written before replaceItems so that binds triggered by the new items read
     * the new data.
     */
    public void setTaskDetail(TaskOrderDetail taskOrderDetail, List<TaskNoticeIntro> noticeIntroList) {
        if (taskOrderDetail == null) {
            return;
        }
        if (noticeIntroList == null) {
            return;
        }
        this.taskOrderDetail = taskOrderDetail;
        // Clearing first makes noticeIntros equal the new list instead of growing on top of the
        // old one, and the position-minus-one lookup depends on this.
        noticeIntros.clear();
        noticeIntros.addAll(noticeIntroList);
        List<TaskNoticeDetailType> itemList = new ArrayList<>();
        itemList.add(TaskNoticeDetailType.TASK);
        // E.g. three notices give [TASK, NOTICE_INTRO, NOTICE_INTRO, NOTICE_INTRO], which are the
        // rows at positions 0 to 3.
        for (int i = 0; i < noticeIntros.size(); i++) {
            itemList.add(TaskNoticeDetailType.NOTICE_INTRO);
        }
        // Scrolling to the top before the swap makes the new list show from the task row.
        recyclerView.scrollToPosition(0);
        replaceItems(itemList);
        if (!itemList.isEmpty()) {
            // Loads list_layout_animation and schedules it so the rows animate in on the next
            // layout pass; recyclerView and context are inherited from the base adapter.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.list_layout_animation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // When fromViewType gives null, nothing is inflated and the returned holder is null.
        TaskNoticeDetailType detailType = TaskNoticeDetailType.fromViewType(viewType);
        if (detailType == null) {
            return null;
        }
        switch (detailType) {
            case TASK: {
                View view = layoutInflater.inflate(R.layout.item_detail_notice_task, parent, false);
                // Both holder types are built with the fixed-layout flag set to true.
                return new TaskViewHolder(view, true);
            }
            case NOTICE_INTRO: {
                View view = layoutInflater.inflate(R.layout.item_detail_notice_intro, parent, false);
                return new NoticeIntroViewHolder(view, true);
            }
        }
        return null;
    }

    public static class NoticeIntroViewHolder extends ItemViewHolder {
        public final AppCompatTextView eventTimeText; // 事件时间
        public final AppCompatTextView typeText; // 类型
        public final AppCompatTextView introduceText; // 简介

        public NoticeIntroViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            eventTimeText = itemView.findViewById(R.id.eventTimeText);
            typeText = itemView.findViewById(R.id.typeText);
            introduceText = itemView.findViewById(R.id.introText);
        }
    }

    public static class TaskViewHolder extends ItemViewHolder {
        public final AppCompatTextView timeText; // 时间
        public final DispatchTaskItemView taskItemView;

        public TaskViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            timeText = itemView.findViewById(R.id.eventTimeText);
            taskItemView = itemView.findViewById(R.id.taskItemView);
        }
    }
}
