/*
 * Reads the code and name columns out of one language row once, at construction. The row must be
 * long enough for both column indexes, or the constructor throws ArrayIndexOutOfBoundsException.
 */
package com.belmevex.easyspanish.model.other;

import com.belmevex.easyspanish.util.language.LanguageHelper;

/** A row of LanguageHelper.LIST_LANGUAGE and its position there. */
public class LanguageItem {
    private final String code;
    private final String name;
    private final int position;

    public LanguageItem(String[] languageRow, int position) {
        this.code = languageRow[LanguageHelper.COL_CODE];
        this.name = languageRow[LanguageHelper.COL_NAME];
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
