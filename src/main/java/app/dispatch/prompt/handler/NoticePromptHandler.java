/*
 * Turns a message entity into a queued prompt on the in-progress dispatch screen, with optional
 * speech. showPrompt gathers the duration, text, button label, click action and cell info from
 * subclass hooks. It then enqueues one item on the activity's prompt view, speaks the text when
 * voice broadcast is enabled, refreshes the activity, and only then calls afterShow. Subclasses
 * supply the data-specific parts, while the order of steps is fixed here.
 */
package app.dispatch.prompt.handler;

import app.manager.TtsPlayer;
import app.user.session.AppSettings;

import com.selbelia.isee.app.entity.mqtt.MqttData;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptCellView;
import com.selbelia.isee.app.widget.dispatchTask.DispatchTaskInProgressPromptView;

public abstract class NoticePromptHandler<DATA extends MqttData> extends BasePromptHandler<DATA> {

    public NoticePromptHandler(Object data) {
        super(data);
    }

    @Override
    public void showPrompt(final DispatchTaskInProgressActivity activity, DATA data) {
        int lastingSeconds = getLastingSeconds(activity, data);
        String tipText = getTipText(activity, data);
        String buttonText = getButtonText(activity, data);
        DispatchTaskInProgressPromptCellView.ActionClickListener actionClickListener = createCellAction(activity, data);
        DispatchTaskInProgressPromptCellView.FinishedLocationListener finishedLocationListener = createCellInfo(activity, data);

        DispatchTaskInProgressPromptView promptView = activity.promptView;
        // A non-positive duration gives a loading item. A positive one gives a progress item timed
        // in milliseconds, so 5 seconds becomes 5000.
        if (lastingSeconds <= 0) {
            promptView.enqueue(DispatchTaskInProgressPromptView.PromptItem.loading(
                    tipText,
                    buttonText,
                    actionClickListener,
                    finishedLocationListener));
        } else {
            promptView.enqueue(DispatchTaskInProgressPromptView.PromptItem.progress(
                    tipText,
                    buttonText,
                    lastingSeconds * 1000,
                    actionClickListener,
                    finishedLocationListener));
        }

        // Speech uses the same tip text as the queued item, so both carry one message.
        if (AppSettings.getInstance().isVoiceBroadcastEnabled()) {
            TtsPlayer.getInstance().speak(activity, tipText);
        }

        // afterShow runs last, once the item is queued and the activity refreshed.
        activity.refreshAll(false, false);
        afterShow(activity, data);
    }

    /**
     * Passes the notice id to the activity, which marks the notice read.
     */
    public void markNoticeRead(DispatchTaskInProgressActivity activity, int noticeId) {
        activity.markNoticeRead(noticeId);
    }

    /** 获取按钮的文字 */
    public abstract String getButtonText(DispatchTaskInProgressActivity activity, DATA data);
    /** 获取显示时长，单位秒，不大于0时不设时长 */
    public abstract int getLastingSeconds(DispatchTaskInProgressActivity activity, DATA data);
    /** 获取提示消息正文 */
    public abstract String getTipText(DispatchTaskInProgressActivity activity, DATA data);
    /**
     * Hook run at the end of showPrompt; implementations may leave it empty.
     */
    public abstract void afterShow(DispatchTaskInProgressActivity activity, DATA data);
    /**
     * May return null when the notice has no action, as the fence handler does.
     */
    public abstract DispatchTaskInProgressPromptCellView.ActionClickListener createCellAction(
            final DispatchTaskInProgressActivity activity,
            final DATA data);
    public abstract DispatchTaskInProgressPromptCellView.FinishedLocationListener createCellInfo(
            final DispatchTaskInProgressActivity activity,
            final DATA data);
}
