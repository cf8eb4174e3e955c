package com.caldalia.been;

import java.util.List;

/**
 * A page of notices.
 */
public class MineMessageBean {
    private List<MineMessageInfo> ziXunList;

    public List<MineMessageInfo> getZiXunList() {
        return ziXunList;
    }
}
