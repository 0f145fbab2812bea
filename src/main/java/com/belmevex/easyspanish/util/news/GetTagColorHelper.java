/*
 * Wraps each tagged word found in article HTML in a span whose class is that word's colour. For
 * each word-to-index entry from WordReviewDB that appears in the plain text, convertTag builds a
 * regex one character at a time. Characters may appear bare, inside a ruby element or inside a
 * span-wrapped ruby, with up to five extra characters of reading text per character. The shortest
 * match anywhere in the HTML is then replaced at every occurrence outside tags. Entries are
 * processed in turn on the same string, so later words see spans added by earlier ones.
 */
package com.belmevex.easyspanish.util.news;

import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.util.language.StringHelper;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetTagColorHelper {
    private static final String[] classTags = new String[]{"red", "orange", "yellow", "green", "blue", "purple", "gray"};

    public static String convertTag(String inputAll) {
        // Collapsing whitespace and turning `" >` into `">` lets the `['"]><ruby>` parts of the
        // patterns below match the markup.
        inputAll = inputAll.replaceAll("\\s{2,}", " ");
        inputAll = inputAll.replaceAll("\" >", "\">");
        String text = StringHelper.html2String(inputAll);
        Map<String, Integer> mapTag = WordReviewDB.fetchTagColors();
        for (Map.Entry<String, Integer> entry : mapTag.entrySet()) {
            String nameEntry = entry.getKey();
            // posEntry indexes classTags, so it must be between 0 and 6.
            int posEntry = entry.getValue();
            // contains is case-sensitive on the plain text, while the regex checks below ignore
            // case. Empty or numeric names are skipped through isNumber.
            if (text.contains(nameEntry) && !isNumber(nameEntry)) {
                String regex = "";
                String regexHtml = "";
                for (int i = 0; i < nameEntry.length(); i++) {
                    String c = quoteChar(nameEntry.charAt(i));

                    // These presence checks look at the whole HTML, not at the character's own
                    // position. A character seen as ">c<" gets its own group: span-ruby, bare ruby
                    // or plain.
                    if (regex.length() == 0 && checkMatches(">" + c + "<", inputAll)) {
                        regexHtml += "(<span class=['\"].{3,10}['\"]><ruby>" + c + "<rt>.{0,5}</rt></ruby></span>" +
                                "|<ruby>" + c + "<rt>.{0,5}</rt></ruby>" +
                                "|" + c + ")";
                    } else if (checkMatches(c + "<", inputAll)) {
                        if (regex.length() == 0) {
                            regex += "(.{0,5})" + c;
                        } else {
                            regex += c;
                        }
                        // Stripping the padding groups leaves the literal run, whose length times
                        // five limits the rt text. Escaped characters count twice.
                        String regexReplace = regex.replace("(.{0,5})", "");

                        regexHtml += "(<span class=['\"].{3,10}['\"]><ruby>" + regex + "<rt>.{0," + regexReplace.length() * 5 + "}</rt></ruby></span>" +
                                "|<ruby>" + regex + "<rt>.{0," + regexReplace.length() * 5 + "}</rt></ruby>" +
                                "|" + regexReplace + ")";
                        regex = "";
                    } else if (checkMatches(">" + c, inputAll)) {
                        regex += c;
                        if (i == nameEntry.length() - 1) {
                            regex += "(.{0,5})";
                        }
                        continue;
                    } else if (regex.isEmpty()) {
                        regex += "(.{0,5})" + c;
                        continue;
                    } else if (i != nameEntry.length() - 1) {
                        regex += c;
                        continue;
                    } else {
                        regex += c + "(.{0,5})";
                        String regexReplace = regex.replace("(.{0,5})", "");
                        regexHtml += "(<span class=['\"].{3,10}['\"]><ruby>" + regex + "<rt>.{0," + regexReplace.length() * 5 + "}</rt></ruby></span>" +
                                "|<ruby>" + regex + "<rt>.{0," + regexReplace.length() * 5 + "}</rt></ruby>" +
                                "|" + regexReplace + ")";
                        regex = "";
                    }
                }

                // A run still open after the last character is closed into a group here.
                if (regex.length() > 0) {
                    String regexReplace = regex.replace("(.{0,5})", "");
                    regexHtml += "(<span class=['\"].{3,10}['\"]><ruby>" + regex + "<rt>.{0," + regexReplace.length() * 5 + "}</rt></ruby></span>" +
                            "|<ruby>" + regex + "<rt>.{0," + regexReplace.length() * 5 + "}</rt></ruby>" +
                            "|" + regexReplace + ")";
                }
                String matchHtml = getFirstMatches(regexHtml, inputAll);

                if (!matchHtml.isEmpty()) {
                    // The match is quoted to be taken literally, and quoteReplacement keeps "$"
                    // and "\" literal. The lookahead skips occurrences followed by ">" with no "<"
                    // between, that is, inside a tag.
                    inputAll = inputAll.replaceAll(Pattern.quote(matchHtml) + "(?![^<]*>)", Matcher.quoteReplacement("<span " + "class=\"" + classTags[posEntry] + "\">" + matchHtml + "</span>"));
                }
            }
        }
        return inputAll;
    }

    private static String quoteChar(char ch) {
        // Escapes regex metacharacters with a backslash, so '.' becomes "\." and 'a' stays "a".
        return "\\[](){}.*+?^$|-&".indexOf(ch) >= 0 ? "\\" + ch : String.valueOf(ch);
    }

    private static boolean checkMatches(String regex, String s) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Scans every match and keeps the shortest one. On equal lengths the earliest wins, because
     * the comparison is strict. Returns "" when nothing matches.
     */
    private static String getFirstMatches(String regex, String s) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        String shortestMatches = "";
        while (m.find()) {
            String sub = m.group();
            if (shortestMatches.isEmpty() || sub.length() < shortestMatches.length())
                shortestMatches = sub;
        }
        return shortestMatches;
    }

    /**
     * null and "" count as numbers, so convertTag skips them. "12.5", "1e3" and "NaN" also parse,
     * while "abc" does not.
     */
    public static boolean isNumber(String regex) {
        if (regex == null || regex.isEmpty()) return true;
        try {
            Double.parseDouble(regex);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
