// Stand-in for the pull-to-refresh library's layout type that its listeners receive; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api

/**
 * Empty here, unlike the library's interface, which declares finishRefresh and other controls.
 */
interface RefreshLayout
