/*
 * Holds a named group, its list of Category entries and an optional choiceName label.
 */
package com.allerex.yjzx2017.necer.bean;

import java.util.List;
import java.util.Objects;

public class SpecialCategory {

    public String id;
    public String name;
    /**
     * It has no initializer, so it stays null until assigned.
     */
    public List<Category> categorylist;
    /** 用来设置分组名称  不使用可以不设置 */
    public String choiceName;

    public static class Category {

        public String id;
        public String name;

        /**
         * Two categories are equal only when both id and name match, and hashCode uses the same
         * pair, so they behave consistently in hash sets and maps; the same id with a different
         * name counts as distinct.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Category category = (Category) o;
            return Objects.equals(id, category.id) &&
                    Objects.equals(name, category.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name);
        }
    }
}
