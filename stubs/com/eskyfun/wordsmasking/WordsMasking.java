package com.eskyfun.wordsmasking;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * Stand-in for the Eskyfun SDK's chat word masking (a server service, not rebuilt here). It masks
 * the words of a small built-in list with '*' and answers each call once, in call order, later on
 * the main thread, as an answer from a server comes.
 */
public class WordsMasking {

    private static final String[] MASKED_WORDS = {"fuck", "shit", "bitch", "bastard"};
    private static ChatMaskingFilterCallback filterCallback;
    private static ChatMaskingShieldCallback shieldCallback;

    public static void setChatMessageMaskingCallback(ChatMaskingFilterCallback filter, ChatMaskingShieldCallback shield) {
        filterCallback = filter;
        shieldCallback = shield;
    }

    public static void chatMessageMasking(String text) {
        String masked = text;
        for (String word : MASKED_WORDS) {
            masked = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE).matcher(masked)
                    .replaceAll("*".repeat(word.length()));
        }
        final String answer = masked;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer.equals(text)) {
                filterCallback.OnFiltered(text);
            } else {
                shieldCallback.OnShielded(answer);
            }
        });
    }
}
