package com.eskyfun.wordsmasking;

/** Part of the Eskyfun SDK stand-in (see WordsMasking): the answer for a text with nothing masked. */
public interface ChatMaskingFilterCallback {
    void OnFiltered(String filtered);
}
