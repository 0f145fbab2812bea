package com.belmevex.easyspanish.util.app;

public class GlobalHelper {
    /**
     * Labels of the answers of an exam question, by position.
     */
    public static final String[] answersName = {"A", "B", "C", "D", "E", "F", "G", "H"};
}
