/*
 * Bean carrying a single task id string, null until it is set.
 */
package com.quavador.dca.tts.bean;

public class TrainResult {

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
