/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.selsavia;

public class DataBindingInfo {
}
