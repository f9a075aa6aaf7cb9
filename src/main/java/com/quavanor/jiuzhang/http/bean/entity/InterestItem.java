/*
 * Holds one interest group: a name and a nested list of labels, each with a numeric id and a name.
 * The list stays null when the key is missing.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import java.util.List;

/**
 * Interest group with its labels.
 */
public class InterestItem {
    private String name;
    private List<SubInterest> subs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubInterest> getSubs() {
        return subs;
    }

    public void setSubs(List<SubInterest> subs) {
        this.subs = subs;
    }

    /**
     * One label; its int id defaults to 0 when absent.
     */
    public static class SubInterest {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
