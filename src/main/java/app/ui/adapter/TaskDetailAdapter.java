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

/**
 * Shows one task row at position 0 followed by one row per notice intro; the item list holds only
 * type markers, and the data sits in taskOrderDetail and noticeIntros.
 */
public class TaskDetailAdapter extends ItemAdapter<TaskNoticeDetailType, ItemViewHolder> {

    public final List<TaskNoticeIntro> noticeIntros = new ArrayList<>();
    public TaskOrderDetail taskOrderDetail;

    @Override
    public int getViewType(int position) {
        return getItems().get(position).getViewType();
    }

    @Override
    public void bindItem(ItemViewHolder holder, TaskNoticeDetailType item) {
        if (item == null) {
            return;
        }
        switch (item) {
            case TASK: {
                // A holder that does not match the item type is skipped instead of being cast.
                if (!(holder instanceof TaskViewHolder)) {
                    return;
                }
                TaskViewHolder viewHolder = (TaskViewHolder) holder;
                // Nothing is bound until setTaskDetail has supplied the detail.
                if (taskOrderDetail == null) {
                    return;
                }
                TaskViewHolder.getTaskItemView(viewHolder)
                        .setDispatchTaskItemStyleType(DispatchTaskItemView.TaskStyleType.NOTICE);
                String orderStartTimeTaskStartText = taskOrderDetail.getTaskStartTime();
                TaskViewHolder.getTimeText(viewHolder).setText(orderStartTimeTaskStartText);

                int handoverStatus = taskOrderDetail.getHandoverStatus();
                // Same status mapping as the dispatch list: 0 defers to the confirm flag, 1 to 3
                // are shift-change states, and other values set no status.
                switch (handoverStatus) {
                    case 0:
                        int starOperaStatus = taskOrderDetail.getIsConfirmed();
                        switch (starOperaStatus) {
                            case 0:
                                TaskViewHolder.getTaskItemView(viewHolder).setStatus(StatusTagView.ConfirmStatus.UNCONFIRMED);
                                break;
                            case 1:
                                TaskViewHolder.getTaskItemView(viewHolder).setStatus(StatusTagView.ConfirmStatus.CONFIRMED);
                                break;
                        }
                        break;
                    case 1:
                        // 已交接班
                        TaskViewHolder.getTaskItemView(viewHolder).setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_BEEN_SENT);
                        break;
                    case 2:
                        // 待接班
                        TaskViewHolder.getTaskItemView(viewHolder).setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_WAIT_RECEIVE);
                        break;
                    case 3:
                        // 已接班
                        TaskViewHolder.getTaskItemView(viewHolder).setStatus(StatusTagView.ConfirmStatus.CHANGE_SHIFT_RECEIVED);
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

                TaskViewHolder.getTaskItemView(viewHolder).setName(orderNameText);
                TaskViewHolder.getTaskItemView(viewHolder).setRoute(orderStartTimeText, orderEndTimeText);
                TaskViewHolder.getTaskItemView(viewHolder).setUploadPlaceName(uploadPlaceNameText);
                TaskViewHolder.getTaskItemView(viewHolder).setDownloadPlaceName(downloadPlaceNameText);

                TaskViewHolder.getTaskItemView(viewHolder).setMaterial(materialText);
                TaskViewHolder.getTaskItemView(viewHolder).setWeightInfo(achievedLoad, taskTotalTon);
                TaskViewHolder.getTaskItemView(viewHolder).setCustomerName(customerNameText);

                double vehicleFinishTon = taskOrderDetail.getVehicleFinishTon();
                TaskViewHolder.getTaskItemView(viewHolder).setMyVehicleFinished(vehicleFinishTon);

                double workTime = taskOrderDetail.getWorkTime();
                TaskViewHolder.getTaskItemView(viewHolder).setWorkTime(workTime);

                double drivenDistance = taskOrderDetail.getDrivenDistance();
                TaskViewHolder.getTaskItemView(viewHolder).setDistance(drivenDistance);
                break;
            }
            case NOTICE_INTRO: {
                if (!(holder instanceof NoticeIntroViewHolder)) {
                    return;
                }
                NoticeIntroViewHolder viewHolder = (NoticeIntroViewHolder) holder;
                // position 0 is the task item, notice intros follow it
                int adapterPosition = ((NoticeIntroViewHolder) holder).getBindingAdapterPosition();
                // The index relies on the task row sitting at position 0: adapter position 3 reads
                // noticeIntros.get(2).
                int index = adapterPosition - 1;
                TaskNoticeIntro taskNoticeIntro = noticeIntros.get(index);
                if (taskNoticeIntro == null) {
                    return;
                }
                String eventTime = taskNoticeIntro.getEventTime();
                int type = taskNoticeIntro.getType();
                String introduce = taskNoticeIntro.getIntroduce();
                String typeText;
                // Types 1 and 2 both show as system reminders, 3 as a dispatch instruction, and
                // anything else as "未知".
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

                NoticeIntroViewHolder.getEventTimeText(viewHolder).setText(eventTime);
                NoticeIntroViewHolder.getTypeText(viewHolder).setText(typeText);
                NoticeIntroViewHolder.getIntroduceText(viewHolder).setText(introduce);
                break;
            }
        }
    }


    /**
     * A null detail or a null list leaves the adapter unchanged; an empty list still yields the
     * single task row.
     */
    public void setTaskDetail(TaskOrderDetail taskOrderDetail, List<TaskNoticeIntro> noticeIntroList) {
        if (taskOrderDetail == null) {
            return;
        }
        if (noticeIntroList == null) {
            return;
        }
        this.taskOrderDetail = taskOrderDetail;
        // The intros are copied into the adapter-owned list, so later changes to the caller's list
        // do not shift the indices.
        noticeIntros.clear();
        noticeIntros.addAll(noticeIntroList);
        List<TaskNoticeDetailType> itemList = new ArrayList<>();
        itemList.add(TaskNoticeDetailType.TASK);
        // Adds exactly one NOTICE_INTRO marker per intro, keeping position - 1 a valid index into
        // noticeIntros.
        for (int i = 0; i < noticeIntros.size(); i++) {
            itemList.add(TaskNoticeDetailType.NOTICE_INTRO);
        }
        // Scrolls to the top before the items are replaced.
        recyclerView.scrollToPosition(0);
        replaceItems(itemList);
        // itemList always holds the TASK entry, so this check always passes.
        if (!itemList.isEmpty()) {
            int resourceId = R.anim.list_layout_animation;
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, resourceId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // An unmapped view type yields no holder.
        TaskNoticeDetailType detailType = TaskNoticeDetailType.fromViewType(viewType);
        if (detailType == null) {
            return null;
        }
        switch (detailType) {
            case TASK: {
                View view = layoutInflater.inflate(R.layout.item_detail_notice_task, parent, false);
                return new TaskViewHolder(view, true);
            }
            case NOTICE_INTRO: {
                View view = layoutInflater.inflate(R.layout.item_detail_notice_intro, parent, false);
                return new NoticeIntroViewHolder(view, true);
            }
        }
        return null;
    }

    /**
     * One notice row: event time, type label and summary.
     */
    public static class NoticeIntroViewHolder extends ItemViewHolder {
        public final AppCompatTextView eventTimeText; // 事件时间
        public final AppCompatTextView typeText; // 类型
        public final AppCompatTextView introduceText; // 简介

        public NoticeIntroViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            eventTimeText = (AppCompatTextView) itemView.findViewById(R.id.eventTimeText);
            typeText = (AppCompatTextView) itemView.findViewById(R.id.typeText);
            // The summary view uses the id introText, not introduceText.
            introduceText = (AppCompatTextView) itemView.findViewById(R.id.introText);
        }

        public static AppCompatTextView getEventTimeText(NoticeIntroViewHolder holder) {
            return holder.eventTimeText;
        }

        public static AppCompatTextView getTypeText(NoticeIntroViewHolder holder) {
            return holder.typeText;
        }

        public static AppCompatTextView getIntroduceText(NoticeIntroViewHolder holder) {
            return holder.introduceText;
        }
    }

    /**
     * Header row: the task start time plus the shared DispatchTaskItemView.
     */
    public static class TaskViewHolder extends ItemViewHolder {
        public final AppCompatTextView timeText; // 时间
        public final DispatchTaskItemView taskItemView;

        public TaskViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            // The time text reuses the eventTimeText id from the task layout.
            timeText = (AppCompatTextView) itemView.findViewById(R.id.eventTimeText);
            taskItemView = (DispatchTaskItemView) itemView.findViewById(R.id.taskItemView);
        }

        public static DispatchTaskItemView getTaskItemView(
                TaskViewHolder holder) {
            return holder.taskItemView;
        }

        public static AppCompatTextView getTimeText(TaskViewHolder holder) {
            return holder.timeText;
        }
    }
}
