/*
 * Shows an organisation task notice from the app as a queued prompt with a fixed label. The tip
 * text and the notice id both come from the entity's app notice, and clicking the button marks
 * that notice read through the activity. The prompt is timed when the entity carries a tip type
 * and untimed otherwise. Nothing else happens after it is shown.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.entity.mqtt.IseeOrgBusinessTaskApp;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptCellView;

public class OrgTaskAppPromptHandler extends NoticePromptHandler<IseeOrgBusinessTaskApp> {

    public OrgTaskAppPromptHandler(Object data) {
        super(data);
    }

    @Override
    public DispatchTaskInProgressPromptCellView.ActionClickListener createCellAction(final DispatchTaskInProgressActivity activity, final IseeOrgBusinessTaskApp data) {
        return new DispatchTaskInProgressPromptCellView.ActionClickListener() {
            @Override
            public boolean onActionClick() {
                // The id is read at click time, from the entity captured when the action was
                // created.
                int noticeId = data.getAppNotice().getId();
                markNoticeRead(activity, noticeId);
                return true;
            }
        };
    }

    @Override
    public String getTipText(DispatchTaskInProgressActivity activity, IseeOrgBusinessTaskApp data) {
        return data.getAppNotice().getDownTips();
    }

    @Override
    public int getLastingSeconds(DispatchTaskInProgressActivity activity, IseeOrgBusinessTaskApp data) {
        IseeOrgBusinessTaskApp.NoticeTipTypeDtoDTO noticeTipTypeDto = data.getNoticeTipTypeDto();
        if (noticeTipTypeDto == null) {
            // No tip type means zero, which queues an untimed loading item.
            return 0;
        }

        return noticeTipTypeDto.getLastingTime();
    }

    @Override
    public void afterShow(DispatchTaskInProgressActivity activity, IseeOrgBusinessTaskApp data) {

    }

    @Override
    public DispatchTaskInProgressPromptCellView.FinishedLocationListener createCellInfo(DispatchTaskInProgressActivity activity, IseeOrgBusinessTaskApp data) {
        return null;
    }

    @Override
    public String getButtonText(DispatchTaskInProgressActivity activity, IseeOrgBusinessTaskApp data) {
        return "确定";
    }
}
