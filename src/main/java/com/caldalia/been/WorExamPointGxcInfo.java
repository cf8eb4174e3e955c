/*
 * Models a two-level chapter tree: each chapter has an id, a name, a finished count and a subject
 * count, and a list of sub-chapters with the same four fields. ChildBean has no child list of its
 * own, so the tree never goes deeper than two levels. Progress is the ratio of the two counts. For
 * example, finishedCount 3 and subjectCount 12 give 25%. Because subjectCount can be 0, any caller
 * computing that ratio must guard against division by zero.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter (exam point) with its sub-chapters and progress (getChapters).
 */
public class WorExamPointGxcInfo implements Serializable {
    private int id;
    private String name;
    /**
     * Items done in this chapter. It is an int, so an absent value reads as 0.
     */
    private int finishedCount;
    /**
     * Total items in the chapter and the denominator of its progress. It may be 0.
     */
    private int subjectCount;
    /**
     * Null until set. Each element is a leaf, because ChildBean carries no further list.
     */
    private List<ChildBean> child;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * A sub-chapter with its progress.
     */
    public static class ChildBean implements Serializable {
        /**
         * Mirrors the outer chapter's id, name and counts, without a child list.
         */
        private int id;
        private String name;
        private int finishedCount;
        private int subjectCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFinishedCount() {
            return finishedCount;
        }

        public void setFinishedCount(int finishedCount) {
            this.finishedCount = finishedCount;
        }

        public int getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(int subjectCount) {
            this.subjectCount = subjectCount;
        }

    }
}
