package com.bramero.data.category;

/**
 * The app config part of the config answer.
 */
public class ConfigBean {
}
