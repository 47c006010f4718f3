/*
 * Type-only stand-in (not the real library) for com.mukesh.permissions.AppPermissions, a runtime
 * permissions helper. No package registry reachable here serves it; EditarPerfilActivity only
 * declares an unused field of this type.
 */
package com.mukesh.permissions;

public class AppPermissions {
}
