/*
 * Passed to UT_FILES' save and folder methods to choose where a picture goes.
 */
package com.ixlefen.emojimakerapp.sticker;

/**
 * Kinds of folder that UT_FILES saves into. Only CAMERA has a folder of its own.
 */
public enum TYPE_DIR {
    GALLERY,
    CAMERA,
    TEXT
}
