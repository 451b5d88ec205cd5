/*
 * Pairs one question's text with its own list of possible answers.
 */
package com.fenrozo.hot.free.health.check.data;

import java.util.List;

public class Question {
    
    public String question;
    public List<Answer> answers;

}
