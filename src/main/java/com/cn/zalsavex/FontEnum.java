/*
 * Two font file paths under fonts/, each constant exposing its path through getFont.
 */
package com.cn.zalsavex;

/**
 * Desc 字体
 *
 */
public enum FontEnum {
    FONT_ARIAL("fonts/Arial.ttf"),
    FONT_ALKATIP("fonts/ALKATIPBasmaTom.ttf"),
    ;
    private String font;

    FontEnum(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

}
