package com.selbebex.adapter;

/**
 * Adapter of the Discover page's topic list: the page declares a field of it and builds none.
 */
public class DiscoverTopicAdapter {
}
