/*
 * Forms a three-level label tree. Each StudyBean holds TwochildrenBean entries, and each of those
 * holds ThreechildrenBean leaves; every level carries a String id and a name. Only the top level
 * has a setter, setExpand, which changes the client-side open state, while the lower levels are
 * read-only after parsing. The child lists are not initialised, so a level without children is
 * null rather than empty.
 */
package com.caldalia.been;

import java.util.List;

/**
 * One first-level class label from getClassLabels, with its second- and third-level children.
 * expand is kept on the client only (StudyMainAdapter's open/closed row).
 */
public class StudyBean {
    private String id;
    private String name;
    private boolean expand;
    private List<TwochildrenBean> twochildren;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<TwochildrenBean> getTwochildren() {
        return twochildren;
    }

    public static class TwochildrenBean {
        private String id;
        private String name;
        private List<ThreechildrenBean> threechildren;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ThreechildrenBean> getThreechildren() {
            return threechildren;
        }
    }

    public static class ThreechildrenBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
