/*
 * Lists task notices, one row each, showing the order name, event time, customer, material, total
 * tonnage, a summary line and an unread-notice count. createItemViewHolder inflates the
 * task-notice layout into a holder flagged as fixed layout. bindItem then copies each field of the
 * item onto its own text view or count view.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.item.ItemAdapter;

import com.selbelia.isee.app.R;
import com.selbelia.isee.app.entity.result.TaskNotice;
import com.selbelia.isee.app.widget.MessageCountView;

public class TaskNoticeAdapter extends ItemAdapter<TaskNotice, TaskNoticeAdapter.TaskNoticeViewHolder> {

    @Override
    public void bindItem(TaskNoticeViewHolder holder, TaskNotice item) {
        // A null item returns before any view is set, so the row keeps the content it held before.
        if (item == null) {
            return;
        }
        String orderName = item.getOrderName();
        String eventTime = item.getEventTime();
        String customerName = item.getCustomerName();
        String material = item.getMaterial();
        double taskTotalTon = item.getTaskTotalTon();
        String introduce = item.getIntroduce();
        int unReadNoticeNum = item.getUnReadNoticeNum();

        holder.orderNameText.setText(orderName);
        holder.eventTimeText.setText(eventTime);
        holder.customerNameText.setText(customerName);
        holder.materialText.setText(material);
        // %s on the double keeps its toString form, so 25 becomes 25.0吨 and 12.5 becomes 12.5吨.
        holder.tonText.setText(String.format("%s吨", taskTotalTon));
        holder.introduceText.setText(introduce);
        // The unread count is passed to MessageCountView as the raw int taken from the item.
        holder.messageCountView.setMessageCount(unReadNoticeNum);
    }

    @Override
    public TaskNoticeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.item_task_notice, parent, false);
        // true marks the holder as fixed layout for the base ItemViewHolder.
        return new TaskNoticeViewHolder(view, true);
    }

    public static class TaskNoticeViewHolder extends ItemAdapter.ItemViewHolder {
        public final AppCompatTextView orderNameText;// 任务名称
        public final AppCompatTextView eventTimeText;// 时间
        public final AppCompatTextView customerNameText; // 客户名称
        public final AppCompatTextView materialText;// 物料名称
        public final AppCompatTextView tonText;// 吨位
        public final AppCompatTextView introduceText;// 通知概括
        public final MessageCountView messageCountView; // 通知数量

        public TaskNoticeViewHolder(View itemView, boolean isFixedLayout) {
            super(itemView, isFixedLayout);
            orderNameText = itemView.findViewById(R.id.orderNameText);
            eventTimeText = itemView.findViewById(R.id.eventTimeText);
            customerNameText = itemView.findViewById(R.id.customerNameText);
            materialText = itemView.findViewById(R.id.materialText);
            tonText = itemView.findViewById(R.id.tonText);
            introduceText = itemView.findViewById(R.id.introduceText);
            messageCountView = itemView.findViewById(R.id.messageCountView);
        }
    }
}
