// Stand-in for Algolia's com.algolia.search.saas.Query (the library is not served here): the text and
// the filters of a search.
package com.algolia.search.saas;

public class Query {
    private String query;
    private String filters;

    public Query() {
    }

    public Query(String query) {
        this.query = query;
    }

    public Query setFilters(String filters) {
        this.filters = filters;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public String getFilters() {
        return filters;
    }
}
