/*
 * Declares an empty value class, with no fields or methods.
 */
package com.Zalvodex.Zalvodex.VO;

public class Buy_Popup {
}
