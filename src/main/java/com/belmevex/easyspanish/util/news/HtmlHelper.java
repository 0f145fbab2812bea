/*
 * Builds the HTML pages for a news article, its sentence-by-sentence translation and single
 * sentences by filling placeholder tags in templates read from the app's assets. The constructor's
 * loader value chooses which single template is loaded. Only the matching builder
 * (stringContentNews, convertDict2Html or stringSentenceHtml) then has a template to fill, and the
 * others work on an empty string. Each builder swaps placeholders for content and for user
 * settings from PreferenceHelper, such as font size, letter spacing and day or night colors.
 * stringContentNews and stringSentenceHtml also rewrite dele class lists through a learning-mode
 * pattern.
 */
package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belmevex.easyspanish.model.news.translation.NewsTranslation;
import com.belmevex.easyspanish.util.app.DateHelper;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.language.HskStringHelper;
import com.belmevex.easyspanish.util.language.StringHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class HtmlHelper {
    /**
     * Wraps a source sentence; the other-language item below holds a translation shown read-only.
     */
    private static final String tagLiJa = "<li class = \"ja\">%s</li><br>";
    private static final String tagLiOther = "<li class = \"other\">%s</li><br>";
    private static final String tagTexarea = "<textarea rows=\"3\" cols=\"50\" name=\"%d\" autocorrect=\"off\" autocapitalize=\"on\" onchange=\"onInputChange(%d)\" onfocus=\"onFocusChange(%d)\" oninput='this.style.height = \"\";this.style.height = this.scrollHeight + \"px\"'>%s</textarea><br>";

    private static final String linkColor = "#387ef5";
    private static final String bodyColor = "rgba(0,0,0,.81)";
    private static final String titleColor = "rgba(0,0,0,.91)";
    private static final String rubyColor = "#6D6D6D";
    private static final String backgroundColorTextarea = "rgba(255,255,255,1)";
    private static final String dateColor = "rgba(0,0,0,.71)";

    private static final String linkColorNight = "#F7A033";
    private static final String bodyColorNight = "rgba(255,255,255,.81)";
    private static final String titleColorNight = "rgba(255,255,255,.91)";
    private static final String rubyColorNight = "#F9F9F9";
    private static final String backgroundColorTextareaNight = "rgba(255,255,255,.81)";
    private static final String dateColorNight = "rgba(255,255,255,.71)";

    /**
     * Templates loaded by the constructor; any that is not chosen, or whose asset fails to read,
     * stays empty.
     */
    private String newsContentHtml = "";
    private String newsTranslateHtml = "";
    private String newSentenceHtml = "";
    private final PreferenceHelper preferenceHelper;
    
    private final Context context;
    
    public HtmlHelper(Context context, int loader) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        // 0 loads the article template, 1 the translation template and 2 the sentence template;
        // other values load none.
        switch (loader) {
            case 2:
                getNewsSentenceHtmlString(context);
                break;
            case 1:
                getNewsTranslateHtmlString(context);
                break;
            case 0:
                getNewsHtmlString(context);
                break;
            default:
                break;
        }
    }
    
    public static String convertVideoUrl(String s) {
        // Chooses between two stream hosts depending on DateHelper.compareDate(31) and wraps the
        // given id into a master playlist path.
        return (DateHelper.compareDate(31)) ? ("https://nhks-vh.akamaihd.net/i/news/" + s + "/master.m3u8") : ("https://nhkmovs-i.akamaihd.net/i/news/" + s + "/master.m3u8");
    }

    /**
     * Colors are picked at each call, so a night mode switch takes effect on the next page built.
     */
    private String getRubyColor() {
        return preferenceHelper.isNightMode() ? rubyColorNight : rubyColor;
    }

    private String getLinkColor() {
        return preferenceHelper.isNightMode() ? linkColorNight : linkColor;
    }

    private String getTitleColor() {
        return preferenceHelper.isNightMode() ? titleColorNight : titleColor;
    }

    private String getBodyColor() {
        return preferenceHelper.isNightMode() ? bodyColorNight : bodyColor;
    }

    private String getBackgroundColorTextarea() {
        return preferenceHelper.isNightMode() ? backgroundColorTextareaNight : backgroundColorTextarea;
    }

    private String getDateColor() {
        return preferenceHelper.isNightMode() ? dateColorNight : dateColor;
    }

    private void getNewsHtmlString(Context context) {
        try {
            // Devices above API 25 get the standard template and older ones get the alternate
            // variant.
            newsContentHtml = (Build.VERSION.SDK_INT > 25)
                    ? StringHelper.getStringFromAsset(context, "html/news_content.html")
                    : StringHelper.getStringFromAsset(context, "html/news_content_lolipop.html");
        } catch (IOException e) {
            // On a read failure the template stays empty and the builders then produce an empty
            // page.
            e.printStackTrace();
        }
    }

    private void getNewsTranslateHtmlString(Context context) {
        try {
            newsTranslateHtml = (Build.VERSION.SDK_INT > 25)
                    ? StringHelper.getStringFromAsset(context, "html/news_translate.html")
                    : StringHelper.getStringFromAsset(context, "html/news_translate_lolipop.html");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getNewsSentenceHtmlString(Context context) {
        try {
            newSentenceHtml = (Build.VERSION.SDK_INT > 25)
                    ? StringHelper.getStringFromAsset(context, "html/news_sentence.html")
                    : StringHelper.getStringFromAsset(context, "html/news_sentence_lolipop.html");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public String stringContentNews(String title, String nthelinh, String pubdate, String imgUrl, String videoUrl, String sourceName, String sourceLink) {
        int fontSize = preferenceHelper.getFontSize();
        String nthelinhString = GetTagColorHelper.convertTag(nthelinh);
        String titleString = GetTagColorHelper.convertTag(title);
        // A non-empty videoUrl takes priority and shows a video with imgUrl as its poster.
        // Otherwise a non-empty imgUrl gives a plain image, and with neither the slot is left
        // empty.
        String htmlImageOrVideo = (videoUrl != null && !(videoUrl.isEmpty())) ? ("<video id=\"videoOrImg\" width=\"100%\" controls onplay=\"onPlayVideo()\" onpause=\"onPauseVideo()\" poster=\"" + imgUrl + "\">\n<source src=\"" + videoUrl + "\">\n</video>") : (imgUrl != null && !(imgUrl.isEmpty()) ? ("<img id=\"videoOrImg\" src=\"" + imgUrl + "\" width=\"100%\">") : "");
        sourceLink = (sourceLink != null) ? sourceLink : "";
        sourceName = (sourceName != null) ? sourceName : "EASY SPANISH";
        // When title, pubdate and source link are all empty, the source line is replaced by two
        // line breaks; otherwise the source name links to sourceLink.
        String nguontinHtml = (titleString.isEmpty() && pubdate.isEmpty() && sourceLink.isEmpty()) ? "<br><br>" : ("<div class=\"news-source\">Source：<a href=\"" + sourceLink + "\" target=\"blank\">" + HskStringHelper.Companion.toUpperFirstCase(sourceName) + "</a></div>");

        String tempHtml = newsContentHtml.replace("<titlenew>", titleString)
                .replace("<myLetterSpacing>", preferenceHelper.getLetterSpacing())
                .replace("<pubdate>", pubdate)
                .replace("<imageorvideo>", htmlImageOrVideo)
                .replace("<nguyenthelinh>", nthelinhString)
                .replace("<sourcenews>", nguontinHtml)
                .replaceAll("<dateColor>", getDateColor());

        // Date and source text are six less than the body font size, so a size of 18 gives 12. The
        // class rewrite and image cleanup then run on the filled page.
        tempHtml = convertHtmlContentBasic(tempHtml.replaceAll("<dateFontSize>", String.valueOf(fontSize - 6))
                .replaceAll("<myFontSize>", String.valueOf(fontSize))
                .replaceAll("<sourceFontSize>", String.valueOf(fontSize - 6))
                .replaceAll("<bodyColor>", getBodyColor())
                .replaceAll("<linkColor>", getLinkColor())
                .replaceAll("<rubyColor>", getRubyColor()));
        return tempHtml;
    }

    public String convertHtmlContentBasic(String tempHtml) {
        int learningMode = preferenceHelper.getLearningMode();
        String[] keywords = new String[]{"dele-(\\d)"};

        // In the pattern, groups 1 and 2 are leading dele classes, group 3 is the digit of the
        // keyword match, and groups 4 and 5 are trailing classes. With mode 0, class="dele-1
        // dele-2" matches with $3 = 1 and becomes class="dele-1".
        String deletePattern = (learningMode >= 0 && learningMode < 3)
                ? ("class=\"((dele-\\d)\\s)*?" + keywords[learningMode] + "(\\s(dele-\\d))*?\"")
                : "";

        tempHtml = tempHtml
                .replaceAll(deletePattern, "class=\"dele-$3\"")
                .replaceAll("<figure class=\"image.*?\".*?>(.*?)<img src=\"//(.+?)\".*?>(.*?)</figure>", "")
                .replaceAll("<img(.*?)src=\"//(.+?)\".*?>", "<img$1src=\"http://$2\">");
        return tempHtml;
    }
    
    public String convertDict2Html(NewsTranslation newsTranslation, List<String> richContents, boolean isEdit) {
        int fontSize = preferenceHelper.getFontSize();
        // The %d placeholder appears three times (name, onchange and onfocus), so it is filled
        // with replaceAll rather than String.format.
        String textareaFormat = "<textarea rows=\"3\" cols=\"50\" name=\"%d\" autocorrect=\"off\" autocapitalize=\"on\" onchange=\"onInputChange(%d)\" onfocus=\"onFocusChange(%d)\" oninput='this.style.height = \"\";this.style.height = this.scrollHeight + \"px\"'>%s</textarea><br>";
        StringBuilder content = new StringBuilder();
        // With no translation yet, each source sentence gets an empty input box named by its
        // index.
        if (newsTranslation == null) {
            int index = 0;
            while (index < richContents.size()) {
                content.append(String.format(tagLiJa, richContents.get(index)));
                content.append(textareaFormat.replaceAll("%d", "" + index).replaceAll("%s", ""));
                index++;
            }
        } else {
            // Translations are keyed by sentence index; an index without an entry shows as empty.
            HashMap<Integer, String> translations = StringHelper.getContentTranslate(newsTranslation.getContent());
            // Editable boxes appear only when editing and the translation's author is the stored
            // user; anyone else gets read-only lines.
            if (isEdit && newsTranslation.getAuthor().getId().equals(preferenceHelper.getUserData().getId())) {
                int index = 0;
                while (index < richContents.size()) {
                    content.append(String.format(tagLiJa, richContents.get(index)));
                    // Surrounding whitespace and one leading and one trailing quote are stripped,
                    // so "Hola" followed by a space becomes Hola.
                    String value = translations.containsKey(index)
                            ? translations.get(index).trim().replaceAll("^\"", "").replaceAll("\"$", "")
                            : "";
                    // The HTML-encoded text is inserted with a literal replace, so $ or
                    // backslashes in a translation are not read as regex group references.
                    content.append(textareaFormat.replaceAll("%d", "" + index).replace("%s", TextUtils.htmlEncode(value)));
                    index++;
                }
            } else {
                String currentFlag = preferenceHelper.getCurrentFlag();
                int index = 0;
                while (index < richContents.size()) {
                    content.append(String.format(tagLiJa, richContents.get(index)));
                    String value = (translations.containsKey(index)
                            ? translations.get(index).trim().replaceAll("^\"", "").replaceAll("\"$", "")
                            : "");
                    // Read-only lines are prefixed by the current flag string and a space.
                    content.append(String.format(tagLiOther, currentFlag + " " + TextUtils.htmlEncode(value)));
                    index++;
                }
            }
        }

        // Only the translation template is filled here, so the helper must have been built with
        // loader 1 for a non-empty page.
        return newsTranslateHtml
                .replace("<nguyenthelinh>", content.toString())
                .replace("<myLetterSpacing>", preferenceHelper.getLetterSpacing())
                .replaceAll("<myFontSize>", String.valueOf(fontSize))
                .replaceAll("<bodyColor>", getBodyColor())
                .replaceAll("<linkColor>", getLinkColor())
                .replaceAll("<rubyColor>", getRubyColor())
                .replaceAll("<backgroundColorTextarea>", getBackgroundColorTextarea());
    }
    
    /**
     * Fills the sentence template, which is only loaded with loader 2.
     */
    public String stringSentenceHtml(String tempHtml) {
        int learningMode = preferenceHelper.getLearningMode();
        int fontSize = preferenceHelper.getFontSize();
        String[] keywords = new String[]{"dele-(\\d)"};

        String deletePattern = (learningMode >= 0 && learningMode < 3)
                ? ("class=\"((dele-\\d)\\s)*?" + keywords[learningMode] + "(\\s(dele-\\d))*?\"")
                : "";

        // The caller's fragment goes into the sentence template's <sandk> slot. The whole result
        // then has its dele class lists collapsed the same way as in convertHtmlContentBasic.
        tempHtml = newSentenceHtml.replace("<sandk>", tempHtml)
                .replaceAll(deletePattern, "class=\"dele-$3\"")
                .replace("<myLetterSpacing>", preferenceHelper.getLetterSpacing());

        // Sentences use a font two larger than the body setting, and the body color slot takes the
        // title color.
        tempHtml = tempHtml
                .replaceAll("<myFontSize>", String.valueOf(fontSize + 2))
                .replaceAll("<bodyColor>", getTitleColor())
                .replaceAll("<dateColor>", getDateColor())
                .replaceAll("<linkColor>", getLinkColor())
                .replaceAll("<rubyColor>", getRubyColor());
        return tempHtml;
    }
}
