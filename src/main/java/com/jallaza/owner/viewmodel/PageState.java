/*
 * Four states a page can show: empty, error, loading or content.
 */
package com.jallaza.owner.viewmodel;

public enum PageState {
  EMPTY,
  ERROR,
  LOADING,
  CONTENT;
}
