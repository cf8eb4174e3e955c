/*
 * Describes an exam catalogue reply: ExamList holds ZYAskQuestionBeen items, and each carries an
 * ExamId, an ExamName and its own SubjectList of ZYAskQuestionSubjectBeen entries, so a subject is
 * reached by first picking an exam. toString recurses through both levels because List.toString
 * calls each element's toString.
 */
package com.caldalia.been;

import java.util.List;

/**
 * Exams, each with its own subjects. Only errMsg has a setter (SubmitQuestionTask fills it from the
 * follow-up reply); the other fields stay null or 0 until set by reflection.
 */
public class ZYAskQuestion {

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * Null when unset, and each nested SubjectList may be null on its own, so a two-level walk
     * needs a check at each level.
     */
    private List<ZYAskQuestionBeen> ExamList;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", ExamList=" + ExamList +
                '}';
    }
    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public void seterrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public List<ZYAskQuestionBeen> getExamList() {
        return ExamList;
    }

    /**
     * Static nested, so instances exist without an enclosing ZYAskQuestion.
     */
    public static class ZYAskQuestionBeen {
        private int ExamId;
        private String ExamName;
        private List<ZYAskQuestionSubjectBeen> SubjectList;

        @Override
        public String toString() {
            return "{" +
                    "ExamId=" + ExamId +
                    ", ExamName=" + ExamName +
                    ", SubjectList=" + SubjectList +
                    '}';
        }

        public int getExamId() {
            return ExamId;
        }

        public String getExamName() {
            return ExamName;
        }

        public List<ZYAskQuestionSubjectBeen> getSubjectList() {
            return SubjectList;
        }
    }

    /**
     * Declared beside ZYAskQuestionBeen rather than inside it, so its full name is
     * ZYAskQuestion.ZYAskQuestionSubjectBeen.
     */
    public static class ZYAskQuestionSubjectBeen {
        private int SubjectId;
        private String SubjectName;

        @Override
        public String toString() {
            return "{" +
                    "SubjectId=" + SubjectId +
                    "SubjectName=" + SubjectName +
                    '}';
        }

        /**
         * Returns 0 when the id was never set, which callers cannot tell apart from a real id of
         * 0.
         */
        public int getSubjectId() {
            return SubjectId;
        }

        public String getSubjectName() {
            return SubjectName;
        }
    }
}
