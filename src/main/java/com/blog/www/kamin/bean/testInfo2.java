/*
 * Declares an empty public class with no fields or methods.
 */
package com.blog.www.kamin.bean;

public class testInfo2 {
}
