/*
 * Holds a fixed table of display languages, stored as rows of strings, and answers two lookups
 * over it: a search that filters rows by name and a default pick based on the device locale. Both
 * lookups work with positions in the table, and LanguageItem carries the position along with the
 * row, so saved positions depend on rows staying where they are. Name matching folds case and
 * strips combining marks through simplify, so accented and plain spellings compare equal.
 */
package com.belmevex.easyspanish.util.language;

import com.belmevex.easyspanish.model.other.LanguageItem;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/** The languages the user can read the app in. */
public class LanguageHelper {
    /**
     * Column indexes into each LIST_LANGUAGE row, where every field, the flag included, is held as
     * a string.
     */
    public static final int COL_CODE = 0;
    public static final int COL_FLAG = 1;
    public static final int COL_COUNTRY = 2;
    public static final int COL_ENGLISH_NAME = 3;
    public static final int COL_NAME = 4;

    /** One row per language: code, flag, country, English name, own name. Positions are stored in the preferences, so rows keep their order. */
    public static final String[][] LIST_LANGUAGE = new String[][]{
            {"af", "🇿🇦", "ZA", "Afrikaans", "Afrikaans"},
            {"sq", "🇦🇱", "AL", "Albanian", "Shqip"},
            {"am", "🇪🇹", "ET", "Amharic", "አማርኛ"},
            {"ar", "🇸🇦", "SA", "Arabic", "العربية"},
            {"hy", "🇦🇲", "AM", "Armenian", "Հայերեն"},
            {"az", "🇦🇿", "AZ", "Azerbaijani", "Azərbaycanca"},
            {"eu", "🇪🇸", "ES", "Basque", "Euskara"},
            {"be", "🇧🇾", "BY", "Belarusian", "Беларуская"},
            {"bn", "🇧🇩", "BD", "Bengali", "বাংলা"},
            {"bs", "🇧🇦", "BA", "Bosnian", "Bosanski"},
            {"bg", "🇧🇬", "BG", "Bulgarian", "Български"},
            {"ca", "🇦🇩", "AD", "Catalan", "Català"},
            {"zh", "🇨🇳", "CN", "Chinese (Simplified)", "简体中文"},
            {"zh-TW", "🇹🇼", "TW", "Chinese (Traditional)", "繁體中文"},
            {"co", "🇫🇷", "FR", "Corsican", "Corsu"},
            {"hr", "🇭🇷", "HR", "Croatian", "Hrvatski"},
            {"cs", "🇨🇿", "CZ", "Czech", "Čeština"},
            {"da", "🇩🇰", "DK", "Danish", "Dansk"},
            {"nl", "🇳🇱", "NL", "Dutch", "Nederlands"},
            {"en", "🇬🇧", "GB", "English", "English"},
            {"eo", "🇪🇺", "EU", "Esperanto", "Esperanto"},
            {"et", "🇪🇪", "EE", "Estonian", "Eesti"},
            {"tl", "🇵🇭", "PH", "Filipino", "Filipino"},
            {"fi", "🇫🇮", "FI", "Finnish", "Suomi"},
            {"fr", "🇫🇷", "FR", "French", "Français"},
            {"fy", "🇳🇱", "NL", "Frisian", "Frysk"},
            {"gl", "🇪🇸", "ES", "Galician", "Galego"},
            {"ka", "🇬🇪", "GE", "Georgian", "ქართული"},
            {"de", "🇩🇪", "DE", "German", "Deutsch"},
            {"el", "🇬🇷", "GR", "Greek", "Ελληνικά"},
            {"gu", "🇮🇳", "IN", "Gujarati", "ગુજરાતી"},
            {"ht", "🇭🇹", "HT", "Haitian Creole", "Kreyòl ayisyen"},
            {"ha", "🇳🇬", "NG", "Hausa", "Hausa"},
            {"he", "🇮🇱", "IL", "Hebrew", "עברית"},
            {"hi", "🇮🇳", "IN", "Hindi", "हिन्दी"},
            {"hu", "🇭🇺", "HU", "Hungarian", "Magyar"},
            {"is", "🇮🇸", "IS", "Icelandic", "Íslenska"},
            {"ig", "🇳🇬", "NG", "Igbo", "Igbo"},
            {"id", "🇮🇩", "ID", "Indonesian", "Bahasa Indonesia"},
            {"ga", "🇮🇪", "IE", "Irish", "Gaeilge"},
            {"it", "🇮🇹", "IT", "Italian", "Italiano"},
            {"ja", "🇯🇵", "JP", "Japanese", "日本語"},
            {"jv", "🇮🇩", "ID", "Javanese", "Basa Jawa"},
            {"kn", "🇮🇳", "IN", "Kannada", "ಕನ್ನಡ"},
            {"kk", "🇰🇿", "KZ", "Kazakh", "Қазақ тілі"},
            {"km", "🇰🇭", "KH", "Khmer", "ភាសាខ្មែរ"},
            {"ko", "🇰🇷", "KR", "Korean", "한국어"},
            {"ku", "🇮🇶", "IQ", "Kurdish", "Kurdî"},
            {"ky", "🇰🇬", "KG", "Kyrgyz", "Кыргызча"},
            {"lo", "🇱🇦", "LA", "Lao", "ລາວ"},
            {"lv", "🇱🇻", "LV", "Latvian", "Latviešu"},
            {"lt", "🇱🇹", "LT", "Lithuanian", "Lietuvių"},
            {"mk", "🇲🇰", "MK", "Macedonian", "Македонски"},
            {"mg", "🇲🇬", "MG", "Malagasy", "Malagasy"},
            {"ms", "🇲🇾", "MY", "Malay", "Bahasa Melayu"},
            {"ml", "🇮🇳", "IN", "Malayalam", "മലയാളം"},
            {"mt", "🇲🇹", "MT", "Maltese", "Malti"},
            {"mr", "🇮🇳", "IN", "Marathi", "मराठी"},
            {"mn", "🇲🇳", "MN", "Mongolian", "Монгол"},
            {"my", "🇲🇲", "MM", "Myanmar (Burmese)", "မြန်မာ"},
            {"ne", "🇳🇵", "NP", "Nepali", "नेपाली"},
            {"no", "🇳🇴", "NO", "Norwegian", "Norsk"},
            {"ps", "🇦🇫", "AF", "Pashto", "پښتو"},
            {"fa", "🇮🇷", "IR", "Persian", "فارسی"},
            {"pl", "🇵🇱", "PL", "Polish", "Polski"},
            {"pt", "🇵🇹", "PT", "Portuguese", "Português"},
            {"pa", "🇮🇳", "IN", "Punjabi", "ਪੰਜਾਬੀ"},
            {"ro", "🇷🇴", "RO", "Romanian", "Română"},
            {"ru", "🇷🇺", "RU", "Russian", "Русский"},
            {"sr", "🇷🇸", "RS", "Serbian", "Српски"},
            {"si", "🇱🇰", "LK", "Sinhala", "සිංහල"},
            {"sk", "🇸🇰", "SK", "Slovak", "Slovenčina"},
            {"sl", "🇸🇮", "SI", "Slovenian", "Slovenščina"},
            {"so", "🇸🇴", "SO", "Somali", "Soomaali"},
            {"es", "🇪🇸", "ES", "Spanish", "Español"},
            {"sw", "🇰🇪", "KE", "Swahili", "Kiswahili"},
            {"sv", "🇸🇪", "SE", "Swedish", "Svenska"},
            {"ta", "🇮🇳", "IN", "Tamil", "தமிழ்"},
            {"te", "🇮🇳", "IN", "Telugu", "తెలుగు"},
            {"th", "🇹🇭", "TH", "Thai", "ไทย"},
            {"tr", "🇹🇷", "TR", "Turkish", "Türkçe"},
            {"uk", "🇺🇦", "UA", "Ukrainian", "Українська"},
            {"ur", "🇵🇰", "PK", "Urdu", "اردو"},
            {"uz", "🇺🇿", "UZ", "Uzbek", "Oʻzbekcha"},
            {"vi", "🇻🇳", "VN", "Vietnamese", "Tiếng Việt"},
            {"cy", "🇬🇧", "GB", "Welsh", "Cymraeg"},
            {"xh", "🇿🇦", "ZA", "Xhosa", "isiXhosa"},
            {"yi", "🇮🇱", "IL", "Yiddish", "ייִדיש"},
            {"yo", "🇳🇬", "NG", "Yoruba", "Yorùbá"},
            {"zu", "🇿🇦", "ZA", "Zulu", "isiZulu"},
    };

    /**
     * Index of the row whose code is en. getDefaultPosition falls back to it, so it has to move if
     * rows are inserted before that row.
     */
    public static final int POSITION_ENGLISH = 19;

    /** The languages whose English or own name contains query, ignoring case and accents. */
    public static ArrayList<LanguageItem> getListLanguage(String query) {
        // The query is simplified once, outside the loop. A blank query trims to an empty string,
        // which every name contains, so all rows are returned.
        String search = simplify(query);
        ArrayList<LanguageItem> items = new ArrayList<>();
        for (int i = 0; i < LIST_LANGUAGE.length; i++) {
            String[] row = LIST_LANGUAGE[i];
            // Either name may match: fran finds French through its English name, and espan finds
            // Spanish through Español once the tilde is stripped.
            if (simplify(row[COL_ENGLISH_NAME]).contains(search) || simplify(row[COL_NAME]).contains(search)) {
                // The loop index goes with the row, so a filtered result still reports the
                // language's position in the full table.
                items.add(new LanguageItem(row, i));
            }
        }
        return items;
    }

    /** The position of the device's language, or of English when the list lacks it. */
    public static int getDefaultPosition() {
        // Only the language part of the device locale is compared, so a device set to Spanish for
        // Mexico still picks the es row.
        String device = Locale.getDefault().getLanguage();
        for (int i = 0; i < LIST_LANGUAGE.length; i++) {
            // Each code goes through Locale so that it gets the same normalisation as the device's
            // language, which matters for codes Locale rewrites, such as he on runtimes that
            // report it as iw. The first matching row wins, and zh at 12 comes before zh-TW.
            if (new Locale(LIST_LANGUAGE[i][COL_CODE]).getLanguage().equals(device)) return i;
        }
        // English is used when no row shares the device language.
        return POSITION_ENGLISH;
    }

    private static String simplify(String text) {
        // Null becomes an empty string, so a null query also lists every language.
        if (text == null) return "";
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
    }
}
