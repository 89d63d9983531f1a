/*
 * Stand-in for the pull-to-refresh library's refresh listener (package me.xiaopan.prl is not
 * served), in the obfuscated form this code implements.
 */
package me.xiaopan.prl;

public interface PullRefreshLayout$OnRefreshListener {
    /** Called when a refresh starts. */
    void d();
}
