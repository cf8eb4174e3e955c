/*
 * Pairs a WorClassTypeInfo with an int index in public fields, set by the constructor without
 * checks.
 */
package com.caldalia.event;

import com.caldalia.been.WorClassTypeInfo;

public class ClassTypeHolder {
    public WorClassTypeInfo classTypeInfo;
    public int index;

    public ClassTypeHolder(WorClassTypeInfo classTypeInfo, int index) {
        this.classTypeInfo = classTypeInfo;
        this.index = index;
    }
}
