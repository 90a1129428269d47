package com.allerex.yjzx2017.controller.rule;

import java.io.Serializable;

/**
 * One rule entry flattened out of RuleBean: the entry's name (subtitle), its section's title and
 * its text. Serializable because the list travels to NotesDetailActivity as an extra.
 */
public class NotesBean implements Serializable {
    private String subtitle;
    private String title;
    private String description;

    public NotesBean(String subtitle, String title, String description) {
        this.subtitle = subtitle;
        this.title = title;
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return description;
    }
}
