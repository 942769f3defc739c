/*
 * Stores one message entity, and when show is called passes it with the activity to the subclass's
 * showPrompt, so subclasses only implement showPrompt.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.entity.mqtt.MqttData;
import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;

public abstract class BasePromptHandler<DATA extends MqttData> implements PromptHandler {
    public final DATA data;

    public BasePromptHandler(Object data) {
        //noinspection unchecked
        this.data = (DATA) data;
    }

    @Override
    public void show(final DispatchTaskInProgressActivity activity) {
        showPrompt(activity, data);
    }

    public abstract void showPrompt(final DispatchTaskInProgressActivity activity, DATA data);
}
