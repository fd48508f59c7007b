/*
 * Holds no members, state or behavior; it only declares the type.
 */
package com.obnerex.community.app;

public final class CommunitiesApp_ComponentTreeDeps {
}
