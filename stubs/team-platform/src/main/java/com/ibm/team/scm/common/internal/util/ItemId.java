// Stand-in for the team platform: a typed item id.
package com.ibm.team.scm.common.internal.util;

public class ItemId {
}
