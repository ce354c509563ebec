package com.jallaza.owner.viewmodel;

/**
 * Refresh and load-more outcomes are tracked separately; NOMORE means no further data remains.
 */
public enum RefreshState {
  /**
   * 正在刷新
   */
  REFRESHING,
  /**
   * 正在加载
   */
  LOADING,
  /**
   * 刷新完全加载
   */
  FINISH_REFRESH_NOMORE,
  /**
   * 刷新完成
   */
  FINISH_REFRESH,
  /**
   * 刷新错误
   */
  ERROR_REFRESH,
  /**
   * 加载完全加载
   */
  FINISH_LOAD_NOMORE,
  /**
   * 加载完成
   */
  FINISH_LOAD,
  /**
   * 加载错误
   */
  ERROR_LOAD;
}
