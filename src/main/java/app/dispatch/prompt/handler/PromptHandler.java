/*
 * Single entry point through which a factory-made handler shows itself on the dispatch activity.
 */
package app.dispatch.prompt.handler;

import com.selbelia.isee.app.view.activity.DispatchTaskInProgressActivity;

public interface PromptHandler {
    void show(final DispatchTaskInProgressActivity activity);
}
