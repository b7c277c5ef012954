// Stand-in for XD's login types (com.xd.intl.account.entity), which can't be had here.
package com.xd.intl.account.entity;

public enum LoginEntryType {
    TAP_TAP
}
