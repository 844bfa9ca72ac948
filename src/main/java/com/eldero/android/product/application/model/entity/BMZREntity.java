/*
 * Holds one row of the department-responsibility list as filled by BmzrBlf.getBmzrList, where each
 * field comes from the JSON key of the same name. A field stays null when its key is missing or
 * JSON null, because no defaults are given. It is Serializable, so rows can be passed between
 * components.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

/**
 * desc   :   部门责任    列表
 */

public class BMZREntity implements Serializable {

    /**
     * infoid and columnid match the parameters of the same names in BmzrBlf.getArticle.
     */
    private String infoid;
    private String column;
    private String columnid;
    private String department;
    private String title;

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * All five fields are printed, and null fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "BMZREntity{" +
                "infoid='" + infoid + '\'' +
                ", column='" + column + '\'' +
                ", columnid='" + columnid + '\'' +
                ", department='" + department + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
