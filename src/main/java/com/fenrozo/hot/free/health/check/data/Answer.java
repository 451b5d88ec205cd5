/*
 * Holds one answer's text and the point value it adds to a score.
 */
package com.fenrozo.hot.free.health.check.data;

/**
 * 问题的答案 需要记录中答案的点数
 */
public class Answer {
    public String answer;
    public int point;
}
