// Stand-in for Algolia's com.algolia.search.saas.CompletionHandler (the library is not served here).
package com.algolia.search.saas;

import org.json.JSONObject;

/**
 * Receives the answer of an asynchronous search: the response, or the error when there is none.
 */
public interface CompletionHandler {
    void requestCompleted(JSONObject content, AlgoliaException error);
}
