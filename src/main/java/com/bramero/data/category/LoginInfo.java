package com.bramero.data.category;

/**
 * The login part of the config answer.
 */
public class LoginInfo {
}
