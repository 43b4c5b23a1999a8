// Stand-in for Algolia's com.algolia.search.saas.Client (the library is not served here): it hands out
// the indices whose records Index searches locally.
package com.algolia.search.saas;

public class Client {

    /**
     * The local records need no application id or API key.
     */
    public Client(String applicationID, String apiKey) {
    }

    public Index getIndex(String indexName) {
        return new Index(indexName);
    }
}
