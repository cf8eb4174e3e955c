/*
 * Pairs one nested CollectBean record with a sbj string, and is serializable as a whole.
 * CollectBean holds four int ids and a time string. Both levels are plain field access with no
 * checks.
 */
package com.caldalia.been;

import java.io.Serializable;

public class CollectInfo implements Serializable {

    /**
     * Null until setCollect is called, so callers must check it before reading any id from it.
     */
    private CollectBean collect;
    private String sbj;

    public CollectBean getCollect() {
        return collect;
    }

    public void setCollect(CollectBean collect) {
        this.collect = collect;
    }

    public String getSbj() {
        return sbj;
    }

    public void setSbj(String sbj) {
        this.sbj = sbj;
    }

    /**
     * A static nested class, so it can be created without an outer CollectInfo. Its int ids read
     * as 0 when never set, which cannot be told apart from a real id of 0.
     */
    public static class CollectBean {

        private int fenLei;
        private int paperId;
        private int tableId;
        private int relationId;
        /**
         * Kept as an unparsed String, so any date parsing or comparison is left to the caller.
         */
        private String shouCangTime;

        public int getFenLei() {
            return fenLei;
        }

        public void setFenLei(int fenLei) {
            this.fenLei = fenLei;
        }

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public String getShouCangTime() {
            return shouCangTime;
        }

        public void setShouCangTime(String shouCangTime) {
            this.shouCangTime = shouCangTime;
        }
    }
}
