/*
 * Models a task query result as three nested Serializable beans: a TaskResult for one pid and
 * userId holds a list of TaskListBean tasks, and each task holds a list of PreTtsListBean entries
 * pairing a text with a url. Every level builds toString from its own fields and from its list's
 * toString, so printing the top object prints the whole tree. Setters store the given list
 * reference and getters return that same reference, so changes made through a getter's list show
 * in the bean.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;
import java.util.List;

public class TaskResult implements Serializable {

    private String pid;
    private String userId;
    private List<TaskListBean> taskList;

    public String getPid() {
        return pid;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public String getUserId() {
        return userId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        // Strings are wrapped in single quotes even when null, so pid "p1" with userId and
        // taskList unset prints TaskResult{pid='p1', userId='null', taskList=null}.
        return "TaskResult{" +
                "pid='" + pid + '\'' +
                ", userId='" + userId + '\'' +
                ", taskList=" + taskList +
                '}';
    }

    /**
     * One entry of taskList; being a static nested class, it can be built without a TaskResult
     * instance.
     */
    public static class TaskListBean implements Serializable {

        private String taskId;
        private String eventName;
        private String voiceId;
        private String customInfo;
        private List<PreTtsListBean> preTtsList;

        public String getCustomInfo() {
            return customInfo;
        }

        public String getEventName() {
            return eventName;
        }

        public List<PreTtsListBean> getPreTtsList() {
            return preTtsList;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getVoiceId() {
            return voiceId;
        }

        public void setCustomInfo(String customInfo) {
            this.customInfo = customInfo;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setPreTtsList(List<PreTtsListBean> preTtsList) {
            this.preTtsList = preTtsList;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setVoiceId(String voiceId) {
            this.voiceId = voiceId;
        }

        @Override
        public String toString() {
            // The list part comes from the List's toString, which prints each PreTtsListBean
            // inside brackets separated by commas, e.g. preTtsList=[PreTtsListBean{text='hi',
            // url='null'}].
            return "TaskListBean{" +
                    "taskId='" + taskId + '\'' +
                    ", eventName='" + eventName + '\'' +
                    ", voiceId='" + voiceId + '\'' +
                    ", customInfo='" + customInfo + '\'' +
                    ", preTtsList=" + preTtsList +
                    '}';
        }

        public static class PreTtsListBean implements Serializable{

            private String text;
            private String url;


            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "PreTtsListBean{" +
                        "text='" + text + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
