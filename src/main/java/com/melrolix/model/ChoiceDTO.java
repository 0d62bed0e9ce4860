/*
 * Holds one answer choice's HTML text.
 */
package com.melrolix.model;

public class ChoiceDTO {
    private String content;

    public String getContent() {
		// Rewrites subscripts on every read, e.g. H<sub>2</sub>O becomes
		// H<sub><small><small>2</small></small></sub>O, while the stored text stays as set, so
		// passing this output back to setContent wraps the subscripts again.
		return content == null ? null : content.replace("<sub>","<sub><small><small>").replace("</sub>", "</small></small></sub>");
    }
    public void setContent(String content) {
        this.content = content;
    }

}
