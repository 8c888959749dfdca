/*
 * Contract for views that show a loading state and react when the session token expires.
 */
package com.gallero.xlabel.worker;

public interface IBaseView {
    void beginLoading();
    void finishLoading();
    /**
     * token过期
     */
    void tokenExpire();
}
