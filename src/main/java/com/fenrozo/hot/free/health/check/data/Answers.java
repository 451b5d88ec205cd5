package com.fenrozo.hot.free.health.check.data;

/**
 * One choice of a stress question and the points it adds to the total.
 */
public class Answers {
    private int answerId;
    private String answerText;
    private int pointValue;

    public Answers(int answerId, String answerText, int pointValue) {
        super();
        this.answerId = answerId;
        this.answerText = answerText;
        this.pointValue = pointValue;
    }
    public String getAnswerText() {
        return answerText;
    }
    public int getPointValue() {
        return pointValue;
    }
}
