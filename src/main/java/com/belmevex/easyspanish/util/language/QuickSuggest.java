package com.belmevex.easyspanish.util.language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickSuggest {
    /**
     * Suggestions already fetched during a search session, by query.
     */
    public static final Map<String, List<String>> jaEnText = new HashMap<>();

    /**
     * Forgets the session's suggestions, when the search screen closes.
     */
    public static void clearJaEnText() {
        jaEnText.clear();
    }
}
