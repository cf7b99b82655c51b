/*
 * One callback that receives the chosen suggestion's text as the query string.
 */
package com.app.vodioapp.ui.listeners;

/**
 * Receives a search query chosen from the suggestions.
 */
public interface SearchQueryListener {
    void search(String query);
}
