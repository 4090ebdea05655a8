/*
 * Carries a question-and-answer payload: topic, skill and product ids with lists of answers and
 * questions. Unlike QaInfo, its nested beans hold no ids. An AnswerBean carries a style, link and
 * image URLs, and flags for PC and mobile clients. A QuestionBean carries a name and a
 * diffusionFlag. Values are stored as given, and lists are held by reference.
 */
package com.quavador.dca.qa.bean;

import java.util.List;

public class QaInfoRequest {

    private String topicId;
    private String skillId;
    /**
     * A primitive int, so an unset productId reads 0 and can't be told apart from a real 0.
     */
    private int productId;
    /**
     * Null until setAnswer runs; getAnswer hands back that same list object.
     */
    private List<AnswerBean> answer;

    private List<QuestionBean> question;

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public int getProductId() {
        return productId;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


    public static class AnswerBean {
        private String answerName;
        private String qaStyle;
        private String linkUrl;
        /**
         * Both client flags are primitive booleans that default to false, so a new answer is
         * flagged for neither PC nor mobile until setPcClient or setMobileClient runs.
         */
        private boolean pcClient;
        private boolean mobileClient;
        private String imageUrl;

        public String getAnswerName() {
            return answerName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getQaStyle() {
            return qaStyle;
        }

        public boolean isMobileClient() {
            return mobileClient;
        }

        public boolean isPcClient() {
            return pcClient;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMobileClient(boolean mobileClient) {
            this.mobileClient = mobileClient;
        }

        public void setPcClient(boolean pcClient) {
            this.pcClient = pcClient;
        }

        public void setQaStyle(String qaStyle) {
            this.qaStyle = qaStyle;
        }
    }

    public static class QuestionBean {
        private String questionName;
        /**
         * Starts true for every new QuestionBean, and no method in this class reads or changes it.
         */
        private boolean diffusionFlag = true;

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }
}
