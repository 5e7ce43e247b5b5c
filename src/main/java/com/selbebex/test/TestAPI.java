/*
 * Empty class in the test package, with no members.
 */
package com.selbebex.test;

public class TestAPI {
}
