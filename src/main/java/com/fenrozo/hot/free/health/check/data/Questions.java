/*
 * Mutable record of one question row: its id, prompt text, domain, display order, and an answer
 * state that is set separately.
 */
package com.fenrozo.hot.free.health.check.data;

/**
 * 问题类别
 */
public class Questions {
    private int questionId;
    private String prompt;
    private int domainId;
    private int displayOrder;
    //标记答题的状态
    private int questionState ;
    
    
    /**
     * The constructor leaves questionState at its default of 0 until setQuestionState is called,
     * so a new object reads as state 0.
     */
    public Questions(int questionId, String prompt, int domainId,
            int displayorder) {
        super();
        this.questionId = questionId;
        this.prompt = prompt;
        this.domainId = domainId;
        this.displayOrder = displayorder;
    }
    public int getQuestionId() {
        return questionId;
    }
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
    public String getPrompt() {
        return prompt;
    }
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
    public int getDomainId() {
        return domainId;
    }
    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }
    public int getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
    /**
     * The state is an untyped int; this class puts no limits on its range.
     */
    public void setQuestionState(int questionState) {
        this.questionState = questionState;
    }
    public int getQuestionState() {
        return questionState;
    }
}
