/*
 * Groups a name with three int values (icon, id and fourColumnId) as public fields, with no
 * methods.
 */
package com.caldalia.been;

import java.io.Serializable;

public class WorModelInfo implements Serializable {
    public String name;
    public int icon;
    public int id;
    public int fourColumnId;
}
