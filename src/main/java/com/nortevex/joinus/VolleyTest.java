/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.nortevex.joinus;

public class VolleyTest {
}
