// Stand-in for the Gensee SDK's OnTaskRet (not served): the result callback of a Player request.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int id, String desc);
}
