package com.ibm.teamz.internal.build.preprocess.service.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for tokenizing a String.
 * <p>
 * Tokens are blank space separated and java-like formatted text enclosed in double quotes is treated as a token.
 *
 * Example input:
 *
 * <pre>
 * abc The quick
 * brown fox jumps "over the lazy dog." "abc \" def"
 * </pre>
 *
 * Example output:
 *
 * <pre>
 * abc
 * The
 * quick
 * brown
 * fox
 * jumps
 * over the lazy dog.
 * abc &quot; def
 * </pre>
 *
 */
public class QuotedStringTokenizer {
    private static final String DOUBLE_QUOTE_CHARACTER = "\"";
    private static final String BACK_SLASH_CHARACTER = "\\";

    static {
        new QuotedStringTokenizer();
    }

    private QuotedStringTokenizer() {
    }

    /**
     * Tokenize the specified String into an array of Strings.
     *
     * @param string
     *            The String to be tokenized.
     * @return The array of resulting tokens.
     */
    public static String[] getTokens(String string) {
        ValidationHelper.validateNotNull("string", string);//$NON-NLS-1$

        List<String> result = new ArrayList<String>();
        char[] characters = new char[string.length()];
        string.getChars(0, string.length(), characters, 0);
        StringBuffer tokenBuffer = new StringBuffer();
        // Each call keeps its own quote state, so an unclosed quote from earlier input does not
        // carry into this string.
        boolean withinQuotes = false;
        for (int i = 0; i < characters.length; i++) {
            // Only whitespace outside quotes ends a token; inside quotes it is kept as text.
            if (isWhitespaceCharacter(characters[i])) {
                if (withinQuotes) {
                    tokenBuffer.append(characters[i]);
                } else {
                    if (tokenBuffer.length() > 0) {
                        String token = tokenBuffer.toString();
                        result.add(token);
                        tokenBuffer = new StringBuffer();
                    }
                }
            } else {
                // look for quotes preceded by '\' or '\' followed by quote
                // and handle them properly
                if(isQuotePreceededByBackslash(characters, i)){
                    // This is an escaped quote. Its backslash was skipped at the previous index,
                    // so only the quote is kept and the quote state stays unchanged, e.g. a\"b
                    // gives a"b.
                    tokenBuffer.append(characters[i]);
                }else if(isBackslashFollowedByQuote(characters, i)){
                   //dont append
                }else{
                    //look for double quote chars
                    if(isQuoteCharacter(characters[i])){
                        // A closing quote ends the token even without following whitespace, so
                        // "ab"cd gives ab and cd. An empty pair "" gives no token.
                        if(withinQuotes){
                           //turn quotes off
                            withinQuotes = false;
                            if (tokenBuffer.length() > 0) {
                                String token = tokenBuffer.toString();
                                result.add(token);
                                tokenBuffer = new StringBuffer();
                            }
                        }else{
                            //turn quotes on
                            withinQuotes = true;
                        }
                    }else{
                        //not separator and not double quote
                        tokenBuffer.append(characters[i]);
                    }

                }
            }
        }
        // This flushes the last token. Text after an unclosed quote is still returned as a token.
        if (tokenBuffer.length() > 0) {
            String token = tokenBuffer.toString();
            result.add(token);
        }

        return result.toArray(new String[result.size()]);
    }

    /**
    * Checks if double quote is preceded by back slash.
    */
    private static boolean isQuotePreceededByBackslash(char[] characters, int index){
        // Index 0 has no predecessor. A backslash that is not next to a quote is kept as a literal
        // character.
        if(index > 0){
            if(isQuoteCharacter(characters[index])){
                return isBackslashCharacter(characters[index-1]);
            }
        }
        return false;
    }

 /**
  * Checks if back slash is followed by double quote.
  */
    private static boolean isBackslashFollowedByQuote(char[] characters, int index){
        if(characters.length > (index + 1)){
            if(isBackslashCharacter(characters[index])){
                return isQuoteCharacter(characters[index+1]);
            }
        }
        return false;
    }

    private static boolean isQuoteCharacter(char character) {
        String str = new String(new char[] {character});
        return str.equals(DOUBLE_QUOTE_CHARACTER);
    }

    private static boolean isBackslashCharacter(char character) {
        String str = new String(new char[] {character});
        return str.equals(BACK_SLASH_CHARACTER);
    }

    /**
     * Only these five ASCII characters separate tokens; other Unicode whitespace stays inside
     * tokens.
     */
    private static boolean isWhitespaceCharacter(char character) {
        if (character == ' ')
            return true;
        if (character == '\t')
            return true;
        if (character == '\n')
            return true;
        if (character == '\r')
            return true;
        if (character == '\f')
            return true;
        return false;
    }
}
