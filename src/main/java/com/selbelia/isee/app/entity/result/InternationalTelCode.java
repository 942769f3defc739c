/*
 * Pairs an international telephone code with its meaning as two strings, and is Serializable so
 * instances can be written to Java object streams.
 */
package com.selbelia.isee.app.entity.result;

import java.io.Serializable;

/**
 * 国际代码的枚举返回数据
 */
public class InternationalTelCode implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding,
     * removing or retyping fields changes it.
     */
    private String internationalTelCode;
    private String internationalTelMeaning;

    public String getInternationalTelCode() {
        return internationalTelCode;
    }

    public String getInternationalTelMeaning() {
        return internationalTelMeaning;
    }

    public void setInternationalTelCode(String internationalTelCode) {
        this.internationalTelCode = internationalTelCode;
    }

    public void setInternationalTelMeaning(String internationalTelMeaning) {
        this.internationalTelMeaning = internationalTelMeaning;
    }
}
