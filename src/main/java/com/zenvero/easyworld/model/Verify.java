/*
 * Holds one verification code as a string, reachable both as a public field and through the
 * accessors.
 */
package com.zenvero.easyworld.model;

/**
 * 验证码
 **/
public class Verify {
    /**
     * verificationCode : 354063
     */
    public String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
