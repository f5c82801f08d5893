/*
 * Five evaluation classes, ONE to FIVE, each carrying its own number as code.
 */
package com.brivivia.library.status;

public enum EvaluationClassify {
    ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

    private int classify;

    EvaluationClassify(int classify) {
        this.classify = classify;
    }

    public int getClassify() {
        return classify;
    }
}
