/*
 * Shows a task detail as a list of section types, each drawn as one card whose text lines are
 * inflated when it is bound. A screen calls showTodayDetail or showHistoryDetail. Each stores its
 * detail, clears the other, and replaces the items with the sections that detail has data for.
 * bindItem then reads whichever detail field is set, and empties the card first because cards are
 * reused. A today detail yields at most three sections; a history detail can also get exception,
 * user-stop and system-stop cards.
 */
package com.common.core.app.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseListAdapter;
import app.common.item.ItemAdapter;
import app.ui.adapter.TaskScheduleAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.comm.TaskDetailAdapterType;
import com.selbelia.isee.app.entity.result.HistoryTaskDetail;
import com.selbelia.isee.app.entity.result.TodayTaskDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情：one card per section (name, detail, schedule, and for a history task its exceptions
 * and how it was stopped). The items are section types; the data is the detail last shown. Each
 * card holds one line of item_dispatch_task_detail_line per text.
 */
public class DispatchTaskDetailAdapter extends ItemAdapter<TaskDetailAdapterType, DispatchTaskDetailAdapter.CardViewHolder> {

    /**
     * After a show call with a non-null detail, exactly one of these is set. bindItem takes a
     * non-null todayDetail as today mode and otherwise reads historyDetail.
     */
    public TodayTaskDetail todayDetail;
    public HistoryTaskDetail historyDetail;

    /**
     * NAME and DETAIL are added for any non-null detail, and SCHEDULE only when the shift list has
     * entries. A null detail clears both fields and leaves the list empty.
     */
    public void showTodayDetail(TodayTaskDetail detail) {
        todayDetail = detail;
        historyDetail = null;
        List<TaskDetailAdapterType> types = new ArrayList<>();
        if (detail != null) {
            types.add(TaskDetailAdapterType.NAME);
            types.add(TaskDetailAdapterType.DETAIL);
            if (detail.getTaskScheduleList() != null && !detail.getTaskScheduleList().isEmpty()) {
                types.add(TaskDetailAdapterType.SCHEDULE);
            }
        }
        replaceItems(types);
    }

    /**
     * Sections are added in a fixed order: name, detail, shifts, exceptions, user stop, system
     * stop. For example, a detail with two shifts, no exceptions and a system stop yields NAME,
     * DETAIL, SCHEDULE, TASK_STOP_BY_SYSTEM.
     */
    public void showHistoryDetail(HistoryTaskDetail detail) {
        historyDetail = detail;
        todayDetail = null;
        List<TaskDetailAdapterType> types = new ArrayList<>();
        if (detail != null) {
            types.add(TaskDetailAdapterType.NAME);
            types.add(TaskDetailAdapterType.DETAIL);
            if (detail.getTaskScheduleVoList() != null && !detail.getTaskScheduleVoList().isEmpty()) {
                types.add(TaskDetailAdapterType.SCHEDULE);
            }
            if (detail.getExceptionDetailList() != null && !detail.getExceptionDetailList().isEmpty()) {
                types.add(TaskDetailAdapterType.SELF_INSPECTION_EXCEPTION);
            }
            if (detail.getSelfCancelVo() != null) {
                types.add(TaskDetailAdapterType.TASK_STOP_BY_USER);
            }
            if (detail.getSystemStopVo() != null) {
                types.add(TaskDetailAdapterType.TASK_STOP_BY_SYSTEM);
            }
        }
        replaceItems(types);
    }

    @Override
    public int getViewType(int position) {
        // The view type comes from the section enum, so RecyclerView recycles cards separately for
        // each kind of section.
        return getItems().get(position).getViewType();
    }

    @Override
    public CardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder((LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dispatch_task_detail_card, parent, false));
    }

    @Override
    public void bindItem(CardViewHolder holder, TaskDetailAdapterType type) {
        LinearLayout card = (LinearLayout) holder.itemView;
        // A recycled card still holds the lines from its last binding, so they are removed before
        // new ones are added.
        card.removeAllViews();
        // The mode is read at bind time, so a bind after a later show call uses the newer detail.
        boolean today = todayDetail != null;
        switch (type) {
            case NAME:
                TextView name = addLine(card, today ? todayDetail.getOrderName() : historyDetail.getOrderName());
                name.setTextSize(18);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case DETAIL:
                addLine(card, "客户：" + (today ? todayDetail.getCustomerName() : historyDetail.getCustomerName()));
                addLine(card, "物料：" + (today ? todayDetail.getMaterial() : historyDetail.getMaterial()));
                addLine(card, "装料地点：" + (today ? todayDetail.getUploadPlaceName() : historyDetail.getUploadPlaceName()));
                addLine(card, "卸料地点：" + (today ? todayDetail.getDownloadPlaceName() : historyDetail.getDownloadPlaceName()));
                // %s prints the total as it is given. For example, 12.5 gives 任务总量：12.5吨.
                addLine(card, String.format("任务总量：%s吨", today ? todayDetail.getTaskTotalTon() : historyDetail.getTaskTotalTon()));
                break;
            case SCHEDULE:
                addTitle(card, "任务班次");
                if (today) {
                    for (TodayTaskDetail.TaskScheduleListDTO schedule : todayDetail.getTaskScheduleList()) {
                        // Each today shift is one text line. For example, run order 2 from 08:00
                        // to 16:00 gives 第2班 08:00 - 16:00.
                        addLine(card, String.format("第%s班 %s - %s", schedule.getRunOrder(), schedule.getStartTime(), schedule.getEndTime()));
                    }
                } else {
                    // History shifts use the shift row of TaskScheduleAdapter.
                    RecyclerView scheduleList = new RecyclerView(card.getContext());
                    scheduleList.setLayoutManager(new LinearLayoutManager(card.getContext()));
                    // Nested scrolling is off, so the inner list does not scroll on its own inside
                    // the outer one.
                    scheduleList.setNestedScrollingEnabled(false);
                    TaskScheduleAdapter scheduleAdapter = new TaskScheduleAdapter();
                    scheduleList.setAdapter(scheduleAdapter);
                    // A new inner list and adapter are built on every bind; removeAllViews drops
                    // them on the next one.
                    scheduleAdapter.replaceItems(historyDetail.getTaskScheduleVoList());
                    card.addView(scheduleList);
                }
                break;
            case SELF_INSPECTION_EXCEPTION:
                addTitle(card, "异常上报");
                // This list is non-empty here because showHistoryDetail adds this section only in
                // that case. The same holds for the stop objects read below.
                for (HistoryTaskDetail.ExceptionDetailDTO exception : historyDetail.getExceptionDetailList()) {
                    addLine(card, String.format("%s %s：%s", exception.getCreateTime(), exception.getUserName(), exception.getExceptionReason()));
                }
                break;
            case TASK_STOP_BY_USER:
                HistoryTaskDetail.SelfCancelVoDTO cancel = historyDetail.getSelfCancelVo();
                addTitle(card, "任务已终止");
                addLine(card, String.format("%s %s：%s", cancel.getCreateTime(), cancel.getUserName(), cancel.getExceptionReason()));
                break;
            case TASK_STOP_BY_SYSTEM:
                HistoryTaskDetail.SystemStopVoDTO stop = historyDetail.getSystemStopVo();
                addTitle(card, "任务已被系统终止");
                addLine(card, String.format("%s：%s", stop.getStoppedTime(), stop.getStoppedReason()));
                break;
            default:
                break;
        }
    }

    private TextView addTitle(LinearLayout card, String text) {
        TextView title = addLine(card, text);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        return title;
    }

    private TextView addLine(LinearLayout card, String text) {
        // Inflating with the card as parent but without attaching gives the line the card's
        // LinearLayout params; addView then attaches it.
        TextView line = (TextView) LayoutInflater.from(card.getContext())
                .inflate(R.layout.item_dispatch_task_detail_line, card, false);
        line.setText(text);
        card.addView(line);
        return line;
    }

    public static class CardViewHolder extends BaseListAdapter.BaseViewHolder {

        public CardViewHolder(LinearLayout itemView) {
            super(itemView);
        }
    }
}
