// Stand-in for Algolia's com.algolia.search.saas.Index (the library is not served here): a search over
// local records, one JSON array file per index, <indexName>.json in the folder named by the system
// property "stubs.data" (default stubs/data).
package com.algolia.search.saas;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Index {
    /** Algolia's default page size; the code never asks for another page. */
    private static final int HITS_PER_PAGE = 20;

    /** One worker, so answers come back in the order the searches were asked. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "algolia-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final String indexName;

    Index(String indexName) {
        this.indexName = indexName;
    }

    /**
     * Searches on a background thread, like the real client, and answers on the main looper with
     * {"hits":[records...]} or an AlgoliaException.
     */
    public void searchAsync(Query query, CompletionHandler completionHandler) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JSONObject content = null;
            AlgoliaException error = null;
            try {
                content = search(query);
            } catch (AlgoliaException e) {
                error = e;
            }
            JSONObject finalContent = content;
            AlgoliaException finalError = error;
            mainHandler.post(() -> completionHandler.requestCompleted(finalContent, finalError));
        });
    }

    private JSONObject search(Query query) throws AlgoliaException {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), indexName + ".json");
        if (!file.isFile()) {
            throw new AlgoliaException("Index " + indexName + " does not exist", 404);
        }
        JsonArray records;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            records = JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            throw new AlgoliaException("Index " + indexName + " cannot be read: " + e.getMessage(), 500);
        }
        List<String[]> filters = parseFilters(query.getFilters());
        JsonArray hits = new JsonArray();
        for (JsonElement record : records) {
            if (hits.size() < HITS_PER_PAGE && record.isJsonObject()
                    && matchesText(record.getAsJsonObject(), query.getQuery())
                    && matchesFilters(record, filters)) {
                hits.add(record);
            }
        }
        // The answer holds only hits; Algolia's response also gives nbHits, page and nbPages.
        JsonObject response = new JsonObject();
        response.add("hits", hits);
        try {
            return new JSONObject(response.toString());
        } catch (JSONException e) {
            throw new AlgoliaException(e.getMessage(), 500);
        }
    }

    /**
     * Every word of the text must begin a word of the record's name, in any order and case: a
     * partly typed last word still matches. No text matches every record.
     */
    private static boolean matchesText(JsonObject record, String text) {
        // Only the name is searched, every word as a prefix and with no typo tolerance; Algolia by
        // default searches all attributes, allows typos and treats only the last word as a prefix.
        List<String> queryWords = words(text);
        if (queryWords.isEmpty()) {
            return true;
        }
        JsonElement name = record.get("name");
        List<String> nameWords = words(name != null && name.isJsonPrimitive() ? name.getAsString() : "");
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String nameWord : nameWords) {
                if (nameWord.startsWith(queryWord)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        if (text != null) {
            for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * Reads `attribute:"value"` terms joined by OR, with optional parentheses and unquoted values,
     * into [attribute, value] pairs. No filters give no pairs.
     */
    private static List<String[]> parseFilters(String filters) throws AlgoliaException {
        List<String[]> terms = new ArrayList<>();
        if (filters == null) {
            return terms;
        }
        List<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < filters.length(); i++) {
            char c = filters.charAt(i);
            if (c == '\\' && i + 1 < filters.length()) {
                token.append(filters.charAt(++i));
            } else if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (Character.isWhitespace(c) || c == '(' || c == ')')) {
                if (token.length() > 0) {
                    tokens.add(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(c);
            }
        }
        if (token.length() > 0) {
            tokens.add(token.toString());
        }
        // AND, NOT and numeric comparisons fail with 400 here, though Algolia accepts them.
        if (quoted || tokens.size() % 2 == 0 && !tokens.isEmpty()) {
            throw new AlgoliaException("Invalid filters: " + filters, 400);
        }
        for (int i = 0; i < tokens.size(); i++) {
            String t = tokens.get(i);
            int colon = t.indexOf(':');
            if (i % 2 == 1 ? !t.equals("OR") : colon <= 0) {
                throw new AlgoliaException("Invalid filters: " + filters, 400);
            }
            if (i % 2 == 0) {
                terms.add(new String[]{t.substring(0, colon), t.substring(colon + 1)});
            }
        }
        return terms;
    }

    /**
     * A record matches when any term's attribute holds its value (case-insensitive); no terms match
     * every record.
     */
    private static boolean matchesFilters(JsonElement record, List<String[]> terms) {
        for (String[] term : terms) {
            List<String> values = new ArrayList<>();
            collect(record, term[0].split("\\."), 0, values);
            for (String value : values) {
                if (value.equalsIgnoreCase(term[1])) {
                    return true;
                }
            }
        }
        return terms.isEmpty();
    }

    /**
     * Collects the values at a dotted path; an array on the way stands for each of its elements.
     */
    private static void collect(JsonElement element, String[] path, int depth, List<String> values) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collect(item, path, depth, values);
            }
        } else if (depth == path.length) {
            if (element.isJsonPrimitive()) {
                values.add(element.getAsString());
            }
        } else if (element.isJsonObject()) {
            collect(element.getAsJsonObject().get(path[depth]), path, depth + 1, values);
        }
    }
}
