package com.caldalia.been;

import java.util.List;

/**
 * A province or city in the address picker, with its child cities.
 */
public class CityInfo {
    private int tableId;
    private String cityName;
    private List<CityInfo> children;
    /**
     * Local only: whether the row is selected in the picker.
     */
    private boolean checked;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<CityInfo> getChildren() {
        return children;
    }

    public void setChildren(List<CityInfo> children) {
        this.children = children;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
