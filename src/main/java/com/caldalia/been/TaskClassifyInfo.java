/*
 * Holds one homework package: an int packageType, its display name, and a checked flag set through
 * setChecked. A caller that allows only one choice must clear checked on the other packages
 * itself, because nothing here enforces a single choice.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * A homework package (getGongkaoPackages); checked marks the chosen one.
 */
public class TaskClassifyInfo implements Serializable {
    private int packageType;
    private String packageTypeName;
    private boolean checked;

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageTypeName() {
        return packageTypeName;
    }

    public void setPackageTypeName(String packageTypeName) {
        this.packageTypeName = packageTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
