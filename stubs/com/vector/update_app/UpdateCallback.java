// Stand-in for update-app's UpdateCallback: the app's steps of an update check.
package com.vector.update_app;

public abstract class UpdateCallback {
    /** Turns the server's answer into a bean; isUpdate() decides between hasNewApp and noNewApp. */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /** Before the request is sent. */
    public abstract void onBefore();

    /** When the answer (or the error) has come. */
    public abstract void onAfter();

    /** No newer version, or the check failed (error says why). */
    public abstract void noNewApp(String error);
}
