/*
 * Reads questionnaire content from XML assets into lists, and holds fixed tables of image and tone
 * resource ids. Each XML loader opens its asset, parses it with a DOM builder, walks the matching
 * elements in document order and builds one entry per element. questions.xml is parsed separately
 * for question strings, answers and results, so callers can only pair them by list position. Any
 * exception ends the walk and is only logged, so a caller gets whatever entries were added before
 * the failure, possibly an empty list.
 */
package com.fenrozo.hot.free.health.check.data;

import android.content.Context;
import android.util.Log;

import com.fenrozo.hot.free.health.check.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResManager {

    /**
     * 保存在assets文件夹下面的问题
     * 
     * @param context
     * @return
     */
    public static List<String> getQuestions(Context context) {
        List<String> questions = new ArrayList<String>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        InputStream inStream = null;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            inStream = context.getAssets().open("questions.xml");
            Document document = builder.parse(inStream); // xml
            // getElementsByTagName searches every descendant of the root, not just its direct
            // children, so a question element at any depth is included.
            NodeList nodeList = document.getDocumentElement()
                    .getElementsByTagName("question");
            for (int j = 0; j < nodeList.getLength(); j++) {
                Node node = nodeList.item(j);
                // Takes the value of the element's first child node; an element with no child
                // makes getFirstChild return null, and the resulting exception ends the loop with
                // the earlier questions kept.
                String question = node.getFirstChild().getNodeValue();
                questions.add(question);
            }
            inStream.close();

        } catch (Exception e) {
            Log.e("RES", e.getMessage());
        }

        return questions;
    }

    /**
     * 问题对应的所有答案
     * 
     * @param context
     * @return
     */
    public static List<Answer> getAnswers(Context context) {
        List<Answer> answers = new ArrayList<Answer>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        InputStream inStream = null;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            inStream = context.getAssets().open("questions.xml");
            Document document = builder.parse(inStream); // xml
            NodeList nodeList = document.getDocumentElement()
                    .getElementsByTagName("answer");
            for (int j = 0; j < nodeList.getLength(); j++) {
                Answer temp = new Answer();
                Node node = nodeList.item(j);
                temp.answer = node.getFirstChild().getNodeValue();
                // A non-numeric value attribute makes parseInt throw NumberFormatException, which
                // ends the loop and keeps only the answers added so far.
                temp.point = Integer.parseInt(((Element) node)
                        .getAttribute("value"));
                answers.add(temp);
            }
            inStream.close();

        } catch (Exception e) {
            Log.e("RESAnswer", e.getMessage());
        }

        return answers;
    }

    /**
     * Turns each result element into a map with "result" holding its text and "range" holding its
     * range attribute as an Integer; for example, a result with range 10 gives a map whose "range"
     * is 10.
     */
    public static List<Map<String, Object>> getResults(Context context) {
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        InputStream inStream = null;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            inStream = context.getAssets().open("questions.xml");
            Document document = builder.parse(inStream); // xml
            NodeList nodeList = document.getDocumentElement()
                    .getElementsByTagName("result");
            for (int j = 0; j < nodeList.getLength(); j++) {
                Map<String, Object> answersMap = new HashMap<String, Object>();
                Node node = nodeList.item(j);
                answersMap.put("result", node.getFirstChild().getNodeValue());
                answersMap.put(
                        "range",
                        new Integer(Integer.parseInt(((Element) node)
                                .getAttribute("range"))));
                answers.add(answersMap);
            }
            inStream.close();

        } catch (Exception e) {
            Log.e("RESAnswer", e.getMessage());
        }

        return answers;
    }

    /**
     * Pairs two parallel arrays by index, so that i = 4 gives a map with img_10 and num 10. The
     * loop is bounded by nums.length, so the two arrays must keep the same length and order.
     */
    public static List<Map<String, Integer>> getImages(Context context) {
        int[] imgIds = { R.drawable.img_5, R.drawable.img_6, R.drawable.img_7,
                R.drawable.img_8, R.drawable.img_10, R.drawable.img_12,
                R.drawable.img_15, R.drawable.img_16, R.drawable.img_18,
                R.drawable.img_29 };
        int[] nums = { 5, 6, 7, 8, 10, 12, 15, 16, 18, 29 };
        List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
        for (int i = 0; i < nums.length; i++) {
            Map<String, Integer> maps = new HashMap<String, Integer>();
            maps.put("img", imgIds[i]);
            maps.put("num", nums[i]);
            list.add(maps);
        }
        return list;
    }

    /**
     * Twenty-five tone resources: five low-frequency entries followed by twenty kHz entries.
     * AudiometricActivity labels its buttons by index in this order, so entries must not be
     * reordered or inserted.
     */
    public static final int[] voiceIds = new int[] { R.raw.hz20, R.raw.hz50,
            R.raw.hz100, R.raw.hz300, R.raw.hz600, R.raw.khz1, R.raw.khz2,
            R.raw.khz3, R.raw.khz4, R.raw.khz5, R.raw.khz6, R.raw.khz7,
            R.raw.khz8, R.raw.khz9, R.raw.khz10, R.raw.khz11, R.raw.khz12,
            R.raw.khz13, R.raw.khz14, R.raw.khz15, R.raw.khz16, R.raw.khz17,
            R.raw.khz18, R.raw.khz19, R.raw.khz20 };

    /**
     * 孕检表问题
     * 
     * @param context
     * @return
     */
    public static List<Question> getPregentQuestions(Context context) {
        // Unlike the flat loaders, each question here owns the answers nested inside its own
        // element.
        List<Question> questions = new ArrayList<Question>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        InputStream inStream = null;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            inStream = context.getAssets().open("pregent_questions.xml");
            Document document = builder.parse(inStream); // xml
            Element rootElement = document.getDocumentElement();
            NodeList questionsList = rootElement
                    .getElementsByTagName("question");
            // 问题
            for (int j = 0; j < questionsList.getLength(); j++) {
                Question question = new Question();
                Element temp = (Element) questionsList.item(j);
                // The question text is the first child value of the first content element under
                // this question.
                NodeList contentElement = temp.getElementsByTagName("content");
                question.question = contentElement.item(0).getFirstChild()
                        .getNodeValue();
                // 答案
                List<Answer> answers = new ArrayList<Answer>();
                // Called on this question's element, so only answers nested inside it are
                // returned.
                NodeList nodeList = temp.getElementsByTagName("answer");
                Log.d("answerList.getLength()", "" + nodeList.getLength());
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Answer answer = new Answer();
                    Node node = nodeList.item(i);
                    answer.answer = node.getFirstChild().getNodeValue();
                    Log.d("answer", "" + answer.answer);
                    // Uses whatever attribute sits at index 0 of the attribute map, whatever its
                    // name, so each answer element should carry exactly one numeric attribute.
                    String value = nodeList.item(i).getAttributes().item(0)
                            .getNodeValue();
                    answer.point = Integer.valueOf(value);
                    answers.add(answer);
                    Log.d("point", "" + answer.point);
                }
                question.answers = answers;
                questions.add(question);
            }
            inStream.close();

        } catch (Exception e) {
            Log.e("RES", e.getMessage());
        }
        return questions;
    }

}
