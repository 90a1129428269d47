// Stand-in for XXPermissions 9.x (com.hjq.permissions.OnPermission), which no registry serves: the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: what the user allowed; isAll: every requested permission was allowed. */
    void hasPermission(List<String> granted, boolean isAll);

    /** denied: what the user refused; quick: refused for good ("don't ask again"), so no dialog was shown. */
    void noPermission(List<String> denied, boolean quick);
}
