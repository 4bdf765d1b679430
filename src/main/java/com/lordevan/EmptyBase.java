/*
 * An abstract class with no members, usable only as a common supertype.
 */
package com.lordevan;

public abstract class EmptyBase {
}
