// Stand-in for update-app's ExceptionHandler: gets the errors of an update check.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
