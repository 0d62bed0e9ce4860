package com.melrolix.writingpad;

/**
 * A game attached to a paper test (GET api/b/writingPad/paperGame/{testId}): shown on the writing
 * pad screen by name, it opens its url.
 */
public class TestWritingPadGame {
    private Long id;
    private Long testId;
    private String name;
    private String url;
    private int sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTestId() {
        return testId;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
