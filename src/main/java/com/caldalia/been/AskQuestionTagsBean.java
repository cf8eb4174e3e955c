package com.caldalia.been;

/**
 * A question tag (提问类型) offered when asking a question.
 */
public class AskQuestionTagsBean {
    private int id;
    private String label;
    /**
     * Local only: whether the tag is ticked in the form.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
