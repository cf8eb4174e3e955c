package com.caldalia.been;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of notices. Without a ziXunList (made with new, or a reply lacking it) it is an empty page.
 */
public class MineMessageBean {
    private List<MineMessageInfo> ziXunList = new ArrayList<>();

    public List<MineMessageInfo> getZiXunList() {
        return ziXunList;
    }
}
