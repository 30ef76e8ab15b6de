/*
 * Class with no fields or methods, so instances carry no data.
 */
package com.zenvero.easyworld.model;

public class SearchDetail {
}
