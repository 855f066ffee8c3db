package com.eskyfun.wordsmasking;

/** Part of the Eskyfun SDK stand-in (see WordsMasking): the answer for a text with masked words. */
public interface ChatMaskingShieldCallback {
    void OnShielded(String shielded);
}
