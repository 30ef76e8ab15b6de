package com.alipay.sdk.app;

/** Test-side only: sets the resultStatus that the PayTask stand-in answers (null: unpaid). */
public final class AlipayAnswer {

    private AlipayAnswer() {
    }

    public static void set(String resultStatus) {
        PayTask.answer = resultStatus;
    }
}
