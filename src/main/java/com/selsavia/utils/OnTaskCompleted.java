/*
 * Callback that hands a finished task's response string to its implementer.
 */
package com.selsavia.utils;

public interface OnTaskCompleted {
    public void onTaskCompleted(String json_response);
}
