/*
 * Holds one question-and-answer record: topic, skill and product ids, a kId, a nested
 * TopicKnowledgeModelBean with a kId of its own, and lists of answers and questions that each
 * carry an id and a name. The class only stores values. Getters return the stored list references
 * themselves, so a caller that changes a returned list changes this object's list too.
 */
package com.quavador.dca.qa.bean;

import java.util.List;

public class QaInfo {

    private String topicId;
    private String skillId;
    private int productId;

    /**
     * Kept apart from topicKnowledgeModel's kId; nothing here copies one into the other, so the
     * two values can differ.
     */
    private String kId;

    private TopicKnowledgeModelBean topicKnowledgeModel;

    private List<AnswerBean> answer;

    private List<QuestionBean> question;

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public String getKId() {
        return kId;
    }

    /**
     * productId is a primitive int, so it reads 0 when it was never set.
     */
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

    public TopicKnowledgeModelBean getTopicKnowledgeModel() {
        return topicKnowledgeModel;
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

    /**
     * Assigning kId needs this exact spelling, setkId, which differs in case from the getter
     * getKId.
     */
    public void setkId(String kId) {
        this.kId = kId;
    }


    public static class TopicKnowledgeModelBean {
        private String kId;

        public String getKId() {
            return kId;
        }

        public void setKId(String kId) {
            this.kId = kId;
        }
    }

    /**
     * Only answerName can be assigned through this class; answerId is read-only here, as
     * questionId is in QuestionBean.
     */
    public static class AnswerBean {
        private String answerId;
        private String answerName;

        public String getAnswerId() {
            return answerId;
        }

        public String getAnswerName() {
            return answerName;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }
    }


    public static class QuestionBean {
        private String questionId;
        private String questionName;

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }
}
